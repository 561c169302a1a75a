/*
 * Full-screen, zoomable page for one image in the pager. It shows the insured person's name, a
 * remark and a "current/total" counter. newInstance stores the URL, text and position in the
 * arguments bundle. onCreateView builds the views and opens a loading dialog. onActivityCreated
 * reads the arguments back, fills the text, and loads the image asynchronously; the load callback
 * closes the dialog. Tapping the photo finishes the host activity.
 */
package com.fenmemex.service.ui.message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.photoview.OnPhotoTapListener;
import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.photoview.PhotoViewAttacher;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserFiles;
import com.fenmemex.service.utils.DialogUtils;

public class ImageFragment extends Fragment{
    private PhotoView imageBigPic;
    private TextView textEmployeeName;//参保人
    private TextView textEmployee;
    private TextView textCount;//当前页数/总页数
    /**
     * Adds pinch-zoom and tap handling to imageBigPic. It must be updated whenever the drawable
     * changes.
     */
    private PhotoViewAttacher mAttacher;

    /**
     * userFiles must be non-null, because its name and remark are read here. nowPosition is
     * zero-based, and totalCount is the pager's item count.
     */
    public static ImageFragment newInstance(EntityUserFiles userFiles, String bigImgUrl, int nowPosition,int totalCount){
        final ImageFragment f = new ImageFragment();
        final Bundle args = new Bundle();
        args.putString("url", bigImgUrl);
        args.putString("name", userFiles.name);
        args.putString("remark", userFiles.remark);
        args.putInt("nowPosition",nowPosition);
        args.putInt("totalCount",totalCount);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_file_img_fragment, container, false);
        // The dialog opened here stays up until the image load succeeds or fails in
        // onActivityCreated.
        DialogUtils.showDefaultLoadingDialog(getContext());
        imageBigPic = (PhotoView) v.findViewById(R.id.imageBigPic);
        textEmployeeName = (TextView) v.findViewById(R.id.textEmployeeName);
        textEmployee = (TextView) v.findViewById(R.id.textEmployee);
        textCount = (TextView) v.findViewById(R.id.textCount);
        mAttacher = new PhotoViewAttacher(imageBigPic);
        mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                getActivity().finish();
            }
        });
        return v;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each value keeps its null or 0 default when the fragment has no arguments bundle.
        String bigImgUrl=null;
        String name=null;
        String remark=null;
        int nowPosition = 0;
        int totalCount = 0;
        if (getArguments() != null) {
            bigImgUrl = getArguments().getString("url");
        }
        if (getArguments() != null) {
            name = getArguments().getString("name");
        }
        if (getArguments() != null) {
            remark = getArguments().getString("remark");
        }
        if (getArguments() != null) {
            nowPosition = getArguments().getInt("nowPosition");
        }
        if (getArguments() != null) {
            totalCount = getArguments().getInt("totalCount");
        }
        // The name is prefixed with the "insured person" label. A missing name shows as the text
        // "null".
        textEmployeeName.setText("参保人"+ name);
        textEmployee.setText(remark);
        // Converts the zero-based position to one-based for display. For example, position 0 of 5
        // items shows "1/5".
        textCount.setText((nowPosition+1) +"/" + totalCount);
        MLog.i("ImageFragment","onActivityCreated totalCount = "+bigImgUrl);
        BaseApplication.imageLoader.loadDrawable(imageBigPic, bigImgUrl, new DefaultBitmapLoadCallBack(){
            @Override public void onSuccess(Drawable drawable) {
                imageBigPic.setImageDrawable(drawable);
                DialogUtils.closeProgressDialog();
                // Recomputes the zoom state for the new drawable's size. Without it, scaling is
                // based on the image shown before.
                mAttacher.update();
            }

            @Override public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the dialog is only closed, and the photo view keeps whatever it
                // showed before.
                DialogUtils.closeProgressDialog();
            }
        });
    }
}
