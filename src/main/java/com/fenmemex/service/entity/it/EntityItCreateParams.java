/*
 * Serializable request parameters for initialising a new declaration. It carries member and
 * employee ids, city, belonging date, income type, current income, and the social-insurance and
 * housing-fund bases. toString stops at sourceType, so the scheme fields and isOnlyOneScheme never
 * appear in its output.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

/**
 * 即时申报-新增申报-初始化申报 参数
 */

public class EntityItCreateParams implements Serializable {
    public long usermemberId;
    public long employeeId;
    public int cityId;
    public String blongDate;
    public int grantIncomeType;//工资薪金
    public double currentIncome;//本期收入
    public double siBase;
    public double afBase;
    public int sourceType;//来源- 此值不穿给服务-保存此值

    public String schemeName;//方案名称  三次才有 目前没有此值
    public int schemeId;  //方案ID    三次才有 目前没有此值
    public String issueDate;//发放月份  三次才有 目前没有此值
    public String excuteMonth;//代扣月份   三次才有 目前没有此值
    public String excuteYear;//代扣年份    三次才有 目前没有此值
    /**
     * Defaults to false when not set, and toString does not print it.
     */
    public boolean isOnlyOneScheme;

    @Override
    public String toString() {
        return "EntityItCreateParams{" +
                "usermemberId=" + usermemberId +
                ", employeeId=" + employeeId +
                ", cityId=" + cityId +
                ", blongDate='" + blongDate + '\'' +
                ", grantIncomeType=" + grantIncomeType +
                ", currentIncome=" + currentIncome +
                ", siBase=" + siBase +
                ", afBase=" + afBase +
                ", sourceType=" + sourceType +
                '}';
    }
}
