/*
 * Lets a logged-in user redeem a recharge code and its password. onCreate finds the views, sets up
 * the header and the submit button, and, if the network is connected, calls User(), which reads
 * the stored user on a worker thread and posts it to handlerUser on the main looper. submitCdk
 * checks that both fields are filled in, disables the button and calls PayAPI.submitPayCdk on
 * another thread. Its reply goes to handlerPayCdk, which hides the loading view, shows the
 * message, refreshes the stored user and re-enables the button. The request sends whatever
 * UserInfo User() last delivered.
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

import com.valrofen.API.PayAPI;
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

/*
 * 充值码充值
 */
public class PayCdkActivity extends vw8848ColumnActivity{

    /**
     * Read from the input fields in submitCdk; the worker thread reads these fields when it runs
     * and passes them to submitPayCdk.
     */
    private String Cdk;
    private String CdkPwd;

    private LayoutHeadActivity head;

    private EditText cdk_name;
    private EditText cdk_pwd;
    private Button cdk_but;

    /**
     * submitCdk replaces this with a main-looper handler on every submit, and the worker posts to
     * whatever this field holds when it finishes.
     */
    private Handler handlerPayCdk = new Handler();
    /**
     * Holds the ID and password sent with each request. handlerUser replaces it with the loaded
     * user, and an ID below 1 counts as not logged in.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_cdk);
        setTitleColumnColor(R.color.color_f1f1f1);

        try {
            initID();
            initHead();
            ItemOnClick();
            // Without a connection User() is never called, so UserInfo keeps its initial object,
            // but the screen stays open with its listeners already set.
            if (!NetworkUtil.isNetworkConnected(PayCdkActivity.this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        }catch (Exception e){
            // Any exception during setup leaves this screen for MainActivity.
            returnDef();
        }
    }

    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        cdk_but.setOnClickListener(onClick);
    }

    class OnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.cdk_but:
                    submitCdk();
                    break;
            }
        }
    }

    private void submitCdk() {
        Cdk = cdk_name.getText().toString();
        // Only an empty string is rejected, so input such as " " is sent as it is.
        if ("".equals(Cdk)){
            msg(getString(R.string.txt_input_cdk_code_hint));
            return;
        }
        CdkPwd = cdk_pwd.getText().toString();
        if ("".equals(CdkPwd)){
            msg(getString(R.string.txt_input_cdk_key_hint));
            return;
        }
        // Taps are ignored until a reply of type 1 reaches the handler, so one request runs at a
        // time.
        cdk_but.setClickable(false);
        LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_handle_hint));
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call off the main thread; its result is passed to the
                    // handler with what = 1.
                    MessageModel.MessageInfo messageInfo = new PayAPI().submitPayCdk(UserInfo.ID,UserInfo.Password,Cdk,CdkPwd);
                    Thread.sleep(10);
                    handlerPayCdk.sendMessage(handlerPayCdk.obtainMessage(1, messageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // This is assigned before the thread starts, so the worker's reply reaches this
        // main-looper handler, which may touch views.
        handlerPayCdk = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    // Once the first reply is handled, clearing callbacks and queued messages
                    // drops anything else still pending on this handler.
                    handlerPayCdk.removeCallbacks(runnable);
                    handlerPayCdk.removeCallbacksAndMessages(null);
                    switch (msg.what) {
                        case 1:
                            MessageModel.MessageInfo messageInfo = (MessageModel.MessageInfo) msg.obj;
                            msg(messageInfo.Message);
                            // Refreshes the stored user with the same credentials on a separate
                            // thread; nothing waits for it to finish.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    new UserData().updateUser(PayCdkActivity.this, UserInfo.ID, UserInfo.Password);
                                }
                            }).start();
                            cdk_but.setClickable(true);
                            break;
                    }
                }catch (Exception ex){

                }
            }
        };
        new Thread(runnable).start();
    }

    private void msg(String txt) {
        ToastUtil.showMsg(PayCdkActivity.this,txt);
    }

    /**
     * Loads the stored user on a worker thread and hands it to handlerUser. The loading view is
     * hidden when the reply arrives, or right away if setting up throws.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo user = new UserData().getUser(PayCdkActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    switch (msg.what) {
                        case 1:
                            // An ID below 1 shows the not-logged-in message and closes the screen,
                            // so no submit can follow.
                            UserInfo = (UserModel.UserInfo) msg.obj;
                            if (UserInfo.ID < 1) {
                                msg(getString(R.string.txt_login_not_hint));
                                finish();
                            }
                            break;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * A placeholder until User() installs the main-looper handler, which happens before the worker
     * thread is started.
     */
    Handler handlerUser = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reloads the user. -2 returns to MainActivity. Other codes
        // are ignored.
        switch (resultCode) {
            case RESULT_OK:
                User();
                break;
            case -2:
                returnDef();
                break;
        }
    }

    /**
     * The left header button only closes this screen. The right index button goes through
     * returnDef to MainActivity.
     */
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_cdk_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_index_showHide(true);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDef();
            }
        });
    }

    /**
     * Starts MainActivity and finishes this activity, so this screen is removed from the back
     * stack.
     */
    private void returnDef() {
        Intent intent = new Intent(PayCdkActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Always returns true, and onCreate ignores the result.
     */
    private boolean initID() {
        head = findViewById(R.id.cdk_head);
        cdk_name = findViewById(R.id.cdk_name);
        cdk_pwd = findViewById(R.id.cdk_pwd);
        cdk_but = findViewById(R.id.cdk_but);
        return true;
    }

}
