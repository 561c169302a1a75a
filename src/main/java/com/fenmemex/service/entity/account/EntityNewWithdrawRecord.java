/*
 * Serializable withdrawal record: id, amount, request time, the type and status codes listed
 * beside their fields, a failure message, and destination bank details. toString covers every
 * field except PayTime.
 */
package com.fenmemex.service.entity.account;

import java.io.Serializable;

public class EntityNewWithdrawRecord implements Serializable {
    public long ID;//提现编号
    public double Amount;//提现金额
    public String CreateTime;//申请时间
    public int TypeId;//提现类型（11：解约 20：离退休 21：保险 51：薪福  61：房租）
    public String BillNo;//提现流水号
    public int Status;//提现状态 (55：银行处理中 、 56：提现成功、 57：结果未知 、 58：手动审核中 、 59：提现失败 、 60：失败记录查看)
    public String RejectMsg;//提现失败信息
    /**
     * No list of values is given for this code, unlike TypeId and Status.
     */
    public int BankType;//到账方式
    public String BankOpening;//开户行
    public String BankName;//开户名（银行）
    /**
     * The full account number, which toString prints as it is.
     */
    public String BankNo;//账号
    public String BankUserName;//开户姓名
    /**
     * Has no comment and is the one field left out of toString.
     */
    public String PayTime;

    @Override
    public String toString() {
        return "EntityNewWithdrawRecord{" +
                "ID=" + ID +
                ", Amount=" + Amount +
                ", CreateTime='" + CreateTime + '\'' +
                ", TypeId=" + TypeId +
                ", BillNo='" + BillNo + '\'' +
                ", Status=" + Status +
                ", RejectMsg='" + RejectMsg + '\'' +
                ", BankType=" + BankType +
                ", BankOpening='" + BankOpening + '\'' +
                ", BankName='" + BankName + '\'' +
                ", BankNo='" + BankNo + '\'' +
                ", BankUserName='" + BankUserName + '\'' +
                '}';
    }
}
