/*
 * Shows the activity_buautiful_moment layout and closes the screen when the class_finish button is
 * tapped.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.obtevan.teacher.R;

public class BeautifulMomentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buautiful_moment);
        ImageButton imageButton = (ImageButton) findViewById(R.id.class_finish);
        // finish removes this activity, and control goes back to the screen that started it.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
