/*
 * Validates dotted IPv4 text against one pattern that is compiled once when the class loads and
 * reused by every call.
 */
package com.huawei.neteco.appclient.cloudsaas.alarm.checklist;

import java.util.regex.Pattern;

/**
 * Checks that a text is a dotted IPv4 address: four decimal parts of 0 to 255, with no leading
 * zeros and nothing around them. "127.0.0.1" passes; "256.1.1.1", "01.2.3.4", "1.2.3" and
 * " 1.2.3.4" do not.
 */
public class IpValidator {
    /**
     * The alternatives cover 250 to 255, 200 to 249, 100 to 199, 10 to 99 and 0 to 9. Only the
     * last one can start with 0, so "0" passes but "01" cannot.
     */
    private static final String OCTET = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d|\\d)";

    private static final Pattern IPV4_PATTERN =
        Pattern.compile("^" + OCTET + "\\." + OCTET + "\\." + OCTET + "\\." + OCTET + "$");

    /**
     * @param ip text to check, may be null
     * @return true for a valid IPv4 address
     */
    public boolean isValidIp(String ip) {
        if (ip == null) {
            return false;
        }
        return IPV4_PATTERN.matcher(ip).matches();
    }
}
