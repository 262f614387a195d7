/*
 * Shows a shop order's payment details to the logged-in user and lets them send a verification for
 * it. onCreate reads the order ID from the intent, binds the views and, if the network is up,
 * loads the stored user on a worker thread, with a main-thread Handler receiving the result. With
 * no logged-in user it opens the login screen and polls every 2.5 s until a user appears, then
 * starts over. With a user, contentView calls the order API off the main thread with type 1 to
 * fill the fields. The button reruns the same call with type 2 and shows the server's message.
 * Each background step shows the shared loading view and hides it when its reply arrives.
 */
package com.valrofen.vw8848.ui.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrofen.API.Shop.UserGoodsOrderAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Shop.UserGoodsOrderModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

public class ShopOrderVerifyActivity extends vw8848ColumnActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initID must run before initHead and mItemOnClick, because both use view fields it looks
        // up. Any exception during setup shows the hint and closes the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_verify);
        try{
            initID();
            initHead();
            mItemOnClick();
            // Without a network the views stay empty and no loading view is shown, because User is
            // never called.
            if(!NetworkUtil.isNetworkConnected(this)) {msg(getString(R.string.txt_server_error));return;}
            User();
        }catch(Exception ex){
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only handler is cleared, which stops the login polling queued by timingUser.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private LayoutHeadActivity head;
    private Button shop_order_verify_but;
    private TextView shop_order_verify_user_name_tv,shop_order_verify_phone_tv,shop_order_verify_occupation_tv,
            shop_order_verify_company_tv,shop_order_verify_title_tv,shop_order_verify_system_id_tv,
            shop_order_verify_count_tv,shop_order_verify_money_tv,shop_order_verify_platform_id_tv,
            shop_order_verify_platform_name_tv;
    /**
     * handler carries the login polling. handlerDetail is replaced by a main-looper Handler each
     * time contentView runs.
     */
    private Handler handler = new Handler(), handlerDetail = new Handler();
    /**
     * Placeholders, so the fields are non-null before the first load. UserInfo's ID and Password
     * are read by the order worker in contentView.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private UserGoodsOrderModel.v_UserGoodsOrder UserGoodsOrderInfo = new UserGoodsOrderModel.v_UserGoodsOrder();

    /**
     * ID is the order ID taken from the intent extra. type is 1 while loading the order for
     * display; the button sets it to 2 and it stays 2 afterwards.
     */
    private int ID = 0,type = 1;

    private void User(){
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData UserData = new UserData();
                        UserModel.UserInfo Tbl_User = UserData.getUser(ShopOrderVerifyActivity.this);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, Tbl_User));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    // removeCallbacksAndMessages(null) drops anything else still queued on this
                    // handler, so only this reply is acted on.
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 1:
                            UserInfo = (UserModel.UserInfo) msgs.obj;
                            // An ID below 1 means no user is stored. The login screen opens, and
                            // polling watches for the user instead of relying on the activity
                            // result.
                            if (UserInfo.ID < 1) {
                                Intent intent = new Intent (ShopOrderVerifyActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 1);
                                timingUser();
                                return;
                            }
                            contentView();
                            break;
                    }
                }
            };
            new Thread(runnable).start();  // once handlerUser above is in place: the worker sends without waiting
        }catch(Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }
    /**
     * Kept in a field so the polling task can re-post itself and be removed by reference.
     */
    Runnable runnable;
    // Polls until the user has logged in, then reloads the user and the order
    private void timingUser() {
        runnable = new Runnable() {
            @Override
            public void run() {
                UserData UserData = new UserData();
                // This assigns the shared UserInfo directly on the main thread. If login completes
                // 6 s after polling starts, the checks at 2.5 s and 5 s still see ID < 1, and the
                // check at 7.5 s calls User.
                UserInfo = UserData.getUser(ShopOrderVerifyActivity.this);
                if (UserInfo.ID < 1) {
                    handler.postDelayed(this, 2500);
                } else {
                    // User reloads the user and then calls contentView, so the order is fetched
                    // only after a valid ID exists.
                    User();
                    handler.removeCallbacks(runnable);
                }
            }
        };
        handler.postDelayed(runnable, 2500);
    }
    Handler handlerUser = new Handler();

    private void contentView(){
        try {
            // A verify request (type 2) shows the loading view with 100 and a handling hint. The
            // initial load uses the default loading view.
            if(type == 2) LoadingActivity.LoadingViewShow(100, getString(R.string.txt_loading_handle_hint));
            else LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable(){
                @Override
                public void run() {
                    try {
                        UserGoodsOrderAPI UserGoodsOrderAPI = new UserGoodsOrderAPI();
                        // Runs on the worker thread and sends the user's credentials, the order ID
                        // and the current type in one call. The reply model carries both the order
                        // fields and a Message.
                        UserGoodsOrderModel.v_UserGoodsOrder UserGoodsOrderNewModel = UserGoodsOrderAPI.UserGoodsOrderVerifyInfo(UserInfo.ID,UserInfo.Password,ID,type);
                        Thread.sleep(10);
                        // handlerDetail is reassigned before the thread starts, so this message
                        // reaches the main-looper handler built below.
                        handlerDetail.sendMessage(handlerDetail.obtainMessage(10, UserGoodsOrderNewModel));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerDetail = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    try{
                        LoadingActivity.LoadingViewHide();
                        handlerDetail.removeCallbacks(runnable);
                        handlerDetail.removeCallbacksAndMessages(null);
                        switch (msg.what){
                            case 10:
                                UserGoodsOrderInfo = (UserGoodsOrderModel.v_UserGoodsOrder) msg.obj;
                                // Fields are filled only for a loaded order during the initial
                                // load. BankCard is rendered as HTML into the title view, and the
                                // count is turned into text by string concatenation.
                                if(UserGoodsOrderInfo.ID > 0&&type == 1){
                                    shop_order_verify_title_tv.setText(Html.fromHtml(UserGoodsOrderInfo.BankCard,Html.FROM_HTML_MODE_LEGACY));
                                    shop_order_verify_user_name_tv.setText(UserGoodsOrderInfo.UserName);
                                    shop_order_verify_phone_tv.setText(UserGoodsOrderInfo.Phone);
                                    shop_order_verify_occupation_tv.setText(UserGoodsOrderInfo.Occupation);
                                    shop_order_verify_company_tv.setText(UserGoodsOrderInfo.CompanyName);
                                    shop_order_verify_system_id_tv.setText(UserGoodsOrderInfo.transaction_id);
                                    shop_order_verify_platform_name_tv.setText(UserGoodsOrderInfo.BankName);
                                    shop_order_verify_platform_id_tv.setText(UserGoodsOrderInfo.trade_no);
                                    shop_order_verify_count_tv.setText(UserGoodsOrderInfo.PurchaseCount+"");
                                    shop_order_verify_money_tv.setText(Global.doubleToString(UserGoodsOrderInfo.ClosingCost));
                                    // When Flag is 8 the button is made unclickable, greyed and
                                    // labelled as already verified, so no verify request can be
                                    // sent from it.
                                    if(UserGoodsOrderInfo.Flag == 8){
                                        shop_order_verify_but.setClickable(false);
                                        shop_order_verify_but.setBackground(getDrawable(R.color.color_ececec));
                                        shop_order_verify_but.setText(R.string.txt_have_verify);
                                        shop_order_verify_but.setTextColor(getColor(R.color.color_a4a4a4));
                                    }
                                }else{
                                    // During type 2 every reply ends up here, because the
                                    // condition above requires type 1. The server's Message is
                                    // shown and the screen stays open. During type 1, an ID of 0
                                    // or less shows the Message and closes the screen.
                                    msg(UserGoodsOrderInfo.Message);
                                    if(type==1)finish();
                                }
                                break;
                        }
                    }catch(Exception ex){
                        // A failure while binding the reply shows the generic hint but keeps the
                        // screen open.
                        msg(getString(R.string.txt_error_kinsfolk_hint));
                    }
                }
            };
            new Thread(runnable).start();
        }catch(Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }

    private void mItemOnClick(){
        OnClick click = new OnClick();
        shop_order_verify_but.setOnClickListener(click);
    }

    class OnClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.shop_order_verify_but:
                    // type must be set before contentView, because the worker reads it when the
                    // thread runs to choose the request kind.
                    type = 2;
                    contentView();
                    break;
            }
        }
    }

    private void initHead() {
        head.setTitle(getString(R.string.txt_pay_verify_title));
        // The header's left control closes the screen.
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
             finish();
        }});
    }
    private void msg(String Message){
        ToastUtil.showMsg(this,Message);
    }

    /**
     * Always returns true; onCreate ignores the result.
     */
    private boolean initID() {
        try {
            Bundle bundle = getIntent().getExtras();
            // With no extras, bundle is null and the NPE is caught. A missing "ID" key leaves ID
            // at 0.
            ID = bundle.getInt("ID");
        } catch (Exception ex) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }
        // The view lookups run even after finish() in the catch above, so later setup calls in
        // onCreate still find their views.
        head = findViewById(R.id.shop_order_verify_head);
        shop_order_verify_user_name_tv = findViewById(R.id.shop_order_verify_user_name_tv);
        shop_order_verify_phone_tv = findViewById(R.id.shop_order_verify_phone_tv);
        shop_order_verify_occupation_tv = findViewById(R.id.shop_order_verify_occupation_tv);
        shop_order_verify_company_tv = findViewById(R.id.shop_order_verify_company_tv);
        shop_order_verify_title_tv = findViewById(R.id.shop_order_verify_title_tv);
        shop_order_verify_system_id_tv = findViewById(R.id.shop_order_verify_system_id_tv);
        shop_order_verify_platform_id_tv = findViewById(R.id.shop_order_verify_platform_id_tv);
        shop_order_verify_platform_name_tv = findViewById(R.id.shop_order_verify_platform_name_tv);
        shop_order_verify_count_tv = findViewById(R.id.shop_order_verify_count_tv);
        shop_order_verify_money_tv = findViewById(R.id.shop_order_verify_money_tv);
        shop_order_verify_but = findViewById(R.id.shop_order_verify_but);
        return true;
    }
}
