/*
 * Handles the return from a WeChat authorization. It takes the code from the launching intent,
 * fetches the WeChat user profile on a background thread, and tries a fast login with the
 * profile's openid and unionid. If no account is linked, the screen stays open so the user can
 * bind WeChat to an existing account with name and password, or to a new account with a name and a
 * verification code. Each network call runs on a plain Thread and posts its result as a Message to
 * a main-looper Handler, so every UI update happens on the main thread. A successful login or
 * binding saves the user through UserData and finishes with RESULT_OK, while back or the header's
 * left button finishes with result -2.
 */
package com.valrofen.vw8848.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.API.CodeAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.API.WxAPI;
import com.valrofen.common.Global;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.WxModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.news.NewsDetailView;
import com.valrofen.vw8848.ui.user.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 微信绑定页面
 * (Login - Fast)
 */
public class WeiXinLoginTakeActivity extends vw8848ColumnActivity {

    /**-- Define vw8848m iv --**/
    private LayoutHeadActivity head;// -- head
    private EditText v_binding_name;// --帐号--
    private EditText v_binding_pwd;// --密码--
    private EditText v_binding_code;// --验证码--
    private TextView v_binding_change;// --切换--
    private Button v_binding_code_but;// --获取验证码－－
    private LinearLayout v_binding_code_ll;// --验证码显示
    private Button v_binding_but;// 账号绑定按钮
    private CheckBox user_agreement_ck;// --同意条款--
    private TextView user_serve_protocol;// --服务协议--link
    private TextView user_privacy_policy;// --隐私协议---link


    /** --获取微信传递过来的参数--**/
    private WxModel.WxUserInfo WxUserInfo;// --微信用户信息
    private String wxCode;// --微信回调code
    private String wxState;// --微信回调state


    /** --model 初始化化--**/
    private Handler handlerWxUserInfo = new Handler();// --微信通信
    private Handler handlerWxUserBinDingNow = new Handler();// --微信绑定现有帐号通信
    private Handler handlerWxUserBinDingNew = new Handler();// --微信绑定新帐号通信
    private Handler handlerCode = new Handler();// --短信验证码通信
    /**
     * Shared by the sendCode and bindingNew reply handlers, each of which overwrites it with the
     * latest reply.
     */
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();// 请求结果消息
    private UserAPI userApi = new UserAPI();
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();// 返回结果消息
    private WxAPI wxApi = new WxAPI();
    
    /**-- model init--**/
    private boolean isClose = true;
    /**
     * Set by both sendCode and bindingNew from the name box. The worker threads send this field's
     * value, not the current text of the box.
     */
    private String BindingName;// 要绑定的帐号
    /**
     * The change link toggles this between 1 and 2. bindingChange reads it to swap the visible
     * inputs, and the bind button uses it to choose bindingNow or bindingNew.
     */
    private int BindingType = 1;// 绑定类型 1=已存在帐号绑定 2=新帐号绑定
    private String Code;// --用户输入的验证码
    /**
     * Seconds left in the resend countdown. CodeTime decrements it once per tick and restores it
     * to 60 at zero, so it is below 60 only while a countdown runs.
     */
    private int time1 = 60;// --时间间隔
    private Timer timer;// --时间触发器

    /**-- First
     * 自动状态栏变色（）--**/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleColumn();
        setContentView(R.layout.activity_binding);

        // Order matters here. initID must find the views before initHead, ItemOnClick and
        // bindingChange use them, and contentView needs the wxCode that initID reads. Any
        // exception in this block is swallowed, leaving the screen as far as it got.
        try {
            initID();
            initHead();// head 数据初始化
            ItemOnClick();// --点事件
            bindingChange();// --帐号显示切换
            contentView();// 页面数据初始化
        } catch (Exception e) {

        }
    }

    /** --页面数据初始化**/
    private void contentView() {
        LoadingActivity.LoadingViewShow(100, getString(R.string.txt_loading_login_hint));
        // Runs off the main thread because the profile fetch is a network call, and posts the
        // profile as obj with what=1. If the fetch throws, only the stack trace is printed and no
        // message is posted.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    WxModel.WxUserInfo wxUserInfo = wxApi.getWxUserInfo_2(wxCode);
                    handlerWxUserInfo.sendMessage(handlerWxUserInfo.obtainMessage(1, wxUserInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Assigned before the thread starts at the end of this method, so the what=1 message lands
        // in this main-looper handler rather than in the placeholder.
        handlerWxUserInfo = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                LoadingActivity.LoadingViewHide();
                handlerWxUserInfo.removeCallbacks(runnable);// 移除线程
                // Drops any other messages still queued on this handler before the reply is
                // processed.
                handlerWxUserInfo.removeCallbacksAndMessages(null);
                if (msgs.what == 1) {
                    WxUserInfo = (WxModel.WxUserInfo) msgs.obj;// 返回微信用户资料
                    // Any nonzero MessageCode counts as a failed authorization. The user is sent
                    // to LoginActivity and this screen closes.
                    if (WxUserInfo.MessageCode != 0) {//微信授权返回错误
                        msg(getString(R.string.txt_wx_authorization_error_hint));// 返回错误信息
                        startActivity(new Intent(WeiXinLoginTakeActivity.this,LoginActivity.class));

                        finish();
                        return;
                    }

                    /**-- 微信登录返回正确后，请求快速登录 --**/
                    LoadingActivity.LoadingViewShow();
                    // With the profile in hand, tries a fast login keyed by openid and unionid,
                    // with 3 as the first argument and an empty last argument.
                    Runnable loginRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UserModel.UserInfo UserInfo = userApi.fastLogin(3, WxUserInfo.openid, WxUserInfo.unionid, "");
                                handlerWxUserInfo.sendMessage(handlerWxUserInfo.obtainMessage(2, UserInfo));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // The field is replaced again before loginRunnable starts, so the what=2 reply
                    // arrives in this handler instead of the what=1 handler.
                    handlerWxUserInfo = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msgs) {
                            LoadingActivity.LoadingViewHide();
                            handlerWxUserInfo.removeCallbacks(loginRunnable);// 移除线程
                            handlerWxUserInfo.removeCallbacksAndMessages(null);

                            if (msgs.what == 2) {
                                UserInfo = (UserModel.UserInfo) msgs.obj;// 返回用户资料
                                // A positive ID means an account is already linked, so it is
                                // stored and RESULT_OK goes to the caller. Otherwise the server
                                // message is shown and the user stays here to bind.
                                if (UserInfo.ID > 0) {// 登录成功
                                    UserData userDa = new UserData();
                                    userDa.saveUser(UserInfo, WeiXinLoginTakeActivity.this);// 登录信息写入本地
                                    setResult(RESULT_OK);
                                    finish();

                                } else {// 登录失败
                                    msg(UserInfo.Message);
                                }
                            }
                        }
                    };
                    new Thread(loginRunnable).start();// 线程启动：其回应发给上面的新处理器

                }
            }
        };
        new Thread(runnable).start();// 线程启动
    }

    /** --点事件**/
    private void ItemOnClick() {
        // One listener instance serves all five views and dispatches on the view id in OnClick.
        OnClick onclick = new OnClick();
        v_binding_but.setOnClickListener(onclick);
        v_binding_code_but.setOnClickListener(onclick);// --点事件
        v_binding_change.setOnClickListener(onclick);
        user_serve_protocol.setOnClickListener(onclick);
        user_privacy_policy.setOnClickListener(onclick);
    }

    /** --绑定現有帐号**/
    private void bindingNow() {
        // 1.验证条款（）
        if (!user_agreement_ck.isChecked()) {
            // The agreement hint is a template whose {0} and {1} are filled with the names of the
            // service protocol and the privacy policy.
            msg(getString(R.string.txt_hint_so_check_so).replace("{0}", getString(R.string.txt_serve_protocol)).replace("{1}", getString(R.string.txt_privacy_policy)));//返回提示用户
            return;
        }
        // 2.帐号是否输入
        String loginName = v_binding_name.getText().toString();
        if ("".equals(loginName)) {
            msg(getString(R.string.txt_input_id_exist_hint));
            return;
        }
        // 3.密码是否输入
        String loginPwd = v_binding_pwd.getText().toString();
        if ("".equals(loginPwd)) {
            msg(getString(R.string.txt_input_pwd_hint));
            return;
        }
        // 4.请求登录
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Binds the WeChat identity to the entered account, with 2 as the first
                    // argument. The openid and unionid are read from WxUserInfo on the worker
                    // thread, so the profile from contentView must already be set.
                    UserModel.UserInfo UserInfoN = userApi.bindingAccount(2, loginName, loginPwd, WxUserInfo.openid, WxUserInfo.unionid);
                    handlerWxUserBinDingNow.sendMessage(handlerWxUserBinDingNow.obtainMessage(2, UserInfoN));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Set before the thread starts, so the what=2 reply is delivered here on the main thread.
        handlerWxUserBinDingNow = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                handlerWxUserInfo.removeCallbacks(runnable);// 移除线程
                handlerWxUserInfo.removeCallbacksAndMessages(null);
                if (msgs.what == 2) {//回調成功
                    // The loading view is hidden only when a what=2 message arrives.
                    LoadingActivity.LoadingViewHide();
                    UserInfo = (UserModel.UserInfo) msgs.obj;// 返回绑定结果信息
                    if (UserInfo.ID > 0) {// 登录成功
                        msg(getString(R.string.txt_binding_true_hint));// 提示用户
                        UserData userD = new UserData();
                        userD.saveUser(UserInfo, WeiXinLoginTakeActivity.this);// 登录信息写入本地
                        setResult(RESULT_OK);
                        finish();
                    }
                    // A nonpositive ID is a failure. Codes -2, -3, -5 and -6 map to local hints;
                    // for example, -5 shows txt_input_id_or_pwd_error_hint. Any other code shows
                    // the server's own message.
                    if (UserInfo.ID <= 0) {
                        switch (UserInfo.MessageCode) {
                            case -2:
                                msg(getString(R.string.txt_input_pwd_hint));
                                break;
                            case -3:
                                msg(getString(R.string.txt_input_id_exist_hint));
                                break;
                            case -5:
                                msg(getString(R.string.txt_input_id_or_pwd_error_hint));
                                break;
                            case -6:
                                msg(getString(R.string.txt_login_user_lock_hint));
                                break;
                            default:
                                msg(UserInfo.Message);
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();// 线程启动
    }

    /** --绑定新帐号**/
    private void bindingNew() {
        // 1.验证条款（）
        if (!user_agreement_ck.isChecked()) {
            msg(getString(R.string.txt_hint_so_check_so).replace("{0}", getString(R.string.txt_serve_protocol)).replace("{1}", getString(R.string.txt_privacy_policy)));//返回提示用户
            return;
        }
        // 2.验证手机号或者邮箱是否输入
        BindingName = v_binding_name.getText().toString();
        if ("".equals(BindingName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }
        // The name must pass Global.isEmail or Global.isMobileZn. A value that fails both is
        // rejected before any request is made.
        if (!Global.isEmail(BindingName) && !Global.isMobileZn(BindingName)) {
            msg(getString(R.string.txt_phone_mail_error_hint));
            return;
        }
        // 3.检测用戶輸入的驗證碼是否輸入
        Code = v_binding_code.getText().toString();
        if ("".equals(Code)) {
            msg(getString(R.string.txt_input_code_hint));
            return;
        }
        // 4.请求接口验证
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The first request checks the name and the entered code through
                    // CodeAPI.GetCode. It sleeps 10 ms, then posts the reply as what=3.
                    MessageModel.MessageInfo MI = new CodeAPI().GetCode(BindingName, Code);// 验证码校验
                    Thread.sleep(10);
                    handlerWxUserBinDingNew.sendMessage(handlerWxUserBinDingNew.obtainMessage(3, MI));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        handlerWxUserBinDingNew = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                LoadingActivity.LoadingViewHide();
                handlerWxUserBinDingNew.removeCallbacks(runnable);// 移除线程
                handlerWxUserBinDingNew.removeCallbacksAndMessages(null);
                if (msgs.what == 3) {//回調成功
                    MessageInfo = (MessageModel.MessageInfo) msgs.obj;// 返回验证消息
                    // The reply must pass two gates. MessageCode must be 1, and the reply's
                    // trimmed Message must equal the typed code. For input 123456, a Message of "
                    // 123456 " passes, and anything else shows the code-error hint.
                    if (MessageInfo.MessageCode != 1) {//验证错误
                        msg(MessageInfo.Message);
                        return;
                    }
                    if (!Code.equals(MessageInfo.Message.trim())) {
                        msg(getString(R.string.txt_code_error_hint));// 验证码不正确
                        return;
                    }

                    /**-- 验证码通过后，请求绑定新帐号 --**/
                    LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
                    // The second request creates the new account bound to WeChat, sending the
                    // profile's nickname and headimgurl with the openid and unionid. On an
                    // exception no message is posted, so the catch hides the loading view and
                    // shows the binding error on the UI thread itself.
                    Runnable bindRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UserModel.UserInfo UserInfoN = userApi.bindingNewAccount(2, BindingName, Code, WxUserInfo.openid, WxUserInfo.unionid, WxUserInfo.nickname, WxUserInfo.headimgurl);
                                handlerWxUserBinDingNew.sendMessage(handlerWxUserBinDingNew.obtainMessage(4, UserInfoN));
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingActivity.LoadingViewHide();
                                        msg(getString(R.string.txt_binding_error_hint));
                                    }
                                });
                            }
                        }
                    };
                    // Replaced before bindRunnable starts, so the what=4 reply lands here and not
                    // in the what=3 handler above.
                    handlerWxUserBinDingNew = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msgs) {
                            LoadingActivity.LoadingViewHide();
                            handlerWxUserInfo.removeCallbacks(bindRunnable);// 移除线程
                            handlerWxUserInfo.removeCallbacksAndMessages(null);
                            //验证已经绑定得用户是否正确
                            if (msgs.what == 4) {
                                UserInfo = (UserModel.UserInfo) msgs.obj;// 返回请求结果信息
                                // MessageCode 0 with a positive ID is success. Code 0 without a
                                // positive ID shows the generic binding error, and any nonzero
                                // code shows the server message.
                                if (UserInfo.MessageCode == 0) {
                                    if (UserInfo.ID > 0) {// 登录成功
                                        msg(getString(R.string.txt_binding_true_hint));// 提示用户
                                        UserData userD = new UserData();
                                        userD.saveUser(UserInfo, WeiXinLoginTakeActivity.this);// 登录信息写入本地
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {//返回错误
                                        msg(getString(R.string.txt_binding_error_hint));// 返回消息提示用户
                                    }
                                } else {
                                    msg(UserInfo.Message);
                                }
                            }
                        }
                    };
                    new Thread(bindRunnable).start();// 线程启动
                }
            }
        };
        new Thread(runnable).start();// 线程启动

    }

    /**-- 发送验证码**/
    private void sendCode() {
        // 验证账号是否有输入
        BindingName = v_binding_name.getText().toString();
        if ("".equals(BindingName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }
        if (!Global.isEmail(BindingName) && !Global.isMobileZn(BindingName)) {
            msg(getString(R.string.txt_phone_mail_error_hint));
            return;
        }
        // 执行后设置成不可点击
        v_binding_code_but.setClickable(false);
        v_binding_code_but.setTextColor(getColor(R.color.color_c1c1c1));
        // 发送验证码请求
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests a code for BindingName with type 6 and posts the reply as what=2.
                    MessageModel.MessageInfo MI = new CodeAPI().Code(6, BindingName);
                    Thread.sleep(10);
                    handlerCode.sendMessage(handlerCode.obtainMessage(2, MI));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //获取MessageInfo结果
        handlerCode = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                handlerCode.removeCallbacks(runnable);// 移除线程
                handlerCode.removeCallbacksAndMessages(null);
                // The countdown starts and the server message is shown without checking the
                // reply's MessageCode.
                if (msgs.what == 2) {
                    MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                    CodeTime();
                    msg(MessageInfo.Message);
                }
            }
        };
        new Thread(runnable).start();// 线程启动
    }

    /** --验证码间隔时间**/
    private void CodeTime() {
        // TimerTask.run executes on the Timer's own thread, so each tick switches to the UI thread
        // before it touches time1 and the button.
        TimerTask task = new TimerTask() {
            public void run() {
                // 界面更新须在主线程执行
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time1--;
                        v_binding_code_but.setText(time1 + getString(R.string.txt_how_time_send));// 显示剩余秒数
                        // Example: starting at 60, the first tick after 100 ms shows 59. The 60th
                        // tick, about 59.1 s in, reaches 0, cancels the timer, resets time1 to 60
                        // and restores the button's clickable state, color and label.
                        if (time1 <= 0) {
                            timer.cancel();
                            time1 = 60;
                            v_binding_code_but.setClickable(true);
                            v_binding_code_but.setTextColor(getColor(R.color.color_666666));// 恢复可点击
                            v_binding_code_but.setText(R.string.txt_code);
                        }
                    }
                });
            }
        };
        // A daemon timer that first runs after 100 ms and then every 1000 ms. The field holds the
        // latest timer so onDestroy can cancel it.
        timer = new Timer(true);
        timer.schedule(task, 100, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops any remaining ticks so none update the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /** --切换绑定状态**/
    private void bindingChange() {
        // 判断状态
        switch (BindingType) {
            // Mode 1 shows the password box and hides the code row. Mode 2 does the reverse and
            // changes the name hint. Any other value shows a hint and closes the screen, though
            // this class only ever assigns 1 or 2.
            case 1://绑定现有帐号;
                v_binding_name.setHint(R.string.txt_input_id_exist_hint);

                v_binding_code_showHide(false);
                v_binding_pwd_showHide(true);
                break;
            case 2://绑定新帐号
                v_binding_name.setHint(R.string.txt_input_phone_mail_hint);

                v_binding_code_showHide(true);
                v_binding_pwd_showHide(false);
                break;
            default:
                msg(getString(R.string.txt_category_not_hint));
                finish();
                break;

        }
    }

    /**-- init toast--**/
    private void msg(String msg){
        ToastUtil.showMsg(this, msg);
    }

    /**-- 返回键事件处理**/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断返回键被点击 点击执行事件
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back returns -2 as the result, the same as the header's left button, and returns
            // false after finishing.
            setResult(-2);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**-- head--**/
    private void initHead() {
        head.setTitle(getString(R.string.txt_binding_wx_title));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes with the same -2 result that the back key gives.
                setResult(-2);
                finish();
            }
        });
    }

    /**-- 密码是否显示**/
    private void v_binding_pwd_showHide(boolean switchOver) {
        if (switchOver) {
            v_binding_pwd.setVisibility(View.VISIBLE);
        }else{
            v_binding_pwd.setVisibility(View.GONE);
        }
    }

    /** --验证码是否显示**/
    private void v_binding_code_showHide(boolean switchOver) {
        if (switchOver) {
            v_binding_code_ll.setVisibility(View.VISIBLE);
        }else{
            v_binding_code_ll.setVisibility(View.GONE);
        }
    }

    /** --接受传值 返回boolean 验证成功or失败**/
    private boolean initID() {
        /** --获取传送得参数**/
        try {
            // If the intent has no extras, bundle is null and getString throws. The catch shows an
            // error and calls finish, but the view lookups below still run.
            Bundle bundle = getIntent().getExtras();
            wxCode = bundle.getString("code");
            wxState = bundle.getString("state");
        } catch (Exception e) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }


        /**-- binding btn id **/
        head = findViewById(R.id.v_binding_head);
        v_binding_name = findViewById(R.id.v_binding_name);
        v_binding_pwd = findViewById(R.id.v_binding_pwd);
        v_binding_code = findViewById(R.id.v_binding_code);
        v_binding_code_but = findViewById(R.id.v_binding_code_but);
        v_binding_but = findViewById(R.id.v_binding_but);
        v_binding_code_ll = findViewById(R.id.v_binding_code_ll);
        v_binding_change = findViewById(R.id.v_binding_change);
        user_serve_protocol = findViewById(R.id.user_serve_protocol);// --服务协议--
        user_privacy_policy = findViewById(R.id.user_privacy_policy);// （link）--私隐保护--
        user_agreement_ck = findViewById(R.id.user_agreement_ck);// --给用户勾同意条款

        return true;
    }

    /**-- 自动设置状态栏文字颜色--**/
    private void setTitleColumn(){
        // Hides the action bar and gives the status bar a white background with dark icons through
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Clearing FLAG_TRANSLUCENT_STATUS and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect.
        getSupportActionBar().hide();//隐藏标题栏
        //设置状态栏文字颜色
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(R.color.white));
        //这里设置状态栏文字颜色是和状态栏背景色有关系的，背景色比较深，文字颜色就会是亮色（高亮），这样文字的颜色提示就不会不明显。所以我们这里，直接设置状态栏背景色是白色，文字颜色就是深色了
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** --链接事件**/
    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Stays null for the non-link views, so only the two agreement links start an activity
            // at the end of this method.
            Intent intent = null;
            switch (view.getId()) {
                case R.id.user_serve_protocol: //服务协议
                    intent = new Intent(WeiXinLoginTakeActivity.this, NewsDetailView.class);
                    // The article ID comes from a string resource parsed as an int. A non-numeric
                    // resource would throw NumberFormatException here.
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_serve_protocol_ID)));
                    // Clearing isClose keeps this screen alive under the opened article, so the
                    // user can come back and finish binding.
                    isClose = false;
                    break;
                case R.id.user_privacy_policy: //隐私协议
                    intent = new Intent(WeiXinLoginTakeActivity.this, NewsDetailView.class);
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_privacy_policy_ID)));
                    isClose = false;
                    break;
                case R.id.v_binding_code_but:
                    sendCode();// --发送验证码请求
                    break;
                case R.id.v_binding_but:
                    // The single bind button runs whichever flow matches the current mode.
                    if (BindingType == 1) {
                        bindingNow();// 绑定现有帐号
                    }
                    if (BindingType == 2) {
                        bindingNew();// 绑定新帐号
                    }
                    break;
                case R.id.v_binding_change:
                    // Flips between the two modes and sets the label to offer the other one.
                    // bindingChange then redraws the inputs.
                    if (BindingType == 1) {
                        BindingType = 2;
                        v_binding_change.setText(R.string.txt_binding_id_exist);
                    } else {
                        BindingType = 1;
                        v_binding_change.setText(R.string.txt_binding_id_new);
                    }
                    bindingChange();// --切换显示登录方式
                    break;
                default:
            }

            // Both link cases clear isClose before reaching this check, so opening a link leaves
            // this activity running.
            if (intent != null) {
                startActivity(intent);
                if (isClose) {
                    finish();
                }
            }
        }
    }

}
