/*
 * Pairs two lists of EntitySalaryBankInfo, bound and unbound cards. Both stay null until assigned,
 * and no toString is defined.
 */
package com.fenmemex.service.entity.salary;

import java.io.Serializable;
import java.util.List;

public class EntitySalaryBankList implements Serializable {
    public List<EntitySalaryBankInfo> bind_card;
    public List<EntitySalaryBankInfo> unbind_card;
}
