/*
 * Permission result holding nine boolean switches and no logic; a switch never assigned reads
 * false exactly as if it had been set false.
 */
package com.fenmemex.service.dto;

public class DtoAdminJurisdiction extends DtoResult<DtoAdminJurisdiction> {
    public boolean insurance;//公积金社保
    public boolean setting;//设置
    public boolean recruit;//招聘管理
    public boolean charge;
    public boolean more;//更多（账户，开票管理）
    public boolean tax;
    public boolean combine;//合并开票
    public boolean salary;//工资
    public boolean employee;//员工管理

    /**
     * Prints all nine switches, with more listed ahead of charge.
     */
    @Override
    public String toString() {
        return "DtoAdminJurisdiction{" +
                "insurance=" + insurance +
                ", setting=" + setting +
                ", recruit=" + recruit +
                ", more=" + more +
                ", charge=" + charge +
                ", tax=" + tax +
                ", combine=" + combine +
                ", salary=" + salary +
                ", employee=" + employee +
                '}';
    }
}
