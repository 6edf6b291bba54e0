package zzw.library.http;

import android.content.Context;
import android.text.TextUtils;


import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import zzw.library.http.api.Api;
import zzw.library.http.api.BpService;
import zzw.library.util.PreferenceUtils;

/**
 * 网络模块：OkHttp + Retrofit（Gson、RxJava2）生成 BpService。
 * Everything is built on first use, so Api.BASE_URL is read when getBpService() is first called,
 * not when the component is created.
 */
@Module
public class AppModule {

    /**
     * Requests that name the logged-in user carry this marker value; it is replaced by the stored
     * token before the request goes out.
     */
    private static final String AUTH_HEADER = "Authorization";
    private static final String AUTH_MARKER = "1";

    /**
     * App hands in its base context; nothing here injects it.
     */
    public AppModule(Context context) {
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    BpService provideBpService(Retrofit retrofit) {
        return retrofit.create(BpService.class);
    }

    /**
     * Puts the stored TOKEN in place of the marker header; the server knows the user by it. An
     * expired login answers code 401, which NetUtil handles.
     */
    static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!AUTH_MARKER.equals(request.header(AUTH_HEADER))) {
                return chain.proceed(request);
            }
            String token = PreferenceUtils.getString("TOKEN");
            Request.Builder builder = request.newBuilder();
            if (TextUtils.isEmpty(token)) {
                builder.removeHeader(AUTH_HEADER);
            } else {
                builder.header(AUTH_HEADER, token);
            }
            return chain.proceed(builder.build());
        }
    }
}
