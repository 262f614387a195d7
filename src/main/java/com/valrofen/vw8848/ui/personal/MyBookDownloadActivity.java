/*
 * Shows the signed-in user's download record as a paged list, with a 404 layout when there is no
 * network or nothing to show. onCreate binds the views and the header, then User() loads the user
 * on a worker thread and, back on the main thread, either closes the screen or calls
 * contentView(), which fetches one page of pageSize items for pageIndex. Each reply comes back
 * through a main-looper Handler: page one builds the adapter and the refresh and load-more
 * listeners, and later pages append to bookList and notify the adapter. Refresh resets pageIndex
 * and bookList, load-more advances pageIndex, and both re-enter contentView().
 */
package com.valrofen.vw8848.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.DownloadAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.BookModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.list.LocalDownloadListActivity;
import com.valrofen.vw8848.ui.list.layout.LayoutBookList_3Activity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class MyBookDownloadActivity extends vw8848ColumnActivity {
    /**
     * Runs the three-second timer that clears returnPageTop; r holds the pending timer so a new
     * tap can cancel it.
     */
    private Handler handler = new Handler();
    private Runnable r;
    private LayoutHeadActivity head;
    private XRecyclerView mXrecy;
    private LinearLayout layout_404_ll;
    private Handler handlerMyBookDownload = new Handler();
    /**
     * bookList is everything shown so far, while bookListB is only the page returned last, which
     * onLoadMore checks to decide whether to keep paging.
     */
    private List<BookModel.BookList> bookList, bookListB;
    private LayoutBookList_3Activity bookDownload;
    /**
     * Empty placeholder until User() replaces it with the stored user; contentView() sends its ID
     * with each request.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * One-based page number for the next request: page one rebuilds the adapter, and any larger
     * page appends to the list.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Counts header taps inside the three-second window; reaching 2 scrolls the list.
     */
    private int returnPageTop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_book_download_activity);
        setTitleColumnColor(R.color.color_f1f1f1);
        // Any exception while binding views or configuring the header sends the user to the home
        // screen instead.
        try {
            initID();
            initHead();
            // With no network the user is never loaded and the 404 layout stays up; only a
            // RESULT_OK in onActivityResult calls User() again.
            if (!NetworkUtil.isNetworkConnected(MyBookDownloadActivity.this)) {
                msg(getString(R.string.txt_server_error));
                layout_404_showHide(true);
            } else {
                User();
            }
        } catch (Exception e) {
            returnDef();
        }
    }

    private void User() {
        try {
            // The handler below hides the loading view when the result arrives, or the catch hides
            // it if setup throws.
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The stored user is read off the main thread and delivered as message 1
                        // with the user as obj.
                        UserModel.UserInfo user = new UserData().getUser(MyBookDownloadActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This main-looper handler is put in the field before the worker starts, since a
            // message reaching the field's initial Handler is never handled.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(@NonNull Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1 means no signed-in user, so the page closes with a hint
                        // instead of requesting downloads.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        } else {
                            contentView();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception err) {
            LoadingActivity.LoadingViewHide();
        }
    }

    Handler handlerUser = new Handler();

    private void contentView() {
        // The network is checked again because refresh and load-more also re-enter contentView().
        if (!NetworkUtil.isNetworkConnected(MyBookDownloadActivity.this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
        } else {
            layout_404_showHide(false);
            LoadingActivity.LoadingViewShow();
            // page is copied so the reply is handled against the page it asked for, even if
            // pageIndex changes before the reply arrives.
            final int page = pageIndex;
            // The one-element array lets the runnable, which is built before the handler exists,
            // reach the handler stored in target[0] just before the thread starts.
            final Handler[] target = new Handler[1];
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The page is taken when the request starts; UserInfo.ID is read on the
                        // worker thread when it runs.
                        List<BookModel.BookList> s = new DownloadAPI().DownloadBookList(UserInfo.ID, page, pageSize);
                        Thread.sleep(10);
                        target[0].sendMessage(target[0].obtainMessage(1, s));
                    } catch (InterruptedException E) {
                        E.printStackTrace();
                    }
                }
            };
            // Each request replies through its own handler, which is set before the worker starts.
            handlerMyBookDownload = new Handler(Looper.getMainLooper()) {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(@NonNull Message msgs) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerMyBookDownload.removeCallbacks(runnable);
                        removeCallbacksAndMessages(null);
                        if (msgs.what == 1) {
                            // A null or empty page from the API falls through to the else branch
                            // below.
                            bookListB = (List<BookModel.BookList>) msgs.obj;
                            if (bookListB != null && bookListB.size() > 0) {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                                // Page one replaces the list, so bookList becomes the same object
                                // that is passed to the new adapter further down; later pages grow
                                // that object with addAll.
                                if (page <= 1)
                                    bookList = bookListB;
                                else
                                    bookList.addAll(bookListB);
                            } else {
                                // An empty first page shows the 404 layout, while an empty later
                                // page only shows a no-more-data hint and keeps the current list.
                                if (page <= 1)
                                    layout_404_showHide(true);
                                else
                                    msg(getString(R.string.txt_data_null_hint));
                            }
                            // Example: bookList held 20 items and page 2 returned 20, so after
                            // addAll it has 40 and the insert starts at 40 - 20 = 20 with a count
                            // of 20. An empty page notifies a zero-length range.
                            if (page > 1) {
                                if (bookListB != null)
                                    // new items were appended at the end of bookList
                                    bookDownload.notifyItemRangeInserted(bookList.size() - bookListB.size(), bookListB.size());
                            } else {
                                // Every page-one reply, each refresh included, builds a fresh
                                // adapter and sets the layout manager and loading listener again.
                                bookDownload = new LayoutBookList_3Activity(MyBookDownloadActivity.this, bookListB,
                                        new LayoutBookList_3Activity.OnItemClickListener() {
                                            @Override
                                            public void onClick(int ID) {
                                                Intent intent = new Intent(MyBookDownloadActivity.this, ListDetailView.class);
                                                intent.putExtra("ID", ID);
                                                startActivity(intent);
                                            }
                                        });
                                mXrecy.setLayoutManager(new LinearLayoutManager(MyBookDownloadActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecy.setAdapter(bookDownload);
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Clearing bookList makes onLoadMore refuse to page until
                                        // the new first page arrives.
                                        pageIndex = 1;
                                        bookList = null;
                                        contentView();
                                        // The refresh header closes at once while the request is
                                        // still running; contentView() shows the LoadingActivity
                                        // view for the wait.
                                        mXrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        // The load-more footer is closed before the check, so it
                                        // does not stay open when paging stops.
                                        mXrecy.loadMoreComplete();
                                        // bookListB holds the last page fetched. A null or empty
                                        // last page, or a refresh still loading, stops paging.
                                        if (bookList != null && bookListB != null && bookListB.size() > 0) {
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
                    } catch (Exception ignored) {
                    }
                }
            };
            target[0] = handlerMyBookDownload;
            new Thread(runnable).start();
        }
    }

    private void msg(String data) {
        ToastUtil.showMsg(this, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reloads the user. -2 goes to the home screen.
        switch (resultCode) {
            // Any other result code, such as RESULT_CANCELED, changes nothing.
            case -2:
                returnDef();// 返回首页
                break;
            case RESULT_OK:
                User();
                break;
        }
    }

    private void initHead() {
        // Sets up the shared header: search hidden, a text button to local downloads, back, and a
        // home button.
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_down_record_title));
        head.head_Right_but_search_showHide(false);
        head.setmTop_Right_head_txt(getString(R.string.txt_down_local_title));
        head.head_Right_but_txt_showHide(true);
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local list replaces this screen rather than stacking on it, because this
                // activity finishes right after.
                startActivity(new Intent(MyBookDownloadActivity.this, LocalDownloadListActivity.class));
                finish();
            }
        });
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDef();// 返回首页
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two header taps less than three seconds apart scroll to position 1. Taps at 0 s
                // and 2 s scroll; taps at 0 s and 4 s do not, because the timer reset the count at
                // 3 s.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }
                // Each tap cancels the pending reset and starts a new three-second one, so the
                // window is measured from the latest tap.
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
     * Used by the home button, by a -2 result and by setup failures; finishing keeps this screen
     * off the back stack.
     */
    private void returnDef() {
        // 返回首页
        startActivity(new Intent(MyBookDownloadActivity.this, MainActivity.class));
        finish();
    }

    private void layout_404_showHide(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden layout takes no space next to the list.
        if (isShow)
            layout_404_ll.setVisibility(View.VISIBLE);
        else
            layout_404_ll.setVisibility(View.GONE);
    }

    /**
     * Must run before initHead(), which dereferences head; the 404 layout starts hidden whatever
     * the network state.
     */
    private boolean initID() {
        head = findViewById(R.id.my_download_head);
        mXrecy = findViewById(R.id.my_download_xr);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }
}
