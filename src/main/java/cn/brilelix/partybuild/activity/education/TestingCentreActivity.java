/*
 * Exam centre screen: reuses ExamListActivity's list handling and parseMessages, changing only the
 * title and the address loadData fetches pages from.
 */
package cn.brilelix.partybuild.activity.education;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.api.BackgroundExecutor;

/**
 * 考试中心：全部考试，点击与参加考试相同
 */
@EActivity(R.layout.activity_xrecycleview)
public class TestingCentreActivity extends ExamListActivity {

    @Override
    protected void setUpViews() {
        // The base setup runs first, so loading starts before the title is set.
        super.setUpViews();
        setBarTitle("考试中心", Gravity.CENTER);
    }

    @Override
    @Background(id = "TestingCentreActivity_loadData")
    protected void loadData() {
        String result = NetHelper.getNoFieldPages("http://partybuild.example/mobile/studyExam/getPage", getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        // An "interrupted" reply returns without loadError, so the page index is not rolled back.
        if ("interrupted".equals(result)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        parseMessages(result);
    }

    @Override
    public void onDestroy() {
        // Cancels this screen's load task, interrupting it if running, before the base teardown.
        BackgroundExecutor.cancelAll("TestingCentreActivity_loadData", true);
        super.onDestroy();
    }
}
