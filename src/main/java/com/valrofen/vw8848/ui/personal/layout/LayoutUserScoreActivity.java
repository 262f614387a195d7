/*
 * Renders score transaction records in a RecyclerView using the same row layout for two record
 * kinds, chosen once by the type given to the constructor. Type 2 shows withdrawals, with bank
 * details taken from semicolon-separated fields of BankCard. Types 1 and 4 show recharges, with
 * transaction and trade numbers. Status text and colour come from each record's Flag.
 */
package com.valrofen.vw8848.ui.personal.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.common.Global;
import com.valrofen.model.UserScoreModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutUserScoreActivity extends RecyclerView.Adapter<LayoutUserScoreActivity.UserMessageHolder> {

    private Context context;
    /**
     * Fixed for the adapter's life. The switch in onBindViewHolder has no default, so any value
     * other than 1, 2 or 4 leaves rows unbound.
     */
    private int type = 0;// 2:提现 1/4:充值
    private List<UserScoreModel.UserScoreJsonModel_2> list;

    public LayoutUserScoreActivity(Context context,int type ,List<UserScoreModel.UserScoreJsonModel_2> list){
        this.context = context;
        this.type = type;
        this.list = list;
    }

    @NonNull
    @Override
    public UserMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserMessageHolder(LayoutInflater.from(context).inflate(R.layout.layout_score_list,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull UserMessageHolder holder, int position) {
        UserScoreModel.UserScoreJsonModel_2 model = list.get(position);

        switch (type){
            case 2://提现
                holder.u_score_bank_name.setText(context.getString(R.string.txt_withdraw_platform_title) + model.BankName);
                // BankCard is split on ";" with field 0 as the withdrawal ID, 1 as the user name,
                // 2 as the phone and 3 as the rejection cause. For example, "A;B;C" gives A, B and
                // C, with an empty cause. An empty BankCard or a missing field yields "". The
                // amount is Score divided by Global.WebSite_ScoreRate, so Score 500 at rate 100
                // shows 5.
                holder.u_score_bankcard_1.setText(context.getString(R.string.txt_order_withdraw_deposit_id)+("".equals(model.BankCard)||model.BankCard.split(";").length<1?"":model.BankCard.split(";")[0])+"    " +
                        context.getString(R.string.txt_order_withdraw_deposit_cost)+ model.Score / Global.WebSite_ScoreRate +context.getString(R.string.txt_price_2));
                holder.u_score_bankcard_2.setText(context.getString(R.string.txt_order_withdraw_user_name)+("".equals(model.BankCard)||model.BankCard.split(";").length<2?"":model.BankCard.split(";")[1])+"    "  +
                        context.getString(R.string.txt_order_withdraw_phone)+("".equals(model.BankCard)||model.BankCard.split(";").length<3?"":model.BankCard.split(";")[2]));
                // The cause line is hidden for every Flag except -2. Setting visibility in both
                // branches keeps recycled rows correct.
                if (model.Flag != -2) {
                    holder.u_score_bankcard_3.setVisibility(View.GONE);
                } else {
                    holder.u_score_bankcard_3.setVisibility(View.VISIBLE);
                    holder.u_score_bankcard_3.setText(context.getString(R.string.txt_cause_title) + (!"".equals(model.BankCard) && model.BankCard.split(";").length >= 4 ?model.BankCard.split(";")[3]:""));
                }
                holder.u_score_type_name.setText(R.string.txt_type);
                // Withdrawal status comes from Flag: 0 gives green withdrawn text, -2 red rejected
                // text, and anything else blue under-review text.
                holder.u_score_type_state.setText(Html.fromHtml(model.Flag == 0 ?
                        ("<span style='color:#16f364;'>" + context.getString(R.string.txt_have_withdraw) + "</span>") :
                        (model.Flag == -2 ?
                                ("<span style='color:#ff1100'>" + context.getString(R.string.txt_be_rejected) + "</span>") :
                                ("<span style='color:#0094ff;'>" + context.getString(R.string.txt_under_consideration) + "</span>")), Html.FROM_HTML_MODE_LEGACY));
                holder.u_score_date.setText(model.CreateTime);

                break;
            // Types 1 and 4 share the recharge rendering by falling through to the same case.
            case 1://充值（消息中心“充值记录”标签传 1）
            case 4://充值
                holder.u_score_bank_name.setText(context.getString(R.string.txt_pay_platform_title) + model.BankName);
                holder.u_score_bankcard_1.setText(context.getString(R.string.txt_order_system) + model.transaction_id);
                holder.u_score_bankcard_2.setText(context.getString(R.string.txt_order_platform) + model.trade_no);
                // Recharge rows never use the fourth detail line, so it is hidden even if a
                // withdrawal bind showed it earlier.
                holder.u_score_bankcard_3.setVisibility(View.GONE);
                holder.u_score_type_name.setText(R.string.txt_pay);
                // Unlike withdrawals, only the rejected state (Flag -2) is coloured. Paid (Flag 0)
                // and pending text are passed through fromHtml without a span.
                holder.u_score_type_state.setText(Html.fromHtml(model.Flag == 0 ?
                        (context.getString(R.string.txt_have_pay)) :
                        (model.Flag == -2 ?
                                ("<span style='color:#ff1100'>" + context.getString(R.string.txt_be_rejected) + "</span>") :
                                (context.getString(R.string.txt_under_consideration))), Html.FROM_HTML_MODE_LEGACY));
                holder.u_score_date.setText(model.CreateTime);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null?0:list.size();
    }

    class UserMessageHolder extends RecyclerView.ViewHolder {

        private TextView u_score_bank_name;
        private TextView u_score_bankcard_1;
        private TextView u_score_bankcard_2;
        private TextView u_score_bankcard_3;

        private TextView u_score_type_name;
        private TextView u_score_type_state;

        private TextView u_score_date;

        public UserMessageHolder(@NonNull View itemView) {
            super(itemView);
            u_score_bank_name = itemView.findViewById(R.id.u_score_bank_name);
            u_score_bankcard_1 = itemView.findViewById(R.id.u_score_bankcard_1);
            u_score_bankcard_2 = itemView.findViewById(R.id.u_score_bankcard_2);
            u_score_bankcard_3 = itemView.findViewById(R.id.u_score_bankcard_3);

            u_score_type_name = itemView.findViewById(R.id.u_score_type_name);
            u_score_type_state = itemView.findViewById(R.id.u_score_type_state);

            u_score_date = itemView.findViewById(R.id.u_score_date);
        }
    }
}
