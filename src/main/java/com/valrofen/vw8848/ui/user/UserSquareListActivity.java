/*
 * Shows a paged list of users in an XRecyclerView, filtered by category, with a category menu that
 * slides in, a mask, a 404 panel for no network or no data, and a header that scrolls the list
 * when tapped twice. onCreate binds views and animations, sets up the header, then calls
 * contentView. contentView fetches one page on a worker thread and passes it to the main thread
 * through handlerSquare, where page 1 builds a new adapter and later pages append rows. Each
 * applied page then calls Category, which fetches the categories the same way and rebuilds the
 * radio buttons; picking one resets type and pageIndex and reloads. The fields type, pageIndex,
 * list, listB and squareRequest are shared state, read by the loaders and changed by the refresh,
 * load-more and category listeners.
 */
package com.valrofen.vw8848.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.UserAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalUserType;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.layout.LayoutSquareList;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * @description: 广场
 **/

public class UserSquareListActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;                            //顶部内容

    private LinearLayout square_list_ll;                        //广场内容
    private LinearLayout square_category_but_ll;                //广场目录按钮
    private LinearLayout square_category_ll;                    //广场目录
    private RelativeLayout square_masking;                      //蒙版
    private TextView square_category_title;                     //类别标题
    private RadioGroup square_category_rg;                      //广场类型
    private XRecyclerView square_xr;                            //广场列表
    private LayoutSquareList square;                            //广场列表适配器

    /**
     * Rows shown so far; on page 1 it is the same list object handed to the adapter, so appending
     * to it grows the adapter's data.
     */
    private List<UserModel.UserReturnModel> list;        //用户列表
    /**
     * Rows of the latest applied response; onLoadMore only asks for another page when this is
     * non-empty.
     */
    private List<UserModel.UserReturnModel> listB;       //当前页用户列表
    private Animation leftInAnimation;                  //列表移入
    private Animation menuInAnimation;                  //菜单移入
    private Animation outAnimation;                     //菜单移出

    private LinearLayout layout_404_ll;             //404内容

    /**
     * Built at field setup with no looper argument, so it runs tap-reset tasks on the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler();

    /**
     * Replaced by contentView and again by Category; a worker posts to whatever handler this field
     * holds when it sends, not when it was started.
     */
    private Handler handlerSquare = new Handler();

    /**
     * Passed to the server as the category filter; 0 is the category whose title is txt_colligate.
     */
    private int type=0;                 //分类ID
    private int pageIndex = 1;          //页码
    private int pageSize = 10;          //条数
    /**
     * Counts list requests; each request carries its number in arg1 so only the newest reply is
     * applied.
     */
    private int squareRequest = 0;

    private Runnable returnPageTopRunnable;         //回到顶部任务
    /**
     * Header taps counted within the reset window; reaching 2 scrolls the list and starts the
     * count over.
     */
    private int returnPageTop = 0;                  //回到顶部

    UserAPI uAPI = new UserAPI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_list);
        // Order matters: initHead and contentView use views looked up in initID, and any exception
        // silently skips the remaining steps.
        try {
            initID();           //初始化
            initHead();         //初始化顶部
            contentView();      //初始化显示内容
        } catch (Exception e) {
        }
    }

    /*初始化显示内容*/
    private void contentView() {
        // With no connection no request is made; the 404 panel shows and pageIndex, type and list
        // keep their values.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showMsg(this, getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        } else {
            layout_404_showHide(false);
        }

        LoadingActivity.LoadingViewShow();
        // The number is taken before the worker starts, so a slow reply from an earlier request
        // fails the arg1 check. E.g. a refresh then a category tap start requests 3 and 4; if
        // reply 3 arrives after 4 was issued it is dropped.
        final int request = ++squareRequest;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<UserModel.UserReturnModel> list = uAPI.UserSquareList(type,pageIndex,pageSize);
                    Thread.sleep(10);
                    handlerSquare.sendMessage(handlerSquare.obtainMessage(1, request, 0, list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Assigned before the thread starts so the worker's message normally reaches this handler.
        handlerSquare = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                // Ignores category replies (what 2) and page replies from requests that are no
                // longer the latest.
                if (msgs.what != 1 || msgs.arg1 != squareRequest) {
                    return;
                }
                LoadingActivity.LoadingViewHide();
                handlerSquare.removeCallbacks(runnable);
                // Clears any other messages still queued on this handler.
                handlerSquare.removeCallbacksAndMessages(null);
                if (msgs.what == 1) {
                    listB = (List<UserModel.UserReturnModel>) msgs.obj;
                    if (listB != null && listB.size() > 0) {
                        layout_404_showHide(false);
                        findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                        // Page 1, from first load, refresh or category change, replaces the rows;
                        // later pages append.
                        if (pageIndex <= 1) {
                            list = listB;
                        } else {
                            list.addAll(listB);
                        }
                    } else {
                        // An empty first page shows the 404 panel; an empty later page only toasts
                        // and keeps the rows already shown.
                        if (pageIndex <= 1) {
                            layout_404_showHide(true);
                        }else {
                            ToastUtil.showMsg(UserSquareListActivity.this,getString(R.string.txt_data_null_hint));
                        }
                    }

                    // E.g. with 10 rows shown and a page of 10 arriving, list grows to 20 and 10
                    // rows are announced from position 10.
                    if (pageIndex > 1) {
                        if (listB != null) {
                            // The new rows are the last listB.size() rows of list.
                            square.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                        }
                    } else {
                        // Page 1 builds a fresh adapter on listB and sets the layout manager and
                        // loading listener again.
                        square = new LayoutSquareList(UserSquareListActivity.this,listB, new LayoutSquareList.OnItemClick() {
                            @Override
                            public void onClick(int ID) {
                                // The detail screen gets the tapped row's ID as the int extra
                                // "ID".
                                Intent intent =  new Intent(UserSquareListActivity.this,UserDetailActivity.class);
                                intent.putExtra("ID",ID);
                                startActivity(intent);
                            }
                        });
                        square_xr.setLayoutManager(new LinearLayoutManager(UserSquareListActivity.this, LinearLayoutManager.VERTICAL, false));
                        square_xr.setAdapter(square);
                        square_xr.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                square_xr.refreshComplete();
                                // A pull-to-refresh restarts from page 1 with the current type.
                                pageIndex = 1;
                                contentView();
                            }

                            @Override
                            public void onLoadMore() {
                                square_xr.loadMoreComplete();
                                // Paging stops after an empty page until a refresh or a category
                                // change resets pageIndex.
                                if (listB != null && listB.size() > 0) {
                                    pageIndex++;
                                    contentView();
                                } else {
                                    ToastUtil.showMsg(UserSquareListActivity.this, getString(R.string.txt_data_null_hint));
                                }
                            }
                        });
                        square_xr.setLoadingMoreProgressStyle(25);
                        square_xr.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
                    }
                }
                // Runs after every applied page, so categories are fetched again, their listeners
                // set again, and handlerSquare replaced.
                Category();     //初始化类别
            }
        };
        new Thread(runnable).start();
    }

    /*初始化类别*/
    private void Category() {
        //显示隐藏
        square_category_but_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                square_masking_showHide(false);
                square_category_showHide();
            }
        });

        // The button and the mask do the same thing: hide the mask and toggle the menu.
        square_masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                square_masking_showHide(false);
                square_category_showHide();
            }
        });

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    List<LocalUserType> list = uAPI.UserSquareCategory(UserSquareListActivity.this);
                    Thread.sleep(10);
                    handlerSquare.sendMessage(handlerSquare.obtainMessage(2,list));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Only messages with what 2 are acted on here; anything else is cleared without being
        // applied.
        handlerSquare = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                handlerSquare.removeCallbacks(runnable);
                handlerSquare.removeCallbacksAndMessages(null);
                if (msgs.what == 2) {
                    List<LocalUserType> objList = (List<LocalUserType>)msgs.obj;
                    // Buttons are rebuilt from scratch on each reply, so repeated calls do not add
                    // duplicates.
                    square_category_rg.removeAllViews();
                    for(int i=0;i<objList.size();i++){
                        final LocalUserType info = objList.get(i);
                        RadioButton tv1= (RadioButton) UserSquareListActivity.this.getLayoutInflater().inflate(R.layout.layout_catalogue_list,null);
                        // The button matching the current type is checked; the title changes only
                        // for a non-zero ID, so type 0 keeps the title already shown.
                        if(type == info.getID()){
                            if(info.getID() != 0){
                                square_category_title.setText(info.getName());
                            }
                            tv1.setChecked(true);
                        }else{
                            tv1.setChecked(false);
                        }

                        // The button's view ID is its category ID.
                        tv1.setId(info.getID());
                        tv1.setText(info.getName());
                        tv1.setWidth(16777215);
                        tv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Choosing a category sets the filter, resets paging, closes the
                                // menu and reloads page 1.
                                type = info.getID();
                                if(info.getID() != 0){
                                    square_category_title.setText(info.getName());
                                }else{
                                    square_category_title.setText(R.string.txt_colligate);
                                }

                                pageIndex = 1;
                                // Cleared so old rows cannot be appended to; the page 1 reply
                                // reassigns it when rows come back.
                                list = null;
                                square_category_showHide();
                                contentView();
                            }
                        });
                        square_category_rg.addView(tv1);
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /*显示与隐藏动作*/
    private void square_category_showHide(){
        // Toggles on the current visibility: a visible menu is hidden with the mask off, otherwise
        // it is shown with the mask on.
        if(square_category_ll.getVisibility() == View.VISIBLE){
            square_list_ll.startAnimation(leftInAnimation);
            square_category_ll.startAnimation(menuInAnimation);
            square_category_ll.setVisibility(View.GONE);
            square_masking_showHide(false);
        }else{
            square_list_ll.startAnimation(outAnimation);
            square_category_ll.startAnimation(outAnimation);
            square_category_ll.setVisibility(View.VISIBLE);
            square_masking_showHide(true);
        }
    }

    /*遮罩动作*/
    private void square_masking_showHide(boolean showHide){
        if(showHide){
            square_masking.setVisibility(View.VISIBLE);
        }else{
            square_masking.setVisibility(View.GONE);
        }
    }

    /*初始化顶部*/
    private void initHead(){
        // The back arrow only finishes this activity.
        head.setTitle(getString(R.string.txt_share_dynamic_title));
        //返回箭头动作
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //双击顶部回到顶部
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces the pending reset with one 3000 ms later. Two taps less than
                // 3 s apart scroll to position 1. A tap at 0 s and another at 3.5 s count as 1 each.
                returnPageTop++;
                if (returnPageTop >= 2) {
                    returnPageTop = 0;
                    square_xr.scrollToPosition(1);
                }
                handler.removeCallbacks(returnPageTopRunnable);
                returnPageTopRunnable = new Runnable() {
                    @Override
                    public void run() {
                        returnPageTop = 0;
                        // Resets from earlier taps were already removed when this one was posted.
                        handler.removeCallbacks(returnPageTopRunnable);
                    }
                };
                handler.postDelayed(returnPageTopRunnable, 3000);
            }
        });
    }

    /*404显示动作*/
    private void layout_404_showHide(boolean showHide){
        if(showHide){
            layout_404_ll.setVisibility(View.VISIBLE);
        }else{
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /*初始化ID*/
    private boolean initID() {
        //通知栏点击进入时取消通知
        try {
            // getExtras() returns null when the activity starts without extras, and the exception
            // is caught, so a normal launch skips the notification step; a missing key makes
            // getInt return 0.
            int nfID = getIntent().getExtras().getInt("notification_id");
            AppNotification.Notification_8848_Close(this, nfID);
        } catch (Exception ex) {

        }

        head = findViewById(R.id.square_list_head);         //头文件内容
        square_xr = findViewById(R.id.square_xr);       //广场列表
        square_category_title = findViewById(R.id.square_category_title);
        square_category_but_ll = findViewById(R.id.square_category_but_ll);
        square_list_ll = findViewById(R.id.square_list_ll);
        square_category_ll = findViewById(R.id.square_category_ll);
        square_masking = findViewById(R.id.masking);
        square_category_rg = findViewById(R.id.square_category_rg);

        //菜单动画
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_and_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
        menuInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_in);
        // Called once during setup, so the menu toggles from whatever visibility the layout
        // declares; the mask is then forced off.
        square_category_showHide();
        //遮罩默认关闭
        square_masking_showHide(false);

        layout_404_ll = findViewById(R.id.layout_404_ll);        //404
        // The 404 panel starts hidden until contentView decides.
        layout_404_showHide(false);
        // Always returns true; onCreate ignores the value.
        return true;
    }


}
