/*
 * Builds two Retrofit clients over one OkHttp client: api, whose Rx results subscribe on io and
 * are observed on the main thread, and syncApi, whose results run on the subscribing thread. Both
 * send every request through the interceptor that adds the auth token, and both convert bodies
 * with Gson. The singleton is built lazily by getInstance, and reset drops it so the next access
 * rebuilds both clients with the current base URL. The instance methods forward to api, in places
 * filling defaults first.
 */
package api;

import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.twine.AppConfig;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.SearchSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.response.FeedUserResponse;
import com.mingle.twine.models.response.GoogleAccountModel;
import com.mingle.twine.models.response.UnlockExpired;
import com.mingle.twine.models.response.UnlockFan;
import com.mingle.twine.models.response.ValidateEmailResponse;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The app API at AppConfig.apiUrl() (Retrofit 2 + OkHttp + Gson + RxJava 2). Requests carry the
 * stored auth token in the X-Auth-Token header. Results of getInstance()/getApi() run on io and
 * are delivered on the main thread; sync() answers on the subscribing thread (jobs, repositories).
 * Endpoints without an instance method below are called as ApiService.getApi().name(...).
 */
public final class ApiService {

    public interface Api {
        // ----- account -----
        @GET("users/me")
        Single<User> getCurrentUser(@QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("users/login")
        Single<User> login(@Field("email") String email, @Field("password") String password);

        /**
         * The Register object goes as the JSON body while login_type travels in the URL.
         */
        @POST("users/register")
        Single<User> register(@Body Register register, @Query("login_type") int loginType);

        @POST("users/google_login")
        Single<User> loginWithGoogle(@Body GoogleAuthentication request);

        /** The Google account (name, gender, birthday) for params' "account_id". */
        @GET("google/account")
        Single<GoogleAccountModel> fetchGoogleAccount(@QueryMap Map<String, Object> params);

        @GET("onboarding")
        Single<OnBoarding> fetchOnBoarding(@QueryMap Map<String, Object> params);

        @GET("users/validate_email")
        Single<ValidateEmailResponse> validateEmail(@Query("email") String email);

        /**
         * The map becomes the JSON body object, one field per entry.
         */
        @POST("users/{id}/invite")
        Completable postInvite(@Path("id") int userId, @Body Map<String, Object> params);

        /** Asks the server to send a password reset link to the email. */
        @FormUrlEncoded
        @POST("users/forgot_password")
        Completable forgotPassword(@Field("email") String email);

        @FormUrlEncoded
        @POST("users/reset_password")
        Completable resetPassword(@Field("token") String token, @Field("password") String password);

        /** This device becomes the account's main device. */
        @FormUrlEncoded
        @POST("users/devices")
        Completable registerDevice(@Field("device_id") String deviceId);

        @FormUrlEncoded
        @POST("users/location")
        Completable updateLocation(@Field("latitude") double latitude, @Field("longitude") double longitude);

        @GET("settings/action_token")
        Single<ActionTokenSettingResponse> getActionTokenSetting();

        @GET("search_settings")
        Single<SearchSettings> getSearchSettings();

        /**
         * Sends the whole settings object as the body and answers with the settings the server
         * returns.
         */
        @PUT("search_settings")
        Single<SearchSettings> saveSearchSettings(@Body SearchSettings settings);

        // ----- other users -----
        @GET("feed")
        Single<ArrayList<FeedUser>> getFeedUsers(@Query("page") int page, @Query("recent_ids") String recentIds);

        /**
         * Paged by page number only, unlike the feed, which also takes recent_ids.
         */
        @GET("users/online")
        Single<ArrayList<FeedUser>> getOnlineUsers(@Query("page") int page);

        /** A user's profile; the server records that the current user viewed it. */
        @GET("users/{id}")
        Single<FeedUser> getUserProfile(@Path("id") int userId);

        @POST("users/{id}/like")
        Completable like(@Path("id") int userId, @Body Map<String, Object> params);

        @POST("users/{id}/hi")
        Completable sayHi(@Path("id") int userId, @Body Map<String, Object> params);

        @POST("users/{id}/favorite")
        Completable favorite(@Path("id") int userId);

        @POST("users/{id}/block")
        Completable blockUser(@Path("id") int userId);

        @POST("users/{id}/unblock")
        Completable unblockUser(@Path("id") int userId);

        /** Error code "already_flagged" when the current user reported this user before. */
        @FormUrlEncoded
        @POST("users/{id}/report")
        Completable reportUser(@Path("id") int userId, @Field("reason") String reason);

        // ----- fans and viewed me (cursor null = first page) -----
        @GET("users/{id}/fans")
        Single<FeedUserResponse> getMyFans(@Path("id") int userId, @Query("cursor") String cursor);

        @POST("users/{id}/fans/reset_count")
        Completable resetNewFansCount(@Path("id") int userId);

        /** Unlocks every fan for that many days with credits. */
        @FormUrlEncoded
        @POST("users/{id}/fans/unlock")
        Single<UnlockExpired> unlockMyFans(@Path("id") int userId, @Field("days") int days);

        /** Unlocks one fan (a free daily unlock). */
        @POST("fans/{id}/unlock")
        Single<UnlockFan> unlockMyFan(@Path("id") int feedUserId);

        @GET("users/{id}/viewed_me")
        Single<FeedUserResponse> fetchViewedMe(@Path("id") int userId, @Query("starting_after") String startingAfter);

        @POST("users/{id}/viewed_me/reset_count")
        Completable resetViewedMeCount(@Path("id") int userId);

        // ----- media: answer the user with the new photo or video added -----
        @Multipart
        @POST("photos")
        Single<User> uploadPhoto(@Part MultipartBody.Part file);

        @Multipart
        @POST("videos")
        Single<User> uploadVideo(@Part MultipartBody.Part file);

        // ----- notifications -----
        @GET("notifications")
        Single<List<Notification>> getNotifications();

        @POST("notifications/{id}/read")
        Completable markNotificationRead(@Path("id") int serverId);

        // ----- store -----
        @GET("credit_products")
        Single<List<CreditProduct>> getCreditProducts(@Query("country_code") String countryCode, @Query("type") String type);

        /**
         * Filtered by country code only, with no type parameter as credit products have.
         */
        @GET("power_account_packages")
        Single<List<CreditProduct>> getPowerAccountPackages(@Query("country_code") String countryCode);

        /** Verifies a store purchase; only paid ones pass. Answers the user with the new credits. */
        @FormUrlEncoded
        @POST("purchases/verify")
        Single<User> verifyPurchase(@Field("package_name") String packageName, @Field("product_id") String productId,
                                    @Field("product_token") String productToken, @Field("transaction_id") String transactionId,
                                    @Field("type") String type, @Field("country_code") String countryCode);
    }

    /**
     * Lazily set by getInstance and cleared by reset, both under the class lock.
     */
    private static ApiService instance;
    /**
     * Used by the instance methods and getApi: subscribed on io, observed on the main thread.
     */
    private final Api api;
    /**
     * Built with the plain RxJava2CallAdapterFactory.create(), so each call runs synchronously on
     * whichever thread subscribes.
     */
    private final Api syncApi;

    private ApiService() {
        // The interceptor runs for every request of both clients and reads the token when the
        // request is sent, so a token stored after the client was built is still used; header()
        // replaces any X-Auth-Token already set.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("X-Auth-Token", Base.getAuthToken(TwineApplication.getInstance())).build()))
                .build();
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(AppConfig.apiUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create());
        // addCallAdapterFactory changes this builder, so it is used only for api; syncApi gets its
        // own builder to keep the main-thread adapter out.
        api = builder.addCallAdapterFactory(new MainThreadCallAdapterFactory()).build().create(Api.class);
        syncApi = new Retrofit.Builder().baseUrl(AppConfig.apiUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(Api.class);
    }

    /**
     * Synchronized so two threads cannot build two clients at once; after reset the next call
     * builds a fresh one.
     */
    public static synchronized ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    /**
     * get and instance are aliases of getInstance.
     */
    public static ApiService get() {
        return getInstance();
    }

    public static ApiService instance() {
        return getInstance();
    }

    public static Api getApi() {
        return getInstance().api;
    }

    /**
     * Meant for use off the main thread: a blocking subscribe runs the network call on the
     * caller's thread, which Android refuses on the main thread.
     */
    public static Api sync() {
        return getInstance().syncApi;
    }

    /** Forgets the client, so the next call builds one for the current AppConfig.apiUrl(). */
    public static synchronized void reset() {
        // An Api already fetched through getApi or sync keeps using the old client.
        instance = null;
    }

    public Single<User> getCurrentUser(Map<String, Object> params) {
        return api.getCurrentUser(params);
    }

    public Single<User> login(String email, String password) {
        return api.login(email, password);
    }

    public Single<User> register(Register register, int loginType) {
        return api.register(register, loginType);
    }

    public Single<OnBoarding> getOnBoarding(Map<String, Object> params) {
        return api.fetchOnBoarding(params);
    }

    public Single<ValidateEmailResponse> validateEmail(String email) {
        return api.validateEmail(email);
    }

    public Completable postInvite(int userId, Map<String, Object> params) {
        return api.postInvite(userId, params);
    }

    public Single<ArrayList<FeedUser>> getFeedUsers(int page, List<?> recentIds) {
        // Joins recentIds with commas, e.g. [3, 7, 9] gives "3,7,9"; a null or empty list gives
        // "", which is still sent, as an empty recent_ids parameter.
        StringBuilder ids = new StringBuilder();
        if (recentIds != null) {
            for (Object id : recentIds) {
                // The comma is written only once something is already in the builder, so there is
                // no leading or trailing separator.
                ids.append(ids.length() > 0 ? "," : "").append(id);
            }
        }
        return api.getFeedUsers(page, ids.toString());
    }

    public Completable likeWithParams(int userId, Map<String, Object> params) {
        // Retrofit rejects a null @Body, so null params become an empty map, sent as {}.
        return api.like(userId, params != null ? params : new HashMap<>());
    }

    public Completable sayHiWithParams(int userId, Map<String, Object> params) {
        return api.sayHi(userId, params != null ? params : new HashMap<>());
    }

    public Completable favorite(int userId) {
        return api.favorite(userId);
    }

    public Completable blockUser(int userId) {
        return api.blockUser(userId);
    }

    public Completable unblockUser(int userId) {
        return api.unblockUser(userId);
    }

    public Single<FeedUserResponse> getMyFans(int userId, String cursor) {
        return api.getMyFans(userId, cursor);
    }

    public Completable resetNewFansCount(int userId) {
        return api.resetNewFansCount(userId);
    }

    public Single<UnlockExpired> unlockMyFans(int userId, int days) {
        return api.unlockMyFans(userId, days);
    }

    public Single<UnlockFan> unlockMyFan(int feedUserId) {
        return api.unlockMyFan(feedUserId);
    }

    public Single<FeedUserResponse> fetchViewedMe(int userId, String startingAfter) {
        return api.fetchViewedMe(userId, startingAfter);
    }

    /** Resets the unread viewed-me count on the server; the caller then syncs the user. */
    public Completable resetViewedMeCount(int userId) {
        return api.resetViewedMeCount(userId);
    }

    public Single<List<CreditProduct>> getCreditProducts(String countryCode, String type) {
        return api.getCreditProducts(countryCode, type);
    }

    /** A multipart "file" part of the file, typed by its name. */
    public static MultipartBody.Part filePart(File file) {
        // Guessed from the extension, e.g. "photo.jpg" gives image/jpeg; an unknown extension
        // yields null and the part falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // The form field is named "file" and carries the file's own name as its filename.
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
    }

    /** The RxJava 2 adapter on io, with results observed on the main thread. */
    private static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        /**
         * Subscribes each call on the io scheduler; the wrapper below only adds the hop back to
         * the main thread.
         */
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // The delegate decides whether the return type is an Rx type it can adapt.
            CallAdapter<Object, Object> inner = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            if (inner == null) {
                // Returning null tells Retrofit this factory does not handle the type, so Retrofit
                // goes on to its other adapters, such as the built-in one for a plain Call.
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The body type Gson converts to, e.g. User for Single<User>.
                    return inner.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object result = inner.adapt(call);
                    Scheduler main = AndroidSchedulers.mainThread();
                    // Each of the four Rx types gets observeOn(main) so its subscribers run on the
                    // main thread; any other type, such as Flowable, is returned unchanged.
                    if (result instanceof Single) return ((Single<?>) result).observeOn(main);
                    if (result instanceof Completable) return ((Completable) result).observeOn(main);
                    if (result instanceof Maybe) return ((Maybe<?>) result).observeOn(main);
                    if (result instanceof Observable) return ((Observable<?>) result).observeOn(main);
                    return result;
                }
            };
        }
    }
}
