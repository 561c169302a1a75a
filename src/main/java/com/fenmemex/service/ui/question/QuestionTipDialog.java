package com.fenmemex.service.ui.question;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;

/**
 * 问题发布提示框：标题、说明、确认按钮和取消按钮。传入空文字时保留布局里的默认文字，取消文字为空时
 * 不显示取消按钮；按钮的监听为 null 时只关闭提示框，右上角的关闭图标只关闭提示框。
 */
public class QuestionTipDialog {

	private static Dialog dialog;

	public static void showMessageDialog(Context context, String title, String message, String positiveText,
										 String negativeText, View.OnClickListener positiveClick,
										 View.OnClickListener negativeClick) {
		try {
			final Dialog current = new Dialog(context, R.style.full_screem_dialog3);
			View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_question_tip, null);
			TextView titleView = (TextView) rootView.findViewById(R.id.tv_tip_title);
			TextView messageView = (TextView) rootView.findViewById(R.id.tv_tip_message);
			TextView positiveView = (TextView) rootView.findViewById(R.id.tv_tip_button);
			TextView negativeView = (TextView) rootView.findViewById(R.id.tv_tip_cancel);
			View.OnClickListener close = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (current.isShowing()) current.dismiss();
					if (dialog == current) dialog = null;
				}
			};
			if (!TextUtils.isEmpty(title)) titleView.setText(title);
			if (!TextUtils.isEmpty(message)) messageView.setText(message);
			if (!TextUtils.isEmpty(positiveText)) positiveView.setText(positiveText);
			if (TextUtils.isEmpty(negativeText)) {
				negativeView.setVisibility(View.GONE);
			} else {
				negativeView.setText(negativeText);
				negativeView.setOnClickListener(negativeClick != null ? negativeClick : close);
			}
			positiveView.setOnClickListener(positiveClick != null ? positiveClick : close);
			rootView.findViewById(R.id.iv_tip_close).setOnClickListener(close);
			dialog = current;
			dialog.setContentView(rootView);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception e) {
			MLog.e("QuestionTipDialog", "showMessageDialog" + e.toString());
		}
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
