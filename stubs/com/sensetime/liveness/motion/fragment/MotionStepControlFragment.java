// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// the row of motion steps above the preview: one label per step, marked by its state.
package com.sensetime.liveness.motion.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensetime.liveness.motion.type.StepBean;

import java.util.ArrayList;
import java.util.List;

public class MotionStepControlFragment extends Fragment {

    private final List<StepBean> stepBeans = new ArrayList<>();
    private LinearLayout stepsView;

    public static MotionStepControlFragment newInstance() {
        MotionStepControlFragment fragment = new MotionStepControlFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void addMotionStepBeans(List<StepBean> beans) {
        stepBeans.addAll(beans);
        showSteps();
    }

    public void updateMotionStep(int index, StepBean.StepState state) {
        if (index < 0 || index >= stepBeans.size()) return;
        stepBeans.get(index).setStepState(state);
        showSteps();
    }

    public void resetMotionStep() {
        for (StepBean bean : stepBeans) bean.setStepState(StepBean.StepState.STEP_UNDO);
        showSteps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stepsView = new LinearLayout(inflater.getContext());
        stepsView.setOrientation(LinearLayout.HORIZONTAL);
        stepsView.setGravity(Gravity.CENTER);
        showSteps();
        return stepsView;
    }

    private void showSteps() {
        if (stepsView == null) return;
        stepsView.removeAllViews();
        for (StepBean bean : stepBeans) {
            TextView label = new TextView(stepsView.getContext());
            label.setText(bean.getName());
            label.setPadding(16, 8, 16, 8);
            switch (bean.getStepState()) {
                case STEP_CURRENT:
                    label.setTextColor(Color.rgb(0xF5, 0xA6, 0x23));
                    break;
                case STEP_COMPLETED:
                    label.setTextColor(Color.rgb(0x4C, 0xAF, 0x50));
                    break;
                default:
                    label.setTextColor(Color.GRAY);
                    break;
            }
            stepsView.addView(label);
        }
    }
}
