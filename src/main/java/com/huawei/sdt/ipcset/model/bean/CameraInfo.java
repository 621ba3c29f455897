/*
 * Holds one camera's identity, connection details and capability flags, and lets Android carry it
 * between components as a Parcelable. Instances are filled through the public setters, through the
 * nested Builder, or by CREATOR reading a Parcel. writeToParcel and createFromParcel must keep the
 * same field order, so a field added to one has to be added to the other at the same position. The
 * accessors do no validation, and the boolean getters for capabilities use a "has" prefix instead
 * of "is".
 */
package com.huawei.sdt.ipcset.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 摄像头信息实体类
 */
public class CameraInfo implements Parcelable {
    /**
     * cameraId has neither a setter nor a getter here; it is set only through the Builder
     * constructor or when read from a Parcel.
     */
    private String cameraId;
    private String name;
    private String ip;
    /**
     * The port is stored as text, so this class does no parsing or range check on it.
     */
    private String port;
    private String mac;
    private String model;
    private String thumbnailPath;
    private String cameraType;
    private String channelNo;
    private String serial;
    private String groupName;
    /**
     * The Builder has no password field, so a built instance starts with a null password until
     * setPassword is called or a Parcel supplies one.
     */
    private String password;
    private String address;
    /**
     * All four flags are false on an instance from the no-argument constructor until a setter or a
     * Parcel sets them.
     */
    private boolean online;
    private boolean hasAudio;
    private boolean hasPtz;
    private boolean hasAlarm;

    public boolean hasPtz() {
        return hasPtz;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean isOnline() {
        return online;
    }

    public String getCameraType() {
        return cameraType;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getModel() {
        return model;
    }

    public boolean hasAlarm() {
        return hasAlarm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setHasPtz(boolean hasPtz) {
        this.hasPtz = hasPtz;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasAlarm(boolean hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setModel(String model) {
        this.model = model;
    }


    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getAddress() {
        return address;
    }

    /**
     * <p>Builder模式构建CameraInfo对象。</p>
     */
    public static class Builder {
        private String cameraId;
        private String name;
        private String ip;
        private String port;
        private String mac;
        private String groupName;
        private String model;
        private String thumbnailPath;
        private String address;
        private boolean hasPtz;
        private boolean hasAudio;
        private boolean hasAlarm;
        private boolean online;
        private String serial;

        /**
         * cameraId is the only value the Builder requires up front; its other fields start as null
         * or false, and withName is the only chained setter.
         */
        public Builder(String cameraId) {
            this.cameraId = cameraId;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * build passes the Builder to the private constructor, which copies immutable Strings and
         * primitives, so later changes to the Builder do not reach an already built CameraInfo.
         */
        public CameraInfo build() {
            return new CameraInfo(this);
        }
    }

    /**
     * Reachable only through Builder.build().
     */
    private CameraInfo(Builder builder) {
        cameraId = builder.cameraId;
        name = builder.name;
        ip = builder.ip;
        port = builder.port;
        mac = builder.mac;
        model = builder.groupName;
        thumbnailPath = builder.address;
        cameraType = builder.model;
        channelNo = builder.thumbnailPath;
        online = builder.online;
        hasAudio = builder.hasAudio;
        hasPtz = builder.hasPtz;
        hasAlarm = builder.hasAlarm;
        serial = builder.serial;
    }

    /**
     * Leaves every field null or false; CREATOR relies on this and then assigns the fields
     * directly.
     */
    public CameraInfo() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and bytes are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is nine strings, four flag bytes, then serial, groupName, address and
        // password; createFromParcel reads in exactly this order.
        dest.writeString(cameraId);
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(mac);
        dest.writeString(model);
        dest.writeString(thumbnailPath);
        dest.writeString(cameraType);
        dest.writeString(channelNo);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeByte((byte) (hasPtz ? 1 : 0));
        dest.writeByte((byte) (hasAlarm ? 1 : 0));
        dest.writeString(serial);
        dest.writeString(groupName);
        dest.writeString(address);
        dest.writeString(password);
    }

    public String getPort() {
        return port;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<CameraInfo> CREATOR = new Creator<CameraInfo>() {
        @Override
        public CameraInfo createFromParcel(Parcel source) {
            // Each read matches the write at the same position, so the tenth value read is the
            // online byte and the fourteenth is serial.
            CameraInfo info = new CameraInfo();
            info.cameraId = source.readString();
            info.name = source.readString();
            info.ip = source.readString();
            info.port = source.readString();
            info.mac = source.readString();
            info.model = source.readString();
            info.thumbnailPath = source.readString();
            info.cameraType = source.readString();
            info.channelNo = source.readString();
            info.online = source.readByte() != 0;
            info.hasAudio = source.readByte() != 0;
            info.hasPtz = source.readByte() != 0;
            info.hasAlarm = source.readByte() != 0;
            info.serial = source.readString();
            info.groupName = source.readString();
            info.address = source.readString();
            info.password = source.readString();
            return info;
        }

        @Override
        public CameraInfo[] newArray(int size) {
            // The array is only allocated; every element starts as null.
            return new CameraInfo[size];
        }
    };
}
