/*
 * Shows one news item by ID. onCreate reads the ID from the launching intent, finds the views and
 * sets up the header; when the network is up it starts Detail, which fetches the item on a worker
 * thread and posts it to a main-looper Handler. That Handler either fills the title, read count,
 * date and a WebView, shows the error panel when nothing usable came back, or hands items of Type
 * 1 to MessageDetailActivity and closes this screen. Any exception in onCreate or in the reply
 * handling is swallowed.
 */
package com.valrofen.vw8848.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.API.NewsAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.NewsModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutErrorActivity;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.message.MessageDetailActivity;

/**
 * 新闻详情
 */
public class NewsDetailView extends vw8848ColumnActivity {

    private LayoutHeadActivity head;

    /**
     * Detail replaces this with a main-looper Handler; the worker thread reads this field at send
     * time, so the replacement must be in place before the thread starts.
     */
    private Handler handlerNewsDetail = new Handler();

    /**
     * The last item received; it is written only on the main thread, in handleMessage.
     */
    private NewsModel.NewsJsonListApp info;

    /**
     * Item ID from the intent extra "ID"; it is 0 when the extras hold no such key.
     */
    private int ID;

    private LayoutErrorActivity news_detail_error;

    private LinearLayout news_detail_ll;

    private TextView news_detail_title, news_detail_read_count, news_detail_date;

    private WebView news_detail_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        try {
            // initID must run first: it reads ID and looks up the head and content views that
            // initHead and the reply handler use.
            initID();
            initHead();
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            LoadingActivity.LoadingView(this);
            Detail();
        } catch (Exception ignored) {
        }
    }

    private void Detail() {
        LoadingActivity.LoadingViewShow();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 需要执行的耗时任务
                try {
                    // Runs off the main thread; the result, which may be null, reaches the main
                    // thread as the message object with what = 1.
                    NewsModel.NewsJsonListApp info = new NewsAPI().NewsDetail(ID);
                    Thread.sleep(10);
                    handlerNewsDetail.sendMessage(handlerNewsDetail.obtainMessage(1, info));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Assigned before new Thread(runnable).start() below, so the worker's send reaches this
        // main-looper handler rather than the one the field held before.
        handlerNewsDetail = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    // 结束Handler对象的回调和消息
                    handlerNewsDetail.removeCallbacks(runnable);
                    handlerNewsDetail.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        info = (NewsModel.NewsJsonListApp) msgs.obj;
                        // A null result or a NewsID of 0 or less counts as not found: the error
                        // panel is shown and the content area hidden.
                        if (info != null && info.NewsID > 0) {
                            // Items of Type 1 are opened in MessageDetailActivity with the same ID
                            // instead, and this screen finishes without filling its views.
                            if (info.Type == 1) {
                                Intent i = new Intent(NewsDetailView.this, MessageDetailActivity.class);
                                i.putExtra("ID", info.NewsID);
                                startActivity(i);
                                finish();
                                return;
                            }
                            news_detail_title.setText(info.NewsTitle);

                            news_detail_read_count.setText("阅读" + info.ReadCount);
                            // Same cut as the list rows: only the first 10 characters of a longer
                            // CreateDate are shown.
                            news_detail_date.setText(info.CreateDate.length() > 10 ? info.CreateDate.substring(0, 10)
                                    : info.CreateDate);

                            news_detail_content.setScrollContainer(false);
                            news_detail_content.setVerticalScrollBarEnabled(false);
                            news_detail_content.setHorizontalScrollBarEnabled(false);
                            news_detail_content.getSettings().setJavaScriptEnabled(true);
                            news_detail_content.getSettings().setDefaultTextEncodingName("UTF-8");
                            // The page is built by Global.HtmlStr from the screen width in pixels,
                            // the title and the content, then loaded with no base URL.
                            String html = Global.HtmlStr(getResources().getDisplayMetrics().widthPixels, info.NewsTitle,
                                    info.NewsContent);
                            news_detail_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        } else {
                            error_showHide(true);
                            news_detail_ll_showHide(false);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        };
        new Thread(runnable).start();

    }

    private void msg(String msgs) {
        ToastUtil.showMsg(this, msgs);
    }

    /**
     * 头部导航栏
     */
    private void initHead() {
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both string resources are parsed as integers, and if the ID equals either one, the
        // header's right search button is hidden. A non-numeric resource would throw here and end
        // onCreate early through its catch.
        if (ID == Integer.parseInt(getString(R.string.txt_serve_protocol_ID))
                || ID == Integer.parseInt(getString(R.string.txt_privacy_policy_ID))) {
            head.head_Right_but_search_showHide(false);
        }
    }

    /**
     * 显示隐藏异常
     *
     * @param isSHow 是否显示
     */
    private void error_showHide(boolean isSHow) {
        if (isSHow) {
            news_detail_error.setVisibility(View.VISIBLE);
        } else {
            news_detail_error.setVisibility(View.GONE);
        }
    }

    private void news_detail_ll_showHide(boolean isSHow) {
        if (isSHow) {
            news_detail_ll.setVisibility(View.VISIBLE);
        } else {
            news_detail_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化参数，控件
     */
    private boolean initID() {
        try {
            Bundle bundle = getIntent().getExtras();
            // With no extras, getExtras returns null and this line throws, so the screen finishes;
            // the view lookups below still run.
            ID = bundle.getInt("ID");
            // 来自通知，在关闭通知并且计算角标
            try {
                // An absent key gives 0, and that 0 is still passed to the notification close
                // call.
                int notification_id = bundle.getInt("notification_id");
                AppNotification.Notification_8848_Close(this, notification_id);
            } catch (Exception ignored) {
            }
        } catch (Exception ex) {
            finish();
        }
        head = findViewById(R.id.news_detail_head);
        news_detail_error = findViewById(R.id.news_detail_error);
        error_showHide(false);
        news_detail_ll = findViewById(R.id.news_detail_ll);
        news_detail_title = findViewById(R.id.news_detail_title);
        news_detail_read_count = findViewById(R.id.news_detail_read_count);
        news_detail_date = findViewById(R.id.news_detail_date);
        news_detail_content = findViewById(R.id.news_detail_content);
        return true;
    }
}
