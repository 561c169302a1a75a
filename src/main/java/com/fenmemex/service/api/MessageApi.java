/*
 * Builds logged-in requests for the message centre: paged system messages, marking one or all as
 * read, a single message's detail, the pending-work list, and a file upload. Each request method
 * does nothing unless requireLogin approves the activity held in BaseActivity.context. It then
 * builds an ordered MKeyValue list that starts with a token, and hands that list to a send method
 * inherited from RequestManager. The send call also gets an endpoint name, the caller's callback
 * and the expected DTO class. Callers reach the single shared object through getInstance, which
 * creates it lazily.
 */
package com.fenmemex.service.api;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoMessage;
import com.fenmemex.service.dto.DtoMessageDetail;
import com.fenmemex.service.dto.DtoUploadFile;
import com.fenmemex.service.dto.DtoWaitToDo;
import com.fenmemex.service.ui.mypage.TapTracker;
import com.fenmemex.service.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only getInstance can create this class, because its constructor is private.
 */
public class MessageApi extends RequestManager {
	
	public static String TAG = "NetworkMessage";
	
	// 本类的实例
	private static MessageApi instance = null;
	
	// 构造方法
	private MessageApi() {
	}
	
	// 获取唯一实例
	public synchronized static MessageApi getInstance() {
		// getInstance is synchronized, so two threads calling it at once still create a single
		// instance.
		if (instance == null) {
			instance = new MessageApi();
		}
		return instance;
	}
	
	/****************************************************************************
	 * 
	 * 系统消息Api
	 * 
	 ***************************************************************************/
	
	/**
	 * 获取系统消息
	 */
	public void getSystemMessages(int page, @NonNull ApiRequestCallback<DtoMessage> listener) {
		// The login check wraps the whole method; when it fails, no parameters are built and this
		// method never calls the listener.
		if (requireLogin((Activity) BaseActivity.context)) {
			
			// Page 0 is mapped to 1, so callers can count from 0 or 1; any other value, including
			// a negative one, passes unchanged (page 3 sends begin=3).
			int begin = page == 0 ? 1 : page;
			
			List<MKeyValue> params = new ArrayList<>();
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			// msgType is always the fixed value 4; callers have no way to ask for another type
			// through this method.
			params.add(new MKeyValue("msgType", String.valueOf(4)));
			params.add(new MKeyValue("begin", String.valueOf(begin)));
			// Each page holds a fixed 20 items.
			params.add(new MKeyValue("limit", String.valueOf(20)));
			
			sendPersonal(ConstantsApiType.DOT_NET_API, "msg_UserSystemMsgList", params, listener, DtoMessage.class);
		}
	}
	
	/**
	 * 阅读所有系统消息
	 */
	public void readAllSystemMessages(@NonNull ApiRequestCallback listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> params = new ArrayList<>();
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			
			// Passes null where other calls give a DTO class, so no result type is named for this
			// reply.
			sendPersonal(ConstantsApiType.DOT_NET_API, "msg_ReadAllSystemMsg", params, listener, null);
		}
	}
	
	/**
	 * 获取系统消息详情
	 * 
	 * @param msgId
	 * @param listener
	 */
	public void getSystemMessageDetail(ConstantTokenType tokenType, int msgId, @NonNull ApiRequestCallback<DtoMessageDetail> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> params = new ArrayList<>();
			// ENTERPRISE_TOKEN selects the enterprise token; any other value, null included, falls
			// back to the personal token.
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			params.add(new MKeyValue("msgId", String.valueOf(msgId)));
			
			// Goes through sendPersonal even when the enterprise token was chosen above; tokenType
			// itself is not passed on.
			sendPersonal(ConstantsApiType.DOT_NET_API, "msg_UserSystemMsg", params, listener, DtoMessageDetail.class);
		}
	}
	
	/**
	 * 阅读系统消息
	 * 
	 * @param id
	 */
	public void readSystemMessage(int id, @NonNull ApiRequestCallback listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			// An id of 0 returns before any request, so the listener is never called for it.
			if (id == 0) {
				return;
			}
			
			List<MKeyValue> params = new ArrayList<>();
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			params.add(new MKeyValue("id", String.valueOf(id)));
			
			sendPersonal(ConstantsApiType.DOT_NET_API, "msg_ReadASystemMsg", params, listener, null);
		}
	}
	
	/**
	 * 获取未完成工作列表
	 * 
	 * @param page
	 * @param listener
	 */
	public void getWaitToDoList(int page, @NonNull ApiRequestCallback<DtoWaitToDo> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			// Same page mapping as the system message list: 0 becomes 1, with 20 items per page.
			int begin = page == 0 ? 1 : page;
			
			List<MKeyValue> params = new ArrayList<>();
			params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			params.add(new MKeyValue("begin", String.valueOf(begin)));
			params.add(new MKeyValue("limit", String.valueOf(20)));
			
			sendPersonal(ConstantsApiType.DOT_NET_API, "msg_UserWaitTodoList", params, listener, DtoWaitToDo.class);
		}
	}
	
	/**
	 * 上传文件
	 * 
	 * @param filePath
	 */
	public void uploadFile(ConstantTokenType tokenType, String filePath, long employeeId, String title, String comment, @NonNull ApiRequestCallback<DtoUploadFile> listener) {
		if (requireLogin((Activity) BaseActivity.context)) {
			List<MKeyValue> params = new ArrayList<>();
			if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
				params.add(new MKeyValue("token", BaseApplication.getEnterpriseToken()));
			} else {
				params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
			}
			params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
			params.add(new MKeyValue("title", title));
			params.add(new MKeyValue("comment", comment));
			
			Map<String, File> filePathMap = new HashMap<>();
			File file = new File(filePath);
			// A missing file only shows a toast; no request is sent and the listener is not
			// called.
			if (!file.exists()) {
				DialogUtils.showLongToast(BaseApplication.instance, "文件暂时无法上传，请联系客服");
			} else {
				// The file is sent under the field name "file", separate from the text parameters.
				filePathMap.put("file", new File(filePath));
				// When TapTracker reports a quick repeated touch, the upload is skipped without
				// notice, so a second tap in quick succession does not start another upload.
				if (!TapTracker.getInstance().isQuickTouch()) {
					// Unlike the other calls in this class, this one passes tokenType on to the
					// send method.
					sendWithFilesToken(ConstantsApiType.DOT_NET_API, "base_UploadFiles", params, filePathMap, listener, DtoUploadFile.class, tokenType);
				}
			}
		}
	}
	
}
