/*
 * Shows a paged list of score entries fetched from DynamicAPI, 20 per page, in an XRecyclerView.
 * Each load runs on a new thread and hands its list to a main-looper Handler. On page 1 that
 * handler builds the adapter and the refresh/load-more listener; on later pages it appends to the
 * list and notifies only the inserted range. Pull-to-refresh resets to page 1, while load-more
 * advances the page unless the last page came back empty. Two header taps within 3 seconds of each
 * other scroll the list back near the top.
 */
package com.valrofen.vw8848.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.DynamicAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.UserScoreModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.layout.LayoutDynamicListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class UserDynamicListActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private XRecyclerView XRecy;
    /**
     * list holds every item loaded so far; listB holds only the most recent page, and onLoadMore
     * checks it to decide whether to keep paging.
     */
    private List<UserScoreModel.UserScoreJsonModel> list, listB;
    private LayoutDynamicListActivity dynamic;
    private LinearLayout layout_404_ll;
    /**
     * pageIndex is 1-based; returnPageTop counts header taps toward the scroll-to-top gesture.
     */
    private int pageIndex = 1, pageSize = 20, returnPageTop = 0;
    private Runnable r;
    private Handler handler = new Handler(), handlerDynamic = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic_list);
        try {
            initID();
            initHead();
            contentView();
        } catch (Exception e) {
        }
    }

    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showMsg(UserDynamicListActivity.this, getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        layout_404_showHide(false);
        LoadingActivity.LoadingViewShow();
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // This local list shadows the field; the main thread assigns the fields only
                    // after the message arrives.
                    List<UserScoreModel.UserScoreJsonModel> list = new DynamicAPI().ScoreList(pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerDynamic.sendMessage(handlerDynamic.obtainMessage(1, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Reassigned on every load before its thread starts, so the runnable posts to this
        // instance.
        handlerDynamic = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                LoadingActivity.LoadingViewHide();
                handlerDynamic.removeCallbacks(runnable);
                handlerDynamic.removeCallbacksAndMessages(null);
                switch (msgs.what) {
                    case 1:
                        listB = (List<UserScoreModel.UserScoreJsonModel>) msgs.obj;
                        // A null or empty page shows the 404 layout on page 1; on later pages it
                        // shows a no-more-data toast and keeps the rows already shown.
                        if (listB == null || listB.size() <= 0) {
                            if (pageIndex <= 1)
                                layout_404_showHide(true);
                            else
                                ToastUtil.showMsg(UserDynamicListActivity.this, getString(R.string.txt_data_null_hint));
                        } else {
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            // On page 1, list becomes the same object as listB; later pages are
                            // added into that object.
                            if (pageIndex <= 1) {
                                list = listB;
                            } else {
                                list.addAll(listB);
                            }
                        }
                        // Example: 20 rows are loaded and a further page of 20 arrives, so
                        // list.size() is 40 and the range inserted starts at 20 with 20 items.
                        if (pageIndex > 1) {
                            if (listB != null)
                                dynamic.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                        } else {
                            // Every page-1 load, including each refresh, builds a new adapter and
                            // listener, even when listB is null or empty.
                            dynamic = new LayoutDynamicListActivity(UserDynamicListActivity.this, listB, new LayoutDynamicListActivity.OnItemClick() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(UserDynamicListActivity.this, UserDetailActivity.class);
                                    intent.putExtra("ID", ID);
                                    startActivity(intent);
                                }
                            });
                            XRecy.setLayoutManager(new LinearLayoutManager(UserDynamicListActivity.this, LinearLayoutManager.VERTICAL, false));
                            XRecy.setAdapter(dynamic);
                            XRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // refreshComplete runs right after the load starts, not when
                                    // its result arrives.
                                    pageIndex = 1;
                                    list = null;
                                    contentView();
                                    XRecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    XRecy.loadMoreComplete();
                                    // A null list means no page-1 data is held (for example, just
                                    // after a refresh starts), so the request is skipped.
                                    if (list == null)
                                        return;
                                    // Paging stops only after a page returns nothing; a short page
                                    // still triggers one more request.
                                    if (listB == null || listB.size() <= 0) {
                                        ToastUtil.showMsg(UserDynamicListActivity.this, getString(R.string.txt_data_null_hint));
                                        return;
                                    }
                                    pageIndex += 1;
                                    contentView();
                                }
                            });
                            XRecy.setLoadingMoreProgressStyle(25);
                            XRecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                        break;
                }
            }
        };
        new Thread(runnable).start();
    }

    private void initHead() {
        head.setTitle(getString(R.string.txt_user_dynamic_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    XRecy.scrollToPosition(1);
                }
                // Each tap replaces any pending reset of the tap count with one 3000 ms later. For
                // example, taps 1 s apart reach 2 and scroll; taps 4 s apart do not.
                if (r != null)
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

    private void layout_404_showHide(boolean visible) {
        if (visible)
            layout_404_ll.setVisibility(View.VISIBLE);
        else
            layout_404_ll.setVisibility(View.GONE);
    }

    private boolean initID() {
        try {
            AppNotification.Notification_8848_Close(UserDynamicListActivity.this, getIntent().getExtras().getInt("notification_id"));
        } catch (Exception e) {
        }
        head = findViewById(R.id.dynamic_list_head);
        XRecy = findViewById(R.id.dynamic_list_xr);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        // Hidden at start so the error layout appears only after a failed or empty first load.
        layout_404_showHide(false);
        return true;
    }
}
