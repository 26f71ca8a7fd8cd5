/*
 * Provides a form for adding a visit record: person, date, address, problem type and detail, a
 * delegate, a finished flag and photos. The person comes from an extra or from a contact that
 * onResume reads back from Realm, the address comes from a map picker, and the problem types come
 * from a dictionary loaded from the server. Photos are kept in miniPicItem, whose last entry is a
 * placeholder "add" item; every photo result removes or clears it, adds the new pictures and then
 * appends it again. On submit the fields are copied into private fields. If real photos exist,
 * addPicToServer uploads them and parseAddPic collects the returned ids into fileIds before
 * addVisitRecord posts the record; otherwise addVisitRecord runs directly.
 */
package cn.brilelix.partybuild.activity.visitcontact;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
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
import cn.brilelix.partybuild.data.contactor.Contactor;
import cn.brilelix.partybuild.data.contactor.QuestionBean;
import cn.brilelix.partybuild.data.server.ContactorServer;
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
import java.lang.reflect.Type;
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

@EActivity(R.layout.activity_add_contact)
public class AddContactActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {
    /**
     * These request codes, together with MAP_POINT, tell apart the results handled in
     * onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PREVIEW_REQUEST_CODE = 2;
    /**
     * When this extra is non-empty, it fills the name and locks it, because name() then returns
     * without opening the picker.
     */
    @Extra
    String visitObjectName;

    @ViewById
    TextView name;
    @ViewById
    TextView time;
    @ViewById
    EditText address;
    @ViewById
    TextView question;
    @ViewById(R.id.question_detail)
    EditText questionDetail;
    @ViewById
    EditText toOther;
    @ViewById(R.id.has_finish)
    RadioButton hasFinish;
    @ViewById(R.id.photo_recy)
    RecyclerView photoRecy;

    /**
     * This id is sent with the record. onResume replaces it with the id of a contact picked from
     * the list.
     */
    @Extra
    int partyVisitId;
    private ContactorServer mContactorServer;

    /**
     * Holds the picked photos followed by a placeholder entry, which is why a size above 1 means
     * at least one real photo.
     */
    ArrayList<PicItem> miniPicItem = new ArrayList<>();
    PhotoMiniAdapter mPhotoMiniAdapter;

    /**
     * This value is only forwarded to ContactActivity when the name is picked.
     */
    @Extra
    int year;

    /**
     * The array positions match the switch in onAdapterItemClickListen: 0 opens the local picture
     * picker and 1 opens the camera.
     */
    private String[] items = {"选择本地图片", "拍照"};

    public static final int MAP_POINT = 1021;
    @AfterViews
    void setViews() {
        setBarTitle("添加走访记录", Gravity.CENTER);
        mContactorServer = new ContactorServer();
        initTime();
        if (!TextUtils.isEmpty(visitObjectName)) {
            name.setText(visitObjectName);
        }
        setDefaultSelector();
        setPhotoRecy();
        loadDictData();
    }

    private void setPhotoRecy() {
        // Thumbnails are shown in a grid of four columns.
        photoRecy.setLayoutManager(new GridLayoutManager(AddContactActivity.this, 4));
        mPhotoMiniAdapter = new PhotoMiniAdapter(AddContactActivity.this, miniPicItem);
        photoRecy.setAdapter(mPhotoMiniAdapter);
        photoRecy.setPadding(3, 3, 3, 3);
        // Clicks on thumbnails and on the placeholder come back to onAdapterItemClickListen.
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }

    //添加默认的加号对象
    private void setDefaultSelector() {
        PicItem picItem = new PicItem();
        // This name marks the placeholder: onAdapterItemClickListen compares against it, and since
        // the item has no path, addPicToServer skips it.
        picItem.setName("default_selector010");
        miniPicItem.add(picItem);
    }

    /**
     * Holds the problem-type options for the picker. parseMessages fills it on the main thread.
     */
    List<QuestionBean> mQuestionBeens = new ArrayList<>();

    @Background(id = "AddContactActivity_loadDictData")
    void loadDictData(){
        final String url = "http://partybuild.example/mobile/datadict/getDictData?code=WTLB";
        String data = NetHelper.getNoField(url, getRetrofit());
        // An "interrupted" reply ends the load silently, while an empty reply is reported through
        // loadError.
        if ("interrupted".equals(data)) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            loadError();
            return;
        }
        parseMessages(data);
    }

    @UiThread
    void parseMessages(String servData) {
        List<QuestionBean> mQuestions = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 when "status" is missing, so a reply without a status is treated as a
            // failure and its "desc" is shown.
            String statusCode = "" + jsonObject.optInt("status");
            if ("0".equals(statusCode)) {
                String serverIp = jsonObject.optString("desc");
                showToastInUI(serverIp);
            } else {
                String dataJson = jsonObject.optString("data");
                // optString returns "" rather than null for a missing key. Gson returns null for
                // empty input, and the results check below handles that.
                if (dataJson != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<QuestionBean>>() {
                    }.getType();
                    List<QuestionBean> results = gson.fromJson(dataJson, type);
                    if (results != null) {
                        mQuestions.addAll(results);
                    }
                }
            }
        } catch (JSONException ex) {
            Loger.e("json parse error-->>" + ex.getMessage());
        }
        // The list is replaced even after a failure, so a failed status leaves it empty and
        // question() will trigger a reload.
        mQuestionBeens.clear();
        mQuestionBeens.addAll(mQuestions);
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        // Shows today's date in yyyy-MM-dd format, the form submit sends as visitDate unless the
        // date dialog changes it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time.setText(format.format(calendar.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContactorServer == null) {
            mContactorServer = new ContactorServer();
        }
        // Reads the contacts stored in Realm; the first one supplies the name and partyVisitId.
        List<Contactor> quryList = mContactorServer.queryContactorsFromRealm();
        if (quryList.size() > 0) {
            name.setText(quryList.get(0).getVisitObjectName());
            partyVisitId = quryList.get(0).getId();
        }
        // All stored contacts are deleted after reading, so one pick is not applied again on a
        // later resume.
        mContactorServer.deleContactorFromRealm();
    }

    @Override
    protected void onDestroy() {
        // These ids must match the @Background ids so that pending uploads and loads stop when the
        // screen closes; true allows running tasks to be interrupted.
        BackgroundExecutor.cancelAll("AddContactActivity_addVisitRecord", true);
        BackgroundExecutor.cancelAll("AddContactActivity_addPicToServer", true);
        BackgroundExecutor.cancelAll("AddContactActivity_loadDictData", true);
        super.onDestroy();
        // mContactorServer is set in setViews or onResume, so the Realm is closed last, after the
        // tasks are cancelled.
        mContactorServer.closeRealm();
    }

    @Click(R.id.name)
    void name() {
        if (!TextUtils.isEmpty(visitObjectName)) {
            return;
        }
        // The picked contact comes back through Realm and is read in onResume, not through
        // onActivityResult.
        openActivity(ContactActivity_.class, "year", year);
    }

    @Click(R.id.time)
    void time() {
        // The dialog starts from the date currently shown and writes the chosen date back into the
        // time view.
        ViewDateTimePickDialog viewDateTimePickDialog = new ViewDateTimePickDialog(this, true, false
                , time.getText().toString().trim());
        viewDateTimePickDialog.dateTimePicKDialog(time);
    }

    @Click(R.id.question)
    void question() {
        // An empty list means the dictionary failed or has not loaded yet, so the user is told and
        // a new load is started.
        if (mQuestionBeens.isEmpty()) {
            showToastInUI("获取数据失败");
            loadDictData();
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String nameDept = mQuestionBeens.get(options1).getPickerViewText();
                // The shown text and the submitted value differ: the view gets the picker text,
                // while problemType keeps the item's value. submit only checks that the view is
                // non-empty.
                problemType = mQuestionBeens.get(options1).getValue();
                question.setText(nameDept);
            }
        }).build();
        pvOptions.setPicker(mQuestionBeens);
        pvOptions.show();
    }

    @Click
    void position() {
        Intent intent = new Intent(this, SelectPointMapActivity_.class);
        // The map picker returns its result under MAP_POINT, and onActivityResult copies the
        // "address" extra into the field.
        startActivityForResult(intent, MAP_POINT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            ArrayList<PicItem> mSelItems = data.getParcelableArrayListExtra("mSelItems");
            // The placeholder is removed before the selections are added and then appended again,
            // e.g. [a, +] plus [b, c] gives [a, b, c, +].
            miniPicItem.remove(miniPicItem.size() - 1);
            miniPicItem.addAll(mSelItems);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
        }
        else if (resultCode == RESULT_OK && requestCode == MAP_POINT) {
            address.setText(data.getStringExtra("address"));
        }
        else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            // The camera returns a thumbnail bitmap in the "data" extra; save it as a jpg
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The file name is a timestamp to the second, so two shots taken within the same
            // second are written to the same file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String pictureName = dateFormat.format(curDate);
            String filePath = Environment.getExternalStorageDirectory().toString() + File.separator +
                    "partybuild/image/" + pictureName + ".jpg";
            File photo = new File(filePath);
            BufferedOutputStream bos;
            try {
                // The bitmap is written only when external storage is mounted; otherwise the user
                // is told and the list is not changed.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File parent = photo.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    bos = new BufferedOutputStream(new FileOutputStream(photo));
                    try {
                        // The image is compressed as JPEG at quality 80.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        // Closing in finally releases the file even when compress or flush throws;
                        // that IOException then reaches the catch below.
                        bos.close();
                    }
                    PicItem item = new PicItem(pictureName, filePath);
                    // The new photo takes the placeholder's slot, and the placeholder is appended
                    // after it.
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
        }
        else if (resultCode == RESULT_OK && requestCode == PREVIEW_REQUEST_CODE) {
            // The preview returns the full edited list without the placeholder, so it replaces the
            // current photos entirely.
            ArrayList<PicItem> miniPicItemServ = data.getParcelableArrayListExtra("miniPicItem");
            miniPicItem.clear();
            miniPicItem.addAll(miniPicItemServ);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdapterItemClickListen(Object pos) {
        PicItem picItem = (PicItem) pos;
        // Tapping the placeholder offers a choice of source. Tapping a real photo opens the
        // preview.
        if ("default_selector010".equals(picItem.getName())) {
            new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE);
                            break;
                        case 1:
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            break;
                    }
                }
            }).show();
        }
        else {
            ArrayList<PicItem> tempList = new ArrayList<>();
            tempList.addAll(miniPicItem);
            // The preview gets only real photos, so the index matches its list, e.g. [a, b, +]
            // with b tapped gives index 1 in [a, b].
            tempList.remove(tempList.size() - 1);//移除最后
            int index = tempList.indexOf(picItem);
            Map<String, Object> map = new HashMap<>();
            map.put("miniPicItem", tempList);
            map.put("index", index);
            openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, map);
        }
    }

    private String visitAddress;
    private String entruster;
    private String problemType;
    private String problemDetail;
    private String visitDate;
    private int isFinished;

    @Click
    void submit() {
        // The checks run in the order problem type, address, detail; the first empty one shows a
        // toast and stops the submit.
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
        // The flag is sent as 1 when the radio button is checked and 0 otherwise.
        isFinished = hasFinish.isChecked() ? 1 : 0;
        showProgressDialog(R.string.please_wait, R.string.submiting);
        // Clearing fileIds makes a submit without photos send an empty string instead of ids left
        // over from an earlier attempt.
        fileIds.setLength(0);
        // A size above 1 means at least one real photo besides the placeholder, so an upload is
        // needed first.
        if (miniPicItem.size() > 1) {
            addPicToServer();
        } else {
            addVisitRecord();
        }
    }

    @Background(id = "AddContactActivity_addPicToServer")
    void addPicToServer() {
        List<File> pics = new MSaveList<>();
        for (PicItem item : miniPicItem) {
            // Only items with a path are uploaded, which leaves out the placeholder.
            if (!TextUtils.isEmpty(item.getPath())) {
                pics.add(new File(item.getPath()));
            }
        }
        if (pics.isEmpty()) {
            showToastInUI("请选择上传图片！");
            return;
        }
        String url = "http://partybuild.example/mobile/fileUpload/uploadFile";
        // All files go up in one multipart request.
        String data = NetHelper.postMultiPic(url, getRetrofit(), pics);
        if ("interrupted".equals(data)) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            dismissProgressDialog();
            loadError();
            return;
        }
        parseAddPic(data);
    }

    private StringBuilder fileIds = new StringBuilder();

    /**
     * This runs on the upload's background thread, so the addVisitRecord call at the end follows
     * directly after a successful upload.
     */
    private void parseAddPic(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String statusCode = "" + jsonObject.optInt("status");
            if ("0".equals(statusCode)) {
                String serverIp = jsonObject.optString("desc");
                showToastInUI(serverIp);
                dismissProgressDialog();
                return;
            } else {
                String dataJson = jsonObject.optString("data");
                if (dataJson != null) {
                    fileIds.setLength(0);
                    JSONArray jsonArray = new JSONArray(dataJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        // The ids are joined with commas, e.g. ids 11 and 12 build "11,12,", and
                        // the trailing comma is then removed to give "11,12".
                        fileIds.append(jsonObject2.optLong("fileId"));
                        fileIds.append(",");
                    }
                    if (fileIds.length() > 0) {
                        fileIds.deleteCharAt(fileIds.length() - 1);
                    }
                }
            }
        } catch (JSONException ex) {
            Loger.e("json parse error-->>" + ex.getMessage());
            dismissProgressDialog();
            // A JSON error ends the submit after closing the dialog, so no record is posted
            // without its photo ids.
            return;
        }
        addVisitRecord();
    }

    @Background(id = "AddContactActivity_addVisitRecord")
    void addVisitRecord() {
        Map<String, Object> params = new HashMap<>();
        // partyVisitId comes from the extra or from onResume, the text fields from submit, and
        // fileIds holds the uploaded ids or "".
        params.put("partyVisitId", partyVisitId);
        params.put("visitDate", visitDate);
        params.put("visitAddress", visitAddress);
        params.put("isFinished", isFinished);
        params.put("entruster", entruster);
        params.put("problemType", problemType);
        params.put("problemDetail", problemDetail);
        params.put("fileIds", fileIds.toString());
        Loger.d(params);
        String url = "http://partybuild.example/mobile/visit/updateVisitRecord";
        String data = NetHelper.postByFieldMap(url, getRetrofit(), params);
        // The replies are handled as in the other requests: "interrupted" stops silently, and an
        // empty reply closes the dialog and reports loadError.
        if ("interrupted".equals(data)) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            dismissProgressDialog();
            loadError();
            return;
        }
        parseVisitRecord(data);
    }

    @UiThread
    void parseVisitRecord(String servData) {
        // The dialog is closed first so it goes away on every outcome. Only a successful status
        // finishes the activity, while a failure keeps the form open for another try.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            String statusCode = "" + jsonObject.optInt("status");
            if ("0".equals(statusCode)) {
                String serverIp = jsonObject.optString("desc");
                showToastInUI(serverIp);
            } else {
                showToastInUI("提交成功！");
                finish();
            }
        } catch (JSONException ex) {
            Loger.e("json parse error-->>" + ex.getMessage());
        }
    }

}
