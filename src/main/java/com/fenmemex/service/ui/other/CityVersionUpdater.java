/*
 * Brings the local city database up to a given version. checkCityVersion compares the stored
 * version with the new one and, only when the stored one is older, requests the change history
 * since the stored version. The success callback applies the returned SQL changes in list order on
 * a new background thread. It stops at the first failed update and reports that version to Umeng.
 * Callers reach the object through the lazily created singleton.
 */
package com.fenmemex.service.ui.other;

import android.content.Context;
import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.DtoCityVersion;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityCityVersion;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于更新城市库的类
 */
public class CityVersionUpdater {

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static CityVersionUpdater instance;

    private CityVersionUpdater() {

    }

    /**
     * Both the method-level lock and the inner class lock guard creation, so concurrent first
     * calls still build only one instance.
     */
    public static synchronized CityVersionUpdater getInstance() {

        if (instance == null) {
            synchronized (CityVersionUpdater.class) {
                if (instance == null) {
                    instance = new CityVersionUpdater();
                }
            }
        }

        return instance;
    }

    public void checkCityVersion(final int newCityVersion, final CityDao cityDatabase, final Context context) {
        try {
            // Any exception from reading the stored version or starting the request is caught,
            // logged and reported. Nothing retries.
            final int oldCityVersion = cityDatabase.queryCityVersion();
            // Example: stored 5, new 7 fetches the changes after 5. Equal or newer stored versions
            // send no request.
            if (oldCityVersion < newCityVersion) {
                fetchCityVersion(cityDatabase, context, oldCityVersion);
            }
        } catch (Exception e) {
            MLog.e("UpdateCityVersion", "handleCityVersion" + e.toString());
            MobclickAgent.reportError(context, "cityVersion " + e.toString());
        }
    }

    private void fetchCityVersion(final CityDao cityDatabase, final Context context, int oldCityVersion) {
        GeneralNetworkApi.getInstance().getCityDbChangeHistory(oldCityVersion, new ApiRequestCallback<DtoCityVersion>(context) {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSuccessResult(final DtoResult dtoResult) {
                // Database writes run off the callback thread, so checkCityVersion returns before
                // any update is applied.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        MLog.i("UpdateCityVersion", "run dtoResult = " + dtoResult);
                        DtoCityVersion dtoCityVersion = (DtoCityVersion) dtoResult.dataObject;
                        if (dtoCityVersion != null && !ListUtils.isEmpty(dtoCityVersion.itemList)) {
                            for (EntityCityVersion cityVersion : dtoCityVersion.itemList) {
                                String sql = cityVersion.changeString;
                                // Only non-empty statements containing lowercase "where" or
                                // "insert" are run; any other item is skipped without a report.
                                // contains is case-sensitive, so "WHERE" alone does not qualify.
                                if (!TextUtils.isEmpty(sql) && (sql.contains("where") || sql.contains("insert"))) {
                                    boolean successExecuteUpdate = cityDatabase.executeUpdate(sql, cityVersion.version);
                                    if (!successExecuteUpdate) {
                                        Map<String, String> property = new HashMap<>();
                                        property.put("version", "" + cityVersion.version);
                                        MobclickAgent.reportError(context, "cityVersion executeUpdate " + property.toString());
                                        // Leaves the loop at the first failure, so later items in
                                        // the list are not applied in this run.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                Map<String, String> property = new HashMap<>();
                property.put("version", "" + -100);
            }
        });
    }
}
