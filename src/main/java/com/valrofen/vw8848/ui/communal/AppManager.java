package com.valrofen.vw8848.ui.communal;

import android.app.Activity;

/**
 * Closes screens on behalf of views that sit inside them.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
