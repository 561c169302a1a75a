/*
 * Builds and shows two dialogs held as fields of one shared helper. The first is a general message
 * dialog with an optional title, body text, up to two buttons and a close icon. The second is a
 * bank-card picker list that reports selections and confirmed deletions through a
 * BankCardCallback. Each show call stores a newly created Dialog in its field, and dismissDialogs
 * closes whichever dialogs are still referenced and drops the list adapter. Exceptions while
 * building either dialog are caught and logged, so callers never see them.
 */
package com.fenmemex.service.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.item.WithdrawBankAdapter;
import com.fenmemex.service.entity.account.EntityWithDrawBank;
import com.fenmemex.service.utils.DialogUtils;

import java.util.List;

public class BankDialogHelper {

    /**
     * The default button listeners and the close icon read this field when clicked, so they cancel
     * whatever message dialog is stored at that moment.
     */
    public Dialog messageDialog;
    private Dialog                  bankListDialog;
    private WithdrawBankAdapter bankListAdapter;
    private static BankDialogHelper instance;

    /**
     * Lazily creates the shared helper, checking for null a second time inside the class lock.
     */
    public static BankDialogHelper getInstance() {
        if (instance == null) {
            synchronized (BankDialogHelper.class) {
                if (instance == null) {
                    instance = new BankDialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 显示带标题、内容、按钮和关闭图标的消息对话框，返回内容的 TextView（无内容时为 null）
     */
    public TextView showMessageDialog(final Context context, String title, CharSequence msg, String leftBtn, String rightBtn,
                                      android.view.View.OnClickListener btnLeftListener, android.view.View.OnClickListener btnRightListener, boolean showCloseBtn) {
        // Stays null when context is null or msg is empty. If building throws after the body is
        // set, the TextView is still returned even though the dialog may not be shown.
        TextView msgTextview = null;
        try {
            if (context == null) {
                return msgTextview;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            // Each call creates a new Dialog and overwrites messageDialog without dismissing the
            // previous one.
            messageDialog = new Dialog(context, R.style.full_screem_dialog3);
            View v = inflater.inflate(R.layout.dialog_message_bonus, null);

            //重新设置消息标题
            TextView dialogTitle = v.findViewById(R.id.textTitle);
            // isEmpty treats null and a zero-length title alike, hiding the title view in both
            // cases.
            if (!TextUtils.isEmpty(title)) {
                View viewDiviverTop = v.findViewById(R.id.viewDividerTop);
                dialogTitle.setVisibility(View.VISIBLE);
                dialogTitle.setText(title);
            } else {
                dialogTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(msg)) {
                msgTextview = v.findViewById(R.id.textContent);
                msgTextview.setVisibility(View.VISIBLE);
                msgTextview.setText(msg);
            }

            LinearLayout linearBtnGroup = v.findViewById(R.id.linearBtnGroup);
            View viewDiviverBottom = v.findViewById(R.id.viewDividerBottom);
            View viewDiviverCenter = v.findViewById(R.id.viewDividerCenter);
            ImageView closeBtn = v.findViewById(R.id.imageClose);
            if (showCloseBtn) {
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.cancel();
                    }
                });
            } else {
                closeBtn.setVisibility(View.GONE);
            }

            int groupCount = 0;
            // Only a non-null label shows the left button, so an empty string still produces a
            // visible, blank button. This differs from the title and body checks, which use
            // isEmpty.
            if (leftBtn != null) {
                groupCount = 1;
                Button btnLeft = v.findViewById(R.id.buttonPositive);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(leftBtn);
                // A null listener falls back to simply cancelling the dialog. The right button
                // below does the same.
                if (btnLeftListener == null) {
                    btnLeftListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.cancel();
                        }
                    };
                }
                btnLeft.setOnClickListener(btnLeftListener);
            }

            if (rightBtn != null) {
                // groupCount ends at 0, 1 or 2. For example, a right label alone gives 1.
                groupCount++;
                Button btnRight = v.findViewById(R.id.buttonNegative);
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(rightBtn);
                if (btnRightListener == null) {
                    btnRightListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.cancel();
                        }
                    };
                }
                btnRight.setOnClickListener(btnRightListener);
            }

            // Example: with both labels (2) the button group, the bottom divider and the center
            // divider between the buttons are shown. With one label the center divider is hidden,
            // and with none the whole group and both dividers are hidden.
            switch (groupCount) {
                case 0:
                    linearBtnGroup.setVisibility(View.GONE);
                    viewDiviverBottom.setVisibility(View.GONE);
                    viewDiviverCenter.setVisibility(View.GONE);
                    break;
                case 1:
                    linearBtnGroup.setVisibility(View.VISIBLE);
                    viewDiviverBottom.setVisibility(View.VISIBLE);
                    viewDiviverCenter.setVisibility(View.GONE);
                    break;
                case 2:
                    linearBtnGroup.setVisibility(View.VISIBLE);
                    viewDiviverBottom.setVisibility(View.VISIBLE);
                    viewDiviverCenter.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // 去掉系统自带的标题栏
            messageDialog.setTitle(null);
            messageDialog.setContentView(v);
            // Taps outside are ignored, while the back key still cancels because the dialog stays
            // cancelable.
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(true);
            messageDialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
        return msgTextview;
    }

    /**
     * Each reference is null-checked, so this can run when neither dialog exists. Clearing the
     * fields lets the next show call start from nothing.
     */
    public void dismissDialogs() {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        if (bankListDialog != null) {
            bankListDialog.dismiss();
            bankListDialog = null;
        }
        bankListAdapter = null;
    }

    /**
     * The caller's list is modified in place, and it must be non-empty. An empty list makes
     * get(size - 1) throw, which is caught and logged, so no dialog appears.
     */
    public void showBankListDialog(final Context context, String title, String selectBankCard, List<EntityWithDrawBank> list, final BankCardCallback callback) {
        try {
            String lastBankName = list.get(list.size() - 1).bankFullName;
            // Only the last element is checked, so calling again with the same list does not
            // append a second "add new bank card" entry.
            if (!TextUtils.equals(lastBankName, "添加新的银行卡")) {
                EntityWithDrawBank entity = new EntityWithDrawBank();
                entity.bankFullName = "添加新的银行卡";
                list.add(entity);
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            bankListDialog = new Dialog(context, R.style.full_screem_dialog3);
            View v = inflater.inflate(R.layout.dialog_check_item, null);

            TextView titleTextView = v.findViewById(R.id.textTitle);
            RelativeLayout relativeLayoutRoot = v.findViewById(R.id.relativeRoot);
            ListView listView = v.findViewById(R.id.listView);

            // The adapter holds the same list, including the appended entry, so positions reported
            // below index into the caller's list.
            bankListAdapter = new WithdrawBankAdapter(listView, list, R.layout.dialog_item_check_bank);
            bankListAdapter.selectByAccountNumber(selectBankCard);
            listView.setAdapter(bankListAdapter);
            titleTextView.setText(title);

            // A tag click on a row opens a confirmation. Confirming closes the bank list and the
            // confirmation, then reports the position, while cancelling closes only the
            // confirmation.
            bankListAdapter.setClickListener(new TagClickListener() {
                @Override
                public void onTagClick(final int position, View view) {
                    DialogUtils.showColoredMessageDialog(context, "", "确定要删除当前银行卡？", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bankListDialog.dismiss();
                            DialogUtils.closeMessageDialog();
                            // The shown code removes nothing from the list; deleting the card is
                            // left to the callback.
                            callback.onDelete(position);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.closeMessageDialog();
                        }
                    }, ContextCompat.getColor(context, R.color.color_gold_bonus));
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The appended entry is selectable too. Choosing it reports the last index
                    // along with the bankLogo of a freshly constructed EntityWithDrawBank.
                    EntityWithDrawBank item = (EntityWithDrawBank) bankListAdapter.getItem(position);
                    callback.onSelect(position, item.bankLogo);
                    bankListDialog.dismiss();
                }
            });
            // 仅仅给relativeLayoutRoot添加，是为了防止点击listview项之外的部分，也隐藏对话框
            relativeLayoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankListDialog.dismiss();
                }
            });

            // 去掉系统自带的标题栏
            bankListDialog.setTitle(null);
            bankListDialog.setContentView(v);
            // Unlike the message dialog, a tap outside closes this list.
            bankListDialog.setCanceledOnTouchOutside(true);
            bankListDialog.setCancelable(true);
            bankListDialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

    /**
     * Callers subclass this and implement both hooks. Indexes are adapter positions in the list
     * passed to showBankListDialog.
     */
    public abstract static class BankCardCallback {
        public abstract void onSelect(int index, String bankLogo);

        public abstract void onDelete(int index);
    }

}
