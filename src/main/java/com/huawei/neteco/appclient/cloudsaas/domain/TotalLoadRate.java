/*
 * Response holding three system power figures as Strings: total input power, rated total power and
 * total load rate. It also implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor handle the same three strings in the same order, and
 * CREATOR is the hook Android uses to rebuild an instance from a parcel.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：系统负荷率返回参数
 *
 */
public class TotalLoadRate extends ResponseData implements Parcelable {
    // 系统总输入功率
    private String totalInputPower;

    // 系统额定功率
    private String ratedTotalPower;

    // 系统总负荷率
    private String systemTotalLoadRate;

    /**
     * Reads the fields in the exact order writeToParcel writes them. All three are Strings, so a
     * mismatch would not fail but would put values into the wrong fields.
     */
    protected TotalLoadRate(Parcel in) {
        totalInputPower = in.readString();
        ratedTotalPower = in.readString();
        systemTotalLoadRate = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<TotalLoadRate> CREATOR = new Creator<TotalLoadRate>() {
        @Override
        public TotalLoadRate createFromParcel(Parcel in) {
            return new TotalLoadRate(in);
        }

        @Override
        public TotalLoadRate[] newArray(int size) {
            return new TotalLoadRate[size];
        }
    };

    public String getRatedTotalPower() {
        return ratedTotalPower;
    }

    public String getSystemTotalLoadRate() {
        return systemTotalLoadRate;
    }

    public String getTotalInputPower() {
        return totalInputPower;
    }

    public void setRatedTotalPower(String ratedTotalPower) {
        this.ratedTotalPower = ratedTotalPower;
    }

    public void setSystemTotalLoadRate(String systemTotalLoadRate) {
        this.systemTotalLoadRate = systemTotalLoadRate;
    }

    public void setTotalInputPower(String totalInputPower) {
        this.totalInputPower = totalInputPower;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are placed in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three fields declared here are written; fields inherited from ResponseData are
        // not put into the parcel.
        dest.writeString(totalInputPower);
        dest.writeString(ratedTotalPower);
        dest.writeString(systemTotalLoadRate);
    }

    public TotalLoadRate() {
        super();
    }
}
