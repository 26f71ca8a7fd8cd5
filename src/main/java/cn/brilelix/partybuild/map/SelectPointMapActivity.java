/*
 * Lets the user pick a place on a map and returns it as text. The first location fix marks where
 * the device is and shows the address that fix reports. After that, each map tap moves the one
 * marker and fills the box with the tapped coordinates. The user may still edit the box before
 * submitting.
 */
package cn.brilelix.partybuild.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import cn.brilelix.partybuild.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择地点：先标出第一次定位到的位置及其地址，点地图可改标一点（地址填为该点经纬度）；
 * 地址可再修改，“确定”把它作为 address 返回。
 */
@EActivity(R.layout.activity_select_point)
public class SelectPointMapActivity extends BaseMapActivity {

    @ViewById EditText address;
    private LatLng mPoint;

    @AfterViews
    void setViews() {
        setBarTitle("选择地点", Gravity.CENTER);
        setBaiduMap();
    }

    @Override
    protected void handleLocationListenerEvent(BDLocation location) {
        // Only the first fix is marked. Once mPoint is set, by a fix or a tap, later fixes leave
        // the choice alone.
        if (mPoint == null)
            markPoint(new LatLng(location.getLatitude(), location.getLongitude()), location.getAddrStr());
    }

    @Override
    protected void handleMapClickEvent(LatLng latLng) {
        // For example, a tap at 39.9, 116.4 gives latitude 39.90000 and longitude 116.40000,
        // always with five decimals.
        markPoint(latLng, String.format(Locale.CHINA, "北纬%.5f，东经%.5f", latLng.latitude, latLng.longitude));
    }

    private void markPoint(LatLng latLng, String addr) {
        mPoint = latLng;
        // Clearing before adding keeps a single marker on the map.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(mMarkerBitmapDescriptor));
        address.setText(addr);
    }

    @Click
    void submit() {
        String addr = address.getText().toString().trim();
        // Text made only of spaces counts as empty, so nothing is returned until an address is
        // shown or typed.
        if (TextUtils.isEmpty(addr)) {
            showToastInUI("请选择地点！");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("address", addr));
        finish();
    }
}
