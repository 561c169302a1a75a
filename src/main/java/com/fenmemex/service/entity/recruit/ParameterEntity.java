/*
 * Gathers message request parameters; business_data, sendMsgParams and each customer entry provide
 * toString methods that emit JSON object text.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * des:参数实体类
 */
public class ParameterEntity implements Serializable {

    public String domain;
    public int sendMsgType;
    public String type;
    public String app;
    public int orgId;
    public BusinessDataBean business_data;
    public SendMsgParamsBean sendMsgParams;
    public List<CustomerBean> customer ;
}
