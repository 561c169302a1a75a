/*
 * Groups three yes-or-no check results into one serializable value, each false until a caller
 * assigns it.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class CheckInsuredInfoBean implements Serializable {

    public boolean isSupportIt;//是否支持(是否庆庆小宝支持该区域)
    public boolean isBaseInfoOK;//基本信息是否通过(各种必填项是否已填)
    public boolean isBankCardOK;//银行卡是否绑定
}
