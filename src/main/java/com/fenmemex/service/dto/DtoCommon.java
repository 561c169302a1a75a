/*
 * Generic response type on the DtoResult base that carries an organisation id string, a success
 * flag and an integer id.
 */
package com.fenmemex.service.dto;

public class DtoCommon extends DtoResult<DtoCommon> {
    public String OrgID;
    /**
     * This is a primitive, so it starts as false and is never null.
     */
    public boolean isOk;
    public int id;

    @Override
    public String toString() {
        return "DtoCommon{" +
                "OrgID='" + OrgID + '\'' +
                ", isOk=" + isOk +
                ", id=" + id +
                '}';
    }
}
