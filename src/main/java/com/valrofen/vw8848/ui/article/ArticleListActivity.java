/*
 * Shows a paged, pull-to-refresh list of articles filtered by a top-level column, an optional
 * sub-column, a category and search text, with column and category pickers built from server data.
 * At start it reads the stored user on a worker thread, then starts the article load and the
 * column load; the column load ends by starting the category load, and that load ends by starting
 * another article load. Each loader runs its API call on a new thread and posts the result to a
 * main-looper Handler. All filter and paging state lives in fields that the worker reads when its
 * request runs. A counter sent with each article request lets the handler drop replies to requests
 * that a newer one has replaced.
 */
package com.valrofen.vw8848.ui.article;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.Article.ArticleAPI;
import com.valrofen.API.Article.ArticleCategoryAPI;
import com.valrofen.API.Article.ArticleColumnAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Article.ArticleModel.Articleinfo;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalArticleCategory;
import com.valrofen.model.local.LocalArticleColumn;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.article.layout.LayoutArticleListActivity;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.FlowRadioGroup;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends vw8848ColumnActivity {
    /**
     * These Handlers are created on the main thread during construction. Each loader replaces its
     * field with a new main-looper Handler and then starts its worker thread.
     */
    private Handler handler = new Handler();
    private Handler handlerList = new Handler();
    private Handler handlerColumnList = new Handler();
    private Handler handlerCategory = new Handler();
    /**
     * Credentials sent with every article request. It starts as an empty object and is replaced on
     * the main thread by the stored user once User() gets its reply; if building that loader
     * throws, the empty default stays.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    private Runnable task;
    /**
     * Rows shown so far: set to the first page's reply and extended by later pages. It is null
     * after a pull-to-refresh until the next first page arrives.
     */
    private List<Articleinfo> list;
    /**
     * Reply to the most recent accepted page request; onLoadMore checks it to stop paging after a
     * page comes back empty.
     */
    private List<Articleinfo> listB;
    /**
     * Adapter rebuilt on each accepted first-page reply and told about inserted rows for later
     * pages.
     */
    private LayoutArticleListActivity Article;

    private LinearLayout head_but_ret;
    private EditText search_edit;
    private LinearLayout search_del_ll;
    private LinearLayout search_but_ll;
    private LinearLayout layout_404_ll;

    private XRecyclerView mXrecy;
    private TextView article_list_column_txt;
    private RadioGroup article_list_column_rg;
    private FlowRadioGroup article_list_column_paging_frg;
    private FlowRadioGroup article_list_category_frg;
    private ImageView article_list_column_category_iv;
    private ImageView article_list_column_paging_close_iv;
    private ScrollView article_list_column_paging_sv;

    /**
     * Search text sent with each article request; empty means no text filter.
     */
    private String txtSearch = "";
    /**
     * Comma-separated top-level column IDs in the same order as the buttons in the paging panel,
     * so an ID's position in the split string is its child index in that panel.
     */
    private String ColumnIdStr = "";
    /**
     * 1-based page number sent to the API; 1 makes the reply replace the list, a higher value
     * makes it append.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Incremented for each article request; every reply carries the value it was issued with in
     * arg1.
     */
    private int listRequest = 0;
    /**
     * Sub-column filter; 0 while only a top-level column is chosen.
     */
    private int ColumnID = 0;
    /**
     * Top-level column filter, and also the parent whose children ColumnTwoView loads; 0 means
     * none is chosen.
     */
    private int ColumnParentID = 0;
    /**
     * Category filter; searches and column taps leave it unchanged.
     */
    private int CategoryID = 0;
    private Animation leftInAnimation;
    /**
     * Wrap-content params shared by every button in the horizontal column row; onCreate sets their
     * margins before any button is added.
     */
    private RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        try {
            // 初始化组件及相关对象
            if (initID()){
                // 页面头部部分相关代码
                initHead();
                //页面点击事件
                ItemOnClick();

                //文章栏目样式
                lp.setMargins(20, 0, 20, 0);

                // Without a connection only a toast is shown and nothing loads, since every other
                // load starts from User().
                if (!NetworkUtil.isNetworkConnected(this)) {
                    msg(getString(R.string.txt_server_error));
                } else {
                    User();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Placeholder until User() replaces it with a main-looper Handler, before the worker starts.
     */
    Handler handlerUser = new Handler();

    /**
     * Reads the stored user off the main thread, then on the main thread saves it and starts the
     * article load and the column load. If building the loader throws, both loads still start with
     * the empty default user.
     */
    private void User() {
        try {
            //显示加载中
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData UserData = new UserData();
                        // This local shadows the field; the field is assigned only in the handler,
                        // on the main thread.
                        UserModel.UserInfo UserInfo = UserData.getUser(ArticleListActivity.this);

                        // The worker reads handlerUser only when it sends, after this 10 ms sleep.
                        // The new Handler below is assigned before the worker is started.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void handleMessage(@NonNull Message msgs) {
                    // 隐藏加载页面进度条
                    LoadingActivity.LoadingViewHide();

                    // Drops any other messages still queued on this handler, so only the first
                    // reply is acted on.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    // Any other code keeps the previous user but still starts both loads.
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                    }
                    // This call issues article request 1; ColumnView later ends in CategoryView,
                    // which issues request 2, and the counter check in contentView drops a reply
                    // to 1 that arrives after 2 was issued.
                    contentView();
                    ColumnView();
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();

            contentView();
            ColumnView();
        }
    }


    /**
     * Requests one page of articles for the current filters and shows it. The worker sends the
     * field values as they are when it runs, then posts code 20 with its request number. On the
     * main thread a first page replaces the list and builds a new adapter, and a later page is
     * appended and reported as inserted. Without a connection it only shows the empty-state layout
     * and a toast.
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);

        } else {
            layout_404_showHide(false);

            // 显示加载中
            LoadingActivity.LoadingViewShow();

            // Captured so the reply can be matched to listRequest. For example, two quick calls
            // issue 1 and 2, and a reply carrying 1 that arrives after 2 was issued is dropped.
            final int request = ++listRequest;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ArticleAPI articleAPI = new ArticleAPI();
                        List<Articleinfo> articleinfos = articleAPI //文章
                                .ArticleList(0, UserInfo.ID, UserInfo.Password //用户
                                        , 0, 0
                                        , CategoryID //文章要素分类ID
                                        , ColumnID //文章栏目ID
                                        , ColumnParentID //文章上级栏目ID
                                        , txtSearch //搜索值
                                        , pageIndex //页数从1开始
                                        , pageSize //页行数
                                );

                        Thread.sleep(10);
                        // Sent through whichever Handler the field holds at send time, which a
                        // newer call may already have replaced; this is why the request number
                        // travels with the message.
                        handlerList.sendMessage(handlerList.obtainMessage(20, request, 0, articleinfos));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerList = new Handler(Looper.getMainLooper()) {
                @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        // Only the reply to the latest request is shown.
                        if (msg.arg1 != listRequest) {
                            // Returns before hiding the loading view, so the reply to the newest
                            // request is the one that hides it.
                            return;
                        }
                        // 隐藏加载页面进度条
                        LoadingActivity.LoadingViewHide();

                        // Once the current reply is accepted, any messages still queued on this
                        // handler are cleared.
                        handlerList.removeCallbacks(runnable);
                        handlerList.removeCallbacksAndMessages(null);
                        if (msg.what == 20) {
                            // The cast needs the reply to be an ArrayList or null; any other list
                            // type throws here, and the outer catch drops the reply.
                            listB = (ArrayList<Articleinfo>) msg.obj;

                            // An empty first page shows the empty-state layout. An empty later
                            // page only shows a toast and leaves the shown rows in place.
                            if ((listB == null || listB.size() <= 0)) {
                                if (pageIndex <= 1) {
                                    layout_404_showHide(true);
                                } else {
                                    msg(getString(R.string.txt_data_null_hint));
                                }
                            } else {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);

                                if (pageIndex <= 1) {
                                    // list now refers to the same object that is passed to the new
                                    // adapter below.
                                    list = listB;
                                } else {
                                    list.addAll(listB);
                                }
                            }

                            // Example: with 20 rows shown and a second page of 20, list holds 40
                            // after addAll, and 20 rows starting at index 20 are reported.
                            if (pageIndex > 1) {
                                if (listB != null) {
                                    // The new rows start where the list ended before addAll.
                                    Article.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                                }
                            } else {
                                // Every accepted first-page reply builds a fresh adapter and
                                // resets the loading listener, including a reply that is empty or
                                // null.
                                Article = new LayoutArticleListActivity(ArticleListActivity.this, listB,
                                        new LayoutArticleListActivity.OnItemClickListener() {
                                            @Override
                                            public void onClick(int ID) {
                                                Intent IDIntent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
                                                IDIntent.putExtra("ID", ID);
                                                startActivity(IDIntent);
                                            }
                                        });

                                mXrecy.setLayoutManager(new LinearLayoutManager(ArticleListActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecy.setAdapter(Article);

                                //设置XRecyclerView
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @SuppressLint("NotifyDataSetChanged")
                                    @Override
                                    public void onRefresh() {
                                        // Resets to page 1 and reloads. refreshComplete runs right
                                        // after the request starts, not when its reply arrives.
                                        pageIndex = 1;
                                        list = null;
                                        contentView();
                                        mXrecy.refreshComplete();
                                    }

                                    @SuppressLint("NotifyDataSetChanged")
                                    @Override
                                    public void onLoadMore() {
                                        // The footer closes before the check. Paging stops only
                                        // after a page came back empty, so a short but non-empty
                                        // page still allows another request.
                                        mXrecy.loadMoreComplete();
                                        if ((listB == null || listB.size() <= 0)) {
                                            ArticleListActivity.this.msg(ArticleListActivity.this.getString(R.string.txt_data_null_hint));
                                        } else {
                                            // Example: after page 2 returned rows, the next
                                            // load-more asks for page 3 and appends it.
                                            pageIndex = pageIndex + 1;
                                            contentView();
                                        }
                                    }
                                });
                                mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                                mXrecy.setPullRefreshEnabled(true);
                                mXrecy.setLoadingMoreEnabled(true);
                                mXrecy.setRefreshProgressStyle(22);
                                mXrecy.setLoadingMoreProgressStyle(2);
                                mXrecy.setLimitNumberToCallLoadMore(3000);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * Rebuilds both top-level column pickers from the columns under parent 0. Each column gets one
     * button in the horizontal row and one in the paging panel, and both use the column ID as
     * their view ID. When the reply is handled, CategoryView starts whatever the message code.
     */
    private void ColumnView() {
        try {
            // Both groups are cleared before the request so the reply's buttons are not added a
            // second time.
            article_list_column_rg.removeAllViews();
            article_list_column_paging_frg.removeAllViews();

            //显示加载中
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {

                        ArticleColumnAPI articleColumnAPI = new ArticleColumnAPI();
                        List<LocalArticleColumn> articleColumnInfos = articleColumnAPI.ArticleColumnList(ArticleListActivity.this, 0);

                        Thread.sleep(10);
                        // handlerColumnList is shared by ColumnView (code 1) and ColumnTwoView
                        // (code 2). Each handler acts only on its own code.
                        handlerColumnList.sendMessage(handlerColumnList.obtainMessage(1, articleColumnInfos));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerColumnList = new Handler(Looper.getMainLooper()) {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void handleMessage(@NonNull Message msgs) {
                    // 隐藏加载页面进度条
                    LoadingActivity.LoadingViewHide();

                    handlerColumnList.removeCallbacks(runnable);
                    handlerColumnList.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        List<LocalArticleColumn> articleColumnInfos = (List<LocalArticleColumn>) msgs.obj;
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        // 屏幕高度（像素）
                        int height = dm.heightPixels;
                        // 屏幕宽度（像素）
                        int width = dm.widthPixels;

                        // Panel button size comes from the screen. Landscape 1920x1080 gives
                        // (1920-278)/6 = 273 wide and 273/3 = 91 high. Portrait 1080x1920 gives
                        // (1080-214)/4 = 216 wide and (int)(216/2.2) = 98 high.
                        if (height < width) {
                            width = ((width) - 278) / 6;
                            height = width / 3;
                        } else {
                            width = width - 214;
                            width = ((width) / 4);
                            height = (int) (width / 2.2);
                        }

                        RadioGroup.LayoutParams TwoLp = new RadioGroup.LayoutParams(
                                width,
                                height);
                        TwoLp.setMargins(18, 18, 18, 18);

                        for (int i = 0; i < articleColumnInfos.size(); i++) {
                            final LocalArticleColumn items = articleColumnInfos.get(i);

                            // Appended to, not rebuilt; SearchDel resets it to empty before
                            // calling this again. Example: IDs 0, 5 and 9 give "0,5,9,", then
                            // "0,5,9" once the last comma is cut.
                            ColumnIdStr = ColumnIdStr + items.getColumnID() + ",";

                            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_article_list_column_rb, null);
                            RadioButton paging_rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_article_list_column_paging_rb, null);

                            // Only the first button of each group starts checked; this changes no
                            // filter.
                            if (i == 0) {
                                rb.setChecked(true);
                            }
                            rb.setPadding(2, 12, 2, 16);
                            rb.setId(items.getColumnID());
                            rb.setText(items.getColumnTitle());
                            // Tapping a column in the row clears the sub-column, filters by this
                            // column and restarts at page 1. It then reloads articles, replaces
                            // the row with this column's children and checks the matching panel
                            // button.
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ColumnID = 0;
                                    ColumnParentID = items.getColumnID();
                                    pageIndex = 1;

                                    if (items.getColumnID() == 0) {
                                        Set_Column_Txt("");
                                    } else {
                                        Set_Column_Txt(items.getColumnTitle() + " : ");
                                    }

                                    //刷新内容
                                    contentView();

                                    //加载二级栏目
                                    ColumnTwoView();

                                    //顶部条判定对应子栏目
                                    String[] IdList = ColumnIdStr.split(",");
                                    // An ID's index in ColumnIdStr is its child index in the
                                    // panel. For example, with "0,5,9" and ColumnParentID 9, the
                                    // child at index 2 is checked.
                                    for (int IdI = 0; IdI < IdList.length; IdI++) {
                                        if (IdList[IdI].equals(ColumnParentID + "")) {
                                            ((RadioButton) article_list_column_paging_frg.getChildAt(IdI)).setChecked(true);
                                            break;
                                        }
                                    }

                                }
                            });

                            if (i == 0) {
                                paging_rb.setChecked(true);
                            }
                            paging_rb.setPadding(10, 12, 12, 10);
                            paging_rb.setId(items.getColumnID());
                            paging_rb.setText(items.getColumnTitle());
                            // Sets the same filters as the row button, and also closes the panel
                            // and asks for sub-columns before articles. Both loads run on their
                            // own threads, so their replies can arrive in either order.
                            paging_rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (items.getColumnID() == 0) {
                                        Set_Column_Txt("");
                                    } else {
                                        Set_Column_Txt(items.getColumnTitle() + " : ");
                                    }

                                    ColumnID = 0;
                                    ColumnParentID = items.getColumnID();
                                    pageIndex = 1;
                                    article_list_column_paging_showHide(false);

                                    //加载二级栏目
                                    ColumnTwoView();

                                    //刷新内容
                                    contentView();
                                }
                            });

                            // Row buttons use the shared wrap-content lp; panel buttons use the
                            // fixed size computed above.
                            article_list_column_rg.addView(rb, lp);
                            article_list_column_paging_frg.addView(paging_rb, TwoLp);
                        }

                        // 去掉末尾的逗号
                        if (ColumnIdStr.length() > 0) {
                            ColumnIdStr = ColumnIdStr.substring(0, ColumnIdStr.length() - 1);
                        }
                    }

                    //加载分类
                    CategoryView();
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();

            //加载分类
            CategoryView();
        }
    }

    /**
     * Replaces the horizontal row with the children of ColumnParentID. They load off the main
     * thread and come back as code 2 through the shared handlerColumnList. The reply handler only
     * builds buttons and does not start an article load itself.
     */
    private void ColumnTwoView() {
        try {
            //显示加载中
            LoadingActivity.LoadingViewShow();
            //清空一级子菜单
            article_list_column_rg.removeAllViews();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ArticleColumnAPI articleColumnAPI = new ArticleColumnAPI();
                        List<LocalArticleColumn> articleColumnInfos = articleColumnAPI.ArticleColumnList(ArticleListActivity.this, ColumnParentID);

                        Thread.sleep(10);
                        handlerColumnList.sendMessage(handlerColumnList.obtainMessage(2, articleColumnInfos));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This handler replaces ColumnView's. A code-1 reply that arrives after this point
            // reaches this handler, which ignores it, so that reply starts no CategoryView.
            handlerColumnList = new Handler(Looper.getMainLooper()) {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void handleMessage(@NonNull Message msgs) {
                    // 隐藏加载页面进度条
                    LoadingActivity.LoadingViewHide();

                    handlerColumnList.removeCallbacks(runnable);
                    handlerColumnList.removeCallbacksAndMessages(null);
                    if (msgs.what == 2) {
                        List<LocalArticleColumn> articleColumnInfos = (List<LocalArticleColumn>) msgs.obj;

                        for (int i = 0; i < articleColumnInfos.size(); i++) {
                            final LocalArticleColumn items = articleColumnInfos.get(i);

                            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_article_list_column_rb, null);
                            if (i == 0) {
                                rb.setChecked(true);
                            }
                            rb.setPadding(2, 12, 2, 16);
                            rb.setId(items.getColumnID());
                            rb.setText(items.getColumnTitle());
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //尚无上级栏目时作为上级栏目重新加载，否则按子栏目加载数据
                                    if (ColumnParentID <= 0) {
                                        ColumnParentID = items.getColumnID();
                                        ColumnID = 0;

                                        if (items.getColumnID() == 0) {
                                            Set_Column_Txt("");
                                        } else {
                                            Set_Column_Txt(items.getColumnTitle() + " : ");
                                        }

                                        //加载二级栏目
                                        ColumnTwoView();

                                        //顶部条判定对应子栏目
                                        String[] IdList = ColumnIdStr.split(",");
                                        for (int IdI = 0; IdI < IdList.length; IdI++) {
                                            if (IdList[IdI].equals(ColumnParentID + "")) {
                                                ((RadioButton) article_list_column_paging_frg.getChildAt(IdI)).setChecked(true);
                                                break;
                                            }
                                        }
                                    } else {
                                        // ColumnParentID is left as is, so the article request
                                        // carries both the parent and this sub-column ID.
                                        ColumnID = items.getColumnID();
                                    }
                                    // Every tap in this row restarts paging and reloads articles,
                                    // whichever branch ran.
                                    pageIndex = 1;

                                    //刷新内容
                                    //显示加载进度
                                    LoadingActivity.LoadingViewShow();
                                    contentView();
                                }
                            });

                            article_list_column_rg.addView(rb, lp);
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            // If building the loader throws, articles are still reloaded.
            LoadingActivity.LoadingViewHide();

            //刷新内容
            contentView();
        }
    }

    /**
     * Fills the category group in the paging panel from the server list. When the reply is handled
     * it always starts an article load, which makes it the last step of the startup chain User,
     * ColumnView, CategoryView.
     */
    private void CategoryView() {
        try {
            article_list_category_frg.removeAllViews();

            //显示加载中
            LoadingActivity.LoadingViewShow();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ArticleCategoryAPI articleCategoryAPI = new ArticleCategoryAPI();
                        List<LocalArticleCategory> articleColumnInfos = articleCategoryAPI.ArticleCategoryList(ArticleListActivity.this);

                        Thread.sleep(10);
                        // Code 3 travels through handlerCategory, which no other loader uses.
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(3, articleColumnInfos));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategory = new Handler(Looper.getMainLooper()) {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void handleMessage(@NonNull Message msgs) {
                    // 隐藏加载页面进度条
                    LoadingActivity.LoadingViewHide();

                    handlerCategory.removeCallbacks(runnable);
                    handlerCategory.removeCallbacksAndMessages(null);
                    // Whatever the code, the handler ends by starting an article load.
                    if (msgs.what == 3) {
                        final List<LocalArticleCategory> articleCategoryInfos = (List<LocalArticleCategory>) msgs.obj;
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        // 屏幕高度（像素）
                        int height = dm.heightPixels;
                        // 屏幕宽度（像素）
                        int width = dm.widthPixels;

                        // Same size rule as in ColumnView, so category buttons match the column
                        // buttons in the panel.
                        if (height < width) {
                            width = ((width) - 278) / 6;
                            height = width / 3;
                        } else {
                            width = width - 214;
                            width = ((width) / 4);
                            height = (int) (width / 2.2);
                        }

                        RadioGroup.LayoutParams TwoLp = new RadioGroup.LayoutParams(
                                width,
                                height);
                        TwoLp.setMargins(18, 18, 18, 18);

                        for (int i = 0; i < articleCategoryInfos.size(); i++) {
                            final LocalArticleCategory items = articleCategoryInfos.get(i);

                            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_article_list_column_paging_rb, null);
                            if (i == 0) {
                                rb.setChecked(true);
                            }

                            rb.setPadding(10, 12, 12, 10);
                            rb.setId(items.getID());
                            rb.setText(items.getName());
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the category changes; the column filters and search
                                    // text stay as they are.
                                    CategoryID = items.getID();
                                    pageIndex = 1;
                                    article_list_column_paging_showHide(false);

                                    //刷新内容
                                    contentView();
                                }
                            });
                            article_list_category_frg.addView(rb, TwoLp);
                        }
                    }
                    //刷新内容
                    contentView();
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            // If building the loader throws, this path starts no article load.
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * One shared listener serves the header and panel buttons and tells them apart by view ID.
     */
    private void ItemOnClick() {
        OnClick OnClick = new OnClick();
        head_but_ret.setOnClickListener(OnClick);
        search_del_ll.setOnClickListener(OnClick);
        search_but_ll.setOnClickListener(OnClick);
        article_list_column_category_iv.setOnClickListener(OnClick);

        article_list_column_paging_close_iv.setOnClickListener(OnClick);
    }

    /**
     * true clears the search box and text, false takes the current text. Both reset paging and the
     * column filters, rebuild the column pickers and reload articles. CategoryID is kept.
     */
    private void SearchDel(boolean DelOk) {
        if (DelOk) { //删除
            search_edit.setText("");
            txtSearch = "";
        } else { //搜索
            txtSearch = search_edit.getText().toString();
        }
        pageIndex = 1;

        ColumnIdStr = "";
        ColumnID = 0;
        ColumnParentID = 0;
        Set_Column_Txt("");

        // ColumnView's chain ends in another contentView call, and the request counter keeps only
        // the newest reply.
        ColumnView();

        contentView();
    }

    private void layout_404_showHide(boolean IsShow) {
        if (IsShow) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * The slide-in animation runs only when showing; hiding happens at once.
     */
    private void article_list_column_paging_showHide(boolean IsShow) {
        if (IsShow) {
            article_list_column_paging_sv.startAnimation(leftInAnimation);
            article_list_column_paging_sv.setVisibility(View.VISIBLE);

        } else {
            article_list_column_paging_sv.setVisibility(View.GONE);
        }
    }

    /**
     * An empty string hides the label instead of showing it blank.
     */
    private void Set_Column_Txt(String txt) {
        if (!"".equals(txt)) {
            article_list_column_txt.setText(txt);
            article_list_column_txt.setVisibility(View.VISIBLE);
        } else {
            article_list_column_txt.setVisibility(View.GONE);
        }
    }

    private void msg(String msg) {
        ToastUtil.showMsg(ArticleListActivity.this, msg);
    }

    /**
     * Back finishes the screen, clear and search go through SearchDel, and the two panel icons
     * open or close the column panel.
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.head_but_ret:
                    ArticleListActivity.this.finish();
                    break;
                case R.id.search_del_ll:
                    ArticleListActivity.this.SearchDel(true);
                    break;
                case R.id.search_but_ll:
                    ArticleListActivity.this.SearchDel(false);
                    break;
                case R.id.article_list_column_category_iv:
                    ArticleListActivity.this.article_list_column_paging_showHide(true);
                    break;
                case R.id.article_list_column_paging_close_iv:
                    ArticleListActivity.this.article_list_column_paging_showHide(false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A search, done, or Enter key-down from the keyboard starts a search at page 1 with the
     * current text. Unlike the search button, this keeps the column and category filters and does
     * not rebuild the pickers.
     */
    private void initHead() {
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (null != event
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //处理事件
                    Log.i("---", "搜索操作执行");
                    txtSearch = search_edit.getText().toString();
                    pageIndex = 1;

                    contentView();
                }
                // Returning false reports the action as not handled, so the editor's default
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Binds all views, closes the notification whose ID came in the launch intent, hides the
     * column panel and loads its slide-in animation. It returns true whenever it completes.
     */
    private boolean initID() {
        //通知
        try {
            // When the intent has no extras, getExtras returns null and this line throws; the
            // catch then skips the notification step.
            AppNotification.Notification_8848_Close(this, getIntent().getExtras().getInt("notification_id"));
        } catch (Exception e) {

        }
        //整体主页
        head_but_ret = findViewById(R.id.head_but_ret);
        search_edit = findViewById(R.id.search_edit);
        search_del_ll = findViewById(R.id.search_del_ll);
        search_but_ll = findViewById(R.id.search_but_ll);
        layout_404_ll = findViewById(R.id.layout_404_ll);

        mXrecy = findViewById(R.id.article_list_xRecy);

        article_list_column_txt = findViewById(R.id.article_list_column_txt);
        article_list_column_rg = findViewById(R.id.article_list_column_rg);
        article_list_column_paging_frg = findViewById(R.id.article_list_column_paging_frg);
        article_list_category_frg = findViewById(R.id.article_list_category_frg);

        article_list_column_category_iv = findViewById(R.id.article_list_column_category_iv);
        article_list_column_paging_close_iv = findViewById(R.id.article_list_column_paging_close_iv);

        article_list_column_paging_sv = findViewById(R.id.article_list_column_paging_sv);

        //隐藏栏目分页面板
        article_list_column_paging_showHide(false);

        //动画实例化
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);

        return true;
    }
}
