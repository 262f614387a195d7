/*
 * Builds the home screen: a search entry, a ten-tile column grid, an advert carousel with a single
 * banner advert, and a list area that switches between book lists and group lists. onCreateView
 * binds the views, wires the static controls and, when a network is present, starts background
 * loads for the user, the carousel and the default group list. Each loader pairs a worker thread
 * with a main-looper Handler stored in a field. The worker fetches data and posts a Message whose
 * what code and arg1 identify the result, and the handler updates the views. The carousel handler
 * chains the banner load, and the list handlers drop replies whose tab no longer matches the
 * shared BookType, GroupOrder and IndexType fields.
 */
package com.valrofen.vw8848.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.API.BookAPI;
import com.valrofen.API.BookGroupAPI;
import com.valrofen.API.EU_ADAPI;
import com.valrofen.common.IntentPageJump;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.model.BookGroupModel.BookGroupJsonModel;
import com.valrofen.model.BookModel.BookList;
import com.valrofen.model.EU_ADModel;
import com.valrofen.model.EU_ADModel.EU_ADJsonInfo;
import com.valrofen.model.UserModel.UserInfo;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.Shop.ShopListActivity;
import com.valrofen.vw8848.ui.article.ArticleListActivity;
import com.valrofen.vw8848.ui.communal.FlowRadioGroup;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.communal.VipDueDateAlertActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.group.GroupListActivity;
import com.valrofen.vw8848.ui.group.layout.LayoutGroupListActivity;
import com.valrofen.vw8848.ui.home.layout.LayoutAdvert2Activity;
import com.valrofen.vw8848.ui.list.BookCategoryActivity;
import com.valrofen.vw8848.ui.list.ListActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.list.layout.LayoutBookListActivity;
import com.valrofen.vw8848.ui.news.NewsListActivity;
import com.valrofen.vw8848.ui.search.SearchActivity;
import com.valrofen.vw8848.ui.user.UserDynamicListActivity;
import com.valrofen.vw8848.ui.user.UserSquareListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its state in view fields bound once by initID and in selection fields that both click
 * listeners and loader handlers read and write on the main thread.
 */
public class HomeFragment extends Fragment {

    private View root;
    private LayoutAdvert2Activity index_advert;
    private RecyclerView mRvMain;
    private EditText mEditText;
    private FlowRadioGroup i_column_rg;
    private LinearLayout i_search_layout, i_list_all, i_list_all_but;
    /**
     * advert_list holds the carousel ads and advert_listB the banner ads; each is assigned only
     * inside its main-looper handler, and click listeners read them later.
     */
    private List<EU_ADJsonInfo> advert_list, advert_listB;
    private ImageView i_advert;
    private RadioButton i_news_list, i_recommend_news_list, i_group_list, i_recommend_group_list;
    private RadioGroup i_botton_list;
    /**
     * Each loader reassigns its handler field to a main-looper Handler before starting its worker;
     * the worker reads the field only when it posts, so its message reaches the most recently
     * assigned handler.
     */
    private Handler handlerCarousel = new Handler();
    private Handler handlerCarousel_2 = new Handler();
    private Handler handlerList = new Handler();
    private Handler handlerGroup = new Handler();
    /**
     * Starts as a fresh UserInfo so advert click counting can read UserInfo.ID before User()
     * delivers the stored user; the handler replaces it on the main thread when that reply
     * arrives.
     */
    private UserInfo UserInfo = new UserInfo();
    /**
     * BookType picks the book list (1 or 2) and GroupOrder the group ordering (1 or 2). IndexType
     * is 1 while books show and 2 while groups show; its default of 2 together with GroupOrder 2
     * matches the group list that onCreateView loads.
     */
    private int BookType = 1, GroupOrder = 2, IndexType = 2;
    /**
     * Passed unchanged to both list APIs; nothing in this class assigns it another value.
     */
    private String NodeCode = "0";


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflates without attaching to the container. initID must run next because every later
        // setup step dereferences the bound view fields.
        root = inflater.inflate(R.layout.fragment_home, container, false);
        try {
            initID();
            initSearchView();
            // Column tiles and tab listeners are wired whether or not a network is present; only
            // the initial data loads depend on the check below.
            ColumnType();
            BottonList();
            if (NetworkUtil.isNetworkConnected(root.getContext())) {
                // The loading view is hidden by the carousel handler when its reply arrives, or in
                // the catch blocks of User and initCarousel if their setup throws.
                LoadingActivity.LoadingView(root.getContext());
                User();
                initCarousel();
                // Loads the group list directly with the default GroupOrder, consistent with the
                // initial IndexType of 2.
                groupList();
            } else {
                /*网络错误提示*/
                ToastUtil.showMsg(root.getContext(), getString(R.string.txt_server_error));
            }
            return root;
        } catch (Exception e) {
        }
        // If any setup step throws, the exception is swallowed and the partially wired root is
        // still returned.
        return root;
    }


    private void initSearchView() {
        // Only the search bar container gets a listener; it opens SearchActivity, and the EditText
        // bound in initID receives no handler here.
        i_search_layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), SearchActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    //用户信息
    private void User() {
        // Reads the stored user on a worker thread and hands it to handlerUser on the main looper.
        // The VIP expiry alert sits outside the what check, so it is raised whenever the handler
        // receives a message, after the user field is set.
        try {
            //线程一
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData UserData = new UserData();
                        // This local shadows the field, so the field itself is written only on the
                        // main thread inside the handler.
                        UserInfo UserInfo = UserData.getUser(root.getContext());
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            //线程一结束
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msgs) {
                    // Once the single reply arrives, this clears anything still queued on the
                    // handler.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserInfo) msgs.obj;
                    }
                    new VipDueDateAlertActivity().AlertView(getContext());//VIP到期提醒
                }
            };
            //启动线程一
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }


    /**
     * Placeholder value; User() replaces it before it starts its worker thread.
     */
    Handler handlerUser = new Handler();


    /*初始化广告位(轮播)*/
    private void initCarousel() {
        // Fetches the carousel ads with EU_ADList(context, 6, 40) on a worker thread. The handler
        // builds one full-size ImageView per ad, passes the list to index_advert and then starts
        // the banner load.
        try {
            //线程一
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        EU_ADAPI EU_ADAPI = new EU_ADAPI();
                        List<EU_ADJsonInfo> advert_list =
                                EU_ADAPI.EU_ADList(root.getContext(), 6, 40);
                        Thread.sleep(10);
                        // what 10 marks the carousel reply; the ad list travels in obj.
                        handlerCarousel.sendMessage(handlerCarousel.obtainMessage(10, advert_list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            //线程一结束
            handlerCarousel = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        try {
                            // This is the first handler in the startup chain to hide the loading
                            // view, and it does so even if the ad list turns out to be unusable.
                            LoadingActivity.LoadingViewHide();
                            handlerCarousel.removeCallbacks(runnable);
                            handlerCarousel.removeCallbacksAndMessages(null);
                            if (msg.what == 10) {
                                advert_list = (List<EU_ADModel.EU_ADJsonInfo>) msg.obj;
                                List<ImageView> imageView = new ArrayList<>();
                                // A null list throws here, and the inner catch skips the carousel
                                // while initViewAdvert below still runs. An empty list passes an
                                // empty view list to index_advert.
                                for (int i = 0; i < advert_list.size(); i++) {
                                    EU_ADJsonInfo advert_row = advert_list.get(i);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT
                                    );
                                    // ID and Url are copied into locals so that each click
                                    // listener keeps the values of its own ad.
                                    int ID = advert_row.ListID;
                                    String Url = advert_row.Url;
                                    ImageView img = new ImageView(root.getContext());
                                    img.setLayoutParams(layoutParams);
                                    // 设置铺满拉伸模式。
                                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                                    // The click count is sent on its own thread so the page jump
                                    // is not held up by the network call. The user ID reported is
                                    // read at click time, so it is the default UserInfo's ID if
                                    // the user reply has not arrived yet.
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 处理点击事件。
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        EU_ADAPI EU_ADAPI = new EU_ADAPI();
                                                        EU_ADAPI.EU_ADClickCount(ID, UserInfo.ID);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                            // IntentPageJump builds the target Intent from the ad
                                            // Url; a null result means the tap only counts the
                                            // click.
                                            Intent intent = IntentPageJump.PageJump(root.getContext(), Url, false);
                                            if (intent != null) {
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    // Glide loads each image asynchronously into its view after
                                    // the view has been created.
                                    Glide.with(root.getContext()).load(advert_row.ImagePath).into(img);
                                    imageView.add(img);
                                }
                                index_advert.initCarousel(imageView);
                            }
                        } catch (Exception e) {
                        }
                        // Sits outside the inner try, so the banner is requested even when
                        // building the carousel failed.
                        initViewAdvert();
                    } catch (Exception e) {
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /*初始化广告位B*/
    private void initViewAdvert() {
        // Fetches banner ads with EU_ADList(context, 1, 50) and shows only the first entry in
        // i_advert; any failure while showing it hides the banner.
        try {
            //线程一
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        EU_ADAPI EU_ADAPI = new EU_ADAPI();
                        List<EU_ADJsonInfo> advert_listB = EU_ADAPI.EU_ADList(root.getContext(), 1, 50);
                        Thread.sleep(10);
                        // what 11 marks the banner reply, which the handler checks before using
                        // obj.
                        handlerCarousel_2.sendMessage(handlerCarousel_2.obtainMessage(11, advert_listB));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            //线程一结束
            handlerCarousel_2 = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        handlerCarousel_2.removeCallbacks(runnable);
                        handlerCarousel_2.removeCallbacksAndMessages(null);
                        if (msg.what == 11) {
                            advert_listB = (List<EU_ADModel.EU_ADJsonInfo>) msg.obj;
                            try {
                                // get(0) throws on an empty list, and a null list throws on
                                // access; both land in the catch that sets GONE. For example, a
                                // reply with zero ads leads to IndexOutOfBoundsException and a
                                // hidden banner.
                                Glide.with(getActivity())
                                        .load(advert_listB.get(0).ImagePath).into(i_advert);

                                i_advert.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    EU_ADAPI EU_ADAPI = new EU_ADAPI();
                                                    // advert_listB is read when the tap happens, so the
                                                    // count uses the first ad of the most recently
                                                    // delivered list.
                                                    EU_ADAPI.EU_ADClickCount(advert_listB.get(0).ListID, UserInfo.ID);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                        // Unlike carousel ads, the banner Url goes straight into
                                        // an ACTION_VIEW intent instead of through IntentPageJump.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advert_listB.get(0).Url));
                                        startActivity(intent);
                                    }
                                });
                                // The banner becomes visible only after its image request and
                                // click listener are in place.
                                i_advert.setVisibility(View.VISIBLE);
                            } catch (Exception acee) {
                                i_advert.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            i_advert.setVisibility(View.GONE);
        }
    }

    /*栏目*/
    private void ColumnType() {
        // Each entry is "type,title". The type becomes the button id and selects both the icon and
        // the click target, so the order of entries only sets the display order.
        String[] nodeData = {
                "1,分享广场",
                "4,文章中心",
                "3,会员动态",
                "2,新闻帮助",
                "5,VIP特权",
                "6,精品专题",
                "7,排行榜",
                "8,活动中心",
                "9,学苑视频",
                "10,资源分类",
        };
        i_column_rg.removeAllViews(); // 清空所有子控件
        // The font scale and the screen pixels together choose the tile width divisor and the
        // width-to-height ratio.
        float fontScale = this.getResources().getConfiguration().fontScale;//字体倍率
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        double margin = 5;
        double rgRowHigh = metrics.heightPixels;
        double rgRowWide = metrics.widthPixels;
        double rgWide;
        double rgRatio;//宽高比
        // Portrait (height at least width) uses the branches below; landscape uses width / 10.78
        // with ratio 1.5.
        if (rgRowHigh >= rgRowWide) {
            if (fontScale >= 1.3) {//超大（后期调整）
                rgWide = (int) (rgRowWide / 4.5);//超大
                rgRatio = 1.3;
            } else {
                // Example: a portrait screen 1080 px wide at font scale 1.0 gives rgWide =
                // (int)(1080 / 5.72) = 188 and rgRatio 1.05, so rgHigh = (int)(188 / 1.05) = 179.
                if (rgRowWide <= 1080) {
                    rgWide = (int) (rgRowWide / 5.72);//迷你
                    rgRatio = 1.05;
                } else if (rgRowWide > 1440) {//大
                    rgWide = (int) (rgRowWide / 5.64);//大
                    rgRatio = 1.28;
                } else {//中
                    rgWide = (int) (rgRowWide / 5.55);//中
                    rgRatio = 1.3;
                }
            }
        } else {
            // Example: a landscape screen 2400 px wide gives (int)(2400 / 10.78) = 222 wide and
            // (int)(222 / 1.5) = 148 high.
            rgWide = (int) (rgRowWide / 10.78);//平板
            rgRatio = 1.5;
        }
        int rgHigh = (int) (rgWide / rgRatio);//栏目高度
        RadioGroup.LayoutParams rbparams = new RadioGroup.LayoutParams((int) rgWide, rgHigh);
        // A single params object is shared by all ten buttons, with 5 px margins on the sides and
        // 15 px above and below.
        rbparams.setMargins((int) margin, (int) (margin + 10), (int) margin, (int) (margin + 10));
        // The bound of 10 matches the ten entries of nodeData. Adding a tile means changing this
        // bound, the icon switch and the click switch together.
        for (int i = 0; i < 10; i++) {
            String[] nodes = nodeData[i].split(",");
            int type = Integer.parseInt(nodes[0].trim());
            String title = nodes[1].trim();
            RadioButton RBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_index_column, null);
            Drawable mExtendDrawable = null;
            RBtn.setWidth((int) rgWide);
            RBtn.setHeight(rgHigh);
            // The button id equals the parsed type, so the group's children carry ids 1 through
            // 10.
            RBtn.setId(type);
            RBtn.setText(title);
            switch (type) {
                case 1://分享广场
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_square_i);
                    break;
                case 2://新闻帮助
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_help_i);
                    break;
                case 3://会员动态
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_trends_i);
                    break;
                case 4://文章中心
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_news_i);
                    break;
                case 5://VIP特权
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_vip_i);
                    break;
                case 6://精品专题
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_group_i);
                    break;
                case 7://排行榜
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_ranking_i);
                    break;
                case 8://活动中心
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_shop);
                    break;
                case 9://学苑视频
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_video_i);
                    break;
                case 10://资源分类
                    mExtendDrawable = getActivity().getDrawable(R.drawable.icon_category_i);
                    break;
            }
            // Each icon is drawn at 70 by 70 px above the text; setCompoundDrawables uses these
            // bounds exactly as given.
            mExtendDrawable.setBounds(0, 0, 70, 70);
            RBtn.setCompoundDrawables(null, mExtendDrawable, null, null);

            // The listener captures the loop's type, so each tile switches on its own value.
            RBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    View nav_header_home = root;
                    NavController navController = Navigation.findNavController(nav_header_home);
                    Intent intent = null;
                    switch (type) {
                        case 1://分享广场
                            intent = new Intent(root.getContext(), UserSquareListActivity.class);
                            break;
                        case 2://新闻帮助
                            intent = new Intent(root.getContext(), NewsListActivity.class);
                            intent.putExtra("type", 1);
                            break;
                        case 3://会员动态
                            intent = new Intent(root.getContext(), UserDynamicListActivity.class);
                            break;
                        case 4://文章中心
                            intent = new Intent(root.getContext(), ArticleListActivity.class);
                            break;
                        case 5://VIP特权
                            // The VIP tile opens a URL taken from a string resource through
                            // ACTION_VIEW.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string._8848_vip_describe_url)));
                            break;
                        case 6://精品专题
                            intent = new Intent(root.getContext(), GroupListActivity.class);
                            // The group and video tiles pass an empty NodeCode extra rather than
                            // this fragment's "0".
                            intent.putExtra("order", 2);
                            intent.putExtra("NodeCode", "");
                            break;
                        case 7://排行榜
                            intent = new Intent(root.getContext(), RankingListActivity.class);
                            break;
                        case 8://活动中心
                            intent = new Intent(root.getContext(), ShopListActivity.class);
                            break;
                        case 9://学苑视频
                            intent = new Intent(root.getContext(), ListActivity.class);
                            intent.putExtra("FileType", 7);
                            intent.putExtra("NodeCode", "");
                            break;
                        case 10://资源分类
                            intent = new Intent(root.getContext(), BookCategoryActivity.class);
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }

                }
            });
            i_column_rg.addView(RBtn, rbparams);
        }
    }

    /*列表切换*/
    private void BottonList() {
        mRvMain.removeAllViews(); // 清空所有子控件
        // Tapping a tab sets it to 16 sp bold, resets the other three to 14 sp normal and reloads
        // the list. The two news tabs set BookType to 1 or 2 and call bookList; the two group tabs
        // set GroupOrder to 1 or 2 and call groupList.
        i_botton_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group1, int checkedId) {
                // 选中项文字加大加粗，其余项恢复默认
                if (checkedId == i_news_list.getId()) {
                    i_news_list.setTextSize(16);
                    i_news_list.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    BookType = 1;
                    bookList();
                    i_recommend_news_list.setTextSize(14);
                    i_recommend_news_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    i_group_list.setTextSize(14);
                    i_group_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    i_recommend_group_list.setTextSize(14);
                    i_recommend_group_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
                if (checkedId == i_recommend_news_list.getId()) {
                    i_recommend_news_list.setTextSize(16);
                    i_recommend_news_list.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    BookType = 2;
                    bookList();
                    i_news_list.setTextSize(14);
                    i_news_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    i_group_list.setTextSize(14);
                    i_group_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    i_recommend_group_list.setTextSize(14);
                    i_recommend_group_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
                if (checkedId == i_group_list.getId()) {
                    i_group_list.setTextSize(16);
                    i_group_list.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    GroupOrder = 1;
                    groupList();
                    i_news_list.setTextSize(14);
                    i_news_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    i_recommend_news_list.setTextSize(14);
                    i_recommend_news_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    i_recommend_group_list.setTextSize(14);
                    i_recommend_group_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
                if (checkedId == i_recommend_group_list.getId()) {
                    i_recommend_group_list.setTextSize(16);
                    i_recommend_group_list.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    GroupOrder = 2;
                    groupList();
                    i_news_list.setTextSize(14);
                    i_news_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    i_group_list.setTextSize(14);
                    i_group_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    i_recommend_news_list.setTextSize(14);
                    i_recommend_news_list.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
        });

        // "View all" opens ListActivity while books show, and otherwise GroupListActivity with the
        // current GroupOrder; BookType is not passed on.
        i_list_all_but.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (IndexType == 1) {
                            intent = new Intent(getContext(), ListActivity.class);
                        } else {
                            intent = new Intent(getContext(), GroupListActivity.class);
                            intent.putExtra("order", GroupOrder);
                        }
                        startActivity(intent);
                    }
                }
        );

    }

    /*列表展示*/
    public void bookList() {
        // Marks books as the shown list before the worker starts, so any group reply still in
        // flight fails its handler's IndexType check and is dropped.
        IndexType = 1;
        mRvMain.removeAllViews(); // 清空所有子控件
        mRvMain.setAdapter(null);
        // Captures BookType at call time; the reply carries it in arg1 so the handler can compare
        // it with the tab that is selected when the reply arrives.
        final int type = BookType;
        //线程一
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    BookAPI BookAPI = new BookAPI();
                    List<BookList> ListData = BookAPI.BookListIndex(root.getContext(), type, NodeCode);
                    Thread.sleep(10);
                    // what 12 marks a book reply, and arg1 holds the type the request was made
                    // for.
                    handlerList.sendMessage(handlerList.obtainMessage(12, type, 0, ListData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        //线程一结束
        handlerList = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                try {
                    // Example: the user taps news (BookType 1) and then the recommended tab
                    // (BookType 2) before the first reply. The first reply has arg1 1, which is
                    // not 2, so it is dropped and the list shows only the second result.
                    if (IndexType != 1 || msg.arg1 != BookType) {
                        return;
                    }
                    handlerList.removeCallbacks(runnable);
                    handlerList.removeCallbacksAndMessages(null);

                    if (msg.what == 12) {
                        List<BookList> ListData = (List<BookList>) msg.obj;
                        // A null result leaves the list empty, because the adapter was cleared
                        // before the request.
                        if (ListData != null) {
                            mRvMain.setNestedScrollingEnabled(false);
                            mRvMain.setLayoutManager(
                                    new LinearLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false));
                            // Tapping an item opens ListDetailView with that item's ID and Title.
                            mRvMain.setAdapter(new LayoutBookListActivity(root.getContext(), ListData, new LayoutBookListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID, String Title) {
                                    Intent intent = new Intent(root.getContext(), ListDetailView.class);
                                    intent.putExtra("ID", ID);
                                    intent.putExtra("Title", Title);
                                    startActivity(intent);
                                }
                            }));
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        //启动线程一
        new Thread(runnable).start();
    }

    /*合辑展示*/
    public void groupList() {
        // Follows the same pattern as bookList with what 13 and the order in arg1; setting
        // IndexType to 2 makes book replies still in flight fail their handler's check.
        IndexType = 2;
        mRvMain.removeAllViews();//清空所有子控件
        final int order = GroupOrder;
        mRvMain.setAdapter(null);
        //线程一
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    BookGroupAPI BookGroupAPI = new BookGroupAPI();
                    List<BookGroupJsonModel> ListData = BookGroupAPI.BookGroupListIndex(root.getContext(), NodeCode, order);
                    Thread.sleep(10);
                    handlerGroup.sendMessage(handlerGroup.obtainMessage(13, order, 0, ListData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //线程一结束
        handlerGroup = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                try {
                    // Drops replies that arrive after a switch to books, or after the other group
                    // order was picked; arg1 holds the order the request was made with.
                    if (IndexType != 2 || msg.arg1 != GroupOrder) {
                        return;
                    }
                    handlerGroup.removeCallbacks(runnable);
                    handlerGroup.removeCallbacksAndMessages(null);
                    if (msg.what == 13) {
                        List<BookGroupJsonModel> ListData = (List<BookGroupJsonModel>) msg.obj;
                        if (ListData != null) {
                            mRvMain.setNestedScrollingEnabled(false);//解决 父类中包含RecycleView的滚动延迟卡顿的问题
                            mRvMain.setLayoutManager(
                                    new LinearLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false));
                            // Tapping a group opens GroupDetailView with that group's ID.
                            mRvMain.setAdapter(new LayoutGroupListActivity(root.getContext(), ListData, new LayoutGroupListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(BookGroupJsonModel BookGroupRow) {
                                    Intent intent = new Intent(root.getContext(), GroupDetailView.class);
                                    intent.putExtra("ID", BookGroupRow.ID);
                                    startActivity(intent);
                                }
                            }));
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        //启动线程一
        new Thread(runnable).start();
    }

    /**
     * Shows the i_list_all container when passed true and removes it from layout when passed
     * false.
     */
    private void i_list_all_showHide(boolean type) {
        if (type) {
            i_list_all.setVisibility(View.VISIBLE);
        } else {
            i_list_all.setVisibility(View.GONE);
        }
    }

    //初始化控件ID
    private boolean initID() {
        // Binds every view field from root, and must run before the other setup methods because
        // they all dereference these fields. It returns true on every call.
        index_advert = root.findViewById(R.id.index_advert);
        mRvMain = root.findViewById(R.id.i_list);
        mEditText = root.findViewById(R.id.i_txt_search);
        i_column_rg = root.findViewById(R.id.i_column_rg);
        i_search_layout = root.findViewById(R.id.i_search_layout);
        i_advert = root.findViewById(R.id.i_advert);

        i_list_all = root.findViewById(R.id.i_list_all);
        i_list_all_but = root.findViewById(R.id.i_list_all_but);
        i_botton_list = root.findViewById(R.id.i_botton_list);
        i_news_list = root.findViewById(R.id.i_news_list);
        i_recommend_news_list = root.findViewById(R.id.i_recommend_news_list);
        i_group_list = root.findViewById(R.id.i_group_list);
        i_recommend_group_list = root.findViewById(R.id.i_recommend_group_list);
        return true;
    }
}
