/*
 * Scans one barcode with the DecoratedBarcodeView and routes the decoded text. Text starting with
 * "http" opens the web page screen and closes the scanner; anything else is shown in the result
 * view. The camera preview is resumed and paused together with the activity.
 */
package cn.brilelix.partybuild.activity.home;

import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 扫一扫：网址二维码用网页打开，其他内容直接显示
 */
@EActivity(R.layout.activity_scan)
public class ScanActivity extends ToolBarBaseActivity implements BarcodeCallback {

    @ViewById
    DecoratedBarcodeView scanner;
    @ViewById
    TextView result;

    @AfterViews
    void setupViews() {
        setBarTitle("扫一扫", Gravity.CENTER);
        // Requests a single decode with this activity as the callback, so barcodeResult fires once
        // and no further scan is delivered unless decoding is requested again.
        scanner.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult barcode) {
        String code = barcode.getText();
        if (code.startsWith("http")) {
            Map<String, Object> map = new HashMap<>();
            map.put("_title", "扫描结果");
            map.put("_url", code);
            openActivity(WebViewActivity_.class, map);
            // Finishing here means going back from the web page does not return to the scanner.
            finish();
        } else {
            result.setText(code);
        }
    }
}
