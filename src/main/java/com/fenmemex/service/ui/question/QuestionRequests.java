/*
 * Sends the question module's network requests through RequestHelper. Each method builds a fresh
 * helper for the question-answer API type, sets the class the response is parsed into where
 * needed, posts a JSON body and then registers the caller's listener. Results therefore reach the
 * caller through that listener, not a return value. The two list requests add the user's token as
 * a header only when a non-empty one is stored.
 */
package com.fenmemex.service.ui.question;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.entity.question.EntityHotList;
import com.fenmemex.service.entity.question.FollowTopicListBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RequestHelper.RequestListener;

import java.util.Map;

public class QuestionRequests {

	/** 加载热门问题数据 */
	public static void loadHotQuestions(Context context, RequestListener listener) {
		RequestHelper requestHelper = new RequestHelper(context, ConstantsApiType.QUESTION_ANSWER, true);
		final Map<String, Object> params = new ArrayMap<>();
		Map<String, Object> headers = new ArrayMap<>();
		if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
			headers.put("token", BaseApplication.getPersonalToken());
		}
		requestHelper.setDataClass(EntityHotList.class);
		// Asks for a fixed page size of 10; no page number is sent.
		params.put("pageSize", 10);
		requestHelper.postJsonWithHeaders(headers, "https://qa.service.example/app/question/hot/list", params);
		requestHelper.setCallback(listener);
	}


	/** 加载我关注的标签 */
	public static void loadFollowTopics(Context context, RequestListener listener) {
		RequestHelper requestHelper = new RequestHelper(context, ConstantsApiType.QUESTION_ANSWER, false);
		ArrayMap<String, Object> params = new ArrayMap<String, Object>();
		Map<String, Object> headers = new ArrayMap<>();
		if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
			headers.put("token", BaseApplication.getPersonalToken());
		}
		requestHelper.setDataClass(FollowTopicListBean.class);
		// Sends an empty body, with only the optional token header added.
		requestHelper.postJsonWithHeaders(headers, UrlConstants.FOLLOW_TOPIC_LIST, params);
		requestHelper.setCallback(listener);
	}

	public static void checkHasAnswer(Context context, RequestListener listener) {
		// Unlike the other two methods, it sends no token header, sets no data class and posts an
		// empty body.
		RequestHelper requestHelper = new RequestHelper(context, ConstantsApiType.QUESTION_ANSWER, false);
		Map<String, Object> params = new ArrayMap<>();
		requestHelper.postJson("https://qa.service.example/app/question/hasAnswer",params);
		requestHelper.setCallback(listener);
	}

}
