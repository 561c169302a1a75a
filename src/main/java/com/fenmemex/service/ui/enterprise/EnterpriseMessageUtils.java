package com.fenmemex.service.ui.enterprise;

import android.text.TextUtils;

import com.fenmemex.service.base.BaseApplication;

/**
 * Writes the current enterprise's id and name to the shared preference store. Nothing is
 * displayed here.
 */
public class EnterpriseMessageUtils {

	public static void saveOrgId(int orgId) {
		BaseApplication.preferenceStore.setOrgId(orgId);
	}

	// Stores the short name when present, otherwise the full name
	public static void saveOrgName(String fullName, String shortName) {
		// A null or empty short name falls back to the full name, so one value is always saved.
		if(TextUtils.isEmpty(shortName)) {
			BaseApplication.preferenceStore.setOrgName(fullName);
		} else{
			BaseApplication.preferenceStore.setOrgName(shortName);
		}
	}

}
