/*
 * Binds the message list rows: an HTML title, the URL field as description, score, answer count,
 * read count and a date. A tap reports the row's NewsID through OnItemClick. The adapter keeps the
 * caller's list reference, so rows the caller appends to that list show up after it notifies the
 * inserted range.
 */
package com.valrofen.vw8848.ui.message.layout;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.model.NewsModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutMessageListActivity extends RecyclerView.Adapter<LayoutMessageListActivity.MessageHolder> {
    private OnItemClick onClick;
    private List<NewsModel.NewsJsonListApp2> list;
    private Context context;

    /**
     * Receives the NewsID of the tapped row.
     */
    public interface OnItemClick {
        public void onClick(int ID);
    }

    public LayoutMessageListActivity(Context context, List<NewsModel.NewsJsonListApp2> list, OnItemClick onClick) {
        this.context = context;
        this.list = list;
        this.onClick = onClick;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.layout_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        NewsModel.NewsJsonListApp2 info = list.get(position);
        holder.title.setText(Html.fromHtml(info.NewsTitle, Html.FROM_HTML_MODE_LEGACY));
        holder.describe.setText(info.URL);
        holder.score.setText("" + info.score);
        holder.answer.setText("" + info.msgcount);
        // Every "0" in the txt_read_count string is replaced by ReadCount, so a template holding a
        // single 0 with ReadCount 15 shows 15 in its place.
        holder.readCount.setText(context.getString(R.string.txt_read_count).replace("0", "" + info.ReadCount));
        // Values longer than 10 characters keep only the first 10, e.g. a 19-character timestamp
        // loses its last 9; shorter values are shown whole.
        holder.date.setText(info.CreateDate.length() > 10 ? info.CreateDate.substring(0, 10) : info.CreateDate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClick(info.NewsID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        private TextView title, describe, score, answer, readCount, date;

        public MessageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.message_list_title);
            describe = itemView.findViewById(R.id.message_list_describe);
            score = itemView.findViewById(R.id.message_list_score);
            answer = itemView.findViewById(R.id.message_list_answer);
            readCount = itemView.findViewById(R.id.message_list_read_count);
            date = itemView.findViewById(R.id.message_list_date);
        }
    }
}
