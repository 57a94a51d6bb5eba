/*
 * Shows the activity_problem layout; its doRespnse ignores every response, so no request result
 * changes this screen.
 */
package com.obtevan.teacher.deposit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;

public class ProblemActivity extends AppCompatActivity implements NoteVolley.willdo{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
    }

    @Override
    public void doRespnse(String response, int requestCode) {

    }
}
