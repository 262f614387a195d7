/*
 * Lists the articles a user has collected. Each row is inflated from layout_article_user_list_2
 * and shows the first image, HTML title, read count and creation time of one
 * ArticleModel.UserCollectInfo. A tap anywhere on the row passes the entry's NewsID to
 * OnItemClickListener. Every position gets its own view type, so a holder is only rebound to the
 * position it was created for.
 */
package com.valrofen.vw8848.ui.personal.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.common.ToastUtil;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

import java.util.List;

@SuppressLint("NewApi")
public class LayoutMyArticleCollectListActivity extends RecyclerView.Adapter<LayoutMyArticleCollectListActivity.LinearViewHolder> {

    private Context mContext;
    private List<ArticleModel.UserCollectInfo> mList;

    //添加点击事件接口
    private OnItemClickListener OnListener;

    /**
     * Id receives the NewsID of the tapped entry.
     */
    public interface OnItemClickListener {
        //点击事件的具体实现
        void onClick(int Id);
    }

    /**
     * ViewHolder：缓冲池
     */
    class LinearViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout my_article_list_content_2_ll;

        private ImageView my_article_list_2_img;
        private TextView my_article_list_title_2_txt;
        private TextView my_article_list_comment_2_txt;
        private TextView my_article_list_date_2_txt;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);

            my_article_list_content_2_ll= itemView.findViewById(R.id.my_article_list_content_2_ll);

            my_article_list_2_img= itemView.findViewById(R.id.my_article_list_2_img);
            my_article_list_title_2_txt= itemView.findViewById(R.id.my_article_list_title_2_txt);
            my_article_list_comment_2_txt= itemView.findViewById(R.id.my_article_list_comment_2_txt);
            my_article_list_date_2_txt= itemView.findViewById(R.id.my_article_list_date_2_txt);

        }

    }

    /**
     * 数据适配器：列表模式
     * @param context
     * @param list
     * @param OnListener
     */
    public LayoutMyArticleCollectListActivity(Context context, List<ArticleModel.UserCollectInfo> list, final OnItemClickListener OnListener){

        LoadingActivity.LoadingView(context);

        mContext=context;
        // The list is kept by reference and may be null, which getItemCount turns into zero rows.
        mList = list;

        //带参构造器生成的周期类直接赋值
        this.OnListener = OnListener;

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

        // viewType is not used here, but because it equals the position, holders are never shared
        // between two positions.
        return new LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_user_list_2, parent, false));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final LinearViewHolder holder, int postion) {

        //得到当前实体
        final ArticleModel.UserCollectInfo info = mList.get(postion);

        // info is final so the click listener can capture it, and the listener set on each bind
        // replaces the previous one.
        try{

            //内容容器点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击接口实现
                    OnListener.onClick(info.NewsID);
                }
            });

            // Only the first image is shown, and with no images (or a null list) the image view is
            // hidden. Any other exception while binding is logged by the catch below.
            if(info.FileImg != null && info.FileImg.size()>0)
                Glide.with(mContext).load(info.FileImg.get(0)).into(holder.my_article_list_2_img);
            else
                holder.my_article_list_2_img.setVisibility(View.GONE);//图片容器

            // NewsTitle is rendered as HTML; FROM_HTML_MODE_LEGACY needs API 24, which the
            // class-level NewApi suppression covers.
            holder.my_article_list_title_2_txt.setText(Html.fromHtml(info.NewsTitle,Html.FROM_HTML_MODE_LEGACY));//文章标题

            // ReadCount comes first, then the txt_how_read text; for example, 8 gives 8 followed
            // by that string.
            holder.my_article_list_comment_2_txt.setText(info.ReadCount +mContext.getString(R.string.txt_how_read));//文章阅读数

            // CreateTime is shown exactly as received, with no date formatting.
            holder.my_article_list_date_2_txt.setText(info.CreateTime);//发布时间

        }catch (Exception e){
            // The position is logged with the exception so the failing entry can be found. The row
            // keeps whatever views were set before the failure.
            Log.e("MyArticleCollectList", "bind failed at position " + postion, e);
        }

    }

    @Override
    public int getItemCount() {
        //判断是否为空，总长度容错处理
        return mList != null ? mList.size() : 0;
    }

    /**
     * Toast
     */
    private void msg(String txt){
        ToastUtil.showMsg(mContext,txt);
    }

    /**
     * 每个位置使用独立的视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so the GONE set on the image
        // view of an entry without images never reaches a holder bound to another position.
        return position;
    }

}
