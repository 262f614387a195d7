/*
 * Shows a paged, searchable list of messages filtered by a two-way status. Rows are loaded from
 * MessageAPI on a background thread and delivered to a main-looper handler. Every load goes
 * through contentView. Search, the status buttons, pull-to-refresh, load-more and an OK result
 * from the question screen each set pageIndex first, and sometimes reset a list, before calling
 * it. Page 1 builds a new adapter over the returned list, while later pages append to that same
 * list object and notify the inserted range. A request sequence number lets only the latest
 * response update the screen.
 */
package com.valrofen.vw8848.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.MessageAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.NewsModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.message.layout.LayoutMessageListActivity;
import com.valrofen.vw8848.ui.personal.MessagePutQuestionsActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class MessageListActivity extends vw8848ColumnActivity {
    private LinearLayout layout_404_ll;
    private Handler handler = new Handler();
    private Handler handlerMrssageList = new Handler();
    private LayoutHeadActivity head;
    private RadioButton message_stop_help, message_help;
    /**
     * Read from the intent extras in initID; stays 0 when the extra is missing.
     */
    private int UserID = 0;
    /**
     * Filter passed to messageList: 0 after tapping message_help, 1 after tapping
     * message_stop_help.
     */
    private int status = 0;
    /**
     * 1-based page number sent with each request; onLoadMore raises it and an offline check in
     * contentView lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private XRecyclerView XRecy;
    private LayoutMessageListActivity messgae;
    /**
     * list holds every row shown so far and, once a non-empty first page arrives, is the same
     * object the adapter reads; listB is the latest page returned.
     */
    private List<NewsModel.NewsJsonListApp2> list, listB;
    /**
     * Number of header taps in the current three-second window.
     */
    private int returnPageTop = 0;
    private Runnable r;
    private String search = "";
    /**
     * Incremented for each request; a response carrying an older value is dropped by the handler.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Any exception during setup is caught and ignored, so the screen stays in whatever state
        // it reached.
        try {
            // initID runs first because it binds the views that initHead, ItemOnClick and the 404
            // toggle use.
            initID();
            initHead();
            ItemOnClick();
            initSearchView();
            // When offline, the 404 layout is shown and the first load is not started.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                layout_404_showHide(true);
                return;
            }
            contentView();
        } catch (Exception e) {
        }
    }

    /**
     * Loads page pageIndex for the current search and status; the handler below then either
     * replaces the list (page 1) or extends it.
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            layout_404_showHide(true);
            msg(getString(R.string.txt_server_error));
            // Undoes the increment made by onLoadMore so the same page is requested next time,
            // e.g. a failed page 3 leaves pageIndex at 2.
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        layout_404_showHide(false);
        LoadingActivity.LoadingViewShow();
        // Captured per request so the response can be matched against requestSeq when it arrives.
        final int seq = ++requestSeq;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // messageList runs on the new thread; the result is posted as what=1,
                    // arg1=seq, obj=list.
                    List<NewsModel.NewsJsonListApp2> list = new MessageAPI().messageList(search, status, 0, UserID, pageIndex, pageSize);
                    Thread.sleep(10L);
                    // The field is read when the thread runs, and the thread is started only after
                    // the assignment below, so the message reaches the new handler.
                    handlerMrssageList.sendMessage(handlerMrssageList.obtainMessage(1, seq, 0, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // A fresh handler is made for each load; threads from older loads still post to whatever
        // the field holds when they finish, which is why arg1 is checked.
        handlerMrssageList = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try {
                    // A response from an earlier request is ignored; the latest one is still pending.
                    if (msgs.arg1 != requestSeq) {
                        return;
                    }
                    LoadingActivity.LoadingViewHide();
                    handlerMrssageList.removeCallbacks(runnable);
                    // Drops any other messages still queued on this handler once the current
                    // response is taken.
                    handlerMrssageList.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        listB = (List<NewsModel.NewsJsonListApp2>) msgs.obj;
                        if (listB != null && listB.size() > 0) {
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            // On page 1 the list becomes the page object itself, so list and the
                            // adapter built below share one backing list.
                            if (pageIndex == 1) {
                                list = listB;
                            } else {
                                // Appending to the shared list is what makes the new rows
                                // reachable by the adapter.
                                list.addAll(listB);
                            }
                        } else {
                            // An empty first page shows the 404 layout; an empty later page only
                            // shows the toast.
                            if (pageIndex == 1) {
                                layout_404_showHide(true);
                            }
                            msg(getString(R.string.txt_data_null_hint));
                        }

                        if (pageIndex > 1) {
                            // E.g. 20 rows before and 20 new: list grows to 40 and rows 20 to 39
                            // are announced. An empty page announces a range of 0 rows.
                            if (listB != null) {
                                // The new rows start where the list ended before addAll.
                                messgae.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                            }
                        } else {
                            // Each page-1 response installs a new adapter and loading listener,
                            // replacing the previous ones, even when the page came back empty.
                            messgae = new LayoutMessageListActivity(MessageListActivity.this, listB, new LayoutMessageListActivity.OnItemClick() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                                    intent.putExtra("ID", ID);
                                    startActivity(intent);
                                }
                            });
                            XRecy.setLayoutManager(new LinearLayoutManager(MessageListActivity.this, LinearLayoutManager.VERTICAL, false));
                            XRecy.setAdapter(messgae);
                            XRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // list is cleared so the coming page-1 response replaces it;
                                    // refreshComplete is called at once because the load itself is
                                    // asynchronous.
                                    pageIndex = 1;
                                    list = null;
                                    contentView();
                                    XRecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    XRecy.loadMoreComplete();
                                    // The next page is requested only if the last one returned
                                    // rows, so an empty page stops paging until a refresh, search
                                    // or status change.
                                    if (list != null && listB != null && listB.size() > 0) {
                                        pageIndex++;
                                        contentView();
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            XRecy.setLoadingMoreProgressStyle(25);
                            XRecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    private void initSearchView() {
        EditText message_search_edit = findViewById(R.id.message_search_edit);
        message_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // message_search_ll is visible only while the search box is empty.
                LinearLayout layout = findViewById(R.id.message_search_ll);
                if (s.length() == 0) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        });
        message_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or an Enter key-down restarts the list at page 1 with the box text
                // as the query.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || ((null != event) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    search = message_search_edit.getText().toString();
                    pageIndex = 1;
                    list = null;
                    contentView();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
    }

    private void ItemOnClick() {
        OnClick click = new OnClick();
        message_stop_help.setOnClickListener(click);
        message_help.setOnClickListener(click);
    }

    /**
     * Both status buttons restart at page 1; a view with any other id keeps the current status.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.message_help) {
                status = 0;
            } else if (id == R.id.message_stop_help) {
                status = 1;
            }
            pageIndex = 1;
            // Only listB is cleared here; list is replaced anyway when the page-1 response arrives
            // with rows.
            listB = null;
            contentView();
        }
    }

    private void msg(String message) {
        ToastUtil.showMsg(this, message);
    }

    private void initHead() {
        head.setTitle(getString(R.string.txt_award_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt(getString(R.string.txt_quiz));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MessageListActivity.this, MessagePutQuestionsActivity.class), 1);
            }
        });

        // Two taps on the header within 3 seconds scroll the list back to the top
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only counts; the second within the window scrolls and restarts the
                // count.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    XRecy.scrollToPosition(1);
                }
                // Each tap replaces the pending reset, so the counter returns to 0 three seconds
                // after the latest tap.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The question screen is opened with request code 1, but any RESULT_OK reloads page 1
        // whatever the code.
        if (resultCode == RESULT_OK) {
            pageIndex = 1;
            contentView();
        }
    }

    private void layout_404_showHide(boolean showHide) {
        if (showHide) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Missing extras make the lookups throw inside the try, leaving UserID at 0 and skipping the
     * notification close; the view bindings after it run either way.
     */
    private boolean initID() {
        try {
            Bundle extras = getIntent().getExtras();
            UserID = extras.getInt("UserID");
            AppNotification.Notification_8848_Close(this, extras.getInt("notification_id"));
        } catch (Exception e) {
        }
        head = findViewById(R.id.message_head);
        XRecy = findViewById(R.id.message_list_xr);
        message_stop_help = findViewById(R.id.message_stop_help);
        message_help = findViewById(R.id.message_help);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }
}
