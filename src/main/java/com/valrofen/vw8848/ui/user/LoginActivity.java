/*
 * Handles sign-in on a login screen. The user's name and password are first checked locally, then
 * sent to UserAPI.UserLoginList on a worker thread, and the reply comes back to a main-looper
 * Handler. A successful reply can hold several accounts. With exactly one, the activity logs in at
 * once by its key. Otherwise it hides the input fields and shows one radio row per account, and
 * the confirm button sends the checked key through LoginKeyInfo. Every exit path other than a
 * successful login reports result -2 to the caller, and a successful login reports RESULT_OK.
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
import com.valrofen.API.UserAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.news.NewsDetailView;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    // 登录占位名称
    private EditText login_name;
    // 登录占位密码
    private EditText login_pwd;
    // 登录按钮
    private Button login_but;
    // 忘记密码/找回密码
    private TextView login_forget_pwd;
    // 注册
    private TextView login_register;
    // 用户协议
    private TextView user_serve_protocol;
    // 隐私协议
    private TextView user_privacy_policy;
    // 是否同意用户协议
    private CheckBox user_agreement_ck;


    /**
     * 阅读全文页面是否退出本页面:true=退出,false=不退出
     */
    private boolean isClose = true;

    /**
     * Replaced by login and by LoginKeyInfo before each worker starts. The worker reads this field
     * when it sends, so each reply lands on the handler of the request that started it.
     */
    Handler handlerLogin = new Handler();
    /**
     * Accounts from the last successful name and password reply. LoginKeyLists draws one row per
     * element, in list order.
     */
    private List<UserModel.UserLoginListModel> loginLists = new ArrayList<>();
    /**
     * Container that is shown, in place of the name and password fields, when the reply holds
     * other than exactly one account.
     */
    private RelativeLayout login_list_rl;
    private LinearLayout login_list_ll;
    private Button login_list_but;
    /**
     * Index of the checked row. It starts at 0, so the first row is checked when the list is first
     * drawn.
     */
    private int loginKeyClick = 0;
    /**
     * Key of the account shown checked. It is set when the rows are built or a row is clicked,
     * and LoginKeyInfo rejects an empty key.
     */
    private String loginKeyStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initID must run before initHead and ItemOnClick, because both use the views it looks up.
        // An exception in any step is swallowed and the steps after it are skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            initID();
            initHead();
            ItemOnClick();
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks run in this order: network, agreement box, name, password. The first one that fails
     * shows its toast and stops the login.
     */
    private void login() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        if (!user_agreement_ck.isChecked()) {
            msg(getString(R.string.txt_hint_so_check_so).replace("{0}", getString(R.string.txt_serve_protocol)).replace("{1}", getString(R.string.txt_privacy_policy)));
            return;
        }
        final String loginName = login_name.getText().toString();
        if (("" + loginName).equals("")) {
            msg(getString(R.string.txt_input_phone_mail_user_hint));
            return;
        }
        final String loginPwd = login_pwd.getText().toString();
        if (("" + loginPwd).equals("")) {
            msg(getString(R.string.txt_input_login_pwd_hint));
            return;
        }
        // The loading view stays up until the reply handler hides it.
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_login_hint));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the UI thread. The reply is wrapped in a message with what 9999,
                    // which the handler below tests. If the sleep is interrupted, no message is
                    // sent.
                    UserModel.UserLoginListJsonModel userInfo = new UserAPI().UserLoginList(loginName, loginPwd);
                    Thread.sleep(10);
                    handlerLogin.sendMessage(handlerLogin.obtainMessage(9999, userInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // The worker is started after this assignment, so its reply reaches this handler.
        handlerLogin = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                // Clears the loading view and any queued callbacks or messages on this handler
                // before reading the reply.
                LoadingActivity.LoadingViewHide();
                handlerLogin.removeCallbacks(runnable);
                handlerLogin.removeCallbacksAndMessages(null);
                if (msgs.what == 9999) {
                    UserModel.UserLoginListJsonModel userInfo = (UserModel.UserLoginListJsonModel) msgs.obj;
                    // MessageCode 0 means the name and password were accepted, and the reply's
                    // accounts replace loginLists before the rows are drawn.
                    if (userInfo.MessageCode == 0) {
                        loginLists = userInfo.lists;
                        LoginKeyLists();
                    } else {
                        // Codes -3, -2 and -5 only show a hint and keep the page open for another
                        // try. Any other code sets result -2 and closes the page.
                        switch (userInfo.MessageCode) {
                            case -3 -> msg(getString(R.string.txt_input_phone_mail_user_hint));
                            case -2 -> msg(getString(R.string.txt_input_login_pwd_hint));
                            case -5 -> msg(getString(R.string.txt_input_id_or_pwd_error_hint));
                            default -> {
                                setResult(-2);
                                msg(getString(R.string.txt_login_error_hint));
                                finish();
                            }
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Rebuilds every row from loginLists. A click on a radio button stores that row's index and
     * key, then calls this method again so that only that row is drawn checked. Example with three
     * accounts: at first, row 0 is checked and loginKeyStr is row 0's key; tapping row 2 sets
     * loginKeyClick to 2, redraws, and row 2's key becomes loginKeyStr.
     */
    private void LoginKeyLists() {
        // Needed because the method runs again on every row click; without this, each redraw would
        // append a second set of rows.
        login_list_ll.removeAllViews();
        int LoginSize = loginLists.size();//取循环次数
        for (int i = 0; i < LoginSize; i++) {
            final int loginKeyI = i;
            final UserModel.UserLoginListModel ullInfo = loginLists.get(i);
            View layout = getLayoutInflater().inflate(R.layout.layout_login_list_but, null);
            final ImageView login_list_pic_iv = layout.findViewById(R.id.login_list_pic_iv);
            final TextView login_list_name_tv = layout.findViewById(R.id.login_list_name_tv);
            final ImageView login_list_vip_iv = layout.findViewById(R.id.login_list_vip_iv);
            final RadioButton login_list_rb = layout.findViewById(R.id.login_list_rb);

            Glide.with(this).load(ullInfo.PicUrl).into(login_list_pic_iv);
            login_list_name_tv.setText(ullInfo.UserName);

            Glide.with(this).load(ullInfo.VipPicUrl).into(login_list_vip_iv);
            // Selection is decided by index, so the checked row and loginKeyStr always come from
            // the same element.
            if (loginKeyClick == i){
                login_list_rb.setChecked(true);
                loginKeyStr = ullInfo.Key;
            }else {
                login_list_rb.setChecked(false);
            }
            login_list_rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginKeyClick = loginKeyI;
                    loginKeyStr = ullInfo.Key;
                    LoginKeyLists();
                }
            });

            login_list_ll.addView(layout);
        }
        // A single account skips the list and logs in straight away with its key. Any other size,
        // zero included, hides the input fields and shows the list.
        if (LoginSize == 1) {
                LoginKeyInfo(loginLists.get(0).Key);
        } else {
            login_name.setVisibility(View.GONE);
            login_pwd.setVisibility(View.GONE);
            login_list_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs in with an account key. UserData.loginKey runs on a worker thread, and its result comes
     * back as message what 1 on a fresh main-looper handler.
     */
    private void LoginKeyInfo(String Key) {
        // An empty key means no row is checked.
        if (Key.length() < 1){
            msg(getString(R.string.txt_input_login_select_hint));
            return;
        }
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_login_hint));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UserModel.UserInfo userInfo = new UserData().loginKey(LoginActivity.this, Key);
                    Thread.sleep(10);
                    handlerLogin.sendMessage(handlerLogin.obtainMessage(1, userInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerLogin = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                LoadingActivity.LoadingViewHide();
                handlerLogin.removeCallbacks(runnable);
                handlerLogin.removeCallbacksAndMessages(null);
                if (msgs.what == 1) {
                    UserModel.UserInfo userInfo = (UserModel.UserInfo) msgs.obj;
                    // A positive ID counts as success. The name and password fields are made
                    // visible again, RESULT_OK is set and the page closes.
                    if (userInfo.ID > 0){
                        login_name.setVisibility(View.VISIBLE);
                        login_pwd.setVisibility(View.VISIBLE);
                        try {
                            setResult(RESULT_OK);
                        } catch (Exception ignored) {
                        }
                        finish();
                    }
                    // For a failed key login, codes -3, -2 and -5 only show a hint. Code -6 sets
                    // result -2 and shows the lock hint but keeps the page open. Any other code
                    // sets -2 and closes the page.
                    if (userInfo.ID <= 0) {
                        switch (userInfo.MessageCode) {
                            case -3 -> msg(getString(R.string.txt_input_phone_mail_user_hint));
                            case -2 -> msg(getString(R.string.txt_input_login_pwd_hint));
                            case -5 -> msg(getString(R.string.txt_input_id_or_pwd_error_hint));
                            case -6 -> {
                                setResult(-2);
                                msg(getString(R.string.txt_login_user_lock_hint));
                            }
                            default -> {
                                setResult(-2);
                                msg(getString(R.string.txt_login_error_hint));
                                finish();
                            }
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    private void msg(String s) {
        ToastUtil.showMsg(this, s);
    }

    /**
     * One shared listener serves all six clickable views, and OnClick tells them apart by view id.
     */
    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        login_but.setOnClickListener(onClick);
        login_list_but.setOnClickListener(onClick);
        login_forget_pwd.setOnClickListener(onClick);
        login_register.setOnClickListener(onClick);
        user_serve_protocol.setOnClickListener(onClick);
        user_privacy_policy.setOnClickListener(onClick);
    }

    /**
     * 点击事件
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stays null for actions that open no page (login and list confirm), so the
            // startActivity step below is skipped for them.
            Intent intent = null;
            isClose = true;
            switch (v.getId()) {
                case R.id.login_but -> {
                    login();
                }
                case R.id.login_forget_pwd -> {
                    intent = new Intent(LoginActivity.this, RetrievePwdActivity.class);
                }
                case R.id.login_register -> {
                    intent = new Intent(LoginActivity.this, RegisterActivity.class);
                }
                case R.id.user_serve_protocol -> {
                    intent = new Intent(LoginActivity.this, NewsDetailView.class);
                    // The article ID comes from a string resource; Integer.parseInt throws
                    // NumberFormatException if that text is not an integer.
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_serve_protocol_ID)));
                    // isClose is reset on each click, so only the protocol pages keep this page
                    // open.
                    isClose = false;
                }
                case R.id.user_privacy_policy -> {
                    intent = new Intent(LoginActivity.this, NewsDetailView.class);
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_privacy_policy_ID)));
                    isClose = false;
                }
                // Confirms the account picked in the list. With no row checked, loginKeyStr is
                // empty and only the select hint is shown.
                case R.id.login_list_but -> LoginKeyInfo(loginKeyStr);
            }
            //不为空通过 startActivity()启动
            if (intent != null) {
                // Opens the target page, then closes this one unless a protocol link cleared
                // isClose.
                startActivity(intent);
                if (isClose == true) finish();
            }
        }
    }

    //实现按返回键事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result -2 and closes. Returning false without calling super keeps the default
        // back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-2);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 头部加载
     */
    private void initHead() {
        // The header's left button acts like the back key: result -2, then finish.
        head.setTitle(getString(R.string.txt_login_1));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(-2);
                finish();
            }
        });
    }

    /**
     * Closes the notification whose id came in the intent extras. If there are no extras, the
     * lookup throws and the catch skips the close. The return value is always true and is not read
     * by onCreate.
     */
    private boolean initID() {
        try {
            Bundle bundle = getIntent().getExtras();
            int i = bundle.getInt("notification_id");
            AppNotification.Notification_8848_Close(this, i);
        } catch (Exception ignored) {
        }

        head = findViewById(R.id.login_head);
        login_name = findViewById(R.id.login_name);
        login_pwd = findViewById(R.id.login_pwd);
        login_but = findViewById(R.id.login_but);
        login_forget_pwd = findViewById(R.id.login_forget_pwd);
        login_register = findViewById(R.id.login_register);
        user_serve_protocol = findViewById(R.id.user_serve_protocol);
        user_privacy_policy = findViewById(R.id.user_privacy_policy);
        user_agreement_ck = findViewById(R.id.user_agreement_ck);

        login_list_rl = findViewById(R.id.login_list_rl);
        login_list_ll = findViewById(R.id.login_list_ll);
        login_list_but = findViewById(R.id.login_list_but);

        return true;
    }
}
