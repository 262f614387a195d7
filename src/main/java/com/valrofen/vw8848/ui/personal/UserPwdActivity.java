/*
 * Lets a signed-in user change their password. onCreate binds the views and sets up the header,
 * click handlers, a captcha image and a live mismatch hint. It then loads the current user on a
 * worker thread, and the result reaches the main thread through handlerUser. Submitting checks the
 * fields and captcha on the device, calls UserAPI on a second worker thread, and passes the reply
 * to handlerUserPwd. The ID and current password sent with that call come from the UserInfo loaded
 * earlier, and a success reply signs the user out, opens the login screen and closes this one.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrofen.API.UserAPI;
import com.valrofen.common.IdentifyingCode;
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
import com.valrofen.vw8848.ui.user.LoginActivity;

/**
 * 更新密码
 */
public class UserPwdActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;
    private EditText old_password;
    private EditText new_password;
    private EditText new_password_affirm;
    private TextView new_password_affirm_txt;
    private EditText password_code;
    private ImageView password_code_pic;
    private Button password_but;
    /**
     * Captcha text from IdentifyingCode, stored lower-cased by Code(); UserUpdatePwd compares it
     * without regard to case.
     */
    private String realCode;

    /**
     * Placeholder only; UserUpdatePwd replaces it with a main-looper handler before it starts its
     * worker thread.
     */
    private Handler handlerUserPwd = new Handler();

    /**
     * Current user as stored by User(); its ID and Password go into the update request. It holds a
     * fresh empty UserInfo until the load's message arrives.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * User() replaces this with a main-looper handler. The worker reads the field when it sends,
     * so the replacement has to happen before the thread starts.
     */
    Handler handlerUser = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pwd);
        setTitleColumnColor(R.color.color_f1f1f1);

        try {
            // initID must run first because every later step uses the views it finds. Code() fills
            // realCode here, before any submit can compare against it.
            initID();
            initHead();
            ItemOnClick();
            Code();
            UserUpdateVerify();

            // With no network the form still shows but the user is never loaded. Any exception
            // during setup sends the app back to MainActivity.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error)); return;
            }
            User();
        }catch(Exception ex){
            returnDef();
        }
    }


    private void ItemOnClick() {
        OnClick OnClick = new OnClick();
        password_code_pic.setOnClickListener(OnClick);
        password_but.setOnClickListener(OnClick);
    }

    /**
     * One listener serves both clickable views and dispatches on view id: the button submits, and
     * the captcha image draws a fresh code.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.password_but) {
                UserUpdatePwd();
            } else if (view.getId() == R.id.password_code_pic) {//验证码
                Code();
            }
        }
    }


    /**
     * The checks run in order and stop at the first failure with a toast: network, old password,
     * new password, its length, confirmation present, confirmation matching, captcha present,
     * captcha matching. The request goes out only when all of them pass.
     */
    private void UserUpdatePwd(){
        try {

            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error)); return;
            }

            final String OldPwd = old_password.getText().toString();
            if("".equals(OldPwd)){
                msg(getString(R.string.txt_input_pwd_used_hint)); return;
            }
            String NewPwd = new_password.getText().toString();
            if("".equals(NewPwd)){
                msg(getString(R.string.txt_input_pwd_new_hint)); return;
            }
            // Length counts characters, so "12345" has 5, which is below 6, and the hint is shown
            // with {0} replaced by 6.
            if (NewPwd.length() < 6) {
                msg(getString(R.string.txt_hint_pwd_count_cost).replace("{0}", "6")); return;
            }

            String new_password_affirm1 = new_password_affirm.getText().toString();
            if("".equals(new_password_affirm1)){
                msg(getString(R.string.txt_input_pwd_affirm_hint)); return;
            }
            if(!new_password_affirm1.equals(NewPwd)){
                msg(getString(R.string.txt_input_pwd_two_not_hint)); return;
            }

            // Both sides are upper-cased, so case does not matter. A code "aB3x" is kept as "ab3x"
            // and compared as "AB3X", and typed input "ab3X" also becomes "AB3X" and passes.
            String txt_code = password_code.getText().toString().toUpperCase();
            if("".equals(txt_code)){
                msg(getString(R.string.txt_input_code_hint)); return;
            }
            if(!realCode.toUpperCase().equals(txt_code)){
                msg(getString(R.string.txt_code_matching_ont_hint)); return;
            }

            LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_handle_hint));

            // Effectively final copy, so the anonymous Runnable can capture the new password.
            final String NewPwd1=NewPwd;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs off the main thread; the reply goes to the main looper as message
                        // what=1 with the MessageInfo as obj.
                        MessageModel.MessageInfo MessageInfo = new UserAPI().UserUpdatePwd(UserInfo.ID,UserInfo.Password, OldPwd, NewPwd1);
                        Thread.sleep(10);
                        handlerUserPwd.sendMessage(handlerUserPwd.obtainMessage(1, MessageInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Assigned before the thread starts at the end of this method, so the worker posts to
            // this main-looper handler and not to the placeholder.
            handlerUserPwd = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msgs) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerUserPwd.removeCallbacks(runnable);
                        // Clears anything still queued on this handler once the reply has been
                        // taken.
                        handlerUserPwd.removeCallbacksAndMessages(null);
                        if (msgs.what == 1) {
                            MessageModel.MessageInfo rData = (MessageModel.MessageInfo) msgs.obj;
                            // MessageCode 1 means success. Both branches show the server's
                            // Message, but only success signs out, opens the login screen and
                            // closes this one.
                            if (rData.MessageCode != 1) {
                                msg(rData.Message);
                            }else{
                                msg(rData.Message);
                                UserData UserData = new UserData();
                                UserData.outLogin(UserPwdActivity.this);
                                LoginHref();
                                finish();
                            }
                        }
                    }
                    catch(Exception ex){}
                }
            };
            new Thread(runnable).start();
        }catch(Exception ex){
            msg(getString(R.string.txt_error_hint_1));
        }
    }


    /**
     * Shows new_password_affirm_txt while the confirmation differs from the new password and hides
     * it once they match. Only the confirmation field is watched, so the hint is re-evaluated when
     * that field is edited.
     */
    private void UserUpdateVerify(){
        new_password_affirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String new_password1 = new_password.getText().toString();
                String new_password_affirm1 = new_password_affirm.getText().toString();
                if(!new_password1.equals(new_password_affirm1)){
                    new_password_affirm_txt.setVisibility(View.VISIBLE);
                }else{
                    new_password_affirm_txt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Draws a new captcha bitmap and records its text. It runs at startup and on each tap of the
     * image, so a code shown earlier stops matching.
     */
    private void Code() {
        password_code_pic.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
    }

    private void msg(String text) { ToastUtil.showMsg(UserPwdActivity.this, text); }

    //当前用户
    private void User() {
        // Reads the stored user on a worker thread and returns it through handlerUser. An ID below
        // 1 counts as not signed in: a toast is shown and the screen closes.
        try {
            LoadingActivity.LoadingViewShow();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData UserData = new UserData();
                        UserModel.UserInfo UserInfo = UserData.getUser(UserPwdActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msgs) {

                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        }catch(Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Opens the login screen for a result; onActivityResult handles the codes that come back.
     */
    private void LoginHref() {
        final Intent intent = new Intent(UserPwdActivity.this, LoginActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reloads the user, -2 returns to MainActivity, and other
        // codes are ignored. requestCode is not checked.
        switch (resultCode) {
            case RESULT_OK: {
                User();
                break;
            }
            case -2: {
                returnDef();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * In the header, the back arrow finishes this screen, the home button goes to MainActivity,
     * and the search button is hidden.
     */
    private void initHead() {
        this.head.sethead_color(R.color.color_f1f1f1);
        this.head.setTitle(getString(R.string.txt_pwd_update_title));
        this.head.head_Right_but_search_showHide(false);
        this.head.head_Right_but_index_showHide(true);
        this.head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnDef();
            }
        });
    }

    /**
     * Starts MainActivity and closes this screen; it is also the fallback when setup throws.
     */
    private void returnDef() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean initID(){
        head = findViewById(R.id.user_pwd_head);
        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        new_password_affirm = findViewById(R.id.new_password_affirm);
        new_password_affirm_txt = findViewById(R.id.new_password_affirm_txt);
        password_code = findViewById(R.id.password_code);
        password_code_pic = findViewById(R.id.password_code_pic);
        password_but = findViewById(R.id.password_but);
        return true;
    }
}
