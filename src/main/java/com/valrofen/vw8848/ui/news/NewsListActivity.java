/*
 * Shows a paged list of news, notice or help items (type 1, 2 or 3), with pull-to-refresh and
 * load-more. contentView fetches one page for the current type and pageIndex on a worker thread
 * and posts it, tagged with that type and page, to a main-looper Handler. That handler drops
 * replies whose tags no longer match, replaces the list on page 1 or appends to it on later pages,
 * and builds a new adapter only on page 1. Category buttons, refresh and load-more change type or
 * pageIndex and call contentView again, and a double tap on the header scrolls the list to
 * position 1.
 */
package com.valrofen.vw8848.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.NewsAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.NewsModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 新闻，公告，帮助列表
 */
public class NewsListActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;

    /**
     * handler times the header double tap. handlerNewsList is replaced by contentView on every
     * request, and each worker sends to whichever handler the field holds when it finishes.
     */
    private Handler handler = new Handler(), handlerNewsList = new Handler();

    private Runnable r;

    /**
     * True while a contentView fetch has not yet been answered.
     */
    private boolean isLoading = false;

    /**
     * 新闻1，公告2，帮助3
     */
    private RadioButton news_list, notice_list, help_list;

    private XRecyclerView news_list_xrv;

    private LayoutNewsListActivity news;

    /**
     * listB is the last page received and list is everything shown. The adapter holds the same
     * list object, so appending to it in place lets notifyItemRangeInserted show the new rows,
     * while replacing it needs a new adapter.
     */
    private List<NewsModel.NewsJsonListApp> list, listB;

    /**
     * 类型
     * 新闻1，公告2，帮助3
     */
    private int type = 1;

    /**
     * 页索引
     */
    private int pageIndex = 1;

    /**
     * 页数量
     */
    private int pageSize = 20;

    /**
     * 头部点击次数，有效时间内点击两次返回页面顶部
     */
    private int returnPageTop = 0;

    /**
     * 异常控制面板
     */
    private LinearLayout layout_404_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        try {
            initID();
            initHead();
            CateoryClickListeners();
            // Click listeners are set before this check, so a later category tap still retries
            // through contentView, which checks the network again.
            if (!NetworkUtil.isNetworkConnected(this)) {
                ToastUtil.showMsg(this, getString(R.string.txt_server_error));
                layout_404_showHide(true);
                return;
            }
            CateoryOn();
            contentView();
        } catch (Exception ignored) {
        }
    }

    /**
     * 内容数据
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showMsg(this, getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        layout_404_showHide(false);
        LoadingActivity.LoadingViewShow();
        // Set before the worker starts and cleared only by a reply that passes the tag check;
        // onLoadMore refuses to start another request in the meantime.
        isLoading = true;
        final int reqType = type, reqPage = pageIndex;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 需要执行的耗时任务
                try {
                    // type and pageIndex are copied when the request starts; the reply carries them
                    // so a reply to an older request can be told apart.
                    List<NewsModel.NewsJsonListApp> list = new NewsAPI().NewsList(reqType, reqPage, pageSize);
                    Thread.sleep(10);
                    handlerNewsList.sendMessage(handlerNewsList.obtainMessage(1, reqType, reqPage, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerNewsList = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try {
                    // Drops stale replies. After a switch from type 1 page 2 to type 2, a late
                    // reply tagged (1, 2) no longer matches the current (2, 1) and is ignored,
                    // which leaves isLoading and the loading view to the newer request.
                    if (msgs.arg1 != type || msgs.arg2 != pageIndex) {
                        return;
                    }
                    isLoading = false;
                    LoadingActivity.LoadingViewHide();
                    // 结束Handler对象的回调和消息
                    handlerNewsList.removeCallbacks(runnable);
                    handlerNewsList.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        listB = (List<NewsModel.NewsJsonListApp>) msgs.obj;
                        if (listB != null && listB.size() > 0) {
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            // Page 1 takes the received list object itself as list; later pages
                            // are appended to it.
                            if (pageIndex <= 1) {
                                list = listB;
                            } else {
                                list.addAll(listB);
                            }
                        } else {
                            // An empty or null first page shows the error panel; on later pages,
                            // only a toast says that nothing more came.
                            if (pageIndex <= 1) {
                                layout_404_showHide(true);
                            } else {
                                ToastUtil.showMsg(NewsListActivity.this, getString(R.string.txt_data_null_hint));
                            }
                        }
                        if (pageIndex > 1) {// 加载更多部分
                            if (listB != null) {
                                // The new rows start where the list ended before addAll.
                                news.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                            }
                        } else {// 第一次加载
                            // A new adapter and loading listener are installed on every page-1
                            // reply, empty or not. When a category tap has set list to null and
                            // the page comes back empty, the adapter gets null and shows zero
                            // rows, so the previous category's rows disappear.
                            news = new LayoutNewsListActivity(NewsListActivity.this, list, new LayoutNewsListActivity.ItemOnClick() {
                                @Override
                                public void onClick(int ID) {
                                    Intent i = new Intent(NewsListActivity.this, NewsDetailView.class);
                                    i.putExtra("ID", ID);
                                    startActivity(i);
                                }
                            });
                            news_list_xrv.setLayoutManager(new LinearLayoutManager(NewsListActivity.this, LinearLayoutManager.VERTICAL, false));
                            news_list_xrv.setAdapter(news);
                            // 下拉刷新部分
                            news_list_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    news_list_xrv.refreshComplete();
                                    pageIndex = 1;
                                    contentView();
                                }

                                @Override
                                public void onLoadMore() {
                                    news_list_xrv.loadMoreComplete();
                                    if (isLoading) {
                                        return;
                                    }
                                    // Moves to the next page only if the last page received had
                                    // rows. For example, once page 3 comes back empty, pageIndex
                                    // stays 3 and each further load-more only shows a hint.
                                    if (listB != null && listB.size() > 0) {
                                        pageIndex++;
                                        contentView();
                                    } else {
                                        ToastUtil.showMsg(NewsListActivity.this, getString(R.string.txt_error_kinsfolk_hint));
                                    }
                                }
                            });
                            // 设置加载更多样式
                            news_list_xrv.setLoadingMoreProgressStyle(25);
                            // 刷新时显示时间
                            news_list_xrv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        };
        new Thread(runnable).start();

    }

    /**
     * 当前状态
     */
    private void CateoryOn() {
        // A type outside 1 to 3 leaves every button unchecked.
        switch (type) {
            case 1:// 新闻
                news_list.setChecked(true);
                break;
            case 2:// 公告
                notice_list.setChecked(true);
                break;
            case 3://帮助
                help_list.setChecked(true);
                break;
        }
    }

    /**
     * 点击选择项
     */
    private void CateoryClickListeners() {
        CategiryClick categiryClick = new CategiryClick();
        news_list.setOnClickListener(categiryClick);
        notice_list.setOnClickListener(categiryClick);
        help_list.setOnClickListener(categiryClick);
    }

    /**
     * 点击选择项
     */
    private class CategiryClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // An unknown view ID leaves type as it was but still reloads page 1.
            switch (v.getId()) {
                case R.id.news_list:// 新闻
                    type = 1;
                    break;
                case R.id.notice_list:// 公告
                    type = 2;
                    break;
                case R.id.help_list://帮助
                    type = 3;
                    break;
            }
            pageIndex = 1;// 重置页
            // Cleared so that an empty first reply for the new category leaves the adapter with no
            // rows instead of the old ones.
            list = null;
            contentView();
        }
    }

    /**
     * 头部导航栏
     */
    private void initHead() {
        head.setTitle(getString(R.string.txt_news_bulletin_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 头部双击
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts taps. The second tap within 3000 ms of the previous one scrolls to
                // position 1 and resets the count. Taps at 0 s and 2 s scroll; taps at 0 s and 4 s
                // do not, because the reset posted after the first tap ran at 3 s.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    news_list_xrv.scrollToPosition(1);
                }
                // Each tap cancels the pending reset and posts a new one 3000 ms later.
                handler.removeCallbacks(r);
                r = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(r);
                    }
                };
                handler.postDelayed(r, 3000);//毫秒
            }
        });
    }

    /**
     * 显示隐藏异常部分
     */
    private void layout_404_showHide(boolean isShow) {
        if (isShow) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化参数，控件
     */
    private boolean initID() {
        Bundle bundle = getIntent().getExtras();
        try {
            // Missing extras throw and are ignored, keeping type 1; a bundle without "type" (e.g.
            // from a notification) keeps type 1 too.
            type = bundle.getInt("type", type);
            // 来自通知，在关闭通知并且计算角标
            try {
                // Bundle.getInt yields 0 when the key is absent, and that 0 is still passed to the
                // close call.
                int notification_id = bundle.getInt("notification_id");
                AppNotification.Notification_8848_Close(this, notification_id);
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
        // Views are looked up here, so this must run before initHead, CateoryClickListeners and
        // contentView, which all use them.
        head = findViewById(R.id.news_list_head);
        news_list = findViewById(R.id.news_list);
        notice_list = findViewById(R.id.notice_list);
        help_list = findViewById(R.id.help_list);
        news_list_xrv = findViewById(R.id.news_list_xrv);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }
}
