/*
 * Shows the signed-in user's collected items in a paged, pull-to-refresh list that can be narrowed
 * by up to three nested category levels. onCreate sets up the window and views, then starts two
 * independent loads: User() reads the stored user, and Category() builds the level-one category
 * panel. The list itself loads only after User() confirms a logged-in ID. Each network or storage
 * read runs on a new worker thread and posts its result to a main-looper Handler field that is
 * replaced just before that thread starts. All callers share NodeCode, pageIndex and the list
 * fields: every category click stores its code in NodeCode, resets paging to page 1 and calls
 * contentView() again.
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
import com.valrofen.model.BookFavoritesModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.personal.layout.LayoutCollectActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends AppCompatActivity {

    /**
     * Header bar, configured in initHead(); its taps also drive the double-tap scroll-to-top
     * timer.
     */
    private LayoutHeadActivity head;

    /**
     * Adapter for mXrecy. A new one is built on every page-1 reply, and later pages only notify it
     * of inserted rows.
     */
    private LayoutCollectActivity collect;

    /**
     * outAnimation plays when a filter panel opens and menuInAnimation when it closes; all three
     * are loaded in initID(), so the panel toggles need initID() to have run first.
     */
    private Animation outAnimation;
    private Animation leftInAnimation;
    private Animation menuInAnimation;

    /**
     * Category client, used only inside CategoryData() on worker threads.
     */
    private CategoryAPI cApi = new CategoryAPI();
    /**
     * Main-thread handler that holds the 3-second reset timer for header taps; returnPageTopTask
     * is the runnable currently pending on it.
     */
    private Handler handler = new Handler();
    private Runnable returnPageTopTask;
    /**
     * These four are placeholders; User(), contentView() and the Category_* loaders each assign a
     * fresh main-looper handler before starting their worker thread.
     */
    private Handler handlerMyCollect = new Handler();
    private Handler handlerCategoryOne = new Handler();
    private Handler handlerCategoryTwo = new Handler();
    private Handler handlerCategoryThree = new Handler();

    /**
     * list holds every row shown so far across pages; listB holds only the last page received, and
     * onLoadMore() uses its size to decide whether to ask for another page.
     */
    private List<BookFavoritesModel.BookFavoritesJsonModel> list;
    private List<BookFavoritesModel.BookFavoritesJsonModel> listB;
    /**
     * Last category reply received, overwritten by whichever level loaded most recently.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;

    private CheckBox Category_One, Category_Two, Category_Three, Category_FileType, Category_Time;

    private RelativeLayout book_masking;

    private RadioGroup book_category_one_rg, book_category_two_rg, book_category_three_rg, book_category_filetype_rg, book_category_time_rg;

    private LinearLayout book_category_one, book_category_two, book_category_three, book_category_filetype, book_category_time, layout_404_ll;

    /**
     * Current category filter sent with each list request. The loaders compare its first 5, 10 and
     * 15 characters for levels one, two and three, and request each lower level using the first 5
     * or 10 characters.
     */
    private String NodeCode = "0";//分类编码

    /**
     * Counts header taps inside the current 3-second window; it reaches 2 on a double tap.
     */
    private int returnPageTop = 0;
    /**
     * pageIndex is 1-based; page 1 replaces the list and any higher page appends to it. pageSize
     * rows are requested per call.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Sequence number incremented by each contentView() call; a reply whose number is not the
     * latest is dropped.
     */
    private int collectRequest = 0;
    /**
     * True from the moment a list request starts until its matching reply is handled; onLoadMore()
     * does nothing while it is set.
     */
    private boolean collectLoading = false;

    /**
     * Set by User()'s handler. contentView()'s worker reads its ID and Password, so the list must
     * not load before this is filled.
     */
    private UserModel.UserInfo UserInfo;
    private XRecyclerView mXrecy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTitleColumn() runs before setContentView() so the window flags and the hidden action
        // bar are set before the layout is inflated.
        super.onCreate(savedInstanceState);
        setTitleColumn();
        setContentView(R.layout.activity_my_collect);
        try {
            // initID() must come first because initHead() and every show/hide helper use the views
            // it binds; any exception in this block sends the user back to MainActivity.
            initID();
            initHead();
            //开启加载动画
            LoadingActivity.LoadingView(MyCollectActivity.this);
            // Without a connection, the 404 layout and a toast are shown and neither the user nor
            // the categories are loaded.
            if (!NetworkUtil.isNetworkConnected(MyCollectActivity.this)) {
                msg(Global.NetworkHint);
                layout_404_showHide(true);
                return;
            }
            // User() and Category() run in parallel; the collect list starts only from User()'s
            // handler, once a valid login is found.
            User();
            Category();//分类
        } catch (Exception ex) {
            returnDef();
        }
    }

    //验证用户
    private void User() {
        // Reads the stored user on a worker thread with UserData.getUser() and posts it as what=1.
        // The handler then hides the loading view and either loads the list or leaves the screen.
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo data = null;
                        UserData UD = new UserData();
                        data = UD.getUser(MyCollectActivity.this);
                        // The main-looper handler is installed in handlerUser before the thread
                        // starts, so this send reaches it.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, data));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This is assigned before the thread starts, so the runnable's send reaches this
            // handler.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    //关闭加载动画
                    LoadingActivity.LoadingViewHide();
                    // Clearing this handler's queue drops anything else still pending on it before
                    // the reply is acted on.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        //验证用户
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // A user counts as logged in only when the object is non-null and its ID
                        // is above 0; otherwise a toast is shown and the activity finishes, so the
                        // list never loads.
                        if (UserInfo != null && (UserInfo.ID > 0)) {
                            contentView();
                            return;
                        }
                        msg("您还未登录!");
                        finish();
                    }
                }
            };
            // The worker thread does the storage read; the UI is touched only from the handler
            // above.
            new Thread(runnable).start();//启动线程
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Replaced in User() by a main-looper handler before the worker starts.
     */
    Handler handlerUser = new Handler();


    private void contentView() {
        // Checked again on every call because refresh, load-more and category clicks all come back
        // through here.
        if (!NetworkUtil.isNetworkConnected(MyCollectActivity.this)) {
            msg(Global.NetworkHint);
            layout_404_showHide(true);
            return;
        }
        layout_404_showHide(false);
        //开启加载动画
        LoadingActivity.LoadingViewShow();
        // Taking the next number here tags this request. Example: a tap on category A makes
        // request 1, and a quick tap on B makes request 2. When A's reply arrives with arg1 1, it
        // fails the check against collectRequest 2 and is ignored, and collectLoading stays true
        // until B's reply lands.
        final int request = ++collectRequest;
        collectLoading = true;


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UserCollectAPI ucApi = new UserCollectAPI();
                    List<BookFavoritesModel.BookFavoritesJsonModel> data = null;
                    // The worker reads NodeCode, pageIndex and UserInfo when it runs, not when
                    // contentView() was called.
                    data = ucApi.UserCollectList(UserInfo.ID,UserInfo.Password,NodeCode, pageIndex, pageSize);
                    Thread.sleep(10);
                    // The request number travels in arg1, and the page (possibly null) travels in
                    // obj.
                    handlerMyCollect.sendMessage(handlerMyCollect.obtainMessage(1, request, 0, data));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Same pattern as User(): handlerMyCollect is assigned before the worker starts.
        handlerMyCollect = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Stale replies return before collectLoading or the loading view are touched,
                    // so only the newest request ends the busy state.
                    if (msg.arg1 != collectRequest) return;
                    collectLoading = false;
                    //关闭加载动画
                    LoadingActivity.LoadingViewHide();
                    handlerMyCollect.removeCallbacks(runnable);
                    handlerMyCollect.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        //获取数据
                        listB = (List<BookFavoritesModel.BookFavoritesJsonModel>) msg.obj;
                        // A null or empty page shows a toast every time, and shows the 404 layout
                        // only when it is page 1.
                        if (listB == null || listB.size() <= 0) {
                            if (pageIndex <= 1)
                                layout_404_showHide(true);
                            msg(Global.DataListHint);
                        }
                        // Page 1 takes the received list object as-is; any later page appends its
                        // rows to the existing list.
                        if (pageIndex <= 1) {
                            list = listB;
                        } else {
                            list.addAll(listB);
                        }

                        // Example: list had 20 rows and page 2 brings 20 more, so after addAll the
                        // size is 40 and the inserted range starts at 40 - 20 = 20 with a count of
                        // 20.
                        if (pageIndex > 1) {
                            // New rows start where the list ended before addAll.
                            if (listB != null) {
                                //更新数据
                                collect.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                            }
                        } else {
                            //收藏
                            collect = new LayoutCollectActivity(MyCollectActivity.this, listB, new LayoutCollectActivity.ItemOnClick() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(MyCollectActivity.this, ListDetailView.class);
                                    intent.putExtra("ID", ID);
                                    startActivity(intent);
                                }
                            });

                            // The layout manager, adapter and loading listener are reattached on
                            // every page-1 reply, including after each refresh or category change.
                            mXrecy.setLayoutManager(new LinearLayoutManager(MyCollectActivity.this, LinearLayoutManager.VERTICAL, false));
                            //设置适配器
                            mXrecy.setAdapter(collect);
                            //下拉刷新、上拉加载
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // A refresh restarts at page 1 and clears the old rows.
                                    // refreshComplete() is called as soon as the request starts,
                                    // not when its data arrives.
                                    pageIndex = 1;
                                    list = null;
                                    contentView();
                                    mXrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    // The footer is stopped first so it never stays spinning. Then
                                    // the call is skipped while a request is in flight, and the
                                    // next page is asked for only if the last page had rows.
                                    // Example: if page 3 returned 0 rows, the user sees a toast
                                    // instead of a request for page 4.
                                    mXrecy.loadMoreComplete();
                                    if (collectLoading) return;
                                    if (listB != null && listB.size() > 0) {
                                        pageIndex += 1;
                                        contentView();
                                        return;
                                    }
                                    msg(Global.DataListHint);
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
        new Thread(runnable).start();//启动线程
    }

    private void Category() {
        // Each category button opens its own panel and leaves only itself checked; the level-one
        // data starts loading here in the background.
        book_Category();
        //一级分类
        Category_one();

        Category_One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                book_category_one_showHide();
                Category_One.setChecked(true);
                Category_Two.setChecked(false);
                Category_Three.setChecked(false);
            }
        });
        Category_Two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                book_category_two_showHide();
                Category_One.setChecked(false);
                Category_Two.setChecked(true);
                Category_Three.setChecked(false);
            }
        });
        Category_Three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                book_category_three_showHide();
                Category_One.setChecked(false);
                Category_Two.setChecked(false);
                Category_Three.setChecked(true);
            }
        });

        // The file-type and time filter buttons are hidden on this screen.
        this.Category_FileType.setVisibility(View.GONE);
        this.Category_Time.setVisibility(View.GONE);
    }

    //一级分类
    private void Category_one() {
        try {
            // The worker fetches the top-level categories with code "0" at level 1 and posts them
            // as what=21.
            Runnable task1 = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<BookCategoryModel.BookCategoryJsonInfo> data = null;
                        data = CategoryData("0", 1);
                        Thread.sleep(10);
                        handlerCategoryOne.sendMessage(handlerCategoryOne.obtainMessage(21, data));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategoryOne = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        //关闭加载动画
                        LoadingActivity.LoadingViewHide();
                        handlerCategoryOne.removeCallbacks(returnPageTopTask);
                        // Empties this handler's queue before the new buttons are built.
                        handlerCategoryOne.removeCallbacksAndMessages(null);
                        if (msg.what == 21) {
                            //获取分类数据
                            CategoryJsonInfo = (ArrayList) msg.obj;
                            //分类
                            String NodeCode_Main = "";
                            // Only the first 5 characters of the current code are compared at
                            // level one; a shorter code such as the initial "0" is used whole.
                            if (NodeCode.length() > 5) {
                                NodeCode_Main = NodeCode.substring(0, 5);
                            } else {
                                NodeCode_Main = NodeCode;
                            }

                            for (int n = 0; n < CategoryJsonInfo.size(); n++) {
                                BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(n);
                                // Entries with ID -1 are shown as plain heading text, not as
                                // choices, so they cannot be selected.
                                if (info.ID == -1) {
                                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    tv.setId(info.ID);
                                    tv.setText(info.Title);//显示分类名
                                    tv.setWidth(0xffffff);
                                    //添加到分组
                                    book_category_one_rg.addView(tv);
                                } else {
                                    RadioButton btn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    // A button starts checked when its code appears anywhere
                                    // inside the current prefix. If that code is longer than one
                                    // character, the level-one header also takes its title and the
                                    // level-two header resets to its default text.
                                    if (NodeCode_Main.indexOf(info.NodeCode) != -1) {
                                        if (info.NodeCode.length() > 1) {
                                            Category_One.setText(info.Title);
                                            Category_One.setChecked(true);
                                            Category_Two.setText("二级分类");
                                        }
                                        btn.setChecked(true);
                                    } else {
                                        btn.setChecked(false);
                                    }

                                    btn.setId(info.ID);
                                    btn.setText(info.Title);//显示分类名
                                    btn.setWidth(0xffffff);

                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Choosing a level-one entry always hides level three.
                                            // A code longer than one character shows level two and
                                            // loads its choices; otherwise the header goes back to
                                            // its default text and level two is hidden. Either
                                            // way, the list restarts from page 1 under the new
                                            // code.
                                            NodeCode = info.NodeCode;
                                            book_Category_Three_showHide(false);
                                            if (NodeCode.length() > 1) {
                                                Category_One.setText(info.Title);
                                                Category_One.setChecked(true);
                                                Category_Two.setText("二级分类");
                                                book_Category_Two_showHide(true);
                                                Category_tow();
                                            } else {
                                                Category_One.setText("分类");
                                                Category_One.setChecked(false);
                                                book_Category_Two_showHide(false);
                                            }
                                            //书籍列表
                                            pageIndex = 1;
                                            list = null;

                                            // Closes the level-one panel, which is open at this
                                            // point, along with its mask.
                                            book_category_one_showHide();
                                            //开启加载动画
                                            LoadingActivity.LoadingViewShow();
                                            contentView();
                                        }
                                    });
                                    //添加到分组
                                    book_category_one_rg.addView(btn);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            };
            new Thread(task1).start();//启动线程
        } catch (Exception e) {
        }
    }

    //二级分类
    private void Category_tow() {
        try {
            // The old level-two buttons are removed first so that repeated level-one choices do
            // not stack up buttons.
            book_category_two_rg.removeAllViews();

            Runnable o = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<BookCategoryModel.BookCategoryJsonInfo> data = null;
                        // Level two is requested with the first 5 characters of the current code
                        // and level 2; the reply is posted as what=22.
                        data = CategoryData(NodeCode.length() > 5 ? NodeCode.substring(0, 5) : NodeCode, 2);
                        Thread.sleep(10);
                        handlerCategoryTwo.sendMessage(handlerCategoryTwo.obtainMessage(22, data));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategoryTwo = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        //关闭加载动画
                        LoadingActivity.LoadingViewHide();
                        handlerCategoryTwo.removeCallbacks(returnPageTopTask);
                        handlerCategoryTwo.removeCallbacksAndMessages(null);
                        if (msg.what == 22) {
                            //获取分类数据
                            CategoryJsonInfo = (ArrayList) msg.obj;
                            String NodeCode_Main = "";
                            // At level two, the first 10 characters of the current code are used
                            // for matching.
                            if (NodeCode.length() > 10) {
                                NodeCode_Main = NodeCode.substring(0, 10);
                            } else {
                                NodeCode_Main = NodeCode;
                            }

                            for (int n = 0; n < CategoryJsonInfo.size(); n++) {
                                BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(n);
                                if (info.ID == -1) {
                                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    tv.setId(info.ID);
                                    tv.setText(info.Title);//显示分类名
                                    tv.setWidth(0xffffff);
                                    //添加到分组
                                    book_category_two_rg.addView(tv);
                                } else {
                                    RadioButton btn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    if (NodeCode_Main.indexOf(info.NodeCode) != -1) {
                                        // A matched code longer than 5 characters is a level-two
                                        // choice, so the level-two header shows its title and the
                                        // level-three header resets.
                                        if (info.NodeCode.length() > 5) {
                                            Category_Two.setText(info.Title);
                                            Category_Two.setChecked(true);
                                            Category_Three.setText("三级分类");
                                        }
                                        btn.setChecked(true);
                                    } else {
                                        btn.setChecked(false);
                                    }

                                    btn.setId(info.ID);
                                    btn.setText(info.Title);//显示分类名
                                    btn.setWidth(0xffffff);

                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NodeCode = info.NodeCode;
                                            // A code longer than 5 characters opens and loads
                                            // level three; a shorter one puts the level-two header
                                            // back to its default text and hides level three.
                                            if (NodeCode.length() > 5) {
                                                Category_Two.setText(info.Title);
                                                Category_Two.setChecked(true);
                                                Category_Three.setText("三级分类");
                                                book_Category_Three_showHide(true);
                                                Category_three();
                                            } else {
                                                Category_Two.setText("二级分类");
                                                Category_Two.setChecked(false);
                                                book_Category_Three_showHide(false);
                                            }
                                            //书籍列表
                                            pageIndex = 1;
                                            list = null;

                                            book_category_two_showHide();
                                            // Unlike the level-one handler, this path does not
                                            // show the loading view first; contentView() shows it
                                            // itself.
                                            contentView();
                                        }
                                    });

                                    //添加到分组
                                    book_category_two_rg.addView(btn);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            };
            new Thread(o).start();//启动线程
        } catch (Exception e) {
        }
    }

    //三级分类
    private void Category_three() {
        try {
            // Old level-three buttons are cleared before the new reply is built.
            book_category_three_rg.removeAllViews();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<BookCategoryModel.BookCategoryJsonInfo> data = null;
                        // Level three is requested with the first 10 characters of the current
                        // code and level 3; the reply is posted as what=23.
                        data = CategoryData(NodeCode.length() > 10 ? NodeCode.substring(0, 10) : NodeCode, 3);
                        Thread.sleep(10);
                        handlerCategoryThree.sendMessage(handlerCategoryThree.obtainMessage(23, data));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategoryThree = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        //关闭加载动画
                        LoadingActivity.LoadingViewHide();
                        handlerCategoryThree.removeCallbacks(runnable);
                        handlerCategoryThree.removeCallbacksAndMessages(null);
                        if (msg.what == 23) {
                            //获取分类数据
                            CategoryJsonInfo = (ArrayList) msg.obj;
                            // A reply with two or fewer entries hides the level-three button and
                            // adds no buttons.
                            if (CategoryJsonInfo.size() <= 2) {
                                book_Category_Three_showHide(false);
                                return;
                            }
                            String NodeCode_Main = "";
                            // At level three, the first 15 characters of the current code are used
                            // for matching.
                            if (NodeCode.length() > 15) {
                                NodeCode_Main = NodeCode.substring(0, 15);
                            } else {
                                NodeCode_Main = NodeCode;
                            }

                            for (int n = 0; n < CategoryJsonInfo.size(); n++) {
                                BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(n);
                                if (info.ID == -1) {
                                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    tv.setId(info.ID);
                                    tv.setText(info.Title);//显示分类名
                                    tv.setWidth(0xffffff);
                                    //添加到分组
                                    book_category_three_rg.addView(tv);
                                } else {
                                    RadioButton btn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);

                                    if (NodeCode_Main.indexOf(info.NodeCode) != -1) {
                                        // Only a matched code longer than 10 characters updates
                                        // the level-three header; shorter matches are checked
                                        // without changing the header.
                                        if (info.NodeCode.length() > 10) {
                                            Category_Three.setText(info.Title);
                                            Category_Three.setChecked(true);
                                        }
                                        btn.setChecked(true);
                                    } else {
                                        btn.setChecked(false);
                                    }

                                    btn.setId(info.ID);
                                    btn.setText(info.Title);//显示分类名
                                    btn.setWidth(0xffffff);

                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NodeCode = info.NodeCode;
                                            // Picking a code longer than 10 characters labels and
                                            // checks the level-three header; otherwise it goes
                                            // back to its default text. In both cases the list
                                            // reloads from page 1.
                                            if (info.NodeCode.length() > 10) {
                                                Category_Three.setText(info.Title);
                                                Category_Three.setChecked(true);
                                            } else {
                                                Category_Three.setText("三级分类");
                                                Category_Three.setChecked(false);
                                            }
                                            //书籍列表
                                            pageIndex = 1;
                                            list = null;

                                            book_category_three_showHide();
                                            contentView();
                                        }
                                    });

                                    //添加到分组
                                    book_category_three_rg.addView(btn);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            };
            new Thread(runnable).start();//启动线程
        } catch (Exception e) {
        }
    }

    //分类数据
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryData(String NodeCode, int CategoryLeave) {
        // Called only from the worker threads. It fetches the raw category reply for the given
        // code and level, then parses it with letterLists() using the same code; any exception
        // gives null, which the calling handler's size() call then throws on.
        try {
            String CategoryJson = cApi.CategoryList(MyCollectActivity.this, 1, NodeCode, CategoryLeave);//分类结果集
            List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo1 = cApi.letterLists(CategoryJson, 1, NodeCode);
            return CategoryJsonInfo1;
        } catch (Exception ex) {
        }
        return null;
    }

    //消息内容
    private void msg(String info) {
        // Shows a short toast through ToastUtil, using this activity as the context.
        ToastUtil.showMsg(MyCollectActivity.this, info);
    }

    /**
     * Dispatches on resultCode alone and ignores requestCode. A result of -1 reruns the user
     * check, which reloads the list on success; -2 sends the user to MainActivity; any other value
     * does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {//resultCode为回传的标记
            case -1:
                User();
                break;
            case -2:
                returnDef();
                break;
            default: {
                break;
            }
        }
    }

    private void initHead() {
        // The back arrow finishes this screen. The right-hand text button opens
        // MyCollectGroupActivity and finishes this one, so going back from there does not return
        // here.
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle("资源收藏");
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt("专题收藏");
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCollectActivity.this, MyCollectGroupActivity.class));
                finish();
            }
        });
        // Two taps within 3 seconds scroll the list to position 1. Example: the first tap sets the
        // count to 1 and arms the reset timer; a second tap 2 seconds later reaches 2, resets the
        // count to 0 and scrolls. Each tap cancels the pending timer and posts a new one, so the
        // 3-second window restarts from the latest tap.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPageTop += 1;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }
                handler.removeCallbacks(returnPageTopTask);
                returnPageTopTask = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(returnPageTopTask);
                    }
                };
                handler.postDelayed(returnPageTopTask, 3000);
            }
        });
    }

    private void returnDef() {
        // Fallback exit: opens MainActivity and finishes this screen. It is used when onCreate
        // throws and when a result of -2 comes back.
        Intent intent = new Intent(MyCollectActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void book_Category() {

        // Tapping the dimmed mask closes the mask and every filter panel without animation.
        book_masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                book_masking_showHide(false);
                book_category_one_showHide(false);
                book_category_two_showHide(false);
                book_category_three_showHide(false);
                book_category_filetype_showHide(false);
                book_category_time_showHide(false);
            }
        });
    }

    private void book_Category_Two_showHide(boolean show) {
        // Shows or hides the level-two filter button in the header, not its panel.
        if (show) {
            Category_Two.setVisibility(View.VISIBLE);
        } else {
            Category_Two.setVisibility(View.GONE);
        }
    }

    private void book_Category_Three_showHide(boolean show) {
        // Shows or hides the level-three filter button; it stays hidden until a level-two choice
        // with a code longer than 5 characters is made.
        if (show) {
            Category_Three.setVisibility(View.VISIBLE);
        } else {
            Category_Three.setVisibility(View.GONE);
        }
    }

    private void book_category_one_showHide() {
        // Closes the other panels instantly, then toggles this one with an animation and shows or
        // hides the mask to match, so at most one panel is open at a time.
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        if (book_category_one.getVisibility() == View.VISIBLE) {
            book_category_one.startAnimation(menuInAnimation);
            book_category_one.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_category_one.startAnimation(outAnimation);
            book_category_one.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }
    }

    private void book_category_one_showHide(boolean show) {
        // Sets visibility directly, with no animation and no change to the mask; the toggles and
        // the mask handler use this form.
        if (show) {
            book_category_one.setVisibility(View.VISIBLE);
        } else {
            book_category_one.setVisibility(View.GONE);
        }
    }

    private void book_category_two_showHide() {
        // Same toggle pattern as the level-one panel, for the level-two panel.
        book_category_one_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        if (book_category_two.getVisibility() == View.VISIBLE) {
            book_category_two.startAnimation(menuInAnimation);
            book_category_two.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_category_two.startAnimation(outAnimation);
            book_category_two.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }
    }

    private void book_category_two_showHide(boolean show) {
        if (show) {
            book_category_two.setVisibility(View.VISIBLE);
        } else {
            book_category_two.setVisibility(View.GONE);
        }
    }

    private void book_category_three_showHide() {
        // Same toggle pattern, for the level-three panel.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);
        if (book_category_three.getVisibility() == View.VISIBLE) {
            book_category_three.startAnimation(menuInAnimation);
            book_category_three.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_category_three.startAnimation(outAnimation);
            book_category_three.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }
    }

    private void book_category_three_showHide(boolean show) {
        if (show) {
            book_category_three.setVisibility(View.VISIBLE);
        } else {
            book_category_three.setVisibility(View.GONE);
        }
    }

    private void book_category_filetype_showHide() {
        // Same toggle pattern, for the file-type panel.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_time_showHide(false);
        if (book_category_filetype.getVisibility() == View.VISIBLE) {
            book_category_filetype.startAnimation(menuInAnimation);
            book_category_filetype.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_category_filetype.startAnimation(outAnimation);
            book_category_filetype.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }
    }

    private void book_category_filetype_showHide(boolean show) {
        if (show) {
            book_category_filetype.setVisibility(View.VISIBLE);
        } else {
            book_category_filetype.setVisibility(View.GONE);
        }
    }

    private void book_category_time_showHide() {
        // Same toggle pattern, for the time panel.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        if (book_category_time.getVisibility() == View.VISIBLE) {
            book_category_time.startAnimation(menuInAnimation);
            book_category_time.setVisibility(View.GONE);
            book_masking_showHide(false);
        } else {
            book_category_time.startAnimation(outAnimation);
            book_category_time.setVisibility(View.VISIBLE);
            book_masking_showHide(true);
        }
    }

    private void book_category_time_showHide(boolean show) {
        if (show) {
            book_category_time.setVisibility(View.VISIBLE);
        } else {
            book_category_time.setVisibility(View.GONE);
        }
    }


    private void book_masking_showHide(boolean show) {
        // The mask is a full-screen layer behind an open panel; the panel toggles show and hide
        // it.
        if (show) {
            book_masking.setVisibility(View.VISIBLE);
        } else {
            book_masking.setVisibility(View.GONE);
        }
    }

    private void layout_404_showHide(boolean show) {
        // Shown for no network and for an empty first page; contentView() hides it again before
        // each request.
        if (show) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    private void initID() {
        // Binds every view used elsewhere and sets the starting state: level-two and level-three
        // buttons hidden, all panels, the mask and the 404 layout hidden, and the animations
        // loaded.
        head = findViewById(R.id.my_collect_head);
        mXrecy = findViewById(R.id.my_collect_list_xr);

        Category_One = findViewById(R.id.book_list_category_one);
        Category_Two = findViewById(R.id.book_list_category_two);
        book_Category_Two_showHide(false);
        Category_Three = findViewById(R.id.book_list_category_three);
        book_Category_Three_showHide(false);
        Category_FileType = findViewById(R.id.book_list_category_file_type);
        Category_Time = findViewById(R.id.book_list_category_time);
        book_category_one = (LinearLayout) findViewById(R.id.book_category_one);
        book_category_one_rg = (RadioGroup) findViewById(R.id.book_category_one_rg);
        book_category_two = (LinearLayout) findViewById(R.id.book_category_two);
        book_category_two_rg = (RadioGroup) findViewById(R.id.book_category_two_rg);
        book_category_three = (LinearLayout) findViewById(R.id.book_category_three);
        book_category_three_rg = (RadioGroup) findViewById(R.id.book_category_three_rg);
        book_category_filetype = (LinearLayout) findViewById(R.id.book_category_filetype);
        book_category_filetype_rg = (RadioGroup) findViewById(R.id.book_category_filetype_rg);
        book_category_time = (LinearLayout) findViewById(R.id.book_category_time);
        book_category_time_rg = (RadioGroup) findViewById(R.id.book_category_time_rg);

        book_masking = (RelativeLayout) findViewById(R.id.masking);

        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);

        book_masking_showHide(false);

        // The animations are loaded once here and reused on every panel toggle.
        outAnimation = AnimationUtils.loadAnimation(MyCollectActivity.this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(MyCollectActivity.this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(MyCollectActivity.this, R.anim.menu_in);

        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
    }

    private void setTitleColumn() {
        // On SDK levels above 9 this lifts every StrictMode thread check for the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        //隐藏标题
        getSupportActionBar().hide();
        //设置状态栏颜色
        Window window = getWindow();
        // The status bar is drawn by the app in the light header color; the light-status-bar flag
        // below switches its icons and text to dark so they stay readable.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_f1f1f1));
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //状态栏字体黑色
        decorView.setSystemUiVisibility(option);
    }
}
