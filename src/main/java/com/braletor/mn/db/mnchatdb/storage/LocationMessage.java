/*
 * Holds a shared-location message and converts it to and from the msg/location XML form. fromXml
 * reads each location attribute from XmlParser's key map into the setters, and toXml writes the
 * fields back as escaped attributes of one element, optionally prefixed with the current user's
 * nickname line. Only latitude, longitude, zoom, address and mapUrl have getters; city, mapType
 * and fromUserName can be set but not read back.
 */
package com.braletor.mn.db.mnchatdb.storage;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.platformtools.XmlParser;

import java.util.Map;

public final class LocationMessage {
        private String fromUserName = "";
        private double latitude = 0.0;
        private double longitude = 0.0;
        private float zoom = 0.0f;
        private String city = "";
        private String address = "";
        private String mapUrl = "";
        private int mapType = 1; // 地图类型

        /**
         * Returns a default-filled object when parse returns null. Otherwise every numeric
         * attribute must be present: a missing latitude, longitude or zoom key passes null to the
         * parse calls and throws NullPointerException, and a missing or non-numeric maptype throws
         * NumberFormatException.
         */
        public static LocationMessage fromXml(String xml) {
                LocationMessage locationMessage = new LocationMessage();
                // The lookups below expect keys of the form .msg.location.$attr, one per attribute
                // of the location element.
                Map<String, String> values = XmlParser.parse(xml, "msg", null);
                if (values != null) {
                        locationMessage.setLatitude(Double.parseDouble(values.get(".msg.location.$latitude")));
                        locationMessage.setLongitude(Double.parseDouble(values.get(".msg.location.$longitude")));
                        locationMessage.setZoom(Float.valueOf(values.get(".msg.location.$zoom")));
                        locationMessage.setCity(values.get(".msg.location.$city"));
                        locationMessage.setAddress(values.get(".msg.location.$address"));
                        locationMessage.setMapType(Integer.parseInt(values.get(".msg.location.$maptype")));
                        locationMessage.setFromUserName(values.get(".msg.location.$fromusername"));
                        locationMessage.setMapUrl(values.get(".msg.location.$mapurl"));
                }
                return locationMessage;
        }

        /**
         * Builds one self-closing location element inside msg. Numbers use Java's default
         * formatting, so a latitude of 0.0001 is written as 1.0E-4 and a zoom of 15 as 15.0.
         */
        public String toXml(boolean addNode) {

                // A null fromUserName or city is replaced by an empty string in the field itself,
                // so calling toXml can change this object.
                if (fromUserName == null || fromUserName.equals("")) {
                        fromUserName = "";
                }
                if (city == null || city.equals("")) {
                        city = "";
                }

                StringBuilder xml = new StringBuilder().
                        append("<msg><location latitude=\"").
                        append(latitude).
                        append("\" longitude=\"").
                        append(longitude).
                        append("\" zoom=\"").
                        append(zoom).
                        append("\" city=\"").
                        append(escapeAttr(city)).
                        append("\" address=\"").
                        append(escapeAttr(address)).
                        append("\" maptype=\"").
                        append(mapType).
                        append("\" mapurl=\"").
                        append(escapeAttr(mapUrl)).
                        append("\" " + " fromusername=\"").
                        append(escapeAttr(fromUserName)).
                        append("\" /></msg>");

                // With addNode true and a nickname such as Ann, the result starts with "Ann:\n"
                // before the msg element; with an empty nickname the bare XML is returned.
                if (addNode && !MiniApplication.getCurrentUser().getNickName().equals("")) {
                        xml.insert(0, MiniApplication.getCurrentUser().getNickName() + ":\n");
                }

                return xml.toString();
        }

        /**
         * Null becomes an empty attribute value. Ampersands are replaced first so the entities
         * added afterwards keep their own ampersand; in the other order a quote would come out as
         * &amp;quot;.
         */
        private static String escapeAttr(String value) {
                if (value == null) {
                        return "";
                }
                return value.replace("&", "&amp;").replace("\"", "&quot;")
                        .replace("<", "&lt;").replace(">", "&gt;");
        }

        /**
         * 纬度
         */
        public double getLatitude() {
                return latitude;
        }

        public void setLatitude(double latitude) {
                this.latitude = latitude;
        }

        /**
         * 经度
         */
        public double getLongitude() {
                return longitude;
        }

        public void setLongitude(double longitude) {
                this.longitude = longitude;
        }

        public float getZoom() {
                return zoom;
        }

        public void setZoom(float zoom) {
                this.zoom = zoom;
        }

        public void setCity(String args) {
                city = args;
        }

        public String getAddress() {
                return address;
        }

        public void setAddress(String address) {
                this.address = address;
        }

        public void setMapType(int mapType) {
                this.mapType = mapType;
        }

        public String getMapUrl() {
                return mapUrl;
        }

        public void setMapUrl(String mapUrl) {
                this.mapUrl = mapUrl;
        }

        public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
        }


        /**
         * Treats -1000 in either coordinate as no location; a new or default-parsed object has 0.0
         * for both and so reports true.
         */
        public boolean hasLocation() {
                boolean tag = false;
                if (latitude != -1000 && longitude != -1000) {
                        tag = true;
                }
                return tag;
        }


}
