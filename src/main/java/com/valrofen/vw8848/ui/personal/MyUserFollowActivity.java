/*
 * Shows a paged list of users, either those the current user follows or those following them,
 * chosen by the "isFollow" extra. User() loads the current user on a worker thread; a valid ID
 * leads to contentView(), which fetches pages of 20 through UserAPI.UserFollowList on another
 * thread and merges each reply on the main thread. Page 1 replaces the list and builds a new
 * adapter with refresh and load-more listeners; later pages are appended as an inserted range.
 * pageIndex, isLoadingPage, UserList and UserListB are shared between those listeners and the
 * reply handler.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.UserAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.personal.layout.LayoutMyFollowListActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class MyUserFollowActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;
    private XRecyclerView mXrecy;
    private LinearLayout layout_404_ll;
    private LayoutMyFollowListActivity follow;

    /**
     * Runs the three-second reset of the header tap count.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by a main-looper handler every time contentView() starts a fetch.
     */
    private Handler handlerMyFollowDownload = new Handler();

    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    /**
     * UserList collects every page loaded since the last refresh; UserListB holds only the most
     * recent page and decides whether load-more asks for another.
     */
    private List<UserModel.UserDetailModel> UserList, UserListB;

    /**
     * One-based page number; the reply handler compares each reply's page against it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int returnPageTop = 0;
    /**
     * True from the moment a page request starts until its matching reply is handled; load-more is
     * ignored meanwhile.
     */
    private boolean isLoadingPage = false;

    private Runnable resetPageTopRunnable;
    /**
     * Stays true when the intent carries no extras; see initID.
     */
    private boolean isFollow = true;
    Handler handlerUser = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_userfollow);
        setTitleColumnColor(R.color.color_f1f1f1);

        try {
            initID();
            initHead();
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                layout_404_showHide(true);
            } else {
                User();
            }
        } catch (Exception e) {
            returnDef();
        }
    }

    /**
     * The main-thread handler closes the screen with a login hint when the ID is below 1 and
     * otherwise calls contentView() for the current pageIndex.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo ui = new UserData().getUser(MyUserFollowActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, ui));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Assigned before the thread starts, so the runnable's send reaches this main-looper
            // handler.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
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
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Offline shows the 404 layout; otherwise it shows loading, marks a load in progress and
     * fetches page pageIndex on a worker thread.
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
        } else {
            layout_404_showHide(false);
            LoadingActivity.LoadingViewShow();
            // Captured so the reply carries the page it was requested for, even if pageIndex
            // changes while the request runs.
            final int page = pageIndex;
            isLoadingPage = true;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Local variable, separate from the field of the same name; it reaches the
                    // handler only as the message's obj.
                    List<UserModel.UserDetailModel> UserListB = null;
                    try {
                        UserAPI user = new UserAPI();
                        UserListB = user.UserFollowList(isFollow, UserInfo.ID, page, pageSize);
                        Thread.sleep(10);
                        // obtainMessage(what, arg1, arg2, obj) puts the requested page in arg1.
                        handlerMyFollowDownload.sendMessage(handlerMyFollowDownload.obtainMessage(1, page, 0, UserListB));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerMyFollowDownload = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    try {
                        // A reply for a page other than the current one is dropped: if a refresh
                        // sets pageIndex back to 1 while page 3 is loading, the late page 3 reply
                        // returns here and does not touch the list.
                        if (msgs.arg1 != pageIndex)
                            return;
                        isLoadingPage = false;
                        LoadingActivity.LoadingViewHide();
                        handlerMyFollowDownload.removeCallbacks(runnable);
                        handlerMyFollowDownload.removeCallbacksAndMessages(null);
                        if (msgs.what == 1) {
                            // Stored in the field so onLoadMore can tell whether the last page had
                            // rows.
                            UserListB = (List<UserModel.UserDetailModel>) msgs.obj;

                            if (UserListB != null && UserListB.size() > 0) {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                                // Page 1 replaces the list; later pages append, so page 2 with 20
                                // rows after a full first page leaves UserList at 40.
                                if (pageIndex <= 1) {
                                    UserList = UserListB;
                                } else {
                                    UserList.addAll(UserListB);
                                }
                            } else {
                                // An empty first page shows the 404 layout; an empty later page
                                // only shows a no-more-data toast.
                                if (pageIndex <= 1) {
                                    layout_404_showHide(true);
                                } else {
                                    msg(getString(R.string.txt_data_null_hint));
                                }
                            }

                            if (pageIndex > 1) {
                                // The inserted range starts where the new page begins: with
                                // UserList at 40 and 20 new rows it covers positions 20 to 39.
                                if (UserListB != null)
                                    follow.notifyItemRangeInserted((UserList.size() - UserListB.size()), UserListB.size());
                            } else {
                                // Every page-1 reply builds a fresh adapter on the received page
                                // and registers the listeners below again; tapping a row opens
                                // UserDetailActivity with the user's "ID".
                                follow = new LayoutMyFollowListActivity(MyUserFollowActivity.this, isFollow, UserInfo.ID, UserListB, new LayoutMyFollowListActivity.OnItemClick() {
                                    @Override
                                    public void onClick(int ID) {
                                        Intent intent = new Intent(MyUserFollowActivity.this, UserDetailActivity.class);
                                        intent.putExtra("ID", ID);
                                        startActivity(intent);
                                    }
                                });

                                mXrecy.setLayoutManager(new LinearLayoutManager(MyUserFollowActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecy.setAdapter(follow);
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Refresh restarts at page 1 and clears the accumulated
                                        // list; refreshComplete is called right after the request
                                        // starts, not when the reply arrives.
                                        pageIndex = 1;
                                        UserList = null;
                                        contentView();
                                        mXrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        // Stops the load-more spinner at once, ignores the gesture
                                        // while a request is pending, and moves to the next page
                                        // only when the last page returned rows; otherwise it
                                        // shows the no-more-data toast.
                                        mXrecy.loadMoreComplete();
                                        if (isLoadingPage) {
                                            return;
                                        }
                                        if (UserListB != null && UserListB.size() > 0) {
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
    }

    private void msg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode: RESULT_OK reloads the user and then the list, and
        // -2 returns to MainActivity.
        switch (resultCode) {
            case -2:
                returnDef();
                break;
            case RESULT_OK:
                User();
                break;
        }
    }

    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        // The title depends on isFollow, so initHead must run after initID has read the extra.
        head.setTitle(getString(isFollow ? R.string.txt_my_attention_title : R.string.txt_my_follow_title));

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
            public void onClick(View view) {
                returnDef();
            }
        });
        // Two taps on the header within three seconds scroll the list back to the top
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }
                // Each tap replaces any pending reset with one 3000 ms later, so the tap count falls
                // back to 0 three seconds after the last tap.
                handler.removeCallbacks(resetPageTopRunnable);
                resetPageTopRunnable = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(resetPageTopRunnable);
                    }
                };
                handler.postDelayed(resetPageTopRunnable, 3000);
            }
        });
    }

    private void returnDef() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Shows or hides the layout used for the offline and empty-first-page states.
     */
    private void layout_404_showHide(boolean show) {
        if (show)
            layout_404_ll.setVisibility(View.VISIBLE);
        else
            layout_404_ll.setVisibility(View.GONE);
    }

    /**
     * Without extras getExtras() returns null, the call below throws, the catch swallows it and
     * isFollow keeps its default true; extras lacking the key yield getBoolean's default false.
     */
    private boolean initID() {
        try {
            Bundle bundle = getIntent().getExtras();
            isFollow = bundle.getBoolean("isFollow");
        } catch (Exception e) {
        }

        head = findViewById(R.id.m_user_follow_head);
        mXrecy = findViewById(R.id.m_user_follow_xr);

        layout_404_ll = findViewById(R.id.layout_404_ll);
        // Hidden until a network failure or an empty first page shows it.
        layout_404_showHide(false);
        return true;
    }
}
