/*
 * Shows the user's messages in a RecyclerView as a title and a trimmed date. Titles are coloured
 * by read state, and a tap is forwarded to the caller as a type and ID pair. The holder keeps the
 * layout's original title colours so a reused row can return to them.
 */
package com.valrofen.vw8848.ui.personal.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.model.MessageModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutUserMessageActivity extends RecyclerView.Adapter<LayoutUserMessageActivity.UserMessageHolder> {

    private Context context;
    private List<MessageModel.MessageJsonInfo> list;

    private OnItemClick onClick;

    public LayoutUserMessageActivity(List<MessageModel.MessageJsonInfo> list, OnItemClick onClick) {
    }

    /**
     * The constructor that sets every field; the adapter's other methods read these fields.
     */
    public LayoutUserMessageActivity(Context context,List<MessageModel.MessageJsonInfo> list,OnItemClick onClick){
        this.context = context;
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public UserMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserMessageHolder(LayoutInflater.from(context).inflate(R.layout.layout_user_message,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull UserMessageHolder holder, int position) {
        MessageModel.MessageJsonInfo message = list.get(position);

        // ToUserIsRead 0 uses the grey colour. Any other value restores the captured default,
        // which a recycled row needs after being greyed.
        if (message.ToUserIsRead == 0){
            holder.title.setTextColor(context.getColor(R.color.color_9c9c9c));
        } else {
            holder.title.setTextColor(holder.titleColors);
        }
        holder.title.setText(message.Name);

        // Only the first 10 characters of CreateTime are shown when it is longer than 10; shorter
        // strings are shown whole.
        holder.date.setText(message.CreateTime.length()>10?message.CreateTime.substring(0,10):message.CreateTime);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Greys the title at once on tap. Only the view changes, not the model's
                // ToUserIsRead, so the next bind recolours the row from the model.
                holder.title.setTextColor(context.getColor(R.color.color_9c9c9c));
                // Type 1 messages report RelID, all others their own ID; for example, Type 1 with
                // RelID 42 and ID 7 calls onClick(1, 42).
                int id = message.Type == 1?message.RelID:message.ID;
                onClick.onClick(message.Type,id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    class UserMessageHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private TextView date;

        /**
         * The title's colours read right after inflation, before any bind changes them.
         */
        private ColorStateList titleColors;

        public UserMessageHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.u_message_title);
            titleColors = title.getTextColors();
            date = itemView.findViewById(R.id.u_message_date);
        }
    }

    public interface OnItemClick{
        void onClick(int type,int id);
    }
}
