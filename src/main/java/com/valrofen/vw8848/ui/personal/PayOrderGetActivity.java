/*
 * Lets a logged-in user submit a payment order made of an order text and a pay method chosen from
 * two radio buttons. onCreate finds the views and wires the header, the two radio buttons and the
 * submit button. If the network is connected, it starts User(), which loads the stored user on a
 * worker thread and delivers it to handlerUser on the main looper. submitPayOrder checks the
 * network, the login, the order text and the pay method in that order, disables the button and
 * calls PayAPI.submitPayOrder on a background thread. handlerPayOrderGet then re-enables the
 * button, hides the loading view, shows the server message and refreshes the stored user.
 * OrderType and UserInfo are shared between the click listener, the user loader and the submit
 * thread.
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
import android.widget.RadioButton;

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
 * 提交支付订单
 */

public class PayOrderGetActivity extends vw8848ColumnActivity{

    private String OrderName;
    /**
     * Starts empty, so submitting before a radio button is tapped shows the select-pay-way hint.
     * Afterwards it holds the localized txt_zfb or txt_wx string, and that text is what the
     * request sends.
     */
    private String OrderType="";

    private LayoutHeadActivity head;

    private EditText order_name;
    private RadioButton order_zfb;
    private RadioButton order_wx;

    private Button order_but;

    /**
     * submitPayOrder replaces this on every submit, and the worker posts to whatever handler the
     * field holds when it finishes.
     */
    private Handler handlerPayOrderGet = new Handler();
    /**
     * Supplies the ID and password for each order. handlerUser replaces it with the loaded user.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_get);
        setTitleColumnColor(R.color.color_f1f1f1);

        try {
            initID();
            initHead();
            ItemOnClick();
            // With no connection the user is not loaded, but the screen stays open; submitPayOrder
            // checks the network again, so a later tap still gets the error message.
            if (!NetworkUtil.isNetworkConnected(PayOrderGetActivity.this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        }catch (Exception e){
            // Any exception during setup sends the user to MainActivity.
            returnDef();
        }
    }

    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        order_zfb.setOnClickListener(onClick);
        order_wx.setOnClickListener(onClick);
        order_but.setOnClickListener(onClick);
    }

    class OnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Each radio tap records its pay method and checks its own button while unchecking the
            // other, so after any tap only one of the two is checked.
            switch (v.getId()){
                case R.id.order_zfb:
                    OrderType = getString(R.string.txt_zfb);
                    order_zfb.setChecked(true);
                    order_wx.setChecked(false);
                    break;
                case R.id.order_wx:
                    OrderType = getString(R.string.txt_wx);
                    order_wx.setChecked(true);
                    order_zfb.setChecked(false);
                    break;
                case R.id.order_but:
                    submitPayOrder();
                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order: network, login, order text, pay method. The first one that
     * fails shows its message and stops the submit before the button is disabled.
     */
    private void submitPayOrder() {
        if (!NetworkUtil.isNetworkConnected(PayOrderGetActivity.this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        // Uses the same test as handlerUser: an ID below 1 is treated as not logged in.
        if (UserInfo.ID < 1) {
            msg(getString(R.string.txt_login_not_hint));
            return;
        }
        OrderName = order_name.getText().toString();
        // Only an empty string is rejected, so whitespace-only input is submitted as typed.
        if ("".equals(OrderName)){
            msg(getString(R.string.txt_input_order_hint));
            return;
        }
        if ("".equals(OrderType)){
            msg(getString(R.string.txt_select_pay_way_hint));
            return;
        }
        // The button is ignored until the handler runs, so repeated taps cannot queue a second
        // order while one is in flight.
        order_but.setClickable(false);
        LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_handle_hint));
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call on the worker thread; its result is posted with what =
                    // 1.
                    MessageModel.MessageInfo messageInfo = new PayAPI().submitPayOrder(UserInfo.ID,UserInfo.Password,OrderName,OrderType);
                    Thread.sleep(10);
                    handlerPayOrderGet.sendMessage(handlerPayOrderGet.obtainMessage(1, messageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // This is assigned before the thread starts, so the worker's reply reaches this
        // main-looper handler, which may touch views.
        handlerPayOrderGet = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                try {
                    // Unlike the recharge-code screen, the button is re-enabled before msg.what is
                    // checked, so any message reaching this handler makes it clickable again.
                    order_but.setClickable(true);
                    LoadingActivity.LoadingViewHide();
                    // Once the first reply is handled, clearing the callbacks and queued messages
                    // discards anything else left on this handler.
                    handlerPayOrderGet.removeCallbacks(runnable);
                    handlerPayOrderGet.removeCallbacksAndMessages(null);
                    switch (msg.what) {
                        case 1:
                            MessageModel.MessageInfo messageInfo = (MessageModel.MessageInfo) msg.obj;
                            msg(messageInfo.Message);
                            // Refreshes the stored user on its own thread using the credentials
                            // that placed the order; the handler does not wait for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    new UserData().updateUser(PayOrderGetActivity.this, UserInfo.ID, UserInfo.Password);
                                }
                            }).start();
                            break;
                    }
                }catch (Exception ex){

                }
            }
        };
        new Thread(runnable).start();
    }

    private void msg(String txt) {
        ToastUtil.showMsg(PayOrderGetActivity.this,txt);
    }

    /**
     * Reads the stored user off the main thread and returns it through handlerUser. The loading
     * view is hidden when the reply arrives, or at once if setup throws.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo user = new UserData().getUser(PayOrderGetActivity.this);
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
                            // Overwrites the credentials used by submitPayOrder. An ID below 1
                            // shows the not-logged-in message and closes the screen.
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
     * Placeholder until User() assigns the main-looper handler, which it does before starting the
     * worker thread.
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
     * The left header button finishes this screen. The right index button calls returnDef to reach
     * MainActivity.
     */
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_pay_self_title));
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
     * Opens MainActivity and finishes this activity, so this screen leaves the back stack.
     */
    private void returnDef() {
        Intent intent = new Intent(PayOrderGetActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Always returns true, and the caller does not use the value.
     */
    private boolean initID() {
        head = findViewById(R.id.order_head);
        order_name = findViewById(R.id.order_name);
        order_zfb = findViewById(R.id.order_zfb);
        order_wx = findViewById(R.id.order_wx);
        order_but = findViewById(R.id.order_but);
        return true;
    }
}
