/*
 * Binds a list of news items to RecyclerView rows: each row shows the item's title and its URL
 * field, both rendered as HTML, plus the first ten characters of its creation date. A tap hands
 * the item's NewsID to the ItemOnClick given to the constructor. The adapter keeps the list
 * reference it is given, so rows that the caller appends to that same list appear once the caller
 * notifies the adapter.
 */
package com.valrofen.vw8848.ui.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.model.NewsModel;
import com.valrofen.vw8848.R;

import java.util.List;

/**
 * 新闻、公告、帮助列表布局控件
 */
public class LayoutNewsListActivity extends RecyclerView.Adapter<LayoutNewsListActivity.NewsListHolder> {
    private Context context;

    private List<NewsModel.NewsJsonListApp> list;

    private ItemOnClick onClick;

    LayoutNewsListActivity(Context context, List<NewsModel.NewsJsonListApp> list, ItemOnClick onClick) {
        this.context = context;
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public NewsListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NewsListHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_news_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsListHolder holder, final int position) {
        holder.news_title.setText(Html.fromHtml(list.get(position).NewsTitle, Html.FROM_HTML_MODE_LEGACY));
        holder.news_describe.setText(Html.fromHtml(list.get(position).URL, Html.FROM_HTML_MODE_LEGACY));
        // A CreateDate longer than 10 characters is cut to its first 10, so a 19-character value
        // keeps characters 0 to 9; a shorter value is shown whole.
        holder.news_date.setText(list.get(position).CreateDate.length() > 10 ? list.get(position).CreateDate.substring(0, 10) : list.get(position).CreateDate);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClick(list.get(position).NewsID);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data exists.
        return list == null ? 0 : list.size();
    }

    class NewsListHolder extends RecyclerView.ViewHolder {

        private TextView news_title, news_describe, news_date;

        public NewsListHolder(@NonNull View itemView) {
            super(itemView);
            news_title = itemView.findViewById(R.id.news_title);
            news_describe = itemView.findViewById(R.id.news_describe);
            news_date = itemView.findViewById(R.id.news_date);
        }
    }

    /**
     * 列表监听
     */
    public interface ItemOnClick {
        void onClick(int ID);
    }
}
