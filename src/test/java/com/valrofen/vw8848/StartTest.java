/*
 * Drives the app's first start through Robolectric and the Host helper. agree() opens
 * InitialActivity, accepts the consent dialog and returns the MainActivity that follows, and the
 * other test classes here use it as their entry point. The tests check three things: consent is
 * not asked a second time, the main screen's intro, tab bar, type extra and two-press back exit
 * work, and the home list fills asynchronously and swaps its adapter when the news list is tapped.
 */
package com.valrofen.vw8848;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valrofen.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J1 consent at first start, J2 the main screen and its tabs, J3 the home tab. */
public class StartTest extends JobTest {

    /** Agrees to the policy as a first-time user and returns the main screen it opens. */
    static MainActivity agree() {
        Activity initial = Host.open(InitialActivity.class, new Intent());
        // The dialog appears asynchronously, so the test polls until it exists and its submit
        // button is inflated; tapping earlier would hit a null view.
        assertTrue(Host.await(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.toast_submit) != null));
        Host.tap(Host.dialog().findViewById(R.id.toast_submit));
        // Accepting consent finishes the splash screen, and Host.next() takes the activity it
        // started; the cast fails unless that is a MainActivity.
        assertTrue(initial.isFinishing());
        return (MainActivity) Host.next();
    }

    @Test
    public void consentIsAskedOnceThenTheAppGoesStraightOn() {
        assertNotNull(agree());
        // Records how many dialogs have been shown so far, so the second start can be shown to add
        // none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = Host.open(InitialActivity.class, new Intent());
        // Consent is already stored by agree(), so this InitialActivity finishes at once and
        // starts MainActivity directly.
        assertTrue(again.isFinishing());
        assertTrue(Host.next() instanceof MainActivity);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void mainScreenHasFourTabsTheIntroAndTheTypeExtra() {
        MainActivity main = agree();
        View intro = main.findViewById(R.id.main_initial);
        assertEquals(View.VISIBLE, intro.getVisibility());
        Host.tap(main.findViewById(R.id.main_initial_skip_txt));
        assertEquals(View.GONE, intro.getVisibility());

        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        assertEquals(4, tabs.getMenu().size());
        tabs.setSelectedItemId(R.id.navigation_vin);
        // Navigation runs on the main looper, so 100 ms are let pass before the controller's
        // destination is read.
        Host.pass(100);
        assertEquals(R.id.navigation_vin, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());

        // A type extra of 4 opens MainActivity on the user destination instead of the default tab.
        MainActivity personal = Host.open(MainActivity.class, new Intent().putExtra("type", 4));
        assertEquals(R.id.navigation_user, Navigation.findNavController(personal, R.id.nav_host_fragment).getCurrentDestination().getId());

        // The first back press only shows the press-again toast and keeps the activity; the
        // second, right after, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.txt_again_return_desktop_hint), ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabListsGroupsAndBooksFromTheServer() {
        MainActivity main = agree();
        RecyclerView list = main.findViewById(R.id.i_list);
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        assertTrue(Host.screen(main).toString().contains("维修"));
        // Keeps the first adapter so the wait below can tell when tapping the news list has put a
        // different one in place.
        RecyclerView.Adapter<?> groups = list.getAdapter();
        Host.tap(main.findViewById(R.id.i_news_list));
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter() != groups && list.getAdapter().getItemCount() > 0));
        assertTrue(Host.screen(main).toString().contains("大众"));
    }
}
