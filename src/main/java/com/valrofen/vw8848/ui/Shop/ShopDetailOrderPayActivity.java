/*
 * Shows the payment page for one shop order: it reads the order ids, count and unit cost from the
 * launching intent, makes sure a user is stored as logged in, then fetches the order from the
 * server and lets the user pick a payment method and submit. If no stored user is found, it opens
 * LoginActivity and polls every 2.5 s until one appears. Server calls run on plain worker threads,
 * and each worker posts its result to a Handler on the main looper, which hides the loading view
 * and touches the views. contentView and submitOrder each replace handlerDetailMw before starting
 * their thread, and a worker reads that field when it sends. So whichever handler is current at
 * that moment decides whether a what=2 or a what=3 message is acted on.
 */
package com.valrofen.vw8848.ui.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.API.Shop.UserGoodsOrderAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.PayModel;
import com.valrofen.model.Shop.UserGoodsOrderModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.news.NewsDetailView;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShopDetailOrderPayActivity  extends vw8848ColumnActivity {
    /**
     * Drives only the not-logged-in polling loop in timingUser; onDestroy clears it.
     */
    private Handler handler = new Handler();
    /**
     * Holds the current polling task so it can be removed; the local runnables in User,
     * contentView and submitOrder shadow this field.
     */
    Runnable runnable;
    /**
     * Replaced by contentView and submitOrder before their worker starts; the worker posts to
     * whatever handler is in this field at send time.
     */
    private Handler handlerDetailMw = new Handler();
    /**
     * Starts empty and is replaced by the user read in User or in the polling loop; an ID below 1
     * means no login. Its ID and Password go with every order request.
     */
    UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    /**
     * ID, ScoreID and OrderID come from intent extras and identify the order in both server calls.
     * Count starts at 1, but initID overwrites it with the "Count" extra.
     */
    private int ID = 0, ScoreID = 0, OrderID = 0, Count = 1;
    /**
     * Cost is the unit price. TotalCost starts as Cost * Count and is later replaced by the server
     * total.
     */
    private double Cost = 0, TotalCost = 0;
    /**
     * PayType is sent to the server as the payment kind and compared with the txt_wx resource to
     * decide whether the WeChat check runs. Type comes from the optional "type" extra.
     */
    private String Type = "", PayType = "wx";

    //声明TextView
    private TextView shop_detail_order_title_tv, shop_detail_order_id_tv, shop_detail_order_count_tv, shop_detail_order_unit_price_tv,
            shop_detail_order_subtotal_tv, shop_detail_order_subtotal_tv_2;

    //声明协议TextView
    private TextView shop_detail_order_serve_protocol_tv;

    //声明 LinearLayout
    private LinearLayout shop_detail_order_recharge_zfb_ll, shop_detail_order_recharge_wx_ll;

    //声明 ImageView
    private ImageView shop_detail_order_recharge_zfb_img, shop_detail_order_recharge_wx_img;

    //声明Button
    private Button shop_detail_order_but;

    private IWXAPI wxapi;
    /**
     * Creates and registers a new IWXAPI on each call; only submitOrder calls it, when WeChat is
     * selected, so wxapi is null before the first such submit.
     */
    private void regToWx() {
        // 通过AppId来获取IWXAPI对象
        wxapi = WXAPIFactory.createWXAPI(this, Global.WeiXinAppID, false);

        // 把应用注册到微信
        wxapi.registerApp(Global.WeiXinAppID);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_order_pay);

        // initID must run before mItemOnClick because it looks up the views that the listeners
        // attach to; any exception here is swallowed and leaves the page unloaded.
        try {
            //获取传递参数并初始化控件
            initID();

            //绑定Item点击事件
            mItemOnClick();

            //检查网络
            if (!NetworkUtil.isNetworkConnected(ShopDetailOrderPayActivity.this)) {
                // Without network the activity closes before any worker thread or login check
                // starts.
                msg(getString(R.string.txt_server_error));

                finish();
                return;
            }

            User();
        } catch (Exception Ex) {

        }
    }

    //登录
    private void User() {
        // Reached from onCreate, from onActivityResult after RESULT_OK, and from the polling loop
        // once a user appears.
        try {
            LoadingActivity.LoadingViewShow();

            //开启子线程进行其他操作
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The stored user is read off the main thread and delivered as what=1; if
                    // getUser throws, no message is sent and the loading view stays up.
                    UserData user = new UserData();
                    try {
                        UserModel.UserInfo obj = user.getUser(ShopDetailOrderPayActivity.this);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1,obj));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };


            // Each call installs a fresh main-looper handler in the field; only what=1 is handled.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    //隐藏信息验证进度
                    LoadingActivity.LoadingViewHide();

                    //清除循环事件
                    handlerUser.removeCallbacks(runnable);
                    // Once the reply arrives, anything else queued on this handler is dropped.
                    handlerUser.removeCallbacksAndMessages(null);

                    // For what=1, an ID below 1 opens login with request code 1 and starts
                    // polling; otherwise the order is loaded. If polling finds the user and login
                    // also returns RESULT_OK, User runs twice.
                    if (msg.what == 1) {
                        //获取返回数据
                        UserInfo =(UserModel.UserInfo) msg.obj;

                        //检查是否获取到数据
                        if (UserInfo.ID < 1) {
                            //未登录跳登录页
                            Intent intent = new Intent(ShopDetailOrderPayActivity.this, LoginActivity.class);
                            ShopDetailOrderPayActivity.this.startActivityForResult(intent, 1);

                            //开启倒计时定时器
                            timingUser();
                        } else {
                            //用户处理
                            contentView();
                        }
                    }
                }
            }; //用于处理handler一系列事件
            new Thread(runnable).start();  // once handlerUser above is in place: the worker sends without waiting
        }catch (Exception ex){
            //隐藏信息验证进度
            LoadingActivity.LoadingViewHide();
        }
    }
    /**
     * A placeholder only: User replaces it before its thread can send.
     */
    Handler handlerUser = new Handler(); //用于处理handler一系列事件

    //未登录时检测返回信息
    private void timingUser() {
        //开启一个定时器人为处理延迟
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                //登录
                UserData user = new UserData();
                // The handler was created on the main thread, so each tick reads the stored user
                // there. Ticks repeat every 2500 ms until ID >= 1; for example, a login finishing
                // 6 s in is seen on the third tick, at 7.5 s. User then reloads through the normal
                // path.
                UserInfo = user.getUser(ShopDetailOrderPayActivity.this);

                //检查是否完成
                if (UserInfo.ID < 1) {
                    //若未完成 继续循环执行
                    handler.postDelayed(this, 2500);
                } else {
                    //刷新登录状态
                    User();

                    //记得清除定时器
                    handler.removeCallbacks(runnable);//关掉定时器
                }
            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        //清除定时器
        handler.removeCallbacksAndMessages(null);
        // Only the polling handler is cleared; handlerUser and handlerDetailMw may still receive a
        // late worker reply.
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);

        // Only the result code is checked; the request code is ignored. -2 is a separate code that
        // sends the user to the main page.
        switch (resultCode) {
            case RESULT_OK:
                //登录页返回,登录成功 User刷新登录
                User();
                break;
            case -2:
                //返回默认页
                returnDef();
                break;
        }
    }

    //页面数据显示
    private void contentView() {
        // The loading view shown here is hidden only by the what=2 handler.
        LoadingActivity.LoadingViewShow();

        //开启子线程进行其他操作
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UserGoodsOrderAPI obj = new UserGoodsOrderAPI();
                    // Only InterruptedException from the sleep is caught here, so any other
                    // failure in the request sends no message and leaves the loading view shown.
                    UserGoodsOrderModel.v_UserGoodsOrder Model = obj.UserGoodsOrderInfoGet(UserInfo.ID, UserInfo.Password, ID, ScoreID, OrderID);
                    Thread.sleep(10);
                    handlerDetailMw.sendMessage(handlerDetailMw.obtainMessage(2, Model));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // Installed before the thread starts, so the worker's what=2 message lands here unless
        // submitOrder has replaced the field first.
        handlerDetailMw = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    //隐藏信息验证进度
                    LoadingActivity.LoadingViewHide();

                    //清除循环事件
                    handlerDetailMw.removeCallbacks(runnable);
                    handlerDetailMw.removeCallbacksAndMessages(null);

                    if (msg.what == 2) {
                        //获取返回数据
                        UserGoodsOrderModel.v_UserGoodsOrder obj = (UserGoodsOrderModel.v_UserGoodsOrder) msg.obj;
                        //检查是否获取到数据
                        if (obj.ID < 1) {
                            // An ID below 1 marks a failed lookup: the server's Message is shown
                            // if non-empty, otherwise a generic hint; the views keep the values
                            // set by initID.
                            if (!"".equals(obj.Message))
                                msg(obj.Message);
                            else
                                msg(getString(R.string.txt_order_error_hint));
                        } else {
                            // The title view shows BankCard and the id view shows transaction_id
                            // from the server model.
                            shop_detail_order_title_tv.setText(obj.BankCard);
                            shop_detail_order_id_tv.setText(obj.transaction_id);
                            Cost = obj.UnitCost;
                            // The server's ClosingCost (the order's total) replaces the
                            // Cost * Count total from initID. The unit price shown comes from
                            // UnitCost.
                            TotalCost = obj.ClosingCost;

                            //分配数据显示
                            allotViewText();
                        }
                    }
                }catch (Exception e){

                }
            }
        };

        new Thread(runnable).start();
    }

    //绑定Item点击事件
    private void mItemOnClick() {
        // One listener instance serves all four views and dispatches on the view id.
        OnClick onclick = new OnClick();
        shop_detail_order_recharge_zfb_ll.setOnClickListener(onclick);
        shop_detail_order_recharge_wx_ll.setOnClickListener(onclick);
        shop_detail_order_but.setOnClickListener(onclick);
        shop_detail_order_serve_protocol_tv.setOnClickListener(onclick);
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shop_detail_order_recharge_zfb_ll:
                    // Each pay row sets PayType from a string resource and swaps the two radio
                    // icons, so exactly one shows as selected.
                    PayType = getString(R.string.txt_zfb);
                    shop_detail_order_recharge_zfb_img.setImageResource(R.drawable.icon_radio_on);
                    shop_detail_order_recharge_wx_img.setImageResource(R.drawable.icon_radio);
                    break;
                case R.id.shop_detail_order_recharge_wx_ll:
                    PayType = getString(R.string.txt_wx);
                    shop_detail_order_recharge_wx_img.setImageResource(R.drawable.icon_radio_on);
                    shop_detail_order_recharge_zfb_img.setImageResource(R.drawable.icon_radio);
                    break;
                case R.id.shop_detail_order_but:
                    submitOrder();
                    break;
                case R.id.shop_detail_order_serve_protocol_tv:
                    Intent intent = new Intent(ShopDetailOrderPayActivity.this, NewsDetailView.class);
                    // The protocol article id is stored as a string resource and parsed here; a
                    // non-numeric value throws NumberFormatException inside the click.
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_serve_protocol_ID)));    //设置ID
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    //提交订单
    private void submitOrder() {
        //检查网络
        if (!NetworkUtil.isNetworkConnected(ShopDetailOrderPayActivity.this)) {
            // Each check below returns before the loading view is shown, so a rejected submit
            // leaves the page unchanged apart from the toast.
            msg(getString(R.string.txt_server_error));

            return;
        }

        if ("".equals(PayType)) {
            msg(getString(R.string.txt_select_pay_type_hint));

            return;
        }
        else if(PayType.equals(getString(R.string.txt_wx))){
            // The WeChat client is checked only when that method is chosen; the other method skips
            // straight to the request.
            regToWx();

            if (!wxapi.isWXAppInstalled()) {
                msg(getString(R.string.txt_wx_off_hint));

                return;
            }
        }

        // Shown with 1000 and a handling hint; the what=3 handler hides it.
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));

        //开启子线程进行其他操作
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UserGoodsOrderAPI obj = new UserGoodsOrderAPI();
                    // Submits the order with the credentials, Type, PayType and the three ids; the
                    // reply is posted as what=3.
                    PayModel.PayAppInfo Model = obj.UserGoodsOrderSet(UserInfo.ID, UserInfo.Password,Type, PayType,ID, ScoreID, OrderID);
                    Thread.sleep(10);
                    handlerDetailMw.sendMessage(handlerDetailMw.obtainMessage(3, Model));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // Replaces the handler from contentView, so a what=2 reply still pending at this point
        // reaches this handler and is ignored.
        handlerDetailMw = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try{
                    //隐藏信息验证进度
                    LoadingActivity.LoadingViewHide();

                    //清除循环事件
                    handlerDetailMw.removeCallbacks(runnable);
                    handlerDetailMw.removeCallbacksAndMessages(null);

                    if (msg.what == 3) {
                        //获取返回数据
                        PayModel.PayAppInfo obj = (PayModel.PayAppInfo) msg.obj;

                        // A non-empty msg is passed on as "Url" to the return page, together with
                        // the unit Cost rather than TotalCost. This page then finishes, so Back
                        // does not return to it. With an empty msg the user stays here and only
                        // the loading view is hidden.
                        if (!"".equals(obj.msg)){
                            //跳转到充值返回界面
                            Intent intent = new Intent(ShopDetailOrderPayActivity.this, ShopRechargeReturnActivity.class);
                            //传递参数
                            intent.putExtra("OrderID", OrderID);
                            intent.putExtra("ID", ID);
                            intent.putExtra("ScoreID", ScoreID);
                            intent.putExtra("PayType", PayType);
                            intent.putExtra("OrderNumber", obj.OrderNumber);
                            intent.putExtra("Url", obj.msg);
                            intent.putExtra("Cost", Cost);
                            //跳转
                            startActivity(intent);
                            finish();
                        }
                    }
                }catch (Exception e){

                }
            }
        };

        new Thread(runnable).start();
    }

    //分配数据显示
    private void allotViewText() {
        try {
            // Runs first from initID with the intent values and again after the server reply. For
            // example, Cost 12.5 and Count 3 show 37.5 until ClosingCost replaces it.
            shop_detail_order_count_tv.setText("" + Count);
            shop_detail_order_unit_price_tv.setText(Global.doubleToString(Cost));
            shop_detail_order_subtotal_tv.setText(Global.doubleToString(TotalCost));
            shop_detail_order_subtotal_tv_2.setText(Global.doubleToString(TotalCost));
        }catch (Exception e){

        }
    }

    //回到默认页
    private void returnDef() {
        // Used when the login page returns result code -2; this page is finished, so it is left
        // off the back stack.
        Intent intent = new Intent(ShopDetailOrderPayActivity.this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    //输出消息
    private void msg(String Message) {
        // All user messages on this page go through this toast helper.
        ToastUtil.showMsg(ShopDetailOrderPayActivity.this, Message);
    }

    //获取传递的id值
    private boolean initID() {
        // Missing extras throw here (for example, a null bundle). The catch shows an error and
        // calls finish, but the method goes on.
        try {
            Bundle bundle = getIntent().getExtras();
            ID = bundle.getInt("ID");
            ScoreID = bundle.getInt("ScoreID");
            OrderID = bundle.getInt("OrderID");
            Count = bundle.getInt("Count");
            Cost = bundle.getDouble("Cost");
            // Example: Cost 12.5 and Count 3 give TotalCost 37.5.
            TotalCost = Cost * (double) Count;
            try {
                // "type" is optional; a failure reading it leaves Type as the empty string.
                Type = bundle.getString("type");
            }catch (Exception e1){

            }
            // Closes the app notification whose id came in the "notification_id" extra; any
            // failure is ignored.
            try {
                //关闭消息
                AppNotification.Notification_8848_Close(ShopDetailOrderPayActivity.this, bundle.getInt("notification_id"));
            }catch (Exception e1){

            }
        } catch (Exception ex) {
            // finish does not stop this method, so the views below are still looked up and the
            // listeners in mItemOnClick have targets.
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }

        //声明TextView
        shop_detail_order_title_tv = findViewById(R.id.shop_detail_order_title_tv);
        shop_detail_order_id_tv = findViewById(R.id.shop_detail_order_id_tv);
        shop_detail_order_count_tv = findViewById(R.id.shop_detail_order_count_tv);
        shop_detail_order_unit_price_tv = findViewById(R.id.shop_detail_order_unit_price_tv);
        shop_detail_order_subtotal_tv = findViewById(R.id.shop_detail_order_subtotal_tv);
        shop_detail_order_subtotal_tv_2 = findViewById(R.id.shop_detail_order_subtotal_tv_2);

        //声明协议TextView
        shop_detail_order_serve_protocol_tv = findViewById(R.id.shop_detail_order_serve_protocol_tv);

        //声明 LinearLayout
        shop_detail_order_recharge_zfb_ll = findViewById(R.id.shop_detail_order_recharge_zfb_ll);
        shop_detail_order_recharge_zfb_img = findViewById(R.id.shop_detail_order_recharge_zfb_img);
        shop_detail_order_recharge_wx_ll = findViewById(R.id.shop_detail_order_recharge_wx_ll);
        shop_detail_order_recharge_wx_img = findViewById(R.id.shop_detail_order_recharge_wx_img);

        //声明Button
        shop_detail_order_but = findViewById(R.id.shop_detail_order_but);

        //分配数据显示
        allotViewText();

        // Always returns true once reached; onCreate ignores the result.
        return true;
    }
}
