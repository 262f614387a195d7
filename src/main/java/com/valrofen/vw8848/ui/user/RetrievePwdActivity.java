/*
 * Runs the password reset screen: the user enters a phone number or email, requests a verification
 * code, then enters the code and a new password twice and submits. Both the code request and the
 * reset call run on a new thread and post their result to a main-looper Handler, which is assigned
 * just before that thread starts. A successful reset opens the login screen and closes this one.
 * Requesting a code disables its button until a 60-tick Timer countdown restores it, and onDestroy
 * cancels that Timer. The new-password section is shown only while the code field holds exactly
 * six characters.
 */
package com.valrofen.vw8848.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.API.CodeAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */
public class RetrievePwdActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;
    private EditText retrieve_name, retrieve_code, retrieve_pwd_new, retrieve_pwd_new_affirm;
    private Button retrieve_code_but, retrieve_but;
    private TextView retrieve_pwd_new_affirm_txt, register, retrieve_login;
    private LinearLayout retrieve_pwd_new_ll;
    /**
     * Replaced by a main-looper Handler on every submit, before the worker thread starts, so the
     * worker always posts to the current instance.
     */
    private Handler handlerRetrievePwd = new Handler();
    /**
     * Shared by the click validations, the text watchers and the worker threads; a worker reads
     * RetrieveName, PasswordNew and Code when it runs, not when the button was tapped.
     */
    private String RetrieveName, Code, PasswordNew, PasswordNewAffirm;
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
    /**
     * Created anew for each countdown and cancelled either when the count reaches zero or in
     * onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left before another code can be requested. It is decremented once per timer tick and
     * goes back to 60 when the countdown ends.
     */
    private int time1 = 60;
    /**
     * Follows the same pattern as handlerRetrievePwd: it is reassigned in sendCode before the
     * request thread starts.
     */
    Handler handlerCode = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        // Views must be found before the header and listeners use them; an exception at any step
        // is swallowed and skips every later step.
        try {
            initID();
            initHead();
            ItemOnClick();
            passwordVerify();
        } catch (Exception e) {
        }
    }

    private void ItemOnClick() {
        OnClick s = new OnClick();
        retrieve_code_but.setOnClickListener(s);
        retrieve_but.setOnClickListener(s);
        register.setOnClickListener(s);
        retrieve_login.setOnClickListener(s);
    }

    /**
     * A single listener for all four clickable views, chosen by view id; only the register and
     * login branches build an Intent, which is launched after the switch.
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.retrieve_code_but:
                    sendCode();
                    break;
                case R.id.retrieve_but:
                    RetrievePwd();
                    break;
                case R.id.register:
                    intent = new Intent(RetrievePwdActivity.this, RegisterActivity.class);
                    break;
                case R.id.retrieve_login:
                    intent = new Intent(RetrievePwdActivity.this, LoginActivity.class);
                    // finish() only schedules teardown, so the startActivity after the switch
                    // still opens the login screen; the register branch keeps this screen on the
                    // back stack.
                    finish();
                    break;
            }
            if (intent != null)
                startActivity(intent);
        }
    }

    /**
     * Checks run in this order: network, then a non-empty name, then the name format, then a
     * non-empty code, then a non-empty new password that matches the confirm field.
     */
    private void RetrievePwd() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        RetrieveName = retrieve_name.getText().toString();
        if ("".equals(RetrieveName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }
        // The input is accepted when either Global check passes; otherwise a format hint is shown
        // and nothing is sent.
        if (Global.isEmail(RetrieveName) || Global.isMobileZn(RetrieveName)) {
        } else {
            msg(getString(R.string.txt_phone_mail_error_hint));
            return;
        }
        Code = retrieve_code.getText().toString();
        if ("".equals(Code)) {
            msg(getString(R.string.txt_input_code_hint));
            return;
        }
        PasswordNew = retrieve_pwd_new.getText().toString();
        PasswordNewAffirm = retrieve_pwd_new_affirm.getText().toString();
        if ("".equals(PasswordNew)) {
            msg(getString(R.string.txt_input_pwd_new_hint));
            return;
        }
        // A mismatch shows the inline confirm hint instead of a toast, and no request is made.
        if (!PasswordNew.equals(PasswordNewAffirm)) {
            retrieve_pwd_new_affirm_txt.setVisibility(View.VISIBLE);
            return;
        }
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    MessageModel.MessageInfo messageInfo = new UserAPI().retrievePwd(RetrieveName, PasswordNew, Code);
                    Thread.sleep(10);
                    handlerRetrievePwd.sendMessage(handlerRetrievePwd.obtainMessage(1, messageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Must be assigned before the thread starts at the end of this method, because the
        // runnable reads the field when it reaches sendMessage.
        handlerRetrievePwd = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                LoadingActivity.LoadingViewHide();
                // Clears anything still queued on this handler once the single result has arrived.
                handlerRetrievePwd.removeCallbacks(runnable);
                handlerRetrievePwd.removeCallbacksAndMessages(null);
                switch (msgs.what) {
                    case 1:
                        MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        // MessageCode 1 means success: the server message is shown, login opens
                        // and this screen closes; any other code only shows the message.
                        if (MessageInfo.MessageCode != 1) {
                            msg(MessageInfo.Message);
                        } else {
                            msg(MessageInfo.Message);
                            startActivity(new Intent(RetrievePwdActivity.this, LoginActivity.class));
                            finish();
                        }
                        break;
                }
            }
        };
        new Thread(runnable).start();
    }

    private void sendCode() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        RetrieveName = retrieve_name.getText().toString();
        if ("".equals(RetrieveName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }
        if (Global.isEmail(RetrieveName) || Global.isMobileZn(RetrieveName)) {
        } else {
            msg(getString(R.string.txt_phone_mail_error_hint));
            return;
        }
        // Disabled before the request so repeated taps cannot send again; only the countdown in
        // CodeTime makes it clickable again.
        retrieve_code_but.setClickable(false);
        retrieve_code_but.setTextColor(this.getColor(R.color.color_c1c1c1));
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    MessageModel.MessageInfo messageInfo = new CodeAPI().Code(5, RetrieveName);
                    Thread.sleep(10);
                    handlerCode.sendMessage(handlerCode.obtainMessage(2, messageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Starts the countdown for any reply, whatever its MessageCode, then shows the server
        // message.
        handlerCode = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                handlerCode.removeCallbacks(runnable);
                handlerCode.removeCallbacksAndMessages(null);
                switch (msgs.what) {
                    case 2:
                        MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        CodeTime();
                        msg(MessageInfo.Message);
                        break;
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Worked example: time1 starts at 60, so the first tick shows 59, and the sixtieth tick
     * reaches 0, cancels the timer, resets time1 to 60 and restores the button text and colour.
     */
    private void CodeTime() {
        try {
            TimerTask task = new TimerTask() {
                public void run() {
                    // The Timer's own thread hands each tick to the main thread.
                    runOnUiThread(() -> {
                    time1--;
                    retrieve_code_but.setText(time1 + getString(R.string.txt_how_time_send));
                    if (time1 <= 0) {
                        timer.cancel();
                        time1 = 60;
                        retrieve_code_but.setClickable(true);
                        retrieve_code_but.setTextColor(RetrievePwdActivity.this.getColor(R.color.color_666666));
                        retrieve_code_but.setText(R.string.txt_code);
                    }
                    });
                }
            };
            // The daemon flag keeps this thread from holding the process open; the first tick
            // comes after 100 ms and each later tick comes 1000 ms apart.
            timer = new Timer(true);
            timer.schedule(task, 100, 1000);
        } catch (Exception e) {
        }
    }

    private void passwordVerify() {
        retrieve_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Code = retrieve_code.getText().toString();
                // Only an exact length of 6 reveals the new-password fields; deleting one digit,
                // or typing a seventh, hides them again.
                if (Code.length() == 6) {
                    retrieve_pwd_new_ll.setVisibility(View.VISIBLE);
                } else {
                    retrieve_pwd_new_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        retrieve_pwd_new_affirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This check runs only when the confirm field changes, so editing the first
                // password field alone leaves the hint stale until the confirm field changes or
                // submit re-checks it.
                PasswordNew = retrieve_pwd_new.getText().toString();
                PasswordNewAffirm = retrieve_pwd_new_affirm.getText().toString();
                if (!PasswordNew.equals(PasswordNewAffirm)) {
                    retrieve_pwd_new_affirm_txt.setVisibility(View.VISIBLE);
                } else {
                    retrieve_pwd_new_affirm_txt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void msg(String message) {
        ToastUtil.showMsg(RetrievePwdActivity.this, message);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer post button updates after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns result -2 to the caller, like the header's top-left button, and consumes the key
        // by finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RetrievePwdActivity.this.setResult(-2);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initHead() {
        head.setTitle(getString(R.string.txt_retrieve_pwd_title));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrievePwdActivity.this.setResult(-2);
                finish();
            }
        });
    }

    /**
     * When the Intent has no extras, the lookup throws and is ignored, so closing the notification
     * is best-effort; the method always returns true, and onCreate does not use that value.
     */
    private boolean initID() {
        try {
            AppNotification.Notification_8848_Close(RetrievePwdActivity.this, getIntent().getExtras().getInt("notification_id"));
        } catch (Exception e) {
        }
        head = findViewById(R.id.retrieve_head);
        retrieve_name = findViewById(R.id.retrieve_name);
        retrieve_code = findViewById(R.id.retrieve_code);
        retrieve_code_but = findViewById(R.id.retrieve_code_but);
        retrieve_pwd_new_ll = findViewById(R.id.retrieve_pwd_new_ll);
        retrieve_pwd_new = findViewById(R.id.retrieve_pwd_new);
        retrieve_pwd_new_affirm = findViewById(R.id.retrieve_pwd_new_affirm);
        retrieve_pwd_new_affirm_txt = findViewById(R.id.retrieve_pwd_new_affirm_txt);
        retrieve_but = findViewById(R.id.retrieve_but);
        register = findViewById(R.id.register);
        retrieve_login = findViewById(R.id.retrieve_login);
        return true;
    }
}
