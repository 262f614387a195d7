/*
 * Binds BookModel.BookList entries to rows that show a cover, an HTML-rendered title and a
 * creation date cut to ten characters, using their own row layout. onCreateViewHolder inflates a
 * row, LinearViewHolder caches its three views, and onBindViewHolder fills them. onBindViewHolder
 * also attaches a tap handler that passes the entry's ID to the OnItemClickListener supplied at
 * construction. A null list shows no rows.
 */
package com.valrofen.vw8848.ui.list.layout;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.model.BookModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutBookList_3Activity extends RecyclerView.Adapter<LayoutBookList_3Activity.LinearViewHolder> {
    private Context mContext;
    private List<BookModel.BookList> mList;
    private OnItemClickListener OnListener;

    public LayoutBookList_3Activity(Context context, List<BookModel.BookList> list,
                                    OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.OnListener = onItemClickListener;
    }

    @Override
    public LayoutBookList_3Activity.LinearViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        return new LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_book_list_3, parent,
                false));
    }

    @Override
    public void onBindViewHolder(LayoutBookList_3Activity.LinearViewHolder holder, int position) {
        // A PictrueUrl with no dot means no cover. The row's pending Glide load is cleared, then
        // the default drawable is set, so a recycled row shows no stale image.
        if (mList.get(position).PictrueUrl.indexOf(".") != -1) {
            Glide.with(holder.itemView).load(mList.get(position).PictrueUrl).into(holder.book_pic);
        } else {
            Glide.with(holder.itemView).clear(holder.book_pic);
            holder.book_pic.setImageResource(R.drawable.news);
        }
        String s = "" + mList.get(position).Title;
        String str = mList.get(position).Title;
        // The title is parsed as HTML, so any tags in it become styling.
        holder.book_title.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        // A CreateDate longer than ten characters is cut to its first ten. For example, a
        // 19-character value keeps characters 0 to 9, and a value of 10 or fewer characters is
        // shown whole.
        holder.book_date.setText(mContext.getString(R.string.txt_time_title) + (mList.get(position).CreateDate.length() <= 10 ? mList.get(position).CreateDate : mList.get(position).CreateDate.substring(0, 10)));
        // The handler captures the bind-time position and looks up the entry's ID only when the
        // row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OnListener.onClick(mList.get(position).ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView book_pic;
        private TextView book_title;
        private TextView book_date;

        public LinearViewHolder(View itemView) {
            super(itemView);
            book_pic = itemView.findViewById(R.id.book_list_pic_3);
            book_title = itemView.findViewById(R.id.book_list_title_3);
            book_date = itemView.findViewById(R.id.book_list_date_3);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped entry's ID.
         */
        void onClick(int pk);
    }
}
