/*
 * Returns a single code string in the shared result form.
 */
package com.fenmemex.service.dto.account;

import com.fenmemex.service.dto.DtoResult;

public class AuthCodeBean extends DtoResult<AuthCodeBean> {

    public String code;
}
