/*
 * Shows the signed-in user's favorited book groups as a paged, pull-to-refresh list, filtered by a
 * category chosen in a slide-in side menu. When online, onCreate starts two worker-thread loads:
 * User reads the stored user and calls contentView for an ID of 1 or more, while Category fetches
 * the categories and builds the menu. contentView fetches one page for NodeCode and pageIndex and
 * hands it to a main-looper handler, which builds the adapter on page 1 and appends on later
 * pages. Category taps, refresh and load-more reset or advance pageIndex and call contentView
 * again, and collectRequest keeps only the newest reply.
 */
package com.valrofen.vw8848.ui.personal;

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

import com.valrofen.API.CategoryAPI;
import com.valrofen.API.UserCollectAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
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

public class MyBookGroupCollectActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private CheckBox Category;
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;
    /**
     * list holds every item shown so far across pages; listB is only the page most recently
     * received, and onLoadMore uses it to decide whether to ask for another page.
     */
    private List<BookGroupFavoritesModel.BookGroupFavoritesJsonModel> list, listB;
    private XRecyclerView mXrecy;
    private LinearLayout group_category, group_list_ll;
    private RadioGroup group_category_rg;
    /**
     * Adapter for mXrecy, built anew on each page-1 reply and only told about inserted ranges on
     * later pages.
     */
    private LayoutCollectGroupctivity collectGroup;
    /**
     * outAnimation plays when the side menu opens; leftInAnimation and menuInAnimation play when
     * it closes, as group_category_showHide chooses.
     */
    private Animation outAnimation, leftInAnimation, menuInAnimation;
    /**
     * Masking layer shown together with the side menu; tapping it closes the menu.
     */
    private RelativeLayout group_masking;
    /**
     * Each loader below replaces its handler with a main-looper handler before starting its
     * worker thread, so the replacement is in place before the send.
     */
    private Handler handler = new Handler(), handlerMyCollectGroup = new Handler(), handlerGroupCategory = new Handler();
    /**
     * Empty placeholder until User's handler replaces it; its ID and Password are sent with every
     * list request.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Category filter sent to the list API; starts as "0" and is replaced by the NodeCode of the
     * tapped menu entry.
     */
    private String NodeCode = "0";
    private LinearLayout layout_404_ll;
    /**
     * Counts header taps inside the three-second window set up in initHead.
     */
    private int returnPageTop = 0;
    /**
     * pageIndex is 1-based: page 1 rebuilds the adapter and each load-more adds 1. pageSize is the
     * number of items asked for per request.
     */
    private int pageIndex = 1, pageSize = 20;
    /**
     * Sequence number of the newest list request; contentView's handler drops any reply tagged
     * with a different number, so a slow earlier page cannot overwrite the result of a newer
     * filter.
     */
    private int collectRequest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_group);
        setTitleColumnColor(R.color.color_f1f1f1);
        try {
            initID();
            initHead();
            // Offline, neither the user nor the categories are loaded; only the 404 layout is
            // shown.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                layout_404_showHide(true);
            } else {
                User();
                Category();
            }
        } catch (Exception e) {
            // Any exception during setup sends the user to MainActivity and closes this screen.
            returnDef();
        }
    }

    //获取用户信息
    Handler handlerUser = new Handler();
    /**
     * Reads the stored user on a worker thread, then on the main thread opens the list only for an
     * ID of 1 or more; lower IDs close the screen with a login hint. onActivityResult calls it
     * again on RESULT_OK.
     */
    private void User() {
        try {
            //启动线程
            LoadingActivity.LoadingViewShow();//显示Loading画面
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData userData = new UserData();
                        final UserModel.UserInfo user = userData.getUser(MyBookGroupCollectActivity.this);
                        // handlerUser is assigned before this worker starts, so the send reaches
                        // the main-looper handler.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            //处理Message
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();//隐藏Loading画面
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID of 1 or above counts as signed in; 0 or negative ends the screen.
                        if (UserInfo.ID >= 1) {
                            contentView();
                        } else {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (final Exception e) {
            LoadingActivity.LoadingViewHide();//隐藏Loading画面
        }
    }

    //显示列表
    private void contentView() {
        // Loads page pageIndex of the favorites for NodeCode; offline it only shows the 404 layout
        // and leaves the list as it is.
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
        } else {
            layout_404_showHide(false);
            //启动线程
            LoadingActivity.LoadingViewShow();//显示Loading画面
            // Each call takes a new number, and only the reply carrying the latest one is applied.
            // Example: a category tap issues request 3 while request 2 is still loading; when 2
            // returns, 2 != 3 and it is ignored.
            final int request = ++collectRequest;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserCollectAPI article = new UserCollectAPI();
                        // Runs on the worker thread, so NodeCode and pageIndex are read when the
                        // thread runs, not when contentView was called.
                        final List<BookGroupFavoritesModel.BookGroupFavoritesJsonModel> list = article.UserGroupCollectList(UserInfo.ID, UserInfo.Password, NodeCode, pageIndex, pageSize);
                        Thread.sleep(10);
                        handlerMyCollectGroup.sendMessage(handlerMyCollectGroup.obtainMessage(1, request, 0, list));
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            //处理Message
            handlerMyCollectGroup = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    try {
                        // A stale reply returns here without hiding the loading view, leaving that
                        // to the newer request's reply.
                        if (msgs.arg1 != collectRequest) return;
                        LoadingActivity.LoadingViewHide();//隐藏Loading画面
                        handlerMyCollectGroup.removeCallbacks(runnable);
                        handlerMyCollectGroup.removeCallbacksAndMessages(null);
                        if (msgs.what == 1) {
                            listB = (List<BookGroupFavoritesModel.BookGroupFavoritesJsonModel>) msgs.obj;
                            if (listB != null && listB.size() > 0) {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                                // On page 1, list becomes the received page object itself, so
                                // later pages append to that same object; onRefresh and category
                                // taps set list to null before asking for page 1 again.
                                if (pageIndex <= 1)
                                    list = listB;
                                else
                                    list.addAll(listB);
                            } else {
                                // An empty first page shows the 404 layout; an empty later page
                                // only shows a no-more-data toast.
                                if (pageIndex <= 1)
                                    layout_404_showHide(true);
                                else
                                    msg(getString(R.string.txt_data_null_hint));
                            }
                            // Later pages notify only the appended range. Example: 20 items shown
                            // and 20 more received gives a list of 40, so 20 items are inserted
                            // from position 20.
                            if (pageIndex > 1) {
                                if (listB != null)
                                    collectGroup.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                            } else {
                                // Page 1 builds a new adapter even when the page is empty, and
                                // installs the layout manager and loading listener again.
                                collectGroup = new LayoutCollectGroupctivity(MyBookGroupCollectActivity.this, listB, new LayoutCollectGroupctivity.ItemOnClick() {
                                    @Override
                                    public void onClick(int ID) {
                                        Intent intent = new Intent(MyBookGroupCollectActivity.this, GroupDetailView.class);
                                        // Opens the group detail screen with the tapped item's ID
                                        // under the "ID" extra.
                                        intent.putExtra("ID", ID);
                                        startActivity(intent);
                                    }
                                });
                                mXrecy.setLayoutManager(new LinearLayoutManager(MyBookGroupCollectActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecy.setAdapter(collectGroup);
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Refresh restarts at page 1 with the current NodeCode;
                                        // refreshComplete runs straight away, before the reply
                                        // arrives, so the pull header closes while the loading
                                        // view stays up.
                                        pageIndex = 1;
                                        list = null;
                                        contentView();
                                        mXrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        mXrecy.loadMoreComplete();
                                        // Another page is requested only while the last received
                                        // page was non-empty, so a page shorter than pageSize
                                        // still allows one more request.
                                        if (listB != null && listB.size() > 0) {
                                            pageIndex += 1;
                                            contentView();
                                        } else
                                            msg(getString(R.string.txt_data_null_hint));
                                    }
                                });
                                mXrecy.setLoadingMoreProgressStyle(25);
                                mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                            }
                        }
                    } catch (final Exception e) {
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    //分类
    private void Category() {
        //蒙层
        book_masking();
        // Tapping the filter checkbox keeps it checked and toggles the side menu.
        Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Category.setChecked(true);
                group_category_showHide();
            }
        });

        //启动线程
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    CategoryAPI category = new CategoryAPI();
                    // Both the fetch and the letter grouping run off the main thread; the handler
                    // only inflates views.
                    List<BookCategoryModel.BookCategoryJsonInfo> allList = category.CategoryList(MyBookGroupCollectActivity.this, 2, "", 0);
                    final List<BookCategoryModel.BookCategoryJsonInfo> list = new CategoryAPI().letterLists(allList, 0, "0");
                    Thread.sleep(10);
                    // Sent with what 2, the only value the category handler acts on.
                    handlerGroupCategory.sendMessage(handlerGroupCategory.obtainMessage(2, list));
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        //处理Message
        handlerGroupCategory = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    handlerGroupCategory.removeCallbacks(runnable);
                    handlerGroupCategory.removeCallbacksAndMessages(null);
                    if (msg.what == 2) {
                        final List<BookCategoryModel.BookCategoryJsonInfo> list = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                        // Only the first five characters of NodeCode are matched. Example:
                        // NodeCode "0010203" becomes "00102"; the initial "0" stays "0".
                        String ItemNodeCode = NodeCode.length() > 5 ? NodeCode.substring(0, 5) : NodeCode;
                        for (int i = 0; i < list.size(); i++) {
                            final BookCategoryModel.BookCategoryJsonInfo info = list.get(i);
                            // Entries with ID -1 become letter heading TextViews; every other
                            // entry becomes a radio button that can be tapped.
                            if (info.ID == -1) {
                                //Letter
                                final TextView letter = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                letter.setId(info.ID);
                                letter.setText(info.Title);
                                letter.setWidth(16777215);
                                group_category_rg.addView(letter);
                            } else {
                                final RadioButton category = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                // A button starts checked when its NodeCode appears anywhere
                                // inside ItemNodeCode, so with "00102" the entries "0", "001" and
                                // "00102" all match; only codes longer than one character also
                                // copy their title onto the filter checkbox.
                                if (ItemNodeCode.indexOf(info.NodeCode) != -1) {
                                    if (info.NodeCode.length() > 1) {
                                        Category.setText(info.Title);
                                        Category.setChecked(true);
                                    }
                                    category.setChecked(true);
                                } else
                                    category.setChecked(false);
                                category.setId(info.ID);
                                category.setText(info.Title);
                                category.setWidth(16777215);
                                //点击事件
                                category.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Selecting an entry stores its NodeCode; a one-character
                                        // code resets the checkbox to the default category title
                                        // and unchecks it.
                                        NodeCode = info.NodeCode;
                                        if (NodeCode.length() > 1) {
                                            Category.setText(info.Title);
                                            Category.setChecked(true);
                                        } else {
                                            Category.setText(R.string.txt_category_title);
                                            Category.setChecked(false);
                                        }
                                        // Restarts paging at page 1 with an empty list, closes the
                                        // menu and reloads for the new code.
                                        pageIndex = 1;
                                        // The field is named through this because a local variable
                                        // called list shadows it inside this handler.
                                        MyBookGroupCollectActivity.this.list = null;
                                        group_category_showHide();
                                        contentView();
                                    }
                                });
                                group_category_rg.addView(category);
                            }
                        }
                    }
                } catch (final Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    private void msg(String text) {
        ToastUtil.showMsg(this, text);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK only re-checks the login. -2 sends the user back to
        // MainActivity.
        switch (resultCode) {
            case RESULT_OK:
                User();
                break;
            case -2:
                returnDef();
                break;
            default:
                break;
        }

    }

    //蒙层
    private void book_masking() {
        // The mask is made visible only when the menu opens, so tapping it closes the menu.
        group_masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group_category_showHide();
            }
        });
    }

    //显示隐藏左侧菜单分类
    private void group_Category(boolean isShow) {
        if (isShow)
            group_category.setVisibility(View.VISIBLE);
        else
            group_category.setVisibility(View.GONE);
    }

    private void group_category_showHide() {
        // The menu's current visibility picks the direction, and the menu and mask are switched
        // together.
        if (group_category.getVisibility() == View.VISIBLE) {
            group_list_ll.startAnimation(leftInAnimation);
            group_category.startAnimation(menuInAnimation);
            group_category.setVisibility(View.GONE);
            group_masking.setVisibility(View.GONE);
        } else {
            // The same outAnimation instance is started on both the list and the menu.
            group_list_ll.startAnimation(outAnimation);
            group_category.startAnimation(outAnimation);
            group_category.setVisibility(View.VISIBLE);
            group_masking.setVisibility(View.VISIBLE);
        }
    }

    //加载head数据
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);//修改Column颜色
        head.setTitle(getString(R.string.txt_my_group_collect_title));
        head.head_Right_but_search_showHide(false);//搜索按钮隐藏
        head.head_Right_but_txt_showHide(true);//按钮显示
        head.setmTop_Right_head_txt(getString(R.string.txt_my_book_collect_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Switches to MyBookCollectActivity and closes this screen instead of keeping it
        // underneath.
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBookGroupCollectActivity.this, MyBookCollectActivity.class));
                finish();
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two taps within three seconds scroll the list to position 1. Example: a tap at 0
                // s sets the count to 1 and schedules a reset for 3 s; a tap at 1 s makes it 2,
                // scrolls, sets the count back to 0 and schedules a fresh reset.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }
                // Cancelling the previous reset first means the three seconds are counted from the
                // latest tap.
                handler.removeCallbacks(r);
                r = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(r);
                    }
                };
                handler.postDelayed(r, 3 * 1000);
            }
        });
    }

    /**
     * Pending reset of returnPageTop, posted on handler by the header tap listener and replaced on
     * every tap.
     */
    private Runnable r;

    /**
     * Opens MainActivity and closes this screen; used when setup fails and when a child screen
     * returns result -2.
     */
    private void returnDef() {
        startActivity(new Intent(MyBookGroupCollectActivity.this, MainActivity.class));
        finish();
    }

    //404
    private void layout_404_showHide(boolean isShow) {
        // Shown when offline or when the first page comes back empty; hidden when an online load
        // starts and when a page with items arrives.
        if (isShow)
            layout_404_ll.setVisibility(View.VISIBLE);
        else
            layout_404_ll.setVisibility(View.GONE);
    }

    /**
     * Binds views, starts with the side menu, mask and 404 layout hidden, and loads the three menu
     * animations; onCreate runs it before initHead and the loaders, which use these fields. It
     * always returns true, and the result is not checked.
     */
    private boolean initID() {
        head = findViewById(R.id.my_collect_group_head);
        mXrecy = findViewById(R.id.my_collect_group_list_xr);
        Category = findViewById(R.id.group_list_category);
        group_category_rg = findViewById(R.id.group_category_rg);
        group_list_ll = findViewById(R.id.group_list_ll);
        group_category = findViewById(R.id.group_category);
        group_category.setVisibility(View.GONE);
        group_masking = findViewById(R.id.masking);
        group_masking.setVisibility(View.GONE);
        outAnimation = AnimationUtils.loadAnimation(MyBookGroupCollectActivity.this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(MyBookGroupCollectActivity.this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(MyBookGroupCollectActivity.this, R.anim.menu_in);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }
}
