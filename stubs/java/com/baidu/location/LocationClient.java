// Stand-in for the Baidu location SDK's LocationClient; no device. start() and requestLocation()
// report one fix, later on the main thread, to the registered listeners. The fix comes from the
// system properties baidu.location.latitude / .longitude / .province / .city / .district /
// .address (read at each fix); unset ones default to Shenzhen, Futian.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts one fix to the main looper per start or requestLocation, built from system properties with
 * fixed defaults. The context is ignored, and the option is stored but never read, so a scan span
 * brings none of the repeated fixes the Baidu SDK gives.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation currentLocation() {
        double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "22.543099"));
        double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "114.057868"));
        Address address = new Address(
                System.getProperty("baidu.location.province", "广东省"),
                System.getProperty("baidu.location.city", "深圳市"),
                System.getProperty("baidu.location.district", "福田区"),
                System.getProperty("baidu.location.address", "中国广东省深圳市福田区福中三路"));
        return new BDLocation(latitude, longitude, 40f, address);
    }
}
