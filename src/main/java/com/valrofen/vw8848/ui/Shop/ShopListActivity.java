/*
 * Shows a searchable, paged list of goods: each page is fetched from GoodsAPI on a background
 * thread and shown in an XRecyclerView. onCreate binds the views and wires the header. contentView
 * then checks the connection, shows the loading view and starts a worker that fetches the page for
 * the current txtSearch and pageIndex. The worker posts the result to a main-looper handler,
 * tagged with the page it asked for. The handler drops replies for any page other than the current
 * pageIndex. On page 1 it builds a new adapter and the refresh and load-more listeners; on later
 * pages it appends rows to the shared list and notifies the adapter. Search, refresh and load-more
 * all work by changing txtSearch and pageIndex and calling contentView again.
 */
package com.valrofen.vw8848.ui.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrofen.API.Shop.GoodsAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Shop.GoodsModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.Shop.layout.LayoutGoodsActivity;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class ShopListActivity extends vw8848ColumnActivity {
    private LinearLayout shop_det_but_ret;
    private EditText shop_det_search_edit;
    private ImageView shop_det_search_del_ico;
    private TextView shop_det_search_tv;
    private XRecyclerView mXrecy;
    private LinearLayout layout_404_ll;
    private LayoutGoodsActivity goods;
    /**
     * Rows shown so far. On page 1 it is set to the same list object given to the adapter, so
     * later addAll calls grow the adapter's data in place.
     */
    private List<GoodsModel.v_GoodsJson> list;
    /**
     * Rows of the latest reply only; onLoadMore checks its size to decide whether to ask for
     * another page.
     */
    private List<GoodsModel.v_GoodsJson> listB;
    /**
     * Replaced by a new main-looper handler on every contentView call. The worker reads this field
     * when it runs, so it posts to the newest handler.
     */
    private Handler handlerList =new Handler();
    private String txtSearch="";
    private String ColumnIdStr="";
    /**
     * 1-based page number sent to GoodsAPI. Search and refresh reset it to 1, and each load-more
     * raises it by one.
     */
    private int pageIndex=1;
    private int pageSize=20;
    private int returnPageTop=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        try {
            initID();
            initHead();
            // With no connection, no request is made and the 404 layout is shown in place of the
            // list.
            if(!NetworkUtil.isNetworkConnected(ShopListActivity.this))
            {
                msg(getString(R.string.txt_server_error));
                layout_404_showHide(true);
            }else{
                contentView();
            }
        }catch (Exception er){}
    }
    private void contentView()
    {
        if(!NetworkUtil.isNetworkConnected(ShopListActivity.this))
        {
            msg(getString(R.string.txt_server_error));
            layout_404_showHide(true);
            return;
        }
        layout_404_showHide(false);
        LoadingActivity.LoadingViewShow();
        // Records the page this request is for, so the handler can compare it with pageIndex when
        // the reply arrives. For example, reqPage 3 with pageIndex reset to 1 by a search means
        // the reply is dropped.
        final int reqPage=pageIndex;
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                try {
                    GoodsModel.GoodsJson classs= new GoodsAPI().GoodsList(txtSearch,pageIndex,pageSize);
                    Thread.sleep(10);
                    // what 20 marks a goods-list reply, arg1 carries the requested page, and obj
                    // holds the parsed response.
                    handlerList.sendMessage(handlerList.obtainMessage(20, reqPage, 0, classs));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // Assigned before the thread starts at the end of this method, so the worker's message
        // reaches this handler on the main thread, where views may be changed.
        handlerList= new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                try {
                    // A late reply for another page (a load-more overtaken by a search or refresh) is ignored.
                    if(msg.arg1!=pageIndex) return;
                    LoadingActivity.LoadingViewHide();
                    handlerList.removeCallbacks(runnable);
                    // Once one matching reply is handled, any other queued messages for this
                    // handler are cleared.
                    handlerList.removeCallbacksAndMessages(null);
                    if(msg.what== 20){
                        GoodsModel.GoodsJson jsonModel=(GoodsModel.GoodsJson)msg.obj;
                        // Only MessageCode 0 counts as success; any other code leaves the rows and
                        // views unchanged, apart from hiding the loading view.
                        if(jsonModel.MessageCode==0) {
                            listB=jsonModel.list;
                            if(listB!=null && listB.size()>0)
                            {
                                layout_404_showHide(false);
                                findViewById(R.id.loading_data_txt).setVisibility(View.GONE);
                                // Page 1 replaces the rows; later pages append to the list the
                                // adapter already holds.
                                if (pageIndex<=1) {
                                    list = listB;
                                }else {
                                    list.addAll(listB);
                                }
                            }else {
                                // An empty first page shows the 404 layout. An empty later page
                                // only shows a no-more-data toast and keeps the rows already
                                // listed.
                                if(pageIndex<=1) {
                                    layout_404_showHide(true);
                                }else{
                                    msg(getString(R.string.txt_data_null_hint));
                                }
                            }
                            if ( pageIndex>1)
                            {
                                if (listB != null) {
                                    // The new rows are the last listB.size() rows of list.
                                    goods.notifyItemRangeInserted(list.size()-listB.size(), listB.size());
                                }
                            }else {
                                // On page 1 a new adapter is built over listB, the same object
                                // just stored in list, and the layout manager and loading
                                // listeners are attached again.
                                goods=new LayoutGoodsActivity(ShopListActivity.this, listB, new LayoutGoodsActivity.OnItemClickListener() {
                                    @Override
                                    public void OnClick(int GoodsId) {
                                        Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
                                        // Passes the clicked goods id to the detail screen under
                                        // the key ID.
                                        intent.putExtra("ID", GoodsId);
                                        startActivity(intent);
                                    }
                                });
                                mXrecy.setLayoutManager(new LinearLayoutManager(ShopListActivity.this, LinearLayoutManager.VERTICAL, false));
                                mXrecy.setAdapter(goods);
                                mXrecy.setLoadingListener(new XRecyclerView.LoadingListener(){
                                    @Override
                                    public void onRefresh() {
                                        //刷新回调
                                        pageIndex=1;
                                        // Cleared here and set to the first page's rows when the
                                        // reply arrives.
                                        list=null;
                                        contentView();
                                        // Runs right after the request is started, so the refresh
                                        // header closes before the data comes back.
                                        mXrecy.refreshComplete();
                                    }
                                    @Override
                                    public void onLoadMore() {
                                        //加载回调
                                        mXrecy.loadMoreComplete();
                                        // Asks for the next page only if the last reply had rows.
                                        // For example, if page 2 came back empty, page 3 is never
                                        // requested.
                                        if(listB!=null && listB.size()>0 ) {
                                            pageIndex = pageIndex + 1;
                                            contentView();
                                        }else{
                                            msg(getString(R.string.txt_data_null_hint));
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
                    }
                }catch (Exception err){}
            }
        };
        new Thread(runnable).start();
    }
    private void msg(String Message)
    {
        ToastUtil.showMsg(ShopListActivity.this, Message);
    }
    private void  initHead() {
        shop_det_but_ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shop_det_search_del_ico.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clears only the field; txtSearch keeps the last submitted query until a new
                // search is started.
                shop_det_search_edit.setText("");
                shop_det_search_del_ico.setVisibility(View.INVISIBLE);
            }
        });
        shop_det_search_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A search starts again from page 1 with the field's current text.
                txtSearch=shop_det_search_edit.getText().toString();
                pageIndex=1;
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
                // The clear icon is visible only while the field has text.
                if (s.length() == 0){
                    shop_det_search_del_ico.setVisibility(View.INVISIBLE);
                }else{
                    shop_det_search_del_ico.setVisibility(View.VISIBLE);
                }
            }
        });
        shop_det_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the keyboard's send or done action, or on an Enter key press,
                // counted once on ACTION_DOWN.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event!=null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    txtSearch=shop_det_search_edit.getText().toString();
                    pageIndex=1;
                    contentView();
                }
                // Returning false lets the default editor-action handling run as well.
                return false;
            }
        });
    }
    private void layout_404_showHide(boolean isShow)
    {
        if (isShow)
        {
            layout_404_ll.setVisibility(View.VISIBLE);
        }else{
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    private boolean initID()
    {
        try{
            // Closes the notification whose id came in the launch extras. If there are no extras,
            // the exception is caught here and the view setup below still runs.
            Bundle bundle = getIntent().getExtras();
            AppNotification.Notification_8848_Close(ShopListActivity.this,bundle.getInt("notification_id") );
        }catch (Exception er){}
        shop_det_but_ret = findViewById(R.id.shop_det_but_ret);
        shop_det_search_edit = findViewById(R.id.shop_det_search_edit);
        shop_det_search_del_ico = findViewById(R.id.shop_det_search_del_ico);
        shop_det_search_tv = findViewById(R.id.shop_det_search_tv);
        mXrecy = findViewById(R.id.shop_list_xrv);
        layout_404_ll = findViewById(R.id.layout_404_ll);
        // The 404 layout starts hidden until a load finds no connection or returns no rows on page
        // 1.
        layout_404_showHide(false);
        return true;
    }
}
