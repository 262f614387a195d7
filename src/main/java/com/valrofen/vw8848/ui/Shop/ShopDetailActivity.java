/*
 * Shows one shop item's detail page, loading it in four chained stages in this order: the item
 * itself, its image carousel, the users who applied, and the price options a buyer can pick. Each
 * stage runs its network call on a new thread and posts the result to a new main-looper Handler
 * stored in handlerDetail. That handler fills the views and then starts the next stage, so the
 * shared runnable and handlerDetail fields are replaced at every step. Once the item is loaded,
 * either its status text greys out the buttons or a one-second countdown runs until it ends. One
 * click listener drives the price panel: picking an option sets the unit price and quantity limit,
 * plus and minus change the quantity, and pay passes ID, option, count and unit price to the next
 * screen.
 */
package com.valrofen.vw8848.ui.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrofen.API.Shop.GoodsAPI;
import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Shop.GoodsApply;
import com.valrofen.model.Shop.GoodsModel;
import com.valrofen.model.Shop.GoodsScore;
import com.valrofen.model.Shop.ShopFile;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.Shop.layout.LayoutShopAdvertActivity;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.communal.ShareDialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for one item's detail page. The item ID comes from the launching Intent, and GoodsInfo
 * holds the loaded item that the later stages and the share, submit and pay clicks read.
 */
public class ShopDetailActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private LinearLayout shop_detail_ll;
    private LayoutShopAdvertActivity advert;
    private TextView shop_detail_price_txt;
    private TextView shop_detail_apply_txt;
    private TextView shop_detail_day_txt;
    private TextView shop_detail_hour_txt;
    private TextView shop_detail_mark_txt;
    private TextView shop_detail_second_txt;
    private TextView shop_detail_title_txt;
    private LinearLayout shop_detail_title_share_ll;
    private TextView shop_detail_describe_txt;
    private TextView shop_detail_read_count_txt;
    private TextView shop_detail_time_start_end_txt;
    private TextView shop_detail_site_txt;
    private TextView shop_detail_phone_txt;
    private TextView shop_detail_apply2_txt;
    private LinearLayout shop_detail_apply_ll;
    private TextView shop_detail_notice_txt;
    private WebView shop_detail_wv;
    private LinearLayout shop_detail_list_ll;
    private LinearLayout shop_detail_order_ll;
    private Button shop_detail_but;
    private RelativeLayout shop_detail_score_rl;
    private ImageView shop_detail_score_iv;
    private RadioGroup shop_detail_score_list_rg;
    private LinearLayout shop_detail_score_list_count_ll;
    private ImageView shop_detail_score_list_minus_iv;
    private EditText shop_detail_score_list_count_et;
    private ImageView shop_detail_score_list_plus_iv;
    private TextView shop_detail_cost;
    private TextView txt_shop_price_count_title;
    private Button shop_detail_but_2;
    private LinearLayout layout_404_ll;
    /**
     * One GoodsAPI instance serves all four loading stages; each call runs on a worker thread,
     * never on the main thread.
     */
    private GoodsAPI api = new GoodsAPI();
    /**
     * handler drives only the countdown and is cleared in onDestroy. handlerDetail is replaced by
     * a main-looper handler at the start of each loading stage, and each worker reads the field
     * when it sends, so the result reaches the current stage's handler.
     */
    private Handler handler = new Handler(), handlerDetail = new Handler();
    /**
     * Null until the detail message arrives. Its TypeName also acts as a status flag: when
     * non-null, submit and pay are refused and the text is shown in place of the timer.
     */
    private GoodsModel.v_Goods GoodsInfo;
    /**
     * runnable is shared by every loading stage and overwritten before each new thread starts; r
     * is the countdown tick that reposts itself each second.
     */
    private Runnable runnable, r;

    /**
     * ID is the item from the Intent. ScoreID 0 means no price option is picked, which pay
     * rejects. ScoreCount is the quantity in the count box; ScoreTotalCount caps it, and -1 means
     * there is no cap.
     */
    private int ID = 0,ScoreID = 0,ScoreCount = -1,ScoreTotalCount = -1;
    /**
     * Unit price of the picked option. Shown totals are Cost times the quantity, but pay passes
     * Cost itself.
     */
    private double Cost = 0;
    /**
     * Countdown state copied from GoodsInfo by CountTime and decremented by r once a second.
     */
    int Days = 0;
    int Hours = 0;
    int Minutes = 0;
    int Seconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        try {
            // initID must run first: it reads the Intent ID and binds the view fields that
            // initHead, mItemOnClick and the loaders use.
            initID();
            //版头
            initHead();
            //栏目跳转
            mItemOnClick();
            //判断网络连接
            if (!NetworkUtil.isNetworkConnected(ShopDetailActivity.this)) {
                // With no connection no stage starts; a toast and the 404 layout replace the
                // content.
                msg(getString(R.string.txt_server_error));
                layout_404_showHide(true);
                return;
            } else { //network connect success
                //获取栏目内容
                contentView();
            }
        } catch (Exception ex) {
            // Any exception during setup ends onCreate early with no message shown.
            return;
        }
    }

    /**
     * First stage: fetches the item by ID off the main thread, then on the main thread fills the
     * price, counts, texts and WebView, and hands off to contentFileView.
     */
    private void contentView() {
        try {
            //显示加载效果
            LoadingActivity.LoadingViewShow();
            // The worker sends message 10 with the fetched item; the 10 ms sleep only delays the
            // send.
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        GoodsModel.v_Goods result = api.GoodsInfo(ID);
                        Thread.sleep(10);
                        handlerDetail.sendMessage(handlerDetail.obtainMessage(10, result));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // The worker thread is started below, after this main-looper handler is assigned, so
            // it posts to this handler rather than the one the field held before.
            handlerDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Hides the loader and clears any callbacks or messages still queued on
                        // this handler before the views are filled.
                        LoadingActivity.LoadingViewHide();
                        handlerDetail.removeCallbacks(runnable);
                        handlerDetail.removeCallbacksAndMessages(null);
                        if (msg.what == 10) {
                            GoodsInfo = (GoodsModel.v_Goods) msg.obj;
                            // An item ID of zero or less counts as not found: the 404 layout
                            // replaces the page and no later stage runs.
                            if (GoodsInfo.ID <= 0) {
                                layout_404_showHide(true);
                                return;
                            }
                            shop_detail_price_txt.setText(Global.doubleToString(GoodsInfo.Score));
                            shop_detail_apply_txt.setText(getString(R.string.txt_hint_shop_apply_user_count_2).replace("{0}", "" + GoodsInfo.ApplyCount));
                            shop_detail_apply2_txt.setText(getString(R.string.txt_hint_shop_apply_user_count_3).replace("{0}", "" + GoodsInfo.ApplyCount));
                            if (GoodsInfo.TypeName != null) {
                                // A non-null TypeName is a status text; it goes on both buttons
                                // and in the day field, and no timer starts. Otherwise CountTime
                                // starts the ticking countdown.
                                ShopDateShowHide(GoodsInfo.TypeName);
                            } else {
                                CountTime();
                            }
                            shop_detail_title_txt.setText(Html.fromHtml(GoodsInfo.Title, Html.FROM_HTML_MODE_LEGACY));
                            shop_detail_describe_txt.setText(Html.fromHtml(GoodsInfo.Describe, Html.FROM_HTML_MODE_LEGACY));
                            // Shows the stored ReadCount plus one, e.g. a stored 41 shows 42.
                            shop_detail_read_count_txt.setText("" + (GoodsInfo.ReadCount + 1));
                            // Both server times have their 'T' separator replaced by a space
                            // before they fill the {0} and {1} slots of the range text.
                            shop_detail_time_start_end_txt.setText(getString(R.string.txt_hint_so_or_so).replace("{0}", GoodsInfo.startDate.replace("T", " ")).replace("{1}", GoodsInfo.EndDate.replace("T", " ")));
                            shop_detail_site_txt.setText(GoodsInfo.ActivityAddress);
                            shop_detail_phone_txt.setText(GoodsInfo.ServicePhone);
                            shop_detail_notice_txt.setText(Html.fromHtml(GoodsInfo.Notice, Html.FROM_HTML_MODE_LEGACY));
                            //
                            String t = Global.HtmlStr(getResources().getDisplayMetrics().widthPixels, GoodsInfo.Title, GoodsInfo.Detail);
                            // The detail HTML is wrapped by Global.HtmlStr using the screen width
                            // in pixels and the title, then loaded with no base URL.
                            shop_detail_wv.loadDataWithBaseURL(null, t, "text/html", "utf-8", null);
                            //
                            contentFileView();
                        }
                    } catch (Exception ex) {
                        // A failure while filling the views shows the 404 layout; contentFileView
                        // is then never reached, so images, applicants and price options stay
                        // unloaded.
                        layout_404_showHide(true);
                    }
                }
            };

            Thread thread = new Thread(runnable);
            thread.start();

        } catch (Exception ex) {
            // Hides the loader here because no message will arrive to hide it.
            layout_404_showHide(true);
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Last stage: fills the price-option radio group. The quantity row is shown only when the item
     * allows choosing a stock count.
     */
    private void contentScoreView() {
        shop_detail_score_list_count_showHide(GoodsInfo.IsShowStockBuyCountBut);
        try {
            //显示加载效果
            LoadingActivity.LoadingViewShow();
            // The worker sends message 12 with the item's list of price options.
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<GoodsScore.v_GoodsScore> result = api.GoodsScore(GoodsInfo.ID);
                        Thread.sleep(10);
                        handlerDetail.sendMessage(handlerDetail.obtainMessage(12, result));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerDetail.removeCallbacks(runnable);
                        handlerDetail.removeCallbacksAndMessages(null);
                        if (msg.what == 12) {
                            List<GoodsScore.v_GoodsScore> result = (List<GoodsScore.v_GoodsScore>) msg.obj;
                            // The group is emptied first, then one button is added per option in
                            // list order.
                            shop_detail_score_list_rg.removeAllViews();
                            for (int i = 0; i < result.size(); i++) {
                                GoodsScore.v_GoodsScore Info = result.get(i);

                                // Each option is a RadioButton inflated from layout_pay_vip, and
                                // its view ID is set to the option ID.
                                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_pay_vip, null);

                                // The label is the option name plus its discounted price; when
                                // Discount differs from Score the original price is appended
                                // struck through, e.g. Score 20 and Discount 15 shows the 15 price
                                // followed by the 20 price crossed out.
                                String c = Info.ScoreName + " - <span style=\"color:#ff7b5c\">￥"+Global.doubleToString(Info.Discount)+"</span>";
                                if (Info.Discount != Info.Score) {
                                    c += "&nbsp;&nbsp;&nbsp;<s><span style=\"color:#e3e3e3;\">原价￥" + Global.doubleToString(Info.Score) + "</span></s>";
                                }
                                rb.setId(Info.ID);
                                rb.setText(Html.fromHtml(c, Html.FROM_HTML_MODE_LEGACY));
                                rb.setWidth(16777215);
                                // Picking an option stores its ID and discounted unit price, shows
                                // that price as the cost and resets the quantity to 1.
                                rb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ScoreID = Info.ID;
                                        Cost = Info.Discount;
                                        shop_detail_cost.setText(Global.doubleToString(Cost));

                                        shop_detail_score_list_count_et.setText("1");
                                        // When the count row is hidden, ScoreCount and
                                        // ScoreTotalCount keep their previous values.
                                        if (GoodsInfo.IsShowStockBuyCountBut) {
                                            // Remaining stock is TotalCount minus PurchaseCount; it
                                            // caps the count in the plus handler. A TotalCount of -1
                                            // is never shown as sold out and never caps the count.
                                            ScoreCount = Info.TotalCount - Info.PurchaseCount;
                                            ScoreTotalCount = Info.TotalCount == -1 ? -1 : ScoreCount;
                                            // Example: TotalCount 10 with 10 bought leaves 0, so
                                            // the box shows 0, the sold-out title appears and both
                                            // icons turn grey. With TotalCount -1 and 3 bought,
                                            // ScoreCount is -4, yet the else branch runs and
                                            // ScoreTotalCount stays -1.
                                            if (ScoreCount <= 0 && Info.TotalCount != -1) {
                                                shop_detail_score_list_count_et.setText("0");
                                                txt_shop_price_count_title.setText(getString(R.string.txt_shop_price_count_title_not));
                                                txt_shop_price_count_title.setTextColor(getColor(R.color.color_a19f9f));
                                                Glide.with(ShopDetailActivity.this).load(R.drawable.icon_minus_efefef).into(shop_detail_score_list_minus_iv);//减少
                                                Glide.with(ShopDetailActivity.this).load(R.drawable.icon_plus_efefef).into(shop_detail_score_list_plus_iv);//增多
                                            } else {
                                                txt_shop_price_count_title.setText(getString(R.string.txt_shop_price_count_title_have));
                                                txt_shop_price_count_title.setTextColor(getColor(R.color.color_e74621));
                                                Glide.with(ShopDetailActivity.this).load(R.drawable.icon_minus_efefef).into(shop_detail_score_list_minus_iv);//减少
                                                Glide.with(ShopDetailActivity.this).load(R.drawable.icon_plus_8a8a8a).into(shop_detail_score_list_plus_iv);//增多
                                            }
                                        }
                                    }
                                });
                                shop_detail_score_list_rg.addView(rb);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            };

            Thread thread = new Thread(runnable);
            thread.start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Second stage: downloads each image on the worker thread, builds full-size FIT_XY ImageViews
     * and hands them to the advert carousel on the main thread.
     */
    private void contentFileView() {
        try {
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ShopFile.v_File> Files = api.ShopFile(GoodsInfo.ID);

                        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        List<View> Slidedata = new ArrayList<View>();
                        for (int c = 0; c < Files.size(); c++) {
                            ShopFile.v_File File = Files.get(c);
                            // The URL is VirtualRoot, FilePath and FileName joined as they are,
                            // with no separator added.
                            String imgUrl = File.VirtualRoot + File.FilePath + File.FileName;
                            ImageView imageView = new ImageView(ShopDetailActivity.this);
                            imageView.setLayoutParams(cardParams);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//填充
                            imageView.setImageBitmap(HttpMethod.getBitmap(imgUrl));
                            Slidedata.add(imageView);
                        }
                        Thread.sleep(10);
                        // Message 11 carries the prepared image views.
                        handlerDetail.sendMessage(handlerDetail.obtainMessage(11, Slidedata));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerDetail.removeCallbacks(runnable);
                        handlerDetail.removeCallbacksAndMessages(null);
                        if (msg.what == 11) {
                            List<ImageView> v = (List<ImageView>) msg.obj;
                            advert.initCarousel(v);

                        }
                    } catch (Exception ex) {
                    }
                    // Runs whether or not the carousel step succeeded, so a failed image stage
                    // still lets applicants and price options load.
                    contentApplyView();
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }

    }

    /**
     * Third stage: appends one avatar-and-name row per applicant to shop_detail_apply_ll, which is
     * not cleared first, then starts contentScoreView.
     */
    private void contentApplyView() {
        try {
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<GoodsApply.v_GoodsApply> result = api.GoodsApply(GoodsInfo.ID);
                        Thread.sleep(10);
                        handlerDetail.sendMessage(handlerDetail.obtainMessage(13, result));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerDetail.removeCallbacks(runnable);
                        handlerDetail.removeCallbacksAndMessages(null);
                        if (msg.what == 13) {
                            List<GoodsApply.v_GoodsApply> result = (List<GoodsApply.v_GoodsApply>) msg.obj;
                            for (int i = 0; i < result.size(); i++) {
                                GoodsApply.v_GoodsApply Info = result.get(i);
                                View view = getLayoutInflater().inflate(R.layout.layout_shop_apply_user, null);
                                ImageView user_pic = view.findViewById(R.id.shop_detail_apply_user_pic);//头像
                                TextView user_name = view.findViewById(R.id.shop_detail_apply_user_txt);//名字

                                // Glide loads the avatar from the applicant's UserPic value into
                                // the row.
                                Glide.with(ShopDetailActivity.this).load(Info.UserPic).into(user_pic);
                                user_name.setText(Info.UserName);

                                shop_detail_apply_ll.addView(view);
                            }
                        }
                    } catch (Exception ex) {
                    }
                    // As in the carousel stage, the next stage starts even if building the rows
                    // failed.
                    contentScoreView();
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }

    }

    /**
     * Formats the remaining time with two-digit padding, e.g. 3 days and 5 hours show as 03 plus
     * the day word and 05:; a day count of zero shows a blank. It then copies the values into the
     * countdown fields and schedules the first tick one second later.
     */
    private void CountTime() {
        String d = ((GoodsInfo.Days < 10) ? "0" : "") + GoodsInfo.Days + "" + getString(R.string.txt_day);
        String h = ((GoodsInfo.Hours < 10) ? "0" : "") + GoodsInfo.Hours + ":";
        String m = ((GoodsInfo.Minutes < 10) ? "0" : "") + GoodsInfo.Minutes + ":";
        String s = ((GoodsInfo.Seconds < 10) ? "0" : "") + GoodsInfo.Seconds + "";

        if (GoodsInfo.Days > 0)
            shop_detail_day_txt.setText(d);
        else
            shop_detail_day_txt.setText(" ");

        shop_detail_hour_txt.setText(h);
        shop_detail_mark_txt.setText(m);
        shop_detail_second_txt.setText(s);

        Days = GoodsInfo.Days;
        Hours = GoodsInfo.Hours;
        Minutes = GoodsInfo.Minutes;
        Seconds = GoodsInfo.Seconds;

        try {
            r = new Runnable() {
                @Override
                public void run() {
                    // This runs once a second on the main-thread handler. Each unit that drops
                    // below zero resets (seconds to 59, minutes to 59, hours to 23) and takes
                    // one from the next larger unit; the fields are redrawn afterwards.
                    Seconds--;
                    if (Seconds < 0) {//second over
                        Seconds = 59;
                        Minutes--;
                    }

                    if (Minutes < 0) {//minute over
                        Minutes = 59;
                        Hours--;
                    }
                    if (Hours < 0) {//hours over
                        Hours = 23;
                        Days--;
                    }
                    // Example: 1 day 00:00:00 ticks to Days 0 with 23, 59 and 59, so the day text
                    // turns blank.
                    shop_detail_day_txt.setText(Days > 0 ? ((Days < 10) ? "0" : "") + Days + "" + getString(R.string.txt_day) : " ");
                    shop_detail_hour_txt.setText(((Hours < 10) ? "0" : "") + Hours + ":");
                    shop_detail_mark_txt.setText(((Minutes < 10) ? "0" : "") + Minutes + ":");
                    shop_detail_second_txt.setText(((Seconds < 10) ? "0" : "") + Seconds + "");
                    // The timer ends only when Days goes below zero, one tick after 0 days
                    // 00:00:00. Setting TypeName marks the item as over, so submit and pay then
                    // show the status toast.
                    if (Days < 0) {
                        ShopDateShowHide(getString(R.string.txt_have_over));
                        GoodsInfo.TypeName = getString(R.string.txt_have_over);
                        handler.removeCallbacks(r);
                    } else {
                        // Reposting keeps the tick going; onDestroy removes it along with the
                        // handler's other callbacks.
                        handler.postDelayed(r, 1000);
                    }
                }
            };
            handler.postDelayed(r, 1000);//每秒执行一次runnable.
        } catch (Exception ex) {
        }
    }

    /**
     * Wires one shared OnClick to eight views; this runs before any data has loaded.
     */
    private void mItemOnClick() {
        //点击购物键
        OnClick click = new OnClick();
        shop_detail_list_ll.setOnClickListener(click);//商城产品
        shop_detail_order_ll.setOnClickListener(click);//我的订单
        shop_detail_but.setOnClickListener(click);//立即报名
        shop_detail_score_iv.setOnClickListener(click);//关闭
        shop_detail_score_list_minus_iv.setOnClickListener(click);//减少
        shop_detail_score_list_plus_iv.setOnClickListener(click);//增多
        shop_detail_but_2.setOnClickListener(click);//支付

        shop_detail_title_share_ll.setOnClickListener(click);//分享
    }

    /**
     * Dispatches on view ID. An intent set by a case is started after the switch, and only the
     * product-list case also finishes this activity. The share, submit and pay cases read
     * GoodsInfo, which is set once the detail stage has loaded.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            boolean check = false;
            switch (v.getId()) {

                case R.id.shop_detail_list_ll://商城列表
                    intent = new Intent(ShopDetailActivity.this, ShopListActivity.class);
                    check = true;
                    break;

                case R.id.shop_detail_title_share_ll://分享
                    ShareDialogActivity dialog = new ShareDialogActivity();
                    // A description over 60 characters is cut to 60 plus '...'. The image path
                    // joins VirtualRoot with FilePath (backslashes turned into forward slashes), a
                    // slash and PicUrl. The link is api_shop_url plus 'd-', the ID and '.html',
                    // e.g. ID 42 gives d-42.html.
                    dialog.ShareView(ShopDetailActivity.this,GoodsInfo.Title,GoodsInfo.Describe.length() > 60 ? GoodsInfo.Describe.substring(0,60) + "..." : GoodsInfo.Describe,GoodsInfo.VirtualRoot + (GoodsInfo.FilePath.replace("\\","/")+"/"+GoodsInfo.PicUrl),Global.api_shop_url + "d-" + ID + ".html");
                    break;

                case R.id.shop_detail_order_ll://我的订单
                    intent = new Intent(ShopDetailActivity.this, ShopOrderListActivity.class);
                    break;

                case R.id.shop_detail_but://提交订单
                    // A non-null TypeName, such as the ended status set by the countdown, blocks
                    // opening the price panel and is shown in a toast instead.
                    if (GoodsInfo.TypeName != null) {
                        msg(getString(R.string.txt_hint_now_shop).replace("{0}", GoodsInfo.TypeName));
                        return;
                    }
                    shop_detail_score_showHide(true);
                    break;

                case R.id.shop_detail_score_iv://关闭
                    shop_detail_score_showHide(false);
                    break;

                case R.id.shop_detail_but_2://支付
                    if (GoodsInfo.TypeName != null) {
                        msg(getString(R.string.txt_hint_now_shop).replace("{0}", GoodsInfo.TypeName));
                        return;
                    }
                    // ScoreID stays 0 until an option is clicked, so pay first requires a pick.
                    if (ScoreID < 1) {
                        msg(getString(R.string.txt_select_apply_hint));
                        return;
                    }
                    intent = new Intent(ShopDetailActivity.this, ShopDetailMessageWriteActivity.class);
                    intent.putExtra("ID", ID);
                    intent.putExtra("ScoreID", ScoreID);
                    // An empty count box is sent as 0; any other text must parse as an int. Cost
                    // is sent as the unit price, not the total shown.
                    intent.putExtra("Count", Integer.parseInt(shop_detail_score_list_count_et.getText().toString().length() >= 1 ? shop_detail_score_list_count_et.getText().toString() : "0"));
                    intent.putExtra("Cost", Cost);
                    break;

                case R.id.shop_detail_score_list_plus_iv://增加按钮
                    // Reads the box instead of ScoreCount, so typed edits are used; empty counts
                    // as 0.
                    ScoreCount = Integer.parseInt(shop_detail_score_list_count_et.getText().toString().length() >= 1 ? shop_detail_score_list_count_et.getText().toString() : "0");
                    // At or above a real cap (ScoreTotalCount above -1) the count is held at the
                    // cap, e.g. cap 3 and count 3 stays 3 and the plus icon greys. With a cap of
                    // -1 it always increments.
                    if (ScoreCount >= ScoreTotalCount && ScoreTotalCount > -1) {
                        ScoreCount = ScoreTotalCount;
                    } else {
                        ScoreCount++;
                    }
                    shop_detail_score_list_count_et.setText("" + ScoreCount);
                    // The shown cost is the unit price Cost times the quantity. For example, 12.5
                    // times 3 shows 37.50.
                    shop_detail_cost.setText(Global.doubleToString(Cost * ScoreCount));
                    if (ScoreCount >= ScoreTotalCount && ScoreTotalCount > -1) {
                        Glide.with(ShopDetailActivity.this).load(R.drawable.icon_plus_efefef).into(shop_detail_score_list_plus_iv);//增多
                    } else {
                        // Below the cap, the minus icon is shown as active.
                        Glide.with(ShopDetailActivity.this).load(R.drawable.icon_minus_8a8a8a).into(shop_detail_score_list_minus_iv);//减少
                    }
                    break;

                case R.id.shop_detail_score_list_minus_iv://减少按钮
                    ScoreCount = Integer.parseInt(shop_detail_score_list_count_et.getText().toString().length() >= 1 ? shop_detail_score_list_count_et.getText().toString() : "0");
                    // Never drops below 1: 2 becomes 1, which greys minus and makes plus active
                    // again, and 1 stays 1.
                    ScoreCount = ScoreCount <= 1 ? 1 : ScoreCount - 1;
                    shop_detail_score_list_count_et.setText("" + ScoreCount);
                    shop_detail_cost.setText(Global.doubleToString(Cost * ScoreCount));
                    if (ScoreCount <= 1) {
                        Glide.with(ShopDetailActivity.this).load(R.drawable.icon_minus_efefef).into(shop_detail_score_list_minus_iv);//减少
                        Glide.with(ShopDetailActivity.this).load(R.drawable.icon_plus_8a8a8a).into(shop_detail_score_list_plus_iv);//增多
                    }
                    break;

            }
            if (intent != null)
                startActivity(intent);
            if (check)
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown; r would otherwise keep reposting itself every second.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void msg(String Message) {
        ToastUtil.showMsg(ShopDetailActivity.this, Message);
    }

    /**
     * Shows a status text in place of the timer: both buttons take the text and a grey look, the
     * day field shows it, and the hour, minute and second fields are hidden. The buttons still get
     * clicks; the TypeName checks in OnClick refuse them.
     */
    private void ShopDateShowHide(String Message) {
        shop_detail_but.setText(Message);
        shop_detail_but.setTextColor(getColor(R.color.color_c1c1c1));
        shop_detail_but.setBackground(getDrawable(R.drawable.edging_but_500_efefef));

        shop_detail_but_2.setText(Message);
        shop_detail_but_2.setTextColor(getColor(R.color.color_c1c1c1));
        shop_detail_but_2.setBackground(getDrawable(R.drawable.edging_but_500_efefef));

        shop_detail_day_txt.setText(Message);
        shop_detail_hour_txt.setVisibility(View.GONE);
        shop_detail_mark_txt.setVisibility(View.GONE);
        shop_detail_second_txt.setVisibility(View.GONE);
    }

    /**
     * Hides the search button and shows the home button; back finishes this page, and home goes to
     * MainActivity via returnDef.
     */
    private void initHead() {
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_index_showHide(true);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnDef();
            }
        });
    }

    /**
     * Opens MainActivity and closes this page.
     */
    private void returnDef() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void shop_detail_score_showHide(boolean ShowHide) {
        if (ShowHide) {
            shop_detail_score_rl.setVisibility(View.VISIBLE);
        } else {
            shop_detail_score_rl.setVisibility(View.GONE);
        }
    }

    private void shop_detail_score_list_count_showHide(boolean ShowHide) {
        if (ShowHide) {
            shop_detail_score_list_count_ll.setVisibility(View.VISIBLE);
        } else {
            shop_detail_score_list_count_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the content and 404 layouts so that exactly one of them is visible.
     */
    private void layout_404_showHide(boolean ShowHide) {
        if (ShowHide) {
            shop_detail_ll.setVisibility(View.GONE);
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            shop_detail_ll.setVisibility(View.VISIBLE);
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化对像
     */
    private boolean initID() {
        // With no extras the bundle is null, so getInt throws and the page toasts and finishes.
        // finish does not stop this method, so the views below are still bound. A bundle without
        // ID yields 0.
        try {
            Bundle bundle = getIntent().getExtras();
            ID = bundle.getInt("ID");
        } catch (Exception ex) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }
        try {
            // Closes the notification that opened this page, if any; a missing key passes 0, and
            // any failure is ignored.
            int notification_id = getIntent().getExtras().getInt("notification_id");
            AppNotification.Notification_8848_Close(ShopDetailActivity.this, notification_id);
        } catch (Exception ex) {
        }
        head = findViewById(R.id.shop_detail_head);
        shop_detail_ll = findViewById(R.id.shop_detail_ll);
        advert = findViewById(R.id.shop_detail_advert);
        shop_detail_price_txt = findViewById(R.id.shop_detail_price_txt);
        shop_detail_apply_txt = findViewById(R.id.shop_detail_apply_txt);
        shop_detail_day_txt = findViewById(R.id.shop_detail_day_txt);
        shop_detail_hour_txt = findViewById(R.id.shop_detail_hour_txt);
        shop_detail_mark_txt = findViewById(R.id.shop_detail_mark_txt);
        shop_detail_second_txt = findViewById(R.id.shop_detail_second_txt);
        shop_detail_title_txt = findViewById(R.id.shop_detail_title_txt);
        shop_detail_title_share_ll = findViewById(R.id.shop_detail_title_share_ll);
        shop_detail_describe_txt = findViewById(R.id.shop_detail_describe_txt);
        shop_detail_read_count_txt = findViewById(R.id.shop_detail_read_count_txt);
        shop_detail_time_start_end_txt = findViewById(R.id.shop_detail_time_start_end_txt);
        shop_detail_site_txt = findViewById(R.id.shop_detail_site_txt);
        shop_detail_phone_txt = findViewById(R.id.shop_detail_phone_txt);
        shop_detail_apply2_txt = findViewById(R.id.shop_detail_apply2_txt);
        shop_detail_apply_ll = findViewById(R.id.shop_detail_apply_ll);
        shop_detail_notice_txt = findViewById(R.id.shop_detail_notice_txt);
        shop_detail_wv = findViewById(R.id.shop_detail_wv);
        shop_detail_list_ll = findViewById(R.id.shop_detail_list_ll);
        shop_detail_order_ll = findViewById(R.id.shop_detail_order_ll);
        shop_detail_but = findViewById(R.id.shop_detail_but);
        shop_detail_score_rl = findViewById(R.id.shop_detail_score_rl);
        // The price panel stays hidden until submit is pressed.
        shop_detail_score_showHide(false);
        shop_detail_score_iv = findViewById(R.id.shop_detail_score_iv);
        shop_detail_score_list_rg = findViewById(R.id.shop_detail_score_list_rg);
        shop_detail_score_list_count_ll = findViewById(R.id.shop_detail_score_list_count_ll);
        txt_shop_price_count_title = findViewById(R.id.txt_shop_price_count_title);
        shop_detail_score_list_minus_iv = findViewById(R.id.shop_detail_score_list_minus_iv);
        shop_detail_score_list_count_et = findViewById(R.id.shop_detail_score_list_count_et);
        shop_detail_score_list_plus_iv = findViewById(R.id.shop_detail_score_list_plus_iv);
        shop_detail_cost = findViewById(R.id.shop_detail_cost);
        shop_detail_but_2 = findViewById(R.id.shop_detail_but_2);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        // Content starts visible; the 404 layout appears only on a failure.
        layout_404_showHide(false);

        return true;
    }
}
