/*
 * Shows ranking lists chosen by two values: type, from 1 to 5 with one value per ranking tab, and
 * time, where 0, 1 and 2 are set by the all, month and year buttons. Each tab or date click
 * updates these fields and calls contentView. contentView fetches the list on a new thread through
 * RankingAPI and hands it back in a message to a main-looper Handler, which builds the
 * RecyclerView adapter. Because several requests can be in flight, each message carries the type
 * and time it was asked for, and the handler drops any that no longer match. Item clicks open a
 * detail screen chosen by type.
 */
package com.valrofen.vw8848.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.API.RankingAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.RankingModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.home.layout.LayoutRankingListActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.user.UserDetailActivity;

import java.util.List;

public class RankingListActivity extends vw8848ColumnActivity {

    private Handler handler = new Handler();
    private Handler handlerRanking = new Handler();
    private RecyclerView recy;
    private List<RankingModel.RankingInfo> list;
    private RadioButton ranking_1, ranking_2, ranking_3, ranking_4, ranking_5;
    private HorizontalScrollView ranking_date_scroll;
    private RadioButton ranking_date_all, ranking_date_month, ranking_date_year;
    private LayoutHeadActivity head;
    /**
     * Starts on ranking 2 over all time, so the first load in onCreate fetches that list without
     * any click.
     */
    private int type = 2;
    private int time = 0;

    private LinearLayout layout_404_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        // initID must run first, since the other steps use the views it looks up; any exception
        // during setup is swallowed, and the screen is left as far as setup got.
        try {
            initID();
            initHead();
            RankingClickListeners();
            contentView();
        } catch (Exception e) {
        }
    }

    private void contentView() {
        // When offline, the 404 layout is shown and no request or loading view is started.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showMsg(this, getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        layout_404_showHide(false);
        //加载动画
        LoadingActivity.LoadingViewShow();
        // The request values are copied now, so the worker thread and its message describe the
        // selection at click time even if type and time change meanwhile.
        final int reqType = type;
        final int reqTime = time;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    RankingAPI rankingAPI = new RankingAPI();
                    List<RankingModel.RankingInfo> lists = rankingAPI.RankingList(reqType, reqTime);
                    Thread.sleep(10);
                    // handlerRanking is read only when this line runs, so a slow thread from an
                    // earlier click posts to the newest handler, whose stale-result check then
                    // applies.
                    handlerRanking.sendMessage(handlerRanking.obtainMessage(19, reqType, reqTime, lists));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // The handler is replaced before the thread starts, so the runnable sends to this handler
        // or a newer one, never to the one created at field initialisation.
        handlerRanking = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // A result requested for another type or time is outdated and is dropped.
                    if (msg.what == 19 && (msg.arg1 != type || msg.arg2 != time)) {
                        return;
                    }
                    // Example: switching from tab 2 to tab 3 while the tab-2 request runs gives a
                    // late message with arg1 2 while type is 3, so it returns above, and the
                    // loading view stays until the tab-3 list arrives.
                    LoadingActivity.LoadingViewHide();
                    handlerRanking.removeCallbacks(runnable);
                    // Clearing all pending callbacks and messages discards anything else still
                    // queued once a current result is handled.
                    handlerRanking.removeCallbacksAndMessages(null);
                    if (msg.what == 19) {
                        list = (List<RankingModel.RankingInfo>) msg.obj;
                        // The layout manager and a new adapter are set for each current result, so
                        // the adapter holds the latest list and type.
                        recy.setNestedScrollingEnabled(false);
                        recy.setLayoutManager(new LinearLayoutManager(RankingListActivity.this, LinearLayoutManager.VERTICAL, false));
                        recy.setAdapter(new LayoutRankingListActivity(RankingListActivity.this, type, list, new LayoutRankingListActivity.OnItemClick() {
                                    @Override
                                    public void onClick(int ID) {
                                        Intent intent = null;
                                        // Types 1 and 2 open ListDetailView and types 3 to 5 open
                                        // UserDetailActivity, both with the item's ID under "ID";
                                        // any other type opens nothing.
                                        if (type == 1 || type == 2) {
                                            intent = new Intent(RankingListActivity.this, ListDetailView.class);
                                        }
                                        if (type == 3 || type == 4 || type == 5) {
                                            intent = new Intent(RankingListActivity.this, UserDetailActivity.class);
                                        }
                                        if (intent != null) {
                                            intent.putExtra("ID", ID);
                                            startActivity(intent);
                                        }
                                    }
                                }
                        ));
                    }

                } catch (Exception e) {

                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 排行榜选项
     */
    private class RankingClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Every click first resets to all time, so changing tab shows the full period; the
            // date cases below then set time again.
            time = 0;
            ranking_date_all.setChecked(true);
            switch (v.getId()) {
                // The selected tab's text grows to 18 and the others drop to 16; the date strip is
                // shown for tabs 1, 2 and 5 and hidden for tabs 3 and 4.
                case R.id.ranking_1:
                    type = 1;
                    ranking_date_scroll_showHide(true);
                    ranking_1.setTextSize(18);
                    ranking_2.setTextSize(16);
                    ranking_3.setTextSize(16);
                    ranking_4.setTextSize(16);
                    ranking_5.setTextSize(16);
                    break;
                case R.id.ranking_2:
                    ranking_date_scroll_showHide(true);
                    type = 2;
                    ranking_1.setTextSize(16);
                    ranking_2.setTextSize(18);
                    ranking_3.setTextSize(16);
                    ranking_4.setTextSize(16);
                    ranking_5.setTextSize(16);
                    break;
                case R.id.ranking_3:
                    ranking_date_scroll_showHide(false);
                    type = 3;
                    ranking_1.setTextSize(16);
                    ranking_2.setTextSize(16);
                    ranking_3.setTextSize(18);
                    ranking_4.setTextSize(16);
                    ranking_5.setTextSize(16);
                    break;
                case R.id.ranking_4:
                    ranking_date_scroll_showHide(false);
                    type = 4;
                    ranking_1.setTextSize(16);
                    ranking_2.setTextSize(16);
                    ranking_3.setTextSize(16);
                    ranking_4.setTextSize(18);
                    ranking_5.setTextSize(16);
                    break;
                case R.id.ranking_5:
                    ranking_date_scroll_showHide(true);
                    type = 5;
                    ranking_1.setTextSize(16);
                    ranking_2.setTextSize(16);
                    ranking_3.setTextSize(16);
                    ranking_4.setTextSize(16);
                    ranking_5.setTextSize(18);
                    break;
                // Date buttons leave type unchanged and only pick time: 0 for all, 1 for month, 2
                // for year.
                case R.id.ranking_date_all:
                    time = 0;
                    ranking_date_all.setChecked(true);
                    break;
                case R.id.ranking_date_month:
                    ranking_date_month.setChecked(true);
                    time = 1;
                    break;
                case R.id.ranking_date_year:
                    ranking_date_year.setChecked(true);
                    time = 2;
                    break;
            }
            // Any click, including one on the tab or date already selected, starts a new fetch.
            contentView();
        }

    }

    /**
     * One shared listener serves all eight buttons and tells them apart by view id.
     */
    private void RankingClickListeners() {
        RankingClick rankingClick = new RankingClick();
        ranking_1.setOnClickListener(rankingClick);
        ranking_2.setOnClickListener(rankingClick);
        ranking_3.setOnClickListener(rankingClick);
        ranking_4.setOnClickListener(rankingClick);
        ranking_5.setOnClickListener(rankingClick);
        ranking_date_all.setOnClickListener(rankingClick);
        ranking_date_month.setOnClickListener(rankingClick);
        ranking_date_year.setOnClickListener(rankingClick);

    }

    private void ranking_date_scroll_showHide(boolean is) {
        if (is) {
            ranking_date_scroll.setVisibility(View.VISIBLE);
        } else {
            ranking_date_scroll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化头部
     */
    private void initHead() {
        head.setTitle("排行榜");
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void layout_404_showHide(boolean is) {
        if (is) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);

        }
    }

    private boolean initID() {
        try {
            // The "notification_id" extra names the notification to close. With no extras,
            // getExtras returns null and the exception is swallowed. With extras that lack the
            // key, getInt returns 0 and that value is passed on.
            Bundle extras = getIntent().getExtras();
            int ID = extras.getInt("notification_id");
            AppNotification.Notification_8848_Close(this, ID);
        } catch (Exception e) {

        }
        head = findViewById(R.id.ranking_head);
        recy = findViewById(R.id.ranking_list_r);
        ranking_1 = findViewById(R.id.ranking_1);
        ranking_2 = findViewById(R.id.ranking_2);
        ranking_3 = findViewById(R.id.ranking_3);
        ranking_4 = findViewById(R.id.ranking_4);
        ranking_5 = findViewById(R.id.ranking_5);
        ranking_date_scroll = findViewById(R.id.ranking_date_scroll);
        ranking_date_all = findViewById(R.id.ranking_date_all);
        ranking_date_month = findViewById(R.id.ranking_date_month);
        ranking_date_year = findViewById(R.id.ranking_date_year);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }

}
