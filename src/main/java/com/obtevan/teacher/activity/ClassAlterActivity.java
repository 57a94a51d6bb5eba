/*
 * Shows the activity_class_alter layout and nothing else; it sets up no listeners or data.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obtevan.teacher.R;

public class ClassAlterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_alter);
    }
}
