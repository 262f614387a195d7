/*
 * Runs a passwordless login screen where the user enters a phone number or email, requests a code,
 * then confirms it. sendCode sends the code request on a worker thread and starts a 60-second
 * resend countdown. Fast checks the input, asks CodeAPI.GetCode for the code and compares it with
 * what was typed, then calls UserAPI.UserLoginFast to get the accounts tied to that name.
 * LoginKeyLists shows those accounts, and LoginKeyInfo logs in with the chosen account's Key,
 * finishing with RESULT_OK on success. Each network stage installs a fresh main-looper handler in
 * handlerFastLogin before starting its thread, so the worker's reply reaches that stage's handler.
 */
package com.valrofen.vw8848.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrofen.API.CodeAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.news.NewsDetailView;
import com.valrofen.vw8848.ui.user.layout.LayoutOtherLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快速登录/注册
 */
public class FastLoginActivity extends vw8848ColumnActivity {

    /**
     * Header bar; its title, hidden right icon and back action are set in initHead.
     */
    private LayoutHeadActivity head;
    private EditText register_name;
    private CheckBox user_agreement_ck;
    private EditText register_code;
    private Button register_code_but;
    private Button register_but;
    private LayoutOtherLoginActivity other_login;
    private RelativeLayout login_list_rl;
    private LinearLayout login_list_ll;
    private Button login_list_but;
    private TextView login_forget_pwd;
    private TextView user_serve_protocol;
    private TextView user_privacy_policy;
    private TextView register_login;
    /**
     * Phone number or email shared by sendCode and Fast; the worker runnables read this field when
     * they run, not when they are created.
     */
    private String RegisterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration layout is reused; initID hides the controls this screen does not need
        // and relabels the confirm button.
        setContentView(R.layout.activity_register);
        // Any exception during setup is swallowed, so a failed view lookup leaves the screen
        // without click listeners rather than crashing.
        try {
            if (initID()) {
                initHead();
                ItemOnClick();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaced by each stage of Fast and LoginKeyInfo before its worker starts; this initial
     * instance only serves until the first replacement.
     */
    Handler handlerFastLogin = new Handler();
    /**
     * Typed code, compared against the server reply and then sent again to UserLoginFast.
     */
    private String Code;
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
    /**
     * Accounts returned by UserLoginFast, rendered by LoginKeyLists.
     */
    private List<UserModel.UserLoginListModel> loginLists = new ArrayList<>();

    /**
     * Checks run in this order: network, agreement checkbox, non-empty name, email or mobile
     * format, non-empty code; the first failing check shows a toast and stops.
     */
    private void Fast() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }

        if (!user_agreement_ck.isChecked()) {
            // The {0} and {1} placeholders in the hint are filled with the two document names.
            msg(getString(R.string.txt_hint_so_check_so).replace("{0}", getString(R.string.txt_serve_protocol)).replace("{1}", getString(R.string.txt_privacy_policy)));
            return;
        }

        RegisterName = register_name.getText().toString();
        if ("".equals(RegisterName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }

        if (!Global.isEmail(RegisterName) && !Global.isMobileZn(RegisterName)) {
            msg(getString(R.string.txt_phone_mail_error_hint));
            return;
        }

        Code = register_code.getText().toString();
        if ("".equals(Code)) {
            msg(getString(R.string.txt_input_code_hint));
            return;
        }

        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 接口调用
                try {
                    // Runs off the main thread; the result is delivered as what=1 to whatever
                    // handler handlerFastLogin holds at send time.
                    MessageModel.MessageInfo messageInfo = new CodeAPI().GetCode(RegisterName, Code);
                    Thread.sleep(10);
                    handlerFastLogin.sendMessage(handlerFastLogin.obtainMessage(1, messageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // Assigned before the thread starts so the worker's sendMessage, which reads the field,
        // targets this handler on the main looper.
        handlerFastLogin = new Handler(Looper.getMainLooper()) {
            //子类必须重写此方法，接受数据

            @Override
            public void handleMessage(Message msgs) {
                // 接收消息并且去更新UI线程上的控件内容
                LoadingActivity.LoadingViewHide();
                // Clears anything still queued on this handler before the reply is acted on.
                handlerFastLogin.removeCallbacks(runnable);
                handlerFastLogin.removeCallbacksAndMessages(null);

                // 此处可以更新UI
                MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                // For GetCode, 1 is the only MessageCode treated as success; any other value shows
                // the server's Message as a toast.
                if (MessageInfo.MessageCode != 1) {
                    msg(MessageInfo.Message);
                    return;
                }

                // On success the server's Message is trimmed and compared with the typed code,
                // e.g. typed "1234" matches " 1234 ", while "1235" shows the code-error toast.
                if (!Code.equals(MessageInfo.Message.trim())) {
                    msg(getString(R.string.txt_code_error_hint));
                    return;
                }

                LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_login_hint));
                // This inner runnable shadows the outer one; it fetches the accounts for the name
                // and code.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // 接口调用
                        try {
                            UserModel.UserLoginListJsonModel listJsonModel = new UserAPI().UserLoginFast(RegisterName, Code);
                            Thread.sleep(10);
                            handlerFastLogin.sendMessage(handlerFastLogin.obtainMessage(2, listJsonModel));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Swapped again so the what=2 reply from UserLoginFast lands here; inside it,
                // handlerFastLogin refers to this new handler.
                handlerFastLogin = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msgs) {
                        // 接收消息并且去更新UI线程上的控件内容
                        LoadingActivity.LoadingViewHide();
                        handlerFastLogin.removeCallbacks(runnable);
                        handlerFastLogin.removeCallbacksAndMessages(null);

                        // Only the account-list reply (what=2) is handled; any other message is
                        // dropped after the overlay is hidden.
                        if (msgs.what != 2) {
                            return;
                        }

                        // 此处可以更新UI
                        UserModel.UserLoginListJsonModel listJsonModel = (UserModel.UserLoginListJsonModel) msgs.obj;
                        // For UserLoginFast, success is MessageCode 0, unlike the 1 expected from
                        // GetCode.
                        if (listJsonModel.MessageCode != 0) {
                            msg(listJsonModel.Message);
                            return;
                        }

                        loginLists = listJsonModel.lists;
                        LoginKeyLists();
                    }
                };
                new Thread(runnable).start();
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Index of the selected account row; it starts at 0, so the first account is preselected.
     * loginKeyStr holds that row's Key for the list button.
     */
    private int loginKeyClick = 0;
    private String loginKeyStr = "";

    /**
     * Rebuilds every row on each call; tapping a radio button stores its index and calls this
     * again, so exactly the tapped row ends up checked.
     */
    private void LoginKeyLists() {
        login_list_ll.removeAllViews();
        final int size = loginLists.size();
        for (int i = 0; i < size; i++) {
            final int finalLoginKeyI = i;
            final UserModel.UserLoginListModel ullInfo = loginLists.get(i);
            // Each row shows the avatar, user name and VIP badge, with both images loaded through
            // Glide.
            View item = getLayoutInflater().inflate(R.layout.layout_login_list_but, null);
            ImageView login_list_pic_iv = item.findViewById(R.id.login_list_pic_iv);
            TextView login_list_name_tv = item.findViewById(R.id.login_list_name_tv);
            ImageView login_list_vip_iv = item.findViewById(R.id.login_list_vip_iv);
            RadioButton login_list_rb = item.findViewById(R.id.login_list_rb);
            Glide.with(this).load(ullInfo.PicUrl).into(login_list_pic_iv);
            login_list_name_tv.setText(ullInfo.UserName);
            Glide.with(this).load(ullInfo.VipPicUrl).into(login_list_vip_iv);
            // loginKeyStr is refreshed while rebuilding; if loginKeyClick is past the end of a
            // shorter list, no row is checked and loginKeyStr keeps its earlier value.
            if (i == loginKeyClick) {
                loginKeyStr = ullInfo.Key;
                login_list_rb.setChecked(true);
            } else {
                login_list_rb.setChecked(false);
            }
            login_list_rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginKeyClick = finalLoginKeyI;
                    loginKeyStr = ullInfo.Key;
                    LoginKeyLists();
                }
            });
            login_list_ll.addView(item);
        }

        // With exactly one account, login starts at once without showing the picker; for any other
        // count, the name and code fields are hidden and the account list panel is shown.
        if (size == 1) {
            LoginKeyInfo(loginLists.get(0).Key);
        } else {
            register_name.setVisibility(View.GONE);
            register_code.setVisibility(View.GONE);
            login_list_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rejects an empty key with a toast; otherwise it runs UserData.loginKey on a worker thread
     * and handles the reply on the main looper.
     */
    private void LoginKeyInfo(final String Key) {
        if (Key.length() < 1) {
            msg(getString(R.string.txt_input_login_select_hint));
            return;
        }

        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_login_hint));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 接口调用
                try {
                    UserModel.UserInfo userInfo = new UserData().loginKey(FastLoginActivity.this, Key);
                    Thread.sleep(10);
                    handlerFastLogin.sendMessage(handlerFastLogin.obtainMessage(1, userInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // Replaces handlerFastLogin so the what=1 login reply comes here instead of to the earlier
        // code-check handler.
        handlerFastLogin = new Handler(Looper.getMainLooper()) {
            //子类必须重写此方法，接受数据

            @Override
            public void handleMessage(Message msgs) {
                // 接收消息并且去更新UI线程上的控件内容
                LoadingActivity.LoadingViewHide();
                handlerFastLogin.removeCallbacks(runnable);
                handlerFastLogin.removeCallbacksAndMessages(null);

                if (msgs.what != 1) {
                    return;
                }

                // 此处可以更新UI
                UserModel.UserInfo userInfo = (UserModel.UserInfo) msgs.obj;
                // A positive ID means the login succeeded: the input fields are restored,
                // RESULT_OK is set and the screen closes.
                if (userInfo.ID > 0) {
                    register_name.setVisibility(View.VISIBLE);
                    register_code.setVisibility(View.VISIBLE);
                    try {
                        FastLoginActivity.this.setResult(RESULT_OK);
                    } catch (Exception ignored) {
                    }
                    FastLoginActivity.this.finish();
                }
                // A non-positive ID leaves MessageCode to pick the toast: -5, -3 and -2 keep the
                // screen open for another try, -6 sets result -2 but stays, and any other code
                // sets -2 and finishes.
                if (userInfo.ID <= 0) {
                    switch (userInfo.MessageCode) {
                        case -5: {
                            msg(getString(R.string.txt_input_id_or_pwd_error_hint));
                            break;
                        }
                        case -6: {
                            setResult(-2);
                            msg(getString(R.string.txt_login_user_lock_hint));
                            break;
                        }
                        case -3: {
                            msg(getString(R.string.txt_input_phone_mail_user_hint));
                            break;
                        }
                        case -2: {
                            msg(getString(R.string.txt_input_login_pwd_hint));
                            break;
                        }
                        default: {
                            setResult(-2);
                            msg(getString(R.string.txt_login_error_hint));
                            FastLoginActivity.this.finish();
                            break;
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * One OnClick instance serves every button, dispatching on the view id.
     */
    private void ItemOnClick() {
        OnClick click = new OnClick();
        register_but.setOnClickListener(click);
        login_list_but.setOnClickListener(click);
        register_code_but.setOnClickListener(click);
        login_forget_pwd.setOnClickListener(click);
        register_login.setOnClickListener(click);
        user_serve_protocol.setOnClickListener(click);
        user_privacy_policy.setOnClickListener(click);
    }

    /**
     * Replaced on each sendCode call in the same way as handlerFastLogin.
     */
    Handler handlerCode = new Handler();
    private Timer timer;
    /**
     * Seconds left before the code button works again; CodeTime puts it back to 60 when the
     * countdown ends.
     */
    private int time1 = 60;

    /**
     * Checks the name the same way Fast does, but without the network and agreement checks, then
     * requests a code through CodeAPI.Code.
     */
    private void sendCode() {
        RegisterName = register_name.getText().toString();
        if ("".equals(RegisterName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }

        if (!Global.isEmail(RegisterName) && !Global.isMobileZn(RegisterName)) {
            msg(getString(R.string.txt_phone_mail_error_hint));
            return;
        }

        // The button is disabled and greyed before the request, so it cannot be tapped twice; only
        // the end of the countdown enables it again.
        register_code_but.setClickable(false);
        register_code_but.setTextColor(getColor(R.color.color_c1c1c1));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 接口调用
                try {
                    MessageModel.MessageInfo messageInfo = new CodeAPI().Code(1, RegisterName);
                    Thread.sleep(10);
                    handlerCode.sendMessage(handlerCode.obtainMessage(2, messageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        handlerCode = new Handler(Looper.getMainLooper()) {
            //子类必须重写此方法，接受数据

            @Override
            public void handleMessage(Message msgs) {
                // 接收消息并且去更新UI线程上的控件内容
                handlerCode.removeCallbacks(runnable);
                handlerCode.removeCallbacksAndMessages(null);
                if (msgs.what != 2) {
                    return;
                }

                // 此处可以更新UI
                MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                // The countdown starts once the what=2 reply arrives, whatever its MessageCode,
                // and the server's Message is shown as a toast.
                CodeTime();
                msg(MessageInfo.Message);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Each tick runs on the UI thread, lowers time1 and shows the seconds left, e.g. 60 becomes 59
     * on the first tick. After 60 ticks it reaches 0, cancels the timer, resets time1 to 60 and
     * restores the button.
     */
    private void CodeTime() {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(() -> {
                time1--;
                register_code_but.setText(time1 + getString(R.string.txt_how_time_send));
                if (time1 <= 0) {
                    timer.cancel();
                    time1 = 60;
                    register_code_but.setClickable(true);
                    register_code_but.setTextColor(getColor(R.color.color_666666));
                    register_code_but.setText(R.string.txt_code);
                }
                });
            }
        };
        // Daemon timer: first tick after 100 ms, then one every 1000 ms. It is kept in a field so
        // onDestroy can cancel it.
        timer = new Timer(true);
        timer.schedule(task, 100, 1000); //延时100ms，每隔1000ms执行一次run方法
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they no longer post view updates after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void msg(String message) {
        ToastUtil.showMsg(this, message);
    }

    /**
     * The header's left button finishes with result -2, the same as the back key.
     */
    private void initHead() {
        head.setTitle(getString(R.string.txt_fast_login_title));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(-2);
                FastLoginActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with result -2 and returns false instead of passing the key to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-2);
            FastLoginActivity.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Whether starting a linked page also finishes this screen; both branches that create an
     * intent set it to false, so the screen stays open under the document page.
     */
    private boolean isClose = true;

    /**
     * Closes the notification whose id came in the launch extras; if there are no extras, the
     * resulting exception is ignored.
     */
    private boolean initID() {
        try {
            int ID = this.getIntent().getExtras().getInt("notification_id");
            AppNotification.Notification_8848_Close(this, ID);
        } catch (Exception ignored) {
        }

        head = findViewById(R.id.register_head);

        register_name = findViewById(R.id.register_name);
        // The name field accepts a phone number or an email, which Fast and sendCode check with
        // Global.isEmail and Global.isMobileZn.
        register_name.setHint(R.string.txt_input_phone_mail_hint);
        register_code = findViewById(R.id.register_code);
        register_code_but = findViewById(R.id.register_code_but);
        register_but = findViewById(R.id.register_but);
        register_but.setText(R.string.txt_confirm_1);
        login_list_rl = findViewById(R.id.login_list_rl);
        login_list_ll = findViewById(R.id.login_list_ll);
        login_list_but = findViewById(R.id.login_list_but);
        login_forget_pwd = findViewById(R.id.login_forget_pwd);
        login_forget_pwd.setVisibility(View.GONE);
        register_login = findViewById(R.id.register_login);
        register_login.setVisibility(View.GONE);
        other_login = findViewById(R.id.other_login);
        other_login.setVisibility(View.GONE);

        user_serve_protocol = findViewById(R.id.user_serve_protocol);
        user_privacy_policy = findViewById(R.id.user_privacy_policy);
        user_agreement_ck = findViewById(R.id.user_agreement_ck);

        // Always returns true, so the rest of setup in onCreate always runs once every view is
        // found.
        return true;
    }

    /**
     * Handles the confirm, account-list, send-code and the two document-link buttons; the document
     * links open NewsDetailView.
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.register_but: {
                    Fast();
                    break;
                }
                case R.id.login_list_but: {
                    // Uses the Key of the row last checked in LoginKeyLists; it is empty until a
                    // list has been shown.
                    LoginKeyInfo(loginKeyStr);
                    break;
                }
                case R.id.register_code_but: {
                    sendCode();
                    break;
                }
                case R.id.user_privacy_policy: {
                    intent = new Intent(FastLoginActivity.this, NewsDetailView.class);
                    // The document id is stored as a string resource and parsed to an int for the
                    // detail page's "ID" extra.
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_privacy_policy_ID)));
                    isClose = false;
                    break;
                }
                case R.id.user_serve_protocol: {
                    intent = new Intent(FastLoginActivity.this, NewsDetailView.class);
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_serve_protocol_ID)));
                    isClose = false;
                    break;
                }
            }
            if (intent != null) {
                startActivity(intent);
                if (isClose) {
                    FastLoginActivity.this.finish();
                }
            }
        }
    }
}
