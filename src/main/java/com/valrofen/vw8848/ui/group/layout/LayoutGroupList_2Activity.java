/*
 * Shows book groups in a compact row with a picture, the name rendered from HTML and a book count.
 * onCreateViewHolder inflates layout_book_list_2 and LinearViewHolder caches three views.
 * onBindViewHolder fills them from the group at the position and wires a tap that passes the
 * group's ID to the OnItemClickListener.
 */
package com.valrofen.vw8848.ui.group.layout;

import android.content.Context;
import android.text.Html;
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

public class LayoutGroupList_2Activity extends RecyclerView.Adapter<LayoutGroupList_2Activity.LinearViewHolder> {
    private Context mContext;
    private List<BookGroupModel.BookGroupJsonModel> mList;
    private OnItemClickListener OnListener;

    public LayoutGroupList_2Activity(Context context, List<BookGroupModel.BookGroupJsonModel> List, OnItemClickListener onItemClickListener) {
        mContext = context;
        mList = List;
        OnListener = onItemClickListener;
    }

    @NonNull
    @Override
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_book_list_2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinearViewHolder linearViewHolder, int i) {
        // The picture URL is passed to Glide without any check or fallback image.
        Glide.with(linearViewHolder.itemView).load(mList.get(i).Pic).into(linearViewHolder.group_pic);
        String nameText = "" + mList.get(i).Name;
        String name = mList.get(i).Name;
        // Name is parsed as HTML so markup in it is rendered instead of shown as text.
        linearViewHolder.group_title.setText(Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY));
        linearViewHolder.group_book_count.setText(mList.get(i).BookCount + mContext.getString(R.string.txt_count_book));
        linearViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group is read from the list at tap time using the captured position, so the
                // ID is the one at that index when tapped.
                OnListener.onClick(mList.get(i).ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list.
        return mList != null ? mList.size() : 0;
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView group_pic;
        private TextView group_title, group_book_count;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);
            group_pic = itemView.findViewById(R.id.book_list_pic_2);
            group_title = itemView.findViewById(R.id.book_list_title_2);
            // The count view uses the id book_list_readcount_2 but is filled with the book count.
            group_book_count = itemView.findViewById(R.id.book_list_readcount_2);
        }
    }

    /**
     * Receives the ID of the tapped group.
     */
    public interface OnItemClickListener {
        void onClick(int id);
    }
}
