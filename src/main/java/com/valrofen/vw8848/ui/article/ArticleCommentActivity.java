/*
 * Shows one news comment that arrives as JSON in the launching Intent, pages in its replies, and
 * lets the signed-in user reply to it or to a reply, and like or dislike it. onCreate binds views
 * and parses the extras, fills the header comment, then loads the stored user off the main thread;
 * once that result arrives it requests page one of the replies. Each network or storage step uses
 * one pattern: a worker thread makes the blocking call and sends a Message to a Handler field that
 * was just replaced by a fresh main-looper Handler, which then updates the views. Fields such as
 * pageIndex, list, UserInfo and CommentUserID are shared by these handlers, the click listeners
 * and the workers that read them.
 */
package com.valrofen.vw8848.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.valrofen.API.Article.ArticleCommentAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.SensitiveWordsUtils;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Article.ArticleCommentModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.article.layout.LayoutArticleCommentList_2Activity;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

// 新闻回复详情
public class ArticleCommentActivity extends vw8848ColumnActivity {

    /**
     * Drives the three-second reset of the header tap counter; r holds the pending reset so each
     * new tap can cancel it.
     */
    private Handler handler = new Handler();
    private Runnable r;

    /**
     * Receives the result of posting a reply; ArticleCommentAdd assigns a new main-looper Handler
     * here before each post starts.
     */
    private Handler handlerArticleDetail = new Handler();
    /**
     * Receives the like or dislike result; ZanCai assigns a new main-looper Handler here before
     * each request.
     */
    private Handler handlerArticleZanCai = new Handler();


    private RelativeLayout masking;
    private ImageView article_detail_comment_2_user_pic,article_detail_comment_2_1_zan_iv, article_detail_comment_2_1_cai_iv;
    private TextView article_detail_comment_2_user_name, article_detail_comment_2_content, article_detail_comment_2_1_zan_txt, article_detail_comment_2_1_cai_txt;
    private LinearLayout article_detail_comment_2_add_ll;
    private RelativeLayout article_detail_comment_add_rl;

    /**
     * Its ID and Password are sent with every reply, like and dislike request and passed to the
     * reply adapter; an ID below 1 is treated as not logged in when replying.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * pageIndex is 1-based: page one replaces the reply list and builds a new adapter, while
     * higher pages append. pageSize rows are requested per page.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * returnPageTop counts header taps and wraps at 2. CommentUserID is the user being replied to:
     * 0 for the header comment, or a reply author's ID after a row is tapped. LoginUserID comes
     * from the Intent and only decides which header icons start highlighted.
     */
    private int returnPageTop = 0, CommentUserID = 0, LoginUserID = 0;

    /**
     * The comment shown at the top, parsed from the CommentJson extra; its ID and RelID scope both
     * the reply list and new replies.
     */
    private ArticleCommentModel.NewsCommentInfo NewsCommentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initID, which looks up views by ID.
        setContentView(R.layout.activity_article_comment);
        try {
            // Order matters: initID parses NewsCommentInfo and binds the views that the next four
            // calls use. If the extras are missing, NewsCommentInfo stays null, ContentView
            // throws, and the catch below shows the generic error.
            initID();
            initHead();
            initCommentView();
            ArticleCommentClick();
            ContentView();

            // Without a connection neither the user nor the reply list is loaded, but the header
            // comment from the Intent is still shown.
            if (!NetworkUtil.isNetworkConnected(ArticleCommentActivity.this))
                msg(getString(R.string.txt_server_error));
            else
                User();
        } catch (Exception e) {
            e.printStackTrace();
            msg(getString(R.string.txt_error_kinsfolk_hint));
        }
    }

    /**
     * Loads the stored user on a worker thread, then on the main thread saves it in UserInfo and
     * goes on to CommentList. This way the reply list is requested only after UserInfo is set, and
     * the adapter gets its ID and Password.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo userInfo = new UserData().getUser(ArticleCommentActivity.this);
                        Thread.sleep(10);
                        // The worker reads handlerUser only when it sends, after the 10 ms sleep.
                        // The thread is started only after the main-looper handler below is
                        // assigned, so the message reaches that handler.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, userInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // handlerUser is shared with ArticleCommentAdd, which also replaces it; a worker sends
            // to whichever Handler is in the field when its sleep ends.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    // Drops anything else still queued on this Handler, so only the first result
                    // is acted on.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);

                    // Any other what value still falls through to CommentList, with UserInfo left
                    // unchanged.
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                    }
                    CommentList();
                }
            };
            new Thread(runnable).start();

        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
            CommentList();
        }
    }

    /**
     * Initialised here so the field is never null; User and ArticleCommentAdd overwrite it before
     * starting their workers.
     */
    Handler handlerUser = new Handler();

    /**
     * Fills the header from NewsCommentInfo. Message is rendered as HTML, and the like and dislike
     * counts are turned into text.
     */
    private void ContentView() {
        Glide.with(ArticleCommentActivity.this).load(NewsCommentInfo.UserAvatar).into(article_detail_comment_2_user_pic);
        article_detail_comment_2_user_name.setText(NewsCommentInfo.UserName);

        article_detail_comment_2_content.setText(Html.fromHtml(NewsCommentInfo.Message, Html.FROM_HTML_MODE_LEGACY));
        article_detail_comment_2_1_zan_txt.setText("" + NewsCommentInfo.Zan);
        article_detail_comment_2_1_cai_txt.setText("" + NewsCommentInfo.Cai);

        // ZanList and CaiList are searched for the ID wrapped in commas. For ZanList ",3,17," and
        // LoginUserID 17, ",17," is found, while ID 7 does not match inside 17. An ID at either
        // end matches only if the string also starts and ends with a comma.
        if (NewsCommentInfo.ZanList.indexOf("," + LoginUserID + ",") != -1)
            ArticleCommentZanState(true);
        if (NewsCommentInfo.CaiList.indexOf("," + LoginUserID + ",") != -1)
            ArticleCommentCaiState(true);
    }

    /**
     * list accumulates every reply loaded so far; listB is the last page received, which
     * onLoadMore checks before asking for another page.
     */
    private List<ArticleCommentModel.NewsCommentInfo> list, listB;
    private LayoutArticleCommentList_2Activity CommentList;
    private Handler handlerArticleDetailComment = new Handler();
    private boolean isCommentLoading = true;

    /**
     * Requests page pageIndex of replies under the header comment (by RelID and ID) on a worker
     * thread and merges it on the main thread. It is called by User, by pull-to-refresh, by
     * load-more and after a reply is posted.
     */
    private void CommentList() {
        isCommentLoading = false;
        if (!NetworkUtil.isNetworkConnected(ArticleCommentActivity.this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // This local list shadows the field; it only travels to the main thread
                    // through the Message.
                    List<ArticleCommentModel.NewsCommentInfo> list = new ArticleCommentAPI().ArticleCommentList(0, NewsCommentInfo.RelID, true, NewsCommentInfo.ID, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerArticleDetailComment.sendMessage(handlerArticleDetailComment.obtainMessage(20, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // The field is replaced before the thread starts, so the worker finds this Handler when it
        // sends.
        handlerArticleDetailComment = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerArticleDetailComment.removeCallbacks(runnable);
                    handlerArticleDetailComment.removeCallbacksAndMessages(null);
                    if (msg.what == 20) {
                        // The checks below treat a null page the same way as an empty one.
                        listB = (ArrayList<ArticleCommentModel.NewsCommentInfo>) msg.obj;
                        if (listB != null && listB.size() > 0) {
                            isCommentLoading = true;
                            // Page one makes list the new page object itself; later pages are
                            // appended to that same object, which is also the one passed to the
                            // adapter on page one.
                            if (pageIndex <= 1) {
                                list = listB;
                            } else
                                list.addAll(listB);
                        } else {
                            // An empty first page leaves an empty list silently; an empty later
                            // page only shows the no-more-data toast.
                            if (pageIndex <= 1) {
                                isCommentLoading = false;
                            } else
                                msg(getString(R.string.txt_data_null_hint));
                        }

                        // Example: with 10 replies shown and a second page of 10, list grows to
                        // 20, and rows starting at 20 − 10 = 10 are reported inserted, 10 of them.
                        // An empty later page reports a zero-length range.
                        if (pageIndex > 1) {
                            if (listB != null)
                                CommentList.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                        } else {
                            // Page one, including after a refresh, builds a fresh adapter over
                            // listB and reattaches it, so a refresh replaces rows instead of
                            // appending them. Tapping a row sets CommentUserID to that row's
                            // author and opens the empty reply box.
                            CommentList = new LayoutArticleCommentList_2Activity(ArticleCommentActivity.this, UserInfo.ID, UserInfo.Password, LoginUserID, listB, new LayoutArticleCommentList_2Activity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID, int UserID) {
                                    CommentUserID = UserID;
                                    article_detail_comment_edit.setText("");
                                    ArticleDetailCommentShowHide(true);
                                }
                            });
                            mXrecy.setLayoutManager(new LinearLayoutManager(ArticleCommentActivity.this, LinearLayoutManager.VERTICAL, false));

                            mXrecy.setAdapter(CommentList);
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    pageIndex = 1;
                                    list = null;
                                    CommentList();
                                    mXrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    mXrecy.loadMoreComplete();
                                    if (listB != null && listB.size() > 0) {
                                        pageIndex++;
                                        CommentList();
                                    } else
                                        msg(getString(R.string.txt_data_null_hint));
                                }
                            });
                            mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true); //设置刷新时间显示
                            mXrecy.setPullRefreshEnabled(true); //设置启用下拉刷新
                            mXrecy.setLoadingMoreEnabled(true); //设置启用加载更多
                            mXrecy.setRefreshProgressStyle(22);//设置下拉刷新样式
                            mXrecy.setLoadingMoreProgressStyle(2);//设置向上滑动加载样式
                            mXrecy.setLimitNumberToCallLoadMore(3000);//设置触发加载更多的数量阈值
                        }
                    }
                } catch (Exception ex) {
                    LoadingActivity.LoadingViewHide();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Only the editor-action listener below does anything; these TextWatcher callbacks are empty.
     */
    private void initCommentView() {
        article_detail_comment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        article_detail_comment_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /*
			 * 处理软键盘的发送、完成键及硬件键盘回车键
			 */
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Send, Done or a hardware Enter key-down submit the reply, and an Enter key-up
                // does not. Returning false leaves the event unconsumed for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || // 软键盘发送键
                        actionId == EditorInfo.IME_ACTION_DONE
                        || // 软键盘完成键
                        (null != event && KeyEvent.KEYCODE_ENTER == event // 硬件键盘回车键
                                .getKeyCode() && KeyEvent.ACTION_DOWN == event
                                .getAction())) {

                    ArticleCommentAdd();
                    CloseKeyboard();
                }
                return false;
            }
        });
    }

    // 关闭键盘
    private void CloseKeyboard() {
        // Hiding against the decor view's window token works whichever view holds focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private EditText article_detail_comment_edit;
    private Button article_detail_comment_but;

    // 添加回复
    private void ArticleCommentAdd() {
        try {
            String NewsComment =
                    article_detail_comment_edit.getText().toString();
            // Blank or whitespace-only text is rejected before any thread starts.
            if (NewsComment.trim().length() <= 0) {
                msg(getString(R.string.txt_article_input_comment_hint));
                return;
            }
            // Sensitive words are masked with "*"; the masked text is what gets posted.
            boolean isCee = SensitiveWordsUtils.contains(NewsComment);
            if (isCee)
                NewsComment = SensitiveWordsUtils.replaceSensitiveWord(NewsComment, "*");
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The user is reread from storage rather than taken from UserInfo, so a
                        // login made since the activity opened is picked up.
                        UserModel.UserInfo userInfo = new UserData().getUser(ArticleCommentActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, userInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // An effectively final copy, so the nested worker can capture the masked text.
            String finalNewsComment = NewsComment;
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);

                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // Not logged in: shows the hint and opens LoginActivity, and the typed
                        // text stays in the box.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_article_input_comment_login_hint));
                            startActivity(new Intent(ArticleCommentActivity.this, LoginActivity.class));
                        } else {
                            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Sends the header comment's author, CommentUserID and the
                                        // header comment ID as parent; a CommentUserID of 0 makes
                                        // the reply target the header comment itself.
                                        MessageModel.MessageInfo m = new ArticleCommentAPI().ArticleCommentAdd(UserInfo.ID, UserInfo.Password, NewsCommentInfo.RelID, NewsCommentInfo.UserID, CommentUserID, NewsCommentInfo.ID, finalNewsComment);
                                        Thread.sleep(10);
                                        handlerArticleDetail.sendMessage(handlerArticleDetail.obtainMessage(3, m));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            handlerArticleDetail = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msgs) {
                                    LoadingActivity.LoadingViewHide();
                                    handlerArticleDetail.removeCallbacks(runnable);
                                    handlerArticleDetail.removeCallbacksAndMessages(null);

                                    if (msgs.what == 3) {
                                        MessageModel.MessageInfo m = (MessageModel.MessageInfo) msgs.obj;

                                        // On MessageCode 1 the box is cleared and hidden and page
                                        // one is reloaded, so the new reply appears. The server's
                                        // Message text is shown on success and on failure alike.
                                        if (m.MessageCode == 1) {
                                            article_detail_comment_edit.setText("");
                                            pageIndex = 1;
                                            CommentList();
                                            ArticleDetailCommentShowHide(false);
                                        }
                                        msg(m.Message);
                                    }
                                }
                            };
                            new Thread(runnable).start();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_kinsfolk_hint));
        }
    }

    /**
     * One listener instance handles every clickable view; OnClick tells them apart by view ID.
     */
    private void ArticleCommentClick() {
        OnClick click = new OnClick();
        article_detail_comment_but.setOnClickListener(click);

        article_detail_comment_2_add_ll.setOnClickListener(click);
        article_detail_comment_2_1_zan_iv.setOnClickListener(click);
        article_detail_comment_2_1_cai_iv.setOnClickListener(click);

        masking.setOnClickListener(click);
    }

    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.article_detail_comment_but: {
                    ArticleCommentAdd();
                    CloseKeyboard();
                }
                break;
                // Opening the box from the header resets CommentUserID to 0, so the reply goes to
                // the header comment and not to a row tapped earlier.
                case R.id.article_detail_comment_2_add_ll: {
                    CommentUserID = 0;
                    article_detail_comment_edit.setText("");
                    ArticleDetailCommentShowHide(true);
                }
                break;
                case R.id.article_detail_comment_2_1_zan_iv: {
                    ZanCai(true);
                }
                break;
                case R.id.article_detail_comment_2_1_cai_iv: {
                    ZanCai(false);
                }
                break;

                // Tapping the mask drops focus, hides the keyboard and closes the reply box
                // without sending.
                case R.id.masking: {
                    article_detail_comment_edit.clearFocus();
                    CloseKeyboard();
                    ArticleDetailCommentShowHide(false);
                }
                break;
            }
        }
    }

    /**
     * Sends a like (isZan true) or a dislike for the header comment. On MessageCode 1 it raises
     * the local count by one and switches the icon to its active drawable, without rereading the
     * count from the server. It requires UserInfo.ID above 0, which only User or ArticleCommentAdd
     * set.
     */
    private void ZanCai(boolean isZan) {
        try {
            if (UserInfo.ID <= 0) {
                msg(getString(R.string.txt_article_input_comment_login_hint));
                return;
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        MessageModel.MessageInfo m = new ArticleCommentAPI().ArticleCommentZanCai(UserInfo.ID, UserInfo.Password, isZan, NewsCommentInfo.ID);
                        Thread.sleep(10);
                        handlerArticleZanCai.sendMessage(handlerArticleZanCai.obtainMessage(1, m));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerArticleZanCai = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerArticleZanCai.removeCallbacks(runnable);
                    handlerArticleZanCai.removeCallbacksAndMessages(null);

                    if (msgs.what == 1) {
                        MessageModel.MessageInfo m = (MessageModel.MessageInfo) msgs.obj;
                        // Any other code leaves counts and icons unchanged and shows no message.
                        if (m.MessageCode == 1) {
                            if (isZan) {
                                NewsCommentInfo.Zan++;
                                article_detail_comment_2_1_zan_txt.setText("" + NewsCommentInfo.Zan);
                                ArticleCommentZanState(true);
                            } else {
                                NewsCommentInfo.Cai++;
                                article_detail_comment_2_1_cai_txt.setText("" + NewsCommentInfo.Cai);
                                ArticleCommentCaiState(true);
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
        }
    }

    /**
     * true selects the active drawable and false the plain one; ArticleCommentCaiState below works
     * the same way.
     */
    private void ArticleCommentZanState(boolean isOnOff) {
        if (isOnOff)
            article_detail_comment_2_1_zan_iv.setImageResource(R.drawable.icon_zan_2);
        else
            article_detail_comment_2_1_zan_iv.setImageResource(R.drawable.icon_zan);
    }

    private void ArticleCommentCaiState(boolean isOnOff) {
        if (isOnOff)
            article_detail_comment_2_1_cai_iv.setImageResource(R.drawable.icon_cai_2);
        else
            article_detail_comment_2_1_cai_iv.setImageResource(R.drawable.icon_cai);
    }

    /**
     * Hiding uses GONE, so the reply box takes no layout space while closed.
     */
    private void ArticleDetailCommentShowHide(boolean isShowHide) {
        if (isShowHide)
            article_detail_comment_add_rl.setVisibility(View.VISIBLE);
        else
            article_detail_comment_add_rl.setVisibility(View.GONE);
    }

    private void msg(String Message) {
        ToastUtil.showMsg(ArticleCommentActivity.this, Message);
    }

    private LayoutHeadActivity head;

    /**
     * Wires the header: the left button closes this screen, the index button opens MainActivity,
     * and taps on the header itself are counted.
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
            public void onClick(View v) {
                returnDef();
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps move the count 0 → 1 → 0, wrapping at 2. Each tap cancels the pending reset
                // and schedules a new one 3000 ms later, so a count of 1 returns to 0 after three
                // seconds without another tap.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                }
                handler.removeCallbacks(r);
                r = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(r);
                    }
                };
                handler.postDelayed(r, 3000);
            }
        });
    }

    private XRecyclerView mXrecy;

    /**
     * Opens MainActivity and finishes this screen, so Back does not return here.
     */
    private void returnDef() {
        startActivity(new Intent(ArticleCommentActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Reads the Intent extras, then binds every view the rest of the activity uses. A failure
     * while reading extras shows the error toast and calls finish, but the views are still bound
     * afterwards; the method returns true on every path.
     */
    private boolean initID() {
        try {
            Bundle b = getIntent().getExtras();
            LoginUserID = b.getInt("LoginUserID");

            String CommentJson = b.getString("CommentJson");
            // TypeToken gives Gson the exact model type, so the JSON is mapped onto
            // ArticleCommentModel.NewsCommentInfo fields.
            NewsCommentInfo = new Gson().fromJson(CommentJson, new TypeToken<ArticleCommentModel.NewsCommentInfo>() {
            }.getType());

            // Bundle.getInt returns 0 when notification_id is absent, so a launch without it still
            // calls the close with 0. Errors here are caught separately so they cannot finish the
            // activity.
            try {
                int notification_id = b.getInt("notification_id"); //通知ID
                AppNotification.Notification_8848_Close(ArticleCommentActivity.this, notification_id);
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }

        head = findViewById(R.id.article_comment_head);
        mXrecy = findViewById(R.id.article_comment_xr);

        article_detail_comment_2_user_pic = findViewById(R.id.article_detail_comment_2_user_pic);
        article_detail_comment_2_user_name = findViewById(R.id.article_detail_comment_2_user_name);
        article_detail_comment_2_content = findViewById(R.id.article_detail_comment_2_content);
        article_detail_comment_2_1_zan_txt = findViewById(R.id.article_detail_comment_2_1_zan_txt);
        article_detail_comment_2_1_cai_txt = findViewById(R.id.article_detail_comment_2_1_cai_txt);
        article_detail_comment_2_add_ll = findViewById(R.id.article_detail_comment_2_add_ll);
        article_detail_comment_2_1_zan_iv = findViewById(R.id.article_detail_comment_2_1_zan_iv);
        article_detail_comment_2_1_cai_iv = findViewById(R.id.article_detail_comment_2_1_cai_iv);

        article_detail_comment_add_rl = findViewById(R.id.article_detail_comment_add_rl);
        // The reply box starts hidden until a row or the header add button opens it.
        ArticleDetailCommentShowHide(false);

        masking = findViewById(R.id.masking);

        article_detail_comment_edit = findViewById(R.id.article_detail_comment_edit);
        article_detail_comment_but = findViewById(R.id.article_detail_comment_but);

        return true;
    }
}
