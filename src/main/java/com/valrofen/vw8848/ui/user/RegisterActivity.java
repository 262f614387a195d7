/*
 * Registers an account from a phone number or email plus a verification code. sendCode validates
 * the name, disables the code button, asks CodeAPI for a code on a worker thread, and on reply
 * starts a 60-second countdown before the button works again. Register validates the inputs, then
 * calls UserAPI.regiseter on a worker thread. On a clean reply it saves the user through UserData,
 * returns RESULT_OK and closes. Back and the header's left button return -2. onDestroy cancels the
 * countdown timer.
 */
package com.valrofen.vw8848.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    // 登录占位名称
    private EditText register_name;
    // 验证码
    private EditText register_code;
    // 获取验证码按钮
    private Button register_code_but;
    // 注册按钮
    private Button register_but;
    // 忘记密码/找回密码
    private TextView login_forget_pwd;
    //已有账号立即登录
    private TextView register_login;
    // 用户协议
    private TextView user_serve_protocol;
    // 隐私协议
    private TextView user_privacy_policy;
    // 是否同意用户协议
    private CheckBox user_agreement_ck;
    /**
     * Shows a styled notice built from HTML in initID.
     */
    private TextView register_hint;

    /**
     * Replaced by each Register call before its worker starts, so the reply reaches the handler
     * made for that request.
     */
    private Handler handlerRegister = new Handler();
    /**
     * Holds the last reply from the code request. It is only written when that reply arrives.
     */
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
    /**
     * Fields, not locals, because the worker threads read them after the click handler returns.
     */
    private String RegisterName, Code;

    /**
     * 阅读全文页面是否退出本页面:true=退出,false=不退出
     */
    private boolean isClose = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initID must run first, because initHead and ItemOnClick use the views it finds. Any
        // exception is swallowed, and the remaining steps are skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        try {
            initID();
            initHead();
            ItemOnClick();
        } catch (Exception ignored) {
        }
    }

    /**
     * 点击事件
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            isClose = true;
            switch (v.getId()) {
                case R.id.register_code_but -> {
                    sendCode();
                }
                case R.id.register_but -> {
                    Register();
                }
                case R.id.login_forget_pwd -> {
                    intent = new Intent(RegisterActivity.this, RetrievePwdActivity.class);
                }
                case R.id.register_login -> {
                    intent = new Intent(RegisterActivity.this, LoginActivity.class);
                }
                case R.id.user_serve_protocol -> {
                    intent = new Intent(RegisterActivity.this, NewsDetailView.class);
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_serve_protocol_ID)));
                    isClose = false;
                }
                case R.id.user_privacy_policy -> {
                    intent = new Intent(RegisterActivity.this, NewsDetailView.class);
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_privacy_policy_ID)));
                    isClose = false;
                }
            }
            //不为空通过 startActivity()启动
            if (intent != null) {
                startActivity(intent);
                // isClose is reset on each click, so only the protocol pages keep this page open.
                if (isClose == true) finish();
            }
        }
    }

    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        register_but.setOnClickListener(onClick);
        register_code_but.setOnClickListener(onClick);
        login_forget_pwd.setOnClickListener(onClick);
        register_login.setOnClickListener(onClick);
        user_serve_protocol.setOnClickListener(onClick);
        user_privacy_policy.setOnClickListener(onClick);
    }

    /**
     * Checks run in order: network, agreement box, name present, name is an email or a mainland
     * mobile number, code present. The first one that fails shows its toast and stops.
     */
    private void Register() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        if (!user_agreement_ck.isChecked()) {
            msg(getString(R.string.txt_hint_so_check_so).replace("{0}", getString(R.string.txt_serve_protocol)).replace("{1}", getString(R.string.txt_privacy_policy)));
            return;
        }
        RegisterName = register_name.getText().toString();
        if (("").equals(RegisterName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }
        // A name passes if either check accepts it. For example, a valid email fails isMobileZn
        // but passes isEmail.
        if (!Global.isEmail(RegisterName) && !Global.isMobileZn(RegisterName)) {
            msg(getString(R.string.txt_phone_mail_error_hint));
            return;
        }
        Code = register_code.getText().toString();
        if (("").equals(Code)) {
            msg(getString(R.string.txt_input_code_hint));
            return;
        }
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the UI thread and replies with message what 1. An interrupted sleep
                    // means no reply is sent and the loading view is not hidden.
                    UserModel.UserInfo userInfo = new UserAPI().regiseter(RegisterName, Code);
                    Thread.sleep(10);
                    handlerRegister.sendMessage(handlerRegister.obtainMessage(1, userInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // The worker is started after this assignment, so its reply reaches this handler.
        handlerRegister = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                // Hides the loading view and drops anything still queued on this handler before
                // reading the reply.
                LoadingActivity.LoadingViewHide();
                handlerRegister.removeCallbacks(runnable);
                handlerRegister.removeCallbacksAndMessages(null);
                if (msgs.what == 1) {
                    UserModel.UserInfo userInfo = (UserModel.UserInfo) msgs.obj;
                    // A non-zero MessageCode shows the server's own message. Code 0 with a
                    // positive ID is success. Code 0 without a positive ID shows the generic
                    // failure hint.
                    if (userInfo.MessageCode != 0) {
                        msg(userInfo.Message);
                    } else if (userInfo.ID > 0) {
                        msg(getString(R.string.txt_register_true_hint));
                        // The user is saved before the result is set and the page closes, so the
                        // caller can read the saved user on return.
                        new UserData().saveUser(userInfo, RegisterActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        msg(getString(R.string.txt_register_error_hint));
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Created by CodeTime, and cancelled either when the countdown reaches zero or in onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left on the resend countdown. It is put back to 60 when the countdown ends, ready
     * for the next send.
     */
    private int time1 = 60;
    /**
     * Replaced on each sendCode call, in the same way as handlerRegister.
     */
    Handler handlerCode = new Handler();

    /**
     * Repeats the name checks of Register but not the network or agreement checks. The code button
     * is disabled before the request and is only enabled again by the countdown in CodeTime.
     */
    private void sendCode() {
        RegisterName = register_name.getText().toString();
        if (("").equals(RegisterName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }
        if (!Global.isEmail(RegisterName) && !Global.isMobileZn(RegisterName)) {
            msg(getString(R.string.txt_phone_mail_error_hint));
            return;
        }
        register_code_but.setClickable(false);
        register_code_but.setTextColor(getColor(R.color.color_c1c1c1));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MessageModel.MessageInfo messageInfo = new CodeAPI().Code(2, RegisterName);
                    Thread.sleep(10);
                    handlerCode.sendMessage(handlerCode.obtainMessage(2, messageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerCode = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                handlerCode.removeCallbacks(runnable);
                handlerCode.removeCallbacksAndMessages(null);
                if (msgs.what == 2) {
                    MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                    // The countdown starts on any reply, whatever its content, and the reply's
                    // message is then shown as a toast.
                    CodeTime();
                    msg(MessageInfo.Message);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Counts the resend wait down on the button. The first tick comes 100 ms after scheduling and
     * later ticks come every 1000 ms, so from 60 the button shows 59, 58 and so on. The 60th tick,
     * about 59.1 seconds in, reaches 0. It cancels the timer, resets time1 to 60, restores the
     * colour and label, and makes the button clickable again.
     */
    private void CodeTime() {
        TimerTask task = new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so the counter update and all view
                // changes are posted to the UI thread.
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
        // A daemon timer thread does not keep the process alive by itself.
        timer = new Timer(true);
        timer.schedule(task, 100, 1000); //延时100ms，每隔1000ms执行一次run方法
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from touching the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    private void msg(String s) {
        ToastUtil.showMsg(this, s);
    }

    //实现按返回键事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result -2 and closes. Returning false skips the default handling in super.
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
        // The header's left button returns -2 and closes, just as the back key does.
        head.setTitle(getString(R.string.txt_register_1));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(-2);
                finish();
            }
        });
    }

    /**
     * Closes the notification named by the intent's notification_id extra. With no extras, the
     * lookup throws and the close is skipped. It always returns true, and onCreate ignores the
     * value.
     */
    private boolean initID() {
        try {
            Bundle bundle = getIntent().getExtras();
            int i = bundle.getInt("notification_id");
            AppNotification.Notification_8848_Close(this, i);
        } catch (Exception ignored) {
        }
        head = findViewById(R.id.register_head);
        register_name = findViewById(R.id.register_name);
        register_code = findViewById(R.id.register_code);
        register_code_but = findViewById(R.id.register_code_but);
        register_but = findViewById(R.id.register_but);
        login_forget_pwd = findViewById(R.id.login_forget_pwd);
        register_login = findViewById(R.id.register_login);
        register_hint = findViewById(R.id.register_hint);
        // 用 setText 结合 fromHtml 可以实现指定文本字体颜色
        register_hint.setText(Html.fromHtml("注意：<span style='color: #f54040;'>您账号的密码跟您输入的邮箱/手机号一致</span>，为了您账号安全，请尽快修改密码！", Html.FROM_HTML_MODE_LEGACY));
        user_serve_protocol = findViewById(R.id.user_serve_protocol);
        user_privacy_policy = findViewById(R.id.user_privacy_policy);
        user_agreement_ck = findViewById(R.id.user_agreement_ck);

        return true;
    }
}
