/*
 * greenDAO-persisted record of a past login, keyed by an auto-incremented greendaoId. It holds the
 * account type code, the account, the member id, the user name and a timestamp. The four-argument
 * constructor builds a new record and stamps time from the current clock, while the six-argument
 * one rebuilds a stored row with its saved id and time. Getters and setters expose each persisted
 * field, and toString omits the id, userName and time.
 */
package com.fenmemex.service.entity.login;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

import java.io.Serializable;

@Entity
public class EntityLoginInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it can be null before insert and greenDAO can then assign the next
     * autoincrement key.
     */
    @Id(autoincrement = true)
    private Long greendaoId;

    public String loginType;//账号类型 0:手机号 1:邮箱 2:openid(微信) 3:qqInfo.llyt.retrieve 4:代理人
    public String loginAccount;//账号
    public long userMemberId;
    public long time;

    public String userName;

    @Keep
    public EntityLoginInfo(String loginType, String loginAccount, long userMemberId, String userName) {
        this.loginType = loginType;
        this.loginAccount = loginAccount;
        this.userMemberId = userMemberId;
        this.userName = userName;
        // Records built with this constructor carry their creation moment in epoch milliseconds.
        this.time = System.currentTimeMillis();
    }

    /**
     * The parameter order differs from the four-argument constructor: userName comes before
     * userMemberId here. Swapping the arguments would compile only where the types line up, so
     * check the order when calling it.
     */
    @Keep
    public EntityLoginInfo(Long greendaoId, String loginType, String loginAccount, String userName, long userMemberId, long time) {
        this.greendaoId = greendaoId;
        this.loginType = loginType;
        this.loginAccount = loginAccount;
        this.userName = userName;
        this.userMemberId = userMemberId;
        this.time = time;
    }

    @Keep
    public EntityLoginInfo() {
    }

    @Override
    public String toString() {
        return "EntityLoginInfo{" +
                "loginType='" + loginType + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", usermemberId=" + userMemberId +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getLoginType() {
        return this.loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginAccount() {
        return this.loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public long getUserMemberId() {
        return this.userMemberId;
    }

    public void setUserMemberId(long userMemberId) {
        this.userMemberId = userMemberId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
