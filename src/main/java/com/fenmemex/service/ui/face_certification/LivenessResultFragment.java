/*
 * Shows the outcome of a liveness check using values from the fragment's arguments: a success or
 * failure icon and message, with the SDK and cloud codes added on failure. On success a button
 * reveals a second pane holding a picture fragment. The back arrow and system back both go through
 * goBack, which walks back one pane at a time. The two layout fields are set in onCreateView and
 * read by showPictures and goBack, so neither may run before the view exists.
 */
package com.fenmemex.service.ui.face_certification;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.sensetime.liveness.motion.fragment.AbstractBaseFragment;
import com.sensetime.liveness.motion.fragment.ShowPicturesFragment;
import com.sensetime.liveness.motion.util.CloudInternalCodeHelper;

public class LivenessResultFragment extends AbstractBaseFragment {
    private View mLayoutSimpleResult, mLayoutPictures;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_liveness_result, container, false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        };
        layout.findViewById(R.id.img_back).setOnClickListener(onClickListener);

        // Success means the caller stored Activity.RESULT_OK under "extra_result_code"; any other
        // value counts as failure, including the 0 that a missing key returns.
        boolean isDetectSuccess = (getArguments().getInt("extra_result_code") == Activity.RESULT_OK);
        mLayoutSimpleResult = layout.findViewById(R.id.layout_simple_result);
        mLayoutPictures = layout.findViewById(R.id.layout_pictures);

        ((TextView) layout.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.label_detect_result));

        AppCompatImageView imgResult = (AppCompatImageView)layout.findViewById(R.id.img_liveness_result);
        imgResult.setImageResource(isDetectSuccess ? R.drawable.ic_icon_success : R.drawable.ic_icon_fail);

        TextView txtResult = (TextView) layout.findViewById(R.id.txt_liveness_result);
        int cloudInternalCode = getArguments().getInt("arg_cloud_internal_code");
        // There are three outcomes. Success shows only the success label. Failure with cloud code
        // 0 adds the SDK result code. Failure with a nonzero cloud code, such as 1, adds that code
        // and CloudInternalCodeHelper's message for it as well.
        txtResult.setText(isDetectSuccess ? getResources().getString(R.string.label_interactive_liveness_success) :
                cloudInternalCode == 0 ?
                        (getResources().getString(R.string.label_interactive_liveness_fail) + "\nResultCode:" + getArguments().getString("arg_sdk_result_code")) :
                        (getResources().getString(R.string.label_interactive_liveness_fail) + "\nResultCode:" + getArguments().getString("arg_sdk_result_code")
                        + "\nCloudInternalCode:" + cloudInternalCode + "\n" + CloudInternalCodeHelper.getCloudInternalCodeMessage(getContext(), cloudInternalCode)));

        Button btnSeePictures = (Button) layout.findViewById(R.id.btn_see_pictures);
        btnSeePictures.setVisibility(isDetectSuccess ? View.VISIBLE : View.GONE);
        btnSeePictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictures();
            }
        });

        return layout;
    }

    private void showPictures() {
        mLayoutSimpleResult.setVisibility(View.GONE);
        mLayoutPictures.setVisibility(View.VISIBLE);

        // The picture fragment is added only when the tag lookup finds nothing, and it gets every
        // entry of this fragment's arguments, so it sees the same result data.
        if (getFragmentManager().findFragmentByTag("Picture") == null) {
            FragmentManager childFragMan = getChildFragmentManager();
            FragmentTransaction childFragTrans = childFragMan.beginTransaction();
            Fragment fragment = ShowPicturesFragment.newInstance();
            fragment.getArguments().putAll(getArguments());
            childFragTrans.replace(R.id.layout_pictures, fragment, "Picture");
            childFragTrans.commitAllowingStateLoss();
        }
    }

    /**
     * Reports the back press as handled after goBack has dealt with it.
     */
    @Override
    public boolean onBackPress() {
        goBack();
        return true;
    }

    private void goBack() {
        // From the pictures pane this returns to the simple result; from the simple result it asks
        // the host to switch to main, which assumes the host is a FaceMainActivity.
        if (mLayoutSimpleResult.getVisibility() != View.VISIBLE) {
            mLayoutPictures.setVisibility(View.GONE);
            mLayoutSimpleResult.setVisibility(View.VISIBLE);
        } else {
            ((FaceMainActivity) getActivity()).switchToMain();
        }
    }
}
