/*
 * Response that carries several IM tokens, a manager id and a group id, and also acts as a bean
 * with a greendaoId key, a full constructor and getters and setters. The public fields and the
 * accessors read and write the same storage, so callers may use either one. greendaoId is the only
 * private field, and toString leaves it out.
 */
package com.fenmemex.service.dto;

public class DtoRYToken extends DtoResult<DtoRYToken> {

    /**
     * A fixed serialVersionUID keeps Java serialization of this class stable across compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Private, unlike the other fields, so it changes only through the constructor or
     * setGreendaoId; it is a boxed Long, so it can be null.
     */
    private Long greendaoId;
    /**
     * 融云Token
     */
    public String rcToken;
    /**
     * 客户Token
     */
    public String rc_userToken;
    /**
     * 经理Token
     */
    public String rc_ManagerToken;
    /**
     * 经理Id
     */
    public long rc_ManagerId;
    /**
     * 新Token
     */
    public String newImToken;
    /**
     * 客户群组GroupID
     */
    public String newImGroupId;

    /**
     * Sets every field declared here, including greendaoId; the inherited DtoResult fields keep
     * their defaults.
     */
    public DtoRYToken(Long greendaoId,
                      String rcToken,
                      String rc_userToken,
                      String rc_ManagerToken,
                      long rc_ManagerId,
                      String newImToken,
                      String newImGroupId) {
        this.greendaoId = greendaoId;
        this.rcToken = rcToken;
        this.rc_userToken = rc_userToken;
        this.rc_ManagerToken = rc_ManagerToken;
        this.rc_ManagerId = rc_ManagerId;
        this.newImToken = newImToken;
        this.newImGroupId = newImGroupId;
    }

    /**
     * Leaves every String and the greendaoId null and rc_ManagerId at 0.
     */
    public DtoRYToken() {
    }

    @Override
    public String toString() {
        // Leaves out greendaoId and the inherited DtoResult fields, so two objects that differ
        // only in those print the same.
        return "DtoRYToken{" +
                "rcToken='" + rcToken + '\'' +
                ", rc_userToken='" + rc_userToken + '\'' +
                ", rc_ManagerToken='" + rc_ManagerToken + '\'' +
                ", rc_ManagerId=" + rc_ManagerId +
                ", newImToken='" + newImToken + '\'' +
                ", newImGroupId='" + newImGroupId + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long id) {
        this.greendaoId = id;
    }

    public String getRcToken() {
        return this.rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public String getRc_userToken() {
        return this.rc_userToken;
    }

    public void setRc_userToken(String rc_userToken) {
        this.rc_userToken = rc_userToken;
    }

    public String getRc_ManagerToken() {
        return this.rc_ManagerToken;
    }

    public void setRc_ManagerToken(String rc_ManagerToken) {
        this.rc_ManagerToken = rc_ManagerToken;
    }

    public String getNewImToken() {
        return this.newImToken;
    }

    public void setNewImToken(String newImToken) {
        this.newImToken = newImToken;
    }

    public String getNewImGroupId() {
        return this.newImGroupId;
    }

    public void setNewImGroupId(String newImGroupId) {
        this.newImGroupId = newImGroupId;
    }

    /**
     * Returns the primitive long, which is 0 if it was never set.
     */
    public long getRc_ManagerId() {
        return rc_ManagerId;
    }

    public void setRc_ManagerId(long rc_ManagerId) {
        this.rc_ManagerId = rc_ManagerId;
    }
}
