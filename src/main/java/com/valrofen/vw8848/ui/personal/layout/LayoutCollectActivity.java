/*
 * Shows a list of favorited books in a RecyclerView. Each row is inflated from layout_book_list_3
 * and filled from one BookFavoritesModel.BookFavoritesJsonModel. A tap on a row passes that
 * entry's ID to the ItemOnClick callback. The caller supplies the list and the callback, and the
 * adapter only reads them.
 */
package com.valrofen.vw8848.ui.personal.layout;

import android.annotation.SuppressLint;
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
import com.valrofen.model.BookFavoritesModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutCollectActivity extends RecyclerView.Adapter<LayoutCollectActivity.CollectHolder> {

    private Context context;
    private List<BookFavoritesModel.BookFavoritesJsonModel> list;
    private ItemOnClick onClick;//点击事件接口

    class CollectHolder extends RecyclerView.ViewHolder {

        private ImageView book_pic;
        private TextView book_title;
        private TextView book_read_count;

        public CollectHolder(@NonNull View itemView) {
            super(itemView);
            book_pic = itemView.findViewById(R.id.book_list_pic_3);
            book_title = itemView.findViewById(R.id.book_list_title_3);
            book_read_count = itemView.findViewById(R.id.book_list_date_3);
        }
    }

    public interface ItemOnClick {
        //点击事件的具体实现
        void onClick(int ID);
    }

    /**
     * The list is kept by reference, so if the caller changes it, the adapter must be notified. A
     * null list is accepted and counts as empty in getItemCount.
     */
    public LayoutCollectActivity(Context context, List<BookFavoritesModel.BookFavoritesJsonModel> list, ItemOnClick onClick) {

        this.context = context;
        this.list = list;
        this.onClick = onClick;

    }

    @NonNull
    @Override
    public CollectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new CollectHolder(LayoutInflater.from(context).inflate(R.layout.layout_book_list_3,parent,false));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CollectHolder holder, int position) {

        //各显示模块处理

        BookFavoritesModel.BookFavoritesJsonModel info;
        info = list.get(position);

        // A picture is loaded only when PictrueUrl contains a dot. For example, a value with no
        // dot shows the news drawable instead, and that also replaces any image left in a recycled
        // row.
        if (info.PictrueUrl.indexOf(".")!=-1)//显示图片
            Glide.with(holder.itemView).load(info.PictrueUrl).into(holder.book_pic);
        else
            holder.book_pic.setImageResource(R.drawable.news);//显示默认图片

        holder.book_title.setText(Html.fromHtml(info.Title,Html.FROM_HTML_MODE_LEGACY));//作品名称

        holder.book_read_count.setText(info.ReadCount+context.getString(R.string.txt_how_read));//阅读热度

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // info is captured on every bind and the listener is replaced each time, so a
                // recycled row reports the ID of the entry last bound to it.
                onClick.onClick(info.ID);

            }

        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
