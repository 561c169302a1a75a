/*
 * Lists withdrawal bank cards, each with a check mark, the bank name plus a masked card number,
 * and a logo. selectedPosition links the members: selectByAccountNumber sets it from an account
 * number, bindBank compares it with each row's position, and outside code can also write it
 * directly because it is public. The close icon gets the row position as its tag and the listener
 * from setClickListener, but only for cards that have an account number.
 */
package com.fenmemex.service.adapter.account;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.entity.account.EntityWithDrawBank;
import com.squareup.picasso.Picasso;

import java.util.Collection;
import java.util.List;

/**
 * 功	能： 提现银行卡列表
 */
public class WithdrawBankAdapter extends MAdapter<EntityWithDrawBank> {
    /**
     * Refers to the same collection given to the base adapter. The cast requires callers to pass a
     * List, otherwise the constructor throws ClassCastException.
     */
    private final List<EntityWithDrawBank> banks;
    /**
     * -1 means no card is selected, so every row shows the disabled check icon.
     */
    public int selectedPosition = -1;
    private Context context;
    private TagClickListener clickListener;
    private final int goldColor;
    private final int textColor;

    public WithdrawBankAdapter(AbsListView listView, Collection<EntityWithDrawBank> data, int itemLayoutRes) {
        super(listView, data, itemLayoutRes);
        banks = (List<EntityWithDrawBank>) data;
        context = listView.getContext();
        goldColor = ContextCompat.getColor(context, R.color.color_gold_bonus);
        textColor = ContextCompat.getColor(context, R.color.text_color);
    }

    @Override
    public void convert(AdapterHolder holder, EntityWithDrawBank item, boolean isScrolling, int position) {
        bindBank(holder, item, isScrolling, position);
    }

    /**
     * Rows bound before this call keep the listener they were given, which is null until it is
     * set.
     */
    public void setClickListener(TagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null or empty account number returns at once and keeps the current selection. If no card
     * matches, selectedPosition also keeps its old value. The list is not refreshed here.
     */
    public void selectByAccountNumber(String accountNumber) {
        if (TextUtils.isEmpty(accountNumber)) return;

        // 不检查最后一项
        for (int i = 0; i < getCount() - 1; i++) {
            if (TextUtils.equals(accountNumber, getItem(i).accountNumber)) {
                selectedPosition = i;
                break;
            }
        }
    }

    public void bindBank(AdapterHolder holder, EntityWithDrawBank item, boolean isScrolling, int position) {
        ImageView imageCheck = (ImageView) holder.getView(R.id.imageCheck);
        ImageView imageClose = (ImageView) holder.getView(R.id.imageClose);
        ImageView imageBankLogo = (ImageView) holder.getView(R.id.imageBankLogo);
        TextView textName = (TextView) holder.getView(R.id.textName);

        imageCheck.setVisibility(View.VISIBLE);
        imageClose.setVisibility(View.VISIBLE);
        textName.setTextColor(textColor);

        // Only the row whose position equals selectedPosition gets the gold check; the else branch
        // resets recycled rows.
        if (selectedPosition == position) {
            imageCheck.setImageResource(R.drawable.ic_choose_gold);
        } else {
            imageCheck.setImageResource(R.drawable.ic_choose_gold_not_enable);
        }
        String accountNumber = item.accountNumber;

        if (!TextUtils.isEmpty(accountNumber)) {
            int len = accountNumber.length();
            // Example: "123456789" has length 9, so substring(5, 9) shows "6789"; a number of four
            // characters or fewer is shown whole.
            if (len <= 4) {
                textName.setText(item.bankFullName + "(" + accountNumber + ")");
            } else {
                textName.setText(item.bankFullName + "(" + accountNumber.substring(len - 4, len) + ")");
            }

            // The tag holds the row position as an Integer, so the shared listener can tell whose
            // close icon was tapped.
            imageClose.setOnClickListener(clickListener);
            imageClose.setTag(position);
        } else {
            textName.setText(item.bankFullName);
            // Clearing both the listener and the tag stops a recycled row from carrying the
            // previous card's close action.
            imageClose.setOnClickListener(null);
            imageClose.setTag(null);
        }
        // When the item's own logo is empty, the logo is read again from banks at this position.
        if (!TextUtils.isEmpty(item.bankLogo)) {
            loadLogo(item.bankLogo, imageBankLogo);
        } else {
            loadLogo(banks.get(position).bankLogo, imageBankLogo);
        }
    }

    /**
     * 加载银行logo
     */
    private void loadLogo(String logoUrl, ImageView imageBankLogo) {
        try {
                if (TextUtils.isEmpty(logoUrl)) {
                    imageBankLogo.setImageResource(R.drawable.ic_default_bank_logo);
                } else {
                    Picasso.get().load(logoUrl).into(imageBankLogo);
                }

        } catch (Exception e) {
            MLog.e("WithdrawBankAdapter", "setImage" + e.toString());
            imageBankLogo.setImageResource(R.drawable.ic_default_bank_logo);
        }
    }
}
