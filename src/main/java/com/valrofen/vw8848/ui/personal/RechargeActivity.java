/*
 * Shows the recharge screen in one of two modes, coin top-up or VIP card purchase, chosen by the
 * "type" intent extra, and submits a payment order. onCreate wires views and listeners, then loads
 * the user on a worker thread. The main-thread handler either closes the screen for a user without
 * a valid ID or calls contentView, which builds the coin grid locally or fetches VIP levels over
 * the network. Clicks on payment rows, grid buttons and VIP levels update the shared fields
 * PayType, the amount edit box and VipID, which submitPays validates and sends from a worker
 * thread. A returned order number opens RechargeReturnActivity, and its result reloads the user
 * and rebuilds the page.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrofen.API.PayAPI;
import com.valrofen.API.UserLevelAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.PayModel;
import com.valrofen.model.UserLevelModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.FlowRadioGroup;
import com.valrofen.vw8848.ui.communal.LayoutHead_1Activity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.news.NewsDetailView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 类功能 充值页面
 */
public class RechargeActivity extends vw8848ColumnActivity {
    private LayoutHead_1Activity head;//头部

    private FlowRadioGroup cost_list_frg;
    private FlowRadioGroup vip_list_frg;//VIP充值
    private TextView recharge_title;
    private TextView recharge_title_content;
    private Button recharge_but;

    /**
     * Last response from submitPay; a non-empty OrderNumber opens the return screen, otherwise its
     * Message is shown.
     */
    private PayModel.PayAppInfo PayAppInfo;

    private LinearLayout recharge_cdk;//兑换充值码兑换
    private LinearLayout recharge_pay_order_get;//续费订单补发
    private LinearLayout recharge_vip;//VIP充值
    private LinearLayout recharge_money;//金币充值
    private LinearLayout recharge_serve_protocol;//服务协议
    private CheckBox recharge_agreement_ck;
    private TextView user_serve_protocol;//服务协议
    private TextView user_pay_protocol;//充值协议

    private LinearLayout recharge_vip_ll;//会员卡
    private TextView recharge_vip_hint;//会员卡没有提示
    private LinearLayout recharge_money_ll;//金币充值

    private EditText recharge_cost_edit;//输入框的值

    private LinearLayout recharge_zfb_ll;//支付宝充值
    private LinearLayout recharge_wx_ll;//微信充值
    private ImageView recharge_zfb_img;//支付宝单选按钮
    private ImageView recharge_wx_img;//微信充值选择按钮

    private IWXAPI wxapi;//微信API
    /**
     * Creates a new API object on every call and registers the app ID; submitPays calls this
     * before each WeChat payment so isWXAppInstalled has an instance to query.
     */
    private void regToWx(){
        wxapi = WXAPIFactory.createWXAPI(this, Global.WeiXinAppID, false);
        //将应用的appId注册到微信
        wxapi.registerApp(Global.WeiXinAppID);
    }
    /**
     * Placeholders; submitPays and VipType replace each one with a main-looper handler before
     * starting their worker thread.
     */
    private Handler handlerRecharge = new Handler();//数据处理消息对象
    private Handler handlerRechargeVip = new Handler();//数据处理消息对象-会员卡
    private TextView txt_upgrade_vip_type_title_2;

    /**
     * Coin amounts for the grid; each must parse as an int because CostType uses the value both as
     * the amount and as the button's view ID, so the entries must also be distinct.
     */
    private String[] costArray = {"50","100","150","200","500","1000","1500","2000","2500"};
    /**
     * Empty object until User() delivers the stored user; its ID and Password are sent with each
     * payment and its viplevel selects the VIP list.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * initID overwrites this default from the intent; contentView builds a panel only for "money"
     * or "vip".
     */
    private String type = "money";//充值类型
    /**
     * The payment rows replace this with a string resource value, and submitPays compares it with
     * the WeChat resource string rather than with this literal.
     */
    private String PayType = "wx";//支付类型
    private int Cost = 0;//充值金额
    /**
     * Stays -1 until VipType builds the list and marks the first level.
     */
    private int VipID = -1;//会员ID
    /**
     * User() replaces this with a main-looper handler before its worker thread starts.
     */
    Handler handlerUser = new Handler();//数据处理消息对象-用户信息
    /**
     * 页面加载数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        //默认控制顶部颜色
        setTitleColumnColor(R.color.motive_color, 0x100);
        try{
            initID();//获取界面中的控件引用
            initHead();//初始化头
            ItemOnClick();//界面中按钮的点击事件

            // Without a connection the user is never loaded, so no grid or VIP list is built.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            //读取用户信息
            User();
        }catch (Exception e){}
    }

    /*获取用户信息*/
    private void User() {
        //加载效果
        try{
            LoadingActivity.LoadingViewShow();
            // Reads the stored user off the main thread; the 10 ms sleep only delays the message.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData userData = new UserData();
                        UserModel.UserInfo user = userData.getUser(RechargeActivity.this);
                        Thread.sleep(10);// 调用sleep()方法
                        // The runnable reads the handlerUser field when it runs, and the thread
                        // starts only after the assignment below, so the message reaches the
                        // main-looper handler.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace(); // Handle exception
                    }
                }
            };
            //接收消息来处理显示
            handlerUser = new android.os.Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();//隐藏加载动画
                    // Drops any other pending messages and callbacks on this handler once a result
                    // arrives.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo)msgs.obj;
                        // An ID below 1 is treated as not logged in, so the screen closes after
                        // the toast and contentView is skipped.
                        if(UserInfo.ID<1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;
                        }
                        contentView();//初始化数据
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception e){LoadingActivity.LoadingViewHide();}
    }

    /**
     * 初始化内容
     */
    private void contentView() {
        // Shows the user's Score; the VIP branch sets the same text again after changing the
        // title.
        recharge_title_content.setText(""+UserInfo.Score);
        //如果金币充值
        if (type.equals("money")) {
            // Coin mode shows the coin panel and the link to VIP mode and hides the other two; the
            // VIP branch below is the mirror image.
            recharge_money_ll_showHide(true);
            recharge_money_showHide(false);
            recharge_vip_ll_showHide(false);
            recharge_vip_showHide(true);
            CostType();
        }
        //如果VIP充值
        if (type.equals("vip")) {
            recharge_title.setText(getString(R.string.txt_cost));
            recharge_title_content.setText(""+UserInfo.Score);
            recharge_money_ll_showHide(false);
            recharge_money_showHide(true);
            recharge_vip_ll_showHide(true);
            recharge_vip_showHide(false);
            VipType();
        }
    }

    /*界面中按钮的点击事件*/
    private void ItemOnClick() {
        // One shared listener serves every control; its onClick dispatches on the view ID.
        OnClick onClick = new OnClick();
        recharge_cdk.setOnClickListener(onClick);
        recharge_pay_order_get.setOnClickListener(onClick);
        recharge_vip.setOnClickListener(onClick);//
        recharge_money.setOnClickListener(onClick);//
        txt_upgrade_vip_type_title_2.setOnClickListener(onClick);//
        recharge_zfb_ll.setOnClickListener(onClick);//支付宝支付
        recharge_wx_ll.setOnClickListener(onClick);//微信支付
        recharge_but.setOnClickListener(onClick);//充值
        recharge_serve_protocol.setOnClickListener(onClick);//服务协议

        user_serve_protocol.setOnClickListener(onClick);//服务协议
        user_pay_protocol.setOnClickListener(onClick);//充值协议

    }
    /*提交充值*/
    private void submitPays(){
        // Checks run in order, and each failure shows one toast and returns: connection, payment
        // type, WeChat installed, agreement ticked, then the coin amount.
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        if("".equals(PayType)){
            msg(getString(R.string.txt_select_pay_type_hint));
            return;
        }else{
            // Only a WeChat payment needs the API object, so it is registered here and not in
            // onCreate.
            if (PayType.equals(getString(R.string.txt_wx))) {
                regToWx();//微信注册
                if(!wxapi.isWXAppInstalled()){
                    msg(getString(R.string.txt_wx_off_hint));
                    return;
                }
            }
        }
        if(recharge_agreement_ck.isChecked()==false){
            msg(getString(R.string.txt_hint_so_check_so).replace("{0}", getString(R.string.txt_pay_protocol)).replace("{1}", getString(R.string.txt_serve_protocol)));
            return;
        }
        // Only coin mode reads the amount; in VIP mode Cost keeps its current value and VipID
        // selects the product.
        if (type.equals("money")) {
            try {
                // Example: "3" parses to 3 and gets the exceed hint, "0" gets the select-amount
                // hint, "abc" or an empty box throws NumberFormatException and gets the format
                // hint, and "50" passes.
                Cost = Integer.parseInt(recharge_cost_edit.getText().toString());
                if (Cost <= 0) {
                    msg(getString(R.string.txt_select_pay_cost_hint));
                    return;
                } else if (Cost < 5) {
                    msg(getString(R.string.txt_hint_input_cost_exceed));
                    return;
                }
            } catch (Exception e) {
                msg(getString(R.string.txt_cost_format_ont_hint));
                return;
            }
        }
        //加载效果
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));

        //开启线程 处理数据
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayAPI payAPI = new PayAPI();
                    // Reads UserInfo, type, PayType, Cost and VipID from the fields on the worker
                    // thread at run time.
                    PayModel.PayAppInfo msg = payAPI.submitPay(UserInfo.ID, UserInfo.Password, type,PayType,Cost, VipID);
                    Thread.sleep(10);// 调用sleep()方法
                    handlerRecharge.sendMessage(handlerRecharge.obtainMessage(1, msg));
                } catch (InterruptedException e) {
                    e.printStackTrace(); // Handle exception
                }
            }
        };
        //接收消息来处理显示
        handlerRecharge = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerRecharge.removeCallbacks(runnable);
                    handlerRecharge.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        PayAppInfo = (PayModel.PayAppInfo)msgs.obj;
                        // The response's msg field is passed as the url extra, and the return
                        // screen is started for a result so onActivityResult can reload the page.
                        if (PayAppInfo.OrderNumber != null && !"".equals(PayAppInfo.OrderNumber)) {
                            Intent intent = new Intent(RechargeActivity.this, RechargeReturnActivity.class);
                            intent.putExtra("paytype", PayType);
                            intent.putExtra("url", PayAppInfo.msg);
                            intent.putExtra("ordernumber", PayAppInfo.OrderNumber);
                            startActivityForResult(intent,999);
                        }else{
                            msg(PayAppInfo.Message);
                        }
                    }
                } catch (Exception e) {}

            }
        };
        new Thread(runnable).start();
    }
    /**
     * VIP 类型
     */
    private void VipType() {
        // Clears earlier buttons so a reload after a payment does not append a second list.
        vip_list_frg.removeAllViews();
        LoadingActivity.LoadingViewShow();
        //开启线程 处理数据
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UserLevelAPI userLevelAPI = new UserLevelAPI();
                    // Fetches the levels for the user's current viplevel off the main thread.
                    List<UserLevelModel.UserLevelInfo> mInfo = userLevelAPI.UserLevelList(UserInfo.viplevel);
                    Thread.sleep(10);// 调用sleep()方法
                    handlerRechargeVip.sendMessage(handlerRechargeVip.obtainMessage(1, mInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace(); // Handle exception
                }
            }
        };
        //接收消息来处理显示
        handlerRechargeVip = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    if (msgs.what == 1) {
                        final List vipLevels = (List) msgs.obj;
                        // An empty list shows the hint and leaves VipID at its previous value.
                        if (vipLevels.size() <= 0) {recharge_vip_hint.setVisibility(View.VISIBLE);return;}
                        recharge_vip_hint.setVisibility(View.GONE);
                        for (int i = 0; i < vipLevels.size(); i++) {
                            final UserLevelModel.UserLevelInfo Info = (UserLevelModel.UserLevelInfo) vipLevels.get(i);
                            RadioButton ckb = (RadioButton) RechargeActivity.this.getLayoutInflater().inflate(R.layout.layout_pay_vip, null);
                            // The first level starts checked and sets VipID, so submitting without
                            // a click buys that level.
                            if (i == 0) {
                                ckb.setChecked(true);
                                VipID = Info.ID;
                            } else {
                                ckb.setChecked(false);
                            }
                            // Uses the level ID as the view ID.
                            ckb.setId(Info.ID);
                            // The price divides Score by the score rate as a float; for example,
                            // Score 3000 at a rate of 100 shows "30.0元".
                            ckb.setText(Html.fromHtml(Info.Name + " " + Float.valueOf(Info.Score.floatValue()) / Global.WebSite_ScoreRate + "元",Html.FROM_HTML_MODE_LEGACY));
                            ckb.setWidth(0xFFFFFF);
                            ckb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A click only records the level; nothing is sent until the
                                    // submit button.
                                    VipID = Info.ID;
                                }
                            });
                            vip_list_frg.addView(ckb);
                        }
                    }
                } catch (Exception e) {}
                // Reached after the list is built or an exception is caught; the empty-list branch
                // returns before it.
                handlerRechargeVip.removeCallbacks(runnable);
                handlerRechargeVip.removeCallbacksAndMessages(null);
            }
        };
        new Thread(runnable).start();
    }
    /*类型*/
    private void CostType() {
        cost_list_frg.removeAllViews();
        //动态创建的按钮，与RadioGroup.LayoutParams配合使用
        //里面可以设置宽度以及左右边距
        //判断屏幕方向
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Landscape when height is less than width. Example: a 1080x2340 portrait screen gives
        // width 1080/3.5 = 308 and height 308/1.5 = 205; in landscape, 2340 wide, it gives
        // 2340/10.1 = 231 and 231/1.1 = 210.
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        int width;
        int height;
        if(screenHeight<screenWidth){
            //横屏
            width = (int)(screenWidth/10.1);//设置控件宽度
            height = (int)(width/1.1);//高度
        }else{
            width = (int)(screenWidth/3.5);//设置控件宽度
            height = (int)(width/1.5);//高度
        }
        RadioGroup.LayoutParams mLayoutParams = new RadioGroup.LayoutParams(width, height);
        // Margins are in pixels, and one LayoutParams object is shared by all buttons.
        mLayoutParams.setMargins(5, 5, 5, 5);
        for (int i = 0 ; i < costArray.length ; i++){
            final int CostB = Integer.parseInt(costArray[i].trim());
            // The yuan label divides as a float, as the VIP rows do. For example, 150 coins at a
            // rate of 100 shows 1.5 yuan.
            final float CostA = Float.valueOf(CostB)/ Global.WebSite_ScoreRate;
            //创建RadioButton按钮添加到RadioGroup
            final RadioButton mRadioButton_new = (RadioButton) RechargeActivity.this.getLayoutInflater().inflate(R.layout.layout_pay, null);
            // The first amount, 50, starts checked and is written into the edit box, which is what
            // submitPays reads.
            if(i==0) {
                mRadioButton_new.setChecked(true);
                recharge_cost_edit.setText(""+CostB);
            }else{
                mRadioButton_new.setChecked(false);
            }
            mRadioButton_new.setWidth(width);
            mRadioButton_new.setHeight(height);
            // The coin amount doubles as the view ID.
            mRadioButton_new.setId(CostB);// id不能少处
            mRadioButton_new.setText(Html.fromHtml(CostB+"金币<br /> 充值"+CostA+"元",Html.FROM_HTML_MODE_LEGACY));
            mRadioButton_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A grid click only fills the edit box; Cost is parsed from it at submit time,
                    // so a typed amount overrides the grid.
                    recharge_cost_edit.setText(""+CostB);
                }
            });
            cost_list_frg.addView(mRadioButton_new, mLayoutParams);
        }
    }

    /**
     * 显示提示语句
     */
    private void msg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    /*是否显示金币充值入口*/
    private void recharge_money_showHide(boolean isVisibility) {
        if (isVisibility) {
            recharge_money.setVisibility(View.VISIBLE);
        } else {
            recharge_money.setVisibility(View.GONE);
        }
    }
    /*是否显示VIP充值入口*/
    private void recharge_vip_showHide(boolean isVisibility) {
        if (isVisibility) {
            recharge_vip.setVisibility(View.VISIBLE);
        } else {
            recharge_vip.setVisibility(View.GONE);
        }
    }
    /*是否显示金币充值*/
    private void recharge_money_ll_showHide(boolean isVisibility) {
        if (isVisibility) {
            recharge_money_ll.setVisibility(View.VISIBLE);
        } else {
            recharge_money_ll.setVisibility(View.GONE);
        }
    }

    /*是否显示VIP充值*/
    private void recharge_vip_ll_showHide(boolean isVisibility) {
        if (isVisibility) {
            recharge_vip_ll.setVisibility(View.VISIBLE);
        } else {
            recharge_vip_ll.setVisibility(View.GONE);
        }
    }

    /*页面中按钮的事件*/
    class OnClick implements View.OnClickListener {
        /**
         * finish defaults to true, so opening another screen closes this one unless the case
         * clears the flag; cases that leave intent null start nothing and never finish.
         */
        public void onClick(View v) {
            Intent intent = null;
            boolean finish = true;
            switch (v.getId()) {
                case R.id.recharge_cdk: //兑换充值码兑换
                    intent = new Intent(RechargeActivity.this,PayCdkActivity.class);
                    break;
                case R.id.recharge_pay_order_get: //续费订单补发
                    intent = new Intent(RechargeActivity.this,PayOrderGetActivity.class);
                    break;
                case R.id.recharge_vip: //VIP充值
                    // Switching modes reopens this activity with the new type and closes the
                    // current one.
                    intent = new Intent(RechargeActivity.this,RechargeActivity.class);
                    intent.putExtra("type","vip");
                    break;
                case R.id.recharge_money: //金币充值
                    intent = new Intent(RechargeActivity.this,RechargeActivity.class);
                    intent.putExtra("type","money");
                    break;
                case R.id.txt_upgrade_vip_type_title_2:
                    //VIP说明地址
                    Uri uri_vip_describe = Uri.parse(getString(R.string._8848_vip_describe_url));
                    intent = new Intent(Intent.ACTION_VIEW,uri_vip_describe);
                    break;
                case R.id.recharge_zfb_ll: // 支付宝支付
                    // Stores the resource string for the type, which submitPays sends and compares
                    // against the WeChat string.
                    PayType=getString(R.string.txt_zfb);
                    recharge_zfb_img.setImageResource(R.drawable.icon_radio_on);
                    recharge_wx_img.setImageResource(R.drawable.icon_radio);
                    finish = false;
                    break;
                case R.id.recharge_wx_ll: // 微信支付
                    PayType=getString(R.string.txt_wx);
                    recharge_wx_img.setImageResource(R.drawable.icon_radio_on);
                    recharge_zfb_img.setImageResource(R.drawable.icon_radio);
                    finish = false;
                    break;
                case R.id.recharge_serve_protocol: // 服务协议 checkbox 点击
                    // Tapping the row toggles the checkbox; intent stays null, so the finish flag
                    // has no effect.
                    recharge_agreement_ck.setChecked(!recharge_agreement_ck.isChecked());
                    break;
                case R.id.recharge_but: // 确认充值
                    submitPays();//提交充值代码
                    finish = false;
                    break;
                case R.id.user_serve_protocol: // 服务协议
                    intent = new Intent(RechargeActivity.this, NewsDetailView.class);
                    // The article ID comes from a string resource and must parse as an integer, or
                    // this click throws.
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_serve_protocol_ID)));
                    finish = false;
                    break;
                case R.id.user_pay_protocol: // 支付协议
                    intent = new Intent(RechargeActivity.this, NewsDetailView.class);
                    intent.putExtra("ID", Integer.parseInt(getString(R.string.txt_pay_protocol_ID)));
                    finish = false;
                    break;
            }

            if(intent!=null){
                startActivity(intent);
                if (finish) finish();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code, not the request code. RESULT_OK and 999
        // reload the user and rebuild the page, and -2 goes to the home page.
        switch (resultCode){
            case RESULT_OK:
                //初始化数据
                User();
                break;
            case -2:
                //返回到首页
                returnDef();
                break;
            case 999:
                //初始化数据
                User();
                break;
            default:
                break;
        }
    }
    /**
     * 初始化标题栏
     */
    private void initHead() {
        //设置标题文字
        head.setTitle(getString(R.string.txt_pay_title));
        //添加返回
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only this screen, with no result set.
                finish();
            }
        });
        //设置返回首页图标设置
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回到首页
                returnDef();
            }
        });
    }

    //返回到首页
    private void returnDef(){
        // Opens the main screen and closes this one; called from the header's home button and on a
        // -2 result.
        startActivity(new Intent(RechargeActivity.this, MainActivity.class));
        finish();
    }

    /**
     * 获取界面中的控件引用
     *
     * @return
     */
    private boolean initID() {
        try {
            // With no extras, getExtras returns null and the exception is swallowed, so type keeps
            // its default "money".
            type = getIntent().getExtras().getString("type");
        }catch (Exception e){}
        head = findViewById(R.id.recharge_head);
        cost_list_frg = findViewById(R.id.cost_list_frg);
        vip_list_frg = findViewById(R.id.vip_list_frg);
        recharge_title = findViewById(R.id.recharge_title);
        recharge_title_content = findViewById(R.id.recharge_title_content);
        recharge_cdk = findViewById(R.id.recharge_cdk);
        recharge_pay_order_get = findViewById(R.id.recharge_pay_order_get);
        recharge_vip = findViewById(R.id.recharge_vip);
        recharge_money = findViewById(R.id.recharge_money);
        recharge_serve_protocol = findViewById(R.id.recharge_serve_protocol);
        recharge_agreement_ck = findViewById(R.id.recharge_agreement_ck);
        user_serve_protocol = findViewById(R.id.user_serve_protocol);//服务协议跳转
        user_pay_protocol = findViewById(R.id.user_pay_protocol);//充值协议跳转

        txt_upgrade_vip_type_title_2 = findViewById(R.id.txt_upgrade_vip_type_title_2);
        recharge_vip_ll = findViewById(R.id.recharge_vip_ll);//VIP充值
        recharge_vip_hint = findViewById(R.id.recharge_vip_hint);//会员列表没有的提示
        recharge_money_ll = findViewById(R.id.recharge_money_ll);//金币充值
        recharge_cost_edit = findViewById(R.id.recharge_cost_edit);//充值金额输入框
        recharge_zfb_ll = findViewById(R.id.recharge_zfb_ll);//支付宝支付
        recharge_wx_ll = findViewById(R.id.recharge_wx_ll);//微信支付
        recharge_zfb_img = findViewById(R.id.recharge_zfb_img);
        recharge_wx_img = findViewById(R.id.recharge_wx_img);
        recharge_but = findViewById(R.id.recharge_but);
        // Always returns true; onCreate ignores the result.
        return true;
    }
}
