/*
 * Shows one article comment, passed in as JSON in the intent extras with the viewer's ID, together
 * with its like and dislike counts and a paged list of replies to it, and lets the viewer post
 * replies and like or dislike it. onCreate binds views and parses the comment in initID, then sets
 * up the header, the input and click listeners, and renders the comment. If the network is up,
 * User() loads the member on a worker thread and then calls CommentList(), which fetches page
 * pageIndex of replies. Each network call runs on a new Thread and posts its result to a
 * main-looper Handler that is assigned to a field just before the thread starts; the message's
 * what code picks the branch. UserInfo, pageIndex, list/listB and CommentUserID are shared across
 * these callbacks.
 */
package com.valrofen.vw8848.ui.personal;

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
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论回复页
 * */
public class MyArticleCommentActivity extends vw8848ColumnActivity {

    /**
     * Used only to schedule the delayed runnable r that resets the header tap counter.
     */
    private Handler handler = new Handler();
    /**
     * Replaced with a main-looper handler by ZanCai (what 1) and by the posting step of
     * ArticleCommentAdd (what 3).
     */
    private Handler handlerArticleDetail = new Handler();// 详情相关处理(评论、赞、 踩)
    /**
     * Replaced on every CommentList() call that gets past the network check; page results arrive
     * with what 20.
     */
    private Handler handlerArticleDetailComment = new Handler();// 评论处理
    /**
     * Replaced by both User() and ArticleCommentAdd(); both workers post the loaded member with
     * what 1.
     */
    Handler handlerUser = new Handler();// 会员信息处理

    /**
     * Overwritten by the member loaded on a worker thread; its ID and Password go with every API
     * call, and ZanCai treats an ID of zero or less as not logged in.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    private LayoutHeadActivity head;
    private XRecyclerView mXrecy;

    //评论下拉加载
    private int pageIndex = 1;
    /**
     * Number of replies asked for per page.
     */
    private int pageSize = 10;
    /**
     * Header tap count; it wraps to zero at two and is also cleared 3 seconds after the last tap.
     */
    private int returnPageTop = 0;// 设置回到顶部点击次数
    /**
     * Zero when replying to the shown comment itself; the reply list's click listener sets it to
     * that reply's UserID, and it is sent with the next post.
     */
    private int CommentUserID = 0;//回复人ID
    /**
     * Read from the intent extras; matched against the comment's ZanList and CaiList and handed to
     * the reply list adapter.
     */
    private int LoginUserID =0;//当前会员ID
    /**
     * Cleared at the start of each CommentList() call and set again when a page comes back with at
     * least one item.
     */
    private boolean isCommentLoading= true;

    private boolean isheadTitle = false;

    // 评论

    private ArticleCommentModel.NewsCommentInfo NewsCommentInfo ;
    private ImageView article_detail_comment_2_user_pic; //评论会员头像
    private TextView article_detail_comment_2_user_name; //评论会员名字
    private TextView article_detail_comment_2_content; //评论信息
    private TextView article_detail_comment_2_1_zan_txt,article_detail_comment_2_1_cai_txt; //评论赞/踩数量
    /**
     * Clicking it opens the reply panel aimed at the shown comment, with CommentUserID reset to
     * zero.
     */
    private LinearLayout article_detail_comment_2_add_ll; //多级回复按钮

    /**
     * Each icon switches to its "_2" image once the viewer has liked or disliked.
     */
    private ImageView article_detail_comment_2_1_zan_iv,article_detail_comment_2_1_cai_iv; //评论的 赞/踩 按钮

    // 文章评论 - 添加 - 输入框
    private RelativeLayout article_detail_comment_add_rl;//回复模块
    /**
     * Clicking it clears focus, hides the keyboard and hides the reply panel.
     */
    private RelativeLayout masking;//背景

    private EditText article_detail_comment_edit;// 文章评论 - 评论文本框

    private Button article_detail_comment_but;// 评论按钮


    /**
     * Rebuilt each time page 1 is loaded; later pages only notify it of inserted rows.
     */
    private LayoutArticleCommentList_2Activity CommentList;

    /**
     * list holds every page loaded so far; listB holds only the last page returned, which
     * onLoadMore checks to decide whether to ask for more.
     */
    private List<ArticleCommentModel.NewsCommentInfo> list;
    private List<ArticleCommentModel.NewsCommentInfo> listB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initID, because initID looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment);


        // Any exception from these steps is caught and dropped, so a throw part-way leaves the
        // later steps unrun.
        try {
            // id
            this.initID();
            // head 按钮设置

            this.initHead();

            // Depends on initID having bound article_detail_comment_edit.
            this.initCommentView();
            this.ArticleCommentClick();
            // Needs NewsCommentInfo from initID; if parsing failed, the exception lands in the
            // catch below.
            this.ContentView();


            // With no network an error toast is shown and neither the member nor the reply list is
            // loaded.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
            } else {
                this.User();
            }
        } catch (Exception ex) {
        }
    }

    //会员
    private void User() {
        // Loads the member off the main thread, then loads the reply list whatever the result was.
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo userInfo = new UserData().getUser(MyArticleCommentActivity.this);
                        // An interrupt during this pause skips the post, so the loading view stays
                        // up and CommentList() is not reached.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, userInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This main-looper handler is assigned before start(). The worker reads the
            // handlerUser field only when it posts, after loading the user and sleeping 10 ms.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    // Also drops any message still queued on this handler, so only the first
                    // result is handled.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                    }
                    // Called even when what is not 1, so the list still loads with the existing
                    // UserInfo.
                    CommentList();
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            // If building the thread or handler throws, the list is still loaded with whatever
            // UserInfo holds.
            LoadingActivity.LoadingViewHide();
            CommentList();
        }
    }

    /**
     * Fills the header area from NewsCommentInfo and marks the like and dislike icons the viewer
     * has already used.
     */
    private void ContentView(){
        Glide.with(this).load(NewsCommentInfo.UserAvatar).into(article_detail_comment_2_user_pic);
        article_detail_comment_2_user_name.setText(NewsCommentInfo.UserName);
        // Message is parsed as HTML, so tags in it show as formatting; this overload of fromHtml
        // needs API 24 or later.
        article_detail_comment_2_content.setText(Html.fromHtml(NewsCommentInfo.Message, Html.FROM_HTML_MODE_LEGACY));

        // Appending to a String passes text to setText rather than a number.
        article_detail_comment_2_1_zan_txt.setText(NewsCommentInfo.Zan+"");
        article_detail_comment_2_1_cai_txt.setText(NewsCommentInfo.Cai+"");

        // The ID is wrapped in commas so 7 does not match 17: with ZanList ",3,17," and
        // LoginUserID 17 the search finds ",17,". The first and last IDs match only if the list
        // itself starts and ends with a comma.
        if(NewsCommentInfo.ZanList.indexOf(","+LoginUserID+",") !=-1){
            ArticleCommentZanState(true);
        }

        if(NewsCommentInfo.CaiList.indexOf(","+LoginUserID+",") !=-1){
            ArticleCommentCaiState(true);
        }

    }

    //评论
    private void CommentList() {
        // Returns without touching the handler field when offline, so no page result arrives and
        // no adapter is built.
        isCommentLoading = false;
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests page pageIndex of replies under the shown comment's RelID and ID,
                    // using the current member's credentials.
                    List<ArticleCommentModel.NewsCommentInfo> Comment = new ArticleCommentAPI().ArticleNewsHolderCommentList(UserInfo.ID, UserInfo.Password, 0,NewsCommentInfo.RelID, true,
                            NewsCommentInfo.ID,pageIndex, pageSize);
                    Thread.sleep(10);
                    // An interrupt during the pause means no result is posted for this page.
                    handlerArticleDetailComment.sendMessage(handlerArticleDetailComment.obtainMessage(20, Comment));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Same pattern as User(): the handler is replaced before the thread starts, and the worker
        // posts through whatever the field holds at send time.
        handlerArticleDetailComment = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerArticleDetailComment.removeCallbacks(runnable);
                    handlerArticleDetailComment.removeCallbacksAndMessages(null);
                    // Page 1 replaces list with the returned page; later pages append to it. On
                    // page 1 the adapter is built on listB, the same object list then holds, so
                    // appending to list also grows the adapter's data.
                    if (msg.what == 20) {
                        listB = (ArrayList<ArticleCommentModel.NewsCommentInfo>) msg.obj;
                        if (listB!=null && listB.size() > 0) {
                            isCommentLoading = true;
                            if (pageIndex <= 1) {
                                list = listB;
                            } else {
                                list.addAll(listB);
                            }
                        } else {
                            // An empty first page shows no toast; an empty later page shows the
                            // no-more-data hint.
                            if (pageIndex<=1){
                                isCommentLoading = false;
                            }else{
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        }

                        if (pageIndex > 1) {
                            // The start position is the accumulated size less this page's size.
                            // For example, 10 rows appended to 20 insert at 20 with a count of 10.
                            if (listB != null) {
                                // The start position is the accumulated size less this page. For
                                // example, 10 items appended to 20 insert at 20 with a count of 10.
                                CommentList.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                            }
                        } else {
                            // A new adapter is built for every page-1 load, including after
                            // posting a reply or pulling to refresh; listB may be empty here.
                            CommentList = new LayoutArticleCommentList_2Activity(MyArticleCommentActivity.this, UserInfo.ID, UserInfo.Password, LoginUserID,listB,new LayoutArticleCommentList_2Activity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID,int UserID) {
                                    //文章回复 - 填充
                                    CommentUserID = UserID;
                                    // Clears the text box and opens the panel so the next post is
                                    // aimed at that reply's author.
                                    article_detail_comment_edit.setText("");
                                    ArticleDetailCommentShowHide(true);
                                }
                            });
                            mXrecy.setLayoutManager(new LinearLayoutManager(MyArticleCommentActivity.this, LinearLayoutManager.VERTICAL, false));

                            mXrecy.setAdapter(CommentList);
                            // The loading listener is registered again with each new adapter.
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    //重新加载第一页
                                    pageIndex = 1;
                                    // Sets up a fresh first-page load; refreshComplete runs at
                                    // once, before that fetch returns.
                                    list = null;
                                    CommentList();
                                    mXrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    // The footer is closed at once; the page only moves on if the
                                    // last fetch returned items. For example, a full page 2 moves
                                    // to 3, while an empty one leaves pageIndex unchanged and
                                    // shows a hint.
                                    mXrecy.loadMoreComplete();
                                    if (listB != null && listB.size() > 0) {
                                        pageIndex++;
                                        CommentList();
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });

                            mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                            mXrecy.setPullRefreshEnabled(true);
                            mXrecy.setLoadingMoreEnabled(true);
                            mXrecy.setRefreshProgressStyle(22);//下拉刷新更改样式动画
                            mXrecy.setLoadingMoreProgressStyle(2);//上拉动画
                            mXrecy.setLimitNumberToCallLoadMore(3000);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while applying the page only hides the loading view.
                    LoadingActivity.LoadingViewHide();
                }
            }
        };
        new Thread(runnable).start();
    }


    //添加评论文本框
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
        //监听软键盘
        article_detail_comment_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Send, Done, or an Enter key-down submits the reply and hides the keyboard; returning
            // false lets the editor's own handling run as well.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ArticleCommentAdd();
                    CloseKeyboard();
                }
                return false;
            }
        });
    }

    /*
     * 关闭软键盘
     */
    private void CloseKeyboard() {
        // Hides the keyboard using the decor view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            //忽略它们的数量使输入法被绑定到当前的窗口。此方法的参数: 目前窗口令牌，不论你发送对输入法的确切知道，或0
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    //文章评论添加
    private void ArticleCommentAdd() {
        // Checks and filters the text, reloads the member, and posts the reply only if the member
        // has an ID; a successful post reloads the reply list from page 1.
        try {
            String NewsComment = article_detail_comment_edit.getText().toString();
            // Text that is empty after trimming shows a hint and sends nothing.
            if (NewsComment.trim().length() <= 0) {
                msg(getString(R.string.txt_article_input_comment_hint));
                return;
            }

            // 过滤敏感词汇
            if (SensitiveWordsUtils.contains(NewsComment)) {
                // Sensitive words are masked with "*" before the text is sent.
                NewsComment = SensitiveWordsUtils.replaceSensitiveWord(NewsComment, "*");
            }

            // 加载Loading
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            // The member is read again, so a login made after the screen opened is picked up.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo userInfo = new UserData().getUser(MyArticleCommentActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, userInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // An effectively final copy, because the anonymous class below cannot capture
            // NewsComment, which is reassigned above.
            String finalNewsComment = NewsComment;
            // Replaces the handler User() set up; any later what-1 message is handled here.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        //如果还获取不到信息就提示登录
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_article_input_comment_login_hint));
                            startActivity(new Intent(MyArticleCommentActivity.this, LoginActivity.class));
                        } else {

                            // 加载Loading
                            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Sends the parent's RelID and author, CommentUserID (zero
                                        // or the chosen reply's author), the parent's ID and the
                                        // filtered text.
                                        MessageModel.MessageInfo Message = new ArticleCommentAPI().ArticleCommentAdd(UserInfo.ID, UserInfo.Password,NewsCommentInfo.RelID,NewsCommentInfo.UserID,CommentUserID, NewsCommentInfo.ID, finalNewsComment);
                                        Thread.sleep(10);
                                        handlerArticleDetail.sendMessage(handlerArticleDetail.obtainMessage(3, Message));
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
                                        MessageModel.MessageInfo Message = (MessageModel.MessageInfo) msgs.obj;
                                        // On code 1 the box is cleared, the list reloads from page
                                        // 1 and the panel closes; the server's message is shown
                                        // either way.
                                        if (Message.MessageCode == 1) {
                                            article_detail_comment_edit.setText("");
                                            //评论回复,刷新列表
                                            pageIndex =1 ;
                                            CommentList();
                                            ArticleDetailCommentShowHide(false);
                                        }
                                        msg(Message.Message);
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
            // Any exception while starting the post hides the loading view and shows a generic
            // error.
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_kinsfolk_hint));
        }
    }

    /**
     * Every clickable view gets its own OnClick instance, which dispatches on the view ID.
     */
    private void ArticleCommentClick(){
        article_detail_comment_but.setOnClickListener(new OnClick());
        article_detail_comment_2_add_ll.setOnClickListener(new OnClick());

        article_detail_comment_2_1_zan_iv.setOnClickListener(new OnClick());
        article_detail_comment_2_1_cai_iv.setOnClickListener(new OnClick());

        masking.setOnClickListener(new OnClick());
    }

    /**
     * Sends a like (true) or dislike (false) for the shown comment and, on success, updates the
     * count and icon without fetching again.
     */
    private void ZanCai(boolean isZan){
        try {

            // Not logged in: shows the login hint and returns without a request.
            if(UserInfo.ID <= 0){
                msg(getString(R.string.txt_article_input_comment_login_hint));
                return;
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        MessageModel.MessageInfo Message = new ArticleCommentAPI().ArticleCommentZanCai(UserInfo.ID, UserInfo.Password,isZan, NewsCommentInfo.ID);
                        Thread.sleep(10);
                        // Uses what 1 on the shared handlerArticleDetail; the posting path uses 3
                        // on the same field.
                        handlerArticleDetail.sendMessage(handlerArticleDetail.obtainMessage(1, Message));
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
                    if (msgs.what == 1) {
                        MessageModel.MessageInfo Message = (MessageModel.MessageInfo) msgs.obj;
                        // On success the count shown goes up by one locally, for example from 4 to
                        // 5, and the icon switches to its "_2" state.
                        if (Message.MessageCode == 1) {
                            //点赞/点踩 更新变量
                            if(isZan){
                                NewsCommentInfo.Zan ++ ;
                                article_detail_comment_2_1_zan_txt.setText(NewsCommentInfo.Zan+"");
                                ArticleCommentZanState(true);
                            }else{
                                NewsCommentInfo.Cai ++ ;
                                article_detail_comment_2_1_cai_txt.setText(NewsCommentInfo.Cai+"");
                                ArticleCommentCaiState(true);
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
        }
    }


    /**
     * Routes clicks on the reply button, like, dislike, send button and mask by view ID; any other
     * ID does nothing.
     */
    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.article_detail_comment_2_add_ll:
                    //评论 回复
                    //没有@人,再次回复,不查看回复
                    CommentUserID = 0;
                    article_detail_comment_edit.setText("");

                    ArticleDetailCommentShowHide(true);
                    break;

                case R.id.article_detail_comment_2_1_zan_iv:
                    // 文章评论
                    // 赞
                    ZanCai(true);
                    break;
                case R.id.article_detail_comment_2_1_cai_iv:
                    // 文章评论
                    // 踩
                    ZanCai(false);
                    break;
                // The keyboard is hidden at once, while posting carries on through the worker
                // threads.
                case R.id.article_detail_comment_but:
                    // 文章评论
                    // 评论按钮
                    ArticleCommentAdd();
                    //关闭键盘
                    CloseKeyboard();
                    break;
                // 蒙层
                case R.id.masking:
                    //解除焦点
                    article_detail_comment_edit.clearFocus();
                    //隐藏软键盘
                    CloseKeyboard();
                    ArticleDetailCommentShowHide(false);
                    break;
            }
        }
    }
    /**
     * true shows the "_2" image and false the plain one; the same holds for
     * ArticleCommentCaiState.
     */
    private void ArticleCommentZanState(boolean isOnOff) {
        if (isOnOff) {
            article_detail_comment_2_1_zan_iv.setImageResource(R.drawable.icon_zan_2);
        } else {
            article_detail_comment_2_1_zan_iv.setImageResource(R.drawable.icon_zan);
        }
    }

    private void ArticleCommentCaiState(boolean isOnOff) {
        if (isOnOff) {
            article_detail_comment_2_1_cai_iv.setImageResource(R.drawable.icon_cai_2);
        } else {
            article_detail_comment_2_1_cai_iv.setImageResource(R.drawable.icon_cai);
        }
    }

    /**
     * GONE leaves the panel out of layout, not just invisible.
     */
    private void ArticleDetailCommentShowHide(boolean isShowHide) {
        if (isShowHide) {
            article_detail_comment_add_rl.setVisibility(View.VISIBLE);
        } else {
            article_detail_comment_add_rl.setVisibility(View.GONE);
        }
    }

    //提示Msg
    private void msg(String Message) {
        ToastUtil.showMsg(this, Message);
    }

    // 初始化Head
    private void initHead() {
        // 隐藏 搜索按钮
        head.head_Right_but_search_showHide(false);
        // 显示 首页按钮
        head.head_Right_but_index_showHide(true);
        // 左边点击事件
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen.
                MyArticleCommentActivity.this.finish();
            }
        });
        // 右边 首页
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen and closes this one.
                returnDef();
            }
        });

        // 头部点击计数
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录点击次数,满两次归零
                returnPageTop++;
                // Two taps reset the count to zero: tap 1 gives 1, and tap 2 within 3 seconds
                // gives 2, which wraps to 0.
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                }
                //延时3秒后归零
                handler.removeCallbacks(r);
                // The previous reset runnable is removed first, so only the last tap's 3-second
                // timer is pending.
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

    /**
     * The pending reset runnable, kept so the next tap can cancel it.
     */
    private Runnable r;

    //首页
    private void returnDef() {
        startActivity(new Intent(MyArticleCommentActivity.this, MainActivity.class));
        this.finish();
        return;
    }


    // 初始化
    private boolean initID() {
        // A missing extras bundle or a parse failure lands in the catch.
        try {
            Bundle bundle = this.getIntent().getExtras();

            // getInt returns 0 when the key is missing.
            LoginUserID = bundle.getInt("LoginUserID");

            String CommentJson = bundle.getString("CommentJson");

            Gson gson = new Gson();
            // Gson returns null for a null JSON string, which leaves NewsCommentInfo null.
            NewsCommentInfo = gson.fromJson(CommentJson, new
                    TypeToken<ArticleCommentModel.NewsCommentInfo>() {
                    }.getType());

        } catch (Exception ex) {
            // finish() does not return from this method, so the view lookups below still run.
            msg(getString(R.string.txt_error_kinsfolk_hint));
            // 消亡
            this.finish();
        }

        head = (LayoutHeadActivity) findViewById(R.id.article_comment_head);
        mXrecy = (XRecyclerView) findViewById(R.id.article_comment_xr);

        article_detail_comment_2_user_pic = (ImageView) findViewById(R.id.article_detail_comment_2_user_pic);
        //评论会员名字
        article_detail_comment_2_user_name = (TextView) findViewById(R.id.article_detail_comment_2_user_name);
        //评论信息
        article_detail_comment_2_content = (TextView) findViewById(R.id.article_detail_comment_2_content);
        //评论赞数量
        article_detail_comment_2_1_zan_txt = (TextView) findViewById(R.id.article_detail_comment_2_1_zan_txt);
        //评论踩数量
        article_detail_comment_2_1_cai_txt = (TextView) findViewById(R.id.article_detail_comment_2_1_cai_txt);
        //多级回复按钮
        article_detail_comment_2_add_ll = (LinearLayout) findViewById(R.id.article_detail_comment_2_add_ll);

        //评论 赞 踩 按钮
        article_detail_comment_2_1_zan_iv = (ImageView) findViewById(R.id.article_detail_comment_2_1_zan_iv);
        article_detail_comment_2_1_cai_iv = (ImageView) findViewById(R.id.article_detail_comment_2_1_cai_iv);

        // 回复模块
        article_detail_comment_add_rl = (RelativeLayout) findViewById(R.id.article_detail_comment_add_rl);
        // The reply panel starts hidden until a reply button is clicked.
        ArticleDetailCommentShowHide(false);

        //背景
        masking = (RelativeLayout) findViewById(R.id.masking);
        // 文章评论 - 评论文本框
        article_detail_comment_edit = (EditText) findViewById(R.id.article_detail_comment_edit);
        // 评论按钮
        article_detail_comment_but = (Button) findViewById(R.id.article_detail_comment_but);

        // The result is always true, and onCreate does not read it.
        return true;
    }

}
