package com.fenmemex.service.ui.integral;

/**
 * 积分任务code
 */

public enum TaskCode {
    QA_QuestionFocused, // 问题关注
    QA_PraiseAnswerAndComment, // 回答点赞和评论被点赞
    QA_Comment, // 评论
    QA_BrowerAnswerAndQuestion, // 浏览问题和回答
    QA_ShareQuestion, // 分享问题
    Other_BrowerMessageAndPolicy, // 浏览消息与政策
    QA_FirstQuestion, // 首次提问
    QA_FirstAnswer, // 首次回答
    Other_ImportPerInformation, // 完善个人信息
    Other_BindingWeChat, // 绑定微信
    Post_FirstReleased, // 首次发布帖子
    Tool_FirstSpecifiedTool, // 首次使用指定的工具
    QA_BestBeforeEnd, // 最佳答案在结束前确认
    QA_BestAfterEnd, // 最佳答案在结束后确认
    BS_SucessOrder, // 成功订单
    BS_ShareOrder, // 分享订单
    QA_DeleteComment, // 删除评论
    QA_DeleteQuestion, // 删除问题
    Other_ManualPoints, // 手工积分
    Tool_ShareResults, // 分享工具结果
    /**
     * These two constants have no description.
     */
    BS_BrowerIntroduction,
    QA_Question,
    BS_Coupons, // 领取优惠券
    Other_DailyLogin // 每日登录
}
