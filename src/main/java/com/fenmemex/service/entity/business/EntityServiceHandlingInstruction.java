/*
 * Serializable set of public fields for a service handling request: employee, origin and
 * destination locations, scheme, business code, and execution month, year and deadline, with no
 * methods.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityServiceHandlingInstruction implements Serializable {

    public long employeeId;
    public String employeeName;

    public int fromCityId;
    public int fromProvinceId;//户籍省比户籍地组成，都要传

    public int toCityId;

    public int schemeId;

    public int registeredResidenceId;

    /**
     * A String even though its comment lists numeric codes.
     */
    public String bizCode;     /*1：社保、2：公积金，3：报税 */

    public String excuteMonth;

    public String excuteYear;
    public String deadlineDate;
}
