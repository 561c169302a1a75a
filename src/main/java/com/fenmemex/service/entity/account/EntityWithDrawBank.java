package com.fenmemex.service.entity.account;

import java.io.Serializable;

/**
 * 提现/汇款银行卡，服务端列表项，也由 BankAccountService 缓存在本地
 */
public class EntityWithDrawBank implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long greendaoId;
    public String bankId;
    public String bankFullName;
    public String accountNumber;
    public String bankLogo;

    public EntityWithDrawBank(Long greendaoId, String bankId, String bankFullName, String accountNumber, String bankLogo) {
        this.greendaoId = greendaoId;
        this.bankId = bankId;
        this.bankFullName = bankFullName;
        this.accountNumber = accountNumber;
        this.bankLogo = bankLogo;
    }

    public EntityWithDrawBank() {
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getBankId() {
        return this.bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankFullName() {
        return this.bankFullName;
    }

    public void setBankFullName(String bankFullName) {
        this.bankFullName = bankFullName;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankLogo() {
        return this.bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
}
