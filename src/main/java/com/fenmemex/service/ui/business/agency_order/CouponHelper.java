/*
 * Loads the user's activity coupons and answers questions about them. loadCoupons fetches a
 * DtoCouponInfo asynchronously and always passes a result, possibly null, to a CouponCallback. The
 * check, count and lookup methods then work on that object without any further network calls. A
 * coupon counts as unused when its status is 0.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.activity.DtoCouponInfo;
import com.fenmemex.service.dto.activity.EntityCouponCity;
import com.fenmemex.service.dto.activity.EntityCouponItem;

import java.util.List;

public class CouponHelper {

   private static CouponHelper instance;

   /**
    * Double-checked locking, so only one instance is created even if threads race on the first
    * call.
    */
   public static CouponHelper getInstance() {
      if (instance == null) {
         synchronized (CouponHelper.class) {
            if (instance == null) {
               instance = new CouponHelper();
            }
         }
      }
      return instance;
   }

   /**
    * On failure, or when the result is null, the callback receives null, so callers must handle a
    * missing DtoCouponInfo.
    */
   public void loadCoupons(Context context, final CouponCallback callback) {
      ActivityApi.getInstance().getActivityCoupons(new ApiRequestCallback<DtoCouponInfo>(context) {

         @Override
         public void onSuccessResult(DtoResult result) {
            DtoCouponInfo couponInfo = null;
            if (result != null) {
               couponInfo = (DtoCouponInfo) result.dataObject;
            }
            callback.onCouponInfo(couponInfo);
         }

         @Override
         public void onFailureResult(DtoResult result) {
            // The base failure handling runs first; the callback is then told there is no coupon
            // info.
            super.onFailureResult(result);
            callback.onCouponInfo(null);
         }
      });
   }

   /**
    * 根据用户的订单中的城市判断是否能使用优惠券。
    */
   public boolean hasUsableCoupon(DtoCouponInfo itemInfo, int cityId, int itemType) {
      // Only itemType 1 can use coupons. For example, statuses [1, 0] with city ids [10, 20] give
      // true for cityId 20 and false for cityId 30.
      if (itemType == 1 && itemInfo != null && !ListUtils.isEmpty(itemInfo.itemList)) {
         List<EntityCouponItem> list = itemInfo.itemList;
         boolean hasUnusedVouchers = false;

         // The loop does not stop early; it only needs to know that at least one status is 0.
         for (int k = 0; k < list.size(); k++) {
            if (list.get(k).status == 0) {
               hasUnusedVouchers = true;
            }
         }

         if (!hasUnusedVouchers) {//无可用的优惠券
            return false;
         }

         List<EntityCouponCity> cityList = itemInfo.cityList;
         // No city list means there is no city to match, so no coupon is usable.
         if (ListUtils.isEmpty(cityList)) {
            return false;
         }
         //判断城市列表是否使用
         for (int m = 0, len = cityList.size(); m < len; m++) {
            EntityCouponCity entityCouponCity = cityList.get(m);
            if (entityCouponCity.id == cityId) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * 统计优惠券内未使用的优惠券个数。
    */
   public int countUnusedCoupons(DtoCouponInfo itemInfo) {
      // For example, statuses [0, 1, 0] give 2. A null info or an empty list gives 0.
      int count = 0;
      if (itemInfo != null && !ListUtils.isEmpty(itemInfo.itemList)) {
         int len = itemInfo.itemList.size();
         for (int i = 0; i < len; i++) {
            if (itemInfo.itemList.get(i).status == 0) {
               count++;
            }
         }
      }
      return count;
   }

   /**
    * 查询未使用的第一个优惠券的 id。
    */
   public int firstUnusedCouponId(DtoCouponInfo itemInfo) {
      // Returns 0 when there is no info, the list is empty, or no item has status 0. Otherwise it
      // returns the id of the earliest item in list order with status 0.
      if (itemInfo == null || ListUtils.isEmpty(itemInfo.itemList))
         return 0;

      int len = itemInfo.itemList.size();
      for (int i = 0; i < len; i++) {
         EntityCouponItem item = itemInfo.itemList.get(i);
         if (item.status == 0)
            return item.id;
      }
      return 0;
   }

   public static abstract class CouponCallback {
      public abstract void onCouponInfo(DtoCouponInfo defCityCouponList);
   }

}
