package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * describe：用工关系的实体类
 */

public class EmploymentRelationshipBean implements Serializable {

    /**
     * The numeric record id, distinct from teammixEmpId, which is a String.
     */
    public long id;//ID
    // 关联关系状态：1：服务中，2：已失效
    public int status;//状态
    public String teammixEmpId;//糖果关联关系id
    public String startDate;//开始日期
    public String endDate;//结束日期
    public int cityId;//地区id
    public String cityName;//地区名称
    public String agentName;//代理机构(站点)名称
    public int employmentType;//用工类型
    public String employmentTypeName;//用工类型显示名称
    public double aveIncome;//平均收入
    public String contractTeamId;//存量团队id
    public String contractStationId;//存量站点id
    public String stationUrl;//站点加粉或加社区、群等二维码
    public String stationManageUrl;//场景转码url
    public String stationOpenid;//站点负责人OpenId，创建省区域时才有
    public boolean createStationSwitch;//服务地为非行政划分地时是否开启生成站点开关
    /**
     * Though the comment speaks of 1 and 0, this is a boolean, so the incoming value must map to
     * true or false.
     */
    public boolean ifCanDel;//是否能删记录：1：能（退出本地）；0：[审核中]不能删除
    /**
     * Shown only when createStationSwitch is false; it may be null otherwise.
     */
    public String createStationMemo;//当创建站点开关是false时的提示信息

}
