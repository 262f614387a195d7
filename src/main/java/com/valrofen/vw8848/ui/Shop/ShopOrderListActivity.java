/*
 * Shows the signed-in user's shop orders in a paged list that can be pulled to refresh, filtered
 * by a row of status tabs and by search text. onCreate wires the views, the header and the tabs,
 * then, if the device is online, calls User, which reads the stored user on a worker thread. A
 * main-looper handler then either opens login and polls every 2.5 s until a user appears, or calls
 * contentView. contentView fetches one page on a worker thread and passes it to a fresh
 * main-looper handler: a page-1 reply builds a new adapter and listeners, and later pages append
 * rows to it. The worker reads the shared fields pageIndex, CategoryType, txtSearch and UserInfo,
 * and every tab tap, search or refresh sets pageIndex back to 1 before reloading.
 */
package com.valrofen.vw8848.ui.Shop;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.Shop.UserGoodsOrderAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Shop.UserGoodsOrderModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.Shop.layout.LayoutGoodsOrderActivity;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class ShopOrderListActivity  extends vw8848ColumnActivity {

    private LinearLayout shop_det_but_ret;
    private EditText shop_det_search_edit;
    private ImageView shop_det_search_del_ico;
    private TextView shop_det_search_tv;

    private RadioGroup shop_order_category_rg;
    private XRecyclerView mXrecy;
    private LinearLayout layout_404_ll;

    /**
     * Rows of the most recent page reply; onLoadMore asks for another page only while this is
     * non-empty.
     */
    private List<UserGoodsOrderModel.v_UserGoodsOrderJson> listB;
    /**
     * Rows gathered across pages: page 1 sets it to the same list object as listB, later pages
     * append to it, and onRefresh sets it to null before reloading.
     */
    private List<UserGoodsOrderModel.v_UserGoodsOrderJson> list;

    /**
     * Adapter, rebuilt on each page-1 reply and told about appended ranges on later pages.
     */
    private LayoutGoodsOrderActivity order;

    /**
     * Main-thread handler used only by the login poll in timingUser; onDestroy clears it so the
     * poll stops with the activity.
     */
    private Handler handler = new Handler();
    Runnable runnable;

    /**
     * Replaced by a new main-looper handler in each contentView call before its worker starts. A
     * worker still running reads this field when it sends, so its reply reaches the newest
     * handler.
     */
    private Handler handlerList = new Handler();

    /**
     * Signed-in user; an ID below 1 means no user, as tested in User and timingUser. Its ID and
     * Password go with each order request.
     */
    UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    private String txtSearch = "";
    private String ColumnIdStr = "";
    /**
     * Status filter sent with each request; -100 is also the code the first tab sets, so the first
     * load matches the first tab, which starts checked.
     */
    private int CategoryType = -100;
    /**
     * Page number starting at 1; every tab tap, search and refresh resets it to 1, and onLoadMore
     * raises it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int returnPageTop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_list);
        try {
            initID();
            initHead();
            categoryType();
            // Offline at start: show the empty view and skip the user lookup. A later tab tap or
            // search calls contentView, which checks the network again.
            if(!NetworkUtil.isNetworkConnected(this)){
                msg(getString(R.string.txt_server_error));
                layout_404_showHide(true);
                return;
            }
            User();
        } catch (Exception ex) {

        }

    }

    /**
     * Reassigned inside User; this first instance only holds the field until then.
     */
    Handler handlerUser = new Handler();
    /**
     * Reads the stored user on a worker thread, then decides on the main thread: no valid user
     * opens login and starts polling, and a valid user loads the order list.
     */
    private  void User(){
        try {
            LoadingActivity.LoadingViewShow();
            Runnable r0 = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData ud = new UserData();
                        UserModel.UserInfo user = ud.getUser(ShopOrderListActivity.this);
                        // Reads the handlerUser field when it runs, so it sends to the main-looper
                        // handler assigned below rather than this placeholder.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(r0);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // No stored user: open login and start polling.
                        if (UserInfo.ID <  1) {
                            //跳转登录界面，并每2.5秒检查一次登录状态
                            Intent intent = new Intent(ShopOrderListActivity.this, LoginActivity.class);
                            // Request code 1 is set, but onActivityResult switches on the result
                            // code alone.
                            startActivityForResult(intent, 1);
                            // The poll checks the stored user every 2.5 s whatever login returns,
                            // so both the poll and a RESULT_OK can call User again.
                            timingUser();

                        } else {
                            //登录成功后，操作
                            contentView();
                        }
                    }
                }
            };
            new Thread(r0).start();  // once handlerUser above is in place: the worker sends without waiting
        }catch (Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Runs on the main thread through handler. Each tick reads the stored user and reposts itself
     * 2500 ms later until ID is at least 1, then calls User again, which loads the list.
     */
    private void timingUser() {
        runnable = new Runnable() {
            @Override
            public void run() {
                UserInfo = new UserData().getUser(ShopOrderListActivity.this);
                if (UserInfo.ID <  1) {
                    handler.postDelayed(this, 2500);
                } else {
                    User();
                    handler.removeCallbacks(runnable);
                }
            }
        };
        handler.postDelayed(runnable, 2500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode: -2 leaves for the main screen, RESULT_OK reads
        // the user again, and any other code does nothing, so the login poll keeps running.
        switch (resultCode) {
            case -2 :
                returnDef();
                break;
            case RESULT_OK :
                User();
                break;
        }
    }


    /**
     * 加载订单列表
     */
    private void contentView() {
        if(!NetworkUtil.isNetworkConnected(this)){
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        if (pageIndex == 1) {
            // On a first-page load the list's child views are removed before the new adapter is
            // attached.
            mXrecy.removeAllViews();
        }

        layout_404_showHide(false);
        LoadingActivity.LoadingViewShow();
        // Tags the reply with the page it was asked for, so the handler can drop a reply whose
        // page no longer matches pageIndex.
        final int reqPage = pageIndex;
        Runnable r0 = new Runnable() {
            @Override
            public void run() {
                try {
                    // CategoryType, txtSearch and pageIndex are read from the fields when this
                    // worker runs.
                    UserGoodsOrderModel.v_UserGoodsOrderListJson j = new UserGoodsOrderAPI().UserGoodsOrderList(UserInfo.ID, UserInfo.Password, CategoryType, txtSearch, pageIndex, pageSize);
                    Thread.sleep(10);
                    handlerList.sendMessage(handlerList.obtainMessage(20, reqPage, 0, j));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Each call installs a fresh handler; replies from earlier workers also land here, and the
        // page check below sorts them out.
        handlerList = new Handler(Looper.getMainLooper()) {//主线程
            @Override
            public void handleMessage(Message msg) {
                try {
                    // E.g. a load-more asks for page 2, then a tab tap resets pageIndex to 1; the
                    // page-2 reply arrives with arg1 2 and is ignored.
                    if (msg.arg1 != pageIndex) return;   // a late reply for another page
                    LoadingActivity.LoadingViewHide();
                    handlerList.removeCallbacks(r0);
                    handlerList.removeCallbacksAndMessages(null);
                    if (msg.what == 20) {
                        UserGoodsOrderModel.v_UserGoodsOrderListJson obj = (UserGoodsOrderModel.v_UserGoodsOrderListJson) msg.obj;
                        // MessageCode 0 marks success; any other code leaves the rows and adapter
                        // as they were.
                        if (obj.MessageCode == 0) {
                            listB = obj.list;
                            if (listB != null && listB.size() > 0) {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);

                                // Page 1 takes the reply's list object as the rows, and later
                                // pages append to it: 20 rows and then a 20-row page 2 make 40.
                                if (pageIndex <= 1) {
                                    list = listB;
                                } else {
                                    list.addAll(listB);
                                }
                            } else {
                                // An empty first page shows the empty view; an empty later page
                                // keeps the rows and only shows a hint.
                                if (pageIndex <=1) {
                                    layout_404_showHide(true);
                                } else {
                                    msg(getString( R.string.txt_data_null_hint));
                                }
                            }
                            // Later pages only notify the existing adapter: with 20 rows shown and
                            // a 20-row page 2, list holds 40, so positions 20 to 39 are inserted.
                            if(pageIndex > 1) {
                                if(listB != null) {
                                    // The new rows are the last listB.size() rows of list. An
                                    // empty page gives a count of 0.
                                    order.notifyItemRangeInserted(list.size() - listB.size(), listB.size());
                                }
                            }else {

                                // A page-1 reply builds a new adapter over listB, so each refresh,
                                // tab tap or search starts with a fresh adapter and listeners.
                                // Tapping a row opens the detail screen with the order id as extra
                                // "ID".
                                order = new LayoutGoodsOrderActivity(ShopOrderListActivity.this, listB, new LayoutGoodsOrderActivity.OnItemClickListener() {
                                    @Override
                                    public void OnClick(int id) {

                                            Intent it = new Intent(ShopOrderListActivity.this, ShopOrderDetailActivity.class);
                                            it.putExtra("ID", id);
                                            startActivity(it);
                                    }
                                });


                                mXrecy.setLayoutManager(new LinearLayoutManager(ShopOrderListActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecy.setAdapter(order);
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        // 刷新数据
                                        pageIndex = 1;
                                        // The page-1 reply assigns list again, so list is not read
                                        // while null on that path.
                                        list = null;
                                        contentView();
                                        // Runs right after contentView starts its worker, so the
                                        // refresh header closes before the data arrives while the
                                        // loading view covers the wait.
                                        mXrecy.refreshComplete();
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        mXrecy.loadMoreComplete();
                                        // 加载更多
                                        if (listB != null && listB.size() > 0) {
                                            pageIndex++;
                                            contentView();
                                        } else {
                                            msg(getString(R.string.txt_data_null_hint));
                                        }
                                    }


                                });
                                ArrowRefreshHeader arrowRefreshHeader = mXrecy.getDefaultRefreshHeaderView();
                                arrowRefreshHeader.setRefreshTimeVisible(true);

                                // Pull-to-refresh and load-more are both switched on for the new
                                // adapter.
                                mXrecy.setPullRefreshEnabled(true);
                                mXrecy.setLoadingMoreEnabled(true);
                                mXrecy.setRefreshProgressStyle(22);
                                mXrecy.setLoadingMoreProgressStyle(2);
                                mXrecy.setLimitNumberToCallLoadMore(3000);
                            }
                        }

                    }

                }catch (Exception ex){

                }
            }
        };
        new Thread(r0).start();


    }


    /**
     * 分类类型事件
     */
    private void categoryType() {
        RadioButton radio;

        int i, id = 0;
        // Nine tab labels; the position of each label decides the CategoryType code set in its
        // click handler below.
        String[] categoryRadioType = {"全部", "未付款", "已付款", "已发货", "已核验", "退款中", "已退款", "已取消", "已关闭"};
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Each tab is 1/4.6 of the screen width, so about four and a half tabs fit at once: a
        // 1080-pixel-wide screen gives (int) 234.78 = 234-pixel tabs.
        int width = (int) (size.x / 4.6);
        for (i = 0; i<  9; i++) {
            id = i;
            final String value = categoryRadioType[i].trim();
            radio = (RadioButton) getLayoutInflater().inflate(R.layout.layout_radio_category, null);
            // The first tab starts checked, matching the initial CategoryType of -100.
            if (i == 0) {
                radio.setChecked(true);
            } else {
                radio.setChecked(false);
            }
            radio.setWidth(width);
            // View ids are the plain indexes 0 to 8.
            radio.setId(id);
            radio.setText(value);
            final  int categoryIndex = i;
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps tab position to filter code: 0 gives -100, 1 gives -1, 2 gives 0, 3
                    // gives 9, 4 gives 8, 5 gives 1, 6 gives -4, 7 gives -5 and 8 gives -3.
                    // txtSearch is kept, so a tab narrows the current search.
                    switch (categoryIndex){
                        case 0:
                            CategoryType = -100;
                            break;
                        case 1:
                            CategoryType =  -1;
                            break;
                        case 2:
                            CategoryType = 0;
                            break;
                        case 3:
                            CategoryType = 9;
                            break;
                        case 4:
                            CategoryType = 8;
                            break;
                        case 5:
                            CategoryType = 1;
                            break;
                        case 6:
                            CategoryType = -4;
                            break;
                        case 7:
                            CategoryType = -5;
                            break;
                        case 8:
                            CategoryType = -3;
                            break;
                        default:
                            CategoryType = -100;
                            break;
                    }
                    // Any tap, even on the tab already checked, resets to page 1 and reloads.
                    pageIndex = 1;
                    contentView();
                }
            });
            shop_order_category_rg.addView(radio);
        }

    }
    //消息提示框
    private void msg(String Message) {
        ToastUtil.showMsg(this, Message);
    }

    @Override
    protected void onDestroy() {
        // Stops the login poll so it does not run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    /**
     * 头部事件
     */
    private void initHead() {
        shop_det_but_ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shop_det_search_del_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box leaves txtSearch and the list unchanged; the empty text is sent
                // only on the next search tap or editor action.
                shop_det_search_edit.setText("");
                shop_det_search_del_ico.setVisibility(View.INVISIBLE);
            }
        });

        shop_det_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching takes the current box text and reloads from page 1.
                txtSearch = shop_det_search_edit.getText().toString();
                pageIndex = 1;
                contentView();
            }
        });

        shop_det_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text.
                if (s.length() == 0) {
                    shop_det_search_del_ico.setVisibility(View.INVISIBLE);
                } else {
                    shop_det_search_del_ico.setVisibility(View.VISIBLE);
                }
            }
        });

        shop_det_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or a hardware Enter key-down starts a search; the key-up is ignored,
                // so one press searches once.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    txtSearch = shop_det_search_edit.getText().toString();
                    pageIndex = 1;
                    contentView();
                }
                // Returns false so the event is not consumed and the default editor handling still
                // runs.
                return false;
            }
        });

    }

    //返回默认页面
    private void returnDef() {
        // Used when login reports result code -2: open the main screen and close this one.
        Intent it = new Intent(this, MainActivity.class);
        startActivity(it);
        finish();
    }


    private void layout_404_showHide(boolean Show) {
        if (Show) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }
    private boolean initID() {
        try {
            // A launch without extras makes getExtras return null; the exception is caught and the
            // notification step is skipped. A missing key reads as 0 from getInt.
            Bundle objExt = getIntent().getExtras();
            int notificationID = objExt.getInt("notification_id");
            AppNotification.Notification_8848_Close(this, notificationID);
        } catch (Exception ex) {
        }
        /**
         * 头部初始化
         */
        shop_det_but_ret = findViewById(R.id.shop_det_but_ret);

        shop_det_search_edit = findViewById(R.id.shop_det_search_edit);
        shop_det_search_del_ico = findViewById(R.id.shop_det_search_del_ico);
        shop_det_search_tv = findViewById(R.id.shop_det_search_tv);


        /**
         * 主体内容初始化
         */
        shop_order_category_rg = findViewById(R.id.shop_order_category_rg);

        mXrecy = findViewById(R.id.shop_order_list_xr);

        layout_404_ll = findViewById(R.id.layout_404_ll);
        // The empty view stays hidden until a load decides otherwise.
        layout_404_showHide(false);


        // Always returns true; onCreate does not check the result.
        return true;
    }
}
