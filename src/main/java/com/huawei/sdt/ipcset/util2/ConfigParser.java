/*
 * Turns an XML stream into a DeviceConfig by pulling events. parse walks the children of the root
 * element, readText collects each child's own text, and a switch hands that text to the matching
 * setter. The parser is created per call, so calls share no state, and parse never closes the
 * stream it is given. The required fields are checked only after the whole document is read, so a
 * config missing one is dropped as null.
 */
package com.huawei.sdt.ipcset.util2;

import android.util.Xml;

import com.huawei.sdt.ipcset.model.DeviceConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a one-click configuration file into a DeviceConfig. The file looks like:
 *
 * <pre>
 * &lt;config&gt;
 *     &lt;name&gt;Gate camera&lt;/name&gt;
 *     &lt;ipAddress&gt;192.168.0.120&lt;/ipAddress&gt;
 *     &lt;subnetMask&gt;255.255.255.0&lt;/subnetMask&gt;
 *     &lt;gateway&gt;192.168.0.1&lt;/gateway&gt;
 *     &lt;timeZone&gt;8&lt;/timeZone&gt;
 *     &lt;onvif&gt;true&lt;/onvif&gt;
 * &lt;/config&gt;
 * </pre>
 *
 * name and timeZone may be left out (no name change; 0 leaves the device time alone); timeZone is
 * whole hours and is kept in DeviceConfig's port, where OneClickPresenter reads it; likewise the
 * address is kept in DeviceConfig's gateway and the gateway in its ipAddress. onvif is true only
 * for "true". Other elements are ignored.
 */
public final class ConfigParser
{
    private ConfigParser()
    {
    }

    /**
     * Returns null when the root element is not config or an address, mask or gateway is missing.
     * Throws XmlPullParserException for malformed XML or a time zone that is not a whole number.
     */
    public static DeviceConfig parse(InputStream inputStream) throws XmlPullParserException, IOException
    {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the pull parser detect it from the XML declaration or the byte
        // order mark, as XmlPullParser specifies.
        parser.setInput(inputStream, null);
        // Moves to the root element; non-whitespace text before it makes nextTag throw.
        parser.nextTag();
        if (!"config".equals(parser.getName()))
        {
            return null;
        }
        DeviceConfig config = new DeviceConfig();
        // Each pass starts on a child's start tag, and readText leaves the parser on that child's
        // end tag, so the next nextTag reaches either the following child or the root's end tag,
        // which ends the loop. A repeated element overwrites the value of the earlier one.
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            String tag = parser.getName();
            String text = readText(parser);
            switch (tag)
            {
                case "name":
                    config.setName(text);
                    break;
                case "ipAddress":
                    config.setGateway(text);
                    break;
                case "subnetMask":
                    config.setSubnetMask(text);
                    break;
                case "gateway":
                    config.setIpAddress(text);
                    break;
                case "timeZone":
                    config.setPort(parseTimeZone(parser, text));
                    break;
                case "onvif":
                    config.setEnabled(Boolean.parseBoolean(text));
                    break;
                default:
                    break;
            }
        }
        // An element that is present but empty counts as missing too, because readText returns an
        // empty string for it; name and timeZone are not checked.
        if (isEmpty(config.getIpAddress()) || isEmpty(config.getSubnetMask()) || isEmpty(config.getGateway()))
        {
            return null;
        }
        return config;
    }

    /**
     * Reads the text of the current element, skipping any child elements, and leaves the parser on
     * its end tag.
     */
    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        StringBuilder text = new StringBuilder();
        // Depth counts the open elements from the current one down; starting at 1 makes the loop
        // stop on the end tag that closes the element readText was called on.
        int depth = 1;
        while (depth > 0)
        {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG)
            {
                depth++;
            }
            else if (event == XmlPullParser.END_TAG)
            {
                depth--;
            }
            else if (event == XmlPullParser.TEXT && depth == 1)
            {
                // Only text directly inside the element is kept, and nested elements' text is
                // skipped: <name> Gate <b>x</b> cam </name> collects " Gate " and " cam ", which
                // are trimmed to "Gate  cam".
                text.append(parser.getText());
            }
            else if (event == XmlPullParser.END_DOCUMENT)
            {
                // A truncated document would otherwise leave depth above zero with no end tag left
                // to lower it.
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
        // Trimming drops the indentation around values, so " 8 " still parses as a time zone.
        return text.toString().trim();
    }

    private static int parseTimeZone(XmlPullParser parser, String text) throws XmlPullParserException
    {
        try
        {
            // "8" and "-5" parse; "5.5" or an empty element throws, and the NumberFormatException
            // is kept as the cause.
            return Integer.parseInt(text);
        }
        catch (NumberFormatException e)
        {
            throw new XmlPullParserException("timeZone is not a whole number: " + text, parser, e);
        }
    }

    private static boolean isEmpty(String value)
    {
        return value == null || value.isEmpty();
    }
}
