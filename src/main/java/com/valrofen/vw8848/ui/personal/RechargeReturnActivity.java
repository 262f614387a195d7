/*
 * Shows the outcome of a recharge payment: it reads the pay type, payment payload and order number
 * from the launching intent, loads the signed-in user, stores a pending local pay row and starts a
 * WeChat or Alipay payment. An Alipay result arrives through PayHandler, while a WeChat result is
 * found by polling the local pay table. Both routes set Flag and ThirdPayOrderNumber, then call
 * pay() and payTime(). pay() waits time1 seconds and calls setPay(), which reports the order
 * status to the server on a worker thread and shows the reply on the main thread.
 */
package com.valrofen.vw8848.ui.personal;

import android.annotation.SuppressLint;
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
import com.valrofen.API.PayAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.data.LocalPay.LocalPayDao;
import com.valrofen.data.LocalPay.LocalPayDataBase;
import com.valrofen.model.ALiPayModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.WxModel;
import com.valrofen.model.local.LocalPay;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.alipay.AuthResult;
import com.valrofen.vw8848.alipay.PayResult;
import com.valrofen.vw8848.ui.communal.LayoutHead_1Activity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 充值成功提示页面
 */
public class RechargeReturnActivity extends vw8848ColumnActivity {

    private LayoutHead_1Activity head;
    private IWXAPI api;

    private TextView pay_mag_txt;

    private Button pay_but;

    private Button pay_mag_but;

    private LinearLayout pay_mag_ll;

    private Runnable payRunnable;

    /**
     * Countdown timer, created anew by each payTime call and cancelled from inside its own tick
     * once time1 reaches 0.
     */
    private Timer timer;

    private TimerTask timerTask;


    /**
     * Filled by User(); its ID and Password are sent with every setPay report and with the
     * updateUser call made on leaving.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();

    /**
     * Placeholder; setPay replaces it with a main-looper handler before starting its worker
     * thread.
     */
    private Handler handlerRechargeReturn = new Handler();

    private Runnable runnable;

    /**
     * Created while the activity is built on the main thread; it runs the polling task and the
     * delayed pay report.
     */
    private Handler handler = new Handler();

    /**
     * Status sent to the server by setPay: 0 until a result arrives, 1 on success, -1 when the
     * Alipay status is not success; the local pay poll only ever sets it to 1.
     */
    private int Flag = 0;

    /**
     * Seconds counter shared by payTime, which lowers it once per tick, and pay, which uses it as
     * the report delay; starting at 1, the first report waits 1000 ms.
     */
    private int time1 = 1;

    //支付类型
    private String PayType = "";
    //支付url地址
    private String Url = "";

    //订单号
    private String OrderNumber = "";

    /**
     * Third-party trade number reported with the order; taken from Alipay's trade_no or from the
     * stored local pay row.
     */
    private String ThirdPayOrderNumber = "";

    private LocalPayDao localPayDao;
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Runs on the main looper and turns an Alipay result map into Flag and ThirdPayOrderNumber
     * before starting the delayed report and the countdown.
     */
    @SuppressLint("HandlerLeak")
    private Handler PayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Flag = 1;
                        // An empty result string leaves ThirdPayOrderNumber as it was; otherwise
                        // the JSON is parsed and trade_no is read from
                        // alipay_trade_app_pay_response.
                        if (!"".equals(resultInfo)) {
                            Type type = new TypeToken<ALiPayModel.ALiPayInfo>() {
                            }.getType();
                            ALiPayModel.ALiPayInfo ALiPay = new Gson().fromJson(resultInfo, type);

                            ThirdPayOrderNumber = ALiPay.alipay_trade_app_pay_response.trade_no;
                        }

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Flag = -1;

                    }
                    // pay() reads time1 now, before payTime's first tick 100 ms later changes it,
                    // so the report waits for the current value in seconds.
                    pay();

                    payTime();
                    break;
                }
                // Same handling as the pay case, with the map wrapped in AuthResult instead.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultInfo = authResult.getResult();
                    // 判断resultStatus 为“9000”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Flag = 1;
                        if (!"".equals(resultInfo)) {
                            Type type = new TypeToken<ALiPayModel.ALiPayInfo>() {
                            }.getType();
                            ALiPayModel.ALiPayInfo ALiPay = new Gson().fromJson(resultInfo, type);

                            ThirdPayOrderNumber = ALiPay.alipay_trade_app_pay_response.trade_no;
                        }

                    } else {
                        Flag = -1;
                    }
                    pay();

                    payTime();

                    break;
                }
                // Any other message code skips parsing and reports with Flag unchanged.
                default:
                    pay();

                    payTime();
                    break;
            }
        }
    };

    Handler handlerUser = new Handler();


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_return);
        setTitleColumnColor(R.color.color_118ee8, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // initID must find the views before initHead and ItemOnClick attach listeners to them.
        try {
            initID();
            initHead();
            ItemOnClick();

            // Without a network the user is never loaded, so no payment starts and the page only
            // shows the toast.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();

        } catch (Exception e) {

        }
    }


    /**
     * Loads the user on a worker thread and continues on the main thread: an ID below 1 opens
     * LoginActivity for a result, which onActivityResult handles, and any other ID goes on to
     * contentView.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    try {
                        UserModel.UserInfo User = new UserData().getUser(RechargeReturnActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, User));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Assigned before the thread starts, so the worker's sendMessage reaches this
            // main-looper handler rather than the one made at field setup.
            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;

                        if (UserInfo.ID < 1) {

                            Intent intent = new Intent(RechargeReturnActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                            return;
                        } else {
                            contentView();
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
     * 记录本地支付信息并按支付类型发起支付
     */
    private void contentView() {
        // Calls DeleteLocalPay, then inserts this order with the user ID, order number,
        // lower-cased pay type, flag 0 and the current time; timingOrderNumber reads index 0 of
        // this table and keeps waiting while that flag is 0.
        try {

            localPayDao.DeleteLocalPay();
            localPayDao.InsertLocalPay(new LocalPay(UserInfo.ID, OrderNumber, PayType.toLowerCase(), 0, Global.DateToStr(new Date(System.currentTimeMillis()))));
        } catch (Exception e) {

        }
        // Matching is case-insensitive, so "WX" and "wx" both take the WeChat path; any other type
        // shows a hint and closes the page.
        switch (PayType.toLowerCase()) {
            case "wx":
                regToWx();

                // On the WeChat path, Url holds JSON with the prepay fields, which are copied into
                // the PayReq together with the app ID from Global.
                Type type = new TypeToken<WxModel.WxPayInfo>() {
                }.getType();
                WxModel.WxPayInfo wxPay = new Gson().fromJson(Url, type);

                PayReq req = new PayReq();

                req.appId = Global.WeiXinAppID;

                req.partnerId = wxPay.partnerid;

                req.prepayId = wxPay.prepayid;

                req.packageValue = "Sign=WXPay";

                req.nonceStr = wxPay.noncestr;

                req.timeStamp = wxPay.timestamp;

                req.sign = wxPay.sign;

                api.sendReq(req);

                // No WeChat result comes back to this method, so the page polls the local pay
                // table instead.
                timingOrderNumber();
                break;
            case "zfb":

                // On the Alipay path, Url is passed to authV2 as the order string; the call
                // blocks, so it runs on its own thread and posts the result map to PayHandler as
                // SDK_AUTH_FLAG.
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(RechargeReturnActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(Url, true);

                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        PayHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();
                break;
            default:
                msg(getString(R.string.txt_pay_type_ont_hint));
                finish();
                break;


        }
    }

    /**
     * 定时检查订单号
     */
    private void timingOrderNumber() {
        try {
            // Checks the first local pay row every 1500 ms. While its flag is 0 the task re-posts
            // itself; otherwise it copies the third-party number, sets Flag to 1 only when the
            // stored flag is 1, and starts the report and the countdown.
            runnable = new Runnable() {
                @Override
                public void run() {

                    List<LocalPay> TmpLocalPay = localPayDao.getLocalPay();
                    LocalPay LocalPay = TmpLocalPay.get(0);
                    if (LocalPay.getFlag() == 0) {
                        handler.postDelayed(this, 1500);
                    } else {
                        handler.removeCallbacks(runnable);

                        ThirdPayOrderNumber = LocalPay.getThirdPayOrderNumber();
                        // A stored flag other than 0 or 1 still ends polling but leaves Flag as it
                        // was.
                        if (LocalPay.getFlag() == 1) {
                            Flag = 1;
                        }
                        pay();
                        payTime();
                    }

                }
            };
            handler.postDelayed(runnable, 1500);
        } catch (Exception e) {


        }
    }

    /**
     * 显示警报窗口的实用程序方法。
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * 显示具有指定消息字符串的警报
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        // The OK button has no listener of its own; closing the dialog by any means fires
        // onDismiss when one is given.
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }

    /**
     * 获取并显示 支付宝SDK 版本
     */
    public void showSdkVersion(View v) {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        showAlert(this, getString(R.string.alipay_sdk_version_is) + version);
    }


    private void ItemOnClick() {

        OnClick OnClick = new OnClick();


        pay_but.setOnClickListener(OnClick);

        pay_mag_but.setOnClickListener(OnClick);


    }

    /**
     * pay_but restarts the countdown and sends the report again; pay_mag_but refreshes the stored
     * user in the background, returns result code 999 and closes the page.
     */
    class OnClick implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pay_but:
                    // The timer's update is posted to the UI thread, so it cannot run before pay()
                    // reads time1 within this same click.
                    payTime();
                    pay();
                    break;
                case R.id.pay_mag_but:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread and is not awaited; the page finishes right
                            // away.
                            new UserData().updateUser(RechargeReturnActivity.this, UserInfo.ID, UserInfo.Password);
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


    private void msg(String messgae) {
        ToastUtil.showMsg(this, messgae);
    }

    /**
     * 支付时间
     */
    private void payTime() {
        // Disables and greys pay_but, then schedules a timer whose first tick comes after 100 ms
        // and then every 1000 ms. Each tick lowers time1 by one and shows it; at 0 or below the
        // timer stops and the button is restored. With time1 at 1, the first tick ends the
        // countdown.
        pay_but.setClickable(false);
        pay_but.setBackgroundColor(getColor(R.color.color_a7a7a7));

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Views may only be changed on the main thread; the timer thread posts each tick there.
                runOnUiThread(new Runnable() { public void run() {
                time1--;
                pay_but.setText(getString(R.string.txt_hint_loading_handle_time).replace("{0}", "" + time1));
                if (time1 <= 0) {
                    timer.cancel();//取消定时器
                    pay_but.setText(getString(R.string.txt_loading_handle_hint));
                    pay_but.setClickable(true);
                }
                }});
            }
        };
        timer = new Timer(true);
        timer.schedule(timerTask, 100, 1000);
    }

    private void pay() {
        // Posts setPay on handler after time1 seconds: time1 = 1 gives a 1000 ms delay, and time1
        // = 0 runs it at once.
        payRunnable = new Runnable() {
            @Override
            public void run() {
                setPay();
                handler.removeCallbacks(payRunnable);
            }
        };
        handler.postDelayed(payRunnable, time1 * 1000);
    }

    /**
     * 设置支付状态
     */
    private void setPay() {
        // Sends ID, password, both order numbers and Flag through PayAPI.setGetPay on a worker
        // thread; on the main thread the reply text goes into pay_mag_txt and pay_mag_ll is
        // revealed.
        LoadingActivity.LoadingViewShow();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MessageModel.MessageInfo MessageInfo = new PayAPI().setGetPay(UserInfo.ID, UserInfo.Password, OrderNumber, ThirdPayOrderNumber, Flag);
                    Thread.sleep(10);

                    handlerRechargeReturn.sendMessage(handlerRechargeReturn.obtainMessage(1, MessageInfo));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // Replaced before the thread starts, so the worker's message lands on this main-looper
        // handler.
        handlerRechargeReturn = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerRechargeReturn.removeCallbacks(runnable);
                    handlerRechargeReturn.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {

                        MessageInfo = (MessageModel.MessageInfo) msgs.obj;

                        pay_mag_txt.setText(MessageInfo.Message);


                        pay_mag_ll_showHide(true);

                    }
                } catch (Exception e) {


                }
            }
        };
        new Thread(runnable).start();
    }



    /**
     * Result codes from LoginActivity: -2 leaves for MainActivity, RESULT_OK reloads the user and
     * so starts the payment again, and other codes do nothing.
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

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Global.WeiXinAppID, false);
        //注册到微信
        api.registerApp(Global.WeiXinAppID);
    }

    /**
     * Both header buttons report the current Flag through setPay before leaving, so leaving before
     * any result reports Flag 0; the left one finishes, the right one returns to MainActivity.
     */
    private void initHead() {
        head.setTitle(getString(R.string.txt_pay_handle_title));

        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPay();
                finish();
            }
        });
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPay();
                returnDef();
            }
        });

    }


    private void pay_mag_ll_showHide(boolean visible_oening) {
        if (visible_oening) {
            pay_mag_ll.setVisibility(View.VISIBLE);
        } else {
            pay_mag_ll.setVisibility(View.GONE);
        }
    }

    private void returnDef() {
        Intent Intent = new Intent(this, MainActivity.class);
        startActivity(Intent);
        finish();
    }

    /**
     * A null extras bundle throws here and finishes the page, but view lookup still goes on
     * afterwards. The method always returns true.
     */
    private boolean initID() {
        try {
            Bundle bundle = getIntent().getExtras();
            PayType = bundle.getString("paytype");
            Url = bundle.getString("url");
            OrderNumber = bundle.getString("ordernumber");
        } catch (Exception e) {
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
