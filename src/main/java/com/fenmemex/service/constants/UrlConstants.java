package com.fenmemex.service.constants;

/**
 * 网页与接口地址。与 ApiUrls 同一地址的直接引用 ApiUrls；招聘接口为路径，由 RequestUrlBuilder.buildRecruitUrl 拼上招聘主机。
 */
public class UrlConstants {

    private static final String H5 = "https://h5.hrcenter.example";
    private static final String QA = "https://qa.hrcenter.example";

    // ------------------------------------------------------------ 网页
    public static final String HELP_URL = H5 + "/help/index";
    public static final String PROBLEM_HELP = H5 + "/help/problem";
    public static final String FIND_PWD_HELP_URL = H5 + "/help/findPassword";
    public static final String WITHDRAW_HELP_URL = H5 + "/help/withdraw";
    public static final String HOW_TO_USE_URL = H5 + "/help/howToUse";
    public static final String PRIVACY_POLICY_URL = H5 + "/protocol/privacy";
    public static final String PRIVACY_POLICY = PRIVACY_POLICY_URL;
    public static final String PRIVACY_PROTOCOL_URL = PRIVACY_POLICY_URL;
    public static final String privacyPolicy = PRIVACY_POLICY_URL;
    public static final String aboutUs = H5 + "/about/index";
    public static final String serviceNoticeUrl = H5 + "/notice/service";
    public static final String SERVICE_NOTICE_URL = H5 + "/service/notice";
    public static final String SERVICE_MAINTENANCE_URL = H5 + "/notice/maintenance";
    public static final String ACTIVITY_CENTER_URL = H5 + "/auth/activity/center";
    public static final String RED_PACKAGE_DETAIL_URL = H5 + "/auth/redPackage/detail";
    public static final String couponUrl = H5 + "/auth/coupon/list";
    public static final String queryUrl = H5 + "/auth/query/index";
    public static final String eaccountWebUrl = H5 + "/auth/eaccount/index";
    public static final String bankCardWebUrl = H5 + "/auth/bankcard/index";
    public static final String URL_SELF_QUERY = H5 + "/auth/selfQuery/index";
    public static final String URL_CAREER_PLANNING = H5 + "/auth/careerPlanning/index";
    public static final String URL_COMPANY_SERVICE = H5 + "/companyService/index";
    public static final String EMPLOYEE_SERVICE_URL = H5 + "/auth/employee/service";
    public static final String IT_FEE_REQUIREMENT_URL = H5 + "/service/itFeeRequirement";
    public static final String SERVICE_QA_URL = H5 + "/service/qa";
    public static final String SERVICE_DESC_URL = H5 + "/service/description";
    public static final String OUTSOURCING_SERVICE_DESC_URL = H5 + "/service/outsourcing";
    public static final String MY_JOIN_ENTERPRISE_URL = H5 + "/auth/enterprise/myJoin";
    public static final String CREATE_ENTERPRISE_URL = H5 + "/auth/enterprise/create";
    public static final String SELECT_ENTERPRISE_URL = ApiUrls.enterpriseListUrl;
    public static final String enterpriseUrl = ApiUrls.enterpriseListUrl;
    public static final String DEFAULT_STATION_URL = ApiUrls.homeUrl;
    public static final String DEFAULT_SHARE_URL = ApiUrls.homeUrl;
    public static final String homePageUrl = ApiUrls.homeUrl;
    public static final String servicePageUrl = ApiUrls.indexLoadingUrl;
    public static final String enterpriseServiceUrl = ApiUrls.orgServiceUrl;
    public static final String SENIOR_VIP_URL = ApiUrls.seniorMemberUrl;
    public static final String BUSINESS_COUNSELOR_URL = ApiUrls.businessDoctorUrl;
    public static final String SOCIAL_SECURITY_TRUSTEESHIP_URL = ApiUrls.socialHostingUrl;
    public static final String HOUSING_FUND_TRUSTEESHIP_URL = ApiUrls.providentFundCustodyUrl;
    public static final String SOCIAL_SECURITY_GUIDE_URL = ApiUrls.socialInsuranceUrl;
    public static final String HOUSING_FUND_GUIDE_URL = ApiUrls.providentFundUrl;
    public static final String INCOME_TAX_GUIDE_URL = ApiUrls.personalTaxUrl;
    /**
     * 以下三个地址后面直接拼接 token
     */
    public static final String shouldPayUrl = ApiUrls.unpaidListUrl;
    public static final String ENTERPRISE_BUSINESS_INVENTORY_URL = ApiUrls.unpaidListUrl;
    public static final String historyBusinessUrl = ApiUrls.historyListUrl;
    public static final String ENTERPRISE_HISTORY_BUSINESS_URL = ApiUrls.historyListUrl;
    /**
     * 授权书模板（相对路径，由 BaseApplication.getApiUrl 拼上文件主机）
     */
    public static final String authorizationDocUrl = "/upload/template/authorization.docx";

    // ------------------------------------------------------------ 问答接口
    public static final String SAVE_USER_INFO = ApiUrls.saveUserInfoUrl;
    public static final String URL_FOLLOW_INFO = ApiUrls.myUrl;
    public static final String MY_PRAISE_LIST = ApiUrls.myUpvoteUrl;
    public static final String MY_FOLLOW_QUESTION_LIST = ApiUrls.myFollowQuestionUrl;
    public static final String MY_QUESTION_LIST = ApiUrls.myQuestionUrl;
    public static final String MY_ANSWER_LIST = ApiUrls.myAnswerUrl;
    public static final String MY_COMMENT_LIST = ApiUrls.myCommentUrl;
    public static final String ALL_TOPIC_LIST = ApiUrls.topicListUrl;
    public static final String queAllTopics = ApiUrls.topicListUrl;
    public static final String FOLLOWED_TOPIC_LIST = ApiUrls.myTopicListUrl;
    public static final String FOLLOW_TOPIC_LIST = ApiUrls.myTopicListUrl;
    public static final String queFollowTopics = ApiUrls.myTopicListUrl;
    public static final String TOPIC_DETAIL = ApiUrls.topicDetailUrl;
    public static final String TOPIC_QUESTION_LIST = ApiUrls.questionTopicsUrl;
    public static final String FOLLOW_TOPIC = ApiUrls.followTopicUrl;
    public static final String followTopic = ApiUrls.followTopicUrl;
    public static final String QUESTION_TOPIC_FOLLOW = ApiUrls.followTopicUrl;
    public static final String CANCEL_FOLLOW_TOPIC = ApiUrls.cancelFollowTopicUrl;
    public static final String unfollowTopic = ApiUrls.cancelFollowTopicUrl;
    public static final String QUESTION_TOPIC_CANEL_FOLLOW = ApiUrls.cancelFollowTopicUrl;
    public static final String FOLLOW_QUESTION = ApiUrls.followQuestionUrl;
    public static final String UNFOLLOW_QUESTION = ApiUrls.cancelFollowQuestionUrl;
    public static final String DELETE_QUESTION = ApiUrls.deleteQuestionUrl;
    public static final String questionDeletePath = ApiUrls.deleteQuestionUrl;
    public static final String REPORT_REASON_URL = ApiUrls.reportCategoryContentUrl;
    public static final String REPORT_SUBMIT_URL = ApiUrls.reportUrl;
    public static final String PRAISE_ANSWER = ApiUrls.upvoteAnswerUrl;
    public static final String PRAISE_ANSWER_URL = ApiUrls.upvoteAnswerUrl;
    public static final String UPVOTE_ANSWER = ApiUrls.upvoteAnswerUrl;
    public static final String CANCEL_PRAISE_ANSWER = ApiUrls.cancelUpvoteAnswerUrl;
    public static final String CANCEL_PRAISE_ANSWER_URL = ApiUrls.cancelUpvoteAnswerUrl;
    public static final String CANCEL_UPVOTE_ANSWER = ApiUrls.cancelUpvoteAnswerUrl;
    public static final String PRAISE_COMMENT = ApiUrls.upvoteCommentUrl;
    public static final String CANCEL_PRAISE_COMMENT = ApiUrls.cancelUpvoteCommentUrl;
    public static final String ADD_COMMENT_URL = ApiUrls.answerCommentUrl;
    public static final String DELETE_COMMENT_URL = ApiUrls.deleteCommentUrl;
    public static final String DELETE_ANSWER_URL = ApiUrls.deleteAnswerUrl;
    public static final String SET_BEST_ANSWER_URL = ApiUrls.bestAnswerUrl;
    public static final String ADD_ANSWER = ApiUrls.createAnswerUrl;
    public static final String UPLOAD_ANSWER_IMAGE = ApiUrls.answerImageUrl;
    public static final String UPLOAD_ANSWER_FILE = ApiUrls.answerFileUrl;
    public static final String ALL_INDUSTRY = ApiUrls.industryListUrl;
    public static final String SEARCH_INDUSTRY_URL = ApiUrls.industrySelectListUrl;
    public static final String GET_WAIT_ANSWER_LIST_URL = ApiUrls.unfinishedQuestionListUrl;
    public static final String queQuestion = ApiUrls.unfinishedQuestionListUrl;
    public static final String SEARCH_QUESTION_URL = ApiUrls.searchQuestionListUrl;
    /**
     * 生成小程序码所需的微信 access_token，由问答服务下发
     */
    public static final String GET_WX_ACCESS_TOKEN_URL = QA + "/app/wx/accessToken";
    public static final String WX_ACCESS_TOKEN = GET_WX_ACCESS_TOKEN_URL;

    // ------------------------------------------------------------ 招聘接口（路径）
    public static final String RECRUIT_DATA_URL = "/owner/resume_detail";
    public static final String RESUME_SAVE_URL = "/owner/edit/resume/resume_id";
    public static final String GUIDE_DATA_URL = "/owner/origin_resume/del_file";
    public static final String RESUME_OPTIONS_URL = "/owner/resume/del_photo";
    public static final String EMPLOYER_INFO_URL = "/owner/resume/update/resume_id";
    public static final String CONSTANT_LIST_URL = "/owner/position/all";
    public static final String KEYED_LIST_URL = "/owner/electives/all";
    public static final String KEYWORD_SEARCH_URL = "/owner/position/search";
    public static final String OWNER_DATA_URL = "/owner/edit/Project/resume_id";
    public static final String RECORD_SUBMIT_URL = "/owner/del_bar/resume_id";
    public static final String HISTORY_DATA_URL = "/owner/create/resume";
    public static final String QUERY_DATA_URL = "/owner/edit/one_skill/resume_id";
    public static final String PAGED_DATA_URL = "/owner/edit/education/resume_id";
    public static final String NOTICE_DATA_URL = "/owner/edit/work_experience/resume_id";
    public static final String DELETE_RESUME_PART = "/owner/del_bar/resume_id";
    public static final String RESUME_ATTACHMENT_UPDATE_URL = "/owner/originresume_overwrite_extract/originresume_id";
    public static final String RESUME_ATTACHMENT_COMMIT_URL = "/owner/origin_resume/commit";
}
