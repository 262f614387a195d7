/*
 * Binds a list of ranking entries to RecyclerView rows whose kind is fixed by the type given at
 * construction. Types 1 and 2 use book rows with a doc-type icon, name and count, and any other
 * type uses user rows with a Glide-loaded picture, name and count. Because type never changes,
 * every holder made by onCreateViewHolder matches the cast in onBindViewHolder. A tap on any row
 * hands the entry's DocID to the OnItemClick callback.
 */
package com.valrofen.vw8848.ui.home.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.common.Icon;
import com.valrofen.model.RankingModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutRankingListActivity extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int type;
    private List<RankingModel.RankingInfo> list;
    private OnItemClick onClick;

    public LayoutRankingListActivity(Context context, int Type, List<RankingModel.RankingInfo> book_list,OnItemClick onItemClick) {
        super();
        this.context = context;
        type = Type;
        this.list = book_list;
        onClick = onItemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is ignored; the adapter-wide type alone picks the row layout.
        if(type == 1 || type == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_ranking_book_list, viewGroup, false);
            return new BookRankingHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.layout_ranking_user_list, viewGroup, false);
            return new UserRankingHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RankingModel.RankingInfo info = this.list.get(position);

        if(type == 1 || type == 2) {
            BookRankingHolder myHolder = (BookRankingHolder) holder;
            myHolder.book_ico.setImageResource(Icon.SetBookIcon(info.DocType));
            myHolder.book_title.setText(info.Name);
            // Shows the count followed by the browse label for type 1 or the download label for
            // type 2. For example, Counts 120 with type 1 gives "120" followed by the txt_browse
            // string.
            myHolder.book_count.setText("" + info.Counts + (type == 1 ? context.getString(R.string.txt_browse) : context.getString(R.string.txt_down)));
        }else{
            UserRankingHolder myHolder = (UserRankingHolder) holder;
            Glide.with(this.context).load(info.PicUrl).into(myHolder.user_pic);
            myHolder.user_name.setText(info.Name);
            // Type 4 puts the price label before the count, type 3 puts the cost label after it,
            // and any other user type shows the bare count.
            myHolder.user_cost.setText((type == 4?context.getString(R.string.txt_price_2):"")+info.Counts+(type == 3?context.getString(R.string.txt_cost):""));
        }


        // Set on every bind, so a recycled row always reports the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onClick(info.DocID);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up its three views once, so binding needs no further findViewById calls.
     */
    class BookRankingHolder extends RecyclerView.ViewHolder{

        private ImageView book_ico;
        private TextView book_title;
        private TextView book_count;

        public BookRankingHolder(View itemView) {
            super(itemView);

            this.book_ico = itemView.findViewById(R.id.ranking_book_ico);
            this.book_title = itemView.findViewById(R.id.ranking_book_title);
            this.book_count = itemView.findViewById(R.id.ranking_book_count);

        }
    }

    class UserRankingHolder extends RecyclerView.ViewHolder{

        private ImageView user_pic;
        private TextView user_name;
        private TextView user_cost;

        public UserRankingHolder(View itemView) {
            super(itemView);

            this.user_pic = itemView.findViewById(R.id.ranking_user_pic);
            this.user_name = itemView.findViewById(R.id.ranking_user_name);
            this.user_cost = itemView.findViewById(R.id.ranking_user_cost);
        }
    }

    public interface OnItemClick{
        void onClick(int DocID);
    }
}
