package com.fenmemex.service.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.ralrovel.utils.utils.MKeyValue;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoInformationList;
import com.fenmemex.service.dto.DtoMainServiceList;
import com.fenmemex.service.dto.DtoQuestionList;
import com.fenmemex.service.dto.DtoQuestionTypeList;
import com.fenmemex.service.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 内容服务：资讯、常见问题、自定义菜单
 */
public class NetworkQuestion extends RequestManager {

    private static final int PAGE_SIZE = 10;

    private static NetworkQuestion instance;

    private NetworkQuestion() {}

    public static synchronized NetworkQuestion getInstance() {
        if (instance == null) {
            instance = new NetworkQuestion();
        }
        return instance;
    }

    /**
     * 自定义菜单，code 可用 | 连接多个
     */
    public void getAppCodeList(String code, @NonNull ApiRequestCallback<DtoMainServiceList> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("code", code));
        sendWithToken(ConstantsApiType.JAVA_CMS_API, "cms_appCodeList", params, callback, DtoMainServiceList.class,
                ConstantTokenType.PERSONAL_TOKEN);
    }

    /**
     * 首页资讯
     */
    public void getHomeArticleList(int pageIndex, @NonNull ApiRequestCallback<DtoInformationList> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
        params.add(new MKeyValue("pageSize", String.valueOf(PAGE_SIZE)));
        sendWithToken(ConstantsApiType.JAVA_CMS_API, "cms_homeArticleList", params, callback, DtoInformationList.class,
                ConstantTokenType.PERSONAL_TOKEN);
    }

    /**
     * 按城市和栏目分页取资讯
     */
    public void loadArticleList(Context context, int cityId, int tabType, int pageIndex, RequestHelper.RequestListener listener) {
        RequestHelper<DtoInformationList> requestHelper = new RequestHelper<>(context, ConstantsApiType.JAVA_CMS_API, false);
        requestHelper.setDataClass(DtoInformationList.class);
        requestHelper.setCallback(listener);
        Map<String, Object> params = new ArrayMap<>();
        params.put("cityId", String.valueOf(cityId));
        params.put("type", String.valueOf(tabType));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        requestHelper.postForm(buildRequestUrl(ConstantsApiType.JAVA_CMS_API, "cms_articleList", ConstantTokenType.PERSONAL_TOKEN), params);
    }

    /**
     * 常见问题分类
     */
    public void getLabelList(@NonNull ApiRequestCallback<DtoQuestionTypeList> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        sendWithToken(ConstantsApiType.JAVA_CMS_API, "cms_questionLabelList", params, callback, DtoQuestionTypeList.class,
                ConstantTokenType.PERSONAL_TOKEN);
    }

    /**
     * 按分类和城市分页取常见问题
     */
    public void getQuestionList(int labelId, int cityId, int pageIndex, @NonNull ApiRequestCallback<DtoQuestionList> callback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("labelId", String.valueOf(labelId)));
        params.add(new MKeyValue("cityId", String.valueOf(cityId)));
        params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
        params.add(new MKeyValue("pageSize", String.valueOf(PAGE_SIZE)));
        sendWithToken(ConstantsApiType.JAVA_CMS_API, "cms_questionList", params, callback, DtoQuestionList.class,
                ConstantTokenType.PERSONAL_TOKEN);
    }
}
