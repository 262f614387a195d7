/*
 * Shows a paged, pull-to-refresh list of groups filtered by a category code and a sort order, with
 * two slide-in panels for picking first- and second-level categories. Start-up reads the order and
 * category code from the launching intent, fetches the user on a worker thread, and only then
 * requests page one of the list with that user's ID and password. Every network call runs on a
 * fresh thread and reports back through a main-looper Handler held in a field, which is rebuilt
 * before each thread starts. NodeCode, order and pageIndex are shared by the category buttons, the
 * sort boxes and the list's refresh and load-more callbacks, and each change resets paging and
 * calls contentView again. Picking a first-level category whose code is longer than one character
 * loads its second level into the second panel.
 */
package com.valrofen.vw8848.ui.group;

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

import com.valrofen.API.BookGroupAPI;
import com.valrofen.API.CategoryAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.group.layout.LayoutGroupListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class GroupListActivity extends vw8848ColumnActivity {
    /**
     * Static, so every instance of this screen shares it; it starts as an empty object so
     * contentView can read ID and Password even when the user fetch never replies, as in the catch
     * of User.
     */
    private static UserModel.UserInfo UserInfo=new UserModel.UserInfo();                 //用户信息
    private LayoutHeadActivity head;             //头部
    /**
     * handler and r drive the reset of the header double-tap counter; r is the reset task
     * currently pending.
     */
    private Handler handler = new Handler();
    private Runnable r;
    private RadioGroup group_category_rg,group_category_two_rg;
    /**
     * Both start as plain Handlers and are replaced by main-looper Handlers before any worker
     * thread is started, so the workers post to the replacement.
     */
    private Handler handlerGroupList=new Handler(),handlerGroupCategory=new Handler();
    private LayoutGroupListActivity group;
    private LinearLayout group_category,group_category_two;
    private LinearLayout group_list_ll;
    /**
     * groupList holds every row loaded so far; groupListB holds only the page that arrived last,
     * and load-more reads it to decide whether to ask for another page.
     */
    private List<BookGroupModel.BookGroupJsonModel> groupList,groupListB;

    private RelativeLayout group_masking;
    private XRecyclerView xRecy;
    /**
     * order is 1 for the Category_New sort and 2 for Category_Read; pageIndex is 1-based and
     * pageSize rows are asked for per page.
     */
    private int order=1,pageIndex=1,pageSize=20;
    private Animation leftInAnimation,menuInAnimation,outAnimation;
    private CheckBox Category_One,Category_Two, Category_New, Category_Read;
    private LinearLayout layout_404_ll;
    private int returnPageTop=0;        //双击消息返回首行
    /**
     * NodeCode is the category filter sent with each list request and matched by prefix when the
     * panels are built; finishNodeCode keeps the raw intent value, which may be null or empty.
     */
    private String NodeCode="0",finishNodeCode="";        //栏目代码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        try {
            // initID must run first because it finds head and every view the later steps touch,
            // and LoadingView must come before User, which shows the loading view; any exception
            // stops the remaining steps without a message.
            initID();
            initHead();
            LoadingActivity.LoadingView(this);
            User();
            Category();
        } catch (Exception err) { }
    }
    /**
     * Reads the user on a worker thread and hands it to the main thread, where it replaces
     * UserInfo and triggers the first list request, so no list is requested before that reply. If
     * setting up the thread throws, the list is requested at once with the current UserInfo.
     */
    private void User(){ //用户验证
        // 获取用户数据异步处理
        try {
            LoadingActivity.LoadingViewShow();  //显示Loading
            Runnable runnable = new Runnable() {  //获取用户验证数据
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo user=new UserData().getUser(GroupListActivity.this); //获取账号资料 不处于线程队列
                        Thread.sleep(10);//短暂休眠，为了防止太多访问网络导致有些线程处于等待
                        handlerUser.sendMessage(handlerUser.obtainMessage(1,user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Assigned before the thread starts, so the worker's read of handlerUser sees this
            // instance and not the field's initial Handler.
            handlerUser = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();                  //隐藏加载
                    handlerUser.removeCallbacks(runnable);              //释放线程
                    handlerUser.removeCallbacksAndMessages(null);       //移除所有消息
                    switch (msgs.what){
                        case 1:
                            UserInfo=(UserModel.UserInfo) msgs.obj;
                            contentView();
                            break;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex){
            contentView();
            LoadingActivity.LoadingViewHide();
        }
    }
    Handler handlerUser=new Handler();
    /**
     * Requests page pageIndex with the current user, NodeCode and order, then merges the reply:
     * page 1 replaces groupList and builds a new adapter and scroll callbacks, later pages are
     * appended and announced as inserted rows. With no network it toasts and shows the error
     * layout instead of requesting. Callers set pageIndex to 1 before calling to start over.
     */
    private void contentView(){      //取回群组列表
        if(!NetworkUtil.isNetworkConnected(GroupListActivity.this)){
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        layout_404_showHide(false);
        LoadingActivity.LoadingViewShow();  //显示Loading
        /* 获取群组列表 */
        final int requestPage = pageIndex;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookGroupModel.BookGroupJsonModel> bookList = new BookGroupAPI().BookGroupList(
                            UserInfo.ID,
                            UserInfo.Password,
                            0,
                            NodeCode,
                            order,
                            0,
                            requestPage,
                            pageSize
                    );
                    Thread.sleep(10);//短暂休眠，为了防止太多访问网络导致有些线程处于等待
                    // arg1 carries the requested page for the stale-page check in handleMessage.
                    handlerGroupList.sendMessage(handlerGroupList.obtainMessage(1, requestPage, 0, bookList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Each call replaces this field, and a worker reads the field only when it sends, so
        // replies to older requests also land on the newest handler; that is why the page number
        // travels in arg1.
        handlerGroupList = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Example: page 3 is still loading when the user pulls to refresh, so
                    // pageIndex becomes 1; the page 3 reply arrives with arg1 3 and is dropped
                    // here before it can be appended to the fresh list.
                    if (msg.what == 1 && msg.arg1 != pageIndex) return;   //过期页
                    LoadingActivity.LoadingViewHide();                  //隐藏加载
                    handlerGroupList.removeCallbacks(runnable);         //释放线程
                    // Clearing the queue also drops any other reply already waiting on this
                    // handler.
                    handlerGroupList.removeCallbacksAndMessages(null);  //移除所有消息
                    switch (msg.what) {
                        case 1:
                            groupListB = (List<BookGroupModel.BookGroupJsonModel>) msg.obj;
                            if (groupListB != null && groupListB.size() > 0) {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);   //隐藏数据加载中文字
                                // On page 1, groupList and the list given to the new adapter below
                                // are the same object, so later addAll calls extend that list.
                                if (pageIndex <= 1) {
                                    groupList=groupListB;
                                } else {
                                    groupList.addAll(groupListB);
                                }
                            } else {
                                // An empty first page shows the error layout; an empty later page
                                // only toasts and leaves the existing rows on screen.
                                if (pageIndex <= 1) {
                                    layout_404_showHide(true);
                                } else {
                                    msg(getString(R.string.txt_data_null_hint));
                                }
                            }

                            // Later pages reuse the adapter built for page 1; a null page inserts
                            // nothing.
                            if (pageIndex > 1) {
                                if(groupListB!=null){
                                    // The new rows start where the list ended before addAll.
                                    group.notifyItemRangeInserted(groupList.size() - groupListB.size(), groupListB.size());
                                }
                            } else {
                                // Page 1 builds a fresh adapter and re-registers the layout
                                // manager and loading listener, so a refresh or a new filter
                                // replaces the old rows outright.
                                group = new LayoutGroupListActivity(GroupListActivity.this,groupListB,
                                        new LayoutGroupListActivity.OnItemClickListener() {
                                            @Override
                                            public void onClick(BookGroupModel.BookGroupJsonModel groupInfo) {
                                                // Tapping a row opens GroupDetailView with the
                                                // group's ID in the ID extra.
                                                Intent intent=new Intent(GroupListActivity.this, GroupDetailView.class);
                                                intent.putExtra("ID",groupInfo.ID);
                                                startActivity(intent);
                                            }
                                        });
                                xRecy.setLayoutManager(new LinearLayoutManager(GroupListActivity.this, LinearLayoutManager.VERTICAL, false));
                                xRecy.setAdapter(group);
                                xRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() { //下拉事件
                                        // Refresh starts over from page 1; refreshComplete runs
                                        // right away rather than when the reply arrives.
                                        pageIndex = 1;
                                        groupList = null;
                                        contentView();
                                        xRecy.refreshComplete();
                                    }
                                    @Override
                                    public void onLoadMore() {//上拉加载更多
                                        // The next page is requested only if the last page had
                                        // rows, so an empty page ends paging until a refresh or a
                                        // filter change.
                                        xRecy.loadMoreComplete();
                                        if (groupListB != null && groupListB.size() > 0) {
                                            pageIndex++;
                                            contentView();
                                        } else {
                                            msg(getString(R.string.txt_data_null_hint));
                                        }
                                    }
                                });
                                //加载中的使用的progressStyle
                                xRecy.setLoadingMoreProgressStyle(25);
                                xRecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                            }

                            break;
                    }
                } catch (Exception err) { }
            }
        };
        new Thread(runnable).start();
    }
    /**
     * Wires the filter bar: the mask closes the panels, the first-level list is fetched, the two
     * sort boxes reflect order, and each box gets its click action. An order other than 1 or 2
     * leaves both sort boxes as the layout set them.
     */
    private void Category(){        //分类二级分类信息
        book_masking();     //遮罩隐藏
        Category_one();     //一级分类列表

        switch (order){
            case 1:
                Category_New.setChecked(true);
                Category_Read.setChecked(false);
                break;
            case 2:
                Category_New.setChecked(false);
                Category_Read.setChecked(true);
                break;
        }
        Category_One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click toggles the CheckBox, so it is forced back to checked before the panel
                // is toggled.
                Category_One.setChecked(true);
                group_Category_showHide();
            }
        });
        Category_Two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {Category_Two.setChecked(true);group_Category_Two_showHide();}
        });
        Category_New.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching sort restarts at page 1; groupList need not be cleared because a page
                // 1 reply replaces it.
                order=1;
                Category_New.setChecked(true);
                Category_Read.setChecked(false);
                pageIndex=1;
                contentView();
            }
        });
        Category_Read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order=2;
                Category_New.setChecked(false);
                Category_Read.setChecked(true);
                pageIndex=1;
                contentView();
            }
        });
    }

    /**
     * Fetches the first-level categories on a worker thread and fills group_category_rg: entries
     * with ID -1 become plain TextView headings, every other entry a RadioButton. A button is
     * checked when its code occurs inside the first five characters of NodeCode; if that code is
     * longer than one character, the first-level box takes its title and the second level is
     * loaded. Clicking a button sets NodeCode, loads or hides the second level, closes the panels
     * and reloads page 1.
     */
    private void Category_one(){
        /* 获取栏目列表 */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookCategoryModel.BookCategoryJsonInfo> columnList=new CategoryAPI().letterLists(
                            new CategoryAPI().CategoryList(
                                    GroupListActivity.this,
                                    2,
                                    "0",
                                    1),
                            1,
                            "0");
                    Thread.sleep(10);//短暂休眠，为了防止太多访问网络导致有些线程处于等待
                    handlerGroupCategory.sendMessage(handlerGroupCategory.obtainMessage(1, columnList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Replaced before the thread starts so the worker posts to this instance.
        handlerGroupCategory = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    handlerGroupCategory.removeCallbacks(runnable);         //释放线程
                    handlerGroupCategory.removeCallbacksAndMessages(null);  //移除所有消息
                    switch (msg.what) {
                        case 1:
                            List<BookCategoryModel.BookCategoryJsonInfo> articleInfo=(List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            // Example: NodeCode "0" stays "0", so only an entry whose code is "0"
                            // matches; that button is checked, and since its code is one character
                            // long the first-level box keeps its default title.
                            String NodeCode_one=NodeCode.length()>5?NodeCode.substring(0,5):NodeCode;
                            for(int i=0;i<articleInfo.size();i++){
                                BookCategoryModel.BookCategoryJsonInfo Category=articleInfo.get(i);
                                if(Category.ID==-1){
                                    TextView txt= (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                    txt.setId(Category.ID);
                                    txt.setText(Category.Title);txt.setWidth(0xffffff);
                                    group_category_rg.addView(txt);
                                }else {
                                    RadioButton rdBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    // indexOf tests whether the entry's code is contained in the
                                    // prefix, not whether the two are equal.
                                    if(NodeCode_one.indexOf(Category.NodeCode)!=-1){
                                        if(Category.NodeCode.length()>1){
                                            Category_One.setText(Category.Title);
                                            Category_One.setChecked(true);
                                            Category_Two.setText(R.string.txt_category_tow_title);
                                            Category_two();     //二级分类列表
                                        }
                                        rdBtn.setChecked(true);
                                    }else {
                                        rdBtn.setChecked(false);
                                    }
                                    rdBtn.setId(Category.ID);
                                    rdBtn.setText(Category.Title);
                                    rdBtn.setWidth(0xffffff);

                                        rdBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                NodeCode = Category.NodeCode;
                                                // A one-character code resets the first-level box to
                                                // its default title and hides the second-level box,
                                                // so no earlier second-level choice stays visible.
                                                if(NodeCode.length()>1){
                                                    Category_One.setText(Category.Title);
                                                    Category_One.setChecked(true);
                                                    Category_Two.setText(R.string.txt_category_tow_title);
                                                    Category_two();     //二级分类列表
                                                }
                                                else {
                                                    Category_One.setText(R.string.txt_category_title);
                                                    Category_One.setChecked(false);
                                                    group_Category_Two_Cb_showHide(false);
                                                }
                                                // Clearing groupList and resetting pageIndex makes
                                                // the next reply rebuild the list from page 1.
                                                pageIndex=1;
                                                groupList=null;
                                                group_category_Hide();
                                                contentView();
                                            }
                                        });

                                    group_category_rg.addView(rdBtn);
                                }
                            }
                            break;
                    }
                }catch (Exception err) { }
            }
        };
        new Thread(runnable).start();
    }
    /**
     * Clears and refills group_category_two_rg with the second level under the first five
     * characters of NodeCode, fetched on a worker thread. Replies are tagged 2, and the handler
     * for them replaces the first-level one in handlerGroupCategory. A list of two or fewer
     * entries hides the second-level box and adds no buttons; otherwise buttons are built as in
     * Category_one, but checked against the first ten characters of NodeCode.
     */
    private void Category_two(){        //取回二级分类信息
        // Without this, picking another first-level category would stack its buttons under the
        // previous ones.
        group_category_two_rg.removeAllViews();     //清理原来的按钮
        /* 获取栏目列表 */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<BookCategoryModel.BookCategoryJsonInfo> columnList=new CategoryAPI().letterLists(
                            new CategoryAPI().CategoryList(
                                    GroupListActivity.this,
                                    2,
                                    NodeCode.substring(0,5),
                                    2),
                            2,
                            NodeCode);
                    Thread.sleep(10);//短暂休眠，为了防止太多访问网络导致有些线程处于等待
                    handlerGroupCategory.sendMessage(handlerGroupCategory.obtainMessage(2,columnList));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerGroupCategory = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    handlerGroupCategory.removeCallbacks(runnable);         //释放线程
                    handlerGroupCategory.removeCallbacksAndMessages(null);  //移除所有消息
                    switch (msg.what) {
                        case 2:
                            List<BookCategoryModel.BookCategoryJsonInfo> category=(List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                            if(category.size()<=2){
                                group_Category_Two_Cb_showHide(false);          //二级分类不显示
                            }else {
                                group_Category_Two_Cb_showHide(true);          //二级分类显示
                                // Example: for a 12-character NodeCode only its first 10
                                // characters are used; any entry whose code lies inside them is
                                // checked, and only one longer than five characters also sets the
                                // second-level box title.
                                String NodeCode_tow=NodeCode.length()>10?NodeCode.substring(0,10):NodeCode;
                                for(int i=0;i<category.size();i++){
                                    BookCategoryModel.BookCategoryJsonInfo Category=category.get(i);
                                    if(Category.ID==-1){
                                        TextView txt= (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter,null);
                                        txt.setId(Category.ID);
                                        txt.setText(Category.Title);txt.setWidth(0xffffff);
                                        group_category_two_rg.addView(txt);
                                    }else {
                                        RadioButton rdBtn = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                        if(NodeCode_tow.indexOf(Category.NodeCode)!=-1){
                                            if(Category.NodeCode.length()>5){
                                                Category_Two.setText(Category.Title);
                                                Category_Two.setChecked(true);
                                            }
                                            rdBtn.setChecked(true);
                                        }else{
                                            rdBtn.setChecked(false);
                                        }
                                        rdBtn.setId(Category.ID);
                                        rdBtn.setText(Category.Title);
                                        rdBtn.setWidth(0xffffff);
                                        rdBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                NodeCode=Category.NodeCode;
                                                // A code of five characters or fewer resets the
                                                // second-level box to its default title and keeps
                                                // the first-level box checked.
                                                if(NodeCode.length()>5){
                                                    Category_Two.setText(Category.Title);
                                                    Category_Two.setChecked(true);
                                                }else {
                                                    Category_Two.setText(R.string.txt_category_tow_title);
                                                    Category_Two.setChecked(false);
                                                    Category_One.setChecked(true);
                                                }
                                                pageIndex=1;
                                                groupList=null;
                                                group_category_Hide();
                                                contentView();
                                            }
                                        });
                                        group_category_two_rg.addView(rdBtn);
                                    }
                                }
                            }
                            break;
                    }
                }catch (Exception err) { }
            }
        };
        new Thread(runnable).start();
    }


    private void msg(String Message) {ToastUtil.showMsg(GroupListActivity.this,Message);}      //全局提示

    /**
     * Only attaches the mask's click action; the mask stays hidden until a panel opens.
     */
    private void book_masking(){
        group_masking.setOnClickListener(new View.OnClickListener() {//取消一级和二级分类的遮罩
            @Override
            public void onClick(View v) {
                group_category_Hide();
            }
        });
    }

    /**
     * Toggles the first-level panel with animation after forcing the second-level panel shut, so
     * at most one panel is open. Opening plays outAnimation on the panel and list and shows the
     * mask; closing plays menuInAnimation on the panel and leftInAnimation on the list, and hides
     * the mask.
     */
    private void group_Category_showHide(){
        group_Category_Two_showHide(false); //隐藏二级分类
        if(group_category.getVisibility()==View.VISIBLE){
            group_list_ll_move(true);
            group_category.startAnimation(menuInAnimation);
            group_category.setVisibility(View.GONE);
            group_masking_showHide(false);      //遮罩隐藏
        }else{
            group_list_ll_move(false);
            group_category.startAnimation(outAnimation);
            group_category.setVisibility(View.VISIBLE);
            group_masking_showHide(true);      //遮罩显示
        }
    }

    /**
     * Sets visibility only, with no animation or mask change; initID uses it to start the panel
     * hidden.
     */
    private void group_Category_showHide(boolean fone){
        if(fone){
            group_category.setVisibility(View.VISIBLE);
        }else{
            group_category.setVisibility(View.GONE);
        }
    }
    /**
     * The same toggle for the second-level panel, closing the first-level panel first.
     */
    private void group_Category_Two_showHide(){
        group_Category_showHide(false); //隐藏一级分类
        if(group_category_two.getVisibility()==View.VISIBLE){
            group_list_ll_move(true);
            group_category_two.startAnimation(menuInAnimation);
            group_category_two.setVisibility(View.GONE);
            group_masking_showHide(false);      //遮罩隐藏
        }else{
            group_list_ll_move(false);
            group_category_two.startAnimation(outAnimation);
            group_category_two.setVisibility(View.VISIBLE);
            group_masking_showHide(true);      //遮罩显示
        }
    }
    private void group_Category_Two_showHide(boolean fone){
        if(fone){
            group_category_two.setVisibility(View.VISIBLE);
        }else{
            group_category_two.setVisibility(View.GONE);
        }
    }
    /**
     * Shows or hides the second-level check box in the filter bar, not its panel.
     */
    private void group_Category_Two_Cb_showHide(boolean fone){
        if(fone){
            Category_Two.setVisibility(View.VISIBLE);
        }else{
            Category_Two.setVisibility(View.GONE);
        }
    }
    private void group_masking_showHide(boolean fone){
        if(fone){
            group_masking.setVisibility(View.VISIBLE);
        }else{
            group_masking.setVisibility(View.GONE);
        }
    }
    /**
     * Closes both panels and the mask, animating all three views whichever panel was open; used
     * after a category pick and on a mask tap.
     */
    private void group_category_Hide(){
        group_list_ll.startAnimation(leftInAnimation);   //列表左移动画
        group_category.startAnimation(menuInAnimation);
        group_category_two.startAnimation(menuInAnimation);
        group_Category_showHide(false);        //隐藏一级分类
        group_Category_Two_showHide(false);     //隐藏二级分类
        group_masking_showHide(false);          //隐藏遮罩
    }

    /**
     * true plays the list's slide-back animation, false the one played while a panel opens.
     */
    private void group_list_ll_move(boolean isLeft){
        if(isLeft){
            group_list_ll.startAnimation(leftInAnimation);   //列表左移动画
        }else{
            group_list_ll.startAnimation(outAnimation);
        }
    }
    /**
     * Shown when there is no network or page 1 comes back empty, and hidden before each request.
     */
    private void layout_404_showHide(boolean isTures){
        if(isTures){
            layout_404_ll.setVisibility(View.VISIBLE);
        }else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title, makes the left header button close the screen, and turns two header taps
     * with no more than three seconds between them into a scroll back to the top of the list.
     */
    private  void initHead() {
        head.setTitle(getString(R.string.txt_group_list_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {finish();}
        });
        //双击头部返回首行
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnPageTop++;
                if(returnPageTop>=2){
                    returnPageTop=0;
                    // Example: the first tap sets the count to 1; a second tap within three
                    // seconds makes it 2, which resets it to 0 and scrolls; a tap after a longer
                    // pause starts again at 1.
                    xRecy.scrollToPosition(1);
                }
                // Every tap replaces the pending reset, so the count returns to 0 three seconds
                // after the last tap.
                handler.removeCallbacks(r);
                r = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop=0;
                        handler.removeCallbacks(r);
                    }
                };
                handler.postDelayed(r, 3000);//3秒后发送这个runnable
            }
        });
    }

    /**
     * Finds the views, reads the intent extras, closes the notification named in them, hides both
     * panels, the mask and the error layout, and loads the three animations. The returned true is
     * ignored by onCreate.
     */
    private boolean initID(){
        head=findViewById(R.id.head);
        xRecy=findViewById(R.id.group_list_xRecy);
        /* 读取参数 */
        try{
            // getInt gives 0 when notification_id is absent, and that 0 is still passed on to
            // close the notification.
            Bundle bundle = this.getIntent().getExtras();
            // A missing key keeps the default order (newest). A null bundle throws here, so the
            // outer catch skips the rest and the defaults stay.
            try{order= bundle.getInt("order", order); }catch (Exception err){}
            try{
                NodeCode = bundle.getString("NodeCode");
                finishNodeCode=NodeCode;
                // A null or empty extra becomes "0", while finishNodeCode keeps the value as
                // passed.
                NodeCode=(NodeCode==null||"".equals(NodeCode))?"0":NodeCode;
            } catch (Exception err){
                NodeCode = "0";
            }
            /* 关闭通知栏 */
            AppNotification.Notification_8848_Close(this,bundle.getInt("notification_id"));
        }catch (Exception err){}
        Category_One=findViewById(R.id.group_list_category);
        Category_Two=findViewById(R.id.group_list_category_two);
        Category_New=findViewById(R.id.group_list_category_new);
        Category_Read=findViewById(R.id.group_list_category_read);
        Category_New.setVisibility(View.VISIBLE);
        Category_Read.setVisibility(View.VISIBLE);

        group_category_rg=findViewById(R.id.group_category_rg);
        group_category_two_rg=findViewById(R.id.group_category_two_rg);
        group_list_ll=findViewById(R.id.group_list_ll);
        group_category=findViewById(R.id.group_category);
        // Both panels start hidden so the first toggle opens them.
        group_Category_showHide(false);
        group_category_two=findViewById(R.id.group_category_two);
        group_Category_Two_showHide(false);
        group_masking=findViewById(R.id.masking);group_masking.setVisibility(View.GONE);
        //动画
        outAnimation= AnimationUtils.loadAnimation(this,R.anim.menu_and_left_out);
        leftInAnimation= AnimationUtils.loadAnimation(this,R.anim.left_in);
        menuInAnimation= AnimationUtils.loadAnimation(this,R.anim.menu_in);
        /* 列表错误布局 */
        layout_404_ll=findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }
}
