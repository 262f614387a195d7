/*
 * Displays a read-only list of messages, each row showing the sender's picture, name, creation
 * time and text. Unlike the other adapters here, it takes no click callback and sets no listeners,
 * so rows only present data. UserDetailMessageHolder finds the row views once, and
 * onBindViewHolder refills them for each position within getItemCount.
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
import com.valrofen.model.MessageModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutUserDetailMessageList extends RecyclerView.Adapter<LayoutUserDetailMessageList.UserDetailMessageHolder> {
    private Context context;
    private List<MessageModel.MessageJsonModel> list;

    public LayoutUserDetailMessageList(Context context, List<MessageModel.MessageJsonModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public UserDetailMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserDetailMessageHolder(LayoutInflater.from(context).inflate(R.layout.layout_user_detail_message_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserDetailMessageHolder holder, int position) {
        MessageModel.MessageJsonModel model=list.get(position);

        // Glide loads PicUrl into the avatar view for this position, so a recycled holder shows
        // the current sender's picture.
        Glide.with(context).load(model.PicUrl).into(holder.user_pic);
        holder.user_name.setText(model.FromUserName);
        // CreateTime is shown exactly as the model holds it, and no date formatting happens here.
        holder.date.setText(model.CreateTime);
        holder.message.setText(model.Message);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never calls list.get on null.
        return list==null?0:list.size();
    }

    class UserDetailMessageHolder extends RecyclerView.ViewHolder{
        private ImageView user_pic;
        private TextView user_name;
        private TextView date;
        private TextView message;
        public UserDetailMessageHolder(@NonNull View itemView) {
            super(itemView);

            user_pic=itemView.findViewById(R.id.user_detail_message_pic);
            user_name=itemView.findViewById(R.id.user_detail_message_name);
            date=itemView.findViewById(R.id.user_detail_message_date);
            message=itemView.findViewById(R.id.user_detail_message_describe);
        }
    }
}
