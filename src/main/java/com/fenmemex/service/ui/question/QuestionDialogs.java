/*
 * Shows the question screens' pop-up dialogs: a configurable message box, a release-success box
 * with two actions, and a full-screen zoomable image viewer whose menu can save the picture to the
 * album. The message and release-success boxes store their dialog in the shared static field.
 * dismissDialog later cancels whatever that field holds, so only the most recently shown of those
 * two can be closed that way. The image viewer keeps its own local dialog and cannot be reached
 * through that field. Errors while building the message and release-success boxes are logged
 * rather than thrown.
 */
package com.fenmemex.service.ui.question;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.photoview.OnPhotoTapListener;
import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.photoview.PhotoViewAttacher;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileUtils2;

public class QuestionDialogs {

	/**
	 * Holds the last dialog created by showMessageDialog or showReleaseSuccessDialog, and each
	 * call replaces it; the default button handlers and dismissDialog act on whatever it holds
	 * when they run.
	 */
	public static Dialog dialog;

	/**
	 * 显示信息提示框
	 * 
	 * @param info
	 *            标题 为空时不显示
	 * @param msg
	 *            提示信息 为空时不显示
	 * @param posBtn
	 *            positive按钮显示文字 null时不显示
	 * @param negBtn
	 *            negative按钮显示文字 null时不显示
	 * @param btnPositive
	 *            监听 null时点击关闭窗口
	 * @param btnNegative
	 *            监听 null时点击关闭窗口
	 * @return textView : 提示信息的控件，可用于修改提示内容；msg为空时为null
	 */
	public static TextView showMessageDialog(Context context, String info,CharSequence msg, String posBtn, String negBtn,
											 final View.OnClickListener btnPositive, final View.OnClickListener btnNegative) {
		// Stays null unless msg is non-empty, so callers must check it before changing the text;
		// with a null context nothing is shown and null is returned.
		TextView textContent = null;
		int buttonCount = 0;
		if (context == null) {
		} else {
			// 显示窗口
			try {
				LayoutInflater inflater = LayoutInflater.from(context);
				dialog = new Dialog(context, R.style.full_screem_dialog3);
				View rootView = inflater.inflate(R.layout.dialog_release_success, null);
				if (!TextUtils.isEmpty(info)) {
					TextView textTitle = (TextView) rootView.findViewById(R.id.textTitle);
					textTitle.setVisibility(View.VISIBLE);
					textTitle.setText(info);
				}
				if (!TextUtils.isEmpty(msg)) {
					textContent = (TextView) rootView.findViewById(R.id.textContent);
					textContent.setVisibility(View.VISIBLE);
					textContent.setText(msg);
				}
				LinearLayout linearBtnGroup = (LinearLayout) rootView.findViewById(R.id.linearBtnGroup);
				View viewBottom = rootView.findViewById(R.id.viewDividerBottom);
				View viewCenter = rootView.findViewById(R.id.viewDividerCenter);
				// A button appears for any non-null label, even an empty one; a null listener
				// makes the button just cancel the dialog in the shared field.
				if (posBtn != null) {
					buttonCount++;
					Button textPositive = (Button) rootView.findViewById(R.id.buttonPositive);
					textPositive.setVisibility(View.VISIBLE);
					textPositive.setText(posBtn);
					if (btnPositive == null)
						textPositive.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
					else
						textPositive.setOnClickListener(btnPositive);
				}
				if (negBtn != null) {
					buttonCount++;
					Button textNegative = (Button) rootView.findViewById(R.id.buttonNegative);
					textNegative.setVisibility(View.VISIBLE);
					textNegative.setText(negBtn);
					if (btnNegative == null)
						textNegative.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
					else
						textNegative.setOnClickListener(btnNegative);
				}
				// Picks divider visibility from the button count. For example, posBtn "OK" with
				// negBtn null gives 1: the button row and bottom divider show, but the centre
				// divider that only separates two buttons stays hidden. A count of 0 hides the
				// whole row.
				switch (buttonCount) {
					case 0:
						linearBtnGroup.setVisibility(View.GONE);
						viewBottom.setVisibility(View.GONE);
						viewCenter.setVisibility(View.GONE);
						break;
					case 1:
						linearBtnGroup.setVisibility(View.VISIBLE);
						viewBottom.setVisibility(View.VISIBLE);
						viewCenter.setVisibility(View.GONE);
						break;
					case 2:
						linearBtnGroup.setVisibility(View.VISIBLE);
						viewBottom.setVisibility(View.VISIBLE);
						viewCenter.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
				dialog.setTitle(null);
				dialog.setContentView(rootView);
				// Touching outside does not close it, but the back key does because it stays
				// cancelable.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
				dialog.show();
			} catch (Exception e) {
				// Any exception while inflating or showing is only logged; textContent may already
				// be set, and it is still returned.
				MLog.e("DialogUtils", "showMessageDialog" + e.toString());
			}
		}
		return textContent;
	}

	/**
	 * 发布成功弹窗
	 */
	public static void showReleaseSuccessDialog(Context context, View.OnClickListener returnClick,View.OnClickListener perfectClick) {
		// 显示窗口
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			dialog = new Dialog(context, R.style.full_screem_dialog3);
			View rootView = inflater.inflate(R.layout.dialog_release_success_new, null);
			TextView tv_return_see= (TextView) rootView.findViewById(R.id.tv_return_see);
			TextView tv_perfect_question= (TextView) rootView.findViewById(R.id.tv_perfect_question);
			// Both listeners are attached as given, with no default close action, so closing the
			// dialog on click is left to the caller's handlers, for example via dismissDialog.
			tv_return_see.setOnClickListener(returnClick);
			tv_perfect_question.setOnClickListener(perfectClick);
			dialog.setTitle(null);
			dialog.setContentView(rootView);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
		} catch (Exception e) {
			MLog.e("DialogUtils", "showMessageDialog" + e.toString());
		}
	}

	/**
	 * Uses a local dialog instead of the shared field, so dismissDialog cannot close it; the long
	 * press and the menu button both offer the same single save option.
	 */
	public static void showImageDialog(final Activity activity, final String imgUrl, final String fileName) {
		final Dialog imageDialog = new Dialog(activity, R.style.Dialog_Fullscreen);
		View bigview = View.inflate(activity, R.layout.dialog_img, null);
		PhotoView bigpic = (PhotoView) bigview.findViewById(R.id.imageBigPic);
		ImageView buttonBigPicMenu = (ImageView) bigview.findViewById(R.id.buttonBigPicMenu);
		final ProgressBar progressBarImg = (ProgressBar) bigview.findViewById(R.id.progressBarImg);

		final PhotoViewAttacher attacher = new PhotoViewAttacher(bigpic);
		// With an empty URL nothing is shown; the dismiss acts on a dialog that was never
		// displayed.
		if (TextUtils.isEmpty(imgUrl)) {
			imageDialog.dismiss();
		} else {
			progressBarImg.setVisibility(View.VISIBLE);
			attacher.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					MLog.i("UIEntityConversation", "onLongClick v = " + "双击");
					DialogUtils.showItemDialog(activity, "", new String[]{"保存图片到相册"}, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							imageDialog.dismiss();
							DialogUtils.closeItemDialog();
							saveImageToAlbum(activity, imgUrl, fileName);
						}
					});
					// Returns false so the long press is not reported as consumed.
					return false;
				}
			});
			attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
				@Override
				public void onPhotoTap(ImageView v, float x, float y) {
					MLog.i("UIEntityConversation", "onPhotoTap view = " + "单击");
					imageDialog.dismiss();
				}
			});
			BaseApplication.imageLoader.loadDrawable(bigpic, imgUrl, new DefaultBitmapLoadCallBack() {
				@Override
				public void onSuccess(Drawable bit) {
					// Recomputes the zoom state for the newly loaded drawable, then hides the
					// spinner that was made visible before the load started.
					attacher.update();
					progressBarImg.setVisibility(View.GONE);
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					super.onError(arg0, arg1);
					// On failure the spinner is also hidden, and a toast tells the user to retry.
					progressBarImg.setVisibility(View.GONE);
					DialogUtils.showToast(activity, "图片加载失败,请稍后重试");
				}
			});
			buttonBigPicMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.showItemDialog(activity, "", new String[]{"保存图片到相册"}, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							imageDialog.dismiss();
							DialogUtils.closeItemDialog();
							saveImageToAlbum(activity, imgUrl, fileName);
						}
					});
				}
			});
			imageDialog.setTitle(null);
			imageDialog.setContentView(bigview);
			imageDialog.setCanceledOnTouchOutside(false);
			imageDialog.setCancelable(true);
			imageDialog.show();
		}
	}

	/**
	 * Saves only when the storage-write permission check passes; otherwise it returns with no
	 * toast. When the check passes, the toast reports whether FileUtils2.savePicture succeeded.
	 */
	private static void saveImageToAlbum(Activity activity, String imgUrl, String fileName) {
		if (PermissionUtils.havePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 33)) {
			if (FileUtils2.savePicture(activity, imgUrl, fileName)) {
				DialogUtils.showToast(activity, "已保存到相册");
			} else {
				DialogUtils.showToast(activity, "保存失败");
			}
		}
	}

	/** 关闭dialog窗口 */
	public static void dismissDialog() {
		// Cancels only when the shared dialog exists and is showing, so a call with nothing open
		// does nothing; errors are logged, not thrown.
		try {
			if (dialog != null && dialog.isShowing())
				dialog.cancel();
		} catch (Exception e) {
			MLog.e("DialogUtils", "closeMessageDialog" + e.toString());
		}
	}
}
