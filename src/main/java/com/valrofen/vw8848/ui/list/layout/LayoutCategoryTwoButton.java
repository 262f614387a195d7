/*
 * Shows a flat list of category entries as buttons, one row per entry, with each button's text
 * taken from the entry's Title. Tapping a row reports that entry's NodeCode to the listener given
 * in the constructor. LayoutCategoryTwo uses this adapter for the grid inside each letter row.
 */
package com.valrofen.vw8848.ui.list.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.model.BookCategoryModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutCategoryTwoButton extends RecyclerView.Adapter<LayoutCategoryTwoButton.CategoryViewHolder> {

    private Context context;
    private List<BookCategoryModel.BookCategoryJsonInfo> list;
    private OnItemClickListener onClick;

    public LayoutCategoryTwoButton(Context context, List<BookCategoryModel.BookCategoryJsonInfo> List, OnItemClickListener OnItemClickListener)
    {
        this.context = context;
        // The list is kept as given; a null list yields zero items.
        this.list = List;
        this.onClick = OnItemClickListener;
    }
    @Override
    public LayoutCategoryTwoButton.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayoutCategoryTwoButton.CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_category_two_button, parent, false));
    }

    @Override
    public void onBindViewHolder(LayoutCategoryTwoButton.CategoryViewHolder holder, final int position) {
        holder.book_category_two_but.setText(list.get(position).Title);
        // The click listener sits on the whole row, not just the text view. It reads the entry at
        // the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onClick(list.get(position).NodeCode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    public interface OnItemClickListener {
        void onClick(String nodeCode);
    }
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView book_category_two_but;

        public CategoryViewHolder(View view) {
            super(view);
            book_category_two_but = view.findViewById(R.id.book_category_two_but);

        }
    }
}
