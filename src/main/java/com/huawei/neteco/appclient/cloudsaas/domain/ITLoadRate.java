/*
 * Carries three cabinet power figures as the server sends them: current power, rated output power
 * and total load rate. Every value is kept as a String. Any arithmetic, such as relating current
 * to rated power, needs the caller to parse the text first and to handle null or non-numeric
 * values.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class ITLoadRate extends ResponseData
{
    private String cabinetCurrentPower;

    private String cabinetRatedOutputPower;

    private String totalCabinetLoadRate;

    public String getCabinetCurrentPower()
    {
        return cabinetCurrentPower;
    }

    public String getCabinetRatedOutputPower()
    {
        return cabinetRatedOutputPower;
    }

    public String getTotalCabinetLoadRate()
    {
        return totalCabinetLoadRate;
    }

    public void setCabinetCurrentPower(String cabinetCurrentPower)
    {
        this.cabinetCurrentPower = cabinetCurrentPower;
    }

    public void setCabinetRatedOutputPower(String cabinetRatedOutputPower)
    {
        this.cabinetRatedOutputPower = cabinetRatedOutputPower;
    }

    public void setTotalCabinetLoadRate(String totalCabinetLoadRate)
    {
        this.totalCabinetLoadRate = totalCabinetLoadRate;
    }
}
