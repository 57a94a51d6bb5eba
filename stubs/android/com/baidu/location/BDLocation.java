// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient made it.
package com.baidu.location;

import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String province;
    private final String city;
    private final String district;
    private final List<Poi> poiList;
    private final double latitude;
    private final double longitude;

    /**
     * Package-private here, so only LocationClient creates fixes. The Baidu class has a public
     * constructor and setters.
     */
    BDLocation(int locType, String province, String city, String district, List<Poi> poiList,
               double latitude, double longitude) {
        this.locType = locType;
        this.province = province;
        this.city = city;
        this.district = district;
        this.poiList = poiList;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() { return locType; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    /** Nearby places; empty unless the option asked for them. */
    public List<Poi> getPoiList() { return poiList; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
