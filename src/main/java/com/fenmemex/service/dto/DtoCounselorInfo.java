/*
 * Response type on the DtoResult base that describes one counselor. It holds a member id, name and
 * contact channels, an upload size limit, chat account credentials and an avatar address. All of
 * these are public fields printed by toString.
 */
package com.fenmemex.service.dto;

public class DtoCounselorInfo extends DtoResult<DtoCounselorInfo> {

    public int systemMemberId;
    public String trueName; //姓名
    public String sex; //性别
    public String mobile; //手机号
    public String phone; //固定电话
    public String qq;
    public String email;
    public String weiXin;
    /**
     * This is a long counted in Kb. It starts at 0 when no value is set.
     */
    public long sendLimit; //可上传文件最大Kb
    /**
     * This account and the token below are used together to sign the counselor into the chat
     * service.
     */
    public String ryManagerUserId; //融云顾问账号
    public String ryMsgToken; //融云顾问密码
    public String avatarUrl; //头像地址

    @Override
    public String toString() {
        // The output includes ryMsgToken, so logging this string records the chat credential.
        return "DtoCounselorInfo{" +
                "systemMemberId=" + systemMemberId +
                ", trueName='" + trueName + '\'' +
                ", sex='" + sex + '\'' +
                ", mobile='" + mobile + '\'' +
                ", phone='" + phone + '\'' +
                ", qq='" + qq + '\'' +
                ", email='" + email + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", sendLimit=" + sendLimit +
                ", ryManagerUserId='" + ryManagerUserId + '\'' +
                ", ryMsgToken='" + ryMsgToken + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }
}
