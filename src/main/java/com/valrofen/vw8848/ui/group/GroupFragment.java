/*
 * Shows a paged list of book groups with a two-level category picker and a newest/popular sort
 * toggle. onCreateView binds views and reads the arguments, sets up the header, then starts two
 * background fetches: a page of groups and the first-level categories. Each fetch runs on a new
 * thread and hands its result to a main-looper Handler that updates the views. The fields
 * NodeCode, order and pageIndex form the shared query. Category clicks, sort toggles and
 * pull-to-refresh reset pageIndex to 1 and call contentView again, while listRequest/listDone make
 * sure only the newest list reply is applied.
 */
package com.valrofen.vw8848.ui.group;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.API.BookGroupAPI;
import com.valrofen.API.CategoryAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.group.layout.LayoutGroupListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class GroupFragment extends Fragment {

    /**
     * group_list_ll holds the list and slides aside when a category panel opens. group_category
     * and group_category_two are the first- and second-level panels, and layout_404_ll is the
     * empty/offline view.
     */
    private LinearLayout group_list_ll,group_category, group_category_two,layout_404_ll;
    private RelativeLayout group_masking;
    /**
     * Category_One and Category_Two open the two panels and show the chosen category's title.
     * Category_New and Category_Read are the sort toggles, tied to order 1 and 2.
     */
    private CheckBox Category_One,Category_Two,Category_New,Category_Read;
    private RadioGroup group_category_rg,group_category_two_rg;
    /**
     * groupList accumulates every page loaded so far, while groupListB holds only the latest
     * reply. onLoadMore checks groupListB to decide whether another page is worth requesting.
     */
    private List<BookGroupModel.BookGroupJsonModel> groupList,groupListB;

    private  Runnable r;
    private Animation outAnimation, leftInAnimation,menuInAnimation;
    /**
     * handler drives only the header double-tap timer. The other two handlers are replaced on
     * every fetch, and the worker threads read these fields when they send, so a reply goes to
     * whichever handler was stored last.
     */
    private Handler handler=new Handler();
    private Handler handlerGroupList=new Handler();
    private Handler handlerGroupCategory=new Handler();

    private LayoutHeadActivity head;
    private LayoutGroupListActivity group;
    private XRecyclerView xRecy;
    /**
     * order is sent to BookGroupList as the sort key. pageIndex is 1-based and pageSize rows are
     * asked for per page. returnPageTop counts header taps inside the three-second window.
     */
    private int order =1,pageIndex=1,pageSize=20,returnPageTop=0;
    /**
     * listRequest is raised for each list fetch and listDone takes the number of the last reply
     * applied. When the two are equal, no list fetch is outstanding.
     */
    private int listRequest=0,listDone=0;
    /**
     * finishNodeCode keeps the category argument exactly as received, before an empty value
     * becomes "0", and the back button reads it. NodeCode lengths above 1, 5 and 10 decide which
     * category level counts as selected.
     */
    private String finishNodeCode="",NodeCode="0";
    private View root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_group, container, false);

        // initID must run first, because the other steps use the views and arguments it sets. An
        // exception in any step skips the steps after it, and the inflated root is still returned.
        try {
            initID();
            initHead();
            // The loading view is created here so that contentView can show it and the reply
            // handler can hide it.
            LoadingActivity.LoadingView(root.getContext());
            contentView();
            Category();
        }
        catch (Exception ex)
        {}

        return root;
    }

    /**
     * With no network, this shows the hint toast and the 404 layout and sends no request.
     * Otherwise it tags a new request, installs a fresh reply handler and then starts the worker
     * thread.
     */
    private void contentView()  {
        if (!NetworkUtil.isNetworkConnected(root.getContext())) {
            msg(com.valrofen.common.Global.NetworkHint);
            layout_404_showHide(true);
        }else {
            layout_404_showHide(false);
            LoadingActivity.LoadingViewShow();

            // Example: with listRequest at 3, this request is 4. If the user switches sort before
            // it answers, listRequest becomes 5 and reply 4 is ignored.
            final int request = ++listRequest;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // NodeCode, order, pageIndex and pageSize are fields, so the worker uses
                        // their values when the thread runs, not when contentView was called.
                        BookGroupAPI bGroupList= new BookGroupAPI();

                        List<BookGroupModel.BookGroupJsonModel> list = bGroupList.BookGroupList(0, NodeCode, order, 0, pageIndex, pageSize);
                        // A short pause comes before the result is sent.
                        Thread.sleep(10);
                        // what 1 marks a list reply, arg1 carries the request number and obj
                        // carries the page, which may be null or empty.
                        handlerGroupList.sendMessage(handlerGroupList.obtainMessage(1, request, 0, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // The worker is started after this line stores the handler. Results of older
            // requests are ignored.
            handlerGroupList = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    try{
                        if (msg.arg1!=listRequest){
                            return;
                        }
                        // Recording the applied request lets onLoadMore go ahead again.
                        listDone=msg.arg1;
                        LoadingActivity.LoadingViewHide();
                        // Clearing the callbacks and queued messages on this handler leaves
                        // nothing pending behind the reply that was just applied.
                        handlerGroupList.removeCallbacks(runnable);
                        handlerGroupList.removeCallbacksAndMessages(null);
                        if (msg.what==1){
                            groupListB = (List<BookGroupModel.BookGroupJsonModel>) msg.obj;
                            // An empty first page shows the 404 layout. An empty later page only
                            // shows a toast that there is no more data, and the rows already
                            // loaded stay.
                            if (groupListB==null ||groupListB.size()<=0){
                                if (pageIndex<=1){
                                    layout_404_showHide(true);
                                }else {
                                    msg(com.valrofen.common.Global.DataListHint);
                                }
                            }else {
                                layout_404_showHide(false);
                                root.findViewById(R.id.loading_data_txt).setVisibility(View.GONE);

                                if (pageIndex<=1){
                                    // On page 1, groupList and groupListB become the same object,
                                    // and that object is the list handed to the new adapter below.
                                    // Later pages are appended to it.
                                    groupList= groupListB;
                                }else {
                                    groupList.addAll(groupListB);
                                }
                            }
                            if (pageIndex>1){
                                // Example: 20 rows were shown and page 2 brings 20 more, so
                                // groupList has 40 and rows 20 to 39 are reported as inserted.
                                if (groupListB!=null){
                                    // The new rows start where the list ended before addAll.
                                    group.notifyItemRangeInserted(groupList.size() -groupListB.size(),groupListB.size());
                                }
                            }else {
                                // Each page-1 reply builds a new adapter and sets the layout
                                // manager and loading listener again, so a refresh or a category
                                // change starts the list from scratch.
                                group=new LayoutGroupListActivity(root.getContext(), groupListB,
                                            new LayoutGroupListActivity.OnItemClickListener() {
                                            @Override
                                            public void onClick(BookGroupModel.BookGroupJsonModel id) {
                                                // Tapping a row opens GroupDetailView and passes the
                                                // group's ID as the "ID" extra.
                                                Intent intent = new Intent(root.getContext(), GroupDetailView.class);
                                                intent.putExtra("ID",id.ID);
                                                startActivity(intent);
                                            }
                                        });
                                xRecy.setLayoutManager( new LinearLayoutManager(root.getContext(),RecyclerView.VERTICAL,false));
                                xRecy.setAdapter(group);
                                xRecy.setLoadingListener( new XRecyclerView.LoadingListener()
                                {
                                    //刷新数据
                                    @Override
                                    public void onRefresh()
                                    {
                                        // refreshComplete runs right after the fetch is started,
                                        // not when the reply arrives.
                                        pageIndex=1;
                                        groupList=null;
                                        contentView();
                                        xRecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore()
                                    {
                                        // The footer is stopped before any branch, so it never
                                        // stays spinning when a load-more is refused.
                                        xRecy.loadMoreComplete();
                                        // While a list request is still outstanding, a load-more
                                        // is ignored, which keeps pageIndex from advancing twice
                                        // for one page.
                                        if (listDone!=listRequest){
                                            return;
                                        }
                                        if(groupListB==null || groupListB.size()<=0){
                                            msg(com.valrofen.common.Global.DataListHint);
                                        }else if (groupList==null){
                                            contentView();
                                        }else {
                                            // Example: pages 1 and 2 are loaded, so pageIndex
                                            // becomes 3 and the new rows are appended.
                                            pageIndex++;
                                            contentView();
                                        }
                                    }
                                } );
                                //设置加载更多动画
                                xRecy.setLoadingMoreProgressStyle(25);
                                xRecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                            }
                        }
                    }catch (Exception e){}
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * This wires the mask, starts the first-level category fetch, sets the sort boxes from order
     * and attaches the click listeners. An order other than 1 or 2, such as 0 from missing
     * arguments, leaves both boxes in their layout state.
     */
    private void Category()  {
        book_masking();
        Category_one();
        switch (order){
            case 1:
                Category_New.setChecked(true);Category_Read.setChecked(false);
                break;
            case 2:
                Category_New.setChecked(false);Category_Read.setChecked(true);
                break;
        }
        //一级分类目录控制
        Category_One.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A click toggles a CheckBox, so it is forced back to checked while the panel
                // opens or closes.
                Category_One.setChecked(true);
                group_Category_showHide();
            }
        });
        Category_Two.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Category_Two.setChecked(true);
                group_Category_Two_showHide();
            }
        });
        //热度\最新
        Category_New.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Changing sort restarts at page 1. groupList is not cleared here because a page-1
                // reply replaces it anyway.
                order=1;
                Category_New.setChecked(true);
                Category_Read.setChecked(false);
                pageIndex=1;
                contentView();
            }
        });
        Category_Read.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                order = 2;
                Category_New.setChecked(false);
                Category_Read.setChecked(true);
                pageIndex=1;
                contentView();
            }
        });
    }
    /**
     * The worker fetches the category list and passes it through letterLists. The handler then
     * turns each entry into a row of the first-level panel: a plain label when ID is -1, otherwise
     * a RadioButton.
     */
    private void Category_one()  {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    CategoryAPI category= new CategoryAPI();
                    CategoryAPI cLetterList = new CategoryAPI();
                    List<BookCategoryModel.BookCategoryJsonInfo> jsonInfoList = category.CategoryList( root.getContext(),2,"0",1);
                    List<BookCategoryModel.BookCategoryJsonInfo> list = cLetterList.letterLists(jsonInfoList,1,"0");
                    Thread.sleep(10);
                    // what 1 marks a first-level reply, and the handler installed below acts on
                    // nothing else.
                    handlerGroupCategory.sendMessage(handlerGroupCategory.obtainMessage(1, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        handlerGroupCategory = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                try{
                    handlerGroupCategory.removeCallbacks(runnable);
                    handlerGroupCategory.removeCallbacksAndMessages(null);
                    if (msg.what==1){
                        List<BookCategoryModel.BookCategoryJsonInfo> listGC = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                        // The selected code is cut to its first five characters for the match
                        // below. A shorter code such as "0" is used unchanged.
                        String cateNodeCode= NodeCode.length()>5?NodeCode.substring(0,5):NodeCode;
                        for(int lsi=0;lsi<listGC.size();lsi++){
                            BookCategoryModel.BookCategoryJsonInfo cateM=listGC.get(lsi);
                            // Entries with ID -1 become labels that cannot be selected, so they
                            // carry no click listener.
                            if (cateM.ID==-1){
                                TextView tv= (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                // 设置标签的id
                                tv.setId(cateM.ID);
                                // 设置标签的文本内容
                                tv.setText(cateM.Title);
                                tv.setWidth(16777215);
                                group_category_rg.addView(tv);
                            }else {
                                RadioButton rb = (RadioButton)  getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                // An entry whose code occurs in the selected prefix starts out
                                // checked. If that code is longer than one character, the
                                // first-level button takes its title and the second-level list is
                                // loaded.
                                if (cateNodeCode.indexOf(cateM.NodeCode)!=-1){
                                    if (cateM.NodeCode.length()>1){
                                        Category_One.setText(cateM.Title);
                                        Category_One.setChecked(true);
                                        Category_Two.setText("二级分类");
                                        Category_two();
                                    }
                                    rb.setChecked(true);
                                }else {
                                    rb.setChecked(false);
                                }
                                // 设置标签的id
                                rb.setId(cateM.ID);
                                // 设置标签的文本内容
                                rb.setText(cateM.Title);
                                rb.setWidth(16777215);
                                rb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A code longer than one character selects a real
                                        // first-level category and loads its second level.
                                        // Otherwise the button goes back to "分类" and the
                                        // second-level box is hidden.
                                        NodeCode=cateM.NodeCode;
                                        if (NodeCode.length()>1){
                                            Category_One.setText(cateM.Title);
                                            Category_One.setChecked(true);
                                            Category_Two.setText("二级分类");
                                            Category_two();
                                        }else{
                                            Category_One.setText("分类");
                                            Category_One.setChecked(false);
                                            group_Category_Two_Cb_showHide(false);
                                        }
                                        // Any category change drops the accumulated rows and
                                        // restarts at page 1 before the panels close and the list
                                        // is fetched again.
                                        pageIndex=1;groupList=null;
                                        group_category_Hide();
                                        contentView();
                                    }
                                });
                                group_category_rg.addView(rb);
                            }
                        }
                    }
                }catch (Exception e){}
            }
        };
        new Thread(runnable).start();
    }
    /**
     * Old second-level rows are removed before the fetch, so a reply never adds to an earlier
     * category's rows. NodeCode needs at least five characters here, since the worker sends its
     * first five.
     */
    private void Category_two()  {
        group_category_two_rg.removeAllViews();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    CategoryAPI category= new CategoryAPI();
                    CategoryAPI cLetterList = new CategoryAPI();
                    List<BookCategoryModel.BookCategoryJsonInfo> jsonInfoList = category.CategoryList( root.getContext(),2,NodeCode.substring(0,5),2);
                    List<BookCategoryModel.BookCategoryJsonInfo> list = cLetterList.letterLists(jsonInfoList,2,NodeCode);
                    Thread.sleep(10);
                    // what 2 marks a second-level reply. The handler below acts only on this code
                    // and drops a first-level reply that arrives after it was installed.
                    handlerGroupCategory.sendMessage(handlerGroupCategory.obtainMessage(2, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerGroupCategory = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                try{
                    handlerGroupCategory.removeCallbacks(runnable);
                    handlerGroupCategory.removeCallbacksAndMessages(null);
                    if (msg.what==2){
                        List<BookCategoryModel.BookCategoryJsonInfo> listGC = (List<BookCategoryModel.BookCategoryJsonInfo>) msg.obj;
                        // Example: a reply of one or two entries adds no rows and hides the
                        // second-level box, so that panel cannot be opened.
                        if (listGC.size()<=2){
                            group_Category_Two_Cb_showHide(false);
                        }else {
                            group_Category_Two_Cb_showHide(true);
                            // The match prefix here is the first ten characters of the selected
                            // code.
                            String cateNodeCode= NodeCode.length()>10?NodeCode.substring(0,10):NodeCode;
                            for(int lsi=0;lsi<listGC.size();lsi++){
                                BookCategoryModel.BookCategoryJsonInfo cateM=listGC.get(lsi);
                                if (cateM.ID==-1){
                                    TextView tv= (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    // 设置标签的id
                                    tv.setId(cateM.ID);
                                    // 设置标签的文本内容
                                    tv.setText(cateM.Title);
                                    tv.setWidth(16777215);
                                    group_category_two_rg.addView(tv);
                                }else {
                                    RadioButton rb = (RadioButton)  getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    if (cateNodeCode.indexOf(cateM.NodeCode)!=-1){
                                        // Only codes longer than five characters count as a
                                        // second-level choice for the button title. A shorter
                                        // matching code checks just its radio button.
                                        if (cateM.NodeCode.length()>5){
                                            Category_Two.setText(cateM.Title);
                                            Category_Two.setChecked(true);
                                        }
                                        rb.setChecked(true);
                                    }else {
                                        rb.setChecked(false);
                                    }
                                    // 设置标签的id
                                    rb.setId(cateM.ID);
                                    // 设置标签的文本内容
                                    rb.setText(cateM.Title);
                                    rb.setWidth(16777215);
                                    rb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NodeCode=cateM.NodeCode;
                                            // A code of five characters or fewer resets the
                                            // second-level button, and the first-level button
                                            // stays checked.
                                            if (NodeCode.length()>5){
                                                Category_Two.setText(cateM.Title);
                                                Category_Two.setChecked(true);
                                            }else{
                                                Category_Two.setText("二级分类");
                                                Category_Two.setChecked(false);
                                                Category_One.setChecked(true);
                                            }
                                            pageIndex=1;groupList=null;
                                            group_category_Hide();
                                            contentView();
                                        }
                                    });
                                    group_category_two_rg.addView(rb);
                                }
                            }
                        }
                    }
                }catch (Exception e){}
            }
        };
        new Thread(runnable).start();
    }

    private void msg(String strMsg){ ToastUtil.showMsg(root.getContext(), strMsg); }

    //书组列表背景点击
    private void book_masking()
    {
        // Tapping the dimmed background closes both panels and slides the list back.
        group_masking.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                group_category_Hide();
            }
        });
    }
    //一级目录显示隐藏设置
    private void group_Category_showHide(){
        // The second panel is closed first, so at most one panel is open. Opening plays
        // outAnimation on the panel and list and shows the mask; closing plays menuInAnimation and
        // hides the mask.
        group_Category_Two_showHide(false);
        if (group_category.getVisibility()==View.VISIBLE) {

            group_list_ll_move(true);
            group_category.startAnimation(menuInAnimation);
            group_category.setVisibility(View.GONE);
            group_masking_showHide(false);
        }else {
            group_list_ll_move(false);
            group_category.startAnimation(outAnimation);
            group_category.setVisibility(View.VISIBLE);
            group_masking_showHide(true);
        }
    }
    /**
     * This overload sets the panel's visibility without animation or mask, and other methods use
     * it to force the panel shut.
     */
    private void group_Category_showHide(boolean IsGroupCategory){
        if (IsGroupCategory) {
            group_category.setVisibility(View.VISIBLE);
        }else {
            group_category.setVisibility(View.GONE);
        }
    }
    //二级目录显示隐藏设置
    private void group_Category_Two_showHide(){
        group_Category_showHide(false);
        if (group_category_two.getVisibility()==View.VISIBLE) {

            group_list_ll_move(true);
            group_category_two.startAnimation(menuInAnimation);
            group_category_two.setVisibility(View.GONE);
            group_masking_showHide(false);
        }else {
            group_list_ll_move(false);
            group_category_two.startAnimation(outAnimation);
            group_category_two.setVisibility(View.VISIBLE);
            group_masking_showHide(true);
        }
    }
    private void group_Category_Two_showHide(boolean IsGroupCategoryTwo){
        if (IsGroupCategoryTwo) {
            group_category_two.setVisibility(View.VISIBLE);
        }else {
            group_category_two.setVisibility(View.GONE);
        }
    }
    //二级目录Check显示隐藏设置
    private void group_Category_Two_Cb_showHide(boolean IsGroupCategoryTwoCb){
        if (IsGroupCategoryTwoCb) {
            Category_Two.setVisibility(View.VISIBLE);
        }else {
            Category_Two.setVisibility(View.GONE);
        }
    }
    //背景显示隐藏设置
    private void group_masking_showHide(boolean IsGroupMasking){
        if (IsGroupMasking) {
            group_masking.setVisibility(View.VISIBLE);
        }else {
            group_masking.setVisibility(View.GONE);
        }
    }
    /**
     * Animations start before the views are hidden. It runs on every close, so panels that are
     * already hidden also receive menuInAnimation.
     */
    private void group_category_Hide() {
        group_list_ll.startAnimation(leftInAnimation);
        group_category.startAnimation(menuInAnimation);
        group_category_two.startAnimation(menuInAnimation);

        group_Category_showHide(false);
        group_Category_Two_showHide(false);
        group_masking_showHide(false);
    }
    /**
     * true plays leftInAnimation as the list returns, and false plays outAnimation as it moves
     * aside.
     */
    private void group_list_ll_move(boolean IsRightMove) {
        if (IsRightMove) {
            group_list_ll.startAnimation(leftInAnimation);
        }else {
            group_list_ll.startAnimation(outAnimation);
        }
    }

    private void layout_404_showHide(boolean IsLayout404){
        if (IsLayout404) {
            layout_404_ll.setVisibility(View.VISIBLE);
        }else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    private void initHead(){
        // The back arrow checks finishNodeCode. Example: with no category argument it is "", of
        // length 0, so onBackPressed runs; a code of five or more characters finishes the activity
        // instead.
        head.setTitle("专题列表");
        head.setTop_Left().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(finishNodeCode.length()<5) {
                    getActivity().onBackPressed();
                }else{
                    getActivity().finish();
                }
            }
        });

        head.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Two taps within three seconds scroll to position 1 and reset the count. Each tap
                // cancels the pending reset and posts a new one, so the window restarts at every
                // tap.
                returnPageTop++;
                if (returnPageTop>=2){
                    returnPageTop=0;
                    xRecy.scrollToPosition(1);
                }
                handler.removeCallbacks(r);
                r=new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop=0;
                        handler.removeCallbacks(r);
                    }
                };
                handler.postDelayed(r,3000);
            }
        });
    }
    /**
     * Arguments are read inside a try block: a missing bundle keeps order 1 and NodeCode "0". A
     * bundle without "order" gives 0, since getInt returns 0 for a missing key.
     */
    private boolean initID(){

        head= root.findViewById(R.id.head);

        xRecy = root.findViewById(R.id.group_list_xRecy);

        try {
            Bundle arguments = getArguments();
            order = arguments.getInt("order");

            try {
                NodeCode = arguments.getString("NodeCode");
                finishNodeCode=NodeCode;
                // An empty category argument is stored as "0", the same code used when there is no
                // argument.
                NodeCode = "".equals(NodeCode)?"0":NodeCode;
            }catch (Exception e){
                NodeCode="0";
            }
            int notification_id=arguments.getInt("notification_id");
            // The notification with the id passed in is closed. Without that key, getInt gives 0.
            AppNotification.Notification_8848_Close(getContext(),notification_id);
        }catch (Exception e){}

        Category_One = root.findViewById(R.id.group_list_category);
        Category_Two = root.findViewById(R.id.group_list_category_two);
        Category_New =root.findViewById(R.id.group_list_category_new);Category_New.setVisibility(View.VISIBLE);
        Category_Read =root.findViewById(R.id.group_list_category_read);Category_Read.setVisibility(View.VISIBLE);

        group_category_rg=root.findViewById(R.id.group_category_rg);
        group_category_two_rg=root.findViewById(R.id.group_category_two_rg);

        group_list_ll=root.findViewById(R.id.group_list_ll);
        // Both panels and the mask start hidden, so the first header click always opens a panel.
        group_category = root.findViewById(R.id.group_category);group_Category_showHide(false);
        group_category_two = root.findViewById(R.id.group_category_two);group_Category_Two_showHide(false);
        group_masking = root.findViewById(R.id.masking);group_masking.setVisibility(View.GONE);

        // The three animations are loaded once here and reused for every panel open and close.
        outAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(root.getContext(), R.anim.menu_in);

        layout_404_ll =root.findViewById(R.id.layout_404_ll);layout_404_showHide(false);

        // The result is always true, and onCreateView does not read it.
        return true;
    }

}
