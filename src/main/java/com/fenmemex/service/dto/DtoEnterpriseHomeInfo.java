/*
 * Data for a company's home screen. It holds identity and logo, certification and VIP state,
 * message counts, member grade, the assigned counselor, account balance, employee total and a
 * contact entry, on the DtoResult base.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCounselorInfo;
import com.fenmemex.service.entity.EntityEnterpriseContactInfo;

public class DtoEnterpriseHomeInfo extends DtoResult<DtoEnterpriseHomeInfo> {

    public int userMemberId;
    public String orgFullName; //机构全称
    public String orgShortName; //机构简称
    /**
     * Certification is stored as an int, not a boolean, so it can carry more than two states and
     * reads 0 when it is not set.
     */
    public int uthStatus; //是否认证
    public boolean isVIP; //是否通过服务办

    /**
     * The VIP period is free text and is not checked as a date here.
     */
    public String vipPeriod;  //vip时效
    public String logoUrl; //logo图片地址
    public int unreadMsgCount; //未读消息条数
    /**
     * One count that covers leave, purchase, contract, meeting and notice items waiting for
     * approval.
     */
    public int waitMsgCount; //待审批的请假、采购、合同、会议、通知条数
    /**
     * The default of 0 is outside the listed range of 1 to 5.
     */
    public int accountGrade;//会员等级(1.普通会员，2.普通认证，3.白银会员，4.黄金会员，5.钻石会员(公安许可证))
    /**
     * The counselor assigned to this company, as the same EntityCounselorInfo type used in the
     * counselor message list.
     */
    public EntityCounselorInfo guwen; //顾问信息
    public double balance;//账户余额
    public int totalEmployee;//员工总条数
    public EntityEnterpriseContactInfo contactItem;//联系人信息

    @Override
    public String toString() {
        return "DtoEnterpriseHomeInfo{" +
                "usermemberId=" + userMemberId +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", uthStatus=" + uthStatus +
                ", isVIP=" + isVIP +
                ", vipPeriod='" + vipPeriod + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", unreadMsgCount=" + unreadMsgCount +
                ", waitMsgCount=" + waitMsgCount +
                ", accountGrade=" + accountGrade +
                ", guwen=" + guwen +
                ", balance=" + balance +
                ", totalEmployee=" + totalEmployee +
                ", contactItem=" + contactItem +
                '}';
    }
}
