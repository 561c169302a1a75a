/*
 * Describes an employee's service standing within a company: job type, company id and name,
 * membership and manager flags, and a numeric current state.
 */
package com.fenmemex.service.dto;

public class DtoEmployeeServiceInfo extends DtoResult<DtoEmployeeServiceInfo> {

    public int vocationalType; //职业类型
    public int orgID; //企业id
    public String orgName; //企业名称
    public boolean ifPayMember; //是否有会员加入
    public boolean ifManagerMember;//是否是企业管理者
    /**
     * The default of 0 matches none of the six listed states, so an unset value shows as no state
     * at all.
     */
    public int currentStates;//目前状态（1，即时服务，2，申请服务，3，审核中，4，会员中，5，会员过期，6， 非VIP）

    @Override
    public String toString() {
        return "EntityEmployeeEnterpriseInfo{" +
                "vocationalType=" + vocationalType +
                ", orgID=" + orgID +
                ", orgName='" + orgName + '\'' +
                ", ifPayMember=" + ifPayMember +
                ", ifManagerMember=" + ifManagerMember +
                ", currentStates=" + currentStates +
                '}';
    }

}
