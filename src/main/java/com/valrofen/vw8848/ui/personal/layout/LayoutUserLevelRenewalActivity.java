/*
 * Lists a user's level renewal records in a RecyclerView, reusing the score-list row layout. Each
 * row shows the level name, the renewal description and the creation time, plus a coloured status.
 * The renewal time appears only for renewed entries. A tap reports the record's ID and level name
 * to the listener given at construction.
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

import com.valrofen.model.UsersLevelRenewalModel;
import com.valrofen.vw8848.R;

import java.util.List;

public class LayoutUserLevelRenewalActivity extends RecyclerView.Adapter<LayoutUserLevelRenewalActivity.UserMessageHolder> {

    private Context context;
    private List<UsersLevelRenewalModel.UsersLevelRenewalInfo> list;

    /**
     * Receives the ID and UserLevelName of the tapped row; it is called on the UI thread from the
     * row's click listener.
     */
    private OnItemClickListener OnListener;

    public LayoutUserLevelRenewalActivity(Context context, List<UsersLevelRenewalModel.UsersLevelRenewalInfo> list,OnItemClickListener OnListener){
        this.context = context;
        this.list = list;
        this.OnListener = OnListener;
    }

    @NonNull
    @Override
    public UserMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserMessageHolder(LayoutInflater.from(context).inflate(R.layout.layout_score_list,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull UserMessageHolder holder, int position) {
        UsersLevelRenewalModel.UsersLevelRenewalInfo message = list.get(position);

        // Each line is a localized label string followed by the raw model value.
        holder.u_score_bank_name.setText(context.getString(R.string.txt_user_vip_level_title) + message.UserLevelName);
        holder.u_score_bankcard_1.setText(context.getString(R.string.txt_user_renew_describe) + message.RenewalDescribe);
        holder.u_score_bankcard_2.setText(context.getString(R.string.txt_user_renew_date) + message.CreateTime);
        // The shared row layout has a fourth detail line and a type label that this list does not
        // use, so both are hidden on every bind.
        holder.u_score_bankcard_3.setVisibility(View.GONE);
        holder.u_score_type_name.setVisibility(View.GONE);

        // Status is mapped from Flag: 1 gives the wait-use text in blue, 2 the renewed text in
        // red, 3 the expired text in red, and any other value plain unknown-type text. The span
        // colours are applied by Html.fromHtml in legacy mode.
        holder.u_score_type_state.setText(Html.fromHtml(message.Flag == 1?
                ("<span style='color:#008bff'>"+context.getString(R.string.txt_wait_use)+"</span>"):
                (message.Flag == 2?
                        ("<span style='color:#ff1100'>"+context.getString(R.string.txt_have_renew)+"</span>"):
                        (message.Flag == 3?
                                "<span style='color:#ff1100'>"+context.getString(R.string.txt_have_outmoded)+"</span>"
                                :context.getString(R.string.txt_unknown_type))),Html.FROM_HTML_MODE_LEGACY));

        // Values longer than 10 characters show only indices 2 through 9, an 8-character slice; an
        // 11-character "abcdefghijk" would show "cdefghij". Values of 10 characters or fewer are
        // shown whole, and a null RenewalTime would throw here.
        holder.u_score_date.setText(message.RenewalTime.length()>10?message.RenewalTime.substring(2,10):message.RenewalTime);
        // Visibility is set on every bind, so recycled rows hide the date again for any Flag other
        // than 2.
        holder.u_score_date.setVisibility(message.Flag == 2?View.VISIBLE:View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnListener.onClick(message.ID,message.UserLevelName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null?0:list.size();
    }

    /**
     * Caches the seven TextViews of layout_score_list so binds avoid repeated findViewById calls.
     */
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

    public interface OnItemClickListener{
        void onClick(int id,String name);
    }
}
