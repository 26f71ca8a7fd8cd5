/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), a device: after start()
 * it reports a configured position to the registered listeners on the main looper, again every
 * scanSpan ms while started when the option's scan span is >= 1000. The position is the system
 * property "baidu.location" = "lat,lng[,address]", by default a point in Hefei.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static final String DEFAULT_LOCATION = "31.8206,117.2272,中国安徽省合肥市蜀山区长江西路";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            String[] parts = System.getProperty("baidu.location", DEFAULT_LOCATION).split(",", 3);
            BDLocation location = new BDLocation();
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            location.radius = 40f;
            location.addrStr = option.isNeedAddress && parts.length > 2 ? parts[2] : null;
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
        if (listener == null) {
            throw new IllegalStateException("please set a non-null listener");
        }
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
