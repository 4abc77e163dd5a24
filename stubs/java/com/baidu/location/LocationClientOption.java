package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads
 * when it starts.
 */
public class LocationClientOption {

    /**
     * Positioning modes. Battery_Saving uses the network provider only, whatever setOpenGps says.
     */
    public enum LocationMode {
        Battery_Saving
    }

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    boolean needDeviceDirect;
    LocationMode locationMode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Kept for reference only: the device's coordinates are passed on unchanged, and the place list
     * uses the same system.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; below 1000 the client delivers one fix and stops. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** With it, a fix carries the device's bearing as its direction. */
    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
