/*
 * Shows a withdrawal form, loads the stored user and their balance, and validates and submits a
 * withdrawal request. onCreate binds the views and listeners, then calls User when online. User
 * reads the stored user on a worker thread and, for a logged-in user, chains to contentView, which
 * fetches index data and fills the balance, rate, withdrawable-amount and limit texts. Each worker
 * thread posts its result to a main-looper Handler held in a field, so views are only touched in
 * handleMessage. The pay-type buttons set ExchangeType, which submitPayOrder needs before it sends
 * the request with the user's ID and password.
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
import android.widget.TextView;

import com.valrofen.API.PayAPI;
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

/**
 * The user must be logged in: the ID loaded in User decides whether the form is filled or the
 * screen closes.
 */
public class WithdrawDepositActivity extends vw8848ColumnActivity
{
    private LayoutHeadActivity head;
    private TextView wd_nwo_cost_txt;
    private TextView wd_exchange_scale_txt;
    private TextView wd_exchange_cost_txt;
    private TextView wd_exchange_scope_txt;

    private EditText wd_exchange_cost_edit;
    private EditText wd_exchange_account_edit;
    private EditText wd_exchange_user_name_edit;
    private EditText wd_exchange_mobile_edit;
    private RadioButton wd_zfb;
    private RadioButton wd_wx;
    private Button wd_but;

    /**
     * These initial Handlers are built during construction on the main thread, and each is
     * replaced by an overriding main-looper Handler just before its worker thread starts.
     */
    private Handler handlerWithdrawDepositGet = new Handler();
    private Handler handlerWithdrawDeposit = new Handler();

    // 用户基本信息
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    // 数据变量
    Handler handlerUser = new Handler();
    /**
     * Display values, always written on the main thread from handleMessage; UserScore is never
     * negative once set.
     */
    private Double UserScore;
    private Double ExchangeScore;
    private String ExchangeAccount;
    private String ExchangeUserName;
    private String ExchangeMobile;
    /**
     * Only set after the amount text parses as an int, and read by the worker thread in
     * submitPayOrder.
     */
    private int ExchangeCost;
    private String ExchangeCostStr;
    /**
     * Null until a pay-type button is tapped, and submitPayOrder refuses to submit while it is
     * null or empty. It holds the localized label string, which is sent as the type.
     */
    private String ExchangeType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);
        //初始化头部
        setTitleColumnColor(R.color.color_f1f1f1);
        try
        {
            // initID always returns true, so this branch always runs; a missing view would surface
            // later as an exception caught below.
            if (initID())
            {
                initHead();
                ItemOnClick();
                if (NetworkUtil.isNetworkConnected(this))
                {
                    User();
                }
                else
                {
                    msg(getString(R.string.txt_server_error));
                }
            }
        }
        catch (Exception e) {

            // Any exception during setup sends the user to the main screen instead of leaving a
            // half-built form.
            returnDef();

        }
    }

    // 用户信息
    private void User()
    {
        try
        {
            LoadingActivity.LoadingViewShow();
            // The runnable reads the handlerUser field only when it sends, so the field must be
            // reassigned before the thread starts. Otherwise the message would go to the plain
            // Handler, whose handleMessage does nothing.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData user = new UserData();
                        UserModel.UserInfo UserData = user.getUser(WithdrawDepositActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserData));
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            };


            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1 means no logged-in user was found, so a hint is shown and
                        // the screen closes instead of loading the balance.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        } else {
                            contentView();
                        }
                    }
                }
            };
            // Started only after handlerUser is replaced above, so message 1 reaches the
            // overriding handler.
            new Thread(runnable){}.start();
        } catch (Exception e) {

            LoadingActivity.LoadingViewHide();
        }
    }

    private void contentView()
    {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        UserAPI userAPI = new UserAPI();
                        // The network call runs off the main thread, and its result comes back as
                        // message 2 on the handlerUser replaced below.
                        UserModel.UserIndexData UserIndexData = userAPI.UserIndex(UserInfo.ID, UserInfo.Password);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(2, UserIndexData));
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    if (msgs.what == 2) {
                        UserModel.UserIndexData UserIndexData = (UserModel.UserIndexData) msgs.obj;
                        // Clamps the balance at zero: a Score of -5 shows 0, and 12.5 shows 12.5.
                        UserScore = !(UserInfo.Score <= 0) ? UserInfo.Score:0;
                        wd_nwo_cost_txt.setText(String.valueOf(UserScore)+getString(R.string.txt_cost));
                        wd_exchange_scale_txt.setText(getString(R.string.txt_hint_one_unit_how_cost).replace("{0}",Global.WebSite_ScoreRate+""));
                        // The withdrawable amount is the smaller of CostExtrac and the balance.
                        // For example, CostExtrac 300 with balance 120 gives 120, and CostExtrac
                        // 80 gives 80.
                        ExchangeScore = UserIndexData.CostExtrac > UserScore?UserScore:UserIndexData.CostExtrac;
                        wd_exchange_cost_txt.setText(String.valueOf(ExchangeScore)+getString(R.string.txt_cost));
                        // The {0} and {1} placeholders become the global minimum and maximum that
                        // submitPayOrder also enforces.
                        wd_exchange_scope_txt.setText(getString(R.string.txt_hint_or_how_cost).replace("{0}",Global.Withdrawals_Min+"").replace("{1}",Global.Withdrawals_Max+""));
                    }
                    handlerWithdrawDepositGet.removeCallbacks(runnable);
                    handlerWithdrawDepositGet.removeCallbacksAndMessages(null);
                }
            };
            new Thread(runnable){}.start();
        } catch (Exception e) {

            LoadingActivity.LoadingViewHide();
        }
    }

    private void ItemOnClick()
    {
        // One listener serves both pay-type buttons and the submit button, telling them apart by
        // view ID.
        OnClick click = new OnClick();
        wd_zfb.setOnClickListener(click);
        wd_wx.setOnClickListener(click);
        wd_but.setOnClickListener(click);
    }

    private void submitPayOrder()
    {
        try
        {

            // The checks run in a fixed order (amount, range, pay type, account, name, phone). The
            // first one that fails shows its hint and returns, so nothing is sent.
            if (NetworkUtil.isNetworkConnected(this))
            {
                ExchangeCostStr = wd_exchange_cost_edit.getText().toString();
                if ("".equals(ExchangeCostStr)) {
                    msg("请输入提现金额！");
                    return;
                }
                // Non-integer input such as "12.5", or a value beyond int range, throws
                // NumberFormatException. The outer catch handles it, and it only hides the loading
                // view.
                ExchangeCost = Integer.parseInt(ExchangeCostStr);
                // Both bounds are inclusive. With a minimum of 100 and a maximum of 5000, an
                // amount of 50 hits the lower hint, 5000 passes, and 5001 hits the upper hint.
                if (ExchangeCost < Global.Withdrawals_Min)
                {
                    msg(getString(R.string.txt_hint_withdraw_less_cost).replace("{0}", "" + Global.Withdrawals_Min));
                    return;
                }
                if (ExchangeCost > Global.Withdrawals_Max) {
                    msg(getString(R.string.txt_hint_withdraw_more_cost).replace("{0}", "" + Global.Withdrawals_Max));
                    return;
                }
                if (ExchangeType == null || "".equals(ExchangeType)) {
                    msg(getString(R.string.txt_select_withdraw_hint));
                    return;
                }
                ExchangeAccount = wd_exchange_account_edit.getText().toString();
                if ("".equals(ExchangeAccount)) {
                    msg(getString(R.string.txt_input_withdraw_id_hint));
                    return;
                }
                ExchangeUserName = wd_exchange_user_name_edit.getText().toString();
                if ("".equals(ExchangeUserName))
                {
                    msg(getString(R.string.txt_input_real_name_hint));
                    return;
                }
                ExchangeMobile = wd_exchange_mobile_edit.getText().toString().trim();
                if ("".equals(ExchangeMobile)) {
                    msg(getString(R.string.txt_input_phone_hint_2));
                    return;
                }
                // The number is trimmed before it is checked and submitted.
                if (!Global.isMobileZn(ExchangeMobile.trim())) {
                    msg(getString(R.string.txt_phone_error_hint));
                    return;
                }
                // Disabling the button blocks a second submit while the request is in flight. It
                // is re-enabled only when the result message arrives on handlerWithdrawDeposit.
                wd_but.setClickable(false);
                LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_handle_hint));

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            PayAPI payAPI = new PayAPI();
                            // The captured field values are the ones validated above, because the
                            // button stays disabled until this request returns.
                            MessageModel.MessageInfo MessageInfo = payAPI.submitWithdrawDeposit(UserInfo.ID, UserInfo.Password, ExchangeType, ExchangeCost, ExchangeAccount, ExchangeUserName, ExchangeMobile);
                            Thread.sleep(10);
                            handlerWithdrawDeposit.sendMessage(handlerWithdrawDeposit.obtainMessage(3, MessageInfo));
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };

                // Reassigned before the thread starts, because the runnable reads the field when
                // it sends message 3.
                handlerWithdrawDeposit = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msgs) {
                        LoadingActivity.LoadingViewHide();
                        wd_but.setClickable(true);
                        handlerWithdrawDeposit.removeCallbacks(runnable);
                        handlerWithdrawDeposit.removeCallbacksAndMessages(null);
                        if (msgs.what == 3)
                        {
                            MessageModel.MessageInfo MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                            // The server's message is shown whatever the outcome, and the stored
                            // user is then refreshed on a background thread. The balance texts on
                            // screen are not redrawn here.
                            msg(MessageInfo.Message);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    new UserData().updateUser(WithdrawDepositActivity.this, UserInfo.ID, UserInfo.Password);
                                }
                            }).start();
                        }
                    }
                };
                new Thread(runnable){}.start();
            }
            else {
                msg(getString(R.string.txt_server_error));
            }
        }
        catch (Exception e)
        {

            LoadingActivity.LoadingViewHide();

        }
    }

    // 消息
    private void msg(String Msg) {
        // Every user-facing hint in this screen goes through this toast helper.
        ToastUtil.showMsg(this, Msg);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK reloads the user data. -2 leaves for the main screen.
        switch (resultCode)
        {
            case RESULT_OK:
                User();
                break;

            case -2:
                returnDef();
                break;

        }
    }



    /**
     * 初始化头部
     */
    private void initHead() {
        // The header uses the same background colour as the title column set in onCreate.
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_withdraw_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_index_showHide(true);

        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply closes this screen. The right-hand index button instead opens the
                // main screen through returnDef.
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
     * Opens MainActivity and finishes this activity, so back does not return to the form.
     */
    private void returnDef() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    private boolean initID() {

        head = findViewById(R.id.wd_head);
        wd_nwo_cost_txt = findViewById(R.id.wd_nwo_cost_txt);
        wd_exchange_scale_txt = findViewById(R.id.wd_exchange_scale_txt);
        wd_exchange_cost_txt = findViewById(R.id.wd_exchange_cost_txt);
        wd_exchange_scope_txt = findViewById(R.id.wd_exchange_scope_txt);
        wd_exchange_cost_edit = findViewById(R.id.wd_exchange_cost_edit);
        wd_exchange_account_edit = findViewById(R.id.wd_exchange_account_edit);
        wd_exchange_user_name_edit = findViewById(R.id.wd_exchange_user_name_edit);
        wd_exchange_mobile_edit = findViewById(R.id.wd_exchange_mobile_edit);
        wd_zfb = findViewById(R.id.wd_zfb);
        wd_wx = findViewById(R.id.wd_wx);
        wd_but = findViewById(R.id.wd_but);

        return true;
    }

    /**
     * The two pay-type radio buttons are checked and unchecked by hand here, which keeps exactly
     * one selected and keeps ExchangeType in step with it.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wd_zfb:
                    // The localized label, not a fixed code, becomes the type sent with the
                    // request.
                    ExchangeType = getString(R.string.txt_zfb);
                    wd_zfb.setChecked( true );
                    wd_wx.setChecked( false );
                    break;

                case R.id.wd_wx:
                    ExchangeType = getString(R.string.txt_wx);
                    wd_wx.setChecked( true );
                    wd_zfb.setChecked( false );
                    break;

                case R.id.wd_but:
                    // Submitting relies on the user loaded earlier, whose ID and Password go with
                    // the request.
                    submitPayOrder();
                    break;

            }
        }
    }
}
