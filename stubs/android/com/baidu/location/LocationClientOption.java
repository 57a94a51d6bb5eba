// Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads
// (address, place list, scan interval); the others are kept as given.
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    String addrType = "";
    boolean openGps;
    int scanSpan;
    boolean isNeedAddress;
    boolean locationNotify;
    boolean isNeedLocationDescribe;
    boolean isNeedPoiList;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;

    public void setCoorType(String coorType) { this.coorType = coorType; }

    /** "all" asks for the address (province, city, district). */
    public void setAddrType(String addrType) { this.addrType = addrType; }

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }

    /** Milliseconds between continuous fixes; below 1000 means a single fix. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }

    public void setLocationNotify(boolean locationNotify) { this.locationNotify = locationNotify; }

    public void setIsNeedLocationDescribe(boolean need) { this.isNeedLocationDescribe = need; }

    public void setIsNeedLocationPoiList(boolean need) { this.isNeedPoiList = need; }

    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }

    public void SetIgnoreCacheException(boolean ignore) { this.ignoreCacheException = ignore; }

    public void setEnableSimulateGps(boolean enable) { this.enableSimulateGps = enable; }
}
