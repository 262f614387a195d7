/*
 * Adapts a list of article comments to RecyclerView rows. Each row shows the author's avatar,
 * name, vote counts, HTML content and reply count, and marks the likes and dislikes the logged-in
 * user has already cast. Votes, audits and deletes go through two background steps: ZanUser or
 * FlagUser first loads the stored user and posts it to a main-looper handler, which opens
 * LoginActivity if nobody is logged in and otherwise calls ZanCai or Flag. ZanCai and Flag then
 * call ArticleCommentAPI on another thread and post the result back to update the tapped row in
 * place. A reply tap is handed to the caller's listener.
 */
package com.valrofen.vw8848.ui.article.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
 * 评论列表适配器
 */
public class LayoutArticleCommentListActivity extends RecyclerView.Adapter<LayoutArticleCommentListActivity.LinearViewHolder> {

    /**
     * Used for inflating rows, Glide loads, strings, colors and drawables, dialogs, toasts and
     * starting LoginActivity.
     */
    private Context mContext;
    /**
     * Backs every row; a null list yields zero items, so onBindViewHolder is never asked to read
     * it.
     */
    private List<ArticleCommentModel.NewsCommentInfo> mList;
    /**
     * Receives the bound comment when its reply area is tapped.
     */
    private OnItemClickListener OnListener;

    /**
     * Both handlers start as plain handlers with no handleMessage override and are replaced each
     * time a request runs. ZanUser and FlagUser share handlerUser, and ZanCai and Flag share
     * handlerArticleComment. Each request's worker sends its result to the handler assigned for it.
     */
    Handler handlerUser = new Handler();
    Handler handlerArticleComment = new Handler();

    /**
     * LoginUserID is compared with each comment's UserID and RelUserID and searched for in ZanList
     * and CaiList to decide which controls a row shows.
     */
    private int UserID, LoginUserID;
    private String Pwd;

    /**
     * Lets the hosting screen handle a reply to a comment.
     */
    public interface OnItemClickListener {
        void onClick(ArticleCommentModel.NewsCommentInfo model);
    }

    /**
     * The vote and audit requests take the id and password from UserData at click time, not from
     * these constructor values.
     */
    public LayoutArticleCommentListActivity(Context mContext, int UserID, String Pwd, int LoginUserID, List<ArticleCommentModel.NewsCommentInfo> mList, OnItemClickListener mOnListener) {
        this.mContext = mContext;

        this.UserID = UserID;
        this.LoginUserID = LoginUserID;
        this.Pwd = Pwd;

        this.mList = mList;
        this.OnListener = mOnListener;
    }

    /**
     * 创建布局
     *
     * @param parent   父布局
     * @param viewType 布局类型
     * @return 自定义ViewHolder
     */
    @Override
    public LinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_detail_comment, parent, false));
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position 当前位置
     */
    @Override
    public void onBindViewHolder(LinearViewHolder holder, int position) {
        // The listeners below capture this item, and they are replaced on every bind, so a
        // recycled holder never acts on a previous row's comment.
        ArticleCommentModel.NewsCommentInfo info = mList.get(position);

        /**
         * 加载图片
         */
        Glide.with(mContext).load(info.UserAvatar).into(holder.article_detail_comment_user_pic);

        /** 昵称 */
        holder.article_detail_comment_user_name.setText(Html.fromHtml(info.UserName, Html.FROM_HTML_MODE_LEGACY));

        /** 赞 */
        holder.article_detail_comment_zan_txt.setText(info.Zan + "");

        /** 踩 */
        holder.article_detail_comment_cai_txt.setText(info.Cai + "");

        /** 留言内容 */
        holder.article_detail_comment_content.setText(Html.fromHtml(info.Message, Html.FROM_HTML_MODE_LEGACY));

        /** 留言回复数量 */
        holder.article_detail_comment_reply_txt.setText((info.CommentCount >= 1 ? info.CommentCount : "") + mContext.getString(R.string.txt_reply));

        /**
         * 赞过
         */
        if (info.ZanList.indexOf("," + LoginUserID + ",") != -1) {
            // Both branches are needed because holders are reused: a row voted earlier must not
            // leave a later row disabled or highlighted.
            holder.article_detail_comment_user_zan_ll.setClickable(false);
            ArticleCommentZanState(true, holder);
        } else {
            holder.article_detail_comment_user_zan_ll.setClickable(true);
            ArticleCommentZanState(false, holder);
        }

        /**
         * 踩过
         */
        if (info.CaiList.indexOf("," + LoginUserID + ",") != -1) {
            holder.article_detail_comment_user_cai_ll.setClickable(false);
            ArticleCommentCaiState(true, holder);
        } else {
            holder.article_detail_comment_user_cai_ll.setClickable(true);
            ArticleCommentCaiState(false, holder);
        }

        // Restores the white background and delete label that a successful delete in Flag may have
        // left on this recycled holder.
        holder.itemView.setBackgroundColor(mContext.getColor(R.color.white));
        holder.article_detail_comment_del_txt.setText(R.string.txt_delete);
        /** 留言所属人 */
        if (info.UserID == LoginUserID) {
            holder.article_detail_comment_del_txt.setVisibility(View.VISIBLE);
        } else {
            holder.article_detail_comment_del_txt.setVisibility(View.GONE);
        }

        /**
         * 作者信息
         */
        holder.article_detail_comment_audit_txt.setVisibility(View.GONE);
        holder.article_detail_comment_audit_repulse_txt.setVisibility(View.GONE);
        if (info.RelUserID == LoginUserID) {
            if (info.Flag == 1) {
                holder.article_detail_comment_audit_repulse_txt.setVisibility(View.VISIBLE);
            } else if (info.Flag == 2) {
                holder.article_detail_comment_audit_txt.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 留言赞
         */
        holder.article_detail_comment_user_zan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZanUser(true, info.ID, info.Zan, holder);
            }
        });
        // setOnClickListener makes a view clickable again, so the already-voted rule has to be
        // re-applied after the listener is attached.
        holder.article_detail_comment_user_zan_ll.setClickable(info.ZanList.indexOf("," + LoginUserID + ",") == -1);

        /**
         * 留言踩
         */
        holder.article_detail_comment_user_cai_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZanUser(false, info.ID, info.Cai, holder);
            }
        });
        // Re-applied for the same reason as the like control: attaching the listener has just made
        // the view clickable.
        holder.article_detail_comment_user_cai_ll.setClickable(info.CaiList.indexOf("," + LoginUserID + ",") == -1);

        /**
         * 评论回复
         */
        holder.article_detail_comment_reply_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnListener.onClick(info);

                info.CommentCount++;
            }
        });

        /**
         * 通过 - 所属人点击
         */
        holder.article_detail_comment_audit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlagUser(1, info.RelID, info.ID + "", holder);
            }
        });

        /**
         * 不通过 - 所属人点击
         */
        holder.article_detail_comment_audit_repulse_txt.setOnClickListener(new View.OnClickListener() {
            // Status 2 asks FlagUser to mark the comment as not passed.
            @Override
            public void onClick(View view) {
                FlagUser(2, info.RelID, info.ID + "", holder);
            }
        });

        /**
         * 删除 - 所属人点击
         */
        holder.article_detail_comment_del_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mContext).setIcon(R.drawable.icon_warn).setTitle(mContext.getString(R.string.txt_del_comment_title)).setMessage(mContext.getString(R.string.txt_article_del_comment_login_hint))
                        .setPositiveButton(mContext.getString(R.string.txt_delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                FlagUser(0, 0, info.ID + "", holder);
                            }
                        })
                        .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                msg(mContext.getString(R.string.txt_have_cancel));
                            }
                        }).show();
            }
        });
    }

    /**
     * 获取条目数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from binding any row.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 验证登录后执行赞或踩
     */
    private void ZanUser(boolean isZan, int CommentID, int ZanCaiCount, LinearViewHolder holder) {
        try {
            // The loading view is hidden either by the result handler or by the catch below.
            LoadingActivity.LoadingViewShow();

            // A one-element array lets the anonymous runnable reach a handler that is created
            // after the runnable, since captured locals must be effectively final.
            Handler[] resultHandler = new Handler[1];
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reading the user happens off the main thread; the result is posted as
                        // what = 1.
                        UserModel.UserInfo info = new UserData().getUser(mContext);
                        Thread.sleep(10);
                        resultHandler[0].sendMessage(resultHandler[0].obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The worker thread sends to the handler assigned for this request, which is in place
            // before the thread starts.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The loading view is hidden first, so it disappears whichever branch runs.
                    LoadingActivity.LoadingViewHide();

                    removeCallbacks(runnable);
                    // Clears anything still queued on this handler, so a single result is
                    // processed once.
                    removeCallbacksAndMessages(null);

                    if (msg.what == 1) {
                        UserModel.UserInfo info = (UserModel.UserInfo) msg.obj;
                        int uid = info.ID;
                        // An id of 0 or below counts as not logged in: the user sees a toast and
                        // LoginActivity is opened instead of voting.
                        if (uid <= 0) { /** 未登录 */
                            msg(mContext.getString(R.string.txt_login_not));
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            int u = info.ID;
                            String p = info.Password;

                            /**
                             * 执行赞或踩
                             */
                            ZanCai(u, p, isZan, CommentID, ZanCaiCount, holder);
                        }
                    }
                }
            };
            // The handler is stored before the thread starts, so the worker never sends to an
            // empty slot.
            resultHandler[0] = handlerUser;
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 执行赞或踩
     *
     * @param uid
     * @param pwd
     */
    private void ZanCai(int uid, String pwd, boolean isZan, int CommentID, int ZanCaiCount, LinearViewHolder holder) {
        try {
            Handler[] resultHandler = new Handler[1];
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ArticleCommentAPI api = new ArticleCommentAPI();
                        // isZan selects a like when true and a dislike when false, for the same
                        // comment id.
                        MessageModel.MessageInfo info = api.ArticleCommentZanCai(uid, pwd, isZan, CommentID);

                        Thread.sleep(10);
                        // Code 1 marks a vote result. Flag() uses 2, and each handler acts only on
                        // its own code.
                        resultHandler[0].sendMessage(resultHandler[0].obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerArticleComment = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();

                    removeCallbacks(runnable);
                    removeCallbacksAndMessages(null);

                    if (msg.what == 1) {
                        MessageModel.MessageInfo info = (MessageModel.MessageInfo) msg.obj;
                        // Only MessageCode 1 changes the row; any other code leaves it as it was,
                        // with no toast. For example, a like on a count of 4 shows 5.
                        if (info.MessageCode == 1) {
                            if (isZan) {
                                holder.article_detail_comment_zan_txt.setText((ZanCaiCount + 1) + "");
                            } else {
                                holder.article_detail_comment_cai_txt.setText((ZanCaiCount + 1) + "");
                            }
                            /**
                             * 赞过或踩过
                             */
                            if (isZan) {
                                // Highlights the icon that matches the vote just cast.
                                ArticleCommentZanState(true, holder);
                            } else {
                                ArticleCommentCaiState(true, holder);
                            }
                        }
                    }
                }
            };
            resultHandler[0] = handlerArticleComment;
            new Thread(runnable).start();
        } catch (Exception exception) {
        }
    }

    /**
     * 验证登录后执行删除或审核
     *
     * @param Flag      0删除 1通过 2不通过
     * @param NewsID
     * @param CommentID
     */
    private void FlagUser(int Flag, int NewsID, String CommentID, LinearViewHolder holder) {
        try {
            // Hidden by the result handler or by the catch below.
            LoadingActivity.LoadingViewShow();

            Handler[] resultHandler = new Handler[1];
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo info = new UserData().getUser(mContext);
                        Thread.sleep(10);
                        // The stored user is posted as what = 1 to the handler assigned for this
                        // request.
                        resultHandler[0].sendMessage(resultHandler[0].obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();

                    removeCallbacks(runnable);
                    removeCallbacksAndMessages(null);

                    if (msg.what == 1) {
                        UserModel.UserInfo info = (UserModel.UserInfo) msg.obj;
                        int uid = info.ID;
                        // A user who is not logged in is sent to LoginActivity instead of
                        // performing the action.
                        if (uid <= 0) { /** 未登录 */
                            msg(mContext.getString(R.string.txt_login_not));
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            int u = info.ID;
                            String p = info.Password;

                            /**
                             * 执行删除或审核
                             */
                            Flag(u, p, Flag, NewsID, CommentID, holder);
                        }
                    }
                }
            };
            // Assigned before the thread starts so the worker's send always has a target.
            resultHandler[0] = handlerUser;
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 执行删除或审核
     *
     * @param uid
     * @param pwd
     * @param Flag 0删除 1通过 2不通过
     */
    private void Flag(int uid, String pwd, int Flag, int NewsID, String CommentID, LinearViewHolder holder) {
        try {
            Handler[] resultHandler = new Handler[1];
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {

                        // A fresh MessageInfo is what gets sent if Flag matches none of 0, 1 or 2.
                        MessageModel.MessageInfo info = new MessageModel.MessageInfo();

                        if (Flag == 0) {
                            info = new ArticleCommentAPI().ArticleCommentDel(uid, pwd, CommentID);
                        }

                        if (Flag == 1) {
                            // Flag 1 and Flag 2 call the same audit endpoint and pass the status
                            // as its last argument.
                            info = new ArticleCommentAPI().ArticleCommentAudit(uid, pwd, CommentID, NewsID, 1);
                        }

                        if (Flag == 2) {
                            info = new ArticleCommentAPI().ArticleCommentAudit(uid, pwd, CommentID, NewsID, 2);
                        }

                        Thread.sleep(10);
                        // Posted as what = 2, the code checked by Flag's handler.
                        resultHandler[0].sendMessage(resultHandler[0].obtainMessage(2, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerArticleComment = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();

                    removeCallbacks(runnable);
                    removeCallbacksAndMessages(null);

                    // Any message with another code is ignored by this handler.
                    if (msg.what == 2) {
                        MessageModel.MessageInfo info = (MessageModel.MessageInfo) msg.obj;
                        try {
                            // On success the row changes in place. A delete greys the background,
                            // disables every action and relabels the delete control. An approve or
                            // reject swaps which audit control is visible, matching the mapping
                            // used at bind time.
                            if (info.MessageCode == 1) { /** 操作成功 */
                                switch (Flag) {
                                    case 0: /** 删除 */
                                        holder.itemView.setBackground(mContext.getDrawable(R.drawable.cheek_bottom_cecece_efefef));

                                        holder.article_detail_comment_user_zan_ll.setClickable(false);
                                        holder.article_detail_comment_user_cai_ll.setClickable(false);
                                        holder.article_detail_comment_reply_ll.setClickable(false);
                                        holder.article_detail_comment_audit_txt.setVisibility(View.GONE);
                                        holder.article_detail_comment_audit_repulse_txt.setVisibility(View.GONE);
                                        holder.article_detail_comment_del_txt.setClickable(false);
                                        holder.article_detail_comment_del_txt.setText(R.string.txt_have_delete);
                                        break;
                                    case 1: /** 通过 */
                                        holder.article_detail_comment_audit_txt.setVisibility(View.GONE);
                                        holder.article_detail_comment_audit_repulse_txt.setVisibility(View.VISIBLE);
                                        break;
                                    case 2: /** 不通过 */
                                        holder.article_detail_comment_audit_txt.setVisibility(View.VISIBLE);
                                        holder.article_detail_comment_audit_repulse_txt.setVisibility(View.GONE);
                                        break;
                                }
                            }

                            // The server's message is shown whether or not the action succeeded.
                            msg(info.Message);
                        } catch (Exception ex) {
                            // Any exception while applying the result, such as a null result from
                            // the API, shows a generic error toast instead.
                            msg(mContext.getString(R.string.txt_error_hint));
                        }
                    }
                }
            };
            resultHandler[0] = handlerArticleComment;
            new Thread(runnable).start();
        } catch (Exception exception) {
        }
    }

    /**
     * Toast提示
     *
     * @param msg
     */
    private void msg(String msg) {
        ToastUtil.showMsg(mContext, msg);
    }

    /**
     * 评论留言赞状态
     */
    private void ArticleCommentZanState(boolean isOnOff, LinearViewHolder holder) {
        // Passing false restores the default icon and grey text.
        if (isOnOff) {
            holder.article_detail_comment_zan_iv.setImageResource(R.drawable.icon_zan_2);
            holder.article_detail_comment_zan_txt.setTextColor(mContext.getColor(R.color.motive_color));
        } else {
            holder.article_detail_comment_zan_iv.setImageResource(R.drawable.icon_zan);
            holder.article_detail_comment_zan_txt.setTextColor(mContext.getColor(R.color.color_999999));
        }
    }

    /**
     * 评论留言踩状态
     */
    private void ArticleCommentCaiState(boolean isOnOff, LinearViewHolder holder) {
        if (isOnOff) {
            holder.article_detail_comment_cai_iv.setImageResource(R.drawable.icon_cai_2);
            holder.article_detail_comment_cai_txt.setTextColor(mContext.getColor(R.color.motive_color));
        } else {
            holder.article_detail_comment_cai_iv.setImageResource(R.drawable.icon_cai);
            holder.article_detail_comment_cai_txt.setTextColor(mContext.getColor(R.color.color_999999));
        }
    }

    /**
     * 自定义ViewHolder
     */
    class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView article_detail_comment_user_pic;
        private TextView article_detail_comment_user_name;

        private LinearLayout article_detail_comment_user_zan_ll;
        private ImageView article_detail_comment_zan_iv;
        private TextView article_detail_comment_zan_txt;
        private LinearLayout article_detail_comment_user_cai_ll;
        private ImageView article_detail_comment_cai_iv;
        private TextView article_detail_comment_cai_txt;

        private TextView article_detail_comment_content;
        private LinearLayout article_detail_comment_reply_ll;
        private TextView article_detail_comment_reply_txt;

        private TextView article_detail_comment_audit_txt;
        private TextView article_detail_comment_audit_repulse_txt;

        private TextView article_detail_comment_del_txt;

        public LinearViewHolder(View itemView) {
            // super receives the inflated row; RecyclerView reuses it for later bindings.
            super(itemView);

            article_detail_comment_user_pic = itemView.findViewById(R.id.article_detail_comment_user_pic);
            article_detail_comment_user_name = itemView.findViewById(R.id.article_detail_comment_user_name);
            article_detail_comment_user_zan_ll = itemView.findViewById(R.id.article_detail_comment_user_zan_ll);
            article_detail_comment_zan_iv = itemView.findViewById(R.id.article_detail_comment_zan_iv);
            article_detail_comment_zan_txt = itemView.findViewById(R.id.article_detail_comment_zan_txt);
            article_detail_comment_user_cai_ll = itemView.findViewById(R.id.article_detail_comment_user_cai_ll);
            article_detail_comment_cai_iv = itemView.findViewById(R.id.article_detail_comment_cai_iv);
            article_detail_comment_cai_txt = itemView.findViewById(R.id.article_detail_comment_cai_txt);
            article_detail_comment_content = itemView.findViewById(R.id.article_detail_comment_content);
            article_detail_comment_reply_ll = itemView.findViewById(R.id.article_detail_comment_reply_ll);
            article_detail_comment_reply_txt = itemView.findViewById(R.id.article_detail_comment_reply_txt);
            article_detail_comment_audit_txt = itemView.findViewById(R.id.article_detail_comment_audit_txt);
            article_detail_comment_audit_repulse_txt = itemView.findViewById(R.id.article_detail_comment_audit_repulse_txt);
            article_detail_comment_del_txt = itemView.findViewById(R.id.article_detail_comment_del_txt);
        }
    }
}
