/*
 * Shows four difficulty rows and keeps one check mark on the row that matches the difficulty
 * stored through PreferenceUtil. onCreateView labels each row, wires every row and the back image
 * to this fragment's onClick, then marks the stored level. A row click writes the new level to the
 * preference first, then moves the mark from the previously stored level to the new one, so the
 * screen and the stored value change together. Back, from the image or the back key, asks the
 * hosting FaceMainActivity to return to its settings screen.
 */
package com.fenmemex.service.ui.face_certification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.sensetime.liveness.motion.fragment.AbstractBaseFragment;
import com.sensetime.liveness.motion.util.PreferenceUtil;

public class DifficultyDegreeSettingFragment extends AbstractBaseFragment implements View.OnClickListener {


    /**
     * Row containers set by onCreateView; selectDifficulty looks up each row's flag image inside
     * them, so they must be set before any selection call.
     */
    private View mEasyView = null;
    private View mNormalView = null;
    private View mHardView = null;
    private View mHellView = null;

    public static DifficultyDegreeSettingFragment newInstance() {
        DifficultyDegreeSettingFragment fragment = new DifficultyDegreeSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_difficulty_degree_set, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.label_setting));
        view.findViewById(R.id.img_back).setOnClickListener(this);
        // Every row reuses the same child ids, so the label here and the flag later are looked up
        // inside the row, not in the whole layout.
        mEasyView = view.findViewById(R.id.layout_easy);
        ((TextView) mEasyView.findViewById(R.id.txt_character_set)).setText(getResources().getString(R.string.easy));
        mEasyView.setOnClickListener(this);
        mNormalView = view.findViewById(R.id.layout_normal);
        ((TextView) mNormalView.findViewById(R.id.txt_character_set)).setText(getResources().getString(R.string.normal));
        mNormalView.setOnClickListener(this);
        mHardView = view.findViewById(R.id.layout_hard);
        ((TextView) mHardView.findViewById(R.id.txt_character_set)).setText(getResources().getString(R.string.hard));
        mHardView.setOnClickListener(this);
        mHellView = view.findViewById(R.id.layout_hell);
        ((TextView) mHellView.findViewById(R.id.txt_character_set)).setText(getResources().getString(R.string.hell));
        mHellView.setOnClickListener(this);
        int difficulty = PreferenceUtil.getDifficulty();
        // Passing -1 as the old level is skipped by selectDifficulty, so this only shows the
        // stored level's flag, and every other flag keeps its layout default.
        switchSelectState(-1, difficulty);
        return view;
    }

    /**
     * Hiding runs before showing, so when both levels are equal, e.g. 2 and 2, the flag ends up
     * visible rather than hidden.
     */
    private void switchSelectState(int oldDifficulty, int newDifficulty) {
        selectDifficulty(oldDifficulty, false);
        selectDifficulty(newDifficulty, true);
    }

    // Difficulty levels: 1 easy, 2 normal, 3 hard, 4 hell
    private void selectDifficulty(int difficulty, boolean isSelect) {
        // Negative levels do nothing, and levels outside 1 to 4 match no case, so neither changes
        // any flag.
        if (difficulty >= 0) {
            switch (difficulty) {
                case 1:
                    mEasyView.findViewById(R.id.img_set_flag).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    mNormalView.findViewById(R.id.img_set_flag).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                    break;
                case 3:
                    mHardView.findViewById(R.id.img_set_flag).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                    break;
                case 4:
                    mHellView.findViewById(R.id.img_set_flag).setVisibility(isSelect ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    }

    @Override
    public boolean onBackPress() {
        goBack();
        return true;
    }

    /**
     * Requires the host activity to be a FaceMainActivity; the cast throws otherwise.
     */
    private void goBack() {
        ((FaceMainActivity) getActivity()).switchToSetting();
    }

    @Override
    public void onClick(View v) {
        // Read before any write so it still holds the old level; e.g. stored 3 and a click on easy
        // stores 1, then hides hard's flag and shows easy's.
        int preDifficulty = PreferenceUtil.getDifficulty();
        switch (v.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.layout_easy:
                PreferenceUtil.setDifficulty(1);
                switchSelectState(preDifficulty, 1);
                break;
            case R.id.layout_normal:
                PreferenceUtil.setDifficulty(2);
                switchSelectState(preDifficulty, 2);
                break;
            case R.id.layout_hard:
                PreferenceUtil.setDifficulty(3);
                switchSelectState(preDifficulty, 3);
                break;
            case R.id.layout_hell:
                PreferenceUtil.setDifficulty(4);
                switchSelectState(preDifficulty, 4);
                break;
        }
    }
}
