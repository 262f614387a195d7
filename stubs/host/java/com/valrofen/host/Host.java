// Stand-in for the device and the person using it: drives the app under Robolectric (waits, taps, reads the screen).
package com.valrofen.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrofen.data.WenKuDataBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    /** The screens opened since the app's process started. */
    private static final List<Activity> opened = new ArrayList<>();

    private Host() {
    }

    /**
     * The person leaves the app and its process ends: the screens' countdown timers stop, the work under way
     * finishes first, and the image loader's state and the databases the app keeps open go with the process (else
     * they would post into, or be read by, the next run).
     */
    public static void quit() {
        for (Activity activity : opened) {
            for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Timer.class.isAssignableFrom(field.getType())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(activity);
                        if (timer != null) {
                            timer.cancel();
                        }
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        // the app's worker threads finish their work and hand their answers to the screens they came from
        settle();
        opened.clear();
        Glide.tearDown();
        closeDatabases();
    }

    /** Closes and forgets the one Room database that the app keeps for its process (WenKuDataBase.get). */
    private static void closeDatabases() {
        try {
            Field field = WenKuDataBase.class.getDeclaredField("instance");
            field.setAccessible(true);
            WenKuDataBase db = (WenKuDataBase) field.get(null);
            if (db != null) {
                db.close();
            }
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's threads and main-looper messages run, the clock going on with them, until done holds (10 s at most). */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits as a person would until the screen has finished loading: no worker thread of the app runs and no answer waits. */
    public static boolean settle() {
        return await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.isAlive() && t.getName().matches("Thread-\\d+"))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets time pass on the main looper as it would for a person waiting. */
    public static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        opened.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen the app asked for last, as the system would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top, or null when none shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees: the top dialog's when one shows, else the screen's. */
    public static List<String> screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        Dialog dialog = dialog();
        collect(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
