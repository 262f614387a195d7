/*
 * Shows which login methods are linked to the signed-in account and opens pages for binding an
 * email or mobile number. onCreate finds the views and sets up the header and row listeners. When
 * a network is present, User() loads the user on a worker thread and hands it to a main-looper
 * handler. A user with an ID below 1 gets a toast and the page closes; otherwise bindingView marks
 * each linked method and shows masked email and mobile values.
 */
package com.valrofen.vw8848.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

/**
 * <p>
 * 账号绑定页面
 */
public class UserBindingActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;


    /**
     * Row containers for the four methods; each one gets the shared OnClick listener.
     */
    private LinearLayout binding_qq;

    private LinearLayout binding_wx;

    private LinearLayout binding_mail;

    private LinearLayout binding_mobile;

    /**
     * Status text for each row, set by bindingView when that method is linked.
     */
    private TextView binding_qq_txt;

    private TextView binding_wx_txt;

    private TextView binding_mail_txt;

    private TextView binding_mobile_txt;

    /**
     * Action text for each row, changed to a release or replace label when the method is linked.
     */
    private TextView binding_qq_txt_1;

    private TextView binding_wx_txt_1;

    private TextView binding_mail_txt_1;

    private TextView binding_mobile_txt_1;

    private Handler handler = new Handler();

    /**
     * Replaced by User() with the loaded user; bindingView reads its webQqOpenid, UnionID, Email
     * and Mobile.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();


    /**
     * Placeholder; User() replaces it before starting its worker thread.
     */
    Handler handlerUser = new Handler();

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_binding);
        setTitleColumnColor(R.color.color_f1f1f1);
        try {
            initID();
            initHead();
            ItemOnClick();

            // Without a network the user is not loaded, and the rows keep their layout defaults.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();

        } catch (Exception e) {
            // Any setup failure sends the user to MainActivity.
            returnDef();
        }
    }


    /**
     * A loaded ID under 1 closes the page with a not-logged-in toast rather than opening a login
     * page.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    try {
                        UserModel.UserInfo User = new UserData().getUser(UserBindingActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, User));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Assigned before the thread starts, so the worker posts its result to this
            // main-looper handler.
            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;
                        } else {
                            bindingView();

                        }
                    }

                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {

            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 绑定视图
     */
    private void bindingView() {
        // A method counts as linked when its field is anything other than the empty string; linked
        // rows get grey status and action text.
        if (!"".equals(UserInfo.webQqOpenid)) {
            binding_qq_txt.setText(R.string.txt_binding_have_qq);
            binding_qq_txt.setTextColor(getColor(R.color.color_999999));
            binding_qq_txt_1.setText(R.string.txt_binding_have_relieve);
            binding_qq_txt_1.setTextColor(getColor(R.color.color_999999));
        }

        if (!"".equals(UserInfo.UnionID)) {
            binding_wx_txt.setText(R.string.txt_binding_have_wx);
            binding_wx_txt.setTextColor(getColor(R.color.color_999999));
            binding_wx_txt_1.setText(R.string.txt_binding_have_relieve);
            binding_wx_txt_1.setTextColor(getColor(R.color.color_999999));
        }

        if (!"".equals(UserInfo.Email)) {
            binding_mail_txt.setText(UserInfo.Email.length() > 4 ? UserInfo.Email.substring(0, 4) + "****@" + (UserInfo.Email.split("@").length > 1 ? UserInfo.Email.split("@")[1] : "") : UserInfo.Email);
            binding_mail_txt.setTextColor(getColor(R.color.color_999999));
            binding_mail_txt_1.setText(R.string.txt_binding_have_replace);
            binding_mail_txt_1.setTextColor(getColor(R.color.color_999999));
        }

        // Keeps the first three digits and, for 11 or more characters, everything from index 7:
        // "13812345678" becomes "138****5678", while an 8-digit number shows only "138****"; three
        // characters or fewer are shown as they are.
        if (!"".equals(UserInfo.Mobile)) {
            binding_mobile_txt.setText(UserInfo.Mobile.length() > 3 ? UserInfo.Mobile.substring(0, 3) + "****" + (UserInfo.Mobile.length() >= 11 ? UserInfo.Mobile.substring(7, UserInfo.Mobile.length()) : "") : UserInfo.Mobile);
            binding_mobile_txt.setTextColor(getColor(R.color.color_999999));
            binding_mobile_txt_1.setText(R.string.txt_binding_have_replace);
            binding_mobile_txt_1.setTextColor(getColor(R.color.color_999999));

        }
    }

    private void ItemOnClick() {

        OnClick OnClick = new OnClick();

        binding_qq.setOnClickListener(OnClick);
        binding_wx.setOnClickListener(OnClick);
        binding_mail.setOnClickListener(OnClick);
        binding_mobile.setOnClickListener(OnClick);

    }

    /**
     * Only the email and mobile rows open UserBindingMobileEmailActivity, with the "type" extra
     * telling it which one; QQ and WeChat taps reach the default branch and start nothing.
     */
    class OnClick implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            Intent Intent = null;
            switch (view.getId()) {
                case R.id.binding_mail:
                    Intent = new Intent(UserBindingActivity.this, UserBindingMobileEmailActivity.class);
                    Intent.putExtra("type", "email");
                    break;
                case R.id.binding_mobile:
                    Intent = new Intent(UserBindingActivity.this, UserBindingMobileEmailActivity.class);
                    Intent.putExtra("type", "mobile");
                    break;
                default:
                    break;
            }
            if (Intent != null) {
                startActivity(Intent);
            }
        }
    }


    private void msg(String messgae) {
        ToastUtil.showMsg(this, messgae);
    }


    /**
     * -2 returns to MainActivity and RESULT_OK reloads the user; other codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case -2://退出
                returnDef();
                break;
            case RESULT_OK://登陆
                User();
                break;
            default:
                break;
        }
    }

    /**
     * The header uses the page background colour, hides search and shows a right-hand text button
     * that opens UserMessageUpdateActivity and closes this page.
     */
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_binding_id_title));
        head.head_Right_but_search_showHide(false);
        //更改信息
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt(getString(R.string.txt_update_message_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent = new Intent(UserBindingActivity.this, UserMessageUpdateActivity.class);
                startActivity(Intent);
                finish();
            }
        });

    }

    private void returnDef() {
        Intent Intent = new Intent(this, MainActivity.class);
        startActivity(Intent);
        finish();
    }

    /**
     * Finds every view the other methods use, so it must run before initHead, ItemOnClick and
     * bindingView; it always returns true.
     */
    private boolean initID() {
        head = findViewById(R.id.binding_head);
        binding_qq = findViewById(R.id.binding_qq);
        binding_wx = findViewById(R.id.binding_wx);
        binding_mail = findViewById(R.id.binding_mail);
        binding_mobile = findViewById(R.id.binding_mobile);

        binding_qq_txt = findViewById(R.id.binding_qq_txt);
        binding_wx_txt = findViewById(R.id.binding_wx_txt);
        binding_mail_txt = findViewById(R.id.binding_mail_txt);
        binding_mobile_txt = findViewById(R.id.binding_mobile_txt);

        binding_qq_txt_1 = findViewById(R.id.binding_qq_txt_1);
        binding_wx_txt_1 = findViewById(R.id.binding_wx_txt_1);
        binding_mail_txt_1 = findViewById(R.id.binding_mail_txt_1);
        binding_mobile_txt_1 = findViewById(R.id.binding_mobile_txt_1);
        return true;
    }


}
