/*
 * A suggestion drop-down that starts hidden. SearchHint sends the user ID, password and keyword to
 * SearchAPI and puts the returned list in a RecyclerView through a LayoutSearchHintDetail adapter.
 * The panel is shown only when the list is non-empty. An exact empty keyword, a null or empty
 * result, or any exception clears the rows and hides the panel. The close text and the mask layer
 * both hide it.
 */
package com.valrofen.vw8848.ui.search.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.API.SearchAPI;
import com.valrofen.model.SearchModel;
import com.valrofen.vw8848.R;

import java.util.List;

/**
 * 搜索输入提示
 */

public class LayoutSearchHint extends LinearLayout {
    private Context mContext;                   // 定义Context
    private LinearLayout search_hiht_father_ll; // 父容器
    private RecyclerView search_hiht_father_xr; // 搜索提示容器
    private TextView search_hiht_close;         // 隐藏按钮
    private RelativeLayout masking;             // 遮罩层


	/**
	 * Without inflation or initID, the fields stay null here, and calling SearchHint from this
	 * instance would throw.
	 */
	public LayoutSearchHint(Context context) {
        super(context);
        mContext = context;
    }

    public LayoutSearchHint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public LayoutSearchHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initID();
    }

    /** 初始化view*/
    private void initView() {
        inflate(mContext, R.layout.layout_search_hint, this);
    }

    /**
     * 搜索输入提示
     * @param UserID        用户ID
     * @param Password      用户密码
     * @param keywords      搜索关键字
     */
    public void SearchHint(int UserID,String Password,String keywords) {
        try {
            //检测空数据
            if("".equals(keywords)){
                search_hiht_father_xr.removeAllViews();
                SearchHintShowHide(false);
                return;
            }

            // The request runs on the calling thread and its list is used directly.
            List<SearchModel.ESShirdpartyModel> SearchList = new SearchAPI().SearchHint(UserID,Password,keywords);
            if (SearchList != null && SearchList.size() > 0) {
                SearchHintShowHide(true);
                //设置布局管理器
                search_hiht_father_xr.setLayoutManager(new LinearLayoutManager(mContext));
                //设置适配器
                search_hiht_father_xr.setAdapter(new LayoutSearchHintDetail(mContext, SearchList));
            }else{
                SearchHintShowHide(false);
            }
        }catch (Exception e){
            // Any failure, including one from the API call, ends with an empty, hidden panel.
            search_hiht_father_xr.removeAllViews();
            SearchHintShowHide(false);
        }
    }
    /**
     * 移除子集数据
     */
    public void SearchHintremove(){
        // Only the child views are removed; the panel's visibility and the adapter are left
        // unchanged.
        search_hiht_father_xr.removeAllViews();
    }

    /**
     * 隐藏搜索提示
     * @param ShowHide 显示/隐藏
     */
    public void SearchHintShowHide(boolean ShowHide){
        if(ShowHide == true){
            search_hiht_father_ll.setVisibility(VISIBLE);
        }else{
            search_hiht_father_ll.setVisibility(GONE);
        }

    }

    /**
     * search_hiht_father_ll must be looked up before SearchHintShowHide(false), which uses it; the
     * method always returns true.
     */
    private boolean initID(){
        //父容器
        search_hiht_father_ll = findViewById(R.id.search_hiht_father_ll);
        //隐藏搜索提示
        SearchHintShowHide(false);
        //子容器
        search_hiht_father_xr = findViewById(R.id.search_hiht_father_xr);

        // 关闭按钮
        search_hiht_close = findViewById(R.id.search_hiht_close);
        search_hiht_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHintShowHide(false);
            }
        });

        // 关闭事件
        masking = findViewById(R.id.masking);
        masking.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHintShowHide(false);
            }
        });

        return true;
    }
}
