/*
 * Binds one bank-card row per list entry. convert casts each item to EntitySalaryBankInfo and
 * passes it to bindBankCard. bindBankCard fills the bank name and a masked card number, loads the
 * card background and the bank logo through Picasso, and shows a marker image for a single status
 * value. The card size is computed once in the constructor from the screen width and reused for
 * every row.
 */
package com.fenmemex.service.adapter.salary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.salary.EntitySalaryBankInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collection;

/**
 * @goal: 银行卡列表
 */

public class BankCardAdapter extends MAdapter {
    private Context context;
    private final Resources resources;
    private int cardWidth;
    private int cardHeight;
    private int iconMargin;
    private int iconSize;

    public BankCardAdapter(AbsListView listView, final Collection data, int layoutResId) {
        super(listView, data, layoutResId);
        context = listView.getContext();
        resources = context.getResources();
        // The card spans the screen width less 40 dp, and the height keeps a 351:136 ratio using
        // integer division. With a 1080 px screen and dip2px returning 120, the width is 960 and
        // the height is 960*136/351 = 371.
        cardWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) - DensityUtils.dip2px(context, 40);
        cardHeight = cardWidth * 136 / 351;
        iconMargin = DensityUtils.dip2px(context, 20);
        iconSize = DensityUtils.dip2px(context, 36);
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean selected, int position) {
        bindBankCard(holder, (EntitySalaryBankInfo) item, selected, position);
    }

    public void bindBankCard(AdapterHolder holder, final EntitySalaryBankInfo item, boolean selected, int position) {
        holder.setText(R.id.textCardName, item.bank_name);
        // Numbers longer than three characters become a fixed masked prefix plus their last three
        // characters, so a number ending in 123 shows as " **** **** **** 123". Empty, null or
        // shorter numbers are shown unchanged.
        if (!TextUtils.isEmpty(item.card_no) && item.card_no.length() > 3) {
            String cardNoPre = item.card_no.substring(0, Math.min(6, item.card_no.length()));
            cardNoPre.replaceAll(" ", "");
            String cardNo = " **** **** **** " + item.card_no.substring(item.card_no.length() - 3);
            holder.setText(R.id.textCardNumber, cardNo);
        } else {
            holder.setText(R.id.textCardNumber, item.card_no);
        }
        final RelativeLayout cardLayout = (RelativeLayout) holder.getView(R.id.relativeImage);
        // The bitmap goes to an anonymous Target rather than an ImageView so it can become the
        // layout's background. On failure a bundled drawable is set, and nothing changes while
        // loading.
        Picasso.get()
                .load(item.bank_bgi)
                .resize(cardWidth, cardHeight)
                .into(new Target() {
                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                        cardLayout.setBackground(bitmapDrawable);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable drawable) {
                        cardLayout.setBackgroundResource(R.drawable.image_bg);
                    }
                });
        ImageView imgNotSure = (ImageView) holder.getView(R.id.imageNotSure);
        ImageView imgLogo = (ImageView) holder.getView(R.id.imageIcon);
        Picasso.get()
                .load(item.bank_ico)
                .resize(iconSize, iconSize)
                .into(imgLogo);
        // TextUtils.equals treats a null status as unequal, so the marker is hidden for null and
        // for every value other than this literal.
        if (TextUtils.equals(item.status, "待确认")) {
            imgNotSure.setVisibility(View.VISIBLE);
        } else {
            imgNotSure.setVisibility(View.GONE);
        }
    }
}
