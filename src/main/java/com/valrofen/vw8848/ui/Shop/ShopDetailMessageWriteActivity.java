/*
 * Collects contact details for a goods order and submits it. initID reads the item ID, ScoreID,
 * Count and unit Cost from the launching intent and shows the count, price and subtotal; onCreate
 * then checks the network and calls User. User loads the stored user on a worker thread. With an
 * ID below 1 it opens LoginActivity and starts polling through timingUser; otherwise contentView
 * prefills the form from the saved address. The submit button runs submitData, which validates the
 * form, sends the order and, on success, moves to ShopDetailOrderPayActivity. contentView and
 * submitData share handlerDetailMw, and each replaces it with a handler that acts only on its own
 * what code.
 */
package com.valrofen.vw8848.ui.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrofen.API.Shop.UserAddressAPI;
import com.valrofen.API.Shop.UserGoodsOrderAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.Shop.UserAddressModel;
import com.valrofen.model.Shop.UserGoodsOrderModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

public class ShopDetailMessageWriteActivity extends vw8848ColumnActivity {

    private EditText shop_detail_mw_user_name_et,
                     shop_detail_mw_phone_et,
                     shop_detail_mw_company_et,
                     shop_detail_mw_occupation_et,
                     shop_detail_mw_address_et,
                     shop_detail_mw_mail_et,
                     shop_detail_mw_word_hint_et;
    private TextView shop_detail_mw_figure_tv,
                     shop_detail_mw_unit_price_tv,
                     shop_detail_mw_subtotal_tv,
                     shop_detail_mw_subtotal_tv_2;
    private Button shop_detail_mw_but;
    /**
     * Carries only timingUser's delayed polling posts.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by contentView and by submitData. Workers send through the field, so a reply lands
     * on whichever handler was assigned last.
     */
    private Handler handlerDetailMw = new Handler();
    /**
     * Set from the stored user by User and by the polling task. Its ID and Password go with every
     * server request on this screen.
     */
    UserModel.UserInfo UserInfo =new UserModel.UserInfo();
    /**
     * Holds the polling task from timingUser so that it can remove itself. The local runnables in
     * User, contentView and submitData shadow this name.
     */
    Runnable runnable;
    /**
     * ID, ScoreID and Count come from the intent extras. Count starts at 1, but initID overwrites
     * it, and Bundle.getInt returns 0 for a missing key.
     */
    private int ID=0,
                ScoreID=0,
                Count=1;
    /**
     * Cost is the unit price. TotalCost is Cost times Count, computed once in initID and used only
     * for display.
     */
    private double Cost=0.00,
                   TotalCost=0.00;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_message_write);

        try {
            initID();
            mItemOnClick();

            // Without a network the screen closes after a toast, so no user or address load
            // starts.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                finish();
                return;
            }
            User();
        } catch (Exception ex) {
            //no msg
        }
    }

    private void User()
    {
        try
        {
            // Shown here and hidden either by the handler when the result arrives or by the catch
            // below.
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    try {
                        UserModel.UserInfo mInfo = new UserData().getUser(ShopDetailMessageWriteActivity.this);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, mInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The worker sends through the field handlerUser; it starts once this Handler is in place.
            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);

                    if (msgs.what == 1) {
                        UserInfo = ((UserModel.UserInfo) msgs.obj);
                        // No user: login opens with request code 1 and polling starts. The form is
                        // then filled once a user appears, through either onActivityResult or the
                        // poll, both of which call User again.
                        if (UserInfo.ID < 1) {
                            Intent intent = new Intent(ShopDetailMessageWriteActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                            timingUser();
                            return;
                        }
                        contentView();
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex)
        {
            LoadingActivity.LoadingViewHide();
            //no msg
        }
    }

    Handler handlerUser=new Handler();
    private void timingUser()
    {
        // Re-posts itself every 2500 ms until the stored user has an ID of 1 or more, then reloads
        // through User(). It is removed when the screen is destroyed.
        runnable = new Runnable() {
            public void run() {
                UserInfo =new UserData().getUser(ShopDetailMessageWriteActivity.this);
                if (UserInfo.ID<1) {
                    handler.postDelayed(this, 2500L);
                    return;
                }
                User();
                handler.removeCallbacks(runnable);
            }
        };
        handler.postDelayed(runnable, 2500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK reloads the user. -2 returns to MainActivity. Any other
        // result does nothing here.
        if (resultCode == RESULT_OK)
            User();
        else
            if (resultCode==-2)
                returnDef();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the saved address with the user's credentials on a worker thread and returns it in a
     * message with what 2.
     */
    private void contentView()
    {
        LoadingActivity.LoadingViewShow();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UserAddressModel.v_UserAddress v_UserAddress = new UserAddressAPI().UserAddressInfo(UserInfo.ID, UserInfo.Password);
                    Thread.sleep(10);
                    handlerDetailMw.sendMessage(handlerDetailMw.obtainMessage(2, v_UserAddress));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerDetailMw = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerDetailMw.removeCallbacks(runnable);
                    handlerDetailMw.removeCallbacksAndMessages(null);

                    if (msgs.what == 2) {
                        UserAddressModel.v_UserAddress v_UserAddress = (UserAddressModel.v_UserAddress) msgs.obj;
                        // Only an address with an ID above 0 fills the fields; otherwise they stay
                        // blank for the user to type in.
                        if (v_UserAddress.ID > 0) {
                            shop_detail_mw_user_name_et.setText(v_UserAddress.RealName);
                            shop_detail_mw_phone_et.setText(v_UserAddress.Phone);
                            shop_detail_mw_company_et.setText(v_UserAddress.CompanyName);
                            shop_detail_mw_occupation_et.setText(v_UserAddress.Occupation);
                            shop_detail_mw_address_et.setText(v_UserAddress.Address);
                            shop_detail_mw_mail_et.setText(v_UserAddress.Mail);
                        }
                    }
                } catch (Exception ex) {
                    //no msg
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Copies every form field into a final order object before validation, so the worker below
     * sends the values as they were when the button was tapped.
     */
    private void submitData() {
        final UserGoodsOrderModel.v_UserGoodsOrder v_UserGoodsOrder=new UserGoodsOrderModel.v_UserGoodsOrder();
        v_UserGoodsOrder.RealName=shop_detail_mw_user_name_et.getText().toString();
        v_UserGoodsOrder.Phone=shop_detail_mw_phone_et.getText().toString();
        v_UserGoodsOrder.CompanyName=shop_detail_mw_company_et.getText().toString();
        v_UserGoodsOrder.Occupation=shop_detail_mw_occupation_et.getText().toString();
        v_UserGoodsOrder.Address=shop_detail_mw_address_et.getText().toString();
        v_UserGoodsOrder.Mail=shop_detail_mw_mail_et.getText().toString();
        v_UserGoodsOrder.LeaveWord=shop_detail_mw_word_hint_et.getText().toString();

        // Checks run in this order and stop at the first field that is exactly empty: name, phone,
        // company, occupation, address. Mail and LeaveWord may be empty.
        if ("".equals(v_UserGoodsOrder.RealName)) {
            msg(getString(R.string.txt_input_real_name_hint));
            return;
        }

        if ("".equals(v_UserGoodsOrder.Phone)) {
            msg(getString(R.string.txt_input_phone_hint));
            return;
        }

        if ("".equals(v_UserGoodsOrder.CompanyName)) {
            msg(getString(R.string.txt_input_company_name_hint));
            return;
        }

        if ("".equals(v_UserGoodsOrder.Occupation)) {
            msg(getString(R.string.txt_input_occupation_id_hint));
            return;
        }

        if ("".equals(v_UserGoodsOrder.Address)) {
            msg(getString(R.string.txt_input_address_hint));
            return;
        }

        LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_handle_hint));
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the item ID, ScoreID and Count from the intent together with the form
                    // values. The reply comes back as a message with what 3.
                    MessageModel.MessageInfo myMessageInfo = new UserGoodsOrderAPI().UserGoodsOrderAdd(UserInfo.ID, UserInfo.Password,ID,ScoreID,Count, v_UserGoodsOrder.RealName,v_UserGoodsOrder.Phone,v_UserGoodsOrder.CompanyName,v_UserGoodsOrder.Occupation,v_UserGoodsOrder.Address,v_UserGoodsOrder.Mail,v_UserGoodsOrder.LeaveWord);
                    Thread.sleep(10);
                    handlerDetailMw.sendMessage(handlerDetailMw.obtainMessage(3, myMessageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerDetailMw = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerDetailMw.removeCallbacks(runnable);
                    handlerDetailMw.removeCallbacksAndMessages(null);

                    if (msgs.what == 3) {
                        MessageModel.MessageInfo myMessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        // Any code other than 1 shows the server's Message and keeps the form open
                        // for another try.
                        if (myMessageInfo.MessageCode!=1) {
                            msg(myMessageInfo.Message);
                            return;
                        }
                        Intent goods_order_pay = new Intent(ShopDetailMessageWriteActivity.this,ShopDetailOrderPayActivity.class);
                        // On success, Message holds the new order ID as text. If it does not
                        // parse, the catch below swallows the error and the screen stays open.
                        goods_order_pay.putExtra("OrderID", Integer.parseInt(myMessageInfo.Message));
                        goods_order_pay.putExtra("ID", ID);
                        goods_order_pay.putExtra("ScoreID", ScoreID);
                        goods_order_pay.putExtra("Count", Count);
                        // The unit Cost is passed on, not TotalCost.
                        goods_order_pay.putExtra("Cost", Cost);
                        startActivity(goods_order_pay);
                        finish();
                    }
                } catch (Exception ex) {
                }
            }
        };
        new Thread(runnable).start();
    }

    private void mItemOnClick()
    {
        OnClick onClick=new OnClick();
        shop_detail_mw_but.setOnClickListener(onClick);
    }

    /**
     * Dispatches by view id. Only the submit button is registered, and it triggers submitData.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.shop_detail_mw_but) {
                submitData();
                return;
            }
        }
    }

    /**
     * Handles result code -2: opens MainActivity and closes this screen.
     */
    private void returnDef() {
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        finish();
    }

    private void msg(String Message) {
        ToastUtil.showMsg(this,Message);
    }

    private boolean initID()
    {
        try {
            // A missing extras bundle throws here, which shows an error toast and calls finish.
            // The view lookups below still run either way.
            Bundle bundle = getIntent().getExtras();
            ID = bundle.getInt("ID");
            ScoreID = bundle.getInt("ScoreID");
            Count = bundle.getInt("Count");
            Cost = bundle.getDouble("Cost");
            // For example, Cost 12.5 and Count 3 give TotalCost 37.5.
            TotalCost = Cost * Count;


            // Has its own try, so a failure to close the notification does not reach the outer
            // error path that calls finish.
            try {
                AppNotification.Notification_8848_Close(ShopDetailMessageWriteActivity.this,bundle.getInt("notification_id"));
            }catch (Exception ex) {
                //no msg
            }
        } catch (Exception ex) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }
        shop_detail_mw_user_name_et=findViewById(R.id.shop_detail_mw_user_name_et);
        shop_detail_mw_phone_et=findViewById(R.id.shop_detail_mw_phone_et);
        shop_detail_mw_company_et=findViewById(R.id.shop_detail_mw_company_et);
        shop_detail_mw_occupation_et=findViewById(R.id.shop_detail_mw_occupation_et);
        shop_detail_mw_address_et=findViewById(R.id.shop_detail_mw_address_et);
        shop_detail_mw_mail_et=findViewById(R.id.shop_detail_mw_mail_et);
        shop_detail_mw_word_hint_et=findViewById(R.id.shop_detail_mw_word_hint_et);
        shop_detail_mw_figure_tv=findViewById(R.id.shop_detail_mw_figure_tv);
        shop_detail_mw_unit_price_tv=findViewById(R.id.shop_detail_mw_unit_price_tv);
        shop_detail_mw_subtotal_tv =findViewById(R.id.shop_detail_mw_subtotal_tv);
        shop_detail_mw_subtotal_tv_2 =findViewById(R.id.shop_detail_mw_subtotal_tv_2);
        shop_detail_mw_but=findViewById(R.id.shop_detail_mw_but);
        // Shows the count and, through Global.doubleToString, the money values. Any failure here
        // leaves the text views unchanged.
        try {
            shop_detail_mw_figure_tv.setText(Count+"");
            shop_detail_mw_unit_price_tv.setText(Global.doubleToString(Cost));
            shop_detail_mw_subtotal_tv.setText(Global.doubleToString(TotalCost));
            shop_detail_mw_subtotal_tv_2.setText(Global.doubleToString(TotalCost));
        }catch (Exception ex)
        {

        }

        return true;
    }
}
