/*
 * Adapter for the suggestion list. Each row shows an item's Title rendered as HTML. Tapping a row
 * asks IntentPageJump.PageJump for an Intent built from that item's Href and starts it with the
 * stored context.
 */
package com.valrofen.vw8848.ui.search.layout;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.common.IntentPageJump;
import com.valrofen.model.SearchModel;
import com.valrofen.vw8848.R;

import java.util.List;

/**
 * 搜索提示适配器
 */

public class LayoutSearchHintDetail extends RecyclerView.Adapter<LayoutSearchHintDetail.SearchHintHolder>  {
    private Context context;                            // 上下文
    private List<SearchModel.ESShirdpartyModel> list;   // 搜索集合

    /**
     * 构造函数
     * @param context
     * @param list // 列表
     */
    public LayoutSearchHintDetail(Context context, List<SearchModel.ESShirdpartyModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SearchHintHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHintHolder(LayoutInflater.from(context).inflate(R.layout.layout_search_hint_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHintHolder holder, final int position) {
        // Legacy-mode HTML parsing turns tags in Title into text styling instead of showing them
        // literally.
        holder.title.setText(Html.fromHtml(list.get(position).Title,Html.FROM_HTML_MODE_LEGACY));
        //设置接口事件
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, and the item is looked up in the
                // list at click time.
                Intent skip = IntentPageJump.PageJump(context, list.get(position).Href, false);
                context.startActivity(skip);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    class SearchHintHolder extends RecyclerView.ViewHolder {
        private TextView title;         // 标题
        public SearchHintHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.search_hiht_txt);
        }
    }

    public interface ItemOnClick {
        void onClick(int position);
    }
}
