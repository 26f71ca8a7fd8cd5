/*
 * Lets the user record one help visit (person, date, place, measures taken, whether it is
 * finished, and optional photos) and posts it to the server. Photos live in miniPicItem, whose
 * last entry is always a placeholder named default_selector010. Tapping the placeholder offers the
 * gallery or the camera, and tapping a photo opens a preview; each path in onActivityResult puts
 * the placeholder back at the end. submit validates the form and copies it into fields that the
 * background methods read. It then either uploads the photos first (addPicToServer, then
 * parseAddPic, which fills fileIds) or goes straight to addHelpRecord, whose reply is handled on
 * the UI thread.
 */
package cn.brilelix.partybuild.activity.help;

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
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.help.Helpor;
import cn.brilelix.partybuild.data.server.HelporServer;
import cn.brilelix.partybuild.map.SelectPointMapActivity_;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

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

/**
 * Uses the activity_add_help layout and implements the adapter click callback, so taps on the
 * photo grid arrive in onAdapterItemClickListen.
 */
@EActivity(R.layout.activity_add_help)
public class AddHelpActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen{

    /**
     * When helpObjectName is passed in, the person is fixed and the picker in name() is disabled.
     * partyHelpId is sent with the record and can be replaced in onResume; year is only forwarded
     * to the picker.
     */
    @Extra String helpObjectName;
    @Extra int partyHelpId;
    @Extra int year;
    @ViewById TextView name, time;
    @ViewById EditText address;
    /**
     * These are snapshots of the form taken in submit, because addHelpRecord reads them later on a
     * background thread rather than reading the views.
     */
    private String helpDate;
    private String helpAddress;
    private String helpDetail;
    @ViewById(R.id.question_detail) EditText questionDetail;
    @ViewById(R.id.has_finish) RadioButton hasFinish;
    @ViewById(R.id.photo_recy) RecyclerView photoRecy;
    /**
     * Backing list of the photo grid. Its last element is the add-photo placeholder, so the number
     * of real photos is size minus one.
     */
    ArrayList<PicItem> miniPicItem = new ArrayList<>();
    PhotoMiniAdapter mPhotoMiniAdapter;
    /**
     * Set in submit: 1 when the finished radio button is checked, otherwise 0.
     */
    private int isFinished;
    private HelporServer mHelporServer;
    private String[] items = {"选择本地图片", "拍照"};
    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * The request codes 0, 1, 2 and MAP_POINT (1021) must stay distinct, because onActivityResult
     * tells the results apart only by these values.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int PREVIEW_REQUEST_CODE = 2;
    /**
     * Holds the uploaded file ids joined by commas, built by parseAddPic and sent by
     * addHelpRecord. It stays empty when no photo is uploaded, so the record is then sent with an
     * empty fileIds value.
     */
    private StringBuilder fileIds = new StringBuilder();

    /**
     * Runs once the views are bound. The finished option starts checked, the date starts at today,
     * and the grid starts with only the placeholder.
     */
    @AfterViews
    void setViews() {
        setBarTitle("添加帮扶记录", Gravity.CENTER);
        hasFinish.setChecked(true);
        mHelporServer = new HelporServer();
        initTime();
        if(!TextUtils.isEmpty(helpObjectName))
            name.setText(helpObjectName);
        setDefaultSelector();
        setPhotoRecy();
    }

    private void setPhotoRecy(){
        // Shows four thumbnails per row; clicks on them are reported back to this activity.
        photoRecy.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoMiniAdapter = new PhotoMiniAdapter(this, miniPicItem);
        photoRecy.setAdapter(mPhotoMiniAdapter);
        photoRecy.setPadding(3, 3, 3, 3);
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }

    /**
     * Appends the placeholder entry. Every caller first removes the old placeholder or clears the
     * list, which keeps exactly one placeholder, at the end.
     */
    private void setDefaultSelector() {
        PicItem addPic = new PicItem();
        addPic.setName("default_selector010");
        miniPicItem.add(addPic);
    }

    private void initTime() {
        Calendar mDate = Calendar.getInstance();
        // Formats today's date as yyyy-MM-dd. submit sends this text unchanged unless the user
        // picks another date through time().
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time.setText(sdf.format(mDate.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume that happens without setViews having created the helper.
        if(mHelporServer == null)
            mHelporServer = new HelporServer();
        // If the store holds any Helpor, the first one fills the name label and replaces
        // partyHelpId. deleHelporFromRealm is then called on every resume, whether or not an entry
        // was found.
        List<Helpor> helporList = mHelporServer.queryHelporsFromRealm();
        if(helporList.size() > 0){
            name.setText(helporList.get(0).getHelpObjectName());
            partyHelpId = helporList.get(0).getId();
        }
        mHelporServer.deleHelporFromRealm();
    }

    @Override
    protected void onDestroy() {
        mHelporServer.closeRealm();
        // These ids must match the @Background ids below, so that a running upload or submit is
        // cancelled when the screen closes.
        BackgroundExecutor.cancelAll("AddHelpActivity_addHelpRecord", true);
        BackgroundExecutor.cancelAll("AddHelpActivity_addPicToServer", true);
        super.onDestroy();
    }

    @Click(R.id.name)
    void name(){
        // A person passed in as an extra cannot be changed, so the picker is opened only when none
        // was given.
        if(!TextUtils.isEmpty(helpObjectName))
            return;
        openActivity(HelporActivity_.class, "year", year);
    }

    @Click(R.id.time)
    void time(){
        // The current label text is passed in as the picker's starting value, and the picker
        // writes the chosen value back into the same label.
        String time = this.time.getText().toString().trim();
        ViewDateTimePickDialog pickDialog = new ViewDateTimePickDialog(this, true, false, time);
        pickDialog.dateTimePicKDialog(this.time);
    }

    @Click(R.id.position)
    void position(){
        Intent intent = new Intent(this, SelectPointMapActivity_.class);
        // The map screen returns an "address" extra, which onActivityResult copies into the
        // address field.
        startActivityForResult(intent, MAP_POINT);
    }

    public static final int MAP_POINT = 1021;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery result, the placeholder is removed, the chosen items are appended and the
        // placeholder is re-added. For example, [a, +] plus [b, c] becomes [a, b, c, +].
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE){
            ArrayList<PicItem> picItemList = data.getParcelableArrayListExtra("mSelItems");
            miniPicItem.remove(miniPicItem.size() - 1);
            miniPicItem.addAll(picItemList);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK && requestCode == MAP_POINT){
            address.setText(data.getStringExtra("address"));
        } else if(resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE){
            // The camera was started without an output file, so it returns its bitmap in the
            // "data" extra, and this code writes that bitmap to a file itself.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The file name is the current time to the second, so two photos taken within the same
            // second get the same path.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String name = sdf.format(new Date());
            String path = Environment.getExternalStorageDirectory().toString() + File.separator + "partybuild/image/" + name +".jpg";
            File file = new File(path);
            try {
                // The file is written only when external storage is mounted. Otherwise the list
                // stays as it was and only a toast is shown.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    if (!file.getParentFile().exists()){
                        file.getParentFile().mkdirs();
                    }
                    BufferedOutputStream bos =  new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        // Compresses to JPEG at quality 80. The finally block closes the stream
                        // even if compress or flush throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    // The item keeps the saved path, which addPicToServer later reads to build the
                    // upload list.
                    PicItem picItem = new PicItem(name, path);
                    miniPicItem.remove(miniPicItem.size() - 1);
                    miniPicItem.add(picItem);
                    setDefaultSelector();
                    mPhotoMiniAdapter.notifyDataSetChanged();
                }else{
                    showToastInUI("保存失败，SD卡无效");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToastInUI("保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                showToastInUI("保存失败");
            }
        }  else if(resultCode == RESULT_OK && requestCode == PREVIEW_REQUEST_CODE){
            // The preview screen returns the photo list without the placeholder, so the list is
            // replaced wholesale and the placeholder is appended again.
            ArrayList<PicItem> picItemToPreview = data.getParcelableArrayListExtra("miniPicItem");
            miniPicItem.clear();
            miniPicItem.addAll(picItemToPreview);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        PicItem picItem = (PicItem) object;
        // The placeholder is recognised only by its name, so a real picture with that name would
        // also open the source chooser.
        if("default_selector010".equals(picItem.getName())){
            new AlertDialog.Builder(this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Choice 0 opens the folder picker and choice 1 opens the
                                    // camera. Their results come back under IMAGE_REQUEST_CODE and
                                    // CAMERA_REQUEST_CODE.
                                    openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE);
                                    break;
                                case 1:
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                                    break;
                            }
                        }
                    })
                    .show();
        }else{
            // The preview is given a copy without the trailing placeholder. The index is looked up
            // in that copy, so tapping the second photo of [a, b, +] sends index 1.
            ArrayList<PicItem> miniPic = new ArrayList<>();
            miniPic.addAll(miniPicItem);
            miniPic.remove(miniPic.size()-1);
            Map<String, Object> params = new HashMap<>();
            params.put("miniPicItem", miniPic);
            params.put("index", miniPic.indexOf(picItem));
            openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, params);
        }
    }

    @Click(R.id.submit)
    void submit(){
        // The address is checked first, then the measures field. Only the first failing check
        // shows its toast, and nothing is sent.
        if(TextUtils.isEmpty(this.address.getText().toString().trim())){
            showToastInUI("请填写帮扶地点！");
            return;
        }
        if(TextUtils.isEmpty(questionDetail.getText().toString().trim())){
            showToastInUI("请填写帮扶措施！");
            return;
        }
        helpAddress = this.address.getText().toString().trim();
        helpDetail = questionDetail.getText().toString().trim();
        helpDate = time.getText().toString().trim();
        isFinished = hasFinish.isChecked() ? 1 : 0;
        // The progress dialog opened here is closed by every failure branch that reports an error,
        // or by parseHelpRecord.
        showProgressDialog(R.string.please_wait, R.string.submiting);
        // A size above 1 means at least one real photo sits in front of the placeholder.
        if(miniPicItem.size() > 1){
            addPicToServer();
        }else{
            addHelpRecord();
        }
    }

    @Background(id="AddHelpActivity_addPicToServer")
    void addPicToServer(){
        // Only items with a non-empty path are uploaded, so the placeholder, which has no path
        // set, is skipped.
        List<File> files = new MSaveList<>();
        for(PicItem data : miniPicItem){
            if(!TextUtils.isEmpty(data.getPath())){
                File file = new File(data.getPath());
                files.add(file);
            }
        }
        if(files.isEmpty()){
            showToastInUI("请选择上传图片！");
            return;
        }
        String result = NetHelper.postMultiPic("http://partybuild.example/mobile/fileUpload/uploadFile", getRetrofit(), files, "PartyHelp");
        // An "interrupted" result leaves silently without touching the dialog or showing an error.
        if("interrupted".equals(result)) return;
        // An empty reply counts as a network failure: the dialog is closed and the error handler
        // runs.
        if(TextUtils.isEmpty(result)){
            dismissProgressDialog();
            loadError();
            return;
        }
        parseAddPic(result);
    }

    private void parseAddPic(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // optInt yields 0 when "status" is missing or not numeric, so such a reply takes the
            // same failure branch as an explicit 0.
            String status = "" + json.optInt("status");
            if("0".equals(status)){
                showToastInUI(json.optString("desc"));
                dismissProgressDialog();
                return;
            }
            String data = json.optString("data");
            if(data != null){
                // The builder is reset before parsing, so a second submit does not append ids left
                // over from an earlier upload.
                fileIds.setLength(0);
                JSONArray jArr = new JSONArray(data);
                // Each entry contributes its fileId followed by a comma, and the last comma is
                // then removed. For example, [{"fileId":12},{"fileId":34}] gives "12,34", and an
                // empty array gives "".
                for(int i = 0; i < jArr.length(); i++){
                    JSONObject jObj = jArr.getJSONObject(i);
                    long fileId = jObj.optLong("fileId");
                    fileIds.append(fileId);
                    fileIds.append(",");
                }
                if(fileIds.length() > 0)
                    fileIds.deleteCharAt(fileIds.length() - 1);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            dismissProgressDialog();
            loadError();
            return;
        }

        // Runs only when the upload reply parsed cleanly. The subclass turns this call into a new
        // background task.
        addHelpRecord();
    }

    @Background(id="AddHelpActivity_addHelpRecord")
    void addHelpRecord(){
        Map<String, Object> params = new HashMap<>();
        params.put("partyHelpId", partyHelpId);
        params.put("helpDate", helpDate);
        params.put("helpAddress", helpAddress);
        params.put("isFinished", isFinished);
        params.put("helpStep", helpDetail);
        params.put("fileIds", fileIds.toString());
        Loger.d(params);
        // Sends every form field as a form post. fileIds is an empty string when no photos were
        // uploaded.
        String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/help/updateHelpRecord", getRetrofit(), params);
        if("interrupted".equals(result)) return;
        if(TextUtils.isEmpty(result)){
            dismissProgressDialog();
            loadError();
            return;
        }
        parseHelpRecord(result);
    }

    @UiThread
    void parseHelpRecord(String result) {
        // The dialog is closed before parsing, so success, a server error and a parse error all
        // clear it.
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(result);
            String status = "" + json.optInt("status");
            // A status of 0 shows the server's message and keeps the screen open so the user can
            // retry; any other status finishes the activity.
            if("0".equals(status)){
                showToastInUI(json.optString("desc"));
                return;
            }
            showToastInUI("提交成功！");
            finish();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
        }
    }

}
