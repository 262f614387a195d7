/*
 * Shows the account security menu and sends each row to its own settings screen. onCreate binds
 * the rows and sets up the header and one shared click listener. When a network is present, it
 * then loads the stored user on a worker thread and receives it on the main thread through
 * handlerUser. A loaded user whose ID is below 1 counts as signed out, so a toast is shown and the
 * screen closes.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.personal.user_cancel.UserCancelOneActivity;

/**
 * 安全管理
 */
public class UserSafeActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;
    private LinearLayout safe_user_message_img;
    private LinearLayout safe_user_message_up;
    private LinearLayout safe_account_binding;
    private LinearLayout safe_account_update_pwd;
    private LinearLayout safe_user_cancel;

    /**
     * Latest user from User(); it starts empty and is replaced when the worker's message arrives.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Placeholder that User() replaces with a main-looper handler before the worker starts,
     * because the worker reads this field when it sends.
     */
    Handler handlerUser = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_safe);
        setTitleColumnColor(R.color.color_f1f1f1);

        try {
            // initID must run first because the header and listeners use the views it finds. With
            // no network the menu stays usable but no user is loaded, and any setup exception
            // sends the app to MainActivity.
            initID();
            initHead();
            ItemOnClick();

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
        safe_user_message_img.setOnClickListener(OnClick);
        safe_user_message_up.setOnClickListener(OnClick);
        safe_account_binding.setOnClickListener(OnClick);
        safe_account_update_pwd.setOnClickListener(OnClick);
        safe_user_cancel.setOnClickListener(OnClick);
    }

    /**
     * Maps each row's id to its target screen. An id with no case leaves intent null, so nothing
     * is started.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.safe_user_message_img: {//个人头像 用户图片
                    intent = new Intent(UserSafeActivity.this, UserPhotoActivity.class);
                    break;
                }
                case R.id.safe_user_message_up: {//个人信息 更新
                    intent = new Intent(UserSafeActivity.this, UserMessageUpdateActivity.class);
                    break;
                }
                case R.id.safe_account_binding: {//账号绑定
                    intent = new Intent(UserSafeActivity.this, UserBindingActivity.class);
                    break;
                }
                case R.id.safe_account_update_pwd: {//更新密码
                    intent = new Intent(UserSafeActivity.this, UserPwdActivity.class);
                    break;
                }
                case R.id.safe_user_cancel: {//帐号注销
                    intent = new Intent(UserSafeActivity.this, UserCancelOneActivity.class);
                    break;
                }
            }
            if (intent != null) { startActivity(intent); }
        }
    }


    private void msg(String text) { ToastUtil.showMsg(UserSafeActivity.this, text); }


    //当前用户
    private void User() {
        // Reads the stored user on a worker thread and sends it to the main looper as message
        // what=1. The handler hides the loading view first, so the view closes on every path,
        // including the early return for a signed-out user.
        try {
            LoadingActivity.LoadingViewShow();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData UserData = new UserData();
                        UserModel.UserInfo UserInfo = UserData.getUser(UserSafeActivity.this);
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
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1 means no signed-in user. The method returns straight after
                        // finish(), skipping the callback removal below.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;
                        }
                    }
                    handlerUser.removeCallbacks(runnable);
                }
            };
            new Thread(runnable).start();
        }catch(Exception ex){
            LoadingActivity.LoadingViewHide();
        }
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
     * In the header, back finishes this screen, home goes to MainActivity, and search is hidden.
     */
    private void initHead() {
        this.head.sethead_color(R.color.color_f1f1f1);
        this.head.setTitle(getString(R.string.txt_safety_message_title));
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
     * Starts MainActivity and closes this screen. The home button, a -2 result and a setup failure
     * all lead here.
     */
    private void returnDef() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean initID(){
        head = findViewById(R.id.safe_head);
        safe_user_message_img = findViewById(R.id.safe_user_message_img);
        safe_user_message_up = findViewById(R.id.safe_user_message_up);
        safe_account_binding = findViewById(R.id.safe_account_binding);
        safe_account_update_pwd = findViewById(R.id.safe_account_update_pwd);
        safe_user_cancel = findViewById(R.id.safe_user_cancel);
        return true;
    }
}
