/*
 * Shows the signed-in user's collected articles as a paged, pull-to-refresh list that can be
 * narrowed by a first-level and then a second-level category. Setup finds the views, wires the
 * header and the menu buttons, and then loads the stored user on a worker thread. A user with an
 * ID of at least 1 triggers both the first-level category load and the first page of the list.
 * Each background load posts its result to a Handler on the main looper, which then changes views.
 * Picking a category rewrites ColumnParentID or ColumnID, resets pageIndex to 1 and asks for the
 * list again.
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

import com.valrofen.API.Article.ArticleAPI;
import com.valrofen.API.Article.ArticleColumnAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalArticleColumn;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.article.ArticleDetailActivity;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.personal.layout.LayoutMyArticleCollectListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Every load uses the same pattern: start a worker thread, then apply its result in a main-looper
 * Handler. The Handler field is replaced just before each thread starts.
 */
public class MyArticleCollectActivity extends vw8848ColumnActivity {

    /**
     * Custom header view that holds the title, the back and home buttons, and the tap-to-top
     * listener.
     */
    private LayoutHeadActivity head;
    private XRecyclerView mXrecy;
    /**
     * Adapter for the list. It is built again whenever page 1 arrives and is only notified of
     * inserts for later pages.
     */
    private LayoutMyArticleCollectListActivity article;

    /**
     * Container that slides out when a category menu opens and slides back in when the mask is
     * tapped.
     */
    private LinearLayout my_article_collect_list_ll;

    /**
     * Overlay shown together with either category menu. Tapping it closes both menus.
     */
    private RelativeLayout masking;
    private LinearLayout article_category_ll;
    private RadioGroup article_category_rg;
    private LinearLayout article_category_two_ll;
    private RadioGroup article_category_two_rg;
    /**
     * Second-level category button. It is only visible after a first-level column with an ID above
     * 0 has been picked.
     */
    private CheckBox ArticleCategoryTwo;
    private CheckBox ArticleCategory;
    private Animation leftInAnimation;
    private Animation menuInAnimation;
    private Animation outAnimation;
    /**
     * Empty-state view, shown when there is no network or the first page comes back empty.
     */
    private LinearLayout layout_404_ll;

    /**
     * All rows shown so far. Page 1 replaces it and each later page is appended to it.
     */
    private List<ArticleModel.UserCollectInfo> list;
    /**
     * Rows from the most recent reply. onLoadMore checks it to decide whether another page may
     * exist.
     */
    private List<ArticleModel.UserCollectInfo> listB;
    /**
     * Handler and pending Runnable used only to reset the header tap counter after 3 seconds.
     */
    private Handler handler = new Handler();
    private Runnable r;
    /**
     * These start as plain Handlers and are swapped for main-looper Handlers right before each
     * request.
     */
    private Handler handlerMyArticleCollect = new Handler();
    private Handler handlerMyArticleCollectCategory = new Handler();
    /**
     * Starts empty and is filled from the worker's reply in User(). Its ID and Password are sent
     * with every list request.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    /**
     * Header taps counted inside the current 3-second window.
     */
    private int returnPageTop = 0;
    /**
     * 1-based page number, read by the worker thread when the request runs. Refresh, category
     * picks and User() reset it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Raises by one per list request. A reply whose arg1 does not equal the current value is
     * discarded as outdated.
     */
    private int collectRequest = 0;
    /**
     * Sub-category and parent category sent to the list request. Both start at 0, and ColumnID
     * goes back to 0 whenever a new parent is picked.
     */
    private int ColumnID = 0;
    private int ColumnParentID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article_collect);
        setTitleColumnColor(R.color.color_f1f1f1);

        try {
            initID();
            initHead();
            ItemOnClick();

            if (!NetworkUtil.isNetworkConnected(this)) {
                layout_404_showHide(true);
                msg(getString(R.string.txt_server_error));
                return;
            }

            User();
        } catch (Exception e) {
            returnDef();
        }

    }

    /**
     * Replaced inside User() before its worker thread starts, so the reply is handled on the main
     * looper.
     */
    Handler handlerUser = new Handler();

    /**
     * Reads the stored user off the main thread while the loading view is shown. A user with ID
     * below 1 gets a login hint and the screen closes. Otherwise pageIndex goes back to 1 and both
     * the category menu and the first list page are requested. onActivityResult calls this again
     * after a RESULT_OK return.
     */
    private void User() {
        try {

            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {

                        UserModel.UserInfo user = new UserData().getUser(MyArticleCollectActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Assigned before the worker thread starts, so the reply reaches this handler, which
            // runs handleMessage on the main looper, where views may be changed.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    // Clears any other pending callbacks or messages on this handler once the
                    // reply has arrived.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;
                        }
                        pageIndex = 1;
                        ColumnView();
                        contentView();

                    }
                }
            };
            new Thread(runnable).start();

        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Requests page pageIndex of collected articles for the current ColumnID and ColumnParentID.
     * The request number is captured before the thread starts and travels in arg1. Because the
     * worker sends to whatever handlerMyArticleCollect holds when it finishes, a reply to an older
     * request can reach a newer handler.
     */
    private void contentView() {
        LoadingActivity.LoadingViewShow();
        final int request = ++collectRequest;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread and reads pageIndex, ColumnID and ColumnParentID
                    // at that moment, not when contentView was called.
                    List<ArticleModel.UserCollectInfo> list = new ArticleAPI().ArticleUserCollectList(0,
                            UserInfo.ID, UserInfo.Password, ColumnID, ColumnParentID, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerMyArticleCollect.sendMessage(handlerMyArticleCollect.obtainMessage(1, request, 0, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // Assigned before the worker starts, so the page reaches this handler, which applies it
        // on the main thread.
        handlerMyArticleCollect = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                try {
                    // For example, if a category pick sends request 4 while request 3 is still
                    // running, the reply tagged 3 arrives with collectRequest at 4 and is ignored.
                    // The loading view is then left to the newer reply.
                    if (msgs.arg1 != collectRequest) return;
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticleCollect.removeCallbacks(runnable);
                    handlerMyArticleCollect.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        listB = (List<ArticleModel.UserCollectInfo>) msgs.obj;
                        // An empty page 1 shows the empty-state view. An empty later page only
                        // shows a toast, and list stays unchanged.
                        if (listB == null || listB.size() <= 0) {
                            if (pageIndex <= 1) {
                                layout_404_showHide(true);
                            } else {
                                msg(getString(R.string.txt_data_null_hint));
                            }
                        } else {
                            layout_404_showHide(false);
                            if (pageIndex <= 1) {
                                // Page 1 stores the reply list itself, so list and listB point to
                                // the same object until a later page is appended.
                                list = listB;
                            } else {
                                list.addAll(listB);
                            }

                        }

                        // The start position is the number of rows shown before this page. For
                        // example, 12 rows after 40 shown are announced as 12 inserts at position 40.
                        if (pageIndex > 1) {
                            // After an empty later page, listB has size 0, so this announces 0
                            // inserts at the end.
                            article.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                        } else {
                            // Page 1 builds a new adapter, layout manager and loading listener.
                            // This replaces whatever the list showed before a refresh or a
                            // category change.
                            article = new LayoutMyArticleCollectListActivity(MyArticleCollectActivity.this,
                                    listB, new LayoutMyArticleCollectListActivity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(MyArticleCollectActivity.this, ArticleDetailActivity.class);
                                    intent.putExtra("ID", ID);
                                    startActivity(intent);
                                }
                            });
                            mXrecy.setLayoutManager(new LinearLayoutManager(MyArticleCollectActivity.this));
                            mXrecy.setAdapter(article);
                            mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    pageIndex = 1;
                                    list = null;
                                    contentView();
                                    mXrecy.refreshComplete();
                                }

                                @Override
                                public void onLoadMore() {
                                    mXrecy.loadMoreComplete();
                                    if (listB != null && listB.size() > 0) {
                                        pageIndex++;
                                        contentView();
                                    } else {
                                        msg(getString(R.string.txt_data_null_hint));
                                    }
                                }
                            });
                            mXrecy.setLoadingMoreProgressStyle(25);
                            mXrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Loads the top-level category entries by passing parent 0 and fills article_category_rg with
     * them. Entries whose ColumnID is -1 become plain TextView headings, and every other entry
     * becomes a RadioButton whose ID is its ColumnID.
     */
    private void ColumnView() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<LocalArticleColumn> list = new ArticleColumnAPI().ArticLeletterLists(MyArticleCollectActivity.this, 0);
                        Thread.sleep(10);
                        handlerMyArticleCollectCategory.sendMessage(handlerMyArticleCollectCategory.obtainMessage(1, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerMyArticleCollectCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticleCollectCategory.removeCallbacks(runnable);
                    handlerMyArticleCollectCategory.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        List<LocalArticleColumn> list = (List<LocalArticleColumn>) msgs.obj;
                        // Only the entry at index 0 starts checked, and only when it is a
                        // RadioButton rather than a -1 heading.
                        for (int i = 0; i < list.size(); i++) {
                            final LocalArticleColumn info = list.get(i);
                            if (info.getColumnID() == -1) {
                                TextView textView = (TextView) getLayoutInflater().inflate(
                                        R.layout.layout_catalogue_letter, null);
                                // Every heading gets the same view ID, -1.
                                textView.setId(info.getColumnID());
                                textView.setText(info.getColumnTitle());
                                textView.setWidth(16777215);
                                article_category_rg.addView(textView);
                            } else {
                                RadioButton rb = (RadioButton) getLayoutInflater().inflate(
                                        R.layout.layout_catalogue_list, null);
                                if (i == 0) {
                                    rb.setChecked(true);
                                }
                                rb.setId(info.getColumnID());
                                rb.setText(info.getColumnTitle());
                                rb.setWidth(16777215);
                                rb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        article_category_showHide(false);
                                        ArticleCategory.setText(info.getColumnID() > 0 ? info.getColumnTitle() : getString(R.string.txt_category_title));
                                        ArticleCategoryTwo_showHide(info.getColumnID() > 0);
                                        ColumnID = 0;
                                        ColumnParentID = info.getColumnID();
                                        pageIndex = 1;
                                        ColumnTwoView();
                                        contentView();
                                    }
                                });
                                article_category_rg.addView(rb);
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Clears the second-level menu and relabels its button. When ColumnParentID is above 0, it
     * loads that parent's sub-categories and then requests the list again. When ColumnParentID is
     * 0 or less, it does nothing more, leaving the list request to the caller.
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
                            List<LocalArticleColumn> list = new ArticleColumnAPI().ArticLeletterLists(MyArticleCollectActivity.this, ColumnParentID);
                            Thread.sleep(10);
                            // Uses what 2 rather than 1, so this reply is told apart from the
                            // first-level reply when it is handled.
                            handlerMyArticleCollectCategory.sendMessage(handlerMyArticleCollectCategory.obtainMessage(2, list));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                // This overwrites the Handler that ColumnView set. A first-level reply still
                // outstanding would then reach this handler, which ignores what 1.
                handlerMyArticleCollectCategory = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msgs) {
                        LoadingActivity.LoadingViewHide();
                        handlerMyArticleCollectCategory.removeCallbacks(runnable);
                        handlerMyArticleCollectCategory.removeCallbacksAndMessages(null);
                        if (msgs.what == 2) {
                            List<LocalArticleColumn> list = (List<LocalArticleColumn>) msgs.obj;
                            // The second-level button is shown only when the parent has at least
                            // one sub-category.
                            ArticleCategoryTwo_showHide(list.size() > 0);
                            for (int i = 0; i < list.size(); i++) {
                                final LocalArticleColumn info = list.get(i);
                                if (info.getColumnID() == -1) {
                                    TextView textView = (TextView) getLayoutInflater().inflate(
                                            R.layout.layout_catalogue_letter, null);
                                    textView.setId(info.getColumnID());
                                    textView.setText(info.getColumnTitle());
                                    textView.setWidth(16777215);
                                    article_category_two_rg.addView(textView);
                                } else {
                                    RadioButton rb = (RadioButton) getLayoutInflater().inflate(
                                            R.layout.layout_catalogue_list, null);
                                    if (i == 0) {
                                        rb.setChecked(true);
                                    }
                                    rb.setPadding(2, 12, 2, 16);
                                    rb.setId(info.getColumnID());
                                    rb.setText(info.getColumnTitle());
                                    rb.setWidth(16777215);
                                    rb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            article_category_two_showHide(false);
                                            ArticleCategoryTwo.setText(info.getColumnTitle());
                                            ColumnID = info.getColumnID();
                                            pageIndex = 1;
                                            LoadingActivity.LoadingViewShow();
                                            contentView();
                                        }
                                    });
                                    article_category_two_rg.addView(rb);
                                }
                            }
                        }

                        // Runs for every reply, even an empty one. Together with the direct
                        // contentView call in the first-level click, this sends two requests, and
                        // the request counter keeps only the later reply.
                        contentView();
                    }
                };
                new Thread(runnable).start();
            }
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
            contentView();
        }
    }

    /**
     * One shared listener serves the two category buttons and the mask, and it chooses its action
     * by view ID.
     */
    private void ItemOnClick() {

        OnClick OC = new OnClick();
        ArticleCategory.setOnClickListener(OC);
        ArticleCategoryTwo.setOnClickListener(OC);
        masking.setOnClickListener(OC);
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.article_list_category: {
                    article_category_showHide(true);
                    break;
                }
                case R.id.article_list_category_two: {
                    article_category_two_showHide(true);
                    break;
                }
                // Tapping the mask closes both menus and slides the list back in.
                case R.id.masking: {
                    article_category_showHide(false);
                    article_category_two_showHide(false);
                    my_article_list_move(true);
                    break;
                }
            }
        }
    }

    private void msg(String text) {
        ToastUtil.showMsg(this, text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            User();
        }
    }

    /**
     * The left header button closes this screen, and the right index button opens MainActivity and
     * closes this one.
     */
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_my_article_collect_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_index_showHide(true);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDef();
            }
        });

        // Tapping the header twice within 3 seconds scrolls the list back to the top
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, the first tap sets the count to 1. A second tap within 3 seconds
                // reaches 2, resets the count to 0 and scrolls to position 1.
                int tapsToTop = 2;
                returnPageTop = returnPageTop + 1;
                if (returnPageTop >= tapsToTop) {
                    returnPageTop = 0;
                    mXrecy.scrollToPosition(1);
                }

                // Each tap cancels the pending reset and posts a new one. The 3-second window
                // therefore counts from the latest tap.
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

    private void returnDef() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * true plays leftInAnimation to bring the list back, and false plays outAnimation as a menu
     * opens.
     */
    private void my_article_list_move(boolean b) {
        if (b) {
            my_article_collect_list_ll.startAnimation(leftInAnimation);
        } else {
            my_article_collect_list_ll.startAnimation(outAnimation);
        }
    }

    private void ArticleCategoryTwo_showHide(boolean b) {
        if (b) {
            ArticleCategoryTwo.setVisibility(View.VISIBLE);
        } else {
            ArticleCategoryTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Opening a menu slides the list out and shows the menu and the mask. Closing it hides both
     * the menu and the mask, so the closing animation runs on a view that is being set to GONE.
     */
    private void article_category_showHide(boolean b) {
        if (b) {
            my_article_list_move(false);
            article_category_ll.startAnimation(outAnimation);
            article_category_ll.setVisibility(View.VISIBLE);
            masking.setVisibility(View.VISIBLE);
        } else {
            article_category_ll.startAnimation(menuInAnimation);
            article_category_ll.setVisibility(View.GONE);
            masking.setVisibility(View.GONE);
        }
    }

    /**
     * Works like article_category_showHide but for the second-level menu. Both menus share the
     * single mask.
     */
    private void article_category_two_showHide(boolean b) {
        if (b) {
            my_article_list_move(false);
            article_category_two_ll.startAnimation(outAnimation);
            article_category_two_ll.setVisibility(View.VISIBLE);
            masking.setVisibility(View.VISIBLE);
        } else {
            article_category_two_ll.startAnimation(menuInAnimation);
            article_category_two_ll.setVisibility(View.GONE);
            masking.setVisibility(View.GONE);
        }
    }

    private void layout_404_showHide(boolean b) {
        if (b) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * masking and all three animations must be set before the showHide calls below, because those
     * calls change the mask's visibility and start menuInAnimation. The method always returns
     * true.
     */
    private boolean initID() {
        head = findViewById(R.id.my_article_collect_hrad);
        mXrecy = findViewById(R.id.my_article_collect_xr);

        my_article_collect_list_ll = findViewById(R.id.my_article_collect_list_ll);

        masking = findViewById(R.id.masking);
        masking.setVisibility(View.GONE);
        ArticleCategory = findViewById(R.id.article_list_category);
        ArticleCategoryTwo = findViewById(R.id.article_list_category_two);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_in);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_and_left_out);
        article_category_ll = findViewById(R.id.article_category_ll);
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
