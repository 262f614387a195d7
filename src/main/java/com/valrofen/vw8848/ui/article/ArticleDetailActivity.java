/*
 * Shows one article, chosen by the int extra "ID", with its comments, and lets the reader Zan,
 * collect, share and post comments or replies. Loading is a chain of background threads, each
 * handing its result to a main-looper Handler that starts the next step: User() reads the stored
 * user, contentView() fetches and renders the article, GetUserCollect() checks the collect state,
 * and CommentList() loads a page of comments into a RecyclerView. Each step assigns its Handler
 * field before starting its worker, because the worker reads that field only when it sends. Click,
 * scroll and editor listeners drive the other actions. All of these share fields such as UserInfo,
 * Articleinfo, pageIndex and isCollect.
 */
package com.valrofen.vw8848.ui.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.valrofen.API.Article.ArticleAPI;
import com.valrofen.API.Article.ArticleCommentAPI;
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
import com.valrofen.vw8848.ui.article.layout.LayoutArticleCommentListActivity;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.communal.ShareDialogActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view reference and flag below is a field, so the listeners and message handlers can reach
 * them.
 */
public class ArticleDetailActivity extends vw8848ColumnActivity {
    /**
     * The field has the same name as its type; in calls like ArticleAPI.ArticleInfo(...) the
     * simple name resolves to this field, so they are instance calls.
     */
    private ArticleAPI ArticleAPI = new ArticleAPI();
    /**
     * Main-thread handler used only by the header tap counter to post the delayed reset in
     * initHead.
     */
    private Handler handler = new Handler();   //定义用于传递消息的对象
    /**
     * These starting Handlers are placeholders; each loading method replaces its field with a
     * main-looper Handler that overrides handleMessage before starting its worker thread.
     */
    private Handler handlerArticleDetail = new Handler();   //定义用于传递消息的对象
    private Handler handlerArticleDetailComment = new Handler();   //定义用于传递消息的对象
    private Handler handlerArticleDetailCollect = new Handler();   //定义用于传递消息的对象
    private Handler handlerArticleDetailZan = new Handler();   //定义用于传递消息的对象
    private Handler handlerArticleDetailCollectState = new Handler();   //定义用于传递消息的对象
    private LayoutHeadActivity head;   //头部
    private NestedScrollView article_detail_nsv;   //内容区
    private TextView article_detail_head_title;   //标题
    private TextView article_detail_title;   //标题
    private LinearLayout article_detail_user_ll;   //作者信息
    private ImageView article_detail_user_pic;   //头像
    private TextView article_detail_user_name;   //作者昵称
    private TextView article_detail_source;   //文章来源
    private TextView article_detail_date;   //发布日期
    private WebView article_detail_wv_body;   //内容
    private TextView article_detail_comment_count;   //评论数量
    private LinearLayout article_detail_zan_ll;   //点赞区域
    private ImageView article_detail_zan_iv;   //点赞图片
    private TextView article_detail_zan_txt;   //点赞数量
    private LinearLayout article_detail_comment_list_ll;   //评论列表区域
    private TextView article_detail_comment_error_txt;   //评论空提示
    private RecyclerView mXrecy;   //评论列表
    private LinearLayout article_detail_comment_add_ll;   //留言区域
    private ImageView article_detail_comment_list;   //评论图片
    private ImageView article_detail_collect;   //收藏图片
    private ImageView article_detail_share;   //分享图片
    private RelativeLayout article_detail_comment_add_rl;   //留言输入区域
    private RelativeLayout masking;   //遮罩层
    private EditText article_detail_comment_edit;   //留言文本
    private Button article_detail_comment_but;   //留言按钮
    /**
     * The pending reset task for the header tap counter, kept so the next tap can cancel it before
     * posting a new one.
     */
    private Runnable r;
    /**
     * Null until the article handler stores the fetched article; click paths that read it return
     * or break early while it is null.
     */
    private ArticleModel.Articleinfo Articleinfo;
    /**
     * The comment tapped last in the list; HrefNewsCommentTwo serializes this object for the reply
     * screen.
     */
    private ArticleCommentModel.NewsCommentInfo NewsCommentInfo;
    private LayoutArticleCommentListActivity CommentList;
    /**
     * Every comment shown so far; on the first page it is the same object as listB, and later
     * pages are appended to it.
     */
    private List<ArticleCommentModel.NewsCommentInfo> list;
    /**
     * The page fetched last; the scroll listener asks for another page only while this is
     * non-empty.
     */
    private List<ArticleCommentModel.NewsCommentInfo> listB;
    /**
     * Article id from the launching intent; every article, Zan, collect and comment request sends
     * it.
     */
    private int ID;
    /**
     * Starts as an empty UserInfo so its ID and Password can be read before the stored user is
     * loaded; ID below 1 is treated as not logged in.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();   //用户信息
    /**
     * Reply target for the next posted comment; 0 here and in MessageID means a top-level comment,
     * and a list item tap sets both to that comment's UserID and ID.
     */
    private int FromUserID = 0;   //被评论ID
    private int MessageID = 0;   //被评论ID
    /**
     * One-based page of comments to request; the scroll listener advances it and a successful
     * top-level post sets it back to 1.
     */
    private int pageIndex = 1;   //页码
    private int pageSize = 10;   //每页条数
    /**
     * Counts header taps; two taps less than 3 seconds apart scroll to the top.
     */
    private int returnPageTop = 0;   //回到顶部
    /**
     * Gates the load-more check in the scroll listener: CommentList sets it false before fetching
     * and only a non-empty page sets it true again, so an empty page or no network stops further
     * paging.
     */
    private boolean isCommentLoading = true;   //加载数据判断
    /**
     * Set true only when the collect-state check or a cancel says so; ArticleDetailCollect uses it
     * to choose between adding and cancelling.
     */
    private boolean isCollect = false;   //收藏状态
    /**
     * Tracks whether the header title is shown, so the scroll listener changes visibility only
     * when crossing the threshold.
     */
    private boolean isheadTitle = false;   //标题显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        try {
            // initID must run first: it binds every view field that initHead, ArticleClick and
            // initCommentView attach listeners to.
            initID();
            initHead();
            ArticleClick();
            initCommentView();
            // Without a network the screen keeps its bound but empty views and no loading chain
            // starts.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            // Starts the loading chain User -> contentView -> GetUserCollect -> CommentList;
            // exceptions from setup are swallowed here.
            User();
        } catch (Exception e) {
        }
    }

    /**
     * Shared by User, ArticleCommentAdd and ArticleZan; each reassigns it before starting its own
     * worker, and the handler assigned last receives the next message.
     */
    Handler handlerUser = new Handler();   //定义用于传递消息的对象

    /**
     * Loads the stored user on a worker thread, then on the main thread stores it in UserInfo and
     * goes on to load the article.
     */
    private void User() {
        try {
            // The loading indicator shown here is hidden in the handler below, and contentView
            // shows it again for the article fetch.
            LoadingActivity.LoadingViewShow();   //加载提示
            //使用Runnable
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData ud = new UserData();
                        UserModel.UserInfo i = ud.getUser(ArticleDetailActivity.this);
                        // The worker reads handlerUser only when it sends. User() replaces that
                        // field with the Handler that overrides handleMessage before the worker
                        // is started.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, i));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            //创建一个Handler对象，处理消息队列的信息
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    // Drops any other messages or callbacks still queued on this handler before
                    // acting on the result.
                    handlerUser.removeCallbacksAndMessages(null);
                    //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                    }
                    // Runs whatever the message code is, so the article still loads for a visitor
                    // who is not logged in (UserInfo.ID below 1).
                    contentView();   //内容
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
            contentView();   //内容
        }

    }

    /**
     * Fetches the article on a worker thread and, on the main thread, fills the header, author,
     * date, counters and WebView, then continues the chain with GetUserCollect.
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        LoadingActivity.LoadingViewShow();   //加载提示
        //使用Runnable
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the current UserInfo credentials with the article id; for a visitor
                    // these are the defaults of an empty UserInfo.
                    ArticleModel.Articleinfo i = ArticleAPI.ArticleInfo(UserInfo.ID, UserInfo.Password, ID);
                    Thread.sleep(10);
                    handlerArticleDetail.sendMessage(handlerArticleDetail.obtainMessage(1, i));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //创建一个Handler对象，处理消息队列的信息
        handlerArticleDetail = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerArticleDetail.removeCallbacksAndMessages(null);
                    handlerArticleDetail.removeCallbacks(runnable);
                    //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                    if (msg.what == 1) {
                        Articleinfo = (ArticleModel.Articleinfo) msg.obj;
                        // A missing article or a NewsID of 0 or less closes the screen; the return
                        // leaves handleMessage, so GetUserCollect and the comment load are
                        // skipped.
                        if (Articleinfo == null || Articleinfo.NewsID <= 0) {
                            msg(getString(R.string.txt_article_error_hint));
                            finish();
                            return;
                        }
                        article_detail_head_title.setText(Articleinfo.NewsTitle);
                        article_detail_title.setText(Articleinfo.NewsTitle);
                        Glide.with(ArticleDetailActivity.this).load(Articleinfo.UserAvatar).into(article_detail_user_pic);
                        article_detail_user_name.setText(Articleinfo.Publisher);
                        article_detail_date.setText(Articleinfo.CreateTime);
                        article_detail_source.setText(Articleinfo.NewsSource);
                        // The counters are numbers; concatenating "" turns them into Strings so
                        // setText does not treat them as resource ids.
                        article_detail_comment_count.setText(Articleinfo.CommentCount + "");
                        article_detail_zan_txt.setText(Articleinfo.ZanCount + "");

                        // Commas on both sides make the match whole-id only: with ZanList ",3,17,"
                        // user 17 finds ",17," and is shown as having Zan'd, while user 1 finds no
                        // ",1," and is not.
                        if (Articleinfo.ZanList.indexOf("," + Articleinfo.LoginUserID + ",") != -1) {
                            ArticleDetailZanState(true);
                        }

                        // Turning off the WebView's own scrolling and scroll bars leaves scrolling
                        // to the NestedScrollView, so the page scrolls as one piece.
                        article_detail_wv_body.setScrollContainer(false);
                        article_detail_wv_body.setVerticalScrollBarEnabled(false);
                        article_detail_wv_body.setHorizontalScrollBarEnabled(false);
                        article_detail_wv_body.getSettings().setJavaScriptEnabled(true);//启用js功能
                        article_detail_wv_body.getSettings().setDefaultTextEncodingName("UTF-8");
                        // Global.HtmlStr builds the page from the screen width in pixels, the
                        // title and the content; it is loaded with a null base URL and UTF-8
                        // encoding.
                        String html = Global.HtmlStr(getResources().getDisplayMetrics().widthPixels, Articleinfo.NewsTitle, Articleinfo.NewsContent);
                        article_detail_wv_body.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    }
                } catch (Exception e) {

                }
                // Placed after the try, so the chain continues even when filling a view throws.
                GetUserCollect();   //判断当前用户是否收藏
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Logged-in users get a worker-thread collect check whose code 1 marks the article as
     * collected; visitors and failures go straight to the comment list, so each branch ends with
     * CommentList.
     */
    private void GetUserCollect() {
        try {
            if (UserInfo.ID > 0) {
                //使用Runnable
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MessageModel.MessageInfo i = ArticleAPI.GetCollect(UserInfo.ID, UserInfo.Password, ID);
                            Thread.sleep(10);
                            handlerArticleDetailCollectState.sendMessage(handlerArticleDetailCollectState.obtainMessage(1, i));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                //创建一个Handler对象，处理消息队列的信息
                handlerArticleDetailCollectState = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        LoadingActivity.LoadingViewHide();
                        handlerArticleDetailCollectState.removeCallbacks(runnable);
                        handlerArticleDetailCollectState.removeCallbacksAndMessages(null);
                        //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                        if (msg.what == 1) {
                            MessageModel.MessageInfo i = (MessageModel.MessageInfo) msg.obj;
                            // Only code 1 changes the icon and isCollect; any other code leaves
                            // the article shown as not collected.
                            if (i.MessageCode == 1) {
                                ArticleDetailCollectState(true);
                                isCollect = true;
                            }
                        }
                        CommentList();   //评论列表数据
                    }
                };
                new Thread(runnable).start();
            } else {
                CommentList();   //评论列表数据
            }
        } catch (Exception e) {
            CommentList();   //评论列表数据
        }
    }

    /**
     * One OnClick instance serves all nine clickable views and dispatches on the view id.
     */
    private void ArticleClick() {
        OnClick ar = new OnClick();
        article_detail_source.setOnClickListener(ar);
        article_detail_user_ll.setOnClickListener(ar);
        article_detail_zan_ll.setOnClickListener(ar);
        article_detail_comment_add_ll.setOnClickListener(ar);
        article_detail_comment_list.setOnClickListener(ar);
        article_detail_collect.setOnClickListener(ar);
        article_detail_share.setOnClickListener(ar);
        article_detail_comment_but.setOnClickListener(ar);
        masking.setOnClickListener(ar);
    }

    /**
     * Fetches comment page pageIndex of size pageSize on a worker thread; on the main thread the
     * first page builds a new adapter and later pages are appended to list and announced as an
     * inserted range.
     */
    private void CommentList() {
        // Cleared before the fetch so the scroll listener cannot start a second load of the same
        // page while this one runs.
        isCommentLoading = false;
        //判断网络是否可用
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        //使用Runnable
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ArticleCommentAPI ai = new ArticleCommentAPI();
                    // pageIndex and pageSize are read when the worker runs, so the values at that
                    // moment decide the page requested.
                    List<ArticleCommentModel.NewsCommentInfo> L = ai.ArticleCommentList(0, ID, true, 0, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerArticleDetailComment.sendMessage(handlerArticleDetailComment.obtainMessage(20, L));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //创建一个Handler对象，处理消息队列的信息
        handlerArticleDetailComment = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerArticleDetailComment.removeCallbacks(runnable);
                    handlerArticleDetailComment.removeCallbacksAndMessages(null);
                    //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                    if (msg.what == 20) {
                        // The cast takes the worker's List as an ArrayList; an empty or null page
                        // is handled just below.
                        listB = (ArrayList<ArticleCommentModel.NewsCommentInfo>) msg.obj;
                        // An empty first page shows the "no comments" hint; an empty later page
                        // only shows a toast, and isCommentLoading stays false so paging stops.
                        if (listB == null || listB.size() <= 0) {
                            if (pageIndex <= 1) {
                                isCommentLoading = false;
                                article_detail_comment_error_txt.setVisibility(View.VISIBLE);
                            } else {
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        } else {
                            isCommentLoading = true;
                            // The first page replaces list outright, dropping earlier rows; later
                            // pages append. For example, 10 rows plus a page of 10 gives 20.
                            if (pageIndex <= 1) {
                                list = listB;
                            } else {

                                list.addAll(listB);
                            }
                        }
                        // Later pages reuse the existing adapter; only page 1 creates one, and the
                        // worker builds it from listB, the same object as list at that point.
                        if (pageIndex > 1) {
                            if (listB != null) {
                                // The new rows start where the list ended before addAll.
                                CommentList.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                            }
                        } else {
                            // The adapter gets the user's credentials, the article's LoginUserID
                            // and a tap callback; Articleinfo must already be set, which the chain
                            // order ensures.
                            CommentList = new LayoutArticleCommentListActivity(ArticleDetailActivity.this,
                                    UserInfo.ID,
                                    UserInfo.Password,
                                    Articleinfo.LoginUserID, listB, new LayoutArticleCommentListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(ArticleCommentModel.NewsCommentInfo item) {
                                    NewsCommentInfo = item;
                                    // A comment with no replies becomes the reply target and opens
                                    // the input box; one that already has replies opens the reply
                                    // screen instead.
                                    if (item.CommentCount < 1) {
                                        FromUserID = item.UserID;
                                        MessageID = item.ID;
                                        article_detail_comment_edit.requestFocus();   //设置文本框为选择和输入状态
                                        ArticleDetailCommentShowHide(true);
                                    } else {
                                        HrefNewsCommentTwo();   //链接二级评论
                                    }
                                }
                            });
                            // Reset on every first-page load, since a successful top-level post
                            // reloads page 1 and swaps in a fresh adapter.
                            mXrecy.setLayoutManager(new LinearLayoutManager(ArticleDetailActivity.this, RecyclerView.VERTICAL, false));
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

    //点击事件
    private class OnClick implements View.OnClickListener {

        /**
         * Most cases either set an Intent, started once at the end, or call a helper that does its
         * own work.
         */
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.article_detail_source:
                    // Opens the third-party URL in whatever app handles ACTION_VIEW, only after
                    // the article has loaded and when the URL is not "".
                    if (Articleinfo != null && !"".equals(Articleinfo.ThirdpartyUrl)) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Articleinfo.ThirdpartyUrl));
                    }
                    break;
                case R.id.article_detail_user_ll:
                    if (Articleinfo == null) break;
                    // Opens the author's profile, passing WenKuUserID under the same "ID" extra
                    // key this screen reads.
                    intent = new Intent(ArticleDetailActivity.this, UserDetailActivity.class);
                    intent.putExtra("ID", Articleinfo.WenKuUserID);
                    break;
                case R.id.article_detail_zan_ll:
                    ArticleZan();   //添加点赞
                    break;
                case R.id.article_detail_comment_add_ll:
                    // Clearing both reply fields makes the next post a top-level comment rather
                    // than a reply.
                    FromUserID = 0;
                    MessageID = 0;
                    article_detail_comment_edit.requestFocus();   //设置文本框为选择和输入状态
                    ArticleDetailCommentShowHide(true);
                    break;
                case R.id.masking:
                    // Tapping the mask hides the input box and keyboard, then falls through
                    // without a break to the next case and also scrolls to the comments.
                    article_detail_comment_edit.clearFocus();   //取消焦点
                    CloseKeyboard();   //隐藏虚拟键盘
                    ArticleDetailCommentShowHide(false);
                    //继续执行，定位到评论列表
                case R.id.article_detail_comment_list:
                    ArticleDetailHeadTitleShowHide(true);   //头部显示
                    // The comment list's offset is the title height plus the WebView height plus a
                    // fixed 290; for a 100 px title and a 2000 px body it scrolls to y = 2390.
                    int hh = article_detail_title.getHeight() + article_detail_wv_body.getHeight() + 290;
                    article_detail_nsv.scrollTo(0, hh);   //定位到评论列表
                    break;
                case R.id.article_detail_collect:
                    ArticleDetailCollect();   //添加收藏
                    break;
                case R.id.article_detail_share:
                    BookDetailShare();   //分享文章详情
                    break;
                case R.id.article_detail_comment_but:
                    ArticleCommentAdd();   //添加留言
                    break;
            }
            if (intent != null){
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the share dialog with the title, a description cut to 60 characters, an image, and a
     * page URL built from the article id.
     */
    private void BookDetailShare() {
        if (Articleinfo == null) {
            return;
        }
        String f = "";
        // With no article images, a fixed file under Global.file_url is used; otherwise the first
        // image is used.
        if (Articleinfo.FileImg.size() <= 0) {
            f = Global.file_url + "AppDownload/files/ic_favicon5.png";
        } else {
            f = Articleinfo.FileImg.get(0);
        }
        ShareDialogActivity s = new ShareDialogActivity();
        String txtDescribe = Articleinfo.NewsDescribe;
        // A 75-character description becomes its first 60 characters plus "...", 63 in all; one of
        // 60 or fewer is kept as is.
        if (txtDescribe.length() > 60) {
            txtDescribe = txtDescribe.substring(0, 60) + "...";
        }
        // For ID 42 the shared link is Global.api_article_url followed by "nc-42.html".
        s.ShareView(this, Articleinfo.NewsTitle, txtDescribe, f, Global.api_article_url + "nc-" + ID + ".html");   //分享
    }

    /**
     * Passes the tapped comment as Gson JSON, with the article's LoginUserID, to
     * ArticleCommentActivity; it relies on NewsCommentInfo and Articleinfo being set.
     */
    public void HrefNewsCommentTwo() {
        String str = new Gson().toJson(NewsCommentInfo);//将对象转换为Json
        Intent i = new Intent(this, ArticleCommentActivity.class);
        i.putExtra("LoginUserID", Articleinfo.LoginUserID);   //登录用户ID
        i.putExtra("CommentJson", str);   //将当前评论传值给下一页
        startActivity(i);
    }

    /**
     * Adds the scroll listener that toggles the header title and loads more comments, and the
     * editor action that posts a comment.
     */
    private void initCommentView() {
        article_detail_nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header title appears once the scroll passes the title height plus 40 and
                // hides again below it; the flag avoids resetting visibility on every scroll
                // event.
                if (scrollY > (article_detail_title.getHeight() + 40) && !isheadTitle) {
                    isheadTitle = true;
                    ArticleDetailHeadTitleShowHide(isheadTitle);
                } else if (scrollY < (article_detail_title.getHeight() + 40) && isheadTitle) {
                    isheadTitle = false;
                    ArticleDetailHeadTitleShowHide(isheadTitle);
                }
                // Fires at the bottom while scrolling down: with content 3000 px tall in a 1200 px
                // viewport, that is scrollY of 1800 or more, and only while isCommentLoading is
                // true.
                if (scrollY >= oldScrollY && (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && isCommentLoading)) {
                    // A non-empty last page means more may follow, so the page number is advanced
                    // before CommentList reads it.
                    if (listB != null && listB.size() > 0) {
                        pageIndex = pageIndex + 1;
                        CommentList();   //评论列表数据
                    } else {
                        msg(getString(R.string.txt_data_null_hint));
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

        article_detail_comment_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or an Enter key-down all post the comment; the null check is needed
                // because soft-keyboard actions can arrive with no KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    ArticleCommentAdd();   //添加留言
                }
                // Returning false leaves the action unconsumed, so the input method still runs its
                // own default handling.
                return false;
            }
        });
    }

    //隐藏虚拟键盘
    private void CloseKeyboard() {
        // Hides the soft keyboard using the decor view's window token, which works whichever view
        // has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Validates the input, reloads the stored user, then posts the comment on a second worker
     * thread; on success it updates the count and input and opens the reply screen or reloads page
     * 1.
     */
    private void ArticleCommentAdd() {
        try {
            if (Articleinfo == null) return;
            String NewsComment = article_detail_comment_edit.getText().toString();
            // Input that is only whitespace is rejected before any network call.
            if (NewsComment.trim().length() <= 0) {
                msg(getString(R.string.txt_article_input_comment_hint));
                return;
            }
            // Sensitive words are replaced with "*" in the text that gets posted; the text in the
            // box stays unchanged.
            if (SensitiveWordsUtils.contains(NewsComment)) {
                NewsComment = SensitiveWordsUtils.replaceSensitiveWord(NewsComment, "*");
            }
            // Copied into a final local so the inner worker can use it after this method returns.
            final String commentText = NewsComment;
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            //使用Runnable
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData ud = new UserData();
                        UserModel.UserInfo i = ud.getUser(ArticleDetailActivity.this);
                        Thread.sleep(10);
                        // handlerUser was just replaced below with this method's own handler, so
                        // the user result arrives there rather than at User's handler.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, i));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            //创建一个Handler对象，处理消息队列的信息
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // Without a logged-in user the post is abandoned and the login screen
                        // opens; the typed text stays in the box.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_article_input_comment_login_hint));
                            startActivity(new Intent(ArticleDetailActivity.this, LoginActivity.class));   //跳转
                        } else {
                            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
                            //使用Runnable
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ArticleCommentAPI ai = new ArticleCommentAPI();
                                        // FromUserID and MessageID are read when the worker runs;
                                        // both 0 posts a top-level comment, otherwise a reply to
                                        // that comment.
                                        MessageModel.MessageInfo i = ai.ArticleCommentAdd(UserInfo.ID, UserInfo.Password, Articleinfo.NewsID, FromUserID, 0, MessageID, commentText);
                                        Thread.sleep(10);
                                        // Reuses the handlerArticleDetail field with code 3, after
                                        // it is reassigned to the handler below.
                                        handlerArticleDetail.sendMessage(handlerArticleDetail.obtainMessage(3, i));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            //创建一个Handler对象，处理消息队列的信息
                            handlerArticleDetail = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    LoadingActivity.LoadingViewHide();
                                    handlerArticleDetail.removeCallbacks(runnable);
                                    handlerArticleDetail.removeCallbacksAndMessages(null);
                                    //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                                    if (msg.what == 3) {
                                        MessageModel.MessageInfo i = (MessageModel.MessageInfo) msg.obj;
                                        if (i.MessageCode != 1) {
                                            msg(i.Message);
                                        } else {
                                            // Increments the stored count and shows it.
                                            article_detail_comment_count.setText((++Articleinfo.CommentCount) + "");
                                            article_detail_comment_error_txt.setVisibility(View.GONE);
                                            article_detail_comment_edit.setText("");   //清空留言文本
                                            CloseKeyboard();   //隐藏虚拟键盘
                                            ArticleDetailCommentShowHide(false);
                                            msg(i.Message);
                                            // A reply opens the reply screen for NewsCommentInfo;
                                            // a top-level comment resets to page 1 and reloads,
                                            // which rebuilds the adapter with the new comment.
                                            if (MessageID > 0 && FromUserID > 0) {
                                                HrefNewsCommentTwo();   //链接二级评论
                                            } else {
                                                pageIndex = 1;   //页码
                                                CommentList();
                                            }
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
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_kinsfolk_hint));
        }
    }

    /**
     * Reloads the stored user, redirects to login if there is none, otherwise sends the Zan
     * request and updates the Zan icon and count from the reply.
     */
    private void ArticleZan() {
        try {
            LoadingActivity.LoadingViewShow();   //加载提示
            //使用Runnable
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData ud = new UserData();
                        UserModel.UserInfo i = ud.getUser(ArticleDetailActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, i));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            //创建一个Handler对象，处理消息队列的信息
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // ID below 1 means no stored login, so the request is not sent.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_article_zan_login_hint));
                            startActivity(new Intent(ArticleDetailActivity.this, LoginActivity.class));   //跳转
                        } else {
                            //使用Runnable
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The request uses the article id from the intent, not
                                        // Articleinfo, so it can be sent before the article has
                                        // loaded.
                                        MessageModel.MessageInfo i = ArticleAPI.ArticleZan(UserInfo.ID, UserInfo.Password, ID);
                                        Thread.sleep(10);
                                        handlerArticleDetailZan.sendMessage(handlerArticleDetailZan.obtainMessage(1, i));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            //创建一个Handler对象，处理消息队列的信息
                            handlerArticleDetailZan = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    LoadingActivity.LoadingViewHide();
                                    handlerArticleDetailZan.removeCallbacks(runnable);
                                    handlerArticleDetailZan.removeCallbacksAndMessages(null);
                                    //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                                    if (msg.what == 1) {
                                        MessageModel.MessageInfo i = (MessageModel.MessageInfo) msg.obj;
                                        // Code 1 marks Zan as on and shows the returned Message as
                                        // the new count text; 0 and 2 only show a toast, and other
                                        // codes do nothing.
                                        switch (i.MessageCode) {
                                            case 1:
                                                ArticleDetailZanState(true);
                                                article_detail_zan_txt.setText(i.Message);
                                                break;
                                            case 0:
                                                msg(getString(R.string.txt_article_zan_fail_hint));
                                                break;
                                            case 2:
                                                msg(getString(R.string.txt_article_zan_already_hint));
                                                break;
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


        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_kinsfolk_hint));
        }
    }

    /**
     * Loads the user if none is held, then on the main thread either redirects to login or adds or
     * cancels the collect depending on isCollect.
     */
    private void ArticleDetailCollect() {
        //使用Runnable
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The stored user is read only when no logged-in user is held yet; an existing
                    // UserInfo is reused as is.
                    if (UserInfo == null || UserInfo.ID <= 0) {
                        UserData ud = new UserData();
                        UserInfo = ud.getUser(ArticleDetailActivity.this);
                    }
                    Thread.sleep(10);
                    // Code 2 marks the user result for this step; the add and cancel steps
                    // reassign this same field with handlers for codes 3 and 4.
                    handlerArticleDetailCollect.sendMessage(handlerArticleDetailCollect.obtainMessage(2, UserInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //创建一个Handler对象，处理消息队列的信息
        handlerArticleDetailCollect = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlerArticleDetailCollect.removeCallbacks(runnable);
                //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                if (msg.what == 2) {
                    try {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_collect_login_hint));
                            startActivity(new Intent(ArticleDetailActivity.this, LoginActivity.class));   //跳转
                        } else {
                            // Collect and cancel share one button; isCollect decides whether a tap
                            // adds the collect or asks to cancel it.
                            if (!isCollect) {   //判断当前用户是否收藏
                                ArticleDetailCollectAdd();   //添加文章收藏
                            } else {
                                ArticleDetailCollectCancel();   //取消收藏
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    //添加文章收藏
    private void ArticleDetailCollectAdd() {
        //使用Runnable
        Runnable runnable = new Runnable() {
            // Posts AddCollect for this article on a worker thread and reports the result through
            // a new code-3 handler in handlerArticleDetailCollect.
            @Override
            public void run() {
                try {
                    MessageModel.MessageInfo i = ArticleAPI.AddCollect(UserInfo.ID, UserInfo.Password, ID);
                    Thread.sleep(10);
                    handlerArticleDetailCollect.sendMessage(handlerArticleDetailCollect.obtainMessage(3, i));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //创建一个Handler对象，处理消息队列的信息
        handlerArticleDetailCollect = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlerArticleDetailCollect.removeCallbacks(runnable);
                handlerArticleDetailCollect.removeCallbacksAndMessages(null);
                //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                if (msg.what == 3) {
                    try {
                        MessageModel.MessageInfo i = (MessageModel.MessageInfo) msg.obj;
                        // Code 1 turns the collect icon on; 0 shows a failure toast; 2 opens the
                        // cancel confirmation dialog; other codes are ignored.
                        switch (i.MessageCode) {
                            case 1:
                                ArticleDetailCollectState(true);
                                msg(getString(R.string.txt_collect_true_hint));
                                break;
                            case 0:
                                msg(getString(R.string.txt_collect_false_hint));
                                break;
                            case 2:
                                ArticleDetailCollectCancel();
                                break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Asks for confirmation first; only the positive button sends DelCollect, and the negative
     * button just lets the dialog close.
     */
    private void ArticleDetailCollectCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon_weep);
        builder.setTitle(R.string.txt_hint);
        builder.setMessage(R.string.txt_cancel_collect_hint);
        builder.setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //使用Runnable
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The delete call takes the article id as a String, hence the + "".
                            MessageModel.MessageInfo i = ArticleAPI.DelCollect(UserInfo.ID, UserInfo.Password, ID + "");
                            Thread.sleep(10);
                            handlerArticleDetailCollect.sendMessage(handlerArticleDetailCollect.obtainMessage(4, i));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                //创建一个Handler对象，处理消息队列的信息
                handlerArticleDetailCollect = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        handlerArticleDetailCollect.removeCallbacks(runnable);
                        handlerArticleDetailCollect.removeCallbacksAndMessages(null);
                        //通过 what来取出要处理的信息，这里的msg是传递过来的，而不是handler.sendMessage()刚发送的信息
                        if (msg.what == 4) {
                            try {
                                MessageModel.MessageInfo i = (MessageModel.MessageInfo) msg.obj;
                                // A failed cancel shows the server's Message; success shows a
                                // toast, turns the icon off and clears isCollect so the next tap
                                // adds again.
                                if (i.MessageCode != 1) {
                                    msg(i.Message);
                                } else {
                                    msg(getString(R.string.txt_have_cancel));
                                    ArticleDetailCollectState(false);
                                    isCollect = false;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                new Thread(runnable).start();
            }
        });
        builder.setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    //TOAST提示
    private void msg(String Message) {
        // Every user-visible message in this screen goes through this helper as a toast.
        ToastUtil.showMsg(this, Message);   //toast提示
    }

    //隐藏标题信息
    private void ArticleDetailHeadTitleShowHide(boolean isShowHide) {
        // Title visibility is switched between VISIBLE and GONE; GONE also frees its layout space.
        if (isShowHide) {
            article_detail_head_title.setVisibility(View.VISIBLE);
        } else {
            article_detail_head_title.setVisibility(View.GONE);
        }
    }

    //留言输入框显示和隐藏
    private void ArticleDetailCommentShowHide(boolean isShowHide) {
        // The input area is GONE until a comment or reply is started, and hidden again after a
        // post or a mask tap.
        if (isShowHide) {
            article_detail_comment_add_rl.setVisibility(View.VISIBLE);
        } else {
            article_detail_comment_add_rl.setVisibility(View.GONE);
        }
    }

    //点赞更改
    private void ArticleDetailZanState(boolean isOnOff) {
        // The icon and text color change together; the text is the Zan count set elsewhere.
        if (isOnOff) {
            article_detail_zan_iv.setImageResource(R.drawable.icon_zan_2);
            int color = getColor(R.color.motive_color);   //获取颜色值
            article_detail_zan_txt.setTextColor(color);
        } else {
            article_detail_zan_iv.setImageResource(R.drawable.icon_zan);
            int color = getColor(R.color.color_999999);   //获取颜色值
            article_detail_zan_txt.setTextColor(color);
        }
    }

    //收藏更改
    private void ArticleDetailCollectState(boolean isOnOff) {
        // Only the icon changes; the isCollect flag is kept in step by the callers.
        if (isOnOff) {
            article_detail_collect.setImageResource(R.drawable.icon_collect_2);
        } else {
            article_detail_collect.setImageResource(R.drawable.icon_collect_1_2);
        }
    }

    /**
     * Configures the header buttons and a double-tap on the header that scrolls back to the top.
     */
    private void initHead() {
        // The search button is hidden and the home button shown; the left button closes this
        // screen.
        head.head_Right_but_search_showHide(false);   //搜索按钮
        head.head_Right_but_index_showHide(true);   //首页回退
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();   //关闭当前页
            }
        });
        //回退首页
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnDef();   //点击事件
            }
        });
        //点击顶部回到顶端
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tap sets the count to 1; a second tap before the reset fires reaches 2,
                // scrolls to the top and sets the count back to 0.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    //返回顶部操作
                    article_detail_nsv.scrollTo(0, 0);   //定位到顶部位置
                }
                // Each tap cancels the previous reset and posts a new one, so the 3-second window
                // restarts: taps at 0 s and 1.5 s scroll to the top, taps at 0 s and 4 s do not.
                handler.removeCallbacks(r);
                r = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(r);
                    }
                };
                // After 3000 ms without another tap the count returns to 0.
                handler.postDelayed(r, 3000);
            }
        });
    }

    /**
     * Opens MainActivity and closes this screen.
     */
    private void returnDef() {
        startActivity(new Intent(this, MainActivity.class));   //跳转到程序主页
        finish();
    }

    /**
     * Reads the article id, closes a related notification, and binds every view field; it must run
     * before anything that uses those fields.
     */
    private boolean initID() {
        try {
            //接收值
            Bundle b = getIntent().getExtras();
            // With no extras, getExtras() returns null, the call throws, and the screen shows an
            // error and finishes; a missing "ID" key gives 0.
            ID = b.getInt("ID");
        } catch (Exception e) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }
        try {
            Bundle b = getIntent().getExtras();
            // A missing "notification_id" yields 0, and any exception from closing the
            // notification is ignored.
            int notification_id = b.getInt("notification_id");
            AppNotification.Notification_8848_Close(this, notification_id);
        } catch (Exception ex) {

        }
        head = findViewById(R.id.article_detail_head);
        article_detail_nsv = findViewById(R.id.article_detail_nsv);
        article_detail_head_title = findViewById(R.id.article_detail_head_title);
        // The header title starts hidden and is shown by scrolling or by jumping to the comments.
        ArticleDetailHeadTitleShowHide(false);
        article_detail_title = findViewById(R.id.article_detail_title);
        article_detail_user_ll = findViewById(R.id.article_detail_user_ll);
        article_detail_user_pic = findViewById(R.id.article_detail_user_pic);
        article_detail_user_name = findViewById(R.id.article_detail_user_name);
        article_detail_source = findViewById(R.id.article_detail_source);
        article_detail_date = findViewById(R.id.article_detail_date);
        article_detail_wv_body = findViewById(R.id.article_detail_wv_body);
        article_detail_comment_count = findViewById(R.id.article_detail_comment_count);
        article_detail_zan_ll = findViewById(R.id.article_detail_zan_ll);
        article_detail_zan_iv = findViewById(R.id.article_detail_zan_iv);
        article_detail_zan_txt = findViewById(R.id.article_detail_zan_txt);
        article_detail_comment_list_ll = findViewById(R.id.article_detail_comment_list_ll);
        article_detail_comment_error_txt = findViewById(R.id.article_detail_comment_error_txt);
        // The "no comments" hint stays hidden until an empty first page arrives, and a successful
        // post hides it again.
        article_detail_comment_error_txt.setVisibility(View.GONE);
        mXrecy = findViewById(R.id.article_detail_comment_recy);
        article_detail_comment_add_ll = findViewById(R.id.article_detail_comment_add_ll);
        article_detail_comment_list = findViewById(R.id.article_detail_comment_list);
        article_detail_collect = findViewById(R.id.article_detail_collect);
        article_detail_share = findViewById(R.id.article_detail_share);
        article_detail_comment_add_rl = findViewById(R.id.article_detail_comment_add_rl);
        // The comment input area starts hidden so only the add-comment bar shows until a comment
        // is started.
        ArticleDetailCommentShowHide(false);
        masking = findViewById(R.id.masking);
        article_detail_comment_edit = findViewById(R.id.article_detail_comment_edit);
        article_detail_comment_but = findViewById(R.id.article_detail_comment_but);
        // The method always returns true when it reaches the end.
        return true;
    }

}
