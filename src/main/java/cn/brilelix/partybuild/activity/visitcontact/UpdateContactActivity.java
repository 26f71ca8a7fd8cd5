/*
 * Loads one visit record by its id, fills the form with it, lets the user edit the fields and
 * photos, and posts the changes back to the server. Network calls run as background tasks and pass
 * their JSON replies to UI-thread parsers, where a status other than 0 counts as success. The
 * photo grid is backed by miniPicItem, which is kept ending with a placeholder entry that opens
 * the add-photo dialog. On submit, photos that already carry a server fileId are sent by id, and
 * the rest are uploaded first so their new ids can be joined on before the update request goes
 * out. Leaving the screen cancels all four background tasks by their ids.
 */
package cn.brilelix.partybuild.activity.visitcontact;

import android.app.Activity;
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
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.contactor.QuestionBean;
import cn.brilelix.partybuild.map.SelectPointMapActivity_;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
 * 更新走访记录
 */
@EActivity(R.layout.activity_add_contact)
public class UpdateContactActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

    @ViewById
    TextView name;
    @ViewById
    EditText address;
    @ViewById
    TextView time;
    @ViewById
    TextView question;
    @ViewById
    EditText toOther;
    @ViewById(R.id.has_finish)
    RadioButton hasFinish;
    @ViewById(R.id.question_detail)
    EditText questionDetail;
    @ViewById(R.id.photo_recy)
    RecyclerView photoRecy;
    PhotoMiniAdapter mPhotoMiniAdapter;
    /**
     * Backs the photo grid. Every handler that changes it removes the trailing placeholder first
     * and re-appends it through setDefaultSelector afterwards, so the placeholder stays the last
     * cell.
     */
    ArrayList<PicItem> miniPicItem = new ArrayList<>();
    /**
     * Rebuilt on each submit from the grid entries whose fileId is 0; these are the ones handed to
     * addPicToServer for upload.
     */
    ArrayList<PicItem> localPicItem = new ArrayList<>();

    /**
     * Set on submit to 1 when hasFinish is checked and to 0 otherwise, then sent unchanged.
     */
    private int isFinished;    // 是 否
    private String visitAddress;
    /**
     * Comes from the loaded record or from the picker choice. Only the displayed name is validated
     * on submit, not this id.
     */
    private String problemType;         // 问题类型id

    private String entruster;
    private String problemDetail;
    private String visitDate;
    @Extra
    int partyVisitId;                   // partyVisit表主键
    @Extra
    int visitRecordId;                  // 要更新的记录ID
    @Extra
    String visitObjectName;          // 被走访人名称
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PREVIEW_REQUEST_CODE = 2;
    /**
     * Request code for the map screen; onActivityResult tells it apart from the three photo codes.
     */
    public static final int MAP_POINT = 1021;

    /**
     * Index 0 opens the gallery picker and index 1 the camera, matching the switch in
     * onAdapterItemClickListen.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /**
     * Filled only by parseMessages. While it is empty, tapping the question field fetches the
     * dictionary instead of showing the picker.
     */
    List<QuestionBean> mQuestionBeens = new ArrayList<>();

    /**
     * Comma-separated server file ids, each followed by a comma; addVisitRecord trims the last
     * comma before sending.
     */
    private StringBuilder fileIds = new StringBuilder();

    @AfterViews
    void setViews() {
        setBarTitle("更新走访记录", Gravity.CENTER);
        name.setText(visitObjectName);
        // The adapter must exist before the detail reply arrives, because parseDetails calls
        // notifyDataChanged on it.
        setPhotoRecy();
        setDefaultSelector();
        loadDetailData();
    }

    /**
     * Fetches the record named by visitRecordId, then hands the raw reply to parseDetails on the
     * UI thread or reports a load error when it is empty.
     */
    @Background(id = "UpdateContactActivity_loadDetailData")
    void loadDetailData() {
        Map<String, Object> map = new HashMap<>();
        map.put("visitRecordId", visitRecordId);
        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/visit/getVisitRecordById",
                getRetrofit(), map);
        // An "interrupted" reply ends the task quietly, with no error shown.
        if ("interrupted".equals(result))
            return;
        if (TextUtils.isEmpty(result)) {
            loadError();
        } else
            parseDetails(result);
    }


    @UiThread
    void parseDetails(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // The status is turned into text and compared with "0". A missing status reads as 0
            // through optInt, so a reply without one shows desc as a toast instead of filling the
            // form.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                JSONObject object = jsonObject.optJSONObject("data");
                time.setText(object.optString("visitDate"));
                question.setText(object.optString("problemTypeName"));
                problemType = object.optString("problemType");
                questionDetail.setText(object.optString("problemDetail"));
                toOther.setText(object.optString("entruster"));
                address.setText(object.optString("visitAddress"));
                // Only the not-finished button is set here, so any value of 1 leaves the layout's
                // default choice in place.
                if (object.optInt("isFinished") != 1) ((RadioButton) findViewById(R.id.not_finish)).setChecked(true);
                JSONArray jsonArray = object.optJSONArray("files");
                if (jsonArray != null) {
                    // Clearing also drops the placeholder added in setViews, so it is re-appended
                    // after the loop.
                    miniPicItem.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String path = jsonArray.getJSONObject(i).optString("uri");
                        String name = jsonArray.getJSONObject(i).optString("fileName");
                        // A nonzero fileId here marks the photo as already stored, so submit sends
                        // its id instead of uploading it again.
                        int id = jsonArray.getJSONObject(i).optInt("fileId");
                        PicItem item = new PicItem(name, path);
                        item.setFileId(id);
                        miniPicItem.add(item);
                    }
                    setDefaultSelector();
                    notifyDataChanged();
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }


    @UiThread
    void notifyDataChanged() {
        mPhotoMiniAdapter.notifyDataSetChanged();
    }


    private void setPhotoRecy() {
        // Four thumbnails per row.
        photoRecy.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoMiniAdapter = new PhotoMiniAdapter(this, miniPicItem);
        photoRecy.setAdapter(mPhotoMiniAdapter);
        photoRecy.setPadding(3, 3, 3, 3);
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }


    /**
     * The name is the marker that onAdapterItemClickListen compares against to tell the add-photo
     * cell from a real photo.
     */
    private void setDefaultSelector() {
        PicItem item = new PicItem();
        item.setName("default_selector010");
        miniPicItem.add(item);
    }

    /**
     * Fetches the problem-type dictionary (code WTLB) the first time the question field is tapped.
     */
    @Background(id = "UpdateContactActivity_loadDictData")
    void loadDictData() {
        String result = NetHelper.getNoField("http://partybuild.example/mobile/datadict/getDictData?code=WTLB",
                getRetrofit());
        if ("interrupted".equals(result))
            return;
        if (TextUtils.isEmpty(result)) {
            loadError();
        } else
            parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {

        // Filled only on a successful parse. On failure the shared list is still cleared, and the
        // picker then opens with no options.
        List<QuestionBean> questionBeans = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                String data = jsonObject.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<QuestionBean> parsed = gson.fromJson(data, new TypeToken<List<QuestionBean>>() {
                    }.getType());
                    if (parsed != null) {
                        questionBeans.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        mQuestionBeens.clear();
        mQuestionBeens.addAll(questionBeans);
        // The picker opens right after the list is replaced, so the first tap both loads the types
        // and shows them.
        setOptionsPickerView();
    }

    @Click(R.id.time)
    void time() {
        // Seeds the picker with the date already shown, so editing starts from the record's own
        // date.
        ViewDateTimePickDialog dialog = new ViewDateTimePickDialog(this, true, false
                , time.getText().toString().trim());
        dialog.dateTimePicKDialog(time);
    }

    @Click(R.id.question)
    void question() {
        if (mQuestionBeens.isEmpty()) {
            loadDictData();
        } else
            setOptionsPickerView();
    }

    @UiThread
    void setOptionsPickerView() {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes mQuestionBeens directly. The picker was built from that same
                // list, so both the name and the id come from the chosen entry.
                String name = mQuestionBeens.get(options1).getPickerViewText();
                problemType = mQuestionBeens.get(options1).getValue();
                question.setText(name);
            }
        }).build();
        pickerView.setPicker(mQuestionBeens);
        pickerView.show();
    }

    @Click(R.id.position)
    void position() {
        startActivityForResult(new Intent(this, SelectPointMapActivity_.class), MAP_POINT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result arrives as a list under "mSelItems". The placeholder is removed, the
        // picks are appended, and the placeholder goes back at the end.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {   //  从图片选择界面回来
            ArrayList<PicItem> mSelectedMiniPicItem = data.getParcelableArrayListExtra("mSelItems");
            miniPicItem.remove(miniPicItem.size() - 1);
            miniPicItem.addAll(mSelectedMiniPicItem);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == MAP_POINT) {
            address.setText(data.getStringExtra("address"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            // Uses the thumbnail bitmap that the camera returns in the "data" extra, since no
            // output file was passed to the camera intent.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String name = df.format(new Date());
            // Saved under external storage in partybuild/image, named by a fourteen-digit
            // timestamp so that successive shots get distinct names.
            String path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "partybuild/image/" + name + ".jpg";
            File file = new File(path);
            try {
                // 判断是否可以对SDcard进行读写操作
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 判断文件目录是否存在
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(file));
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos); // 把数据写入文件
                        bos.flush();
                    } finally {
                        // Closing in finally releases the file even if compress or flush throws.
                        // The IOException then reaches the catch below, which shows the failure
                        // toast.
                        bos.close();
                    }
                    PicItem item = new PicItem(name, path);
                    // Same placeholder swap as the gallery branch, with the saved photo placed
                    // just before the add-photo cell.
                    miniPicItem.remove(miniPicItem.size() - 1);
                    miniPicItem.add(item);
                    setDefaultSelector();
                    mPhotoMiniAdapter.notifyDataSetChanged();
                    // 文件保存成功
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
        } else if (resultCode == Activity.RESULT_OK && requestCode == PREVIEW_REQUEST_CODE) {   //  从图片预览界面回来
            // The preview screen got the list without the placeholder and returns the user's
            // edited list, so the grid is replaced wholesale and the placeholder is re-appended.
            ArrayList<PicItem> miniPics = data.getParcelableArrayListExtra("miniPicItem");
            miniPicItem.clear();
            miniPicItem.addAll(miniPics);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAdapterItemClickListen(Object data) {
        PicItem item = (PicItem) data;
        // The placeholder opens the source dialog; any real photo opens the preview screen at that
        // photo instead.
        if ("default_selector010".equals(item.getName())) {
            new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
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
            // The copy drops the trailing placeholder, so the index is taken within the list the
            // preview actually receives. For example, tapping the second of two photos sends index
            // 1.
            ArrayList<PicItem> miniPics = new ArrayList<>();
            miniPics.addAll(miniPicItem);
            miniPics.remove(miniPics.size() - 1);
            Map<String, Object> map = new HashMap<>();
            map.put("miniPicItem", miniPics);
            int position = miniPics.indexOf(item);
            map.put("index", position);
            openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, map);
        }
    }

    @Click
    void submit() {
        // Checks run in order, and each stops at the first empty field: problem type, address,
        // then detail. The date and the entruster are not checked.
        if (TextUtils.isEmpty(question.getText().toString().trim())) {
            showToastInUI("请选择问题类型！");
            return;
        }
        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            showToastInUI("请填写走访地点！");
            return;
        }
        if (TextUtils.isEmpty(questionDetail.getText().toString().trim())) {
            showToastInUI("请填写问题详情！");
            return;
        }

        visitAddress = address.getText().toString().trim();
        entruster = toOther.getText().toString().trim();
        problemDetail = questionDetail.getText().toString().trim();
        visitDate = time.getText().toString().trim();
        isFinished = hasFinish.isChecked() ? 1 : 0;
        showProgressDialog(R.string.please_wait, R.string.submiting);
        localPicItem.clear();
        // Cleared on every submit so a retry after a failure does not send ids twice.
        fileIds.delete(0, fileIds.length());
        // Splits the grid by fileId. Entries with a nonzero id are written straight into fileIds,
        // and entries with id 0 wait for upload.
        for (PicItem item : miniPicItem) {
            if (item.getFileId() == 0) {
                localPicItem.add(item);
            } else {
                fileIds.append(item.getFileId());
                fileIds.append(",");
            }
        }
        // More than one local entry is needed before uploading; otherwise the update goes out with
        // only the existing ids.
        if (localPicItem.size() > 1) {
            addPicToServer();
        } else {
            addVisitRecord();
        }
    }

    /**
     * 将本地图片上传到服务器，获取对应的fileId
     */
    @Background(id = "UpdateContactActivity_addPicToServer")
    void addPicToServer() {
        List<File> files = new MSaveList<>();
        for (PicItem item : localPicItem) {
            // Entries without a path, such as the placeholder's marker item, are skipped, so only
            // real files reach the upload.
            if (!TextUtils.isEmpty(item.getPath()))
                files.add(new File(item.getPath()));
        }
        // When no local file is left there is nothing to upload, so the task stops here with a
        // toast.
        if (files.isEmpty()) {
            showToastInUI("请选择上传图片！");
            return;
        }
        String result = NetHelper.postMultiPic("http://partybuild.example/mobile/fileUpload/uploadFile",
                getRetrofit(), files);
        // An "interrupted" reply ends the task quietly, as in loadDetailData.
        if ("interrupted".equals(result))
            return;
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            loadError();
        } else
            parseAddPic(result);
    }

    private void parseAddPic(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A status of 0 means the upload was refused. The server's desc is shown and the
            // record update is not sent.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                showToastInUI(jsonObject.optString("desc"));
                dismissProgressDialog();
                return;
            }
            String data = jsonObject.optString("data");
            if (data != null) {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each uploaded file's new id is appended after any ids already kept by
                    // submit. For example, "7," plus uploads 12 and 15 gives "7,12,15,".
                    fileIds.append(object.optLong("fileId"));
                    fileIds.append(",");
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            dismissProgressDialog();
            return;
        }
        // Reached only when the reply parsed, so every uploaded id is in fileIds before the update
        // is sent.
        addVisitRecord();
    }

    @Background(id = "UpdateContactActivity_addVisitRecord")
    void addVisitRecord() {
        Map<String, Object> map = new HashMap<>();
        // "id" selects the record to overwrite, and partyVisitId keeps it attached to its visit.
        map.put("id", visitRecordId);
        map.put("partyVisitId", partyVisitId);
        map.put("visitDate", visitDate);
        map.put("visitAddress", visitAddress);
        map.put("isFinished", isFinished);
        map.put("entruster", entruster);
        map.put("problemType", problemType);
        map.put("problemDetail", problemDetail);
        // Drops the trailing comma, turning "7,12," into "7,12". When no ids are present an empty
        // string is sent.
        if (fileIds.length() > 0)
            fileIds.deleteCharAt(fileIds.length() - 1);
        map.put("fileIds", fileIds.toString());
        Loger.d(fileIds.toString());
        String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/visit/updateVisitRecord",
                getRetrofit(), map);
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            loadError();
        } else
            parseVisitRecord(result);
    }

    @UiThread
    void parseVisitRecord(String result) {
        // Dismissed first so the progress dialog closes whether the reply reports success, failure
        // or fails to parse.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A nonzero status confirms the update and closes the screen. Status 0 keeps the form
            // open and shows the server's desc.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                showToastInUI("修改成功！");
                finish();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Each id matches a @Background annotation above. Passing true lets tasks that are already
        // running be interrupted as well as dropping queued ones.
        BackgroundExecutor.cancelAll("UpdateContactActivity_addVisitRecord", true);
        BackgroundExecutor.cancelAll("UpdateContactActivity_addPicToServer", true);
        BackgroundExecutor.cancelAll("UpdateContactActivity_loadDictData", true);
        BackgroundExecutor.cancelAll("UpdateContactActivity_loadDetailData", true);
        super.onDestroy();
    }
}
