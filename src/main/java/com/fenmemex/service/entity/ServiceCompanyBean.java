/*
 * Serializable record of one service agreement: the agent, employment type, a status code with its
 * name, and start and end dates each kept in two string forms.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class ServiceCompanyBean implements Serializable{

    public long userAgentId;
    public String employmentTypeName;
    public int status;
    public String statusName;
    public long id;
    public String agentTrueName;
    public String endDate;
    public String startDate;
    public int employmentType;
    public String startDateStr;
    public String endDateStr;
}
