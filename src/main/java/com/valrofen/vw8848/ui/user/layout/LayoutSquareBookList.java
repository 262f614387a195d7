/*
 * Shows books as rows with a type icon and a title, and reports the tapped book's ID to a
 * callback. Each holder looks up its row views once, and every bind refills them. LayoutSquareList
 * uses this adapter as the inner list inside each of its user rows.
 */
package com.valrofen.vw8848.ui.user.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.common.Icon;
import com.valrofen.model.BookModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutSquareBookList extends RecyclerView.Adapter<LayoutSquareBookList.BookListHolder> {
    private Context context;
    private List<BookModel.BookInfoUserJson> list;
    private OnItemClick onItemClick;
    public LayoutSquareBookList(Context context, List<BookModel.BookInfoUserJson> list,OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        this.onItemClick=onItemClick;
    }

    @NonNull
    @Override
    public BookListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookListHolder(LayoutInflater.from(context).inflate(R.layout.layout_square_book_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookListHolder holder, int position) {
        BookModel.BookInfoUserJson info=list.get(position);
        // Icon.SetBookIcon maps the book's FileType to a drawable resource, so the icon depends
        // entirely on that mapping.
        holder.book_ico.setImageResource(Icon.SetBookIcon(info.FileType));
        holder.book_title.setText(info.Title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the book's ID captured at bind time, so a recycled row reports the book
                // now at its position.
                onItemClick.onClick(info.ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing on size().
        return list==null?0:list.size();
    }
    public interface OnItemClick{
        /**
         * Receives a book ID, not a list position.
         */
        void onClick(int ID);
    }
    class BookListHolder extends RecyclerView.ViewHolder{
        private ImageView book_ico;
        private TextView book_title;
        public BookListHolder(@NonNull View itemView) {
            super(itemView);

            book_ico=itemView.findViewById(R.id.square_book_ico);
            book_title=itemView.findViewById(R.id.square_book_title);
        }
    }
}
