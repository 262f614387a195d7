/*
 * Screen that only shows the activity_h5 layout, with no logic of its own beyond the standard
 * activity setup.
 */
package com.valrofen.vw8848.ui.communal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrofen.vw8848.R;

public class H5Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
    }
}
