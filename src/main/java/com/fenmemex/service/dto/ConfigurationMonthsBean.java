/*
 * Result type holding excuteDate, month, year and dueDate strings; isnormal reads 0 when unset.
 */
package com.fenmemex.service.dto;

public class ConfigurationMonthsBean extends DtoResult<ConfigurationMonthsBean> {
    public String excuteDate;
    public String excuteMonth;
    public String excuteYear;
    public int isnormal;//是否需要选择是否正常缴费
    public String dueDate;
}
