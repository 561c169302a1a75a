/*
 * Pulls the enterprises the user manages and the enterprises the user has joined from
 * EnterpriseNetwork, then stores each list in its own manager singleton and posts an EventBus
 * message so that listeners reload. Both sync methods return nothing to the caller. Results arrive
 * later in an ApiRequestCallback built from the passed Context, and only a successful response
 * changes stored data. The managed-enterprise sync also sets
 * EnterpriseIdentityChooseActivity.needRefresh so that screen knows its data changed.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoAddEnterpriseList;
import com.fenmemex.service.dto.DtoMyManageEnterprise;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.manager.EnterpriseManager;
import com.fenmemex.service.ui.base.EnterpriseIdentityChooseActivity;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseDataManager {

	private static EnterpriseDataManager instance;

	/**
	 * Creates the single instance on the first call, checking again inside the class lock. Later
	 * calls return the existing instance without taking the lock.
	 */
	public static EnterpriseDataManager getInstance() {
		if (instance == null) {
			synchronized (EnterpriseDataManager.class) {
				if (instance == null) {
					instance = new EnterpriseDataManager();
				}
			}
		}

		return instance;
	}

	/**
	 * The Context is used only to build the callback and is not kept by this class.
	 */
	public void syncMyManageEnterprise(Context cx){
		EnterpriseNetwork.getInstance().getMyManagedEnterprises(new ApiRequestCallback<DtoMyManageEnterprise>(cx) {

			@Override
			public void onSuccessResult(DtoResult dto) {
				DtoMyManageEnterprise myManageEnterprise = (DtoMyManageEnterprise) dto.dataObject;
				// A missing list leaves stored data untouched and posts no event; an empty list
				// replaces the stored enterprises so removals on the server are applied locally.
				if (myManageEnterprise != null && myManageEnterprise.itemList != null) {
					EnterpriseManager.getInstance().saveAll(myManageEnterprise.itemList);
					EnterpriseIdentityChooseActivity.needRefresh = true;
					EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateCreateEnterprise);
				}
			}

		});
	}

	public void syncAddEnterpriseList(Context cx) {
		EnterpriseNetwork.getInstance().getJoinedEnterprises(new ApiRequestCallback<DtoAddEnterpriseList>(cx) {

			@Override
			public void onSuccessResult(DtoResult dto) {
				DtoAddEnterpriseList data = (DtoAddEnterpriseList) dto.dataObject;
				// An empty list skips both saving and the update event.
				if (data != null && !ListUtils.isEmpty(data.itemList)) {
					EnterpriseBindInfoManager.getInstance().saveAll(data.itemList);
					EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateEnterpriseInfo);
				}

			}

		});

	}

}
