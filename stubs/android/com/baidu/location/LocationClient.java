// Stand-in for the Baidu location SDK's LocationClient (no registry serves that SDK).
// The fix comes from the system property teacher.location:
//   "省|市|区|地点1,地点2,...|纬度,经度"   e.g. "上海市|上海市|徐汇区|徐家汇,漕河泾|31.19,121.43"
// Missing parts are empty (no places, coordinates 0). The default is a place in 北京市 东城区.
// After start() the registered listeners get the fix on the main looper, again every scanSpan ms
// when the option asks for continuous fixes (1000 ms or more), until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final String DEFAULT_LOCATION =
            "北京市|北京市|东城区|东城区人民政府,天安门,故宫博物院,王府井大街,景山公园|39.928,116.416";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unregisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    /** Asks for a fix now; one fix is posted however often start and requestLocation run. */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(deliver);
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation locate() {
        String[] parts = System.getProperty("teacher.location", DEFAULT_LOCATION).split("\\|", -1);
        boolean address = option.isNeedAddress || "all".equals(option.addrType);
        List<Poi> pois = new ArrayList<>();
        if (option.isNeedPoiList) {
            for (String name : part(parts, 3).split(",")) {
                if (name.trim().length() > 0) {
                    pois.add(new Poi(name.trim()));
                }
            }
        }
        String[] latLng = part(parts, 4).split(",");
        double latitude = latLng.length == 2 ? Double.parseDouble(latLng[0].trim()) : 0;
        double longitude = latLng.length == 2 ? Double.parseDouble(latLng[1].trim()) : 0;
        return new BDLocation(BDLocation.TypeNetWorkLocation,
                address ? part(parts, 0) : null, address ? part(parts, 1) : null,
                address ? part(parts, 2) : null, pois, latitude, longitude);
    }

    private static String part(String[] parts, int i) {
        return i < parts.length ? parts[i].trim() : "";
    }
}
