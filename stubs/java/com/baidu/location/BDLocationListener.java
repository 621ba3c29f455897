/*
 * Stand-in for the Baidu Location SDK's BDLocationListener (the SDK is not served by any Maven
 * registry and needs Android-only native libraries).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
