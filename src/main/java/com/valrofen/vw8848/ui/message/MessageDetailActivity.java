/*
 * Shows one help-request message and its paged list of replies, for the message ID passed in the
 * launching intent. onCreate binds the views through initID and sets up the header. If the network
 * is up, it then starts the current-user load and the message-detail load, and wires the add-reply
 * button. Each load makes its API call on a new thread and posts the result to a main-looper
 * Handler, which updates the views. A successful detail load starts the first reply-page load, so
 * replies never load before the detail. pageIndex, answerList and answerListB are shared by the
 * reply loader, the refresh/load-more listener, the header double-tap and the return from the
 * reply screen.
 */
package com.valrofen.vw8848.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.valrofen.API.MessageAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.NewsModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutErrorActivity;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.message.layout.LayoutMessageDetailAnswerListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class MessageDetailActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private LinearLayout message_detail_ll, message_detail_answer_add, message_detail;
    private ImageView user_pic;
    private TextView title, user_name, cost, date, answer_count;
    private WebView message;
    private XRecyclerView XRecy;
    /**
     * Replaced in User() by a main-looper handler before the worker thread starts, so results are
     * handled on the UI thread.
     */
    Handler handlerUser = new Handler();   //线程处理
    /**
     * Starts as an empty object and is overwritten only when the user load posts its result; that
     * load and the reply load run independently, with no ordering between them.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private MessageAPI mApi = new MessageAPI();   //网络请求
    /**
     * Pending reset for the header double-tap counter; kept in a field so each tap can cancel the
     * previous one.
     */
    private Runnable r;              //计时器
    private Handler handler = new Handler(), handlerMessageDetail = new Handler(), handlerMessageAnswerList = new Handler();   //线程处理
    /**
     * pageIndex is 1-based; 1 means the list is being rebuilt rather than appended to.
     */
    private int pageIndex = 1, pageSize = 20;      // 当前页号,每页展示数量
    private int returnPageTop = 0;  //双击返回顶部判断
    private NewsModel.NewsInfo info;
    /**
     * answerListB holds the last page fetched, and answerList the accumulated replies; after a
     * first-page load both refer to the same list object.
     */
    private List<MessageModel.MessageJsonModel> answerListB, answerList;
    LayoutMessageDetailAnswerListActivity layoutMessageDetailAnswerListActivity;
    /**
     * Read from the "ID" intent extra; Bundle.getInt gives 0 when the key is absent.
     */
    private int ID;
    private LayoutErrorActivity error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        try {
            // false means initID has already called finish(), so nothing else is set up.
            if (initID()) {
                head();              //顶端初始化
                // Offline, only a toast is shown and no load is started.
                if (NetworkUtil.isNetworkConnected(MessageDetailActivity.this)) {
                    User();          //用户信息
                    contentView();   //邀请的消息体, 信息回复列表
                    answerAdd();     //邀请的消息体, 信息回复添加
                } else {
                    msg(getString(R.string.txt_server_error));
                }
            }
        } catch (Exception e) {
            // Any setup failure hides the content and the add button and shows the error panel
            // with the same text as the toast.
            message_detail_answer_add_shewHide(false);
            message_detail_ll_shewHide(false);
            error_shewHide(true);
            msg(getString(R.string.txt_error_hint_1));
            error.setTitle(getString(R.string.txt_error_hint_1));
        }
    }

    private void contentView() {
        // The loading overlay shown here is hidden at the start of the handler below.
        LoadingActivity.LoadingViewShow();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Whatever messageDetail returns, possibly null, is posted as what=1; the
                    // handler treats null like a missing message.
                    NewsModel.NewsInfo returnData = mApi.messageDetail(ID);
                    Thread.sleep(10L);
                    handlerMessageDetail.sendMessage(handlerMessageDetail.obtainMessage(1, returnData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Assigned before the thread starts at the end of this method, so the runnable reads this
        // main-looper handler from the field when it posts.
        handlerMessageDetail = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    // Clears anything still queued on this handler once the result has arrived.
                    handlerMessageDetail.removeCallbacks(runnable);
                    handlerMessageDetail.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        info = (NewsModel.NewsInfo) msg.obj;
                        // A NewsID of 0 or less counts as not found and shows the not-found error
                        // instead of the content.
                        if (info != null && info.NewsID > 0) {
                            title.setText(info.NewsTitle);
                            Glide.with(MessageDetailActivity.this).load(info.PicUrl).into(user_pic);
                            user_name.setText(info.UserName);
                            cost.setText(getString(R.string.txt_award) + info.score + getString(R.string.txt_cost));
                            // Keeps at most the first 10 characters: a 19-character timestamp
                            // shows only its first 10, and a 10-character value is shown
                            // unchanged.
                            date.setText(info.CreateDate.length() <= 10 ? info.CreateDate : info.CreateDate.substring(0,10));
                            answer_count.setText(info.msgcount + getString(R.string.txt_reply_1));
                            message.setScrollContainer(false);
                            message.setVerticalScrollBarEnabled(false);
                            message.setHorizontalScrollBarEnabled(false);
                            message.getSettings().setJavaScriptEnabled(true);
                            message.getSettings().setDefaultTextEncodingName("UTF-8");
                            // The screen width in pixels is passed to Global.HtmlStr together with
                            // the title and trimmed content to build the page the WebView loads.
                            int width = getResources().getDisplayMetrics().widthPixels;
                            String str = Global.HtmlStr(width, info.NewsTitle, info.NewsContent.trim());
                            message.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
                            // Replies load only after a valid detail, because the adapter needs
                            // info.MsgID and info.UserID.
                            messageAmswerList(); //邀请回复列表
                        } else {
                            message_detail_answer_add_shewHide(false);
                            message_detail_ll_shewHide(false);
                            error_shewHide(true);
                            msg(getString(R.string.txt_ask_for_help_error_hint));
                            error.setTitle(getString(R.string.txt_ask_for_help_error_hint));
                        }
                    }
                } catch (Exception e) {
                    message_detail_answer_add_shewHide(false);
                    message_detail_ll_shewHide(false);
                    error_shewHide(true);
                    msg(getString(R.string.txt_error_hint_1));
                    error.setTitle(getString(R.string.txt_error_hint_1));
                }
            }
        };
        new Thread(runnable).start();
    }

    private void messageAmswerList() {
        // When offline, undoes the increment made by onLoadMore, so the next attempt asks for the
        // same page again; for example, 3 goes back to 2.
        if (!NetworkUtil.isNetworkConnected(MessageDetailActivity.this)) {
            msg(getString(R.string.txt_server_error));
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        LoadingActivity.LoadingViewShow();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests page pageIndex with pageSize items; the second argument is always 0
                    // here.
                    List<MessageModel.MessageJsonModel> returnData = mApi.messageDetailAnswerList(ID, 0, pageIndex, pageSize);
                    Thread.sleep(10L);
                    handlerMessageAnswerList.sendMessage(handlerMessageAnswerList.obtainMessage(2, returnData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Same handoff as the detail load: the handler is set before the thread starts, and the
        // result arrives as what=2.
        handlerMessageAnswerList = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LoadingActivity.LoadingViewHide();
                handlerMessageAnswerList.removeCallbacks(runnable);
                handlerMessageAnswerList.removeCallbacksAndMessages(null);
                if (msg.what == 2) {
                    answerListB = (List<MessageModel.MessageJsonModel>) msg.obj;
                    if (answerListB != null && answerListB.size() > 0) {
                        // Page 1 replaces the list; later pages are appended to it.
                        if (pageIndex <= 1) {
                            answerList = answerListB;
                        } else {
                            answerList.addAll(answerListB);
                        }
                        if (pageIndex > 1) {
                            if (answerListB != null) {
                                // Notifies only the newly added rows: with 40 items after
                                // appending 20, the insert starts at position 20 and covers 20
                                // rows.
                                layoutMessageDetailAnswerListActivity.notifyItemRangeInserted(
                                        answerList.size() - answerListB.size(), answerListB.size());
                            }
                        } else {
                            // A new adapter is built on every page-1 load. The flag is true only
                            // when the message has MsgID 0 and its UserID equals the loaded user's
                            // ID.
                            layoutMessageDetailAnswerListActivity = new LayoutMessageDetailAnswerListActivity(MessageDetailActivity.this, ID, (info.MsgID == 0 && info.UserID == UserInfo.ID), info.UserID, answerListB);
                            XRecy.setNestedScrollingEnabled(false);
                            XRecy.setLayoutManager(new LinearLayoutManager(MessageDetailActivity.this));
                            XRecy.setAdapter(layoutMessageDetailAnswerListActivity);
                            XRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // Pull-to-refresh drops the list and reloads page 1, which
                                    // builds a new adapter.
                                    pageIndex = 1;
                                    answerList = null;
                                    messageAmswerList();
                                    // Called right after the load starts, not when its data
                                    // arrives.
                                    XRecy.refreshComplete();
                                    message_detail_shewHide(true);
                                }

                                @Override
                                public void onLoadMore() {
                                    XRecy.loadMoreComplete();
                                    // More pages are requested only while the last page was
                                    // non-empty; once an empty page arrives, answerListB is empty
                                    // and further load-more attempts only toast.
                                    if (answerList != null && answerListB != null && answerListB.size() > 0) {
                                        pageIndex++;
                                        messageAmswerList();
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            XRecy.setLoadingMoreProgressStyle(25);
                            XRecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    } else {
                        // An empty first page shows the message_detail view; an empty later page
                        // only toasts, and pageIndex stays at that page.
                        if (pageIndex <= 1) {
                            message_detail_shewHide(true);
                        } else {
                            msg(getString(R.string.txt_data_null_hint));
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Loads the current user through UserData on a worker thread; any exception raised while
     * starting it is ignored.
     */
    private void User() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo returnData = new UserData().getUser(MessageDetailActivity.this);
                        Thread.sleep(10L);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, returnData));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return, such as from the reply-add screen, reloads from page 1; the
        // request code is not checked.
        if (resultCode == RESULT_OK) {
            pageIndex =1;
            messageAmswerList();
        }
    }

    private void answerAdd()
    {
        message_detail_answer_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageDetailActivity.this, MessageAnswerAddActivity.class);
                intent.putExtra("ID", ID);
                // Started for a result so that onActivityResult can refresh the replies once the
                // new screen returns.
                startActivityForResult(intent, 1);
            }
        });
    }


    /**
     * Shared toast helper used for all user-facing errors and hints on this screen.
     */
    private void msg(String txt) {
        ToastUtil.showMsg(MessageDetailActivity.this, txt);
    }

    private void head() {
        head.setTitle(getString(R.string.txt_ask_for_help_title));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two header taps within 3 seconds of each other show the detail panel and reload
                // page 1; the counter then restarts from 0.
                returnPageTop += 1;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    message_detail_ll_shewHide(true);
                    //返回顶部,重置页面
                    pageIndex = 1;
                    messageAmswerList();
                }
                // Cancels the previous reset, so the 3-second window counts from the latest tap.
                handler.removeCallbacks(r);
                r = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(r);
                    }
                };
                //双击事实依据毫秒(1秒=1000毫秒)
                handler.postDelayed(r, 3000);
            }
        });
    }

    /**
     * This helper and the three below use GONE when hiding, so hidden views take no space in the
     * layout.
     */
    private void error_shewHide(boolean state) {
        if (state) {
            error.setVisibility(View.VISIBLE);
        } else {
            error.setVisibility(View.GONE);
        }
    }

    private void message_detail_shewHide(boolean state) {
        if (state) {
            message_detail.setVisibility(View.VISIBLE);
        } else {
            message_detail.setVisibility(View.GONE);
        }
    }

    private void message_detail_ll_shewHide(boolean state) {
        if (state) {
            message_detail_ll.setVisibility(View.VISIBLE);
        } else {
            message_detail_ll.setVisibility(View.GONE);
        }
    }

    private void message_detail_answer_add_shewHide(boolean state) {
        if (state) {
            message_detail_answer_add.setVisibility(View.VISIBLE);
        } else {
            message_detail_answer_add.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the header first, then reads the extras. If there are no extras, the lookup throws,
     * and the activity finishes and returns false before the other views are bound.
     */
    private boolean initID() {
        head = findViewById(R.id.message_detail_head);
        try {
            Bundle bundle = getIntent().getExtras();
            ID = bundle.getInt("ID");
            // When the screen is opened from a notification, closes that notification; a missing
            // id gives 0, and failures here are ignored.
            try {
                //用于通知的情况
                AppNotification.Notification_8848_Close(MessageDetailActivity.this, bundle.getInt("notification_id"));
            } catch (Exception e) {
            }
        } catch (Exception e) {
            finish();
            return false;
        }
        message_detail_ll = findViewById(R.id.message_detail_ll);
        message_detail = findViewById(R.id.message_detail);
        message_detail_answer_add = findViewById(R.id.message_detail_answer_add);
        user_pic = findViewById(R.id.message_detail_user_pic);
        title = findViewById(R.id.message_detail_title);
        user_name = findViewById(R.id.message_detail_user_name);
        cost = findViewById(R.id.message_detail_cost);
        date = findViewById(R.id.message_detail_date);
        message = findViewById(R.id.message_detail_content);
        answer_count = findViewById(R.id.message_detail_answer_count);
        XRecy = findViewById(R.id.message_detail_answer_xr);
        error = findViewById(R.id.message_detail_error);
        // The error panel starts hidden and is shown only by the failure paths.
        error_shewHide(false);
        return true;
    }
}
