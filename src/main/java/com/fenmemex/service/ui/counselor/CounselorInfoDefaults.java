/*
 * Fills blank contact fields on three application-wide objects held in BaseApplication static
 * fields, creating any missing object before touching its fields. Each method replaces a field
 * only when TextUtils.isEmpty reports it null or zero-length, so existing values survive and a
 * second call changes nothing. The name falls back to a fixed literal and the contact fields to
 * AppConstants defaults, so screens reading these objects afterwards find no null object and no
 * empty field among those six.
 */
package com.fenmemex.service.ui.counselor;

import android.text.TextUtils;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoCounselorInfo;
import com.fenmemex.service.dto.DtoEnterpriseHomeInfo;
import com.fenmemex.service.dto.DtoEnterpriseSpace;
import com.fenmemex.service.entity.EntityCounselorInfo;
import com.fenmemex.service.entity.EntityEnterpriseCounselorInfo;

public class CounselorInfoDefaults {

    /**
     * Example: with phone null and qq "12345", phone becomes AppConstants.DEFAULT_PHONE and qq is
     * kept; a value of a single space is not empty and is kept as well.
     */
    public static void fillCounselorDefaults() {
        if (null == BaseApplication.counselorInfo) {
            BaseApplication.counselorInfo = new DtoCounselorInfo();
        }
        BaseApplication.counselorInfo.trueName = TextUtils.isEmpty(BaseApplication.counselorInfo.trueName) ? "示例顾问" : BaseApplication.counselorInfo.trueName;
        BaseApplication.counselorInfo.phone = TextUtils.isEmpty(BaseApplication.counselorInfo.phone) ? AppConstants.DEFAULT_PHONE : BaseApplication.counselorInfo.phone;
        // Mobile shares DEFAULT_PHONE with phone, so when both are empty they end up showing the
        // same number.
        BaseApplication.counselorInfo.mobile = TextUtils.isEmpty(BaseApplication.counselorInfo.mobile) ? AppConstants.DEFAULT_PHONE : BaseApplication.counselorInfo.mobile;
        BaseApplication.counselorInfo.email = TextUtils.isEmpty(BaseApplication.counselorInfo.email) ? AppConstants.DEFAULT_EMAIL : BaseApplication.counselorInfo.email;
        BaseApplication.counselorInfo.qq = TextUtils.isEmpty(BaseApplication.counselorInfo.qq) ? AppConstants.DEFAULT_QQ : BaseApplication.counselorInfo.qq;
        BaseApplication.counselorInfo.weiXin = TextUtils.isEmpty(BaseApplication.counselorInfo.weiXin) ? AppConstants.DEFAULT_WEIXIN : BaseApplication.counselorInfo.weiXin;

    }

    /**
     * The outer object must exist before its sysmemberitem is checked, so the two null checks have
     * to run in this order.
     */
    public static void fillEnterpriseSpaceDefaults() {
        if (null == BaseApplication.enterpriseSpace) {
            BaseApplication.enterpriseSpace = new DtoEnterpriseSpace();
        }
        if (null == BaseApplication.enterpriseSpace.sysmemberitem) {
            BaseApplication.enterpriseSpace.sysmemberitem = new EntityEnterpriseCounselorInfo();
        }
        // The fixed name literal here matches the one used for counselorInfo, so both objects show
        // the same default name.
        BaseApplication.enterpriseSpace.sysmemberitem.trueName = TextUtils.isEmpty(BaseApplication.enterpriseSpace.sysmemberitem.trueName) ? "示例顾问" : BaseApplication.enterpriseSpace.sysmemberitem.trueName;
        BaseApplication.enterpriseSpace.sysmemberitem.phone = TextUtils.isEmpty(BaseApplication.enterpriseSpace.sysmemberitem.phone) ? AppConstants.DEFAULT_PHONE : BaseApplication.enterpriseSpace.sysmemberitem.phone;
        BaseApplication.enterpriseSpace.sysmemberitem.mobile = TextUtils.isEmpty(BaseApplication.enterpriseSpace.sysmemberitem.mobile) ? AppConstants.DEFAULT_PHONE : BaseApplication.enterpriseSpace.sysmemberitem.mobile;
        BaseApplication.enterpriseSpace.sysmemberitem.email = TextUtils.isEmpty(BaseApplication.enterpriseSpace.sysmemberitem.email) ? AppConstants.DEFAULT_EMAIL : BaseApplication.enterpriseSpace.sysmemberitem.email;
        BaseApplication.enterpriseSpace.sysmemberitem.qq = TextUtils.isEmpty(BaseApplication.enterpriseSpace.sysmemberitem.qq) ? AppConstants.DEFAULT_QQ : BaseApplication.enterpriseSpace.sysmemberitem.qq;
        BaseApplication.enterpriseSpace.sysmemberitem.weiXin = TextUtils.isEmpty(BaseApplication.enterpriseSpace.sysmemberitem.weiXin) ? AppConstants.DEFAULT_WEIXIN : BaseApplication.enterpriseSpace.sysmemberitem.weiXin;
    }

    /**
     * Same pattern for the home info's nested object, whose fields are named name, tel and weixin
     * instead of trueName, mobile and weiXin, so a field added in one method does not carry over
     * to the others.
     */
    public static void fillEnterpriseHomeDefaults() {
        if (null == BaseApplication.enterpriseHomeInfo) {
            BaseApplication.enterpriseHomeInfo = new DtoEnterpriseHomeInfo();
        }
        if (null == BaseApplication.enterpriseHomeInfo.guwen) {
            BaseApplication.enterpriseHomeInfo.guwen = new EntityCounselorInfo();
        }
        BaseApplication.enterpriseHomeInfo.guwen.name = TextUtils.isEmpty(BaseApplication.enterpriseHomeInfo.guwen.name) ? "示例顾问" : BaseApplication.enterpriseHomeInfo.guwen.name;
        BaseApplication.enterpriseHomeInfo.guwen.phone = TextUtils.isEmpty(BaseApplication.enterpriseHomeInfo.guwen.phone) ? AppConstants.DEFAULT_PHONE : BaseApplication.enterpriseHomeInfo.guwen.phone;
        // Tel falls back to DEFAULT_PHONE just as phone does.
        BaseApplication.enterpriseHomeInfo.guwen.tel = TextUtils.isEmpty(BaseApplication.enterpriseHomeInfo.guwen.tel) ? AppConstants.DEFAULT_PHONE : BaseApplication.enterpriseHomeInfo.guwen.tel;
        BaseApplication.enterpriseHomeInfo.guwen.email = TextUtils.isEmpty(BaseApplication.enterpriseHomeInfo.guwen.email) ? AppConstants.DEFAULT_EMAIL : BaseApplication.enterpriseHomeInfo.guwen.email;
        BaseApplication.enterpriseHomeInfo.guwen.qq = TextUtils.isEmpty(BaseApplication.enterpriseHomeInfo.guwen.qq) ? AppConstants.DEFAULT_QQ : BaseApplication.enterpriseHomeInfo.guwen.qq;
        BaseApplication.enterpriseHomeInfo.guwen.weixin = TextUtils.isEmpty(BaseApplication.enterpriseHomeInfo.guwen.weixin) ? AppConstants.DEFAULT_WEIXIN : BaseApplication.enterpriseHomeInfo.guwen.weixin;
    }
}
