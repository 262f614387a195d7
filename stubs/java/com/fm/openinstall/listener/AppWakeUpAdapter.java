// Stand-in for the OpenInstall SDK's AppWakeUpAdapter (com.fm.openinstall), for running here.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/** Receives the link data when the app is woken up by a link. */
public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
