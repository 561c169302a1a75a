/*
 * Response that describes one employee's service period: the employee, the insured province and
 * city with their ids, the service type as text, a coded typeId, a businessType number, begin and
 * end as Strings, an auto-created flag, a state code and money totals. Codes are kept as received,
 * and nothing here checks them against the listed values.
 */
package com.fenmemex.service.dto;

/**
 * typeId is a String read digit by digit; by the field's own description, "23" means general
 * agency (first digit 2) with back payment (second digit 3). The listed businessType values are
 * single bits from 1 to 64, so (businessType & 16) != 0 tests one of them.
 */
public class DtoServicePeriodDetail extends DtoResult<DtoServicePeriodDetail> {
    /**
     * 员工姓名
     */
    public String employeeName;
    /**
     * 员工Id
     */
    public String employeeId;
    /**
     * 参保省份
     */
    public String insuredProvince;
    /**
     * 参保省份ID
     */
    public int insuredProvinceId;
    /**
     * 参保城市
     */
    public String insuredCity;
    /**
     * 参保城市ID
     */
    public int insuredCityId;
    /**
     * 服务类型
     */
    public String typeName;
    /**
     * 服务类型Id(第一位为服务分类：1-代理记帐、2-一般代理、3-账户托管，第二位为订单类型：1-一般类型，2-次月代理，
     * 3-补缴，4-转出，5-未登记，6-基数调整不补缴，7-新增员工)
     */
    public String typeId;
    /**
     * 业务编码(用于查询单条)
     */
    public String bizCode;
    /**
     * 起始时间
     */
    public String begin;
    /**
     * 结束时间
     */
    public String end;
    /**
     * 自动生成标识：true:是自动生成 false:手动生成
     */
    public boolean isAutoCreate;

    /**
     * 企业服务期所处状态:1-正常运行、2-即将服务到期、3-服务已到期、4-离职/试用期未满、5-暂停服务退款、6-服务超期待解约
     */
    public int state;
    /**
     * 系统扣单累计扣款
     */
    public double totalDeduction;
    /**
     * 累计退款金额
     */
    public double totalRefund;
    /**
     * 服务类型(1:代理记账 2:一般代理 4:试用期 8:次月减员 16:社保托管 32:生育托管 64:公积金托管)
     */
    public int businessType;
    /**
     * 服务期金额
     */
    public double payment;

    @Override
    public String toString() {
        return "DtoServicePeriodDetail{" +
                "employeeName='" + employeeName + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", insuredProvince='" + insuredProvince + '\'' +
                ", insuredProvinceId=" + insuredProvinceId +
                ", insuredCity='" + insuredCity + '\'' +
                ", insuredCityId=" + insuredCityId +
                ", typeName='" + typeName + '\'' +
                ", typeId='" + typeId + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", isAutoCreate=" + isAutoCreate +
                ", state=" + state +
                ", totalDeduction=" + totalDeduction +
                ", totalRefund=" + totalRefund +
                ", businessType=" + businessType +
                ", payment=" + payment +
                '}';
    }
}
