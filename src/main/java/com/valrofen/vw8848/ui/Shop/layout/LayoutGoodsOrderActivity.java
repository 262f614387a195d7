/*
 * Binds a list of user goods orders into RecyclerView rows. Each row shows the card and bank text,
 * the system and platform transaction numbers with their labels, a status label whose text and
 * colour come from the order's Flag, and the creation time. A tap on a row passes the order's ID
 * to the listener given at construction.
 */
package com.valrofen.vw8848.ui.Shop.layout;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.model.Shop.UserGoodsOrderModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutGoodsOrderActivity extends RecyclerView.Adapter<LayoutGoodsOrderActivity.LinearViewHolder> {
    private Activity activity;
    private List<UserGoodsOrderModel.v_UserGoodsOrderJson> list;
    private LayoutGoodsOrderActivity.OnItemClickListener onClick;

    public LayoutGoodsOrderActivity(Activity activity, List<UserGoodsOrderModel.v_UserGoodsOrderJson> list, OnItemClickListener onClick) {
        this.activity = activity;
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public LayoutGoodsOrderActivity.LinearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new LayoutGoodsOrderActivity.LinearViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.layout_goods_order_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutGoodsOrderActivity.LinearViewHolder holder, int position) {
        UserGoodsOrderModel.v_UserGoodsOrderJson item = list.get(position);
        int flag = item.Flag;
        // The title views show the bank card and bank name fields.
        holder.shop_order_list_title_tv.setText(item.BankCard);
        holder.shop_order_list_platform_title_tv.setText(item.BankName);
        // Each number is shown after its localized label and one space, for example "<label>
        // 12345".
        holder.shop_order_list_system_tv.setText(activity.getString(R.string.txt_order_system) + " " + item.transaction_id);
        holder.shop_order_list_platform_tv.setText(activity.getString(R.string.txt_order_platform) + " " + item.trade_no);
        String text = "";
        // Flags -1, 0 and 1 each get their own text and colour: pending payment in the motive
        // colour, paid in yellow and refund requested in red.
        if (flag == -1) {
            text = activity.getString(R.string.txt_wait_pay);
            holder.shop_order_list_flag_tv.setTextColor(activity.getColor(R.color.motive_color));
        } else if (flag == 0) {
            text = activity.getString(R.string.txt_have_pay_2);
            holder.shop_order_list_flag_tv.setTextColor(activity.getColor(R.color.color_ffe000));
        } else if (flag == 1) {
            text = activity.getString(R.string.txt_refund_apply);
            holder.shop_order_list_flag_tv.setTextColor(activity.getColor(R.color.color_ff1e28));
        } else {
            if (item.Flag == -1) {
                text = activity.getString(R.string.txt_wait_pay);
            } else if (item.Flag == -5) {
                text = activity.getString(R.string.txt_have_cancel);
            } else if (item.Flag == -4) {
                text = activity.getString(R.string.txt_have_refund);
            } else if (item.Flag == -3) {
                text = activity.getString(R.string.txt_have_close);
            } else if (item.Flag == -2) {
                text = activity.getString(R.string.txt_have_refuse);
            } else if (item.Flag == 8) {
                text = activity.getString(R.string.txt_have_verify);
            } else if (item.Flag == 9) {
                text = activity.getString(R.string.txt_have_send);
            } else {
                text = activity.getString(R.string.txt_unknown_type);
            }
            holder.shop_order_list_flag_tv.setTextColor(activity.getColor(R.color.color_d9d4d4));
        }
        // The chosen string is trimmed and parsed as HTML, so markup inside the resource text is
        // rendered rather than shown literally.
        holder.shop_order_list_flag_tv.setText(Html.fromHtml(text.trim(), Html.FROM_HTML_MODE_LEGACY));
        // CreateTime is shown exactly as the model holds it, with no formatting.
        holder.shop_order_list_time_tv.setText(item.CreateTime);
        // Rebinding replaces the listener, so a recycled row reports the ID of its current order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.OnClick(item.ID);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the six text views of one row, found once when the row is inflated.
     */
    class LinearViewHolder extends RecyclerView.ViewHolder {
        private TextView shop_order_list_title_tv, shop_order_list_system_tv, shop_order_list_platform_tv;
        private TextView shop_order_list_platform_title_tv, shop_order_list_flag_tv, shop_order_list_time_tv;

        public LinearViewHolder(View itemView) {
            super(itemView);
            shop_order_list_title_tv = itemView.findViewById(R.id.shop_order_list_title_tv);
            shop_order_list_system_tv = itemView.findViewById(R.id.shop_order_list_system_tv);
            shop_order_list_platform_tv = itemView.findViewById(R.id.shop_order_list_platform_tv);
            shop_order_list_platform_title_tv = itemView.findViewById(R.id.shop_order_list_platform_title_tv);
            shop_order_list_flag_tv = itemView.findViewById(R.id.shop_order_list_flag_tv);
            shop_order_list_time_tv = itemView.findViewById(R.id.shop_order_list_time_tv);
        }
    }

    /**
     * Callback for row taps; it receives the order ID rather than the position.
     */
    public interface OnItemClickListener {
        void OnClick(int id);
    }
}
