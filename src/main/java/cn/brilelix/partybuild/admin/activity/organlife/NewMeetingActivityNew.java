/*
 * Builds the form that creates or edits an organisational-life meeting and posts it to the server.
 * setViews prepares three picture grids and fills new-meeting defaults through updateDetail. In
 * edit mode it then loads the stored record in the background, parses it on the UI thread and runs
 * updateDetail again to fill the views. Each picture list ends with a placeholder item; tapping it
 * opens the gallery or camera, tapping a picture opens a preview, and onActivityResult writes the
 * results back into the lists. On save or submit, requestSubmit validates the views and copies
 * them into fields, uploads any new pictures per category into fileIds, fileIds2 and fileIds3, and
 * then saveMeeting posts everything.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.adapter.organlife.MeetType2Adapter;
import cn.brilelix.partybuild.admin.data.MeetingJoiner;
import cn.brilelix.partybuild.admin.data.MetType;
import cn.brilelix.partybuild.admin.data.MettingDetail;
import cn.brilelix.partybuild.admin.data.ServiceImage;
import cn.brilelix.partybuild.admin.fragment.organlife.MeetJoinerFragment;
import cn.brilelix.partybuild.admin.fragment.organlife.MeetJoinerFragment_;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.util.ToastUtils;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：新增会议
 */
@EActivity(R.layout.activity_new_meeting)
public class NewMeetingActivityNew extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

    /**
     * Organisation id sent as organId on save; when a stored record loads, updateDetail replaces
     * it with the record's own organId.
     */
    @Extra
    int organId;

    /**
     * Meeting category code from the caller. It picks the display name, decides whether the
     * sub-type section (hasDict) and the three checkboxes appear, and is overwritten by the
     * record's module when editing.
     */
    @Extra
    String typeCode;

    /**
     * Display name of the current category, found by reverse lookup in types; empty when the code
     * is not one of the four mapped codes.
     */
    String typeName;

    @ViewById
    TextView startTime, endTime, peoples, meetType, joiner;

    @ViewById
    EditText emcee, address, meetTheme, meetPrepare, meetContent, meetBeizhu;

    @ViewById
    FrameLayout container;

    @ViewById(R.id.recod_recy)
    RecyclerView recod_recy;

    @ViewById(R.id.sign_recy)
    RecyclerView sign_recy;

    @ViewById(R.id.sence_recy)
    RecyclerView sence_recy;

    @ViewById
    LinearLayout bottom_form, meetType2Root, checkbox_layout;

    @ViewById
    CheckBox checkbox1, checkbox2, checkbox3;

    @ViewById
    TextView meetType2;

    @ViewById
    RecyclerView meetType2Recy;
    /**
     * Shows mMetTypes; created in initMeetType2Recy before loadDictData runs, so parseDictData can
     * notify it.
     */
    private MeetType2Adapter meetType2Adapter;

    /**
     * Each picture list owns a block of three request codes: the sign list uses 0 gallery, 1
     * camera, 2 preview; the live list 3, 4, 5; the record list 6, 7, 8. itemClick and
     * onActivityResult both depend on this mapping, so all nine values must stay distinct.
     */
    private static final int PREVIEW_REQUEST_CODE1 = 2, PREVIEW_REQUEST_CODE2 = 5, PREVIEW_REQUEST_CODE3 = 8
            , IMAGE_REQUEST_CODE1 = 0, IMAGE_REQUEST_CODE2 = 3, IMAGE_REQUEST_CODE3 = 6;
    private static final int CAMERA_REQUEST_CODE1 = 1, CAMERA_REQUEST_CODE2 = 4, CAMERA_REQUEST_CODE3 = 7;

    /**
     * Category code sent under both meetingType and module; taken from typeCode for a new meeting
     * and from the record's module when editing.
     */
    private String meetingType;
    private String theme;               //主题
    /**
     * Holds the sub-type value from the dictionary list, not the category. The picker, a list
     * click or parseDictData (for a stored record) sets it, and it is sent only when not empty.
     */
    private String type;                    //会议类型
    private String start_time;         //开始时间
    private String end_time;             //结束时间
    private String place;                  //地点
    private String beizhu;              //备注
    private String host;                     //主持人
    /**
     * JSON array of mJoiners, serialised by Gson at submit time.
     */
    private String receivers;            //参会者
    private String meetingContent;
    /**
     * Comes from the logged-in user for a new meeting and from the record when editing.
     */
    private String parentLinkIds;
    /**
     * Read from the peoples view at submit time; parseReceivers writes the joiner count into that
     * view.
     */
    private String totalPerson;
    private String meetingPrepare;

    /**
     * Maps display name to category code; getTypeName fills it lazily and searches it by value.
     */
    private Map<String, String> types = new LinkedHashMap<>();
    /**
     * Sub-type options shared by meetType2Adapter and the picker; parseDictData replaces the
     * contents in place, so both keep pointing at the same list object.
     */
    private List<MetType> mMetTypes = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    /**
     * Selected participants. parseDetail swaps in a new list, while the joiner fragment callback
     * refills this one in place; the fragment also receives it as its preselection.
     */
    private List<MeetingJoiner> mJoiners = new ArrayList<>();

    private PhotoMiniAdapter mPhotoMiniAdapter;
    private PhotoMiniAdapter mPhotoMiniAdapter2;
    private PhotoMiniAdapter mPhotoMiniAdapter3;
    /**
     * Picture lists for the sign, live and record sections. Each ends with the placeholder added
     * by setDefaultSelector, which is why submit compares sizes with 1 and preview drops the last
     * element.
     */
    ArrayList<PicItem> miniPicItem = new ArrayList<>();
    ArrayList<PicItem> miniPicItem2 = new ArrayList<>();
    ArrayList<PicItem> miniPicItem3 = new ArrayList<>();

    /**
     * Record id; a nonzero value means an existing meeting. It triggers requestDetail, makes the
     * content field required and is sent on save.
     */
    @Extra
    int id;
    /**
     * Record parsed from getInfo. It is null until parseDetail runs, and updateDetail treats null
     * or id 0 as a new meeting.
     */
    private MettingDetail detail;
    /**
     * Choices for the placeholder dialog: index 0 opens the local picture picker and index 1 the
     * camera.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /**
     * Comma-separated codes of the ticked checkboxes, sent as types when not empty.
     */
    private StringBuilder checkedString = new StringBuilder();
    /**
     * Built on the first tap and reused afterwards; it is given mMetTypes only at build time.
     */
    private OptionsPickerView pickerView;
    /**
     * Starts as UnPublish; submit switches it to Published, and no code switches it back.
     */
    private String publishStatus = "UnPublish";
    /**
     * Comma-separated server file ids for each picture list, e.g. "11,12". They are filled from
     * the record, trimmed after a preview, replaced by uploads, counted in parseAddPic and sent by
     * saveMeeting.
     */
    private StringBuilder fileIds = new StringBuilder();
    private StringBuilder fileIds2 = new StringBuilder();
    private StringBuilder fileIds3 = new StringBuilder();

    /**
     * Only when true is the bottom form shown and a stored record requested.
     */
    @Extra
    boolean canEdit;

    /**
     * The picture adapters are created first because updateDetail and updatePhotos notify them.
     * updateDetail then runs once with no record to fill new-meeting defaults; in edit mode with a
     * known id it runs a second time after parseDetail.
     */
    @AfterViews
    void setViews() {
        setBarTitle("新增会议", Gravity.CENTER);
        setsign_recy();
        setSence_recy();
        setRecode_recy();

        updateDetail();
        if (canEdit) {
            setBarTitle("编辑会议", Gravity.CENTER);
            bottom_form.setVisibility(View.VISIBLE);
            // An edit request with id 0 only shows a toast, and the form keeps its new-meeting
            // defaults.
            if (id != 0) {
                showProgressDialog(R.string.please_wait, R.string.loding);
                requestDetail();
            } else {
                ToastUtils.showShort(this, "会议有错误,请重试");
            }
        }
    }

    /**
     * Runs off the UI thread. An "interrupted" result returns without touching the UI, and an
     * empty one dismisses the dialog and shows the load error. The method has no background id, so
     * onDestroy does not cancel it.
     */
    @Background
    void requestDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/organLife/getInfo", getRetrofit(), map);
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            loadError();
        } else parseDetail(result);
    }

    /**
     * Status 0 shows the server's desc. Otherwise the record comes from data.eo and the
     * participants from data.receiverVOs, and updateDetail fills the form. A JSON error is only
     * logged, after the progress dialog has already been dismissed.
     */
    @UiThread
    void parseDetail(String result) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("0".equals("" + jsonObject.optInt("status"))) {
                //错误
                showToastInUI(jsonObject.optString("desc"));
            } else {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                String eo = jsonObject1.optString("eo");
                Loger.d(eo);
                if (eo != null) {
                    Gson gson = new Gson();
                    detail = gson.fromJson(eo, MettingDetail.class);
                    Type type = new TypeToken<List<MeetingJoiner>>() {
                    }.getType();
                    List<MeetingJoiner> joiners = gson.fromJson(jsonObject.optJSONObject("data").optString("receiverVOs"), type);
                    // A missing participant list leaves the current mJoiners unchanged.
                    if (joiners != null) {
                        mJoiners = joiners;
                    }
                    updateDetail();
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Has two branches. With no stored record it takes parentLinkIds from the logged-in user, the
     * category from typeCode, the current time for the start, and a placeholder in each picture
     * list. Otherwise it copies the record into the fields and views.
     */
    private void updateDetail() {
        if (detail == null || detail.getId() == 0) {
            parentLinkIds = new UserServer().queryUserFromRealm().getParentLinkIds();
            meetingType = typeCode;
            typeName = getTypeName(meetingType);
            initTime();
            setDefaultSelector(1);       //默认选择器
            setDefaultSelector(2);
            setDefaultSelector(3);
        } else {
            if (detail.getModule() != null) typeName = getTypeName(detail.getModule());
            start_time = detail.getStartDate();
            end_time = detail.getEndDate();
            startTime.setText(start_time);
            endTime.setText(end_time);
            theme = detail.getTheme();
            meetTheme.setText(theme);
            place = detail.getPlace();
            address.setText(place);
            host = detail.getHost();
            emcee.setText(host);
            // The count shown here does not last: parseReceivers below overwrites the peoples view
            // with the number of mJoiners.
            totalPerson = detail.getTotalPerson() + "";
            peoples.setText(totalPerson);
            meetingPrepare = detail.getText();
            meetPrepare.setText(meetingPrepare);
            meetingContent = detail.getMainContent();
            meetContent.setText(meetingContent);
            beizhu = detail.getOptionalAction();
            meetBeizhu.setText(beizhu);
            parseReceivers();
            // A list with no stored files is cleared and given one placeholder. Clearing first
            // drops the placeholder added by the first updateDetail pass.
            if (detail.getSignFiles() == null || detail.getSignFiles().size() <= 0) {
                miniPicItem.clear();
                setDefaultSelector(1);       //默认选择器
            }
            if (detail.getLiveFiles() == null || detail.getLiveFiles().size() <= 0) {
                miniPicItem2.clear();
                setDefaultSelector(2);       //默认选择器
            }
            if (detail.getRecordFiles() == null || detail.getRecordFiles().size() <= 0) {
                miniPicItem3.clear();
                setDefaultSelector(3);       //默认选择器
            }
            // typeCode follows the record's module, so hasDict and the DYHDR check below use the
            // stored category.
            meetingType = detail.getModule();
            typeCode = meetingType;
            parentLinkIds = detail.getParentLinkIds();
            organId = detail.getOrganId();
            // Each box ticked here fires setCheckbox, which rebuilds checkedString from the boxes.
            updateCheckBox();
            updatePhotos();
        }
        meetType.setText(typeName);
        // The sub-type section appears only when hasDict is true; in edit mode updateDetail runs
        // twice, so it can be loaded twice.
        if (hasDict()) {
            initMeetType2Recy();
            loadDictData();
            meetType2Root.setVisibility(View.VISIBLE);
        }
        // The three checkboxes appear only for the DYHDR category.
        if (typeCode != null && typeCode.equals("DYHDR")) {
            checkbox_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds each picture list that the stored record has pictures for and writes the server
     * file ids into fileIds, fileIds2 and fileIds3.
     */
    private void updatePhotos() {
        if (detail.getSignFiles() != null && detail.getSignFiles().size() > 0) {
            miniPicItem.clear();
            for (ServiceImage img : detail.getSignFiles()) {
                PicItem picItem = new PicItem();
                picItem.setFileId(img.getFileId());
                // The stored picture is shown from a server URL built from its uri; its fileId
                // marks it as already uploaded.
                picItem.setPath("http://partybuild.example/" + img.getUri());
                picItem.setName(img.getFileName());
                miniPicItem.add(picItem);
                fileIds.append(img.getFileId());
                fileIds.append(",");
            }
            // Removes the trailing comma, e.g. "11,12," becomes "11,12".
            if (fileIds.length() > 0) fileIds.deleteCharAt(fileIds.length() - 1);
            // Puts the placeholder back after the stored pictures, so it stays the last item.
            setDefaultSelector(1);
            mPhotoMiniAdapter.notifyDataSetChanged();
        }
        if (detail.getLiveFiles() != null && detail.getLiveFiles().size() > 0) {
            miniPicItem2.clear();
            for (ServiceImage img : detail.getLiveFiles()) {
                PicItem picItem = new PicItem();
                picItem.setFileId(img.getFileId());
                picItem.setPath("http://partybuild.example/" + img.getUri());
                picItem.setName(img.getFileName());
                miniPicItem2.add(picItem);
                fileIds2.append(img.getFileId());
                fileIds2.append(",");
            }
            if (fileIds2.length() > 0) fileIds2.deleteCharAt(fileIds2.length() - 1);
            setDefaultSelector(2);
            mPhotoMiniAdapter2.notifyDataSetChanged();
        }
        if (detail.getRecordFiles() != null && detail.getRecordFiles().size() > 0) {
            miniPicItem3.clear();
            for (ServiceImage img : detail.getRecordFiles()) {
                PicItem picItem = new PicItem();
                picItem.setFileId(img.getFileId());
                picItem.setPath("http://partybuild.example/" + img.getUri());
                picItem.setName(img.getFileName());
                miniPicItem3.add(picItem);
                fileIds3.append(img.getFileId());
                fileIds3.append(",");
            }
            if (fileIds3.length() > 0) fileIds3.deleteCharAt(fileIds3.length() - 1);
            setDefaultSelector(3);
            mPhotoMiniAdapter3.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds checkedString from scratch on every change. For example, ticking boxes 1 and 3
     * yields "DYHDR_SDDZDG,DYHDR_AYJNDF" once the trailing comma is removed; with none ticked it
     * is empty and no types are sent.
     */
    @CheckedChange({R.id.checkbox1, R.id.checkbox2, R.id.checkbox3})
    void setCheckbox() {
        if (checkedString.length() > 0) checkedString.delete(0, checkedString.length());
        if (checkbox1.isChecked()) {
            checkedString.append("DYHDR_SDDZDG");
            checkedString.append(",");
        }
        if (checkbox2.isChecked()) {
            checkedString.append("DYHDR_XXXLJH");
            checkedString.append(",");
        }

        if (checkbox3.isChecked()) {
            checkedString.append("DYHDR_AYJNDF");
            checkedString.append(",");
        }
        if (checkedString.toString().endsWith(",")) checkedString.deleteCharAt(checkedString.length() - 1);
    }

    /**
     * Fills types on first use, then returns the name whose code equals texts, e.g. "DYHDR"
     * returns the fourth key. An unknown or null code returns "".
     */
    private String getTypeName(String texts) {
        if (types.size() <= 0) {
            types.put("三会一课", "SHYK");
            types.put("组织生活会", "ZZSH");
            types.put("民主生活会", "MZSH");
            types.put("党员活动日", "DYHDR");
        }
        String text = "";
        for (String key : types.keySet()) {
            String value = types.get(key);
            if (value.equals(texts)) {
                text = key;
            }
        }
        return text;
    }

    /**
     * Copies the stored codes into checkedString and ticks the matching boxes; codes other than
     * the three known ones are ignored.
     */
    private void updateCheckBox() {
        if (!TextUtils.isEmpty(detail.getTypes())) {
            checkedString = new StringBuilder(detail.getTypes());
            List<String> list = Arrays.asList(detail.getTypes().split(","));
            for (String s : list) {
                if (s.equals("DYHDR_SDDZDG")) checkbox1.setChecked(true);
                if (s.equals("DYHDR_XXXLJH")) checkbox2.setChecked(true);
                if (s.equals("DYHDR_AYJNDF")) checkbox3.setChecked(true);
            }
        }
    }

    /**
     * Joins participant names with commas and shows their count. For example, two joiners named A
     * and B give "A,B" and 2; no joiners give "" and 0, and the empty text then blocks submit.
     */
    private void parseReceivers() {
        String sb = "";
        if (!mJoiners.isEmpty()) {
            for (int i = 0; i < mJoiners.size(); i++) {
                sb += mJoiners.get(i).getName();
                if (i != mJoiners.size() - 1) {
                    sb += ",";
                }
            }
        }
        joiner.setText(sb);
        peoples.setText(mJoiners.size() + "");
    }

    private void initMeetType2Recy() {
        meetType2Recy.setLayoutManager(new LinearLayoutManager(this));
        meetType2Adapter = new MeetType2Adapter(this, mMetTypes);
        meetType2Adapter.setAdapterItemClickListen(this);
        meetType2Recy.setAdapter(meetType2Adapter);
    }

    /**
     * Only the SHYK and DGW categories have a sub-type dictionary; an empty or null code has none.
     */
    private boolean hasDict() {
        if (TextUtils.isEmpty(typeCode)) return false;
        return typeCode.equals("SHYK") || typeCode.equals("DGW");

    }


    //============================图片选取======================================
    private void setsign_recy() {
        // Four columns per row; the same layout is used for the other two grids.
        sign_recy.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoMiniAdapter = new PhotoMiniAdapter(this, miniPicItem);
        sign_recy.setAdapter(mPhotoMiniAdapter);
        sign_recy.setPadding(3, 3, 3, 3);
        // Passes list number 1 so that itemClick picks the sign list and its request codes.
        mPhotoMiniAdapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object item) {
                itemClick(item, 1);
            }
        });
    }

    private void setSence_recy() {
        sence_recy.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoMiniAdapter2 = new PhotoMiniAdapter(this, miniPicItem2);
        sence_recy.setAdapter(mPhotoMiniAdapter2);
        sence_recy.setPadding(3, 3, 3, 3);
        mPhotoMiniAdapter2.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object item) {
                itemClick(item, 2);
            }
        });
    }

    private void setRecode_recy() {
        recod_recy.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoMiniAdapter3 = new PhotoMiniAdapter(this, miniPicItem3);
        recod_recy.setAdapter(mPhotoMiniAdapter3);
        recod_recy.setPadding(3, 3, 3, 3);
        mPhotoMiniAdapter3.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object item) {
                itemClick(item, 3);
            }
        });
    }

    /**
     * The placeholder is recognised only by its name in itemClick. Indices outside 1 to 3 add
     * nothing.
     */
    private void setDefaultSelector(int index) {
        PicItem picItem = new PicItem();
        picItem.setName("default_selector010");
        if (index == 1)
            miniPicItem.add(picItem);
        if (index == 2)
            miniPicItem2.add(picItem);
        if (index == 3)
            miniPicItem3.add(picItem);
    }

    /**
     * The background id lets onDestroy cancel this request.
     */
    @Background (id = "NewMeetingActivity_loadDictData")
    void loadDictData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", typeCode);
        String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/organLife/getMetingTypeList", getRetrofit(), map);
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) loadError();
        else parseDictData(result);
    }

    /**
     * On status 0 or a JSON error, data stays empty, so the option list is cleared. When a stored
     * record has a sub-type, its value is put into type and its text is shown, which also
     * satisfies the sub-type check in requestSubmit.
     */
    @UiThread
    void parseDictData(String result) {
        List<MetType> data = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("0".equals("" + jsonObject.optInt("status"))) {
                //错误
                showToastInUI(jsonObject.optString("desc"));
            } else {
                String eo = jsonObject.optString("data");
                Loger.d(eo);
                if (eo != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<MetType>>() {
                    }.getType();
                    List<MetType> parsed = gson.fromJson(eo, type);
                    if (parsed != null) {
                        data.addAll(parsed);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        mMetTypes.clear();
        mMetTypes.addAll(data);
        meetType2Adapter.notifyDataSetChanged();
        if (detail != null && detail.getId() != 0 && !TextUtils.isEmpty(detail.getType())) {
            type = detail.getType();
            for (MetType t : mMetTypes) {
                if (type.equals(t.getValue())) {
                    meetType2.setText(t.getText());
                }
            }
        }
    }

    /**
     * Sets only the start time; the end stays empty, so the end-time dialog starts from this
     * value.
     */
    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        startTime.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Cancels the three tagged background tasks, interrupting any that are running, before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("NewMeetingActivity_loadDictData", true);
        BackgroundExecutor.cancelAll("NewMeetingActivity_addPicToServer", true);
        BackgroundExecutor.cancelAll("NewMeetingActivity_saveMeeting", true);
        super.onDestroy();
    }

    /**
     * Handles three kinds of result, told apart by request code: gallery, camera and preview.
     * Results other than RESULT_OK are ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == IMAGE_REQUEST_CODE1 || requestCode == IMAGE_REQUEST_CODE2 || requestCode == IMAGE_REQUEST_CODE3)) {
            // The selection replaces the whole list, and the placeholder is appended again.
            List<PicItem> mList = data.getParcelableArrayListExtra("mSelItems");
            if (requestCode == IMAGE_REQUEST_CODE1) {
                miniPicItem.clear();
                miniPicItem.addAll(mList);
                setDefaultSelector(1);
                mPhotoMiniAdapter.notifyDataSetChanged();
            } else if (requestCode == IMAGE_REQUEST_CODE2) {
                miniPicItem2.clear();
                miniPicItem2.addAll(mList);
                setDefaultSelector(2);
                mPhotoMiniAdapter2.notifyDataSetChanged();
            } else if (requestCode == IMAGE_REQUEST_CODE3) {
                miniPicItem3.clear();
                miniPicItem3.addAll(mList);
                setDefaultSelector(3);
                mPhotoMiniAdapter3.notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_OK && (requestCode == CAMERA_REQUEST_CODE1 || requestCode == CAMERA_REQUEST_CODE2 || requestCode == CAMERA_REQUEST_CODE3)) {
            // The camera intent carries no output location, so the picture arrives only as the
            // bitmap in the "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            //Environment.getExternalStorageState()：获取存储卡的存储信息
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
            Date date = new Date();
            String format = sdf.format(date);
            // Files go to partybuild/image/ on external storage, named by the current time in the
            // pattern above plus ".jpg".
            String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "partybuild/image/";
            String fileName = format + ".jpg";
            File file = new File(filePath + fileName);
            FileOutputStream fos;
            BufferedOutputStream bos;
            String status = Environment.getExternalStorageState();
            try {
                // The file is written only when external storage is mounted; otherwise a toast
                // reports the failure.
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);
                    try {
                        // Compresses to JPEG at quality 80; the finally block closes the stream
                        // even when writing fails.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    // The captured photo replaces the list's contents, followed by the
                    // placeholder.
                    if (requestCode == CAMERA_REQUEST_CODE1) {
                        PicItem picItem = new PicItem(format, filePath + fileName);
                        miniPicItem.clear();
                        miniPicItem.add(picItem);
                        setDefaultSelector(1);
                        mPhotoMiniAdapter.notifyDataSetChanged();
                    } else if (requestCode == CAMERA_REQUEST_CODE2) {
                        PicItem picItem = new PicItem(format, filePath + fileName);
                        miniPicItem2.clear();
                        miniPicItem2.add(picItem);
                        setDefaultSelector(2);
                        mPhotoMiniAdapter2.notifyDataSetChanged();
                    } else if (requestCode == CAMERA_REQUEST_CODE3) {
                        PicItem picItem = new PicItem(format, filePath + fileName);
                        miniPicItem3.clear();
                        miniPicItem3.add(picItem);
                        setDefaultSelector(3);
                        mPhotoMiniAdapter3.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(this, "保存失败，SD卡无效");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "保存失败");
            }
        } else if (resultCode == RESULT_OK && (requestCode == PREVIEW_REQUEST_CODE1 || requestCode == PREVIEW_REQUEST_CODE2 || requestCode == PREVIEW_REQUEST_CODE3)) {
            if (requestCode == PREVIEW_REQUEST_CODE1) {
                // The preview returns the pictures the user kept; fileIds is trimmed to match them
                // before the list is replaced.
                List<PicItem> picDelArrData = data.getParcelableArrayListExtra("localPicItem");
                keepStoredFileIds(fileIds, picDelArrData);
                miniPicItem.clear();
                miniPicItem.addAll(picDelArrData);
                setDefaultSelector(1);       //默认选择器
                mPhotoMiniAdapter.notifyDataSetChanged();
            } else if (requestCode == PREVIEW_REQUEST_CODE2) {
                List<PicItem> picDelArrData = data.getParcelableArrayListExtra("localPicItem");
                keepStoredFileIds(fileIds2, picDelArrData);
                miniPicItem2.clear();
                miniPicItem2.addAll(picDelArrData);
                setDefaultSelector(2);       //默认选择器
                mPhotoMiniAdapter2.notifyDataSetChanged();
            } else if (requestCode == PREVIEW_REQUEST_CODE3) {
                List<PicItem> picDelArrData = data.getParcelableArrayListExtra("localPicItem");
                keepStoredFileIds(fileIds3, picDelArrData);
                miniPicItem3.clear();
                miniPicItem3.addAll(picDelArrData);
                setDefaultSelector(3);       //默认选择器
                mPhotoMiniAdapter3.notifyDataSetChanged();
            }
        }
    }

    /**
     * After the preview, ids keeps only the stored file ids of the pictures that remain.
     */
    private void keepStoredFileIds(StringBuilder ids, List<PicItem> remaining) {
        // Starts empty and keeps only nonzero file ids. For example, kept items with ids 11, 0 and
        // 13 give "11,13".
        ids.setLength(0);
        for (PicItem p : remaining) {
            if (p.getFileId() != 0) ids.append(ids.length() > 0 ? "," : "").append(p.getFileId());
        }
    }

    /**
     * Serves as the listener for meetType2Adapter. Index 0 selects no picture list, so only the
     * MetType branch of itemClick is meant for these calls.
     */
    @Override
    public void onAdapterItemClickListen(Object item) {
        itemClick(item, 0);
    }

    /**
     * Index 1 to 3 chooses the picture list and its three request codes. A placeholder opens the
     * source chooser; any other picture opens the preview.
     */
    public void itemClick(Object item, int index) {
        if (item instanceof PicItem) {
            int imgRequestCode = 0, previewReCode = 0, cameRequestCode = 0;
            List<PicItem> mList = null;
            if (index == 1) {
                mList = miniPicItem;
                imgRequestCode = IMAGE_REQUEST_CODE1;
                previewReCode = PREVIEW_REQUEST_CODE1;
                cameRequestCode = CAMERA_REQUEST_CODE1;
            } else if (index == 2) {
                mList = miniPicItem2;
                imgRequestCode = IMAGE_REQUEST_CODE2;
                previewReCode = PREVIEW_REQUEST_CODE2;
                cameRequestCode = CAMERA_REQUEST_CODE2;
            } else if (index == 3) {
                mList = miniPicItem3;
                imgRequestCode = IMAGE_REQUEST_CODE3;
                previewReCode = PREVIEW_REQUEST_CODE3;
                cameRequestCode = CAMERA_REQUEST_CODE3;
            }
            final PicItem picItem = (PicItem) item;
            final int finalImgRequestCode = imgRequestCode;
            final int finalCameRequestCode = cameRequestCode;
            if ("default_selector010".equals(picItem.getName())) {
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                // Opens the folder picker in single-select mode; its result comes
                                // back under the gallery code for this list.
                                openActivityForResult(PhotoFolderSelectActivity_.class, finalImgRequestCode, "singleSelect", true);
                                break;
                            case 1:
                                //调起系统相机
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                //开启相机程序
                                startActivityForResult(intent, finalCameRequestCode);
                                break;
                        }
                    }
                }).show();
            } else if (mList != null && mList.size() > 0) {
                // The preview gets a copy without the trailing placeholder and the position of the
                // tapped picture within that copy.
                ArrayList<PicItem> mSelItems = new ArrayList<>();
                mSelItems.addAll(mList);
                mSelItems.remove(mSelItems.size() - 1);
                Map<String, Object> map = new HashMap<>();
                map.put("localPicItem", mSelItems);
                map.put("index", mSelItems.indexOf(item));
                openActivityForResult(SelectPreviewActivity_.class, previewReCode, map);
            }
        } else if (item instanceof MetType) {
            // Tapping a dictionary row hides the list and stores the chosen value in type.
            showView(meetType2Recy, View.GONE);
            MetType metType = (MetType) item;
            meetType2.setText(metType.getText());
            this.type = metType.getValue();
        }
    }

    @Click
    void meetType2Root() {
        // Does nothing until dictionary options have loaded.
        if (mMetTypes.isEmpty()) return;
        if (pickerView == null) {
            pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the row position within mMetTypes.
                    MetType metType = mMetTypes.get(options1);
                    meetType2.setText(metType.getText());
                    type = metType.getValue();
                }
            }).build();
            pickerView.setPicker(mMetTypes);
        }
        pickerView.show();
    }

    @Click(R.id.startTime)
    void startTime() {
        ViewDateTimePickDialog v = new ViewDateTimePickDialog(this, true, true, startTime.getText().toString().trim());
        v.dateTimePicKDialog(startTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * When no end time is set, the dialog starts from the start time.
     */
    @Click(R.id.endTime)
    void endTime() {
        ViewDateTimePickDialog v;
        if (TextUtils.isEmpty(endTime.getText().toString().trim())) {
            v = new ViewDateTimePickDialog(this, true, true, startTime.getText().toString().trim());
        } else {
            v = new ViewDateTimePickDialog(this, true, true, endTime.getText().toString().trim());
        }
        v.dateTimePicKDialog(endTime, "yyyy-MM-dd HH:mm");
    }

    @Click
    void joiner(View view) {
        // The fragment is shown inside container and added to the back stack; it receives typeCode
        // under "type" and the current mJoiners as its preselection.
        showView(container, View.VISIBLE);
        MeetJoinerFragment meetJoinerFragment = new MeetJoinerFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("type",typeCode);
        meetJoinerFragment.setArguments(bundle);
        meetJoinerFragment.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> list) {
                // Refills mJoiners in place with the fragment's selection, then refreshes the name
                // and count views.
                mJoiners.clear();
                mJoiners.addAll(list);
                parseReceivers();
            }
        });

        meetJoinerFragment.setSelMeetingJoiner(mJoiners);
        showFragmentCanBackStack(R.id.container, meetJoinerFragment, MeetJoinerFragment.TAG);
    }

    /**
     * Sends the current publishStatus, which stays UnPublish unless submit was tapped earlier.
     */
    @Click
    void save() {
        requestSubmit();
    }

    @Click
    void submit() {
        publishStatus = "Published";
        requestSubmit();
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. Meeting content is
     * required only when editing. The view values are then copied into fields, which saveMeeting
     * reads later on a background thread.
     */
    private void requestSubmit() {
        if (TextUtils.isEmpty(meetTheme.getText().toString().trim())) {
            showToastInUI("请填写会议主题！");
            return;
        }
        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            showToastInUI("请填写会议地点！");
            return;
        }
        if (TextUtils.isEmpty(emcee.getText().toString().trim())) {
            showToastInUI("请填写主持人！");
            return;
        }
        if (TextUtils.isEmpty(meetPrepare.getText().toString().trim())) {
            showToastInUI("请填写会前准备！");
            return;
        }
        if (TextUtils.isEmpty(joiner.getText().toString().trim())) {
            showToastInUI("请选择参会者！");
            return;
        }
        if (hasDict() && TextUtils.isEmpty(type)) {
            showToastInUI("请选择会议类型！");
            return;
        }
        if (TextUtils.isEmpty(endTime.getText().toString().trim())) {
            showToastInUI("请选择结束时间！");
            return;
        }
        if (id != 0 && TextUtils.isEmpty(meetContent.getText().toString().trim())) {
            showToastInUI("请填写会议内容！");
            return;
        }
        // Refreshes checkedString from the boxes before it is sent.
        setCheckbox();
        theme = meetTheme.getText().toString().trim();
        place = address.getText().toString().trim();
        host = emcee.getText().toString().trim();
        beizhu = meetBeizhu.getText().toString().trim();
        receivers = new Gson().toJson(mJoiners);
        totalPerson = peoples.getText().toString().trim();
        start_time = startTime.getText().toString().trim();
        end_time = endTime.getText().toString().trim();
        meetingPrepare = meetPrepare.getText().toString().trim();
        meetingContent = meetContent.getText().toString().trim();
        showProgressDialog(R.string.please_wait, R.string.submiting);
        images.clear();
        // A list needs an upload only when it holds new pictures (the first one has file id 0);
        // without any, the record is saved directly.
        if ((miniPicItem.size() <= 1 || miniPicItem.get(0).getFileId() != 0) && (miniPicItem2.size() <= 1
                || miniPicItem2.get(0).getFileId() != 0) && (miniPicItem3.size() <= 1 || miniPicItem3.get(0).getFileId() != 0))
            saveMeeting();
        else {
            // Each list that needs an upload starts its own background upload; parseAddPic saves
            // the meeting once the counts line up.
            if (miniPicItem.size() > 1 && miniPicItem.get(0).getFileId() == 0) {
                addPicToServer(miniPicItem, fileIds, "OrganLife_Sign");
            }
            if (miniPicItem2.size() > 1 && miniPicItem2.get(0).getFileId() == 0) {
                addPicToServer(miniPicItem2, fileIds2, "OrganLife_Live");
            }
            if (miniPicItem3.size() > 1 && miniPicItem3.get(0).getFileId() == 0) {
                addPicToServer(miniPicItem3, fileIds3, "OrganLife_Record");
            }
        }
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string to the minute pattern by dropping the seconds;
     * returns null when parsing fails.
     */
    private String parseDate(String dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = sdf.parse(dt);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads one list's pictures under the given category. The returned ids replace those in the
     * StringBuilder passed in. Items with an empty path are skipped, and if none remain nothing is
     * sent.
     */
    @Background (id = "NewMeetingActivity_addPicToServer")
    void addPicToServer(List<PicItem> mList, StringBuilder ids, String category) {
        // Clears the ids first, so only this upload's response fills them; items without a path
        // are not sent.
        ids.setLength(0);
        List<File> files = new MSaveList<File>();
        for (PicItem item : mList) {
            if (!TextUtils.isEmpty(item.getPath())) files.add(new File(item.getPath()));
        }
        if (files.isEmpty()) {
            showToastInUI("请选择上传图片！");
            return;
        }
        String result = NetHelper.postMultiPic("http://partybuild.example/mobile/fileUpload/uploadFile", getRetrofit(), files, category);
        // A cancelled request returns "interrupted" and ends quietly; an empty result dismisses
        // the dialog and shows the load error.
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            loadError();
        } else parseAddPic(result, ids);
    }

    /**
     * Appends each returned fileId to ids, comma-separated. It then compares the number of ids in
     * all three builders with the total picture count minus three placeholders.
     */
    @UiThread
    void parseAddPic(String result, StringBuilder ids) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("0".equals("" + jsonObject.optInt("status"))) {
                //错误
                showToastInUI(jsonObject.optString("desc"));
                dismissProgressDialog();
                return;
            } else {
                String eo = jsonObject.optString("data");
                if (eo != null) {
                    JSONArray jsonArray = new JSONArray(eo);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        ids.append(jsonObject2.optLong("fileId"));
                        ids.append(",");
                    }
                    if (ids.length() > 0) ids.deleteCharAt(ids.length() - 1);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            dismissProgressDialog();
            return;
        }
        // save once every selected picture has an uploaded file id
        int index = (!TextUtils.isEmpty(fileIds.toString()) ? fileIds.toString().split(",").length : 0)
                + (!TextUtils.isEmpty(fileIds2.toString()) ? fileIds2.toString().split(",").length : 0)
                + (!TextUtils.isEmpty(fileIds3.toString()) ? fileIds3.toString().split(",").length : 0);

        int picListSize = miniPicItem.size() + miniPicItem2.size() + miniPicItem3.size();
        // Example: two new sign pictures and one new live picture, with the record list holding
        // only its placeholder, give sizes 3 + 2 + 1 = 6, so the target is 3. The first response
        // brings 2 ids and no save; the second brings 3 and triggers the save.
        if (index == picListSize - 3) saveMeeting();
    }

    /**
     * Posts the form fields. Sub-type, file ids, checkbox types and id are added only when
     * present, so a new meeting carries no id.
     */
    @Background (id = "NewMeetingActivity_saveMeeting")
    void saveMeeting() {
        Map<String, Object> map = new HashMap<>();
        map.put("meetingType", meetingType);
        map.put("module", meetingType);
        map.put("organId", organId);
        map.put("theme", theme);
        if (!TextUtils.isEmpty(type)) map.put("type", type);
        map.put("startDate", start_time);
        map.put("endDate", end_time);
        map.put("place", place);
        map.put("optionalAction", beizhu);
        map.put("host", host);
        map.put("receivers", receivers);
        map.put("totalPerson", totalPerson);
        map.put("parentLinkIds", parentLinkIds);
        map.put("text", meetingPrepare);
        map.put("mainContent", meetingContent);
        map.put("publishStatus", publishStatus);
        if (fileIds.toString().length() > 0) map.put("signFileIds", fileIds.toString());
        if (fileIds2.toString().length() > 0) map.put("liveFileIds", fileIds2.toString());
        if (fileIds3.toString().length() > 0) map.put("recordFileIds", fileIds3.toString());
        if (checkedString.length() > 0) map.put("types", checkedString.toString());
        if (id != 0) map.put("id", id);
        Loger.d(map);

        String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/organLife/save", getRetrofit(), map);
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            loadError();
        } else parseSaveMeeting(result);
    }

    /**
     * Status 0 shows the server's desc. Success shows a toast and closes the activity, and a JSON
     * error is only logged.
     */
    @UiThread
    void parseSaveMeeting(String result) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("0".equals("" + jsonObject.optInt("status"))) {
                //错误
                showToastInUI(jsonObject.optString("desc"));
            } else {
                showToastInUI("提交成功！");
                finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * super handles the back press first, including any fragment on the back stack; afterwards the
     * container is hidden if it was showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (container.getVisibility() == View.VISIBLE)
            showView(container, View.GONE);
    }
}
