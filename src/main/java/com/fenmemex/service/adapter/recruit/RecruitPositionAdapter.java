/*
 * Binds each recruiting poster into a row of the layout given to the constructor, using the base
 * data adapter's data list and the holder's cached view lookups. bindItem fills the position name,
 * company name, a welfare line and an identity badge, hides the divider on the last row, and makes
 * the row open the poster preview screen for that poster's id. The welfare text colors seen at the
 * first bind are kept in a field so that rows grayed for missing welfare data can be restored when
 * a holder is recycled.
 */
package com.fenmemex.service.adapter.recruit;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.entity.recruit.RecruitPositionBean;
import com.fenmemex.service.ui.recruit.PreviewPosterActivity;

public class RecruitPositionAdapter extends SimpleDataAdapter<RecruitPositionBean.PostersBean> {

    private Context mContext;
    /**
     * Text colors the welfare view had at its first bind; captured once and reused to undo the
     * gray "no welfare" color on recycled rows.
     */
    private ColorStateList welfareDefaultColors;

    public RecruitPositionAdapter(Context context,int itemLayoutId) {
        super(context,itemLayoutId);
        mContext = context;

    }

    @Override
    public void bindItem(SimpleRecyclerViewViewHolder holder, final RecruitPositionBean.PostersBean poster, int position) {
        RelativeLayout llItem = holder.findViewById(R.id.ll_item);
        View divider = holder.findViewById(R.id.divider_two);
        TextView tvPositionName = holder.findViewById(R.id.tv_position_name);
        TextView tvCompanyName = holder.findViewById(R.id.tv_company_name);
        TextView tvWelfareInfo = holder.findViewById(R.id.tv_welfare_info);
        TextView tvIdentity = holder.findViewById(R.id.tv_identity);

        // Visibility is reset on every bind because holders are recycled, so a row reused from the
        // last position does not keep its divider hidden; with 5 items, only position 4 hides it.
        tvCompanyName.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        if (position == dataList.size() - 1){
            divider.setVisibility(View.GONE);
        }
        tvPositionName.setText(poster.name);
        tvCompanyName.setText(poster.company_name);
        if (welfareDefaultColors == null) {
            welfareDefaultColors = tvWelfareInfo.getTextColors();
        }
        if (TextUtils.isEmpty(poster.bright_points)) {
            tvWelfareInfo.setTextColor(ContextCompat.getColor(mContext,R.color.text_third_color));
            tvWelfareInfo.setText("暂无福利信息");
        } else {
            tvWelfareInfo.setTextColor(welfareDefaultColors);
            tvWelfareInfo.setText(poster.bright_points);
        }

        // Only the identity values "代理" and "猎头" show a badge, green and deep blue respectively;
        // any other value, including null or empty, hides it.
        if (TextUtils.equals("代理",poster.identity)){
            tvIdentity.setVisibility(View.VISIBLE);
            tvIdentity.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
        }else if (TextUtils.equals("猎头",poster.identity)){
            tvIdentity.setVisibility(View.VISIBLE);
            tvIdentity.setBackgroundResource(R.drawable.btn_circle_background_deep_blue_solid);
        }else {
            tvIdentity.setVisibility(View.GONE);
        }
        tvIdentity.setText(poster.identity);
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster_id extra carries this poster's id to the preview activity.
                mContext.startActivity(new Intent(mContext, PreviewPosterActivity.class)
                        .putExtra("poster_id", poster.id));
            }
        });

    }
}
