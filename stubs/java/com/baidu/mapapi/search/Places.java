package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The small place list shipped with the stand-ins for the Baidu place service and location SDK
 * (GeoCoder, PoiSearch, LocationClient). Each row: name, province, city, district, street,
 * street number, latitude, longitude. Distances are great-circle distances in metres.
 */
public final class Places {

    /** A point farther than this from every place has no address. */
    static final double ADDRESS_RADIUS = 5000;

    /** Milliseconds a search takes to answer, as a round trip to the service does. */
    public static final long LATENCY = 200;

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final double latitude;
        public final double longitude;

        Place(String name, String province, String city, String district, String street,
              String streetNumber, double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** The street address without province and city, as a place list shows it. */
        public String address() {
            return district + street + streetNumber;
        }

        public String fullAddress() {
            return (province.equals(city) ? "" : province) + city + address();
        }
    }

    /**
     * Only these places can be found or give an address, whereas the real place service covers the
     * whole country.
     */
    private static final String[][] ROWS = {
            {"天安门", "北京市", "北京市", "东城区", "东长安街", "", "39.9087", "116.3975"},
            {"故宫博物院", "北京市", "北京市", "东城区", "景山前街", "4号", "39.9163", "116.3972"},
            {"中国国家博物馆", "北京市", "北京市", "东城区", "东长安街", "16号", "39.9051", "116.4015"},
            {"人民大会堂", "北京市", "北京市", "西城区", "西长安街", "", "39.9040", "116.3920"},
            {"国家大剧院", "北京市", "北京市", "西城区", "西长安街", "2号", "39.9036", "116.3895"},
            {"北京饭店", "北京市", "北京市", "东城区", "东长安街", "33号", "39.9087", "116.4096"},
            {"王府井百货大楼", "北京市", "北京市", "东城区", "王府井大街", "255号", "39.9146", "116.4107"},
            {"王府井书店", "北京市", "北京市", "东城区", "王府井大街", "218号", "39.9130", "116.4110"},
            {"前门大街", "北京市", "北京市", "东城区", "前门大街", "", "39.8957", "116.3977"},
            {"景山公园", "北京市", "北京市", "西城区", "景山西街", "44号", "39.9254", "116.3967"},
            {"北海公园", "北京市", "北京市", "西城区", "文津街", "1号", "39.9251", "116.3894"},
            {"东单公园", "北京市", "北京市", "东城区", "东单北大街", "", "39.9080", "116.4180"},
            {"北京站", "北京市", "北京市", "东城区", "毛家湾胡同", "甲13号", "39.9029", "116.4274"},
            {"南锣鼓巷", "北京市", "北京市", "东城区", "南锣鼓巷", "", "39.9370", "116.4034"},
            {"天坛公园", "北京市", "北京市", "东城区", "天坛路", "甲1号", "39.8822", "116.4066"},
            {"外滩", "上海市", "上海市", "黄浦区", "中山东一路", "", "31.2400", "121.4900"},
            {"东方明珠广播电视塔", "上海市", "上海市", "浦东新区", "世纪大道", "1号", "31.2397", "121.4998"},
            {"人民广场", "上海市", "上海市", "黄浦区", "人民大道", "", "31.2304", "121.4737"},
            {"上海博物馆", "上海市", "上海市", "黄浦区", "人民大道", "201号", "31.2284", "121.4755"},
            {"豫园", "上海市", "上海市", "黄浦区", "福佑路", "168号", "31.2272", "121.4920"},
            {"南京东路步行街", "上海市", "上海市", "黄浦区", "南京东路", "", "31.2380", "121.4800"},
            {"广州塔", "广东省", "广州市", "海珠区", "阅江西路", "222号", "23.1066", "113.3245"},
            {"花城广场", "广东省", "广州市", "天河区", "花城大道", "", "23.1190", "113.3260"},
            {"北京路步行街", "广东省", "广州市", "越秀区", "北京路", "", "23.1250", "113.2700"},
            {"越秀公园", "广东省", "广州市", "越秀区", "解放北路", "988号", "23.1400", "113.2670"},
            {"沙面", "广东省", "广州市", "荔湾区", "沙面大街", "", "23.1080", "113.2440"},
    };

    private static final List<Place> ALL = new ArrayList<Place>();

    static {
        for (String[] row : ROWS) {
            ALL.add(new Place(row[0], row[1], row[2], row[3], row[4], row[5],
                    Double.parseDouble(row[6]), Double.parseDouble(row[7])));
        }
    }

    private Places() {
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The place nearest to the point within ADDRESS_RADIUS, or null. */
    public static Place nearest(double latitude, double longitude) {
        List<Place> near = around(latitude, longitude, ADDRESS_RADIUS, 1);
        return near.isEmpty() ? null : near.get(0);
    }

    /** Up to limit places within radius metres of the point, nearest first. */
    public static List<Place> around(final double latitude, final double longitude, double radius, int limit) {
        List<Place> found = new ArrayList<Place>();
        for (Place place : ALL) {
            if (distance(latitude, longitude, place.latitude, place.longitude) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                        distance(latitude, longitude, b.latitude, b.longitude));
            }
        });
        return found.size() > limit ? new ArrayList<Place>(found.subList(0, limit)) : found;
    }

    /**
     * Places of the city ("北京" and "北京市" are the same city) whose name or address holds the
     * keyword, name matches first.
     */
    public static List<Place> search(String city, String keyword) {
        String wanted = cityKey(city);
        String key = keyword.toLowerCase();
        List<Place> byName = new ArrayList<Place>();
        List<Place> byAddress = new ArrayList<Place>();
        for (Place place : ALL) {
            if (!cityKey(place.city).equals(wanted)) {
                continue;
            }
            if (place.name.toLowerCase().contains(key)) {
                byName.add(place);
            } else if (place.address().toLowerCase().contains(key)) {
                byAddress.add(place);
            }
        }
        byName.addAll(byAddress);
        return byName;
    }

    private static String cityKey(String city) {
        String key = city.trim();
        return key.endsWith("市") ? key.substring(0, key.length() - 1) : key;
    }
}
