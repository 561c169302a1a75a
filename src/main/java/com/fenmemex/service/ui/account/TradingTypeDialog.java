/*
 * Bottom-anchored, full-width dialog showing transaction types in a grid, with an extra "全部" entry
 * that setTypeList adds at the front. The adapter is built in onStart from typeList and
 * selectedType, so both must be set before show(). A grid tap dismisses the dialog and reports the
 * position and its type to the listener.
 */
package com.fenmemex.service.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.MoneyAccountTypeAdapter;
import com.fenmemex.service.entity.EntityMoneyAccountType;

import java.util.List;

/**
 * 交易类型Dialog
 */

public class TradingTypeDialog extends Dialog {

    private GridView gridView;
    private MoneyAccountTypeAdapter adapter;

    private List<EntityMoneyAccountType> typeList;
    private int selectedType;

    public TradingTypeDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trading_type);

        Window window = getWindow();
        // Clears the decor view's padding so the full-width layout reaches the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindAdapter();
    }

    private void initViews(){
        gridView = findViewById(R.id.gridType);
        TextView cancelText = findViewById(R.id.tv_cancel);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();

                if(listener != null){
                    // position counts the inserted entry, so 0 is "全部" and the caller's own types
                    // start at 1.
                    listener.onTypeSelected(position,typeList.get(position));
                }
            }
        });
    }

    /**
     * 设置交易类型
     * @param typeList 交易类型列表
     */
    public void setTypeList(List<EntityMoneyAccountType> typeList) {
        this.typeList = typeList;
        // Inserts into the list passed in, so the caller's list gains the entry too and every item
        // shifts up by one; each call inserts one entry.
        this.typeList.add(0,new EntityMoneyAccountType(0,"全部"));
    }

    public void setSelectedType(int selectedType) {
        // A grid position counted with "全部" at 0, the same numbering onTypeSelected reports.
        this.selectedType = selectedType;
    }

    private void bindAdapter(){
        adapter = new MoneyAccountTypeAdapter(gridView,typeList,R.layout.grid_item_pay_type);
        // Applies the stored selection each time the dialog starts.
        adapter.setSelectedPosition(selectedType);

        gridView.setAdapter(adapter);
    }

    private OnTradingTypeSelectListener listener;
    public void setOnTypeSelectListener(OnTradingTypeSelectListener listener){
        this.listener = listener;
    }

    public interface OnTradingTypeSelectListener{
        void onTypeSelected(int position, EntityMoneyAccountType recordsType);
    }
}
