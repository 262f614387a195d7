/*
 * Binds the answers under one message: an avatar through Glide, the sender name, an HTML body and
 * a like count, with three actions per row. Liking and choosing an answer both call User() first,
 * which reloads the signed-in user and opens LoginActivity when there is none. They then call
 * MessageAPI.messageDetailSet with different operation codes: 1 for a like, 2 for choosing.
 * Choosing is offered only when the adapter is built with thisTask true and goes through a
 * confirmation dialog. Replying opens MessageAnswerAddActivity with the parent message ID, the
 * answer ID and its sender.
 */
package com.valrofen.vw8848.ui.message.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.API.MessageAPI;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.message.MessageAnswerAddActivity;
import com.valrofen.vw8848.ui.message.MessageDetailActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import java.util.List;

public class LayoutMessageDetailAnswerListActivity extends RecyclerView.Adapter<LayoutMessageDetailAnswerListActivity.MessageDetailAnswerHolder> {
    private Context context;
    private List<MessageModel.MessageJsonModel> list;
    /**
     * When false, every row hides the put_answer action.
     */
    private boolean thisTask;
    /**
     * ID is the parent message; HelpUserID is sent along with the code-2 call.
     */
    private int HelpUserID, ID;
    MessageAPI api = new MessageAPI();
    /**
     * Replaced by User() before each request; this default instance is used only until the first
     * call.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    public LayoutMessageDetailAnswerListActivity(Context context, int ID, boolean thisTask, int HelpUserID, List<MessageModel.MessageJsonModel> list) {
        this.context = context;
        this.ID = ID;
        this.thisTask = thisTask;
        this.HelpUserID = HelpUserID;
        this.list = list;
    }

    @Override
    public MessageDetailAnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageDetailAnswerHolder(LayoutInflater.from(context).inflate(R.layout.layout_message_detail_answer_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageDetailAnswerHolder holder, int position) {
        MessageModel.MessageJsonModel info = list.get(position);
        Glide.with(context).load(info.PicUrl).into(holder.user_pic);
        holder.user_name.setText(info.FromUserName);
        holder.message.setText(Html.fromHtml(info.Message, Html.FROM_HTML_MODE_LEGACY));
        // The count is shown as text, and the like handler later reads it back from this view.
        holder.zan_txt.setText(info.zan + "");
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User() refreshes UserInfo. It opens login when ID < 1, and then no request is
                // sent.
                User();
                if (UserInfo.ID < 1) {
                    return;
                }
                // Code 1 with the answer's ID and the user; for a like, MessageCode 0 counts as
                // success.
                if (api.messageDetailSet(info.ID, 1, UserInfo.ID, 0, 0).MessageCode == 0) {
                    int i = 0;
                    try {
                        // Only the displayed number is raised, not info.zan, so a rebind shows
                        // info.zan again; unparsable text counts as 0, giving 1.
                        i = Integer.parseInt(holder.zan_txt.getText().toString());
                    } catch (Exception e) {
                    }
                    i++;
                    holder.zan_txt.setText("" + i);
                }
            }
        });
        if (!thisTask) {
            holder.put_answer.setVisibility(View.GONE);
        } else {
            holder.put_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context).setTitle(context.getString(R.string.txt_confirm_set_answer_hint))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton(R.string.txt_confirm_3, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    User();
                                    if (UserInfo.ID < 1) {
                                        return;
                                    }
                                    // Code 2 with the parent ID, the answer ID and HelpUserID;
                                    // here success is MessageCode 1, unlike the like call.
                                    MessageModel.MessageInfo info1 = new MessageAPI().messageDetailSet(ID, 2, UserInfo.ID, info.ID, HelpUserID);
                                    if (info1.MessageCode != 1) {
                                        // An empty server message falls back to the generic error
                                        // string.
                                        if ("".equals(info1.Message)) {
                                            ToastUtil.showMsg(context, context.getString(R.string.txt_error_hint));
                                        } else {
                                            ToastUtil.showMsg(context, info1.Message);
                                        }
                                    } else {
                                        ToastUtil.showMsg(context, context.getString(R.string.txt_set_true_hint));
                                        // On success MessageDetailActivity is started again for
                                        // the same parent ID.
                                        context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("ID", ID));
                                    }
                                }
                            })
                            .setNegativeButton(R.string.txt_return, new DialogInterface.OnClickListener() {
                                // Nothing to do; the dialog closes on its own when a button is
                                // pressed.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            });
        }

        holder.answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No login check here; the reply screen gets the parent ID, the answer ID and the
                // answer sender's ID.
                Intent intent = new Intent(context, MessageAnswerAddActivity.class);
                intent.putExtra("ID", ID);
                intent.putExtra("MsgID", info.ID);
                intent.putExtra("MsgUserID", info.FromUserID);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Loads the stored user into UserInfo; an ID below 1 means no one is signed in, so the login
     * screen is started and callers return without a request.
     */
    private void User() {
        UserData user = new UserData();
        this.UserInfo = user.getUser(context);
        if (this.UserInfo.ID < 1) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class MessageDetailAnswerHolder extends RecyclerView.ViewHolder {
        private ImageView user_pic;
        private TextView user_name;
        private TextView message;
        private TextView zan_txt;
        private LinearLayout zan;
        private LinearLayout answer;
        private TextView put_answer;

        public MessageDetailAnswerHolder(View itemView) {
            super(itemView);
            user_pic = itemView.findViewById(R.id.message_detail_answer_list_user_pic);
            user_name = itemView.findViewById(R.id.message_detail_answer_list_user_name);
            message = itemView.findViewById(R.id.message_detail_answer_list_message);
            zan_txt = itemView.findViewById(R.id.message_detail_answer_list_zan_txt);
            zan = itemView.findViewById(R.id.message_detail_answer_list_zan_ll);
            answer = itemView.findViewById(R.id.message_detail_answer_list_answer_ll);
            put_answer = itemView.findViewById(R.id.message_detail_answer_list_put_answer);
        }
    }
}
