package com.valrofen.common;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the status bar colour to match the screen's own title column.
 */
public class vw8848ColumnActivity extends AppCompatActivity {

    /** Hides the action bar and draws the status bar in the given colour with dark icons. */
    public void setTitleColumnColor(int colorRes) {
        setTitleColumnColor(colorRes, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Hides the action bar and draws the status bar in the given colour with the given system UI flags. */
    public void setTitleColumnColor(int colorRes, int systemUiVisibility) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(colorRes));
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
}
