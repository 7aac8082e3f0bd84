/*
 * RecyclerView adapter that binds each HistoryBean in the supplied list to an item_history row,
 * loads the picture with Glide and forwards taps to two optional listeners. A checkbox tap first
 * records the new checked state in the bean, so the list itself carries the selection. A row tap
 * reports the view and its current position.
 */
package com.soldalin.onekey.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.soldalin.onekey.scan.R;
import com.soldalin.onekey.scan.bean.HistoryBean;

import java.util.List;

/** History grid items: picture, time, text; the checkbox shows only while editing (canEdit false). */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnCheckBoxClickListener {
        void onItemClick(int id, CheckBox cb);
    }

    private final Context context;
    /**
     * This is the caller's list itself, not a copy, so after changing it the caller must call a
     * notify method to keep the count and the rows in step.
     */
    private final List<HistoryBean> list;
    private boolean canEdit = true;
    private OnItemClickListener onItemClickListener;
    private OnCheckBoxClickListener onCheckBoxClickListener;

    public HistoryAdapter(Context context, List<HistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener l) {
        onCheckBoxClickListener = l;
    }

    /**
     * Takes effect only when rows are bound again, so callers refresh the adapter after changing
     * it.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        HistoryBean bean = list.get(position);
        Glide.with(context).load(bean.getImageUrl()).into(h.ivHistory);
        h.tvTime.setText(bean.getTime());
        h.tvContent.setText(bean.getResult());
        h.cbHistory.setVisibility(canEdit ? View.GONE : View.VISIBLE);
        // Set on every bind because holders are reused; without it, a recycled row would show the
        // previous bean's tick.
        h.cbHistory.setChecked(bean.isSelected());
        // This is a click listener, not a change listener, so the setChecked above does not fire
        // it; the bean is updated before the listener receives its id.
        h.cbHistory.setOnClickListener(v -> {
            bean.setSelected(h.cbHistory.isChecked());
            if (onCheckBoxClickListener != null) {
                onCheckBoxClickListener.onItemClick(bean.getId(), h.cbHistory);
            }
        });
        h.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads the position at tap time rather than the bound one, so moves since binding
                // are followed; it is -1 (NO_POSITION) if the row has been removed.
                onItemClickListener.onItemClick(v, h.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivHistory;
        final TextView tvTime;
        final TextView tvContent;
        final CheckBox cbHistory;

        Holder(View v) {
            super(v);
            ivHistory = v.findViewById(R.id.iv_history);
            tvTime = v.findViewById(R.id.tv_time);
            tvContent = v.findViewById(R.id.tv_content);
            cbHistory = v.findViewById(R.id.cb_history);
        }
    }
}
