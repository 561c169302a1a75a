// Stand-in for Baidu location (com.baidu.location.BDAbstractLocationListener), not to be had here:
// told each location fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
