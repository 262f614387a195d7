/*
 * Shows the signed-in user's messages and account records in one paged XRecyclerView, with a radio
 * row (built in categoryType()) choosing which record kind is listed. onCreate finds the views,
 * sets up the header and radio row, then User() loads the stored user on a worker thread; a valid
 * user leads to contentView(), which resets paging and calls the loader for the current
 * CategoryType. Every loader or action runs its API call on a new thread and replies through
 * handlerUserMessage, a single field that each request replaces with a fresh main-looper handler.
 * Replies are therefore told apart by their what code: 2 messages, 3 mark-read, 4 score records, 5
 * renewals, 6 renewal use. A page-1 reply builds a new adapter and loading listener; later pages
 * append to the same list and notify only the inserted range.
 */
package com.valrofen.vw8848.ui.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.UserMessageAPI;
import com.valrofen.API.UsersLevelRenewalAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.UserScoreModel;
import com.valrofen.model.UsersLevelRenewalModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.message.MessageDetailActivity;
import com.valrofen.vw8848.ui.personal.layout.LayoutUserLevelRenewalActivity;
import com.valrofen.vw8848.ui.personal.layout.LayoutUserMessageActivity;
import com.valrofen.vw8848.ui.personal.layout.LayoutUserScoreActivity;
import com.valrofen.vw8848.ui.personal.layout.LayoutUserScoreConsumeActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class UserMessageActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;
    private RadioGroup u_mage_category_rg;

    private LinearLayout layout_404_ll;
    private TextView loading_data_txt;
    private XRecyclerView Xrecy;

    private LayoutUserMessageActivity layoutUserMessageActivity; //消息
    private LayoutUserScoreActivity layoutUserScoreActivity; //充值、提现
    private LayoutUserScoreConsumeActivity layoutUserScoreConsumeActivity; //消费
    private LayoutUserLevelRenewalActivity layoutUserLevelRenewalActivity;//续费

    /**
     * Used only by the title double-tap timer in initHead; r keeps the last scheduled reset so the
     * next tap can cancel it before posting a new one.
     */
    private Handler handler = new Handler();
    private Runnable r;
    /**
     * Shared by every list and action request below; each request assigns a new main-looper
     * handler here before starting its thread, so whichever request started last receives all
     * replies.
     */
    private Handler handlerUserMessage = new Handler();

    /**
     * Starts empty and is replaced by User(); every request reads ID and Password from it on its
     * worker thread.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * CategoryType takes the ids 0, 5, 1, 2 and 3 set in categoryType(); pageIndex is 1-based,
     * each request asks for pageSize (20) rows, and returnPageTop counts recent title taps.
     */
    private int CategoryType = 0, pageIndex = 1, pageSize = 20, returnPageTop = 0;

    /**
     * In each pair the plain list is the accumulated data the adapter shows, and the B list is
     * only the latest batch, used for the inserted range and to decide whether load-more may ask
     * again.
     */
    private List<MessageModel.MessageJsonInfo> MessageList, MessageListB;
    private List<UserScoreModel.UserScoreJsonModel_2> ScoreList, ScoreListB;
    private List<UsersLevelRenewalModel.UsersLevelRenewalInfo> RenewalList, RenewalListB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_message);

        setTitleColumnColor(R.color.color_f1f1f1);

        try {
            // initID must come first, because initHead and categoryType dereference head and the
            // radio group it looks up.
            initID();
            initHead();
            categoryType();

            // When offline the user is never loaded, so the list stays empty and the toast is the
            // only feedback; any exception thrown during setup is swallowed.
            if (!NetworkUtil.isNetworkConnected(UserMessageActivity.this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User(); /////////////////////////获取 user 信息

        } catch (Exception e) {
        }
    }

    //////////////////////////////////////获取 用户登录信息/////////////Strat/////////////
    Handler handlerUser = new Handler();

    private void User() {
        try {
            // The loading view is hidden again in the handler or in the catch below, so each show
            // pairs with one hide on the normal path.
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo user = new UserData().getUser(UserMessageActivity.this);
                        // handlerUser is reassigned below before the worker starts, so
                        // sendMessage reaches the main-looper handler.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Built on the main looper, so handleMessage can touch views and start contentView()
            // on the UI thread even though the message is sent from the worker.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    // Clears anything still queued on this handler once the first reply is
                    // handled.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    switch (msg.what) {
                        case 1:
                            UserInfo = (UserModel.UserInfo) msg.obj;
                            // An ID below 1 is treated as not logged in: the txt_login_not_hint
                            // toast is shown and the page closes. For example ID 0 finishes the
                            // activity, while ID 7 goes on to contentView().
                            if (UserInfo.ID < 1) {
                                msg(getString(R.string.txt_login_not_hint));
                                finish();
                                return;
                            }
                            contentView();
                            break;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Called on first load, on every category tap and after a login result; it forgets the
     * previous category's lists so the chosen loader starts from page 1 and builds a new adapter.
     */
    private void contentView() {
        pageIndex = 1;
        MessageList = null;
        ScoreList = null;
        RenewalList = null;

        // Drops the child views of the previous adapter before the new category's reply installs
        // its own adapter.
        Xrecy.removeAllViews();
        layout_404_showHide(false);
        // Id 0 loads messages, 5 loads renewals, and every other id (1, 2, 3 from the radio row)
        // goes to UserScore(), which passes the id on to the API as the record type.
        switch (CategoryType) {
            case 0:
                UserMessage();
                break;
            case 5:
                UserLevelRenewal();
                break;
            default:
                UserScore();
                break;
        }
    }

    //////////////////////////////////////用户信息列表/////////////Strat/////////////

    /**
     * 用户信息列表
     */
    private void UserMessage() {
        // Offline shows both the toast and the empty-state layout and starts no request, leaving
        // pageIndex unchanged.
        if (!NetworkUtil.isNetworkConnected(UserMessageActivity.this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        LoadingActivity.LoadingViewShow();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // pageIndex and UserInfo are read when the thread runs, so the values set
                    // before start() decide which page is requested.
                    List<MessageModel.MessageJsonInfo> UserMessageList = new UserMessageAPI().UserMessageList(UserInfo.ID, UserInfo.Password, pageIndex, pageSize);
                    Thread.sleep(10);
                    // Same timing rule as in User(): handlerUserMessage is reassigned before
                    // start(), so this send reaches the new handler.
                    handlerUserMessage.sendMessage(handlerUserMessage.obtainMessage(2, UserMessageList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserMessage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerUserMessage.removeCallbacks(runnable);
                    handlerUserMessage.removeCallbacksAndMessages(null);

                    switch (msg.what) {
                        case 2:
                            // The batch is kept in MessageListB even when empty, because
                            // onLoadMore reads it to decide whether another page exists.
                            MessageListB = (List<MessageModel.MessageJsonInfo>) msg.obj;

                            // An empty first page shows the empty-state layout; an empty later
                            // page only shows the no-data toast, and the rows already listed stay.
                            if (MessageListB == null || MessageListB.size() <= 0) {
                                if (pageIndex <= 1)
                                    layout_404_showHide(true);
                                else
                                    msg(getString(R.string.txt_data_null_hint));
                            }
                            // Page 1 makes the batch itself the shown list, so MessageList and
                            // MessageListB are then the same object.
                            if (pageIndex <= 1) {
                                loading_data_txt_showHide(false);
                                MessageList = MessageListB;
                            } else
                                MessageList.addAll(MessageListB);

                            // New rows start where the list ended before addAll.
                            if (pageIndex > 1) {
                                // With 20 rows shown and page 2 returning 20, addAll makes the
                                // size 40, so 20 rows are inserted from position 20.
                                if (MessageListB != null)
                                    layoutUserMessageActivity.notifyItemRangeInserted(MessageList.size() - MessageListB.size(), MessageListB.size());
                            } else {
                                // The adapter receives MessageListB, which on page 1 is the same
                                // object as MessageList, so later addAll calls grow the adapter's
                                // own data and a range notify is enough.
                                layoutUserMessageActivity = new LayoutUserMessageActivity(UserMessageActivity.this, MessageListB, new LayoutUserMessageActivity.OnItemClick() {
                                    @Override
                                    public void onClick(int type, int ID) {
                                        Intent intent = null;
                                        // Type 1 opens the system message detail with the ID; type
                                        // 2 opens the private-message detail and also passes the
                                        // type.
                                        switch (type) {
                                            case 1://系统数据
                                                intent = new Intent(UserMessageActivity.this, MessageDetailActivity.class);
                                                intent.putExtra("ID", ID);
                                                break;
                                            case 2://用户私信，留言
                                                intent = new Intent(UserMessageActivity.this, UserMessageDetailActivity.class);
                                                intent.putExtra("type", type);
                                                intent.putExtra("ID", ID);
                                                break;

                                        }
                                        startActivity(intent);
                                    }
                                });
                                Xrecy.setLayoutManager(new LinearLayoutManager(UserMessageActivity.this, LinearLayoutManager.VERTICAL, false));
                                Xrecy.setAdapter(layoutUserMessageActivity);
                                // The listener is installed only with a page-1 reply and keeps
                                // working for later pages because they reuse this adapter.
                                Xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Resetting to page 1 makes the reply rebuild the adapter;
                                        // refreshComplete runs right after the request starts, not
                                        // when data arrives.
                                        pageIndex = 1;
                                        MessageList = null;
                                        UserMessage();
                                        Xrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        Xrecy.loadMoreComplete();
                                        // More is asked for only when the last batch had rows: if
                                        // page 3 came back empty, the next pull shows the no-data
                                        // hint and pageIndex stays 3. A short batch, such as 7 of
                                        // 20, still allows one more request.
                                        if (MessageListB != null && MessageListB.size() > 0) {
                                            pageIndex++;
                                            UserMessage();
                                        } else
                                            msg(getString(R.string.txt_data_null_hint));
                                    }
                                });
                                Xrecy.setLoadingMoreProgressStyle(25);  //设置加载更多Progress的样式
                                Xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);  ///是否显示上次刷新时间
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }
    //////////////////////////////////////用户信息列表/////////////End/////////////

    /**
     * 用户充值，提现，消费记录
     */
    private void UserScore() {
        // Serves categories 1, 2 and 3, the recharge, withdrawal and consumption records; offline
        // shows the toast and empty-state layout and starts no request.
        if (!NetworkUtil.isNetworkConnected(UserMessageActivity.this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        LoadingActivity.LoadingViewShow();
        // The category is fixed now and sent back as arg1, so the reply can be matched to the tab
        // that asked for it even if the user switches before it returns.
        final int reqType = CategoryType;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<UserScoreModel.UserScoreJsonModel_2> MessageList = new UserMessageAPI().UserScoreList(UserInfo.ID, UserInfo.Password, reqType, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerUserMessage.sendMessage(handlerUserMessage.obtainMessage(4, reqType, 0, MessageList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserMessage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // A reply for a category no longer selected is dropped before anything
                    // changes: if tab 1 is requested and tab 2 is tapped, tab 1's reply arrives
                    // with arg1 1 while CategoryType is 2 and returns here.
                    if (msg.what == 4 && msg.arg1 != CategoryType) return;
                    LoadingActivity.LoadingViewHide();
                    handlerUserMessage.removeCallbacks(runnable);
                    handlerUserMessage.removeCallbacksAndMessages(null);

                    switch (msg.what) {
                        case 4:
                            // Same paging rules as the message list: the latest batch decides the
                            // empty state and whether load-more may continue.
                            ScoreListB = (List<UserScoreModel.UserScoreJsonModel_2>) msg.obj;

                            if (ScoreListB == null || ScoreListB.size() <= 0) {
                                if (pageIndex <= 1)
                                    layout_404_showHide(true);
                                else
                                    msg(getString(R.string.txt_data_null_hint));
                            }

                            if (pageIndex <= 1) {
                                loading_data_txt_showHide(false);
                                ScoreList = ScoreListB;
                            } else
                                ScoreList.addAll(ScoreListB);

                            // Category 3 uses the consumption adapter, which takes no category;
                            // categories 1 and 2 share LayoutUserScoreActivity and pass
                            // CategoryType so the adapter knows which kind it lists.
                            if (CategoryType == 3) {
                                if (pageIndex > 1) {
                                    if (ScoreListB != null)
                                        layoutUserScoreConsumeActivity.notifyItemRangeInserted(ScoreList.size() - ScoreListB.size(), ScoreListB.size());
                                } else {
                                    Xrecy.setLayoutManager(new LinearLayoutManager(UserMessageActivity.this, LinearLayoutManager.VERTICAL, false));
                                    layoutUserScoreConsumeActivity = new LayoutUserScoreConsumeActivity(UserMessageActivity.this, ScoreListB);
                                    Xrecy.setAdapter(layoutUserScoreConsumeActivity);
                                }
                            } else {
                                if (pageIndex > 1) {
                                    if (ScoreListB != null)
                                        layoutUserScoreActivity.notifyItemRangeInserted(ScoreList.size() - ScoreListB.size(), ScoreListB.size());
                                } else {
                                    Xrecy.setLayoutManager(new LinearLayoutManager(UserMessageActivity.this, LinearLayoutManager.VERTICAL, false));
                                    layoutUserScoreActivity = new LayoutUserScoreActivity(UserMessageActivity.this, CategoryType, ScoreListB);
                                    Xrecy.setAdapter(layoutUserScoreActivity);
                                }
                            }

                            // Only a page-1 reply installs the listener; its refresh and load-more
                            // call UserScore() again, which reads the current CategoryType.
                            if (pageIndex <= 1) {
                                Xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        pageIndex = 1;
                                        ScoreList = null;
                                        UserScore();
                                        Xrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        Xrecy.loadMoreComplete();
                                        if (ScoreListB != null && ScoreListB.size() > 0) {
                                            pageIndex++;
                                            UserScore();
                                        } else
                                            msg(getString(R.string.txt_data_null_hint));
                                    }
                                });
                                Xrecy.setLoadingMoreProgressStyle(25);  //设置加载更多Progress的样式
                                Xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);  ///是否显示上次刷新时间
                            }

                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 用户续费记录
     */
    private void UserLevelRenewal() {
        // Lists renewal records in pages, following the same page-1 rebuild and later-page append
        // rules as the other loaders.
        if (!NetworkUtil.isNetworkConnected(UserMessageActivity.this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        LoadingActivity.LoadingViewShow();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<UsersLevelRenewalModel.UsersLevelRenewalInfo> UserLevelRenewalList = new UsersLevelRenewalAPI().UsersLevelRenewalList(UserInfo.ID, UserInfo.Password, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerUserMessage.sendMessage(handlerUserMessage.obtainMessage(5, UserLevelRenewalList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserMessage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerUserMessage.removeCallbacks(runnable);
                    handlerUserMessage.removeCallbacksAndMessages(null);

                    switch (msg.what) {
                        case 5:
                            // Kept even when empty, since onLoadMore checks this batch before
                            // asking for the next page.
                            RenewalListB = (List<UsersLevelRenewalModel.UsersLevelRenewalInfo>) msg.obj;

                            if (RenewalListB == null || RenewalListB.size() <= 0) {
                                if (pageIndex <= 1)
                                    layout_404_showHide(true);
                                else
                                    msg(getString(R.string.txt_data_null_hint));
                            }

                            if (pageIndex <= 1) {
                                loading_data_txt_showHide(false);
                                RenewalList = RenewalListB;
                            } else
                                RenewalList.addAll(RenewalListB);

                            if (pageIndex > 1) {
                                if (RenewalListB != null)
                                    layoutUserLevelRenewalActivity.notifyItemRangeInserted(RenewalList.size() - RenewalListB.size(), RenewalListB.size());
                            } else {
                                Xrecy.setLayoutManager(new LinearLayoutManager(UserMessageActivity.this, LinearLayoutManager.VERTICAL, false));
                                // Tapping a row gives the renewal's ID and its level name; the
                                // dialog text compares the user's current level name with that
                                // one.
                                layoutUserLevelRenewalActivity = new LayoutUserLevelRenewalActivity(UserMessageActivity.this, RenewalListB, new LayoutUserLevelRenewalActivity.OnItemClickListener() {
                                    @Override
                                    public void onClick(final int ID, final String UserLevelName) {
                                        // Users whose ID is 1 or less apply the renewal at once;
                                        // all others first confirm in a dialog whose text replaces
                                        // {0} with the current level name and {1} with the chosen
                                        // one.
                                        if (UserInfo.ID <= 1)
                                            UserLevelRenewalUse(ID); ///// 直接使用 续费
                                        else
                                            new AlertDialog.Builder(UserMessageActivity.this)
                                                    .setIcon(R.drawable.icon_warn)
                                                    .setTitle(R.string.txt_renew_hint_title)
                                                    .setMessage(getString(R.string.txt_renew_hint).replace("{0}", UserInfo.UsersLevelName).replace("{1}", UserLevelName))
                                                    .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Only the confirm button starts the renewal; the
                                                            // close button just dismisses the dialog.
                                                            UserLevelRenewalUse(ID); ///// 直接使用 续费
                                                        }
                                                    }).setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                                    }
                                });
                                Xrecy.setAdapter(layoutUserLevelRenewalActivity);
                            }

                            if (pageIndex <= 1) {
                                Xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        pageIndex = 1;
                                        RenewalList = null;
                                        UserLevelRenewal();
                                        Xrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        Xrecy.loadMoreComplete();
                                        if (RenewalListB != null && RenewalListB.size() > 0) {
                                            pageIndex++;
                                            UserLevelRenewal();
                                        } else
                                            msg(getString(R.string.txt_data_null_hint));
                                    }
                                });
                                Xrecy.setLoadingMoreProgressStyle(25);  //设置加载更多Progress的样式
                                Xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);  ///是否显示上次刷新时间
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 使用 续费
     */
    private void UserLevelRenewalUse(final int ID) {
        // Applies one renewal by its ID and, on success, reloads the renewal list from page 1.
        if (!NetworkUtil.isNetworkConnected(UserMessageActivity.this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        LoadingActivity.LoadingViewShow();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns a single result object rather than a list, read in the handler
                    // through MessageCode and Message.
                    MessageModel.MessageInfo UserLevelRenewalList = new UsersLevelRenewalAPI().UsersLevelRenewalUse(UserInfo.ID, UserInfo.Password, ID);
                    Thread.sleep(10);
                    handlerUserMessage.sendMessage(handlerUserMessage.obtainMessage(6, UserLevelRenewalList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserMessage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerUserMessage.removeCallbacks(runnable);
                    handlerUserMessage.removeCallbacksAndMessages(null);

                    switch (msg.what) {
                        case 6:
                            MessageModel.MessageInfo RenewalList = (MessageModel.MessageInfo) msg.obj;
                            // MessageCode 1 counts as success and restarts the renewal list at
                            // page 1, which installs yet another handler; any other code leaves
                            // the list as it is.
                            if (RenewalList.MessageCode == 1) {
                                pageIndex = 1;
                                UserLevelRenewal();
                            }

                            // The server's message is shown for every outcome, success or not.
                            UserMessageActivity.this.msg(RenewalList.Message);

                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }


    /////////////////消息分类///////////strat///////////
    private void categoryType() {
        // Each entry is "id,label"; the id becomes both the button id and the CategoryType, and
        // the array order sets the button order, so the message tab comes first and starts
        // checked.
        String[] u_mage_category_data_array = {"0,消息记录", "5,续费记录", "1,充值记录", "2,提现记录", "3,消费记录",}; //分类实验数据
        final int radio_category_width;
        final int childCount = 5;
        Display d = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        // Each button gets a quarter of the screen width, so a 1080-pixel-wide display gives
        // buttons of 270 pixels.
        radio_category_width = point.x / 4;
        for (int i = 0; i < childCount; i++) {
            // Splitting "5,续费记录" on the comma gives id 5 and its label; the trailing comma in the
            // array adds no entry.
            String[] categoryActivity = u_mage_category_data_array[i].trim().split(",");
            final int j = Integer.parseInt(categoryActivity[0].trim());
            final String categoryStr = categoryActivity[1].trim();
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_radio_category, null);
            // Only the first button starts checked, matching the initial CategoryType of 0.
            if (i == 0) radioButton.setChecked(true);
            else radioButton.setChecked(false);
            radioButton.setWidth(radio_category_width);
            radioButton.setId(j);
            radioButton.setText(categoryStr);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header title follows the tapped label, and the right text button (mark
                    // all read) is shown only on the message tab, id 0.
                    head.setTitle(categoryStr);
                    CategoryType = j;
                    if (CategoryType == 0)
                        head.head_Right_but_txt_showHide(true);
                    else
                        head.head_Right_but_txt_showHide(false);
                    // Every tap, even on the tab already shown, reloads that category from page 1.
                    contentView();
                }
            });
            u_mage_category_rg.addView(radioButton);
        }
    }
    /////////////////消息分类///////////End///////////////


    //////////////////////////////////////设置消息已阅读/////////////Strat/////////////

    /**
     * 设置消息已阅读
     */
    private void UserMessageInstallRead() {
        // Asks the server to mark all of the user's messages read; it is started from the header's
        // right text button.
        if (!NetworkUtil.isNetworkConnected(UserMessageActivity.this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        LoadingActivity.LoadingViewShow();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The result carries a MessageCode that the handler maps to a toast text.
                    MessageModel.MessageInfo MessageModel = new UserMessageAPI().UserMessageInstallRead(UserInfo.ID, UserInfo.Password);
                    Thread.sleep(10);
                    // Uses code 3 so that a message-list reply (code 2) reaching the handler
                    // below is not read as this result.
                    handlerUserMessage.sendMessage(handlerUserMessage.obtainMessage(3, MessageModel));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerUserMessage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerUserMessage.removeCallbacks(runnable);
                    handlerUserMessage.removeCallbacksAndMessages(null);

                    switch (msg.what) {
                        case 3:
                            MessageModel.MessageInfo MessageModel = (MessageModel.MessageInfo) msg.obj;
                            String ReturnString;
                            // Code 1 shows the success text and reloads messages from page 1; 0
                            // shows the failure text; -4 shows the txt_login_afresh_hint text; any
                            // other code shows the generic error text.
                            switch (MessageModel.MessageCode) {
                                case 1:
                                    ReturnString = getString(R.string.txt_set_true_hint);
                                    pageIndex = 1;
                                    UserMessage();
                                    break;
                                case 0:
                                    ReturnString = getString(R.string.txt_set_false_hint);
                                    break;
                                case -4:
                                    ReturnString = getString(R.string.txt_login_afresh_hint);
                                    break;
                                default:
                                    ReturnString = getString(R.string.txt_error_hint);
                                    break;
                            }
                            msg(ReturnString);
                            break;
                    }
                } catch (Exception e) {

                }
            }
        };
        new Thread(runnable).start();
    }
    //////////////////////////////////////设置消息已阅读/////////////End/////////////

    private void msg(final String text) {
        // Shared toast helper used by every request and handler here.
        ToastUtil.showMsg(UserMessageActivity.this, text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode: -2 goes to returnDef() and RESULT_OK
        // reloads the user, which in turn rebuilds the current category; any other code changes
        // nothing.
        switch (resultCode) {
            case -2:
                returnDef();  // 默认 返回页面
                break;
            case RESULT_OK:
                User();   //////////////////////////////////获取登录信息
                break;
        }
    }

    private void initHead() {

        // The right text button is shown at start because the first tab is messages;
        // categoryType() toggles it when tabs change.
        head.setTitle(getString(R.string.txt_message_title));
        head.sethead_color(R.color.color_f1f1f1); // 头部背景颜色
        head.head_Right_but_search_showHide(false); //是否显示右边 图标搜索
        head.head_Right_but_txt_showHide(true); //是否显示右边 文本按钮
        head.setmTop_Right_head_txt(getString(R.string.txt_all_read));

        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The right text button marks all messages read.
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserMessageInstallRead();
            }
        });

        head.setOnClickListener(new View.OnClickListener() {  /////点击标题，连续两次后至顶部
            @Override
            public void onClick(View view) {

                // Two taps count as a double tap only when the second comes within 3000 ms of the
                // first, because every tap cancels the pending reset and schedules a new one.
                returnPageTop++;
                if (returnPageTop >= 2) {  // 连续点击 2次  调至顶部
                    returnPageTop = 0;
                    // The counter resets so a third tap starts a new pair instead of scrolling
                    // again.
                    Xrecy.scrollToPosition(1);
                }

                // Cancelling the previous reset first keeps only one reset pending, so the 3000 ms
                // window always starts at the latest tap.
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
     * 返回首页
     */
    private void returnDef() {
        // Starts MainActivity and closes this page, so back does not return here.
        startActivity(new Intent(UserMessageActivity.this, MainActivity.class));
        finish();
    }

    private void loading_data_txt_showHide(boolean showHide) {
        // Hidden with GONE, so the hint takes no space once the first page arrives.
        if (showHide)
            loading_data_txt.setVisibility(View.VISIBLE);
        else
            loading_data_txt.setVisibility(View.GONE);
    }

    private void layout_404_showHide(boolean showHide) {
        // Shown when the first page is empty or the network is missing, and hidden again by
        // contentView() before each category loads.
        if (showHide)
            layout_404_ll.setVisibility(View.VISIBLE);
        else
            layout_404_ll.setVisibility(View.GONE);
    }

    private boolean initID() {
        // All five views are looked up here; the other methods assume these fields are set.
        head = findViewById(R.id.u_mage_head);
        u_mage_category_rg = findViewById(R.id.u_mage_category_rg);
        Xrecy = findViewById(R.id.u_mage_list_xr);
        loading_data_txt = findViewById(R.id.loading_data_txt);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        // The empty-state layout starts hidden, so nothing shows it until a request reports no
        // data or no network.
        layout_404_showHide(false);

        return true;
    }

}
