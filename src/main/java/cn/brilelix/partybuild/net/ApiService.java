package cn.brilelix.partybuild.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit calls used by NetHelper. The full address is passed with every call; the body is read
 * as raw text.
 */
public interface ApiService {

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params);

    @Multipart
    @POST
    Call<ResponseBody> postMultipart(@Url String url, @PartMap Map<String, RequestBody> params,
                                     @Part List<MultipartBody.Part> files);
}
