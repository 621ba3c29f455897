/*
 * Stand-in for the Baidu Location SDK's BDAbstractLocationListener (the SDK is not served by any
 * Maven registry and needs Android-only native libraries). Here it simply implements
 * BDLocationListener, so LocationClient takes either kind through one method.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
