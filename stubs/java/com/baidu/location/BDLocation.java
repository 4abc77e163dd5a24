package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's BDLocation: one position fix as LocationClient builds it
 * from an Android Location, with the address fields of the nearest place of the shipped place list.
 */
public class BDLocation {
    /** Type of a fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** Type of a fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    double latitude;
    double longitude;
    String time;
    int locType;
    float radius;
    float direction;
    float speed;
    int satelliteNumber;
    int operators;
    String province;
    String city;
    String district;
    String street;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** Mobile operator; 0 when unknown, which is always the case here. */
    public int getOperators() {
        return operators;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
