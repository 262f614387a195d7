// Stand-in for the device: starts the app's launcher under Robolectric, as the README's start command, and prints what it shows.
package com.valrofen.host;

import android.app.Activity;
import android.content.Intent;

import com.valrofen.standin.StandIn;
import dalvik.system.CloseGuard;
import com.valrofen.vw8848.InitialActivity;
import com.valrofen.vw8848.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        CloseGuard.setEnabled(false);
        StandIn.start(StandIn.DEFAULT_PORT);
        Activity initial = Host.open(InitialActivity.class, new Intent());
        Host.await(() -> Host.dialog() != null);
        show("启动：隐私政策", Host.screen(initial));
        Host.tap(Host.dialog().findViewById(R.id.toast_submit));
        Activity main = Host.next();
        if (main == null) {
            return;
        }
        Host.pass(3500);
        if (Host.dialog() != null && Host.dialog().findViewById(R.id.dialog_advertising_close_iv) != null) {
            show("首页弹窗广告", Host.screen(main));
            Host.tap(Host.dialog().findViewById(R.id.dialog_advertising_close_iv));
        }
        Host.pass(1500);
        show(main.getClass().getSimpleName(), Host.screen(main));
    }

    private static void show(String title, List<String> texts) {
        System.out.println("== " + title);
        for (String text : texts) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
