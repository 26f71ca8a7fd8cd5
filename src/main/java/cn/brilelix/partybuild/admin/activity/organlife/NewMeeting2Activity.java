/*
 * Screen for recording a new meeting: it gathers a theme, a date, body text, four graded member
 * lists and a set of photos, then posts them all. Each member list is picked in a
 * MeetJoinerFragment that is shown in the container frame. The fragment's callback replaces the
 * matching list and writes the chosen names into the tapped TextView. Photos come from the gallery
 * picker, the camera or the preview screen through onActivityResult, and mPhotoItem is kept ending
 * with an "add" sentinel item. On submit, the input is validated and copied into fields; then
 * addPicToServer and parseAddPic upload any photos on a background thread before saveMeeting posts
 * the meeting, and parseSaveMeeting shows the result on the UI thread.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.data.MeetingJoiner;
import cn.brilelix.partybuild.admin.fragment.organlife.MeetJoinerFragment;
import cn.brilelix.partybuild.admin.fragment.organlife.MeetJoinerFragment_;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import com.google.gson.Gson;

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

@EActivity(R.layout.activity_new_meeting2)
public class NewMeeting2Activity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

    /**
     * Sent unchanged as the "organId" form field in saveMeeting.
     */
    @Extra
    int organId;
    /**
     * typeCode becomes meetingType and is also passed to every joiner fragment as its "type"
     * argument; typeName is only displayed.
     */
    @Extra
    String typeCode, typeName;
    @ViewById
    EditText mainText, meetTheme;
    @ViewById
    TextView addTime, meetType, excellentMember, qualifiedMember, basicallyQualifiedMember, unqualifiedMember;
    @ViewById
    FrameLayout container;
    /**
     * The four grade lists hold the current selection for each grade. Each click handler passes
     * its list to the fragment as the preselection, and the fragment callback clears and refills
     * it. submit serializes all four with Gson.
     */
    private List<MeetingJoiner> excellent = new ArrayList<>();
    private List<MeetingJoiner> qualified = new ArrayList<>();
    private List<MeetingJoiner> basicallyQualified = new ArrayList<>();
    private List<MeetingJoiner> unqualified = new ArrayList<>();
    /**
     * Real photos followed by one trailing sentinel whose name is "default_selector010". Several
     * methods remove the last element on the assumption that it is this sentinel, so every edit
     * must re-append it.
     */
    ArrayList<PicItem> mPhotoItem = new ArrayList<>();
    /**
     * These request codes let onActivityResult tell the gallery, camera and preview results apart.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PREVIEW_REQUEST_CODE = 2;
    @ViewById(R.id.photo_recy)
    RecyclerView photoRecy;
    private PhotoMiniAdapter mPhotoMiniAdapter;
    /**
     * Order matters: index 0 opens the gallery and index 1 the camera, matching the switch in
     * onAdapterItemClickListen.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /**
     * Holds the ids as a comma-joined string. It is reset on each upload parse and sent by
     * saveMeeting only when non-empty.
     */
    private StringBuilder fileIds = new StringBuilder();//上传图片成功返回的id
    /**
     * Values are copied from the views in submit, so the background tasks never read widgets.
     */
    private String theme, time, text, meetingType;
    /**
     * Gson JSON text of the four grade lists, built in submit and sent as form fields.
     */
    private String excellentJson, qualifiedJson, basicallyQualifiedJson, unqualifiedJson;

    @AfterViews
    void setViews(){
        setBarTitle("新增会议", Gravity.CENTER);
        meetingType = typeCode;
        meetType.setText(typeName);
        // initTime fills addTime before the date dialog can read it as its starting value.
        initTime();
        setDefaultSelector();
        setPhotoRecy();
    }

    private void setPhotoRecy(){
        // Four-column grid. The adapter is built over mPhotoItem, and the listener sends taps to
        // onAdapterItemClickListen.
        photoRecy.setLayoutManager(new GridLayoutManager(this,4));
        mPhotoMiniAdapter = new PhotoMiniAdapter(this,mPhotoItem);
        photoRecy.setAdapter(mPhotoMiniAdapter);
        photoRecy.setPadding(3,3,3, 3);
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }

    private void setDefaultSelector(){
        // Only the name is set. "default_selector" + "010" equals the literal that
        // onAdapterItemClickListen compares against.
        PicItem  mDefaultSelector = new PicItem();
        mDefaultSelector.setName("default_selector"+"010");
        mPhotoItem.add(mDefaultSelector);
    }

    /**
     * 设置日期时间默认为当前系统时间
     */
    private void initTime(){
        Calendar c = Calendar.getInstance();
        // Only the date part is shown; Locale.CHINA fixes the digit and calendar formatting.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        addTime.setText(format.format(c.getTime()));
    }

    @Override
    protected void onDestroy() {
        // The ids match the @Background annotations below, and true interrupts a running task;
        // NetHelper then returns "interrupted" and the tasks return without touching the UI.
        BackgroundExecutor.cancelAll("NewMeeting2Activity_addPicToServer", true);
        BackgroundExecutor.cancelAll("NewMeeting2Activity_saveMeeting", true);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. For RESULT_OK, data is used without a null
        // check.
        if(resultCode == Activity.RESULT_OK ){
            if(requestCode == IMAGE_REQUEST_CODE){//处理相册返回
                ArrayList<PicItem> mPicItems = data.getParcelableArrayListExtra("mSelItems");
                // The sentinel is removed, the picks are appended and the sentinel is added back
                // last; for example, [s] plus two picks gives [p1, p2, s].
                mPhotoItem.remove(mPhotoItem.size() - 1);
                mPhotoItem.addAll(mPicItems);
                setDefaultSelector();
                mPhotoMiniAdapter.notifyDataSetChanged();
            } else if (requestCode == CAMERA_REQUEST_CODE) {//处理拍照返回
                // The camera intent carries no output URI, so the image arrives as a Bitmap in the
                // "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss"); //使用当前日期时间作为文件名
                String nm = format.format(new Date());
                // Saved as <external storage>/partybuild/image/<timestamp>.jpg; the timestamp is
                // also used as the PicItem name.
                String pa = Environment.getExternalStorageDirectory().toString()+ File.separator+"partybuild/image/"+nm+".jpg";

                File file = new File(pa);
                try {
                    // The file is written only when external storage is mounted, and parent
                    // folders are created on first use.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//如果SD卡有效
                        if(!file.getParentFile().exists()){
                            file.getParentFile().mkdirs();
                        }
                        // close runs in finally, so the stream is released even when compress or
                        // flush throws.
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                        } finally {
                            bos.close();
                        }

                        PicItem item = new PicItem(nm,pa);
                        // The same sentinel swap as for gallery picks keeps the add tile last.
                        mPhotoItem.remove(mPhotoItem.size()-1);
                        mPhotoItem.add(item);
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
            } else if (requestCode == PREVIEW_REQUEST_CODE) {
                // The preview returns the full remaining list (for example, after deletions), so
                // the list is replaced instead of appended to, then the sentinel is restored.
                ArrayList<PicItem> mPicItems = data.getParcelableArrayListExtra("localPicItem");
                mPhotoItem.clear();
                mPhotoItem.addAll(mPicItems);
                setDefaultSelector();
                mPhotoMiniAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        if (o instanceof PicItem) {
            PicItem mPicItem = (PicItem) o;
            // A tap on the sentinel opens the source chooser; a tap on any other item opens the
            // preview at that photo.
            if ("default_selector010".equals(mPicItem.getName())) {
                //选择照片
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                //选择图片
                                openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE);
                                break;
                            case 1:
                                //拍照
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, CAMERA_REQUEST_CODE);
                                break;
                        }
                    }
                }).show();
            } else {
                // The copy drops the trailing sentinel, so the preview only receives real photos;
                // index is the tapped item's position in that copy.
                ArrayList<PicItem> list = new ArrayList<>();
                list.addAll(mPhotoItem);
                list.remove(list.size()-1);
                Map<String,Object> paramMap = new HashMap<>();
                paramMap.put("localPicItem", list);
                paramMap.put("index", list.indexOf(mPicItem));
                openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, paramMap);
            }
        }
    }

    @Click(R.id.addTime)
    void addTime(){
        // The dialog starts from the text shown in addTime and writes the picked value back into
        // the same view.
        ViewDateTimePickDialog vdd = new ViewDateTimePickDialog(this, true, false, addTime.getText().toString().trim());
        vdd.dateTimePicKDialog(addTime);
    }

    @Click
    void excellentMember(final View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment meetingJoiner = new MeetJoinerFragment_();
        Bundle args = new Bundle();
        args.putString("type", typeCode);
        meetingJoiner.setArguments(args);
        meetingJoiner.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> listItems) {
                excellent.clear();
                excellent.addAll(listItems);
                String names = "";
                if (!listItems.isEmpty()) {
                    for (int i = 0; i < listItems.size(); i++) {
                        names = names + listItems.get(i).getName();
                        if (i != listItems.size() - 1) {
                            names = names + ",";
                        }
                    }
                }
                ((TextView)v).setText(names);
            }
        });
        // The current selection is handed over so the fragment can start with those members
        // marked.
        meetingJoiner.setSelMeetingJoiner(excellent);
        showFragmentCanBackStack(R.id.container, meetingJoiner, MeetJoinerFragment.TAG);
    }

    @Click
    void qualifiedMember(final View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment meetingJoiner = new MeetJoinerFragment_();
        Bundle args = new Bundle();
        args.putString("type", typeCode);
        meetingJoiner.setArguments(args);
        meetingJoiner.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> listItems) {
                qualified.clear();
                qualified.addAll(listItems);
                String names = "";
                if (!listItems.isEmpty()) {
                    for (int i = 0; i < listItems.size(); i++) {
                        names = names + listItems.get(i).getName();
                        if (i != listItems.size() - 1) {
                            names = names + ",";
                        }
                    }
                }
                ((TextView)v).setText(names);
            }
        });
        meetingJoiner.setSelMeetingJoiner(qualified);
        showFragmentCanBackStack(R.id.container, meetingJoiner, MeetJoinerFragment.TAG);
    }

    @Click
    void basicallyQualifiedMember(final View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment meetingJoiner = new MeetJoinerFragment_();
        Bundle args = new Bundle();
        args.putString("type", typeCode);
        meetingJoiner.setArguments(args);
        meetingJoiner.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> listItems) {
                basicallyQualified.clear();
                basicallyQualified.addAll(listItems);
                String names = "";
                if (!listItems.isEmpty()) {
                    for (int i = 0; i < listItems.size(); i++) {
                        names = names + listItems.get(i).getName();
                        if (i != listItems.size() - 1) {
                            names = names + ",";
                        }
                    }
                }
                ((TextView)v).setText(names);
            }
        });
        meetingJoiner.setSelMeetingJoiner(basicallyQualified);
        showFragmentCanBackStack(R.id.container, meetingJoiner, MeetJoinerFragment.TAG);
    }

    @Click
    void unqualifiedMember(final View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment meetingJoiner = new MeetJoinerFragment_();
        Bundle args = new Bundle();
        args.putString("type", typeCode);
        meetingJoiner.setArguments(args);
        meetingJoiner.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> listItems) {
                unqualified.clear();
                unqualified.addAll(listItems);
                String names = "";
                if (!listItems.isEmpty()) {
                    for (int i = 0; i < listItems.size(); i++) {
                        names = names + listItems.get(i).getName();
                        if (i != listItems.size() - 1) {
                            names = names + ",";
                        }
                    }
                }
                ((TextView)v).setText(names);
            }
        });
        meetingJoiner.setSelMeetingJoiner(unqualified);
        showFragmentCanBackStack(R.id.container, meetingJoiner, MeetJoinerFragment.TAG);
    }

    @Click
    void submit() {
        // Only the theme and at least one excellent member are required, checked through the
        // displayed text; the other grades may stay empty and serialize as "[]".
        if (TextUtils.isEmpty(meetTheme.getText().toString().trim())) {
            showToastInUI("请填写会议主题！");
            return;
        }
        if (TextUtils.isEmpty(excellentMember.getText().toString().trim())) {
            showToastInUI("请选择优秀党员！");
            return;
        }
        Gson gson = new Gson();
        excellentJson = gson.toJson(excellent);
        qualifiedJson = gson.toJson(qualified);
        basicallyQualifiedJson = gson.toJson(basicallyQualified);
        unqualifiedJson = gson.toJson(unqualified);
        theme = meetTheme.getText().toString().trim();
        time = addTime.getText().toString().trim();
        text = mainText.getText().toString().trim();
        // The dialog stays up until the upload or save path dismisses it.
        showProgressDialog(R.string.please_wait, R.string.submiting);
        // A size above 1 means there is at least one real photo besides the sentinel; with only
        // the sentinel, the upload is skipped.
        if (mPhotoItem.size() > 1) {
            addPicToServer();
        } else {
            saveMeeting();
        }

    }

    /**
     * 上传选中的图片，成功后再提交会议记录
     */
    @org.androidannotations.annotations.Background(id = "NewMeeting2Activity_addPicToServer")
    void addPicToServer() {
        // Runs on a background thread. Only items with a non-empty path become files. The result
        // string "interrupted" means onDestroy cancelled the task, and an empty result counts as a
        // network failure.
        MSaveList<File> files = new MSaveList<>();
        for(PicItem item : mPhotoItem){
            if (!TextUtils.isEmpty(item.getPath())) {
                files.add(new File(item.getPath()));
            }
        }
        if(files.isEmpty()){
            showToastInUI("请选择上传图片！");
            return;
        }
        String sr = NetHelper.postMultiPic("https://api.example/mobile/fileUpload/uploadFile", getRetrofit(), files, "OrganLifeReviewPartyMember");
        if("interrupted".equals(sr)){
            return;
        }
        if(TextUtils.isEmpty(sr)){
            dismissProgressDialog();
            loadError();
            return;
        }
        parseAddPic(sr);
    }

    private void parseAddPic(String sr){
        // Runs on the calling background thread. It ends by chaining saveMeeting, which queues a
        // second background task, but only if parsing succeeded.
        try {
            JSONObject json = new JSONObject(sr);
            // optInt returns 0 when "status" is missing or not a number, so such a reply takes the
            // failure branch and shows "desc".
            String s = json.optInt("status") + "";
            if("0".equals(s)){
                showToastInUI(json.optString("desc"));
                dismissProgressDialog();
                return;
            }

            // Expects an array of objects with "fileId". optString gives "" when "data" is
            // missing, and new JSONArray("") then throws into the catch, which aborts without
            // saving.
            String fileString = json.optString("data");
            if (fileString != null) {
                JSONArray array = new JSONArray(fileString);
                fileIds.setLength(0);
                // For example, [{"fileId":12},{"fileId":34}] appends "12,34,", and the trailing
                // comma is then removed to give "12,34".
                for (int i = 0; i < array.length(); i++) {
                    JSONObject arrayJson = array.getJSONObject(i);
                    fileIds.append(arrayJson.optLong("fileId"));
                    fileIds.append(",");
                }
                if (fileIds.length() > 0) {
                    fileIds.deleteCharAt(fileIds.length() - 1);
                }
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>"+e.getMessage());
            dismissProgressDialog();
            return;
        }
        saveMeeting();
    }

    /**
     * Builds the form from the fields copied in submit; organId goes in as an int. Response
     * handling matches the upload: "interrupted" returns silently, empty shows an error, and
     * anything else goes to parseSaveMeeting.
     */
    @org.androidannotations.annotations.Background(id = "NewMeeting2Activity_saveMeeting")
    void saveMeeting() {
        Map<String, Object> params = new HashMap<>();
        params.put("meetingType", meetingType);
        params.put("organId", organId);
        params.put("theme", theme);
        params.put("timeStr", time);
        params.put("text", text);
        params.put("excellent", excellentJson);
        params.put("qualified", qualifiedJson);
        params.put("basicallyQualified", basicallyQualifiedJson);
        params.put("unqualified", unqualifiedJson);
        if (fileIds.toString().length() > 0) {
            params.put("fileIds", fileIds.toString());
        }
        Loger.d(params);
        String sr = NetHelper.postByFieldMap("https://api.example/mobile/organLife/saveMeeting", getRetrofit(), params);

        if("interrupted".equals(sr)){
            return;
        }
        if(TextUtils.isEmpty(sr)){
            dismissProgressDialog();
            loadError();
            return;
        }
        parseSaveMeeting(sr);
    }

    @UiThread
    void parseSaveMeeting(String sr){
        // The dialog is dismissed first, so every branch below leaves the screen interactive.
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(sr);
            String s = json.optInt("status") + "";
            // Status 0 keeps the screen open with the server's message so the user can retry; any
            // other status shows success and closes the screen.
            if("0".equals(s)){
                showToastInUI(json.optString("desc"));

            }else {
                showToastInUI("提交成功！");
                finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>"+e.getMessage());
            loadError();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Inherited back handling runs first. The container is then hidden if it was made visible
        // for a joiner picker.
        super.onBackPressed();
        if (container.getVisibility() == View.VISIBLE) {
            showView(container, View.GONE);
        }
    }
}
