/*
 * Base of every screen. onCreate registers the activity with ActivitysManager and builds the
 * Retrofit whose interceptor goes through keepCookies, so all requests share the session cookie
 * stored in myPrefs. onDestroy reverses this: it sets isDestroy, closes the progress dialog and
 * unregisters. The openActivity family turns a class plus optional extras into an Intent, with
 * putExtra choosing the typed setter. myPrefs must be filled before onCreate runs, which the
 * subclasses' init_ does.
 */
package cn.brilelix.partybuild.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.application.App;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.util.Prefs_;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Base of every screen: the Retrofit for NetHelper (keeping the session cookie in myPrefs),
 * screen opening with typed extras, toasts from any thread and the progress dialog.
 */
@EActivity
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled by the subclass's init_ before this class's onCreate. keepCookies reads and writes
     * the cookies entry through it.
     */
    @Pref
    protected Prefs_ myPrefs;

    protected Retrofit mRetrofit;

    /**
     * Set in onDestroy, so that late results do not touch a closed screen.
     */
    protected boolean isDestroy;

    /**
     * Created on first use and then reused, so the screen has at most one such dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so ActivitysManager.AppExit can finish every screen
        // still open.
        ActivitysManager.getActivitysManager().addActivity(this);
        // One Retrofit per screen. The listener given to RetrofitUtil hands each intercepted chain
        // to keepCookies.
        mRetrofit = new RetrofitUtil().setInterceptor(true).addIInterceptorListener(new RetrofitUtil.IInterceptorListener() {
            @Override
            public Response setResponse(Interceptor.Chain chain) throws IOException {
                return keepCookies(chain);
            }
        }).setRetrofit();
    }

    /**
     * Sends the stored session cookie and stores the one a reply sets ("name=value; ...").
     */
    private Response keepCookies(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // An empty stored value sends no Cookie header at all.
        String cookies = myPrefs.cookies().get();
        if (!TextUtils.isEmpty(cookies)) {
            builder.header("Cookie", cookies);
        }
        Response response = chain.proceed(builder.build());
        List<String> setCookies = response.headers("Set-Cookie");
        // The stored value is replaced only when the reply sets a cookie. It is then overwritten
        // as a whole, so cookies not named in this reply are dropped.
        if (!setCookies.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String cookie : setCookies) {
                if (sb.length() > 0) sb.append("; ");
                // Only the name=value part before the first ';' is kept. For example,
                // "JSESSIONID=ab1; Path=/" and "lang=zh; HttpOnly" are stored as "JSESSIONID=ab1;
                // lang=zh".
                sb.append(cookie.split(";")[0]);
            }
            myPrefs.cookies().put(sb.toString());
        }
        return response;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public Prefs_ getMyPrefs() {
        return myPrefs;
    }

    /**
     * Whether list pictures are loaded.
     */
    public boolean isShowPic() {
        // Always true here, so pictures load unless a subclass overrides it.
        return true;
    }

    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void openActivity(Class<?> clazz, Map<String, Object> extras) {
        startActivity(intent(clazz, extras));
    }

    public void openActivity(Class<?> clazz, String key, Object value) {
        Intent intent = new Intent(this, clazz);
        putExtra(intent, key, value);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void openActivityForResult(Class<?> clazz, int requestCode, Map<String, Object> extras) {
        startActivityForResult(intent(clazz, extras), requestCode);
    }

    public void openActivityForResult(Class<?> clazz, int requestCode, String key, Object value) {
        Intent intent = new Intent(this, clazz);
        putExtra(intent, key, value);
        startActivityForResult(intent, requestCode);
    }

    private Intent intent(Class<?> clazz, Map<String, Object> extras) {
        Intent intent = new Intent(this, clazz);
        // Every entry goes through putExtra, so unsupported value types are left out of the
        // Intent.
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            putExtra(intent, entry.getKey(), entry.getValue());
        }
        return intent;
    }

    /**
     * Puts value with its own type, so that the screen reads it with getInt, getBoolean,
     * getString, getParcelableArrayListExtra, getSerializable ...
     */
    private void putExtra(Intent intent, String key, Object value) {
        // The order of the tests matters. An Integer 5 is stored with the int setter, so the
        // screen reads it with getInt. A String is matched before the Serializable test.
        if (value instanceof Integer) {
            intent.putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            intent.putExtra(key, ((Long) value).longValue());
        } else if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Double) {
            intent.putExtra(key, ((Double) value).doubleValue());
        } else if (value instanceof Float) {
            intent.putExtra(key, ((Float) value).floatValue());
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Parcelable) {
            // Parcelable is tested before ArrayList, and ArrayList before Serializable. Any
            // ArrayList therefore goes out as a parcelable list, even though it is Serializable.
            // Null and other types match no branch and are skipped.
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof ArrayList) {
            intent.putParcelableArrayListExtra(key, (ArrayList) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
    }

    /**
     * Shows a String or a string resource id; safe from any thread.
     */
    public void showToastInUI(Object toast) {
        ((App) getApplication()).showToastInUI(toast);
    }

    public void showProgressDialog(int title, int message) {
        // Reusing the dialog means a second call only updates the title and message of the one
        // shown. title is a string resource id, and message is resolved with getString.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(getString(message));
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showView(View view, int visi) {
        // Null views are ignored, and the visibility is set only when it changes.
        if (view != null && view.getVisibility() != visi) {
            view.setVisibility(visi);
        }
    }

    public View inflateView(int layoutId) {
        // With a null parent, the root's layout parameters from the XML are not applied until the
        // view is added somewhere.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    @UiThread
    protected void loadError() {
        // After onDestroy no toast is shown, so a late background failure does not toast for a
        // closed screen.
        if (!isDestroy)
            showToastInUI(R.string.serverdata_error);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the rest of teardown, so results arriving during it already see
        // the screen as closed. The dialog is dismissed before super.onDestroy so it does not
        // outlive the window.
        isDestroy = true;
        dismissProgressDialog();
        ActivitysManager.getActivitysManager().removeActivity(this);
        super.onDestroy();
    }
}
