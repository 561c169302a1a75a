/*
 * Lists industries by name with at most one row highlighted, and passes row clicks to a listener
 * set separately. The list starts empty and is filled through replaceIndustries, and
 * setSelectedPosition chooses the highlighted row. Both of these refresh every row. A click does
 * not move the highlight, so the caller updates it through setSelectedPosition.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.question.AllIndustryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 所有行业适配器
 */

public class AllIndustryAdapter extends RecyclerView.Adapter<AllIndustryAdapter.AllIndustryViewHolder> {
    private Context context;
    private List<AllIndustryBean> industries;
    private OnIndustryClickListener listener;
    /**
     * Adapter position of the highlighted row, where -1 means none.
     */
    private int selectedPosition = -1;

    public AllIndustryAdapter(Context context) {
        this.context = context;
        industries = new ArrayList<>();
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the passed list are
     * not seen. A null list leaves the current contents as they are.
     */
    public void replaceIndustries(List<AllIndustryBean> list) {
        if (list != null) {
            industries.clear();
            industries.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnIndustryClickListener(OnIndustryClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public AllIndustryAdapter.AllIndustryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_all_industry, parent, false);
        return new AllIndustryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllIndustryAdapter.AllIndustryViewHolder holder, int position) {
        holder.bindIndustry(position);
    }

    @Override
    public int getItemCount() {
        return industries.size();
    }

    class AllIndustryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_industry_name)
        TextView tvIndustryName;
        @Bind(R.id.rl_industry_item)
        RelativeLayout rlIndustryItem;

        public AllIndustryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindIndustry(final int position) {
            tvIndustryName.setText(industries.get(position).name);
            // With -1, no background is set, so a row keeps the one it already had. Otherwise the
            // chosen row gets the pic_default_bg color and every other row gets white. For
            // example, with selectedPosition 2, rows 0, 1 and 3 turn white.
            if (selectedPosition != -1) {
                if (selectedPosition == position) {
                    rlIndustryItem.setBackgroundColor(ContextCompat.getColor(context, R.color.pic_default_bg));
                } else {
                    rlIndustryItem.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
            }
            rlIndustryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any row is clicked.
                    listener.onIndustryClicked(position, industries.get(position));
                }
            });
        }
    }

    public interface OnIndustryClickListener {
        void onIndustryClicked(int position, AllIndustryBean industry);
    }
}
