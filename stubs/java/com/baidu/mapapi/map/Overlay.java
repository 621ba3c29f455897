/*
 * Stand-in for the Baidu Map SDK's Overlay (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries): something BaiduMap.addOverlay put on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
