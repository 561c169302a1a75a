package com.fenmemex.service.ui.enterprise;

import android.text.TextUtils;

import com.fenmemex.service.base.BaseApplication;

/**
 * Writes message state to the shared preference store. Despite the method names, nothing is
 * displayed here.
 */
public class EnterpriseMessageUtils {

	public static void showMessage(int msgType) {
		BaseApplication.preferenceStore.setOrgId(msgType);
	}

	// Stores the push extra when present, otherwise the message body
	public static void showMessage(String msgBody, String pushExtra) {
		// A null or empty extra falls back to the body, so exactly one value is always saved.
		if(TextUtils.isEmpty(pushExtra)) {
			BaseApplication.preferenceStore.setOrgName(msgBody);
		} else{
			BaseApplication.preferenceStore.setOrgName(pushExtra);
		}
	}

}
