/*
 * Drives the personal tab, settings, account and security screens, account deletion and QR sign-in
 * the way a user would, by opening and tapping Robolectric activities through Host. One server
 * from StandIn is started for the class, and its Store is kept so cases can read what the app
 * sent. Helper methods build the path to a screen: personalTab opens a fresh main screen, closes
 * any pop-up advert and selects the user tab, and safety logs in and walks settings into account
 * and security. find and tapText locate views by their visible text, picture writes a temporary
 * PNG for gallery picks, and FilePreview lets previews decode straight from a file path.
 */
package com.valrofen.vw8848;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import android.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrofen.common.Global;
import com.valrofen.common.IdentifyingCode;
import com.valrofen.common.UserData;
import com.valrofen.host.Host;
import com.valrofen.standin.AccountData;
import com.valrofen.standin.UserArea;
import com.valrofen.standin.StandIn;
import com.valrofen.standin.Store;
import com.valrofen.vw8848.ui.personal.AuthorizedLoginActivity;
import com.valrofen.vw8848.ui.personal.InstallActivity;
import com.valrofen.vw8848.ui.personal.UserSafeActivity;
import com.valrofen.vw8848.ui.personal.MySanctumActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40 personal tab, J41 settings, J42 account and security, J43 delete the account, J44 QR sign-in. */
public class AccountTest extends JobTest {
    /**
     * Assigned once in server() and shared by every case. Cases read it to check what the app
     * wrote, such as a user's profile, an uploaded photo or a code that was sent.
     */
    static Store store;

    @BeforeClass
    public static void server() {
        store = StandIn.start(StandIn.DEFAULT_PORT).store;
    }

    /** The personal tab of a fresh main screen. */
    static MainActivity personalTab() {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        assertTrue(Host.settle());   // the home tab's pop-up advert has come, if it comes
        // Loops while the current dialog holds the advert's close button, so several adverts in a
        // row are all dismissed before the tab is switched. A dialog without that button, or no
        // dialog at all, ends the loop.
        while (Host.dialog() != null && Host.dialog().findViewById(R.id.dialog_advertising_close_iv) != null)
            Host.tap(Host.dialog().findViewById(R.id.dialog_advertising_close_iv));   // the home tab's pop-up advert
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_user);
        assertTrue(Host.settle());   // the personal tab has loaded the user its tiles ask for
        return main;
    }

    /** The view under root holding a TextView with this text (the tile, row or button a person taps). */
    static View find(View root, String text) {
        // Depth-first search: the node itself is tested first, then each child in layout order, so
        // the first match in layout order wins. The text must match exactly, and the method
        // returns null when nothing under root carries it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    @Test
    public void personalTabShowsTheUserAndItsUnreadCountAndOpensTiles() {
        Session.login("维修小王", "wang123456");
        MainActivity main = personalTab();
        TextView name = main.findViewById(R.id.u_user_name), unread = main.findViewById(R.id.u_user_msg_count);
        // The name and the unread badge are filled in after the tab loads, so the test waits for
        // both instead of reading them at once.
        assertTrue(Host.await(() -> "维修小王".equals(name.getText().toString()) && unread.getVisibility() == View.VISIBLE));
        assertEquals("1", unread.getText().toString());
        assertEquals("0.0", ((TextView) main.findViewById(R.id.u_cost)).getText().toString());
        TextView award = main.findViewById(R.id.u_app_down_href_txt);
        // The expected award text is the resource template with {0} replaced by 20.
        assertTrue(Host.await(() -> main.getString(R.string.txt_hint_share_award_cost).replace("{0}", "20").equals(award.getText().toString())));
        // find returns the label, so its parent tile is the view that gets the tap.
        Host.tap((View) find(main.findViewById(R.id.u_index_column_ll), "我的书房").getParent());
        assertTrue(Host.next() instanceof MySanctumActivity);
    }

    @Test
    public void aGuestSeesTheLoginEntryAndTilesAskForALogin() {
        StartTest.agree();
        MainActivity main = personalTab();
        TextView name = main.findViewById(R.id.u_user_name);
        assertTrue(Host.await(() -> main.getString(R.string.txt_login_not).equals(name.getText().toString())));
        // Before any tile is tapped, the guest's tab has already started LoginActivity. The tile
        // tap that follows only shows the not-logged-in toast.
        assertTrue(Host.next() instanceof LoginActivity);
        Host.tap((View) find(main.findViewById(R.id.u_index_column_ll), "我的收藏").getParent());
        assertEquals(main.getString(R.string.txt_login_not_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsKeepTheSwitchesCheckForUpdatesAndLogOut() {
        Session.login("维修小王", "wang123456");
        MainActivity main = personalTab();
        Host.tap(main.findViewById(R.id.personal_center_intercalate));
        InstallActivity settings = (InstallActivity) Host.next();
        // Turning notifications off toasts the closed message. Both switches then store the string
        // "false" under their keys in the UserDataSaveName preferences, which is the value
        // SearchActivity compares against to hide the search history.
        Host.tap(settings.findViewById(R.id.install_notification_on_off));
        assertEquals(settings.getString(R.string.txt_have_close), ShadowToast.getTextOfLatestToast());
        Host.tap(settings.findViewById(R.id.install_search_on_off));
        assertEquals("false", settings.getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE).getString(Global.SearchOnOff, ""));
        assertEquals("false", settings.getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE).getString(Global.NotificationOnOff, ""));
        Host.tap(settings.findViewById(R.id.install_app_up));
        assertTrue(Host.await(() -> settings.getString(R.string.txt_app_newest_version).equals(ShadowToast.getTextOfLatestToast())));
        // Logging out finishes settings with RESULT_OK and clears the stored user, so its ID reads
        // as 0.
        Host.tap(settings.findViewById(R.id.install_login_out));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(0, new UserData().getUser(settings).ID);
        // Robolectric does not hand the result back by itself, so it is delivered to main here.
        // Only after that does main show the not-logged-in name.
        shadowOf(main).receiveResult(settings.getIntent(), Activity.RESULT_OK, null);
        TextView name = main.findViewById(R.id.u_user_name);
        assertTrue(Host.await(() -> main.getString(R.string.txt_login_not).equals(name.getText().toString())));
    }

    /** Logged in, the account and security menu: personal tab, settings, 账号安全. */
    static UserSafeActivity safety() {
        Session.login("维修小王", "wang123456");
        Host.tap(personalTab().findViewById(R.id.personal_center_intercalate));
        Host.tap(Host.next().findViewById(R.id.install_user_safe));
        return (UserSafeActivity) Host.next();
    }

    static void tapText(View root, String text) {
        View v = null;
        // Polls up to 200 times with a 50 ms pass between tries, about 10 s in all, for views that
        // are filled in later. If nothing turns up, the assertion fails with the text as its
        // message.
        for (int i = 0; i < 200 && v == null; i++) { v = find(root, text); if (v == null) Host.pass(50); }
        assertNotNull(text, v);
        Host.tap(v);
    }

    /** A picture file such as a person keeps in the gallery. */
    static File picture(BufferedImage image) throws Exception {
        // Each call makes a new temporary file, so two pictures in one case do not overwrite each
        // other.
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(image, "png", f);
        return f;
    }

    @Test
    public void profileIsEditedWithTheServersProvinceAndCityLists() {
        Host.tap(safety().findViewById(R.id.safe_user_message_up));
        Activity form = Host.next();
        TextView area = form.findViewById(R.id.up_mage_area_txt);
        // The form first shows the stored province and city names, separated by two spaces.
        assertTrue(Host.await(() -> "北京市  北京市".equals(area.getText().toString())));
        Host.type(form.findViewById(R.id.up_mag_user_name), "小王汽修");
        Host.tap(form.findViewById(R.id.up_mage_area_ll));
        ViewGroup cities = form.findViewById(R.id.city_rg);
        assertTrue(Host.await(() -> cities.getChildCount() > 0));   // a person waits for the current province's cities
        tapText(form.findViewById(R.id.province_rg), "广东省");
        tapText(form.findViewById(R.id.city_rg), "深圳市");
        assertEquals("广东省  深圳市", area.getText().toString());
        Host.type(form.findViewById(R.id.up_mage_address), "深圳市宝安区西乡街道88号");
        Host.tap(form.findViewById(R.id.up_mage_but));
        assertTrue(Host.await(form::isFinishing));
        // The Store shows that Province and City were saved as numbers (2 and 3 here) rather than
        // the names shown on screen, and the name and address were saved as typed.
        Store.User u = store.user(1001);
        assertEquals("小王汽修 2 3 深圳市宝安区西乡街道88号", u.UserName + " " + u.Province + " " + u.City + " " + u.Address);
    }

    @Test
    public void aSecondProvinceTappedBeforeTheFirstsCitiesComeShowsItsOwnCities() throws Exception {
        Host.tap(safety().findViewById(R.id.safe_user_message_up));
        Activity form = Host.next();
        Host.tap(form.findViewById(R.id.up_mage_area_ll));
        ViewGroup cities = form.findViewById(R.id.city_rg);
        assertTrue(Host.await(() -> cities.getChildCount() > 0));
        View provinces = form.findViewById(R.id.province_rg);
        // performClick skips Host's handling, so both provinces are clicked before any city list
        // can arrive. After the sleep, the city list must belong to the province tapped last: no
        // city of the first may be shown, and the second's city must be selectable.
        find(provinces, "广东省").performClick();
        find(provinces, "浙江省").performClick();
        Thread.sleep(1000);   // both lists come before the screen gets to them
        assertTrue(Host.settle());
        assertNull(find(cities, "深圳市"));
        tapText(cities, "杭州市");
        assertEquals("浙江省  杭州市", ((TextView) form.findViewById(R.id.up_mage_area_txt)).getText().toString());
    }

    @Test
    public void aProfileWithAProvinceButNoCityShowsNoCity() {
        // A province with City set to 0 counts as no city, and the area text then falls back to
        // the choose prompt rather than showing half a place.
        store.user(1001).City = 0;
        Host.tap(safety().findViewById(R.id.safe_user_message_up));
        Activity form = Host.next();
        assertTrue(Host.settle());
        assertEquals("请选择", ((TextView) form.findViewById(R.id.up_mage_area_txt)).getText().toString());
    }

    /** The host cannot decode a picture through a file descriptor (Robolectric's ImageDecoder); the preview reads the file. */
    @Implements(ImageView.class)
    public static class FilePreview extends ShadowView {
        /**
         * The ImageView this shadow stands behind, injected by Robolectric.
         */
        @RealObject ImageView view;

        /**
         * Replaces setImageURI so the preview decodes the file at uri.getPath() straight into a
         * bitmap. This works for the file: URIs that picture() produces.
         */
        @Implementation
        protected void setImageURI(Uri uri) { view.setImageBitmap(BitmapFactory.decodeFile(uri.getPath())); }
    }

    @Test
    @Config(shadows = FilePreview.class)
    public void avatarIsPickedCroppedSquareAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Host.tap(safety().findViewById(R.id.safe_user_message_img));
        Activity photo = Host.next();
        Host.tap(photo.findViewById(R.id.user_photo_img));
        // The gallery pick is answered by hand with a 400×300 picture. The crop screen that
        // follows is confirmed, and its result is forwarded to the photo screen in the same way.
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)))));
        Activity crop = Host.next();
        tapText(crop.getWindow().getDecorView(), "确定");
        shadowOf(photo).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Host.tap(photo.findViewById(R.id.user_photo_but));
        assertTrue(Host.await(photo::isFinishing));
        assertEquals(photo.getString(R.string.txt_update_true_hint), ShadowToast.getTextOfLatestToast());
        // The uploaded bytes are read from the store's AccountData under user 1001. They must
        // decode to 300×300, so the crop turned the 400×300 picture into a square before sending
        // it.
        android.graphics.Bitmap sent = BitmapFactory.decodeByteArray(store.area(AccountData.class).photos.get(1001), 0, store.area(AccountData.class).photos.get(1001).length);
        assertEquals("300x300", sent.getWidth() + "x" + sent.getHeight());
        assertTrue(new UserData().getUser(photo).PicUrl.contains("apiuserphoto.ashx?uid=1001"));
    }

    @Test
    public void mailIsBoundWithTheLoginPasswordAndTheCodeSentToIt() {
        Host.tap(safety().findViewById(R.id.safe_account_binding));
        Activity binding = Host.next();
        TextView mobile = binding.findViewById(R.id.binding_mobile_txt);
        // The bound mobile number is shown masked, with its middle four digits as asterisks.
        assertTrue(Host.await(() -> "138****8001".equals(mobile.getText().toString())));
        Host.tap(binding.findViewById(R.id.binding_mail));
        Activity bind = Host.next();
        Host.type(bind.findViewById(R.id.binding_pwd), "wang123456");
        Host.type(bind.findViewById(R.id.binding_name), "wang.repair@example.com");
        Host.tap(bind.findViewById(R.id.binding_code_but));
        assertTrue(Host.await(() -> store.area(UserArea.class).lastCode("wang.repair@example.com") != null));
        // Picks a code sure to differ from the one sent: 111111 if the real code happens to be
        // 000000, otherwise 000000. This way the first submit is always refused.
        Host.type(bind.findViewById(R.id.binding_code), "000000".equals(store.area(UserArea.class).lastCode("wang.repair@example.com")) ? "111111" : "000000");
        Host.tap(bind.findViewById(R.id.binding_but));
        assertTrue(Host.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        // The real code is read from the store's UserArea and typed over the wrong one.
        Host.type(bind.findViewById(R.id.binding_code), store.area(UserArea.class).lastCode("wang.repair@example.com"));
        Host.tap(bind.findViewById(R.id.binding_but));
        assertTrue(Host.await(bind::isFinishing));
        assertEquals("wang.repair@example.com", store.user(1001).Email);
    }

    @Test
    public void passwordChangeRefusesAWrongOldPasswordAndAMismatchThenLogsOut() {
        Host.tap(safety().findViewById(R.id.safe_account_update_pwd));
        Activity pwd = Host.next();
        assertTrue(Host.settle());   // the change is sent for the user the screen has loaded
        Host.type(pwd.findViewById(R.id.old_password), "wang000000");
        Host.type(pwd.findViewById(R.id.new_password), "xiaowang2025");
        Host.type(pwd.findViewById(R.id.new_password_affirm), "xiaowang2024");
        // The mismatch hint shows as soon as the confirmation differs, before any submit.
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.new_password_affirm_txt).getVisibility());
        // The screen's own captcha is read from the IdentifyingCode singleton so that check
        // passes. The two new passwords still differ at this point, and that is refused locally,
        // so the toast is read without waiting.
        Host.type(pwd.findViewById(R.id.password_code), IdentifyingCode.getInstance().getCode());
        Host.tap(pwd.findViewById(R.id.password_but));
        assertEquals(pwd.getString(R.string.txt_input_pwd_two_not_hint), ShadowToast.getTextOfLatestToast());
        Host.type(pwd.findViewById(R.id.new_password_affirm), "xiaowang2025");
        Host.tap(pwd.findViewById(R.id.password_but));
        // With matching new passwords, the wrong old password reaches the server and is refused
        // there.
        assertTrue(Host.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        Host.type(pwd.findViewById(R.id.old_password), "wang123456");
        Host.tap(pwd.findViewById(R.id.password_but));
        // Success finishes the screen, stores the new password on the server, clears the local
        // user and opens LoginActivity.
        assertTrue(Host.await(pwd::isFinishing));
        assertEquals("xiaowang2025", store.user(1001).Password);
        assertEquals(0, new UserData().getUser(pwd).ID);
        assertTrue(Host.next() instanceof LoginActivity);
    }

    @Test
    public void accountIsDeletedAfterTheNoticeAndTheCodeThenTheAppLogsOut() {
        Host.tap(safety().findViewById(R.id.safe_user_cancel));
        Activity one = Host.next();
        WebView notice = one.findViewById(R.id.user_cancel_wv);
        assertTrue(Host.await(() -> shadowOf(notice).getLastLoadDataWithBaseURL() != null));
        // The notice arrives as HTML loaded with a base URL, and only its heading text is checked.
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("账号注销须知"));
        // First a number not bound to this account is used: a code is sent and the confirm dialog
        // is accepted, yet the server refuses with the not-bound toast.
        assertTrue(Host.settle());   // the button answers once the user has loaded
        Host.tap(one.findViewById(R.id.user_cancel_but));
        Activity two = Host.next();
        Host.type(two.findViewById(R.id.user_cancel2_name), "13800138002");
        Host.tap(two.findViewById(R.id.user_cancel2_code_but));
        assertTrue(Host.await(() -> store.area(UserArea.class).lastCode("13800138002") != null));
        Host.type(two.findViewById(R.id.user_cancel2_code), store.area(UserArea.class).lastCode("13800138002"));
        Host.tap(two.findViewById(R.id.user_cancel2_but));
        assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        Host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.await(() -> "手机号或邮箱不是本账号绑定的".equals(ShadowToast.getTextOfLatestToast())));
        // The bound number then goes through the same steps and gets past the same dialog.
        Host.type(two.findViewById(R.id.user_cancel2_name), "13800138001");
        Host.tap(two.findViewById(R.id.user_cancel2_code_but));
        assertTrue(Host.await(() -> store.area(UserArea.class).lastCode("13800138001") != null));
        Host.type(two.findViewById(R.id.user_cancel2_code), store.area(UserArea.class).lastCode("13800138001"));
        Host.tap(two.findViewById(R.id.user_cancel2_but));
        assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        Host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.await(two::isFinishing));
        // After deletion the store has no user 1001, the app's stored user is cleared, and the app
        // returns to MainActivity.
        assertNull(store.user(1001));
        assertEquals(0, new UserData().getUser(two).ID);
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void scannedQrCodeConfirmsTheWebSignIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Session.login("维修小王", "wang123456");
        MainActivity main = personalTab();
        // The store mints a sign-in link for the configured server. The link is rendered as a
        // 300×300 QR image and fed to the scanner through its gallery pick instead of the camera.
        String text = store.area(AccountData.class).newQrLogin(Global.server);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage qr = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Dark modules become 0, which is black, and the rest become 0xffffff, which is white.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) qr.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        Host.tap(main.findViewById(R.id.u_qr_code));
        Activity scanner = Host.next();
        Host.tap(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));   // 开启, with storage granted and the camera not
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        // Only the camera is requested, because storage was granted above. Granting it and
        // replaying the result with 0, which is PERMISSION_GRANTED, lets the scanner open the
        // capture screen.
        assertEquals("android.permission.CAMERA", String.join(",", asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Activity capture = Host.next();
        tapText(capture.getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(qr))));
        // The capture screen's result is forwarded by hand to the scanner, which then opens the
        // confirm screen for the decoded code.
        shadowOf(scanner).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Activity confirm = Host.next();
        assertTrue(Host.settle());   // the screen reads the signed-in user on its own thread first
        Host.tap(confirm.findViewById(R.id.al_login_but));
        assertTrue(Host.await(confirm::isFinishing));
        assertEquals(confirm.getString(R.string.txt_qr_code_login_true_hint), ShadowToast.getTextOfLatestToast());
        // The code is the text after "code=", skipping those 5 characters. Confirming must leave
        // that QR login with State 1 and the signed-in user's ID.
        AccountData.QrLogin q = store.area(AccountData.class).qrLogin(text.substring(text.indexOf("code=") + 5));
        assertEquals(1 + " " + 1001, q.State + " " + q.UserID);
    }

    @Test
    public void anExpiredQrCodeIsRefused() {
        Session.login("维修小王", "wang123456");
        // Uses a code the server treats as expired. Confirming it shows the expired, refresh toast
        // and still closes the screen.
        Activity confirm = Host.open(AuthorizedLoginActivity.class, new Intent().putExtra("qr_code", "a1b2c3d4e5f60718293a4b5c6d7e8f90"));
        assertTrue(Host.settle());   // the screen reads the signed-in user on its own thread first
        Host.tap(confirm.findViewById(R.id.al_login_but));
        assertTrue(Host.await(confirm::isFinishing));
        assertEquals(confirm.getString(R.string.txt_qr_code_login_past_refresh_hint), ShadowToast.getTextOfLatestToast());
    }
}
