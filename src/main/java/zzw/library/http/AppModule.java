package zzw.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import zzw.library.data.User;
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
    private static final int UNAUTHORIZED = 401;

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final User user) {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor(user))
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
     * Puts the stored TOKEN in place of the marker header, and handles an expired login on the
     * requests that carried it.
     * <p>
     * A JSON answer with code 401 already sends the app back to the logged-out main screen where
     * the presenter checks it (NetUtil); an HTTP 401 never reached that check. So: on either, the
     * stored user is cleared here, and an HTTP 401 is handed on as an ordinary answer
     * {"code":401,"msg":...} so that the same check handles it.
     */
    static class TokenInterceptor implements Interceptor {
        private final User user;
        private final Gson gson = new Gson();

        TokenInterceptor(User user) {
            this.user = user;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!AUTH_MARKER.equals(request.header(AUTH_HEADER))) {
                return chain.proceed(request);
            }
            String token = PreferenceUtils.getString("TOKEN");
            Request.Builder builder = request.newBuilder();
            if (TextUtils.isEmpty(token)) {
                // No login: the request goes without the header and the server refuses it.
                builder.removeHeader(AUTH_HEADER);
            } else {
                builder.header(AUTH_HEADER, token);
            }
            Response response = chain.proceed(builder.build());

            JsonObject json = peekJson(response);
            boolean httpUnauthorized = response.code() == UNAUTHORIZED;
            if (!httpUnauthorized && codeOf(json) != UNAUTHORIZED) {
                return response;
            }
            // A login made while this request was on its way keeps its new token.
            if (token.equals(PreferenceUtils.getString("TOKEN"))) {
                user.clearUser();
            }
            if (!httpUnauthorized) {
                return response;
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", UNAUTHORIZED);
            String msg = "登录已过期，请重新登录";
            if (json != null && json.has("msg") && json.get("msg").isJsonPrimitive()) {
                msg = json.get("msg").getAsString();
            }
            body.addProperty("msg", msg);
            response.close();
            return response.newBuilder()
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"),
                            body.toString()))
                    .build();
        }

        /**
         * The answer's JSON object, or null when it is not one; the body itself stays unread.
         */
        private JsonObject peekJson(Response response) throws IOException {
            try {
                String text = response.peekBody(1024 * 1024).string().trim();
                if (!text.startsWith("{")) {
                    return null;
                }
                return gson.fromJson(text, JsonObject.class);
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static int codeOf(JsonObject json) {
            if (json == null) {
                return 0;
            }
            JsonElement code = json.get("code");
            if (code == null || !code.isJsonPrimitive()) {
                return 0;
            }
            try {
                return code.getAsInt();
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }
}
