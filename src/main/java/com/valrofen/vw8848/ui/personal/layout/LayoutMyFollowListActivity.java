/*
 * Backs a RecyclerView list of followed users, where each row shows the avatar, VIP badge and name
 * and opens that user's detail screen when tapped. When built with isFollow true, each row's
 * button also unfollows that user. The button's click starts a background thread that calls
 * UserAPI.UserFollow, and a main-looper Handler receives the result as message 3 and updates that
 * row. Default text colour, button text and background are captured once per holder and restored
 * on each bind, so recycled rows do not keep another row's greyed-out state.
 */
package com.valrofen.vw8848.ui.personal.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.API.UserAPI;
import com.valrofen.common.ToastUtil;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.user.UserDetailActivity;

import java.util.List;

public class LayoutMyFollowListActivity extends RecyclerView.Adapter<LayoutMyFollowListActivity.UserFollowHolder> {

    /**
     * Used for inflating rows, loading images with Glide, reading resources, starting the detail
     * activity and showing toasts.
     */
    private Context context;
    /**
     * Chooses whether rows get the visible unfollow button with a click handler; it also picks the
     * first argument passed to UserFollow.
     */
    private boolean isFollow;
    /**
     * Passed as the third argument of every UserFollow call made from this list.
     */
    private int FormUserID;
    private List<UserModel.UserDetailModel> list;
    /**
     * Reassigned on every button click to that click's main-looper handler, so it refers to the
     * handler of the most recent click.
     */
    Handler handlerFollows = new Handler();
    private OnItemClick onClick;
    public LayoutMyFollowListActivity(Context context,boolean isFollow,int FormUserID,List<UserModel.UserDetailModel> list,OnItemClick onClick){
        this.context = context;
        this.isFollow = isFollow;
        this.FormUserID = FormUserID;
        this.list = list;
        this.onClick = onClick;
    }
    @NonNull
    @Override
    public UserFollowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserFollowHolder(LayoutInflater.from(context).inflate(R.layout.layout_user_follow,parent,false));
    }

    /**
     * Binds one row: it loads the images, resets the name and button to the holder's captured
     * defaults, then attaches the click listeners.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull UserFollowHolder holder, int position) {
        UserModel.UserDetailModel info = list.get(position);

        Glide.with(context).load(info.PicUrl).into(holder.user_pic);
        Glide.with(context).load(info.VipPicUrl).into(holder.vip_pic);

        holder.user_name.setText(info.UserName);
        // The restores below undo the grey colour, the cancelled text and the grey background that
        // a successful unfollow sets on a view that may now be reused for this position.
        holder.user_name.setTextColor(holder.nameColors);
        holder.follow_but.setText(holder.butText);
        holder.follow_but.setBackground(holder.butBackground);

        // With isFollow false, no visibility or listener is set here, so the button keeps whatever
        // the layout or an earlier bind gave it.
        if (isFollow){
            holder.follow_but.setVisibility(View.VISIBLE);

            holder.follow_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A one-slot array lets the runnable, created first, reach the handler
                        // that is assigned to it just afterwards; the thread starts only after the
                        // slot is filled.
                        final Handler[] target = new Handler[1];
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                try{
                                    // This listener is only attached when isFollow is true, so the
                                    // first argument here always evaluates to 2. The network call
                                    // runs off the main thread.
                                    MessageModel.MessageInfo messageInfo = new UserAPI().UserFollow(isFollow?2:1,info.ID,FormUserID);
                                    // If UserFollow throws, the empty catch means no message is
                                    // sent and the row stays unchanged.
                                    target[0].sendMessage(target[0].obtainMessage(3,messageInfo));
                                }catch(Exception e){
                                }
                            }
                        };
                        // The handler is bound to the main looper, so handleMessage runs on the UI
                        // thread, where the holder's views can be changed.
                        target[0] = handlerFollows = new Handler(Looper.getMainLooper()){
                            @SuppressLint("HandlerLeak")
                            @Override
                            public void handleMessage(@NonNull Message msgs) {
                                handlerFollows.removeCallbacks(runnable);
                                if (msgs.what == 3){
                                    MessageModel.MessageInfo obj = (MessageModel.MessageInfo)msgs.obj;
                                    // MessageCode 1 greys the name, shows the cancelled text,
                                    // disables clicks and swaps the background. Any other code
                                    // leaves the row unchanged and only shows the server's
                                    // message.
                                    if (obj.MessageCode == 1){
                                        holder.user_name.setTextColor(context.getColor(R.color.color_a4a4a4));
                                        holder.follow_but.setText(context.getString(R.string.txt_have_cancel));
                                        holder.follow_but.setClickable(false);
                                        holder.follow_but.setBackground(context.getDrawable(R.drawable.cheek_bottom_cecece_efefef));
                                    }
                                    msg(obj.Message);
                                }
                            }
                        };
                        new Thread(runnable).start();
                    }catch (Exception e){}
                }
            });
        }

        // Tapping anywhere on the row opens UserDetailActivity, passing the user's ID under the
        // extra key "ID".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("ID",info.ID);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null?0:list.size();
    }



    /**
     * Holds one row's views plus the name colours, button text and button background read from the
     * freshly inflated layout. onBindViewHolder uses these to reset reused rows.
     */
    class UserFollowHolder extends RecyclerView.ViewHolder{

        private ImageView user_pic;
        private ImageView vip_pic;
        private TextView user_name;
        private Button follow_but;
        private ColorStateList nameColors;
        private CharSequence butText;
        private Drawable butBackground;

        public UserFollowHolder(@NonNull View itemView) {
            super(itemView);
            user_pic = itemView.findViewById(R.id.m_user_follow_pic);
            vip_pic = itemView.findViewById(R.id.m_user_follow_vip_pic);
            user_name = itemView.findViewById(R.id.m_user_follow_name);
            follow_but = itemView.findViewById(R.id.m_user_follow_but);
            nameColors = user_name.getTextColors();
            butText = follow_but.getText();
            butBackground = follow_but.getBackground();
        }
    }


    public interface OnItemClick{
        void onClick(int type);
    }
    /**
     * Shows the server's result text as a toast in this adapter's context.
     */
    private void msg(String Message){
        ToastUtil.showMsg(context,Message);
    }
}
