/*
 * Lists withdrawal bank cards, with the last position used as an "add new bank card" row, and
 * tracks one selected card by index. Card rows show a check mark, a delete button wired to the
 * caller's TagClickListener, the bank name with the last four account characters, and a logo. The
 * logo comes from the item or from the backing list. When both are empty, a SalaryApi request
 * supplies the logo, which is loaded only if the view still shows that row, and the URL is written
 * back into the list.
 */
package com.fenmemex.service.adapter.item;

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
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.EntityWithDrawBank;
import com.fenmemex.service.entity.business.BankCardBean;
import com.fenmemex.service.net.RequestHelper;
import com.squareup.picasso.Picasso;

import java.util.Collection;
import java.util.List;

public class WithdrawBankAdapter extends MAdapter<EntityWithDrawBank> {
    /**
     * The data is cast to a List so positions can index it and fetched logos can be written back;
     * the constructor requires the collection to be a List.
     */
    final List<EntityWithDrawBank> bankList;
    /**
     * -1 means no card is selected. It can be set by selectByAccountNumber or directly, since the
     * field is public.
     */
    public int selectedIndex = -1;
    private final int goldColor;
    private final int textColor;
    private TagClickListener clickListener;
    private Context context;

    public WithdrawBankAdapter(AbsListView listView, Collection<EntityWithDrawBank> data, int itemLayoutId) {
        super(listView, data, itemLayoutId);
        bankList = (List<EntityWithDrawBank>) data;
        context = listView.getContext();
        goldColor = ContextCompat.getColor(context, R.color.color_gold_bonus);
        textColor = ContextCompat.getColor(context, R.color.text_color);
    }

    public void setClickListener(TagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Scans positions 0 through getCount()-2, which leaves out the final add row, and stops at the
     * first match. For example, with three cards plus the add row, getCount() is 4 and i runs 0 to
     * 2. An empty number or no match leaves the previous selection unchanged.
     */
    public void selectByAccountNumber(String accountNumber) {
        if (TextUtils.isEmpty(accountNumber)) {
            return;
        }
        for (int i = 0; i < getCount() - 1; i++) {
            EntityWithDrawBank bank = getItem(i);
            if (TextUtils.equals(accountNumber, bank.accountNumber)) {
                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public void convert(AdapterHolder h, EntityWithDrawBank item, boolean isScrolling, int position) {
        bindBank(h, item, isScrolling, position);
    }

    public void bindBank(AdapterHolder h, EntityWithDrawBank item, boolean isScrolling, final int position) {
        ImageView checkView = h.getView(R.id.imageCheck);
        final ImageView deleteView = h.getView(R.id.imageClose);
        final ImageView lvlImageView = h.getView(R.id.imageBankLogo);
        // The position tag, stored under the logo view's id, lets the asynchronous logo callback
        // detect that the view has moved to another row.
        lvlImageView.setTag(R.id.imageBankLogo, position);
        TextView nameTextView = h.getView(R.id.textName);

        // Every position except the last is a card row.
        if (position != getCount() - 1) {
            checkView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            nameTextView.setTextColor(textColor);
            if (selectedIndex == position) {
                checkView.setImageResource(R.drawable.ic_choose_gold);
            } else {
                checkView.setImageResource(R.drawable.ic_choose_gold_not_enable);
            }

            String accountNumber = item.accountNumber;
            if (!TextUtils.isEmpty(accountNumber)) {
                int cardNoLength = accountNumber.length();
                // Example: "123456789" has length 9, so substring(5, 9) shows "6789". Numbers of
                // four characters or fewer are shown whole.
                if (cardNoLength <= 4) {
                    nameTextView.setText(item.bankFullName + "(" + accountNumber + ")");
                } else {
                    nameTextView.setText(item.bankFullName + "(" + accountNumber.substring(cardNoLength - 4, cardNoLength) + ")");
                }
                // The listener gets the row position from the tag. Rows without an account number
                // get neither the listener nor the tag.
                deleteView.setOnClickListener(clickListener);
                deleteView.setTag(position);
            } else {
                nameTextView.setText(item.bankFullName);
                deleteView.setOnClickListener(null);
                deleteView.setTag(null);
            }

            //银行图标
            if (!TextUtils.isEmpty(item.bankLogo) || !TextUtils.isEmpty(bankList.get(position).bankLogo)) {
                if (!TextUtils.isEmpty(item.bankLogo)) {
                    loadBankLogo(item.bankLogo, lvlImageView);
                } else {
                    loadBankLogo(bankList.get(position).bankLogo, lvlImageView);
                }
            } else {
                fetchBankLogo(item.bankId, new BankLogoCallback() {
                    @Override
                    public void onLogoResult(String logoIcon) {
                        // This callback may run after the row's view has been recycled for another
                        // position, so the image is loaded only while the view still shows this row.
                        if (Integer.valueOf(position).equals(lvlImageView.getTag(R.id.imageBankLogo))) {
                            loadBankLogo(logoIcon, lvlImageView);
                        }
                        // Written even when the view now shows another row, so the next bind of
                        // this position can use the cached logo.
                        bankList.get(position).bankLogo = logoIcon;
                    }
                });
            }
        } else {
            // For the add row, INVISIBLE keeps the check mark's space while GONE removes the
            // delete button from the layout.
            nameTextView.setTextColor(goldColor);
            checkView.setVisibility(View.INVISIBLE);
            nameTextView.setText("添加新的银行卡");
            deleteView.setVisibility(View.GONE);
            lvlImageView.setImageResource(R.drawable.ic_gold_bank_logo);
        }
    }

    /**
     * An empty URL, or any exception thrown while starting the Picasso load, shows the default
     * bank logo.
     */
    private void loadBankLogo(String bankLogo, ImageView lvlImageView) {
        try {
            if (TextUtils.isEmpty(bankLogo)) {
                lvlImageView.setImageResource(R.drawable.ic_default_bank_logo);
            } else {
                Picasso.get()
                        .load(bankLogo)
                        .into(lvlImageView);
            }
        } catch (Exception e) {
            MLog.e("WithdrawBankAdapter", "setImage" + e.toString());
            lvlImageView.setImageResource(R.drawable.ic_default_bank_logo);
        }
    }

    private void fetchBankLogo(String bankId, final BankLogoCallback callback) {
        SalaryApi.getInstance().getBankIcon(context, BankCardBean.class, bankId, false, new RequestHelper.RequestListener() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccessResult(final DtoResult dtoResult) {
                // A success with a null dataObject never calls back, so the logo view is left as
                // it was.
                if (dtoResult.dataObject != null) {
                    BankCardBean bankLogo = (BankCardBean) (dtoResult.dataObject);
                    callback.onLogoResult(bankLogo.bank_icon);
                }
            }

            @Override
            public void onFailureResult() {
                // On failure an empty string is passed, which loadBankLogo shows as the default
                // logo if the row still matches.
                callback.onLogoResult("");
            }
        });
    }

    /**
     * Receives the logo URL from the bank icon request, or an empty string after a failed request.
     */
    public abstract class BankLogoCallback {
        public abstract void onLogoResult(String url);
    }

}
