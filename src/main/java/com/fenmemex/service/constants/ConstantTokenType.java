package com.fenmemex.service.constants;

/**
 * token类型：个人、员工、企业
 */
public enum ConstantTokenType {
    PERSONAL_TOKEN,
    EMPLOYEE_TOKEN,
    ENTERPRISE_TOKEN
}
