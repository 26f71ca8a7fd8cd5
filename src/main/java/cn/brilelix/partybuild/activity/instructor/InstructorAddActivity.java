/*
 * Lets the user add a guidance record: company name, date, subject, detail, a finished flag, the
 * current device location and photos, which it then posts to the server. Photos are held in
 * miniPicItem, whose last entry is a placeholder tile; tapping it offers gallery or camera, and
 * the gallery, camera and preview results rebuild the list and re-append the placeholder. On
 * submit, if real photos exist, addPicToServer uploads them and parseAddPic joins the returned ids
 * into fileIds, after which saveGuideRecord posts the record. parseSaveGuideRecord reports the
 * outcome on the UI thread and closes the screen on success. A company picked in the company
 * screen is read back from local storage in onResume.
 */
package cn.brilelix.partybuild.activity.instructor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.instructor.InstrCompany;
import cn.brilelix.partybuild.data.server.InstrCompanyServer;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.map.BaseMapActivity;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import com.baidu.location.BDLocation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_add_instructor)
public class InstructorAddActivity extends BaseMapActivity implements BaseAdapter.AdapterItemClickListen {
    /**
     * onActivityResult branches on these codes to tell gallery picks, camera shots and preview
     * edits apart.
     */
    private static final int IMAGE_REQUEST_CODE = 0x00;
    private static final int CAMERA_REQUEST_CODE = 0x01;
    private static final int PREVIEW_REQUEST_CODE = 0x02;
    /**
     * Passed on as the "year" extra when the company picker is opened.
     */
    @Extra
    int year;
    /**
     * Once this is non-empty, by extra or by a pick read in onResume, tapping the name no longer
     * opens the picker.
     */
    @Extra
    String accreditEnterpriseName;
    @ViewById
    TextView time;
    @ViewById
    TextView name;
    /**
     * Sent as guideObjectId; onResume overwrites it with the id of the company read back from
     * storage.
     */
    @Extra
    int guideObjectId;
    @ViewById(R.id.photo_recy)
    RecyclerView photoRecy;
    @ViewById
    EditText subject;
    @ViewById
    TextView address;
    @ViewById(R.id.question_detail)
    EditText questionDetail;
    @ViewById(R.id.has_finish)
    RadioButton hasFinish;
    PhotoMiniAdapter mPhotoMiniAdapter;
    /**
     * Real pictures followed by the placeholder entry, so the number of real pictures is size
     * minus one.
     */
    ArrayList<PicItem> miniPicItem = new ArrayList<>();
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /**
     * Comma-separated uploaded file ids; it stays empty when no photos were uploaded, and that
     * empty string is what gets sent.
     */
    private StringBuilder fileIds = new StringBuilder();
    private UserServer mUserServer;
    private InstrCompanyServer mInstrCompanyServer;
    private String location;
    private String guideTitle;
    private String guideDetail;
    /**
     * Latitude and longitude stay 0.0 until the first location callback arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * 1 when the finished radio button is checked, otherwise 0.
     */
    private Integer isFinished;
    private String guideDate;
    private long partyMemberId;

    @AfterViews
    void setViews() {
        setBarTitle("添加指导记录", Gravity.CENTER);
        setBaiduMap();
        mInstrCompanyServer = new InstrCompanyServer();
        mUserServer = new UserServer();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        initTime();
        // Pre-fills the company name when the launching screen supplied one.
        if (!TextUtils.isEmpty(accreditEnterpriseName))
            name.setText(accreditEnterpriseName);
        // The placeholder is added before the adapter is built, so the grid starts with just the
        // add tile.
        setDefaultSelector();
        setPhotoRecy();
    }

    private void setPhotoRecy() {
        // Four thumbnails per row.
        photoRecy.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoMiniAdapter = new PhotoMiniAdapter(this, miniPicItem);
        photoRecy.setAdapter(mPhotoMiniAdapter);
        photoRecy.setPadding(3, 3, 3, 3);
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }

    // Appends the trailing "add picture" placeholder item to the grid
    private void setDefaultSelector() {
        PicItem item = new PicItem();
        // onAdapterItemClickListen uses this exact name to recognise the add tile.
        item.setName("default_selector010");
        miniPicItem.add(item);
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time.setText(sdfDate.format(calendar.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInstrCompanyServer == null)
            mInstrCompanyServer = new InstrCompanyServer();
        // Runs on every resume, so a company chosen in the picker is applied when this screen
        // comes back to the front; only the first stored entry is used, and
        // deleInstrCompanyFromRealm is then called so a later resume does not apply it again.
        List<InstrCompany> instrCompanyList = mInstrCompanyServer.queryInstrCompanysFromRealm();
        if (instrCompanyList.size() > 0) {
            name.setText(instrCompanyList.get(0).getAccreditEnterpriseName());
            accreditEnterpriseName = instrCompanyList.get(0).getAccreditEnterpriseName();
            guideObjectId = instrCompanyList.get(0).getId();
        }
        mInstrCompanyServer.deleInstrCompanyFromRealm();

    }

    @Override
    protected void onDestroy() {
        mInstrCompanyServer.closeRealm();
        // The ids match the @Background ids below, and true interrupts running tasks; both methods
        // return quietly when the network helper answers "interrupted".
        BackgroundExecutor.cancelAll("InstructorAddActivity_addPicToServer", true);
        BackgroundExecutor.cancelAll("InstructorAddActivity_saveGuideRecord", true);
        super.onDestroy();
    }

    @Click(R.id.name)
    void name() {
        // Blocks reselection once a company is set, for example after onResume has filled it in.
        if (!TextUtils.isEmpty(accreditEnterpriseName))
            return;
        openActivity(InstrCompanyActivity_.class, "year", year);
    }

    @Click(R.id.time)
    void time() {
        // The dialog is seeded with the date currently shown and given the time view.
        ViewDateTimePickDialog dateTimePicKDialog = new ViewDateTimePickDialog(InstructorAddActivity.this, true, false, time.getText().toString().trim());
        dateTimePicKDialog.dateTimePicKDialog(time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the placeholder is removed, the picks are appended and the placeholder
        // is put back, e.g. [a, +] with picks [b, c] becomes [a, b, c, +].
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            ArrayList<PicItem> miniItems = data.getParcelableArrayListExtra("mSelItems");
            miniPicItem.remove(miniPicItem.size() - 1);
            miniPicItem.addAll(miniItems);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            // Without an output location, the camera app returns only a small thumbnail bitmap in
            // the "data" extra, and that bitmap is what gets saved.
            Bitmap bp = (Bitmap) data.getExtras().get("data");
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateStr = df.format(new Date());
            String filePath = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "partybuild/image/"
                    + dateStr + ".jpg";
            File file = new File(filePath);
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // The finally block closes the stream even if compress or flush throws; that
                    // exception then reaches the catch blocks below and shows the failure toast.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        bp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    // The timestamp string is used as the picture's name and the saved file as its
                    // path.
                    PicItem item = new PicItem(dateStr, filePath);
                    miniPicItem.remove(miniPicItem.size() - 1);
                    miniPicItem.add(item);
                    setDefaultSelector();
                    mPhotoMiniAdapter.notifyDataSetChanged();
                } else {
                    showToastInUI("保存失败，SD卡无效");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToastInUI("保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                showToastInUI("保存失败");
            }

        } else if (resultCode == RESULT_OK && requestCode == PREVIEW_REQUEST_CODE) {
            // The preview screen was given the list without the placeholder, so its returned list
            // replaces everything and the placeholder is added again.
            ArrayList<PicItem> mList = data.getParcelableArrayListExtra("miniPicItem");
            miniPicItem.clear();
            miniPicItem.addAll(mList);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAdapterItemClickListen(Object object) {
        final PicItem picItem = (PicItem) object;
        // Tapping the add tile shows the two-option dialog, where index 0 opens the gallery and
        // index 1 the camera; any other tile opens the preview.
        if ("default_selector010".equals(picItem.getName())) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE);
                            break;
                        case 1:
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        } else {
            // A copy without the trailing placeholder is sent. Because the placeholder is last, a
            // photo's index in the copy equals its grid position; indexOf relies on PicItem
            // equality and gives -1 if none matches.
            ArrayList<PicItem> mList = new ArrayList<>();
            mList.addAll(miniPicItem);
            mList.remove(mList.size() - 1);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("miniPicItem", mList);
            map.put("index", mList.indexOf(picItem));
            openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, map);
        }
    }

    @Click
    void submit() {
        // Detail is checked before subject, so when both are empty only the detail message
        // appears.
        if (TextUtils.isEmpty(questionDetail.getText().toString().trim())) {
            showToastInUI("请填写指导详情！");
            return;
        }
        if (TextUtils.isEmpty(subject.getText().toString().trim())) {
            showToastInUI("请填写指导主题！");
            return;
        }
        // The form is copied into fields so the background methods read stable values rather than
        // touching views off the UI thread.
        location = address.getText().toString().trim();
        guideTitle = subject.getText().toString().trim();
        guideDetail = questionDetail.getText().toString().trim();
        guideDate = time.getText().toString().trim();
        isFinished = hasFinish.isChecked() ? 1 : 0;
        showProgressDialog(R.string.please_wait, R.string.submiting);
        // More than one entry means at least one real photo besides the placeholder; otherwise the
        // record is saved with empty fileIds.
        if (miniPicItem.size() > 1)
            addPicToServer();
        else
            saveGuideRecord();
    }

    @Background(id = "InstructorAddActivity_addPicToServer")
    void addPicToServer() {
        List<File> fileList = new MSaveList<>();
        for (PicItem item : miniPicItem) {
            // Only entries with a non-empty path become upload files.
            if (!TextUtils.isEmpty(item.getPath()))
                fileList.add(new File(item.getPath()));
        }
        if (fileList.isEmpty()) {
            showToastInUI("请选择上传图片！");
            return;
        }
        // The upload is tagged "PartyGuide"; the helper's string result drives the checks below.
        String result = NetHelper.postMultiPic("http://partybuild.example/mobile/fileUpload/uploadFile", getRetrofit(), fileList, "PartyGuide");
        if ("interrupted".equals(result)) return;
        // An empty result counts as a network failure: the dialog is closed and the error is
        // shown.
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            loadError();
            return;
        }
        parseAddPic(result);
    }

    private void parseAddPic(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The status is compared as text and optInt yields 0 when the key is missing, so a
            // reply without a status is also treated as a failure and its desc is shown.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(object.optString("desc"));
                dismissProgressDialog();
                return;
            }
            // optString gives an empty string, not null, when "data" is absent; parsing that fails
            // and ends in the catch branch below.
            String data = object.optString("data");
            if (data != null) {
                // Cleared first so a repeated submit does not pile up ids from an earlier upload.
                fileIds.setLength(0);
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // An element without fileId contributes 0.
                    fileIds.append(jsonObject.optLong("fileId"));
                    fileIds.append(",");
                }
                // Drops the trailing comma, e.g. fileIds 5 and 9 build "5,9," which becomes "5,9".
                if (fileIds.length() > 0) fileIds.deleteCharAt(fileIds.length() - 1);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            dismissProgressDialog();
            return;
        }
        // The record is saved only after the ids have been collected, so fileIds holds them when
        // saveGuideRecord reads it.
        saveGuideRecord();
    }

    @Background(id = "InstructorAddActivity_saveGuideRecord")
    void saveGuideRecord() {
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("partyMemberId", partyMemberId);
        fieldMap.put("guideObjectId", guideObjectId);
        fieldMap.put("guideDate", guideDate);
        fieldMap.put("guideTitle", guideTitle);
        fieldMap.put("location", location);
        // Latitude is sent as xPoint and longitude as yPoint, both from the last location
        // callback.
        fieldMap.put("xPoint", latitude);
        fieldMap.put("yPoint", longitude);
        fieldMap.put("isFinished", isFinished);
        fieldMap.put("accreditEnterpriseName", accreditEnterpriseName);
        fieldMap.put("guideDetail", guideDetail);
        fieldMap.put("fileIds", fileIds.toString());
        Loger.d(fieldMap);
        String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyGuide/save", getRetrofit(), fieldMap);
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            loadError();
            return;
        }
        parseSaveGuideRecord(result);
    }

    @UiThread
    void parseSaveGuideRecord(String response) {
        // The progress dialog is closed first, whatever the outcome.
        dismissProgressDialog();
        try {
            JSONObject object = new JSONObject(response);
            // A status of 0, or no status at all, keeps the user on the form with the server's
            // desc; any other status counts as success and closes the screen.
            if ("0".equals(object.optInt("status") + ""))
                showToastInUI(object.optString("desc"));
            else {
                showToastInUI("提交成功！");
                finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("服务器返回数据异常！");
        }
    }


    @Override
    protected void handleLocationListenerEvent(final BDLocation location) {
        super.handleLocationListenerEvent(location);
        // View updates and coordinate writes are posted to the UI thread because the callback may
        // arrive on another thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // The callback can come before the views are bound, so the field is looked up
                // directly when still null.
                if (address == null)
                    address = findViewById(R.id.address);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address.setText(location.getAddrStr());
            }
        });
    }
}
