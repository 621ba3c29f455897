/*
 * Stand-in for the Baidu Map SDK's BaiduMapOptions (the SDK is not served by any Maven registry and
 * its renderer needs Android-only native libraries). The app only passes default options, so this
 * holds nothing.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
