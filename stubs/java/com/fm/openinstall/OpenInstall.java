// Stand-in for the OpenInstall SDK (com.fm.openinstall; install attribution), for running here.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

/**
 * Hands the app the data of the link that woke it, with no attribution service behind it.
 * The link is the Intent's data Uri. Its query parameters become the bound data, as a JSON object
 * of strings, except "channelCode", which is the channel. Example: the Uri
 * vw8848://wakeup?url=http%3A%2F%2F127.0.0.1%3A8080%2Fbook%3Fid%3D3&channelCode=c1 gives
 * getData() = {"url":"http://127.0.0.1:8080/book?id=3"} and getChannel() = "c1".
 * An Intent without such a Uri, or whose Uri has no other parameter, is no wake-up: the adapter
 * is not called. As with the SDK, which looks the link up first, the adapter is called later on the
 * main thread, not from within getWakeUp.
 */
public class OpenInstall {
    private static final String CHANNEL_PARAM = "channelCode";
    private static Context appContext; // the app, as the SDK would keep it; nothing else is needed here

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent == null || adapter == null) return;
        Uri uri = intent.getData();
        if (uri == null || !uri.isHierarchical()) return;
        JSONObject data = new JSONObject();
        String channel = "";
        try {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if (CHANNEL_PARAM.equals(name)) channel = value;
                else data.put(name, value);
            }
        } catch (Exception e) {
            return;
        }
        if (data.length() == 0) return;
        AppData appData = new AppData(channel, data.toString());
        new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(appData));
    }
}
