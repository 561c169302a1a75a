package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

/**
 * 开关配置项，按 switchItems（开关键）缓存在 RECRUIT_SWITCH_ITEM_BEAN 表中
 */
public class RecruitSwitchItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String firstCategory;
    public String secondCategory;
    /**
     * 开关键，例如 Recharge_Api_IsUseNew
     */
    public String switchItems;
    /**
     * 开关是否打开
     */
    public boolean openStatus;

    public RecruitSwitchItemBean(String firstCategory, String secondCategory, String switchItems, boolean openStatus) {
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.switchItems = switchItems;
        this.openStatus = openStatus;
    }

    public RecruitSwitchItemBean() {
    }

    public String getFirstCategory() {
        return this.firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategory() {
        return this.secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getSwitchItems() {
        return this.switchItems;
    }

    public void setSwitchItems(String switchItems) {
        this.switchItems = switchItems;
    }

    public boolean getOpenStatus() {
        return this.openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }
}
