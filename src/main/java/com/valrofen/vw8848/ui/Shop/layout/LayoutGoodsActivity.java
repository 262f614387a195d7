/*
 * Binds a list of goods records into rows of a RecyclerView. Each row shows an HTML-formatted
 * title and description, an image loaded through Glide, a coloured status label followed by an
 * applicant count, and one small label per comma-separated tag. The caller supplies the list and a
 * click listener, and a tap on a row reports that item's ID through the listener.
 */
package com.valrofen.vw8848.ui.Shop.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.model.Shop.GoodsModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutGoodsActivity extends RecyclerView.Adapter<LayoutGoodsActivity.LinearViewHolder> {
    private Activity activity;
    private List<GoodsModel.v_GoodsJson> list;
    /**
     * Receives the ID of the tapped item, not its adapter position.
     */
    private LayoutGoodsActivity.OnItemClickListener onClick;

    public LayoutGoodsActivity(Activity activity, List<GoodsModel.v_GoodsJson> list, OnItemClickListener onClick) {
        this.activity = activity;
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public LayoutGoodsActivity.LinearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView adds the view
        // itself; passing the parent still lets the root's layout params from the XML apply.
        return new LayoutGoodsActivity.LinearViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.layout_goods_activity, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LayoutGoodsActivity.LinearViewHolder holder, int position) {
        GoodsModel.v_GoodsJson item = list.get(position);
        holder.shop_list_title_tv.setText(Html.fromHtml(item.Title, Html.FROM_HTML_MODE_LEGACY));
        holder.shop_list_describe_tv.setText(Html.fromHtml(item.Describe, Html.FROM_HTML_MODE_LEGACY));
        Glide.with(activity).load(item.PicUrl).into(holder.shop_list_img_iv);
        String state = "";
        // ShopType 0 gives the blue "wait" text and 1 the yellow "underway" text. Every other
        // value, such as 2 or -1, falls to the grey "over" text.
        switch (item.ShopType) {
            case 0:
                state = "<span style=\"color:#008bff;\">" + activity.getString(R.string.txt_wait_go) + "</span>";
                break;
            case 1:
                state = "<span style=\"color:#ffe000;\">" + activity.getString(R.string.txt_underway) + "</span>";
                break;
            default:
                state = "<span style=\"color:#d9d4d4;\">" + activity.getString(R.string.txt_have_over) + "</span>";
                break;
        }
        // The count is appended after the closing span, so only the status word takes the colour.
        // With ApplyCount 12, the "{0}" in the resource string becomes "12".
        state += activity.getString(R.string.txt_hint_shop_apply_user_count).replace("{0}", item.ApplyCount + "");
        holder.shop_list_state_tv.setText(Html.fromHtml(state, Html.FROM_HTML_MODE_LEGACY));
        String[] split = item.Tag.split(",");
        // A recycled row still holds the tags of the item it showed before.
        holder.shop_list_tag_ll.removeAllViews();
        for (int tags = 0; tags < split.length; tags++) {
            String tag = split[tags];
            // Inflating with a null parent drops the root layout params from the tag XML, so size
            // and margin come only from the params built below.
            TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.layout_goods_tag_activity, null);
            tv.setText(Html.fromHtml(tag, Html.FROM_HTML_MODE_LEGACY));
            // Width grows by 40 px per character plus 16 px of padding, so a 3-character tag is
            // 3*40+16 = 136 px wide and always 60 px tall. These are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tag.length() * 40 + 16, 60);
            params.setMargins(0, 0, 10, 0);
            holder.shop_list_tag_ll.addView(tv, params);
        }
        // The listener is set again on every bind, so a recycled row reports the ID of the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.OnClick(item.ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never indexes into it.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    class LinearViewHolder extends RecyclerView.ViewHolder {
        private TextView shop_list_title_tv, shop_list_state_tv, shop_list_describe_tv;
        private ImageView shop_list_img_iv;
        private LinearLayout shop_list_tag_ll;

        public LinearViewHolder(View itemView) {
            super(itemView);
            shop_list_title_tv = itemView.findViewById(R.id.shop_list_title_tv);
            shop_list_state_tv = itemView.findViewById(R.id.shop_list_state_tv);
            shop_list_describe_tv = itemView.findViewById(R.id.shop_list_describe_tv);
            shop_list_tag_ll = itemView.findViewById(R.id.shop_list_tag_ll);
            shop_list_img_iv = itemView.findViewById(R.id.shop_list_img_iv);
        }
    }

    public interface OnItemClickListener {
        void OnClick(int id);
    }
}
