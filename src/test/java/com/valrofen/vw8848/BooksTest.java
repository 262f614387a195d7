/*
 * Drives the app's resource screens in Robolectric the way a person would: it taps views found by
 * their visible text, waits for screens to change, and checks both what the screens show and what
 * the StandIn store records. Every test starts with the consent and advert-closing flow in home(),
 * and some log in after it. The tests then cover list filters, the category directory, detail
 * access rules, downloads with the storage prompt, collecting, the local download list, rankings
 * and code search. Where a test changes store fields such as a user's level or a creation time, it
 * reopens the screen afterwards so the next load sees the change.
 */
package com.valrofen.vw8848;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valrofen.host.Host;
import com.valrofen.standin.StandIn;
import com.valrofen.standin.Store;
import com.valrofen.data.LocalDownload.LocalDownloadDataBase;
import com.valrofen.model.local.LocalDownload;
import com.valrofen.vw8848.ui.communal.QqWebOpenFileActivity;
import com.valrofen.vw8848.ui.code.VwCodeListActivity;
import com.valrofen.vw8848.ui.home.RankingListActivity;
import com.valrofen.vw8848.ui.list.BookCategoryActivity;
import com.valrofen.vw8848.ui.list.ListActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.list.LocalDownloadListActivity;
import com.valrofen.vw8848.ui.personal.RechargeActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11-J18: resource list, categories, detail, download, collect, local downloads, rankings, code search. */
public class BooksTest extends JobTest {

    /**
     * Runs before each test so every test sees the same storage layout.
     */
    @Before
    public void reset() throws Exception {
        // a phone's shared storage, fresh for each test: the public Download folder lies inside it as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps path strategies in a static map keyed by authority. Emptying it stops
        // a strategy built for an earlier test's storage root from being used for this test's
        // fresh root.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ShadowEnvironment.addExternalDir("emulated/0");
    }

    /** The first visible view under root whose text is the given one, or null. */
    static View text(View root, String text) {
        // Invisible and gone subtrees are skipped as a whole. A label inside a collapsed layout is
        // therefore never matched, even when its own visibility is VISIBLE.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The shown text is trimmed and must equal the argument, not merely contain it. A short
        // label such as a brand name won't match a longer title that includes it; shows() is the
        // check that matches parts of a text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        // The search is depth-first in child order. When two views show the same text, the one
        // under the earlier child is returned.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** The view showing the text on top (in the dialog when one shows), once it shows, as a person waits for it. */
    static View text(Activity a, String text) {
        // A one-element array lets the lambda hand back the found view, because a lambda may only
        // capture effectively final locals.
        View[] v = new View[1];
        // The root is chosen again on every check. While a dialog is showing, only its decor view
        // is searched, so a label behind the dialog is not found until the dialog closes.
        Host.await(() -> (v[0] = text(Host.dialog() != null ? Host.dialog().getWindow().getDecorView() : a.getWindow().getDecorView(), text)) != null);
        // The failure message includes the screen's texts from Host.screen, which shows what was
        // visible instead.
        assertNotNull("no view showing " + text + " in " + Host.screen(a), v[0]);
        return v[0];
    }

    /** The main screen after the consent, its pop-up advert closed as a person would. */
    static MainActivity home() {
        // The advert dialog comes after StartTest.agree returns, so the test waits for the
        // dialog's close button before tapping it.
        MainActivity main = StartTest.agree();
        assertTrue(Host.await(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.dialog_advertising_close_iv) != null));
        Host.tap(Host.dialog().findViewById(R.id.dialog_advertising_close_iv));
        return main;
    }

    /** Consent, advert closed, then the login screen with the account's name and password; back on the main screen. */
    static MainActivity login(String name, String password) {
        MainActivity main = home();
        // The login runs while the main screen is already up, so the returned activity is the same
        // instance that home() opened.
        Session.loginAgain(name, password);
        return main;
    }

    /** Taps the list row that shows the text, as a person taps a row. */
    static void tapRow(Activity a, String title) {
        // The label must sit inside a RecyclerView row. The loop climbs the parents until it
        // reaches the direct child of the RecyclerView, which is the row view that takes the tap.
        View v = text(a, title);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        Host.tap(v);
    }

    /** The detail screen of a home-list book, opened by tapping its row in the home tab's book list. */
    static ListDetailView detailFromHome(MainActivity main, String title) {
        // Switches to the home tab's book list first, because the row only exists after that list
        // has loaded.
        Host.tap(main.findViewById(R.id.i_news_list));
        assertTrue(Host.await(() -> shows(main, title)));
        tapRow(main, title);
        // The activity that Host.next returns is cast to the detail screen the row tap opened.
        ListDetailView detail = (ListDetailView) Host.next();
        // Waiting for the title means callers receive a detail whose data has already been bound.
        assertTrue(Host.await(() -> shows(detail, title)));
        return detail;
    }

    /**
     * Opens a detail screen directly with the "ID" extra, as another screen would. It then waits
     * for more than three texts and a non-empty title, which shows that the resource's data has
     * arrived.
     */
    static ListDetailView detail(int id) {
        ListDetailView detail = Host.open(ListDetailView.class, new Intent().putExtra("ID", id));
        assertTrue(Host.await(() -> Host.screen(detail).size() > 3 && detail.findViewById(R.id.book_title) != null
                && ((TextView) detail.findViewById(R.id.book_title)).length() > 0));
        // The extra 300 ms lets the steps that follow the title, such as access hints and the
        // video URI, run before callers make assertions.
        Host.pass(300);
        return detail;
    }

    /**
     * Matches part of a text across everything Host.screen collects, so a title or number embedded
     * in a longer label counts.
     */
    static boolean shows(Activity a, String part) {
        for (String t : Host.screen(a)) if (t.contains(part)) return true;
        return false;
    }

    @Test
    public void resourceListFiltersByCategoryFileTypeAndTime() {
        MainActivity main = home();
        Host.tap(main.findViewById(R.id.i_news_list));
        Host.tap(main.findViewById(R.id.i_list_all_but));
        ListActivity list = (ListActivity) Host.next();
        assertTrue(Host.await(() -> shows(list, "大众迈腾维修手册")));
        assertFalse(shows(list, "维修小王的迈腾维修笔记"));   // private to its uploader

        // The filters are stacked in order: brand, then model, file type and time window. Each one
        // narrows the result of the one before.
        Host.tap(list.findViewById(R.id.book_list_category_one));
        Host.tap(text(list, "大众"));
        assertTrue(Host.await(() -> !shows(list, "丰田凯美瑞维修手册") && shows(list, "大众帕萨特发动机维修手册")));
        // The model filter appears only after a brand is chosen. Waiting for it avoids tapping a
        // view that is still gone.
        assertTrue(Host.await(() -> list.findViewById(R.id.book_list_category_two).getVisibility() == View.VISIBLE));
        Host.tap(list.findViewById(R.id.book_list_category_two));
        Host.tap(text(list, "迈腾"));
        assertTrue(Host.await(() -> !shows(list, "大众帕萨特发动机维修手册") && shows(list, "大众迈腾维修手册")));
        assertTrue(shows(list, "大众迈腾DSG变速箱故障诊断"));
        Host.tap(list.findViewById(R.id.book_list_category_two));
        // The search is limited to the model radio group so that "不限" is found in that group and
        // not in another filter that also shows it.
        Host.tap(text(list.findViewById(R.id.book_category_two_rg), "不限"));   // all of 大众 again, not the whole catalogue
        assertTrue(Host.await(() -> shows(list, "大众帕萨特发动机维修手册")));
        assertFalse(shows(list, "丰田凯美瑞维修手册"));
        Host.tap(list.findViewById(R.id.book_list_category_two));
        Host.tap(text(list, "迈腾"));
        // Choosing the model again restores the narrower list before the file-type filter is added
        // on top.
        assertTrue(Host.await(() -> !shows(list, "大众帕萨特发动机维修手册") && shows(list, "大众迈腾维修手册")));

        Host.tap(list.findViewById(R.id.book_list_category_file_type));
        Host.tap(text(list, "ppt"));
        // The ppt filter keeps that model's ppt resource and drops the manual that carries the
        // model years in its title.
        assertTrue(Host.await(() -> !shows(list, "大众迈腾维修手册（2017-2020款）") && shows(list, "大众迈腾DSG变速箱故障诊断")));
        Host.tap(list.findViewById(R.id.book_list_category_time));
        Host.tap(text(list, "三天内"));
        // Adding the three-day window leaves nothing, and the screen reports this by showing its
        // 404 layout.
        assertTrue(Host.await(() -> list.findViewById(R.id.layout_404_ll).getVisibility() == View.VISIBLE));
    }

    @Test
    public void categoryDirectoryOpensTheListOfACategory() {
        MainActivity main = home();
        // The entry is looked up by the literal id 10 inside the column radio group, so that child
        // must be given this id in code.
        Host.tap(main.findViewById(R.id.i_column_rg).findViewById(10));
        BookCategoryActivity category = (BookCategoryActivity) Host.next();
        assertTrue(Host.await(() -> shows(category, "雅阁")));   // the first brand (B: 本田) and its models
        Host.tap(text(category, "丰田"));
        // Tapping another brand replaces the model column: the first brand's models must
        // disappear.
        assertTrue(Host.await(() -> shows(category, "凯美瑞") && !shows(category, "雅阁")));
        Host.tap(text(category, "凯美瑞"));
        ListActivity list = (ListActivity) Host.next();
        assertTrue(Host.await(() -> shows(list, "丰田凯美瑞维修手册")));
        assertFalse(shows(list, "丰田卡罗拉保养手册"));
    }

    @Test
    public void detailShowsThePagePreviewAndTheWholePdfToAMember() {
        MainActivity main = login("13800138001", "wang123456");
        ListDetailView detail = detailFromHome(main, "大众高尔夫7全车电路图");
        WebView pages = detail.findViewById(R.id.book_detail_content_wv);
        // The page preview is HTML passed to loadDataWithBaseURL, and the shadow keeps the last
        // data string. The checks look for page image names in it: at first only the first page is
        // present.
        assertTrue(shadowOf(pages).getLastLoadDataWithBaseURL().data.contains("files/book/3/golf7/golf71.gif"));
        assertFalse(shadowOf(pages).getLastLoadDataWithBaseURL().data.contains("golf72.gif"));
        Host.tap(detail.findViewById(R.id.book_detail_spread_click_ll));   // the free pages: 3 of 150
        assertTrue(shadowOf(pages).getLastLoadDataWithBaseURL().data.contains("golf73.gif"));
        assertFalse(shadowOf(pages).getLastLoadDataWithBaseURL().data.contains("golf74.gif"));
        // A non-member never sees the PDF area.
        assertEquals(View.GONE, detail.findViewById(R.id.book_detail_pdf_ll).getVisibility());

        StandIn.start(StandIn.DEFAULT_PORT).store.user(1001).UsersLevelID = 2;   // as after paying for VIP
        // The detail is closed and opened again, so the new load reads the raised level from the
        // store.
        detail.finish();
        ListDetailView again = detailFromHome(main, "大众高尔夫7全车电路图");
        // pdfium has no native library here: the fetched PDF's bytes reach it and end in its load error
        assertTrue(Host.await(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty()));
        // The first PDFView log entry carries the throwable. Its text names the call that opens a
        // document from memory, which shows the fetched bytes went down that path.
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("PDFView").get(0).throwable).contains("nativeOpenMemDocument"));
        assertEquals(again.getString(R.string.txt_book_pdf_hint), ShadowToast.getTextOfLatestToast());
        // For a member the PDF area is visible, and its title label carries the resource's name.
        assertEquals(View.VISIBLE, again.findViewById(R.id.book_detail_pdf_ll).getVisibility());
        assertEquals("大众高尔夫7全车电路图", ((TextView) again.findViewById(R.id.book_det_title_2_txt)).getText().toString());
    }

    @Test
    public void detailAccessChecksForAnOrdinaryUser() {
        login("汽修老李", "li888888");
        // Each ID opened by this ordinary account checks one rule: private, not shared, download
        // refused, VIP only, and trial video.
        ListDetailView priv = detail(16);
        assertTrue(shows(priv, priv.getString(R.string.txt_book_private_not_hint)));
        assertTrue(shows(detail(17), priv.getString(R.string.txt_book_shift_not_hint)));
        ListDetailView internal = detail(7);
        assertTrue(shows(internal, internal.getString(R.string.txt_book_down_not_hint)));
        // When downloading is refused, the download button row is removed entirely.
        assertEquals(View.GONE, internal.findViewById(R.id.book_detail_down_but_ll).getVisibility());

        ListDetailView vipOnly = detail(11);
        assertEquals(View.VISIBLE, vipOnly.findViewById(R.id.book_detail_free_hint).getVisibility());
        // VIP-only content hides the content block behind a free hint. The recharge button opens
        // RechargeActivity with type "vip" in its extras.
        assertEquals(View.GONE, vipOnly.findViewById(R.id.book_detail_Content_ll).getVisibility());
        Host.tap(vipOnly.findViewById(R.id.book_detail_recharge_vip_but));
        Activity recharge = Host.next();
        assertTrue(recharge instanceof RechargeActivity);
        assertEquals("vip", recharge.getIntent().getExtras().getString("type"));

        ListDetailView video = detail(10);   // ordinary users see the trial cut
        assertTrue(Host.await(() -> String.valueOf(shadowOf((VideoView) video.findViewById(R.id.book_detail_video)).getVideoURIString()).endsWith("book/10/crv_free.mp4")));
        // The same video ID is opened again after this account's level is raised in the store, and
        // the full cut replaces the trial.
        StandIn.start(StandIn.DEFAULT_PORT).store.user(1002).UsersLevelID = 2;
        ListDetailView member = detail(10);
        assertTrue(Host.await(() -> String.valueOf(shadowOf((VideoView) member.findViewById(R.id.book_detail_video)).getVideoURIString()).endsWith("book/10/crv.mp4")));
        // With the raised level, the content block of resource 7 is visible.
        assertEquals(View.VISIBLE, detail(7).findViewById(R.id.book_detail_Content_ll).getVisibility());
    }

    @Test
    public void aGuestIsSentToLoginToDownloadAndTheClosedDetailStopsWaiting() {
        home();
        // The activity is built through a controller rather than Host.open, so the test can drive
        // it through pause, stop and destroy later.
        ActivityController<ListDetailView> screen = Robolectric.buildActivity(ListDetailView.class, new Intent().putExtra("ID", 3)).setup();
        assertTrue(Host.settle());
        Host.tap(screen.get().findViewById(R.id.book_detail_down_but_ll));
        // Peeking waits without consuming the intent. The get that follows removes it, so it does
        // not reach later checks.
        assertTrue(Host.await(() -> shadowOf(screen.get().getApplication()).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen.get().getApplication()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();   // the guest backs out of the login and leaves the detail
        Store.Book book = StandIn.start(StandIn.DEFAULT_PORT).store.book(3);
        // The read count is taken before the login. Any reload by the destroyed detail would
        // change it.
        int reads = book.ReadCount;
        Session.loginAgain("维修小王", "wang123456");
        // 2.5 s lets any delayed reload run before the count is compared.
        Host.pass(2500);
        assertEquals(reads, book.ReadCount);   // the closed detail loads nothing
    }

    /** Taps download; the first time the app asks for storage, which the person allows at the system prompt. */
    static void tapDownload(ListDetailView detail) {
        Host.tap(detail.findViewById(R.id.book_detail_down_but_ll));
        // The permission branch runs only when its hint shows. Once storage has been granted, the
        // download pop-up is expected straight away.
        if (Host.await(() -> shows(detail, detail.getString(R.string.txt_permission_hint_file)))) {
            Host.tap(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Both permissions are granted to the shadow application before the callback, so any
            // check the app makes afterwards finds them granted.
            shadowOf(detail.getApplication()).grantPermissions(storage);
            shadowOf(detail.getApplication()).getNextStartedActivity();   // the system's prompt, answered
            // Request code 1 and results of 0, which is PERMISSION_GRANTED, go straight into the
            // detail's callback, as the system prompt would deliver them.
            detail.onRequestPermissionsResult(1, storage, new int[]{0, 0});
        }
        // Both paths end with the download pop-up visible.
        assertTrue(Host.await(() -> detail.findViewById(R.id.book_detail_down_pop).getVisibility() == View.VISIBLE));
    }

    @Test
    public void downloadSavesRecordsAndOpensTheFile() throws Exception {
        MainActivity main = login("13800138001", "wang123456");
        ListDetailView detail = detailFromHome(main, "大众高尔夫7全车电路图");
        tapDownload(detail);
        // This account still has three free downloads today, so the pop-up asks for no score.
        assertTrue(shows(detail, "今日剩余免费下载 3 次"));
        Host.tap(detail.findViewById(R.id.download_but));
        assertTrue(Host.await(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null));
        Activity open = Host.next();
        assertTrue(open instanceof QqWebOpenFileActivity);
        // The file screen receives the saved file's path in the file_url extra. The name ends with
        // a dash, the resource title and .pdf.
        File file = new File(open.getIntent().getStringExtra("file_url"));
        assertTrue(file.getName().endsWith("-大众高尔夫7全车电路图.pdf"));
        // ISO-8859-1 maps each byte to one char, so the PDF header can be read from binary content
        // without decoding errors.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        assertEquals(View.VISIBLE, open.findViewById(R.id.h5_pdf_pv).getVisibility());

        // The local record is keyed by resource 3 and user 1001. Its flag and file name must match
        // the file that was saved.
        LocalDownload row = LocalDownloadDataBase.getLocalDownloadDao(detail).getDownloadMarkerLatitude(3, 1001);
        assertEquals(1, row.getFlag());
        assertEquals(file.getName(), row.getFileName());
        // The store counts the download: resource 3's count must now be 121.
        assertEquals(121, StandIn.start(StandIn.DEFAULT_PORT).store.book(3).DownLoadCount);
    }

    @Test
    public void downloadWithoutScoreIsRefusedByTheServer() {
        login("汽修老李", "li888888");
        ListDetailView detail = detail(13);   // priced 20 score; the account holds none
        tapDownload(detail);
        // The price of 20 score is shown as a decimal.
        assertEquals("20.0", ((TextView) detail.findViewById(R.id.book_detail_cost)).getText().toString());
        Host.tap(detail.findViewById(R.id.download_but));
        // The refusal arrives as a toast whose text begins with "积分不足".
        assertTrue(Host.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("积分不足")));
        // After the refusal the store's count stays at 52, and no local record exists for user
        // 1002.
        assertEquals(52, StandIn.start(StandIn.DEFAULT_PORT).store.book(13).DownLoadCount);
        assertNull(LocalDownloadDataBase.getLocalDownloadDao(detail).getDownloadMarkerLatitude(13, 1002));
    }

    @Test
    public void collectAndUncollectAResource() {
        MainActivity main = login("13800138001", "wang123456");
        // The user object is fetched once and read after each tap, so its CollectBooks list shows
        // what the store holds at that moment.
        Store.User wang = StandIn.start(StandIn.DEFAULT_PORT).store.user(1001);
        ListDetailView detail = detailFromHome(main, "大众高尔夫7全车电路图");
        assertTrue(shows(detail, detail.getString(R.string.txt_collect)));
        Host.tap(detail.findViewById(R.id.book_detail_collect_ll));
        assertTrue(Host.await(() -> shows(detail, detail.getString(R.string.txt_have_collect))));
        assertTrue(wang.CollectBooks.contains(3));
        detail.finish();

        // Opening the detail again shows that the collected state comes from the server, not from
        // the finished screen.
        ListDetailView again = detailFromHome(main, "大众高尔夫7全车电路图");
        assertTrue(shows(again, again.getString(R.string.txt_have_collect)));
        Host.tap(again.findViewById(R.id.book_detail_collect_ll));   // already collected: the app asks to cancel
        assertTrue(Host.await(() -> shows(again, again.getString(R.string.txt_cancel_collect_hint))));
        Host.tap(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.await(() -> again.getString(R.string.txt_have_cancel).equals(ShadowToast.getTextOfLatestToast())));   // the server's answer
        assertTrue(shows(again, again.getString(R.string.txt_collect)));
        assertFalse(wang.CollectBooks.contains(3));
    }

    /** The row of a RecyclerView that shows the text. */
    static View row(Activity a, String title) {
        View v = text(a, title);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void localDownloadsListScanOpenShareAndDelete() throws Exception {
        MainActivity main = login("13800138001", "wang123456");
        ListDetailView detail = detailFromHome(main, "大众高尔夫7全车电路图");
        tapDownload(detail);
        Host.tap(detail.findViewById(R.id.download_but));
        assertTrue(Host.await(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null));
        File saved = new File(shadowOf(detail.getApplication()).getNextStartedActivity().getStringExtra("file_url"));
        // a download of an earlier install, left in the folder
        Files.copy(saved.toPath(), new File(saved.getParentFile(), "20250101093000-大众迈腾维修手册（2017-2020款）.pdf").toPath());

        ShadowAppOpsManager ops = shadowOf(detail.getSystemService(AppOpsManager.class));
        // With the all-files access op set to errored, the app treats that access as missing.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), detail.getPackageName(), AppOpsManager.MODE_ERRORED);
        Host.tap(detail.findViewById(R.id.head_but_down_ll));
        Activity first = Host.next();   // Android 11+: the app asks for all-files access and sends the person to the settings
        assertTrue(Host.await(() -> shows(first, first.getString(R.string.txt_book_is_store_locality_hint))));
        Host.tap(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The dialog's positive button sends the person to the all-files access settings page.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(detail.getApplication()).getNextStartedActivity().getAction());
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), detail.getPackageName(), AppOpsManager.MODE_ALLOWED);   // turned on there

        // The second tap, made with access allowed, opens the local download list.
        Host.tap(detail.findViewById(R.id.head_but_down_ll));
        LocalDownloadListActivity local = (LocalDownloadListActivity) Host.next();
        assertTrue(Host.await(() -> shows(local, "大众高尔夫7全车电路图")));
        // At first the list holds only the database records, so the copied file shows up only
        // after a scan.
        assertFalse(shows(local, "大众迈腾维修手册（2017-2020款）"));
        Host.tap(local.findViewById(R.id.local_download_scan_file));
        Host.tap(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.await(() -> local.getString(R.string.txt_scan_true_hint).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shows(local, "大众迈腾维修手册（2017-2020款）"));
        assertEquals(2, LocalDownloadDataBase.getLocalDownloadDao(local).getDownloadAllList(1001, 1, 20).size());   // no second row for the known file

        Host.tap(row(local, "大众迈腾维修手册（2017-2020款）"));
        Activity open = Host.next();
        assertTrue(open instanceof QqWebOpenFileActivity);
        // Opening an entry found by the scan passes that file's own path.
        assertTrue(open.getIntent().getStringExtra("file_url").endsWith("20250101093000-大众迈腾维修手册（2017-2020款）.pdf"));

        Host.tap(row(local, "大众高尔夫7全车电路图").findViewById(R.id.download_file_ll));
        Intent share = shadowOf(local).getNextStartedActivity();
        // The share button starts an activity whose EXTRA_INTENT is a SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Host.tap(row(local, "大众高尔夫7全车电路图").findViewById(R.id.download_del_ll));
        Host.tap(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Deleting the entry removes its database record, and the file stays on disk.
        assertTrue(shows(local, local.getString(R.string.txt_have_delete)));
        assertNull(LocalDownloadDataBase.getLocalDownloadDao(local).getDownloadMarkerLatitude(3, 1001));
        assertTrue(saved.isFile());   // only the record goes
    }

    @Test
    public void rankingsByTypeAndPeriod() {
        MainActivity main = home();
        // The rankings entry is the child with the literal id 7 in the column radio group.
        Host.tap(main.findViewById(R.id.i_column_rg).findViewById(7));
        RankingListActivity ranking = (RankingListActivity) Host.next();
        assertTrue(Host.await(() -> shows(ranking, "230下载")));   // most downloaded first: 迈腾维修手册
        List<String> texts = Host.screen(ranking);
        // The order check uses positions in Host.screen's list of texts.
        assertTrue(texts.indexOf("大众迈腾维修手册（2017-2020款）") < texts.indexOf("丰田凯美瑞维修手册"));
        Host.tap(ranking.findViewById(R.id.ranking_1));
        // ranking_1 switches the list to views. The private note stays out of this ranking too.
        assertTrue(Host.await(() -> shows(ranking, "1520次浏览")));
        assertFalse(shows(ranking, "维修小王的迈腾维修笔记"));
        // Setting the creation time to now puts resource 12 inside the month period, and the older
        // manual drops out.
        StandIn.start(StandIn.DEFAULT_PORT).store.book(12).CreateDate = Store.now();   // uploaded today
        Host.tap(ranking.findViewById(R.id.ranking_date_month));
        assertTrue(Host.await(() -> shows(ranking, "雪佛兰科鲁兹电路图") && !shows(ranking, "大众迈腾维修手册（2017-2020款）")));
        tapRow(ranking, "雪佛兰科鲁兹电路图");
        // The row tap starts the detail with 12 in the "ID" extra.
        assertEquals(12, shadowOf(ranking).getNextStartedActivity().getIntExtra("ID", 0));
    }

    @Test
    public void codeSearchShowsTheLinkedResources() {
        home();
        VwCodeListActivity codes = Host.open(VwCodeListActivity.class, new Intent());   // nothing in the app starts it
        assertTrue(Host.await(() -> shows(codes, "P0011")));
        XRecyclerView xr = codes.findViewById(R.id.vw_code_list_xr);
        xr.scrollToPosition(20);
        // After scrolling to position 20, the idle scroll state asks XRecyclerView for more.
        xr.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);   // at the end: the next page (6 codes) comes
        // The 26 codes plus one more item that the adapter counts beside them.
        assertTrue(Host.await(() -> xr.getAdapter().getItemCount() >= 26 + 1));
        xr.scrollToPosition(xr.getAdapter().getItemCount() - 1);
        Host.pass(100);
        assertTrue(shows(codes, "U0101"));

        // The lower-case query "p03" must still find "P0303" and drop codes that don't contain it.
        Host.type(codes.findViewById(R.id.search_edit), "p03");
        Host.tap(codes.findViewById(R.id.search_but_ll));
        assertTrue(Host.await(() -> shows(codes, "P0303") && !shows(codes, "P0011")));
        assertTrue(shows(codes, "描叙：检测到随机/多缸失火"));
        // Tapping the code row's inner layout shows the resources linked to that code and only
        // those.
        Host.tap(row(codes, "P0300").findViewById(R.id.l_vw_code_list_ll));
        assertTrue(Host.await(() -> shows(codes, "大众迈腾维修手册（2017-2020款）") && shows(codes, "大众帕萨特发动机维修手册")));
        assertFalse(shows(codes, "丰田卡罗拉保养手册"));
        tapRow(codes, "大众帕萨特发动机维修手册");
        // The linked row opens the detail with 2 in the "ID" extra.
        assertEquals(2, shadowOf(codes).getNextStartedActivity().getIntExtra("ID", 0));
    }
}
