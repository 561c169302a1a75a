/*
 * Binds one business person per list row: the name, the total amount formatted by
 * NumberUtils.formatFloatNumber with a 元 suffix, and a vertical block of text lines, one per
 * payment item in the person's list. The constructor reads the context, hint color and margin from
 * resources once, and createPaymentView reuses them for every line it builds. convert casts each
 * item and hands it to bindPerson, so the data collection must hold EntityBusinessPerson objects.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityBusinessPerson;
import com.fenmemex.service.entity.EntityBusinessPersonPayment;

import java.util.Collection;
import java.util.List;

public class BusinessPersonAdapter extends MAdapter {
    private Context context;
    private int hintColor;
    private int margin;
    /**
     * Shared by every payment TextView this adapter creates; createPaymentView sets the same top
     * margin on it before each use.
     */
    private LinearLayout.LayoutParams layoutParams;

    public BusinessPersonAdapter(AbsListView gridView, Collection data, int layoutId) {
        super(gridView, data, layoutId);
        context = gridView.getContext();
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        margin = context.getResources().getDimensionPixelOffset(R.dimen.ac_hor_middle_margin);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void convert(AdapterHolder holder, Object t, boolean scrolling, int position) {
        bindPerson(holder, (EntityBusinessPerson) t, scrolling, position);
    }

    public void bindPerson(AdapterHolder holder, EntityBusinessPerson data, boolean scrolling, int position) {
        holder.setText(R.id.textName, data.name)
                .setText(R.id.textTotal, NumberUtils.formatFloatNumber(data.totalMoney) + "元");
        // The row layout must contain a LinearLayout with id linerContent, whose children this
        // adapter replaces on each bind.
        LinearLayout linearLayout = ((LinearLayout) holder.getView(R.id.linerContent));
        List<EntityBusinessPersonPayment> list = data.list;
        // Existing children are cleared first, so an empty or null list leaves no lines.
        linearLayout.removeAllViews();
        if (!ListUtils.isEmpty(list)) {
            // The child views are rebuilt on every bind, one per payment item.
            if (linearLayout.getChildCount() != list.size()) {
                linearLayout.removeAllViews();
                for (EntityBusinessPersonPayment payment : list) {
                    TextView textView = createPaymentView(payment);
                    linearLayout.addView(textView);
                }
            }

        }
    }

    /**
     * Builds one 14sp line in the hint color reading bizCodeName, a full-width colon, the
     * formatted money and 元; for a payment named X with money 12.5 the line is X： followed by the
     * formatted 12.5 and 元.
     */
    private TextView createPaymentView(EntityBusinessPersonPayment payment) {
        TextView tv = new TextView(context);
        layoutParams.setMargins(0, margin, 0, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(hintColor);
        String text = payment.bizCodeName;
        text += "：" + NumberUtils.formatFloatNumber(payment.money) + "元";
        tv.setText(text);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

}
