/*
 * Shows a book list in a RecyclerView, with one row per BookModel.BookList entry. Each row has a
 * type icon, a cover picture, a title, the uploader, a read count and a date. Taps are reported to
 * the OnItemClickListener passed in by the caller. onCreateViewHolder inflates the row,
 * LinearViewHolder caches its six views, and onBindViewHolder writes one entry into them each time
 * a row is shown or recycled. The list and the listener are stored as given, and a null list shows
 * no rows.
 */
package com.valrofen.vw8848.ui.list.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.common.Icon;
import com.valrofen.model.BookModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutBookListActivity extends RecyclerView.Adapter<LayoutBookListActivity.LinearViewHolder> {
    private Context mContext;
    private List<BookModel.BookList> mList;
    private String pic="";
    /**
     * Called from every row's click handler. The constructor stores it as given.
     */
    private OnItemClickListener OnListener;

    public LayoutBookListActivity(Context context, List<BookModel.BookList> list, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.OnListener = onItemClickListener;
    }

    @Override
    public LayoutBookListActivity.LinearViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        return new LinearViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_book_list, parent, false));
    }

    @Override
    public void onBindViewHolder(LayoutBookListActivity.LinearViewHolder holder, int position) {
        final BookModel.BookList info = mList.get(position);
        // The icon resource is chosen by Icon.SetBookIcon from the entry's FileType.
        holder.book_ico.setImageResource(Icon.SetBookIcon(info.FileType));
        // A PictrueUrl with no dot counts as having no picture. In that case the row's pending
        // Glide load is cleared first, so a recycled row cannot later receive the previous entry's
        // cover over the default drawable.
        if (info.PictrueUrl.indexOf(".") != -1) {
            Glide.with(holder.itemView).load(info.PictrueUrl).into(holder.book_pic);
        } else {
            Glide.with(holder.itemView).clear(holder.book_pic);
            holder.book_pic.setImageResource(R.drawable.news);
        }
        holder.book_title.setText(info.Title);
        // Each text is built as a localized label joined with the entry's value, so the label
        // strings carry their own spacing.
        holder.book_user_name.setText(mContext.getString(R.string.txt_upload_person_title) + info.UserName);
        holder.book_read_count.setText(info.ReadCount + mContext.getString(R.string.txt_how_read));
        // Keeps only the first ten characters of CreateDate. For example, a 19-character value is
        // cut to its first 10, while a value of 10 or fewer characters is shown whole.
        holder.book_date.setText(mContext.getString(R.string.txt_time_title) + (info.CreateDate.length() <= 10 ? info.CreateDate : info.CreateDate.substring(0, 10)));
        // A new listener replaces the old one on every bind. It captures the entry bound now, so a
        // tap reports that entry's ID and Title, not the adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OnListener.onClick(info.ID, info.Title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView book_pic;
        private ImageView book_ico;
        private TextView book_title;
        private TextView book_user_name;
        private TextView book_read_count;
        private TextView book_date;

        public LinearViewHolder(View itemView) {
            super(itemView);
            book_pic = itemView.findViewById(R.id.book_list_pic);
            book_ico = itemView.findViewById(R.id.book_list_ico);
            book_title = itemView.findViewById(R.id.book_list_title);
            book_user_name = itemView.findViewById(R.id.book_list_user_name);
            book_read_count = itemView.findViewById(R.id.book_list_readcount);
            book_date = itemView.findViewById(R.id.book_list_date);
        }
    }

    /**
     * Receives the tapped entry's ID, not its position, plus its title.
     */
    public interface OnItemClickListener {
        void onClick(int position, String Title);
    }
}
