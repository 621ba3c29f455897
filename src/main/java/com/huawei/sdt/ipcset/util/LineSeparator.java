/*
 * Caches the platform line separator from the line.separator system property once, at class load.
 */
package com.huawei.sdt.ipcset.util;

public class LineSeparator
{
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
