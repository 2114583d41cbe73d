/*
 * Activity that only shows the activity_faker_homer layout when created, with no other behaviour
 * or state.
 */
package com.app.apphider.activity;

import android.app.Activity;
import android.os.Bundle;

import com.app.apphider.R;

public class FakerHomer extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faker_homer);
    }
}
