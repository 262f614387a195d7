/*
 * A search-result adapter whose row kind is fixed by mSearchType: 1 is users, 2 books, 3 news and
 * 4 groups. onCreateViewHolder inflates the matching layout and holder. onBindViewHolder casts to
 * the same holder type and fills it from a SearchModelList item. Images load through Glide when
 * the img value contains a dot, and the news drawable is used otherwise. Dates are cut to at most
 * ten characters. A row tap passes its item to the OnItemClickListener given to the constructor.
 */
package com.valrofen.vw8848.ui.search.layout;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.common.Icon;
import com.valrofen.model.SearchModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutSearchListActivity extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext; // 上下文
    private OnItemClickListener OnListener; // 点击事件
    private List<SearchModel.SearchModelList> mList;
    /**
     * One value for the whole adapter, and getItemViewType is not overridden, so every row uses
     * the same layout and holder class.
     */
    private int mSearchType = 0;                            //查询类型
    public static Object OnItemClickListener;
    //构造
    public LayoutSearchListActivity(Context context,int SearchType, List<SearchModel.SearchModelList> list,OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mSearchType = SearchType;
        this.mList = list;
        this.OnListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when mSearchType is outside 1–4 or inflation throws, because the exception is
        // swallowed.
        RecyclerView.ViewHolder holder = null;
        try{
            switch (mSearchType){
                case 1:     //查询用户
                    holder = new LinearViewHolderUser(LayoutInflater.from(mContext).inflate(R.layout.layout_user_list, parent, false));
                    break;
                case 2:     //查询图书
                    holder = new LinearViewHolderBook(LayoutInflater.from(mContext).inflate(R.layout.layout_book_list, parent, false));
                    break;
                case 3:     //查询新闻
                    holder = new LinearViewHolderNews(LayoutInflater.from(mContext).inflate(R.layout.layout_news_list, parent, false));
                    break;
                case 4:     //查询组
                    holder = new LinearViewHolderGroup(LayoutInflater.from(mContext).inflate(R.layout.layout_group_list, parent, false));
                    break;
            }
        }catch (Exception e){
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Kept final so the click listener below reports the same item that was bound.
        final SearchModel.SearchModelList info = mList.get(position);

        switch (mSearchType){
            case 1:     //查询用户
                // A value such as "a/b.jpg" has a dot and is loaded with Glide; a value such as
                // "none" shows the news drawable. info.img must not be null.
                if(info.img.indexOf(".") != -1) {
                    Glide.with(holder.itemView)
                            .load((info.img))
                            .into(((LinearViewHolderUser) holder).user_pic);
                }else{
                    ((LinearViewHolderUser) holder).user_pic.setImageResource(R.drawable.news);
                }
                ((LinearViewHolderUser) holder).user_title.setText(Html.fromHtml(info.Name,Html.FROM_HTML_MODE_LEGACY));
                ((LinearViewHolderUser) holder).user_describe.setText(Html.fromHtml(info.Description,Html.FROM_HTML_MODE_LEGACY));
                break;
            case 2:     //查询图书
                ((LinearViewHolderBook) holder).book_ico.setImageResource(Icon.SetBookIcon(mList.get(position).type));
                if(info.img.indexOf(".") != -1) {
                    Glide.with(holder.itemView)
                            .load((info.img))
                            .into(((LinearViewHolderBook) holder).book_pic);
                }else{
                    ((LinearViewHolderBook) holder).book_pic.setImageResource(R.drawable.news);
                }
                ((LinearViewHolderBook) holder).book_title.setText(Html.fromHtml(info.Name,Html.FROM_HTML_MODE_LEGACY));
                ((LinearViewHolderBook) holder).book_read_count.setText(info.ReadCount + mContext.getString(R.string.txt_how_read));
                //时间
                ((LinearViewHolderBook) holder).book_date.setText(mContext.getString(R.string.txt_time_title)+(info.Date==null?"":(info.Date.length()<=10?info.Date:info.Date.substring(0,10))));
                break;
            case 3:     //查询新闻
                ((LinearViewHolderNews) holder).news_title.setText(Html.fromHtml(info.Name,Html.FROM_HTML_MODE_LEGACY));
                ((LinearViewHolderNews) holder).news_describe.setText(Html.fromHtml(info.Description,Html.FROM_HTML_MODE_LEGACY));
                ((LinearViewHolderNews) holder).news_date.setText(info.Date==null?"":(info.Date.length()<=10?info.Date:info.Date.substring(0,10)));
                break;
            case 4:     //查询组
                if(info.img.indexOf(".") != -1) {
                    Glide.with(holder.itemView)
                            .load((info.img))
                            .into(((LinearViewHolderGroup) holder).group_pic);
                }else{
                    ((LinearViewHolderGroup) holder).group_pic.setImageResource(R.drawable.news);
                }
                ((LinearViewHolderGroup) holder).group_title.setText(Html.fromHtml(info.Name,Html.FROM_HTML_MODE_LEGACY));
                ((LinearViewHolderGroup) holder).group_book_count.setText(info.Count>0?(mContext.getString(R.string.txt_book_count_title)+info.Count):"");
                ((LinearViewHolderGroup) holder).group_read_count.setText(info.ReadCount + mContext.getString(R.string.txt_how_read));
                //时间
                ((LinearViewHolderGroup) holder).group_date.setText(mContext.getString(R.string.txt_time_title)+(info.Date==null?"":(info.Date.length()<=10?info.Date:info.Date.substring(0,10))));
                break;
        }

        //设置接口事件
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The listener supplied to the constructor must be non-null, or tapping a row
                // throws.
                OnListener.onClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList != null  ? mList.size() : 0;
    }

    /**
     * Holder for type 1, holding the avatar, name and description views from layout_user_list.
     */
    class LinearViewHolderUser extends RecyclerView.ViewHolder {
        ImageView user_pic;             //用户头像
        TextView user_title;            //用户名称
        TextView user_describe;         //用户说明
        public LinearViewHolderUser(View itemView) {
            super(itemView);
            //用户头像
            user_pic = itemView.findViewById(R.id.user_pic);
            //用户名称
            user_title = itemView.findViewById(R.id.user_title);
            //用户说明
            user_describe = itemView.findViewById(R.id.user_describe);
        }
    }

    /**
     * Holder for type 3, which has no image and only title, description and date text.
     */
    class LinearViewHolderNews extends RecyclerView.ViewHolder {
        TextView news_title;                //新闻标题
        TextView news_describe;             //新闻说明
        TextView news_date;                 //日期
        public LinearViewHolderNews(View itemView) {
            super(itemView);
            //新闻标题
            news_title = itemView.findViewById(R.id.news_title);
            //新闻说明
            news_describe = itemView.findViewById(R.id.news_describe);
            //日期
            news_date = itemView.findViewById(R.id.news_date);
        }
    }

    /**
     * Holder for type 4; its ids come from layout_group_list, with the group_list prefix.
     */
    class LinearViewHolderGroup extends RecyclerView.ViewHolder {
        ImageView group_pic;                       //组图片
        TextView group_title;                                   //组标题
        TextView group_book_count;                              //组图书总量
        TextView group_read_count;                              //组读书量
        TextView group_date;                                    //组时间

        public LinearViewHolderGroup(View itemView) {
            super(itemView);
            //图片
            group_pic = itemView.findViewById(R.id.group_list_pic);
            group_title = itemView.findViewById(R.id.group_list_title);
            group_book_count = itemView.findViewById(R.id.group_list_bookcount);
            group_read_count = itemView.findViewById(R.id.group_list_readcount);
            group_date = itemView.findViewById(R.id.group_list_date);
        }
    }

    /**
     * The callback receives the whole bound item rather than its position.
     */
    public interface OnItemClickListener {
        void onClick(SearchModel.SearchModelList Info);
    }

    /**
     * Holder for type 2, holding the cover image, type icon, title, read count and date.
     */
    class LinearViewHolderBook extends RecyclerView.ViewHolder {
        ImageView book_pic;
        ImageView book_ico;                                     //图书类型图标
        TextView book_title;
        TextView book_read_count;
        TextView book_date;

        public LinearViewHolderBook(View itemView) {
            super(itemView);
            //图片
            book_pic = itemView.findViewById(R.id.book_list_pic);
            //图标
            book_ico = itemView.findViewById(R.id.book_list_ico);
            book_title = itemView.findViewById(R.id.book_list_title);
            // The user-name view in the book row is hidden for search results and is not kept as a
            // field.
            itemView.findViewById(R.id.book_list_user_name).setVisibility(View.GONE);
            book_read_count = itemView.findViewById(R.id.book_list_readcount);
            book_date = itemView.findViewById(R.id.book_list_date);
        }
    }
}
