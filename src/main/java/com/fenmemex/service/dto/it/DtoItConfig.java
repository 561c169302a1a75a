package com.fenmemex.service.dto.it;

import java.io.Serializable;

/**
 * 个税专项扣除配置（api_getIncomeTaxDeductibleConfig）
 */
public class DtoItConfig implements Serializable {
}
