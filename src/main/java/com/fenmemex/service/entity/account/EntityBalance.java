/*
 * Serializable account balance record: the owner, a balance with min and max bounds, the account
 * user type, the receiving organization, an account type id and an open status. toString prints
 * every field.
 */
package com.fenmemex.service.entity.account;

import java.io.Serializable;

public class EntityBalance implements Serializable{
    public long id;//账户ID
    public long uid;
    public double balance;//余额
    /**
     * The bounds are long while the balance is a double, so a comparison between them widens the
     * long to double.
     */
    public long minBalance;//最小值
    public long maxBalance;//最大值
    public String user_type;//账户类型(User：员工用户         AgentAssistUser：员工助理    EnterpriseAdminUser：企业管理员)
    public long receiving_org_id;//企业ID
    public long money_account_type_id;//账户类型
    public int open_status;//账户 状态

    @Override
    public String toString() {
        return "EntityBalance{" +
                "id=" + id +
                ", uid=" + uid +
                ", balance=" + balance +
                ", minBalance=" + minBalance +
                ", maxBalance=" + maxBalance +
                ", user_type='" + user_type + '\'' +
                ", receiving_org_id=" + receiving_org_id +
                ", money_account_type_id=" + money_account_type_id +
                ", open_status=" + open_status +
                '}';
    }
}
