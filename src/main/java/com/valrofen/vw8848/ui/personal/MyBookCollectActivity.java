/*
 * Shows the signed-in user's favourite books as a paged, pull-to-refresh list that can be narrowed
 * by a three-level category picker. onCreate binds the views and sets up the header. If the device
 * is online, it starts two background loads: the stored user and the first category level. When
 * the user arrives on the main thread, contentView fetches one page of favourites on a worker
 * thread and hands it to a main-looper Handler that fills or extends the adapter. Category taps
 * write NodeCode, reset pageIndex to 1 and list to null, then call contentView again. The
 * collectRequest counter makes only the newest list request's answer count.
 */
package com.valrofen.vw8848.ui.personal;

import android.annotation.SuppressLint;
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

/**
 * Every Handler here is rebuilt on the main looper just before its worker starts, so UI changes
 * happen on the main thread. Workers still read some fields directly at run time: UserInfo and
 * pageSize in contentView, and NodeCode in the level-two and level-three loaders.
 */
public class MyBookCollectActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    /**
     * The favourites list view. Its layout manager, adapter and loading listener are attached
     * again each time page 1 arrives.
     */
    private XRecyclerView mXrecy;//我的收藏
    /**
     * Adapter, rebuilt on every page-1 answer from listB. Page 1 also assigns listB to list, so
     * both start as the same List object. Later pages grow that list and only report the inserted
     * range to this adapter.
     */
    private LayoutCollectActivity collect;
    /**
     * Shared by every CategoryData call, which can run on several worker threads at once.
     */
    private CategoryAPI cApi = new CategoryAPI();
    /**
     * Overwritten by each category level's handler, so it holds whichever level answered last.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;//图书分类
    /**
     * Rows accumulated across pages. It is set to null whenever a refresh or category tap restarts
     * from page 1, and page 1 then replaces it.
     */
    private List<BookFavoritesModel.BookFavoritesJsonModel> list;//收藏数据
    /**
     * The page most recently received. onLoadMore checks its size to decide whether another page
     * is worth asking for.
     */
    private List<BookFavoritesModel.BookFavoritesJsonModel> listB;//收藏数据缓冲
    /**
     * Used only for the header double-tap timeout.
     */
    private Handler handler = new Handler();// 回到顶部因为掌握时间
    /**
     * This default instance and the three below are replaced by main-looper handlers inside the
     * methods that use them, before any worker is started.
     */
    private Handler handlerMyCollect = new Handler();//我的收藏List
    private Handler handlerCategoryOne = new Handler();//图书分类
    private Handler handlerCategoryTwo = new Handler();//图书分类
    private Handler handlerCategoryThree = new Handler();//图书分类
    //定义变量区域
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();//用户信息
    /**
     * Current category filter, starting at "0". The code treats length over 1 as a level-one pick,
     * over 5 as level two and over 10 as level three. It compares prefixes of 5, 10 and 15
     * characters to mark the selected option in each panel.
     */
    private String NodeCode = "0";//图书分类编码
    /**
     * Header taps counted inside a 3-second window. The count reaching 2 scrolls the list back to
     * the top.
     */
    private int returnPageTop = 0;//控制返回顶部
    /**
     * 1-based page number sent with the favourites request. Page 1 means replace the list; higher
     * pages mean append.
     */
    private int pageIndex = 1;//设置翻页的当前页数，默认1
    private int pageSize = 20;//设置每页展示的数量，默认20
    /**
     * Raised by one on every contentView call. An answer whose arg1 differs from the current value
     * is ignored.
     */
    private int collectRequest = 0;
    /**
     * The pending 3-second reset for the header tap counter, kept so a new tap can cancel the
     * previous one.
     */
    private Runnable r;
    //图书分类
    private CheckBox Category_One, Category_Two, Category_Three, Category_FileType, Category_Time;
    private LinearLayout book_category_one, book_category_two, book_category_three, book_category_filetype, book_category_time, layout_404_ll;
    private RadioGroup book_category_one_rg, book_category_two_rg, book_category_three_rg, book_category_filetype_rg, book_category_time_rg;
    private RelativeLayout book_masking;
    /**
     * outAnimation plays when a category panel opens and menuInAnimation when it closes.
     */
    private Animation leftInAnimation, outAnimation, menuInAnimation;
    /**
     * The order matters: initID binds the views that initHead and Category use. When offline, only
     * the 404 layout is shown and neither the user nor the categories are loaded. Any exception
     * during setup goes back to MainActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);//设置布局Activity
        setTitleColumnColor(R.color.color_f1f1f1);//设置状态栏颜色
        try{
            if(!initID()) return;//初始化id
            initHead();//初始化Head
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                layout_404_showHide(true); //展示错误页面
                return;
            }
            // The user load and the level-one category load run in parallel. The category load
            // does not wait for the user.
            User();
            Category();
        }catch (Exception ex){
            returnDef();
        }
    }
    /**
     * Reads the stored user on a worker thread and delivers it through handlerUser with what = 1.
     * An ID below 1 toasts a login hint and closes the screen. Any other ID starts the favourites
     * load. This is called again when a result of RESULT_OK comes back.
     */
    private void User() {
        try{
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData UserData = new UserData();
                        //用户信息
                        UserModel.UserInfo user = UserData.getUser(MyBookCollectActivity.this);
                        Thread.sleep(10);
                        // The user object travels as the message's obj. handleMessage reads it
                        // only when what is 1.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This is assigned before the worker starts, so the result is delivered on the main
            // thread through this handler.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    // Clears anything else queued on this handler, so one answer is handled per
                    // User() call.
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1 is the logged-out case. The activity finishes without
                        // loading any list.
                        if (UserInfo.ID < 1) {
                            //请先登陆
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;//结束
                        }
                        contentView();//收藏列表
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }
    /**
     * Declared after its first use in User(). That is fine for a field, and User() replaces it
     * before the worker can send to it.
     */
    Handler handlerUser = new Handler();//用户登录状态
    /**
     * Loads the page given by pageIndex for the current NodeCode. Offline, it only shows the 404
     * layout. Otherwise it shows the loading view, tags the request with a new collectRequest
     * number, and lets the main-looper handler replace or extend the list.
     */
    private void contentView() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true); //展示错误页面
            return;
        }
        //有网络
        layout_404_showHide(false);//隐藏错误页面
        //收藏列表
        LoadingActivity.LoadingViewShow();
        // Example: two quick category taps start requests 1 and 2. If request 1 answers last, its
        // arg1 of 1 no longer equals collectRequest 2, so it is dropped. Only request 2 hides the
        // loading view and fills the list.
        final int request = ++collectRequest;
        // NodeCode and pageIndex are copied now, so the request matches the state at call time
        // even if a tap changes them before the worker runs.
        final String requestNodeCode = NodeCode;
        final int requestPageIndex = pageIndex;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    UserCollectAPI uApi = new UserCollectAPI();
                    //收藏列表
                    List<BookFavoritesModel.BookFavoritesJsonModel> bFJ = uApi.UserCollectList(UserInfo.ID, UserInfo.Password, requestNodeCode, requestPageIndex, pageSize);
                    Thread.sleep(10);
                    // obtainMessage(what, arg1, arg2, obj) carries the request number in arg1. The
                    // worker reads the handlerMyCollect field at send time, so an older worker
                    // posts into the newest handler, which is why the arg1 check is needed.
                    handlerMyCollect.sendMessage(handlerMyCollect.obtainMessage(1, request, 0, bFJ));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // This main-looper handler is assigned before the worker starts, so the result reaches
        // it. The field's handler is replaced on every call.
        handlerMyCollect = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try{
                    // Stale answers return before hiding the loading view or clearing the queue,
                    // leaving both to the current request.
                    if (msgs.arg1 != collectRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerMyCollect.removeCallbacks(runnable);
                    handlerMyCollect.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        listB = (List<BookFavoritesModel.BookFavoritesJsonModel>) msgs.obj;
                        // An empty or null page shows the 404 layout on page 1, but only a "no
                        // more data" toast on later pages, so rows already shown stay visible.
                        if (listB == null || listB.size()<=0) {
                            if(pageIndex<=1){
                                layout_404_showHide(true); //展示错误页面
                            }else{
                                msg(getString(R.string.txt_data_null_hint));//暂时无更多内容
                            }
                        } else {
                            //隐藏
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            // Page 1 replaces the list with the new page. Later pages append to
                            // it, relying on list having been set by an earlier page-1 answer.
                            if (pageIndex <= 1) {
                                //如果是第一页，则按照普通方式加载
                                list = listB;
                            } else {
                                //否则合并数据
                                list.addAll(listB);
                            }
                        }
                        // Example: 20 rows shown, and page 2 brings 20 more. After addAll,
                        // list.size() is 40, so the range inserted starts at 40 - 20 = 20 and
                        // counts 20. An empty page notifies a count of 0.
                        if (pageIndex > 1) {
                            //新数据插入在已有数据之后
                            if(listB!=null) collect.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                        } else {
                            // Any page-1 answer rebuilds the adapter from listB, including an
                            // empty or null one. Tapping a row opens ListDetailView with the
                            // book's ID as the "ID" extra.
                            collect = new LayoutCollectActivity(MyBookCollectActivity.this, listB,new LayoutCollectActivity.ItemOnClick() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(MyBookCollectActivity.this, ListDetailView.class);
                                    //图书编号
                                    intent.putExtra("ID", ID);
                                    startActivity(intent);
                                }
                            });
                            //设置布局管理器
                            mXrecy.setLayoutManager(new LinearLayoutManager(MyBookCollectActivity.this, LinearLayoutManager.VERTICAL, false));
                            //设置适配器
                            mXrecy.setAdapter(collect);
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // Pull-to-refresh restarts from page 1 with the same NodeCode.
                                    // refreshComplete runs right away, before the new data
                                    // arrives.
                                    pageIndex = 1;
                                    list = null;
                                    contentView();
                                    mXrecy.refreshComplete();
                                }
                                @Override
                                public void onLoadMore() {
                                    // The footer is closed at once. Another page is requested only
                                    // if the last page had rows. Example: a last page of 7 rows
                                    // still allows one more request, and that empty answer then
                                    // produces the toast.
                                    mXrecy.loadMoreComplete();
                                    if (listB != null && listB.size() > 0) {
                                        pageIndex += 1;
                                        contentView();
                                    } else {
                                        //暂无更多数据
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            mXrecy.setLoadingMoreProgressStyle(25);
                            //设置刷新时间显示
                            mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                }catch (Exception ex){
                }
            }
        };
        new Thread(runnable).start();
    }
    /**
     * Runs once from onCreate. It wires the panel masking, loads level one, and makes each header
     * checkbox open its own panel while checking only itself. The file-type and time filters are
     * hidden and not wired.
     */
    private void Category(){
        //初始化分类
        book_Category();
        Category_one();//一级分类
        //第一行
        Category_One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle may close the panel if it was already open, but this checkbox is
                // still set checked.
                book_category_one_showHide();
                Category_One.setChecked(true);
                Category_Two.setChecked(false);
                Category_Three.setChecked(false);
            }
        });
        Category_Two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_two_showHide();
                Category_One.setChecked(false);
                Category_Two.setChecked(true);
                Category_Three.setChecked(false);
            }
        });
        Category_Three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_three_showHide();
                Category_One.setChecked(false);
                Category_Two.setChecked(false);
                Category_Three.setChecked(true);
            }
        });
        //文件类型未使用到
        Category_FileType.setVisibility(View.GONE);
        //时间未使用到
        Category_Time.setVisibility(View.GONE);
    }
    //一级分类
    private void Category_one() {
        // Fetches the root level (code "0", level 1) on a worker and fills the level-one radio
        // group once. An option is pre-checked when its code occurs inside the first 5 characters
        // of NodeCode. A null result makes the size() call throw into the empty catch, leaving the
        // panel empty.
        try{
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        //分类信息
                        List<BookCategoryModel.BookCategoryJsonInfo> bF = CategoryData("0", 1);
                        Thread.sleep(10);
                        // what 21 identifies the level-one answer. handleMessage ignores any other
                        // what.
                        handlerCategoryOne.sendMessage(handlerCategoryOne.obtainMessage(21, bF));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategoryOne = new Handler(Looper.getMainLooper()) {
                @SuppressLint("ResourceAsColor")
                @Override
                public void handleMessage(Message msg) {
                    try{
                        LoadingActivity.LoadingViewHide();
                        handlerCategoryOne.removeCallbacks(MyBookCollectActivity.this.r);
                        handlerCategoryOne.removeCallbacksAndMessages(null);
                        if (msg.what == 21) {
                            //分类信息
                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            String NodeCodes = NodeCode;
                            // Example: with a NodeCode of 12 characters, only its first 5 are
                            // searched, so only level-one entries whose code appears there get
                            // checked. The initial "0" is shorter than 5 and is searched whole.
                            if (NodeCode.length() > 5) NodeCodes = NodeCode.substring(0, 5);
                            for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);
                                // Entries with ID -1 become plain TextViews from a separate
                                // layout, with no click handler, so they cannot change the filter.
                                if (info.ID == -1) {
                                    TextView radioButton = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    radioButton.setId(info.ID);
                                    radioButton.setText(info.Title);
                                    radioButton.setWidth(16777215);//设置宽
                                    book_category_one_rg.addView(radioButton);
                                } else {
                                    RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    if (NodeCodes.indexOf(info.NodeCode) != -1) {
                                        // Only a code longer than 1 is treated as a real level-one
                                        // pick. The header then shows its title and the level-two
                                        // header goes back to its default text.
                                        if (info.NodeCode.length() > 1) {
                                            Category_One.setText(info.Title);
                                            Category_One.setChecked(true);
                                            Category_Two.setText(R.string.txt_category_tow_title);
                                        }
                                        radioButton.setChecked(true);
                                    } else {
                                        radioButton.setChecked(false);
                                    }
                                    radioButton.setId(info.ID);
                                    radioButton.setText(info.Title);
                                    radioButton.setWidth(16777215);//设置宽
                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Choosing a level-one option hides level three. A
                                            // code longer than 1 shows and reloads level two. A
                                            // shorter code resets the header and hides level two.
                                            // Either way, paging restarts, the panel closes and
                                            // the list reloads.
                                            NodeCode = info.NodeCode;
                                            book_Category_Three_showHide(false);
                                            if (NodeCode.length() > 1) {
                                                Category_One.setText(info.Title);
                                                Category_One.setChecked(true);
                                                Category_Two.setText(R.string.txt_category_tow_title);
                                                //显示分类
                                                book_Category_Two_showHide(true);
                                                // Category_tow clears the old level-two options
                                                // first, so entries from the previous parent do not
                                                // stay.
                                                Category_tow();
                                            } else {
                                                Category_One.setText(R.string.txt_category_title);
                                                Category_One.setChecked(false);
                                                //隐藏分类
                                                book_Category_Two_showHide(false);
                                            }
                                            //初始化当前页
                                            pageIndex = 1;
                                            //初始化数据
                                            list = null;
                                            book_category_one_showHide();
                                            LoadingActivity.LoadingViewShow();
                                            contentView();
                                        }
                                    });
                                    book_category_one_rg.addView(radioButton);
                                }
                            }
                        }
                    }catch (Exception ex){
                    }
                }
            };
            new Thread(r).start();
        }catch (Exception ex){
        }
    }
    //二级分类
    private void Category_tow() {
        // Clears the level-two group, then fetches the level-two children of NodeCode's first 5
        // characters on a worker. The answer (what 22) marks the options found within NodeCode's
        // first 10 characters. Tapping one filters the list and may load level three.
        try{
            //清除所有item
            book_category_two_rg.removeAllViews();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        //分类信息
                        List<BookCategoryModel.BookCategoryJsonInfo> bF = CategoryData(NodeCode.length() > 5 ? NodeCode.substring(0, 5) : NodeCode, 2);
                        Thread.sleep(10);
                        handlerCategoryTwo.sendMessage(handlerCategoryTwo.obtainMessage(22, bF));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategoryTwo = new Handler(Looper.getMainLooper()) {
                @SuppressLint("ResourceAsColor")
                @Override
                public void handleMessage(Message msg) {
                    try{
                        LoadingActivity.LoadingViewHide();
                        handlerCategoryTwo.removeCallbacks(MyBookCollectActivity.this.r);
                        handlerCategoryTwo.removeCallbacksAndMessages(null);
                        if (msg.what == 22) {
                            //分类信息
                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            String NodeCodes = NodeCode;
                            if (NodeCode.length() > 10) NodeCodes = NodeCode.substring(0, 10);
                            for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);
                                if (info.ID == -1) {
                                    TextView radioButton = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    radioButton.setId(info.ID);
                                    radioButton.setText(info.Title);
                                    radioButton.setWidth(16777215);//设置宽
                                    book_category_two_rg.addView(radioButton);
                                } else {
                                    RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    if (NodeCodes.indexOf(info.NodeCode) != -1) {
                                        // A code longer than 5 counts as a real level-two pick and
                                        // updates the level-two header. Level three goes back to
                                        // its default title.
                                        if (info.NodeCode.length() > 5) {
                                            Category_Two.setText(info.Title);
                                            Category_Two.setChecked(true);
                                            Category_Three.setText(R.string.txt_category_three_title);
                                        }
                                        radioButton.setChecked(true);
                                    } else {
                                        radioButton.setChecked(false);
                                    }
                                    radioButton.setId(info.ID);
                                    radioButton.setText(info.Title);
                                    radioButton.setWidth(16777215);//设置宽
                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A code longer than 5 shows level three and loads it.
                                            // A shorter code resets the level-two header and hides
                                            // level three. Paging restarts and the list reloads
                                            // for the new NodeCode.
                                            NodeCode = info.NodeCode;
                                            if (NodeCode.length() > 5) {
                                                Category_Two.setText(info.Title);
                                                Category_Two.setChecked(true);
                                                Category_Three.setText(R.string.txt_category_three_title);
                                                //显示分类
                                                book_Category_Three_showHide(true);
                                                //分类
                                                Category_three();
                                            } else {
                                                Category_Two.setText(R.string.txt_category_tow_title);
                                                Category_Two.setChecked(false);
                                                //隐藏分类
                                                book_Category_Three_showHide(false);
                                            }
                                            //初始化当前页
                                            pageIndex = 1;
                                            //初始化数据
                                            list = null;
                                            //隐藏层激
                                            book_category_two_showHide();
                                            //刷新列表
                                            contentView();
                                        }
                                    });
                                    book_category_two_rg.addView(radioButton);
                                }
                            }
                        }
                    }catch (Exception ex){
                    }
                }
            };
            new Thread(r).start();
        }catch (Exception ex){
        }
    }
    //三级分类
    private void Category_three() {
        // Clears the level-three group and fetches the children of NodeCode's first 10 characters
        // (level 3) on a worker. The answer (what 23) fills the group, marking options found
        // within NodeCode's first 15 characters.
        try{
            book_category_three_rg.removeAllViews();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        //分类信息
                        List<BookCategoryModel.BookCategoryJsonInfo> bF = CategoryData(NodeCode.length() > 10 ? NodeCode.substring(0, 10) : NodeCode, 3);
                        Thread.sleep(10);
                        handlerCategoryThree.sendMessage(handlerCategoryThree.obtainMessage(23, bF));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerCategoryThree = new Handler(Looper.getMainLooper()) {
                @SuppressLint("ResourceAsColor")
                @Override
                public void handleMessage(Message msg) {
                    try{
                        LoadingActivity.LoadingViewHide();
                        handlerCategoryThree.removeCallbacks(r);
                        handlerCategoryThree.removeCallbacksAndMessages(null);
                        if (msg.what == 23) {
                            //分类信息
                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            //当无三级时不显示
                            if(CategoryJsonInfo.size()<=2){
                                //隐藏三级
                                book_Category_Three_showHide(false);
                                return;
                            }
                            String NodeCodes = NodeCode;
                            if (NodeCode.length() > 15) NodeCodes = NodeCode.substring(0, 15);
                            for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                BookCategoryModel.BookCategoryJsonInfo info = CategoryJsonInfo.get(i);
                                if (info.ID == -1) {
                                    TextView radioButton = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    radioButton.setId(info.ID);
                                    radioButton.setText(info.Title);
                                    radioButton.setWidth(16777215);//设置宽
                                    book_category_three_rg.addView(radioButton);
                                } else {
                                    RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    if (NodeCodes.indexOf(info.NodeCode) != -1) {
                                        // Only codes longer than 10 set the level-three header's
                                        // title and checked state.
                                        if (info.NodeCode.length() > 10) {
                                            Category_Three.setText(info.Title);
                                            Category_Three.setChecked(true);
                                        }
                                        radioButton.setChecked(true);
                                    } else {
                                        radioButton.setChecked(false);
                                    }
                                    radioButton.setId(info.ID);
                                    radioButton.setText(info.Title);
                                    radioButton.setWidth(16777215);//设置宽
                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NodeCode = info.NodeCode;
                                            // A level-three pick never opens a further level. It
                                            // only updates the header, restarts paging and reloads
                                            // the list.
                                            if (NodeCode.length() > 10) {
                                                Category_Three.setText(info.Title);
                                                Category_Three.setChecked(true);
                                            } else {
                                                Category_Three.setText(R.string.txt_category_three_title);
                                                Category_Three.setChecked(false);
                                            }
                                            //初始化当前页
                                            pageIndex = 1;
                                            //初始化数据
                                            list = null;
                                            //隐藏层激
                                            book_category_three_showHide();
                                            //刷新列表
                                            contentView();
                                        }
                                    });
                                    book_category_three_rg.addView(radioButton);
                                }
                            }
                        }
                    }catch (Exception ex){
                    }
                }
            };
            new Thread(r).start();
        }catch (Exception ex){
        }
    }
    //分类数据API
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryData(String nodeCode, int Level) {
        // Called from worker threads. It runs CategoryList and passes that result through
        // letterLists with the same node code. Any exception returns null, which the level
        // handlers then hit at size() inside their own catch.
        List<BookCategoryModel.BookCategoryJsonInfo> Category = null;
        try {
            Category = cApi.letterLists(cApi.CategoryList(MyBookCollectActivity.this, 1, nodeCode, Level), 1, nodeCode);
        } catch (Exception e) {
            Category = null;
        }
        return Category;
    }
    //msg提示
    private void msg(String s) {
        // Every user-facing hint in this screen is a toast shown through this method.
        ToastUtil.showMsg(MyBookCollectActivity.this, s);
    }
    //公布函数区域+
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code decides what happens: RESULT_OK reloads the user, which reloads page
        // pageIndex of the list, and -2 returns to MainActivity. Other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK://刷新
                User();
                break;
            case -2://返回
                returnDef();
                break;
        }
    }
    //初始化Head标题区域起始
    private void initHead() {
        // Styles the header, adds a back button that finishes this screen, and adds a right-hand
        // text button. The double-tap-to-top behaviour hangs off the header view itself.
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_my_book_collect_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt(getString(R.string.txt_my_group_collect_title));
        //左边事件-回退
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点了我的群组
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group-favourites screen replaces this one, because this activity finishes
                // right after starting it.
                Intent intent = new Intent(MyBookCollectActivity.this, MyBookGroupCollectActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //Head双击事件
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: the first tap makes the count 1 and arms a 3-second reset. A second tap
                // within that window makes it 2, resets it to 0 and scrolls to position 1. A tap
                // after the reset counts as 1 again.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    /**初始化*/
                    returnPageTop = 0;
                    //返回第一项
                    mXrecy.scrollToPosition(1);
                }
                // The previous reset is cancelled before a new one is posted, so at most one timer
                // is pending and each tap restarts the 3-second window.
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
    //公布函数区域-
    //私有函数区域+
    private void returnDef() {
        // Fallback exit used when setup throws or a -2 result comes back. It opens MainActivity
        // and closes this screen.
        Intent intent = new Intent(MyBookCollectActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    private void book_Category(){
        // Tapping the dim layer behind an open panel closes every panel and the layer itself,
        // without animation.
        book_masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏层激
                book_masking_showHide(false);
                //一级隐藏层激
                book_category_one_showHide(false);
                book_category_two_showHide(false);
                book_category_three_showHide(false);
                //文件类型隐藏层激
                book_category_filetype_showHide(false);
                //时间隐藏层激
                book_category_time_showHide(false);
            }
        });
    }
    //二级分类显示
    private void book_Category_Two_showHide(boolean i){
        // Shows or hides the level-two header checkbox, not its drop-down panel.
        if (i) {
            Category_Two.setVisibility(View.VISIBLE);
        } else {
            Category_Two.setVisibility(View.GONE);
        }
    }
    //三级分类显示
    private void book_Category_Three_showHide(boolean i){
        // Shows or hides the level-three header checkbox, not its drop-down panel.
        if (i) {
            Category_Three.setVisibility(View.VISIBLE);
        } else {
            Category_Three.setVisibility(View.GONE);
        }
    }
    //一级分类显示
    private void book_category_one_showHide() {
        // Toggles the level-one panel after force-closing the other panels. Opening plays
        // outAnimation and shows the mask. Closing plays menuInAnimation and hides the mask, so
        // the mask follows the panel being toggled.
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        //文件类型隐藏层激
        book_category_filetype_showHide(false);
        //时间隐藏层激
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
    //一级分类显示
    private void book_category_one_showHide(boolean i) {
        // Sets visibility directly, with no animation and no change to the mask. Callers that
        // close panels this way must handle the mask themselves.
        if (i) {
            book_category_one.setVisibility(View.VISIBLE);
        } else {
            book_category_one.setVisibility(View.GONE);
        }
    }
    //二级分类显示
    private void book_category_two_showHide() {
        // Same toggle as level one, applied to the level-two panel.
        book_category_one_showHide(false);
        book_category_three_showHide(false);
        //文件类型隐藏层激
        book_category_filetype_showHide(false);
        //时间隐藏层激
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
    //二级分类显示
    private void book_category_two_showHide(boolean i) {
        if (i) {
            book_category_two.setVisibility(View.VISIBLE);
        } else {
            book_category_two.setVisibility(View.GONE);
        }
    }
    //三级分类显示
    private void book_category_three_showHide() {
        // Same toggle as level one, applied to the level-three panel.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        //文件类型隐藏层激
        book_category_filetype_showHide(false);
        //时间隐藏层激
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
    //三级分类显示
    private void book_category_three_showHide(boolean i) {
        if (i) {
            book_category_three.setVisibility(View.VISIBLE);
        } else {
            book_category_three.setVisibility(View.GONE);
        }
    }
    //文件类型分类显示
    @SuppressLint("ResourceType")
    private void book_category_filetype_showHide() {
        // Same toggle pattern, applied to the file-type panel.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        //时间隐藏层激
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
    //文件类型分类显示
    private void book_category_filetype_showHide(boolean i) {
        if (i) {
            book_category_filetype.setVisibility(View.VISIBLE);
        } else {
            book_category_filetype.setVisibility(View.GONE);
        }
    }
    //时间分类显示
    @SuppressLint("ResourceType")
    private void book_category_time_showHide() {
        // Same toggle pattern, applied to the time panel.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        //文件类型隐藏层激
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
    //时间分类显示
    private void book_category_time_showHide(boolean i) {
        if (i) {
            book_category_time.setVisibility(View.VISIBLE);
        } else {
            book_category_time.setVisibility(View.GONE);
        }
    }
    //图书隐藏层激
    private void book_masking_showHide(boolean i) {
        // The mask covers the screen behind an open panel. Its tap handler is set in
        // book_Category.
        if (i) {
            book_masking.setVisibility(View.VISIBLE);
        } else {
            book_masking.setVisibility(View.GONE);
        }
    }
    //错误页面的显示
    private void layout_404_showHide(boolean i){
        // The 404 layout covers both the offline case and an empty first page.
        if (i) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }
    //初始化id
    private boolean initID() {
        //Head
        head = findViewById(R.id.my_collect_head);
        //列表
        mXrecy = findViewById(R.id.my_collect_list_xr);
        //图书分类
        Category_One = findViewById(R.id.book_list_category_one);//一级分类
        // Category_Two must be bound before book_Category_Two_showHide uses it. Category_Three is
        // bound next for the same reason, so both start hidden until a parent pick shows them.
        Category_Two = findViewById(R.id.book_list_category_two);//二级分类
        //二级分类隐藏
        book_Category_Two_showHide(false);
        //三级分类隐藏
        Category_Three = findViewById(R.id.book_list_category_three);//三级分类
        book_Category_Three_showHide(false);
        //---
        Category_FileType = findViewById(R.id.book_list_category_file_type);//文件类型
        Category_Time = findViewById(R.id.book_list_category_time);//时间
        //---
        book_category_one = findViewById(R.id.book_category_one);//一级分类
        book_category_one_rg = findViewById(R.id.book_category_one_rg);//一级分类选项
        book_category_two = findViewById(R.id.book_category_two);//二级分类
        book_category_two_rg = findViewById(R.id.book_category_two_rg);//二级分类选项
        book_category_three = findViewById(R.id.book_category_three);//三级分类
        book_category_three_rg = findViewById(R.id.book_category_three_rg);//三级分类选项
        book_category_filetype = findViewById(R.id.book_category_filetype);//文件类型分类
        book_category_filetype_rg = findViewById(R.id.book_category_filetype_rg);//文件类型分类选项
        book_category_time = findViewById(R.id.book_category_time);//时间分类
        book_category_time_rg = findViewById(R.id.book_category_time_rg);//时间分类选项
        //---
        book_masking = findViewById(R.id.masking);//图书隐层
        // Every panel and the mask start closed. The toggles decide whether to open or close by
        // reading this visibility.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        //文件类型隐藏层激
        book_category_filetype_showHide(false);
        //时间隐藏层激
        book_category_time_showHide(false);
        book_masking_showHide(false);
        //---公共动画Start
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_in);
        //错误页面
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        // The return value is what onCreate checks before going on with setup.
        return true;
    }
}
