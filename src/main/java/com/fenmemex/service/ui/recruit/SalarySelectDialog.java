/*
 * Bottom-sheet dialog for choosing a salary range with two pickers, start and end, where "面议"
 * means the salary is negotiable. The start list is built once. Each start selection rebuilds the
 * end list so that it begins at the chosen start, and the current picks are kept in selectedStart
 * and selectedEnd. Confirm rejects a start above the end, passes both strings to the listener
 * registered through setListener, and closes the dialog.
 */
package com.fenmemex.service.ui.recruit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.DensityUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SalarySelectDialog extends Dialog {

    @Bind(R.id.pv_start)
    PickerView pvStart;
    @Bind(R.id.pv_end)
    PickerView pvEnd;

    private Context context;
    private List<String> startList;
    private List<String> endList;

    /**
     * The empty strings are replaced with "面议" in initPickers during onCreate.
     */
    private String selectedStart = "";
    private String selectedEnd = "";

    private OnSalarySelectListener listener;

    public SalarySelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_salary_select);
        ButterKnife.bind(this);
        initWindow();
        initPickers();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is fixed at 200dp converted to pixels, with full width, anchored to the bottom.
        lp.height = DensityUtils.dip2px(context, 200.0F);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        this.onWindowAttributesChanged(lp);
        this.setTitle(null);
        // Tapping outside the dialog does not close it; only cancel or a valid confirm does.
        this.setCanceledOnTouchOutside(false);
    }

    public void setListener(OnSalarySelectListener listener) {
        this.listener = listener;
    }

    private void initPickers() {
        startList = new ArrayList<>();
        endList = new ArrayList<>();

        pvStart.setIsLoop(false);
        pvEnd.setIsLoop(false);

        fillStartList();
        // Until a numeric start is chosen, the only end option is "面议".
        endList.add("面议");
        pvStart.setData(startList);
        pvEnd.setData(endList);
        pvStart.setSelected(0);
        pvEnd.setSelected(0);
        selectedEnd = "面议";
        selectedStart = "面议";

        pvStart.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                selectedStart = text;

                // A negotiable start forces a negotiable end, so the end list shrinks to that one
                // entry.
                if (TextUtils.equals("面议", text)) {
                    endList.clear();
                    endList.add("面议");
                    pvEnd.setSelected(0);
                    selectedEnd = "面议";
                } else {
                    endList.clear();
                    // Example: position 3 ("3000") makes the end list run from 3000 to 50000 and
                    // then 60000 to 100000, and selectedEnd becomes "3000".
                    fillEndList(position);
                    pvEnd.setData(endList);
                    pvEnd.setSelected(0);
                    selectedEnd = endList.get(0);
                }
            }
        });
        pvEnd.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                selectedEnd = text;
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_sure:
                // The numbers are compared only when both sides are numeric. Example: start "5000"
                // and end "3000" show a toast and keep the dialog open. If one side is "面议", the
                // pair is accepted unchecked.
                if (!"面议".equals(selectedStart)
                        && !"面议".equals(selectedEnd)
                        && Integer.valueOf(selectedStart) > Integer.valueOf(selectedEnd)) {
                    DialogUtils.showToast(context, "请选择正确的薪资范围。");
                    return;
                }
                // setListener must have been called before the user can confirm, because this call
                // dereferences listener.
                listener.onSalarySelected(selectedStart, selectedEnd);
                cancel();
                break;
        }
    }

    /**
     * Builds 56 entries: "面议" at index 0, 1000 to 50000 in steps of 1000 at indexes 1 to 50, then
     * 60000 to 100000 in steps of 10000. fillEndList relies on index i holding i times 1000 for i
     * up to 50.
     */
    private void fillStartList() {
        startList.add("面议");
        for (int i = 1; i < 51; i++) {
            startList.add(i + "000");
        }
        startList.add("60000");
        startList.add("70000");
        startList.add("80000");
        startList.add("90000");
        startList.add("100000");
    }

    /**
     * Only positions 1–50 follow the index-to-value rule. A start of 60000 or more (position 51+)
     * makes the loop empty, so the list holds only the fixed values from the start upward.
     */
    private void fillEndList(int position) {
        if (position == 0) {
            endList.add("面议");
        } else {
            for (int i = position; i < 51; i++) {
                endList.add(i + "000");
            }
            // Math.max keeps the loop's values from being added twice: only entries from index 51
            // onward, or from the start itself if that is later, are copied.
            endList.addAll(startList.subList(Math.max(position, 51), startList.size()));
        }
    }

    /**
     * Receives start and end as strings, each either a whole-number amount such as "3000" or "面议".
     */
    public interface OnSalarySelectListener {
        void onSalarySelected(String start, String end);
    }

}
