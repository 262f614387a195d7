/*
 * Binds a list of book entries to RecyclerView rows, each showing a cover, a file-type icon, an
 * HTML title, the uploader, a read count and a shortened date. onCreateViewHolder inflates a row
 * and caches its views in LinearViewHolder. onBindViewHolder fills those views from the entry at a
 * position and sends taps, carrying the entry's ID, to the listener given at construction. The
 * list is held by reference, so after changing it the caller has to call the adapter's notify
 * methods for rows to update.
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
import com.valrofen.common.Icon;
import com.valrofen.model.BookGroupMuluBookModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutGroupDetailBookListActivity extends RecyclerView.Adapter<LayoutGroupDetailBookListActivity.LinearViewHolder> {
    private Context mContext;
    private List<BookGroupMuluBookModel.BookGroupMuluBookJsonModel> mList;
    private OnItemClickListener mClick;

    public LayoutGroupDetailBookListActivity(
            Context context,
            List<BookGroupMuluBookModel.BookGroupMuluBookJsonModel> List,
            OnItemClickListener OnListener) {
        mContext = context;
        mList = List;
        mClick = OnListener;
    }

    @NonNull
    @Override
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout parameters resolve against it.
        return new LinearViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.layout_book_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinearViewHolder linearViewHolder, int i) {
        BookGroupMuluBookModel.BookGroupMuluBookJsonModel info = mList.get(i);
        // Icon.SetBookIcon turns the entry's file type into a drawable resource id.
        linearViewHolder.book_ico.setImageResource(Icon.SetBookIcon(info.FileType));
        // A URL with no dot at all counts as no picture and falls back to a fixed drawable; a null
        // PictrueUrl would throw here.
        if (info.PictrueUrl.indexOf(".") != -1) {
            Glide.with(linearViewHolder.itemView).load(info.PictrueUrl).into(linearViewHolder.book_pic);
        } else {
            linearViewHolder.book_pic.setImageResource(R.drawable.news);
        }
        linearViewHolder.book_title.setText(Html.fromHtml(info.Title, Html.FROM_HTML_MODE_LEGACY));
        linearViewHolder.book_user_name.setText(mContext.getString(R.string.txt_upload_person_title) + info.UserName);
        linearViewHolder.book_read_count.setText(info.ReadCount + mContext.getString(R.string.txt_how_read));
        // Shows at most the first 10 characters of CreateDate: a 19-character value is cut to 10,
        // while a value of 10 or fewer characters is shown whole.
        linearViewHolder.book_date.setText(mContext.getString(R.string.txt_time_title)
                + (info.CreateDate.length() <= 10 ? info.CreateDate : info.CreateDate.substring(0, 10)));

        // The listener is replaced on every bind because holders are recycled, so a tap always
        // reports the ID of the entry last bound to this row.
        linearViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClick.onClick(info.ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called until a list is
        // supplied.
        return mList == null ? 0 : mList.size();
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView book_pic, book_ico;
        private TextView book_title, book_user_name, book_read_count, book_date;

        /**
         * Looks each view up once per holder so binding only sets content.
         */
        public LinearViewHolder(@NonNull View itemView) {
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
     * Implemented by the caller; receives the ID of the tapped entry.
     */
    public interface OnItemClickListener {
        void onClick(int id);
    }
}
