/*
 * Binds a list of article records to a RecyclerView and picks one of three row layouts per
 * article: text only, text with one image, or text with an image strip. The number of images to
 * show comes from the article's composing type and its image count. getItemViewType works it out
 * first to choose the layout, and onBindViewHolder works it out again to fill the row; both write
 * the shared imgLength field. Strip tile sizes come from screen pixels read in the constructor,
 * and all images load through Glide. Tapping a row reports the article's NewsID to the listener
 * given at construction.
 */
package com.valrofen.vw8848.ui.article.layout;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutArticleListActivity extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ArticleModel.Articleinfo> mList;
    private OnItemClickListener OnListener;
    /**
     * Scratch value shared by getItemViewType and onBindViewHolder; each call overwrites it, so it
     * holds only the count for the article processed most recently.
     */
    private int imgLength = 0;
    /**
     * Screen height and width in pixels, read once in the constructor; comparing them picks the
     * landscape or portrait divisors when sizing strip tiles.
     */
    private int height = 0;
    private int width = 0;
    private int height2 = 0;
    private int width2 = 0;

    /**
     * Returns the image count to display, and that count is also the view type: 0 selects the
     * text-only row, 1 the single-image row, and anything larger the strip row.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            ArticleModel.Articleinfo info = mList.get(position);
            int length1 = info.FileImg.size();
            // Type 1 forces no images, type 2 caps at one and type 3 caps at three; for example,
            // type 3 with five images yields 3, and with two images yields 2.
            switch (info.AppComposingType) {
                case 1:
                    imgLength = 0;
                    break;
                case 2:
                    if (length1 >= 1) {
                        imgLength = 1;
                    } else {
                        imgLength = 0;
                    }
                    break;
                case 3:
                    if (length1 >= 3) {
                        imgLength = 3;
                    } else if (length1 == 2) {
                        imgLength = 2;
                    } else if (length1 == 1) {
                        imgLength = 1;
                    } else {
                        imgLength = 0;
                    }
                    break;
                // Any other composing type passes the raw image count through, so the value can
                // exceed 3; onCreateViewHolder maps every value above 1 to the strip layout.
                default:
                    imgLength = length1;
            }
        } catch (Exception e) {
            imgLength = 0;
        }
        return imgLength;
    }

    /**
     * Receives the NewsID of the tapped article.
     */
    public interface OnItemClickListener {
        void onClick(int id);
    }

    /**
     * Stores the given list itself rather than a copy; getItemCount and binding read it directly.
     */
    public LayoutArticleListActivity(Context context, List<ArticleModel.Articleinfo> data, OnItemClickListener listener) {
        mContext = context;
        mList = data;
        OnListener = listener;

        // Tile sizes are derived from these whole-screen pixel values, not from the RecyclerView's
        // own width.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        height = dm.heightPixels;
        width = dm.widthPixels;
    }

    //无图
    class LinearViewHolder extends RecyclerView.ViewHolder {
        private TextView article_list_title;
        private TextView article_list_publisher;
        private TextView article_list_comment;
        private TextView article_list_date;

        public LinearViewHolder(View itemView) {
            super(itemView);
            article_list_title = itemView.findViewById(R.id.article_list_title);
            article_list_publisher = itemView.findViewById(R.id.article_list_publisher);
            article_list_comment = itemView.findViewById(R.id.article_list_comment);
            article_list_date = itemView.findViewById(R.id.article_list_date);
        }
    }

    //单图
    class LinearViewHolder2 extends RecyclerView.ViewHolder {
        private TextView article_list_title_2;
        private TextView article_list_publisher_2;
        private TextView article_list_comment_2;
        private TextView article_list_date_2;
        private ImageView article_list_img;

        public LinearViewHolder2(View itemView) {
            super(itemView);
            article_list_title_2 = itemView.findViewById(R.id.article_list_title_2);
            article_list_publisher_2 = itemView.findViewById(R.id.article_list_publisher_2);
            article_list_comment_2 = itemView.findViewById(R.id.article_list_comment_2);
            article_list_date_2 = itemView.findViewById(R.id.article_list_date_2);
            article_list_img = itemView.findViewById(R.id.article_list_img);
        }
    }

    //多图
    class LinearViewHolder3 extends RecyclerView.ViewHolder {
        private TextView article_list_title_3;
        private TextView article_list_publisher_3;
        private TextView article_list_comment_3;
        private TextView article_list_date_3;
        private ImageView article_list_img_1;
        private ImageView article_list_img_2;
        private ImageView article_list_img_3;

        private CardView article_list_img_cv_1;
        private CardView article_list_img_cv_2;
        private CardView article_list_img_cv_3;

        public LinearViewHolder3(View itemView) {
            super(itemView);
            article_list_title_3 = itemView.findViewById(R.id.article_list_title_3);
            article_list_publisher_3 = itemView.findViewById(R.id.article_list_publisher_3);
            article_list_comment_3 = itemView.findViewById(R.id.article_list_comment_3);
            article_list_date_3 = itemView.findViewById(R.id.article_list_date_3);
            article_list_img_1 = itemView.findViewById(R.id.article_list_img_1);
            article_list_img_2 = itemView.findViewById(R.id.article_list_img_2);
            article_list_img_3 = itemView.findViewById(R.id.article_list_img_3);
            article_list_img_cv_1 = itemView.findViewById(R.id.article_list_img_cv_1);
            article_list_img_cv_2 = itemView.findViewById(R.id.article_list_img_cv_2);
            article_list_img_cv_3 = itemView.findViewById(R.id.article_list_img_cv_3);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Below 1 inflates the text-only layout, exactly 1 the single-image layout, and 2 or more
        // the three-tile strip layout.
        if (viewType < 1) {
            return new LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_article_list_1, parent, false));
        } else if (viewType == 1) {
            return new LinearViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.layout_article_list_2, parent, false));
        } else {
            return new LinearViewHolder3(LayoutInflater.from(mContext).inflate(R.layout.layout_article_list_3, parent, false));
        }
    }

    /**
     * The holder casts below depend on imgLength being recomputed with the same rules
     * getItemViewType used, so the holder class matches the branch taken.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ArticleModel.Articleinfo info = mList.get(position);
        // The derivation is repeated here because calls for other positions may have overwritten
        // imgLength since getItemViewType ran for this one.
        try {
            int length1 = info.FileImg.size();
            switch (info.AppComposingType) {
                case 1:
                    imgLength = 0;
                    break;
                case 2:
                    if (length1 >= 1) {
                        imgLength = 1;
                    } else {
                        imgLength = 0;
                    }
                    break;
                case 3:
                    if (length1 >= 3) {
                        imgLength = 3;
                    } else if (length1 == 2) {
                        imgLength = 2;
                    } else if (length1 == 1) {
                        imgLength = 1;
                    } else {
                        imgLength = 0;
                    }
                    break;
                default:
                    imgLength = length1;
            }
        } catch (Exception e) {
            imgLength = 0;
        }

        if (imgLength < 1) {
            //无图
            final LinearViewHolder vh = (LinearViewHolder) holder;
            // Titles are parsed as HTML, so markup in NewsTitle is rendered rather than shown as
            // raw text.
            vh.article_list_title.setText(Html.fromHtml(info.NewsTitle, Html.FROM_HTML_MODE_LEGACY));
            vh.article_list_publisher.setText(info.Publisher);
            // The comment line is the count followed directly by the localized suffix, with no
            // separator added here.
            vh.article_list_comment.setText(info.CommentCount + mContext.getString(R.string.txt_comment_title));
            vh.article_list_date.setText(info.GetDate);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the article's NewsID, not the adapter position.
                    OnListener.onClick(info.NewsID);
                }
            });
        } else if (imgLength == 1) {
            //一张图片
            final LinearViewHolder2 vh = (LinearViewHolder2) holder;
            vh.article_list_title_2.setText(Html.fromHtml(info.NewsTitle, Html.FROM_HTML_MODE_LEGACY));
            vh.article_list_publisher_2.setText(info.Publisher);
            vh.article_list_comment_2.setText(info.CommentCount + mContext.getString(R.string.txt_comment_title));
            vh.article_list_date_2.setText(info.GetDate);
            Glide.with(vh.itemView).load(info.FileImg.get(0)).into(vh.article_list_img);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnListener.onClick(info.NewsID);
                }
            });
        } else {
            //多张图片
            final LinearViewHolder3 vh = (LinearViewHolder3) holder;
            vh.article_list_title_3.setText(Html.fromHtml(info.NewsTitle, Html.FROM_HTML_MODE_LEGACY));
            vh.article_list_publisher_3.setText(info.Publisher);
            vh.article_list_comment_3.setText(info.CommentCount + mContext.getString(R.string.txt_comment_title));
            vh.article_list_date_3.setText(info.GetDate);

            // Landscape (height less than width) uses slightly smaller divisors than portrait, and
            // tile height is always width2 divided by 1.6. For example, portrait at 1080 wide with
            // three images gives width2 = (int)(1080/3.16) = 341 and height2 = (int)(341/1.6) =
            // 213.
            if (height < width) {
                if (imgLength == 2) {
                    width2 = (int) (width / 2.06);
                    height2 = (int) (width2 / 1.6);
                } else {
                    width2 = (int) (width / 3.1);
                    height2 = (int) (width2 / 1.6);
                }
            } else {
                // Portrait two-image example at 1080 wide: width2 = (int)(1080/2.1) = 514, height2
                // = (int)(514/1.6) = 321.
                if (imgLength == 2) {
                    width2 = (int) (width / 2.1);
                    height2 = (int) (width2 / 1.6);
                } else {
                    width2 = (int) (width / 3.16);
                    height2 = (int) (width2 / 1.6);
                }
            }

            // A single LayoutParams instance is shared by every tile that gets resized; the middle
            // tile is resized only when more than two images are shown.
            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(width2, height2);
            vh.article_list_img_cv_1.setLayoutParams(ll1);
            if (imgLength > 2) {
                vh.article_list_img_cv_2.setLayoutParams(ll1);
            }
            vh.article_list_img_cv_3.setLayoutParams(ll1);

            Glide.with(vh.itemView).load(info.FileImg.get(0)).into(vh.article_list_img_1);

            // With three or more images, the first three fill the tiles in order and any extras
            // are ignored. With exactly two, the middle tile is hidden and the second image goes
            // into the third tile, so the visible tiles are the first and third.
            if (imgLength > 2) {
                Glide.with(vh.itemView).load(info.FileImg.get(1)).into(vh.article_list_img_2);
                Glide.with(vh.itemView).load(info.FileImg.get(2)).into(vh.article_list_img_3);
            } else {
                vh.article_list_img_cv_2.setVisibility(View.GONE);
                Glide.with(vh.itemView).load(info.FileImg.get(1)).into(vh.article_list_img_3);
            }

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnListener.onClick(info.NewsID);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }
}
