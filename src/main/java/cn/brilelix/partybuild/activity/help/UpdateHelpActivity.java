/*
 * Edits an existing help record: the record is fetched by helpRecordId on a background thread and
 * its date, measures, address, finished state and attached pictures fill the form on the UI
 * thread. The picture grid shares miniPicItem with its adapter and ends with a marker item whose
 * tap offers the gallery or the camera. Results from the gallery, camera, preview and map screens
 * update that list or the address field. On submit, pictures that already carry a server fileId
 * are kept by id and the others are uploaded first. Every id is then joined into one
 * comma-separated field and sent with the form, and pending background tasks are cancelled by id
 * when the screen is destroyed.
 */
package cn.brilelix.partybuild.activity.help;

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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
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

@EActivity(R.layout.activity_add_help)
public class UpdateHelpActivity extends ToolBarBaseActivity implements
		BaseAdapter.AdapterItemClickListen {
	@ViewById
	TextView name;
	@ViewById
	TextView time;
	@ViewById
	EditText address;
	@ViewById(R.id.photo_recy)
	RecyclerView photoRecy;
	@ViewById(R.id.not_finish)
	RadioButton notFinish;
	@ViewById(R.id.has_finish)
	RadioButton hasFinish;
	@ViewById(R.id.question_detail)
	EditText questionDetail;
	/**
	 * Supplied by the launching screen: the name is only displayed, helpRecordId selects the
	 * record to load and becomes "id" in the update, and partyHelpId is sent back unchanged.
	 */
	@Extra
	String helpObjectName;
	@Extra
	int helpRecordId;
	@Extra
	int partyHelpId;

	PhotoMiniAdapter mPhotoMiniAdapter;
	/**
	 * Backs the photo grid. Code that removes the entry at size() - 1 relies on the marker item
	 * being the last element.
	 */
	ArrayList<PicItem> miniPicItem = new ArrayList<>();
	/**
	 * Refilled on every submit with the items that have no server fileId.
	 */
	ArrayList<PicItem> localPicItem = new ArrayList<>();

	/**
	 * Request codes pick the branch in onActivityResult, and all four values are distinct.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int PREVIEW_REQUEST_CODE = 2;
	public static final int MAP_POINT = 1021;

	private String[] items = new String[]{"选择本地图片", "拍照"};

	@AfterViews
	void setViews() {
		setBarTitle("更新帮扶记录", Gravity.CENTER);
		name.setText(helpObjectName);
		// The grid must be set up before the marker is appended, because the adapter holds the
		// same list and shows it as soon as it is added.
		setPhotoRecy();
		setDefaultSelector();
		loadDetailData();
	}

	@Background(id = "UpdateHelpActivity_loadDetailData")
	void loadDetailData() {
		Map<String, Object> params = new HashMap<>();
		params.put("helpRecordId", helpRecordId);
		String servData = NetHelper.getByFieldMap("http://app.example/mobile/help/getHelpRecordById",
				getRetrofit(), params);
		// An "interrupted" result ends the load silently, with no error shown.
		if ("interrupted".equals(servData)) {
			return;
		}
		if (TextUtils.isEmpty(servData)) {
			loadError();
			return;
		}
		parseDetails(servData);
	}

	@UiThread
	void parseDetails(String servData) {
		JSONObject result;
		try {
			result = new JSONObject(servData);
			// A status of 0 means failure and any other value means success. A missing status also
			// reads as 0.
			if (!"0".equals("" + result.optInt("status"))) {
				JSONObject data = result.optJSONObject("data");
				time.setText(data.optString("helpDate"));
				questionDetail.setText(data.optString("helpStep"));
				address.setText(data.optString("helpAddress"));
				if (data.optInt("isFinished") != 0) {
					Loger.d("has");
					hasFinish.setChecked(true);
				} else {
					Loger.d("no");
					notFinish.setChecked(true);
				}

				JSONArray files = data.optJSONArray("files");
				if (files != null) {
					miniPicItem.clear();
					for (int i = 0; i < files.length(); i++) {
						String uri = files.getJSONObject(i).optString("uri");
						String fileName = files.getJSONObject(i).optString("fileName");
						// optInt yields 0 when fileId is missing, and submit treats a 0 fileId as
						// a picture that still has to be uploaded.
						int fileId = files.getJSONObject(i).optInt("fileId");
						PicItem item = new PicItem(fileName, uri);
						item.setFileId(fileId);
						miniPicItem.add(item);
					}
					setDefaultSelector();
					notifyDataChanged();
				}
			} else {
				showToastInUI(result.optString("desc"));
			}
		} catch (JSONException e) {
			Loger.e("json parse error-->>"+e.getMessage());
		}
	}

	@UiThread
	void notifyDataChanged() {
		mPhotoMiniAdapter.notifyDataSetChanged();
	}

	private void setPhotoRecy() {
		// The grid has four columns.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		photoRecy.setLayoutManager(gridLayoutManager);

		mPhotoMiniAdapter = new PhotoMiniAdapter(this, miniPicItem);
		photoRecy.setAdapter(mPhotoMiniAdapter);
		photoRecy.setPadding(3, 3, 3, 3);
		mPhotoMiniAdapter.setAdapterItemClickListen(this);
	}

	private void setDefaultSelector() {
		PicItem defaultItem = new PicItem();
		// This name is the marker checked in onAdapterItemClickListen, and no path or fileId is
		// set on the item.
		defaultItem.setName("default_selector010");
		miniPicItem.add(defaultItem);
	}

	@Click(R.id.time)
	void time() {
		// The current text is passed to the picker as its starting value, and the picker writes
		// the chosen value back into the time view.
		ViewDateTimePickDialog d = new ViewDateTimePickDialog(this, true, false, time.getText().toString().trim());
		d.dateTimePicKDialog(time);
	}

	@Click(R.id.position)
	void position() {
		Intent intent = new Intent(this, SelectPointMapActivity_.class);
		startActivityForResult(intent, MAP_POINT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
			ArrayList<PicItem> mSelItems = data.getParcelableArrayListExtra("mSelItems");
			// The marker is taken off, the selection is appended, and the marker is put back. For
			// example, [a, marker] plus [b, c] becomes [a, b, c, marker].
			miniPicItem.remove(miniPicItem.size() - 1);
			miniPicItem.addAll(mSelItems);
			setDefaultSelector();
			mPhotoMiniAdapter.notifyDataSetChanged();
		} else if (resultCode == Activity.RESULT_OK && requestCode == MAP_POINT) {
			address.setText(data.getStringExtra("address"));
		} else if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
			Bundle bundle = data.getExtras();
			// Without an output file in the capture intent, the camera returns its picture as a
			// Bitmap under the "data" extra.
			Bitmap bitmap = (Bitmap) bundle.get("data");

			// The file name uses the time to the second, so two captures within the same second
			// write the same path.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String saveTime = format.format(new Date());

			String pathName = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "partybuild/image/" + saveTime + ".jpg";

			File f = new File(pathName);
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// The partybuild/image folder is created on first use.
					if (!f.getParentFile().exists()) {
						f.getParentFile().mkdirs();
					}
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(f));
					try {
						// The picture is written as JPEG at quality 80.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
					} finally {
						// The stream is closed in finally even if compress or flush throws, and
						// the catch blocks below then show the failure toast.
						bos.close();
					}

					PicItem item = new PicItem(saveTime, pathName);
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
		} else if (resultCode == Activity.RESULT_OK && requestCode == PREVIEW_REQUEST_CODE) {
			// The preview screen returns the whole list without the marker, so the list is
			// replaced and the marker appended again.
			ArrayList<PicItem> mSelItems = data.getParcelableArrayListExtra("miniPicItem");
			miniPicItem.clear();
			miniPicItem.addAll(mSelItems);
			setDefaultSelector();
			mPhotoMiniAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAdapterItemClickListen(Object object) {
		final PicItem item = (PicItem) object;
		// Choice 0 opens the gallery picker and choice 1 the camera, in the same order as the
		// items array.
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
					}
				}
			}).show();
		} else {
			// The preview gets a copy without the trailing marker, and the index of the tapped
			// item is looked up in that copy.
			ArrayList<PicItem> list = new ArrayList<>();
			list.addAll(miniPicItem);
			list.remove(list.size() - 1);
			Map<String, Object> map = new HashMap<>();
			map.put("miniPicItem", list);
			map.put("index", list.indexOf(item));
			openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, map);
		}
	}

	private int isFinished;
	private String helpAddress;
	private String problemDetail;
	private String helpDate;
	/**
	 * Built up as "id," pieces, and addHelpRecord removes the trailing comma before sending.
	 */
	private StringBuilder fileIds = new StringBuilder();

	@Click
	void submit() {
		if (TextUtils.isEmpty(address.getText().toString().trim())) {
			showToastInUI("请填写帮扶地点！");
			return;
		}
		if (TextUtils.isEmpty(questionDetail.getText().toString().trim())) {
			showToastInUI("请填写帮扶措施！");
			return;
		}
		helpAddress = address.getText().toString().trim();
		problemDetail = questionDetail.getText().toString().trim();
		helpDate = time.getText().toString().trim();
		// Sent as 1 when "finished" is checked and 0 otherwise.
		isFinished = hasFinish.isChecked() ? 1 : 0;
		showProgressDialog(R.string.please_wait, R.string.submiting);
		localPicItem.clear();
		// Reset so that a repeated submit does not carry over ids from an earlier attempt.
		fileIds.delete(0, fileIds.length());
		for (PicItem item : miniPicItem) {
			// Example: [server item with fileId 5, local x, marker] gives fileIds "5," and
			// localPicItem [x, marker], whose size of 2 triggers the upload.
			if (item.getFileId() == 0) {
				localPicItem.add(item);
			} else {
				fileIds.append(item.getFileId());
				fileIds.append(",");
			}
		}
		// the placeholder selector item is always in the list, so more than one means new local pictures
		if (localPicItem.size() > 1) {
			addPicToServer();
		} else {
			addHelpRecord();
		}
	}

	@Background(id = "UpdateHelpActivity_addPicToServer")
	void addPicToServer() {
		List<File> fileArr = new MSaveList<>();
		for (PicItem item : localPicItem) {
			// Only items with a non-empty path are uploaded, so the marker adds no file.
			if (!TextUtils.isEmpty(item.getPath())) {
				fileArr.add(new File(item.getPath()));
			}
		}
		// With no files to send, the method stops before any network call.
		if (fileArr.isEmpty()) {
			showToastInUI("请选择上传图片！");
			return;
		}
		// All local pictures go in one multipart request.
		String servData = NetHelper.postMultiPic("http://app.example/mobile/fileUpload/uploadFile",
				getRetrofit(), fileArr, "PartyHelp");
		if ("interrupted".equals(servData)) {
			return;
		}
		if (TextUtils.isEmpty(servData)) {
			dismissProgressDialog();
			loadError();
			return;
		}
		parseAddPic(servData);
	}

	private void parseAddPic(String servData) {
		JSONObject result;
		try {
			result = new JSONObject(servData);
			// The same status rule as parseDetails applies. On success, "data" is parsed as an
			// array and each returned fileId is appended after the ids of the pictures that were
			// kept.
			if (!"0".equals("" + result.optInt("status"))) {
				String files = result.optString("data");
				if (files != null) {
					JSONArray array = new JSONArray(files);
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						fileIds.append(jsonObject.optLong("fileId"));
						fileIds.append(",");
					}
				}
			} else {
				showToastInUI(result.optString("desc"));
				dismissProgressDialog();
				return;
			}
		} catch (JSONException e) {
			Loger.e("json parse error-->>"+e.getMessage());
			dismissProgressDialog();
			return;
		}
		// Runs on the upload's background thread, and the record update is then started as its own
		// background task.
		addHelpRecord();
	}

	@Background(id = "UpdateHelpActivity_addHelpRecord")
	void addHelpRecord() {
		Map<String, Object> params = new HashMap<>();
		params.put("id", helpRecordId);
		params.put("partyHelpId", partyHelpId);
		params.put("helpDate", helpDate);
		params.put("helpAddress", helpAddress);
		params.put("isFinished", isFinished);
		params.put("helpStep", problemDetail);
		// Drops the trailing comma, so "5,7," becomes "5,7". An empty builder is sent as an empty
		// string.
		if (fileIds.length() > 0) {
			fileIds.deleteCharAt(fileIds.length() - 1);
		}
		params.put("fileIds", fileIds.toString());
		Loger.d(fileIds.toString());
		String servData = NetHelper.postByFieldMap("http://app.example/mobile/help/updateHelpRecord",
				getRetrofit(), params);
		if ("interrupted".equals(servData)) {
			return;
		}
		if (TextUtils.isEmpty(servData)) {
			dismissProgressDialog();
			loadError();
			return;
		}
		parseHelpRecord(servData);
	}

	@UiThread
	void parseHelpRecord(String servData) {
		// The progress dialog is dismissed before parsing, so it closes on success, failure and
		// parse errors alike.
		dismissProgressDialog();
		JSONObject result;
		try {
			result = new JSONObject(servData);
			if (!"0".equals("" + result.optInt("status"))) {
				showToastInUI("修改成功！");
				// The screen closes only when the server reports success.
				finish();
			} else {
				showToastInUI(result.optString("desc"));
			}
		} catch (JSONException e) {
			Loger.e("json parse error-->>"+e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		// The ids match those in the @Background annotations, and true also interrupts tasks that
		// are already running.
		BackgroundExecutor.cancelAll("UpdateHelpActivity_loadDetailData",
				true);
		BackgroundExecutor.cancelAll("UpdateHelpActivity_addPicToServer", true);
		BackgroundExecutor.cancelAll("UpdateHelpActivity_addHelpRecord", true);
		super.onDestroy();
	}
}
