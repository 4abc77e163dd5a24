/*
 * Holds one place's id, name, branch, address, telephone, city, coordinates, rating image URLs,
 * review list URL, distance, photo URLs and an auto-create flag, with getters and setters.
 * writeToParcel writes every field in declaration order and then lets Entity write its part.
 * CREATOR rebuilds an instance from such a parcel. Writer and reader must agree on order and
 * types, because a Parcel holds only values with no field names.
 */
package com.braletor.mn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place (point of interest) found near a location.
 */
public class DianpingSP extends Entity implements ModelMarker {
    /**
     * Fixed at 1; Java serialisation checks it against a stored copy, so it must change if fields
     * change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private int business_id;
    private String name;
    private String branch_name;
    private String address;
    private String telephone;
    private String city;
    /**
     * latitude and longitude are doubles and are parcelled with writeDouble as the seventh and
     * eighth values, so the reader must take them with readDouble at those places.
     */
    private double latitude;
    private double longitude;
    private String rating_img_url;
    private String rating_s_img_url;
    private String review_list_url;
    private int distance;
    private String photo_url;
    private String s_photo_url;
    /**
     * An int rather than a boolean, so it is parcelled with writeInt as the fifteenth and last own
     * value.
     */
    private int isAutoCreate;

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRating_img_url() {
        return rating_img_url;
    }

    public void setRating_img_url(String rating_img_url) {
        this.rating_img_url = rating_img_url;
    }

    public String getRating_s_img_url() {
        return rating_s_img_url;
    }

    public void setRating_s_img_url(String rating_s_img_url) {
        this.rating_s_img_url = rating_s_img_url;
    }

    public String getReview_list_url() {
        return review_list_url;
    }

    public void setReview_list_url(String review_list_url) {
        this.review_list_url = review_list_url;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getS_photo_url() {
        return s_photo_url;
    }

    public void setS_photo_url(String s_photo_url) {
        this.s_photo_url = s_photo_url;
    }

    public int getIsAutoCreate() {
        return isAutoCreate;
    }

    public void setIsAutoCreate(int isAutoCreate) {
        this.isAutoCreate = isAutoCreate;
    }

    /**
     * Same order as DianpingSPCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first, as an int, so the creator's first read must be readInt; reading in
        // another order shifts every later value.
        dest.writeInt(business_id);
        // writeString accepts null, so any unset String field goes into the parcel as null and
        // comes back as null.
        dest.writeString(name);
        dest.writeString(branch_name);
        dest.writeString(address);
        dest.writeString(telephone);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(rating_img_url);
        dest.writeString(rating_s_img_url);
        dest.writeString(review_list_url);
        // distance is an int between two blocks of strings; swapping its place with a neighbouring
        // writeString would misalign everything after it.
        dest.writeInt(distance);
        dest.writeString(photo_url);
        dest.writeString(s_photo_url);
        dest.writeInt(isAutoCreate);
        // Entity's writeToParcel writes nothing, so this call adds no bytes. It comes after the
        // own fields, so anything Entity wrote would be read last.
        super.writeToParcel(dest, flags);
    }

    /**
     * When unparcelling, Android looks up a public static field named exactly CREATOR, so renaming
     * it or making it non-static breaks reading.
     */
    public static final Parcelable.Creator<DianpingSP> CREATOR = new DianpingSPCreator();
}
