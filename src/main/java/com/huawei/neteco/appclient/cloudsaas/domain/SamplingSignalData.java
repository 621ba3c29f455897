/*
 * Describes one sampled signal: identity and type ids, display settings, data type and range, an
 * optional enum of up to three labels, the current value with its unit and time, numeric bounds,
 * and flags such as editable and number. Jackson binds the nested EnumList through explicit
 * property names. The class extends ResponseData, so it can also stand alone as a reply. Two
 * members change data on the way out: getDeviceName decodes the stored name, and toString masks
 * several ids for logging.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SamplingSignalData extends ResponseData
{
    private long id;

    private String protocolType;

    private long mocId;

    /**
     * precision is a long kept apart from the String value, so any rounding or formatting by
     * precision is left to the caller.
     */
    private long precision;

    private long displaySortId;

    private String name;

    private boolean display;

    private String description;

    private String displayGroup;

    private String dataType;

    /**
     * valueRange is free text stored beside the numeric max and min, and nothing here keeps the
     * two consistent.
     */
    private String valueRange;

    private EnumList enumList;

    private String signalType;

    private String unit;

    private String displayTime;

    /**
     * value is kept as a String whatever dataType says, so numeric use needs parsing by the
     * caller.
     */
    private String value;

    /**
     * max and min are floats that default to 0, so a bean that never received them reports a range
     * of 0 to 0.
     */
    private float max;

    private float min;

    private long typeId;

    private long versionId;

    private boolean editable;

    private String metaDataType;

    private String deviceName;

    private String dn;

    private boolean socCounter;

    private boolean number;

    public String getDataType()
    {
        return dataType;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the stored name passed through StringUtils.decodeHtmlEntities, while setDeviceName
     * and toString use the stored text unchanged. The getter's output can therefore differ from
     * what was set.
     */
    public String getDeviceName()
    {
        return StringUtils.decodeHtmlEntities(deviceName);
    }

    public String getDisplayGroup()
    {
        return displayGroup;
    }

    public long getDisplaySortId()
    {
        return displaySortId;
    }

    public String getDisplayTime()
    {
        return displayTime;
    }

    public String getDn()
    {
        return dn;
    }

    public EnumList getEnumList()
    {
        return enumList;
    }

    public long getId()
    {
        return id;
    }

    public float getMax()
    {
        return max;
    }

    public String getMetaDataType()
    {
        return metaDataType;
    }

    public float getMin()
    {
        return min;
    }

    public long getMocId()
    {
        return mocId;
    }

    public String getName()
    {
        return name;
    }

    public long getPrecision()
    {
        return precision;
    }

    public String getProtocolType()
    {
        return protocolType;
    }

    public String getSignalType()
    {
        return signalType;
    }

    public long getTypeId()
    {
        return typeId;
    }

    public String getUnit()
    {
        return unit;
    }

    public String getValue()
    {
        return value;
    }

    public String getValueRange()
    {
        return valueRange;
    }

    public long getVersionId()
    {
        return versionId;
    }

    public boolean isDisplay()
    {
        return display;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public boolean isNumber()
    {
        return number;
    }

    public boolean isSocCounter()
    {
        return socCounter;
    }

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setDisplay(boolean display)
    {
        this.display = display;
    }

    public void setDisplayGroup(String displayGroup)
    {
        this.displayGroup = displayGroup;
    }

    public void setDisplaySortId(long displaySortId)
    {
        this.displaySortId = displaySortId;
    }

    public void setDisplayTime(String displayTime)
    {
        this.displayTime = displayTime;
    }

    public void setDn(String dn)
    {
        this.dn = dn;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public void setEnumList(EnumList enumList)
    {
        this.enumList = enumList;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setMax(float max)
    {
        this.max = max;
    }

    public void setMetaDataType(String metaDataType)
    {
        this.metaDataType = metaDataType;
    }

    public void setMin(float min)
    {
        this.min = min;
    }

    public void setMocId(long mocId)
    {
        this.mocId = mocId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNumber(boolean number)
    {
        this.number = number;
    }

    public void setPrecision(long precision)
    {
        this.precision = precision;
    }

    public void setProtocolType(String protocolType)
    {
        this.protocolType = protocolType;
    }

    public void setSignalType(String signalType)
    {
        this.signalType = signalType;
    }

    public void setSocCounter(boolean socCounter)
    {
        this.socCounter = socCounter;
    }

    public void setTypeId(long typeId)
    {
        this.typeId = typeId;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setValueRange(String valueRange)
    {
        this.valueRange = valueRange;
    }

    public void setVersionId(long versionId)
    {
        this.versionId = versionId;
    }

    @Override
    public String toString()
    {
        // Builds a text form for logging that starts with the prefix RpduData. The fields id,
        // displaySortId, typeId and versionId go through LogMasker.mask. mocId, precision and the
        // other fields are appended as they are, and null Strings print as the word null.
        final StringBuilder sb = new StringBuilder("RpduData{");
        sb.append("id=").append(LogMasker.mask(String.valueOf(id)));
        sb.append(", mocId=").append(mocId);
        sb.append(", precision=").append(precision);
        sb.append(", displaySortId=").append(LogMasker.mask(String.valueOf(displaySortId)));
        sb.append(", name='").append(name).append('\'');
        sb.append(", display=").append(display);
        sb.append(", description='").append(description).append('\'');
        sb.append(", displayGroup='").append(displayGroup).append('\'');
        sb.append(", dataType='").append(dataType).append('\'');
        sb.append(", valueRange='").append(valueRange).append('\'');
        sb.append(", enumList=").append(enumList);
        sb.append(", signalType='").append(signalType).append('\'');
        sb.append(", unit='").append(unit).append('\'');
        sb.append(", displayTime='").append(displayTime).append('\'');
        sb.append(", value='").append(value).append('\'');
        // max and min are wrapped in quotes even though they are floats, so a max of 1.5 prints as
        // max='1.5'.
        sb.append(", max='").append(max).append('\'');
        sb.append(", min='").append(min).append('\'');
        sb.append(", typeId=").append(LogMasker.mask(String.valueOf(typeId)));
        sb.append(", versionId=").append(LogMasker.mask(String.valueOf(versionId)));
        sb.append(", editable=").append(editable);
        sb.append(", metaDataType='").append(metaDataType).append('\'');
        // Appends the raw deviceName field rather than getDeviceName, so no entity decoding
        // happens here.
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", dn='").append(dn).append('\'');
        sb.append(", protocolType='").append(protocolType).append('\'');
        sb.append(", socCounter=").append(socCounter);
        sb.append(", number=").append(number);
        sb.append('}');
        return sb.toString();
    }

    public static class EnumList
    {
        /**
         * For example, the JSON {"0":"off","1":"on"} sets enumZero to "off" and enumOne to "on",
         * and leaves enumTwo null.
         */
        @JsonProperty("0")
        private String enumZero;
        @JsonProperty("1")
        private String enumOne;
        @JsonProperty("2")
        private String enumTwo;

        public String getEnumOne()
        {
            return enumOne;
        }

        public String getEnumTwo()
        {
            return enumTwo;
        }

        public String getEnumZero()
        {
            return enumZero;
        }

        public void setEnumOne(String enumOne)
        {
            this.enumOne = enumOne;
        }

        public void setEnumTwo(String enumTwo)
        {
            this.enumTwo = enumTwo;
        }

        public void setEnumZero(String enumZero)
        {
            this.enumZero = enumZero;
        }

        @Override
        public String toString()
        {
            // Prints the labels under the keys enum_0 to enum_2 rather than the field names, and a
            // missing label prints as null.
            final StringBuilder sb = new StringBuilder("EnumList{");
            sb.append("enum_0='").append(enumZero).append('\'');
            sb.append(", enum_1='").append(enumOne).append('\'');
            sb.append(", enum_2='").append(enumTwo).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
