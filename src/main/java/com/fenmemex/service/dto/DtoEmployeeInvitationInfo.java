/*
 * Holds one invitation record: the invitee's name, the company name, a link and, for invitations
 * sent over WeChat, a key. All are strings on the DtoResult base.
 */
package com.fenmemex.service.dto;

public class DtoEmployeeInvitationInfo extends DtoResult<DtoEmployeeInvitationInfo> {//邀请企业邀请员工获取邀请记录
    public String name; //姓名
    public String companyName; //企业名称
    public String url; //链接地址
    /**
     * This is only filled for WeChat invitations. For other invitation types it stays null unless
     * it is set.
     */
    public String key; //微信邀请时带上，代表其唯一键值

    @Override
    public String toString() {
        return "DtoEmployeeInvitationInfo{" +
                "name='" + name + '\'' +
                ", companyName='" + companyName + '\'' +
                ", url='" + url + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
