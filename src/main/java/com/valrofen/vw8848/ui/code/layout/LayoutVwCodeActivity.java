/*
 * RecyclerView adapter that renders each VwCodeInfo in the given list as a row inflated from
 * layout_vw_code, showing the upper-cased code and the prefixed name, and passes a tapped row's
 * ID, code, name and description to the supplied OnItemClickListener.
 */
package com.valrofen.vw8848.ui.code.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.model.VwCodeModel;
import com.valrofen.vw8848.R;

import java.util.List;
import java.util.Locale;

public class LayoutVwCodeActivity extends RecyclerView.Adapter<LayoutVwCodeActivity.LinearViewHolder> {

    Context context;
    List<VwCodeModel.VwCodeInfo> list = null;
    OnItemClickListener OnListener;

    public LayoutVwCodeActivity(Context context, List<VwCodeModel.VwCodeInfo> list, OnItemClickListener OnListener) {
        this.context = context;
        this.list = list;
        this.OnListener = OnListener;
    }

    @NonNull
    @Override
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LinearViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_vw_code, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinearViewHolder holder, int position) {
        // The entry is captured as final so the click listener below reports this row's values;
        // the listener is set again on every bind because a recycled holder still carries the one
        // from its previous row.
        final VwCodeModel.VwCodeInfo info = list.get(position);

        // Locale.ROOT keeps upper-casing independent of the device language, so a code such as 1k0
        // always shows as 1K0.
        holder.Code.setText(info.Code.toUpperCase(Locale.ROOT));
        holder.Name.setText("描叙："+info.Name);

        holder.list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnListener.onClick(info.ID,info.Code,info.Name,info.Description);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return list != null ? list.size() : 0;
    }

    class LinearViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout list;
        private TextView Code;
        private TextView Name;

        public LinearViewHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.l_vw_code_list_ll);
            Code = itemView.findViewById(R.id.l_vw_code_list_code_txt);
            Name = itemView.findViewById(R.id.l_vw_code_list_name_txt);
        }
    }

    /**
     * Receives the tapped entry's fields as separate values rather than the entry object.
     */
    public interface OnItemClickListener{
        void onClick(int ID, String Code, String Name, String Description);
    }
}
