/*
 * Shows the detail screen of one book collection, picked by the integer ID extra of the starting
 * intent, with its header info, a paged book list, two levels of category filters, a keyword
 * search, collect and share. onCreate binds views, wires the header and click listeners, then
 * loads the user; that reply starts the detail request, and a valid detail reply starts both the
 * category list and the first book page. Each loader runs its API call on a new Thread and returns
 * the result through a main-looper Handler kept in a field, which the loader replaces before
 * starting the thread. The keyword, the two category IDs and pageIndex are shared state read by
 * the list worker, so every filter change sets them, resets to page 1 and clears bookList before
 * calling initBookList.
 */
package com.valrofen.vw8848.ui.group;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.valrofen.API.BookGroupAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.BookGroupModel;
import com.valrofen.model.BookGroupMuluBookModel;
import com.valrofen.model.BookGroupMuluModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutErrorActivity;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.communal.ShareDialogActivity;
import com.valrofen.vw8848.ui.group.layout.LayoutGroupDetailBookList_2Activity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 * 合集详情
 * */
public class GroupDetailView extends vw8848ColumnActivity {
    /**
     * Main-thread handler, since an activity is built on the main thread; it carries the header
     * tap-counter reset and the result of the cancel-collect request.
     */
    private final Handler handler = new Handler();
    /**
     * The pending tap-counter reset, kept so the next header tap can remove it before posting a
     * fresh one.
     */
    private Runnable r;
    /**
     * These handlers, like the user and book-list ones below, start as plain Handlers; each loader
     * replaces its field with a main-looper handler, so until that loader has run the field holds
     * this initial object.
     */
    private Handler handlerGroupDetail = new Handler();
    private Handler handlerGroupDetailCollect = new Handler();
    private Handler handlerGroupBookCatalogue = new Handler();
    private Handler handlerGroupBookCatalogueTwo = new Handler();
    /**
     * Numbers second-level catalogue requests; only the reply whose arg1 equals the latest value
     * is drawn.
     */
    private int catalogueTwoRequest = 0;
    Handler handlerUser = new Handler();
    private Handler handlerGroupBookList = new Handler();
    /**
     * Static, so every instance of this screen shares it; a later instance starts with the user an
     * earlier one stored, and the collect flow skips the lookup when its ID is above 0.
     */
    private static UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Static and overwritten by each collect reply, so it holds only the most recent result.
     */
    private static MessageModel.MessageInfo messageInfo = new MessageModel.MessageInfo();
    private BookGroupAPI bookGroupAPI = new BookGroupAPI();
    /**
     * Rows loaded so far across pages. Every filter change, refresh and clear sets it to null; the
     * next page-1 reply then replaces it with the received list.
     */
    private List<BookGroupMuluBookModel.BookGroupMuluBookJsonModel> bookList = new ArrayList<>();
    /**
     * Replaced by the detail reply; share and the author tap read it, so before that reply they
     * see this empty model.
     */
    private BookGroupModel.BookGroupJsonModel bookGroupInfo = new BookGroupModel.BookGroupJsonModel();
    /**
     * ID comes from the intent extra and is sent with every request. MuluID and MuluTwoID are the
     * selected first- and second-level categories; search and the clear icon reset both to 0, and
     * choosing a first-level category resets MuluTwoID to 0.
     */
    private int ID = 0, MuluID = 0, MuluTwoID;
    /**
     * pageIndex counts from 1 and is the only page whose reply is accepted; pageSize is sent with
     * every list request; returnPageTop counts header taps within the reset window.
     */
    private int pageIndex = 1, pageSize = 10, returnPageTop = 0;
    private String search_name = "";
    /**
     * Last error text; it is both toasted and shown in the error layout.
     */
    private String ErrprStr = "";
    /**
     * True while the collapsible head block is hidden, false while it is shown;
     * group_detail_head_showHide keeps it in step with the view.
     */
    private boolean is_detail_head_showHide = false;
    //控件声明
    private LayoutHeadActivity head;
    private LayoutGroupDetailBookList_2Activity groupBooklist;
    private LinearLayout layout_404_ll, group_detail_collect_ll, group_detail_ll, group_detail_share_ll,
            book_catalogue_ll, book_catalogue_two_ll, group_det_search_one_ll, search_ll;
    private ImageView groupPic, group_detail_collect_ico, group_det_search_del_ico;
    private TextView txtTitle, txtBookCount, txtDate, txtAuthor, txtDescribe, group_detail_collect_txt;
    private CheckBox txtBookCatalogueBut, txtBookCatalogueButTwo;
    private RadioGroup group_detail_book_catalogue_rg, group_detail_book_catalogue_two_rg;
    private XRecyclerView bookListXRecy;
    private RelativeLayout group_detail_masking;
    private Animation leftInAnimation, outAnimation, menuInAnimation;
    private EditText search_edit;

    /**
     * Runs setup in order: initID first because it binds every view field that initLayoutHead and
     * ItemOnClick use, then User, which starts the chain of loads. Any exception skips the
     * remaining steps without a message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_view);
        try {
            initID();
            initLayoutHead();
            ItemOnClick();
            User();
        } catch (Exception E) {
        }

    }

    private void User() {
        // Reads the stored user on a worker thread, then calls initDetail on the main thread, so
        // the detail request carries that user's ID and password.
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        UserModel.UserInfo userInfo = new UserData().getUser(GroupDetailView.this);
                        // The worker sends to whatever handlerUser holds at send time. The thread
                        // is started only after the handler below is stored. The same holds in
                        // every loader in this class.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, userInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    // Hides the loading overlay shown at the start of this method before the
                    // detail request shows its own.
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        // Stored in the static field, which the detail, list and collect requests
                        // all read.
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        initDetail();
                    }

                }
            };
            new Thread(runnable).start();
        } catch (Exception E) {
            // If setting up the thread or handler throws, the detail is still loaded with whatever
            // user the static field already holds.
            initDetail();
            LoadingActivity.LoadingViewHide();
        }
    }

    /*
     * 获取详情Info
     * */
    private void initDetail() {
        // Loads the collection header on a worker thread. Offline, only a toast is shown: no
        // request, no loading overlay and no error layout.
        if (NetworkUtil.isNetworkConnected(this)) {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        // Sends the collection ID with the static user's ID and password; the user
                        // must be stored before this runs, which User ensures by calling here from
                        // its reply.
                        BookGroupModel.BookGroupJsonModel groupItem = bookGroupAPI.BookGroupInfo(ID, UserInfo.ID, UserInfo.Password);
                        Thread.sleep(10);
                        handlerGroupDetail.sendMessage(handlerGroupDetail.obtainMessage(1, groupItem));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerGroupDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerGroupDetail.removeCallbacksAndMessages(null);
                        handlerGroupDetail.removeCallbacks(runnable);
                        if (msg.what == 1) {
                            bookGroupInfo = (BookGroupModel.BookGroupJsonModel) msg.obj;
                            // A valid reply is non-null with an ID above 0. Only then are the
                            // catalogue and first page requested; groupCatalogue reads MuLuSeqType
                            // from this model, so it can't start earlier.
                            if (bookGroupInfo != null && bookGroupInfo.ID > 0) {
                                Glide.with(GroupDetailView.this).load(bookGroupInfo.Pic).into(groupPic);
                                txtTitle.setText(bookGroupInfo.Name);
                                // Every character '0' in the template string is replaced with the
                                // count, so a template holding one 0 and a count of 25 shows 25 in
                                // that spot.
                                txtBookCount.setText(getString(R.string.txt_group_count_book_replace).replace("0", "" + bookGroupInfo.BookCount));
                                txtDate.setText(getString(R.string.txt_time_title) + bookGroupInfo.CreateTime);
                                txtAuthor.setText(getString(R.string.txt_author_title) + bookGroupInfo.UserName);
                                //介绍输出样式
                                txtDescribe.setText(bookGroupInfo.Description);
                                // The search bar only appears for large collections: a count of 21
                                // shows it, 20 or fewer hide it.
                                if (bookGroupInfo.BookCount > 20) {
                                    group_det_search_one_ll.setVisibility(View.VISIBLE);
                                } else {
                                    group_det_search_one_ll.setVisibility(View.GONE);
                                }
                                // Only the collected look is set here; a false value leaves the
                                // look the layout starts with.
                                if (bookGroupInfo.isCollect) {
                                    BookDetailCollectState(true);
                                }
                                //初始化目录
                                groupCatalogue();
                                //初始化书籍列表
                                initBookList();
                            } else {
                                // A missing or zero-ID reply hides the detail block and shows the
                                // error layout, and the same text is also toasted.
                                ErrprStr = getString(R.string.txt_group_error_hint);
                                groupToast(ErrprStr);
                                group_detail_showHide(false);
                                DetailError_showHide(true, ErrprStr);
                            }
                        }
                    } catch (Exception E) {
                    }
                }
            };
            new Thread(runnable).start();
        } else {
            // Offline the header stays as the layout left it; nothing is retried.
            ToastUtil.showMsg(this, getString(R.string.txt_server_error));
        }
    }

    /*
     * 获取书籍列表
     * */
    private void initBookList() {
        // Requests one page of books for the current keyword and categories. A page-1 reply
        // rebuilds the adapter and the refresh and load-more listener; later pages are appended to
        // bookList and announced as inserted rows.
        if (NetworkUtil.isNetworkConnected(this)) {
            // The empty view is hidden up front so a previous empty result does not stay on screen
            // while the new request runs.
            layout_404_showHide(false);
            LoadingActivity.LoadingViewShow();
            // The page is captured now because pageIndex can change before the worker finishes; it
            // travels back in arg1.
            final int requestPage = pageIndex;
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        // The keyword and both category IDs are read when the worker runs; the page
                        // is the one asked for.
                        List<BookGroupMuluBookModel.BookGroupMuluBookJsonModel> groupBook = bookGroupAPI.BookGroupMuluBookList(UserInfo.ID, UserInfo.Password, ID, search_name, MuluID, MuluTwoID, requestPage, pageSize);
                        Thread.sleep(10);
                        handlerGroupBookList.sendMessage(handlerGroupBookList.obtainMessage(2, requestPage, 0, groupBook));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerGroupBookList = new Handler(Looper.getMainLooper()) {
                @SuppressLint("ResourceType")
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Replies for a page other than the current one are dropped before any
                        // list change. If the user loads page 3 and then pulls to refresh,
                        // pageIndex is 1, so a late page-3 reply with arg1 3 is ignored.
                        if (msg.what == 2 && msg.arg1 != pageIndex) return;
                        LoadingActivity.LoadingViewHide();
                        handlerGroupBookList.removeCallbacks(runnable);
                        handlerGroupBookList.removeCallbacksAndMessages(null);
                        if (msg.what == 2) {
                            // The worker passes the API result as is, so this list can be null;
                            // the branches below test for that.
                            List<BookGroupMuluBookModel.BookGroupMuluBookJsonModel> bookListB = (List<BookGroupMuluBookModel.BookGroupMuluBookJsonModel>) msg.obj;
                            if (bookListB != null && bookListB.size() > 0) {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                                // Page 1 takes the received list object itself, the same one later
                                // handed to the new adapter, so appending to bookList grows that
                                // object.
                                if (pageIndex <= 1) {
                                    bookList = bookListB;
                                } else {
                                    bookList.addAll(bookListB);
                                }
                            } else {
                                // An empty first page shows the empty layout; an empty later page
                                // only toasts, leaving the rows already shown.
                                if (pageIndex <= 1) {
                                    layout_404_showHide(true);
                                } else {
                                    groupToast(getString(R.string.txt_data_null_hint));
                                }
                            }
                            if (pageIndex > 1) {
                                if (bookListB != null) {
                                    // The new rows start where the list ended before addAll.
                                    int itemPos = bookList.size() - bookListB.size();
                                    // With 10 rows before and a page of 10, bookList grows to 20
                                    // and rows 10 to 19 are announced.
                                    groupBooklist.notifyItemRangeInserted(itemPos, bookListB.size());
                                }
                            } else {
                                // Each page-1 reply makes a new layout manager and adapter and
                                // sets a new loading listener, replacing the ones from the
                                // previous page-1 reply.
                                bookListXRecy.setLayoutManager(new LinearLayoutManager(GroupDetailView.this));
                                LayoutGroupDetailBookList_2Activity.OnItemClickListener onItemClickListener = new LayoutGroupDetailBookList_2Activity.OnItemClickListener() {
                                    @Override
                                    public void onClick(int ID) {
                                        Intent intent = new Intent(GroupDetailView.this, ListDetailView.class);
                                        intent.putExtra("ID", ID);
                                        startActivity(intent);
                                    }
                                };
                                groupBooklist = new LayoutGroupDetailBookList_2Activity(GroupDetailView.this, bookListB, onItemClickListener);
                                //给RecyclerView设置适配器
                                bookListXRecy.setAdapter(groupBooklist);
                                bookListXRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Pull to refresh goes back to page 1 with the same
                                        // keyword and categories and shows the head block again.
                                        pageIndex = 1;
                                        bookList = null;
                                        group_detail_head_showHide(true);
                                        initBookList();
                                        // Called right after the request is started, not when its
                                        // reply arrives.
                                        bookListXRecy.refreshComplete();
                                    }
                                    @Override
                                    public void onLoadMore() {
                                        // The footer spinner is stopped before the next page is
                                        // requested.
                                        bookListXRecy.loadMoreComplete();
                                        // The test reads bookListB captured by this listener, the
                                        // first page's list, so loading more is allowed as long as
                                        // that first page had rows, whatever the latest page
                                        // returned.
                                        if (bookListB != null && bookListB.size() > 0) {
                                            // Loading more hides the head block and advances
                                            // pageIndex before the new request reads it.
                                            group_detail_head_showHide(false);
                                            pageIndex++;
                                            initBookList();
                                        } else {
                                            groupToast(getString(R.string.txt_data_null_hint));
                                        }
                                    }
                                });
                                bookListXRecy.setLoadingMoreProgressStyle(4);
                                bookListXRecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                            }
                        }
                    } catch (Exception E) {
                    }
                }
            };
            new Thread(runnable).start();
        } else {
            layout_404_showHide(true);
            ToastUtil.showMsg(this, getString(R.string.txt_server_error));
        }
    }

    /*
     * 事件绑定
     * */
    private void ItemOnClick() {
        // All eight views share one listener, which picks the action from the clicked view's ID.
        OnClick onClick = new OnClick();
        txtBookCatalogueBut.setOnClickListener(onClick);
        txtBookCatalogueButTwo.setOnClickListener(onClick);
        group_detail_masking.setOnClickListener(onClick);
        group_detail_share_ll.setOnClickListener(onClick);
        txtAuthor.setOnClickListener(onClick);
        txtDescribe.setOnClickListener(onClick);
        group_detail_collect_ll.setOnClickListener(onClick);
        group_det_search_del_ico.setOnClickListener(onClick);
    }

    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            // Only the author case builds an intent; it is started after the switch, and the other
            // cases leave intent null.
            switch (v.getId()) {
                case R.id.group_detail_collect_ll:
                    GroupDetailCollect();
                    break;
                //分享
                case R.id.group_detail_share_ll:
                    GroupDetailShare();
                    break;
                //目录
                case R.id.group_detail_book_catalogue_but:
                    book_catalogue_showHide();
                    break;
                //二级目录
                case R.id.group_detail_book_catalogue_two_but:
                    book_catalogue_two_showHide();
                    break;
                //遮罩层
                case R.id.masking:
                    masking_Hide();
                    break;
                //简介显示样式控制
                case R.id.group_detail_describe:
                    // A one-time expand: the description is made unclickable, allowed 15 lines and
                    // its compound drawables removed, so later taps do nothing.
                    txtDescribe.setClickable(false);
                    txtDescribe.setMaxLines(15);
                    txtDescribe.setCompoundDrawables(null, null, null, null);
                    break;
                //作者信息
                case R.id.group_detail_author:
                    intent = new Intent(GroupDetailView.this, UserDetailActivity.class);
                    // The profile opened is the owner given by bookGroupInfo, so before the detail
                    // reply it uses the empty model's value.
                    intent.putExtra("ID", bookGroupInfo.UserID);
                    break;
                //关键字搜索删除图标
                case R.id.group_det_search_del_ico:
                    // Clearing the keyword also resets both categories and the page, closes the
                    // second-level panel and reloads: the same reset as a keyboard search, with an
                    // empty keyword.
                    search_edit.setText("");
                    search_ll.setVisibility(View.VISIBLE);
                    search_name = "";
                    pageIndex = 1;
                    MuluID = 0;
                    MuluTwoID = 0;
                    bookList = null;
                    book_catalogue_two_showHide(false);
                    initBookList();
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * 整个合集分享
     */
    private void GroupDetailShare() {
        // Builds the share data from the loaded detail and hands it to
        // ShareDialogActivity.ShareView.
        String shareTitle = bookGroupInfo.Name;
        // Descriptions over 60 characters are cut to their first 60 plus "..."; a 75-character one
        // becomes 63 characters, a 60-character one is left unchanged.
        String shareDescribe = (bookGroupInfo.Description.length() > 60) ? bookGroupInfo.Description.substring(0, 60) + "..." : bookGroupInfo.Description;
        String shareImage = bookGroupInfo.Pic;
        // For collection 12 the link is Global.file_url_ms followed by g-12.html.
        String shareLink = Global.file_url_ms + "g-" + ID + ".html";
        new ShareDialogActivity().ShareView(this, shareTitle, shareDescribe, shareImage, shareLink);
    }

    // 获取目录
    private void groupCatalogue() {
        // Fetches the first-level catalogue with parent 0 once per valid detail reply, reorders it
        // on the worker thread, then adds one view per entry to the first radio group without
        // clearing it first.
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    List<BookGroupMuluModel.BookGroupMulumodelJson> catalogue = bookGroupAPI.BookGroupMuluList(GroupDetailView.this, ID, 0);
                    List<BookGroupMuluModel.BookGroupMulumodelJson> catalogueLists = new ArrayList();
                    // A MuLuSeqType of 2 selects letterDigitLists; any other value selects
                    // letterLists.
                    if (bookGroupInfo.MuLuSeqType == 2) {
                        catalogueLists = bookGroupAPI.letterDigitLists(catalogue);
                    } else {
                        catalogueLists = bookGroupAPI.letterLists(catalogue);
                    }
                    Thread.sleep(10);
                    handlerGroupBookCatalogue.sendMessage(handlerGroupBookCatalogue.obtainMessage(3, catalogueLists));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerGroupBookCatalogue = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    handlerGroupBookCatalogue.removeCallbacks(runnable);
                    if (msg.what == 3) {
                        @SuppressLint("ResourceType") List<BookGroupMuluModel.BookGroupMulumodelJson> catalogueLists = (List<BookGroupMuluModel.BookGroupMulumodelJson>) msg.obj;
                        for (int i=0;i<catalogueLists.size();i++) {
                            BookGroupMuluModel.BookGroupMulumodelJson info=catalogueLists.get(i);
                            // Entries with ID -1 become plain text rows rather than selectable
                            // buttons, each given view ID -1.
                            if (info.ID == -1) {
                                @SuppressLint("ResourceType") TextView letter_txt = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                letter_txt.setId(info.ID);
                                letter_txt.setText(info.Name);
                                letter_txt.setWidth(0xFFFFFF);
                                group_detail_book_catalogue_rg.addView(letter_txt);
                            } else {
                                @SuppressLint("ResourceType") RadioButton rButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                // A button starts checked only when its ID equals the current
                                // MuluID.
                                if (MuluID==info.ID) {
                                    rButton.setChecked(true);
                                } else {
                                    rButton.setChecked(false);
                                }
                                rButton.setId(info.ID);
                                rButton.setText(info.Name);
                                rButton.setWidth(0xFFFFFF);
                                rButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Choosing a category clears the second-level choice and
                                        // the loaded rows, closes the panel and reloads page 1
                                        // before the second-level list is requested.
                                        MuluID = info.ID;
                                        MuluTwoID = 0;
                                        pageIndex = 1;
                                        bookList = null;
                                        book_catalogue_showHide();
                                        initBookList();
                                        // Only a category with Sublevel above 0 shows the
                                        // second-level button and loads its entries; otherwise
                                        // that button is hidden.
                                        if (info.Sublevel > 0) {
                                            book_catalogue_two_but_showHide(true);
                                            groupCatalogueTwo();
                                        } else {
                                            book_catalogue_two_but_showHide(false);
                                        }
                                        // The first-level button is shown checked while a category
                                        // above 0 is selected.
                                        if (MuluID>0){
                                            book_catalogue_txt_showHide(true);
                                        }else{
                                            book_catalogue_txt_showHide(false);
                                        }
                                    }
                                });
                                group_detail_book_catalogue_rg.addView(rButton);
                            }
                        }
                    }
                } catch (Exception E) {
                }
                // Runs after the views are built, dropping anything still queued on this handler.
                handlerGroupBookCatalogue.removeCallbacksAndMessages(null);
            }
        };
        new Thread(runnable).start();
    }

    // 获取二级目录
    private void groupCatalogueTwo() {
        // Loads the second-level entries under the current MuluID. The old entries and the second
        // button's checked state are cleared at once, before the reply arrives.
        book_catalogue_txt_two_showHide(false);
        group_detail_book_catalogue_two_rg.removeAllViews();
        // Each call takes a new number; the reply carries it in arg1 so only the latest call's
        // reply is drawn.
        final int request = ++catalogueTwoRequest;
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // MuluID is read when the worker runs; the first-level tap sets it before
                    // calling here.
                    List<BookGroupMuluModel.BookGroupMulumodelJson> catalogue = bookGroupAPI.letterLists(bookGroupAPI.BookGroupMuluList(GroupDetailView.this, ID, MuluID));
                    Thread.sleep(10);
                    handlerGroupBookCatalogueTwo.sendMessage(handlerGroupBookCatalogueTwo.obtainMessage(4, request, 0, catalogue));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerGroupBookCatalogueTwo = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Tapping category A (request 1) then B (request 2) leaves catalogueTwoRequest
                    // at 2, so A's late reply with arg1 1 is dropped.
                    if (msg.arg1 != catalogueTwoRequest) return;
                    handlerGroupBookCatalogueTwo.removeCallbacks(runnable);
                    if (msg.what == 4) {
                        @SuppressLint("ResourceType") List<BookGroupMuluModel.BookGroupMulumodelJson> catalogueTwo = (List<BookGroupMuluModel.BookGroupMulumodelJson>) msg.obj;
                        for (int i=0;i<catalogueTwo.size();i++) {
                            BookGroupMuluModel.BookGroupMulumodelJson info=catalogueTwo.get(i);
                            if (info.ID == -1) {
                                @SuppressLint("ResourceType") TextView letter_txt = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                letter_txt.setId(info.ID);
                                letter_txt.setText(info.Name);
                                letter_txt.setWidth(0xFFFFFF);
                                group_detail_book_catalogue_two_rg.addView(letter_txt);
                            } else {
                                @SuppressLint("ResourceType") RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                // The entry at index 0 starts checked; if that entry is a text row
                                // with ID -1, no button starts checked.
                                if (i==0){
                                    rb.setChecked(true);
                                }else{
                                    rb.setChecked(false);
                                }
                                rb.setId(info.ID);
                                rb.setText(info.Name);
                                rb.setWidth(0xFFFFFF);
                                rb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A second-level ID above 0 checks the second button and
                                        // unchecks the first; otherwise the first is checked. Then
                                        // page 1 is reloaded with both IDs.
                                        MuluTwoID = info.ID;
                                        if (MuluTwoID>0){
                                            book_catalogue_txt_showHide(false);
                                            book_catalogue_txt_two_showHide(true);
                                        }else{
                                            book_catalogue_txt_showHide(true);
                                            book_catalogue_txt_two_showHide(false);
                                        }
                                        pageIndex = 1;
                                        bookList = null;
                                        book_catalogue_two_showHide();
                                        initBookList();
                                    }
                                });

                                group_detail_book_catalogue_two_rg.addView(rb);
                            }
                        }
                    }
                } catch (Exception E) {
                }
            }
        };
        new Thread(runnable).start();

    }

    /*
     * 合集详情收藏按钮
     * */
    private void GroupDetailCollect() {

        // Collect runs in two steps: make sure a user is known, then send the collect request; a
        // user whose ID is below 1 is sent to login instead.
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // The stored user is looked up only when the static field is null or has no
                    // positive ID.
                    if (UserInfo == null || UserInfo.ID <= 0) {
                        UserInfo = new UserData().getUser(GroupDetailView.this);
                    }
                    Thread.sleep(10);
                    handlerGroupDetailCollect.sendMessage(handlerGroupDetailCollect.obtainMessage(2, UserInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerGroupDetailCollect = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlerGroupDetailCollect.removeCallbacks(runnable);
                if (msg.what == 2) {
                    try {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // A user ID below 1 opens LoginActivity and sends no collect request.
                        if (UserInfo.ID < 1) {
                            Intent intent = new Intent(GroupDetailView.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    try {
                                        // Passes 2 with the collection ID and user ID; the reply
                                        // code picks the branch below.
                                        messageInfo = bookGroupAPI.BookGroupCollect(2, ID, UserInfo.ID);
                                        Thread.sleep(10);
                                        handlerGroupDetailCollect.sendMessage(handlerGroupDetailCollect.obtainMessage(3, messageInfo));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            // The field is replaced before the second thread starts, so the
                            // collect reply reaches this inner handler, not the outer one.
                            handlerGroupDetailCollect = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    handlerGroupDetailCollect.removeCallbacks(runnable);
                                    if (msg.what == 3) {
                                        try {
                                            messageInfo = (MessageModel.MessageInfo) msg.obj;
                                            // Code 1 sets the collected look, 0 only toasts, 2
                                            // asks for confirmation; any other code does nothing.
                                            switch (messageInfo.MessageCode) {
                                                case 1:
                                                    BookDetailCollectState(true);
                                                    groupToast(getString(R.string.txt_collect_true_hint));
                                                    break;
                                                case 0:
                                                    groupToast(getString(R.string.txt_collect_false_hint));
                                                    break;
                                                case 2:
                                                    new AlertDialog.Builder(GroupDetailView.this).setIcon(R.drawable.icon_weep).setTitle(R.string.txt_hint).setMessage(R.string.txt_cancel_collect_hint).setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Passes 3 instead of 2; this runs on its own
                                                                    // thread, started from the dialog's click callback.
                                                                    MessageModel.MessageInfo info = bookGroupAPI.BookGroupCollect(3, ID, UserInfo.ID);
                                                                    // The result is posted through the main-thread
                                                                    // handler field, so the views below are touched only
                                                                    // on the main thread.
                                                                    handler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            messageInfo = info;
                                                                            // Any code other than 1 toasts the server message; 1
                                                                            // switches the look back and toasts the cancel text.
                                                                            if (messageInfo.MessageCode != 1) {
                                                                                groupToast(messageInfo.Message);
                                                                            } else {
                                                                                groupToast(getString(R.string.txt_have_cancel));
                                                                                BookDetailCollectState(false);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }).start();
                                                        }
                                                    }).setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).show();
                                                    break;
                                            }
                                        } catch (Exception E) {
                                        }
                                        // Clears this handler's queue once the reply is handled.
                                        handlerGroupDetailCollect.removeCallbacksAndMessages(null);
                                    }
                                }
                            };
                            new Thread(runnable).start();
                        }
                    } catch (Exception E) {
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Sets the icon, label text and label color to match isOnOff; nothing else changes, so callers
     * decide when the state flips.
     */
    private void BookDetailCollectState(boolean isOnOff) {
        if (isOnOff) {
            group_detail_collect_ico.setImageResource(R.drawable.icon_collect_2);
            group_detail_collect_txt.setText(getString(R.string.txt_have_collect));
            group_detail_collect_txt.setTextColor(this.getColor(R.color.color_ffc000));
        } else {
            group_detail_collect_ico.setImageResource(R.drawable.icon_collect_1);
            group_detail_collect_txt.setText(getString(R.string.txt_collect));
            group_detail_collect_txt.setTextColor(this.getColor(R.color.color_999999));
        }
    }

    private void groupToast(String Title) {
        ToastUtil.showMsg(this, Title);
    }

    /*
     * 初始化页头
     * */
    private void initLayoutHead() {
        // Sets the title and the right-hand text button, then wires the header: back finishes, a
        // double tap scrolls the list, and the search field shows or hides its hint row and starts
        // a search on the keyboard action.
        head.setTitle(getString(R.string.txt_group_detail_title));
        head.head_Right_but_search_showHide(false);
        head.setmTop_Right_head_txt(getString(R.string.txt_hide_detail_title));
        head.head_Right_but_txt_showHide(true);
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the flag toggles the head block: while hidden the flag is true, so it is
                // shown, and while shown it is false, so it is hidden.
                group_detail_head_showHide(is_detail_head_showHide);
            }
        });
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupDetailView.this.finish();
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two header taps while the counter is still running scroll the list back near the
                // top. Each tap replaces the pending reset with one that zeroes the counter 3000 ms
                // later.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    // Only the flag changes, not the view; the next tap on the right button then
                    // passes true and shows the head block.
                    if (!is_detail_head_showHide) {
                        is_detail_head_showHide = true;
                    }
                    // Scrolls to adapter position 1, not 0.
                    bookListXRecy.scrollToPosition(1);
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
        //搜索框
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // search_ll is visible only while the field is empty; any typed character hides
                // it.
                if (s.length() == 0) {
                    search_ll.setVisibility(View.VISIBLE);
                } else {
                    search_ll.setVisibility(View.GONE);
                }
            }
        });
        //键盘搜索
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or an Enter key-down starts the search; a key-up or any other action
                // is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // The keyword replaces any category choice: both IDs go to 0 and the
                    // second-level panel closes before the reload.
                    search_name = search_edit.getText().toString();
                    pageIndex = 1;
                    MuluID = 0;
                    MuluTwoID = 0;
                    bookList = null;
                    book_catalogue_two_showHide(false);
                    initBookList();
                }
                // Returning false leaves the action unconsumed, so the editor's own handling of it
                // still runs.
                return false;
            }
        });

    }

    /*
     * 页面加载失败
     * */
    private void DetailError_showHide(boolean isOnOff, String ErrorTile) {
        // Shows or hides the error layout and its image together and sets its title text.
        LayoutErrorActivity errorActivity = findViewById(R.id.group_detail_error);
        errorActivity.setVisibility(isOnOff ? View.VISIBLE : View.GONE);     // the layout starts it hidden
        errorActivity.showHideErrorIv(isOnOff);
        errorActivity.setTitle(ErrorTile);
    }

    /*
     * 可隐藏头部信息
     * */
    private void group_detail_head_showHide(boolean isOnOff) {
        // Sets the block's visibility, the right button's text and the flag together, so the three
        // never disagree.
        LinearLayout headLl = findViewById(R.id.group_detail_head);
        if (isOnOff) {
            head.setmTop_Right_head_txt(getString(R.string.txt_hide_detail_title));
            this.is_detail_head_showHide = false;
            headLl.setVisibility(View.VISIBLE);
        } else {
            head.setmTop_Right_head_txt(getString(R.string.txt_show_detail_title));
            this.is_detail_head_showHide = true;
            headLl.setVisibility(View.GONE);
        }
    }

    private void group_detail_showHide(boolean isOnOff) {
        // The local of the same name shadows the field; both come from the same view ID.
        LinearLayout group_detail_ll = findViewById(R.id.group_detail_ll);
        if (isOnOff) {
            group_detail_ll.setVisibility(View.VISIBLE);
        } else {
            group_detail_ll.setVisibility(View.GONE);
        }
    }

    /*
     * 目录
     * */
    private void book_catalogue_showHide(boolean isOnOff) {
        if (isOnOff) {
            book_catalogue_ll.setVisibility(View.VISIBLE);
        } else {
            book_catalogue_ll.setVisibility(View.GONE);
        }
    }

    /*
     * 目录动画
     * */
    private void book_catalogue_showHide() {
        // The second-level panel is closed first. The first panel's own visibility picks the
        // direction: visible plays leftInAnimation and menuInAnimation and hides panel and mask;
        // hidden plays outAnimation on both views and shows panel and mask.
        book_catalogue_two_showHide(false);
        if (book_catalogue_ll.getVisibility() == View.VISIBLE) {
            group_detail_ll.startAnimation(leftInAnimation);
            book_catalogue_ll.startAnimation(menuInAnimation);
            book_catalogue_showHide(false);
            masking_showHide(false);
        } else {
            group_detail_ll.startAnimation(outAnimation);
            book_catalogue_ll.startAnimation(outAnimation);
            book_catalogue_showHide(true);
            masking_showHide(true);
        }
    }
    /*
     * 目录按钮显示状态
     * */
    private void book_catalogue_txt_showHide(boolean isOnOff) {
        // Only the checked state changes; visibility stays as it is.
        txtBookCatalogueBut.setChecked(isOnOff);
    }

    /*
     * 目录按钮显示状态
     * */
    private void book_catalogue_two_but_showHide(boolean isOnOff) {
        // Visibility only; the button's checked state is set by book_catalogue_txt_two_showHide.
        if (isOnOff) {
            txtBookCatalogueButTwo.setVisibility(View.VISIBLE);
        } else {
            txtBookCatalogueButTwo.setVisibility(View.GONE);
        }
    }

    private void book_catalogue_two_showHide(boolean isOnOff) {
        if (isOnOff) {
            book_catalogue_two_ll.setVisibility(View.VISIBLE);
        } else {
            book_catalogue_two_ll.setVisibility(View.GONE);
        }
    }

    /*
     * 二级目录
     * */
    private void book_catalogue_two_showHide() {
        // Mirror of book_catalogue_showHide for the second-level panel: the first-level panel is
        // hidden first, then this panel toggles with the same animations and the mask.
        book_catalogue_showHide(false);
        if (book_catalogue_two_ll.getVisibility() == View.VISIBLE) {
            group_detail_ll.startAnimation(leftInAnimation);
            book_catalogue_two_ll.startAnimation(menuInAnimation);
            book_catalogue_two_showHide(false);
            masking_showHide(false);
        } else {
            group_detail_ll.startAnimation(outAnimation);
            book_catalogue_two_ll.startAnimation(outAnimation);
            book_catalogue_two_showHide(true);
            masking_showHide(true);
        }
    }

    private void book_catalogue_txt_two_showHide(boolean isOnOff) {
        txtBookCatalogueButTwo.setChecked(isOnOff);
    }

    /*
     * 遮罩层
     * */
    private void masking_showHide(boolean isOnOff) {
        if (isOnOff) {
            group_detail_masking.setVisibility(View.VISIBLE);
        } else {
            group_detail_masking.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the mask closes both panels and the mask at once, without animations.
     */
    private void masking_Hide() {
        book_catalogue_showHide(false);
        book_catalogue_two_showHide(false);
        masking_showHide(false);
    }

    /*
     * 合集检索空结果
     * */
    private void layout_404_showHide(boolean isOnOff) {
        // Empty-result layout, shown for an empty first page or when the list request finds no
        // network.
        if (isOnOff) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /*
     * 获取动态传值ID
     * */
    private boolean initID() {
        //获取ID
        try {
            // With no extras the bundle is null and getInt throws; the catch leaves ID at 0, and
            // the detail reply check then decides what is shown.
            Bundle bundle = getIntent().getExtras();
            ID = bundle.getInt("ID");
            // A missing notification_id reads as 0 from the bundle.
            AppNotification.Notification_8848_Close(this, bundle.getInt("notification_id"));
        } catch (Exception E) {
        }
        // Views are bound after the extras, so a failure reading the intent does not stop binding.
        head = findViewById(R.id.group_head);
        group_det_search_one_ll = findViewById(R.id.group_det_search_one_ll);
        search_edit = findViewById(R.id.group_det_search_edit);
        search_ll = findViewById(R.id.group_det_search_ll);
        group_det_search_del_ico = findViewById(R.id.group_det_search_del_ico);
        bookListXRecy = findViewById(R.id.group_detail_book_list);
        groupPic = findViewById(R.id.group_detail_pic);
        txtTitle = findViewById(R.id.group_detail_title);
        txtBookCount = findViewById(R.id.group_detail_book_count);
        txtDate = findViewById(R.id.group_detail_time);
        txtAuthor = findViewById(R.id.group_detail_author);
        txtDescribe = findViewById(R.id.group_detail_describe);
        group_detail_book_catalogue_rg = findViewById(R.id.group_detail_book_catalogue_rg);
        group_detail_book_catalogue_two_rg = findViewById(R.id.group_detail_book_catalogue_two_rg);
        group_detail_collect_ll = findViewById(R.id.group_detail_collect_ll);
        group_detail_collect_ico = findViewById(R.id.group_detail_collect_ico);
        group_detail_collect_txt = findViewById(R.id.group_detail_collect_txt);
        group_detail_ll = findViewById(R.id.group_detail_ll);
        group_detail_share_ll = findViewById(R.id.group_detail_share_ll);
        txtBookCatalogueBut = findViewById(R.id.group_detail_book_catalogue_but);
        txtBookCatalogueButTwo = findViewById(R.id.group_detail_book_catalogue_two_but);
        // Both catalogue panels, the second button and the mask start hidden whatever the layout
        // says.
        book_catalogue_two_but_showHide(false);
        book_catalogue_ll = findViewById(R.id.group_detail_book_catalogue);
        book_catalogue_showHide(false);
        book_catalogue_two_ll = findViewById(R.id.group_detail_book_catalogue_two);
        book_catalogue_two_showHide(false);
        group_detail_masking = findViewById(R.id.masking);
        group_detail_masking.setVisibility(View.GONE);
        // The three animations are loaded once and reused by both panel toggles.
        outAnimation = AnimationUtils.loadAnimation(GroupDetailView.this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(GroupDetailView.this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(GroupDetailView.this, R.anim.menu_in);

        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }
}
