/*
 * Shows category entries as rows grouped by letter, each with a heading and a nested grid of
 * buttons. The constructor regroups the incoming entries through CategoryAPI.letterLists_2. Each
 * row shows one regrouped entry's Title above a two-column grid built from that entry's own list.
 * A tap on a grid button comes back as a node code and goes straight to the listener given here.
 */
package com.valrofen.vw8848.ui.list.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.API.CategoryAPI;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutCategoryTwo extends RecyclerView.Adapter<LayoutCategoryTwo.CategoryViewHolder> {

    private Context context;
    private String NodeCode;
     private List<BookCategoryModel.BookCategoryJsonInfo> list;
    private OnItemClickListener onClick;

    public LayoutCategoryTwo(Context context,String NodeCode,List<BookCategoryModel.BookCategoryJsonInfo> List, OnItemClickListener OnItemClickListener)
    {
        this.context = context;
        this.NodeCode = NodeCode;
        // The caller's list is not kept. Positions index whatever letterLists_2 returns for the
        // argument 2 and this NodeCode, and a null result gives zero rows.
        this.list = new CategoryAPI().letterLists_2(List, 2, NodeCode);
        this.onClick = OnItemClickListener;
    }
    @Override
    public LayoutCategoryTwo.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayoutCategoryTwo.CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_category_two, parent, false));
    }

    @Override
    public void onBindViewHolder(LayoutCategoryTwo.CategoryViewHolder holder, int position) {
        holder.book_category_two_letter.setText(list.get(position).Title);
        // Holders are recycled, so the nested list's child views are cleared and it gets a new
        // layout manager and adapter on every bind. Turning off nested scrolling lets the inner
        // grid move with the outer list instead of scrolling on its own.
        holder.book_category_two_rv.removeAllViews();
        holder.book_category_two_rv.setNestedScrollingEnabled(false);
        holder.book_category_two_rv.setLayoutManager(new GridLayoutManager(context, 2));
        // The inner callback only passes the node code on, so a grid tap reaches the listener this
        // adapter's owner supplied.
        holder.book_category_two_rv.setAdapter(new LayoutCategoryTwoButton(context, list.get(position).list, new LayoutCategoryTwoButton.OnItemClickListener() {
            @Override
            public void onClick(String nodeCode) {
                onClick.onClick(nodeCode);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    public interface OnItemClickListener {
        void onClick(String nodeCode);
    }
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView book_category_two_letter;
        private RecyclerView book_category_two_rv;

        public CategoryViewHolder(View view) {
            super(view);
            book_category_two_letter = view.findViewById(R.id.book_category_two_letter);
            book_category_two_rv = view.findViewById(R.id.book_category_two_rv);
        }
    }
}
