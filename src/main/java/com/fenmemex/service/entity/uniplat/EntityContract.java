/*
 * Holds one electronic contract record in capitalized public fields: dates as text, an int status
 * code with its display name, identifiers, links and a list of EntityContractSignInfo signers.
 */
package com.fenmemex.service.entity.uniplat;

import java.io.Serializable;
import java.util.List;

/**
 * uniplat 电子合同
 */
public class EntityContract implements Serializable {
    /**
     'StartDate' => '2017-02-16',//签订日期
     'Status' => 0, //状态 0已签 1未签
     'No' => '',//合同编号
     'FilePath' => '',
     'TypeName' => 'TE合同',//合同类型
     'Title' => '2017届应届生就业合同',//合同名称
     'Id' => 123,
     'ESignAgreementId' => '',
     'EndDate' => '2018-02-16',//结束日期
     'StatusName' => '已完结',//状态描述
     'SignUrl' => '',//链接
     */
    public String StartDate;
    /**
     * An int code that is 0 when unset. Its display text is kept separately in StatusName.
     */
    public int Status;
    public String No;
    public String FilePath;
    public String TypeName;
    public String Title;
    public long Id;
    public String ESignAgreementId;
    public String EndDate;
    public String StatusName;
    public String SignUrl;
    /**
     * SignEndTime and SignerList appear neither in the sample above nor in toString, so a printed
     * contract shows neither its sign deadline text nor its signers.
     */
    public String SignEndTime;
    public List<EntityContractSignInfo> SignerList;

    @Override
    public String toString() {
        return "EntityContract{" +
                "StartDate='" + StartDate + '\'' +
                ", Status=" + Status +
                ", No='" + No + '\'' +
                ", FilePath='" + FilePath + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", Title='" + Title + '\'' +
                ", Id=" + Id +
                ", ESignAgreementId='" + ESignAgreementId + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", StatusName='" + StatusName + '\'' +
                ", SignUrl='" + SignUrl + '\'' +
                '}';
    }
}
