/*
 * Shows an article fetched for the stored user, with its comment list, and lets the user comment,
 * reply, share and switch the article's listing state. onCreate binds views and listeners and, if
 * the network is up, calls User, which loads the stored user on a worker thread. Its main-thread
 * handler calls contentView, which fetches the article with the user's ID and password, fills the
 * views and the WebView body, and then calls CommentList for the first page. Each request runs a
 * Runnable on a new Thread and posts its result to a main-looper Handler field that is replaced
 * just before the thread starts. UserInfo, Articleinfo, pageIndex and the comment lists are shared
 * by all these steps, so the article must load before comments, replies, sharing or listing
 * changes use it.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.API.Article.ArticleCommentAPI;
import com.valrofen.API.Article.ArticleUserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.SensitiveWordsUtils;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Article.ArticleCommentModel;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.article.ArticleCommentActivity;
import com.valrofen.vw8848.ui.article.layout.LayoutArticleCommentListActivity;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.communal.ShareDialogActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyArticleDetailActivity extends vw8848ColumnActivity {


    /**
     * Article ID read from the launching intent's "ID" extra in initID; it is sent with the
     * detail, comment-list and listing requests and goes into the share URL.
     */
    private int ID;
    private LayoutHeadActivity head;
    private ArticleUserAPI ArticleUserAPI = new ArticleUserAPI();
    /**
     * Set only by contentView's handler; it stays null until the article request answers, which is
     * why the share and source clicks check it first.
     */
    private ArticleModel.Articleinfo Articleinfo;
    /**
     * The comment most recently tapped in the list; HrefNewsCommentTwo serializes it to JSON for
     * the reply page.
     */
    private ArticleCommentModel.NewsCommentInfo NewsCommentInfo;
    private Handler handler = new Handler();//返回顶部计时
    /**
     * Replaced on every request, both in contentView and in ArticleCommentAdd. Message what 1
     * carries the article and what 3 carries the result of posting a comment.
     */
    private Handler handlerArticleDetail = new Handler();//加载
    private Handler handlerArticleDetailComment = new Handler();//加载列表
    private Handler handlerMyArticleAudit = new Handler();//文章审核
    /**
     * Package-private and replaced on every user load. Both User and ArticleCommentAdd send what 1
     * with the UserInfo read from UserData.
     */
    Handler handlerUser = new Handler();//加载用户
    private NestedScrollView article_detail_nsv;//滚动视图
    /**
     * The pending three-second reset of the double-tap counter for the head; kept in a field so
     * the next tap can cancel it.
     */
    private Runnable r;
    private TextView article_detail_head_title;//头部标题
    private TextView article_detail_title;//文章标题
    private ImageView article_detail_user_pic;//发布人头像
    private TextView article_detail_user_name;//发布人名称
    private TextView article_detail_source;//来源
    private TextView article_detail_date;//发布日期
    private WebView article_detail_wv_body;//详细内容
    private TextView article_detail_comment_count;//评论数量
    private LinearLayout article_detail_zan_ll;//赞按钮布局
    private TextView article_detail_zan_txt;//赞文字
    private LinearLayout article_detail_comment_add_ll;//添加评论布局
    private LinearLayout article_detail_comment_list_ll;//评论列表布局
    private TextView article_detail_comment_error_txt;//评论为空提示
    private RecyclerView mXrecy;
    private ImageView article_detail_comment_list;//评论列表按钮
    private ImageView article_detail_collect;//新闻收藏按钮
    private ImageView article_detail_share;//本新闻分享
    private RelativeLayout article_detail_comment_add_rl;//发表评论内容
    private RelativeLayout masking;//遮罩层
    private EditText article_detail_comment_edit;//评论输入框
    private Button article_detail_comment_but;//评论输入发布

    ///用户
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Reply target. It stays 0 for a top-level comment and is set from the tapped comment's UserID
     * when replying; it is sent as the fourth argument to ArticleCommentAdd.
     */
    private int FromUserID = 0;//消息发送原ID
    private int MessageID = 0;//回复消息ID


    /**
     * All comment pages loaded so far. On page 1 it takes the received list itself, and on later
     * pages the received items are appended to it.
     */
    private List<ArticleCommentModel.NewsCommentInfo> list;
    /**
     * Only the most recent page received. The scroll listener checks it to decide whether to ask
     * for the next page.
     */
    private List<ArticleCommentModel.NewsCommentInfo> listB;
    private LayoutArticleCommentListActivity CommentList;
    /**
     * Page 1 rebuilds the adapter, and any later page is appended. The bottom-of-scroll listener
     * raises it, and a posted comment resets it to 1.
     */
    private int pageIndex = 1;//页码
    private int pageSize = 10;//获取条数

    /**
     * Counts taps on the head. Two taps within three seconds of each other scroll the page back to
     * the top.
     */
    private int returnPageTop = 0;//快速返回顶部

    ///是否上下架    1,需要上架   2，需要下架
    private int isAudit = 0;
    //是否判断评论到底部
    private boolean isCommentLoading = true;

    /**
     * Tracks whether the in-page head title is shown, so the scroll listener switches visibility
     * only when the state changes and not on every scroll event.
     */
    private boolean isheadTitle = false;//head头部值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        // The order matters: views are bound before the head and click setup use them. Any
        // exception thrown here is caught and ignored, which leaves the screen partly set up.
        try {
            initID();
            initHead();
            ArticleClick();
            initCommentView();
            // When offline, only a toast is shown and neither the user, the article nor the
            // comments are loaded.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        } catch (Exception ex) {

        }
    }

    /**
     * 加载用户
     */
    private void User() {
        // Shows the loading overlay; the handler hides it again before it chains to contentView.
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    UserData UserData = new UserData();
                    try {
                        UserModel.UserInfo u = UserData.getUser(MyArticleDetailActivity.this);
                        Thread.sleep(10);
                        // The field is read when the message is sent, not when the Runnable is
                        // built. It therefore sees the Handler that is assigned below, before the
                        // thread starts.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, u));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    // Drops any pending callbacks and messages on this handler so a late duplicate
                    // cannot run the chain twice.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                    }
                    // contentView runs whether or not the user was read. If msgs.what is not 1,
                    // UserInfo keeps its default empty instance.
                    contentView();
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            // If setup throws, the overlay is hidden and the article load is still attempted with
            // the current UserInfo.
            LoadingActivity.LoadingViewHide();
            contentView();
        }
    }

    /**
     * 基本数据加载
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        LoadingActivity.LoadingViewShow();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the request passes the user's ID and password together
                // with the article ID.
                ArticleModel.Articleinfo a = ArticleUserAPI.ArticleUserInfo(UserInfo.ID, UserInfo.Password, ID);
                try {
                    Thread.sleep(10);
                    handlerArticleDetail.sendMessage(handlerArticleDetail.obtainMessage(1, a));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerArticleDetail = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerArticleDetail.removeCallbacksAndMessages(null);
                    handlerArticleDetail.removeCallbacks(runnable);
                    if (msg.what == 1) {
                        Articleinfo = (ArticleModel.Articleinfo) msg.obj;
                        // A missing article or a NewsID of 0 or below closes the screen. The
                        // return leaves handleMessage, so CommentList is not called in that case.
                        if (Articleinfo == null || Articleinfo.NewsID <= 0) {
                            msg(getString(R.string.txt_article_error_hint));
                            finish();
                            return;
                        }
                        article_detail_head_title.setText(Articleinfo.NewsTitle);
                        article_detail_title.setText(Articleinfo.NewsTitle);
                        Glide.with(MyArticleDetailActivity.this).load(Articleinfo.UserAvatar)
                                .into(article_detail_user_pic);
                        article_detail_user_name.setText(Articleinfo.Publisher);
                        article_detail_date.setText(Articleinfo.CreateTime);
                        article_detail_source.setText(Articleinfo.NewsSource);
                        // The counts are concatenated with an empty string so that setText gets a
                        // CharSequence; an int argument would be taken as a string resource ID.
                        article_detail_comment_count.setText("" + Articleinfo.CommentCount);
                        article_detail_zan_txt.setText("" + Articleinfo.ZanCount);

                        article_detail_wv_body.getSettings().setJavaScriptEnabled(true);
                        article_detail_wv_body.setScrollContainer(false);
                        article_detail_wv_body.setVerticalScrollBarEnabled(false);
                        article_detail_wv_body.setHorizontalScrollBarEnabled(false);
                        article_detail_wv_body.getSettings().setJavaScriptEnabled(true);
                        article_detail_wv_body.getSettings().setDefaultTextEncodingName("UTF-8");
                        String repulse = "";
                        // Flag -2 appends the rejection label and RejectCause in red below the
                        // article content.
                        if (Articleinfo.Flag == -2) {
                            repulse = "<br /><span style='color:#f00000;'>【" + getString(R.string.txt_audit_repulse_3) + "】原因：</span>" + Articleinfo.RejectCause;
                        }
                        // The screen width in pixels goes to Global.HtmlStr together with the
                        // title and the content, and the resulting page is loaded with a null base
                        // URL.
                        int w = MyArticleDetailActivity.this.getResources().getDisplayMetrics().widthPixels;
                        String html = Global.HtmlStr(w, Articleinfo.NewsTitle, Articleinfo.NewsContent + repulse);
                        article_detail_wv_body.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);


                        // Sets the head's right-hand text from Flag. With -2 or -1 the button is
                        // made non-clickable and isAudit stays 0. With 0 or 2 isAudit becomes 1,
                        // and with 1 it becomes 2; ShangXiaJia sends that value.
                        if (Articleinfo.Flag == -2) {
                            String repulse3 = "<span style='color:#f00000;'>" + getString(R.string.txt_audit_repulse_3) + "</span>";
                            head.setmTop_Right_head_txt(repulse3, 16);
                            head.setTop_Right_head_but_txt().setClickable(false);
                        } else if (Articleinfo.Flag == -1) {
                            String repulse2 = "<span style='color:#ffc000;'>" + getString(R.string.txt_audit_repulse_2) + "</span>";
                            head.setmTop_Right_head_txt(repulse2, 16);
                            head.setTop_Right_head_but_txt().setClickable(false);
                        } else if (Articleinfo.Flag == 0 || Articleinfo.Flag == 2) {
                            head.setmTop_Right_head_txt(getString(R.string.txt_shang_xian), 16);
                            isAudit = 1;
                        } else if (Articleinfo.Flag == 1) {
                            isAudit = 2;
                            head.setmTop_Right_head_txt(getString(R.string.txt_xia_xian), 16);
                        }
                    }
                } catch (Exception ex) {

                }
                // Outside the try, so the first comment page still loads if filling the views
                // threw an exception.
                CommentList();
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Uses one shared listener instance; OnClick dispatches on the view ID.
     */
    private void ArticleClick() {
        OnClick onClick = new OnClick();
        article_detail_source.setOnClickListener(onClick);
        article_detail_zan_ll.setOnClickListener(onClick);
        article_detail_comment_add_ll.setOnClickListener(onClick);
        article_detail_comment_list.setOnClickListener(onClick);
        article_detail_collect.setOnClickListener(onClick);
        article_detail_share.setOnClickListener(onClick);
        article_detail_comment_but.setOnClickListener(onClick);
        masking.setOnClickListener(onClick);
    }


    /**
     * 加载评论
     */
    private void CommentList() {
        // Cleared before the request starts so that scrolling to the bottom cannot start an
        // overlapping page load.
        isCommentLoading = false;
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArticleCommentAPI ArticleCommentAPI = new ArticleCommentAPI();
                List<ArticleCommentModel.NewsCommentInfo> list = ArticleCommentAPI.ArticleNewsHolderCommentList
                        (UserInfo.ID, UserInfo.Password, 0, ID, true, 0, pageIndex, pageSize);
                try {
                    Thread.sleep(10);
                    // Uses what 20 for the comment-list message; the handler below ignores any
                    // other value.
                    handlerArticleDetailComment.sendMessage(handlerArticleDetailComment.obtainMessage(20, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerArticleDetailComment = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerArticleDetailComment.removeCallbacks(runnable);
                    handlerArticleDetailComment.removeCallbacksAndMessages(null);
                    if (msg.what == 20) {
                        listB = (ArrayList<ArticleCommentModel.NewsCommentInfo>) msg.obj;
                        // An empty first page shows the "no comments" text and leaves paging off.
                        // An empty later page only shows a toast, and isCommentLoading stays
                        // false, so further scrolling does not ask again.
                        if (listB == null || listB.size() <= 0) {
                            if (pageIndex <= 1) {
                                isCommentLoading = false;
                                article_detail_comment_error_txt.setVisibility(View.VISIBLE);
                            } else {
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        } else {
                            isCommentLoading = true;//判断是否允许加载更多
                            if (pageIndex <= 1) {
                                list = listB;
                            } else {
                                list.addAll(listB);
                            }
                        }
                        // For later pages the adapter is told only about the new range. Example:
                        // 10 items loaded, then 10 more arrive, so the size becomes 20 and the
                        // insert starts at 20 - 10 = 10 with a count of 10.
                        if (pageIndex > 1) {
                            if (listB != null) {
                                CommentList.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                            }
                        } else {
                            // Page 1 builds a new adapter from the received list and attaches it
                            // along with a vertical layout manager, replacing any earlier adapter
                            // after a reload.
                            CommentList = new LayoutArticleCommentListActivity
                                    (MyArticleDetailActivity.this, UserInfo.ID, UserInfo.Password, Articleinfo.LoginUserID, listB, new LayoutArticleCommentListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(ArticleCommentModel.NewsCommentInfo news) {
                                    NewsCommentInfo = news;
                                    // A comment with no replies becomes the reply target and the
                                    // input box opens. A comment that already has replies opens
                                    // the reply page instead.
                                    if (news.CommentCount <= 0) {
                                        FromUserID = news.UserID;
                                        MessageID = news.ID;
                                        article_detail_comment_edit.requestFocus();
                                        ArticleDetailCommentShowHide(true);
                                    } else {
                                        HrefNewsCommentTwo();
                                    }
                                }
                            });
                            mXrecy.setLayoutManager(new LinearLayoutManager(MyArticleDetailActivity.this, RecyclerView.VERTICAL, false));
                            mXrecy.setAdapter(CommentList);
                        }
                    }
                } catch (Exception e) {
                    LoadingActivity.LoadingViewHide();
                }

            }
        };
        new Thread(runnable).start();
    }

    /**
     * 分享
     */
    private void BookDetailShare() {
        // Shares the article's title, a short description, an image and the web URL through the
        // share dialog.
        ShareDialogActivity ShareDialogActivity = new ShareDialogActivity();
        // Example: ID 42 gives Global.api_article_url followed by "nc-42.html".
        String share_url = Global.api_article_url + "nc-" + ID + ".html";
        // Uses the first article image, or a fixed favicon under Global.file_url if FileImg is
        // empty.
        String temp_share_img = Articleinfo.FileImg.size() <= 0 ? Global.file_url + "AppDownload/files/ic_favicon5.png" : Articleinfo.FileImg.get(0);
        // Descriptions longer than 60 characters are cut to 60 and get "..." appended. Example: 75
        // characters become the first 60 plus "...", while exactly 60 are kept as they are.
        String temp_share_content = Articleinfo.NewsDescribe.length() > 60 ? Articleinfo.NewsDescribe.substring(0, 60) + "..." : Articleinfo.NewsDescribe;
        ShareDialogActivity.ShareView(MyArticleDetailActivity.this, Articleinfo.NewsTitle,
                temp_share_content, temp_share_img, share_url);
    }


    /**
     * 跳转文章评论二级页面
     */
    public void HrefNewsCommentTwo() {
        // Passes the tapped comment as JSON and the article's LoginUserID to
        // ArticleCommentActivity; NewsCommentInfo must already be set by a list tap.
        Gson g = new Gson();
        String CommentJson = g.toJson(NewsCommentInfo);
        Intent mIntent = new Intent(MyArticleDetailActivity.this, ArticleCommentActivity.class);
        mIntent.putExtra("LoginUserID", Articleinfo.LoginUserID);
        mIntent.putExtra("CommentJson", CommentJson);
        startActivity(mIntent);
    }


    /**
     * 滚动与评论输入
     */
    private void initCommentView() {
        article_detail_nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The head title appears once the article title has scrolled away. Example: a 120
                // px title gives a threshold of 160. At exactly 160 neither branch runs and the
                // state stays the same.
                if (scrollY > article_detail_title.getHeight() + 40 && !isheadTitle) {
                    isheadTitle = true;
                    ArticleDetailHeadTitleShowHide(isheadTitle);
                } else if (scrollY < article_detail_title.getHeight() + 40 && isheadTitle) {
                    isheadTitle = false;
                    ArticleDetailHeadTitleShowHide(isheadTitle);
                }
                // 判断滚动到底部
                if (scrollY >= oldScrollY) {
                    //获得子类布局
                    View view = v.getChildAt(0);
                    //view.getMeasuredHeight()  ：子类高度
                    //view.getMeasuredHeight() - v.getMeasuredHeight()  子类距离底部的高度
                    //v.getScrollY()   已经滚动过的距离
                    if (scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())) {
                        //判断是否允许加载更多
                        if (isCommentLoading) {
                            // When paging is allowed but the last page was empty, a toast is shown
                            // and no request is made.
                            if (listB == null || listB.size() <= 0) {
                                msg(getString(R.string.txt_data_null_hint));
                            } else {
                                //更新数据
                                pageIndex++;
                                CommentList();
                            }
                        }
                    }
                }
            }
        });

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

        // Send, Done, or the Enter key going down all post the comment; checking ACTION_DOWN keeps
        // the key-up event from posting it a second time.
        article_detail_comment_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    ArticleCommentAdd();
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }


    /**
     * 关闭键盘
     */
    private void CloseKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard closes whichever view holds
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 添加评论新闻回复
     */
    private void ArticleCommentAdd() {
        try {
            // Only a blank check is done here. The untrimmed text is what gets filtered and sent.
            String txtComment = article_detail_comment_edit.getText().toString();
            if (txtComment.trim().length() <= 0) {
                msg(getString(R.string.txt_article_input_comment_hint));
                return;
            }
            // The stored user is read again before posting, so a login done on LoginActivity since
            // the screen opened is picked up.
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    UserData UserData = new UserData();
                    try {
                        UserModel.UserInfo u = UserData.getUser(MyArticleDetailActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, u));
                    } catch (InterruptedException e) {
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
                        // An ID below 1 means no logged-in user: the user is sent to LoginActivity
                        // and nothing is posted.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_article_input_comment_login_hint));
                            startActivity(new Intent(MyArticleDetailActivity.this, LoginActivity.class));
                        } else {
                            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Sensitive words are replaced with "*" on the worker thread,
                                    // before the request is made.
                                    String MessageText = txtComment;
                                    //存在敏感词
                                    if (SensitiveWordsUtils.contains(MessageText)) {
                                        //替换敏感词
                                        MessageText = SensitiveWordsUtils.replaceSensitiveWord(MessageText, "*");
                                    }
                                    ArticleCommentAPI ArticleCommentAPI = new ArticleCommentAPI();
                                    // Posts with the current reply target. FromUserID and
                                    // MessageID are both 0 for a top-level comment and come from
                                    // the tapped comment for a reply.
                                    MessageModel.MessageInfo info = ArticleCommentAPI.ArticleCommentAdd(
                                            UserInfo.ID, UserInfo.Password, Articleinfo.NewsID, FromUserID, 0, MessageID, MessageText);
                                    try {
                                        Thread.sleep(10);
                                        handlerArticleDetail.sendMessage(handlerArticleDetail.obtainMessage(3, info));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            // Replaces the same Handler field that contentView uses; this one
                            // handles only what 3.
                            handlerArticleDetail = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msgs) {
                                    LoadingActivity.LoadingViewHide();
                                    handlerArticleDetail.removeCallbacks(runnable);
                                    handlerArticleDetail.removeCallbacksAndMessages(null);
                                    if (msgs.what == 3) {
                                        MessageModel.MessageInfo info = (MessageModel.MessageInfo) msgs.obj;
                                        // MessageCode 1 means success. The local count goes up by
                                        // one, the empty-list text is hidden, and the input is
                                        // cleared and closed. Any other code shows the server's
                                        // message.
                                        if (info.MessageCode == 1) {
                                            article_detail_comment_count.setText("" + (++Articleinfo.CommentCount));
                                            article_detail_comment_error_txt.setVisibility(View.GONE);
                                            article_detail_comment_edit.setText("");
                                            CloseKeyboard();
                                            ArticleDetailCommentShowHide(false);
                                            pageIndex = 1;
                                            // A reply, where both IDs are above 0, opens the reply
                                            // page. A top-level comment reloads the first comment
                                            // page.
                                            if (MessageID > 0 && FromUserID > 0) {
                                                HrefNewsCommentTwo();
                                            } else {
                                                pageIndex = 1;
                                                CommentList();
                                            }
                                        } else {
                                            msg(info.Message);
                                        }
                                    }
                                }
                            };
                            new Thread(runnable).start();
                        }
                    }

                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_kinsfolk_hint));
        }
    }

    private void ShangXiaJia() {
        try {
            // Flag -1 shows a toast, but the request below is still sent after it.
            if (Articleinfo.Flag == -1) {
                msg(getString(R.string.txt_article_isDel_false_hint));
            }
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ArticleUserAPI ArticleUserAPI = new ArticleUserAPI();
                    // Sends the current isAudit value. On success the handler flips it between 1
                    // and 2 and swaps the head label, so the next tap asks for the opposite
                    // change.
                    MessageModel.MessageInfo info = ArticleUserAPI.ArticleUserHandle(UserInfo.ID, UserInfo.Password, "" + ID, isAudit);
                    try {
                        Thread.sleep(10);
                        handlerMyArticleAudit.sendMessage(handlerMyArticleAudit.obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerMyArticleAudit = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticleAudit.removeCallbacks(runnable);
                    handlerMyArticleAudit.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        MessageModel.MessageInfo info = (MessageModel.MessageInfo) msgs.obj;
                        if (info.MessageCode == 1) {
                            // When isAudit is 0 neither case matches, so the label and state stay
                            // as they are.
                            switch (isAudit) {
                                case 1:
                                    head.setmTop_Right_head_txt(getString(R.string.txt_xia_xian), 16);
                                    isAudit = 2;
                                    break;
                                case 2:
                                    head.setmTop_Right_head_txt(getString(R.string.txt_shang_xian), 16);
                                    isAudit = 1;
                                    break;
                            }
                        }
                        // The server's message is shown whether or not the change succeeded.
                        msg(info.Message);
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }


    //点击事件
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.article_detail_source:
                    // Opens the third-party source in an external viewer only when the loaded
                    // article has a non-empty ThirdpartyUrl.
                    if (Articleinfo != null && Articleinfo.ThirdpartyUrl != null && !"".equals(Articleinfo.ThirdpartyUrl)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Articleinfo.ThirdpartyUrl)));
                    }
                    break;
                case R.id.article_detail_zan_ll:
                    msg(getString(R.string.txt_article_zan_no_hint));
                    break;
                case R.id.article_detail_comment_add_ll:
                    // Clears any earlier reply target, so the box opened from here posts a
                    // top-level comment.
                    FromUserID = 0;
                    MessageID = 0;
                    article_detail_comment_edit.requestFocus();
                    ArticleDetailCommentShowHide(true);
                    break;
                case R.id.article_detail_comment_but:
                    ArticleCommentAdd();
                    break;
                // This case has no break, so after the input closes, control goes on into the
                // comment-list case and scrolls to the comments.
                case R.id.masking:
                    article_detail_comment_edit.clearFocus();
                    CloseKeyboard();
                    ArticleDetailCommentShowHide(false);
                    //关闭输入后继续定位到评论列表
                case R.id.article_detail_comment_list:
                    ArticleDetailHeadTitleShowHide(true);
                    // The comment list sits below the title and the body, plus a fixed 290 px
                    // offset. Example: a 100 px title and a 2000 px body scroll to y = 2390.
                    int top = article_detail_title.getHeight() + article_detail_wv_body.getHeight() + 290;
                    article_detail_nsv.scrollTo(0, top);
                    break;
                case R.id.article_detail_collect:
                    msg(getString(R.string.txt_article_collect_no_hint));
                    break;
                case R.id.article_detail_share:
                    if (Articleinfo != null) BookDetailShare();
                    break;
            }
        }
    }

    /**
     * 头部标题显示隐藏
     */
    private void ArticleDetailHeadTitleShowHide(boolean isShowHide) {
        // The in-page title and the shared head's own title are switched opposite to each other,
        // so only one of them shows at a time.
        if (isShowHide) {
            article_detail_head_title.setVisibility(View.VISIBLE);
            head.head_title_showHide(false);
        } else {
            article_detail_head_title.setVisibility(View.GONE);
            head.head_title_showHide(true);
        }
    }

    /**
     * 发表评论显示隐藏
     */
    private void ArticleDetailCommentShowHide(boolean isShowHide) {
        if (isShowHide) {
            article_detail_comment_add_rl.setVisibility(View.VISIBLE);
        } else {
            article_detail_comment_add_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 加载head
     */
    private void initHead() {
        // The right-hand search button is hidden and the text button is shown; contentView later
        // sets that text from the article's Flag.
        head.setTitle(getString(R.string.txt_article_this_detail_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShangXiaJia();
            }
        });

        //快速返回顶部
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap cancels the pending reset and schedules a new one three seconds later.
                // Tap one sets the count to 1, and a second tap within three seconds reaches 2,
                // which resets the count and scrolls to the top.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    article_detail_nsv.scrollTo(0, 0);
                }
                handler.removeCallbacks(r);
                r = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(r);
                    }
                };
                handler.postDelayed(r, 3000L);
            }
        });
    }

    /**
     * 返回首页
     */
    private void returnDef() {
        // Opens MainActivity and closes this screen.
        Intent intent = new Intent(MyArticleDetailActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 基本提示
     */
    private void msg(String Message) {
        ToastUtil.showMsg(this, Message);
    }

    /**
     * 获取基本
     */
    private boolean initID() {
        try {
            // If the extras are missing, getInt throws, and the catch shows a toast and calls
            // finish. The view lookup below still runs, because finish does not leave this method.
            Bundle b = getIntent().getExtras();
            ID = b.getInt("ID");
        } catch (Exception ec) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }

        head = findViewById(R.id.article_detail_head);
        article_detail_nsv = findViewById(R.id.article_detail_nsv);

        article_detail_head_title = findViewById(R.id.article_detail_head_title);
        // The head title starts hidden; the scroll listener shows it later.
        ArticleDetailHeadTitleShowHide(false);
        article_detail_title = findViewById(R.id.article_detail_title);

        article_detail_user_pic = findViewById(R.id.article_detail_user_pic);
        article_detail_user_name = findViewById(R.id.article_detail_user_name);
        article_detail_source = findViewById(R.id.article_detail_source);
        article_detail_date = findViewById(R.id.article_detail_date);
        article_detail_wv_body = findViewById(R.id.article_detail_wv_body);

        article_detail_comment_count = findViewById(R.id.article_detail_comment_count);

        article_detail_zan_ll = findViewById(R.id.article_detail_zan_ll);
        article_detail_zan_txt = findViewById(R.id.article_detail_zan_txt);

        article_detail_comment_list_ll = findViewById(R.id.article_detail_comment_list_ll);
        article_detail_comment_error_txt = findViewById(R.id.article_detail_comment_error_txt);
        article_detail_comment_error_txt.setVisibility(View.GONE);
        mXrecy = findViewById(R.id.article_detail_comment_recy);


        article_detail_comment_add_ll = findViewById(R.id.article_detail_comment_add_ll);
        article_detail_comment_list = findViewById(R.id.article_detail_comment_list);

        article_detail_collect = findViewById(R.id.article_detail_collect);
        article_detail_share = findViewById(R.id.article_detail_share);

        article_detail_comment_add_rl = findViewById(R.id.article_detail_comment_add_rl);
        // The comment input panel starts hidden; it opens from the add-comment click or from
        // tapping a comment that has no replies.
        ArticleDetailCommentShowHide(false);

        masking = findViewById(R.id.masking);
        article_detail_comment_edit = findViewById(R.id.article_detail_comment_edit);
        article_detail_comment_but = findViewById(R.id.article_detail_comment_but);
        return true;
    }
}
