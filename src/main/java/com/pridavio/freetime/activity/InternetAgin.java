/*
 * Shows the activity_internet_agin layout and has no behavior of its own beyond setting that view.
 */
package com.pridavio.freetime.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pridavio.freetime.R;

public class InternetAgin extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_agin);
    }
}
