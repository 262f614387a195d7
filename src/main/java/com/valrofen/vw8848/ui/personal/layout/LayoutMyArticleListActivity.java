/*
 * Lists the current user's own articles with actions on each row. Each row is inflated from
 * layout_article_user_list and shows one ArticleModel.Articleinfo; its Flag decides whether an
 * edit link, a toggle button, an audit note or a reject reason appears. Edit opens
 * MyArticleEditActivity. The toggle and delete run ArticleUserAPI calls with the stored UserID and
 * Password on a worker thread, then report back through a main-looper Handler that updates the
 * holder and toasts the server message. Because view type equals position, a holder stays tied to
 * one position, and ShangXiaJia relies on that to find the model to update.
 */
package com.valrofen.vw8848.ui.personal.layout;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.API.Article.ArticleUserAPI;
import com.valrofen.common.ToastUtil;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.MessageModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.personal.MyArticleEditActivity;

import java.util.List;

@SuppressLint("NewApi")
public class LayoutMyArticleListActivity extends RecyclerView.Adapter<LayoutMyArticleListActivity.LinearViewHolder> {

    /**
     * This context is used for inflating rows, reading strings and colors, building dialogs,
     * showing toasts and starting the edit screen.
     */
    private Context mContext;
    /**
     * UserID and Password are sent unchanged with every toggle and delete request.
     */
    private int UserID;
    private String Password;
    /**
     * The list is shared with the caller by reference, and ShangXiaJia writes Flag back into its
     * entries after a successful toggle.
     */
    private List<ArticleModel.Articleinfo> mList;

    //添加点击事件接口
    private OnItemClickListener OnListener;

    /**
     * ID receives the NewsID of the tapped row body.
     */
    public interface OnItemClickListener {
        //点击事件的具体实现
        void onClick(int ID);
    }

    /**
     * ViewHolder：缓冲池
     */
    class LinearViewHolder extends RecyclerView.ViewHolder{

        /**
         * This is the row body: its click goes to OnListener, and it stops being clickable after a
         * successful delete.
         */
        private LinearLayout my_article_list_content_ll;

        /**
         * This card wraps the image and is hidden as a whole when the article has no images.
         */
        private CardView my_article_list_img_cv;
        private ImageView my_article_list_img;
        private TextView my_article_list_title_txt;
        private TextView my_article_list_comment_txt;
        private TextView my_article_list_date_txt;

        /**
         * Made visible for Flag -1, together with hiding the action container below.
         */
        private TextView my_article_list_audit_txt;

        /**
         * Holds the edit, toggle and delete controls, and is hidden for Flag -1.
         */
        private LinearLayout my_article_list_handle_ll;
        private TextView my_article_list_edit_txt;
        private TextView my_article_list_shang_xia_jia_txt;
        private TextView my_article_list_del_txt;

        /**
         * Made visible for Flag -2 to show the txt_cause_title text followed by RejectCause.
         */
        private TextView my_article_list_audit_repulse_txt;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);

            my_article_list_content_ll= itemView.findViewById(R.id.my_article_list_content_ll);

            my_article_list_img_cv= itemView.findViewById(R.id.my_article_list_img_cv);
            my_article_list_img= itemView.findViewById(R.id.my_article_list_img);
            my_article_list_title_txt= itemView.findViewById(R.id.my_article_list_title_txt);
            my_article_list_comment_txt= itemView.findViewById(R.id.my_article_list_comment_txt);
            my_article_list_date_txt= itemView.findViewById(R.id.my_article_list_date_txt);

            my_article_list_audit_txt= itemView.findViewById(R.id.my_article_list_audit_txt);

            my_article_list_handle_ll= itemView.findViewById(R.id.my_article_list_handle_ll);
            my_article_list_edit_txt= itemView.findViewById(R.id.my_article_list_edit_txt);
            my_article_list_shang_xia_jia_txt= itemView.findViewById(R.id.my_article_list_shang_xia_jia_txt);
            my_article_list_del_txt= itemView.findViewById(R.id.my_article_list_del_txt);

            my_article_list_audit_repulse_txt= itemView.findViewById(R.id.my_article_list_audit_repulse_txt);

        }

    }

    /**
     * 数据适配器：列表模式
     * @param context
     * @param list
     * @param OnListener
     */
    public LayoutMyArticleListActivity(Context context, int UserID, String Password, List<ArticleModel.Articleinfo> list, final OnItemClickListener OnListener){

        LoadingActivity.LoadingView(context);

        mContext=context;
        mList = list;

        //带参构造器生成的周期类直接赋值
        this.OnListener = OnListener;

        this.UserID = UserID;
        this.Password = Password;

    }

    /**
     * 绑定数据容器
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType equals the position, so no holder is ever shared between two positions.
        return new LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_user_list, parent, false));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final LinearViewHolder holder, int postion) {

        //得到当前实体
        final ArticleModel.Articleinfo info = mList.get(postion);

        // info is the same object stored in mList, so a Flag written back by ShangXiaJia is what
        // the click listeners below read on the next tap.
        try{

            // Only the first image is loaded; when there are none, the whole card is hidden rather
            // than just the image.
            if(info.FileImg.size()>0)
                Glide.with(mContext).load(info.FileImg.get(0)).into(holder.my_article_list_img);
            else
                holder.my_article_list_img_cv.setVisibility(View.GONE);//图片容器

            // For Flag -2 the title gets a styled prefix with txt_audit_repulse_3 in brackets. It
            // is built as HTML so that fromHtml applies the inline style.
            String TxtTitle = "";
            if(info.Flag==-2)TxtTitle+="<span style='color:#f00000;'>【"+mContext.getString(R.string.txt_audit_repulse_3)+"】</span>";
            TxtTitle+=info.NewsTitle;
            holder.my_article_list_title_txt.setText(Html.fromHtml(TxtTitle,Html.FROM_HTML_MODE_LEGACY));//文章标题

            holder.my_article_list_comment_txt.setText(info.ReadCount +mContext.getString(R.string.txt_how_read));//文章阅读数

            holder.my_article_list_date_txt.setText(info.CreateTime);//发布时间

            // Flag decides which controls show. For 2 and 1 the toggle appears with different text
            // and color, 0 shows edit and toggle, -1 hides the action container and shows the
            // audit note, -2 shows edit and the reject reason, and any other value hides both edit
            // and toggle. Views a case leaves alone keep the value from the layout or from an
            // earlier bind of this same position.
            switch (info.Flag){
                case 2://上线
                    holder.my_article_list_edit_txt.setVisibility(View.GONE);//编辑
                    holder.my_article_list_shang_xia_jia_txt.setVisibility(View.VISIBLE);
                    holder.my_article_list_shang_xia_jia_txt.setText(mContext.getString(R.string.txt_shang_xian));//上线
                    holder.my_article_list_shang_xia_jia_txt.setTextColor(mContext.getColor(R.color.color_1aa878));
                    break;
                case 1://下线
                    holder.my_article_list_edit_txt.setVisibility(View.GONE);//编辑
                    holder.my_article_list_shang_xia_jia_txt.setVisibility(View.VISIBLE);
                    holder.my_article_list_shang_xia_jia_txt.setText(mContext.getString(R.string.txt_xia_xian));//下线
                    holder.my_article_list_shang_xia_jia_txt.setTextColor(mContext.getColor(R.color.color_red));
                    break;
                case 0://未处理
                    holder.my_article_list_shang_xia_jia_txt.setVisibility(View.VISIBLE);
                    holder.my_article_list_edit_txt.setVisibility(View.VISIBLE);//编辑
                    holder.my_article_list_shang_xia_jia_txt.setText(R.string.txt_shang_xian);//上线
                    holder.my_article_list_shang_xia_jia_txt.setTextColor(mContext.getColor(R.color.color_1aa878));
                    break;
                case -1://审核中
                    holder.my_article_list_audit_txt.setVisibility(View.VISIBLE);
                    holder.my_article_list_handle_ll.setVisibility(View.GONE);//审核中
                    break;
                case -2://失败
                    holder.my_article_list_edit_txt.setVisibility(View.VISIBLE);//编辑
                    holder.my_article_list_shang_xia_jia_txt.setVisibility(View.GONE);
                    holder.my_article_list_audit_repulse_txt.setVisibility(View.VISIBLE);//拒绝原因
                    holder.my_article_list_audit_repulse_txt.setText(mContext.getString(R.string.txt_cause_title)+info.RejectCause);
                    break;
                default:
                    holder.my_article_list_shang_xia_jia_txt.setVisibility(View.GONE);
                    holder.my_article_list_edit_txt.setVisibility(View.GONE);//编辑
                    break;
            }

            //编辑点击事件
            holder.my_article_list_edit_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //跳转发布页面
                    Intent intent =new Intent(mContext, MyArticleEditActivity.class);
                    // The edit screen receives the article's NewsID under the key ID.
                    intent.putExtra("ID" , info.NewsID);//文章ID;
                    mContext.startActivity(intent);

                }
            });

            //上下线点击事件
            holder.my_article_list_shang_xia_jia_txt.setOnClickListener(new View.OnClickListener() {
                // The listener reads info.Flag at tap time, not bind time, so it follows any
                // update made by ShangXiaJia. A Flag other than 0, 1 or 2 makes the tap do
                // nothing.
                @Override
                public void onClick(View v) {

                    //注：如果是从 0=>1，需要弹窗提示确定是否真的要处理

                    if(info.Flag==0){

                        // Flag 0 asks for confirmation first. Only the positive button sends a
                        // request, while the negative one just toasts txt_have_cancel.
                        new android.app.AlertDialog.Builder(mContext).setIcon(R.drawable.icon_warn)//设置标题的图片
                                .setTitle(R.string.txt_article_show_title)//设置对话框的标题
                                .setMessage(R.string.txt_article_show_edit_no_hint)//设置对话框的内容
                                .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {//设置确定按钮

                                    // Confirming sends isAudit 1 for this single article ID.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //处理更新
                                        ShangXiaJia(holder,1,""+info.NewsID);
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
                    else{

                        // Without a dialog, Flag 2 goes to 1 and Flag 1 goes to 2 once the server
                        // accepts, so repeated taps alternate between them.
                        if(info.Flag==2){
                            //处理更新
                            ShangXiaJia(holder,1,""+info.NewsID);
                        }
                        else if(info.Flag==1){
                            //处理更新
                            ShangXiaJia(holder,2,""+info.NewsID);
                        }

                    }

                }
            });

            //删除点击事件
            holder.my_article_list_del_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Del shows its own confirmation dialog before anything is sent.
                    Del(holder,""+info.NewsID);

                }
            });

            //内容容器点击事件
            holder.my_article_list_content_ll.setOnClickListener(new View.OnClickListener() {
                // The caller gets NewsID, not the list position.
                @Override
                public void onClick(View v) {
                    //点击接口实现
                    OnListener.onClick(info.NewsID);
                }
            });

        }catch (Exception e){
        }

    }

    @Override
    public int getItemCount() {
        //判断是否为空，总长度容错处理
        return mList != null ? mList.size() : 0;
    }

    /**
     * 上下线处理
     */
    private Handler handlerLayoutMyArticle = new Handler();
    /**
     * Sends the toggle request for IdArray with target state isAudit, which the callers pass as 1
     * or 2, and updates the holder when the reply arrives. The API call runs on a new worker
     * thread, and its reply is passed to a Handler on the main looper, because views may only be
     * changed there. The handlerLayoutMyArticle field is replaced on each call, so each request
     * keeps its own handler in handlerRef.
     */
    private void ShangXiaJia(LinearViewHolder holder,int isAudit,String IdArray){

        try{

            // The loading view is shown before the thread starts. It is hidden either in
            // handleMessage or in the catch below.
            LoadingActivity.LoadingViewShow(1000, mContext.getString(R.string.txt_loading_handle_hint));
            // The one-slot array lets the runnable, which is built before the handler, read the
            // handler assigned later. A plain local variable could not be assigned afterwards and
            // still be captured.
            final Handler[] handlerRef = new Handler[1];

            Runnable runnable = new Runnable(){
                @Override
                public void run() {
                    try {
                        //处理事件开始
                        MessageModel.MessageInfo messageInfo = new ArticleUserAPI().ArticleUserHandle(UserID,Password,IdArray,isAudit);
                        Thread.sleep(10);
                        // what 1 marks a toggle reply, and the message object carries the
                        // MessageInfo to the main thread.
                        handlerRef[0].sendMessage(handlerRef[0].obtainMessage(1, messageInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };


            //实例化Handler,绑定在主线程上
            handlerLayoutMyArticle = new Handler(Looper.getMainLooper()){
                // This runs on the main looper, so it may change the holder's views directly.
                @Override
                public void handleMessage(final Message msgs) {

                    /* 需要在Handler中操作控件，可以通过Message消息处理
                     * 发送消息：msgs中包含Message对象与操作码
                     * 获取操作码： msg.what ；获取对象可以通过 msg.obj 获取
                     */

                    LoadingActivity.LoadingViewHide();//关闭效果窗口

                    // removeCallbacksAndMessages(null) drops everything still queued on this
                    // request's own handler.
                    this.removeCallbacks(runnable);
                    //清除所有的消息队列（移除事件信息）注意post的消息函数
                    this.removeCallbacksAndMessages(null);

                    // Only what 1 is handled, and its object is read back as the MessageInfo sent
                    // by the worker.
                    if(msgs.what==1){

                        MessageModel.MessageInfo messageInfo = (MessageModel.MessageInfo) msgs.obj;

                        // Any other MessageCode leaves the row unchanged, but its Message is still
                        // shown below.
                        if(messageInfo.MessageCode==1){
                            // Edit stays hidden after any successful toggle; for example, a Flag 0
                            // article confirmed to state 1 loses its edit link.
                            holder.my_article_list_edit_txt.setVisibility(View.GONE);//编辑禁止点击
                            // The view type equals the position this holder was bound to.
                            mList.get(holder.getItemViewType()).Flag=isAudit;
                            // After isAudit 1 the button reads txt_xia_xian in color_red, and
                            // after 2 it reads txt_shang_xian in color_1aa878. This matches what a
                            // fresh bind shows for Flag 1 and 2.
                            switch (isAudit){
                                case 1://1是下线
                                    holder.my_article_list_shang_xia_jia_txt.setText(mContext.getString(R.string.txt_xia_xian));//下线按钮显示
                                    holder.my_article_list_shang_xia_jia_txt.setTextColor(mContext.getColor(R.color.color_red));
                                    break;
                                case 2://2是上线
                                    holder.my_article_list_shang_xia_jia_txt.setText(mContext.getString(R.string.txt_shang_xian));//上线按钮显示
                                    holder.my_article_list_shang_xia_jia_txt.setTextColor(mContext.getColor(R.color.color_1aa878));
                                    break;
                                default:
                                    break;
                            }
                        }

                        // The server's message is toasted whether or not the change was accepted.
                        msg(messageInfo.Message);

                    }

                }
            };
            // The handler is stored before the thread starts, and Thread.start makes this write
            // visible to the worker.
            handlerRef[0] = handlerLayoutMyArticle;
            new Thread(runnable).start();

        }
        catch (Exception e){
            // If setting up the request throws on this thread, the loading view shown above is
            // closed again.
            LoadingActivity.LoadingViewHide();//关闭效果窗口
        }

    }

    /**
     * 删除处理
     */
    private void Del(LinearViewHolder holder,String IdArray){

        // Del itself only builds and shows the confirmation dialog. The delete request is sent
        // from the positive button, using the same worker-thread and main-looper pattern as
        // ShangXiaJia but with what 2.
        try{

            //删除提示
            new android.app.AlertDialog.Builder(mContext).setIcon(R.drawable.icon_warn)//设置标题的图片
                    .setTitle(R.string.txt_article_del_title)//设置对话框的标题
                    .setMessage(R.string.txt_article_del_hint)//设置对话框的内容
                    .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {//设置确定按钮

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The loading view appears only after the user confirms.
                            LoadingActivity.LoadingViewShow(1000, mContext.getString(R.string.txt_loading_handle_hint));
                            final Handler[] handlerRef = new Handler[1];

                            Runnable runnable = new Runnable(){
                                @Override
                                public void run() {
                                    try {
                                        //处理事件开始
                                        MessageModel.MessageInfo messageInfo = new ArticleUserAPI().ArticleUserDel(UserID,Password,IdArray);
                                        Thread.sleep(10);
                                        // what 2 marks a delete reply.
                                        handlerRef[0].sendMessage(handlerRef[0].obtainMessage(2, messageInfo));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            //实例化Handler,绑定在主线程上
                            handlerLayoutMyArticle = new Handler(Looper.getMainLooper()){
                                @Override
                                public void handleMessage(final Message msgs) {

                                    /* 需要在Handler中操作控件，可以通过Message消息处理
                                     * 发送消息：msgs中包含Message对象与操作码
                                     * 获取操作码： msg.what ；获取对象可以通过 msg.obj 获取
                                     */

                                    LoadingActivity.LoadingViewHide();//关闭效果窗口

                                    this.removeCallbacks(runnable);
                                    //清除所有的消息队列（移除事件信息）注意post的消息函数
                                    this.removeCallbacksAndMessages(null);

                                    // A reply with any other what only closes the loading view and
                                    // is otherwise ignored.
                                    if(msgs.what==2){

                                        MessageModel.MessageInfo messageInfo = (MessageModel.MessageInfo) msgs.obj;

                                        // On success the entry is not removed from mList. The row
                                        // stays in place, greyed with color_f1f1f1, with its
                                        // controls disabled or hidden, and the delete link changes
                                        // to txt_have_delete.
                                        if(messageInfo.MessageCode==1){
                                            //调用修改控件显示
                                            holder.itemView.setBackgroundColor(mContext.getColor(R.color.color_f1f1f1));
                                            // Making the row body non-clickable stops its taps
                                            // from reaching OnListener.
                                            holder.my_article_list_content_ll.setClickable(false);
                                            holder.my_article_list_comment_txt.setClickable(false);
                                            holder.my_article_list_edit_txt.setVisibility(View.GONE);//编辑禁止点击
                                            holder.my_article_list_shang_xia_jia_txt.setVisibility(View.GONE);//上下线禁止点击
                                            holder.my_article_list_del_txt.setClickable(false);
                                            holder.my_article_list_del_txt.setText(R.string.txt_have_delete);
                                        }

                                        // This message is shown for both accepted and refused
                                        // deletes.
                                        msg(messageInfo.Message);

                                    }

                                }
                            };
                            handlerRef[0] = handlerLayoutMyArticle;
                            new Thread(runnable).start();

                        }

                    })
                    .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Cancelling sends nothing and only toasts txt_have_cancel.
                            msg(mContext.getString(R.string.txt_have_cancel));

                        }

                    })
                    .show();

        }
        catch (Exception e){
            // Closes the loading view if the dialog could not be built or shown.
            LoadingActivity.LoadingViewHide();//关闭效果窗口
        }

    }

    /**
     * Toast
     */
    private void msg(String txt){
        // All toasts go through ToastUtil with the adapter's context.
        ToastUtil.showMsg(mContext,txt);
    }

    /**
     * 每个位置使用独立的视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type. ShangXiaJia reads it back
        // through holder.getItemViewType() to find the entry to update. It also keeps holders,
        // with the visibilities set for their Flag, from moving to another position.
        return position;
    }

}
