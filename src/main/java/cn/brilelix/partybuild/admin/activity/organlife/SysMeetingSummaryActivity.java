/*
 * Edits and submits a meeting summary made of text plus a grid of attached pictures. Server
 * pictures come from the launch extras as a comma-separated path list with a matching id list;
 * local pictures come from a folder picker or the camera. servPicItem and localPicItem hold the
 * two kinds, and refreshShow rebuilds the adapter's shared showPicItem list from them. Submitting
 * first uploads local pictures and collects the returned ids into fileIds, then saveSummary posts
 * the text, type code, meeting id and all file ids. Both network steps run as named background
 * tasks that onDestroy cancels, and the final result is parsed on the UI thread.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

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

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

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

@EActivity(R.layout.activity_meeting_summary)
public class SysMeetingSummaryActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

	@ViewById
	EditText content;

	@Extra
	String meetingId;

	@Extra
	String meetingContent;

	@Extra
	String filePath;

	@Extra
	String ids;

	@Extra
	String typeName;

	@Extra
	String typeCode;

	@ViewById(R.id.photo_recy)
	RecyclerView photoRecy;

	/**
	 * The grid adapter holds this exact list, so it is cleared and refilled in place and never
	 * replaced; notifyDataSetChanged alone then shows the change.
	 */
	ArrayList<PicItem> showPicItem = new ArrayList<>();
	/**
	 * Pictures picked or taken on this screen that still need uploading; their paths are local
	 * files.
	 */
	ArrayList<PicItem> localPicItem = new ArrayList<>();
	/**
	 * Pictures already on the server, each with its fileId; when the preview screen returns, they
	 * are told apart from local ones by their http path prefix.
	 */
	ArrayList<PicItem> servPicItem = new ArrayList<>();
	PhotoMiniAdapter mPhotoMiniAdapter;

	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int PREVIEW_REQUEST_CODE = 2;
	/**
	 * Index 0 opens the folder picker and index 1 the camera, matching the switch in
	 * onAdapterItemClickListen.
	 */
	private String[] items = new String[]{"选择本地图片", "拍照"};
	/**
	 * Comma-separated ids sent with the summary; each submit resets it, parseAddPic adds the
	 * uploaded ids, and saveSummary then adds the server ids.
	 */
	private StringBuilder fileIds = new StringBuilder();

	@AfterViews
	void setViews() {
		setBarTitle("会议纪要", Gravity.CENTER);
		content.setText(meetingContent);
		// filePath and ids are parallel comma lists: entry i of ids is the file id of path i, and
		// an empty entry leaves that picture with no id.
		if (!TextUtils.isEmpty(filePath)) {
			String[] filePaths = filePath.split(",");
			// The -1 limit keeps trailing empty entries, so ids "5,," gives ["5","",""], which
			// stays aligned with three paths.
			String[] idArray = ids.split(",", -1);
			for (int i = 0; i < filePaths.length; i++) {
				PicItem picItem = new PicItem();
				// The name is the part after the last slash; with no slash, lastIndexOf gives -1,
				// so the whole string is used.
				picItem.setName(filePaths[i].substring(filePaths[i].lastIndexOf("/") + 1));
				// Relative server paths get the site prefix so every server path starts with http,
				// which the preview branch of onActivityResult relies on when sorting items.
				if (!filePaths[i].startsWith("http")) {
					filePaths[i] = "http://partybuild.example/" + filePaths[i];
				}
				picItem.setPath(filePaths[i]);
				if (!TextUtils.isEmpty(idArray[i])) {
					picItem.setFileId(Integer.valueOf(idArray[i]));
				}
				servPicItem.add(picItem);
			}
		}
		// refreshShow runs before setPhotoRecy so the adapter starts over a list that already has
		// the add tile.
		refreshShow();
		setPhotoRecy();
	}

	private void setPhotoRecy() {
		photoRecy.setLayoutManager(new GridLayoutManager(this, 4));
		mPhotoMiniAdapter = new PhotoMiniAdapter(this, showPicItem);
		photoRecy.setAdapter(mPhotoMiniAdapter);
		photoRecy.setPadding(3, 3, 3, 3);
		mPhotoMiniAdapter.setAdapterItemClickListen(this);
	}

	/**
	 * Order is server pictures, then local pictures, then one add tile recognized only by its
	 * name, which the click handler checks.
	 */
	private void refreshShow() {
		showPicItem.clear();
		showPicItem.addAll(servPicItem);
		showPicItem.addAll(localPicItem);
		PicItem addItem = new PicItem();
		addItem.setName("default_selector010");
		showPicItem.add(addItem);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch updates the source lists, then rebuilds showPicItem and notifies the
		// adapter.
		if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
			ArrayList<PicItem> mSelItems = data.getParcelableArrayListExtra("mSelItems");
			localPicItem.addAll(mSelItems);
			refreshShow();
			mPhotoMiniAdapter.notifyDataSetChanged();
		} else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {//拍照
			Bitmap bitmap = (Bitmap) data.getExtras().get("data"); //获取相机返回的数据，并转换为Bitmap图片格式 ，这个bitmap就是照相机拍照的照片
			// The second-resolution timestamp names both the saved file and the new PicItem.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = format.format(new Date());
			String savePath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "partybuild/image/" + date + ".jpg";
			File file = new File(savePath);
			try {
				// The photo is written only when external storage is mounted; otherwise it is
				// dropped and a toast reports the failure.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
					try {
						// JPEG at quality 80; the finally block closes the stream even if compress
						// or flush throws, and that IOException then reaches the catch below.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
					} finally {
						bos.close();
					}
					PicItem picItem = new PicItem(date, savePath);
					localPicItem.add(picItem);
					refreshShow();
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
		} else if (resultCode == RESULT_OK && requestCode == PREVIEW_REQUEST_CODE) {//预览删除
			// The preview screen returns the list left after deletions; both source lists are
			// rebuilt from it by path prefix.
			ArrayList<PicItem> localPics = data.getParcelableArrayListExtra("miniPicItem");
			localPicItem.clear();
			servPicItem.clear();
			for (PicItem item : localPics) {
				if (item.getPath().startsWith("http")) {
					servPicItem.add(item);
				} else {
					localPicItem.add(item);
				}
			}
			refreshShow();
			mPhotoMiniAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAdapterItemClickListen(Object obj) {
		// A click on the add tile offers the picker or the camera; a click on a picture opens the
		// preview at that picture.
		PicItem itemClick = (PicItem) obj;
		if ("default_selector010".equals(itemClick.getName())) {
			new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE);
							break;
						case 1:
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//“android.media.action.IMAGE_CAPTURE”
							SysMeetingSummaryActivity.this.startActivityForResult(intent, CAMERA_REQUEST_CODE);//采用ForResult打开
							break;
						default:
							break;
					}
				}
			}).show();
		} else {
			// Server items then local items match showPicItem's order without the add tile, so
			// indexOf, which returns the first equal item, gives the grid position.
			ArrayList<PicItem> itemArrayList = new ArrayList<>();
			itemArrayList.addAll(servPicItem);
			itemArrayList.addAll(localPicItem);
			Map<String, Object> map = new HashMap<>();
			map.put("miniPicItem", itemArrayList);
			map.put("index", itemArrayList.indexOf(itemClick));
			openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, map);
		}
	}

	@Click
	void submit() {
		if (TextUtils.isEmpty(content.getText().toString().trim())) {
			showToastInUI("请填写会议内容！");
			return;
		}
		meetingContent = content.getText().toString().trim();
		// Reset so a repeated submit starts with no ids left from an earlier attempt.
		fileIds.setLength(0);
		showProgressDialog(R.string.please_wait, R.string.submiting);
		// Uploading first lets parseAddPic chain into saveSummary with the new file ids.
		if (localPicItem.size() > 0) {
			//上传图片到服务器
			addPicToServer();
		} else {
			//请求提交铺助数据到服务器
			saveSummary();
		}
	}

	@Background(id = "SysMeetingSummaryActivity_addPicToServer")
	void addPicToServer() {
		List<File> filePathList = new MSaveList<>();
		for (PicItem item : localPicItem) {
			filePathList.add(new File(item.getPath()));
		}
		if (filePathList.isEmpty()) {
			showToastInUI("请选择上传图片！");
			return;
		}
		//发送多张图片
		String formDatas = NetHelper.postMultiPic("http://partybuild.example/mobile/fileUpload/uploadFile", getRetrofit(), filePathList, "OrganLifeReviewPartyMember");
		// An "interrupted" result returns quietly and leaves the dialog as it is; an empty result
		// is treated as a network failure.
		if ("interrupted".equals(formDatas)) return;
		if (TextUtils.isEmpty(formDatas)) {
			dismissProgressDialog();
			loadError();
			return;
		}
		parseAddPic(formDatas);
	}

	private void parseAddPic(String formDatas) {
		try {
			JSONObject jsonObject = new JSONObject(formDatas);
			int st = jsonObject.optInt("status");
			// Status 0 means failure: the server's desc is shown and saveSummary is never reached,
			// so the text is not sent.
			if (("" + st).equals("0")) {
				showToastInUI(jsonObject.optString("desc"));
				dismissProgressDialog();
				return;
			}

			// Each array element adds its fileId, so [{fileId:7},{fileId:9}] gives "7,9"; optLong
			// gives 0 for a missing key, and a missing data key yields "", which JSONArray rejects
			// into the catch.
			String data = jsonObject.optString("data");
			if (data != null) {
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					if (fileIds.length() > 0) {
						fileIds.append(",");
					}
					long fileId = obj.optLong("fileId");
					fileIds.append(fileId);
				}
			}
		} catch (JSONException e) {
			// A parse failure ends the chain here after closing the dialog.
			Loger.e("json parse error-->>" + e.getMessage());
			dismissProgressDialog();
			return;
		}
		// Runs on the upload thread. saveSummary is queued as its own background task.
		saveSummary();
	}

	@Background(id = "SysMeetingSummaryActivity_saveSummary")
	void saveSummary() {
		Map<String, Object> maps = new HashMap<>();
		maps.put("type", typeCode);
		maps.put("meetingId", meetingId);
		maps.put("meetingContent", meetingContent);
		// Server ids follow the uploaded ones: uploaded "7,9" plus server items 3 and 4 give
		// "7,9,3,4".
		if (!servPicItem.isEmpty()) {
			for (PicItem item : servPicItem) {
				if (fileIds.length() > 0) {
					fileIds.append(",");
				}
				fileIds.append(item.getFileId());
			}
		}
		maps.put("fileIds", fileIds.toString());
		Loger.d(maps);
		String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/organLife/saveMeetingContent", getRetrofit(), maps);
		if ("interrupted".equals(result)) return;
		if (TextUtils.isEmpty(result)) {
			dismissProgressDialog();
			loadError();
			return;
		}
		parseSaveSummary(result);
	}

	@UiThread
	void parseSaveSummary(String servData) {
		// The dialog is closed first so every outcome, including a parse error, clears it.
		dismissProgressDialog();
		try {
			JSONObject jsonObject = new JSONObject(servData);
			int st = jsonObject.optInt("status");
			// Any status other than 0 counts as success and closes the screen; a missing status
			// reads as 0 through optInt and keeps the screen open with desc.
			if (!("" + st).equals("0")) {
				showToastInUI("提交成功！");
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
		// Asks both named tasks to stop and interrupts them if they are already running.
		BackgroundExecutor.cancelAll("SysMeetingSummaryActivity_addPicToServer", true);
		BackgroundExecutor.cancelAll("SysMeetingSummaryActivity_saveSummary", true);
		super.onDestroy();
	}
}
