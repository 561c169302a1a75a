/*
 * Shows payment scheme names as buttons. The one at selectedIndex gets a blue background and white
 * text; the rest are white with a gray border. convert casts the item to
 * EntityTrusteeshipPaymentScheme and passes it to bindScheme. The colours and the button height
 * are read once in the constructor.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityTrusteeshipPaymentScheme;

import java.util.Collection;

public class TrusteeshipSchemeAdapter extends MAdapter {
	private int textColor;
	private int whiteColor;
	/**
	 * Starts at 0, so the first scheme is highlighted until setSelectedIndex is called; changing
	 * it does not redraw the list by itself.
	 */
	private int selectedIndex = 0;
	private int smallButtonHeight;

	@Override
	public void convert(AdapterHolder holder, Object item, boolean selected,
			int position) {
		EntityTrusteeshipPaymentScheme scheme = (EntityTrusteeshipPaymentScheme) item;
		bindScheme(holder, scheme, selected, position);
	}
	public TrusteeshipSchemeAdapter(AbsListView gridView,
			Collection<?> data, int itemLayoutId) {
		super(gridView, data, itemLayoutId);

		Context context = gridView.getContext();
		textColor = ContextCompat.getColor(context,R.color.text_color);
		whiteColor =  ContextCompat.getColor(context, R.color.white);
		Resources resource = context.getResources();
		smallButtonHeight = resource.getDimensionPixelOffset(R.dimen.btn_default_small_height);
	}
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public void bindScheme(AdapterHolder holder, EntityTrusteeshipPaymentScheme scheme, boolean selected, int position) {
		holder.setText(R.id.textName, scheme.schemeName);
		TextView textView = (TextView) holder.getView(R.id.textName);
		// The size and layout are reapplied on every bind, so each cell has the 14sp text and the
		// small button height whatever its layout file declares.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		resizeView(textView);

		// The highlight follows selectedIndex, not the selected flag passed in. Both branches set
		// background and colour, so a recycled cell is fully reset.
		if (selectedIndex == position) {
			holder.setViewBackground(R.id.textName,R.drawable.btn_rect_background_blue_solid);
			holder.setTextColor(R.id.textName, whiteColor);
		}
		else {
			holder.setViewBackground(R.id.textName,R.drawable.btn_rect_background_white_solid_gray_stroke);
			holder.setTextColor(R.id.textName, textColor);
		}
	}

	private void resizeView(TextView textView) {
		// This cast requires the text view's parent to be a LinearLayout; with any other parent it
		// throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
		layoutParams.height = smallButtonHeight;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		textView.setLayoutParams(layoutParams);
	}
}
