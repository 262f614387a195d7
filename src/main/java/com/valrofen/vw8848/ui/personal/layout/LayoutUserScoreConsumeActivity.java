/*
 * Lists score consumption records in a RecyclerView using the news-list row layout, with no click
 * handling. Each row's title, description and date are filled directly from the record's BankName,
 * BankCard and CreateTime fields, with no formatting.
 */
package com.valrofen.vw8848.ui.personal.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.model.UserScoreModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutUserScoreConsumeActivity extends RecyclerView.Adapter<LayoutUserScoreConsumeActivity.NewsListHolder> {

    private Context context;
    private List<UserScoreModel.UserScoreJsonModel_2> list;

    public LayoutUserScoreConsumeActivity(Context context,List<UserScoreModel.UserScoreJsonModel_2> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NewsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsListHolder(LayoutInflater.from(context).inflate(R.layout.layout_news_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsListHolder holder, int position) {
        UserScoreModel.UserScoreJsonModel_2 model = list.get(position);

        // The score model's bank fields are reused as the display title and description for this
        // list.
        holder.title.setText(model.BankName);
        holder.describe.setText(model.BankCard);

        holder.date.setText(model.CreateTime);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null?0:list.size();
    }

    class NewsListHolder extends RecyclerView.ViewHolder {

        private TextView title ;
        private TextView describe;
        private TextView date;

        public NewsListHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            describe = itemView.findViewById(R.id.news_describe);
            date = itemView.findViewById(R.id.news_date);
        }
    }
}
