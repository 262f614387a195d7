/*
 * Shows a paged, filterable list of books: contentView fetches one page with BookAPI.BookList on a
 * worker thread, then hands it to a main-looper Handler that builds or extends an XRecyclerView
 * adapter. The filters are a three-level category tree, matched by prefixes of the shared NodeCode
 * string, plus file-type and time ids. Each filter is picked from a slide-in RadioGroup panel
 * opened by a header CheckBox. Any pick resets pageIndex to 1, clears bookList and calls
 * contentView again; level-two and level-three categories are fetched on demand from the chosen
 * code. List, level-two and level-three requests carry a counter so only the newest result is
 * applied, and initID must run first because the other methods rely on the views and arguments it
 * binds.
 */
package com.valrofen.vw8848.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.BookAPI;
import com.valrofen.API.CategoryAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupMuluModel;
import com.valrofen.model.BookModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.layout.LayoutBookListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment {

    /**
     * One CategoryAPI instance serves the asynchronous category fetches in CategoryData and the
     * file-type and time lists, which are read synchronously on the main thread.
     */
    private CategoryAPI cApi = new CategoryAPI();
    private View root;
    /**
     * Adapter for mXrecy. It is replaced by a new instance each time a first-page result arrives,
     * and later pages only notify it of inserted rows.
     */
    LayoutBookListActivity book;

    /**
     * All rows loaded so far for the current filters. It is null after a reset until page 1
     * arrives, and then it is the same list object that was passed to the adapter.
     */
    private List<BookModel.BookList> bookList;
    /**
     * Rows from the most recently applied page. onLoadMore uses it to decide whether another page
     * may exist.
     */
    private List<BookModel.BookList> bookListB;
    /**
     * Holds the file-type list and then the time list; because Category_time runs after
     * Category_fileType, it keeps the time entries.
     */
    private List<BookGroupMuluModel.BookGroupMulumodelJson> CategoryJsonInfo_2;
    /**
     * The most recently applied category list from any level. Each category handler overwrites it
     * before building its options.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryJsonInfo;

    private XRecyclerView mXrecy;

    /**
     * Only schedules the three-second reset of the double-tap counter. A no-argument Handler binds
     * to the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by a main-looper Handler on every contentView call. Workers read this field when
     * they send, so a result always reaches the handler from the latest call.
     */
    private Handler handlerList = new Handler();
    /**
     * Replaced by each of Category_one, Category_tow and Category_three. A message is delivered to
     * whichever of their handlers is current at send time, and that handler acts only on its own
     * what code.
     */
    private Handler handlerCategory = new Handler();
    private Runnable resetPageTopRunnable;

    private RadioGroup book_category_one_rg;
    private RadioGroup book_category_two_rg;
    private RadioGroup book_category_three_rg;
    private RadioGroup book_category_filetype_rg;
    private RadioGroup book_category_time_rg;

    private LinearLayout book_list_ll;
    private LinearLayout book_category_one;
    private LinearLayout book_category_two;
    private LinearLayout book_category_three;
    private LinearLayout book_category_filetype;
    private LinearLayout book_category_time;
    private LayoutHeadActivity head;

    private RelativeLayout book_masking;

    private Animation outAnimation;
    private Animation leftInAnimation;
    private Animation menuInAnimation;

    private CheckBox Category_One;
    private CheckBox Category_Two;
    private CheckBox Category_Three;
    private CheckBox Category_FileType;
    private CheckBox Category_Time;

    private LinearLayout layout_404_ll;

    /**
     * Time filter id sent with every list request. It starts at 0 and changes only through the
     * time panel.
     */
    private int Time = 0;
    /**
     * File-type filter id. It can be preset from the "FileType" argument and changes through the
     * format panel.
     */
    private int FileType = 0;
    /**
     * Sort value passed to BookList. Nothing in this class assigns it after its initializer, so it
     * is always 0.
     */
    private int Order = 0;
    /**
     * 1-based page number sent to BookList. A value of 1 makes the result replace the list and
     * rebuild the adapter; a larger value appends.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Number of the latest list request; results carrying an older number are ignored.
     */
    private int listRequest = 0;
    /**
     * Counter stamped into each level-two fetch; only a message whose arg1 equals the current
     * value builds options.
     */
    private int categoryTwoRequest = 0;
    /**
     * Same role as categoryTwoRequest, for level-three fetches.
     */
    private int categoryThreeRequest = 0;
    /**
     * Taps on the header since the last reset. Reaching 2 scrolls to the top and sets it back to
     * 0.
     */
    private int returnPageTop = 0;

    /**
     * The raw "NodeCode" argument, kept before the empty-to-"0" substitution. The top-left button
     * uses its length to choose between going back and finishing the activity.
     */
    private String finishNodeCode = "";
    /**
     * Current category filter. Levels one, two and three compare against its first 5, 10 and 15
     * characters, and each pick replaces it with the chosen option's code.
     */
    private String NodeCode = "0";


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated without being attached, so the fragment container adds it after it
        // is returned.
        root = inflater.inflate(R.layout.fragment_list, container, false);
        // Any exception during setup is discarded here, and the inflated root is still returned,
        // possibly only partly wired.
        try{
            /**
             * {@link initID}  函数主要是执行 {@link findViewById} 功能
             * */
            initID();
            /**
             * {@link initHead} 函数主要是执行 页面顶部教的BTN功能
             * */
            initHead();
            /**
             * 判断网络是否正常
             * */
            if (!NetworkUtil.isNetworkConnected(root.getContext())) {
                // When offline, neither contentView nor Category runs. The list then has no
                // adapter, and the header filter boxes get no click listeners for the life of this
                // view.
                ToastUtil.showMsg(root.getContext(), Global.NetworkHint);
                layout_404_showHide(true);
            } else {
                /**
                 * 全局 Loading
                 * */
                LoadingActivity.LoadingView(root.getContext());
                /**
                 * 加载资源数据
                 * */
                contentView();
                /**
                 * 加载资源分类
                 * */
                Category();
            }


        }catch (Exception e){

        }

        return root;
    }

    /**
     * 加载资源内容
     * */
    private void contentView() {

        /**
         * 再次判断网络是否正常
         * */
        if (!NetworkUtil.isNetworkConnected(root.getContext())) {
            ToastUtil.showMsg(root.getContext(), Global.NetworkHint);
            layout_404_showHide(true);
            // Offline during a load-more undoes the increment that onLoadMore made, so the same
            // page is requested again. For example, pageIndex 3 drops back to 2, and the next
            // onLoadMore raises it to 3 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        } else {
            // Being online hides the error layout before the request is sent, even if an earlier
            // attempt showed it.
            layout_404_showHide(false);
        }

        /**
         * 显示全局 Loading
         * */
        LoadingActivity.LoadingViewShow();

        /**
         * 执行资源数据内容 子线程
         * */
        final int request = ++listRequest;
        // The worker reads NodeCode, Time, FileType, Order, pageIndex and pageSize when it runs,
        // not when contentView was called, so a change made before it starts is included in the
        // request.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    BookAPI bookApi = new BookAPI();
                    // The first two arguments are fixed at 1 and 0. The remaining arguments carry
                    // the current filters and the page window, for example page 2 with size 20.
                    List<BookModel.BookList> list = bookApi.BookList(1, 0, NodeCode, Time, FileType, Order, pageIndex, pageSize);
                    // The worker reads handlerList when it sends, not when it starts; the handler
                    // is assigned before start() below, so message 20 reaches a handler with logic.
                    // The send comes after the request and a 10 ms sleep.
                    Thread.sleep(10);
                    //给主线程发送一个消息，内容为我们在子线程中获取的数据
                    handlerList.sendMessage(handlerList.obtainMessage(20, request, 0, list));
                } catch (InterruptedException e) {
                    // After an interruption no message is sent for this request number, so its
                    // result is never applied.
                    e.printStackTrace();
                }
            }
        };
        // 更新主线程消息数据
        handlerList = new Handler(Looper.getMainLooper()) {
            // Runs on the main thread. Ignoring a result from an older request number keeps
            // out-of-order pages from mixing: if requests 3 and 4 are in flight and 3 answers
            // last, it is dropped because listRequest is 4.
            @Override
            public void handleMessage(@NonNull Message msg) {
                try {
                    if (msg.arg1 != listRequest) {
                        return;
                    }
                    // Any current result, including an empty or failed page, clears the loading
                    // overlay.
                    LoadingActivity.LoadingViewHide();

                    // Clears everything still queued on this handler, so only the message being
                    // handled here is acted on.
                    handlerList.removeCallbacks(runnable);
                    handlerList.removeCallbacksAndMessages(null);

                    if (msg.what == 20) {
                        // The worker always sends with what 20. A null list arrives here if
                        // BookList returned null, and both branches below allow for that.
                        bookListB = (ArrayList<BookModel.BookList>) msg.obj;
                        if (bookListB != null && bookListB.size() > 0) {
                            layout_404_showHide(false);
                            // The "loading data" text is hidden only after a non-empty page; an
                            // empty first page shows the error layout instead.
                            root.findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            // On page 1 the old rows are replaced rather than appended. This is
                            // also the only place bookList becomes non-null, and only with a
                            // non-empty page.
                            if (pageIndex <= 1) {
                                bookList = bookListB;
                            } else {
                                // pageIndex rises above 1 only in onLoadMore, which requires
                                // bookList to be non-null, and every reset of bookList to null
                                // also sets pageIndex back to 1.
                                bookList.addAll(bookListB);
                            }
                        } else {
                            // An empty or null first page means there are no results for these
                            // filters. An empty later page only means the end was reached, so the
                            // rows already shown stay.
                            if (pageIndex <= 1) {
                                layout_404_showHide(true);
                            } else {
                                ToastUtil.showMsg(root.getContext(), Global.DataListHint);
                            }
                        }

                        // The start index is computed after the append. For example, with 20 rows
                        // shown and a 20-row page 2, the size becomes 40 and the insert covers
                        // positions 20 to 39; a null page sends no notification.
                        if (pageIndex > 1) {
                            if (bookListB != null) {
                                // The start index is the row count before this page was appended.
                                book.notifyItemRangeInserted(bookList.size() - bookListB.size(), bookListB.size());

                            }
                        } else {
                            //创建并设置Adapter
                            book = new LayoutBookListActivity(root.getContext(), bookListB, new LayoutBookListActivity.OnItemClickListener() {
                                // Opens ListDetailView with the tapped row's ID and Title as
                                // intent extras.
                                @Override
                                public void onClick(int ID, String Title) {
                                    Intent intent = new Intent(root.getContext(), ListDetailView.class);
                                    //Intent传递参数
                                    intent.putExtra("ID", ID);
                                    intent.putExtra("Title", Title);
                                    startActivity(intent);
                                }
                            });

                            // Every first-page result installs a fresh layout manager, adapter and
                            // loading listener, so a filter change starts the view from a clean
                            // state.
                            mXrecy.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false));
                            mXrecy.setAdapter(book);
                            /**
                             * 加载下拉
                             * */
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                // Pull-to-refresh restarts from page 1. refreshComplete is called
                                // immediately after contentView returns, before the new page has
                                // arrived.
                                @Override
                                public void onRefresh() {
                                    pageIndex = 1;
                                    bookList = null;
                                    contentView();
                                    mXrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    // The footer is released first. If no further page is
                                    // requested, nothing else would end the load-more state.
                                    mXrecy.loadMoreComplete();
                                    // A further page is requested only while the last applied page
                                    // had rows. For example, an empty page 4 leaves pageIndex at
                                    // 4, and each later pull shows the end-of-data toast.
                                    if (bookList != null && bookListB != null && bookListB.size() > 0) {
                                        pageIndex++;
                                        contentView();
                                    } else {
                                        ToastUtil.showMsg(root.getContext(), Global.DataListHint);
                                    }
                                }
                            });
                            mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                            mXrecy.setPullRefreshEnabled(true);
                            mXrecy.setLoadingMoreEnabled(true);
                            mXrecy.setRefreshProgressStyle(22);
                            mXrecy.setLoadingMoreProgressStyle(2);
                            mXrecy.setLimitNumberToCallLoadMore(3000);

                        }
                    }
                }catch (Exception e){

                }
            }
        };
        // 开启子线程
        new Thread(runnable).start();
    }

    /**
     * Wires the filter bar. The mask listener is set first, level one is fetched asynchronously,
     * the format and time options are built synchronously, and finally each header box gets a
     * listener that toggles its panel.
     */
    private void Category() {
        /**
         * 设置遮罩关闭分类菜单
         * */
        book_Category();
        /**
         * 获取分类一级
         * */
        Category_one();
        /**
         * 获取分类格式
         * */
        Category_fileType();
        /**
         * 获取分类时间
         * */
        Category_time();
        /**
         * 单击一级变更事件
         * */
        Category_One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header click sets its own box checked and the other two level boxes
                // unchecked, whether the click opened or closed the panel.
                book_category_one_showHide();
                Category_One.setChecked(true);
                Category_Two.setChecked(false);
                Category_Three.setChecked(false);
            }
        });
        /**
         * 单击二级变更事件
         * */
        Category_Two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_two_showHide();
                Category_One.setChecked(false);
                Category_Two.setChecked(true);
                Category_Three.setChecked(false);
            }
        });
        /**
         * 单击三级变更事件
         * */
        Category_Three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_three_showHide();
                Category_One.setChecked(false);
                Category_Two.setChecked(false);
                Category_Three.setChecked(true);
            }
        });
        /**
         * 单击资源格式变更事件
         * */
        Category_FileType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format box is forced checked even when this click closes the panel; it is
                // unchecked again only by choosing the option with ID 0.
                book_category_filetype_showHide();
                Category_FileType.setChecked(true);
            }
        });
        /**
         * 单击时间变更事件
         * */
        Category_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_category_time_showHide();
                Category_Time.setChecked(true);
            }

        });
    }

    /**
     * Fetches the top level for code "0" and builds its options once. This level has no request
     * counter, and its handler acts only on messages with what 21.
     */
    private void Category_one() {
        try {
            /**
             * 获取分类数据 子线程
             * */
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs off the main thread. If CategoryData throws, it returns null, and
                        // the handler's size call then fails inside its try, so no options are
                        // built.
                        List<BookCategoryModel.BookCategoryJsonInfo> list = CategoryData("0", 1);
                        Thread.sleep(10);
                        //给主线程发送一个消息，内容为我们在子线程中获取的数据
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(21, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // 更新主线程消息数据
            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        // The loading overlay is hidden whenever any message reaches this handler.
                        LoadingActivity.LoadingViewHide();

                        handlerCategory.removeCallbacks(resetPageTopRunnable);
                        handlerCategory.removeCallbacksAndMessages(null);
                        if (msg.what == 21) {

                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;

                            // Level one compares against the first five characters of NodeCode.
                            // For example, a NodeCode of "001020304050" gives "00102", while "0"
                            // stays "0".
                            String NCode = "";
                            if (NodeCode.length() > 5) {
                                NCode = NodeCode.substring(0, 5);
                            } else {
                                NCode = NodeCode;
                            }

                            for (int i = 0; i < CategoryJsonInfo.size(); i++) {

                                BookCategoryModel.BookCategoryJsonInfo Cate = CategoryJsonInfo.get(i);
                                // Entries with ID -1 are added as plain TextViews from
                                // layout_catalogue_letter, not RadioButtons, so they appear in the
                                // group but cannot be chosen.
                                if (Cate.ID == -1) {

                                    TextView ttf_raddioBtn = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    ttf_raddioBtn.setId(Cate.ID);
                                    ttf_raddioBtn.setText(Cate.Title);
                                    ttf_raddioBtn.setWidth(0xffffff);
                                    book_category_one_rg.addView(ttf_raddioBtn);
                                    continue;
                                }

                                RadioButton raddioBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);

                                // This is a substring test, not equality. With NCode "00102",
                                // options coded "00102" and "0102" are both checked, but only a
                                // code of five or more characters updates the header and loads
                                // level two.
                                if (NCode.indexOf(Cate.NodeCode) != -1) {
                                    // Preselecting a deep NodeCode chains the levels: a match here
                                    // calls Category_tow, whose own match can call Category_three,
                                    // restoring all three headers from the one code.
                                    if (Cate.NodeCode.length() >= 5) {
                                        Category_One.setText(Cate.Title);
                                        Category_One.setChecked(true);
                                        Category_Two.setText("二级分类");
                                        /**
                                         * 执行选中二级分类
                                         * */
                                        Category_tow();
                                    }
                                    raddioBtn.setChecked(true);
                                } else {
                                    raddioBtn.setChecked(false);
                                }

                                raddioBtn.setId(Cate.ID);
                                raddioBtn.setText(Cate.Title);
                                raddioBtn.setWidth(0xffffff);

                                // Choosing an option replaces NodeCode with that option's code,
                                // which drops any deeper level that was chosen before.
                                raddioBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NodeCode = Cate.NodeCode;
                                        if (NodeCode.length() >= 5) {
                                            Category_One.setText(Cate.Title);
                                            Category_One.setChecked(true);
                                            Category_Two.setText("二级分类");
                                            /**
                                             * 执行选中二级分类
                                             * */
                                            Category_tow();
                                        } else {
                                            // A code under 5 characters resets the header to "分类"
                                            // and hides the level-two and level-three buttons.
                                            Category_One.setText("分类");
                                            Category_One.setChecked(false);
                                            book_Category_Two_showHide(false);
                                            book_Category_Three_showHide(false);
                                        }
                                        /**
                                         * 执行数据内容加载
                                         * */
                                        pageIndex = 1;
                                        bookList = null;
                                        // The panel is open when one of its options is clicked, so
                                        // this call closes it and hides the mask.
                                        book_category_one_showHide();
                                        /**
                                         * 全局 Loading
                                         * */
                                        LoadingActivity.LoadingViewShow();
                                        contentView();
                                    }
                                });

                                book_category_one_rg.addView(raddioBtn);

                            }
                        }
                    }catch (Exception e){

                    }
                }
            };
            // 开启子线程
            new Thread(runnable).start();
        } catch (Exception e) {

        }
    }

    /**
     * Loads the children of the level-one prefix of NodeCode. The old options and the level-three
     * box are cleared at once, and the new options are built when the matching what-22 reply
     * arrives.
     */
    private void Category_tow() {

        try {
            /**
             * 先隐藏三级分类
             * */
            book_Category_Three_showHide(false);
            /**
             * 清除二级分类原列表
             * */
            book_category_two_rg.removeAllViews();
            // Repeated picks can start several fetches. Only the reply carrying the newest number
            // builds options, so older replies cannot add a second set to the cleared group.
            final int request = ++categoryTwoRequest;

            /**
             * 获取分类数据 子线程
             * */
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        String NCode = "";
                        // The prefix is taken on the worker thread from NodeCode as it stands when
                        // the worker runs.
                        if (NodeCode.length() > 5) {
                            NCode = NodeCode.substring(0, 5);
                        } else {
                            NCode = NodeCode;
                        }
                        List<BookCategoryModel.BookCategoryJsonInfo> list = CategoryData(NCode, 2);
                        Thread.sleep(10);
                        //给主线程发送一个消息，内容为我们在子线程中获取的数据
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(22, request, 0, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // 更新主线程消息数据
            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();

                        handlerCategory.removeCallbacks(runnable);
                        handlerCategory.removeCallbacksAndMessages(null);
                        // Replies with another what code or an older request number fall through
                        // without building anything, but they still hide the overlay and clear the
                        // queue above.
                        if (msg.what == 22 && msg.arg1 == categoryTwoRequest) {
                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;

                            // A list with two or fewer entries hides the level-two box and builds
                            // no options. For example, a reply of two entries leaves the panel
                            // empty and the box gone.
                            if (CategoryJsonInfo.size() <= 2) {
                                book_Category_Two_showHide(false);
                            } else {
                                book_Category_Two_showHide(true);
                                String NCode = "";
                                // Level two compares against the first ten characters of NodeCode
                                // and, like level one, matches by substring; only a match of ten
                                // or more characters loads level three.
                                if (NodeCode.length() > 10) {
                                    NCode = NodeCode.substring(0, 10);
                                } else {
                                    NCode = NodeCode;
                                }

                                for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                    BookCategoryModel.BookCategoryJsonInfo Cate = CategoryJsonInfo.get(i);
                                    if (Cate.ID == -1) {
                                        TextView ttf_raddioBtn = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                        ttf_raddioBtn.setId(Cate.ID);
                                        ttf_raddioBtn.setText(Cate.Title);
                                        ttf_raddioBtn.setWidth(0xffffff);
                                        book_category_two_rg.addView(ttf_raddioBtn);
                                        continue;
                                    }

                                    RadioButton raddioBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);

                                    if (NCode.indexOf(Cate.NodeCode) != -1) {
                                        if (Cate.NodeCode.length() >= 10) {
                                            Category_Two.setText(Cate.Title);
                                            Category_Two.setChecked(true);
                                            Category_Three.setText("三级分类");
                                            /**
                                             * 执行选中三级分类
                                             * */
                                            Category_three();
                                        }
                                        raddioBtn.setChecked(true);
                                    } else {
                                        raddioBtn.setChecked(false);
                                    }


                                    raddioBtn.setId(Cate.ID);
                                    raddioBtn.setText(Cate.Title);
                                    raddioBtn.setWidth(0xffffff);
                                    raddioBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NodeCode = Cate.NodeCode;
                                            if (NodeCode.length() >= 10) {
                                                Category_Two.setText(Cate.Title);
                                                Category_Two.setChecked(true);
                                                Category_Three.setText("三级分类");
                                                /**
                                                 * 执行选中三级分类
                                                 * */
                                                Category_three();
                                            } else {
                                                // Choosing a level-two option shorter than ten
                                                // characters keeps level one highlighted, restores
                                                // the "二级分类" label and hides the level-three box
                                                // without clearing its options.
                                                Category_One.setChecked(true);
                                                Category_Two.setText("二级分类");
                                                Category_Two.setChecked(false);
                                                book_Category_Three_showHide(false);
                                            }
                                            /**
                                             * 执行数据内容加载
                                             * */
                                            pageIndex = 1;
                                            bookList = null;
                                            book_category_two_showHide();
                                            // contentView shows the loading overlay itself, so
                                            // this branch does not call LoadingViewShow first.
                                            contentView();
                                        }
                                    });

                                    book_category_two_rg.addView(raddioBtn);
                                }
                            }
                        }
                    }catch (Exception e){

                    }
                }
            };
            // 开启子线程
            new Thread(runnable).start();
        } catch (Exception e) {

        }

    }

    /**
     * Mirrors Category_tow one level down: it fetches with the first ten characters of NodeCode
     * under what 23, uses categoryThreeRequest, and builds options that do not start a deeper
     * fetch.
     */
    private void Category_three() {

        try {
            /**
             * 清除三级分类原列表
             * */
            book_category_three_rg.removeAllViews();
            final int request = ++categoryThreeRequest;
            /**
             * 获取分类数据 子线程
             * */
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        String NCode = "";
                        if (NodeCode.length() > 10) {
                            NCode = NodeCode.substring(0, 10);
                        } else {
                            NCode = NodeCode;
                        }
                        List<BookCategoryModel.BookCategoryJsonInfo> list = CategoryData(NCode, 3);
                        Thread.sleep(10);
                        //给主线程发送一个消息，内容为我们在子线程中获取的数据
                        handlerCategory.sendMessage(handlerCategory.obtainMessage(23, request, 0, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // 更新主线程消息数据
            handlerCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerCategory.removeCallbacks(runnable);
                        handlerCategory.removeCallbacksAndMessages(null);
                        if (msg.what == 23 && msg.arg1 == categoryThreeRequest) {
                            CategoryJsonInfo = (ArrayList<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            if (CategoryJsonInfo.size() <= 2) {
                                book_Category_Three_showHide(false);
                            } else {
                                book_Category_Three_showHide(true);
                                String NCode = "";
                                if (NodeCode.length() > 15) {
                                    NCode = NodeCode.substring(0, 15);
                                } else {
                                    NCode = NodeCode;
                                }

                                for (int i = 0; i < CategoryJsonInfo.size(); i++) {
                                    BookCategoryModel.BookCategoryJsonInfo Cate = CategoryJsonInfo.get(i);
                                    if (Cate.ID == -1) {
                                        TextView ttf_raddioBtn = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                        ttf_raddioBtn.setId(Cate.ID);
                                        ttf_raddioBtn.setText(Cate.Title);
                                        ttf_raddioBtn.setWidth(0xffffff);
                                        book_category_three_rg.addView(ttf_raddioBtn);
                                        continue;
                                    }

                                    RadioButton raddioBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);

                                    if (NCode.indexOf(Cate.NodeCode) != -1) {
                                        // Only a preselected match of fifteen or more characters
                                        // puts its title on the level-three header; shorter
                                        // matches just check the radio button.
                                        if (Cate.NodeCode.length() >= 15) {
                                            Category_Three.setText(Cate.Title);
                                            Category_Three.setChecked(true);
                                        }
                                        raddioBtn.setChecked(true);
                                    } else {
                                        raddioBtn.setChecked(false);
                                    }

                                    raddioBtn.setId(Cate.ID);
                                    raddioBtn.setText(Cate.Title);
                                    raddioBtn.setWidth(0xffffff);

                                    raddioBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NodeCode = Cate.NodeCode;
                                            // The click test is a length above 10, unlike the
                                            // 15-character test used when preselecting. For
                                            // example, a 12-character code labels the header here
                                            // but would not during preselection.
                                            if (Cate.NodeCode.length() > 10) {
                                                Category_Three.setText(Cate.Title);
                                                Category_Three.setChecked(true);
                                            } else {
                                                // A level-three option of ten characters or fewer
                                                // keeps level two highlighted and restores the
                                                // "三级分类" label.
                                                Category_Two.setChecked(true);
                                                Category_Three.setText("三级分类");
                                                Category_Three.setChecked(false);
                                            }
                                            /**
                                             * 执行数据内容加载
                                             * */
                                            pageIndex = 1;
                                            bookList = null;
                                            book_category_three_showHide();
                                            contentView();
                                        }
                                    });

                                    book_category_three_rg.addView(raddioBtn);
                                }
                            }
                        }
                    }catch (Exception e){

                    }
                }
            };
            // 开启子线程
            new Thread(runnable).start();
        } catch (Exception e) {

        }
    }

    /**
     * Builds the format options on the calling thread. The option whose ID equals FileType is
     * preselected, which restores a FileType passed in the arguments.
     */
    private void Category_fileType() {
        /**
         * 执行资源格式列表
         * */
        CategoryJsonInfo_2 = cApi.FileTypeList();
        for (int i = 0; i < CategoryJsonInfo_2.size(); i++) {
            BookGroupMuluModel.BookGroupMulumodelJson Cate = CategoryJsonInfo_2.get(i);
            RadioButton raddioBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
            // ID 0 can be preselected without touching the header, so the box keeps its default
            // label and unchecked state.
            if (FileType == Cate.ID) {
                if (Cate.ID != 0) {
                    Category_FileType.setText(Cate.Name);
                    Category_FileType.setChecked(true);
                }
                raddioBtn.setChecked(true);

            } else {
                raddioBtn.setChecked(false);
            }

            raddioBtn.setId(Cate.ID);
            raddioBtn.setText(Cate.Name);
            raddioBtn.setWidth(0xffffff);


            raddioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing ID 0 clears the filter: the header goes back to "格式" and is
                    // unchecked, and the list reloads from page 1 with FileType 0.
                    FileType = Cate.ID;
                    if (Cate.ID != 0) {
                        Category_FileType.setText(Cate.Name);
                        Category_FileType.setChecked(true);
                    } else {
                        Category_FileType.setText("格式");
                        Category_FileType.setChecked(false);
                    }
                    /**
                     * 执行数据内容加载
                     * */
                    pageIndex = 1;
                    bookList = null;
                    book_category_filetype_showHide();
                    contentView();
                }
            });

            book_category_filetype_rg.addView(raddioBtn);
        }
    }

    /**
     * Same pattern as Category_fileType for the time filter. Time is never read from the
     * arguments, so the preselected option is the one with ID 0.
     */
    private void Category_time() {
        /**
         * 执行资源时间列表
         * */
        CategoryJsonInfo_2 = cApi.TimeList();
        for (int i = 0; i < CategoryJsonInfo_2.size(); i++) {
            BookGroupMuluModel.BookGroupMulumodelJson Cate = CategoryJsonInfo_2.get(i);
            RadioButton raddioBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
            if (Time == Cate.ID) {
                if (Cate.ID != 0) {
                    Category_Time.setText(Cate.Name);
                    Category_Time.setChecked(true);
                }
                raddioBtn.setChecked(true);
            } else {
                raddioBtn.setChecked(false);
            }
            raddioBtn.setId(Cate.ID);
            raddioBtn.setText(Cate.Name);
            raddioBtn.setWidth(0xffffff);

            raddioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ID 0 restores the "时间" label and unchecks the box; any other ID shows its
                    // name on the header.
                    Time = Cate.ID;
                    if (Cate.ID != 0) {
                        Category_Time.setText(Cate.Name);
                        Category_Time.setChecked(true);
                    } else {
                        Category_Time.setText("时间");
                        Category_Time.setChecked(false);
                    }
                    /**
                     * 执行数据内容加载
                     * */
                    pageIndex = 1;
                    bookList = null;
                    book_category_time_showHide();
                    contentView();
                }
            });

            book_category_time_rg.addView(raddioBtn);
        }
    }


    /**
     * The parameter NodeCode shadows the field. The raw CategoryList result for this level is
     * passed through letterLists with the same code, and null is returned if either call throws.
     */
    private List<BookCategoryModel.BookCategoryJsonInfo> CategoryData(String NodeCode, int gll) {
        try{
            return cApi.letterLists(cApi.CategoryList(root.getContext(), 1, NodeCode, gll), 1, NodeCode);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Tapping the mask hides all five panels and the mask at once, with no animation and no change
     * to the list layout.
     */
    private void book_Category() {
        /**
         * 关闭分类菜单
         * */
        book_masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_masking_showHide(false);
                book_category_one_showHide(false);
                book_category_two_showHide(false);
                book_category_three_showHide(false);
                book_category_filetype_showHide(false);
                book_category_time_showHide(false);
            }
        });
    }

    /**
     * Shows or hides the level-two header box; the category handlers use this to hide a level that
     * has no choices.
     */
    private void book_Category_Two_showHide(boolean Bool) {
        if (Bool) {
            Category_Two.setVisibility(View.VISIBLE);
        } else {
            Category_Two.setVisibility(View.GONE);
        }
    }

    private void book_Category_Three_showHide(boolean Bool) {
        if (Bool) {
            Category_Three.setVisibility(View.VISIBLE);
        } else {
            Category_Three.setVisibility(View.GONE);
        }
    }

    /**
     * Opening one panel first hides the other four without animation, so at most one panel is
     * open. This panel then toggles: it animates in, shifts the list and shows the mask, or does
     * the reverse.
     */
    private void book_category_one_showHide() {

        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);

        // A visible panel means this click closes it: the list plays the left_in animation, and
        // the panel plays menu_in before being set to GONE.
        if (book_category_one.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_one.startAnimation(menuInAnimation);
            book_category_one.setVisibility(View.GONE);

            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_one.startAnimation(outAnimation);
            book_category_one.setVisibility(View.VISIBLE);

            book_masking_showHide(true);
        }
    }

    /**
     * Direct show or hide with no animation, used when another panel opens or the mask is tapped.
     */
    private void book_category_one_showHide(boolean Bool) {
        if (Bool) {
            book_category_one.setVisibility(View.VISIBLE);
        } else {
            book_category_one.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle as book_category_one_showHide, for the level-two panel.
     */
    private void book_category_two_showHide() {

        book_category_one_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);

        if (book_category_two.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_two.startAnimation(menuInAnimation);
            book_category_two.setVisibility(View.GONE);

            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_two.startAnimation(outAnimation);
            book_category_two.setVisibility(View.VISIBLE);

            book_masking_showHide(true);
        }
    }

    private void book_category_two_showHide(boolean Bool) {
        if (Bool) {
            book_category_two.setVisibility(View.VISIBLE);
        } else {
            book_category_two.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle, for the level-three panel.
     */
    private void book_category_three_showHide() {

        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);

        if (book_category_three.getVisibility() == View.VISIBLE) {

            book_list_ll_move(true);
            book_category_three.startAnimation(menuInAnimation);
            book_category_three.setVisibility(View.GONE);

            book_masking_showHide(false);

        } else {

            book_list_ll_move(false);
            book_category_three.startAnimation(outAnimation);
            book_category_three.setVisibility(View.VISIBLE);

            book_masking_showHide(true);
        }
    }

    private void book_category_three_showHide(boolean Bool) {
        if (Bool) {
            book_category_three.setVisibility(View.VISIBLE);
        } else {
            book_category_three.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle, for the format panel.
     */
    private void book_category_filetype_showHide() {

        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_time_showHide(false);

        if (book_category_filetype.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_filetype.startAnimation(menuInAnimation);
            book_category_filetype.setVisibility(View.GONE);

            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_filetype.startAnimation(outAnimation);
            book_category_filetype.setVisibility(View.VISIBLE);

            book_masking_showHide(true);
        }
    }

    private void book_category_filetype_showHide(boolean Bool) {
        if (Bool) {
            book_category_filetype.setVisibility(View.VISIBLE);
        } else {
            book_category_filetype.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle, for the time panel.
     */
    private void book_category_time_showHide() {

        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);

        if (book_category_time.getVisibility() == View.VISIBLE) {
            book_list_ll_move(true);
            book_category_time.startAnimation(menuInAnimation);
            book_category_time.setVisibility(View.GONE);

            book_masking_showHide(false);
        } else {
            book_list_ll_move(false);
            book_category_time.startAnimation(outAnimation);
            book_category_time.setVisibility(View.VISIBLE);

            book_masking_showHide(true);
        }
    }

    private void book_category_time_showHide(boolean Bool) {
        if (Bool) {
            book_category_time.setVisibility(View.VISIBLE);
        } else {
            book_category_time.setVisibility(View.GONE);
        }
    }

    /**
     * The mask covers the list while a panel is open, so a tap outside the panel closes it through
     * book_Category.
     */
    private void book_masking_showHide(boolean Boll) {
        if (Boll) {
            book_masking.setVisibility(View.VISIBLE);
        } else {
            book_masking.setVisibility(View.GONE);
        }
    }

    /**
     * true plays left_in on the list layout, used when a panel closes; false plays
     * menu_and_left_out, the same Animation object the opening panel starts.
     */
    private void book_list_ll_move(boolean Right) {
        if (Right) {
            book_list_ll.startAnimation(leftInAnimation);
        } else {
            book_list_ll.startAnimation(outAnimation);
        }
    }


    private void initHead() {
        /**
         * head title
         */
        head.setTitle("资源列表");
        /**
         * head button left_top 单击事件
         */
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A NodeCode argument of five or more characters finishes the host activity
                // outright; a shorter one goes through the activity's normal back handling.
                if (finishNodeCode.length() < 5) {
                    getActivity().onBackPressed();
                } else {
                    getActivity().finish();
                }

            }
        });

        /**
         * head button top 连续单击两次-回到顶部
         * */
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two taps within three seconds of each other scroll the list back to position 1,
                // and the count then starts over.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }
                // Each tap replaces the pending reset, so the count clears 3 s after the latest tap.
                handler.removeCallbacks(resetPageTopRunnable);
                // Each tap replaces the pending reset, so the count clears three seconds after the
                // latest tap.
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

    /**
     * Shows the error layout for offline or empty first-page states.
     */
    private void layout_404_showHide(boolean Bool) {
        if (Bool) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Binds views and reads the fragment arguments before initHead, contentView or Category run.
     * It hides every panel, the mask and the error layout, and loads the shared animations. It
     * always returns true.
     */
    private boolean initID() {

        head = (LayoutHeadActivity) root.findViewById(R.id.head);
        mXrecy = root.findViewById(R.id.book_list_xRecy);


        // If there are no arguments, bb is null, each getter below throws, and its catch keeps the
        // default.
        Bundle bb = this.getArguments();
        try {
            // With no arguments the catch sets NodeCode to "0" and leaves finishNodeCode at its
            // initializer. An empty argument becomes "0" for requests while finishNodeCode keeps
            // the raw value.
            NodeCode = bb.getString("NodeCode");
            finishNodeCode = NodeCode;
            NodeCode = "".equals(NodeCode) ? "0" : NodeCode;
        } catch (Exception e) {
            NodeCode = "0";
        }

        try {
            // Bundle.getInt returns 0 for a missing key, so an absent "FileType" also means no
            // format filter.
            FileType = bb.getInt("FileType");
        } catch (Exception e) {
            FileType = 0;
        }
        try{
            // A missing "notification_id" also reads as 0, and that value is still passed to the
            // close call.
            int notification_id = bb.getInt("notification_id");
            /**
             * 关闭通知
             * */
            AppNotification.Notification_8848_Close(this.getContext(), notification_id);
        }catch (Exception e){

        }

        Category_One = (CheckBox) root.findViewById(R.id.book_list_category_one);
        Category_Two = (CheckBox) root.findViewById(R.id.book_list_category_two);
        // Level-two and level-three boxes start hidden and appear only after a fetch returns more
        // than two entries for the current code.
        book_Category_Two_showHide(false);
        Category_Three = (CheckBox) root.findViewById(R.id.book_list_category_three);
        book_Category_Three_showHide(false);
        Category_FileType = (CheckBox) root.findViewById(R.id.book_list_category_file_type);
        Category_Time = (CheckBox) root.findViewById(R.id.book_list_category_time);


        book_list_ll = root.findViewById(R.id.book_list_ll);

        book_category_one = root.findViewById(R.id.book_category_one);
        book_category_one_rg = root.findViewById(R.id.book_category_one_rg);
        book_category_two = root.findViewById(R.id.book_category_two);
        book_category_two_rg = root.findViewById(R.id.book_category_two_rg);
        book_category_three = root.findViewById(R.id.book_category_three);
        book_category_three_rg = root.findViewById(R.id.book_category_three_rg);
        book_category_filetype = root.findViewById(R.id.book_category_filetype);
        book_category_filetype_rg = root.findViewById(R.id.book_category_filetype_rg);
        book_category_time = root.findViewById(R.id.book_category_time);
        book_category_time_rg = root.findViewById(R.id.book_category_time_rg);

        book_masking = root.findViewById(R.id.masking);

        // All panels and the mask start closed, so the first header click always takes the opening
        // branch of its toggle.
        book_category_one_showHide(false);
        book_category_two_showHide(false);
        book_category_three_showHide(false);
        book_category_filetype_showHide(false);
        book_category_time_showHide(false);

        book_masking_showHide(false);

        // The three animations are loaded once and shared, and outAnimation is started on both the
        // list layout and an opening panel.
        outAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.menu_in);

        layout_404_ll = root.findViewById(R.id.layout_404_ll);
        // The error layout starts hidden; onCreateView shows it when offline, and contentView
        // shows it when offline or when the first page is empty.
        layout_404_showHide(false);

        return true;
    }

}
