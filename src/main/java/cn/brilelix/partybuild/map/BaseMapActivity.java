package cn.brilelix.partybuild.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import org.androidannotations.annotations.EActivity;

/**
 * Base of the map screens: BaseMapActivity2 with a hook that hands every location fix to the
 * subclass after the base has shown it on the map.
 */
@EActivity
public abstract class BaseMapActivity extends BaseMapActivity2 {

    @Override
    protected void initLocation() {
        super.initLocation();
        this.mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                handleLocationListenerEvent(location);
            }

            @Override
            public void onConnectHotSpotMessage(String message, int state) {
            }
        });
    }

    protected void handleLocationListenerEvent(BDLocation location) {
    }
}
