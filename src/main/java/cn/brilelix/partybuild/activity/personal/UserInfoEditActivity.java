/*
 * Shows the signed-in party member's basic profile (photo, sex, job, phone) in a list and lets
 * each row be edited, saving every change back to the server. On start it reads the member id from
 * the local Realm store, then fetches the job dictionary and the current profile in the background
 * and parses each reply on the UI thread into the shared userInfo object that the adapter renders.
 * Row clicks open a dialog, a picker or another screen; each choice writes into userInfo and calls
 * requestUpdate, which posts the whole profile, not just the changed field. A new photo is first
 * uploaded, and the URI returned for it is stored before that update is sent.
 */
package cn.brilelix.partybuild.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.user.UserInfoEditAdapter;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.data.user.JobItem;
import cn.brilelix.partybuild.data.user.UserInfo;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.ToastUtils;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心->基本信息修改
 *
 */

@EActivity(R.layout.activity_xrecycleview)
public class UserInfoEditActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

    /**
     * Built in setUpViews with userInfo; the parse and update handlers change userInfo first and
     * then call notifyDataSetChanged on it to refresh the rows.
     */
    private UserInfoEditAdapter adapter;
    @ViewById(R.id.xrecycleview)
    XRecyclerView xRecyclerView;
    @ViewById
    TextView noData;
    /**
     * The one profile model used by loading, by every edit and by requestUpdate; it starts empty
     * and is filled field by field as server replies and user choices arrive.
     */
    private UserInfo userInfo = new UserInfo();
    private UserServer mUserServer = new UserServer();

    /**
     * Read once in setUpViews and sent as the only parameter of the profile request.
     */
    private int partyMemberId;//党员ID

    private String[] selectPhotoTypes = {"拍照", "从相册选择"};
    private static final int IMAGE_REQUEST_CODE = 0;//相册选择上传图像返回码
    private static final int CAMERA_REQUEST_CODE = 1;//拍照上传图像返回码
    /**
     * PERMISSIONS_REQUEST_PHOTO is the code sent with the camera permission request and
     * PERMISSIONS_REQUEST_CAMERA the one sent with the storage permission request;
     * onRequestPermissionsResult depends on exactly this pairing.
     */
    private static final int PERMISSIONS_REQUEST_PHOTO = 1000;    //动态获取打开相机的权限申请码
    private static final int PERMISSIONS_REQUEST_CAMERA = 1001;    //动态获取打开相册的权限申请码
    /**
     * The dialog stores the picked label itself, and requestUpdate turns "女" into 1 and anything
     * else into 0, so these labels must match that comparison.
     */
    private String[] selectSexTypes = {"男", "女"};
    private List<String> selectEduTypes = new ArrayList<>();
    /**
     * Options for the job picker, replaced by parseJobList; until that reply arrives the list is
     * empty and the picker offers nothing.
     */
    private List<JobItem> jobList = new ArrayList<>();

    /**
     * Request code for the phone editor; onActivityResult pairs it with result code 200 rather
     * than RESULT_OK.
     */
    private static final int REQUESTCODE_PHONE = 10000;

    /**
     * Runs once the views are bound. The adapter and its click listener are set before any request
     * starts, so later notifyDataSetChanged calls always have a target.
     */
    @AfterViews
    protected void setUpViews() {
        setBarTitle("基本信息", Gravity.CENTER);
        adapter = new UserInfoEditAdapter(this, userInfo);
        adapter.setListen(this);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        xRecyclerView.setEmptyView(noData);
        // Pull-to-refresh is off, and loadData is only started from here, so the profile is
        // fetched once per screen start.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setAdapter(adapter);
        setData();
        // Must be read before loadData is started, because the background request reads this
        // field.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        // requestJobList and loadData both start here and each handler dismisses this dialog when
        // its reply is handled, so it closes when the first of the two finishes.
        showProgressDialog(R.string.please_wait, R.string.loding);
        requestJobList();
        loadData();
    }

    private OptionsPickerView pickerView;

    //加载数据
    @Background
    void loadData() {
        // GET with partyMemberId. An "interrupted" reply ends silently and leaves the dialog up;
        // an empty reply closes the dialog and shows the load error; anything else goes to
        // parseMessages on the UI thread.
        String url = "http://app.example/mobile/partyMember/getUserInfo";
        Map<String, Object> params = new HashMap<>();
        params.put("partyMemberId", partyMemberId);
        String servData = NetHelper.getByFieldMap(url, getRetrofit(), params);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog();
            loadError();
            return;
        }
        parseMessages(servData);
    }

    /**
     * A status of 0, which optInt also yields when the field is missing, shows the server's desc;
     * any other status is handled as success. Sex 1 becomes "女" and every other value, including a
     * missing one, becomes "男"; the other fields overwrite userInfo only when they hold real text,
     * so blank values keep what is already there.
     */
    @UiThread
    void parseMessages(String servData) {
        dismissProgressDialog();
        try {
            JSONObject localJO = new JSONObject(servData);
            String status = localJO.optInt("status") + "";
            if (!"0".equals(status)) {
                JSONObject dataJO = localJO.optJSONObject("data");
                // A success reply without a data object returns before the refresh, leaving the
                // list as it was.
                if (dataJO == null) return;
                userInfo.setSex(1 == dataJO.optInt("sex") ? "女" : "男");
                if (!checkIsNull(dataJO.optString("photoUri"))) {
                    userInfo.setImage(dataJO.optString("photoUri"));
                }
                if (!checkIsNull(dataJO.optString("phone"))) {
                    userInfo.setPhone(dataJO.optString("phone"));
                }
                if (!checkIsNull(dataJO.optString("occupationText"))) {
                    userInfo.setJob(dataJO.optString("occupationText"));
                }
                if (!checkIsNull(dataJO.optString("occupation"))) {
                    userInfo.setJobCode(dataJO.optString("occupation"));
                }
                adapter.notifyDataSetChanged();
            } else {
                showToastInUI(localJO.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * True for null, empty, or the literal text "null", which optString returns for a JSON null;
     * for example {"phone":null} keeps the phone already held.
     */
    private boolean checkIsNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * Appends the four education labels to selectEduTypes without clearing it first.
     */
    @UiThread
    void setData() {
        selectEduTypes.add("研究生");
        selectEduTypes.add("本科");
        selectEduTypes.add("大专");
        selectEduTypes.add("中专/高中");
    }

    /**
     * The adapter passes the clicked row position as a boxed Integer, so the cast fails for any
     * other type. Rows 0 to 3 open photo, sex, job and phone editing; other positions do nothing.
     */
    @Override
    public void onAdapterItemClickListen(Object o) {
        int position = (int) o;
        switch (position) {
            case 0:
                showPhotoSelect();
                break;
            case 1:
                showSexSelect();
                break;
            case 2:
                showJobSelect();
                break;
            case 3:
                openActivityForResult(UserEditPhoneActivity_.class, REQUESTCODE_PHONE);
                break;
            default:
                break;
        }
    }

    /**
     * Each source checks its permission first; if it is missing, it asks for it and
     * onRequestPermissionsResult starts the same action once it is granted.
     */
    public void showPhotoSelect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(selectPhotoTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //调用相机拍摄
                        if (ContextCompat.checkSelfPermission(UserInfoEditActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserInfoEditActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_PHOTO);
                        } else {
                            // The camera returns under CAMERA_REQUEST_CODE with the picture as a
                            // Bitmap in the "data" extra, which onActivityResult reads.
                            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                            startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
                        }
                        break;
                    case 1:
                        //从相册选择
                        if (ContextCompat.checkSelfPermission(UserInfoEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserInfoEditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CAMERA);
                        } else {
                            // The picker is asked for a single picture, and its result list is
                            // read under IMAGE_REQUEST_CODE.
                            openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE, "singleSelect",true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Only the first grant result is checked, since each request asks for one permission. A
     * denial, an empty result or any other request code shows the toast asking to enable the
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_PHOTO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE, "singleSelect", true);
        } else {
            ToastUtils.showShort(this, "请打开权限");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The chosen label goes straight into userInfo and the whole profile is posted; the list
     * refreshes only after the update reply is handled as a success.
     */
    public void showSexSelect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(selectSexTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                userInfo.setSex(selectSexTypes[which]);
                requestUpdate();
            }
        });
        builder.show();
    }

    /**
     * A new picker is built from the current jobList on every open, and the first-column index
     * picks both the display text and the code that is sent to the server.
     */
    public void showJobSelect() {
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                userInfo.setJob(jobList.get(options1).getText());
                userInfo.setJobCode(jobList.get(options1).getValue());
                requestUpdate();
            }
        })
                .build();
        pickerView.setPicker(jobList);
        pickerView.show();
    }

    /**
     * Phone edits arrive with result code 200 and a "phone" extra; album and camera results need
     * RESULT_OK. The album returns a list of PicItem, and only the first path is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_PHONE && resultCode == 200) {
            String phone = data.getStringExtra("phone");
            userInfo.setPhone(phone);
            requestUpdate();
        }
//        相册
        else if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            ArrayList<PicItem> mSelItems = data.getParcelableArrayListExtra("mSelItems");
            String picPath = mSelItems.get(0).getPath();
            upLoadImage(picPath);
//            相机
        } else if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            Bundle extras = data.getExtras();
            Bitmap bitmap = (Bitmap) extras.get("data");
            // This pattern yields a 14-digit name, so the file is written to <external
            // storage>/partybuild/image/<14 digits>.jpg.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
            String timeStamp = format.format(new Date());
            String imagePath = Environment.getExternalStorageDirectory().toString() +
                    File.separator + "partybuild/image/" + timeStamp + ".jpg";
            File fileName = new File(imagePath);
            try {
                // Saving needs mounted external storage; otherwise nothing is uploaded and a
                // save-failed toast is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (!fileName.getParentFile().exists()) {
                        fileName.getParentFile().mkdirs();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileName));
                    try {
                        // JPEG at quality 80. Closing in finally releases the file even when the
                        // write throws, and that IOException then reaches the catch below.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    PicItem picItem = new PicItem(timeStamp, imagePath);
                    // The upload reads the saved file, not the bitmap in memory, so it has to
                    // start after the stream is closed.
                    upLoadImage(imagePath);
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
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Background
    void requestUpdate() {
        // Posts every profile field together, so each edit also resends the current photo, job
        // code and phone. An empty reply shows the load error, and a normal one goes to
        // parseUpdateMessages.
        String url = "http://app.example/mobile/partyMember/updateUser";
        Map<String, Object> params = new HashMap<>();
        params.put("photoUri", userInfo.getImage());
        params.put("occupation", userInfo.getJobCode());
        params.put("phone", userInfo.getPhone());
        params.put("sex", userInfo.getSex().equals("女") ? 1 : 0);
        String servData = NetHelper.postByFieldMap(url, getRetrofit(), params);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseUpdateMessages(servData);
    }

    //上传图像
    @Background
    void upLoadImage(String file) {
        // Multipart upload of the file with caseType "MemberUserInfo". On success
        // parseUploadMessages stores the new URI and then calls requestUpdate, so a photo change
        // takes two requests.
        String url = "http://app.example/mobile/fileUpload/uploadFile";
        Map<String, Object> params = new HashMap<>();
        params.put("caseType", "MemberUserInfo");
        String servData = NetHelper.postMultipartByMap(url, getRetrofit(), params, file);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseUploadMessages(servData);
    }

    @UiThread
    void parseUploadMessages(String servData) {
        dismissProgressDialog();
        try {
            JSONObject localJO = new JSONObject(servData);
            String status = localJO.optInt("status") + "";
            if (!"0".equals(status)) {
                JSONArray jsonArray = localJO.optJSONArray("data");
                JSONObject dataJO = jsonArray.optJSONObject(0);
                if (dataJO == null) return;
                if (!checkIsNull(dataJO.optString("uri"))) {
                    userInfo.setImage("http://app.example/" + dataJO.optString("uri"));
                }
                requestUpdate();
            } else {
                showToastInUI(localJO.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Success needs a non-zero status and a data object; only then is the change confirmed and the
     * list refreshed. userInfo already holds the edited value whatever the reply says.
     */
    @UiThread
    void parseUpdateMessages(String servData) {
        dismissProgressDialog();
        try {
            JSONObject localJO = new JSONObject(servData);
            String status = localJO.optInt("status") + "";
            if (!"0".equals(status)) {
                JSONObject dataJO = localJO.optJSONObject("data");
                if (dataJO == null) return;
                ToastUtils.showShort(this, "修改成功");
                adapter.notifyDataSetChanged();
            } else {
                showToastInUI(localJO.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Background
    void requestJobList() {
        // Plain GET for the job dictionary; as in loadData, an empty reply closes the dialog and
        // shows the load error.
        String url = "http://app.example/mobile/datadict/list/ZY";
        String servData = NetHelper.getNoField(url, getRetrofit());
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog();
            loadError();
            return;
        }
        parseJobList(servData);
    }

    /**
     * Gson parses the data text into JobItem objects. A missing data field comes back from
     * optString as an empty string, which Gson turns into null, so the previous list is kept.
     */
    @UiThread
    void parseJobList(String servData) {
        dismissProgressDialog();
        try {
            JSONObject localJO = new JSONObject(servData);
            String status = localJO.optInt("status") + "";
            if (!"0".equals(status)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<JobItem>>() {
                }.getType();
                List<JobItem> parsed = gson.fromJson(localJO.optString("data"), type);
                if (parsed != null) {
                    jobList = parsed;
                }
            } else {
                showToastInUI(localJO.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
