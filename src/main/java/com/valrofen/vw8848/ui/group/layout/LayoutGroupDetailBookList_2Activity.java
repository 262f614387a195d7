/*
 * Binds the same book entries as the other book list adapter, but into the layout_book_list_2_2
 * row with its own view ids. Rows are inflated in onCreateViewHolder and their views cached by
 * LinearViewHolder. onBindViewHolder then sets the cover, file-type icon, HTML title, read count,
 * uploader and shortened date from the entry at the position. A tap on a row passes the bound
 * entry's ID to the OnItemClickListener supplied to the constructor. The list is kept by
 * reference, not copied.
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

public class LayoutGroupDetailBookList_2Activity extends RecyclerView.Adapter<LayoutGroupDetailBookList_2Activity.LinearViewHolder> {
    private Context mContext;
    private List<BookGroupMuluBookModel.BookGroupMuluBookJsonModel> mList;
    private OnItemClickListener OnListener;

    public LayoutGroupDetailBookList_2Activity(Context context, List<BookGroupMuluBookModel.BookGroupMuluBookJsonModel> List, OnItemClickListener onItemClickListener) {
        mContext = context;
        mList = List;
        OnListener = onItemClickListener;
    }

    @NonNull
    @Override
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets RecyclerView add the row and still
        // gives it the parent's layout parameters.
        return new LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_book_list_2_2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinearViewHolder linearViewHolder, int i) {
        BookGroupMuluBookModel.BookGroupMuluBookJsonModel info = mList.get(i);
        // The icon comes from a drawable resource id chosen by Icon.SetBookIcon from FileType.
        linearViewHolder.group_book_ico.setImageResource(Icon.SetBookIcon(info.FileType));
        // Only a URL containing a dot is handed to Glide; any other value, including an empty one,
        // shows the fixed drawable, and null would throw.
        if (info.PictrueUrl.indexOf(".") != -1) {
            Glide.with(linearViewHolder.itemView).load(info.PictrueUrl).into(linearViewHolder.group_book_pic);
        } else {
            linearViewHolder.group_book_pic.setImageResource(R.drawable.news);
        }
        linearViewHolder.group_book_title.setText(Html.fromHtml(info.Title, Html.FROM_HTML_MODE_LEGACY));
        linearViewHolder.group_book_read_count.setText(info.ReadCount + mContext.getString(R.string.txt_how_read));
        linearViewHolder.group_book_user_name.setText(mContext.getString(R.string.txt_upload_person_title) + info.UserName);
        // CreateDate longer than 10 characters is cut to its first 10, so a value with a time part
        // keeps only its leading 10 characters; shorter values pass unchanged.
        linearViewHolder.group_book_date.setText(mContext.getString(R.string.txt_time_title)
                + (info.CreateDate.length() <= 10 ? info.CreateDate : info.CreateDate.substring(0, 10)));
        // The entry captured here is the one bound now, so after recycling the new bind's listener
        // replaces this one and taps report the current entry's ID.
        linearViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnListener.onClick(info.ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which keeps RecyclerView from asking for any rows.
        return mList != null ? mList.size() : 0;
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {

        private ImageView group_book_pic, group_book_ico;
        private TextView group_book_title, group_book_read_count, group_book_user_name, group_book_date;

        /**
         * The ids belong to the layout_book_list_2_2 row; a different row layout would leave these
         * fields null.
         */
        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);
            group_book_pic = itemView.findViewById(R.id.book_list_pic_2_2);
            group_book_ico = itemView.findViewById(R.id.book_list_ico_2_2);
            group_book_title = itemView.findViewById(R.id.book_list_title_2_2);
            group_book_read_count = itemView.findViewById(R.id.book_list_read_count_2_2);
            group_book_user_name = itemView.findViewById(R.id.book_list_user_name_2_2);
            group_book_date = itemView.findViewById(R.id.book_list_date_2_2);
        }
    }

    /**
     * Called with the ID of the tapped entry.
     */
    public interface OnItemClickListener {
        void onClick(int id);
    }
}
