/*
 * Gathers in one serializable object everything collected while creating orders for an employee:
 * the relation and member ids, then parallel si, af and it blocks of scheme choice,
 * confirmation-letter requirements, deadlines and create flags. It has no methods, so callers read
 * and write its fields directly and pass one instance from step to step, with currentStatus
 * holding the step reached. The description and file lists start empty instead of null, so they
 * can be appended to at once. The -1 defaults on siIsNew and afIsNew sit outside the commented 0/1
 * codes and mark that no business type has been picked yet.
 */
package com.fenmemex.service.entity.business;

import com.fenmemex.service.dto.DtoBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.it.EntityItCreateParams;
import com.fenmemex.service.entity.it.EntityItCreateResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityCreateAllOrderInfo implements Serializable {
    public int currentStatus;/*当前处于第几步*/
    /*创建订单*/
    public long relationId;
    public long employeeId;
    public long usermemberId;
    /**
     * A double sum, so it is stored as a binary fraction and is not rounded to cents here.
     */
    public double totalVouchersMoney;

    /*社保方案信息*//*新参*/
    public List<EntityDescription> siDescriptions = new ArrayList<>();/*双方确认函备注要求描述*/
    public List<EntityFileDescription> siFileList = new ArrayList<>();/*双方确认函照片要求描述*/
    public int siSchemeId;
    public String siSchemeName;
    public double siBaseNumber;
    public DtoBaseNumberPaymentDetail siDtoBaseNumberPaymentDetail;
    public String siDeadlineDate;
    public boolean siOrderTimeOut;/*直接提示 创建社保订单时间已截止*/

    /*公积金方案信息*/
    public List<EntityDescription> afDescriptions = new ArrayList<>();/*双方确认函备注要求描述*/
    public List<EntityFileDescription> afFileList = new ArrayList<>();/*双方确认函照片要求描述*/
    public int afSchemeId;
    public String afSchemeName;
    public double afBaseNumber;
    public DtoBaseNumberPaymentDetail afDtoBaseNumberPaymentDetail;
    public String afDeadlineDate;
    public boolean afOrderTimeOut;/*直接提示创建公积金订单时间已截止*/

    public boolean needCreateSiOrder;/*是否需要创建创建社保订单*/
    public boolean needCreateAfOrder;/*是否需要创建创建公积金订单*/

    /*方案类型选择*/
    public boolean ifSiOnlyOneScheme;/*是否所应社保地点支持的方案只有一个，这个选择时固定的*/
    public boolean ifAfOnlyOneScheme;/*是否所应公积金地点支持的方案只有一个，这个选择时固定的*/
    public int afIsNew = -1;/*业务类型（0 转移 1新开）*/
    public int siIsNew = -1;/*业务类型（0 转移 1新开）*/
    /**
     * Month, year and full date are three separate strings, and nothing here keeps them consistent
     * with one another.
     */
    public String excuteMonth;
    public String excuteYear;
    public String excuteDate;/*执行时间*/

    public String toCityName;//迁入城市名称
    public int toCityId;/*迁入城市ID*/

    /*入职岗位信息*/
    public String itDeadlineDate;/*IT服务截止时间*/
    public boolean ifItOnlyOneScheme;/*是否IT服务支持该城市下的方案只有一个，这个选择时固定的*/
    public boolean needCreateItOrder;/*是否需要创建IT订单*/
    public List<EntityDescription> itDescriptions = new ArrayList<>();/*双方确认函备注要求描述*/
    public List<EntityFileDescription> itFileList = new ArrayList<>();/*双方确认函照片要求描述*/
    public int itSchemeId;
    public String itSchemeName;
    public EntityItCreateParams entityItCreateParams;/*IT服务订单需要提交的信息*/
    public EntityItCreateResult itCreateResult;/*IT服务信息返回结果*/

    public int cityId;//根据此城市Id去获取服务提示
    public double income;//根据此金额去获取服务提示

    public EntityAgencyOrder entityAgencyOrder;

    public EntityCanPayMoth entityCanPayMoth;

    public String deadlineDate;//国际社保派单截至时间
}
