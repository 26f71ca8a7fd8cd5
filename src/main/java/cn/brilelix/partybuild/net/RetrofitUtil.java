/*
 * Builds a Retrofit instance rooted at Constants.HOST_API with an OkHttp client configured through
 * chained setters. The setters only record values in fields, and setRetrofit reads them when it is
 * called, so they must be set first. Each setRetrofit call builds a fresh client and Retrofit. A
 * request logger is always installed, and an extra interceptor is added only after
 * setInterceptor(true); it delegates to the listener when one is registered.
 */
package cn.brilelix.partybuild.net;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private Retrofit retrofit;
    private boolean isInterceptor;
    private IInterceptorListener mInterceptorListener;
    private int mReadTimeout;
    private int mConnectTimeout;
    /**
     * The 'T' and 'Z' in the date pattern are quoted literals, so no zone offset is parsed; the
     * exclusion strategy returns false for every class and field, so nothing is excluded.
     */
    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").setExclusionStrategies(
                    new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipClass(Class<?> arg0) {
                            return false;
                        }

                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return false;
                        }
                    }).create();

    public RetrofitUtil() {

    }

    public RetrofitUtil addIInterceptorListener(IInterceptorListener interceptorListener) {
        this.mInterceptorListener = interceptorListener;
        return this;
    }

    /**
     * The Response returned here replaces the normal call result, so the request reaches the
     * server only if the implementation calls chain.proceed itself.
     */
    public interface IInterceptorListener {
        Response setResponse(Interceptor.Chain chain) throws IOException;
    }

    public Retrofit setRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor interceptor1 = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The listener field is read on each request rather than at build time, so a
                // listener set after setRetrofit still takes effect if this interceptor was
                // installed.
                if (mInterceptorListener != null) {
                    return mInterceptorListener.setResponse(chain);
                }
                return chain.proceed(chain.request());
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpLoggingInterceptor);
        //设置超时时间,为0时使用默认超时
        if (mConnectTimeout != 0) {
            builder.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS);
        }
        if (mReadTimeout != 0) {
            builder.readTimeout(mReadTimeout, TimeUnit.MILLISECONDS);
        }
        // Added after the logger, so the logger records the request before the listener sees it,
        // and the response after the listener returns.
        if (isInterceptor) {
            builder.addInterceptor(interceptor1);
        }
        OkHttpClient okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_API)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
        return retrofit;
    }

    public RetrofitUtil setInterceptor(boolean interceptor) {
        this.isInterceptor = interceptor;
        return this;
    }

    public RetrofitUtil setReadTimeout(int readTimeout) {
        this.mReadTimeout = readTimeout;
        return this;
    }

    public RetrofitUtil setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
        return this;
    }
}
