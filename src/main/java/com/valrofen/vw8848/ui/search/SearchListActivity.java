/*
 * Shows the results of a keyword search in one scrolling list, with tabs for five kinds of result
 * and drop-down filter panels for the group, book and article kinds. onCreate reads the keyword
 * from the intent and puts it at the front of the saved search history. It then binds the views,
 * wires the tab and filter listeners and starts loading the stored user record; when that record
 * arrives, contentView sends the first search. Each network step runs a Runnable on a new thread,
 * and the Runnable posts its result to a main-looper Handler field that was reassigned just before
 * the thread started; that handler clears its own queue before it touches any view. The searches
 * share mutable fields: searchType picks the kind, NodeCode, fileType and time filter books and
 * groups, ColumnID and ColumnParentID filter articles, and pageIndex drives paging, which either
 * rebuilds the adapter on page 1 or appends a later page.
 */
package com.valrofen.vw8848.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.Article.ArticleAPI;
import com.valrofen.API.Article.ArticleColumnAPI;
import com.valrofen.API.CategoryAPI;
import com.valrofen.API.SearchAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupMuluModel;
import com.valrofen.model.SearchModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalArticleColumn;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.article.ArticleDetailActivity;
import com.valrofen.vw8848.ui.article.layout.LayoutArticleListActivity;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.news.NewsDetailView;
import com.valrofen.vw8848.ui.search.layout.LayoutSearchHeadActivity;
import com.valrofen.vw8848.ui.search.layout.LayoutSearchListActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The worker Runnables read Name, searchType, NodeCode, fileType, time, the column IDs and
 * pageIndex when they run, not when they are built. If one of these fields changes between
 * starting a load and its request going out, the request uses the new value.
 */
public class SearchListActivity extends vw8848ColumnActivity{

    /**
     * One recycler serves every result kind. Its adapter is replaced each time a page-1 reply
     * arrives, either with the search adapter or with the article adapter.
     */
    private XRecyclerView xRecy;
    /**
     * The adapter for kinds 1 to 4 is created only when a page-1 search reply arrives. Later pages
     * call notifyItemRangeInserted on the instance built then.
     */
    private LayoutSearchListActivity search;
    /**
     * The header input that displays the keyword taken from the intent.
     */
    private LayoutSearchHeadActivity search_head_edit;
    /**
     * These five tab labels are restyled by initHeadSearchTypeMotive so that only the tab matching
     * searchType is highlighted.
     */
    private TextView searchListBookType;
    private TextView searchListGroupType;
    private TextView searchListArticleType;
    private TextView searchListUserType;
    private TextView searchListNewsType;
    /**
     * Article filter panels: the first level lists top columns and the second level lists the
     * children of the picked column; each holds a RadioGroup that is filled at run time.
     */
    private LinearLayout article_category_ll;
    private RadioGroup article_category_rg;
    private LinearLayout article_category_two_ll;
    private RadioGroup article_category_two_rg;
    private LinearLayout book_category_one;

    /**
     * The filter chips are CheckBoxes used as drop-down headers. The checked state marks an active
     * filter, and the text shows the picked title or a default label.
     */
    private CheckBox GroupCategory;
    private CheckBox GroupCategory_Two;
    private LinearLayout book_category_two;
    private CheckBox BookCategory_One;
    private CheckBox BookCategory_Two;
    private LinearLayout book_category_three;
    private CheckBox BookCategory_Three;
    private LinearLayout book_category_filetype;
    private CheckBox BookCategory_FileType;
    private CheckBox ArticleCategory;
    private LinearLayout book_category_time;
    private CheckBox BookCategory_Time;
    private CheckBox ArticleCategoryTwo;

    /**
     * outAnimation plays on a panel when it opens and also on search_list_ll. menuInAnimation
     * plays on a panel when it closes, and leftInAnimation plays on search_list_ll at the same
     * moment.
     */
    private Animation outAnimation;
    private Animation leftInAnimation;
    private Animation menuInAnimation;
    /**
     * The overlay is raised whenever a filter panel opens. Tapping it routes to CategoryHide,
     * which closes every panel at once.
     */
    private RelativeLayout masking;
    private LinearLayout group_category;
    private LinearLayout group_category_two;
    private RadioGroup group_category_two_rg;
    private RadioGroup group_category_rg;
    private RadioGroup book_category_one_rg;
    private RadioGroup book_category_two_rg;
    private RadioGroup book_category_three_rg;
    private RadioGroup book_category_filetype_rg;
    private RadioGroup book_category_time_rg;
    /**
     * The empty or offline view. It is shown when page 1 comes back empty or when there is no
     * connection, and hidden before each new request.
     */
    private LinearLayout layout_404_ll;

    /**
     * A pending task that resets the header double-tap counter. It is cancelled and replaced on
     * every header tap.
     */
    private Runnable r;

    /**
     * The source of the group and book category lists and of the fixed file-type and time option
     * lists.
     */
    private CategoryAPI cApi = new CategoryAPI();
    /**
     * Used only to schedule the three-second reset of the header tap counter.
     */
    private Handler handler = new Handler();
    /**
     * Each loader replaces its handler field with a new main-looper handler before starting its
     * worker. The worker posts to whichever instance the field holds at send time, so a newer
     * loader sharing the field takes over the reply.
     */
    private Handler handlerSearch = new Handler();
    private Handler handlerUserDetailListArticle = new Handler();
    private Handler handlerSearchGroupCategory = new Handler();
    private Handler handlerSearchBookCategory = new Handler();
    private Handler handlerArticleCategory = new Handler();
    /**
     * mList accumulates rows across pages. On page 1 it becomes the reply list itself, and later
     * pages are appended to it with addAll.
     */
    private List<SearchModel.SearchModelList> mList;
    /**
     * This holds the most recent page received, even when that page is null or empty. onLoadMore
     * asks for another page only while it is non-empty.
     */
    private List<SearchModel.SearchModelList> mListB;
    /**
     * The last book category level received. It is overwritten by the level 1, 2 and 3 loaders in
     * turn.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;
    /**
     * Holds either the file-type or the time option list, whichever was built last.
     */
    private List<BookGroupMuluModel.BookGroupMulumodelJson> CategoryJsonInfo_2;
    /**
     * The article counterparts of mList and mListB: one accumulates rows and the other holds the
     * last page that ArticleList received.
     */
    private List<ArticleModel.Articleinfo> articleList;
    private List<ArticleModel.Articleinfo> articleListB;


    /**
     * The chip bars for books, groups and articles; at most one is visible at a time, matching the
     * current tab.
     */
    private LinearLayout book_list_category_ll;
    private LinearLayout group_list_category_ll;
    /**
     * The header strip; two taps on it within three seconds scroll the list back to the top.
     */
    private LinearLayout search_list_head;

    /**
     * Filled by User(). Its ID and Password are passed to every SearchList call, so contentView
     * must not run before User() delivers.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * The search keyword from the intent extra "name". It is sent with every search and article
     * request.
     */
    private String Name = "";
    /**
     * The category code sent with each search; "0" means none. Codes are compared by their first
     * 5, 10 and 15 characters as the level 1, 2 and 3 prefixes, and a code of one character is
     * treated as no selection.
     */
    private String NodeCode = "0";
    /**
     * BookNodeCode and GroupNodeCode hold each tab's own pick. Switching to the book or group tab
     * copies that tab's code back into NodeCode, so one tab's filter never carries into the other.
     */
    private String BookNodeCode = "0";
    private String GroupNodeCode = "0";
    /**
     * The result kind: 1 people, 2 books, 3 news, 4 groups, 5 articles. It starts at 4, so the
     * group tab is active on open.
     */
    private int searchType = 4;
    /**
     * An ID from FileTypeList. 0 is the entry that resets the chip to its default label, and the
     * same rule applies to time below.
     */
    private int fileType = 0;
    private int time = 0;
    /**
     * Article column filters. Picking a top column sets ColumnParentID to it and clears ColumnID;
     * picking a child column then sets ColumnID.
     */
    private int ColumnID = 0;
    private int ColumnParentID = 0;
    /**
     * pageIndex is 1-based. Every filter, tab or refresh action puts it back to 1, and only
     * load-more raises it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Counts header taps within the current three-second window; it reaches 2 on a double tap.
     */
    private int returnPageTop = 0;
    /**
     * Raised once per contentView request. The reply handler drops any message whose arg1 no
     * longer equals it, so only the latest search updates the list.
     */
    private int searchSeq = 0;
    /**
     * The adapter for article results, created on each page-1 article reply.
     */
    private LayoutArticleListActivity layoutArticleListActivity;

    //判断是否加载
    private boolean isCategoryBook = false;
    /**
     * Set once the first-level group list has been filled. Switching back to the group tab then
     * skips Category_group, which would otherwise add a second copy of every radio button;
     * isCategoryBook does the same for books.
     */
    private boolean isCategoryGroup = false;
    //是否为学习圈
    private boolean isGroup = false;

    /**
     * The container that slides with outAnimation when a panel opens and with leftInAnimation when
     * it closes.
     */
    private LinearLayout search_list_ll;
    private LinearLayout article_list_category_ll;

    /**
     * Replaced in User() by a main-looper handler before the worker is started.
     */
    Handler handlerUser = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try, and any exception is caught and ignored. A failure
        // part-way through leaves the later steps undone, with no message to the user.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        try {
            // initID must run first, because initHeadSearchType and the category calls use the
            // views it binds.
            initID();
            initHeadSearchType();

            // Categories load only with a network connection; without one the chip listeners are
            // still attached. The first search starts only once the user arrives, since SearchAPI
            // needs the user's ID and password.
            if (NetworkUtil.isNetworkConnected(SearchListActivity.this)) {
                Category();
            } else {
                CategoryOnClick();
                msg(getString(R.string.txt_server_error));
            }
            User();

        } catch (Exception e) {

        }

    }


    //初始化ID
    @SuppressLint("ResourceAsColor")
    private boolean initID() {

        // If the intent has no extras, bundle is null and the exception is caught: the keyword,
        // notification and history steps are skipped and Name stays empty. The view binding after
        // this try still runs.
        try {
            // Reads the keyword and the isGroup flag. isGroup allows the empty-group fallback in
            // contentView to switch to a book search.
            Bundle bundle = getIntent().getExtras();

            Name =  bundle.getString("name");
            isGroup = bundle.getBoolean("isGroup");

            //释放当前通知
            try {
                // getInt returns 0 when "notification_id" is absent. The inner try keeps a failing
                // close from skipping the history step below.
                int notification_id = bundle.getInt("notification_id");
                AppNotification.Notification_8848_Close(SearchListActivity.this,notification_id);
            }catch (Exception e){

            }

            // The keyword is echoed into the header input before the history is updated.
            search_head_edit = findViewById(R.id.search_head_edit);
            search_head_edit.setSearthText(Name);

            //保存搜索历史
            if (!"".equals(Name)) {
                //1.获取当前条目
                String searchTime = Name;

                //2.获取本地原来的数据
                SharedPreferences sp = getSharedPreferences(Global.SearchHistName, Context.MODE_PRIVATE);
                // The history is a single comma-separated string, stored under
                // Global.SearchHistName both as the file name and as the key.
                String searchHist = sp.getString(Global.SearchHistName, "");
                //3.判断本地的数据中是否有相同的条目
                if (!"".equals(searchHist)) {
                    // Copies up to 11 earlier entries, skipping blanks and any entry equal to the
                    // new keyword, then puts the new keyword first. For example, history "b,a,c,"
                    // with keyword "a" becomes "a,b,c,", so each keyword is stored once and the
                    // most recent one leads.
                    int joJoLim = 0;//限制条数
                    String joJo = "";
                    // String.split drops trailing empty pieces, so a trailing comma adds no entry.
                    // Blank pieces in the middle are removed by the trim check below.
                    String[] strArray = searchHist.split(",");
                    for (int s = 0; s < strArray.length; s++) {
                        // The limit is checked before the increment, so counts 0 through 10 all
                        // pass: at most 11 old entries are kept plus the new one, 12 in all.
                        if (joJoLim <= 10) {
                            String strs = strArray[s].trim();
                            if (!"".equals(strs)) {
                                // Dropping the earlier copy of the keyword moves it to the front
                                // instead of listing it twice.
                                if (!searchTime.equals(strs)) {
                                    //4.把当前条目添加到本地存储空间的数据中
                                    joJo = joJo + strs + ",";
                                    joJoLim++;
                                }
                            }
                        }
                    }
                    // The result ends with a comma whenever any old entry was kept; split ignores
                    // that trailing comma on the next read.
                    searchHist = searchTime + "," + joJo;
                } else {
                    // The first entry is stored without a trailing comma.
                    searchHist = searchTime;
                }

                //4.存储
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(Global.SearchHistName, searchHist);
                editor.apply();//异步提交
            }

        } catch (Exception e){

        }


        // The view binding below runs even if the extras step failed, since it sits outside that
        // try.
        search_list_head = findViewById(R.id.search_list_head);
        xRecy = findViewById(R.id.search_list);
        searchListBookType = findViewById(R.id.search_list_book_type);
        searchListGroupType = findViewById(R.id.search_list_group_type);
        searchListArticleType = findViewById(R.id.search_list_article_type);
        searchListUserType = findViewById(R.id.search_list_user_type);
        searchListNewsType = findViewById(R.id.search_list_new_type);

        book_list_category_ll = findViewById(R.id.book_list_category_ll);
        group_list_category_ll = findViewById(R.id.group_list_category_ll);
        article_list_category_ll = findViewById(R.id.article_list_category_ll);

        GroupCategory = findViewById(R.id.group_list_category);
        GroupCategory_Two = findViewById(R.id.group_list_category_two);
        if (searchType != 4) {
            group_Category_showHide(false);
            article_Category_showHide(false);
        }

        // The second and third book chips stay hidden until a parent level is picked in the panel
        // above them.
        BookCategory_One = findViewById(R.id.book_list_category_one);
        BookCategory_Two = findViewById(R.id.book_list_category_two);
        // Hidden at start; the level-1 click handler shows it once a real category (code longer
        // than one character) is picked.
        book_Category_Two_showHide(false);
        BookCategory_Three = findViewById(R.id.book_list_category_three);
        book_Category_Three_showHide(false);
        BookCategory_FileType = findViewById(R.id.book_list_category_file_type);
        BookCategory_Time = findViewById(R.id.book_list_category_time);
        // Article chips and panels. The second-level article chip's visibility is set later by
        // ColumnView and ColumnTwoView.
        ArticleCategory = findViewById(R.id.article_list_category);
        ArticleCategoryTwo = findViewById(R.id.article_list_category_two);
        article_category_ll = findViewById(R.id.article_category_ll);
        article_category_showHide(false);
        article_category_rg = findViewById(R.id.article_category_rg);
        article_category_two_ll = findViewById(R.id.article_category_two_ll);
        article_category_two_showHide(false);
        article_category_two_rg = findViewById(R.id.article_category_two_rg);

        // This container is animated whenever a filter panel opens or closes.
        search_list_ll = findViewById(R.id.search_list_ll);

        //遮罩
        masking = findViewById(R.id.masking);
        // Mask hidden at start; masking_showHide(false) below sets the same state again.
        masking.setVisibility(View.GONE);
        group_category = findViewById(R.id.group_category);
        group_category_two = findViewById(R.id.group_category_two);
        group_category_rg = findViewById(R.id.group_category_rg);
        group_category_two_rg = findViewById(R.id.group_category_two_rg);
        book_category_one = findViewById(R.id.book_category_one);
        book_category_one_rg = findViewById(R.id.book_category_one_rg);
        book_category_two = findViewById(R.id.book_category_two);
        book_category_two_rg = findViewById(R.id.book_category_two_rg);
        book_category_three = findViewById(R.id.book_category_three);
        book_category_three_rg = findViewById(R.id.book_category_three_rg);
        book_category_filetype = findViewById(R.id.book_category_filetype);
        book_category_filetype_rg = findViewById(R.id.book_category_filetype_rg);
        book_category_time = findViewById(R.id.book_category_time);
        book_category_time_rg = findViewById(R.id.book_category_time_rg);

        // Every filter panel starts closed. The toggle methods test VISIBLE to decide whether to
        // open or close, so this initial state matters.
        group_category_showHide(false);
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        masking_showHide(false);

        // The three animations are loaded once and reused by every panel toggle.
        outAnimation = AnimationUtils.loadAnimation(SearchListActivity.this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(SearchListActivity.this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(SearchListActivity.this, R.anim.menu_in);

        // Empty view hidden until a request comes back empty or the device is offline.
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);

        return true;
    }

    /**
     * Shows the loading overlay and fetches the stored user on a worker thread. Its handler hides
     * the overlay and starts the first search.
     */
    private void User() {
        try {
            //加载提示框
            LoadingActivity.LoadingViewShow();
            final Runnable runnable = new Runnable() {
                public void run() {

                    // getUser runs off the main thread; its result travels to the handler as the
                    // Message obj.
                    UserData userData = new UserData();
                    UserModel.UserInfo UserInfo = userData.getUser(SearchListActivity.this);

                    try {
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The worker is started only after the handlerUser field holds the main-looper
            // handler assigned on the next line, so its reply reaches that handler and
            // contentView runs.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msgs) {

                    // The overlay shown at the start of User() is hidden here, before contentView
                    // shows it again for the search.
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);// 将线程对象移除消息队列
                    // This clears anything still queued on this handler, so only the first message
                    // that reaches it is processed. Every loader in this class uses the same
                    // assign-then-start order and the same clearing step.
                    handlerUser.removeCallbacksAndMessages(null);

                    // Stores the user in the field and only then runs the first search, since
                    // contentView reads UserInfo.ID and Password.
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        contentView();

                    }

                }
            };
            new Thread(runnable).start();

        } catch (Exception e) {
            //加载提示框
            LoadingActivity.LoadingViewHide();

        }
    }

    //内容数据
    private void contentView() {
        // Offline, this shows a toast and the empty view and leaves pageIndex and the lists as
        // they were.
        if (NetworkUtil.isNetworkConnected(SearchListActivity.this)) {
            layout_404_showHide(false);
            //加载提示框
            LoadingActivity.LoadingViewShow();

            // The request number travels in arg1. Example: two fast tab taps give seq 1 and 2; if
            // reply 1 arrives after searchSeq has become 2, it is dropped and the overlay stays up
            // until reply 2 hides it.
            final int seq = ++searchSeq;

            final Runnable runnable = new Runnable() {
                public void run() {

                    // The request carries the current user, keyword, kind, category code, time and
                    // file-type filters, and the page.
                    List<SearchModel.SearchModelList> List = new SearchAPI().SearchList(UserInfo.ID, UserInfo.Password, Name, searchType, NodeCode, time, fileType, "", pageIndex, pageSize);

                    try {
                        Thread.sleep(10);
                        // obtainMessage(what, arg1, arg2, obj): what 1 marks a search reply and
                        // arg1 carries seq for the staleness check.
                        handlerSearch.sendMessage(handlerSearch.obtainMessage(1, seq, 0, List));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerSearch = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msgs) {

                    try {

                        // The stale check comes before the overlay is hidden, so a dropped reply
                        // leaves the newer request's overlay in place.
                        if (msgs.arg1 != searchSeq) {
                            return;
                        }
                        // Hiding the overlay and clearing this handler's queue happen only for the
                        // current request.
                        LoadingActivity.LoadingViewHide();
                        handlerSearch.removeCallbacks(runnable);// 将线程对象移除消息队列
                        handlerSearch.removeCallbacksAndMessages(null);

                        if (msgs.what == 1) {
                            // mListB is replaced by every reply, null or empty included.
                            // onLoadMore reads it to decide whether another page exists.
                            mListB = (List<SearchModel.SearchModelList>) msgs.obj;

                            if (mListB != null && mListB.size() > 0) {
                                // isGroup is cleared once any rows arrive, so the group-to-book
                                // fallback below can happen only before the first non-empty reply.
                                isGroup = false;
                                layout_404_showHide(false);

                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);

                                // Page 1 replaces the accumulated list, and later pages are
                                // appended to it.
                                if (pageIndex <= 1) {
                                    mList = mListB;

                                } else {
                                    mList.addAll(mListB);

                                }

                            } else {

                                // When the screen was opened with isGroup and the first page of a
                                // group search is empty, it switches to the book tab instead of
                                // showing the empty view. isGroup is cleared first, so an empty
                                // book reply ends in the empty view rather than another switch.
                                if (isGroup && searchType == 4 && pageIndex <= 1){
                                    isGroup = false;
                                    searchType = 2;

                                    book_Category_showHide(true);
                                    group_Category_showHide(false);
                                    article_Category_showHide(false);
                                    initParameter();
                                    initHeadSearchTypeMotive();
                                    CategoryHide();

                                    // Book category lists are loaded only once; later book-tab
                                    // visits reuse the radio buttons already built.
                                    if (!isCategoryBook) {
                                        Category_one();
                                        Category_fileType();
                                        Category_time();
                                    }
                                    // Sends the book search with searchType 2. It gets a new seq,
                                    // and this handler's field is replaced before the new reply
                                    // comes.
                                    contentView();


                                } else {

                                    // An empty first page shows the empty view; an empty later
                                    // page only shows a toast and keeps the rows already listed.
                                    if (pageIndex <= 1) {
                                        layout_404_showHide(true);
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            }

                            // Worked example: 20 rows shown and 20 arrive, so addAll makes 40 and
                            // the insert covers positions 20 to 39. An empty later page notifies a
                            // range of zero.
                            if (pageIndex > 1) {
                                if (mListB != null) {
                                    // The new rows start where the list ended before addAll.
                                    search.notifyItemRangeInserted(mList.size() - mListB.size(), mListB.size());

                                }

                            } else {
                                // Every page-1 reply builds a new adapter from mListB, which may
                                // be empty, and sets a new loading listener on the recycler.
                                search = new LayoutSearchListActivity(SearchListActivity.this, searchType, mListB,
                                        new LayoutSearchListActivity.OnItemClickListener() {// 给Item加上点击事件
                                            @Override
                                            public void onClick(SearchModel.SearchModelList SearchInfo) {
                                                Intent intent = new Intent();

                                                // The target screen is chosen by searchType at tap
                                                // time, not by the kind in use when the adapter was
                                                // built.
                                                switch (searchType) {
                                                    case 1:// 组织人员

                                                        intent = new Intent(SearchListActivity.this, UserDetailActivity.class);
                                                        break;

                                                    case 2:// 图书

                                                        // Only a book result passes its OriginalTitle, as
                                                        // "Title"; every kind also gets the row's ID below.
                                                        intent = new Intent(SearchListActivity.this, ListDetailView.class);
                                                        intent.putExtra("Title", SearchInfo.OriginalTitle);
                                                        break;

                                                    case 3:// 新闻
                                                        intent = new Intent(SearchListActivity.this, NewsDetailView.class);
                                                        break;

                                                    case 4:// 学习圈
                                                        intent = new Intent(SearchListActivity.this, GroupDetailView.class);
                                                        break;

                                                    // searchType 5 never builds this adapter, since
                                                    // articles use ArticleList, so this branch is
                                                    // reached only by a kind outside 1 to 4.
                                                    default:
                                                        intent = new Intent(SearchListActivity.this, MainActivity.class);

                                                        break;
                                                }

                                                //设置要传递的参数
                                                intent.putExtra("ID", SearchInfo.ID);

                                                startActivity(intent);

                                            }
                                        });

                                // A vertical, non-reversed list; it is set again on each page-1
                                // reply along with the adapter.
                                xRecy.setLayoutManager(new LinearLayoutManager(SearchListActivity.this, LinearLayoutManager.VERTICAL, false));
                                xRecy.setAdapter(search);

                                //xRecy加载更多
                                xRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {

                                        // refreshComplete runs at once, before the new request
                                        // starts. Page 1 then rebuilds the adapter when its reply
                                        // arrives.
                                        xRecy.refreshComplete();
                                        pageIndex = 1;
                                        contentView();
                                    }

                                    @Override
                                    public void onLoadMore() {

                                        // The spinner is stopped at once. A further page is asked
                                        // for only if the last reply had rows, so a short final
                                        // page still causes one more request, which comes back
                                        // empty and shows the toast.
                                        xRecy.loadMoreComplete();

                                        if (mListB != null && mListB.size() > 0) {
                                            pageIndex = pageIndex + 1;
                                            contentView();

                                        } else {
                                            msg(getString(R.string.txt_data_null_hint));

                                        }

                                    }
                                });
                                xRecy.setLoadingMoreProgressStyle(25);

                                // 是否显示刷新时间
                                xRecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);// 显示刷新时间

                            }

                        }

                    } catch (Exception e) {
                    }

                }
            };
            new Thread(runnable).start();
        } else {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
        }

    }


    //内容数据
    private void ArticleList() {
        // The article counterpart of contentView. It calls ArticleAPI with the column filters and
        // the keyword, and it has no sequence guard, so any reply that reaches the current handler
        // is applied.
        if (NetworkUtil.isNetworkConnected(SearchListActivity.this)) {
            layout_404_showHide(false);
            //加载提示框
            LoadingActivity.LoadingViewShow();

            // Built before the handler so the handler can name it in removeCallbacks.
            final Runnable runnable = new Runnable() {
                public void run() {

                    // Only the column IDs, keyword and paging vary here; the remaining arguments
                    // are fixed literals.
                    List<ArticleModel.Articleinfo> ArticleList = new ArticleAPI().ArticleList(0, 0, "", 0, 0, 0, ColumnID, ColumnParentID, Name, pageIndex, pageSize);

                    try {
                        Thread.sleep(10);
                        handlerUserDetailListArticle.sendMessage(handlerUserDetailListArticle.obtainMessage(40, ArticleList));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Replaced on each call. A worker from an earlier call that has not sent yet posts to
            // this new instance.
            handlerUserDetailListArticle = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msg) {

                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerUserDetailListArticle.removeCallbacks(runnable);// 将线程对象移除消息队列
                        handlerUserDetailListArticle.removeCallbacksAndMessages(null);

                        // what 40 marks an article reply; other codes are ignored.
                        if (msg.what == 40) {
                            // The cast is to ArrayList, so any other List type from the API throws
                            // and is swallowed by the catch below.
                            articleListB = (ArrayList<ArticleModel.Articleinfo>) msg.obj;

                            if (articleListB != null && articleListB.size() > 0) {
                                if (pageIndex <= 1) {
                                    articleList = articleListB;

                                } else {
                                    articleList.addAll(articleListB);

                                }

                            } else {
                                if (pageIndex <= 1) {
                                    layout_404_showHide(true);
                                } else {
                                    msg(getString(R.string.txt_data_null_hint));
                                }
                            }

                            // Same notification rule as in contentView: the inserted range starts
                            // at the size before addAll.
                            if (pageIndex > 1) {
                                if (articleListB != null) {
                                    // Same start as contentView: where the list ended before addAll.
                                    layoutArticleListActivity.notifyItemRangeInserted(articleList.size() - articleListB.size(), articleListB.size());
                                }

                            } else {

                                // Page 1 builds a new article adapter from articleListB.
                                layoutArticleListActivity = new LayoutArticleListActivity(SearchListActivity.this, articleListB, new LayoutArticleListActivity.OnItemClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        // The int that the adapter's callback passes is forwarded
                                        // unchanged as the "ID" extra to ArticleDetailActivity.
                                        Intent intent = new Intent(SearchListActivity.this, ArticleDetailActivity.class);
                                        //设置要传递的参数
                                        intent.putExtra("ID", position);
                                        startActivity(intent);

                                    }
                                });
                                // The same vertical layout as the search list; it replaces
                                // whichever adapter was showing before.
                                xRecy.setLayoutManager(new LinearLayoutManager(SearchListActivity.this, LinearLayoutManager.VERTICAL, false));
                                xRecy.setAdapter(layoutArticleListActivity);
                                //xRecy加载更多
                                xRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {

                                        // Refresh drops the accumulated list and asks for page 1;
                                        // refreshComplete runs after the request starts, not when
                                        // it finishes.
                                        pageIndex = 1;
                                        articleList = null;

                                        ArticleList();

                                        xRecy.refreshComplete();

                                    }

                                    @Override
                                    public void onLoadMore() {

                                        // Pages go on only while the last article reply had rows,
                                        // in the same way as the search list.
                                        xRecy.loadMoreComplete();

                                        if (articleListB != null && articleListB.size() > 0) {
                                            pageIndex = pageIndex + 1;
                                            ArticleList();

                                        } else {
                                            msg(getString(R.string.txt_data_null_hint));

                                        }
                                    }
                                });
                                xRecy.setLoadingMoreProgressStyle(25);

                                // 是否显示刷新时间
                                xRecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

                            }
                        }

                    } catch (Exception e) {
                    }
                }
            };
            new Thread(runnable).start();

        } else {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
        }
    }

    /**
     * Highlights the tab for the starting searchType and wires one listener to the header and all
     * five tabs.
     */
    private void initHeadSearchType() {
        initHeadSearchTypeMotive();

        //类型Click
        TypeOnClick typeOnClick = new TypeOnClick();
        // The header shares this listener; its case handles the double tap that scrolls back to
        // the top.
        search_list_head.setOnClickListener(typeOnClick);
        searchListBookType.setOnClickListener(typeOnClick);
        searchListGroupType.setOnClickListener(typeOnClick);
        searchListArticleType.setOnClickListener(typeOnClick);
        searchListUserType.setOnClickListener(typeOnClick);
        searchListNewsType.setOnClickListener(typeOnClick);
    }

    /**
     * Routes taps on the header and the five type tabs. Each tab case sets searchType, restyles
     * the tabs, closes the panels, resets paging and starts the matching load.
     */
    class TypeOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each tap raises the counter and restarts a three-second reset. For example, tap,
                // then tap again 1 s later: the count reaches 2, the list scrolls to position 1
                // and the count returns to 0.
                case R.id.search_list_head:// 置顶
                    // The count is checked before the timer is restarted, so only two taps within
                    // one window trigger the scroll.
                    returnPageTop++;
                    if (returnPageTop >= 2) {
                        returnPageTop = 0;
                        xRecy.scrollToPosition(1);
                    }
                    // Removing the old reset first means only the newest three-second window can
                    // clear the count.
                    handler.removeCallbacks(r);
                    r = new Runnable() {
                        @Override
                        public void run() {
                            returnPageTop = 0;
                            handler.removeCallbacks(r);
                        }
                    };
                    // After three seconds without another tap the count returns to 0.
                    handler.postDelayed(r, 3000);// 执行定时任务
                    break;
                // The book tab shows the book chips and puts back the last book category, so a
                // group pick does not filter books.
                case R.id.search_list_book_type:
                    book_Category_showHide(true);
                    group_Category_showHide(false);
                    article_Category_showHide(false);

                    //恢复赋值显示
                    NodeCode = BookNodeCode;

                    // searchType is set before the restyle and before contentView, and both read
                    // it.
                    searchType = 2;
                    initHeadSearchTypeMotive();
                    initParameter();
                    CategoryHide();

                    // Book category lists load once; after that, the radio buttons built earlier
                    // are reused.
                    if (!isCategoryBook) {
                        Category_one();
                        Category_fileType();
                        Category_time();
                    }
                    // initParameter has already reset pageIndex to 1, so this reply rebuilds the
                    // adapter.
                    contentView();

                    break;
                // The group tab shows the group chips and puts back the last group category code.
                case R.id.search_list_group_type:
                    group_Category_showHide(true);
                    book_Category_showHide(false);
                    article_Category_showHide(false);

                    //恢复赋值显示
                    NodeCode = GroupNodeCode;

                    // Category_group only starts a worker here, so initParameter and contentView
                    // below run before that list arrives.
                    searchType = 4;
                    initHeadSearchTypeMotive();
                    CategoryHide();

                    // Skipped after the first successful fill, so radio buttons are not added
                    // twice to group_category_rg.
                    if (!isCategoryGroup) {
                        Category_group();
                    }

                    initParameter();
                    contentView();

                    break;
                // The article tab reloads the top-level columns on every visit and searches with
                // ArticleList instead of contentView.
                case R.id.search_list_article_type:
                    article_Category_showHide(true);
                    group_Category_showHide(false);
                    book_Category_showHide(false);

                    // ColumnID and ColumnParentID are not reset here, so the last article filter
                    // carries over into this visit's search.
                    searchType = 5;
                    initHeadSearchTypeMotive();
                    CategoryHide();
                    // ColumnView starts its own worker, so ArticleList below may be sent before
                    // the column list arrives.
                    ColumnView();
                    initParameter();
                    // Paging was reset by initParameter just above, so this asks for page 1.
                    ArticleList();
                    break;
                // The people tab hides every chip bar. NodeCode is left as it was, so this search
                // sends whichever book or group code was last active.
                case R.id.search_list_user_type:
                    group_Category_showHide(false);
                    book_Category_showHide(false);
                    article_Category_showHide(false);

                    // searchType 1 opens UserDetailActivity when a result is tapped.
                    searchType = 1;
                    initHeadSearchTypeMotive();
                    CategoryHide();
                    initParameter();
                    contentView();

                    break;
                // The news tab also sends the current NodeCode, since it does not reset it.
                case R.id.search_list_new_type:
                    group_Category_showHide(false);
                    book_Category_showHide(false);
                    article_Category_showHide(false);

                    searchType = 3;
                    initHeadSearchTypeMotive();
                    CategoryHide();
                    initParameter();
                    contentView();

                    break;

                default:
                    break;
            }

        }

    }


    /**
     * A CheckBox flips its own state on click. Each case then sets it again so the tapped chip
     * reads checked and the sibling level chips unchecked, and it toggles the matching panel.
     */
    class CategoryOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The level-1 group chip: the toggle opens or closes its panel and closes every
                // other panel.
                case R.id.group_list_category:
                    group_category_showHide();
                    GroupCategory.setChecked(true);
                    GroupCategory_Two.setChecked(false);
                    break;
                case R.id.group_list_category_two:
                    group_category_two_showHide();
                    GroupCategory.setChecked(false);
                    GroupCategory_Two.setChecked(true);
                    break;
                case R.id.book_list_category_one:
                    book_category_one_showHide();
                    BookCategory_One.setChecked(true);
                    BookCategory_Two.setChecked(false);
                    BookCategory_Three.setChecked(false);
                    break;
                case R.id.book_list_category_two:
                    book_category_two_showHide();
                    BookCategory_One.setChecked(false);
                    BookCategory_Two.setChecked(true);
                    BookCategory_Three.setChecked(false);
                    break;
                case R.id.book_list_category_three:
                    book_category_three_showHide();
                    BookCategory_One.setChecked(false);
                    BookCategory_Two.setChecked(false);
                    BookCategory_Three.setChecked(true);
                    break;
                // The file-type and time chips only set themselves checked; the level chips keep
                // their state.
                case R.id.book_list_category_file_type:
                    book_category_filetype_showHide();
                    BookCategory_FileType.setChecked(true);
                    break;
                case R.id.book_list_category_time:
                    book_category_time_showHide();
                    BookCategory_Time.setChecked(true);
                    break;
                case R.id.article_list_category:
                    article_category_showHide();
                    ArticleCategory.setChecked(true);
                    ArticleCategoryTwo.setChecked(false);
                    break;
                case R.id.article_list_category_two:
                    article_category_two_showHide();
                    ArticleCategory.setChecked(false);
                    ArticleCategoryTwo.setChecked(true);
                    break;
                // A tap on the overlay closes every panel at once, without the slide animations
                // the toggles play.
                case R.id.masking:

                    CategoryHide();

                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Runs only when online. It sets the group chips visible because searchType starts at 4,
     * starts the level-1 group load and wires the chip listeners.
     */
    private void Category() {
        group_Category_showHide(true);
        book_Category_showHide(false);
        article_Category_showHide(false);

        Category_group();

        CategoryOnClick();
    }

    /**
     * Listeners for the chips and the mask are attached only here. onCreate reaches this call
     * whether or not a network connection is available.
     */
    private void CategoryOnClick() {
        //类型Click
        CategoryOnClick CategoryOnClick = new CategoryOnClick();
        GroupCategory.setOnClickListener(CategoryOnClick);
        GroupCategory_Two.setOnClickListener(CategoryOnClick);
        BookCategory_One.setOnClickListener(CategoryOnClick);
        BookCategory_Two.setOnClickListener(CategoryOnClick);
        BookCategory_Three.setOnClickListener(CategoryOnClick);
        BookCategory_FileType.setOnClickListener(CategoryOnClick);
        BookCategory_Time.setOnClickListener(CategoryOnClick);
        ArticleCategory.setOnClickListener(CategoryOnClick);
        ArticleCategoryTwo.setOnClickListener(CategoryOnClick);

        //遮罩
        masking.setOnClickListener(CategoryOnClick);
    }

    /**
     * Loads the level-1 group categories (category type 2) and fills group_category_rg with letter
     * headings and radio buttons, then marks the group list as loaded.
     */
    private void Category_group() {
        //判断是否有网络
        if (NetworkUtil.isNetworkConnected(SearchListActivity.this)) {

            //加载
            final Runnable runnable = new Runnable() {
                public void run() {

                    // Level 1 is requested under the root code "0".
                    String sNodeCode = "0";
                    int level = 1;
                    // letterLists regroups the raw list into letter headings (ID -1) and
                    // selectable entries, in the same way as CategoryData does for books.
                    List<BookCategoryModel.BookCategoryJsonInfo> List = cApi.letterLists(cApi.CategoryList(SearchListActivity.this, 2, sNodeCode, level), level, sNodeCode);

                    try {
                        Thread.sleep(10);
                        handlerSearchGroupCategory.sendMessage(handlerSearchGroupCategory.obtainMessage(1, List));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Category_group_Two later replaces this same field, and uses what 2 to tell its
            // replies apart.
            handlerSearchGroupCategory = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msgs) {

                    try {
                        handlerSearchGroupCategory.removeCallbacks(runnable);// 将线程对象移除消息队列
                        handlerSearchGroupCategory.removeCallbacksAndMessages(null);

                        if (msgs.what == 1) {
                            List<BookCategoryModel.BookCategoryJsonInfo> List = (List<BookCategoryModel.BookCategoryJsonInfo>) msgs.obj;

                            // The first five characters of the current code form the level-1
                            // prefix. Example: NodeCode "0030000305" gives NodeCodeM "00300", and
                            // the entry whose code occurs in that prefix is pre-checked.
                            String NodeCodeM = NodeCode.length() > 5 ? NodeCode.substring(0, 5) : NodeCode;

                            // Children are added in list order, so headings stay above the entries
                            // they group.
                            for (int i = 0; i < List.size(); i++) {
                                RadioButton radioButton;
                                BookCategoryModel.BookCategoryJsonInfo list = List.get(i);
                                // Headings are plain TextViews, not RadioButtons, so they can't be
                                // picked and don't join the group's selection.
                                if (list.ID == -1) {
                                    TextView textView = (TextView)getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                    textView.setId(list.ID);
                                    textView.setText(list.Title);
                                    textView.setWidth(0xFFFFFF);

                                    group_category_rg.addView(textView);
                                } else {
                                    // Each entry gets a newly inflated RadioButton; it is added to
                                    // the group only after its state and listener are set.
                                    radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);

                                    // A match restores the earlier pick: the button is checked
                                    // and, for a code longer than one character, the chip shows
                                    // that entry's title.
                                    if (NodeCodeM.indexOf(list.NodeCode) != -1) {

                                        // A code of one character is the no-filter entry, so the
                                        // chip keeps its default label.
                                        if (list.NodeCode.length() > 1) {
                                            GroupCategory.setText(list.Title);
                                            GroupCategory.setChecked(true);
                                            GroupCategory_Two.setText(R.string.txt_category_tow_title);
                                        }

                                        radioButton.setChecked(true);
                                    }else{
                                        radioButton.setChecked(false);
                                    }
                                    radioButton.setId(list.ID);
                                    radioButton.setText(list.Title);
                                    radioButton.setWidth(0xFFFFFF);

                                    // Picking an entry stores its code for both the group tab and
                                    // the live search, updates the chips, closes the panel and
                                    // searches again from page 1.
                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // GroupNodeCode keeps the pick so that returning to
                                            // the group tab can restore it into NodeCode.
                                            GroupNodeCode = list.NodeCode;
                                            NodeCode = GroupNodeCode;

                                            // A real category shows the second-level chip and
                                            // loads its children, while the no-filter entry resets
                                            // the chip and hides that second level.
                                            if (NodeCode.length() > 1) {
                                                GroupCategory.setText(list.Title);
                                                GroupCategory.setChecked(true);
                                                GroupCategory_Two.setText(R.string.txt_category_tow_title);
                                                book_category_two_cb_showHide(true);
                                                Category_group_Two();

                                            } else {
                                                GroupCategory.setText(R.string.txt_category_title);
                                                GroupCategory.setChecked(false);
                                                book_category_two_cb_showHide(false);
                                            }

                                            // Paging restarts and the accumulated list is dropped,
                                            // so the next reply replaces the rows instead of
                                            // appending to them.
                                            pageIndex = 1;
                                            mList = null;
                                            // The panel is open while its buttons are being
                                            // tapped, so this toggle closes it with the slide
                                            // animation.
                                            group_category_showHide();

                                            contentView();

                                        }
                                    });
                                    group_category_rg.addView(radioButton);
                                }
                            }
                            // Set only after the loop finishes. If an exception is thrown before
                            // this point, the flag stays false and the list loads again on the
                            // next visit to the group tab.
                            isCategoryGroup = true;

                        }

                    } catch (Exception e) {

                    }
                }
            };
            new Thread(runnable).start();

        } else {
            msg(getString(R.string.txt_server_error));
        }

    }

    /**
     * Loads the children of the picked level-1 group and fills group_category_two_rg. It runs
     * after each level-1 pick, clearing the old children first.
     */
    private void Category_group_Two() {
        //判断是否有网络
        if (NetworkUtil.isNetworkConnected(SearchListActivity.this)) {
            // Old children are removed before the load so that the previous parent's entries don't
            // stay mixed in.
            group_category_two_rg.removeAllViews();

            //加载
            final Runnable runnable = new Runnable() {
                public void run() {

                    // Children are requested under the first five characters of the code;
                    // letterLists gets the full NodeCode on the next line.
                    String sNodeCode = NodeCode.substring(0, 5);
                    int level = 2;
                    // Level 2 marks these as second-level entries; letterLists receives the full
                    // current code.
                    List<BookCategoryModel.BookCategoryJsonInfo> List = cApi.letterLists(cApi.CategoryList(SearchListActivity.this, 2, sNodeCode, level), level, NodeCode);

                    try {
                        Thread.sleep(10);
                        // what 2 separates this reply from a level-1 reply posted to the same
                        // handler field.
                        handlerSearchGroupCategory.sendMessage(handlerSearchGroupCategory.obtainMessage(2, List));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerSearchGroupCategory = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msgs) {

                    try {
                        handlerSearchGroupCategory.removeCallbacks(runnable);// 将线程对象移除消息队列
                        handlerSearchGroupCategory.removeCallbacksAndMessages(null);

                        if (msgs.what == 2) {
                            List<BookCategoryModel.BookCategoryJsonInfo> List = (List<BookCategoryModel.BookCategoryJsonInfo>) msgs.obj;

                            // The level-2 prefix is the first ten characters of the code.
                            String NodeCodeM = NodeCode.length() > 10 ? NodeCode.substring(0, 10) : NodeCode;

                            for (int i = 0; i < List.size(); i++) {
                                RadioButton radioButton;
                                BookCategoryModel.BookCategoryJsonInfo list = List.get(i);
                                if (list.ID == -1) {

                                    TextView textView = (TextView)getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                    textView.setId(list.ID);
                                    textView.setText(list.Title);
                                    textView.setWidth(0xFFFFFF);

                                    group_category_two_rg.addView(textView);
                                } else {

                                    radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);
                                    if (NodeCodeM.indexOf(list.NodeCode) != -1) {

                                        // Only a code longer than five characters is a real
                                        // level-2 entry; a shorter match leaves the chip's default
                                        // label.
                                        if (list.NodeCode.length() > 5) {
                                            GroupCategory_Two.setText(list.Title);
                                            GroupCategory_Two.setChecked(true);
                                        }

                                        radioButton.setChecked(true);
                                    }else{
                                        radioButton.setChecked(false);
                                    }
                                    radioButton.setId(list.ID);
                                    radioButton.setText(list.Title);
                                    radioButton.setWidth(0xFFFFFF);

                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A level-2 pick also replaces GroupNodeCode, so
                                            // returning to the group tab restores the deeper code.
                                            GroupNodeCode = list.NodeCode;
                                            NodeCode = GroupNodeCode;

                                            // A code of one character means no filter: the chip
                                            // goes back to its default label and unchecked state.
                                            if (NodeCode.length() > 1) {
                                                GroupCategory_Two.setText(list.Title);
                                                GroupCategory_Two.setChecked(true);
                                            } else {
                                                GroupCategory_Two.setText(R.string.txt_category_tow_title);
                                                GroupCategory_Two.setChecked(false);

                                            }

                                            pageIndex = 1;
                                            mList = null;
                                            group_category_two_showHide();

                                            contentView();
                                        }
                                    });
                                    group_category_two_rg.addView(radioButton);


                                }
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            };
            new Thread(runnable).start();

        } else {
            msg(getString(R.string.txt_server_error));

        }

    }

    /**
     * Loads level-1 book categories through CategoryData and fills book_category_one_rg. A
     * restored pick cascades into loading level 2, and the book list is then marked as loaded.
     */
    private void Category_one() {
        //判断是否有网络
        if (NetworkUtil.isNetworkConnected(SearchListActivity.this)) {

            //加载
            final Runnable runnable = new Runnable() {
                public void run() {

                    String sNodeCode = "0";
                    int level = 1;
                    // CategoryData makes the blocking CategoryList call here, on the worker
                    // thread.
                    List<BookCategoryModel.BookCategoryJsonInfo> List = CategoryData(sNodeCode, level);

                    try {
                        Thread.sleep(10);
                        handlerSearchBookCategory.sendMessage(handlerSearchBookCategory.obtainMessage(3, List));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Shared with the level-2 and level-3 book loaders, which reassign the field; what 3,
            // 4 and 5 tell their replies apart.
            handlerSearchBookCategory = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msgs) {

                    handlerSearchBookCategory.removeCallbacks(runnable);// 将线程对象移除消息队列
                    handlerSearchBookCategory.removeCallbacksAndMessages(null);

                    if (msgs.what == 3) {
                        CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msgs.obj;

                        // The first five characters of the current code select which level-1 entry
                        // to pre-check.
                        String NodeCodeM = NodeCode.length() > 5 ? NodeCode.substring(0, 5) : NodeCode;


                        for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                            RadioButton radioButton;
                            BookCategoryModel.BookCategoryJsonInfo list = CategoryJsonInfo.get(i);
                            if (list.ID == -1) {

                                TextView textView = (TextView)getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                textView.setId(list.ID);
                                textView.setText(list.Title);
                                textView.setWidth(0xFFFFFF);

                                book_category_one_rg.addView(textView);
                            } else {

                                radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);
                                if (NodeCodeM.indexOf(list.NodeCode) != -1) {

                                    // A restored level-1 pick sets the chip and immediately loads
                                    // level 2, which can in turn load level 3, so an earlier
                                    // selection is rebuilt level by level.
                                    if (list.NodeCode.length() >= 5) {
                                        BookCategory_One.setText(list.Title);
                                        BookCategory_One.setChecked(true);

                                        BookCategory_Two.setText(R.string.txt_category_tow_title);
                                        // This call replaces handlerSearchBookCategory while the
                                        // current handler is still running its loop; the message
                                        // being handled is not affected.
                                        Category_tow();
                                    }

                                    radioButton.setChecked(true);
                                }else{
                                    radioButton.setChecked(false);
                                }
                                radioButton.setId(list.ID);
                                radioButton.setText(list.Title);
                                radioButton.setWidth(0xFFFFFF);

                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // BookNodeCode keeps the pick so that the book tab can
                                        // restore it into NodeCode.
                                        BookNodeCode = list.NodeCode;
                                        NodeCode = BookNodeCode;

                                        // A real category shows the second chip and loads its
                                        // children; the no-filter entry resets the chip and hides
                                        // the second level.
                                        if (NodeCode.length() > 1) {
                                            BookCategory_One.setText(list.Title);
                                            BookCategory_One.setChecked(true);

                                            BookCategory_Two.setText(R.string.txt_category_tow_title);
                                            book_Category_Two_showHide(true);
                                            Category_tow();

                                        } else {
                                            BookCategory_One.setText(R.string.txt_category_title);
                                            BookCategory_One.setChecked(false);
                                            book_Category_Two_showHide(false);
                                        }

                                        // Paging restarts, the old rows are dropped and the panel
                                        // closes before the new search.
                                        pageIndex = 1;
                                        mList = null;
                                        book_category_one_showHide();

                                        contentView();
                                    }
                                });
                                book_category_one_rg.addView(radioButton);


                            }
                        }
                        // No try surrounds this handler, so an exception while building the
                        // buttons propagates on the main thread instead of being swallowed.
                        isCategoryBook = true;
                    }
                }
            };
            new Thread(runnable).start();

        } else {
            msg(getString(R.string.txt_server_error));
        }
    }

    /**
     * Loads the second level of book categories under the level-1 prefix. It hides the third chip
     * and clears the old buttons first, because a new parent invalidates both.
     */
    private void Category_tow() {
        //判断是否有网络
        if (NetworkUtil.isNetworkConnected(SearchListActivity.this)) {
            // The third level depends on this level's pick, so its chip is hidden until a level-2
            // entry is chosen.
            book_Category_Three_showHide(false);
            book_category_two_rg.removeAllViews();

            //加载
            final Runnable runnable = new Runnable() {
                public void run() {

                    // The first five characters of the code are the parent; codes of five or fewer
                    // characters are sent whole.
                    String sNodeCode = NodeCode.length() > 5 ? NodeCode.substring(0, 5) : NodeCode;
                    int level = 2;
                    List<BookCategoryModel.BookCategoryJsonInfo> List = CategoryData(sNodeCode, level);

                    try {
                        Thread.sleep(10);
                        handlerSearchBookCategory.sendMessage(handlerSearchBookCategory.obtainMessage(4, List));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Replacing the shared field means a pending level-1 reply arriving now would reach
            // this handler, which ignores any what other than 4.
            handlerSearchBookCategory = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msgs) {

                    handlerSearchBookCategory.removeCallbacks(runnable);// 将线程对象移除消息队列
                    handlerSearchBookCategory.removeCallbacksAndMessages(null);

                    if (msgs.what == 4) {
                        CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msgs.obj;

                        // The first ten characters select the level-2 pick to restore; a match of
                        // ten or more characters also loads level 3.
                        String NodeCodeM = NodeCode.length() > 10 ? NodeCode.substring(0, 10) : NodeCode;


                        for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                            RadioButton radioButton;
                            BookCategoryModel.BookCategoryJsonInfo list = CategoryJsonInfo.get(i);
                            if (list.ID == -1) {
                                TextView textView = (TextView)getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                textView.setId(list.ID);
                                textView.setText(list.Title);
                                textView.setWidth(0xFFFFFF);

                                book_category_two_rg.addView(textView);
                            } else {

                                radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);

                                if (NodeCodeM.indexOf(list.NodeCode) != -1) {
                                    // Only full-length level-2 codes restore the chip text and
                                    // cascade; the shorter no-filter entry just gets checked.
                                    if (list.NodeCode.length() >= 10) {
                                        BookCategory_Two.setText(list.Title);
                                        BookCategory_Two.setChecked(true);

                                        BookCategory_Three.setText(R.string.txt_category_three_title);
                                        Category_three();
                                    }

                                    radioButton.setChecked(true);
                                }else{
                                    radioButton.setChecked(false);
                                }

                                radioButton.setId(list.ID);
                                radioButton.setText(list.Title);
                                radioButton.setWidth(0xFFFFFF);
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The pick replaces BookNodeCode and NodeCode, so the
                                        // search narrows to this level's code.
                                        BookNodeCode = list.NodeCode;
                                        NodeCode = BookNodeCode;

                                        // More than five characters means a real level-2 category,
                                        // which shows and loads level 3.
                                        if (NodeCode.length() > 5) {
                                            BookCategory_Two.setText(list.Title);
                                            BookCategory_Two.setChecked(true);

                                            BookCategory_Three.setText(R.string.txt_category_three_title);
                                            book_Category_Three_showHide(true);
                                            Category_three();
                                        } else {
                                            // The no-filter entry carries the parent's code, so
                                            // the search falls back to the level-1 category and
                                            // the level-1 chip is shown checked again.
                                            BookCategory_Two.setText(R.string.txt_category_tow_title);
                                            BookCategory_Two.setChecked(false);
                                            BookCategory_One.setChecked(true);
                                            book_Category_Three_showHide(false);
                                        }

                                        pageIndex = 1;
                                        mList = null;
                                        book_category_two_showHide();

                                        contentView();
                                    }
                                });
                                book_category_two_rg.addView(radioButton);
                            }
                        }

                    }
                }
            };
            new Thread(runnable).start();

        } else {
            msg(getString(R.string.txt_server_error));
        }
    }

    /**
     * Loads the third level of book categories under the level-2 prefix and fills
     * book_category_three_rg.
     */
    private void Category_three() {
        //判断是否有网络
        if (NetworkUtil.isNetworkConnected(SearchListActivity.this)) {
            // Earlier level-3 buttons are removed so that only the current parent's children are
            // shown.
            book_category_three_rg.removeAllViews();

            //加载
            final Runnable runnable = new Runnable() {
                public void run() {

                    // The parent is the first ten characters of the code; shorter codes are sent
                    // whole.
                    String sNodeCode = NodeCode.length() > 10 ? NodeCode.substring(0, 10) : NodeCode;
                    int level = 3;
                    List<BookCategoryModel.BookCategoryJsonInfo> List = CategoryData(sNodeCode, level);

                    try {
                        Thread.sleep(10);
                        handlerSearchBookCategory.sendMessage(handlerSearchBookCategory.obtainMessage(5, List));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerSearchBookCategory = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msgs) {

                    handlerSearchBookCategory.removeCallbacks(runnable);// 将线程对象移除消息队列
                    handlerSearchBookCategory.removeCallbacksAndMessages(null);

                    if (msgs.what == 5) {
                        CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msgs.obj;

                        // With two or fewer items the third chip is hidden and no buttons are
                        // built.
                        if (CategoryJsonInfo.size() <= 2) {
                            book_Category_Three_showHide(false);
                        } else {
                            book_Category_Three_showHide(true);

                            // The first fifteen characters select the level-3 pick to restore.
                            String NodeCodeM = NodeCode.length() > 15 ? NodeCode.substring(0, 15) : NodeCode;

                            for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                RadioButton radioButton;
                                BookCategoryModel.BookCategoryJsonInfo list = CategoryJsonInfo.get(i);
                                if (list.ID == -1) {

                                    TextView textView = (TextView)getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                    textView.setId(list.ID);
                                    textView.setText(list.Title);
                                    textView.setWidth(0xFFFFFF);

                                    book_category_three_rg.addView(textView);
                                } else {

                                    radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);
                                    if (NodeCodeM.indexOf(list.NodeCode) != -1) {
                                        // Only codes longer than ten characters are real level-3
                                        // entries that set the chip text.
                                        if (list.NodeCode.length() > 10) {
                                            BookCategory_Three.setText(list.Title);
                                            BookCategory_Three.setChecked(true);
                                        }

                                        radioButton.setChecked(true);
                                    } else {
                                        radioButton.setChecked(false);
                                    }

                                    radioButton.setId(list.ID);
                                    radioButton.setText(list.Title);
                                    radioButton.setWidth(0xFFFFFF);

                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BookNodeCode = list.NodeCode;
                                            NodeCode = BookNodeCode;

                                            // The no-filter entry keeps the level-2 code, so the
                                            // level-2 chip is checked and the third chip is reset.
                                            if (list.NodeCode.length() > 10) {
                                                BookCategory_Three.setText(list.Title);
                                                BookCategory_Three.setChecked(true);
                                            } else {
                                                // Choosing no filter here falls back to the level-2
                                                // category, which stays active.
                                                BookCategory_Two.setChecked(true);
                                                BookCategory_Three.setText(R.string.txt_category_three_title);
                                                BookCategory_Three.setChecked(false);
                                            }

                                            pageIndex = 1;
                                            mList = null;
                                            book_category_three_showHide();

                                            contentView();
                                        }
                                    });
                                    book_category_three_rg.addView(radioButton);
                                }
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();

        } else {
            msg(getString(R.string.txt_server_error));
        }


    }

    /**
     * Builds the file-type options on the calling thread from cApi.FileTypeList(), with no worker
     * or network check, and restores the option matching fileType.
     */
    private void Category_fileType() {
        RadioButton radioButton;


        //分类数据
        CategoryJsonInfo_2 = cApi.FileTypeList();
        // Cleared first so that a rebuild does not duplicate the options.
        book_category_filetype_rg.removeAllViews();
        for (int i = 0; i < CategoryJsonInfo_2.size(); i++) {
            BookGroupMuluModel.BookGroupMulumodelJson list = CategoryJsonInfo_2.get(i);

            radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);

            // The current fileType is pre-checked; a match with ID 0 checks the button but leaves
            // the chip at its default label.
            if (fileType == list.ID) {
                if (list.ID != 0) {
                    BookCategory_FileType.setText(list.Name);
                    BookCategory_FileType.setChecked(true);
                }

                radioButton.setChecked(true);
            }else{
                radioButton.setChecked(false);
            }

            radioButton.setId(list.ID);
            radioButton.setText(list.Name);
            radioButton.setWidth(0xFFFFFF);
            // Picking an option stores its ID, updates the chip, closes the panel and searches
            // again from page 1.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ID is stored before contentView, which reads fileType when its worker
                    // runs.
                    fileType = list.ID;

                    // ID 0 resets the chip to the default R.string.txt_layout label and unchecks
                    // it.
                    if (list.ID != 0) {
                        BookCategory_FileType.setText(list.Name);
                        BookCategory_FileType.setChecked(true);
                    } else {
                        BookCategory_FileType.setText(R.string.txt_layout);
                        BookCategory_FileType.setChecked(false);
                    }

                    pageIndex = 1;
                    mList = null;
                    book_category_filetype_showHide();

                    contentView();
                }
            });
            book_category_filetype_rg.addView(radioButton);

        }


    }

    /**
     * Same construction as Category_fileType, using cApi.TimeList() and the time field.
     */
    private void Category_time() {
        RadioButton radioButton;


        //分类数据
        CategoryJsonInfo_2 = cApi.TimeList();
        book_category_time_rg.removeAllViews();
        for (int i = 0; i < CategoryJsonInfo_2.size(); i++) {
            BookGroupMuluModel.BookGroupMulumodelJson list = CategoryJsonInfo_2.get(i);

            radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);

            // The current time value is pre-checked; ID 0 keeps the default chip label.
            if (time == list.ID) {
                if (list.ID != 0) {
                    BookCategory_Time.setText(list.Name);
                    BookCategory_Time.setChecked(true);
                }

                radioButton.setChecked(true);
            }else{
                radioButton.setChecked(false);
            }

            radioButton.setId(list.ID);
            radioButton.setText(list.Name);
            radioButton.setWidth(0xFFFFFF);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the search, which sends time with every request.
                    time = list.ID;

                    if (list.ID != 0) {
                        BookCategory_Time.setText(list.Name);
                        BookCategory_Time.setChecked(true);
                    } else {
                        BookCategory_Time.setText(getString(R.string.txt_time));
                        BookCategory_Time.setChecked(false);
                    }

                    pageIndex = 1;
                    mList = null;
                    book_category_time_showHide();

                    contentView();
                }
            });
            book_category_time_rg.addView(radioButton);

        }


    }

    // 图书分类数据，按字母分组
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryData(String sNodeCode, int level) {
        // 最开始时nodecode为0
        List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo = cApi.CategoryList(SearchListActivity.this, 1, sNodeCode, level);

        // Returns book categories (type 1) for a parent code and level, regrouped by letterLists.
        // The result mixes letter headings (ID -1) with selectable entries; the level gives the
        // "不限" entry its parent's code.
        return cApi.letterLists(CategoryJsonInfo, level, sNodeCode);
    }

    /**
     * Loads the top-level article columns on a worker thread and fills article_category_rg. It
     * runs on every visit to the article tab.
     */
    private void ColumnView() {
        try {
            // Buttons from the previous visit are removed before the new list is added.
            article_category_rg.removeAllViews();

            //加载提示框
            LoadingActivity.LoadingViewShow();
            final Runnable runnable = new Runnable() {
                public void run() {

                    // Column id 0 asks for the top level; ColumnTwoView passes a parent id
                    // instead.
                    int id = 0;
                    List<LocalArticleColumn> localArticleColumnList = new ArticleColumnAPI().ArticLeletterLists(SearchListActivity.this,id);

                    try {
                        Thread.sleep(10);
                        handlerArticleCategory.sendMessage(handlerArticleCategory.obtainMessage(1, localArticleColumnList));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerArticleCategory = new Handler(Looper.getMainLooper()) {
                @SuppressLint("SetTextI18n")
                @Override
                public void handleMessage(Message msgs) {

                    //加载提示框
                    LoadingActivity.LoadingViewHide();
                    handlerArticleCategory.removeCallbacks(runnable);// 将线程对象移除消息队列
                    handlerArticleCategory.removeCallbacksAndMessages(null);

                    // what 1 marks the top-level reply; ColumnTwoView's replies use what 2 on the
                    // same handler field.
                    if (msgs.what == 1) {
                        List<LocalArticleColumn> List = (List<LocalArticleColumn>) msgs.obj;
                        RadioButton radioButton;

                        for (int i = 0; i < List.size(); i++) {
                            LocalArticleColumn list = List.get(i);
                            // Entries with column ID -1 are letter headings, built as plain
                            // TextViews.
                            if (list.getColumnID() == -1) {

                                TextView textView = (TextView)getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                textView.setId(list.getColumnID());
                                textView.setText(list.getColumnTitle());
                                textView.setWidth(0xFFFFFF);

                                article_category_rg.addView(textView);
                            } else {

                                radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);

                                // Only the entry at index 0 is pre-checked, and only if that first
                                // item is not a heading.
                                if (i == 0) {
                                    radioButton.setChecked(true);
                                }

                                radioButton.setId(list.getColumnID());
                                radioButton.setText(list.getColumnTitle());
                                radioButton.setWidth(0xFFFFFF);

                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closes the panel and mask directly, without the slide
                                        // animation.
                                        article_category_showHide(false);
                                        masking_showHide(false);

                                        // An id above 0 puts the column's title on the chip and
                                        // shows the second-level chip; any other id restores the
                                        // default label and hides it.
                                        ArticleCategory.setText(list.getColumnID() > 0 ? list.getColumnTitle() : getString(R.string.txt_category_title));
                                        ArticleCategoryTwo_showHide(list.getColumnID() > 0 ? true : false);

                                        // A new parent clears ColumnID, so the search covers the
                                        // whole parent column until a child is picked.
                                        ColumnID = 0;
                                        ColumnParentID = list.getColumnID();
                                        pageIndex = 1;

                                        //分类2数据
                                        ColumnTwoView();
                                        //数据列表
                                        ArticleList();

                                    }
                                });
                                article_category_rg.addView(radioButton);
                            }
                        }

                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            //加载提示框
            LoadingActivity.LoadingViewHide();
        }

    }

    /**
     * Loads the children of ColumnParentID into article_category_two_rg. It does nothing beyond
     * clearing when no parent is picked.
     */
    private void ColumnTwoView() {
        // The chip label is reset before loading, so an earlier child's title does not stay shown.
        ArticleCategoryTwo.setText(R.string.txt_category_tow_title);
        try {
            article_category_two_rg.removeAllViews();

            // A parent of 0 or less has no children to load; the chip keeps the visibility set by
            // the caller.
            if (ColumnParentID > 0) {

                //加载提示框
                LoadingActivity.LoadingViewShow();

                final Runnable runnable = new Runnable() {
                    public void run() {



                        // The parent id selects which children ArticLeletterLists returns.
                        List<LocalArticleColumn> localArticleColumnList = new ArticleColumnAPI().ArticLeletterLists(SearchListActivity.this,ColumnParentID);

                        try {
                            Thread.sleep(10);
                            handlerArticleCategory.sendMessage(handlerArticleCategory.obtainMessage(2, localArticleColumnList));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                handlerArticleCategory = new Handler(Looper.getMainLooper()) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void handleMessage(Message msgs) {

                        //加载提示框
                        LoadingActivity.LoadingViewHide();
                        handlerArticleCategory.removeCallbacks(runnable);// 将线程对象移除消息队列
                        handlerArticleCategory.removeCallbacksAndMessages(null);

                        if (msgs.what == 2) {
                            List<LocalArticleColumn> List = (List<LocalArticleColumn>) msgs.obj;
                            RadioButton radioButton;

                            // The second chip is shown only when the parent has children.
                            ArticleCategoryTwo_showHide(List.size() > 0 ? true : false);

                            for (int i = 0; i < List.size(); i++) {
                                LocalArticleColumn list = List.get(i);
                                if (list.getColumnID() == -1) {

                                    TextView textView = (TextView)getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                    textView.setId(list.getColumnID());
                                    textView.setText(list.getColumnTitle());
                                    textView.setWidth(0xFFFFFF);

                                    article_category_two_rg.addView(textView);
                                } else {

                                    radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);


                                    if (i == 0) {
                                        radioButton.setChecked(true);
                                    }
                                    // setPadding takes left, top, right, bottom in pixels.
                                    radioButton.setPadding(2,12,2,16);

                                    radioButton.setId(list.getColumnID());
                                    radioButton.setText(list.getColumnTitle());
                                    radioButton.setWidth(0xFFFFFF);

                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Closes this panel and the mask directly before the
                                            // search.
                                            article_category_two_showHide(false);
                                            masking_showHide(false);

                                            ArticleCategoryTwo.setText(list.getColumnTitle());

                                            // ColumnID narrows the search while ColumnParentID
                                            // keeps the parent; paging restarts at 1.
                                            ColumnID = list.getColumnID();
                                            pageIndex = 1;
                                            //数据列表
                                            ArticleList();

                                        }
                                    });
                                    article_category_two_rg.addView(radioButton);
                                }
                            }
                        }
                    }
                };
                new Thread(runnable).start();

            }

        } catch (Exception e){
            //加载提示框
            LoadingActivity.LoadingViewHide();
        }
    }


    /**
     * Shows or hides the whole article chip bar; tab switches call it together with the book and
     * group versions.
     */
    private void article_Category_showHide(boolean opf) {
        if (opf) {
            article_list_category_ll.setVisibility(View.VISIBLE);
        } else {
            article_list_category_ll.setVisibility(View.GONE);
        }
    }

    private void book_Category_showHide(boolean opf) {
        if (opf) {
            book_list_category_ll.setVisibility(View.VISIBLE);
        } else {
            book_list_category_ll.setVisibility(View.GONE);
        }
    }

    private void group_Category_showHide(boolean opf) {
        if (opf) {
            group_list_category_ll.setVisibility(View.VISIBLE);
        } else {
            group_list_category_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility of the second book chip only; its panel is controlled separately.
     */
    private void book_Category_Two_showHide(boolean opf) {
        if (opf) {
            BookCategory_Two.setVisibility(View.VISIBLE);
        } else {
            BookCategory_Two.setVisibility(View.GONE);
        }
    }

    private void book_Category_Three_showHide(boolean opf) {
        if (opf) {
            BookCategory_Three.setVisibility(View.VISIBLE);
        } else {
            BookCategory_Three.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the mask and every filter panel without animation. The tab switches and overlay taps
     * use this to clear any open panel.
     */
    private void CategoryHide() {
        //遮罩
        masking_showHide(false);
        //分类
        group_category_showHide(false);
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        article_category_showHide(false);
        article_category_two_showHide(false);

    }

    /**
     * Toggles the first group panel. Every other panel is closed first without animation; then, if
     * this panel was open, the list slides back and the panel and mask hide; otherwise the panel
     * opens with the mask raised.
     */
    private void group_category_showHide() {
        //组织
        group_category_two_showHide(false);
        //分类
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        article_category_showHide(false);
        article_category_two_showHide(false);

        // The current visibility decides the direction, which is why the panels start GONE in
        // initID.
        if (group_category.getVisibility() == View.VISIBLE) {
            // true plays leftInAnimation on the list as the panel closes.
            book_list_ll_move(true);

            group_category.startAnimation(menuInAnimation);
            group_category.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            group_category.startAnimation(outAnimation);
            group_category.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    /**
     * Sets visibility with no animation and no mask change; the toggles and CategoryHide use it.
     */
    private void group_category_showHide(boolean opf) {
        if (opf) {
            group_category.setVisibility(View.VISIBLE);
        } else {
            group_category.setVisibility(View.GONE);
        }
    }

    /**
     * The same toggle as group_category_showHide(), for the second group panel.
     */
    private void group_category_two_showHide() {
        //组织
        group_category_showHide(false);
        //分类
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        article_category_showHide(false);
        article_category_two_showHide(false);
        if (group_category_two.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);

            group_category_two.startAnimation(menuInAnimation);
            group_category_two.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            group_category_two.startAnimation(outAnimation);
            group_category_two.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    /**
     * Non-animated visibility setter for the second group panel.
     */
    private void group_category_two_showHide(boolean opf) {
        if (opf) {
            group_category_two.setVisibility(View.VISIBLE);
        } else {
            group_category_two.setVisibility(View.GONE);
        }
    }

    /**
     * The same toggle, for the first book panel.
     */
    private void book_category_one_showHide() {
        //组织
        group_category_showHide(false);
        group_category_two_showHide(false);
        //分类
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        article_category_showHide(false);
        article_category_two_showHide(false);
        if (book_category_one.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);

            book_category_one.startAnimation(menuInAnimation);
            book_category_one.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            book_category_one.startAnimation(outAnimation);
            book_category_one.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void book_category_one_showHide(boolean opf) {
        if (opf) {
            book_category_one.setVisibility(View.VISIBLE);
        } else {
            book_category_one.setVisibility(View.GONE);
        }
    }

    /**
     * The same toggle, for the second book panel.
     */
    private void book_category_two_showHide() {
        group_category_showHide(false);
        group_category_two_showHide(false);

        book_category_one_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        article_category_showHide(false);
        article_category_two_showHide(false);
        if (book_category_two.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);

            book_category_two.startAnimation(menuInAnimation);
            book_category_two.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            book_category_two.startAnimation(outAnimation);
            book_category_two.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    /**
     * Non-animated visibility setter for the second book panel.
     */
    private void book_category_two_showHide(boolean opf) {
        if (opf) {
            book_category_two.setVisibility(View.VISIBLE);
        } else {
            book_category_two.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility of GroupCategory_Two, the second-level group chip.
     */
    private void book_category_two_cb_showHide(boolean opf) {
        if (opf) {
            GroupCategory_Two.setVisibility(View.VISIBLE);
        } else {
            GroupCategory_Two.setVisibility(View.GONE);
        }
    }

    /**
     * The same toggle, for the third book panel.
     */
    private void book_category_three_showHide() {
        group_category_showHide(false);
        group_category_two_showHide(false);
        group_category_two_showHide(false);
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        article_category_showHide(false);
        article_category_two_showHide(false);
        if (book_category_three.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);

            book_category_three.startAnimation(menuInAnimation);
            book_category_three.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            book_category_three.startAnimation(outAnimation);
            book_category_three.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void book_category_three_showHide(boolean opf) {
        if (opf) {
            book_category_three.setVisibility(View.VISIBLE);
        } else {
            book_category_three.setVisibility(View.GONE);
        }
    }

    /**
     * The same toggle, for the file-type panel.
     */
    private void book_category_filetype_showHide() {
        group_category_showHide(false);
        group_category_two_showHide(false);

        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_time_showHide(false);
        article_category_showHide(false);
        article_category_two_showHide(false);
        if (book_category_filetype.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);

            book_category_filetype.startAnimation(menuInAnimation);
            book_category_filetype.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            book_category_filetype.startAnimation(outAnimation);
            book_category_filetype.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void book_category_filetype_showHide(boolean opf) {
        if (opf) {
            book_category_filetype.setVisibility(View.VISIBLE);
        } else {
            book_category_filetype.setVisibility(View.GONE);
        }
    }

    /**
     * The same toggle, for the time panel.
     */
    private void book_category_time_showHide() {
        group_category_showHide(false);
        group_category_two_showHide(false);

        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        article_category_showHide(false);
        article_category_two_showHide(false);
        if (book_category_time.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);

            book_category_time.startAnimation(menuInAnimation);
            book_category_time.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            book_category_time.startAnimation(outAnimation);
            book_category_time.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void book_category_time_showHide(boolean opf) {
        if (opf) {
            book_category_time.setVisibility(View.VISIBLE);
        } else {
            book_category_time.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the second article chip only when a column with children is active.
     */
    private void ArticleCategoryTwo_showHide(boolean opf) {
        if (opf) {
            ArticleCategoryTwo.setVisibility(View.VISIBLE);
        } else {
            ArticleCategoryTwo.setVisibility(View.GONE);
        }
    }

    /**
     * The same toggle, for the first article panel.
     */
    private void article_category_showHide() {
        group_category_showHide(false);
        group_category_two_showHide(false);

        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        article_category_two_showHide(false);
        if (article_category_ll.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);

            article_category_ll.startAnimation(menuInAnimation);
            article_category_ll.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            article_category_ll.startAnimation(outAnimation);
            article_category_ll.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void article_category_showHide(boolean opf) {
        if (opf) {
            article_category_ll.setVisibility(View.VISIBLE);
        } else {
            article_category_ll.setVisibility(View.GONE);
        }
    }


    /**
     * The same toggle, for the second article panel.
     */
    private void article_category_two_showHide() {
        group_category_showHide(false);
        group_category_two_showHide(false);

        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        article_category_showHide(false);
        if (article_category_two_ll.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);

            article_category_two_ll.startAnimation(menuInAnimation);
            article_category_two_ll.setVisibility(View.GONE);
            masking_showHide(false);
        } else {
            book_list_ll_move(false);

            article_category_two_ll.startAnimation(outAnimation);
            article_category_two_ll.setVisibility(View.VISIBLE);
            masking_showHide(true);
        }
    }

    private void article_category_two_showHide(boolean opf) {
        if (opf) {
            article_category_two_ll.setVisibility(View.VISIBLE);
        } else {
            article_category_two_ll.setVisibility(View.GONE);
        }
    }


    /**
     * The overlay under the open panel; tapping it calls CategoryHide.
     */
    private void masking_showHide(boolean opf) {
        if (opf) {
            masking.setVisibility(View.VISIBLE);
        } else {
            masking.setVisibility(View.GONE);
        }
    }

    /**
     * Only animates the list container, never its visibility: true plays leftInAnimation as a
     * panel closes, and false plays outAnimation as one opens.
     */
    private void book_list_ll_move(boolean opf) {
        if (opf) {
            search_list_ll.startAnimation(leftInAnimation);
        } else {
            search_list_ll.startAnimation(outAnimation);
        }
    }

    /**
     * Resets all five tabs to black at size 16, then marks the tab for searchType in motive_color
     * at size 18; a value outside 1 to 5 leaves every tab plain.
     */
    private void initHeadSearchTypeMotive() {
        searchListBookType.setTextColor(getColor(R.color.black));
        searchListBookType.setTextSize(16);
        searchListGroupType.setTextColor(getColor(R.color.black));
        searchListGroupType.setTextSize(16);
        searchListArticleType.setTextColor(getColor(R.color.black));
        searchListArticleType.setTextSize(16);
        searchListUserType.setTextColor(getColor(R.color.black));
        searchListUserType.setTextSize(16);
        searchListNewsType.setTextColor(getColor(R.color.black));
        searchListNewsType.setTextSize(16);

        // The cases follow the searchType meanings in contentView's click handler, plus 5 for
        // articles.
        switch (searchType) {
            case 1:
                searchListUserType.setTextColor(getColor(R.color.motive_color));
                searchListUserType.setTextSize(18);
                break;

            case 2:
                searchListBookType.setTextColor(getColor(R.color.motive_color));
                searchListBookType.setTextSize(18);
                break;

            case 3:
                searchListNewsType.setTextColor(getColor(R.color.motive_color));
                searchListNewsType.setTextSize(18);
                break;

            case 4:
                searchListGroupType.setTextColor(getColor(R.color.motive_color));
                searchListGroupType.setTextSize(18);
                break;

            case 5:
                searchListArticleType.setTextColor(getColor(R.color.motive_color));
                searchListArticleType.setTextSize(18);
                break;

            default:
                break;
        }

    }

    /**
     * Puts paging back to page 1 and detaches the recycler's child views; the adapter is replaced
     * only when the next page-1 reply arrives.
     */
    private void initParameter() {
        pageIndex = 1;
        // Clears the shown rows at once so that the old kind's rows don't remain visible while the
        // new request runs.
        xRecy.removeAllViews();

    }


    /**
     * Shown for an empty first page or no connection; each new request hides it first.
     */
    private void layout_404_showHide(boolean opf) {
        if (opf) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    //提示信息
    private void msg(String strmsg) {
        // All user-facing messages go through this single toast helper.
        ToastUtil.showMsg(SearchListActivity.this, strmsg);
    }

}
