package com.valrofen.vw8848;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.valrofen.host.Host;
import com.valrofen.standin.StandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every screen in the manifest opens with its layout and resources. */
public class ScreensTest extends JobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOpens() throws Exception {
        StandIn.start(StandIn.DEFAULT_PORT);
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.valrofen.vw8848", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Activity activity = Host.open((Class<Activity>) Class.forName(info.name), new Intent());
                Host.pass(200);
                activity.finish();
            } catch (Throwable e) {
                // Any Throwable, errors included, is recorded with the class name rather than
                // thrown, so one run reports every failing screen.
                failed.add(info.name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
