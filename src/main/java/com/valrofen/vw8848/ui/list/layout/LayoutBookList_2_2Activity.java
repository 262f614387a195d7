/*
 * Shows BookModel.BookList entries as compact rows with a cover, an HTML-rendered title and a read
 * count. It uses the same row layout and view ids as the search-result list. onCreateViewHolder
 * inflates the row, LinearViewHolder caches its three views, and onBindViewHolder fills them and
 * attaches a tap handler. That handler reports the entry's ID to the OnItemClickListener given at
 * construction.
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

public class LayoutBookList_2_2Activity extends RecyclerView.Adapter<LayoutBookList_2_2Activity.LinearViewHolder> {
    private Context mContext;
    private List<BookModel.BookList> mList;
    private OnItemClickListener OnListener;

    public LayoutBookList_2_2Activity(Context context, List<BookModel.BookList> list,
                                      OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.OnListener = onItemClickListener;
    }

    @Override
    public LayoutBookList_2_2Activity.LinearViewHolder onCreateViewHolder(ViewGroup parent,
                                                                          int viewType) {
        return new LinearViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_book_list_2, parent,
                false));
    }

    @Override
    public void onBindViewHolder(LayoutBookList_2_2Activity.LinearViewHolder holder, int position) {
        final BookModel.BookList info = mList.get(position);
        // A PictrueUrl with no dot means no cover. The pending Glide load is cleared before the
        // default drawable is set, so an earlier request cannot overwrite it on a recycled row.
        if (info.PictrueUrl.indexOf(".") != -1) {
            Glide.with(holder.itemView).load(info.PictrueUrl).into(holder.book_pic);
        } else {
            Glide.with(holder.itemView).clear(holder.book_pic);
            holder.book_pic.setImageResource(R.drawable.news);
        }
        // Markup in Title is rendered rather than shown as raw tags.
        holder.book_title.setText(Html.fromHtml(info.Title, Html.FROM_HTML_MODE_LEGACY));
        holder.book_read_count.setText(mList.get(position).ReadCount + mContext.getString(R.string.txt_how_read));
        // The listener is replaced on every bind. When tapped, it reads mList at the position
        // captured at bind time, so the ID comes from the list as it stands at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OnListener.onClick(mList.get(position).ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView book_pic;
        private TextView book_title;
        private TextView book_read_count;

        public LinearViewHolder(View itemView) {
            super(itemView);
            book_pic = itemView.findViewById(R.id.book_list_pic_2);
            book_title = itemView.findViewById(R.id.book_list_title_2);
            book_read_count = itemView.findViewById(R.id.book_list_readcount_2);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped entry's ID.
         */
        void onClick(int position);
    }
}
