/*
 * Lists users, each row showing an avatar, a VIP badge, a name, a level name, a shared book count
 * and a nested list of that user's books. Binding a row builds a fresh inner LayoutSquareBookList
 * from info.bookimg, and taps in that inner list open ListDetailView with the book's ID. A tap
 * elsewhere on the row hands the user's ID to the caller's callback. Each holder looks up its row
 * views once, and every bind refills them.
 */
package com.valrofen.vw8848.ui.user.layout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.list.ListDetailView;

import java.util.List;

public class LayoutSquareList extends RecyclerView.Adapter<LayoutSquareList.SquareUserList> {
    private Context context;
    private List<UserModel.UserReturnModel> list;
    private OnItemClick onClick;
    public interface OnItemClick{
        void onClick(int UserID);
    }
    public LayoutSquareList(Context context, List<UserModel.UserReturnModel> list,OnItemClick onClick) {
        this.context = context;
        this.list = list;
        this.onClick=onClick;
    }

    @NonNull
    @Override
    public SquareUserList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SquareUserList(LayoutInflater.from(context).inflate(R.layout.layout_square_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SquareUserList holder, int position) {
        UserModel.UserReturnModel info=list.get(position);
        Glide.with(context).load(info.picUrl).into(holder.user_pic);
        Glide.with(context).load(info.VipPicUrl).into(holder.user_level_pic);
        // A badge URL containing "ll0.png" in any letter case hides the badge, and any other URL
        // shows it. Both branches set visibility because a recycled holder keeps the state of its
        // previous row. VipPicUrl must be non-null, since toLowerCase on null throws. The image is
        // loaded before this check runs.
        if (info.VipPicUrl.toLowerCase().indexOf("ll0.png")!=-1){
            holder.user_level_pic.setVisibility(View.GONE);
        } else {
            holder.user_level_pic.setVisibility(View.VISIBLE);
        }
        holder.user_name.setText(info.UserName);
        holder.user_level_name.setText(info.UsersLevelName);
        // Joins txt_share, bookCount and txt_count_book with no separator between them.
        holder.book_count.setText(context.getString(R.string.txt_share)+info.bookCount+context.getString(R.string.txt_count_book));
        // With nested scrolling off, scroll gestures go to the outer list instead of being taken
        // by the inner book list.
        holder.book_r.setNestedScrollingEnabled(false);
        // A new layout manager and adapter on every bind replace those a recycled holder kept from
        // its previous user.
        holder.book_r.setLayoutManager(new LinearLayoutManager(context));
        holder.book_r.setAdapter(new LayoutSquareBookList(context, info.bookimg, new LayoutSquareBookList.OnItemClick() {
            @Override
            public void onClick(int ID) {
                Intent intent=new Intent(context, ListDetailView.class);
                // The book ID travels under the extra key "ID".
                intent.putExtra("ID",ID);
                context.startActivity(intent);
            }
        }));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's ID goes to the callback's UserID parameter, captured at bind time for
                // this position.
                onClick.onClick(info.ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class SquareUserList extends RecyclerView.ViewHolder{
        private ImageView user_pic;
        private ImageView user_level_pic;
        private TextView user_name;
        private TextView user_level_name;
        private TextView book_count;
        private RecyclerView book_r;
        public SquareUserList(@NonNull View itemView) {
            super(itemView);
            user_pic=itemView.findViewById(R.id.square_user_pic);
            user_level_pic=itemView.findViewById(R.id.square_user_vip_pic);
            user_name=itemView.findViewById(R.id.square_user_name);
            user_level_name=itemView.findViewById(R.id.square_user_vip_name);
            book_count=itemView.findViewById(R.id.square_Use_share_name);
            book_r=itemView.findViewById(R.id.square_book_r);
        }
    }
}
