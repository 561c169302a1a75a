/*
 * Serializable login token payload with user name, login name, contact fields, member id and
 * teammixtoken. toString prints only the token value.
 */
package com.fenmemex.service.entity.login;

import java.io.Serializable;

public class EntityToken implements Serializable {
    public String token;
    public String userName;
    public String loginName;
    public String mobile;
    public String email;
    public long usermemberId;
    public String teammixtoken;

    @Override
    public String toString() {
        return "EntityToken{" +
                "token='" + token + '\'' +
                '}';
    }
}
