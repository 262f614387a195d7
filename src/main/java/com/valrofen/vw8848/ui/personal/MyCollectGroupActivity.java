/*
 * Shows the signed-in user's saved groups as a paged, pull-to-refresh list that can be filtered by
 * a category picked from a slide-in panel. When online, onCreate starts two background loads: the
 * stored user, whose reply makes contentView fetch the first page, and the category list, whose
 * reply fills the panel's radio group. Each load runs on a new thread and posts its result to a
 * main-looper Handler that is assigned just before the thread starts. The shared NodeCode,
 * pageIndex and list fields drive every fetch. Picking a category or refreshing resets them to
 * page 1, and load-more advances pageIndex.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.CategoryAPI;
import com.valrofen.API.UserCollectAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupFavoritesModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.personal.layout.LayoutCollectGroupctivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class MyCollectGroupActivity extends AppCompatActivity {

    private LayoutHeadActivity head;
    private XRecyclerView mXrecy;
    private LayoutCollectGroupctivity collectGroup;
    private CheckBox Category;
    private LinearLayout group_category;
    private RadioGroup group_category_rg;
    private LinearLayout group_list_ll;
    private Animation outAnimation, leftInAnimation, menuInAnimation;
    private RelativeLayout group_masking;
    /**
     * Serves only the reset timer for the double-tap-to-top gesture; the loaders use their own
     * handlers.
     */
    private Handler handler = new Handler();
    private Runnable returnTopRunnable;
    private Handler handlerMyCollectGroup = new Handler();
    private Handler handlerGroupCategory = new Handler();
    /**
     * Category filter sent with each list request. It starts as "0", and because that is one
     * character the header checkbox keeps its default label for it.
     */
    private String NodeCode = "0";
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;
    /**
     * Counts header taps toward the double-tap gesture. It goes back to 0 after a scroll or after
     * 3 seconds.
     */
    private int returnPageTop = 0;
    /**
     * Page number starting at 1. Values above 1 append rows to list instead of replacing them.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Raised once per list request so that replies from requests already replaced can be
     * recognised and dropped.
     */
    private int collectRequest = 0;
    private UserModel.UserInfo UserInfo;
    /**
     * list holds every row loaded so far. listB holds only the last page returned, and whether it
     * is empty decides if load-more fetches another page.
     */
    private List<BookGroupFavoritesModel.BookGroupFavoritesJsonModel> list;
    private List<BookGroupFavoritesModel.BookGroupFavoritesJsonModel> listB;
    private LinearLayout layout_404_ll;
    /**
     * User() replaces this with a main-looper handler before any message is sent to it.
     */
    Handler handlerUser = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleColumn();
        setContentView(R.layout.activity_my_collect_group);
        // Any exception while finding views or starting the loads sends the user to MainActivity
        // through returnDef.
        try {
            initID();
            initHead();
            LoadingActivity.LoadingView(this);
            // When offline, neither the user load nor the category load starts, so only the toast
            // and the 404 panel appear.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(Global.NetworkHint);
                layout_404_showHide(true);
            } else {
                // Both loads run at the same time. The list fetch waits for the user reply, while
                // the category panel fills on its own.
                User();
                Category();
            }
        } catch (Exception ex) {
            returnDef();
        }
    }

    /**
     * Reads the stored user off the main thread. Back on the main thread, it either loads the
     * first page or, when there is no user or its ID is not positive, shows a toast and closes the
     * activity.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo userInfo = new UserData().getUser(MyCollectGroupActivity.this);
                        Thread.sleep(10);
                        // The field is replaced with a main-looper handler before start(), so
                        // this send reaches it.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, userInfo));
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The loading indicator is hidden before the result is checked, and clearing
                    // the handler's queue drops any repeated message.
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        UserModel.UserInfo datails = (UserModel.UserInfo) msg.obj;
                        UserInfo = datails;
                        // An ID of 0 or below counts as not logged in, the same as a null user.
                        if (UserInfo != null && UserInfo.ID > 0) {
                            contentView();
                        } else {
                            msg("您还未登录!");
                            finish();
                        }

                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }

    }

    /**
     * Fetches page pageIndex of the user's saved groups for the current NodeCode and merges it
     * into list. Callers set the paging state first: pageIndex 1 with list null for a fresh load,
     * or a raised pageIndex to get more.
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(Global.NetworkHint);
            layout_404_showHide(true);
        } else {
            layout_404_showHide(false);
            LoadingActivity.LoadingViewShow();
            // Tagging each request lets the handler ignore older replies. For example, two quick
            // refreshes give requests 1 and 2, collectRequest becomes 2, and the reply carrying
            // arg1 = 1 is thrown away.
            final int request = ++collectRequest;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // UserInfo, NodeCode and pageIndex are read when the worker thread runs,
                        // not when contentView was called.
                        List<BookGroupFavoritesModel.BookGroupFavoritesJsonModel> list = new UserCollectAPI().
                                UserGroupCollectList(UserInfo.ID, UserInfo.Password, NodeCode, pageIndex, pageSize);
                        Thread.sleep(10);
                        handlerMyCollectGroup.sendMessage(handlerMyCollectGroup.obtainMessage(1, request, 0, list));
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // Each call puts a new handler in the field, and the worker reads the field only when
            // it sends. A late reply can therefore reach a newer handler, where the arg1 check
            // turns it away.
            handlerMyCollectGroup = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Old replies return before the loader is hidden, so the indicator stays
                        // up until the newest request answers.
                        if (msg.arg1 != collectRequest) return;
                        LoadingActivity.LoadingViewHide();
                        handlerMyCollectGroup.removeCallbacks(runnable);
                        handlerMyCollectGroup.removeCallbacksAndMessages(null);
                        if (msg.what == 1) {
                            listB = (List<BookGroupFavoritesModel.BookGroupFavoritesJsonModel>) msg.obj;
                            // A null or empty page shows the 404 panel only on page 1. On later
                            // pages only the toast appears and the rows already shown stay.
                            if (listB == null || listB.size() <= 0) {
                                if (pageIndex <= 1) {
                                    layout_404_showHide(true);
                                }
                                msg(Global.DataListHint);
                            }
                            // Page 1 replaces the rows outright, while later pages are appended to
                            // the rows already loaded.
                            if (pageIndex <= 1) {
                                list = listB;
                            } else {
                                list.addAll(listB);
                            }
                            if (pageIndex > 1) {
                                // The inserted range starts at the old row count. With 20 rows
                                // shown and a 20-row page, list grows to 40 and rows 20 to 39 are
                                // announced.
                                if (listB != null)
                                    collectGroup.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                            } else {
                                // The adapter, layout manager and loading listener are built only
                                // on page 1, so a refresh or a new category rebuilds them while
                                // later pages only announce insertions. The adapter is given
                                // listB, which list also points to after page 1.
                                collectGroup = new LayoutCollectGroupctivity(MyCollectGroupActivity.this, listB, new LayoutCollectGroupctivity.ItemOnClick() {
                                    @Override
                                    public void onClick(int ID) {
                                        Intent intent = new Intent(MyCollectGroupActivity.this, GroupDetailView.class);
                                        intent.putExtra("ID", ID);
                                        startActivity(intent);
                                    }
                                });
                                mXrecy.setLayoutManager(new LinearLayoutManager(MyCollectGroupActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecy.setAdapter(collectGroup);
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Refresh goes back to page 1 and drops the loaded rows
                                        // before fetching again.
                                        pageIndex = 1;
                                        list = null;
                                        contentView();
                                        // refreshComplete runs right after the fetch thread
                                        // starts, so the pull indicator closes while the loading
                                        // view covers the wait.
                                        mXrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {

                                        // More pages are requested only while the last page had
                                        // rows. An empty last page ends paging with a toast until
                                        // a refresh or a category change.
                                        mXrecy.loadMoreComplete();
                                        if (listB != null && listB.size() > 0) {
                                            pageIndex++;
                                            contentView();
                                        } else {
                                            msg(Global.DataListHint);
                                        }
                                    }
                                });
                                mXrecy.setLoadingMoreProgressStyle(25);
                                mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                            }

                        }
                    } catch (Exception ex) {
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * Sets up the taps that open and close the panel. It then loads the category list through
     * CategoryAPI.CategoryList on a worker thread, regroups it with letterLists, and builds the
     * panel's radio group on the main thread from the result.
     */
    private void Category() {
        book_masking();
        Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap forces the checkbox to checked, whatever its state was, and toggles the
                // panel.
                Category.setChecked(true);
                group_category_showHide();
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookCategoryModel.BookCategoryJsonInfo> listCategory = new CategoryAPI().CategoryList(MyCollectGroupActivity.this, 2, "", 0);
                    List<BookCategoryModel.BookCategoryJsonInfo> letterListsJson = new CategoryAPI().letterLists(listCategory, 0, "0");
                    Thread.sleep(10);
                    handlerGroupCategory.sendMessage(handlerGroupCategory.obtainMessage(2, letterListsJson));
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

            }
        };
        handlerGroupCategory = new Handler(Looper.getMainLooper()) {
            // Any exception while building the panel is swallowed, leaving whatever rows were
            // already added.
            @Override
            public void handleMessage(Message msg) {
                try {
                    handlerGroupCategory.removeCallbacks(runnable);
                    handlerGroupCategory.removeCallbacksAndMessages(null);
                    if (msg.what == 2) {
                        List<BookCategoryModel.BookCategoryJsonInfo> datails = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                        // Only the first five characters of the current code are compared:
                        // "0010203" becomes "00102", while "0" is used as it is.
                        String NodeCodeChose = NodeCode.length() > 5 ? NodeCode.substring(0, 5) : NodeCode;
                        for (int i = 0; i < datails.size(); i++) {
                            BookCategoryModel.BookCategoryJsonInfo info = datails.get(i);
                            // Entries with ID -1 are letter headings and become plain text rows
                            // that cannot be selected; all other entries become radio buttons.
                            if (info.ID == -1) {
                                TextView child_text_view = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                child_text_view.setId(info.ID);
                                child_text_view.setText(info.Title);
                                child_text_view.setWidth(0x00ffffff);
                                group_category_rg.addView(child_text_view);
                            } else {
                                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                // This is a prefix match. "00102".startsWith("001") is true, so a
                                // parent whose code is a prefix is checked too.
                                if (NodeCodeChose.startsWith(info.NodeCode)) {
                                    // A match whose code is a single character checks its button
                                    // but leaves the header checkbox unchanged.
                                    if (info.NodeCode.length() > 1) {
                                        Category.setText(info.Title);
                                        Category.setChecked(true);
                                    }
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                                // The category ID becomes the view ID, which the RadioGroup uses
                                // to keep only one button checked.
                                rb.setId(info.ID);
                                rb.setText(info.Title);
                                rb.setWidth(0x00ffffff);
                                rb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Choosing a category stores its code, updates the header
                                        // checkbox, resets paging, closes the panel and reloads
                                        // page 1.
                                        NodeCode = info.NodeCode;
                                        // A single-character code puts back the header's default
                                        // text and unchecks it.
                                        if (NodeCode.length() > 1) {
                                            Category.setText(info.Title);
                                            Category.setChecked(true);
                                        } else {
                                            Category.setText("分类");
                                            Category.setChecked(false);
                                        }
                                        pageIndex = 1;
                                        list = null;
                                        group_category_showHide();
                                        contentView();
                                    }
                                });
                                group_category_rg.addView(rb);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        };
        new Thread(runnable).start();
    }

    private void msg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code -1 (RESULT_OK) reads the user again and reloads, -2 goes back to the main
        // screen, and any other code does nothing.
        switch (resultCode) {
            case -1:
                User();
                break;
            case -2:
                returnDef();
                break;
        }
    }

    private void book_masking() {
        // The masking view is visible only while the panel is open, so a tap on it closes the
        // panel.
        group_masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                group_category_showHide();
            }
        });
    }

    private void group_Category(boolean visible) {
        if (visible) {
            group_category.setVisibility(View.VISIBLE);
        } else {
            group_category.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the category panel and its masking view together. Closing plays left_in on the list
     * and menu_in on the panel, while opening plays the out animation on both.
     */
    private void group_category_showHide() {
        if (group_category.getVisibility() == View.VISIBLE) {
            group_list_ll.startAnimation(leftInAnimation);
            group_category.startAnimation(menuInAnimation);
            group_category.setVisibility(View.GONE);
            group_masking.setVisibility(View.GONE);
        } else {
            group_list_ll.startAnimation(outAnimation);
            group_category.startAnimation(outAnimation);
            group_category.setVisibility(View.VISIBLE);
            group_masking.setVisibility(View.VISIBLE);
        }
    }

    private void initHead() {
        int color = R.color.color_f1f1f1;
        head.sethead_color(color);
        head.setTitle("专题收藏");
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt("资源收藏");
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand text button opens the resource collection screen and finishes this one,
        // so the two screens replace each other instead of stacking.
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyCollectGroupActivity.this, MyCollectActivity.class));
                finish();
            }
        });
        head.setOnClickListener(new android.view.View.OnClickListener() {    //双击跳转到顶端
            @Override
            public void onClick(View v) {
                // Two taps close together scroll to position 1. The first tap sets the count to 1
                // and schedules a reset in 3 seconds. A second tap before the reset makes it 2,
                // scrolls and zeroes it. Each tap cancels the pending reset and schedules a new
                // one.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }
                handler.removeCallbacks(returnTopRunnable);
                returnTopRunnable = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(returnTopRunnable);
                    }
                };
                handler.postDelayed(returnTopRunnable, 3000);
            }
        });
    }

    /**
     * Falls back to MainActivity and closes this screen. It runs when setup fails or on result
     * code -2.
     */
    private void returnDef() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * true shows the 404 panel and false hides it.
     */
    private void layout_404_showHide(boolean isHide) {
        if (isHide) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    private void initID() {
        head = findViewById(R.id.my_collect_group_head);
        mXrecy = findViewById(R.id.my_collect_group_list_xr);
        Category = findViewById(R.id.group_list_category);
        group_category_rg = findViewById(R.id.group_category_rg);
        group_list_ll = findViewById(R.id.group_list_ll);
        group_category = findViewById(R.id.group_category);
        // The category panel, the masking view and the 404 panel start hidden. The animations are
        // loaded once here and reused by every toggle.
        group_category.setVisibility(View.GONE);
        group_masking = findViewById(R.id.masking);
        group_masking.setVisibility(View.GONE);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_in);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
    }

    private void setTitleColumn() {
        // Installs a thread policy that permits everything, so StrictMode no longer flags disk or
        // network work on this thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getSupportActionBar().hide();//隐藏掉整个ActionBar，包括下面的Tabs
        Window window = getWindow();
        // The status bar is drawn in the same colour as the header, and the light-status-bar flag
        // gives it dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_f1f1f1));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
