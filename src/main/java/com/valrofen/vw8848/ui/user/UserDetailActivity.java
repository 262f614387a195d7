/*
 * Shows another user's profile screen: the header with picture, name, counts and follow state;
 * tabs for that user's books and book groups (labelled resources and car series); and a panel for
 * leaving a message. onCreate binds the views and builds the tabs, which already requests the
 * first book page, and then starts a chain of background steps: read the stored login, fetch the
 * profile with the viewer's ID, load the group and book category trees only when the matching
 * count is above 100, and finally load the article columns. Every network call runs on a new
 * Thread and replies through a main-looper Handler that is created for that call and stored in a
 * field, so all view changes happen on the main thread. The list loaders share pageIndex,
 * pageSize, the single XRecyclerView and the listRequest token, which lets them drop replies from
 * a request that a newer one has replaced.
 */
package com.valrofen.vw8848.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.valrofen.API.Article.ArticleAPI;
import com.valrofen.API.Article.ArticleColumnAPI;
import com.valrofen.API.BookAPI;
import com.valrofen.API.BookGroupAPI;
import com.valrofen.API.CategoryAPI;
import com.valrofen.API.MessageAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.SensitiveWordsUtils;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupModel;
import com.valrofen.model.BookModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.NewsModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalArticleColumn;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.article.ArticleDetailActivity;
import com.valrofen.vw8848.ui.article.layout.LayoutArticleListActivity;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.group.layout.LayoutGroupListActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.list.layout.LayoutBookListActivity;
import com.valrofen.vw8848.ui.message.MessageDetailActivity;
import com.valrofen.vw8848.ui.message.layout.LayoutMessageListActivity;
import com.valrofen.vw8848.ui.user.layout.LayoutUserDetailMessageList;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker threads write the instance fields and main-thread handlers read them. Each method assigns
 * its handler field before starting its thread, so the worker's sendMessage reaches the new
 * main-looper handler and not the placeholder created when the field was declared.
 */
public class UserDetailActivity extends vw8848ColumnActivity {

    /**
     * Each pair is one tab. The first element, parsed to an int (1, 2 or 5), is both the
     * RadioButton's view ID and the key in the tab click switch; the second is the label. The
     * entry at index 0 is the tab that is checked and loaded at startup.
     */
    private String[][] UserCategoryArray = {{"1", "资源"}, {"2", "车系"}, {"5", "给TA留言"}};
    private UserAPI uApi = new UserAPI();
    private CategoryAPI cApi = new CategoryAPI();
    /**
     * Shared by the login poll in timingUser and the title double-tap reset. Clearing it in the
     * poll with removeCallbacksAndMessages(null) therefore also drops a pending double-tap reset.
     */
    private Handler handler = new Handler();
    /**
     * The pending reset for the double-tap counter. It is kept in a field so the next tap can
     * cancel it before it posts a new one.
     */
    private Runnable r;
    /**
     * The profile being viewed, taken from the launching Intent's "ID" extra. It goes with every
     * profile, follow, list and message call. If the extra is absent, getInt returns 0.
     */
    private int ID;

    private ImageView PicUrl, VipPicUrl;
    /**
     * The book category tree from the last category load, letter headers included. It is only
     * filled when BookCount is above 100.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;
    /**
     * bookList builds up every page shown so far, while bookListB holds only the latest page;
     * onLoadMore checks bookListB to decide whether another page may exist. The group, article,
     * task and message pairs below use the same split.
     */
    private List<BookModel.BookList> bookList, bookListB;
    private LayoutBookListActivity layoutBookListActivity;
    private LayoutArticleListActivity layoutArticleListActivity;
    private LayoutMessageListActivity layoutMessageListActivity;
    private LayoutGroupListActivity layoutGroupListActivity;
    private LayoutUserDetailMessageList layoutUserDetailMessageList;
    private TextView UserName;
    private TextView UpdateTime;
    private TextView GroupCount;
    private TextView BookCount;
    private TextView AddFollow;
    private LinearLayout UserDetailTopLl;
    private LinearLayout article_category_one;
    private RadioGroup article_category_one_rg;
    private XRecyclerView xrecy;
    private LayoutHeadActivity head;
    private RelativeLayout masking;
    /**
     * The viewer's login, read from local storage by User(). Its ID and Password go with list and
     * action calls, and an ID below 1 counts as not logged in.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * The viewed user's profile, replaced by contentView. Its counts decide whether the category
     * panels are used, and its isFollow flag drives the follow button and the follow action sent.
     */
    private UserModel.UserDetailModel UserDetailInfo = new UserModel.UserDetailModel();
    private List<BookGroupModel.BookGroupJsonModel> groupList, groupListB;
    private List<ArticleModel.Articleinfo> articleList, articleListB;
    private List<NewsModel.NewsJsonListApp2> TaskList, TaskListB;
    private int ArticleColumnID = 0;
    private RadioGroup CategoryRg;
    private RadioGroup book_category_one_rg;
    private LinearLayout book_category_one;
    private RadioGroup group_category_rg;
    private LinearLayout group_category;
    private MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
    /**
     * One page index shared by all list loaders. Tab switches, category picks and pull-to-refresh
     * reset it to 1, and load-more adds 1. The worker reads it when it runs, so the value at that
     * moment picks the page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Request token counter. Each list load takes ++listRequest and sends it back in Message.arg1,
     * and a handler ignores any reply whose token is no longer the latest. Without this, a slow
     * reply from a tab the user has already left would replace the list on screen.
     */
    private int listRequest = 0;
    private LinearLayout layout_404_ll;
    /**
     * Title tap count for the double-tap-to-top gesture. It goes back to 0 after two taps or after
     * 3 seconds without a tap.
     */
    private int returnPageTop = 0;
    /**
     * Category filters sent with the book and group list calls, both starting at "0". Tapping a
     * category row sets them from that row's NodeCode, and they also decide which row is
     * pre-checked when a panel is rebuilt.
     */
    private String BookNodeCode = "0";
    private String GroupNodeCode = "0";
    private Animation outAnimation;
    private Animation leftInAnimation;
    private Animation menuInAnimation;
    private TextView FollowerCount;
    private LinearLayout FollowerCountLl;
    private TextView FollowCount;
    private LinearLayout FollowCountLl;
    /**
     * Holds the argument the next click on the head's right button passes to
     * user_detail_top_ll_showHide. Showing the header sets it to false and hiding sets it to true.
     */
    private boolean isUserDetailShowHide = true;
    private TextView MessageBut;
    private EditText MessageEdit;
    private LinearLayout MessageLl;
    private List<MessageModel.MessageJsonModel> MessageList, MessageListB;

    /**
     * 生命周期
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before initID, because every findViewById there looks in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // All setup is wrapped here, and any exception is swallowed, leaving the screen as far as
        // it got.
        try {
            //初始化标识
            initID();
            //头部资源
            initHead();
            //各种点击事件
            ItemOnClick();
            // When there is no network, the tabs and the profile chain are never built. The views
            // and header are already set up, so the screen still appears but stays empty.
            if (!NetworkUtil.isNetworkConnected(UserDetailActivity.this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            //分类标签
            Category();
            //用户信息
            User();
        } catch (Exception e) {

        }
    }

    /**
     * 获取用户本地信息
     */
    Handler handlerUser = new Handler();

    /**
     * Reads the stored login on a worker thread, then on the main thread stores it and calls
     * contentView, which starts the rest of the profile chain. onActivityResult calls this again
     * after a successful login, so the whole chain reruns with the new viewer ID.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserInfo = new UserData().getUser(UserDetailActivity.this);
                        Thread.sleep(10);
                        // The message uses what 1 to carry the UserInfo. The handler copies obj
                        // only for what 1, but calls contentView either way.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
                    } catch (Exception e) {
                        // If reading the login throws, nothing is sent, so the loading view stays
                        // up and contentView never runs.
                        e.printStackTrace();
                    }
                }
            };
            // The field is replaced before the thread starts on the line below; that order is what
            // lets the worker post to this handler.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    // Once the one expected reply has arrived, anything else queued on this
                    // handler is cleared.
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                    }
                    //获取详情
                    contentView();
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {

        }
    }

    /**
     * Checks the login. When there is none, it starts LoginActivity for a result with request code
     * 1 and begins polling the stored login. Callers only show a hint and stop on false; the
     * profile reload happens later, in onActivityResult.
     */
    private boolean isUser() {
        if (UserInfo.ID < 1) {
            Intent intent = new Intent(UserDetailActivity.this, LoginActivity.class);
            startActivityForResult(intent, 1);
            //定时获取用户信息
            timingUser();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code only; requestCode is not checked.
        // RESULT_OK reloads the login and the whole profile chain. -2 shows the
        // login-cancelled hint. Any other code does nothing.
        switch (resultCode) {
            case RESULT_OK:
                //重新获取用户信息
                User();
                break;
            case -2:
                msg(getString(R.string.txt_login_cancel_hint));
                break;
        }
    }

    /**
     * 定时获取用户信息
     */
    int getUserCount = 0;
    Runnable runnableUser;

    /**
     * Polls the stored login every 2500 ms until an ID of 1 or more appears or the retries run
     * out. getUserCount starts at 0 and the runnable reposts while it is at most 50, so up to 52
     * runs happen, the last about 130 s after the first post, and then the count goes back to 0.
     * Finding a login only updates UserInfo; it does not reload the profile.
     */
    private void timingUser() {
        runnableUser = new Runnable() {
            @Override
            public void run() {
                UserInfo = new UserData().getUser(UserDetailActivity.this);
                if (UserInfo.ID < 1) {
                    //未获取到信息
                    if (getUserCount <= 50) {
                        // Posting this same Runnable again keeps a single poll chain going instead
                        // of starting a second one.
                        handler.postDelayed(this, 2500);
                        getUserCount += 1;
                    } else {
                        handler.removeCallbacks(runnableUser);
                        // This is the shared handler, so any pending title double-tap reset is
                        // removed here as well.
                        handler.removeCallbacksAndMessages(null);
                        getUserCount = 0;
                    }
                } else {
                    handler.removeCallbacks(runnableUser);
                    handler.removeCallbacksAndMessages(null);
                }
            }
        };
        // The first check also waits 2500 ms, which gives the login screen time to open.
        handler.postDelayed(runnableUser, 2500);
    }

    /**
     * 获取用户详情信息
     */
    Handler handlerUserDetail = new Handler();

    /**
     * Fetches the viewed user's detail on a worker thread, passing the viewed ID and the viewer's
     * ID. Back on the main thread it fills the header and then always continues to Category_group,
     * even when the reply holds no user or filling the header throws.
     */
    private void contentView() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserDetailInfo = uApi.UserDetail(ID, UserInfo.ID);
                        handlerUserDetail.sendMessage(handlerUserDetail.obtainMessage(2, UserDetailInfo));
                    } catch (Exception e) {
                        // When the call throws, no message is sent. The loading view then stays
                        // up, and the category panels and article columns are never loaded.
                        e.printStackTrace();
                    }
                }
            };
            handlerUserDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUserDetail.removeCallbacks(runnable);
                    handlerUserDetail.removeCallbacksAndMessages(null);
                    try {
                        if (msgs.what == 2) {
                            UserDetailInfo = (UserModel.UserDetailModel) msgs.obj;
                            // An empty UserName is treated as a failed lookup, and the server's
                            // Message is shown instead of the header data.
                            if (!"".equals(UserDetailInfo.UserName)) {
                                //头像
                                Glide.with(UserDetailActivity.this).load(UserDetailInfo.PicUrl).into(PicUrl);
                                Glide.with(UserDetailActivity.this).load(UserDetailInfo.VipPicUrl).into(VipPicUrl);
                                // The VIP badge is hidden when its lowercased URL contains
                                // "ll0.png"; otherwise the loaded image stays visible. A null
                                // VipPicUrl throws here, and the catch below skips the rest of the
                                // header, but the chain still goes on.
                                if ((UserDetailInfo.VipPicUrl.toLowerCase().indexOf("ll0.png") != -1)) {
                                    VipPicUrl.setVisibility(View.GONE);
                                }
                                //用户名
                                UserName.setText(UserDetailInfo.UserName);
                                //日期
                                UpdateTime.setText(UserDetailInfo.UpdateDate);
                                //文档加车书
                                GroupCount.setText(getString(R.string.txt_hint_make_group).replace("0", "" + UserDetailInfo.BookGroupCount));
                                BookCount.setText(getString(R.string.txt_hint_share_have_count_book).replace("0", "" + UserDetailInfo.BookCount));
                                //粉丝与关注
                                FollowCount.setText("" + UserDetailInfo.UserFocusFrom);//关注
                                FollowerCount.setText("" + UserDetailInfo.UserFocus);//粉丝
                                //关注
                                if (UserDetailInfo.isFollow) {
                                    AddFollow.setText(R.string.txt_followed_cancel);
                                    AddFollow.setCompoundDrawables(null, null, null, null);
                                }
                            } else {
                                msg(UserDetailInfo.Message);
                            }
                        }
                    } catch (Exception e1) {

                    }
                    // Called after the try, so the category chain continues whatever happened
                    // while filling the header.
                    Category_group();
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {

        }
    }

    /*---------------------------------------------------各种点击事件-----------------------------------------------------------*/
    private void ItemOnClick() {
        // One listener serves the follow button, the send-message button and the mask; OnClick
        // tells them apart by view ID.
        OnClick click = new OnClick();
        AddFollow.setOnClickListener(click);
        MessageBut.setOnClickListener(click);
        masking.setOnClickListener(click);
    }

    //各种点击事件
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // IDs not listed fall through and do nothing.
            switch (view.getId()) {
                case R.id.user_detail_add_follow:
                    FollowBut();
                    break;
                case R.id.masking:
                    masking_hide();
                    break;
                case R.id.user_detail_message_but:
                    MessageBut();
                    break;
            }
        }
    }


    /**
     * 关注
     */
    Handler handlerUserHandle = new Handler();

    /**
     * Toggles following. It sends action 2 when already following and 1 otherwise, together with
     * the viewed ID and viewer ID. On MessageCode 1 it flips isFollow and moves the follower count
     * by one: 10 followers while not following becomes 11 with the cancel text shown. The server's
     * Message is shown for every reply, success or not.
     */
    private void FollowBut() {
        try {
            // Without a login, isUser has already opened the login screen, so here only the hint
            // is shown.
            if (!isUser()) {
                msg(getString(R.string.txt_login_not));
                return;
            }
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        MessageInfo = uApi.UserFollow(UserDetailInfo.isFollow ? 2 : 1, ID, UserInfo.ID);
                        // The reply is tagged what 2. MessageBut puts its own handler into this
                        // same field and tags its reply 3, so each handler acts only on its own
                        // code.
                        handlerUserHandle.sendMessage(handlerUserHandle.obtainMessage(2, MessageInfo));
                    } catch (Exception e) {

                    }
                }
            };
            handlerUserHandle = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    handlerUserHandle.removeCallbacks(runnable);
                    handlerUserHandle.removeCallbacksAndMessages(null);
                    if (msgs.what == 2) {
                        MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        // isFollow and the count change only when the server reports code 1; any
                        // other code leaves the button as it was.
                        if (MessageInfo.MessageCode == 1) {
                            UserDetailInfo.isFollow = !UserDetailInfo.isFollow;
                            if (!UserDetailInfo.isFollow) {
                                //未关注
                                AddFollow.setText(R.string.txt_followed);
                                // The pre-decrement stores the new count in UserDetailInfo, so the
                                // next toggle starts from the number on screen.
                                FollowerCount.setText("" + --UserDetailInfo.UserFocus);
                                AddFollow.setCompoundDrawables(getResources().getDrawable(R.drawable.icon_add_a5d956), null, null, null);
                            } else {
                                //已关注
                                AddFollow.setText(R.string.txt_followed_cancel);
                                FollowerCount.setText("" + ++UserDetailInfo.UserFocus);
                                AddFollow.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        msg(MessageInfo.Message);
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {

        }
    }

    /*---------------------------------------------------分类标签-----------------------------------------------------------*/
    private void Category() {
        //标签
        for (int i = 0; i < UserCategoryArray.length; i++) {
            // Builds one RadioButton per UserCategoryArray entry inside CategoryRg. The final copy
            // is what the click listener captures for this tab.
            final String[] CategoryArray = UserCategoryArray[i];
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_radio_button_category, null);
            // The first tab's book list is requested here while the tabs are being built. That is
            // before User() has loaded the login, so this first request goes out with whatever
            // UserInfo holds at that point.
            if (i == 0) {
                BookList();
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // The parsed first element becomes the view ID, which matches the switch cases below.
            radioButton.setId(Integer.parseInt(CategoryArray[0]));
            radioButton.setText(CategoryArray[1]);
            radioButton.setTextSize(16);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tab switch empties the list, hides the 404 layout and the message
                    // panel, and resets paging before the chosen loader runs.
                    xrecy.removeAllViews();
                    xrecy.removeAllHeaderView();
                    xrecy.removeAllViewsInLayout();
                    layout_404_showHide(false);
                    user_detail_message_showHide(false);
                    pageIndex = 1;
                    switch (Integer.parseInt(CategoryArray[0])) {
                        case 1:
                            //资源
                            xrecy.setVisibility(View.VISIBLE);
                            xrecy.removeAllViews();
                            // With more than 100 books, this also opens the book category panel;
                            // the list loads in either case.
                            CategoryBookList();
                            break;
                        case 2:
                            //车系
                            xrecy.setVisibility(View.VISIBLE);
                            xrecy.removeAllViews();
                            // Same for groups, using BookGroupCount and the group panel.
                            CategoryGroupList();
                            break;
                        case 5:
                            //留言
                            if (!isUser()) {
                                msg(getString(R.string.txt_login_not));
                            }
                            // isUser opens the login screen when needed; the panel on this line is
                            // shown whatever isUser returned.
                            user_detail_message_showHide(true);
                            xrecy.removeAllViews();
                            // The list is hidden so the message input panel takes its place.
                            xrecy.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            CategoryRg.addView(radioButton);
        }
    }

    /**
     * 分类标签 - 车系
     */
    Handler handlerUserDetailCategoryGroup = new Handler();

    /**
     * Loads the group category tree only for users with more than 100 groups; at 100 or fewer it
     * goes straight to Category_one. Entries with ID -1 become letter header TextViews and the
     * others become radio rows that set GroupNodeCode and reload the group list. Category_one runs
     * after the handler whether or not building succeeded, but the offline return below ends the
     * chain there.
     */
    private void Category_group() {
        if (UserDetailInfo.BookGroupCount <= 100) {
            Category_one();
            return;
        }
        if (!NetworkUtil.isNetworkConnected(UserDetailActivity.this)) {
            ToastUtil.showMsg(UserDetailActivity.this, getString(R.string.txt_server_error));
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Differs from the call in Category_one only in its second argument: 2 here
                    // and 1 there.
                    List<BookCategoryModel.BookCategoryJsonInfo> Category = cApi.CategoryList(UserDetailActivity.this, 2, "0", 1);
                    // The handler walks this list; its entries with ID -1 are the letter headers.
                    List<BookCategoryModel.BookCategoryJsonInfo> CategoryData = cApi.letterLists(Category, 1, "0");
                    Thread.sleep(10);
                    handlerUserDetailCategoryGroup.sendMessage(handlerUserDetailCategoryGroup.obtainMessage(2, CategoryData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserDetailCategoryGroup = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try {
                    handlerUserDetailCategoryGroup.removeCallbacks(runnable);
                    handlerUserDetailCategoryGroup.removeCallbacksAndMessages(null);
                    if (msgs.what == 2) {
                        // The panel is emptied first, so a second load does not add duplicate
                        // rows.
                        group_category_rg.removeAllViews();
                        List<BookCategoryModel.BookCategoryJsonInfo> categoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msgs.obj;
                        // Only the first five characters of the current filter are compared. For
                        // example, "0010203" becomes "00102", and a row is pre-checked when its
                        // NodeCode occurs inside that string, so rows coded "001" and "00102"
                        // would both be checked.
                        String NodeCode = GroupNodeCode.length() > 5 ? GroupNodeCode.substring(0, 5) : GroupNodeCode;
                        for (int i = 0; i < categoryJsonInfo.size(); i++) {
                            final BookCategoryModel.BookCategoryJsonInfo info = categoryJsonInfo.get(i);
                            if (info.ID == -1) {
                                //字母
                                TextView txt = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                txt.setId(info.ID);
                                txt.setText(info.Title);
                                txt.setWidth(16777215);
                                group_category_rg.addView(txt);
                            } else {
                                //列表
                                RadioButton rbs = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                if (NodeCode.indexOf(info.NodeCode) != -1) {
                                    rbs.setChecked(true);
                                } else {
                                    rbs.setChecked(false);
                                }
                                rbs.setId(info.ID);
                                rbs.setText(info.Title);
                                rbs.setWidth(16777215);
                                rbs.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The filter is set before GroupList starts its worker,
                                        // which reads it. The toggle call closes the panel,
                                        // because it is open while its rows can be tapped.
                                        GroupNodeCode = info.NodeCode;
                                        pageIndex = 1;
                                        group_category_showHide();
                                        GroupList();
                                    }
                                });
                                group_category_rg.addView(rbs);
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // Runs even when building the panel threw, which keeps the chain moving.
                Category_one();
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 分类标签 - 资源
     */
    Handler handlerUserDetailCategoryBook = new Handler();

    /**
     * Same scheme as Category_group, but for book categories: it requires BookCount above 100 and
     * passes on to Column_article. Unlike the group panel, it keeps the loaded list in
     * CategoryJsonInfo.
     */
    private void Category_one() {
        if (UserDetailInfo.BookCount <= 100) {
            Column_article();
            return;
        }
        if (!NetworkUtil.isNetworkConnected(UserDetailActivity.this)) {
            ToastUtil.showMsg(UserDetailActivity.this, getString(R.string.txt_server_error));
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookCategoryModel.BookCategoryJsonInfo> Category = cApi.CategoryList(UserDetailActivity.this, 1, "0", 1);
                    List<BookCategoryModel.BookCategoryJsonInfo> CategoryData = cApi.letterLists(Category, 1, "0");
                    Thread.sleep(10);
                    handlerUserDetailCategoryBook.sendMessage(handlerUserDetailCategoryBook.obtainMessage(3, CategoryData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserDetailCategoryBook = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                handlerUserDetailCategoryBook.removeCallbacks(runnable);
                handlerUserDetailCategoryBook.removeCallbacksAndMessages(null);
                try {
                    if (msgs.what == 3) {
                        book_category_one_rg.removeAllViews();
                        CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msgs.obj;
                        //选中分类
                        String NodeCode = BookNodeCode.length() > 5 ? BookNodeCode.substring(0, 5) : BookNodeCode;
                        for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                            final BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);
                            if (info.ID == -1) {
                                //字母
                                TextView txt = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                txt.setId(info.ID);
                                txt.setText(info.Title);
                                txt.setWidth(16777215);
                                book_category_one_rg.addView(txt);
                            } else {
                                //列表
                                RadioButton rbs = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                if (NodeCode.indexOf(info.NodeCode) != -1) {
                                    rbs.setChecked(true);
                                } else {
                                    rbs.setChecked(false);
                                }
                                rbs.setId(info.ID);
                                rbs.setText(info.Title);
                                rbs.setWidth(16777215);
                                rbs.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The toggle here closes the open panel and its mask.
                                        // BookNodeCode and pageIndex are then set before BookList
                                        // starts its worker.
                                        book_category_one_showHide();
                                        BookNodeCode = info.NodeCode;
                                        pageIndex = 1;
                                        BookList();
                                    }
                                });
                                book_category_one_rg.addView(rbs);
                            }
                        }
                    }
                } catch (Exception e) {

                }
                Column_article();
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 分类标签 - 私讯
     */
    Handler handlerUserDetailCategoryArticle = new Handler();

    /**
     * The last step of the startup chain. It loads the article columns with their letter headers
     * into article_category_one_rg. Tapping a column hides the panel, stores its ID in
     * ArticleColumnID, resets to page 1 and loads ArticleList.
     */
    private void Column_article() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ArticleColumnAPI acApi = new ArticleColumnAPI();
                        List<LocalArticleColumn> categoryList = acApi.ArticLeletterLists(UserDetailActivity.this, 0);
                        Thread.sleep(10);
                        handlerUserDetailCategoryArticle.sendMessage(handlerUserDetailCategoryArticle.obtainMessage(4, categoryList));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUserDetailCategoryArticle = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUserDetailCategoryArticle.removeCallbacks(runnable);
                    handlerUserDetailCategoryArticle.removeCallbacksAndMessages(null);
                    // Unlike the other handlers this one has no try, so a null list from the
                    // worker would throw on the main thread.
                    if (msgs.what == 4) {
                        article_category_one_rg.removeAllViews();
                        List<LocalArticleColumn> category = (List<LocalArticleColumn>) msgs.obj;
                        for (int i = 0; i < category.size(); i++) {
                            final LocalArticleColumn info = category.get(i);
                            if (info.getColumnID() == -1) {
                                //字母
                                TextView txt = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                txt.setId(info.getColumnID());
                                txt.setText(info.getColumnTitle());
                                txt.setWidth(16777215);
                                article_category_one_rg.addView(txt);
                            } else {
                                RadioButton rbs = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                // Only the first entry can be pre-checked, and only when it is a
                                // column rather than a letter header.
                                if (i == 0) {
                                    rbs.setChecked(true);
                                }
                                rbs.setId(info.getColumnID());
                                rbs.setText(info.getColumnTitle());
                                rbs.setWidth(16777215);
                                rbs.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The boolean overload only sets visibility, so the mask
                                        // is not changed here.
                                        article_category_showHide(false);
                                        ArticleColumnID = info.getColumnID();
                                        pageIndex = 1;
                                        ArticleList();
                                    }
                                });
                                article_category_one_rg.addView(rbs);
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            // A failure while setting up hides the loading view that was just shown.
            LoadingActivity.LoadingViewHide();
        }
    }

    //----------------------------各种获取事件-----------------------------------------
    Handler handlerUserDetailListBook = new Handler();

    //资源
    private void CategoryBookList() {
        // The panel only has rows when Category_one loaded them, which it does above 100 books, so
        // the same threshold decides whether to open it. For example, 150 books opens it and 80
        // goes straight to the list.
        if (UserDetailInfo.BookCount > 100) {
            book_category_one_showHide();
        }
        BookList();
    }

    /**
     * Requests one page of the viewed user's books for the current BookNodeCode, pageIndex and
     * pageSize, and shows it. Page 1 builds a new adapter and paging listener; later pages are
     * added to bookList and only the inserted range is notified.
     */
    private void BookList() {
        if (!NetworkUtil.isNetworkConnected(UserDetailActivity.this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        LoadingActivity.LoadingViewShow();
        // The token captured for this request. For example, if books take token 3 and a quick
        // switch to groups takes 4, the late book reply with arg1 3 is dropped.
        final int request = ++listRequest;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    BookAPI mApi = new BookAPI();
                    List<BookModel.BookList> BookListS = mApi.BookList(UserInfo.ID, UserInfo.Password, 1, ID, BookNodeCode, 0, 0, 0, pageIndex, pageSize);
                    Thread.sleep(10);
                    // what 20 marks a book page and arg1 carries the token.
                    handlerUserDetailListBook.sendMessage(handlerUserDetailListBook.obtainMessage(20, request, 0, BookListS));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserDetailListBook = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Returns before hiding the loading view, leaving that to the reply of the
                    // newer request.
                    if (msg.arg1 != listRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerUserDetailListBook.removeCallbacks(runnable);
                    handlerUserDetailListBook.removeCallbacksAndMessages(null);
                    if (msg.what == 20) {
                        bookListB = (ArrayList<BookModel.BookList>) msg.obj;
                        // An empty first page shows the 404 layout. An empty later page only shows
                        // a no-more-data hint and leaves the list as it is.
                        if (bookListB == null || bookListB.size() <= 0) {
                            //数据为空
                            if (pageIndex <= 1) {
                                //主数据为空
                                layout_404_showHide(true);
                            } else {
                                //主数据不为空
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        } else {
                            //数据不为空
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            if (pageIndex <= 1) {
                                // Page 1 uses the returned list itself as bookList, the same
                                // object given to the new adapter below; later pages add to it in
                                // place.
                                bookList = bookListB;
                            } else {
                                bookList.addAll(bookListB);
                            }
                        }
                        if (pageIndex > 1) {
                            if (bookListB != null) {
                                // The start index is the size before this page. For example, 20
                                // rows plus a 20-row page gives 40 - 20 = 20 as the start and 20
                                // as the count. An empty later page inserts a range of 0.
                                layoutBookListActivity.notifyItemRangeInserted(bookList.size() - bookListB.size(), bookListB.size());
                            }
                        } else {
                            // On page 1 the adapter, layout manager and loading listener are all
                            // rebuilt, which replaces any listener another tab had installed on
                            // the shared list.
                            layoutBookListActivity = new LayoutBookListActivity(UserDetailActivity.this, bookListB, new LayoutBookListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID, String Title) {
                                    Intent intent = new Intent(UserDetailActivity.this, ListDetailView.class);
                                    intent.putExtra("ID", ID);
                                    intent.putExtra("Title", Title);
                                    startActivity(intent);
                                }
                            });
                            xrecy.setLayoutManager(new LinearLayoutManager(UserDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                            xrecy.setAdapter(layoutBookListActivity);
                            xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // refreshComplete runs right after the request starts, not
                                    // when the reply arrives. Setting bookList to null does no
                                    // harm, because the page 1 reply replaces it.
                                    pageIndex = 1;
                                    bookList = null;
                                    BookList();
                                    xrecy.refreshComplete();
                                    user_detail_top_ll_showHide(true);
                                }

                                @Override
                                public void onLoadMore() {
                                    xrecy.loadMoreComplete();
                                    // bookListB is the last page received. Once one comes back
                                    // empty, load-more stops asking and only shows the hint. For
                                    // example, with pageSize 20, a last page of 7 rows still
                                    // allows one more request, which then returns empty.
                                    if (bookListB != null && bookListB.size() > 0) {
                                        pageIndex += 1;
                                        BookList();
                                        user_detail_top_ll_showHide(false);
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            xrecy.setLoadingMoreProgressStyle(25);
                            xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        new Thread(runnable).start();
    }

    //车系获取
    Handler handlerUserDetailListGroup = new Handler();

    private void CategoryGroupList() {
        // Mirrors CategoryBookList, using the group count and the group panel.
        if (UserDetailInfo.BookGroupCount > 100) {
            group_category_showHide();
        }
        GroupList();
    }

    /**
     * Same flow as BookList, but for groups: replies use what 30, the filter is GroupNodeCode, and
     * rows open GroupDetailView with the group's ID. Its catch also hides the loading view.
     */
    private void GroupList() {
        if (!NetworkUtil.isNetworkConnected(UserDetailActivity.this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        LoadingActivity.LoadingViewShow();
        final int request = ++listRequest;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    BookGroupAPI bApi = new BookGroupAPI();
                    List<BookGroupModel.BookGroupJsonModel> groupData = bApi.BookGroupList(UserInfo.ID, UserInfo.Password, ID, GroupNodeCode, 0, 0, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerUserDetailListGroup.sendMessage(handlerUserDetailListGroup.obtainMessage(30, request, 0, groupData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserDetailListGroup = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.arg1 != listRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerUserDetailListGroup.removeCallbacks(runnable);
                    handlerUserDetailListGroup.removeCallbacksAndMessages(null);
                    if (msg.what == 30) {
                        groupListB = (List<BookGroupModel.BookGroupJsonModel>) msg.obj;
                        if (groupListB == null || groupListB.size() <= 0) {
                            //数据为空
                            if (pageIndex <= 1) {
                                //主数据为空
                                layout_404_showHide(true);
                            } else {
                                //主数据不为空
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        } else {
                            //数据不为空
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            if (pageIndex <= 1) {
                                groupList = groupListB;
                            } else {
                                groupList.addAll(groupListB);
                            }
                        }
                        if (pageIndex > 1) {
                            if (groupListB != null) {
                                layoutGroupListActivity.notifyItemRangeInserted(groupList.size() - groupListB.size(), groupListB.size());
                            }
                        } else {
                            layoutGroupListActivity = new LayoutGroupListActivity(UserDetailActivity.this, groupListB, new LayoutGroupListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(BookGroupModel.BookGroupJsonModel groupInfo) {
                                    Intent intent = new Intent(UserDetailActivity.this, GroupDetailView.class);
                                    intent.putExtra("ID", groupInfo.ID);
                                    startActivity(intent);
                                }
                            });
                            xrecy.setLayoutManager(new LinearLayoutManager(UserDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                            xrecy.setAdapter(layoutGroupListActivity);
                            xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    pageIndex = 1;
                                    groupList = null;
                                    GroupList();
                                    xrecy.refreshComplete();
                                    user_detail_top_ll_showHide(true);
                                }

                                @Override
                                public void onLoadMore() {
                                    xrecy.loadMoreComplete();
                                    if (groupListB != null && groupListB.size() > 0) {
                                        pageIndex += 1;
                                        GroupList();
                                        user_detail_top_ll_showHide(false);
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            xrecy.setLoadingMoreProgressStyle(25);
                            xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception e) {
                    LoadingActivity.LoadingViewHide();
                }
            }
        };
        new Thread(runnable).start();

    }

    //私讯获取
    Handler handlerUserDetailListArticle = new Handler();

    /**
     * Same paging flow for articles in the ArticleColumnID column, with what 40. Unlike the other
     * loaders, it shows the 404 layout when offline and hides it before each request.
     */
    private void ArticleList() {
        if (!NetworkUtil.isNetworkConnected(UserDetailActivity.this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        layout_404_showHide(false);
        LoadingActivity.LoadingViewShow();
        final int request = ++listRequest;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ArticleAPI aApi = new ArticleAPI();
                    // ArticleColumnID starts at 0 until a column is tapped.
                    List<ArticleModel.Articleinfo> articleData = aApi.ArticleList(ID, UserInfo.ID, UserInfo.Password, 0, 0, 0, 0, ArticleColumnID, "", pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerUserDetailListArticle.sendMessage(handlerUserDetailListArticle.obtainMessage(40, request, 0, articleData));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserDetailListArticle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.arg1 != listRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerUserDetailListArticle.removeCallbacks(runnable);
                    handlerUserDetailListArticle.removeCallbacksAndMessages(null);
                    if (msg.what == 40) {
                        articleListB = (ArrayList<ArticleModel.Articleinfo>) msg.obj;
                        if (articleListB == null || articleListB.size() <= 0) {
                            //数据为空
                            if (pageIndex <= 1) {
                                //主数据为空
                                layout_404_showHide(true);
                            } else {
                                //主数据不为空
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        } else {
                            //数据不为空
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            if (pageIndex <= 1) {
                                articleList = articleListB;
                            } else {
                                articleList.addAll(articleListB);
                            }
                        }
                        if (pageIndex > 1) {
                            if (articleListB != null) {
                                layoutArticleListActivity.notifyItemRangeInserted(articleList.size() - articleListB.size(), articleListB.size());
                            }
                        } else {
                            layoutArticleListActivity = new LayoutArticleListActivity(UserDetailActivity.this, articleListB, new LayoutArticleListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(UserDetailActivity.this, ArticleDetailActivity.class);
                                    intent.putExtra("ID", ID);
                                    startActivity(intent);
                                }
                            });
                            xrecy.setLayoutManager(new LinearLayoutManager(UserDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                            xrecy.setAdapter(layoutArticleListActivity);
                            xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    pageIndex = 1;
                                    articleList = null;
                                    ArticleList();
                                    xrecy.refreshComplete();
                                    user_detail_top_ll_showHide(true);
                                }

                                @Override
                                public void onLoadMore() {
                                    xrecy.loadMoreComplete();
                                    if (articleListB != null && articleListB.size() > 0) {
                                        pageIndex += 1;
                                        ArticleList();
                                        user_detail_top_ll_showHide(false);
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            xrecy.setLoadingMoreProgressStyle(25);
                            xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    //任务信
    Handler handlerUserDetailListTask = new Handler();

    /**
     * Same paging flow, with what 50, for a news list fetched by the viewed ID. The list is shown
     * with LayoutMessageListActivity, and rows open MessageDetailActivity. Page 1 is detected with
     * pageIndex == 1 here.
     */
    private void TaskList() {
        if (!NetworkUtil.isNetworkConnected(UserDetailActivity.this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        LoadingActivity.LoadingViewShow();
        final int request = ++listRequest;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MessageAPI mApi = new MessageAPI();
                    List<NewsModel.NewsJsonListApp2> NewsList = mApi.messageList("", 0, 0, ID, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerUserDetailListTask.sendMessage(handlerUserDetailListTask.obtainMessage(50, request, 0, NewsList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserDetailListTask = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try {
                    if (msgs.arg1 != listRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerUserDetailListTask.removeCallbacks(runnable);
                    handlerUserDetailListTask.removeCallbacksAndMessages(null);
                    if (msgs.what == 50) {
                        TaskListB = (List<NewsModel.NewsJsonListApp2>) msgs.obj;
                        if (TaskListB == null || TaskListB.size() <= 0) {
                            //数据为空
                            if (pageIndex <= 1) {
                                //主数据为空
                                layout_404_showHide(true);
                            } else {
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        } else {
                            //数据不为空
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            if (pageIndex == 1) {
                                TaskList = TaskListB;
                            } else {
                                TaskList.addAll(TaskListB);
                            }
                        }
                        if (pageIndex > 1) {
                            if (TaskListB != null) {
                                layoutMessageListActivity.notifyItemRangeInserted(TaskList.size() - TaskListB.size(), TaskListB.size());
                            }
                        } else {
                            layoutMessageListActivity = new LayoutMessageListActivity(UserDetailActivity.this, TaskListB, new LayoutMessageListActivity.OnItemClick() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(UserDetailActivity.this, MessageDetailActivity.class);
                                    intent.putExtra("ID", ID);
                                    startActivity(intent);
                                }
                            });
                            xrecy.setLayoutManager(new LinearLayoutManager(UserDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                            xrecy.setAdapter(layoutMessageListActivity);
                            xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    pageIndex = 1;
                                    TaskList = null;
                                    TaskList();
                                    xrecy.refreshComplete();
                                    user_detail_top_ll_showHide(true);
                                }

                                @Override
                                public void onLoadMore() {
                                    xrecy.loadMoreComplete();
                                    if (TaskListB != null && TaskListB.size() > 0) {
                                        pageIndex += 1;
                                        TaskList();
                                        user_detail_top_ll_showHide(false);
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            xrecy.setLoadingMoreProgressStyle(25);
                            xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception e) {
                    LoadingActivity.LoadingViewHide();
                }
            }
        };
        new Thread(runnable).start();
    }

    //留言
    Handler handlerUserDetailListMessage = new Handler();

    /**
     * Same flow, with what 60, for messages left on this user's page, fetched with the viewed ID
     * and the viewer ID. Its adapter takes no click handler, and its refresh shows the header
     * before reloading.
     */
    private void MessageList() {
        if (!NetworkUtil.isNetworkConnected(UserDetailActivity.this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        LoadingActivity.LoadingViewShow();
        final int request = ++listRequest;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MessageAPI mApi = new MessageAPI();
                    List<MessageModel.MessageJsonModel> MessageList = mApi.UserDetailMessageList(ID, UserInfo.ID, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerUserDetailListMessage.sendMessage(handlerUserDetailListMessage.obtainMessage(60, request, 0, MessageList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserDetailListMessage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try {
                    if (msgs.arg1 != listRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerUserDetailListMessage.removeCallbacks(runnable);
                    handlerUserDetailListMessage.removeCallbacksAndMessages(null);
                    if (msgs.what == 60) {
                        MessageListB = (List<MessageModel.MessageJsonModel>) msgs.obj;
                        if (MessageListB == null || MessageListB.size() <= 0) {
                            //数据为空
                            if (pageIndex <= 1) {
                                //主数据为空
                                layout_404_showHide(true);
                            } else {
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        } else {
                            //数据不为空
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            if (pageIndex == 1) {
                                MessageList = MessageListB;
                            } else {
                                MessageList.addAll(MessageListB);
                            }
                        }
                        if (pageIndex > 1) {
                            if (MessageListB != null) {
                                layoutUserDetailMessageList.notifyItemRangeInserted(MessageList.size() - MessageListB.size(), MessageListB.size());
                            }
                        } else {
                            layoutUserDetailMessageList = new LayoutUserDetailMessageList(UserDetailActivity.this, MessageListB);
                            xrecy.setLayoutManager(new LinearLayoutManager(UserDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                            xrecy.setAdapter(layoutUserDetailMessageList);
                            xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    user_detail_top_ll_showHide(true);
                                    pageIndex = 1;
                                    MessageList = null;
                                    MessageList();
                                    xrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    xrecy.loadMoreComplete();
                                    if (MessageListB != null && MessageListB.size() > 0) {
                                        user_detail_top_ll_showHide(false);
                                        pageIndex += 1;
                                        MessageList();
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            xrecy.setLoadingMoreProgressStyle(25);
                            xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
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
     * 发表留言
     */
    private void MessageBut() {
        // Posts a message on the viewed user's page. The checks run in order: login, non-empty
        // text, then at most 260 characters; for example, 261 characters is rejected with 260 put
        // into the hint's {0}. Sensitive words are masked with "*" instead of causing a rejection.
        if (!isUser()) {
            msg(getString(R.string.txt_login_not));
            return;
        }
        String txtMessage = MessageEdit.getText().toString();
        if ("".equals(txtMessage)) {
            msg(getString(R.string.txt_input_leave_words_hint));
            return;
        }
        if (txtMessage.length() > 260) {
            msg(getString(R.string.txt_hint_leave_words_count_max).replace("{0}", "260"));
            return;
        }
        //替换字符串-敏感词
        if (SensitiveWordsUtils.contains(txtMessage)) {
            txtMessage = SensitiveWordsUtils.replaceSensitiveWord(txtMessage, "*");
        }
        try {
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
            // Copied into an effectively final local because the anonymous Runnable cannot capture
            // txtMessage, which may be reassigned above.
            String finalTxtMessage = txtMessage;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception in the call is swallowed and nothing is sent, so the
                        // handler below never runs to hide the loading view.
                        MessageInfo = uApi.UserAddMessage(finalTxtMessage, ID, UserInfo.ID, UserInfo.Password);
                        handlerUserHandle.sendMessage(handlerUserHandle.obtainMessage(3, MessageInfo));
                    } catch (Exception e) {

                    }
                }
            };
            handlerUserHandle = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUserHandle.removeCallbacks(runnable);
                    handlerUserHandle.removeCallbacksAndMessages(null);
                    if (msgs.what == 3) {
                        MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        // The server's Message is shown whatever the outcome, and the input box is
                        // left as typed.
                        msg(MessageInfo.Message);
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_kinsfolk_hint));
        }
    }

    /*---------------------------------------------------各种显示与隐藏-----------------------------------------------------------*/

    /**
     * 信息
     *
     * @param Message
     */
    private void msg(String Message) {
        ToastUtil.showMsg(UserDetailActivity.this, Message);
    }

    /**
     * 初始化头部
     */
    private void initHead() {
        // Sets the title and shows the right-hand text button, starting with the hide-detail label
        // because the header starts out visible.
        head.setTitle(getString(R.string.txt_user_detail_title));
        head.head_Right_but_search_showHide(false);
        head.setmTop_Right_head_txt(getString(R.string.txt_hide_detail_title));
        head.head_Right_but_txt_showHide(true);
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                user_detail_top_ll_showHide(isUserDetailShowHide);
            }
        });
        //左事件
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left head button closes this screen.
                finish();
            }
        });
        //标题点击，3秒内点两次回到顶部
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts title taps. A second tap within 3 s of the previous one scrolls the list
                // to position 1 and resets the count.
                returnPageTop += 1;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    xrecy.scrollToPosition(1);
                }
                // Each tap cancels the old reset and posts a new one, so the 3 s window starts
                // again from the latest tap.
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

    /**
     * 头部用户显示与隐藏
     *
     * @param showHide
     */
    private void user_detail_top_ll_showHide(boolean showHide) {
        // Called from the head button, from refresh (show) and from load-more (hide). Scrolling
        // into later pages therefore collapses the profile header, and a refresh brings it back.
        if (showHide) {
            head.setmTop_Right_head_txt(getString(R.string.txt_hide_detail_title));
            isUserDetailShowHide = false;
            UserDetailTopLl.setVisibility(View.VISIBLE);
        } else {
            head.setmTop_Right_head_txt(getString(R.string.txt_show_detail_title));
            isUserDetailShowHide = true;
            UserDetailTopLl.setVisibility(View.GONE);
        }
    }

    private void user_detail_message_showHide(boolean showHide) {
        // Toggles the message input row under the tabs; only the message tab shows it.
        if (showHide) {
            MessageLl.setVisibility(View.VISIBLE);
        } else {
            MessageLl.setVisibility(View.GONE);
        }
    }

    /**
     * 分类标签 - 车系
     */
    private void group_category_showHide() {
        // Toggle version: it closes the other two panels without animation, then flips this one,
        // running outAnimation when opening and menuInAnimation when closing, and shows or hides
        // the mask to match. The boolean overload below only sets visibility, with no animation
        // and no change to the mask.
        book_category_one_showHide(false);
        article_category_showHide(false);
        if (group_category.getVisibility() == View.VISIBLE) {
            group_category.startAnimation(menuInAnimation);
            group_category.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            group_category.startAnimation(outAnimation);
            group_category.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void group_category_showHide(boolean showHide) {
        if (showHide) {
            group_category.setVisibility(View.VISIBLE);
        } else {
            group_category.setVisibility(View.GONE);
        }
    }

    /**
     * 分类标签 - 资源
     */
    private void book_category_one_showHide() {
        // Same toggle for the book category panel, closing the group and article panels first.
        group_category_showHide(false);
        article_category_showHide(false);
        if (book_category_one.getVisibility() == View.VISIBLE) {
            book_category_one.startAnimation(menuInAnimation);
            book_category_one.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_category_one.startAnimation(outAnimation);
            book_category_one.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void book_category_one_showHide(boolean showHide) {
        if (showHide) {
            book_category_one.setVisibility(View.VISIBLE);
        } else {
            book_category_one.setVisibility(View.GONE);
        }
    }

    /**
     * 分类标签 - 私讯
     */
    private void article_category_showHide() {
        // Same toggle for the article column panel.
        group_category_showHide(false);
        book_category_one_showHide(false);
        if (article_category_one.getVisibility() == View.VISIBLE) {
            article_category_one.startAnimation(menuInAnimation);
            article_category_one.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            article_category_one.startAnimation(outAnimation);
            article_category_one.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void article_category_showHide(boolean showHide) {
        if (showHide) {
            article_category_one.setVisibility(View.VISIBLE);
        } else {
            article_category_one.setVisibility(View.GONE);
        }
    }

    /**
     * 遮罩层
     */
    private void masking_hide() {
        // Tapping the mask closes every category panel at once.
        masking_showHide(false);
        book_category_one_showHide(false);
        group_category_showHide(false);
        article_category_showHide(false);
    }

    private void masking_showHide(boolean showHide) {
        if (showHide) {
            masking.setVisibility(View.VISIBLE);
        } else {
            masking.setVisibility(View.GONE);
        }
    }

    /**
     * 404显示与隐藏
     *
     * @param showHide
     */
    private void layout_404_showHide(boolean showHide) {
        if (showHide) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化
     *
     * @return
     */
    private boolean initID() {
        // Reads the viewed user's ID, closes the notification that opened the screen if there is
        // one, and binds every view and animation. It has to run before initHead and ItemOnClick,
        // which use head and the button fields.
        try {
            //获取传送过来的ID
            Bundle extras = getIntent().getExtras();
            // With no extras, this throws, and the catch shows an error and calls finish(). finish
            // only schedules closing, so the view binding below still runs.
            ID = extras.getInt("ID");
            // Nested so that a failure closing the notification does not count as a bad ID. With
            // no notification_id extra, getInt gives 0.
            try {
                //关闭通知
                AppNotification.Notification_8848_Close(this, extras.getInt("notification_id"));
            } catch (Exception e) {
            }
        } catch (Exception e) {
            msg(getString(R.string.txt_error_kinsfolk_hint));
            finish();
        }
        //头部
        head = findViewById(R.id.user_detail_head);
        //图
        PicUrl = findViewById(R.id.user_detail_pic);
        //VIP
        VipPicUrl = findViewById(R.id.user_detail_vip_pic);
        //名
        UserName = findViewById(R.id.user_detail_name);
        //时间
        UpdateTime = findViewById(R.id.user_detail_time);
        //组
        GroupCount = findViewById(R.id.user_detail_group_count);
        //书
        BookCount = findViewById(R.id.user_detail_book_count);
        //关注
        AddFollow = findViewById(R.id.user_detail_add_follow);
        //头部用户信息
        UserDetailTopLl = findViewById(R.id.user_detail_top_ll);
        //关注
        FollowCount = findViewById(R.id.user_detail_follow_count);
        FollowCountLl = findViewById(R.id.user_detail_follow_ll);
        //粉丝
        FollowerCount = findViewById(R.id.user_detail_follower_count);
        FollowerCountLl = findViewById(R.id.user_detail_follower_ll);
        //分类标签按钮
        CategoryRg = findViewById(R.id.user_detail_rg);
        //列表
        xrecy = findViewById(R.id.user_detail_list_xr);
        //留言
        MessageLl = findViewById(R.id.user_detail_message_ll);
        MessageEdit = findViewById(R.id.user_detail_message_edit);
        MessageBut = findViewById(R.id.user_detail_message_but);
        //404
        layout_404_ll = findViewById(R.id.layout_404_ll);
        // The 404 layout, mask and panels start hidden, whatever the layout file sets.
        layout_404_showHide(false);
        //遮罩
        masking = findViewById(R.id.masking);
        masking_showHide(false);
        //分类标签二级
        book_category_one = findViewById(R.id.book_category_one);
        book_category_one_rg = findViewById(R.id.book_category_one_rg);
        book_category_one_showHide(false);
        //车系分类
        group_category = findViewById(R.id.group_category);
        group_category_rg = findViewById(R.id.group_category_rg);
        group_category_showHide(false);
        //分类标签四级
        article_category_one = findViewById(R.id.article_category_one);
        article_category_one_rg = findViewById(R.id.article_category_one_rg);
        article_category_showHide(false);
        //分类动画
        outAnimation = AnimationUtils.loadAnimation(UserDetailActivity.this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(UserDetailActivity.this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(UserDetailActivity.this, R.anim.menu_in);
        return true;
    }
}
