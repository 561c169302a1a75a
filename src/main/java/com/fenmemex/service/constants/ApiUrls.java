/*
 * Holds the web page and service endpoint addresses the app opens or calls, as public static
 * strings grouped by host: portal and HR pages, task agency pages, the job service, a bank check
 * and the question and answer service. The fields are not final, so any code may reassign one at
 * run time and every later reader sees the new value. Entries that end in a query key or a slash
 * are only complete once a caller appends a token or an id.
 */
package com.fenmemex.service.constants;

/**
 * 网页与接口地址
 */

public class ApiUrls {

    public static String homeUrl = "https://www.portal.example";
    public static String seniorMemberUrl = "https://h5.ord.portal.example/product/senior_member.jsp";
    public static String orgServiceUrl = "https://h5.hrcenter.example/auth/orgService/index";
    public static String indexLoadingUrl = "https://h5.hrcenter.example/indexLoading";
    public static String businessDoctorUrl = "https://h5.ord.portal.example/product/business-doctor.jsp";
    public static String socialHostingUrl = "https://www.hrcenter.example/html/h5/service/socialHostingService.html";
    public static String providentFundCustodyUrl = "https://www.hrcenter.example/html/h5/service/providentFundCustody.html";
    public static String latestLendingRateUrl = "https://h5.ord.portal.example/product/latestLengingRate.html";
    public static String awardTaxCalculateUrl = "https://h5.ord.portal.example/product/award_tax_calculate.html";
    /**
     * Ends with the token query key, so the caller appends the token value; used as is, the token
     * parameter is empty.
     */
    public static String unpaidListUrl = "https://h5.hrcenter.example/auth/business/unpaid/list?token=";
    /**
     * Completed the same way as unpaidListUrl.
     */
    public static String historyListUrl = "https://h5.hrcenter.example/auth/business/history/list?token=";
    /**
     * This uses plain http while its siblings use https, so traffic to it is
     * unencrypted.
     */
    public static String recruitUrl = "http://job.portal.example/mobile/recruit";
    public static String enterpriseListUrl = "https://h5.hrcenter.example/html/enterpise/enterprise-list.html";
    public static String socialInsuranceUrl = "https://task-agency.portal.example/social_insurance";
    public static String providentFundUrl = "https://task-agency.portal.example/provident_fund";
    public static String personalTaxUrl = "https://task-agency.portal.example/personal_tax";


    /**
     * Base of the job service; the entries below repeat this host in full instead of building on
     * it, so a host change means editing each one.
     */
    public static String jobBaseUrl = "https://job.portal.example";
    /**
     * The trailing originresume_id is part of the literal string; this class fills in no id.
     */
    public static String originResumeOverwriteUrl = "https://job.portal.example/owner/originresume_overwrite_extract/originresume_id";
    public static String resumeUpdateUrl = "https://job.portal.example/owner/resume/update/resume_id";
    public static String originResumeDeleteFileUrl = "https://job.portal.example/owner/origin_resume/del_file";
    public static String createResumeUrl = "https://job.portal.example/owner/create/resume";
    public static String electivesAllUrl = "https://job.portal.example/owner/electives/all";
    public static String positionAllUrl = "https://job.portal.example/owner/position/all";
    public static String resumeDetailUrl = "https://job.portal.example/owner/resume_detail";
    public static String posterDetailUrl = "https://job.portal.example/poster/poster_detail";
    /**
     * The edit entries share the trailing resume_id literal and differ only in the section
     * segment: resume, work_experience, Project, education and one_skill; paths are
     * case-sensitive, so Project keeps its capital.
     */
    public static String editResumeUrl = "https://job.portal.example/owner/edit/resume/resume_id";
    public static String editWorkExperienceUrl = "https://job.portal.example/owner/edit/work_experience/resume_id";
    public static String editProjectUrl = "https://job.portal.example/owner/edit/Project/resume_id";
    public static String editEducationUrl = "https://job.portal.example/owner/edit/education/resume_id";
    public static String editSkillUrl = "https://job.portal.example/owner/edit/one_skill/resume_id";
    public static String deleteBarUrl = "https://job.portal.example/owner/del_bar/resume_id";
    public static String positionSearchUrl = "https://job.portal.example/owner/position/search";
    public static String deleteResumePhotoUrl = "https://job.portal.example/owner/resume/del_photo";


    /**
     * Sole entry on its host, used for the bank check.
     */
    public static String bankCheckUrl = "https://trans.loans.example/idverify/bank/check";


    /**
     * From here to the end every entry shares one host, so moving that service means editing each
     * of them.
     */
    public static String saveUserInfoUrl = "https://qa.hrcenter.example/app/v/userInfo/save";

    public static String unfinishedQuestionListUrl = "https://qa.hrcenter.example/app/question/unfinishied/list";

    public static String searchQuestionListUrl = "https://qa.hrcenter.example/app/question/search/list";


    public static String myUrl = "https://qa.hrcenter.example/app/v/my";

    public static String myFollowQuestionUrl = "https://qa.hrcenter.example/app/v/my/follow/question";

    public static String myAnswerUrl = "https://qa.hrcenter.example/app/v/my/answer";
    public static String myQuestionUrl = "https://qa.hrcenter.example/app/v/my/question";
    public static String myCommentUrl = "https://qa.hrcenter.example/app/v/my/comment";
    public static String myUpvoteUrl = "https://qa.hrcenter.example/app/v/my/upvote";

    /**
     * The trailing slash lets a topic id be appended directly; for example, appending 42 yields a
     * path ending in topic/42.
     */
    public static String topicDetailUrl = "https://qa.hrcenter.example/app/question/topic/";

    public static String questionTopicsUrl = "https://qa.hrcenter.example/app/question/topic/list";

    public static String myTopicListUrl = "https://qa.hrcenter.example/app/topic/my/list";

    public static String topicListUrl = "https://qa.hrcenter.example/app/topic/list";

    /**
     * Follow and cancel both end in a slash for the topic id; cancel inserts cancel/ after
     * follow/.
     */
    public static String followTopicUrl = "https://qa.hrcenter.example/app/v/topic/follow/";

    public static String cancelFollowTopicUrl = "https://qa.hrcenter.example/app/v/topic/follow/cancel/";

    public static String reportCategoryContentUrl = "https://qa.hrcenter.example/app/v/report/category/content/";

    public static String reportUrl = "https://qa.hrcenter.example/app/v/report";

    public static String followQuestionUrl = "https://qa.hrcenter.example/app/v/question/follow/";

    /**
     * Questions cancel through the single segment cancelFollow, whereas topics use follow/cancel/,
     * so the two forms are not interchangeable.
     */
    public static String cancelFollowQuestionUrl = "https://qa.hrcenter.example/app/v/question/cancelFollow/";

    public static String upvoteAnswerUrl = "https://qa.hrcenter.example/app/v/answer/upvote/";
    public static String upvoteCommentUrl = "https://qa.hrcenter.example/app/v/comment/upvote/";


    /**
     * Each cancel variant is its upvote path plus cancel/ and, like the upvote entries, expects
     * the id after the final slash.
     */
    public static String cancelUpvoteAnswerUrl = "https://qa.hrcenter.example/app/v/answer/upvote/cancel/";
    public static String cancelUpvoteCommentUrl = "https://qa.hrcenter.example/app/v/comment/upvote/cancel/";

    public static String industryListUrl = "https://qa.hrcenter.example/app/v/industry/list";

    public static String industrySelectListUrl = "https://qa.hrcenter.example/app/v/industry/selectList";

    public static String createAnswerUrl = "https://qa.hrcenter.example/app/v/answer/create";

    /**
     * The image and file entries end in a slash for an appended id, while createAnswerUrl and
     * answerCommentUrl do not.
     */
    public static String answerImageUrl = "https://qa.hrcenter.example/app/v/answer/image/";

    public static String answerFileUrl = "https://qa.hrcenter.example/app/v/answer/file/";

    public static String answerCommentUrl = "https://qa.hrcenter.example/app/v/answer/comment";


    /**
     * The delete entries all take the id as the final path segment.
     */
    public static String deleteAnswerUrl = "https://qa.hrcenter.example/app/v/answer/delete/";

    public static String deleteQuestionUrl = "https://qa.hrcenter.example/app/v/question/delete/";
    public static String deleteCommentUrl = "https://qa.hrcenter.example/app/v/comment/delete/";

    /**
     * Has no trailing slash, unlike the delete and upvote entries.
     */
    public static String bestAnswerUrl = "https://qa.hrcenter.example/app/v/answer/best";
}
