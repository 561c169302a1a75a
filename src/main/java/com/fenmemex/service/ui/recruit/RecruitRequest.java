/*
 * Builds and sends the recruitment requests: each public method fills a parameter map, picks an
 * endpoint and hands both to a post or upload helper inherited from RequestHelper, then registers
 * the caller's RequestListener with setCallback. Methods that take a modelClass pass it to
 * setDataClass so the inherited response handling has a target type; every other method passes
 * null. Most maps carry the personal token from BaseApplication under "token", but the constant
 * list, keyed list, keyword search, city list and resume delivery calls build maps without it, and
 * the pass-through methods send whatever map the caller built. Recruit endpoints come from
 * buildRecruitUrl with either a UrlConstants path and true or a literal path and false, while the
 * administrator list and online consult calls use buildUrl on other API types.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.entity.recruit.ParameterEntity;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RequestUrlBuilder;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 招聘网络请求类
 */
public class RecruitRequest extends RequestHelper {

    /**
     * Passes the context, API type and token flag straight to RequestHelper; this class keeps no
     * state of its own.
     */
    public RecruitRequest(Context context, ConstantsApiType urlType, boolean needToken) {
        super(context, urlType, needToken);
    }

    /**
     * 获取招聘数据
     *
     * @param modelClass
     * @param listener
     */
    public <T> void fetchRecruitData(Class<T> modelClass, final RequestListener listener) {
        // A null modelClass reaches setDataClass as null, the same value the class-less methods
        // pass, so both branches end up passing the argument as given.
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("token", BaseApplication.getPersonalToken());
        // The true flag goes with every UrlConstants path in this class, while the literal paths
        // further down pass false.
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.RECRUIT_DATA_URL, true);
        // Unlike fetchGuideData, fetchResumeOptions and fetchEmployerInfo, this one-entry token
        // map is sent as JSON through postJson rather than as a form.
        postJson(url, map);
        setCallback(listener);
    }

    /**
     * 提交简历表单
     *
     * @param map
     * @param listener
     */
    public void postRecruitForm(Map<String, Object> map, final RequestListener listener) {
        // The caller owns the whole form: no token or other field is added here, so whatever the
        // endpoint needs must already be in map.
        setDataClass(null);
        // RESUME_SAVE_URL is shared with uploadResumePhoto and saveResumeBasicInfo, which send
        // different field sets to the same path.
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.RESUME_SAVE_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 获取指南数据
     *
     * @param listener
     */
    public void fetchGuideData(final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<>();
        // The form holds only the personal token; fetchResumeOptions and fetchEmployerInfo build
        // the same one-entry form for their own paths.
        map.put("token", BaseApplication.getPersonalToken());
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.GUIDE_DATA_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 上传简历照片
     *
     * @param file
     * @param resumeId
     * @param token
     * @param listener
     */
    public void uploadResumePhoto(File file, int resumeId, String token, final RequestListener listener) {
        setDataClass(null);
        // The file is wrapped whole as the body of a part named photo_url, keeping the file's own
        // name as the upload filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part attachment = MultipartBody.Part.createFormData("photo_url", file.getName(), requestFile);
        // A fixed description string travels as a separate body next to the file part.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "ResumePhotoDescription");
        // The int id becomes text by string concatenation, e.g. 42 becomes "42".
        RequestBody resumeIdBody = createTextBody(resumeId + "");
        // The token parameter is sent under the name key, while the personal token from
        // BaseApplication goes under token.
        RequestBody nameBody = createTextBody(token);
        RequestBody tokenBody = createTextBody(BaseApplication.getPersonalToken());
        // These three text parts reach uploadFile as a keyed map, separate from the description
        // body and the file part.
        Map<String, RequestBody> map = new ArrayMap<>();
        map.put("resume_id", resumeIdBody);
        map.put("name", nameBody);
        map.put("token", tokenBody);
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.RESUME_SAVE_URL, true);
        uploadFile(url, map, description, attachment);
        setCallback(listener);
    }

    /**
     * 获取简历选项数据
     *
     * @param listener
     */
    public void fetchResumeOptions(final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<>();
        map.put("token", BaseApplication.getPersonalToken());
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.RESUME_OPTIONS_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 获取雇主信息
     *
     * @param listener
     */
    public void fetchEmployerInfo(final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<>();
        map.put("token", BaseApplication.getPersonalToken());
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.EMPLOYER_INFO_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 获取常用数据
     *
     * @param modelClass
     * @param listener
     */
    public <T> void fetchConstantList(Class<T> modelClass, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<>();
        // The JSON body stays empty and carries no token; only the URL selects what is returned.
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.CONSTANT_LIST_URL, true);
        postJson(url, map);
        setCallback(listener);
    }

    /**
     * 根据关键字搜索
     *
     * @param keyword
     * @param listener
     */
    public void searchByKeyword(String keyword, final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<>();
        // The keyword is put as given, with no empty check, and no token is added.
        map.put("keyword", keyword);
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.KEYWORD_SEARCH_URL, true);
        postJson(url, map);
        setCallback(listener);
    }

    /**
     * 提交雇主数据
     *
     * @param map
     * @param listener
     */
    public void postOwnerData(Map<String, Object> map, final RequestListener listener) {
        // postOwnerData, submitRecord, postHistoryData, postQueryData, postPagedData and
        // postNoticeData share one shape: the caller's map is posted unchanged as a form to a
        // fixed UrlConstants path.
        setDataClass(null);
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.OWNER_DATA_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 提交简历数据
     *
     * @param map
     * @param listener
     */
    public void submitRecord(Map<String, Object> map, final RequestListener listener) {
        setDataClass(null);
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.RECORD_SUBMIT_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 获取关键字列表
     *
     * @param modelClass
     * @param listener
     */
    public <T> void fetchKeyedList(Class<T> modelClass, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<>();
        // As in fetchConstantList, an empty JSON body is posted and the result class comes only
        // from modelClass.
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.KEYED_LIST_URL, true);
        postJson(url, map);
        setCallback(listener);
    }

    /**
     * 提交历史数据
     *
     * @param map
     * @param listener
     */
    public void postHistoryData(Map<String, Object> map, final RequestListener listener) {
        setDataClass(null);
        // Same shape as postOwnerData, with HISTORY_DATA_URL as the only difference.
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.HISTORY_DATA_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 查询数据
     *
     * @param map
     * @param listener
     */
    public void postQueryData(Map<String, Object> map, final RequestListener listener) {
        setDataClass(null);
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.QUERY_DATA_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 提交分页数据
     *
     * @param map
     * @param listener
     */
    public void postPagedData(Map<String, Object> map, final RequestListener listener) {
        setDataClass(null);
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.PAGED_DATA_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 提交通知数据
     *
     * @param map
     * @param listener
     */
    public void postNoticeData(Map<String, Object> map, final RequestListener listener) {
        setDataClass(null);
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.NOTICE_DATA_URL, true);
        postForm(url, map);
        setCallback(listener);
    }

    /**
     * 上传简历附件
     *
     * @param file
     * @param resumeId
     * @param token
     * @param hasId
     * @param listener
     */
    public void uploadResumeAttachment(File file, int resumeId, String token, boolean hasId, final RequestListener listener) {
        setDataClass(null);
        // Same part layout as uploadResumePhoto, but the file is sent under resume_url.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part attachment = MultipartBody.Part.createFormData("resume_url", file.getName(), requestFile);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "resumeAttachmentDescription");
        RequestBody resumeIdBody = createTextBody(resumeId + "");
        // A null or empty token is replaced by an empty string before it becomes the name part.
        RequestBody nameBody = createTextBody(TextUtils.isEmpty(token) ? "" : token);
        RequestBody tokenBody = createTextBody(BaseApplication.getPersonalToken());
        // commit is always the text "1" and is only sent when hasId is false.
        RequestBody commitBody = createTextBody("1");
        Map<String, RequestBody> map = new ArrayMap<>();
        // hasId chooses the field set: with an id, resume_id and name identify the resume; without
        // one, commit takes their place.
        if (hasId) {
            map.put("resume_id", resumeIdBody);
            map.put("name", nameBody);
        } else {
            map.put("commit", commitBody);
        }
        // token is added in both cases.
        map.put("token", tokenBody);
        // The same flag picks the endpoint: true goes to the attachment update path, false to the
        // commit path.
        String url = hasId ? RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.RESUME_ATTACHMENT_UPDATE_URL, true)
                : RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.RESUME_ATTACHMENT_COMMIT_URL, true);
        uploadFile(url, map, description, attachment);
        setCallback(listener);
    }

    /**
     * 保持简历的基本信息
     *
     * @param openId
     * @param resumeId
     * @param partType
     * @param housingState
     * @param state
     * @param listener
     */
    public void saveResumeBasicInfo(String openId, int resumeId, String partType, String housingState, int state, final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<>();
        // openId is sent under name and resumeId as a decimal string, e.g. 7 becomes "7".
        map.put("token", BaseApplication.getPersonalToken());
        map.put("name", openId);
        map.put("resume_id", String.valueOf(resumeId));
        // Null or empty partType and housingState are left out of the form rather than sent blank.
        if (!TextUtils.isEmpty(partType)) {
            map.put("recommendable", partType);
        }
        if (!TextUtils.isEmpty(housingState)) {
            map.put("huntable", housingState);
        }
        // -1 marks an unset status: state -1 omits job_status_1, while e.g. 3 sends "3".
        if (state != -1) {
            map.put("job_status_1", String.valueOf(state));
        }
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, UrlConstants.RESUME_SAVE_URL, true);
        // Here setCallback runs before postForm, the order kept by the remaining methods except
        // getUnactivatedResumeDetail and searchPosterList.
        setCallback(listener);
        postForm(url, map);
    }

    /**
     * 保持简历的求职意向
     *
     * @param resumeId
     * @param openId
     * @param whow
     * @param type
     * @param listener
     */
    public void editResumeIntention(int resumeId, String openId, String whow, int type, final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        map.put("resume_id", String.valueOf(resumeId));
        // openId is sent as expect_positions and whow as city; activate_source is always the
        // literal app.
        map.put("expect_positions", openId);
        map.put("city", whow);
        map.put("activate_source", "app");
        // type is always sent here, with no -1 check as in saveResumeBasicInfo.
        map.put("job_status_1", String.valueOf(type));
        // This path is a literal string with the flag false, unlike the UrlConstants paths above.
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/owner/edit/resume/resume_id", false);
        setCallback(listener);
        postForm(url, map);
    }

    /**
     * 发简历
     *
     * @param resumeId
     * @param resumeName
     * @param jobName
     * @param bizId
     * @param listener
     */
    public void deliverResume(int resumeId, String resumeName, String jobName, String bizId, final RequestListener listener) {
        setDataClass(null);
        // The header map is created empty and passed on as is.
        ArrayMap<String, Object> headersMap = new ArrayMap<>();

        Map<String, Object> map = new ArrayMap<>();
        // This body uses camelCase keys and identifies the user by the member id from
        // UserInfoManager instead of a token.
        map.put("userId", String.valueOf(UserInfoManager.getInstance().getUserMemberId()));
        map.put("resumeId", String.valueOf(resumeId));
        map.put("resumeName", resumeName);
        map.put("jobName", jobName);
        map.put("bizId", bizId);

        String urlString = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/send_msg/deliver", false);
        setCallback(listener);
        // The map is turned into a JSON body by mapToJsonBody before posting, where the postJson
        // calls pass the raw map.
        postJsonWithHeaders(headersMap, urlString, mapToJsonBody(map));
    }

    /**
     * 删除所有简历
     *
     * @param listener
     */
    public void deleteAllResumes(final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<>();
        map.put("token", BaseApplication.getPersonalToken());
        // Only the token is sent; the path alone selects the delete-all action.
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/owner/resume/del_all", false);
        setCallback(listener);
        postForm(url, map);
    }

    /**
     * 获取发红包条件
     *
     * @param listener
     */
    public void getSendRedPacketStatus(final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/owner/send_red_packet_status", false);
        setCallback(listener);
        postJson(url, map);
    }

    /**
     * 获取职位互动列表
     *
     * @param modelClass
     * @param nextPage
     * @param listener
     */
    public <T> void getInteractivePosterList(Class<T> modelClass, int nextPage, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        // nextPage is the page index with a fixed page size of 10, e.g. nextPage 2 sends
        // page_index "2" and count_per_page "10".
        map.put("page_index", String.valueOf(nextPage));
        map.put("count_per_page", String.valueOf(10));
        // identity is fixed to app_android and identity_id is the member id, the same pair used by
        // toggleInteractiveFocus and getPosterDetail.
        map.put("identity", "app_android");
        map.put("identity_id", String.valueOf(UserInfoManager.getInstance().getUserMemberId()));
        // Only focus-type interactions are requested.
        map.put("interactive_type", "focus");
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/interactive_poster_list", false);
        setCallback(listener);
        postJson(url, map);
    }

    /**
     * 取消/取关职位
     *
     * @param posterId
     * @param isFocus
     * @param listener
     */
    public void toggleInteractiveFocus(int posterId, boolean isFocus, final RequestListener listener) {
        setDataClass(null);
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        // poster_id goes in as the int itself, not converted to a string like most ids in this
        // class.
        map.put("poster_id", posterId);
        map.put("identity", "app_android");
        map.put("identity_id", String.valueOf(UserInfoManager.getInstance().getUserMemberId()));
        // Name and avatar come from UserInfoManager's current user info; getUserInfo() is
        // dereferenced twice, so it must return non-null.
        map.put("name", UserInfoManager.getInstance().getUserInfo().personalName);
        map.put("avatar", UserInfoManager.getInstance().getUserInfo().headPortrait02);
        map.put("interactive_type", "focus");
        // isFocus gives the current state: false creates a focus interaction, true deletes it, so
        // one call toggles it.
        String url = !isFocus ? RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/create_interactive", false)
                : RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/del_interactive", false);
        setCallback(listener);
        postForm(url, map);
    }

    /**
     * 获取职位详情
     *
     * @param modelClass
     * @param token
     * @param listener
     */
    public <T> void getPosterDetail(Class<T> modelClass, String token, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        // The String parameter named token is sent as poster_id; the personal token itself still
        // comes from BaseApplication.
        map.put("poster_id", token);
        map.put("identity", "app_android");
        map.put("identity_id", String.valueOf(UserInfoManager.getInstance().getUserMemberId()));
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/poster_detail_1", false);
        setCallback(listener);
        postJson(url, map);
    }

    /**
     * 获取简历未激活详情
     *
     * @param modelClass
     * @param listener
     */
    public <T> void getUnactivatedResumeDetail(Class<T> modelClass, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/owner/resume_detail_unactivate", false);
        postJson(url, map);
        setCallback(listener);
    }

    /**
     * 获取所有职位
     *
     * @param modelClass
     * @param partType
     * @param page_index
     * @param page_count
     * @param listener
     */
    public <T> void searchPosterList(Class<T> modelClass, String partType, String openId, int page_index, int page_count, String state, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<String, Object>();
        // partType is sent as area and openId as keyword, each left out when null or empty.
        if (!TextUtils.isEmpty(partType)) {
            map.put("area", partType);
        }
        if (!TextUtils.isEmpty(openId)) {
            map.put("keyword", openId);
        }
        map.put("token", BaseApplication.getPersonalToken());
        // Paging values are sent as decimal strings, e.g. 1 and 20 send "1" and "20".
        map.put("page_index", String.valueOf(page_index));
        map.put("count_per_page", String.valueOf(page_count));
        // identity comes from the state parameter, and status is always "1".
        map.put("identity", state);
        map.put("status", "1");
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/search_poster_list", false);
        postJson(url, map);
        setCallback(listener);
    }

    /**
     * 获取城市列表
     *
     * @param modelClass
     * @param openId
     * @param listener
     */
    public <T> void getCityList(Class<T> modelClass, String openId, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<String, Object>();
        // An empty openId leaves the JSON body empty; otherwise it goes under keywords. No token
        // is sent.
        if (!TextUtils.isEmpty(openId)) {
            map.put("keywords", openId);
        }
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/city_list", false);
        setCallback(listener);
        postJson(url, map);
    }

    /**
     * 获取企业公司信息
     *
     * @param modelClass
     * @param companyId
     * @param listener
     */
    public <T> void getCompanyPosterList(Class<T> modelClass, int companyId, int nextPageIndex, int nextPageCount, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        // status is fixed to "1"; the company id and paging values are sent as decimal strings.
        map.put("status", "1");
        map.put("company_id", String.valueOf(companyId));
        map.put("page_index", String.valueOf(nextPageIndex));
        map.put("count_per_page", String.valueOf(nextPageCount));
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/company_poster_list_1", false);
        setCallback(listener);
        postJson(url, map);
    }

    /**
     * 获取我的工作信息
     *
     * @param modelClass
     * @param listener
     */
    public <T> void getOwnerJobInformation(Class<T> modelClass, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        String url = RequestUrlBuilder.getInstance().buildRecruitUrl(ConstantsApiType.RECRUIT, "/poster/owner_job_information", false);
        setCallback(listener);
        postJson(url, map);
    }

    /**
     * 获取企业管理员列表
     *
     * @param modelClass
     * @param orgId
     * @param listener
     */
    public <T> void getPersonnelEnterpriseAdministratorList(Class<T> modelClass, int orgId, final RequestListener listener) {
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        // Paging is fixed at begin 1 and limit 1000, so one call asks for up to 1000 entries.
        map.put("orgId", String.valueOf(orgId));
        map.put("begin", String.valueOf(1));
        map.put("limit", String.valueOf(1000));
        // Unlike the recruit calls, this URL comes from buildUrl on DOT_NET_API with the method
        // name and the PERSONAL_TOKEN type.
        String url = RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_API, "Personnel_EnterpriseAdministratorList", ConstantTokenType.PERSONAL_TOKEN);
        setCallback(listener);
        postForm(url, map);
    }

    /**
     * 触发在线咨询
     *
     * @param modelClass
     * @param entity
     * @param listener
     */
    public <T> void updateOnlineConsult(Class<T> modelClass, ParameterEntity entity, final RequestListener listener) {
        // entity is dereferenced below without a null check, so callers must pass one.
        if (modelClass != null) {
            setDataClass(modelClass);
        } else {
            setDataClass(null);
        }
        // Gson serializes the nested objects, so each reaches the form as a single JSON string
        // field.
        Gson gson = new Gson();
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("token", BaseApplication.getPersonalToken());
        map.put("domain", entity.domain);
        map.put("type", entity.type);
        // An orgId of 0 is sent as the string "0" and any other value as the field itself, so the
        // map holds a String in one case and the raw value in the other.
        if (entity.orgId == 0) {
            map.put("orgId", String.valueOf(entity.orgId));
        } else {
            map.put("orgId", entity.orgId);
        }
        map.put("app", entity.app);
        // identity is fixed to qqxb here, unlike the app_android identity of the poster calls.
        map.put("identity", "qqxb");
        // customer, business_data and sendMsgParams are added only when non-null, e.g. a null
        // customer leaves the customer key out.
        if (entity.customer != null) {
            map.put("customer", gson.toJson(entity.customer));
        }
        if (entity.business_data != null) {
            map.put("business_data", gson.toJson(entity.business_data));
        }
        if (entity.sendMsgParams != null) {
            map.put("sendMsgParams", gson.toJson(entity.sendMsgParams));
        }
        // -1 marks an unset message type and omits sendMsgType; any other value is put as is.
        if (entity.sendMsgType != -1) {
            map.put("sendMsgType", entity.sendMsgType);
        }
        // The URL targets DOT_NET_GUWEN_API with the UpdateOnlineConsult method and the personal
        // token type.
        String url = RequestUrlBuilder.getInstance().buildUrl(ConstantsApiType.DOT_NET_GUWEN_API, "UpdateOnlineConsult", ConstantTokenType.PERSONAL_TOKEN);
        setCallback(listener);
        postForm(url, map);
    }
}
