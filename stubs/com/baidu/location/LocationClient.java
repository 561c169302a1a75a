// Stand-in for Baidu location (com.baidu.location.LocationClient), not to be had here. A plain
// stand-in that lets the code run: there is no location service, so each start (or restart)
// reports one fixed place to the registered listeners, on the main thread. The place is read from
// the system properties baidu.location.lat, baidu.location.lng, baidu.location.city (and
// baidu.location.province, baidu.location.district); without them it is central Beijing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        final BDLocation location = fixedLocation();
        final List<BDAbstractLocationListener> targets = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDAbstractLocationListener l : targets) l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public void restart() {
        stop();
        start();
    }

    private static BDLocation fixedLocation() {
        double lat = parse(System.getProperty("baidu.location.lat"), 39.9042);
        double lng = parse(System.getProperty("baidu.location.lng"), 116.4074);
        String city = System.getProperty("baidu.location.city", "北京市");
        String province = System.getProperty("baidu.location.province", city);
        String district = System.getProperty("baidu.location.district", "");
        String address = "中国" + (province.equals(city) ? city : province + city) + district;
        return new BDLocation(lat, lng, 40f, province, city, district, address);
    }

    private static double parse(String value, double fallback) {
        if (value == null) return fallback;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
