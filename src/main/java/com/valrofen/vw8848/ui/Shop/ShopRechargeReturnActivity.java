/*
 * Drives the payment-return page for a shop order: it reads the order's extras, makes sure a user
 * is logged in, stores a pending local payment record and then starts either Alipay authorisation
 * or a WeChat payment request. The Alipay outcome arrives through PayHandler, while the WeChat
 * outcome is found by polling the local payment record until its flag leaves 0. Both paths then
 * call pay() and payTime(), which wait out the countdown and ask the server to settle the order
 * through UserGoodsOrderSet. The server reply either shows a message panel or offers one retry
 * that relaunches this activity with a new payment payload. Flag, ThirdPayOrderNumber, time1 and
 * isPay are shared between these callbacks, and all of them run on the UI thread.
 */
package com.valrofen.vw8848.ui.Shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.valrofen.API.Shop.UserGoodsOrderAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.data.LocalPay.LocalPayDao;
import com.valrofen.data.LocalPay.LocalPayDataBase;
import com.valrofen.model.ALiPayModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.PayModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.WxModel;
import com.valrofen.model.local.LocalPay;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.alipay.AuthResult;
import com.valrofen.vw8848.alipay.PayResult;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHead_1Activity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShopRechargeReturnActivity extends vw8848ColumnActivity {
    /**
     * Replaced by the user loaded in User(); its ID and Password go with every order request and
     * user refresh made here.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
    /**
     * Placeholder only: setPay() installs a fresh main-looper handler here before starting its
     * worker thread.
     */
    private Handler handlerRechargeReturn = new Handler();
    /**
     * Created with the activity on the UI thread; it runs both the WeChat polling runnable and the
     * delayed setPay runnable there.
     */
    private Handler handler = new Handler();
    /**
     * Allows one retry dialog per activity instance; a second reply with a non-empty msg shows the
     * error text instead.
     */
    private boolean isPay = false;

    /**
     * ID, ScoreID and OrderID come from the extras and are passed on unchanged to the order API
     * and to the retry intent. Flag becomes 1 on success and -1 on an Alipay failure. time1 is
     * both the countdown shown on the button and the number of seconds pay() waits.
     */
    private int ID = 0, ScoreID = 0, OrderID = 0, Flag = 0, time1 = 1;

    private LayoutHead_1Activity head;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * PayType picks the channel, matched case-insensitively as "zfb" or "wx". Url carries that
     * channel's payload, and ThirdPayOrderNumber receives the trade number the channel reports.
     */
    private String Type = "", PayType = "", Url = "", OrderNumber = "", ThirdPayOrderNumber = "";

    private Button pay_but, pay_mag_but;
    private LinearLayout pay_mag_ll;
    private TextView pay_mag_txt;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_return);
        setTitleColumnColor(R.color.color_118ee8, 256);
        try {
            // Must come first, because it binds the views that initHead and ItemOnClick use and
            // opens the DAO that contentView writes to.
            initID();
            initHead();
            ItemOnClick();
            // Without a network the page stays open after the toast, and no payment is started.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        } catch (Exception ignored) {

        }
    }

    private LocalPayDao localPayDao;

    Handler handlerUser = new Handler();

    /**
     * Loads the stored user on a worker thread and hands it to the UI thread through handlerUser,
     * showing the loading view until the reply arrives.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable userRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData UserData = new UserData();
                        UserModel.UserInfo _UserInfo = UserData.getUser(ShopRechargeReturnActivity.this);
                        // The worker reads handlerUser only when it sends. The field is replaced
                        // with the main-looper handler below before the thread starts, so
                        // handleMessage runs on the UI thread.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, _UserInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(userRunnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 1:
                            UserInfo = (UserModel.UserInfo) msgs.obj;
                            // An ID below 1 means no logged-in user. The login result comes back
                            // in onActivityResult, where RESULT_OK runs this lookup again.
                            if (UserInfo.ID < 1) {
                                Intent intent = new Intent(ShopRechargeReturnActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 1);
                            } else
                                contentView();
                            break;
                        default:
                            break;
                    }
                }
            };
            new Thread(userRunnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Records the order locally as pending and then hands Url to the selected payment SDK.
     */
    private void contentView(){
        try {
            // Clears the stored entries and stores this order with flag 0; timingOrderNumber later
            // reads the first stored entry. A failure here is swallowed and payment still starts.
            localPayDao.DeleteLocalPay();
            localPayDao.InsertLocalPay(new LocalPay(UserInfo.ID, OrderNumber, PayType.toLowerCase(), 0, Global.DateToStr(new Date(System.currentTimeMillis()))));
        } catch (Exception ex) {

        }
        switch (PayType.toLowerCase()) {
            case "zfb":
                // authV2 blocks, so it runs on a worker thread; its result map reaches PayHandler
                // as SDK_AUTH_FLAG.
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        AuthTask authTask = new AuthTask(ShopRechargeReturnActivity.this);
                        Map<String, String> result = authTask.authV2(Url, true);
                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        PayHandler.sendMessage(msg);
                    }
                };
                new Thread(authRunnable).start();
                break;
            case "wx":
                regToWx();
                // For WeChat, Url is JSON holding partnerid, prepayid, noncestr, timestamp and
                // sign. The app id and package value are fixed.
                WxModel.WxPayInfo WxPayInfo = new Gson().fromJson(Url, new TypeToken<WxModel.WxPayInfo>() {
                }.getType());
                PayReq req = new PayReq();
                req.appId = Global.WeiXinAppID;
                req.partnerId = WxPayInfo.partnerid;
                req.prepayId = WxPayInfo.prepayid;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = WxPayInfo.noncestr;
                req.timeStamp = WxPayInfo.timestamp;
                req.sign = WxPayInfo.sign;
                api.sendReq(req);
                // sendReq gives no payment outcome here, so the result is awaited by polling the
                // local record.
                timingOrderNumber();
                break;
            default:
                // Any other type, including an empty one, shows a toast and closes the page.
                msg(getString(R.string.txt_pay_type_ont_hint));
                finish();
        }
    }

    /**
     * Kept as a field so that the runnable itself and onDestroy can remove it from handler.
     */
    Runnable timingRunnable;

    /**
     * Checks the first stored LocalPay every 1.5 s, starting 1.5 s after the call. While its flag
     * is 0 it reposts itself; once the flag changes it stops and starts settlement.
     */
    private void timingOrderNumber() {
        try {
            timingRunnable = new Runnable() {
                @Override
                public void run() {
                    List<LocalPay> localPayList = localPayDao.getLocalPay();
                    LocalPay localPay = localPayList.get(0);
                    if (localPay.getFlag()==0) {
                        handler.postDelayed(this, 1500);
                    } else {
                        handler.removeCallbacks(timingRunnable);
                        ThirdPayOrderNumber = localPay.getThirdPayOrderNumber();
                        // Only a stored flag of 1 sets Flag. Any other non-zero flag leaves Flag
                        // unchanged but still triggers pay() and payTime().
                        if (localPay.getFlag()==1)
                            Flag = 1;
                        pay();
                        payTime();
                    }
                }
            };
            handler.postDelayed(timingRunnable, 1500);
        } catch (Exception ignored) {

        }
    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows a one-button dialog; the dismiss listener may be null, as the two-argument overload
     * passes.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * Values of msg.what that PayHandler tells apart: SDK_PAY_FLAG for a pay-task result and
     * SDK_AUTH_FLAG for the auth result posted by contentView.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Runs on the main looper and turns an Alipay result map into Flag and ThirdPayOrderNumber.
     */
    private Handler PayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; any other status sets Flag to -1.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Flag = 1;
                        if (!"".equals(resultInfo)) {
                            ALiPayModel.ALiPayInfo ALiPayInfo = new Gson().fromJson(resultInfo, new TypeToken<ALiPayModel.ALiPayInfo>() {
                            }.getType());
                            // resultInfo is JSON, and the trade number is read from its
                            // alipay_trade_app_pay_response object.
                            ThirdPayOrderNumber = ALiPayInfo.alipay_trade_app_pay_response.trade_no;
                        }
                    } else
                        Flag = -1;
                }
                break;
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultInfo = authResult.getResult();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Flag = 1;
                        if (!"".equals(resultInfo)) {
                            ALiPayModel.ALiPayInfo ALiPayInfo = new Gson().fromJson(resultInfo, new TypeToken<ALiPayModel.ALiPayInfo>() {
                            }.getType());
                            ThirdPayOrderNumber = ALiPayInfo.alipay_trade_app_pay_response.trade_no;
                        }
                    } else
                        Flag = -1;
                }
                break;
                default:
                    break;
            }

            // Runs after every message, success or failure, so the server is always asked to
            // settle the order.
            pay();
            payTime();
        }
    };

    Runnable setPayRunnable;

    /**
     * Reads the Alipay SDK version from a PayTask and shows it in an alert.
     */
    public void showSdkVersion(View v) {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        showAlert(this, getString(R.string.alipay_sdk_version_is) + version);
    }

    /**
     * Shared listener for the retry-query button and the message panel's button.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay_but:
                    // payTime disables the button first. pay() reads time1 before the timer's
                    // first tick at 100 ms, so with time1 at 1 settlement runs after 1000 ms, and
                    // with time1 at 0 it runs at once.
                    payTime();
                    pay();
                    break;
                case R.id.pay_mag_but:
                    // Refreshes the stored user on a background thread. The page returns result
                    // code 999 to its caller and closes without waiting for the refresh.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UserData UserData = new UserData();
                            UserData.updateUser(ShopRechargeReturnActivity.this, UserInfo.ID, UserInfo.Password);
                        }
                    }).start();
                    setResult(999);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        pay_but.setOnClickListener(onClick);
        pay_mag_but.setOnClickListener(onClick);
    }

    private void msg(String messgae) {
        ToastUtil.showMsg(ShopRechargeReturnActivity.this, messgae);
    }

    /**
     * Disables the button and counts time1 down once per second on a daemon Timer thread, starting
     * after 100 ms; the button is updated on the UI thread. From the initial value of 1, the first
     * tick reaches 0, cancels the timer and makes the button clickable again. time1 is never
     * reset, so later calls cancel on their first tick.
     */
    private void payTime() {
        pay_but.setClickable(false);
        pay_but.setBackgroundColor(getColor(R.color.color_a7a7a7));
        timerTask = new TimerTask() {
            @Override
            public void run() {
                time1--;
                runOnUiThread(() -> {
                    // The {0} placeholder shows the remaining seconds, for example 0 after the
                    // first tick.
                    pay_but.setText(getString(R.string.txt_hint_loading_handle_time).replace("{0}", time1 + ""));
                    if (time1 <= 0) {
                        timer.cancel();
                        pay_but.setText(R.string.txt_loading_handle_hint);
                        pay_but.setClickable(true);
                        pay_but.setBackgroundColor(getColor(R.color.motive_color));
                    }
                });
            }
        };
        timer = new Timer(true);
        timer.schedule(timerTask, 100, 1000);
    }

    /**
     * Schedules setPay after time1 seconds. Handler treats a negative delay as zero, so a value of
     * -1 left by a repeated countdown also runs at once.
     */
    private void pay(){
        setPayRunnable = new Runnable() {
            @Override
            public void run() {
                setPay();
                handler.removeCallbacks(setPayRunnable);// 执行设置的代码后，必须要干掉它
            }
        };
        handler.postDelayed(setPayRunnable, time1 * 1000);
    }

    /**
     * Sends the settle request on a worker thread and handles the reply on the UI thread through a
     * fresh handlerRechargeReturn.
     */
    private void setPay() {
        LoadingActivity.LoadingViewShow();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UserGoodsOrderAPI UserGoodsOrderAPI = new UserGoodsOrderAPI();
                    // The fixed argument "o" is passed as it stands, together with the same ids
                    // the activity was started with.
                    PayModel.PayAppInfo PayAppInfo = UserGoodsOrderAPI.UserGoodsOrderSet(UserInfo.ID, UserInfo.Password, "o", PayType, ID, ScoreID, OrderID);
                    // Same pattern as in User(): handlerRechargeReturn is reassigned to the
                    // main-looper handler before this thread starts.
                    Thread.sleep(10);
                    handlerRechargeReturn.sendMessage(handlerRechargeReturn.obtainMessage(1, PayAppInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerRechargeReturn = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerRechargeReturn.removeCallbacks(payRunnable);
                    handlerRechargeReturn.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 1:
                            PayModel.PayAppInfo PayAppInfo = (PayModel.PayAppInfo) msgs.obj;
                            // An empty msg means the server gave a final answer. A non-empty msg
                            // is a new payment payload, which the retry passes on as Url.
                            if (PayAppInfo.msg == null || PayAppInfo.msg.isEmpty()) {
                                // For MessageCode 1, Message fills the {0} placeholder of the
                                // refresh hint and the stored user is refreshed; any other code
                                // shows Message as it is.
                                if (PayAppInfo.MessageCode == 1){
                                    pay_mag_txt.setText(getString(R.string.txt_hint_refresh_shop_pay_type).replace("{0}",PayAppInfo.Message));
                                    UserData UserData = new UserData();
                                    UserData.updateUser(ShopRechargeReturnActivity.this, UserInfo.ID, UserInfo.Password);
                                }
                                else
                                    pay_mag_txt.setText(PayAppInfo.Message);
                                pay_mag_ll_showHide(true);
                            } else {
                                // The first non-empty msg offers a retry; a later one shows the
                                // error text in the panel.
                                if (!isPay) {
                                    isPay = true;
                                    againPay(PayAppInfo);
                                }else {
                                    pay_mag_txt.setText(getString(R.string.txt_hint_shop_pay_error));
                                    pay_mag_ll_showHide(true);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {

                }
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Either closes the page or replaces it with a new instance carrying the same ids, the reply's
     * OrderNumber and its msg as Url. The new instance starts with isPay false.
     */
    private void againPay(PayModel.PayAppInfo PayAppInfo) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(ShopRechargeReturnActivity.this);
        dialog.setIcon(R.drawable.icon_weep).setTitle(R.string.txt_pay_hint_title).setMessage(R.string.txt_order_not_pay_hint).setPositiveButton(R.string.txt_anew_pay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ShopRechargeReturnActivity.this, ShopRechargeReturnActivity.class);
                intent.putExtra("OrderID", OrderID);
                intent.putExtra("ID", ID);
                intent.putExtra("ScoreID", ScoreID);
                intent.putExtra("PayType", PayType);
                intent.putExtra("OrderNumber", PayAppInfo.OrderNumber);
                intent.putExtra("Url", PayAppInfo.msg);
                startActivity(intent);
                finish();
            }
        }).setNegativeButton(R.string.txt_cancel_pay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode only, so any returning activity can trigger it; -2 sends the
        // user to the main screen.
        switch (resultCode) {
            case RESULT_OK:
                User();
                break;
            case -2:
                returnDef();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the WeChat polling loop so that it no longer touches the DAO after the page is
        // gone.
        handler.removeCallbacks(timingRunnable);
        super.onDestroy();
    }

    private IWXAPI api;

    /**
     * Creates the WeChat API object with the global app id and registers that id before each
     * payment request.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, Global.WeiXinAppID, false);
        api.registerApp(Global.WeiXinAppID);
    }

    private void initHead() {
        head.setTitle(getString(R.string.txt_pay_handle_title_2));
        // The left button just closes the page; the right one goes to MainActivity.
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

    private void pay_mag_ll_showHide(boolean boo) {
        if (boo)
            pay_mag_ll.setVisibility(View.VISIBLE);
        else
            pay_mag_ll.setVisibility(View.GONE);
    }

    /**
     * Opens MainActivity and closes this page.
     */
    private void returnDef() {
        startActivity(new Intent(ShopRechargeReturnActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Reads the order extras, binds the views, hides the message panel and opens the local payment
     * DAO. If the extras are missing, the exception shows a toast and calls finish, but the views
     * and DAO are still set up. It always returns true.
     */
    private boolean initID() {
        try {
            Bundle bundle = getIntent().getExtras();
            PayType = bundle.getString("PayType");
            Url = bundle.getString("Url");
            OrderNumber = bundle.getString("OrderNumber");
            ID = bundle.getInt("ID");
            ScoreID = bundle.getInt("ScoreID");
            OrderID = bundle.getInt("OrderID");
            try {
                // getInt gives 0 when the key is absent; otherwise the notification that opened
                // this page is closed.
                int id = bundle.getInt("notification_id");
                AppNotification.Notification_8848_Close(ShopRechargeReturnActivity.this, id);
            } catch (Exception ignored) {

            }
        } catch (Exception ex) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }
        head = findViewById(R.id.pay_head);
        pay_but = findViewById(R.id.pay_but);
        pay_mag_ll = findViewById(R.id.pay_mag_ll);
        pay_mag_ll_showHide(false);
        pay_mag_txt = findViewById(R.id.pay_mag_txt);
        pay_mag_but = findViewById(R.id.pay_mag_but);

        localPayDao = LocalPayDataBase.getLocalPayDao(this);
        return true;
    }
}
