/*
 * Shows a personal-center screen: a header with the current user's avatar, name and points, plus a
 * grid of feature tiles. onCreateView fetches the user record on a worker thread and hands it to a
 * main-looper Handler, which fills the header and starts two more background requests, one for
 * index data (extractable points, level end date, unread count) and one for the share-reward text.
 * With no signed-in user (ID below 1), it shows the signed-out name, opens the login screen and
 * polls every 2.5 seconds until a user appears, then reloads the header. Header buttons share one
 * id-switching listener, while grid tiles dispatch on a type number stored as each tile's view
 * tag.
 */
package com.valrofen.vw8848.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valrofen.API.UserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.Shop.ShopOrderListActivity;
import com.valrofen.vw8848.ui.communal.FlowLinearLayout;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.communal.ShareDialogActivity;
import com.valrofen.vw8848.ui.home.QrCodeActivity;
import com.valrofen.vw8848.ui.list.LocalDownloadListActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class UserIndexFragment extends Fragment {
    View root;
    private ImageView personal_center_intercalate;
    private ImageView personal_center_msg;
    private TextView u_user_msg_count;

    private ImageView u_user_pic;
    private ImageView u_user_vip_pic;
    private TextView u_user_name;
    private TextView u_cost;
    private TextView u_cost_extract;
    private TextView u_vip_end_date;
    private LinearLayout u_cost_extract_ll;
    private LinearLayout u_qr_code;
    private LinearLayout u_cdk_apply;
    private LinearLayout u_wx_customer_service;
    private LinearLayout u_invite;
    private LinearLayout u_app_down_href;
    private TextView u_app_down_href_txt;
    private FlowLinearLayout u_index_column_ll;
    /**
     * Runs the login poll built in timingUser; it is the only handler cleared in onDestroyView.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by a fresh main-looper Handler on each contentView call, so the worker's message
     * reaches the newest instance.
     */
    private Handler handlerUserIndex = new Handler();
    /**
     * Likewise replaced by a main-looper Handler on each shareAppDown call.
     */
    private Handler handlerUserShareAppDown = new Handler();
    private UserData userdata = new UserData();
    /**
     * Current user, overwritten wholesale by each header fetch and each poll tick; the click
     * handlers treat a null value or an ID below 1 as signed out.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    /**
     * Holds the latest login-poll task so it can be removed from handler; each timingUser call
     * replaces it.
     */
    Runnable runnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        root = inflater.inflate(R.layout.fragment_user_index, container, false);

        // Any exception during setup is swallowed and the root is still returned, so a failure
        // part way leaves later views unbound or unwired.
        try {
            //初始化ID
            initID();
            //点击事件
            ItemOnClick();
            //加载动画
            LoadingActivity.LoadingView(root.getContext());

            // When offline, only a toast is shown: the header is not loaded and no login screen
            // opens, but the tile grid below is still built.
            if (!NetworkUtil.isNetworkConnected(root.getContext())) {
                ToastUtil.showMsg(root.getContext(), this.getString(R.string.txt_server_error));
            } else {
                User();
            }

            //栏目类型
            ColumnType();
        } catch (Exception e) {
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Stops a pending login poll so it does not keep rescheduling itself after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    Handler handlerUser = new Handler();

    /**
     * Shows the loading view, reads the user on a new thread, and renders the result on the main
     * thread; each successful signed-in render chains contentView and shareAppDown.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();

            // This local shadows the runnable field, so removeCallbacks in handleMessage refers to
            // this fetch task, not the login poll.
            Runnable runnable = new Runnable() {
                public void run() {
                    // If getUser throws, nothing is sent, so handleMessage never runs and
                    // LoadingViewHide is not reached on this path.
                    try {
                        //获取最新资料
                        UserModel.UserInfo u = new UserData().getUser(root.getContext());
                        // The worker reads the handlerUser field only when it sends; the
                        // main-looper handler assigned below is in place before the thread starts.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, u));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Bound to the main looper so that the view updates in handleMessage run on the UI
            // thread regardless of which thread posts.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    //加载动画
                    LoadingActivity.LoadingViewHide();
                    //线程关闭
                    handlerUser.removeCallbacks(runnable);
                    // Drops anything else still queued on this handler, so only the first
                    // delivered result is rendered.
                    handlerUser.removeCallbacksAndMessages(null);

                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;

                        // An ID below 1 means no signed-in user; the header shows the signed-out
                        // state instead of profile data.
                        if (UserInfo.ID < 1) {
                            //昵称
                            u_user_name.setText(getString(R.string.txt_login_not));
                            u_user_name.setTextColor(root.getContext().getColor(R.color.color_797979));

                            Intent intent = new Intent(root.getContext(), LoginActivity.class);
                            // A negative request code delivers no result to onActivityResult, so
                            // the timingUser poll is what notices a completed login here.
                            startActivityForResult(intent, -1);

                            timingUser();
                        } else {
                            //头像
                            try {
                                // A failed avatar load is swallowed so the name and points below
                                // are still filled in.
                                Glide.with(root.getContext()).load(UserInfo.PicUrl).into(u_user_pic);
                            } catch (Exception e) {
                            }

                            //昵称
                            u_user_name.setText(UserInfo.UserName);
                            // Points come straight from UserInfo.Score; the VIP badge and index
                            // data are loaded afterwards.
                            u_user_name.setTextColor(root.getContext().getColor(R.color.color_040406));

                            //积分
                            u_cost.setText(String.valueOf(UserInfo.Score));

                            //vip
                            Glide.with(root.getContext()).load(UserInfo.VipPicUrl).into(u_user_vip_pic);

                            //数据
                            contentView();

                            //分享APP下载链接可得积分
                            shareAppDown();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            //加载动画
            LoadingActivity.LoadingViewHide();
        }
    }

    //定时查询用户信息
    private void timingUser() {
        // Each tick reads the user again; it reposts itself while no user is signed in and
        // otherwise hands over to User().
        runnable = new Runnable() {
            public void run() {
                // Uses the shared userdata instance and overwrites UserInfo even when the result
                // is still signed out.
                UserInfo = userdata.getUser(root.getContext());
                if (UserInfo.ID < 1) {
                    //延时进行下次查询
                    handler.postDelayed(this, 2500);
                } else {
                    // The poll ends here because this branch does not repost; e.g. with a login
                    // finished at 4 s, the 2.5 s tick reposts and the 5 s tick calls User().
                    User();
                    //停止加载信息
                    handler.removeCallbacks(runnable);
                }
            }
        };

        // The first check runs 2.5 s after the call; calling timingUser again starts a second
        // chain, and the field then refers only to the newer one.
        handler.postDelayed(runnable, 2500);//每2.5秒执行一次
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only InstallActivity (sign-out) and UserPhotoActivity (request
        // code 1) and the login started from the name click report back here; an OK result reloads
        // the header, which shows the signed-out state and starts the login poll when nobody is
        // signed in.
        if (resultCode == Activity.RESULT_OK) {
            // Reloads the header after an OK result, which also restarts the signed-out flow when
            // no user remains.
            User();
        }
    }

    /**
     * Fetches the index data with the current ID and password and fills the extractable points,
     * level end date and unread badge.
     */
    private void contentView() {
        //信息栏
        LoadingActivity.LoadingViewShow();

        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // Reads UserInfo on the worker thread at run time, so it uses whatever user
                    // the header last stored.
                    UserModel.UserIndexData data = new UserAPI().UserIndex(UserInfo.ID, UserInfo.Password);
                    Thread.sleep(10);
                    handlerUserIndex.sendMessage(handlerUserIndex.obtainMessage(2, data));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        handlerUserIndex = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerUserIndex.removeCallbacks(runnable);
                    // Clears anything still queued on this handler after the first result arrives.
                    handlerUserIndex.removeCallbacksAndMessages(null);

                    if (msg.what == 2) {
                        UserModel.UserIndexData obj = (UserModel.UserIndexData) msg.obj;

                        //积分提取
                        u_cost_extract.setText(obj.CostExtrac + "");

                        //等级
                        u_vip_end_date.setText(obj.LevelEndDate);

                        //未读消息数
                        if (obj.MessageCount > 0) {
                            // Badge is capped at two digits: 7 shows "7", 150 shows "99"; a count
                            // of zero leaves the badge untouched rather than hiding it.
                            u_user_msg_count.setText((obj.MessageCount <= 99 ? obj.MessageCount : 99) + "");
                            u_user_msg_count.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    //app下载分享链接
    private void shareAppDown() {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // Requests the share-reward status for the current user, read on the worker
                    // thread.
                    MessageModel.MessageInfo obj = new UserAPI().UserShareAppDown(1, UserInfo.ID, UserInfo.Password);
                    Thread.sleep(10);
                    handlerUserShareAppDown.sendMessage(handlerUserShareAppDown.obtainMessage(3, obj));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        handlerUserShareAppDown = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    //线程关闭
                    handlerUserShareAppDown.removeCallbacks(runnable);
                    handlerUserShareAppDown.removeCallbacksAndMessages(null);

                    if (msg.what == 3) {
                        MessageModel.MessageInfo obj = (MessageModel.MessageInfo) msg.obj;
                        // Code 1 substitutes Message into the "{0}" slot of the hint string; code
                        // 2 shows Message as is in grey; any other code leaves the text unchanged.
                        if (obj.MessageCode == 1) {
                            //剩余可用积分
                            u_app_down_href_txt.setText(getString(R.string.txt_hint_share_award_cost).replace("{0}", obj.Message));
                        }
                        if (obj.MessageCode == 2) {
                            //已领取积分
                            u_app_down_href_txt.setText(obj.Message);
                            u_app_down_href_txt.setTextColor(root.getContext().getColor(R.color.color_a7a7a7));
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    //功能栏目
    private void ColumnType() {
        //序号,名称
        String[] arr = new String[]{"1,本地下载", "5,我的书房", "8,我的收藏", "4,我的文章", "3,活动订单", "6,充值金币", "7,VIP升级", "2,充值自助"};

        //清空栏目
        u_index_column_ll.removeAllViews();

        // Screen size in pixels drives tile size; density here holds the font scale, not the
        // screen density.
        DisplayMetrics dm = getResources().getDisplayMetrics();//获取手机屏幕信息
        float density = getResources().getConfiguration().fontScale;
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        //动态计算块大小
        int blockWidth, blockHeight;
        double scale = 1.2;
        // Landscape divides width by 8.62123456, e.g. 2400 px gives 278 px tiles.
        if (height < width) {//横屏
            blockWidth = (int) (width / 8.62123456);
            blockHeight = blockWidth;
        } else {//竖屏
            //字体缩放1.3及以上
            if (density >= 1.3) {
                // Portrait with font scale at least 1.3 uses larger tiles, e.g. 1080 px wide gives
                // 317 px.
                blockWidth = (int) (width / 3.4);
                blockHeight = blockWidth;
            } else if (width < 1080) {
                // Narrow portrait screens use a smaller tile and a flatter ratio, e.g. 720 px
                // gives 153 px wide and 145 px high.
                blockWidth = (int) (width / 4.7);
                blockHeight = blockWidth;
                scale = 1.05;
            } else {
                // Wide portrait, e.g. 1080 px gives 245 px wide; with scale 1.2 the height is 204
                // px.
                blockWidth = (int) (width / 4.4);
                blockHeight = blockWidth;
            }
        }

        // One shared params object sizes every tile; height is the block height divided by scale.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(blockWidth, (int) (blockHeight / scale));
        // Margins are raw pixels: 10 on the left and 10 at the bottom of each tile.
        param.setMargins(10, 0, 0, 10);

        View.OnClickListener ccc = new View.OnClickListener() {
            public void onClick(View v) {
                // Tiles are signed-in only; a signed-out tap shows a hint and opens nothing.
                LinearLayout item = (LinearLayout) v;

                //判断是否登录
                if (UserInfo == null || UserInfo.ID < 1) {
                    msg(getString(R.string.txt_login_not_hint));
                    return;
                }

                Intent intent = null;
                // The tag was stored as an Integer type, so toString and parseInt recover the same
                // number, e.g. 6 opens recharge with type money.
                switch (Integer.parseInt(item.getTag().toString())) {
                    case 1:
                        //本地下载
                        intent = new Intent(root.getContext(), LocalDownloadListActivity.class);
                        break;
                    case 2:
                        //充值自助
                        intent = new Intent(root.getContext(), PayOrderGetActivity.class);
                        break;
                    case 3:
                        //活动订单
                        intent = new Intent(root.getContext(), ShopOrderListActivity.class);
                        break;
                    case 4:
                        //文章列表
                        intent = new Intent(root.getContext(), MyArticleListActivity.class);
                        break;
                    case 5:
                        //我的书房
                        intent = new Intent(root.getContext(), MySanctumActivity.class);
                        break;
                    case 6:
                        //金币充值
                        intent = new Intent(root.getContext(), RechargeActivity.class);
                        intent.putExtra("type", "money");
                        break;
                    case 7:
                        //VIP
                        intent = new Intent(root.getContext(), RechargeActivity.class);
                        intent.putExtra("type", "vip");
                        break;
                    case 8:
                        //收藏
                        intent = new Intent(root.getContext(), MyCollectSortActivity.class);
                        break;
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        };

        // The bound 8 must match the length of arr; adding a tile means updating both.
        for (int i = 0; i < 8; i++) {
            String val = arr[i];

            // Each entry is "type,name", e.g. "6,充值金币" gives type 6 and that label.
            String[] m = val.split(",");
            int type = Integer.parseInt(m[0].trim());
            String name = m[1].trim();
            Drawable drawable = null;

            // Inflated without a parent, so the size comes only from param passed to addView.
            LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_user_index_column, null);
            // Type selects the icon; a type outside 1 to 8 leaves the icon null.
            switch (type) {
                case 1:
                    drawable = this.getActivity().getDrawable(R.drawable.wk10);
                    break;
                case 2:
                    drawable = this.getActivity().getDrawable(R.drawable.wk7);
                    break;
                case 3:
                    drawable = this.getActivity().getDrawable(R.drawable.wk12);
                    break;
                case 4:
                    drawable = this.getActivity().getDrawable(R.drawable.wk11);
                    break;
                case 5:
                    drawable = this.getActivity().getDrawable(R.drawable.wk6);
                    break;
                case 6:
                    drawable = this.getActivity().getDrawable(R.drawable.wk8);
                    break;
                case 7:
                    drawable = this.getActivity().getDrawable(R.drawable.wk9);
                    break;
                case 8:
                    drawable = this.getActivity().getDrawable(R.drawable.wk1);
                    break;
            }

            ImageView icon = ll.findViewById(R.id.u_index_column_img);
            icon.setImageDrawable(drawable);
            TextView text = ll.findViewById(R.id.u_index_column_txt);
            text.setText(name);

            // The tile's type is the key the shared click listener switches on.
            ll.setTag(type);

            ll.setOnClickListener(ccc);

            u_index_column_ll.addView(ll, param);
        }
    }

    /**
     * 初始化事件
     */
    private void ItemOnClick() {
        //点击事件
        View.OnClickListener ccc = new OnClick();
        // One listener instance serves every header control and dispatches on view id.
        personal_center_msg.setOnClickListener(ccc);
        personal_center_intercalate.setOnClickListener(ccc);
        u_user_pic.setOnClickListener(ccc);
        u_cost_extract_ll.setOnClickListener(ccc);
        u_qr_code.setOnClickListener(ccc);
        u_cdk_apply.setOnClickListener(ccc);
        u_invite.setOnClickListener(ccc);
        u_wx_customer_service.setOnClickListener(ccc);
        u_app_down_href.setOnClickListener(ccc);
        u_user_name.setOnClickListener(ccc);
    }

    //消息提示
    private void msg(String msg) {
        // Uses getContext, which is null once the fragment is detached.
        ToastUtil.showMsg(getContext(), msg);
    }

    /**
     * 初始化ID
     */
    private boolean initID() {
        // Must run before ItemOnClick and the fetches, since they all use these fields; the return
        // value is always true and the caller ignores it.
        personal_center_msg = root.findViewById(R.id.personal_center_msg);
        personal_center_intercalate = root.findViewById(R.id.personal_center_intercalate);
        u_user_pic = root.findViewById(R.id.u_user_pic);
        u_user_vip_pic = root.findViewById(R.id.u_user_vip_pic);
        u_user_msg_count = root.findViewById(R.id.u_user_msg_count);
        u_user_name = root.findViewById(R.id.u_user_name);
        u_cost = root.findViewById(R.id.u_cost);
        u_cost_extract = root.findViewById(R.id.u_cost_extract);
        u_vip_end_date = root.findViewById(R.id.u_vip_end_date);
        u_cost_extract_ll = root.findViewById(R.id.u_cost_extract_ll);

        u_index_column_ll = root.findViewById(R.id.u_index_column_ll);

        u_qr_code = root.findViewById(R.id.u_qr_code);
        u_cdk_apply = root.findViewById(R.id.u_cdk_apply);
        u_wx_customer_service = root.findViewById(R.id.u_wx_customer_service);
        u_invite = root.findViewById(R.id.u_invite);
        u_app_down_href = root.findViewById(R.id.u_app_down_href);
        u_app_down_href_txt = root.findViewById(R.id.u_app_down_href_txt);

        return true;
    }

    /**
     * 点击事件
     */
    class OnClick implements View.OnClickListener {
        /**
         * Most cases just set intent and let the common startActivity at the end open it; cases
         * needing a result or no activity clear it to null.
         */
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.personal_center_msg:
                    //系统消息
                    intent = new Intent(root.getContext(), UserMessageActivity.class);
                    break;
                case R.id.personal_center_intercalate:
                    intent = new Intent(root.getContext(), InstallActivity.class);
                    // Started for a result so that an OK return (sign-out) reloads the header in
                    // onActivityResult; intent is cleared so it is not started a second time
                    // below.
                    startActivityForResult(intent, 1);
                    // The settings screen is started for a result so an OK return reloads the
                    // header in onActivityResult; clearing intent stops a second start below.
                    intent = null;
                    break;
                case R.id.u_user_pic:
                    //头像
                    intent = new Intent(root.getContext(), UserPhotoActivity.class);
                    // Avatar screen is also started for a result with code 1, so an OK return
                    // reloads the header.
                    startActivityForResult(intent, 1);
                    intent = null;
                    break;
                case R.id.u_cost_extract_ll:
                    //积分提取
                    intent = new Intent(root.getContext(), WithdrawDepositActivity.class);
                    break;
                case R.id.u_qr_code:
                    //二维码
                    intent = new Intent(root.getContext(), QrCodeActivity.class);
                    break;
                case R.id.u_cdk_apply:
                    //CDK充值申请
                    intent = new Intent(root.getContext(), PayCdkActivity.class);
                    break;
                case R.id.u_wx_customer_service:
                    //微信客服
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), Global.WeiXinAppID);//微信 SDK 中的 api 对象
                    // Only a WeChat install reporting at least this API level takes the in-app
                    // customer-service path; otherwise the same URL opens in a browser.
                    if (iwxapi.getWXAppSupportAPI() >= 671090490) {//判断微信版本是否支持 OpenWXCustomerServiceChat 接口
                        //如果支持 OpenWXCustomerServiceChat 接口
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = "YOUR_CORP_ID";//企业 ID
                        req.url = getString(R.string._8848_wx_customer_service_url);//客服 URL
                        iwxapi.sendReq(req);//请求唤起微信客服.
                        // The WeChat request replaces an activity launch, so no intent is started.
                        intent = null;
                    } else {
                        //如果不支持 OpenWXCustomerServiceChat 接口，调用网页客服
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string._8848_wx_customer_service_url)));
                    }
                    break;
                case R.id.u_app_down_href:
                    //分享APP下载链接
                    new ShareDialogActivity().ShareView(root.getContext(), UserIndexFragment.this.getString(R.string.app_name_title), UserIndexFragment.this.getString(R.string.app_description), UserIndexFragment.this.getString(R.string.app_ico_url), Global.AppDownUrl);
                    intent = null;
                    break;
                case R.id.u_user_name:
                    //登录
                    if (UserInfo == null || UserInfo.ID < 1) {
                        // Starts the poll before opening login, so the header refreshes once a
                        // user appears; a tap while signed in does nothing.
                        timingUser();
                        intent = new Intent(root.getContext(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                        intent = null;
                    }
                    break;
            }
            // Only cases that left a non-null intent start an activity here.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
