/*
 * Lets the logged-in user bind a mobile number or email address to their account, with the "type"
 * intent extra ("mobile" or "email") choosing the hints and format checks. onCreate loads the
 * current user, sendCode asks CodeAPI for a verification code and starts a 60-second button
 * countdown, and Binding fetches the code for the entered name, compares it with the typed one,
 * then submits the binding through UserAPI. Each network call runs on a new Thread and reports
 * back through a main-looper Handler assigned to a field just before that thread starts. The
 * handlers share the MessageInfo and UserInfo fields.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valrofen.API.CodeAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  账户绑定
 * 手机或电子邮箱绑定界面
 */
public class UserBindingMobileEmailActivity extends vw8848ColumnActivity {
    /**
     * Replaced inside Binding by a main-looper handler before the submit thread starts, so this
     * initial instance is never the one that receives a result.
     */
    private Handler handlerUserBindingMobileEmail = new Handler();
    /**
     * Replaced in Binding before the code-check thread starts, so the worker always posts to the
     * main-looper version.
     */
    private Handler handlerUserBindingMobileEmailCode = new Handler();
    /**
     * Holds whichever server response arrived last, whether from sending a code, checking it or
     * binding.
     */
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
    /**
     * Stays an empty default until User() delivers the stored user; its ID is what Binding
     * submits.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private LayoutHeadActivity head;//头部视图
    private EditText binding_pwd;//密码文本框
    private EditText binding_name;//绑定账户名称(手机或电子邮箱)
    private EditText binding_code;//验证码
    private Button binding_code_but;//获取验证码按钮
    private Button binding_but;//确认绑定
    private Timer timer;//计时器
    /**
     * Seconds left before a new code can be requested, counted down by CodeTime on the UI thread.
     */
    private int time1 = 60;//发送倒计时
    private String Code;//验证码
    private String BindingPwd;//绑定密码
    private String BindingName;//绑定账号名称,手机或电子邮箱
    /**
     * Read from the intent in initID; any value other than "mobile" or "email" gets an empty hint
     * and skips both format checks.
     */
    private String type;//绑定类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_binding_mobile_email);
        // initID must run first because it assigns head and the buttons that initHead and
        // ItemOnClick use; any exception here is swallowed and the screen stays as laid out.
        try {
            initID();
            initHead();
            ItemOnClick();
            // When offline the user is never loaded, so UserInfo keeps its default ID.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        } catch (Exception ignored) {

        }
    }


    /**
     * 点击事件
     */
    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        binding_code_but.setOnClickListener(onClick);
        binding_but.setOnClickListener(onClick);
    }

    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.binding_but) {
                Binding();
            } else if (id == R.id.binding_code_but) {
                sendCode();
            }
        }
    }


    /**
     * 用户绑定
     */
    private void Binding() {
        // Checks run in order: network, password, name, name format, code; the first failure shows
        // its hint and stops before any thread starts.
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        BindingPwd = binding_pwd.getText().toString();
        if ("".equals(BindingPwd)) {
            msg(getString(R.string.txt_input_login_pwd_hint));
            return;
        }
        BindingName = binding_name.getText().toString();
        if ("".equals(BindingName)) {
            String title = "";
            if (type.equals("mobile")) {
                title = getString(R.string.txt_input_phone_hint);
            } else if (type.equals("email")) {
                title = getString(R.string.txt_input_mail_hint);
            }
            msg(title);
            return;
        }
        // The email check applies only when type is "email" and the mobile check only when it is
        // "mobile".
        if (!Global.isEmail(BindingName) && type.equals("email")) {
            msg(getString(R.string.txt_mail_error_hint));
            return;
        }
        if (!Global.isMobileZn(BindingName) && type.equals("mobile")) {
            msg(getString(R.string.txt_phone_error_hint));
            return;
        }
        Code = binding_code.getText().toString();
        if ("".equals(Code)) {
            msg(getString(R.string.txt_input_code_hint));
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MessageModel.MessageInfo message = new CodeAPI().GetCode(BindingName, Code);
                    Thread.sleep(10);
                    handlerUserBindingMobileEmailCode.sendMessage(handlerUserBindingMobileEmailCode.obtainMessage(1, message)); // 发送消息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserBindingMobileEmailCode = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Clears anything still queued on this handler once the result has arrived.
                handlerUserBindingMobileEmailCode.removeCallbacks(runnable);
                handlerUserBindingMobileEmailCode.removeCallbacksAndMessages(null);
                switch (msg.what) {
                    case 1:
                        MessageInfo = (MessageModel.MessageInfo) msg.obj;
                        // A MessageCode other than 1 means the lookup failed and its message is
                        // shown as-is.
                        if (MessageInfo.MessageCode != 1) {
                            msg(MessageInfo.Message);
                            return;
                        }
                        // On success the response Message carries the code, so the typed code must
                        // equal it after trimming; for example "1234 " from the server matches a
                        // typed "1234".
                        if (!Code.equals(MessageInfo.Message.trim())) {
                            msg(getString(R.string.txt_code_error_hint));
                            return;
                        }
                        // Shows the loading view with the processing hint; the submit handler
                        // hides it when the result comes back.
                        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
                        Runnable runnable1 = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Sends the user ID from User(), the password, type, name and
                                    // the already matched code.
                                    MessageModel.MessageInfo message1 = new UserAPI().UserBindingModileEmail(UserInfo.ID, BindingPwd, type, BindingName, Code);
                                    Thread.sleep(10);
                                    handlerUserBindingMobileEmail.sendMessage(handlerUserBindingMobileEmail.obtainMessage(1, message1)); // 发送消息
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        handlerUserBindingMobileEmail = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    LoadingActivity.LoadingViewHide();
                                    handlerUserBindingMobileEmail.removeCallbacks(runnable1);
                                    handlerUserBindingMobileEmail.removeCallbacksAndMessages(null);
                                    switch (msg.what) {
                                        case 1:
                                            MessageInfo = (MessageModel.MessageInfo) msg.obj;
                                            // The server message is shown either way; only
                                            // MessageCode 1 also closes the screen.
                                            if (MessageInfo.MessageCode != 1) {
                                                msg(MessageInfo.Message);
                                            } else {
                                                msg(MessageInfo.Message);
                                                finish();
                                            }
                                            break;
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                        };
                        new Thread(runnable1).start();

                        break;
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 发送验证码
     */
    Handler handlerCode = new Handler();

    /**
     * Uses the same network, empty-name and format checks as Binding, but needs no password or
     * code.
     */
    private void sendCode() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        BindingName = binding_name.getText().toString();
        if ("".equals(BindingName)) {
            String title = "";
            if (type.equals("mobile")) {
                title = getString(R.string.txt_input_phone_hint);
            } else if (type.equals("email")) {
                title = getString(R.string.txt_input_mail_hint);
            }
            msg(title);
            return;
        }
        if (!Global.isEmail(BindingName) && type.equals("email")) {
            msg(getString(R.string.txt_mail_error_hint));
            return;
        }
        if (!Global.isMobileZn(BindingName) && type.equals("mobile")) {
            msg(getString(R.string.txt_phone_error_hint));
            return;
        }
        // Disables the button before the request so repeated taps cannot start extra requests;
        // only the end of the countdown re-enables it.
        binding_code_but.setClickable(false);
        binding_code_but.setTextColor(getColor(R.color.color_c1c1c1));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Passed unchanged to CodeAPI.Code together with the entered name.
                    int codeType = 6;
                    MessageModel.MessageInfo message = new CodeAPI().Code(codeType, BindingName);
                    Thread.sleep(10);
                    handlerCode.sendMessage(handlerCode.obtainMessage(1, message)); // 发送消息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerCode = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        MessageInfo = (MessageModel.MessageInfo) msg.obj;

                        // The countdown starts for any delivered response, before its message is
                        // shown.
                        CodeTime();
                        msg(MessageInfo.Message);
                        break;
                }
                handlerCode.removeCallbacks(runnable);
                handlerCode.removeCallbacksAndMessages(null);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 验证码时间显示
     */
    private void CodeTime() {
        // Reset on every start, so each countdown runs the full 60 ticks.
        time1 = 60;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Views may only be changed on the main thread; the timer thread posts each tick there.
                runOnUiThread(new Runnable() { public void run() {
                // Trace: the first tick, 100 ms after scheduling, shows 59; after 60 ticks time1
                // is 0, the timer is cancelled and the button text, colour and clickability are
                // restored.
                time1--;
                binding_code_but.setText(time1 + getString(R.string.txt_how_time_send));
                if (time1 <= 0) {
                    timer.cancel();//取消定时器线程
                    binding_code_but.setClickable(true);
                    binding_code_but.setTextColor(getColor(R.color.color_666666));
                    binding_code_but.setText(R.string.txt_code);
                }
                }});
            }
        };
        // A daemon timer, so its thread does not keep the process alive.
        timer = new Timer(true);
        timer.schedule(task, 100, 1000); //延时间隔100毫秒,每秒执行一次run()
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they cannot post view updates after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 提示信息
     */
    private void msg(String Msg) {
        // Every user-facing message in this screen goes through ToastUtil.
        ToastUtil.showMsg(this, Msg);
    }


    /**
     * 用户初始化
     */
    Handler handlerUser = new Handler();

    private void User() {
        try {
            // The handler hides the loading view again when the user arrives; the catch below
            // hides it if starting the work throws.
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads the stored user on the worker thread and posts it to handlerUser,
                        // which is reassigned below before the thread starts.
                        UserModel.UserInfo user = new UserData().getUser(UserBindingMobileEmailActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user)); // 发送消息
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    switch (msg.what) {
                        case 1:
                            UserInfo = (UserModel.UserInfo) msg.obj;
                            // An ID below 1 is treated as not logged in: the hint is shown and the
                            // screen closes.
                            if (UserInfo.ID < 1) {
                                msg(getString(R.string.txt_login_not_hint));
                                finish();
                            }
                            break;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 页面返回后的处理
     * 请求码 requestCode
     * 结果码 resultCode
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is used: -2 goes to the main screen, RESULT_OK reloads the user,
        // any other code is ignored.
        switch (resultCode) {
            case -2://检测失败
                returnDef();
                break;
            case RESULT_OK://检测成功
                User();
                break;
        }
    }

    /**
     * 返回到绑定页面
     */
    private void returnBinding() {
        // Used when the type extra is missing or empty, sending the user back to the binding
        // screen.
        startActivity(new Intent(this, UserBindingActivity.class));
        finish();
    }

    /**
     * 默认跳转
     */
    private void returnDef() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * header头部
     */
    private void initHead() {
        head.setTitle(getString(R.string.txt_binding_id_title));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports -2 to the caller, the same code this screen treats as failure in
                // onActivityResult.
                setResult(-2);
                finish();
            }
        });
    }

    /**
     * id
     */
    private boolean initID() {
        try {
            // A missing extras bundle throws here and is caught, which also returns to the binding
            // screen.
            type = getIntent().getExtras().getString("type");
            // returnBinding only finishes the activity, so the view lookups below still run for
            // the empty type.
            if ("".equals(type)) {
                returnBinding();
            }
        } catch (Exception e) {
            returnBinding();
        }
        head = findViewById(R.id.binding_head);
        binding_pwd = findViewById(R.id.binding_pwd);
        binding_name = findViewById(R.id.binding_name);
        binding_code = findViewById(R.id.binding_code);
        binding_code_but = findViewById(R.id.binding_code_but);
        binding_but = findViewById(R.id.binding_but);
        // Chooses the phone or mail hint from type; any other value leaves the hint empty.
        binding_name.setHint(type.equals("mobile") ? getString(R.string.txt_input_phone_hint) : type.equals("email") ? getString(R.string.txt_input_mail_hint) : "");
        binding_but.setText(R.string.txt_binding_1);
        return true;
    }

}
