/*
 * Binds a list of user score records to rows that show the user's picture, name, type and a score
 * line, and hands the tapped row's user ID to a callback the caller supplies. RecyclerView calls
 * onCreateViewHolder to inflate a row and look up its four views once. It then calls
 * onBindViewHolder to refill those views for each position, within the count that getItemCount
 * reports.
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

import com.bumptech.glide.Glide;
import com.valrofen.model.UserScoreModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutDynamicListActivity extends RecyclerView.Adapter<LayoutDynamicListActivity.DynamicHolder> {
    private Context context;
    private List<UserScoreModel.UserScoreJsonModel> list;
    /**
     * Invoked on every row tap with the record's UserID, not the adapter position, so it must be
     * non-null while rows are clickable.
     */
    private OnItemClick onClick;
    public interface OnItemClick{
        void onClick(int ID);
    }
    public LayoutDynamicListActivity(Context context, List<UserScoreModel.UserScoreJsonModel> list,OnItemClick onClick) {
        this.context = context;
        // The list is held by reference, so later changes to it appear only after the caller
        // notifies the adapter.
        this.list = list;
        this.onClick=onClick;
    }

    @NonNull
    @Override
    public DynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicHolder(LayoutInflater.from(context).inflate(R.layout.layout_dynamic_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicHolder holder, int position) {
        UserScoreModel.UserScoreJsonModel info=list.get(position);
        Glide.with(context).load(info.UserPic).into(holder.user_pic);
        holder.user_name.setText(info.UserName);
        holder.type_name.setText(info.Type);
        // TypeName, Score and the txt_cost string are joined with no separator between them.
        holder.score.setText(info.TypeName+info.Score+context.getString(R.string.txt_cost));
        // A new listener is set on each bind, so a recycled row reports the user now at its
        // position rather than the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClick(info.UserID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and list.get is never reached.
        return list==null?0:list.size();
    }

    class DynamicHolder extends RecyclerView.ViewHolder{
        private ImageView user_pic;
        private TextView user_name;
        private TextView type_name;
        private TextView score;
        public DynamicHolder(@NonNull View itemView) {
            super(itemView);

            user_pic=itemView.findViewById(R.id.dynamic_list_pic);
            user_name=itemView.findViewById(R.id.dynamic_list_name);
            type_name=itemView.findViewById(R.id.dynamic_list_title);
            score=itemView.findViewById(R.id.dynamic_list_cost);
        }
    }
}
