/*
 * Full-screen dialog listing the user's withdrawal bank accounts, with the account whose number
 * was passed to setSelectedAccount marked. Callers set the list, selection and listener before
 * show(); the list is bound in onStart, so each showing builds a fresh adapter from the current
 * fields. Tapping a row dismisses the dialog and reports that bank, tapping the background
 * dismisses it, and a row's tag asks for confirmation before deleting that card through
 * BankAccountService and from the list.
 */
package com.fenmemex.service.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.account.WithdrawBankAdapter;
import com.fenmemex.service.entity.account.EntityWithDrawBank;
import com.fenmemex.service.manager.BankAccountService;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择汇款账户
 */

public class BankAccountDialog extends Dialog {
    private Context context;
    private TextView titleText;
    private RelativeLayout rootLayout;
    private ListView listView;
    private WithdrawBankAdapter adapter;

    /**
     * Held by reference, so removals made on delete also change the caller's list.
     */
    private List<EntityWithDrawBank> bankList;
    /**
     * Only read in bindList, so it must be set before the dialog starts to take effect.
     */
    private String selectedAccount;


    public BankAccountDialog(Context context) {
        super(context, R.style.full_screem_dialog3);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_item);

        // Starts empty so bindList has a list even if setBankList was never called; a list set
        // before show() is kept.
        if (bankList == null) {
            bankList = new ArrayList<>();
        }

        titleText = findViewById(R.id.textTitle);
        rootLayout = findViewById(R.id.relativeRoot);
        listView = findViewById(R.id.listView);

        titleText.setText("选择汇款账户");
    }

    public void setSelectedAccount(String selectedAccount){
        this.selectedAccount = selectedAccount;
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindList();
    }

    public void setBankList(List<EntityWithDrawBank> bankList) {
        this.bankList = bankList;
    }

    private void bindList(){
        // Recreated on every start because onStop drops it.
        adapter = new WithdrawBankAdapter(listView,bankList,R.layout.dialog_item_check_bank);
        // Passes the stored number so the adapter can mark the matching row.
        adapter.selectByAccountNumber(selectedAccount);
        listView.setAdapter(adapter);

        adapter.setClickListener(new TagClickListener(){
            @Override
            public void onTagClick(final int position, View view) {
                DialogUtils.showColoredMessageDialog(context, "", "确定要删除当前银行卡？", "确定",
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                // The account number is read before the row is removed on the next
                                // line; swapping the two would delete the card that moved into
                                // this position.
                                BankAccountService.getInstance().deleteBankAccount(bankList.get(position).accountNumber);
                                // position is the one captured when the tag was clicked and the
                                // confirmation opened.
                                bankList.remove(position);
                                adapter.notifyDataSetChanged();

                                // Closes the picker after a deletion instead of leaving the
                                // shortened list open.
                                dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        }, ContextCompat.getColor(context,R.color.color_gold_bonus));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then reports; the bank is read from the same list the adapter
                // shows, so positions line up.
                dismiss();
                if(listener != null){
                    listener.onBankSelected(bankList.get(position));
                }
            }
        });

        // Clicks on the area around the list close the dialog without calling the listener.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private OnBankSelectListener listener;

    public void setOnBankSelectListener(OnBankSelectListener listener){
        this.listener = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropped so the next onStart builds a new adapter from the current list.
        adapter = null;
    }

    public interface OnBankSelectListener{
        void onBankSelected(EntityWithDrawBank bank);
    }
}
