/*
 * Feeds a RecyclerView with one row per image record. onCreateViewHolder inflates the row layout,
 * LinearViewHolder looks up the image and caption views once, and onBindViewHolder fills them for
 * a given position. Glide loads each record's imgUrl into the image view, and the caption shows
 * the page-count title string followed by "index / count". The list is kept by reference, so a
 * caller that changes it must notify the adapter before the rows reflect the change.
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
import com.valrofen.model.BookModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutBookDetailImgActivity extends RecyclerView.Adapter<LayoutBookDetailImgActivity.LinearViewHolder> {
    private Context mContext;
    private List<BookModel.BookInfoImg> mBookInfoImgList;

    public LayoutBookDetailImgActivity(Context context, List<BookModel.BookInfoImg> bookInfoImgList) {
        this.mContext = context;
        this.mBookInfoImgList = bookInfoImgList;
    }

    @Override
    public LayoutBookDetailImgActivity.LinearViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params be resolved against it.
        return new LayoutBookDetailImgActivity.LinearViewHolder(LayoutInflater.from(this.mContext).inflate(
                R.layout.layout_book_detail_img, parent, false));
    }

    @Override
    public void onBindViewHolder(LayoutBookDetailImgActivity.LinearViewHolder holder, int position) {
        // Glide ties the request to the row view, so binding a recycled row replaces the load it
        // had for its previous record.
        Glide.with(holder.itemView).load(mBookInfoImgList.get(position).imgUrl).into(holder.book_detail_img);
        // Example: with imgIndex 3 and imgCount 12, the caption is the localized title followed by
        // "3 / 12".
        holder.book_detail_img_count.setText(mContext.getString(R.string.txt_book_count_page_title) +
                mBookInfoImgList.get(position).imgIndex + " / " + mBookInfoImgList.get(position).imgCount);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mBookInfoImgList != null ? mBookInfoImgList.size() : 0;
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView book_detail_img;
        private TextView book_detail_img_count;

        public LinearViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding does not search the row's view
            // tree again.
            book_detail_img = itemView.findViewById(R.id.book_detail_img);
            book_detail_img_count = itemView.findViewById(R.id.book_detail_img_count);
        }
    }
}
