/*
 * Plain holder for a place or a location fix: address parts, coordinates and fix details, each set
 * through its own setter and partly read back through getters. Being Serializable lets it be put
 * in an Intent or Bundle as a Serializable extra. clone gives a copy the receiver can change
 * without touching the sender's instance.
 */
package com.braletor.mn.ui.bdMapLocation;

import java.io.Serializable;

/**
 * A place or location fix as the map screens pass it between each other.
 */
public class BDLocationBean implements Serializable, Cloneable {
    /**
     * Fixed version id, so a serialized bean still reads back as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String name;
    private String address;
    /**
     * Boxed, so a bean that never got coordinates holds null here rather than 0; callers that
     * unbox latitude or longitude must check first.
     */
    private Double latitude;
    private Double longitude;
    private String time;
    private int locType;
    private float radius;
    private float direction;
    private float speed;
    private int satelliteNumber;
    private int operators;

    /**
     * Field-by-field copy from Object.clone. Strings and Doubles are immutable and the rest are
     * primitives, so setting a field on the copy never changes the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; wrapping in AssertionError keeps
            // clone free of a checked exception.
            throw new AssertionError(e);
        }
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }
}
