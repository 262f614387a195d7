/*
 * Shows a list of book groups as RecyclerView rows with a picture, name, book count, read count
 * and shortened creation time. onCreateViewHolder inflates layout_group_list and LinearViewHolder
 * caches its views once. onBindViewHolder fills them from the group at a position and wires a tap
 * to the OnItemClickListener. Unlike the book adapters, the listener receives the whole group
 * model rather than an ID.
 */
package com.valrofen.vw8848.ui.group.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.model.BookGroupModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutGroupListActivity extends RecyclerView.Adapter<LayoutGroupListActivity.LinearViewHolder> {
    private Context mContext;
    private List<BookGroupModel.BookGroupJsonModel> mList;
    private OnItemClickListener mOnItemClickListener;

    public LayoutGroupListActivity(Context context, List<BookGroupModel.BookGroupJsonModel> List, OnItemClickListener onItemClickListener) {
        mContext = context;
        mList = List;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_group_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinearViewHolder linearViewHolder, int i) {
        // The picture URL goes to Glide as is, with no fallback image here.
        Glide.with(linearViewHolder.itemView).load(mList.get(i).Pic)
                .into(linearViewHolder.group_pic);
        linearViewHolder.group_title.setText(mList.get(i).Name);
        linearViewHolder.group_book_count.setText(mContext.getString(R.string.txt_book_count_title) + mList.get(i).BookCount);
        linearViewHolder.group_read_count.setText(mList.get(i).ReadCount + mContext.getString(R.string.txt_how_read));
        // CreateTime is cut to its first 10 characters when longer; a value of 10 characters or
        // fewer is shown whole.
        linearViewHolder.group_date.setText(mContext.getString(R.string.txt_time_title)
                + (mList.get(i).CreateTime.length() <= 10 ? mList.get(i).CreateTime : mList.get(i).CreateTime.substring(0, 10)));

        // The position is captured, and the group is looked up again when the tap happens, so the
        // listener gets whatever the list holds at that index then.
        linearViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onClick(mList.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reaches mList.get on null.
        return mList != null ? mList.size() : 0;
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView group_pic;
        private TextView group_title, group_book_count, group_read_count, group_date;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);
            group_pic = itemView.findViewById(R.id.group_list_pic);
            group_title = itemView.findViewById(R.id.group_list_title);
            group_book_count = itemView.findViewById(R.id.group_list_bookcount);
            group_read_count = itemView.findViewById(R.id.group_list_readcount);
            group_date = itemView.findViewById(R.id.group_list_date);
        }
    }

    /**
     * Receives the full group model of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(BookGroupModel.BookGroupJsonModel info);
    }
}
