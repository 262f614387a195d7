/*
 * Shows the signed-in user's own books or book groups in a paged pull-to-refresh list, with
 * dropdown filter panels. The book list can be narrowed by a three-level category path, a file
 * type and a time filter; the group list is narrowed by one category level. Startup loads the user
 * on a worker thread, then contentView picks the book or group loader from type; each fetch runs
 * on a new thread and posts its result to a main-looper Handler that builds or extends the
 * adapter. Filter choices, tab switches, refresh and load-more all write the shared fields
 * bookNodeCode, groupNodeCode, FileType, Time and pageIndex, then call contentView again. A
 * request counter discards list replies that a newer request has superseded, and at most one
 * filter panel is open at a time, with a mask behind it that closes it on tap.
 */
package com.valrofen.vw8848.ui.personal;

import android.app.Activity;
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

import com.valrofen.API.BookAPI;
import com.valrofen.API.BookGroupAPI;
import com.valrofen.API.CategoryAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupModel;
import com.valrofen.model.BookGroupMuluModel;
import com.valrofen.model.BookModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.group.layout.LayoutGroupListActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.list.layout.LayoutBookListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * All view work happens on the main thread; only the user lookup and the list and category fetches
 * run on short-lived worker threads, which hand their results back through Message.obj.
 */
public class MyBookActivity extends vw8848ColumnActivity {
    /**
     * Shared by worker threads (Category_group, CategoryData) and by the main thread
     * (FileTypeList, TimeList in the synchronous menu builders).
     */
    private CategoryAPI cApi = new CategoryAPI();
    /**
     * Each loader method replaces its handler with one on the main looper before it starts the
     * worker thread that posts to it.
     */
    private Handler handler = new Handler(), handlerMyBook = new Handler(), handlerMyGroup = new Handler(), handlerMyGroupCategory = new Handler(), handlerMyBookCategoryOne = new Handler(), handlerMyBookCategoryTwo = new Handler(), handlerMyBookCategoryThree = new Handler();
    /**
     * Placeholder until User() replaces it with the stored user; BookView and GroupView send its
     * ID in two argument positions, together with its Password, on every list request.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private RelativeLayout masking;
    private LayoutHeadActivity head;
    private LinearLayout list_ll, book_list_category_ll, group_list_category_ll, book_category_one, book_category_two, book_category_three, group_category, book_category_filetype, book_category_time, layout_404_ll;
    private CheckBox GroupCategory, BookCategory_One, BookCategory_Two, BookCategory_Three, BookCategory_FileType, BookCategory_Time;
    private RadioGroup group_category_rg, book_category_one_rg, book_category_two_rg, book_category_three_rg, book_category_filetype_rg, book_category_time_rg;
    private RadioButton my_book_list, my_book_group_list;
    private XRecyclerView mXrecy;
    private LayoutBookListActivity book;
    private LayoutGroupListActivity group;
    private Animation outAnimation;
    private Animation leftInAnimation, menuInAnimation;
    /**
     * Current category selections, both starting at "0", the code the menus are first queried
     * with. Book codes are read by prefix: the menus match the first 5, 10 and 15 characters for
     * levels one, two and three.
     */
    private String bookNodeCode = "0", groupNodeCode = "0";
    /**
     * bookList accumulates every page shown so far and, from page one on, is the same object the
     * adapter holds; bookListB is only the most recent page, and load-more checks it to decide
     * whether to ask for the next page.
     */
    private List<BookModel.BookList> bookList, bookListB;
    /**
     * Same roles as bookList and bookListB, for the group list and its adapter.
     */
    private List<BookGroupModel.BookGroupJsonModel> groupList, groupListB;
    /**
     * Last book category list delivered; each of the three level loaders overwrites it in turn.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;
    /**
     * Written first by Category_fileType and then by Category_time, so after Category() it holds
     * the time list; each row's click listener keeps its own entry, so the overwrite does not
     * change what a click stores.
     */
    private List<BookGroupMuluModel.BookGroupMulumodelJson> CategoryJsonInfo_2;
    /**
     * type selects the list, 1 for books and 2 for groups; any other value makes contentView show
     * neither. FileType and Time hold filter ids, where ID 0 leaves the header checkbox on its
     * default label. Order is not changed anywhere in this class and is always sent as 0.
     * pageIndex is 1-based and shared by both lists; pageSize is sent as the page length.
     */
    private int type = 1, returnPageTop = 0, FileType = 0, Time = 0, Order = 0, pageIndex = 1, pageSize = 20;
    /**
     * Incremented by every list load; the reply handlers ignore any message whose arg1 no longer
     * equals it. Shared by books and groups, so switching tabs also discards a late reply for the
     * other list.
     */
    private int listRequest = 0;
    /**
     * Pending reset for the header double-tap counter, kept in a field so the next tap can cancel
     * it.
     */
    private Runnable r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_book);
        setTitleColumnColor(R.color.color_f1f1f1);
        try {
            // initID must run first: every later step uses the views it looks up, and it reads the
            // type that contentView switches on.
            initID();
            initHead();
            ItemOnClick();
            // Without a connection nothing is fetched: the 404 layout and a server-error toast are
            // shown, and the filter menus are never built.
            if (NetworkUtil.isNetworkConnected(this)) {
                // User() starts the list only after the user arrives; Category() builds the menus
                // in parallel, since the category queries do not use the user.
                User();
                Category();
            } else {
                layout_404_showHide(true);
                msg(getString(R.string.txt_server_error));
            }
        } catch (Exception e) {
            // Any exception during setup sends the user to MainActivity and closes this screen.
            returnDef();
        }
    }

    /**
     * Loads the stored user off the main thread; on delivery it either closes the screen for a
     * user whose ID is below 1 or starts the list through contentView. Also re-run from
     * onActivityResult on RESULT_OK, which reloads the current list with the fresh user.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo userInfo = new UserData().getUser(MyBookActivity.this);
                        Thread.sleep(10);
                        // Reads the handlerUser field at send time; the handler below is assigned
                        // before the thread starts, and Thread.start guarantees the worker sees
                        // that assignment rather than the default handler.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, userInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Hidden before any branch runs, so the spinner goes away whether the screen
                    // finishes or loads the list.
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    // Clears anything still queued on this handler, so a second delivery cannot
                    // run the branch below again.
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // An ID below 1 is treated as not signed in: a hint toast is shown and the
                        // screen finishes without loading any list.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        } else {
                            contentView();
                        }
                    }
                }
            };
            // The handler is already in place at this point, so the worker's single message always
            // reaches it.
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * One listener object serves both tab buttons and tells them apart by view id.
     */
    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        my_book_list.setOnClickListener(onClick);
        my_book_group_list.setOnClickListener(onClick);
    }

    /**
     * Dispatches on type to the book or group loader, sets the matching title and checked tab, and
     * shows only that list's filter bar. Called for every reload (first load, tab switch, filter
     * change, refresh and load-more), so pageIndex and the filter fields must be set before the
     * call.
     */
    private void contentView() {
        // Hidden up front; a loader shows it again only if page one comes back empty.
        layout_404_showHide(false);
        switch (type) {
            case 1:
                BookView();
                head.setTitle(getString(R.string.txt_my_book_list_title));
                my_book_list.setChecked(true);
                book_Category_showHide(true);
                group_Category_showHide(false);
                break;
            case 2:
                GroupView();
                head.setTitle(getString(R.string.txt_my_group_list_title));
                my_book_group_list.setChecked(true);
                group_Category_showHide(true);
                book_Category_showHide(false);
                break;
        }
    }

    /**
     * Fetches page pageIndex of the user's books with the current category, time, file type and
     * order filters, then either builds a fresh adapter for page one or appends the rows to the
     * existing one.
     */
    private void BookView() {
        LoadingActivity.LoadingViewShow();
        // Captured per call and echoed back in arg1. Example: one filter tap starts request 5 and
        // a second tap starts 6; if reply 5 arrives after that, 5 != 6 and it is dropped, so only
        // the latest query fills the list.
        final int request = ++listRequest;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread and reads the filter fields when it starts, so
                    // changes made on the main thread before the thread starts are included.
                    List<BookModel.BookList> bookLists = new BookAPI().BookList(UserInfo.ID, UserInfo.Password, 1, UserInfo.ID, bookNodeCode, Time, FileType, Order, pageIndex, pageSize);
                    Thread.sleep(10);
                    // Posts to whatever handlerMyBook holds when sending; if a later BookView has
                    // replaced it, the arg1 check in the new handler still rejects this stale
                    // reply.
                    handlerMyBook.sendMessage(handlerMyBook.obtainMessage(1, request, 0, bookLists));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerMyBook = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Returns before hiding the spinner; the newer request that made this reply
                    // stale hides it when its own reply arrives.
                    if (msg.arg1 != listRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerMyBook.removeCallbacks(runnable);
                    handlerMyBook.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        bookListB = (List<BookModel.BookList>) msg.obj;
                        // A null or empty page counts as no data.
                        if (bookListB != null && bookListB.size() > 0) {
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            // Page one replaces the accumulated list with the reply object itself,
                            // so the adapter built below and bookList share it; later pages append
                            // into that shared list.
                            if (pageIndex <= 1) {
                                bookList = bookListB;
                            } else {
                                bookList.addAll(bookListB);
                            }
                        } else {
                            // An empty first page shows the 404 layout; an empty later page only
                            // shows a toast and keeps the rows already loaded.
                            if (pageIndex <= 1) {
                                layout_404_showHide(true);
                            } else {
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        }
                        // Example with pages of 20: pages one and two give 40 rows and page three
                        // returns 7, so bookList grows to 47 and the insert starts at 47 - 7 = 40
                        // with a count of 7.
                        if (pageIndex > 1) {
                            if (bookListB != null) {
                                // The adapter was built on page one around the same list object
                                // that became bookList, so the addAll above has already grown its
                                // data; this call only tells it where the new rows sit. The start
                                // index is the grown list's size minus this page's row count.
                                book.notifyItemRangeInserted(bookList.size() - bookListB.size(), bookListB.size());
                            }
                        } else {
                            // A new adapter is made for every accepted page-one reply, including
                            // an empty one, so a filter change or a refresh replaces all rows and
                            // the loading listener.
                            book = new LayoutBookListActivity(MyBookActivity.this, bookListB, new LayoutBookListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID, String bookTitle) {
                                    Intent intent = new Intent(MyBookActivity.this, ListDetailView.class);
                                    intent.putExtra("ID", ID);
                                    intent.putExtra("Title", bookTitle);
                                    startActivity(intent);
                                }
                            });
                            // Layout manager and adapter are set together here; later pages only
                            // notify the existing adapter.
                            mXrecy.setLayoutManager(new LinearLayoutManager(MyBookActivity.this, LinearLayoutManager.VERTICAL, false));
                            mXrecy.setAdapter(book);
                            // Registered again with each page-one adapter; the listener reads
                            // pageIndex and bookListB from fields, so it always acts on the
                            // current state.
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // Resets to page one and drops the accumulated rows; the reply
                                    // then builds a new adapter. refreshComplete runs at once
                                    // because contentView only starts the fetch and returns.
                                    pageIndex = 1;
                                    bookList = null;
                                    contentView();
                                    mXrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    // Stops the footer spinner immediately; the handler appends
                                    // the next page later when its reply arrives.
                                    mXrecy.loadMoreComplete();
                                    // Advances only when the most recent page had rows, so an
                                    // empty page stops further page requests and shows a toast
                                    // instead.
                                    if (bookListB != null && bookListB.size() > 0) {
                                        pageIndex++;
                                        contentView();
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            mXrecy.setLoadingMoreProgressStyle(25);
                            mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Same flow as BookView for the user's book groups, filtered only by groupNodeCode; the fixed
     * arguments 1 and 0 are sent unchanged on every call.
     */
    private void GroupView() {
        LoadingActivity.LoadingViewShow();
        // Shares listRequest with BookView, so starting a group load also invalidates any book
        // reply still in flight.
        final int request = ++listRequest;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookGroupModel.BookGroupJsonModel> bookLGroupLists = new BookGroupAPI().BookGroupList(UserInfo.ID, UserInfo.Password, UserInfo.ID, groupNodeCode, 1, 0, pageIndex, pageSize);
                    Thread.sleep(10);
                    // As in BookView, the message goes to whichever handlerMyGroup is current, and
                    // the arg1 check filters out stale replies.
                    handlerMyGroup.sendMessage(handlerMyGroup.obtainMessage(1, request, 0, bookLGroupLists));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerMyGroup = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Stale replies return here and leave the spinner to the newer request.
                    if (msg.arg1 != listRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerMyGroup.removeCallbacks(runnable);
                    handlerMyGroup.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        groupListB = (List<BookGroupModel.BookGroupJsonModel>) msg.obj;
                        if (groupListB != null && groupListB.size() > 0) {
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            // Page one adopts the reply object as groupList and hands the same
                            // object to the adapter below; later pages append into it.
                            if (pageIndex <= 1) {
                                groupList = groupListB;
                            } else {
                                groupList.addAll(groupListB);
                            }
                        } else {
                            if (pageIndex <= 1) {
                                layout_404_showHide(true);
                            } else {
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        }
                        // For later pages the shared list has already grown, so only the range
                        // notification is needed.
                        if (pageIndex > 1) {
                            // Same offset rule as the book list: the grown list's size minus this page's row count.
                            group.notifyItemRangeInserted(groupList.size() - groupListB.size(), groupListB.size());
                        } else {
                            // Built fresh for each accepted page-one reply; a tapped group opens
                            // its detail screen with the group's ID.
                            group = new LayoutGroupListActivity(MyBookActivity.this, groupListB, new LayoutGroupListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(BookGroupModel.BookGroupJsonModel BookGroup) {
                                    Intent intent = new Intent(MyBookActivity.this, GroupDetailView.class);
                                    intent.putExtra("ID", BookGroup.ID);
                                    startActivity(intent);
                                }
                            });
                            // The one-argument LinearLayoutManager is vertical by default,
                            // matching the book list.
                            mXrecy.setLayoutManager(new LinearLayoutManager(MyBookActivity.this));
                            mXrecy.setAdapter(group);
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // Same refresh rule as the book list: back to page one, rows
                                    // dropped, refreshComplete without waiting for the reply.
                                    pageIndex = 1;
                                    groupList = null;
                                    contentView();
                                    mXrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    mXrecy.loadMoreComplete();
                                    // Pages forward only while the last group page had rows.
                                    if (groupListB != null && groupListB.size() > 0) {
                                        pageIndex++;
                                        contentView();
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            mXrecy.setLoadingMoreProgressStyle(25);
                            mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Builds every filter menu and wires the header checkboxes that open them. It runs only from
     * onCreate, and the group, level-one, file-type and time menus append rows without clearing
     * their RadioGroup first, so each is built once.
     */
    private void Category() {
        search_Category();
        // Level one and the group menu load on worker threads; file type and time are filled right
        // here on the main thread.
        Category_one();
        Category_fileType();
        Category_time();
        Category_group();
        GroupCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group_category_showHide();
                // A CheckBox flips its own checked state on click, so it is set back to checked
                // and stays marked whether the toggle opened or closed its panel.
                GroupCategory.setChecked(true);
            }
        });
        BookCategory_One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_one_showHide();
                // Marks only the tapped level header; the other two lose their mark until they are
                // tapped or a selection checks them again.
                BookCategory_One.setChecked(true);
                BookCategory_Two.setChecked(false);
                BookCategory_Three.setChecked(false);
            }
        });
        BookCategory_Two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_two_showHide();
                BookCategory_One.setChecked(false);
                BookCategory_Two.setChecked(true);
                BookCategory_Three.setChecked(false);
            }
        });
        BookCategory_Three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_three_showHide();
                BookCategory_One.setChecked(false);
                BookCategory_Two.setChecked(false);
                BookCategory_Three.setChecked(true);
            }
        });
        BookCategory_FileType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_filetype_showHide();
                // Kept checked after each tap, as with the other header checkboxes; only a row
                // with ID 0 unchecks it.
                BookCategory_FileType.setChecked(true);
            }
        });
        BookCategory_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_time_showHide();
                BookCategory_Time.setChecked(true);
            }
        });
    }

    /**
     * Loads the group category list off the main thread and fills group_category_rg with header
     * rows and selectable radio rows; choosing a row sets groupNodeCode and reloads the group list
     * from page one.
     */
    private void Category_group() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String nodeCode = "0";
                    // Category kind 2 under root "0" with 0 as the last argument; the result then
                    // goes through letterLists before it is posted.
                    List<BookCategoryModel.BookCategoryJsonInfo> Info = cApi.CategoryList(MyBookActivity.this, 2, nodeCode, 0);
                    List<BookCategoryModel.BookCategoryJsonInfo> informationB = cApi.letterLists(Info, 0, nodeCode);
                    Thread.sleep(10);
                    handlerMyGroupCategory.sendMessage(handlerMyGroupCategory.obtainMessage(1, informationB));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerMyGroupCategory = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlerMyGroupCategory.removeCallbacks(runnable);
                handlerMyGroupCategory.removeCallbacksAndMessages(null);
                if (msg.what == 1) {
                    List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                    RadioButton radioButton = null;
                    String s = "";
                    // Only the first 5 characters of the saved code are compared. A row starts
                    // checked when its NodeCode occurs anywhere in that prefix: with the initial s
                    // = "0", the row whose code is "0" matches.
                    if (groupNodeCode.length() > 5) {
                        s = groupNodeCode.substring(0, 5);
                    } else {
                        s = groupNodeCode;
                    }
                    for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                        final BookCategoryModel.BookCategoryJsonInfo information = CategoryJsonInfo.get(i);
                        // Rows with ID -1 become non-selectable text headers; every other row
                        // becomes a radio button whose view id is the category ID.
                        if (information.ID == -1) {
                            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                            textView.setId(information.ID);
                            textView.setText(information.Title);
                            //设置布局宽高
                            textView.setWidth(16777215);
                            group_category_rg.addView(textView);
                        } else {
                            radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                            // indexOf is a substring test, so any row whose code is contained in
                            // the prefix is pre-checked, not only an exact match.
                            if (s.indexOf(information.NodeCode) != -1) {
                                // Only codes longer than one character rename the header, so a
                                // matching "0" row leaves the default title.
                                if (information.NodeCode.length() > 1) {
                                    GroupCategory.setText(information.Title);
                                    GroupCategory.setChecked(true);
                                }
                                radioButton.setChecked(true);
                            } else {
                                radioButton.setChecked(false);
                            }
                            radioButton.setId(information.ID);
                            radioButton.setText(information.Title);
                            //设置布局宽高
                            radioButton.setWidth(16777215);
                            radioButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    groupNodeCode = information.NodeCode;
                                    // A one-character code resets the header to the default title
                                    // and unchecks it; a longer code shows the row's title.
                                    if (groupNodeCode.length() > 1) {
                                        GroupCategory.setText(information.Title);
                                        GroupCategory.setChecked(true);
                                    } else {
                                        GroupCategory.setText(R.string.txt_category_title);
                                        GroupCategory.setChecked(false);
                                    }
                                    // Back to page one with the last group page cleared, then the
                                    // panel closes with its animation and the list reloads with
                                    // the new code.
                                    pageIndex = 1;
                                    groupListB = null;
                                    group_category_showHide();
                                    contentView();
                                }
                            });

                            group_category_rg.addView(radioButton);
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Loads level-one book categories off the main thread and fills book_category_one_rg; choosing
     * a row sets bookNodeCode, shows or hides the level-two header, fetches level two when needed,
     * and reloads the book list from page one.
     */
    private void Category_one() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String nodeCode = "0";
                    // Level one is asked for with codeCount 1 under root "0".
                    List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo = CategoryData(nodeCode, 1);
                    Thread.sleep(10);
                    handlerMyBookCategoryOne.sendMessage(handlerMyBookCategoryOne.obtainMessage(1, CategoryJsonInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerMyBookCategoryOne = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlerMyBookCategoryOne.removeCallbacks(runnable);
                handlerMyBookCategoryOne.removeCallbacksAndMessages(null);
                if (msg.what == 1) {
                    CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                    RadioButton radioButton = null;
                    String s = "";
                    // First 5 characters decide the level-one match; a row is pre-checked when its
                    // code occurs in that prefix.
                    if (bookNodeCode.length() > 5) {
                        s = bookNodeCode.substring(0, 5);
                    } else {
                        s = bookNodeCode;
                    }
                    for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                        final BookCategoryModel.BookCategoryJsonInfo information = CategoryJsonInfo.get(i);
                        if (information.ID == -1) {
                            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                            textView.setId(information.ID);
                            textView.setText(information.Title);
                            //设置布局宽高
                            textView.setWidth(16777215);
                            book_category_one_rg.addView(textView);
                        } else {
                            radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                            if (s.indexOf(information.NodeCode) != -1) {
                                // Codes longer than one character rename the level-one header and
                                // reset the level-two header text.
                                if (information.NodeCode.length() > 1) {
                                    BookCategory_One.setText(information.Title);
                                    BookCategory_One.setChecked(true);
                                    BookCategory_Two.setText(R.string.txt_category_tow_title);
                                }
                                radioButton.setChecked(true);
                            } else {
                                radioButton.setChecked(false);
                            }
                            radioButton.setId(information.ID);
                            radioButton.setText(information.Title);
                            //设置布局宽高
                            radioButton.setWidth(16777215);
                            radioButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bookNodeCode = information.NodeCode;
                                    // A code longer than one character opens the next level: the
                                    // level-two header is shown and Category_two fetches the
                                    // children, reading the bookNodeCode just set here.
                                    if (bookNodeCode.length() > 1) {
                                        BookCategory_One.setText(information.Title);
                                        BookCategory_One.setChecked(true);
                                        BookCategory_Two.setText(R.string.txt_category_tow_title);
                                        book_Category_Two_showHide(true);
                                        Category_two();
                                    } else {
                                        // A one-character code resets level one to its default
                                        // title and hides the level-two header.
                                        BookCategory_One.setText(R.string.txt_category_title);
                                        BookCategory_One.setChecked(false);
                                        book_Category_Two_showHide(false);
                                    }
                                    // The list reload uses the new bookNodeCode; bookListB is
                                    // cleared first so load-more has no stale page to go on until
                                    // the reply arrives.
                                    pageIndex = 1;
                                    bookListB = null;
                                    book_category_one_showHide();
                                    contentView();
                                }
                            });
                            book_category_one_rg.addView(radioButton);
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Loads the level-two book categories under the first 5 characters of bookNodeCode and
     * rebuilds book_category_two_rg; it runs each time a level-one row with a code longer than one
     * character is chosen.
     */
    private void Category_two() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: a 7-character code is cut to its first 5 characters before the
                    // query; a code of 5 or fewer characters is sent whole.
                    String nodeCode = bookNodeCode.length() > 5 ? bookNodeCode.substring(0, 5) : bookNodeCode;
                    List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo = CategoryData(nodeCode, 2);
                    Thread.sleep(10);
                    // The message's what is 2, and the handler below accepts only 2.
                    handlerMyBookCategoryTwo.sendMessage(handlerMyBookCategoryTwo.obtainMessage(2, CategoryJsonInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerMyBookCategoryTwo = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlerMyBookCategoryTwo.removeCallbacks(runnable);
                handlerMyBookCategoryTwo.removeCallbacksAndMessages(null);
                if (msg.what == 2) {
                    CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                    // Cleared first because this menu is rebuilt for every new level-one choice.
                    book_category_two_rg.removeAllViews();
                    RadioButton radioButton = null;
                    String s = "";
                    // First 10 characters decide the level-two match.
                    if (bookNodeCode.length() > 10) {
                        s = bookNodeCode.substring(0, 10);
                    } else {
                        s = bookNodeCode;
                    }
                    for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                        final BookCategoryModel.BookCategoryJsonInfo information = CategoryJsonInfo.get(i);
                        if (information.ID == -1) {
                            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                            textView.setId(information.ID);
                            textView.setText(information.Title);
                            //设置布局宽高
                            textView.setWidth(16777215);
                            book_category_two_rg.addView(textView);
                        } else {
                            radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                            if (s.indexOf(information.NodeCode) != -1) {
                                // Only codes longer than 5 characters rename the level-two header;
                                // a shorter matching row is checked but leaves the header text
                                // alone.
                                if (information.NodeCode.length() > 5) {
                                    BookCategory_Two.setText(information.Title);
                                    BookCategory_Two.setChecked(true);
                                    BookCategory_Three.setText(R.string.txt_category_three_title);
                                }
                                radioButton.setChecked(true);
                            } else {
                                radioButton.setChecked(false);
                            }
                            radioButton.setId(information.ID);
                            radioButton.setText(information.Title);
                            //设置布局宽高
                            radioButton.setWidth(16777215);
                            radioButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bookNodeCode = information.NodeCode;
                                    // A code longer than 5 characters opens level three and
                                    // fetches its rows; a shorter one resets level two and hides
                                    // the level-three header.
                                    if (bookNodeCode.length() > 5) {
                                        BookCategory_Two.setText(information.Title);
                                        BookCategory_Two.setChecked(true);
                                        BookCategory_Three.setText(R.string.txt_category_three_title);
                                        book_Category_Three_showHide(true);
                                        Category_three();
                                    } else {
                                        BookCategory_Two.setText(R.string.txt_category_tow_title);
                                        BookCategory_Two.setChecked(false);
                                        book_Category_Three_showHide(false);
                                    }
                                    pageIndex = 1;
                                    bookListB = null;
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
    }

    /**
     * Loads level-three book categories under the first 10 characters of bookNodeCode and rebuilds
     * book_category_three_rg; choosing a row sets bookNodeCode and reloads the list without
     * starting any deeper loader.
     */
    private void Category_three() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: a 12-character code is cut to its first 10 before the query; 10 or
                    // fewer are sent whole.
                    String nodeCode = bookNodeCode.length() > 10 ? bookNodeCode.substring(0, 10) : bookNodeCode;
                    List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo = CategoryData(nodeCode, 3);
                    Thread.sleep(10);
                    // The message's what is 3, matching the check in the handler.
                    handlerMyBookCategoryThree.sendMessage(handlerMyBookCategoryThree.obtainMessage(3, CategoryJsonInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerMyBookCategoryThree = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlerMyBookCategoryThree.removeCallbacks(runnable);
                handlerMyBookCategoryThree.removeCallbacksAndMessages(null);
                if (msg.what == 3) {
                    CategoryJsonInfo = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                    book_category_three_rg.removeAllViews();
                    // With two or fewer entries the level-three header is hidden and the
                    // just-cleared panel stays empty.
                    if (CategoryJsonInfo.size() <= 2) {
                        book_Category_Three_showHide(false);
                        return;
                    }
                    RadioButton radioButton = null;
                    String s = "";
                    // First 15 characters decide the level-three match.
                    if (bookNodeCode.length() > 15) {
                        s = bookNodeCode.substring(0, 15);
                    } else {
                        s = bookNodeCode;
                    }
                    for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                        final BookCategoryModel.BookCategoryJsonInfo information = CategoryJsonInfo.get(i);
                        if (information.ID == -1) {
                            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                            textView.setId(information.ID);
                            textView.setText(information.Title);
                            //设置布局宽高
                            textView.setWidth(16777215);
                            book_category_three_rg.addView(textView);
                        } else {
                            radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                            if (s.indexOf(information.NodeCode) != -1) {
                                if (information.NodeCode.length() > 10) {
                                    BookCategory_Three.setText(information.Title);
                                    BookCategory_Three.setChecked(true);
                                }
                                radioButton.setChecked(true);
                            } else {
                                radioButton.setChecked(false);
                            }
                            radioButton.setId(information.ID);
                            radioButton.setText(information.Title);
                            //设置布局宽高
                            radioButton.setWidth(16777215);
                            radioButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bookNodeCode = information.NodeCode;
                                    // Codes longer than 10 characters show the row's title on the
                                    // level-three header; others reset it to its default text.
                                    if (information.NodeCode.length() > 10) {
                                        BookCategory_Three.setText(information.Title);
                                        BookCategory_Three.setChecked(true);
                                    } else {
                                        BookCategory_Three.setText(R.string.txt_category_three_title);
                                        BookCategory_Three.setChecked(false);
                                    }
                                    pageIndex = 1;
                                    bookListB = null;
                                    book_category_three_showHide();
                                    contentView();
                                }
                            });
                            book_category_three_rg.addView(radioButton);
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Builds the file-type menu on the main thread from cApi.FileTypeList(); the row whose ID
     * equals FileType starts checked, and choosing a row stores its ID and reloads the book list
     * from page one.
     */
    private void Category_fileType() {
        CategoryJsonInfo_2 = cApi.FileTypeList();
        RadioButton radioButton = null;
        for (int i = 0; i < CategoryJsonInfo_2.size(); i++) {
            final BookGroupMuluModel.BookGroupMulumodelJson information = CategoryJsonInfo_2.get(i);
            radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);

            // ID 0 checks the row but leaves the header checkbox on its default label and
            // unchecked.
            if (FileType == information.ID) {
                if (information.ID != 0) {
                    BookCategory_FileType.setText(information.Name);
                    BookCategory_FileType.setChecked(true);
                }
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            radioButton.setId(information.ID);
            radioButton.setText(information.Name);
            //设置布局宽高
            radioButton.setWidth(16777215);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before contentView so the next BookView worker sends the new file
                    // type.
                    FileType = information.ID;
                    // Any ID other than 0 shows the row's name on the header; ID 0 restores the
                    // default label.
                    if (information.ID != 0) {
                        BookCategory_FileType.setText(information.Name);
                        BookCategory_FileType.setChecked(true);
                    } else {
                        BookCategory_FileType.setText(R.string.txt_layout);
                        BookCategory_FileType.setChecked(false);
                    }
                    pageIndex = 1;
                    bookListB = null;
                    book_category_filetype_showHide();
                    contentView();
                }
            });
            book_category_filetype_rg.addView(radioButton);
        }
    }

    /**
     * Same pattern as Category_fileType for the time filter, driven by cApi.TimeList() and the
     * Time field.
     */
    private void Category_time() {
        CategoryJsonInfo_2 = cApi.TimeList();
        RadioButton radioButton = null;
        for (int i = 0; i < CategoryJsonInfo_2.size(); i++) {
            final BookGroupMuluModel.BookGroupMulumodelJson information = CategoryJsonInfo_2.get(i);
            radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
            // ID 0 checks the row but leaves the time header on its default label.
            if (Time == information.ID) {
                if (information.ID != 0) {
                    BookCategory_Time.setText(information.Name);
                    BookCategory_Time.setChecked(true);
                }
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            radioButton.setId(information.ID);
            radioButton.setText(information.Name);
            //设置布局宽高
            radioButton.setWidth(16777215);

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before contentView so the next book request sends the new time
                    // filter.
                    Time = information.ID;
                    if (information.ID != 0) {
                        BookCategory_Time.setText(information.Name);
                        BookCategory_Time.setChecked(true);
                    } else {
                        BookCategory_Time.setText(getString(R.string.txt_time));
                        BookCategory_Time.setChecked(false);
                    }
                    pageIndex = 1;
                    bookListB = null;
                    book_category_time_showHide();
                    contentView();
                }
            });
            book_category_time_rg.addView(radioButton);
        }
    }

    /**
     * Runs on the level loaders' worker threads: fetches kind 1 categories under nodeCode with the
     * given codeCount (1, 2 or 3 from levels one to three), then passes them through letterLists
     * with the same node code.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryData(String nodeCode, int codeCount) {
        List<BookCategoryModel.BookCategoryJsonInfo> bookCategoryJsonInfos = cApi.CategoryList(MyBookActivity.this, 1, nodeCode, codeCount);
        return cApi.letterLists(bookCategoryJsonInfos, 1, nodeCode);
    }

    /**
     * Plain visibility switch with no animation; GONE also removes the bar from the layout.
     */
    private void book_Category_showHide(boolean b) {
        if (b) {
            book_list_category_ll.setVisibility(View.VISIBLE);
        } else {
            book_list_category_ll.setVisibility(View.GONE);
        }
    }

    private void group_Category_showHide(boolean b) {
        if (b) {
            group_list_category_ll.setVisibility(View.VISIBLE);
        } else {
            group_list_category_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the level-two header checkbox itself, not its dropdown panel.
     */
    private void book_Category_Two_showHide(boolean b) {
        if (b) {
            BookCategory_Two.setVisibility(View.VISIBLE);
        } else {
            BookCategory_Two.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the level-three header checkbox itself, not its dropdown panel.
     */
    private void book_Category_Three_showHide(boolean b) {
        if (b) {
            BookCategory_Three.setVisibility(View.VISIBLE);
        } else {
            BookCategory_Three.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the mask so a tap on it closes every open panel.
     */
    private void search_Category() {
        masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryHide();
            }
        });
    }

    /**
     * Closes all panels and the mask at once, with no animation; used by the mask tap and by tab
     * switching.
     */
    private void CategoryHide() {
        masking_showHide(false);
        group_category_showHide(false);
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
    }

    /**
     * Toggles the group panel after closing the others instantly. Opening plays outAnimation on
     * the list and the panel and shows the mask; closing plays leftInAnimation on the list and
     * menuInAnimation on the panel and hides the mask. The current visibility decides the
     * direction, so each call flips the state.
     */
    private void group_category_showHide() {
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        if (group_category.getVisibility() == View.VISIBLE) {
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
     * Instant show or hide with no animation, used to close this panel while another opens.
     */
    private void group_category_showHide(boolean b) {
        if (b) {
            group_category.setVisibility(View.VISIBLE);
        } else {
            group_category.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle pattern as group_category_showHide(), for the level-one panel.
     */
    private void book_category_one_showHide() {
        group_category_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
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

    /**
     * Instant show or hide with no animation, used when another panel opens or all close.
     */
    private void book_category_one_showHide(boolean b) {
        if (b) {
            book_category_one.setVisibility(View.VISIBLE);
        } else {
            book_category_one.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle pattern, for the level-two panel.
     */
    private void book_category_two_showHide() {
        group_category_showHide(false);
        book_category_one_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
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

    private void book_category_two_showHide(boolean b) {
        if (b) {
            book_category_two.setVisibility(View.VISIBLE);
        } else {
            book_category_two.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle pattern, for the level-three panel.
     */
    private void book_category_three_showHide() {
        group_category_showHide(false);
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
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

    private void book_category_three_showHide(boolean b) {
        if (b) {
            book_category_three.setVisibility(View.VISIBLE);
        } else {
            book_category_three.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle pattern, for the file-type panel.
     */
    private void book_category_filetype_showHide() {
        group_category_showHide(false);
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_time_showHide(false);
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

    private void book_category_filetype_showHide(boolean b) {
        if (b) {
            book_category_filetype.setVisibility(View.VISIBLE);
        } else {
            book_category_filetype.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle pattern, for the time panel.
     */
    private void book_category_time_showHide() {
        group_category_showHide(false);
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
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

    private void book_category_time_showHide(boolean b) {
        if (b) {
            book_category_time.setVisibility(View.VISIBLE);
        } else {
            book_category_time.setVisibility(View.GONE);
        }
    }

    /**
     * The mask is shown exactly while a panel is open through one of the toggles.
     */
    private void masking_showHide(boolean b) {
        if (b) {
            masking.setVisibility(View.VISIBLE);
        } else {
            masking.setVisibility(View.GONE);
        }
    }

    /**
     * true plays leftInAnimation on the list and false plays outAnimation; the togglers pass true
     * when a panel closes and false when one opens.
     */
    private void book_list_ll_move(boolean b) {
        if (b) {
            list_ll.startAnimation(leftInAnimation);
        } else {
            list_ll.startAnimation(outAnimation);
        }
    }

    private void msg(String str) {
        ToastUtil.showMsg(this, str);
    }

    /**
     * Acts on resultCode alone, whatever requestCode: RESULT_OK reloads the user and, through it,
     * the current list; a code of -2 returns to MainActivity; other codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                User();
                break;
            case -2:
                returnDef();
                break;
        }
    }

    /**
     * Sets up the header bar: back finishes, the index button returns to MainActivity, and a quick
     * double tap on the header scrolls the list back near its top.
     */
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        // Placeholder title until contentView sets the book or group title.
        head.setTitle("我的资源");
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_index_showHide(true);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Example: a tap at 0 s sets the counter to 1 and schedules a reset at 3 s; a
                // second tap at 1 s reaches 2, resets it to 0 and scrolls to position 1.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }
                // Each tap cancels the previous reset and posts a new one, so the 3-second window
                // restarts from the latest tap.
                handler.removeCallbacks(r);
                r = new Runnable() {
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
     * Opens MainActivity and closes this screen; used for setup failures, the header index button
     * and the -2 result code.
     */
    private void returnDef() {
        Intent intent = new Intent(MyBookActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void layout_404_showHide(boolean b) {
        if (b) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view and sets the starting visibility: the group filter bar, the level-two
     * and level-three headers, every panel, the mask and the 404 layout start hidden. The boolean
     * result is always true and onCreate does not use it.
     */
    private boolean initID() {
        try {
            // With no extras, getExtras returns null and the exception is swallowed, so type stays
            // 1; extras without a "type" key give getInt's default 0, for which contentView loads
            // no list.
            Bundle bundle = getIntent().getExtras();
            type = bundle.getInt("type");
        } catch (Exception ex) {

        }
        head = findViewById(R.id.my_book_heead);
        my_book_list = findViewById(R.id.my_book_list);
        my_book_group_list = findViewById(R.id.my_book_group_list);
        mXrecy = findViewById(R.id.my_book_list_xr);
        book_list_category_ll = findViewById(R.id.book_list_category_ll);
        group_list_category_ll = findViewById(R.id.group_list_category_ll);
        group_Category_showHide(false);

        GroupCategory = findViewById(R.id.group_list_category);

        BookCategory_One = findViewById(R.id.book_list_category_one);
        BookCategory_Two = findViewById(R.id.book_list_category_two);
        book_Category_Two_showHide(false);
        BookCategory_Three = findViewById(R.id.book_list_category_three);
        book_Category_Three_showHide(false);
        BookCategory_FileType = findViewById(R.id.book_list_category_file_type);
        BookCategory_Time = findViewById(R.id.book_list_category_time);

        list_ll = findViewById(R.id.list_ll);
        masking = findViewById(R.id.masking);
        masking.setVisibility(View.GONE);
        group_category = findViewById(R.id.group_category);
        group_category_rg = findViewById(R.id.group_category_rg);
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

        group_category_showHide(false);
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        masking_showHide(false);
        // Loaded once and shared by all six panels and the list container.
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_in);

        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);//隐藏
        return true;
    }
    
    /**
     * Tab switch: closes any open panel first so none stays over the other list, picks type by
     * view id, and reloads from page one; other ids leave type unchanged.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CategoryHide();
            switch (v.getId()) {
                case R.id.my_book_list:
                    type = 1;
                    break;
                case R.id.my_book_group_list:
                    type = 2;
                    break;
            }
            // pageIndex is shared by both lists, so it must go back to 1 or the new tab would
            // start mid-way.
            pageIndex = 1;
            contentView();
        }
    }
    /**
     * Created with the activity on the main thread using the default Handler(), then replaced in
     * User() before its worker starts.
     */
    Handler handlerUser = new Handler();
}
