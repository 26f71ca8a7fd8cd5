/*
 * Shows the signed-in member's organization details and lets the member replace the header photo.
 * initView reads the party member id and saved photo URL from the locally stored user. Each
 * onResume then fetches the organization record in the background, and parseMessages fills the
 * text fields on the main thread. Tapping the header photo offers the camera or the gallery,
 * checking the matching runtime permission first. The chosen image is passed to upLoadImage;
 * parseUploadMessages builds imageUrl from the returned uri; requestUpdate sends that URL; and
 * parseUpdateMessages shows it, with imageUrl as the state shared along this chain.
 */
package cn.brilelix.partybuild.admin.activity.center;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.layout_sys_userinfo_activity)
public class SysUserInfoActivity extends ToolBarBaseActivity {
    /**
     * Header photo: a click opens the camera/gallery chooser, and the photo is refreshed only
     * after the server accepts a new URL.
     */
    @ViewById(R.id.layout_user_home_header_image)
    SimpleDraweeView userinfo_image;
    @ViewById(R.id.layout_user_home_header_name)
    TextView userinfo_name;
    @ViewById(R.id.layout_user_home_header_date)
    TextView userinfo_date;
    @ViewById(R.id.layout_user_home_header_organ)
    TextView userinfo_organ;
    /**
     * The five value views from here down are filled from the organization record in
     * parseMessages, and each keeps its current text when the matching field is empty.
     */
    @ViewById(R.id.item_userinfo_up_value)
    TextView sjzx_tv;
    @ViewById(R.id.item_userinfo_name_value)
    TextView zzqc_tv;
    @ViewById(R.id.item_userinfo_nickname_value)
    TextView zzjc_tv;
    @ViewById(R.id.item_userinfo_leibie_value)
    TextView zzlb_tv;
    @ViewById(R.id.item_userinfo_leixing_value)
    TextView zzlx_tv;

    /**
     * Source of the locally stored user; initView queries it once for the id and again for each
     * read of the image URL.
     */
    UserServer mUserServer = new UserServer();

    /**
     * Set from the stored user in initView, which runs during onCreate, so it is in place before
     * the first loadData in onResume.
     */
    private int partyMemberId;
    /**
     * Full photo URL, seeded from the stored user and replaced in parseUploadMessages when the
     * server returns a uri. If an upload returns no uri, requestUpdate sends the previous value
     * again.
     */
    private String imageUrl;

    @AfterViews
    void initView() {
        setBarTitle("基本信息", Gravity.CENTER);
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        // Only the photo and organization name of the shared header are used on this screen.
        userinfo_name.setVisibility(View.GONE);
        userinfo_date.setVisibility(View.GONE);

        // Loaded only when the stored URL is neither empty nor the text "null"; otherwise the view
        // keeps its default image.
        if(!checkIsNull(mUserServer.queryUserFromRealm().getImgUrl())){
            imageUrl = mUserServer.queryUserFromRealm().getImgUrl();
            userinfo_image.setImageURI(Uri.parse(imageUrl));
        }
    }

    @Click(R.id.layout_user_home_header_image)
    void showPhotoSelect() {
        // 创建选择类型的对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(SysUserInfoActivity.this);
        // which is the tapped row's index in selectPhotoTypes: 0 takes a photo and 1 picks from
        // the gallery. When the permission is missing, it is requested and the action resumes in
        // onRequestPermissionsResult.
        builder.setItems(selectPhotoTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 判断选择类型
                switch (which) {
                    // 相机选取
                    case 0:
                        // 调用相机需要检查权限
                        if (ContextCompat.checkSelfPermission(SysUserInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // 动态申请权限
                            ActivityCompat.requestPermissions(SysUserInfoActivity.this, new String[]{Manifest.permission.CAMERA},
                                    PERMISSIONS_REQUEST_PHOTO);
                        } else {
                            // 开启相机
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // No output file is passed, so the camera returns a small bitmap in
                            // the result extras, which onActivityResult saves to a file before
                            // upload.
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        }
                        break;
                    // 相册选取
                    case 1:
                        // 检查存储权限
                        if (ContextCompat.checkSelfPermission(SysUserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // 动态申请权限
                            ActivityCompat.requestPermissions(SysUserInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSIONS_REQUEST_CAMERA);
                        } else {
                            // 打开相册
                            openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE, "singleSelect", true);
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * PERMISSIONS_REQUEST_PHOTO is used for the camera permission and PERMISSIONS_REQUEST_CAMERA
     * for storage; onRequestPermissionsResult depends on this pairing.
     */
    private static final int PERMISSIONS_REQUEST_PHOTO = 1000;
    private static final int PERMISSIONS_REQUEST_CAMERA = 1001;
    /**
     * Result codes matched in onActivityResult: 1 for the camera and 0 for the gallery picker.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Row order must match the switch cases in showPhotoSelect.
     */
    private String[] selectPhotoTypes = {"拍照", "从相册选择"};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, because each request asks for one permission.
        // For example, code 1001 with a first result of GRANTED opens the gallery. A denial, an
        // empty result from a cancelled request, or any other code shows the permission toast.
        if (requestCode == PERMISSIONS_REQUEST_PHOTO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 调用启动相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 打开相册
            openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE, "singleSelect", true);
        } else {
            ToastUtils.showShort(this, "请打开权限");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            // The picker returns the selected items under "mSelItems", and in single-select mode
            // the first item is the one uploaded.
            ArrayList<PicItem> mSelItems = data.getParcelableArrayListExtra("mSelItems");
            // 上传图片，发送请求
            upLoadImage(mSelItems.get(0).getPath());
        }else if(resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE){
            //相机返回不调用裁剪，直接获取缓存图片
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            //图片保存名称
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // Saved to external storage as partybuild/image/<14-digit timestamp>.jpg. Names are
            // unique per second, so two shots in the same second share a file.
            File path = new File(Environment.getExternalStorageDirectory().toString()+File.separator + "partybuild/image/" + timeStamp +".jpg");

            try {
                // Writes only when external storage is mounted; otherwise a toast is shown and
                // nothing is uploaded.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    if(!path.getParentFile().exists()){
                        path.getParentFile().mkdirs();
                    }
                    // JPEG at quality 80. The finally block closes the stream even if compress or
                    // flush throws, and the upload starts only after the file is written.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG,80,bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    PicItem item = new PicItem(timeStamp,path.toString());
                    upLoadImage(path.toString());
                }else {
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
    void requestUpdate(){
        Map<String, Object> params = new HashMap<>();
        params.put("photoUri", imageUrl);
        String servData = NetHelper.postByFieldMap("http://party.example/mobile/partyMember/updateUser", getRetrofit(), params);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseUpdateMessages(servData);
    }

    @Background
    void upLoadImage(String path){
        // Posts the file at path as multipart with caseType MemberUserInfo. The reply is handled
        // the same way as in requestUpdate.
        Map<String, Object> params = new HashMap<>();
        params.put("caseType", "MemberUserInfo");

        String servData = NetHelper.postMultipartByMap("http://party.example/mobile/fileUpload/uploadFile", getRetrofit(), params, path);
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
            JSONObject json = new JSONObject(servData);
            // Success is any status other than 0, and a missing status reads as 0 and takes the
            // error branch. For example, status 1 becomes "1", which is not "0", so the data is
            // read.
            if (!"0".equals("" + json.optInt("status"))) {
                JSONArray data = json.optJSONArray("data");
                // Only the first array element is used; a null first element ends the chain with
                // no toast and no update.
                JSONObject data1 = data.optJSONObject(0);
                if (data1 == null)
                    return;
                if(!checkIsNull(data1.optString("uri"))){
                    // The returned uri is appended to the host prefix to form the full URL.
                    imageUrl = "http://party.example/" + data1.optString("uri");
                }
                // Called whether or not a uri came back, so the update sends the newest imageUrl
                // available.
                requestUpdate();
            } else {
                // 错误信息
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @UiThread
    void parseUpdateMessages(String servData) {
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(servData);
            // Uses the same status rule as the upload reply. Success also needs a data object;
            // without one it returns with no message and the photo is not refreshed.
            if (!"0".equals("" + json.optInt("status"))) {
                JSONObject data =   json.optJSONObject("data");
                if (data == null)
                    return;
                ToastUtils.showShort(this, "修改成功");
                userinfo_image.setImageURI(Uri.parse(imageUrl));
            } else {
                // 错误信息
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the camera or picker.
        loadData();
    }

    /**
     * The id tags this task in BackgroundExecutor so it can be cancelled by that id.
     */
    @Background(id = "OrganInfoActivity_loadData")
    void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("partyMemberId", partyMemberId);
        String servData = NetHelper.getByFieldMap("http://party.example/mobile/partyMember/getUserPartyInfo", getRetrofit(), params);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(servData);
            // Uses the same status rule. Each view is set only when its field is non-empty and not
            // "null", so missing fields leave the earlier text in place.
            if (!"0".equals("" + json.optInt("status"))) {
                JSONObject data = json.optJSONObject("data");
                if (data == null)
                    return;

                if(!checkIsNull(data.optString("name"))) {
                    // The organization name feeds both the header and the full-name row below.
                    userinfo_organ.setText(data.optString("name"));
                }

                if(!checkIsNull(data.optString("parentName"))) {
                    sjzx_tv.setText(data.optString("parentName"));
                }

                if(!checkIsNull(data.optString("name"))) {
                    zzqc_tv.setText(data.optString("name"));
                }

                if(!checkIsNull(data.optString("shortName"))) {
                    zzjc_tv.setText(data.optString("shortName"));
                }

                if(!checkIsNull(data.optString("categoryText"))) {
                    zzlb_tv.setText(data.optString("categoryText"));
                }

                if(!checkIsNull(data.optString("typeText"))) {
                    zzlx_tv.setText(data.optString("typeText"));
                }


            } else {
                // 错误信息
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * True for null, an empty string or the literal text "null"; every caller skips its update on
     * true.
     */
    private boolean checkIsNull(String checkStr) {
        if (TextUtils.isEmpty(checkStr) || "null".equals(checkStr))
            return true;
        return false;
    }
}
