/*
 * Lets the user submit the details of an Alipay remittance: amount, Alipay account, remittance
 * date and an optional remark. Saved accounts of type 1 come from AccountNumManager; the first one
 * fills the account field, and a bottom dialog lists them all so one can be picked or deleted.
 * accountNums, accountAdapter and accountDialog are shared between the loader, the dialog and both
 * click listeners, and the adapter keeps the selected index across dialog openings. On submit the
 * amount and account are checked and the account is saved as type 1. The remittance is then sent
 * with the personal token, and the page closes only when the request succeeds.
 */
package com.fenmemex.service.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.account.AccountNumAdapter;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAccountNum;
import com.fenmemex.service.utils.FormValidator;
import com.fenmemex.service.view.TimeSelector;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 转账提交资料页
 */
public class AccountAlipayRemittanceInfoActivity  extends BaseActivity {
    //汇款金额
    @ViewInject(R.id.editRemitMoney)
    EditText remitMoneyInput;
    //支付宝账号
    @ViewInject(R.id.editAlipayAccountName)
    EditText alipayAccountNameInput;
    //汇款时间
    @ViewInject(R.id.textRemitTime)
    TextView remitTimeText;
    //汇款备注
    @ViewInject(R.id.editRemitRemark)
    EditText remitRemarkInput;
    //下拉账号列表
    @ViewInject(R.id.imageAccount)
    ImageView accountImage;


    /**
     * Built in initListener and reused for every date pick; the date it returns goes straight into
     * remitTimeText, which submitRemittance reads.
     */
    private TimeSelector timeSelector;
    /**
     * Starting date for the picker, initially empty; onClick replaces it with the shown date
     * whenever one has been picked, so the picker reopens on the last choice.
     */
    private String remitTime = "";

    /**
     * Replaced on every loadAccounts call. Dialog row positions index into this list, so the
     * adapter must be handed the same list after each reload.
     */
    private List<EntityAccountNum> accountNums;
    /**
     * Points to the most recently built dialog; the image toggle, the row listener, the delete
     * handler and the dialog button all cancel through it.
     */
    private Dialog accountDialog;
    private ListView dialogListView;
    private AccountNumAdapter accountAdapter;
    private AdapterView.OnItemClickListener itemClickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_alipay_remittance_info);
        subTag = "汇款资料提交页面";
        init();
    }

    @Override
    protected void initData() {

            //初始化账号数据

            loadAccounts();

    }

    @Override
    protected void initListener() {

        timeSelector = new TimeSelector(this, new TimeSelector.OnDateSelectListener(){
            @Override
            public void onDateSelected(String result) {
                //设置选择的时间到控件
                remitTimeText.setText(result);
            }
        });
        // Each change hands the new text and the field itself to FormValidator.limitDecimalInput;
        // the other two callbacks do nothing.
        remitMoneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                FormValidator.limitDecimalInput(s,remitMoneyInput);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // pos indexes accountNums, which is also the list the adapter shows. The row's number
        // replaces the account field, the row is marked selected, and the dialog closes.
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                EntityAccountNum accountNum =  accountNums.get(pos);
                alipayAccountNameInput.setText(accountNum.accountNum);
                //设置选中项
                accountAdapter.setSelectedIndex(pos);
                accountAdapter.setAccountNums(accountNums);
                accountAdapter.notifyDataSetChanged();
                accountDialog.cancel();
            }
        };
    }
    /**
     * Deleting a row reloads the list from AccountNumManager, so the positions change. The
     * selection is kept by looking the selected item up again rather than keeping the
     * old index.
     */
    private TagClickListener adapterClickListener = new TagClickListener() {
        @Override
        public void onTagClick(int position, View view) {
            switch (view.getId()){
                case R.id.imageClose:
                    // The selected item is captured before the delete, so it can still be looked up in the
                    // reloaded list by indexOf.
                    EntityAccountNum item = accountAdapter.selectedIndex >= 0 ? accountNums.get(accountAdapter.selectedIndex) : null;
                    // Deletes from storage by the row's entity, then reloads. The reload also
                    // resets the account field to the first remaining account and hides the
                    // dropdown image if none remain.
                    AccountNumManager.getInstance().deleteAccount(accountNums.get(position));
                    loadAccounts();
                    accountAdapter.setAccountNums(accountNums);
                    // Deleting the selected row itself clears the selection.
                    if(position == accountAdapter.selectedIndex){
                        accountAdapter.setSelectedIndex(-1);
                    }else {
                        // This looks the selected item up in the reloaded list. If nothing was
                        // selected, indexOf returns -1, which keeps the selection cleared.
                        int cindex = accountNums.indexOf(item);
                        accountAdapter.setSelectedIndex(cindex);
                    }
                    accountAdapter.notifyDataSetChanged();
                    // When the last account is deleted the dialog closes, since there is nothing
                    // left to pick.
                    if(ListUtils.isEmpty(accountNums)){
                        accountDialog.cancel();
                    }
                    break;
            }
        }
    };
    /**
     * 初始化账号数据
     */
    private void loadAccounts() {
        // Only type 1 accounts are read, the same type submitRemittance saves. An empty result
        // makes the image invisible, so it can no longer be clicked to open the dialog.
        accountNums= AccountNumManager.getInstance().queryByType(1);
        if(ListUtils.isEmpty(accountNums)){
            accountImage.setVisibility(View.INVISIBLE);
        }else {
            accountImage.setVisibility(View.VISIBLE);
            // The adapter exists only after the dialog has been opened once. Before that only the
            // list is replaced, and showAccountDialog hands it over later.
            if(accountAdapter!=null){
                accountAdapter.setAccountNums(accountNums);
                accountAdapter.notifyDataSetChanged();
            }
            // A non-empty list always overwrites the account field with the first stored account,
            // even after a delete.
            alipayAccountNameInput.setText(accountNums.get(0).accountNum);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textRemitTime:

                // A date already shown takes precedence. With none shown, remitTime stays at its
                // previous value, which is initially empty.
                String initDate = remitTimeText.getText().toString().trim();
                if(!TextUtils.isEmpty(initDate)){
                    remitTime = initDate;
                }
                //初始化时间
                timeSelector.setTime(remitTime,"","yyyy-MM-dd");
                //初始化时间选择器模式
                timeSelector.setMode(TimeSelector.MODE.YMD);
                //显示时间选择
                timeSelector.show();

                break;
            case R.id.imageAccount:
                // The image toggles the dialog: a showing dialog is cancelled, otherwise a fresh
                // one is built and shown.
                if (accountDialog!= null && accountDialog.isShowing()) {
                    accountDialog.cancel();
                } else {
                    showAccountDialog(context);
                }

                break;
            case R.id.btnSubmit://下一步，汇款已经完成
                submitRemittance();
                break;
            case R.id.buttonReturn:
                this.finish();
                break;

        }
    }

    private void submitRemittance() {
        // Amount and account are required and are checked in that order, each with its own toast.
        // Time and remark may be empty.
        final String userAmount = remitMoneyInput.getText().toString().trim();
        final String userName = alipayAccountNameInput.getText().toString().trim();
        if(TextUtils.isEmpty(userAmount)){
            showShortToast("请输入转账金额");
            return;
        }else if(TextUtils.isEmpty(userName)){
            showShortToast("请输入转账支付宝账号");
            return;
        }
        // The account is stored as type 1 before the remark check and before the request, so it is
        // kept even if submission stops on the remark or the request fails.
        AccountNumManager.getInstance().saveAccount(new EntityAccountNum(1,userName));
        //提交信息和提示
        String remitTime= remitTimeText.getText().toString().trim();
        String remitRemark = remitRemarkInput.getText().toString().trim();
        // Empty time and remark together go straight on. Only a remark longer than 50 characters
        // stops here; for example, 51 characters shows a toast and returns.
        if(TextUtils.isEmpty(remitTime) && TextUtils.isEmpty(remitRemark)){

        }else if(!TextUtils.isEmpty(remitRemark) && remitRemark.length()>50){
            //备注信息请不要超过50个字！
            showShortToast("备注信息字数不能大于50");
            return;
        }

        // Sends the personal token and the Alipay remittance type id; only onSuccessResult shows
        // the toast and closes the page.
        MoneyAccountApi.getInstance().submitRemittanceRecharge(ConstantTokenType.PERSONAL_TOKEN,ConstantsState.RemittanceType.支付宝.id, userAmount,userName, remitRemark,remitTime, new ApiRequestCallback(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                showShortToast("提交成功");
                finish();
            }
        });
    }
    public void showAccountDialog(Context context) {
        try {
            // Every call inflates a new view and dialog, but the adapter is created once and
            // reused, so its selected index survives between openings.
            accountDialog = new Dialog(context, R.style.full_screem_dialog3);
                //向dialog上设置布局
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_layout_account, null);
                dialogListView = (ListView) view.findViewById(R.id.listView_dialog_content);

                if(accountAdapter==null) {

                    accountAdapter = new AccountNumAdapter(LayoutInflater.from(this), adapterClickListener);
                }
            accountAdapter.setAccountNums(accountNums);
                dialogListView.setAdapter(accountAdapter);
                dialogListView.setOnItemClickListener(itemClickListener);

                //获取触发事件控件
                Button button = (Button) view.findViewById(R.id.button_dialog_p);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        accountDialog.cancel();
                    }
                });
                //设置dialog的title
                accountDialog.setTitle(null);

                accountDialog.setContentView(view);
                // 点击外部不消失dialog
                accountDialog.setCanceledOnTouchOutside(false);

                //设置window属性
                Window dialog_window = accountDialog.getWindow();
                WindowManager.LayoutParams lp = dialog_window.getAttributes();
                //全屏宽度
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Full width, wrapped height and bottom gravity make the dialog a sheet anchored
                // to the bottom of the screen.
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                //设置显示位置
                lp.gravity = Gravity.BOTTOM;
                //设置window属性
                dialog_window.setAttributes(lp);
                accountDialog.onWindowAttributesChanged(lp);
                //设置可以显示

                accountDialog.show();

        }catch (Exception ex){
            // Any exception while building or showing the dialog is only logged, and no dialog
            // appears.
            MLog.e("汇款资料提交页面", "showItemDialogFromBottom"+ex.toString());
        }

    }

}
