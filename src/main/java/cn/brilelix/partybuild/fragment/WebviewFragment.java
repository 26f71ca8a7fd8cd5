/*
 * Shows a web page inside a fragment, with a load progress bar and an optional edit button, and
 * lets page scripts open meeting screens. Arguments supply the url, the edit flag, an id and type
 * values. Once views are bound, setViews configures the web view and its clients, copies stored
 * cookies onto the url and loads it. MyWebViewClient sends mailto/geo/tel and document links to
 * outside apps and records cookies when a page finishes. MyWebChromeClient drives the progress
 * bar. Pages call back through the "Android" object, and refreshWebView passes data to the page's
 * androidDone function. Lifecycle hooks pause, resume and destroy the web view.
 */
package cn.brilelix.partybuild.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.admin.activity.organlife.NewMeetingActivityNew_;
import cn.brilelix.partybuild.admin.activity.organlife.SysMeetingSummaryActivity_;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.libs.tbswebview.X5WebView;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.Prefs_;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit2.Retrofit;

@EFragment(R.layout.fragment_webview)
public class WebviewFragment extends BaseFragment {
    public static final String TAG = WebviewFragment.class.getName();
    /**
     * These strings equal the argument keys of the _title, _url, _img and _date fields, so callers
     * can use them when filling a bundle.
     */
    public final static String TITLE = "_title";
    public final static String URL = "_url";
    public final static String IMG = "_img";
    public final static String DATE = "_date";
    public static final String COLUMN_ID = "_columnId";
    public static final String CANCEL_FAVOURIT = "CancelFavourit";
    public static final String IS_SHOW_TITLE = "_isShowTitle";

    @FragmentArg
    String typeName;
    @FragmentArg
    String typeCode;
    @FragmentArg
    String _title;
    @FragmentArg
    String _url;
    @FragmentArg
    String _img;
    @FragmentArg
    String _date;
    /**
     * Only true makes setEdit show the edit button; false leaves its visibility as the layout sets
     * it.
     */
    @FragmentArg
    boolean _isShowEdit;
    /**
     * Meeting id passed as "id" to the edit screen by edit().
     */
    @FragmentArg
    int id;
    private Activity mActivity;
    private WebSettings webSetting;

    @ViewById
    X5WebView mWebView;
    @Pref
    Prefs_ myPrefs;
    @ViewById
    NumberProgressBar progressbar;
    @ViewById
    Button edit;

    private MyWebViewClient mMyWebViewClient;
    private MyWebChromeClient mMyWebChromeClient;
    private Retrofit retrofit;
    /**
     * Cookie string for the last finished page, written by MyWebViewClient.onPageFinished.
     */
    private String webCookies;
    private FontChangeListener mFontChangeListener;

    public void setFontChangeListener(FontChangeListener fontChangeListener) {
        mFontChangeListener = fontChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string and is parsed here; 11 is the first level with the
            // hardware-acceleration window flag. A parse failure is caught and logged, and
            // onCreate carries on.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            Loger.e("数据获取出现异常-->>" + e.getMessage());
        }

        // Cached for setWebView, which needs it for getDir and the CookieSyncManager.
        mActivity = getActivity();
        mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @AfterViews
    void setViews() {
        // Settings and clients are installed before loadUrl, so the first request already goes
        // through them.
        setWebView();
        loadUrl();
        setEdit();
    }

    private void setEdit() {
        if (_isShowEdit) {
            edit.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.edit)
    void edit() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("canEdit", true);
        openActivity(NewMeetingActivityNew_.class, getActivity(), map);
    }

    private void loadUrl() {
        // A null or empty url shows a toast and loads nothing.
        if (TextUtils.isEmpty(_url)) {
            showToastInUI(getActivity(), "数据地址错误");
            return;
        }
        // Anything starting with "http", including "https", is kept as is. A relative value such
        // as news/1.html becomes the fixed site prefix followed by news/1.html.
        if(!_url.startsWith("http")){
            _url = "http://partybuild.example/"+_url;
        }
        Loger.d("load url is--->>>" + _url);
        // Cookies go in before loadUrl so the first request carries them.
        setCookie();
        mWebView.loadUrl(_url);
    }

    void setCookie() {
        // Casts the host to BaseActivity, so a host of any other type throws ClassCastException.
        String cookies = ((BaseActivity) getActivity()).getMyPrefs().cookies().get();
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are cleared first. Level 21 and above use removeSessionCookies plus
        // flush; older levels use removeSessionCookie and a CookieSyncManager sync.
        if (Build.VERSION.SDK_INT >= 21) {//版本号
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        // The whole stored string is set for _url only, after the prefix step in loadUrl.
        cookieManager.setCookie(_url, cookies);
    }

    private void setWebView() {
        webSetting = mWebView.getSettings();
        /*
         * 设置webview基本属性
         * */
        webSetting.setAllowFileAccess(true);//允许访问文件
        webSetting.setLoadsImagesAutomatically(true);//支持页面图片自动加载
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);//支持放大缩小
        webSetting.setBuiltInZoomControls(true);//设置显示缩放按钮
        webSetting.setUseWideViewPort(true);//设置webview推荐使用的窗口
        webSetting.setSupportMultipleWindows(false);//设置多窗口
        webSetting.setAppCacheEnabled(true);//启动app网页缓存
        webSetting.setDomStorageEnabled(true);//启动dom缓存
        webSetting.setJavaScriptEnabled(true);//开启javascript脚本允许
        webSetting.setGeolocationEnabled(true);//设置启用地理定位

        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);//设置缓存大小

        // App cache, databases and geolocation data each get their own private directory from
        // getDir.
        String appCachelDir = mActivity.getDir("appcache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCachelDir);
        String databaseDir = mActivity.getDir("databases", Context.MODE_PRIVATE).getPath();
        webSetting.setDatabasePath(databaseDir);
        String geolocationDatabaseDir = mActivity.getDir("geolocation", Context.MODE_PRIVATE).getPath();
        webSetting.setGeolocationDatabasePath(geolocationDatabaseDir);

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The CookieSyncManager instance must exist before getInstance is called, including in the
        // older-level branch of setCookie. setWebView runs before loadUrl, which meets that order.
        CookieSyncManager.createInstance(mActivity);
        CookieSyncManager.getInstance().sync();

        mMyWebViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(mMyWebViewClient);
        mMyWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mMyWebChromeClient);

        // Page scripts reach JavaScriptObject as "Android"; only its @JavascriptInterface methods
        // can be called.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "Android");
    }

    @UiThread
    void refreshWebView(final String servData) {
        // servData is inserted as written into the call text, so it must be a valid JavaScript
        // expression, for example a JSON object. Posting to the web view queues the load after the
        // current UI work.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mWebView.loadUrl("javascript:androidDone(" + servData + ")");
                } catch (Exception e) {
                    Loger.e("JavaScriptObject", "调用失败");
                }
            }
        });
    }

    public class JavaScriptObject {

        @JavascriptInterface
        public void addMettingSummaryIdsStrUrisIds(String meetingId, String meetingContent, String filePath, String ids) {
            // Adds the fragment's own typeName and typeCode to the four values the page sends
            // before opening the summary screen.
            Map<String, Object> map = new HashMap<>();
            map.put("meetingId", meetingId);
            map.put("meetingContent", meetingContent);
            map.put("filePath", filePath);
            map.put("typeName", typeName);
            map.put("typeCode", typeCode);
            map.put("ids", ids);
            Loger.d("addMettingSummaryIdsStrUris");
            Loger.d(map);
            openActivity(SysMeetingSummaryActivity_.class, getActivity(), map);
        }
        @JavascriptInterface
        public void editOrganLife(String id) {
            Map<String, Object> map = new HashMap<>();
            // The page sends the id as text; a non-numeric value makes parseInt throw
            // NumberFormatException.
            map.put("id", Integer.parseInt(id));
            map.put("canEdit", true);
            openActivity(NewMeetingActivityNew_.class, getActivity(), map);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // onPause is called by reflection. Each reflective failure is logged and ignored, so
            // the fragment's own pause still completes.
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            Loger.e("webview Pause出现异常-->>" + e.getMessage());
        } catch (InvocationTargetException e) {
            Loger.e("webview Pause出现异常-->>" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Loger.e("webview Pause出现异常-->>" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Same reflective pattern as onPause, for onResume.
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            Loger.e("webview Resume-->>" + e.getMessage());
        } catch (InvocationTargetException e) {
            Loger.e("webview Resume-->>" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Loger.e("webview Resume-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        // Drops the clients and the font listener so they do not outlive the fragment.
        mMyWebViewClient = null;
        mMyWebChromeClient = null;
        mFontChangeListener = null;
        super.onDestroy();
    }

    class MyWebViewClient extends WebViewClient {
        //拦截加载页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // These schemes go to an ACTION_VIEW intent. If no app handles them, the failure is
            // logged. Either way true is returned, so the web view never tries to load them.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Loger.e("打开链接出现异常-->>" + e.getMessage());
                }
                return true;
            }
            //文件下载页面拦截处理
            if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".pdf") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // When no app can open the file, false hands the url back to the web view.
                    return false;
                }
            } else {
                // Any other url is loaded into this same view and true is returned, so navigation
                // stays inside the fragment.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            //获取对应cookie中的所有值
            CookieManager cookieManager = CookieManager.getInstance();
            // Reads the cookies for the url that just finished loading.
            webCookies = cookieManager.getCookie(s);
            super.onPageFinished(webView, s);
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // progressbar is cleared when the view is destroyed, while the page may still report
            // progress.
            if (progressbar != null) {
                progressbar.setProgress(newProgress);
                // At 100 the bar is hidden. Any lower value shows it again, as when a new page
                // starts loading.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    /**
     * Set through setFontChangeListener and cleared in onDestroy.
     */
    public interface FontChangeListener {
        public void onFontChangeListener();
    }
}
