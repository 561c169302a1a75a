/*
 * Shows a promotion page in a web view, or hides the view when there is none. The request carries
 * the default city id, read from the local city store, along with the channel and item id. A
 * successful response with a non-empty url loads that url and makes the view visible. Every other
 * outcome ends in the failure handler, which hides the view.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.DtoGeneralize;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.view.BaseWebView;

public class GeneralizeLoader {
   private static GeneralizeLoader instance;

   /**
    * Private, so the instance can only come from getInstance().
    */
   private GeneralizeLoader() {
   }

   public static GeneralizeLoader getInstance() {
      if (instance == null) {
         synchronized (GeneralizeLoader.class) {
            if (instance == null) {
               instance = new GeneralizeLoader();
            }
         }
      }

      return instance;
   }

   /**
    * 向服务器请求推广链接，有链接时在 webView 中显示，否则隐藏 webView。
    */
   public void loadGeneralize(Context context, final String channel, int itemId, final BaseWebView webView) {

      // The city id comes from CityResolver over a fresh CityDao for this context, not from the
      // caller.
      CityDao cityDao = new CityDao(context);
      int cityId = new CityResolver(cityDao).getDefaultCityId();

      ActivityApi.getInstance().getPromotionLink(channel, cityId, itemId, new ApiRequestCallback<DtoGeneralize>(context) {
         @Override
         public void onSuccessResult(DtoResult result) {
            DtoGeneralize generalize = (DtoGeneralize) result.dataObject;
            // A success with no payload or a blank url is sent to onFailureResult, so the web view
            // is hidden just as it is on a real failure.
            if (generalize == null || TextUtils.isEmpty(generalize.url)) {
               onFailureResult(result);
               return;
            }

            // The url is loaded first and the view made visible after it.
            webView.loadUrlAndTrack(generalize.url);
            webView.setVisibility(View.VISIBLE);
         }

         @Override
         public void onFailureResult(DtoResult result) {
            webView.setVisibility(View.GONE);
         }
      });
   }
}
