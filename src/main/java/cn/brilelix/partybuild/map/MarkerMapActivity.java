/*
 * Shows party organisations as markers on a Baidu map and lets the user filter them by text.
 * setViews starts a background fetch, and handleData parses the JSON reply on the UI thread into
 * mMarkOrganList. It then copies that list into mShowMarkOrganList, and addMarkers draws one
 * marker per shown entry from overlayOptions. search rebuilds the shown list from the full list
 * and redraws, so only a new fetch replaces the full list. Tapping a marker opens an info window
 * whose click opens the details screen, and onDestroy cancels a pending fetch.
 */
package cn.brilelix.partybuild.map;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.data.map.MarkOrgan;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.Loger;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jieshou.sun.lonsun.com.baidumap.overly.OverlayManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图展示marker
 */
@EActivity(R.layout.activity_map)
public class MarkerMapActivity extends BaseMapActivity {
    /**
     * Full list from the last parse; search only reads it, while handleData replaces it.
     */
    List<MarkOrgan> mMarkOrganList = new ArrayList<>();
    @Extra
    String _title;
    @ViewById(R.id.name)
    EditText name;
    @AfterViews
    void setViews(){
        setBarTitle(_title,Gravity.CENTER);
        setBaiduMap();
        showProgressDialog(R.string.please_wait,R.string.loding);
        loadData();
    }

    @Background(id = "MarkerMapActivity_loadData")
    void loadData(){
        String sendData = NetHelper.getNoField("http://party.example/mobile/partyMap/getMarkOrganList",getRetrofit());
        // A reply equal to "interrupted" ends the task without touching the UI or the dialog.
        if("interrupted".equals(sendData))return;
        // An empty or null reply counts as a server failure: a toast is shown, the dialog is
        // dismissed and the map is left as it was.
        if(TextUtils.isEmpty(sendData)){
            showToastInUI(R.string.server_error);
            dismissProgressDialog();
        }else{
            handleData(sendData);
        }
    }

    @UiThread
    void handleData(String servData){
        dismissProgressDialog();
        List<MarkOrgan> organs = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 when "statu" is missing or not a number, so such a reply takes the
            // success branch; e.g. {"statu":0,"data":"[...]"} parses the data, while
            // {"statu":1,"msg":"x"} toasts x.
            String statu = "" + jsonObject.optInt("statu");
            if ("0".equals(statu)) {
                String data = jsonObject.optString("data");
                List<MarkOrgan> parsed = new Gson().fromJson(data, new TypeToken<List<MarkOrgan>>() {
                }.getType());
                // Gson returns null for an empty data string, so this guard keeps organs empty
                // instead of throwing.
                if (parsed != null) {
                    organs.addAll(parsed);
                }
            } else {
                String msg = jsonObject.optString("msg");
                showToastInUI(msg);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        mMarkOrganList.clear();
        mMarkOrganList.addAll(organs);
        // Every fetch resets the filter: all parsed organisations are shown, whatever text is in
        // the search box.
        mShowMarkOrganList.clear();
        mShowMarkOrganList.addAll(mMarkOrganList);
        addMarkers();
    }

    private void addMarkers(){
        // Both the option list and the map are emptied first, so a redraw after search replaces
        // the earlier markers rather than adding to them.
        overlayOptions.clear();
        mBaiduMap.clear();
        for (MarkOrgan organ : mShowMarkOrganList) {
            // LatLng takes latitude first, so YPosition is used as latitude and XPosition as
            // longitude, each passed through Double.valueOf.
            LatLng point = new LatLng(Double.valueOf(organ.getYPosition()),Double.valueOf(organ.getXPosition()));
            //构建Marker图标
            //构建MarkerOption，用于在地图上添加Marker
            Bundle bundle = new Bundle();
            //info必须实现序列化接口
            bundle.putSerializable("pointInfo", organ);
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(mMarkerBitmapDescriptor)
                    .zIndex(5)
                    .extraInfo(bundle);
            overlayOptions.add(option);
        }
        // The manager gets overlayOptions through getOverlayOptions and sends marker taps to
        // handleMarkerClickEvent; polyline taps return false.
        OverlayManager manager = new OverlayManager(mBaiduMap) {
            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return overlayOptions;
            }

            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return handleMarkerClickEvent(marker);
            }
        };
        manager.addToMap();
        manager.zoomToSpan();
    }

    /**
     * Set when a marker's info window opens and cleared only by a long click; a plain map click
     * hides the window without resetting it.
     */
    private boolean isShowInfoWindow;
    @Override
    protected boolean handleMarkerClickEvent(Marker marker) {
        // Relies on the marker carrying a MarkOrgan under "pointInfo", as every marker built in
        // addMarkers does.
        final MarkOrgan markOrgan = (MarkOrgan) marker.getExtraInfo().getSerializable("pointInfo");
        View view = inflateView(R.layout.map_marker_info);
        TextView name = view.findViewById(R.id.name);
        TextView address = view.findViewById(R.id.address);
        name.setText(markOrgan.getName());
        // The address row is shown only for a non-empty address; otherwise it keeps the visibility
        // set in the layout.
        if(!TextUtils.isEmpty(markOrgan.getAddress())) {
            address.setText(markOrgan.getAddress());
            address.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(PartyOrganDetailsActivity_.class,"markOrgan",markOrgan);
            }
        });
        LatLng ll = marker.getPosition();
        // The marker position is projected to a screen point and back, and the window is anchored
        // at the resulting map coordinate.
        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
        LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
        // The y offset is -30 dp, converted to pixels for this screen's density.
        InfoWindow mInfoWindow = new InfoWindow(view, llInfo, DensityUtil.dip2px(this,-30));
        mBaiduMap.showInfoWindow(mInfoWindow);
        isShowInfoWindow = true;
        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    protected void handleMapClickEvent(LatLng latLng) {
        mBaiduMap.hideInfoWindow();
    }

    @Override
    protected void handleMapLongClickEvent(LatLng latLng) {
        if(isShowInfoWindow) {
            mBaiduMap.hideInfoWindow();
            isShowInfoWindow = false;
        }
    }
    List<MarkOrgan> mShowMarkOrganList = new ArrayList<>();
    @Click
    void search(){
        // The key is trimmed, and an empty key matches every name, so a blank search shows the
        // full list again; e.g. "branch" keeps an organisation whose name, or non-null address,
        // contains that exact text.
        String key = name.getText().toString().trim();
        mShowMarkOrganList.clear();
        for (MarkOrgan organ : mMarkOrganList) {
            if(organ.getName().contains(key)||(organ.getAddress() != null && organ.getAddress().contains(key)))
                mShowMarkOrganList.add(organ);
        }
        Loger.d(mShowMarkOrganList);
        addMarkers();
    }
    /**
     * Marker options drawn by addMarkers; the overlay manager receives this same list and it is
     * rebuilt on every redraw.
     */
    List<OverlayOptions> overlayOptions = new ArrayList<>();
    @Override
    protected void onDestroy() {
        // Cancels the fetch by the id given in loadData's @Background, with interruption allowed,
        // before the activity is torn down.
        BackgroundExecutor.cancelAll("MarkerMapActivity_loadData", true);
        super.onDestroy();
    }
}
