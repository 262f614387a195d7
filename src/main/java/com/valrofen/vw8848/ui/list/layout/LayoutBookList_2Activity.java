/*
 * Lists search results in a RecyclerView, with a cover, title and read count for each
 * SearchModel.SearchModelList entry. The two constructors choose how taps are handled. The first
 * stores an OnItemClickListener and leaves searchType at 0. The second stores a searchType and an
 * OnItemClickListener2. onBindViewHolder fills each row and attaches a click handler that picks
 * the listener by searchType, so the constructor the caller used decides which listener is
 * invoked.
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
import com.valrofen.model.SearchModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutBookList_2Activity extends RecyclerView.Adapter<LayoutBookList_2Activity.LinearViewHolder> {
    private Context mContext;
    private List<SearchModel.SearchModelList> mList;
    private OnItemClickListener OnListener;
    private OnItemClickListener2 OnListener2;
    /**
     * Stays 0 when the first constructor is used. A value of 1 or more sends taps to OnListener2.
     */
    private int searchType = 0;

    public LayoutBookList_2Activity(Context context, List<SearchModel.SearchModelList> list, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.OnListener = onItemClickListener;
    }

    public LayoutBookList_2Activity(Context context, int searchType, List<SearchModel.SearchModelList> list,
                                    OnItemClickListener2 onItemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.searchType = searchType;
        this.OnListener2 = onItemClickListener;
    }

    @Override
    public LayoutBookList_2Activity.LinearViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        return new LinearViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_book_list_2, parent,
                false));
    }

    @Override
    public void onBindViewHolder(LayoutBookList_2Activity.LinearViewHolder holder, int position) {
        // An img value with no dot counts as no picture. The row's pending Glide load is cleared
        // and the default drawable is shown, so a recycled row keeps no stale cover.
        if (mList.get(position).img.indexOf(".") != -1) {
            Glide.with(holder.itemView).load(mList.get(position).img).into(holder.book_pic);
        } else {
            Glide.with(holder.itemView).clear(holder.book_pic);
            holder.book_pic.setImageResource(R.drawable.news);
        }
        // Fall back to the name when there is no original title
        String s = mList.get(position).OriginalTitle != null && !mList.get(position).OriginalTitle.isEmpty() ? mList.get(position).OriginalTitle : mList.get(position).Name;
        // The title is parsed as HTML, so tags in it are rendered as styled text rather than shown
        // literally.
        holder.book_title.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
        // The count comes before the localized suffix. For example, a ReadCount of 42 shows as
        // "42" followed by that string.
        holder.book_read_count.setText(mList.get(position).ReadCount + mContext.getString(R.string.txt_how_read));
        // The handler captures the bind-time position and reads the entry from the list only when
        // tapped, so it reports whichever entry is at that index at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Example: with searchType 0, OnListener receives only the ID. With searchType 2,
                // OnListener2 receives the ID and 2.
                if (searchType < 1) {
                    OnListener.onClick(mList.get(position).ID);
                } else {
                    OnListener2.onClick(mList.get(position).ID, searchType);
                }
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

    public interface OnItemClickListener2 {
        /**
         * Receives the tapped entry's ID and the searchType given to the second constructor.
         */
        void onClick(int id, int searchType);
    }
}
