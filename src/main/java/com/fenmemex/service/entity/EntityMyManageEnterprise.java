/*
 * Holds one enterprise a user manages: id, full and short names, settlement status code with its
 * name, and the user's permission grade.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 我管理的企业
 */
public class EntityMyManageEnterprise implements Serializable {
    /**
     * Spelled orgID, unlike orgId in EntityMyEnterpriseApplication, so code copying between them
     * must name each explicitly.
     */
    public int orgID;
    /**
     * 企业全称
     */
    public String companyName;
    /**
     * 企业简称
     */
    public String shorterName;
    /**
     * 入驻状态名称
     */
    public String name;
    /**
     * 入驻状态
     * 0.提交申请资料
     * 1.提交OPS
     * 2.OPS审单
     * 3.退回修改
     * 4.待OPS确定
     * 5.公司电核
     * 6.入驻成功
     * 7.入驻失败
     */
    public int currentStates;
    /**
     * 权限
     */
    public int accountGrade;

    /**
     * Prints all six fields in declaration order.
     */
    @Override
    public String toString() {
        return "EntityMyManageEnterprise{" +
                "orgID=" + orgID +
                ", companyName='" + companyName + '\'' +
                ", shorterName='" + shorterName + '\'' +
                ", name='" + name + '\'' +
                ", currentStates=" + currentStates +
                ", accountGrade=" + accountGrade +
                '}';
    }
}
