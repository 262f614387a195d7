/*
 * Shows a paged, filterable list of books. On start it reads the launch extras, loads the stored
 * user on a worker thread and only then fetches the first page, while it builds the filter panels
 * at the same time. Each fetch runs on a new thread and hands its result to a main-looper Handler.
 * The list fetch and the level-two and level-three category fetches tag their messages with a
 * request counter, so only the newest reply is applied. Picking a category (matched by the first
 * 5, 10 or 15 characters of NodeCode), a file type or a time updates the shared filter fields,
 * resets paging to page one and calls contentView() again; pull-to-refresh and load-more use the
 * same path.
 */
package com.valrofen.vw8848.ui.list;

import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.API.BookAPI;
import com.valrofen.API.CategoryAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupMuluModel;
import com.valrofen.model.BookModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.layout.LayoutBookListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * All filter state (NodeCode, Time, FileType, Order, pageIndex) lives in fields that the worker
 * threads read when they run. A value set on the main thread before a fetch's thread starts is
 * therefore what that fetch sends.
 */
public class ListActivity extends vw8848ColumnActivity {
    /**
     * Played on an opening panel and, through book_list_ll_move(false), on the list area at the
     * same moment.
     */
    private Animation outAnimation;
    /**
     * Played on the list area when an open panel closes.
     */
    private Animation leftInAnimation;
    /**
     * Played on a panel as its toggle closes it.
     */
    private Animation menuInAnimation;
    private LayoutHeadActivity head;
    private RelativeLayout book_masking;
    private XRecyclerView mXrecy;
    /**
     * Adapter for mXrecy. It is rebuilt on every page-one reply and only told about inserted rows
     * for later pages.
     */
    LayoutBookListActivity book;

    /**
     * Filter tabs above the list. The level-two and level-three tabs start hidden and appear only
     * when their level returns more than two entries.
     */
    private CheckBox Category_One;
    private CheckBox Category_Two;
    private CheckBox Category_Three;
    private CheckBox Category_FileType;
    private CheckBox Category_Time;

    /**
     * The list area that the toggles animate when a panel opens or closes.
     */
    private LinearLayout book_list_ll;
    /**
     * Each category panel is a LinearLayout holding a RadioGroup, which that level's fetch fills
     * with one view per entry.
     */
    private LinearLayout book_category_one;
    private RadioGroup book_category_one_rg;
    private LinearLayout book_category_two;
    private RadioGroup book_category_two_rg;
    private LinearLayout book_category_three;
    private RadioGroup book_category_three_rg;

    private LinearLayout book_category_filetype;
    private RadioGroup book_category_filetype_rg;

    private LinearLayout book_category_time;
    private RadioGroup book_category_time_rg;

    /**
     * Empty-state view, shown when there is no network or page one comes back empty.
     */
    private LinearLayout layout_404_ll;

    private CategoryAPI cApi = new CategoryAPI();
    /**
     * Runs the three-second reset of the header double-tap counter.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by contentView() on each list fetch. The worker thread reads this field when it
     * sends, so a reply from an older thread lands on the newest handler, where the request token
     * sorts it out.
     */
    private Handler handlerList = new Handler();
    /**
     * Shared by the three category levels, and each fetch installs its own handler here. A reply
     * goes to whichever handler was installed last, and the what and request checks drop any
     * message meant for another level or an older request.
     */
    private Handler handlerCategory = new Handler();

    /**
     * Empty until User() stores the loaded user; contentView() sends its ID and Password with
     * every list fetch.
     */
    private UserModel.UserInfo UserInfo=new UserModel.UserInfo();

    /**
     * Time and FileType hold the chosen entry's ID, where 0 is the entry that restores the tab's
     * default label. FileType may be preset from the launching intent; Time always starts at 0.
     */
    private int Time = 0;
    private int FileType = 0;
    /**
     * Sent with every fetch; nothing in this class changes it from 0.
     */
    private int Order = 0;
    /**
     * One-based page sent to the server. onLoadMore raises it, and contentView() steps it back
     * when the network is down.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Counters raised before each fetch and carried in Message.arg1. A reply whose arg1 no longer
     * equals its counter came from a superseded request and is ignored. Example: two quick filter
     * taps make listRequest 4 then 5, so the reply tagged 4 is dropped.
     */
    private int listRequest = 0;
    private int categoryTwoRequest = 0;
    private int categoryThreeRequest = 0;
    /**
     * Counts header taps inside the three-second window; two taps scroll the list to its top.
     */
    private int returnPageTop = 0;
    /**
     * The NodeCode extra as received, empty when absent. initHead uses its length to choose
     * between onBackPressed() and finish().
     */
    private String finishNodeCode = "";
    /**
     * Current category filter, "0" when none was passed in. Its first 5, 10 and 15 characters
     * select the level-one, level-two and level-three entries.
     */
    private String NodeCode = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // initID must run first: it reads the extras and binds every view that initHead, User and
        // Category use.
        try {
            initID();
            initHead();
            // Without a network, neither the user nor the categories are loaded, so the screen
            // stays on the empty-state view.
            if (!NetworkUtil.isNetworkConnected(this)) {
                ToastUtil.showMsg(this, getString(R.string.txt_server_error));
                layout_404_showHide(true);
            } else {
                // User() leads to the first list fetch only after the user has been read, while
                // Category() builds the filters meanwhile.
                LoadingActivity.LoadingView(this);
                User();
                Category();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Reads the stored user on a worker thread and posts it to the main thread, where it becomes
     * UserInfo and starts the first list fetch through contentView().
     */
    private void User(){
        try{
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        // Only InterruptedException is caught here, so any other exception ends
                        // the thread with no message sent and contentView() is not reached.
                        UserModel.UserInfo user=new UserData().getUser(ListActivity.this);
                        Thread.sleep(10);
                        // The handler is assigned before the thread starts.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    // Clears anything still queued on this handler before the result is used.
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        // msgs.obj is whatever getUser returned; it supplies the ID and Password
                        // for every later list fetch.
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        contentView();
                    }
                }
            };
            new Thread(runnable).start();
        }
        catch (Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Fetches page pageIndex for the current filters on a worker thread and applies it on the main
     * thread. Page one replaces the rows and builds a new adapter; later pages append and report
     * an inserted range. Every filter click, refresh and load-more ends here.
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showMsg(this, getString(R.string.txt_server_error));
            layout_404_showHide(true);
            // Undoes the raise made by onLoadMore so the next attempt asks for the same page
            // again; example: pageIndex 3 goes back to 2, while page 1 stays 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
        } else {
            layout_404_showHide(false);

            LoadingActivity.LoadingViewShow();
            // Taken on the main thread before the thread starts, so the reply can be matched
            // against the newest request.
            final int request = ++listRequest;

            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        // The filter fields and pageIndex are read here, when the thread runs, not
                        // when contentView() was called.
                        List<BookModel.BookList> list = new BookAPI().BookList(UserInfo.ID, UserInfo.Password,1,0, NodeCode, Time, FileType, Order, pageIndex, pageSize);
                        Thread.sleep(10);
                        // what 20 marks a list reply; arg1 carries the request token, and obj
                        // carries the rows.
                        handlerList.sendMessage(handlerList.obtainMessage(20, request, 0, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Assigned before the thread starts.
            handlerList = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // A newer request is in flight, so this reply leaves the loading view and
                        // the queue to that request's handler.
                        if (msg.arg1 != listRequest) {
                            return;
                        }
                        LoadingActivity.LoadingViewHide();
                        handlerList.removeCallbacks(runnable);
                        handlerList.removeCallbacksAndMessages(null);

                        if (msg.what == 20) {
                            // On page one this same object becomes bookList and is also passed to
                            // the new adapter below. Later addAll calls therefore grow the list
                            // object the adapter was given.
                            bookListB = (ArrayList<BookModel.BookList>) msg.obj;
                            if (bookListB != null && bookListB.size() > 0) {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);

                                if (pageIndex <= 1) {
                                    bookList = bookListB;
                                } else {
                                    bookList.addAll(bookListB);
                                }
                            } else {
                                // An empty or missing first page shows the empty-state view and
                                // leaves bookList null. An empty later page only shows a hint and
                                // keeps the rows already shown.
                                if (pageIndex <= 1) {
                                    layout_404_showHide(true);
                                } else {
                                    ToastUtil.showMsg(ListActivity.this, getString(R.string.txt_data_null_hint));
                                }
                            }

                            if (pageIndex > 1) {//加載更多數據
                                if (bookListB != null) {
                                    // The start index is the number of rows loaded before this
                                    // page: bookList already holds them, so its size minus this
                                    // page's rows. An empty later page inserts a range of 0.
                                    book.notifyItemRangeInserted(bookList.size() - bookListB.size(), (bookListB.size()));
                                }
                            } else {
                                // Page one, even when empty, builds a fresh adapter, layout
                                // manager and loading listener. A tapped row opens ListDetailView
                                // with its ID and Title as extras.
                                book = new LayoutBookListActivity(ListActivity.this, bookListB, new LayoutBookListActivity.OnItemClickListener() {
                                    @Override
                                    public void onClick(int ID, String Title) {
                                        Intent intent = new Intent(ListActivity.this, ListDetailView.class);
                                        intent.putExtra("ID", ID);
                                        intent.putExtra("Title", Title);
                                        ListActivity.this.startActivity(intent);
                                    }
                                });
                                mXrecy.setLayoutManager(new LinearLayoutManager(ListActivity.this, RecyclerView.VERTICAL, false));
                                mXrecy.setAdapter(book);
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {//下拉刷新
                                        // bookList is dropped so the reply rebuilds from page one.
                                        // refreshComplete() runs right after the fetch thread
                                        // starts, not when its reply arrives.
                                        pageIndex = 1;
                                        bookList = null;
                                        contentView();
                                        mXrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {//加載更多
                                        // Pages on only when the last reply brought rows; example:
                                        // a page of 20 rows moves pageIndex from 2 to 3, while an
                                        // empty or missing page stops paging with a hint.
                                        mXrecy.loadMoreComplete();
                                        if (bookList != null && bookListB != null && bookListB.size() > 0) {
                                            pageIndex += 1;
                                            contentView();
                                        } else {
                                            ToastUtil.showMsg(ListActivity.this, getString(R.string.txt_data_null_hint));
                                        }
                                    }
                                });
                                // These settings are applied again each time a page-one reply
                                // builds a new adapter.
                                mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                                mXrecy.setPullRefreshEnabled(true); // 滑动到头部，再尝试向下滑，会触发onRefresh()
                                mXrecy.setLoadingMoreEnabled(true);
                                mXrecy.setRefreshProgressStyle(22);
                                mXrecy.setLoadingMoreProgressStyle(2);
                                mXrecy.setLimitNumberToCallLoadMore(3000);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            };
            new Thread(runnable).start();
        }
    }



    //----------------分類
    private void Category() {
        // Builds the filter bar in this order: the mask's close action, the level-one fetch, the
        // two lists made on the spot, then the tab listeners.
        book_Category();

        Category_one();

        Category_fileType();

        Category_time();

        // The three category tabs act as one group. Tapping any of them toggles its panel and
        // leaves only that tab checked, even when the tap closes the panel.
        Category_One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_one_showHide();
                Category_One.setChecked(true);
                Category_Two.setChecked(false);
                Category_Three.setChecked(false);
            }
        });

        Category_Two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_two_showHide();
                Category_One.setChecked(false);
                Category_Two.setChecked(true);
                Category_Three.setChecked(false);
            }
        });

        Category_Three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_three_showHide();
                Category_One.setChecked(false);
                Category_Two.setChecked(false);
                Category_Three.setChecked(true);
            }
        });

        // The file-type and time tabs are checked on every tap, even when the tap closes the
        // panel; only choosing entry 0 unchecks them.
        Category_FileType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_filetype_showHide();
                Category_FileType.setChecked(true);
            }
        });

        Category_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_time_showHide();
                Category_Time.setChecked(true);
            }
        });


    }



    //----------------分類
    private void Category_one() {
        // Fetches the top level (code "0", level 1) on a worker thread and fills
        // book_category_one_rg. It is called only from Category(), once per onCreate, so the group
        // is never cleared first.
        try{
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        List<BookCategoryModel.BookCategoryJsonInfo> list = CategoryData("0",1);
                        Thread.sleep(10);
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(21, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerCategory.removeCallbacks(r);
                        handlerCategory.removeCallbacksAndMessages(null);
                        if (msg.what == 21) {
                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            // Level-one matching uses the first five characters; example: NodeCode
                            // "0001200034" gives "00012".
                            String Node=(NodeCode.length() > 5) ? NodeCode.substring(0, 5) : NodeCode;
                            for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);
                                // Entries with ID -1 are inflated from the letter layout as plain
                                // TextViews that cannot be picked.
                                if (info.ID == -1) {
                                    TextView rb = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    rb.setId(info.ID);
                                    rb.setText(info.Title);
                                    rb.setWidth(0xffffff);
                                    book_category_one_rg.addView(rb);
                                } else {
                                    RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    // indexOf is a substring test, so every entry whose code
                                    // occurs inside Node is checked. Only a match of five or more
                                    // characters also titles the tab and loads level two; example:
                                    // with Node "00012", entry "00012" does both.
                                    if (Node.indexOf(info.NodeCode)!=-1) {
                                        if (info.NodeCode.length()>=5){
                                            Category_One.setText(info.Title);
                                            Category_One.setChecked(true);
                                            Category_Two.setText(R.string.txt_category_tow_title);
                                            // This is how a NodeCode from the launching intent
                                            // reopens its level-two choice.
                                            Category_tow();
                                        }
                                        rb.setChecked(true);
                                    } else {
                                        rb.setChecked(false);
                                    }
                                    rb.setId(info.ID);
                                    rb.setText(info.Title);
                                    rb.setWidth(0xffffff);
                                    rb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Choosing a full-length code opens level two for it.
                                            // A shorter code, such as the root entry, clears the
                                            // tab and hides the level-two and level-three tabs.
                                            NodeCode=info.NodeCode;
                                            if (NodeCode.length()>=5){
                                                Category_One.setText(info.Title);
                                                Category_One.setChecked(true);
                                                Category_Two.setText(R.string.txt_category_tow_title);
                                                Category_tow();
                                            }
                                            else {
                                                Category_One.setText(R.string.txt_category_title);
                                                Category_One.setChecked(false);
                                                book_Category_Two_showHide(false);
                                                book_Category_Three_showHide(false);
                                            }

                                            // A new category always restarts paging; bookList is
                                            // dropped so the reply rebuilds the rows from page
                                            // one.
                                            pageIndex=1;bookList=null;

                                            // The panel is open while its entries can be tapped,
                                            // so this toggle closes it.
                                            book_category_one_showHide();

                                            LoadingActivity.LoadingViewShow();
                                            contentView();
                                        }
                                    });
                                    book_category_one_rg.addView(rb);
                                }
                            }
                        }
                    } catch (Exception ex) { }
                }
            };
            new Thread(runnable).start();
        }
        catch (Exception ex){}
    }
    //----------------分類
    private void Category_tow() {
        try{

            // Level three depends on the level-two choice, so its tab stays hidden until
            // Category_three finds enough entries again.
            book_Category_Three_showHide(false);
            // Emptied before the fetch so that a repeat call does not stack a second copy of the
            // entries.
            book_category_two_rg.removeAllViews();
            final int request = ++categoryTwoRequest;
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        // Level two is requested under the level-one prefix; example: "0001200034"
                        // is sent as "00012".
                        List<BookCategoryModel.BookCategoryJsonInfo> list = CategoryData((NodeCode.length() > 5) ? NodeCode.substring(0, 5) : NodeCode,2);
                        Thread.sleep(10);
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(22, request, 0, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The loading view is hidden and the queue cleared even for a stale reply,
                        // before the token check below.
                        LoadingActivity.LoadingViewHide();
                        handlerCategory.removeCallbacks(runnable);
                        handlerCategory.removeCallbacksAndMessages(null);
                        if (msg.what == 22 && msg.arg1 == categoryTwoRequest) {
                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            // Two entries or fewer hide the level-two tab and leave the group
                            // empty. With three or more, the tab shows and every entry is listed.
                            if (CategoryJsonInfo.size() <= 2) {
                                book_Category_Two_showHide(false);
                            } else {
                                book_Category_Two_showHide(true);
                                // Level-two matching uses the first ten characters, and a match of
                                // ten or more titles the tab and loads level three.
                                String Node=(NodeCode.length() > 10) ? NodeCode.substring(0, 10) : NodeCode;
                                for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                    BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);
                                    if (info.ID == -1) {
                                        TextView rb = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                        rb.setId(info.ID);
                                        rb.setText(info.Title);
                                        rb.setWidth(0xffffff);
                                        book_category_two_rg.addView(rb);
                                    } else {
                                        RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                        if (Node.indexOf(info.NodeCode)!=-1) {
                                            if (info.NodeCode.length()>=10){
                                                Category_Two.setText(info.Title);
                                                Category_Two.setChecked(true);
                                                Category_Three.setText(R.string.txt_category_three_title);
                                                Category_three();
                                            }
                                            rb.setChecked(true);
                                        } else {
                                            rb.setChecked(false);
                                        }
                                        rb.setId(info.ID);
                                        rb.setText(info.Title);
                                        rb.setWidth(0xffffff);
                                        rb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // A code of ten characters or more opens level
                                                // three. A shorter code keeps the level-one tab
                                                // checked, resets the level-two tab and hides level
                                                // three.
                                                NodeCode=info.NodeCode;
                                                if (NodeCode.length()>=10){
                                                    Category_Two.setText(info.Title);
                                                    Category_Two.setChecked(true);
                                                    Category_Three.setText(R.string.txt_category_three_title);
                                                    Category_three();
                                                }
                                                else {
                                                    Category_One.setChecked(true);
                                                    Category_Two.setText(R.string.txt_category_tow_title);
                                                    Category_Two.setChecked(false);
                                                    book_Category_Three_showHide(false);
                                                }

                                                pageIndex=1;bookList=null;

                                                // Closes the open level-two panel before the reload.
                                                book_category_two_showHide();

                                                contentView();
                                            }
                                        });
                                        book_category_two_rg.addView(rb);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            };
            new Thread(runnable).start();
        }
        catch (Exception ex){}
    }

    //----------------分類
    private void Category_three() {
        try{

            // Emptied first for the same reason as the level-two group: each level-two choice
            // calls this again.
            book_category_three_rg.removeAllViews();
            final int request = ++categoryThreeRequest;
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        // Level three is requested under the ten-character prefix; example:
                        // "000120003400007" is sent as "0001200034".
                        List<BookCategoryModel.BookCategoryJsonInfo> list = CategoryData((NodeCode.length() > 10) ? NodeCode.substring(0, 10) : NodeCode,3);
                        Thread.sleep(10);
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(23, request, 0, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerCategory.removeCallbacks(runnable);
                        handlerCategory.removeCallbacksAndMessages(null);
                        if (msg.what == 23 && msg.arg1 == categoryThreeRequest) {
                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            // As at level two, two entries or fewer hide the tab and nothing is
                            // listed.
                            if (CategoryJsonInfo.size() <= 2) {
                                book_Category_Three_showHide(false);
                            } else {
                                book_Category_Three_showHide(true);
                                // Level three loads nothing further; a match of fifteen or more
                                // characters only titles the tab.
                                String Node=(NodeCode.length() > 15) ? NodeCode.substring(0, 15) : NodeCode;
                                for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                    BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);
                                    if (info.ID == -1) {
                                        TextView rb = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                        rb.setId(info.ID);
                                        rb.setText(info.Title);
                                        rb.setWidth(0xffffff);
                                        book_category_three_rg.addView(rb);
                                    } else {
                                        RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                        if (Node.indexOf(info.NodeCode)!=-1) {
                                            if (info.NodeCode.length()>=15){
                                                Category_Three.setText(info.Title);
                                                Category_Three.setChecked(true);
                                            }
                                            rb.setChecked(true);
                                        } else {
                                            rb.setChecked(false);
                                        }
                                        rb.setId(info.ID);
                                        rb.setText(info.Title);
                                        rb.setWidth(0xffffff);
                                        rb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                NodeCode=info.NodeCode;
                                                // The click test is "longer than ten" rather than
                                                // the fifteen used in matching, so an 11-character
                                                // code also titles the tab. Shorter codes return the
                                                // tab to its default title.
                                                if (info.NodeCode.length()>10){
                                                    Category_Three.setText(info.Title);
                                                    Category_Three.setChecked(true);
                                                }
                                                else {
                                                    Category_Two.setChecked(true);
                                                    Category_Three.setText(R.string.txt_category_three_title);
                                                    Category_Three.setChecked(false);
                                                }

                                                pageIndex=1;bookList=null;

                                                book_category_three_showHide();

                                                contentView();
                                            }
                                        });
                                        book_category_three_rg.addView(rb);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) { }
                }
            };
            new Thread(runnable).start();
        }
        catch (Exception ex){ }
    }


    //----------------分類
    private void Category_fileType() {

        // Built on the main thread from cApi.FileTypeList(). CategoryJsonInfo_2 is shared with
        // Category_time, which overwrites it right after, while each click listener keeps its own
        // info.
        CategoryJsonInfo_2=cApi.FileTypeList();

        for (int i = 0; i < CategoryJsonInfo_2.size(); i++) {
            BookGroupMuluModel.BookGroupMulumodelJson info=CategoryJsonInfo_2.get(i);
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
            // FileType may come from the intent, so the matching entry is checked and, unless its
            // ID is 0, also titles the tab.
            if (FileType == info.ID) {
                if (info.ID !=0){
                    Category_FileType.setText(info.Name);
                    Category_FileType.setChecked(true);
                }
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            rb.setId(info.ID);
            rb.setText(info.Name);
            rb.setWidth(0xffffff);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entry 0 restores the default tab label and unchecks the tab; any other ID
                    // shows its name.
                    FileType=info.ID;
                    if (info.ID !=0){
                        Category_FileType.setText(info.Name);
                        Category_FileType.setChecked(true);
                    }
                    else {
                        Category_FileType.setText(R.string.txt_layout);
                        Category_FileType.setChecked(false);
                    }

                    pageIndex=1;bookList=null;

                    // Closes the panel, then reloads from page one with the new FileType.
                    book_category_filetype_showHide();
                    contentView();
                }
            });
            book_category_filetype_rg.addView(rb);
        }
    }

    //----------------分類 時間
    private void Category_time() {
        // Same pattern as the file-type list, driven by Time. Time starts at 0, so at start only
        // entry 0 can match and the tab is not titled.
        CategoryJsonInfo_2=cApi.TimeList();

        for (int i = 0; i < CategoryJsonInfo_2.size(); i++) {
            BookGroupMuluModel.BookGroupMulumodelJson info=CategoryJsonInfo_2.get(i);
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
            if (Time == info.ID) {
                if (info.ID!=0){
                    Category_Time.setText(info.Name);
                    Category_Time.setChecked(true);
                }
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            rb.setId(info.ID);
            rb.setText(info.Name);
            rb.setWidth(0xffffff);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entry 0 restores the label from R.string.txt_time; any other ID shows its
                    // name and checks the tab.
                    Time=info.ID;
                    if (info.ID !=0){
                        Category_Time.setText(info.Name);
                        Category_Time.setChecked(true);
                    }
                    else {
                        Category_Time.setText(getString(R.string.txt_time));
                        Category_Time.setChecked(false);
                    }

                    pageIndex=1;bookList=null;

                    // Closes the panel, then reloads from page one with the new Time.
                    book_category_time_showHide();
                    contentView();
                }
            });
            book_category_time_rg.addView(rb);
        }
    }

    /**
     * The pending header-reset runnable; initHead replaces it on every header tap.
     */
    private Runnable r;
    /**
     * Latest category reply, reused by all three levels; each entry's click listener captures its
     * own info instead of reading this field.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;//分類的列表數據
    private List<BookGroupMuluModel.BookGroupMulumodelJson> CategoryJsonInfo_2;//分類的列表數據

    /**
     * bookList holds every row shown so far. bookListB holds only the last reply and tells
     * onLoadMore whether paging continues.
     */
    private List<BookModel.BookList> bookList;
    private List<BookModel.BookList> bookListB;

    /**
     * Runs on the worker threads: fetches one level of categories under NodeCode and passes the
     * result, the level and the code through letterLists. It returns null if either call throws;
     * the handlers' size() call then lands in their catch, and nothing is drawn for that level.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryData(String NodeCode ,int Level) {
        try {
            return cApi.letterLists(cApi.CategoryList(ListActivity.this, 1, NodeCode,Level), Level, NodeCode);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Tapping the mask hides it and all five panels at once, with no animation on the panels or
     * the list area.
     */
    private void book_Category() {//分類
        book_masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_masking_showHide(false);

                book_category_one_showHide(false);
                book_category_two_showHide(false);
                book_category_three_showHide(false);
                book_category_filetype_showHide(false);
                book_category_time_showHide(false);

            }
        });
    }
    /**
     * Starts as a plain Handler; User() replaces it with a main-looper handler that receives the
     * user reply.
     */
    Handler handlerUser = new Handler();

    /**
     * Shows or hides the level-two tab itself; book_category_two_showHide(boolean) handles its
     * panel.
     */
    private void book_Category_Two_showHide(boolean show) {//第二分類
        if (show) {
            Category_Two.setVisibility(View.VISIBLE);
        } else {
            Category_Two.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the level-three tab itself, not its panel.
     */
    private void book_Category_Three_showHide(boolean show) {//第三分類
        if (show) {
            Category_Three.setVisibility(View.VISIBLE);
        } else {
            Category_Three.setVisibility(View.GONE);
        }

    }

    /**
     * Toggle pattern shared by all five panels: close the other four without animation, then close
     * this one if it is open (list slides back, mask hidden) or open it (out animation on list and
     * panel, mask shown). Only the toggles animate.
     */
    private void book_category_one_showHide() {//分類顯示切換
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);

        if (book_category_one.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_one.startAnimation(menuInAnimation);
            book_category_one.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_one.startAnimation(outAnimation);
            book_category_one.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }
    }

    /**
     * Plain visibility setter: no animation and no change to the mask; used to close panels that a
     * toggle is not acting on.
     */
    private void book_category_one_showHide(boolean show) {//分類顯示切換
        if (show) {
            book_category_one.setVisibility(View.VISIBLE);
        } else {
            book_category_one.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle as for level one, acting on the level-two panel.
     */
    private void book_category_two_showHide() {//第二分類顯示切換
        book_category_one_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        if (book_category_two.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_two.startAnimation(menuInAnimation);
            book_category_two.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_two.startAnimation(outAnimation);
            book_category_two.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }
    }

    //第二分類顯示
    private void book_category_two_showHide(boolean show) {
        if (show) {
            book_category_two.setVisibility(View.VISIBLE);
        } else {
            book_category_two.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle, acting on the level-three panel.
     */
    private void book_category_three_showHide() {//第三級別顯示切換
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        if (book_category_three.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_three.startAnimation(menuInAnimation);
            book_category_three.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_three.startAnimation(outAnimation);
            book_category_three.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }

    }

    //第三分類顯示
    private void book_category_three_showHide(boolean show) {
        if (show) {
            book_category_three.setVisibility(View.VISIBLE);
        } else {
            book_category_three.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle, acting on the file-type panel.
     */
    private void book_category_filetype_showHide() {//檔案格式顯示切換
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_time_showHide(false);

        if (book_category_filetype.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_filetype.startAnimation(menuInAnimation);
            book_category_filetype.setVisibility(View.GONE);

            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_filetype.startAnimation(outAnimation);
            book_category_filetype.setVisibility(View.VISIBLE);

            book_masking_showHide(true);
        }
    }

    private void book_category_filetype_showHide(boolean show) {//檔案格式顯示切換
        if (show) {
            book_category_filetype.setVisibility(View.VISIBLE);
        } else {
            book_category_filetype.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle, acting on the time panel.
     */
    private void book_category_time_showHide() {//時間顯示切換
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);

        if (book_category_time.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_time.startAnimation(menuInAnimation);
            book_category_time.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_time.startAnimation(outAnimation);
            book_category_time.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }
    }
    private void book_category_time_showHide(boolean show) {//時間顯示切換
        if (show) {
            book_category_time.setVisibility(View.VISIBLE);
        } else {
            book_category_time.setVisibility(View.GONE);
        }
    }

    /**
     * The mask covers the list while a panel is open; tapping it closes everything, as set in
     * book_Category().
     */
    private void book_masking_showHide(boolean show) {//蒙層
        if (show) {
            book_masking.setVisibility(View.VISIBLE);
        } else {
            book_masking.setVisibility(View.GONE);
        }
    }


    /**
     * true plays leftInAnimation as a panel closes; false plays outAnimation as one opens.
     */
    private void book_list_ll_move(boolean Move) {//內容區域
        if (Move) {
            book_list_ll.startAnimation(leftInAnimation);
        } else {
            book_list_ll.startAnimation(outAnimation);
        }
    }

    private void initHead() {
        head.setTitle(getString(R.string.txt_book_list_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishNodeCode is the raw extra, so a missing code or one under five characters
                // goes through onBackPressed(), while a code of five or more finishes directly.
                if (finishNodeCode.length() < 5) {
                    onBackPressed();
                } else {
                    finish();
                }
            }
        });

        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap sets 1 and schedules a reset in 3000 ms; a second tap
                // before then reaches 2, resets the count to 0 and scrolls.
                returnPageTop += 1;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);//滾動到第二个item
                }

                // Each tap replaces the pending reset.
                handler.removeCallbacks(r);
                r = new Runnable() {
                    public void run() {
                        // Reached only if no further tap replaced this runnable within three
                        // seconds.
                        returnPageTop = 0;
                        handler.removeCallbacks(r);
                    }
                };
                handler.postDelayed(r, 3000);
            }
        });
    }

    /**
     * Shown for no network and for an empty first page; hidden again when any fetch starts with a
     * network.
     */
    private void layout_404_showHide(boolean show) {//空頁
        if (show) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before everything else in onCreate: it reads the extras into NodeCode,
     * finishNodeCode and FileType and binds every view. It always returns true, and onCreate
     * ignores the result.
     */
    private boolean initID() {

        head = findViewById(R.id.head);
        mXrecy = findViewById(R.id.book_list_xRecy);

        // getExtras() is null when no extras were sent. The calls below then throw, and the
        // catches fall back to "0" and 0 while finishNodeCode keeps its initial empty value.
        Bundle bundle = getIntent().getExtras();
        try {
            NodeCode = bundle.getString("NodeCode", "");
            finishNodeCode = NodeCode;
            // An empty code becomes "0", the same root used for the level-one fetch.
            NodeCode = "".equals(NodeCode) ? "0" : NodeCode;
        } catch (Exception e) {
            NodeCode = "0";
        }


        try {
            // Bundle.getInt returns 0 for an absent key, the same value the catch sets.
            FileType = bundle.getInt("FileType");
        } catch (Exception e) {
            FileType = 0;
        }

        try {
            // Passes the notification_id extra (0 when absent) to AppNotification's close call;
            // any failure is ignored.
            AppNotification.Notification_8848_Close(this, bundle.getInt("notification_id"));//關閉通知
        } catch (Exception e) {
        }


        Category_One = findViewById(R.id.book_list_category_one);
        Category_Two = findViewById(R.id.book_list_category_two);
        // The level-two and level-three tabs stay hidden until their fetches return more than two
        // entries.
        book_Category_Two_showHide(false);
        Category_Three = findViewById(R.id.book_list_category_three);
        book_Category_Three_showHide(false);
        Category_FileType = findViewById(R.id.book_list_category_file_type);
        Category_Time = findViewById(R.id.book_list_category_time);

        book_list_ll = findViewById(R.id.book_list_ll);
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

        book_masking = findViewById(R.id.masking);

        // Every panel and the mask start hidden, so the first tap on a tab opens its panel instead
        // of closing it.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        book_masking_showHide(false);

        // The toggles and book_list_ll_move use these three animations, so a tab must not be
        // clicked before initID has run.
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_and_left_out);//滑出动画
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);//左側滑入动画
        menuInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_in);//菜單滑入动画

        // Hidden at start; onCreate shows it again when there is no network.
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);

        return true;
    }


}
