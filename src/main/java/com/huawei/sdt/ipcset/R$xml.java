/*
 * Holds one Android resource identifier, for the XML resource named timezones.
 */
package com.huawei.sdt.ipcset;

public final class R$xml
{

    private R$xml()
    {
    }

    public static final int timezones = 0x7f140008;
}
