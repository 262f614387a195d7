/*
 * Runs the second step of account cancellation: the user enters a phone number or email, requests
 * a verification code, types it in and submits. sendCode and submitUserCancel share the same
 * identifier checks and leave the input in the UserCancelName and Code fields, which the
 * background threads read later. Submission first asks CodeAPI.GetCode and compares the returned
 * message with the typed code. Only when they match does a confirmation dialog appear; confirming
 * calls UserAPI.UserCancel with the loaded user's ID and password, and success logs out and opens
 * MainActivity. Every network call runs on a new thread and replies through a Handler field that
 * is rebuilt on the main looper just before the thread starts.
 */
package com.valrofen.vw8848.ui.personal.user_cancel;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class UserCancelTwoActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private EditText user_cancel2_name;
    private EditText user_cancel2_code;
    private Button user_cancel2_code_but;
    /**
     * Drives the 60-second resend countdown. It is created in CodeTime and cancelled either when
     * the count reaches 0 or in onDestroy.
     */
    private Timer timer;
    private Button user_cancel2_but;
    /**
     * Placeholder handlers; each one is replaced by a main-looper handler right before the thread
     * that posts to it starts.
     */
    private Handler handlerUserCancel=new Handler();
    private Handler handlerUserCancelCode=new Handler();
    private MessageModel.MessageInfo MessageInfo=new MessageModel.MessageInfo();
    /**
     * Filled by User(); submitUserCancel2 sends its ID and Password. Until the lookup replies, it
     * is the default instance created here.
     */
    private UserModel.UserInfo UserInfo=new UserModel.UserInfo();
    /**
     * Seconds left on the resend countdown; it is reset to 60 when the countdown ends.
     */
    private int time1=60;
    /**
     * Set by the validation steps on the UI thread and read afterwards by the worker threads and
     * by the code comparison.
     */
    private String UserCancelName,Code;



    Handler handlerUser=new Handler();
    Handler handlerCode=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cancel_two);

        try {
            // initID must come before initHead and ItemOnClick, which use the views it binds.
            initID();
            initHead();
            ItemOnClick();
            // The buttons are wired before this check, so with no connection they still respond;
            // each of their handlers repeats the network check.
            if (!NetworkUtil.isNetworkConnected(this)){
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        }catch (Exception e){
            msg(getString(R.string.txt_error_hint));
            finish();
        }
    }

    private void User() {
        try {
            //显示加载框
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        //请求网络
                        UserModel.UserInfo msg =new UserData().getUser(UserCancelTwoActivity.this);
                        Thread.sleep(10);
                        // what = 1 is the only tag this handler acts on; the user object travels
                        // in obj.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, msg));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Assigned before the thread starts, because run() reads handlerUser when it posts.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    //关闭加载框
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        //当前未登录则提示并关闭页面
                        if (UserInfo.ID<1){
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception e){
            //关闭加载框
            LoadingActivity.LoadingViewHide();
        }
    }

    //监听onClick 事件 组装对象
    private class  OnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // One listener serves both buttons, and the choice is made by view ID.
            switch (v.getId()) {
                case R.id.user_cancel2_code_but: //发送验证码按钮
                    sendCode(); //调用sendCode方法
                    break;

                case R.id.user_cancel2_but: //提交按钮
                    submitUserCancel(); //调用submitUserCancel 方法
                    break;
            }
        }
    }

    //监听事件
    private void ItemOnClick(){
        //生产对象
        OnClick ons = new OnClick();
        //两个按钮都使用OnClick
        user_cancel2_code_but.setOnClickListener(ons);
        user_cancel2_but.setOnClickListener(ons);
    }

    //提交注销用户
    private void submitUserCancel(){

        if (!NetworkUtil.isNetworkConnected(this)){
            msg(getString(R.string.txt_server_error));
            return;
        }
        //获取用户输入的手机号/邮箱
        UserCancelName = user_cancel2_name.getText().toString();
        //判断用户是否输入
        if ("".equals(UserCancelName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }
        //判断用户是邮箱还是号码输入
        if (!Global.isEmail(UserCancelName)) { //邮箱判断

            if (!Global.isNumber(UserCancelName)) { //判断是否数字
                msg(getString(R.string.txt_mail_error_hint));
                return;
            } else {
                if (!Global.isMobileZn(UserCancelName)) { //手机号码判断
                    msg(getString(R.string.txt_phone_error_hint));
                    return;
                }
            }
        }
        //获取用户输入验证码
        Code = user_cancel2_code.getText().toString();
        //判断是否输入
        if ("".equals(Code)) {
            msg(getString(R.string.txt_input_code_hint));
            return;
        }
        //显示加载框
        LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_handle_hint));
        //校验验证码
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    //调用api 用户校验验证码
                    MessageModel.MessageInfo msg = new CodeAPI().GetCode(UserCancelName,Code);
                    Thread.sleep(10);
                    handlerUserCancelCode.sendMessage(handlerUserCancelCode.obtainMessage(1, msg));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        //异步请求
        handlerUserCancelCode= new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msgs){
                //关闭加载框
                LoadingActivity.LoadingViewHide();
                handlerUserCancelCode.removeCallbacks(runnable);
                handlerUserCancelCode.removeCallbacksAndMessages(null);
                if (msgs.what == 1) {
                    //从网络端获取MessageInfo对象
                    MessageInfo = (MessageModel.MessageInfo) msgs.obj;

                    // A MessageCode other than 1 is a server-side failure, and its message text is
                    // shown as is.
                    if (MessageInfo.MessageCode!=1){
                        msg(MessageInfo.Message);
                        return;
                    }
                    // Only the server's message is trimmed, so an entered "123456" matches "
                    // 123456 ", but "123456 " with a trailing space typed by the user does not.
                    if (!Code.equals(MessageInfo.Message.trim())){
                        msg(getString(R.string.txt_code_error_hint));
                        return;
                    }
                    // Reached only after the code matches; the account is not cancelled until the
                    // dialog is confirmed.
                    submitUserCancel2();
                }
            }
        };
        new Thread(runnable).start();
    }

    //注销账号
    private void submitUserCancel2(){
        //弹出选择框 是否注销
        new AlertDialog.Builder(UserCancelTwoActivity.this).setIcon(R.drawable.icon_warn).setTitle(R.string.txt_logout_alert_title).setMessage(
                R.string.txt_logout_hint)
                .setPositiveButton(R.string.txt_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //显示加载框
                        LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_handle_hint));
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //请求网络
                                    MessageModel.MessageInfo msg = new UserAPI().UserCancel(UserInfo.ID,UserInfo.Password,UserCancelName,Code);
                                    Thread.sleep(10);
                                    // This reply uses what = 2, and its handler ignores any other
                                    // tag.
                                    handlerUserCancel.sendMessage(handlerUserCancel.obtainMessage(2, msg));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        handlerUserCancel = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msgs) {
                                try{
                                    //关闭加载框
                                    LoadingActivity.LoadingViewHide();
                                    handlerUserCancel.removeCallbacks(runnable);
                                    handlerUserCancel.removeCallbacksAndMessages(null);
                                    if (msgs.what == 2) {
                                        //从网络端获取MessageInfo对象
                                        MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                                        // Failure and success both show the server's message; only
                                        // success logs out locally and navigates home.
                                        if (MessageInfo.MessageCode!=1){
                                            msg(MessageInfo.Message);
                                        }else{
                                            msg(MessageInfo.Message);
                                            //退出登录
                                            new UserData().outLogin(UserCancelTwoActivity.this);
                                            returnDef();
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        };
                        new Thread(runnable).start();
                    }
                })
                .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    //发送验证码
    private void sendCode(){
        if (!NetworkUtil.isNetworkConnected(this)){
            msg(getString(R.string.txt_server_error));
            return;
        }
        //获取用户输入的手机号/邮箱
        UserCancelName = user_cancel2_name.getText().toString();
        //判断用户是否输入
        if ("".equals(UserCancelName)) {
            msg(getString(R.string.txt_input_phone_mail_hint));
            return;
        }
        //判断用户是邮箱还是号码输入
        if (!Global.isEmail(UserCancelName)) { //邮箱判断

            if (!Global.isNumber(UserCancelName)) { //判断是否数字
                msg(getString(R.string.txt_mail_error_hint));
                return;
            } else {
                if (!Global.isMobileZn(UserCancelName)) { //手机号码判断
                    msg(getString(R.string.txt_phone_error_hint));
                    return;
                }
            }
        }
        //点击后 验证码按钮不可点击 文本 颜色修改
        user_cancel2_code_but.setClickable(false);
        user_cancel2_code_but.setTextColor(getColor(R.color.color_c1c1c1));
        //发送验证码
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    //获取网络端数据 调用CodeAPI 发送验证码
                    MessageModel.MessageInfo msg = new CodeAPI().Code(6,UserCancelName);
                    Thread.sleep(10);
                    //发送验证码
                    handlerCode.sendMessage(handlerCode.obtainMessage(1, msg));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //发送
        handlerCode = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {

                // The countdown starts and the server message is shown whatever MessageCode the
                // reply carries.
                if (msgs.what == 1) {
                    //从网络端获取MessageInfo对象
                    MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                    //验证码发送计时

                    CodeTime();
                        msg(MessageInfo.Message);

                }
                handlerCode.removeCallbacks(runnable);
                handlerCode.removeCallbacksAndMessages(null);
            }
        };
        new Thread(runnable).start();

    }

    //验证码计时函数
    private void CodeTime(){
        //验证码倒计时60s
        TimerTask task = new TimerTask(){
            public void run() {
                // Views may only be changed on the main thread; the timer thread posts each tick there.
                runOnUiThread(new Runnable() { public void run() {
                //倒计时控制 关闭计时器还原
                time1--;
                // Each tick decrements first and then shows the value, so the first tick, about
                // 100 ms after scheduling, shows 59.
                user_cancel2_code_but.setText(time1+getString(R.string.txt_how_time_send));
                // After 60 ticks the count reaches 0: the timer stops, the button is restored and
                // the count is reset for the next request.
                if (time1<=0){
                    //关闭计时器
                    timer.cancel();
                    //恢复按钮
                    user_cancel2_code_but.setClickable(true);
                    user_cancel2_code_but.setTextColor(getColor(R.color.color_666666));
                    user_cancel2_code_but.setText(R.string.txt_code);
                    //初始化参数
                    time1=60;
                }
                }});
            }
        };
        //每秒执行一次倒计时
        timer = new Timer(true);
        // The first run comes after a 100 ms delay and later runs follow every 1000 ms.
        timer.schedule(task,100,1000);
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested; cancelling stops ticks that would otherwise touch
        // views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /** 弹出简单Toast提示信息 **/
    private void msg(String str) {
        ToastUtil.showMsg(this, str);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Same mapping as step one: -2 goes to the home page and RESULT_OK reloads the user;
        // requestCode is ignored.
        switch (resultCode){
            case -2:
                returnDef();
                break;
            case RESULT_OK:
                User();
                break;
        }
    }



    //返回首页
    private void returnDef(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //初始化head 事件
    private void initHead(){
        head.setTitle(getString(R.string.txt_logout_title));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick (View v){
                // -2 tells the caller to return to the home page.
                setResult(-2);
                finish();
            }
        });
    }

    //获取组件ID
    private boolean initID(){
        head=findViewById(R.id.user_cancel2_head);
        user_cancel2_name=findViewById(R.id.user_cancel2_name);
        user_cancel2_code=findViewById(R.id.user_cancel2_code);
        user_cancel2_code_but=findViewById(R.id.user_cancel2_code_but);
        user_cancel2_but=findViewById(R.id.user_cancel2_but);
        return true;
    }
}
