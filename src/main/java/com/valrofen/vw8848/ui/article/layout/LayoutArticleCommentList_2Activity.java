/*
 * Binds a list of comment replies into rows that show avatar, names, like and dislike counts and
 * HTML text, and lets the signed-in viewer like, dislike, reply to, delete or moderate each row.
 * Every action runs in two background stages: ZanUser or FlagUser first loads the stored user off
 * the main thread, then its main-looper handler calls ZanCai or Flag, whose own thread calls the
 * comment API and whose handler updates the tapped row's views. The handlerUser and
 * handlerArticleComment fields are replaced on each action, and each worker thread reaches its
 * reply handler through a one-element array filled before the thread starts. Reply taps are not
 * handled here but passed to the host through OnItemClickListener.
 */
package com.valrofen.vw8848.ui.article.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.API.Article.ArticleCommentAPI;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.model.Article.ArticleCommentModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import java.util.List;

/**
 * Describe：文章评论回复列表
 */

public class LayoutArticleCommentList_2Activity extends RecyclerView.Adapter<LayoutArticleCommentList_2Activity.LinearViewHolder> {

    private Context mContext;
    private int UserID = 0, LoginUserID = 0;
    private String Pwd = "";
    /**
     * Rows are read from this list by position. It is held by reference, so the caller's list is
     * the adapter's data, and a null list makes getItemCount return 0.
     */
    private List<ArticleCommentModel.NewsCommentInfo> mList;
    /**
     * Called for reply taps with no null check, so a listener must be supplied when reply controls
     * can be tapped.
     */
    private LayoutArticleCommentList_2Activity.OnItemClickListener OnListener;

    //异步处理结果
    Handler handlerUser = new Handler();
    /**
     * Both handler fields are reassigned with a main-looper handler by every action method, so
     * these initial instances receive no messages in the shown code.
     */
    Handler handlerArticleComment = new Handler();

    //构造函数
    public LayoutArticleCommentList_2Activity(Context context, int _UserID, String _Pwd, int _LoginUserID, List<ArticleCommentModel.NewsCommentInfo> contentList, LayoutArticleCommentList_2Activity.OnItemClickListener onItemClickListener) {
        // _LoginUserID is the viewer id that decides, per row, the highlighted like and dislike
        // state, the delete control and the moderation controls.
        this.mContext = context;
        this.UserID = _UserID;
        this.LoginUserID = _LoginUserID;
        this.Pwd = _Pwd;
        this.mList = contentList;
        this.OnListener = onItemClickListener;
    }

    @Override
    public LayoutArticleCommentList_2Activity.LinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to add the view itself.
        return new LayoutArticleCommentList_2Activity.LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_detail_comment_2, parent, false));
    }

    @Override
    public void onBindViewHolder(LayoutArticleCommentList_2Activity.LinearViewHolder holder, int position) {

        // info is final so the click listeners built below capture this row's data; they are
        // reattached on every bind, so a recycled holder acts on its new row.
        final ArticleCommentModel.NewsCommentInfo info = mList.get(position);
        //加载用户头像
        Glide.with(mContext).load(info.UserAvatar).into(holder.article_detail_comment_2_user_pic);
        // Names and message text are parsed as HTML markup, so tags in them render as formatting
        // rather than literal text.
        holder.article_detail_comment_2_user_name.setText(Html.fromHtml(info.UserName, Html.FROM_HTML_MODE_LEGACY));
        // A positive CommentUserID means this reply is addressed to another user, whose name is
        // shown; GONE for zero or less removes the block without leaving space.
        if (info.CommentUserID > 0) {
            holder.article_detail_comment_2_reply_user_ll.setVisibility(View.VISIBLE);
            holder.article_detail_comment_2_reply_user_name.setText(Html.fromHtml(info.CommentUserName, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.article_detail_comment_2_reply_user_ll.setVisibility(View.GONE);
        }
        // The empty-string concatenation turns the int into text; passing an int directly to
        // setText would be taken as a string resource id.
        holder.article_detail_comment_2_zan_txt.setText(info.Zan + "");
        holder.article_detail_comment_2_cai_txt.setText(info.Cai + "");
        //评论内容
        holder.article_detail_comment_2_content.setText(Html.fromHtml(info.Message, Html.FROM_HTML_MODE_LEGACY));

        // ZanList is matched with commas on both sides, so a list ",5,12," contains viewer 12 but
        // not viewer 2, whose pattern ",2," does not occur.
        if (info.ZanList.indexOf("," + LoginUserID + ",") != -1) {
            holder.article_detail_comment_2_user_zan_ll.setClickable(false);
            ArticleCommentZanState(true, holder);
        } else {
            ArticleCommentZanState(false, holder);
        }

        if (info.CaiList.indexOf("," + LoginUserID + ",") != -1) {
            holder.article_detail_comment_2_user_cai_ll.setClickable(false);
            ArticleCommentCaiState(true, holder);
        } else {
            ArticleCommentCaiState(false, holder);
        }

        // Background and delete label are restored from the values saved in the holder, because a
        // successful delete greys the row and relabels the control, and a recycled holder would
        // otherwise keep them.
        holder.itemView.setBackground(holder.defaultBackground != null ? holder.defaultBackground.newDrawable(mContext.getResources()) : null);
        holder.article_detail_comment_2_del_txt.setText(holder.defaultDelText);
        // Only the viewer who wrote the reply gets the delete control.
        if (info.UserID == LoginUserID) {//自己的回复可以自行删除
            holder.article_detail_comment_2_del_txt.setVisibility(View.VISIBLE);
        } else {
            holder.article_detail_comment_2_del_txt.setVisibility(View.GONE);
        }

        // Both moderation controls are hidden first so a recycled row never keeps an earlier row's
        // state; only the viewer matching RelUserID can see one.
        holder.article_detail_comment_2_audit_txt.setVisibility(View.GONE);
        holder.article_detail_comment_2_audit_repulse_txt.setVisibility(View.GONE);
        if (info.RelUserID == LoginUserID) {//文章作者可以管理文章回复
            // Flag 1 shows only the reject control and Flag 2 only the approve control; any other
            // Flag shows neither.
            if (info.Flag == 1) holder.article_detail_comment_2_audit_repulse_txt.setVisibility(View.VISIBLE);
            else if (info.Flag == 2) holder.article_detail_comment_2_audit_txt.setVisibility(View.VISIBLE);
        }

        holder.article_detail_comment_2_user_zan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count passed is the one bound now; on success ZanCai shows it plus one.
                ZanUser(true, info.ID, info.Zan, holder);
            }
        });
        // setOnClickListener marks a view clickable, so clickability is set again afterwards; a
        // row the viewer already liked stays untappable.
        holder.article_detail_comment_2_user_zan_ll.setClickable(info.ZanList.indexOf("," + LoginUserID + ",") == -1);

        holder.article_detail_comment_2_user_cai_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZanUser(false, info.ID, info.Cai, holder);
            }
        });
        holder.article_detail_comment_2_user_cai_ll.setClickable(info.CaiList.indexOf("," + LoginUserID + ",") == -1);

        holder.article_detail_comment_2_reply_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the host this reply's id and its author's id.
                OnListener.onClick(info.ID, info.UserID);
            }
        });

        holder.article_detail_comment_2_audit_txt.setOnClickListener(new View.OnClickListener() {//审核
            @Override
            public void onClick(View v) {
                // Approve sends audit value 1 with RelID as the article id.
                FlagUser(1, info.RelID, info.ID + "", holder);
            }
        });

        holder.article_detail_comment_2_audit_repulse_txt.setOnClickListener(new View.OnClickListener() {//拒绝
            @Override
            public void onClick(View v) {
                // Reject sends audit value 2 through the same path as approve.
                FlagUser(2, info.RelID, info.ID + "", holder);
            }
        });

        holder.article_detail_comment_2_del_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion waits for confirmation; only the positive button deletes, and closing
                // shows a cancelled toast.
                new AlertDialog.Builder(mContext)
                        .setIcon(R.drawable.icon_warn)
                        .setTitle(mContext.getString(R.string.txt_del_comment_title))
                        .setMessage(mContext.getString(R.string.txt_article_del_comment_login_hint))
                        .setPositiveButton(mContext.getString(R.string.txt_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {//删除评论
                                // Delete passes 0 for the article id because Flag's delete call
                                // does not take it.
                                FlagUser(0, 0, info.ID + "", holder);
                            }
                        })
                        .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                msg(mContext.getString(R.string.txt_have_cancel));
                            }
                        })
                        .show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null list yields 0 rows rather than throwing.
        return this.mList != null ? mList.size() : 0;
    }


    /**
     * Shows the loading view, loads the stored user on a worker thread and hands it to a
     * main-looper handler; a user with ID above 0 goes on to ZanCai with that id and password,
     * otherwise a not-signed-in toast shows and LoginActivity starts.
     */
    private void ZanUser(final boolean isZan, final int CommentID, final int ZanCaiCount, final LinearViewHolder holder) {
        try {
            LoadingActivity.LoadingViewShow();
            // The runnable is built before its handler exists and may only capture effectively
            // final variables, so it reads the handler from this array, filled before the thread
            // starts.
            final Handler[] replyHandler = new Handler[1];
            //启动线程
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Loading the stored user runs on the worker thread, keeping it off the
                        // main thread.
                        UserModel.UserInfo user = new UserData().getUser(mContext);
                        //线程执行睡眠10毫秒
                        Thread.sleep(10);
                        // Message code 1 carries the user object, the only code this stage's
                        // handler acts on.
                        replyHandler[0].sendMessage(replyHandler[0].obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Bound to the main looper so view updates and starting LoginActivity run on the UI
            // thread.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    // Hidden before branching so both the signed-in and not-signed-in outcomes
                    // clear the loading view.
                    LoadingActivity.LoadingViewHide();
                    removeCallbacks(runnable);
                    // Drops anything still queued on this handler once the reply is handled.
                    removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserModel.UserInfo user = (UserModel.UserInfo) msgs.obj;
                        if (user.ID > 0)
                            ZanCai(user.ID, user.Password, isZan, CommentID, ZanCaiCount, holder);
                        else {
                            ToastUtil.showMsg(mContext, mContext.getString(R.string.txt_login_not));
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                }
            };
            // Must be set before start; if the thread ran first, replyHandler[0] would still be
            // null when it sends.
            replyHandler[0] = handlerUser;
            new Thread(runnable).start();

        } catch (Exception e) {
            // Covers only setup on the calling thread; exceptions thrown inside the worker thread
            // are not caught here.
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Sends a like when isZan is true, otherwise a dislike, from a worker thread; on MessageCode 1
     * the matching count becomes ZanCaiCount plus one and its icon turns highlighted, so a bound
     * count of 7 shows 8, while any other code leaves the row as it was with no message.
     */
    private void ZanCai(final int uid, final String pwd, final boolean isZan, final int CommentID, final int ZanCaiCount, final LinearViewHolder holder) {
        try {
            final Handler[] replyHandler = new Handler[1];
            //启动线程
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The API call runs on the worker thread; only InterruptedException is
                        // caught around it.
                        MessageModel.MessageInfo messageInfo = new ArticleCommentAPI().ArticleCommentZanCai(uid, pwd, isZan, CommentID);
                        //线程执行睡眠10毫秒
                        Thread.sleep(10);
                        replyHandler[0].sendMessage(replyHandler[0].obtainMessage(1, messageInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerArticleComment = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    // Hides the loading view that ZanUser showed, which stays up across both
                    // stages.
                    LoadingActivity.LoadingViewHide();
                    removeCallbacks(runnable);
                    removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        MessageModel.MessageInfo messageInfo = (MessageModel.MessageInfo) msgs.obj;
                        if (messageInfo.MessageCode == 1) {
                            if (isZan) {
                                // The count is computed from the value bound at tap time, not read
                                // back from the server.
                                holder.article_detail_comment_2_zan_txt.setText((ZanCaiCount + 1) + "");
                                ArticleCommentZanState(true, holder);
                            } else {
                                holder.article_detail_comment_2_cai_txt.setText((ZanCaiCount + 1) + "");
                                ArticleCommentCaiState(true, holder);
                            }
                        }
                    }

                }
            };
            replyHandler[0] = handlerArticleComment;
            new Thread(runnable).start();

        } catch (Exception e) {

        }
    }

    /**
     * Mirrors ZanUser for delete and moderation: Flag 0 deletes, 1 and 2 are audit values, and a
     * user with ID above 0 goes on to Flag while a missing login toasts and opens LoginActivity.
     */
    private void FlagUser(final int Flag, final int NewsID, final String CommentID, final LinearViewHolder holder) {
        try {
            LoadingActivity.LoadingViewShow();
            final Handler[] replyHandler = new Handler[1];
            //启动线程
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo user = new UserData().getUser(mContext);
                        //线程执行睡眠10毫秒
                        Thread.sleep(10);
                        replyHandler[0].sendMessage(replyHandler[0].obtainMessage(1, user));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    removeCallbacks(runnable);
                    removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserModel.UserInfo user = (UserModel.UserInfo) msgs.obj;
                        // Passes the stored user's id and password on, with the row's article and
                        // comment ids.
                        if (user.ID > 0) Flag(user.ID, user.Password, Flag, NewsID, CommentID, holder);
                        else {
                            msg(mContext.getString(R.string.txt_login_not));
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                }
            };
            replyHandler[0] = handlerUser;
            new Thread(runnable).start();

        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Chooses the API call by Flag on a worker thread, then reports the server message and, on
     * MessageCode 1, updates the row's controls to the new state.
     */
    private void Flag(final int uid, final String pwd, final int Flag, final int NewsID, final String CommentID, final LinearViewHolder holder) {
        try {
            final Handler[] replyHandler = new Handler[1];

            //启动线程
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Starts from an empty MessageInfo so a Flag outside 0 to 2 still sends a
                        // message object rather than null.
                        MessageModel.MessageInfo messageInfo = new MessageModel.MessageInfo();
                        if (Flag == 0)
                            messageInfo = new ArticleCommentAPI().ArticleCommentDel(uid, pwd, CommentID);
                        if (Flag == 1)
                            messageInfo = new ArticleCommentAPI().ArticleCommentAudit(uid, pwd, CommentID, NewsID, 1);
                        if (Flag == 2)
                            messageInfo = new ArticleCommentAPI().ArticleCommentAudit(uid, pwd, CommentID, NewsID, 2);
                        //线程执行睡眠10毫秒
                        Thread.sleep(10);
                        // What-code 2 keeps these results apart from ZanCai's code 1. Each handler
                        // only acts on its own code.
                        replyHandler[0].sendMessage(replyHandler[0].obtainMessage(2, messageInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerArticleComment = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    removeCallbacks(runnable);
                    removeCallbacksAndMessages(null);
                    if (msgs.what == 2) {
                        MessageModel.MessageInfo messageInfo = (MessageModel.MessageInfo) msgs.obj;
                        // The server's message is toasted for every outcome, success or failure.
                        msg(messageInfo.Message);
                        if (messageInfo.MessageCode == 1) {
                            switch (Flag) {
                                case 0:
                                    // After a delete, the row is greyed and all its controls are
                                    // disabled; onBindViewHolder later restores the background and
                                    // label, and its setOnClickListener calls make the controls
                                    // clickable again.
                                    holder.itemView.setBackgroundColor(mContext.getColor(R.color.color_f1f1f1));
                                    holder.article_detail_comment_2_user_zan_ll.setClickable(false);
                                    holder.article_detail_comment_2_user_cai_ll.setClickable(false);
                                    holder.article_detail_comment_2_reply_ll.setClickable(false);
                                    holder.article_detail_comment_2_audit_txt.setVisibility(View.GONE);
                                    holder.article_detail_comment_2_audit_repulse_txt.setVisibility(View.GONE);
                                    holder.article_detail_comment_2_del_txt.setClickable(false);
                                    holder.article_detail_comment_2_del_txt.setText(R.string.txt_have_delete);
                                    break;
                                case 1:
                                    // Approving leaves the row in the Flag 1 state that
                                    // onBindViewHolder shows, with only reject available.
                                    holder.article_detail_comment_2_audit_txt.setVisibility(View.GONE);
                                    holder.article_detail_comment_2_audit_repulse_txt.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    // Rejecting leaves the row in the Flag 2 state, with only
                                    // approve available.
                                    holder.article_detail_comment_2_audit_txt.setVisibility(View.VISIBLE);
                                    holder.article_detail_comment_2_audit_repulse_txt.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                }
            };
            replyHandler[0] = handlerArticleComment;
            new Thread(runnable).start();

        } catch (Exception e) {

        }
    }


    //MSG 打印
    private void msg(String message) {
        // Shows the message as a toast in the adapter's context.
        ToastUtil.showMsg(mContext, message);
    }

    /**
     * Looks up each row view once per inflated layout and keeps the defaults that binding
     * restores.
     */
    class LinearViewHolder extends RecyclerView.ViewHolder {

        private ImageView article_detail_comment_2_user_pic, article_detail_comment_2_zan_iv, article_detail_comment_2_cai_iv;
        private TextView article_detail_comment_2_user_name, article_detail_comment_2_reply_user_name, article_detail_comment_2_zan_txt, article_detail_comment_2_cai_txt, article_detail_comment_2_content, article_detail_comment_2_audit_txt, article_detail_comment_2_audit_repulse_txt, article_detail_comment_2_del_txt;
        private LinearLayout article_detail_comment_2_reply_user_ll, article_detail_comment_2_user_zan_ll, article_detail_comment_2_user_cai_ll, article_detail_comment_2_reply_ll;
        private Drawable.ConstantState defaultBackground;
        private CharSequence defaultDelText;

        public LinearViewHolder(View itemView) {
            super(itemView);

            article_detail_comment_2_user_pic = itemView.findViewById(R.id.article_detail_comment_2_user_pic);
            article_detail_comment_2_user_name = itemView.findViewById(R.id.article_detail_comment_2_user_name);
            article_detail_comment_2_reply_user_ll = itemView.findViewById(R.id.article_detail_comment_2_reply_user_ll);
            article_detail_comment_2_reply_user_name = itemView.findViewById(R.id.article_detail_comment_2_reply_user_name);
            article_detail_comment_2_user_zan_ll = itemView.findViewById(R.id.article_detail_comment_2_user_zan_ll);
            article_detail_comment_2_zan_iv = itemView.findViewById(R.id.article_detail_comment_2_zan_iv);
            article_detail_comment_2_zan_txt = itemView.findViewById(R.id.article_detail_comment_2_zan_txt);
            article_detail_comment_2_user_cai_ll = itemView.findViewById(R.id.article_detail_comment_2_user_cai_ll);
            article_detail_comment_2_cai_iv = itemView.findViewById(R.id.article_detail_comment_2_cai_iv);
            article_detail_comment_2_cai_txt = itemView.findViewById(R.id.article_detail_comment_2_cai_txt);
            article_detail_comment_2_content = itemView.findViewById(R.id.article_detail_comment_2_content);
            article_detail_comment_2_reply_ll = itemView.findViewById(R.id.article_detail_comment_2_reply_ll);
            article_detail_comment_2_audit_txt = itemView.findViewById(R.id.article_detail_comment_2_audit_txt);
            article_detail_comment_2_audit_repulse_txt = itemView.findViewById(R.id.article_detail_comment_2_audit_repulse_txt);
            article_detail_comment_2_del_txt = itemView.findViewById(R.id.article_detail_comment_2_del_txt);
            // The ConstantState is kept rather than the drawable so every bind can create a
            // separate drawable with newDrawable; it is null when the root has no background, and
            // binding then clears it.
            defaultBackground = itemView.getBackground() != null ? itemView.getBackground().getConstantState() : null;
            // The original delete label is kept because a successful delete replaces it.
            defaultDelText = article_detail_comment_2_del_txt.getText();

        }
    }

    /**
     * true shows the highlighted icon and colour, false restores the plain ones.
     */
    private void ArticleCommentZanState(boolean isOnOff, LinearViewHolder holder) {
        if (isOnOff) {
            holder.article_detail_comment_2_zan_iv.setImageResource(R.drawable.icon_zan_2);
            holder.article_detail_comment_2_zan_txt.setTextColor(mContext.getColor(R.color.motive_color));
        } else {
            holder.article_detail_comment_2_zan_iv.setImageResource(R.drawable.icon_zan);
            holder.article_detail_comment_2_zan_txt.setTextColor(mContext.getColor(R.color.color_999999));
        }
    }

    /**
     * Same as ArticleCommentZanState for the dislike icon and count text.
     */
    private void ArticleCommentCaiState(boolean isOnOff, LinearViewHolder holder) {
        if (isOnOff) {
            holder.article_detail_comment_2_cai_iv.setImageResource(R.drawable.icon_cai_2);
            holder.article_detail_comment_2_cai_txt.setTextColor(mContext.getColor(R.color.motive_color));
        } else {
            holder.article_detail_comment_2_cai_iv.setImageResource(R.drawable.icon_cai);
            holder.article_detail_comment_2_cai_txt.setTextColor(mContext.getColor(R.color.color_999999));
        }
    }


    /**
     * Implemented by the host to receive reply taps with the comment's id and its author's user
     * id.
     */
    public interface OnItemClickListener {
        void onClick(int CommentID, int UserID);
    }
}
