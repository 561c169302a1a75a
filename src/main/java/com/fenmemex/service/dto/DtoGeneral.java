/*
 * General-purpose response type on the DtoResult base. It gathers values for unrelated operations:
 * payment signing fields, ids, fee details, chat login data and an app mode. Each operation fills
 * only its own fields, and the rest stay at their defaults of null, 0 or false.
 */
package com.fenmemex.service.dto;

public class DtoGeneral extends DtoResult<DtoGeneral> {

    //通用接口
    public long orderId; //订单ID
    public String sign; //加密结果
    public String source; //原始值
    public String tradeNum; //提交随机数
    public String notifyUrl; //跳转页面url
    public String merchantNum; //商户号
    /**
     * A key value is held here as a string, and toString prints it with the other fields.
     */
    public String privateK; //私钥
    public String orderno; //订单编号
    public String textsign; //加密原始值
    public String textsource; //加密结果
    /**
     * The range bounds and the month are strings, so they are not checked as numbers or dates
     * here.
     */
    public String minNumber;
    public String maxNumber;
    public String month;
    /**
     * This is a long, separate from the int ids below.
     */
    public long id;
    /**
     * Which business object this id refers to depends on the operation that fills it.
     */
    public int objectId; //对象id（根据业务类型选择性返回，业务id）
    public int employeeId; //员工id（选择性返回）
    public int recordId; //记录id（选择性返回）
    public String FeeCode; //费用编号
    public String FeeSubject; //费用名称
    /**
     * This is a double. Its scale, a fraction or a percentage, is not fixed by this class.
     */
    public double FeeRatio; //比例
    public String info; //内容
    public String loginName; //融云登录账号
    public String rcToken; //融云token
    public String imageUrl; //头像
    /**
     * The default of 0 is none of the four listed modes.
     */
    public int chatMode;//app模式：1，排队，2，即时，3，预约,4,文档制作

    @Override
    public String toString() {
        return "DtoGeneral{" +
                "orderId=" + orderId +
                ", sign='" + sign + '\'' +
                ", source='" + source + '\'' +
                ", tradeNum='" + tradeNum + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", merchantNum='" + merchantNum + '\'' +
                ", privateK='" + privateK + '\'' +
                ", orderno='" + orderno + '\'' +
                ", textsign='" + textsign + '\'' +
                ", textsource='" + textsource + '\'' +
                ", minNumber='" + minNumber + '\'' +
                ", maxNumber='" + maxNumber + '\'' +
                ", month='" + month + '\'' +
                ", objectId=" + objectId +
                ", employeeId=" + employeeId +
                ", FeeCode='" + FeeCode + '\'' +
                ", FeeSubject='" + FeeSubject + '\'' +
                ", FeeRatio=" + FeeRatio +
                ", info='" + info + '\'' +
                ", loginName='" + loginName + '\'' +
                ", rcToken='" + rcToken + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", chatMode=" + chatMode +
                ", recordId=" + recordId +
                '}';
    }
}
