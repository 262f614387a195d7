/*
 * Runs jobs J4 to J10 of the app under Robolectric against the local StandIn server, whose Store
 * each test edits before the app reads it. Host opens screens, taps views, waits with await or
 * pass, and hands over the next started activity with next. Dialogs are found through
 * ShadowDialog, started intents through the application shadow, and toasts through ShadowToast.
 * The order matters: a test seeds the store (a new version, a notification, VIP dates) before the
 * start or screen that fetches it, then checks what the app posted back.
 */
package com.valrofen.vw8848;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.valrofen.common.Global;
import com.valrofen.common.IntentPageJump;
import com.valrofen.host.Host;
import com.valrofen.standin.CommonHandlers;
import com.valrofen.standin.StandIn;
import com.valrofen.standin.Store;
import com.valrofen.vw8848.ui.Share.ShareActivity;
import com.valrofen.vw8848.ui.Shop.ShopDetailActivity;
import com.valrofen.vw8848.ui.Shop.ShopListActivity;
import com.valrofen.vw8848.ui.Shop.ShopOrderDetailActivity;
import com.valrofen.vw8848.ui.Shop.ShopOrderListActivity;
import com.valrofen.vw8848.ui.Shop.ShopOrderVerifyActivity;
import com.valrofen.vw8848.ui.article.ArticleDetailActivity;
import com.valrofen.vw8848.ui.article.ArticleListActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.group.GroupListActivity;
import com.valrofen.vw8848.ui.home.RankingListActivity;
import com.valrofen.vw8848.ui.list.BookCategoryActivity;
import com.valrofen.vw8848.ui.list.ListActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.message.MessageDetailActivity;
import com.valrofen.vw8848.ui.message.MessageListActivity;
import com.valrofen.vw8848.ui.news.NewsDetailView;
import com.valrofen.vw8848.ui.news.NewsListActivity;
import com.valrofen.vw8848.ui.personal.AuthorizedLoginActivity;
import com.valrofen.vw8848.ui.personal.InstallActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.valrofen.vw8848.ui.user.UserSquareListActivity;
import com.valrofen.vw8848.ui.vin.VinContentActivity;
import com.valrofen.vw8848.ui.vin.VinContentToolActivity;
import com.valrofen.vw8848.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J4-J10: pop-up ad, update check, notifications, links, VIP reminder, wake-up link, sharing. */
public class CommonJobsTest extends JobTest {
    /**
     * The server's data for the current test: tests add rows to it before the app asks for them
     * and read back what the app reported, such as VIP notices or a user's score.
     */
    private Store store;

    @Before
    public void reset() throws Exception {
        // Takes the store of the server on the default port, so what a test seeds and checks is
        // the data the app talks to.
        store = StandIn.start(StandIn.DEFAULT_PORT).store;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The showing dialog that holds the view, the latest first (dialogs of other jobs may show at the same time); null when none. */
    private static Dialog dialogWith(int viewId) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks from the end so that the most recently shown dialog wins when several hold the
        // same view id. Dismissed dialogs are skipped, which is how a test proves a dialog closed:
        // the call then returns null.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing() && all.get(i).findViewById(viewId) != null) return all.get(i);
        return null;
    }

    /** J4: the home pop-up advert shows once per launch; a tap opens its link's screen. */
    @Test
    public void popUpAdvertShowsOnceAndOpensItsLink() {
        MainActivity main = StartTest.agree();
        // The advert only comes up once the intro is skipped, so the tap must come before the
        // wait.
        Host.tap(main.findViewById(R.id.main_initial_skip_txt));
        assertTrue(Host.await(() -> dialogWith(R.id.dialog_advertising_iv) != null));
        ImageView advert = dialogWith(R.id.dialog_advertising_iv).findViewById(R.id.dialog_advertising_iv);
        // The picture loads after the dialog shows, so the test waits for the drawable rather than
        // checking it at once.
        assertTrue(Host.await(() -> advert.getDrawable() != null));   // the advert's picture shows
        Host.tap(advert);
        // The tap closes the dialog before the linked screen opens.
        assertNull(dialogWith(R.id.dialog_advertising_iv));
        Activity group = Host.next();
        assertTrue(group instanceof GroupDetailView);
        // 3 is the group ID carried by the advert's link in the server's data.
        assertEquals(3, group.getIntent().getIntExtra("ID", 0));

        Host.open(MainActivity.class, new Intent());   // the home screen again in the same launch
        // Waits long enough for a second advert to have appeared if the once-per-launch rule were
        // not kept.
        Host.pass(1500);
        assertNull(dialogWith(R.id.dialog_advertising_iv));
    }

    // ---------------------------------------------------------------- J5 update

    private void newVersion(boolean force) {
        Store.AppVersion v = new Store.AppVersion();
        // VersionCode 4 and Version "2.2.0" are what the check compares and what the title shows:
        // "发现新版本 " plus "2.2.0".
        v.ID = 5; v.PhoneModelType = 1; v.VersionCode = 4; v.Version = "2.2.0"; v.VersionName = "资料离线包";
        // The file name in Downloads is the last segment of DownloadUrl, "vw8848-2.2.0.apk", which
        // the update test reads back.
        v.Describe = "<p>新增资料离线包下载。</p>"; v.DownloadUrl = "files/AppDownload/vw8848-2.2.0.apk";
        // force is copied to isUpdateForce; only the forced-update test passes true.
        v.CreateDate = Store.now(); v.isUpdateForce = force;
        store.appVersions.add(v);
    }

    /** J5: a newer version shows the dialog; "update" downloads the APK into Downloads and opens the installer. */
    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Path sdcard = Files.createTempDirectory("sdcard");   // a device's shared storage, Download inside it
        // Points both shared storage and its public folders at the temp directory, so the
        // Downloads folder resolves inside it and the test can read the APK back.
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        newVersion(false);
        MainActivity main = StartTest.agree();
        Host.tap(main.findViewById(R.id.main_initial_skip_txt));
        assertTrue(Host.await(() -> dialogWith(R.id.toast_title) != null));
        Dialog update = dialogWith(R.id.toast_title);
        assertEquals("发现新版本 2.2.0", ((TextView) update.findViewById(R.id.toast_title)).getText().toString());
        Host.tap(update.findViewById(R.id.toast_submit));

        // The storage permission prompt is an alert whose positive button is button1; tapping it
        // starts the system permission request, checked by its action on the next line.
        Host.tap(dialogWith(android.R.id.button1).findViewById(android.R.id.button1));   // storage permission first
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app()).getNextStartedActivity().getAction());
        // Only after both permissions are granted does the download run; the test then waits for
        // the installer intent rather than assuming the download is synchronous.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(Host.await(() -> shadowOf(app()).peekNextStartedActivity() != null));
        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "vw8848-2.2.0.apk");
        // A byte-for-byte match with the file the server serves proves the download finished and
        // was written whole.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/AppDownload/vw8848-2.2.0.apk")), Files.readAllBytes(apk.toPath()));
        assertFalse(update.isShowing());
    }

    /** The next start of the app, past the intro. */
    private static MainActivity restart() {
        // Opening InitialActivity again behaves like a cold start, so the start-time update check
        // runs once more.
        Host.open(InitialActivity.class, new Intent());
        MainActivity main = (MainActivity) Host.next();
        // Skipping the intro is what lets the start-time checks, such as the update dialog, show.
        Host.tap(main.findViewById(R.id.main_initial_skip_txt));
        return main;
    }

    /** J5: Settings' check says when the app is the newest; "close" records the skipped version (no dialog at the next start), Settings still offers it. */
    @Test
    public void closingSkipsTheVersionAndSettingsChecksAgain() {
        StartTest.agree();
        MainActivity personal = Host.open(MainActivity.class, new Intent().putExtra("type", 4));
        Host.tap(personal.findViewById(R.id.personal_center_intercalate));
        Activity settings = Host.next();
        assertTrue(settings instanceof InstallActivity);
        Host.tap(settings.findViewById(R.id.install_app_up));
        // No version has been seeded yet, so the manual check finds nothing newer and answers with
        // the toast.
        assertTrue(Host.await(() -> settings.getString(R.string.txt_app_newest_version).equals(ShadowToast.getTextOfLatestToast())));

        // The version is added only after the first start, so the next restart is the first to see
        // it.
        newVersion(false);
        restart();
        assertTrue(Host.await(() -> dialogWith(R.id.toast_title) != null));
        // Closing a non-forced update records it as skipped.
        Host.tap(dialogWith(R.id.toast_title).findViewById(R.id.toast_close));
        assertNull(dialogWith(R.id.toast_title));
        restart();
        // Waits long enough for the dialog to have shown, then checks that the skipped version
        // stays silent.
        Host.pass(1500);
        assertNull(dialogWith(R.id.toast_title));

        // The Settings screen opened earlier is reused; its manual check ignores the skip record
        // and offers the version again.
        Host.tap(settings.findViewById(R.id.install_app_up));
        assertTrue(Host.await(() -> dialogWith(R.id.toast_title) != null));
    }

    /** J5: a forced update exits the app when refused. */
    @Test
    public void refusingAForcedUpdateExits() {
        newVersion(true);
        MainActivity main = StartTest.agree();
        Host.tap(main.findViewById(R.id.main_initial_skip_txt));
        assertTrue(Host.await(() -> dialogWith(R.id.toast_title) != null));
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that other calls, including restoring the old
        // manager, are not blocked; checkExit turns System.exit into an exception carrying its
        // status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The click runs on this thread, so the exception raised by the exit call reaches this
            // try block; reaching fail means no exit happened.
            dialogWith(R.id.toast_title).findViewById(R.id.toast_close).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            // Status 0 means the app left through a normal exit.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when an assertion fails, so later tests can exit
            // and run normally.
            System.setSecurityManager(before);
        }
    }

    // ---------------------------------------------------------------- J6 notifications

    /** J6: the server's notifications become system notifications, once each; a tap opens the screen. */
    @Test
    public void notificationsShowOnceAndOpenTheirScreen() throws Exception {
        StartTest.agree();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The system notification ID matches the server notification's ID, which is why the first
        // one is fetched as 1 and the new one below as 5.
        assertTrue(Host.await(() -> shadowOf(nm).size() == 2));   // released and not withdrawn ones
        Notification first = shadowOf(nm).getNotification(1);
        assertEquals("新资料上线", shadowOf(first).getContentTitle().toString());
        // The content PendingIntent is created immutable.
        assertTrue(shadowOf(first.contentIntent).isImmutable());
        // Sending the PendingIntent stands for the user's tap; it opens ListDetailView for item 1.
        first.contentIntent.send();
        Activity book = Host.next();
        assertTrue(book instanceof ListDetailView);
        assertEquals(1, book.getIntent().getIntExtra("ID", 0));

        Store.Notification n = new Store.Notification();
        // UrlType 6 with an empty Url: the screen comes from the type alone, and type 6 maps to
        // RankingListActivity (the sixth entry of the type table tested in J7).
        n.ID = 5; n.UserID = 1005; n.ReleaseType = 1; n.UrlType = 6; n.Title = "本月排行榜已更新"; n.Description = "快来看看谁的资料最受欢迎。";
        n.Url = ""; n.ReleaseTime = Store.now(); n.CreateDate = Store.now();
        store.notifications.add(n);
        // Reopening the home screen makes the app fetch notifications again, so the newly added
        // one is posted.
        Host.open(MainActivity.class, new Intent());   // next start: only the new one shows
        assertTrue(Host.await(() -> shadowOf(nm).getNotification(5) != null));
        assertNull(shadowOf(nm).getNotification(1));   // opened and closed, not shown again
        // getSavedIntent reads the Intent wrapped in the PendingIntent without sending it; it also
        // carries the notification's ID as notification_id.
        Intent ranking = shadowOf(shadowOf(nm).getNotification(5).contentIntent).getSavedIntent();
        assertEquals(RankingListActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(5, ranking.getIntExtra("notification_id", 0));
    }

    // ---------------------------------------------------------------- J7 links

    private static Intent jump(String link) {
        // Tests only inspect the Intent that PageJump returns; null means the link maps to no
        // screen.
        return IntentPageJump.PageJump(app(), link, true);
    }

    /**
     * An absent ID extra reads as 0, so opens with id 0 checks a screen that gets no ID, as the
     * about link does.
     */
    private static void opens(Class<?> screen, int id, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("ID", 0));
    }

    /** J7: each site link opens its screen with the ID from the link; VIN and web sign-in links carry their parameters. */
    @Test
    public void siteLinksOpenTheirScreens() {
        String ms = Global.server + "ms/";
        // The letter before the dash picks the screen and the number after it becomes ID:
        // "p-7.html" gives ListDetailView with ID 7.
        opens(ListDetailView.class, 7, jump(ms + "p-7.html"));
        // A link on another path of the same server maps by the same page name.
        opens(ListDetailView.class, 9, jump(Global.server + "old/p-9.html"));
        // An upper-case link maps to the same screen, so matching ignores case.
        opens(ListDetailView.class, 7, jump(ms.toUpperCase() + "P-7.HTML"));
        opens(GroupDetailView.class, 2, jump(ms + "g-2.html"));
        opens(MessageDetailActivity.class, 3, jump(ms + "t-3.html"));
        // The prefixes h, i and n all lead to NewsDetailView.
        opens(NewsDetailView.class, 4, jump(ms + "h-4.html"));
        opens(NewsDetailView.class, 5, jump(ms + "i-5.html"));
        opens(NewsDetailView.class, 6, jump(ms + "n-6.html"));
        opens(UserDetailActivity.class, 1001, jump(ms + "u-1001.html"));
        opens(ArticleDetailActivity.class, 8, jump(ms + "nc-8.html"));
        opens(MainActivity.class, 0, jump(ms + "about.html"));
        Intent vinTab = jump(ms + "vin.html");
        // vin.html opens the main screen with type 3 instead of a detail screen.
        assertEquals(3, vinTab.getIntExtra("type", 0));

        Intent vehicle = jump(ms + "vinview.html?vid=12&vin=LSVAU2180N2183624");
        assertEquals(VinContentActivity.class.getName(), vehicle.getComponent().getClassName());
        // Query values are renamed for the screen: vid becomes LevelID and vin becomes Vin, both
        // as strings.
        assertEquals("12", vehicle.getStringExtra("LevelID"));
        assertEquals("LSVAU2180N2183624", vehicle.getStringExtra("Vin"));
        Intent tool = jump(ms + "vinviewtool.html?type=2&vid=12&vin=LSVAU2180N2183624&vin_title=" + Uri.encode("大众迈腾 2019款"));
        assertEquals(VinContentToolActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(2, tool.getIntExtra("type", 0));
        assertEquals("12", tool.getStringExtra("LevelID"));
        assertEquals("LSVAU2180N2183624", tool.getStringExtra("Vin"));
        // vin_title arrives URL-encoded and is decoded into VehicleTitle, while type becomes an
        // int extra.
        assertEquals("大众迈腾 2019款", tool.getStringExtra("VehicleTitle"));

        Intent signIn = jump(ms + "loginqrcodedown.html?code=QrAb12");
        assertEquals(AuthorizedLoginActivity.class.getName(), signIn.getComponent().getClassName());
        // The code parameter becomes the qr_code extra.
        assertEquals("QrAb12", signIn.getStringExtra("qr_code"));
    }

    /** J7: shop links, the shop-order QR JSON, notification types and other links (to the browser, with a hint). */
    @Test
    public void shopLinksOrderQrTypesAndOtherLinks() {
        String shop = Global.server + "shop/";
        assertEquals(ShopListActivity.class.getName(), jump(shop + "list.html").getComponent().getClassName());
        assertEquals(ShopListActivity.class.getName(), jump(shop + "index.html").getComponent().getClassName());
        opens(ShopDetailActivity.class, 4, jump(shop + "d-4.html"));
        assertEquals(ShopOrderListActivity.class.getName(), jump(shop + "orderlist.html").getComponent().getClassName());
        opens(ShopOrderDetailActivity.class, 15, jump(shop + "o-15.html"));
        // The QR string comes from a resource template with {0} for the type and {1} for the ID;
        // "shop_order" with 15 opens the verify screen with ID 15.
        String qr = app().getString(R.string.txt_qr_code_json).replace("{0}", "shop_order").replace("{1}", "15");
        opens(ShopOrderVerifyActivity.class, 15, jump(qr));
        // Any other type, here "coupon", maps to no screen and gives null.
        assertNull(jump(app().getString(R.string.txt_qr_code_json).replace("{0}", "coupon").replace("{1}", "15")));

        List<Class<?>> types = Arrays.asList(ListActivity.class, GroupListActivity.class, UserSquareListActivity.class, ArticleListActivity.class,
                NewsListActivity.class, RankingListActivity.class, MessageListActivity.class, BookCategoryActivity.class);
        // Type t opens the t-th class of the list: 1 gives ListActivity, 8 gives
        // BookCategoryActivity.
        for (int t = 1; t <= 8; t++)
            assertEquals(types.get(t - 1).getName(), IntentPageJump.PageJumpType(app(), t).getComponent().getClassName());
        // 9 is past the table and gives null.
        assertNull(IntentPageJump.PageJumpType(app(), 9));

        // A link on an unknown host falls back to a plain VIEW intent with the same data, plus the
        // hint toast checked below.
        Intent browser = jump("https://www.example.com/Repair?id=1");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/Repair?id=1", browser.getDataString());
        assertEquals("暂不支持打开此资源，正在为您跳转浏览器打开", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- J8 VIP reminder

    private void vip(int level, LocalDateTime end) {
        Store.User u = store.user(1001);
        // Sets user 1001's level and a one-year window ending at end, written in Store.TIME format
        // as the app reads it.
        u.UsersLevelID = level;
        u.UsersLevelBeginDate = end.minusDays(365).format(Store.TIME);
        u.UsersLevelEndDate = end.format(Store.TIME);
    }

    /** J8: a VIP ending within 30 days is reminded once on the home tab, and the reminder is reported to the stand-in. */
    @Test
    public void vipEndingSoonIsRemindedOnce() {
        // 20 days ahead lies inside the 30-day reminder window; nanoseconds are dropped before end
        // is formatted into the dialog and notice checks.
        LocalDateTime end = LocalDateTime.now().plusDays(20).withNano(0);
        vip(3, end);   // the test's own purchase of a year of senior VIP
        // Signing in before the start is needed because the reminder is only checked for a
        // signed-in user.
        Session.login("维修小王", "wang123456");
        Host.open(InitialActivity.class, new Intent());   // the next start, signed in
        Host.next();
        assertTrue(Host.await(() -> dialogWith(R.id.alert_title) != null));
        String text = ((TextView) dialogWith(R.id.alert_title).findViewById(R.id.alert_content)).getText().toString();
        // Level 3 is named "高级VIP会员" in the text; the end time must appear in the same Store.TIME
        // format.
        assertTrue(text, text.contains("维修小王") && text.contains("高级VIP会员") && text.contains("即将在") && text.contains(end.format(Store.TIME)));
        Host.tap(dialogWith(R.id.alert_title).findViewById(R.id.alert_but));
        // The tap reports the reminder; the server records it as type, level name and end time
        // joined by colons, type 1 for ending soon.
        assertTrue(Host.await(() -> CommonHandlers.vipNotices(store, 1001).size() == 1));
        assertEquals("1:高级VIP会员:" + end.format(Store.TIME), CommonHandlers.vipNotices(store, 1001).get(0));

        Host.open(MainActivity.class, new Intent());
        // Another home screen in the same launch must neither show the dialog again nor add a
        // second notice.
        Host.pass(1500);
        assertNull(dialogWith(R.id.alert_title));
        assertEquals(1, CommonHandlers.vipNotices(store, 1001).size());
    }

    /** J8: once the level has run out, the next start says it expired (reported as type 2); a level 1 user gets nothing. */
    @Test
    public void expiredVipIsToldOnceAndOrdinaryUsersNever() {
        // Level 2 ending in 10 days: this first reminder is acknowledged so that only the expiry
        // notice is left to check.
        vip(2, LocalDateTime.now().plusDays(10).withNano(0));
        Session.login("维修小王", "wang123456");
        Host.open(InitialActivity.class, new Intent());
        Host.next();
        assertTrue(Host.await(() -> dialogWith(R.id.alert_title) != null));
        Host.tap(dialogWith(R.id.alert_title).findViewById(R.id.alert_but));

        // Moving the end to yesterday makes the level expired for the next home screen.
        vip(2, LocalDateTime.now().minusDays(1).withNano(0));
        Host.open(MainActivity.class, new Intent());
        assertTrue(Host.await(() -> dialogWith(R.id.alert_title) != null));
        assertTrue(((TextView) dialogWith(R.id.alert_title).findViewById(R.id.alert_content)).getText().toString().contains("已在"));
        Host.tap(dialogWith(R.id.alert_title).findViewById(R.id.alert_but));
        assertTrue(Host.await(() -> CommonHandlers.vipNotices(store, 1001).size() == 2));
        // The second notice is type 2 and names level 2 as "VIP会员".
        assertTrue(CommonHandlers.vipNotices(store, 1001).get(1).startsWith("2:VIP会员:"));

        Host.open(MainActivity.class, new Intent());
        Host.pass(1500);
        assertNull(dialogWith(R.id.alert_title));
        // After the expiry notice nothing more is shown or reported.
        assertEquals(2, CommonHandlers.vipNotices(store, 1001).size());
    }

    // ---------------------------------------------------------------- J9 wake-up link

    /** J9: a wake-up link (OpenInstall) opens its screen over the main screen once consent is given. */
    @Test
    public void wakeUpLinkOpensItsScreen() {
        StartTest.agree();
        // The target page travels URL-encoded in the url parameter of the custom-scheme link,
        // beside channelCode.
        Uri link = Uri.parse("vw8848://wakeup?url=" + Uri.encode(Global.server + "ms/g-2.html") + "&channelCode=wx01");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);   // as a browser sends it
        // The manifest's intent filter routes the browsable link to InitialActivity.
        ResolveInfo target = app().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(InitialActivity.class.getName(), target.activityInfo.name);
        Activity initial = Host.open(InitialActivity.class, view);
        // InitialActivity finishes at once and starts two screens: the linked group first, then
        // the main screen under it.
        assertTrue(initial.isFinishing());
        Activity group = Host.next();
        assertTrue(group instanceof GroupDetailView);
        // g-2.html maps to group ID 2, as in the J7 link table.
        assertEquals(2, group.getIntent().getIntExtra("ID", 0));
        assertTrue(Host.next() instanceof MainActivity);
    }

    // ---------------------------------------------------------------- J10 sharing

    /** What WeChat sends back to WXEntryActivity after a share (the SDK checks these fields). */
    private static Intent weChatAnswer(int errCode) throws Exception {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // The transaction only needs to be unique, so the current time in milliseconds serves.
        resp.transaction = String.valueOf(System.currentTimeMillis());
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + Global.WeiXinAppID;
        // The reflective call receives the same content, version number and package that are put
        // in the extras below; its returned bytes go into _mmessage_checksum.
        byte[] sum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, 0x27000d00, "com.tencent.mm");
        return new Intent(app(), WXEntryActivity.class).putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000d00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_checksum", sum);
    }

    /** J10: sharing the app link to WeChat; WeChat's "sent" answer earns the reward from the stand-in, once a day. */
    @Test
    public void sharingTheAppLinkEarnsTheRewardOnce() throws Exception {
        Session.login("维修小王", "wang123456");
        MainActivity main = Host.open(MainActivity.class, new Intent().putExtra("type", 4));
        // The app download entry on the personal tab (type 4) opens the share dialog.
        Host.tap(main.findViewById(R.id.u_app_down_href));
        Dialog share = dialogWith(R.id.share_wx_ll);
        Host.tap(share.findViewById(R.id.share_wx_ll));
        assertTrue(Host.await(() -> !share.isShowing()));   // the picture is fetched for the thumbnail first
        // No WeChat is installed under Robolectric, so the SDK's request only shows up as a
        // started intent to its package.
        Intent toWeChat = shadowOf(app()).getNextStartedActivity();   // the SDK's request, for a WeChat that is not here
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

        // Opening WXEntryActivity with the answer stands in for WeChat calling the app back.
        Activity entry = Host.open(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK));
        assertTrue(entry.isFinishing());
        Activity reward = Host.next();
        assertTrue(reward instanceof ShareActivity);
        assertTrue(Host.await(() -> "分享成功，获得20积分".equals(ShadowToast.getTextOfLatestToast())));
        // The server adds the 20 points to user 1001's score.
        assertEquals(20.0, store.user(1001).Score, 0.001);

        Host.tap(main.findViewById(R.id.u_app_down_href));   // the same day again: no second reward
        Host.tap(dialogWith(R.id.share_wx_ll).findViewById(R.id.share_wx_pyq_ll));
        // settle waits for the moments share to finish before its request is taken.
        assertTrue(Host.settle());
        // Drains the SDK's request so later started-activity checks don't see it.
        shadowOf(app()).getNextStartedActivity();
        Host.open(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK));
        // Drains the ShareActivity the answer starts.
        Host.next();
        assertTrue(Host.await(() -> "今日已领取过分享奖励，明天再来吧".equals(ShadowToast.getTextOfLatestToast())));
        // The score is unchanged because the server grants the reward once a day.
        assertEquals(20.0, store.user(1001).Score, 0.001);
    }

    /** J10: a cancelled share is no login answer and earns nothing; "more" hands the link to the system share sheet. */
    @Test
    public void cancelledShareAndTheSystemShareSheet() throws Exception {
        Session.login("维修小王", "wang123456");
        MainActivity main = Host.open(MainActivity.class, new Intent().putExtra("type", 4));
        Host.tap(main.findViewById(R.id.u_app_down_href));
        Host.tap(dialogWith(R.id.share_wx_ll).findViewById(R.id.share_wx_ll));
        assertTrue(Host.settle());
        // Drains the SDK's request so the cancel can be checked by no further activity being
        // started.
        shadowOf(app()).getNextStartedActivity();
        Activity entry = Host.open(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(entry.isFinishing());
        // A cancel finishes the entry screen and starts nothing, so no reward request runs.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(0.0, store.user(1001).Score, 0.001);

        Host.tap(main.findViewById(R.id.u_app_down_href));
        Host.tap(dialogWith(R.id.share_wx_ll).findViewById(R.id.share_all_ll));
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT; its text is the app download
        // link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Global.AppDownUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
