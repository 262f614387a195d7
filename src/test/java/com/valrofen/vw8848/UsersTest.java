/*
 * Runs the account screens end to end against the StandIn on its default port. Its Store holds the
 * seeded users, and its UserArea records sent codes, follows, messages and WeChat authorizations.
 * Most tests reach the login screen through StartTest.agree() and the user tab, fill fields with
 * Host, tick the agreement box and tap, then wait for a toast or for the screen to finish. They
 * check the logged-in user through UserData. Codes are never guessed: code() types the last one
 * UserArea recorded for the account. WeChat answers are built with the open SDK and sent from a
 * context that reports the WeChat package, so WXEntryActivity receives them as real replies.
 */
package com.valrofen.vw8848;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valrofen.common.UserData;
import com.valrofen.host.Host;
import com.valrofen.standin.StandIn;
import com.valrofen.standin.Store;
import com.valrofen.standin.UserArea;
import com.valrofen.vw8848.ui.user.FastLoginActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.valrofen.vw8848.ui.user.RegisterActivity;
import com.valrofen.vw8848.ui.user.RetrievePwdActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.valrofen.vw8848.ui.user.UserDynamicListActivity;
import com.valrofen.vw8848.ui.user.UserSquareListActivity;
import com.valrofen.vw8848.wxapi.WXEntryActivity;
import com.valrofen.vw8848.wxapi.WeiXinLoginActivity;
import com.valrofen.vw8848.wxapi.WeiXinLoginTakeActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32-J39: log in, quick login, register, reset password, WeChat login, profiles, share square, member feed. */
public class UsersTest extends JobTest {

    /** Test classes share the stand-in: leave it as seeded (a password reset here must not reach the next class). */
    @AfterClass
    public static void seeded() throws Exception {
        // Runs once after the whole class, through the same StandIn.start call that store() uses,
        // so the data changed by these tests is put back before another class runs.
        StandIn.start(StandIn.DEFAULT_PORT).reset();
    }

    private static Store store() {
        // The tests read and change this store directly, such as setting a password or reading a
        // sent code, and expect the app to see the same data.
        return StandIn.start(StandIn.DEFAULT_PORT).store;
    }

    private static UserArea area() {
        return store().area(UserArea.class);
    }

    /** A first start, then the personal tab, which opens the login screen for a user not logged in. */
    private static LoginActivity loginScreen() {
        MainActivity main = StartTest.agree();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_user);
        // Selecting the user tab while logged out starts LoginActivity asynchronously, so the test
        // waits until a start is queued before taking it with Host.next().
        assertTrue(Host.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return (LoginActivity) Host.next();
    }

    private static void login(Activity screen, String name, String password) {
        Host.type(screen.findViewById(R.id.login_name), name);
        Host.type(screen.findViewById(R.id.login_pwd), password);
        ((CheckBox) screen.findViewById(R.id.user_agreement_ck)).setChecked(true);
        Host.tap(screen.findViewById(R.id.login_but));
    }

    private static boolean toast(Activity a, int text) {
        // Returns false if the toast never matches within Host.await's wait, so callers assert on
        // the result.
        return Host.await(() -> a.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the code button and types the code the stand-in's sender recorded for the account. */
    private static void code(Activity a, int button, int field, String account) {
        Host.tap(a.findViewById(button));
        // The code is sent asynchronously, so the test waits until UserArea has one recorded for
        // this account and then types exactly that code.
        assertTrue(Host.await(() -> area().lastCode(account) != null));
        Host.type(a.findViewById(field), area().lastCode(account));
    }

    private static RecyclerView.Adapter<?> rows(RecyclerView list) {
        // More than 2 because the tests count two rows beyond the data: 4 users give 6 items, and
        // a 20-item page gives 22.
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));
        return list.getAdapter();
    }

    // ---------------------------------------------------------------- J32 log in

    @Test
    public void logInPicksOneOfTheAccountsSharingAMobile() {
        LoginActivity first = loginScreen();
        // This mobile belongs to two seeded accounts, so login shows an account chooser instead of
        // finishing.
        login(first, "13800138002", "li888888");
        assertTrue(Host.await(() -> first.findViewById(R.id.login_list_rl).getVisibility() == View.VISIBLE));
        // Confirming without changing the selection logs into the first account, whose user name
        // is checked next.
        Host.tap(first.findViewById(R.id.login_list_but));
        assertTrue(Host.await(first::isFinishing));
        assertEquals("汽修老李", new UserData().getUser(first).UserName);
        // Logs out so the same mobile can be tried again and the second account picked.
        new UserData().outLogin(first);
        LoginActivity login = Host.open(LoginActivity.class, new Intent());
        login(login, "13800138002", "li888888");
        assertTrue(Host.await(() -> login.findViewById(R.id.login_list_rl).getVisibility() == View.VISIBLE));
        ViewGroup accounts = login.findViewById(R.id.login_list_ll);
        assertEquals(2, accounts.getChildCount());
        // One row per account sharing the mobile; tapping the radio button in row 1 picks the
        // second account.
        Host.tap(accounts.getChildAt(1).findViewById(R.id.login_list_rb));
        Host.tap(login.findViewById(R.id.login_list_but));
        assertTrue(Host.await(login::isFinishing));
        assertEquals("李师傅工作室", new UserData().getUser(login).UserName);
    }

    @Test
    public void aPasswordWithReservedCharactersLogsIn() {
        // Sets account 1001's password in the store to one containing &, # and +. These characters
        // have special meaning in URL and form encoding, so they must reach the store unchanged
        // for the login to match.
        store().user(1001).Password = "wang&12#+3";
        LoginActivity login = loginScreen();
        login(login, "维修小王", "wang&12#+3");
        assertTrue(Host.await(login::isFinishing));
        assertEquals("维修小王", new UserData().getUser(login).UserName);
    }

    @Test
    public void loginRefusesAnEmptyFieldAWrongPasswordAndALockedAccount() {
        LoginActivity login = loginScreen();
        // All three attempts reuse one screen, and each toast is checked before the next try. The
        // order is an empty password, then a wrong password, then the locked account.
        login(login, "维修小王", "");
        assertTrue(toast(login, R.string.txt_input_login_pwd_hint));
        login(login, "维修小王", "wang000000");
        assertTrue(toast(login, R.string.txt_input_id_or_pwd_error_hint));
        login(login, "锁定测试账号", "lock123456");
        assertTrue(toast(login, R.string.txt_login_user_lock_hint));
        assertFalse(login.isFinishing());
        // ID 0 shows that no user was stored by any of the three refused attempts.
        assertEquals(0, new UserData().getUser(login).ID);
    }

    // ---------------------------------------------------------------- J33 quick login, J34 register, J35 reset

    @Test
    public void quickLoginWithAnSmsCode() {
        // The register link on login opens a screen whose phone option leads to FastLoginActivity.
        Host.tap(loginScreen().findViewById(R.id.login_register));
        Activity register = Host.next();
        Host.tap(register.findViewById(R.id.login_phone));
        FastLoginActivity fast = (FastLoginActivity) Host.next();
        Host.type(fast.findViewById(R.id.register_name), "13800138001");
        code(fast, R.id.register_code_but, R.id.register_code, "13800138001");
        ((CheckBox) fast.findViewById(R.id.user_agreement_ck)).setChecked(true);
        Host.tap(fast.findViewById(R.id.register_but));
        assertTrue(Host.await(fast::isFinishing));
        // The mobile already belongs to account 1001, so the code logs that account in instead of
        // creating a new one.
        assertEquals(1001, new UserData().getUser(fast).ID);
    }

    @Test
    public void quickLoginRefusesAWrongCodeAndSignsUpANewAddress() {
        Host.tap(loginScreen().findViewById(R.id.login_register));
        Host.tap(Host.next().findViewById(R.id.login_phone));
        FastLoginActivity fast = (FastLoginActivity) Host.next();
        Host.type(fast.findViewById(R.id.register_name), "zhao.gong@example.com");
        code(fast, R.id.register_code_but, R.id.register_code, "zhao.gong@example.com");
        String right = area().lastCode("zhao.gong@example.com");
        // Always types a code different from the recorded one: 222222 if the right code is 111111,
        // otherwise 111111.
        Host.type(fast.findViewById(R.id.register_code), right.equals("111111") ? "222222" : "111111");
        ((CheckBox) fast.findViewById(R.id.user_agreement_ck)).setChecked(true);
        Host.tap(fast.findViewById(R.id.register_but));
        assertTrue(Host.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        // The recorded code must still be accepted after a wrong attempt on the same screen.
        Host.type(fast.findViewById(R.id.register_code), right);
        Host.tap(fast.findViewById(R.id.register_but));
        assertTrue(Host.await(fast::isFinishing));
        assertEquals("zhao.gong@example.com", new UserData().getUser(fast).Email);
        // Exactly one account has this address as its login name, so the successful code login
        // created it once.
        assertEquals(1, store().byLoginName("zhao.gong@example.com").size());
    }

    @Test
    public void registerWithAPhoneCodeAndLogInWithThePhoneAsPassword() {
        Host.tap(loginScreen().findViewById(R.id.login_register));
        RegisterActivity register = (RegisterActivity) Host.next();
        Host.type(register.findViewById(R.id.register_name), "13800138001");
        Host.tap(register.findViewById(R.id.register_code_but));
        // Asking for a code for a mobile that is already registered only shows the
        // already-registered toast.
        assertTrue(Host.await(() -> "该手机号/邮箱已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast())));
        Host.type(register.findViewById(R.id.register_name), "13912345678");
        code(register, R.id.register_code_but, R.id.register_code, "13912345678");
        ((CheckBox) register.findViewById(R.id.user_agreement_ck)).setChecked(true);
        Host.tap(register.findViewById(R.id.register_but));
        assertTrue(Host.await(register::isFinishing));
        assertEquals("13912345678", new UserData().getUser(register).Mobile);
        new UserData().outLogin(register);
        LoginActivity login = Host.open(LoginActivity.class, new Intent());
        // The account created by registering has its mobile as both password and user name, as the
        // next assertion checks.
        login(login, "13912345678", "13912345678");
        assertTrue(Host.await(login::isFinishing));
        assertEquals("13912345678", new UserData().getUser(login).UserName);
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() {
        Host.tap(loginScreen().findViewById(R.id.login_forget_pwd));
        RetrievePwdActivity retrieve = (RetrievePwdActivity) Host.next();
        Host.type(retrieve.findViewById(R.id.retrieve_name), "xiaowang@example.com");
        code(retrieve, R.id.retrieve_code_but, R.id.retrieve_code, "xiaowang@example.com");
        // The new-password fields are checked visible only after a code has been typed.
        assertEquals(View.VISIBLE, retrieve.findViewById(R.id.retrieve_pwd_new_ll).getVisibility());
        Host.type(retrieve.findViewById(R.id.retrieve_pwd_new), "xw2025new");
        // The confirmation differs from the new password in its last letter, so the first submit
        // must keep the screen open and show the mismatch hint.
        Host.type(retrieve.findViewById(R.id.retrieve_pwd_new_affirm), "xw2025neu");
        Host.tap(retrieve.findViewById(R.id.retrieve_but));
        // Host.settle() must report true before the screen's state is read.
        assertTrue(Host.settle());
        assertFalse(retrieve.isFinishing());
        assertEquals(View.VISIBLE, retrieve.findViewById(R.id.retrieve_pwd_new_affirm_txt).getVisibility());
        Host.type(retrieve.findViewById(R.id.retrieve_pwd_new_affirm), "xw2025new");
        Host.tap(retrieve.findViewById(R.id.retrieve_but));
        assertTrue(Host.await(retrieve::isFinishing));
        // A finished reset opens LoginActivity. There the old password now fails, and the new one
        // logs account 1001 in.
        LoginActivity login = (LoginActivity) Host.next();
        login(login, "维修小王", "wang123456");
        assertTrue(toast(login, R.string.txt_input_id_or_pwd_error_hint));
        login(login, "维修小王", "xw2025new");
        assertTrue(Host.await(login::isFinishing));
        assertEquals(1001, new UserData().getUser(login).ID);
    }

    // ---------------------------------------------------------------- J36 WeChat

    /** What WeChat does when its user agrees: it sends its auth answer to the app's WXEntryActivity. */
    private static Activity wechatAnswers(int errCode, String code) {
        // Carries the result code and auth code a WeChat reply would hold. toBundle writes them
        // into the Bundle, and the SDK token key is added next to them.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "20250321120000";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.valrofen.vw8848";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The wrapped context reports the WeChat package name, so the reply appears to come from
        // WeChat; send must return true for the test to go on.
        assertTrue(MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        // WXEntryActivity takes the reply, starts the next screen and finishes. The screen it
        // started is returned, so callers get the binding screen or LoginActivity.
        Activity entry = Host.next();
        assertTrue(entry instanceof WXEntryActivity && entry.isFinishing());
        return Host.next();
    }

    private static WeiXinLoginTakeActivity wechatAgrees(String openid) {
        // UserArea.wxAuthorize returns an auth code tied to this openid, and the reply carries
        // that code into the app.
        return (WeiXinLoginTakeActivity) wechatAnswers(SendAuth.Resp.ErrCode.ERR_OK, area().wxAuthorize(openid));
    }

    @Test
    public void weChatLoginBindsAnExistingAccountThenLogsStraightIn() {
        Host.tap(loginScreen().findViewById(R.id.login_register));
        Host.tap(Host.next().findViewById(R.id.login_wx));
        Activity wx = Host.next();
        // WeChat is not installed on the test device, so the WeChat button shows the not-installed
        // toast, finishes at once and returns to LoginActivity.
        assertTrue(wx instanceof WeiXinLoginActivity && wx.isFinishing());
        assertEquals(wx.getString(R.string.txt_wx_install_not_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.next() instanceof LoginActivity);

        WeiXinLoginTakeActivity take = wechatAgrees("oWx8848_zhangsan01");
        // This openid has no bound account yet, so the take screen asks for binding instead of
        // logging in.
        assertTrue(Host.await(() -> ShadowToast.getTextOfLatestToast().startsWith("该微信尚未绑定账号")));
        Host.type(take.findViewById(R.id.v_binding_name), "维修小王");
        Host.type(take.findViewById(R.id.v_binding_pwd), "wang123456");
        ((CheckBox) take.findViewById(R.id.user_agreement_ck)).setChecked(true);
        Host.tap(take.findViewById(R.id.v_binding_but));
        assertTrue(Host.await(take::isFinishing));
        assertEquals(1001, new UserData().getUser(take).ID);

        new UserData().outLogin(take);
        // After logging out, the same openid is now bound, so the take screen finishes by itself
        // and logs into 1001 without input.
        WeiXinLoginTakeActivity again = wechatAgrees("oWx8848_zhangsan01");
        assertTrue(Host.await(again::isFinishing));
        assertEquals(1001, new UserData().getUser(again).ID);
    }

    @Test
    public void weChatLoginBindsANewAccountWithACode() {
        WeiXinLoginTakeActivity take = wechatAgrees("oWx8848_chenmei02");
        // Switches the binding form to the code path, which the test uses to create a new account.
        Host.tap(take.findViewById(R.id.v_binding_change));
        Host.type(take.findViewById(R.id.v_binding_name), "13700137000");
        code(take, R.id.v_binding_code_but, R.id.v_binding_code, "13700137000");
        ((CheckBox) take.findViewById(R.id.user_agreement_ck)).setChecked(true);
        Host.tap(take.findViewById(R.id.v_binding_but));
        assertTrue(Host.await(take::isFinishing));
        assertEquals("陈师傅", new UserData().getUser(take).UserName);
        // The union id checked is the one the StandIn keeps for this openid, which shows the new
        // account was linked to it.
        assertEquals("uWx8848_chenmei02", new UserData().getUser(take).UnionID);
    }

    @Test
    public void weChatCancelledOrWithASpentCodeGoesBackToLogin() {
        StartTest.agree();
        // A cancelled reply with no code goes back to LoginActivity with the cancel hint.
        assertTrue(wechatAnswers(SendAuth.Resp.ErrCode.ERR_USER_CANCEL, null) instanceof LoginActivity);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_wx_authorization_cancel_login_hint), ShadowToast.getTextOfLatestToast());
        String code = area().wxAuthorize("oWx8848_chenmei02");
        // The same code is sent twice. The first reply reaches the binding screen, which stays
        // open. The second finds the code spent, so it finishes with the error hint and returns to
        // LoginActivity.
        Activity first = wechatAnswers(SendAuth.Resp.ErrCode.ERR_OK, code);
        assertTrue(Host.await(() -> ShadowToast.getTextOfLatestToast().startsWith("该微信尚未绑定账号")));
        assertFalse(first.isFinishing());
        Activity again = wechatAnswers(SendAuth.Resp.ErrCode.ERR_OK, code);
        assertTrue(Host.await(again::isFinishing));
        assertEquals(again.getString(R.string.txt_wx_authorization_error_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.next() instanceof LoginActivity);
    }

    // ---------------------------------------------------------------- J37 profile, J38 square, J39 feed

    /** The home tab's column shortcut of the given type opens its screen. */
    private static Activity column(int type) {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        // The home advert dialog may or may not appear, so it is closed only if await sees one.
        if (Host.await(() -> Host.dialog() != null)) {
            Host.tap(Host.dialog().findViewById(R.id.dialog_advertising_close_iv));   // the home pop-up advert
        }
        // Column buttons are built from loaded data with their ids set to the column type, so the
        // test waits until a button with this id exists.
        assertTrue(Host.await(() -> main.findViewById(R.id.i_column_rg).findViewById(type) != null));
        Host.tap(main.findViewById(R.id.i_column_rg).findViewById(type));
        return Host.next();
    }

    @Test
    public void profileFromTheSquareFollowUnfollowLeaveAMessageAndBrowse() {
        // Logs in as account 1001 before the square opens, so follow and message work without the
        // login screen.
        Session.login("维修小王", "wang123456");
        UserSquareListActivity square = (UserSquareListActivity) column(1);
        RecyclerView users = square.findViewById(R.id.square_xr);
        rows(users);
        Host.tap(users.findViewHolderForAdapterPosition(1).itemView);
        UserDetailActivity profile = (UserDetailActivity) Host.next();
        TextView followers = profile.findViewById(R.id.user_detail_follower_count);
        assertTrue(Host.await(() -> "文库管理员".equals(((TextView) profile.findViewById(R.id.user_detail_name)).getText().toString())));
        // The follower count starts at 2. Following raises it to 3 and records 1001 following 1005
        // in UserArea, and the second tap undoes both.
        assertEquals("2", followers.getText().toString());
        Host.tap(profile.findViewById(R.id.user_detail_add_follow));
        assertTrue(Host.await(() -> "3".equals(followers.getText().toString())));
        assertTrue(area().follows(1001, 1005));
        Host.tap(profile.findViewById(R.id.user_detail_add_follow));
        assertTrue(Host.await(() -> "2".equals(followers.getText().toString())));
        assertFalse(area().follows(1001, 1005));

        RecyclerView list = profile.findViewById(R.id.user_detail_list_xr);
        assertTrue(Host.await(() -> Host.screen(profile).contains("大众迈腾维修手册（2017-2020款）")));
        RecyclerView.Adapter<?> books = list.getAdapter();
        // Views with ids 2 and 5 are tapped by number. Tapping 2 must put a different adapter in
        // the list, and 5 is tapped before the message box is used.
        Host.tap(profile.findViewById(2));
        assertTrue(Host.await(() -> list.getAdapter() != books && Host.screen(profile).contains("汽车电路图合辑")));
        Host.tap(profile.findViewById(5));
        Host.type(profile.findViewById(R.id.user_detail_message_edit), "请问有没有违禁词迈腾B8的电路图？");
        Host.tap(profile.findViewById(R.id.user_detail_message_but));
        assertTrue(Host.await(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast())));
        // The stored message has the filtered word replaced by three asterisks, so it is masked by
        // the time it reaches the store.
        assertEquals("请问有没有***迈腾B8的电路图？", area().messages.get(0).Message);
    }

    @Test
    public void followAndMessageAskForALogin() {
        StartTest.agree();
        // Only consent was given, so no user is logged in when the profile opens.
        UserDetailActivity profile = Host.open(UserDetailActivity.class, new Intent().putExtra("ID", 1002));
        assertTrue(Host.await(() -> "汽修老李".equals(((TextView) profile.findViewById(R.id.user_detail_name)).getText().toString())));
        Host.tap(profile.findViewById(R.id.user_detail_add_follow));
        assertEquals(profile.getString(R.string.txt_login_not), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.next() instanceof LoginActivity);
        // User 0 is the logged-out id, and no follow may be recorded for it.
        assertFalse(area().follows(0, 1002));
    }

    @Test
    public void squareFiltersUsersByType() {
        StartTest.agree();
        UserSquareListActivity square = (UserSquareListActivity) column(1);
        RecyclerView users = square.findViewById(R.id.square_xr);
        // 4 users plus the 2 extra rows the adapter counts.
        assertEquals(4 + 2, rows(users).getItemCount());
        ViewGroup types = square.findViewById(R.id.square_category_rg);
        assertTrue(Host.await(() -> types.getChildCount() == 5));
        Host.tap(square.findViewById(R.id.square_category_but_ll));
        // Opens the type menu and picks the button with id 2. The title must change and the list
        // must hold 1 user plus 2 extra rows.
        Host.tap(types.findViewById(2));
        assertEquals("汽修厂/4S店", ((TextView) square.findViewById(R.id.square_category_title)).getText().toString());
        assertTrue(Host.await(() -> users.getAdapter().getItemCount() == 1 + 2));
        assertTrue(Host.screen(square).contains("汽修老李"));
    }

    @Test
    public void memberFeedPagesOnToItsShortLastPage() {
        StartTest.agree();
        UserDynamicListActivity feed = (UserDynamicListActivity) column(3);
        RecyclerView list = feed.findViewById(R.id.dynamic_list_xr);
        // The first page holds 20 items plus 2 extra rows.
        assertEquals(20 + 2, rows(list).getItemCount());
        assertTrue(Host.screen(feed).contains("上传资料《别克君威维修手册》"));
        list.scrollToPosition(20);
        Host.pass(100);
        // Scrolling past the end loads the next page, which holds only 4 items, so the total
        // becomes 24 + 2.
        list.smoothScrollBy(0, 2000);
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() == 24 + 2));
        list.scrollToPosition(24);
        Host.pass(100);
        // Position 24 is scrolled into view so its view holder exists before the title is read and
        // the row tapped.
        View last = list.findViewHolderForAdapterPosition(24).itemView;
        assertEquals("上传资料《大众迈腾维修手册（2017-2020款）》", ((TextView) last.findViewById(R.id.dynamic_list_title)).getText().toString());
        Host.tap(last);
        assertTrue(Host.next() instanceof UserDetailActivity);
    }
}
