/*
 * A dialog that offers take photo, choose from album and delete photo. The constructor flag
 * decides in onCreate whether the delete option and its divider are shown. Camera and album clicks
 * go to an ImagePickUtils supplied through setPermissionChecker, with request codes 22 and 19.
 * Delete calls back through OnDeleteListener. Each click then closes the dialog, which starts the
 * pick but does not receive its result.
 */
package com.fenmemex.service.ui.recruit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ImagePickUtils;

public class UserPhotoEditDialog extends Dialog {

    private Context context;

    public interface OnDeleteListener {

        void onDelete();
    }

    private OnDeleteListener deleteListener;

    @Bind(R.id.tv_del_photo)
    TextView tvDelPhoto;
    private ImagePickUtils permissionChecker;
    private boolean hideDeleteOption;

    /**
     * The theme id goes straight to Dialog; the flag is only read later, in onCreate.
     */
    public UserPhotoEditDialog(@NonNull Context context, int themeResId, boolean hideDeleteOption1) {
        super(context, themeResId);
        this.context = context;
        this.hideDeleteOption = hideDeleteOption1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_photo_edit);
        ButterKnife.bind(this);
        if (hideDeleteOption) {
            tvDelPhoto.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            tvDelPhoto.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
    }

    @Bind(R.id.line2)
    View line2;

    /**
     * Must be set before the user taps take photo or album, since both branches call it without a
     * null check.
     */
    public void setPermissionChecker(ImagePickUtils permissionChecker1) {
        this.permissionChecker = permissionChecker1;
    }

    public void setDeleteListener(OnDeleteListener deleteListener1) {
        this.deleteListener = deleteListener1;
    }


    @OnClick({R.id.tv_take_photo, R.id.tv_album, R.id.tv_del_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                boolean checked = permissionChecker.openCamera(22, AppConstants.CAMERA_OUTPUT);
                if (!checked) {
                    showToast("SD卡不可用,请检查SD卡状态");
                }
                // The dialog closes whether or not the camera opened, so a failure leaves only the
                // toast.
                dismissIfShowing();
                break;
            case R.id.tv_album:
                boolean b = permissionChecker.openGalleryImages(19);
                if (!b) {
                    showToast("SD卡不可用,请检查SD卡状态");
                }
                dismissIfShowing();
                break;
            case R.id.tv_del_photo:
                // Requires setDeleteListener to have been called beforehand.
                deleteListener.onDelete();
                dismissIfShowing();
                break;
        }
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            cancel();
        }
    }

    private void showToast(String s) {
        DialogUtils.showToast(context, s);
    }
}
