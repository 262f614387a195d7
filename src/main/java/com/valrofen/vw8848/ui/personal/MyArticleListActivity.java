/*
 * Shows the signed-in user's own published articles in a pull-to-refresh, paged list, filtered by
 * a two-level column picker. Startup checks the network, then loads the user on a background
 * thread; only a user ID of at least 1 goes on to load the first article page and the top-level
 * columns, otherwise the screen toasts and closes. Each fetch builds a Runnable, then a
 * main-looper Handler that receives its result, then starts the thread, so view updates happen on
 * the UI thread. Picking a top-level column sets ColumnParentID, clears ColumnID and reloads the
 * second-level columns and the articles; picking a second-level column sets ColumnID and reloads
 * the articles. The fields pageIndex, ColumnID, ColumnParentID, list and listB carry state between
 * these requests.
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

import com.valrofen.API.Article.ArticleColumnAPI;
import com.valrofen.API.Article.ArticleUserAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalArticleColumn;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.personal.layout.LayoutMyArticleListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 我的发布
 */
public class MyArticleListActivity extends vw8848ColumnActivity {
    /**
     * handler only runs the header double-tap reset timer; the other two are replaced by new
     * main-looper handlers each time a fetch starts, so their first instances are used only until
     * the first load.
     */
    private Handler handler = new Handler(), handlerMyArticle = new Handler(), handlerMyArticleCategory = new Handler();
    /**
     * Empty until the user thread replies; its ID and Password are sent with every article
     * request.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private LayoutHeadActivity head;
    private LinearLayout my_article_list_ll,layout_404_ll,article_category_ll, article_category_two_ll;
    private XRecyclerView mXrecy;
    private LayoutMyArticleListActivity article;
    /**
     * list holds the rows collected across pages, while listB is the latest page as returned;
     * onLoadMore checks listB to decide whether to ask for another page.
     */
    private List<ArticleModel.Articleinfo> list,listB;
    private RelativeLayout masking;
    private CheckBox ArticleCategory, ArticleCategoryTwo;
    private Animation leftInAnimation, menuInAnimation, outAnimation;
    private RadioGroup article_category_rg, article_category_two_rg;
    /**
     * Counts header taps inside a 3-second window; reaching 2 scrolls the list back to the top.
     */
    private int returnPageTop = 0;
    private Runnable returnPageRunnable;
    /**
     * pageIndex starts at 1 and is put back to 1 on every filter change, refresh or user reload;
     * ColumnParentID is the chosen top-level column and ColumnID the chosen second-level one, both
     * sent as 0 until something at that level is chosen.
     */
    private int
            pageIndex = 1,
            pageSize = 20,
            ColumnID = 0,
            ColumnParentID = 0
            ;
    /**
     * Sequence number for article fetches: each contentView call increments it, and the handler
     * drops any reply whose arg1 differs. If requests 3 and 4 are in flight and 3 answers last,
     * its rows are ignored.
     */
    private int articleRequest = 0;
    Handler handlerUser = new Handler();

    /**
     * initID must run before initHead and ItemOnClick, since both use the views it looks up. Any
     * exception during setup sends the user to MainActivity through returnDef.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article_list);
        setTitleColumnColor(R.color.color_f1f1f1);
        try {
            initID();
            initHead();
            ItemOnClick();
            // When offline, only the empty layout and a toast are shown; no user or article load
            // starts.
            if(!NetworkUtil.isNetworkConnected(this)) {
                layout_404_showHide(true);
                msg(this.getString(R.string.txt_server_error));
            }else {
                User();
            }
        } catch (Exception exp) {
            returnDef();
        }
    }

    /**
     * Loads the stored user off the main thread; also re-run from onActivityResult, which reloads
     * the first page and the columns.
     */
    private void User(){
        try {
            LoadingActivity.LoadingViewShow();
            //用户信息
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo uInfo = new UserData().getUser(MyArticleListActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, uInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Assigned after the Runnable is built but before the thread starts, so the worker
            // reads this handler from the field when it posts.
            handlerUser =new Handler(Looper.getMainLooper())  {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    // Clears anything still queued on this handler once the reply is handled.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // An ID below 1 is treated as not logged in.
                        if(UserInfo.ID < 1){
                            msg(MyArticleListActivity.this.getString(R.string.txt_login_not_hint));
                            MyArticleListActivity.this.finish();
                        }else{
                            // Back to the first page so the article handler builds a new adapter
                            // rather than appending.
                            pageIndex = 1;
                            //加载内容
                            contentView();
                            //加载栏目
                            ColumnView();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception exp){
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 文章RecycleView
     */
    private void contentView() {
        // Fetches the page at pageIndex for the current column filters and either rebuilds the
        // adapter (page 1) or appends to it (later pages).
        LoadingActivity.LoadingViewShow();
        // Captured here so the reply carries the number of the request that made it.
        final int request = ++articleRequest;
        Runnable runnable =new Runnable(){
            @Override
            public void run() {
                try {
                    //获取数据
                    List<ArticleModel.Articleinfo> list = new ArticleUserAPI().ArticleUserList(UserInfo.ID, UserInfo.Password, ColumnID, ColumnParentID, "", pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerMyArticle.sendMessage(handlerMyArticle.obtainMessage(1, request, 0, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        handlerMyArticle =new Handler(Looper.getMainLooper())  {
            @Override
            public void handleMessage(Message msg) {
                try{
                    // A stale reply returns before hiding the loading view, so the newest
                    // request's indicator stays up until its own answer.
                    if (msg.arg1 != articleRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticle.removeCallbacks(runnable);
                    handlerMyArticle.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        listB = (List<ArticleModel.Articleinfo>) msg.obj;
                        // A non-empty page hides the empty layout and loading text; page 1
                        // replaces list, later pages append to it.
                        if (listB != null && listB.size() > 0) {
                            layout_404_showHide(false);
                            findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                            if (pageIndex <= 1) {
                                list = listB;
                            } else {
                                list.addAll(listB);
                            }
                        } else {
                            // An empty reply shows the empty layout on page 1 but only a toast on
                            // later pages.
                            if (pageIndex <= 1) {
                                layout_404_showHide(true);
                            } else {
                                msg(MyArticleListActivity.this.getString(R.string.txt_data_null_hint));
                            }
                        }
                        // Later pages only tell the existing adapter about the inserted rows; page
                        // 1 creates a fresh adapter over listB.
                        if (pageIndex > 1) {
                            // The insert position is the held list size minus this page's size.
                            // With 20 items on page 3 after two full pages the range starts at
                            // 60 - 20 = 40 and covers 20 rows.
                            article.notifyItemRangeInserted((list.size() - listB.size()), listB.size());
                        } else {
                            // Tapping a row opens the detail screen with the article ID in the
                            // "ID" extra.
                            article = new LayoutMyArticleListActivity(MyArticleListActivity.this, UserInfo.ID, UserInfo.Password, listB, new LayoutMyArticleListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(MyArticleListActivity.this, MyArticleDetailActivity.class);
                                    intent.putExtra("ID", ID);
                                    startActivity(intent);
                                }
                            });
                            mXrecy.setLayoutManager(new LinearLayoutManager(MyArticleListActivity.this));
                            mXrecy.setAdapter(article);
                            // Re-attached every time page 1 loads, so the listener always belongs
                            // to the current adapter setup.
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // Resets paging and clears list before reloading;
                                    // refreshComplete runs right away rather than when the data
                                    // arrives.
                                    pageIndex = 1;
                                    list = null;
                                    contentView();
                                    mXrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    // Asks for the next page only if the last page had rows. After
                                    // a 20-row page 2, pageIndex becomes 3 and a fetch starts;
                                    // after an empty page, only a toast appears and no request is
                                    // made.
                                    mXrecy.loadMoreComplete();
                                    if (listB != null && listB.size() > 0) {
                                        pageIndex++;
                                        //加载内容
                                        contentView();
                                    } else {
                                        msg(MyArticleListActivity.this.getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            mXrecy.setLoadingMoreProgressStyle(25);
                            mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                }catch (Exception exp) {
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Fetches the top-level columns (parent 0) and rebuilds article_category_rg from them.
     */
    private void ColumnView() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<LocalArticleColumn> listCount =new ArticleColumnAPI().ArticLeletterLists(MyArticleListActivity.this, 0);
                        Thread.sleep(10);
                        // what 1 marks a top-level column reply.
                        handlerMyArticleCategory.sendMessage(handlerMyArticleCategory.obtainMessage(1, listCount));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerMyArticleCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticleCategory.removeCallbacks(runnable);
                    handlerMyArticleCategory.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        List<LocalArticleColumn> list = (List<LocalArticleColumn>) msg.obj;
                        // Cleared first so loading the columns again does not duplicate rows.
                        article_category_rg.removeAllViews();
                        for (int i = 0; i < list.size(); i++) {
                            LocalArticleColumn info = list.get(i);
                            // Entries with ColumnID -1 become plain label rows with no click
                            // listener, so they cannot be picked.
                            if(info.getColumnID() == -1){
                                TextView radioButton = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                radioButton.setId(info.getColumnID());
                                radioButton.setText(info.getColumnTitle());
                                radioButton.setWidth(0xffffff);
                                article_category_rg.addView(radioButton);
                            }else{
                                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                // Only the entry at index 0 is pre-checked, and only when it is
                                // not a -1 label.
                                if(i == 0){
                                    radioButton.setChecked(true);
                                }
                                radioButton.setId(info.getColumnID());
                                radioButton.setText(info.getColumnTitle());
                                radioButton.setWidth(0xffffff);
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //栏目控制
                                        article_category_showHide(false);
                                        // An ID of 0 or less shows the default category title, and
                                        // the second-level button is shown only for IDs above 0.
                                        ArticleCategory.setText(info.getColumnID() <= 0 ? MyArticleListActivity.this.getString(R.string.txt_category_title) : info.getColumnTitle());
                                        ArticleCategoryTwo_showHide(info.getColumnID()> 0);
                                        //数据控制
                                        ColumnID = 0;
                                        ColumnParentID = info.getColumnID();
                                        pageIndex = 1;
                                        // When the parent ID is above 0, ColumnTwoView calls
                                        // contentView again after its reply; that newer request
                                        // makes the reply to the call below stale, so only one
                                        // page 1 is shown.
                                        ColumnTwoView();
                                        contentView();
                                    }
                                });
                                article_category_rg.addView(radioButton);
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception exp){
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Resets the second-level label and options, then fetches the children of ColumnParentID only
     * when it is above 0; otherwise nothing is fetched.
     */
    private void ColumnTwoView() {
        ArticleCategoryTwo.setText(R.string.txt_category_tow_title);
        try {
            article_category_two_rg.removeAllViews();
            if (ColumnParentID > 0) {
                LoadingActivity.LoadingViewShow();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<LocalArticleColumn> listCount = new ArticleColumnAPI().ArticLeletterLists(MyArticleListActivity.this, ColumnParentID);
                            Thread.sleep(10);
                            // what 2 marks a second-level reply, which the handler below expects.
                            handlerMyArticleCategory.sendMessage(handlerMyArticleCategory.obtainMessage(2, listCount));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                handlerMyArticleCategory = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        LoadingActivity.LoadingViewHide();
                        handlerMyArticleCategory.removeCallbacks(runnable);
                        handlerMyArticleCategory.removeCallbacksAndMessages(null);
                        if (msg.what == 2) {
                            List<LocalArticleColumn> list = (List<LocalArticleColumn>) msg.obj;
                            // The second-level button stays hidden when the parent has no child
                            // columns.
                            ArticleCategoryTwo_showHide(list.size() > 0 ? true : false);
                            for (int i = 0; i < list.size(); i++) {
                                LocalArticleColumn info = list.get(i);
                                if (info.getColumnID() == -1) {
                                    TextView radioButton = (TextView) getLayoutInflater().inflate(R.layout.layout_catalogue_letter, null);
                                    radioButton.setId(info.getColumnID());
                                    radioButton.setText(info.getColumnTitle());
                                    radioButton.setWidth(0xffffff);
                                    article_category_two_rg.addView(radioButton);
                                } else {
                                    RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_catalogue_list, null);
                                    if (i == 0) {
                                        radioButton.setChecked(true);
                                    }
                                    // Second-level rows get extra padding that top-level rows do
                                    // not.
                                    radioButton.setPadding(2, 12, 2, 16);
                                    radioButton.setId(info.getColumnID());
                                    radioButton.setText(info.getColumnTitle());
                                    radioButton.setWidth(0xffffff);
                                    radioButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //栏目控制
                                            article_category_two_showHide(false);
                                            ArticleCategoryTwo.setText(info.getColumnTitle());
                                            //数据控制
                                            ColumnID = info.getColumnID();
                                            pageIndex = 1;
                                            LoadingActivity.LoadingViewShow();
                                            contentView();
                                        }
                                    });
                                    article_category_two_rg.addView(radioButton);
                                }
                            }
                        }
                        //加载内容
                        contentView();
                    }
                };
                new Thread(runnable).start();
            }
        } catch (Exception exp) {
            LoadingActivity.LoadingViewHide();
            //加载内容
            contentView();
        }
    }

    /**
     * Shared by both category buttons and the mask: the buttons open their panels, and a tap on
     * the mask closes both panels and slides the list back in.
     */
    class OnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.article_list_category:
                    article_category_showHide(true);
                    break;
                case R.id.article_list_category_two:
                    article_category_two_showHide(true);
                    break;
                case R.id.masking:
                    article_category_showHide(false);
                    article_category_two_showHide(false);
                    my_article_list_move(true);
                    break;
            }
        }
    }
    /**
     * Needs the views from initID to be set already.
     */
    private void ItemOnClick(){
        OnClick click =new OnClick();
        ArticleCategory.setOnClickListener(click);
        ArticleCategoryTwo.setOnClickListener(click);
        masking.setOnClickListener(click);
    }
    private void msg(String msg) {
        ToastUtil.showMsg(this, msg);
    }
    /**
     * Any RESULT_OK return reloads the user, which resets to page 1 and rebuilds the columns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            User();
        }
    }
    /**
     * Styles the header, wires back to finish, and makes the right text button open the editor
     * with "is_list" set to true.
     */
    private void initHead(){
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(this.getString(R.string.txt_my_article_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt(this.getString(R.string.txt_article_publish_title_1));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyArticleListActivity.this.finish();
            }
        });
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyArticleListActivity.this, MyArticleEditActivity.class);
                intent.putExtra("is_list", true);
                startActivity(intent);
            }
        });
        // The first tap sets the count to 1 and schedules a reset after 3000 ms; a second tap
        // inside that window reaches 2, resets to 0 and scrolls to position 1. Each tap cancels
        // and reschedules the reset, so the window runs from the latest tap.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }
                handler.removeCallbacks(returnPageRunnable);
                returnPageRunnable = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        handler.removeCallbacks(returnPageRunnable);
                    }
                };
                handler.postDelayed(returnPageRunnable, 3000);
            }
        });
    }
    /**
     * Fallback when setup throws: opens MainActivity and closes this screen.
     */
    private void returnDef() {
        Intent EditorintDef = new Intent(MyArticleListActivity.this, MainActivity.class);
        startActivity(EditorintDef);
        MyArticleListActivity.this.finish();
    }
    /**
     * true plays the left_in animation to bring the list back; false plays menu_and_left_out to
     * move it aside while a panel is open.
     */
    private void my_article_list_move(boolean isHide){
        if(isHide){
            my_article_list_ll.startAnimation(leftInAnimation);
        }else{
            my_article_list_ll.startAnimation(outAnimation);
        }
    }
    private void ArticleCategoryTwo_showHide(boolean IsShow){
        if (IsShow) {
            ArticleCategoryTwo.setVisibility(View.VISIBLE);
        }else{
            ArticleCategoryTwo.setVisibility(View.GONE);
        }
    }
    /**
     * Opening moves the list aside and shows the panel and the mask; closing hides both. Both
     * panels use the same mask, so closing either one hides it.
     */
    private void article_category_showHide(boolean IsShow){
        if(IsShow){
            my_article_list_move(false);
            article_category_ll.startAnimation(outAnimation);
            article_category_ll.setVisibility(View.VISIBLE);
            masking.setVisibility(View.VISIBLE);
        }else{
            article_category_ll.startAnimation(menuInAnimation);
            article_category_ll.setVisibility(View.GONE);
            masking.setVisibility(View.GONE);
        }
    }
    private void article_category_two_showHide(boolean IsShow){
        if (IsShow) {
            my_article_list_move(false);
            article_category_two_ll.startAnimation(outAnimation);
            article_category_two_ll.setVisibility(View.VISIBLE);
            masking.setVisibility(View.VISIBLE);
        }else{
            article_category_two_ll.startAnimation(menuInAnimation);
            article_category_two_ll.setVisibility(View.GONE);
            masking.setVisibility(View.GONE);
        }
    }
    private void layout_404_showHide(boolean IsShow){
        if (IsShow) {
            layout_404_ll.setVisibility(View.VISIBLE);
        }else{
            layout_404_ll.setVisibility(View.GONE);
        }
    }
    /**
     * Looks up the views and loads the animations before the show/hide calls below, which use
     * them; it starts with the mask, both panels and the empty layout hidden, and always returns
     * true.
     */
    private boolean initID() {
        head = findViewById(R.id.my_article_list_head);
        mXrecy = findViewById(R.id.my_article_list_xr);
        my_article_list_ll = findViewById(R.id.my_article_list_ll);
        masking = findViewById(R.id.masking);
        masking.setVisibility(View.GONE);
        ArticleCategory = findViewById(R.id.article_list_category);
        ArticleCategoryTwo = findViewById(R.id.article_list_category_two);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_in);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_and_left_out);
        article_category_ll =findViewById(R.id.article_category_ll);
        article_category_showHide(false);
        article_category_rg = findViewById(R.id.article_category_rg);
        article_category_two_ll = findViewById(R.id.article_category_two_ll);
        article_category_two_showHide(false);
        article_category_two_rg = findViewById(R.id.article_category_two_rg);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
        return true;
    }
}
