/*
 * Shows a map with the device's position and heading. setBaiduMap loads a style file, sets the
 * zoom, builds the location client and compass listener, and routes marker, map click and
 * long-click events to hooks that subclasses override. The lifecycle methods start and stop
 * location and compass with the screen's visibility and forward resume, pause and destroy to the
 * MapView. Each fix redraws the position icon with the latest heading and stores latitude and
 * longitude; the first fix also centres the map and shows the address. addOverLay lets a subclass
 * redraw its overlays and recentre.
 */
package cn.brilelix.partybuild.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jieshou.sun.lonsun.com.baidumap.MyOrientationListener;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Base for map screens. setBaiduMap() must run before onStart, because onStart and onStop use the
 * location client and orientation listener that initLocation creates. Every location fix is also
 * handed to handleLocationListenerEvent after the base has shown it on the map.
 */
@EActivity
public abstract class BaseMapActivity extends ToolBarBaseActivity {
    @ViewById(R.id.mapview)
    protected MapView mapView;
    protected BaiduMap mBaiduMap;
    // 是否为第一次进入定位
    protected boolean isFirstIn = true;
    // 纬度
    protected double mLatitude;
    // 经度
    protected double mLongitude;
    // 初始化我的位置图标
    protected BitmapDescriptor mBitmapDescriptor;
    // 初始化我的位置样式
    protected MyLocationConfiguration.LocationMode mLocationMode;
    // 当前的方向
    protected float mCurrentX;
    // 方向感应辅助类
    protected MyOrientationListener myOrientationListener;
    // 定位客户端
    protected LocationClient mLocationClient;
    // 定位监听
    protected MyLocationListener locationListener;
    // 地图覆盖物的图标
    protected BitmapDescriptor mMarkerBitmapDescriptor;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(this.getApplicationContext());
    }

    protected void onStart() {
        super.onStart();
        this.mBaiduMap.setMyLocationEnabled(true);
        // Client and compass start together only when the client is not running, and onStop stops
        // both, so each onStart after a stop starts them again.
        if(!this.mLocationClient.isStarted()) {
            this.mLocationClient.start();
            this.myOrientationListener.start();
        }

    }

    protected void onStop() {
        super.onStop();
        // With the location layer off and both sources stopped, no fixes or heading updates arrive
        // while the screen is hidden.
        this.mBaiduMap.setMyLocationEnabled(false);
        this.mLocationClient.stop();
        this.myOrientationListener.stop();
    }

    protected void onDestroy() {
        super.onDestroy();
        this.mapView.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    // 将assets中的个性化地图配置复制到应用目录，并设置为地图样式路径
    protected void setMapCustomFile(Context context) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String moduleName = null;

        try {
            // The style setter takes a file path, and an asset is not a file, so the asset is
            // copied into the app's files directory first.
            inputStream = context.getAssets().open("customConfigdir/custom_config");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            moduleName = context.getFilesDir().getAbsolutePath();
            File file = new File(moduleName + "/custom_config");
            // Any earlier copy is deleted so the file holds only the current asset's bytes.
            if(file.exists()) {
                file.delete();
            }

            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy succeeded; a failure while closing
            // is only printed.
            try {
                if(inputStream != null) {
                    inputStream.close();
                }

                if(outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        MapView.setCustomMapStylePath(moduleName + "/custom_config");
        // The style path is registered while custom styling stays disabled, so the map keeps its
        // default look until setMapCustomEnable(true) is called.
        MapView.setMapCustomEnable(false);
    }

    protected void locationToMyCenter(LatLng latLng) {
        // newLatLng moves only the centre and keeps the current zoom, and the move is animated.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        this.mBaiduMap.animateMapStatus(update);
    }

    protected void setBaiduMap() {
        this.setMapCustomFile(this);
        this.mBaiduMap = this.mapView.getMap();
        // Zoom 15 is applied at once, before location starts, so the first fix is centred at that
        // zoom.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15.0F);
        this.mBaiduMap.setMapStatus(u);
        // mBaiduMap is assigned before this, because every location fix writes to it.
        this.initLocation();
        // Kept for subclasses that draw markers; nothing in this class uses it.
        this.mMarkerBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.demo23_maker);
        this.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                return BaseMapActivity.this.handleMarkerClickEvent(marker);
            }
        });
        this.mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng latLng) {
                BaseMapActivity.this.handleMapClickEvent(latLng);
            }

            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps are left unhandled here and are not passed to the hooks.
                return false;
            }
        });
        this.mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            public void onMapLongClick(LatLng latLng) {
                BaseMapActivity.this.handleMapLongClickEvent(latLng);
            }
        });
    }

    protected void initLocation() {
        // In NORMAL mode the map does not follow the position by itself; the view moves only
        // through locationToMyCenter and addOverLay.
        this.mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        this.mLocationClient = new LocationClient(this);
        this.locationListener = new BaseMapActivity.MyLocationListener();
        this.mLocationClient.registerLocationListener(this.locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // While started, the client delivers a fix about every 1000 ms.
        option.setScanSpan(1000);
        this.mLocationClient.setLocOption(option);
        this.mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.position);
        this.myOrientationListener = new MyOrientationListener(this);
        this.myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            // The heading is only stored and read at the next fix, so the icon turns at the fix
            // rate, about once a second, rather than at the sensor rate.
            public void onOrientationChanged(float x) {
                BaseMapActivity.this.mCurrentX = x;
            }
        });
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

    protected void addOverLay(BaseMapActivity.OnAddOverLayCall addOverLayCall) {
        if(addOverLayCall != null) {
            // All overlays, earlier ones included, are cleared before the callback draws new ones;
            // a null callback leaves the map untouched.
            this.mBaiduMap.clear();
            LatLng latLng = addOverLayCall.onAddOverLayCall(this.mBaiduMap);
            // A null point keeps the current view, so a subclass can redraw without moving the
            // map.
            if(latLng == null) {
                return;
            }

            this.locationToMyCenter(latLng);
        }

    }

    /**
     * The defaults ignore every event; subclasses override only the hooks they need.
     */
    protected boolean handleMarkerClickEvent(Marker marker) {
        return false;
    }

    protected void handleMapClickEvent(LatLng latLng) {
    }

    protected void handleMapLongClickEvent(LatLng latLng) {
    }

    protected void handleLocationListenerEvent(BDLocation location) {
    }

    /**
     * Draws overlays on the given map and returns the point to centre on, or null to stay put.
     */
    public interface OnAddOverLayCall {
        LatLng onAddOverLayCall(BaiduMap baiduMap);
    }

    protected class MyLocationListener implements BDLocationListener {
        public MyLocationListener() {
        }

        public void onReceiveLocation(BDLocation location) {
            // The accuracy circle uses the fix's radius, and the direction uses the most recent
            // compass heading.
            MyLocationData data = (new com.baidu.mapapi.map.MyLocationData.Builder()).direction(BaseMapActivity.this.mCurrentX).accuracy(location.getRadius()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            BaseMapActivity.this.mBaiduMap.setMyLocationData(data);
            // Re-applied on every fix with the position icon; true turns on direction display.
            MyLocationConfiguration config = new MyLocationConfiguration(BaseMapActivity.this.mLocationMode, true, BaseMapActivity.this.mBitmapDescriptor);
            BaseMapActivity.this.mBaiduMap.setMyLocationConfiguration(config);
            BaseMapActivity.this.mLatitude = location.getLatitude();
            BaseMapActivity.this.mLongitude = location.getLongitude();
            // isFirstIn is never reset, in onStart or elsewhere, so centring and the address toast
            // happen once per activity instance, even after the screen is hidden and shown again.
            if(BaseMapActivity.this.isFirstIn) {
                LatLng ll = new LatLng(BaseMapActivity.this.mLatitude, BaseMapActivity.this.mLongitude);
                BaseMapActivity.this.locationToMyCenter(ll);
                BaseMapActivity.this.isFirstIn = false;
                // The address text is available because initLocation asked the client for
                // addresses.
                Toast.makeText(BaseMapActivity.this.getApplicationContext(), location.getAddrStr(), Toast.LENGTH_SHORT).show();
            }

        }

        public void onConnectHotSpotMessage(String message, int state) {
        }
    }
}
