/*
 * Wraps backend endpoints in a singleton. Each request method turns plain arguments into a request
 * body, calls the Retrofit interface and hands the outcome to an RxJava observer supplied by the
 * caller. Most bodies are URL-encoded forms. A few are JSON built from a map, multipart uploads,
 * strings produced by JsonUtil, or values passed straight to the interface. The usual chain runs
 * the request on the io scheduler. A map step logs the parsed reply and turns one whose
 * isSuccessful() is false into a BusinessException, and results or errors reach the observer on
 * the Android main thread. Gson is built once with adapters that read empty or "null" numeric
 * strings as zero, and Retrofit parses every response with it; the download method instead writes
 * the body to disk before the observer sees the file.
 */
package com.rest.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.rest.client.RestClient;
import com.rest.exception.BusinessException;
import com.rest.observer.FileDownLoadObserver;
import com.rest.response.AddressDetailResponse;
import com.rest.response.AddressResponse;
import com.rest.response.AreaResponse;
import com.rest.response.BannerListResponse;
import com.rest.response.BaseJsonResponse;
import com.rest.response.BaseListResponse;
import com.rest.response.BaseResponse;
import com.rest.response.BaseStringResponse;
import com.rest.response.ChatResponse;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.CloudOrderDetailResponse;
import com.rest.response.CloudResponse;
import com.rest.response.ConsulationDetailResponse;
import com.rest.response.ConsulationResponse;
import com.rest.response.DailyRecordDetailResponse;
import com.rest.response.DailyRecordListResponse;
import com.rest.response.DepartmentResponse;
import com.rest.response.DiagnoseOrderDetailResponse;
import com.rest.response.DicResponse;
import com.rest.response.DignoseIdResponse;
import com.rest.response.DoctorDetailResponse;
import com.rest.response.DoctorResponse;
import com.rest.response.EMSResponse;
import com.rest.response.HomeDeptResponse;
import com.rest.response.HospitalResponse;
import com.rest.response.IMListResponse;
import com.rest.response.ImageConsultationListResponse;
import com.rest.response.KaYiUrlResponse;
import com.rest.response.LoginResponse;
import com.rest.response.MedicineListResponse;
import com.rest.response.MeetingResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.MyFamilyResponse;
import com.rest.response.OrderNumbersResponse;
import com.rest.response.OrderResponse;
import com.rest.response.PatientResponse;
import com.rest.response.PayResponse;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.PrescriptionMedhisDto;
import com.rest.response.PrescriptionResponse;
import com.rest.response.QueryProtocolResponse;
import com.rest.response.ReferralResponse;
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.ScheduleListResponse;
import com.rest.response.ScheduleResponse;
import com.rest.response.StringResponse;
import com.rest.response.TeamDetailResponse;
import com.rest.response.TeamListResponse;
import com.rest.response.TimeResponse;
import com.rest.response.UserResponse;
import com.rest.response.VersionResponse;
import com.rest.response.YSGCardInfoResponse;
import com.rest.util.JsonUtil;
import com.rest.util.MD5Coder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jz.joyoung.robot.util.LogUtil;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import util.UtilString;

/**
 * Callers never receive an Observable: each request method subscribes the given Observer itself,
 * so calling the method is what starts the network request, and each call performs exactly one
 * request.
 */
public class RestProxy {

    /**
     * Resolves to "jd-RestProxy" and tags every response line logged inside the map steps below.
     */
    private static final String TAG = "jd-" + RestProxy.class.getSimpleName();
    /**
     * Media type for the bodies built with RequestBody.create from JSON text; its UTF-8 charset
     * tells OkHttp how to encode that text into bytes.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Cached by buildGson and handed to the Retrofit converter, so its numeric adapters shape how
     * every response model is parsed. The JSON request bodies below use separate new Gson()
     * instances, so these adapters do not touch what is sent.
     */
    private Gson gson;
    /**
     * Written only by createOrder, which stores the form body it picked here just before passing
     * it to the interface.
     */
    private RequestBody requestBody;
    private String mPhoneNum, mPassword;
    /**
     * Assigned once in the constructor and never replaced; each request method calls one of its
     * methods to obtain an Observable that performs the HTTP call only when subscribed.
     */
    private IRestAPI mRestApi;

    /**
     * 私有构造
     */
    private RestProxy() {
        // Takes the OkHttpClient held by RestClient, so whatever interceptors, timeouts and
        // connection pooling that client carries apply to every request made through this proxy.
        OkHttpClient client = RestClient.getInstance().getOkHttpClient();
        // Relative endpoint paths in IRestAPI resolve against this fixed base URL. The Gson
        // converter uses buildGson(), so the zero-default adapters apply to all parsed replies.
        // RxJava2CallAdapterFactory.create() is the synchronous variant, which is why every chain
        // below adds subscribeOn(Schedulers.io()) to keep the blocking call off the caller's
        // thread.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://203.0.113.1:9022")
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Creates the interface proxy once; calling one of its methods only builds an Observable,
        // and no network traffic happens until something subscribes.
        mRestApi = retrofit.create(IRestAPI.class);
    }

    /**
     * 获取RestProxy的唯一实例
     */
    public static RestProxy getInstance() {
        // The first call loads SingletonHolder, and the JVM's class-initialisation rules guarantee
        // the private constructor runs exactly once, even if several threads make that first call
        // together, without any explicit locking.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created when getInstance first touches this
     * nested class, not when RestProxy itself is loaded.
     */
    private static class SingletonHolder {
        private static final RestProxy INSTANCE = new RestProxy();
    }

    /**
     * Returns the cached Gson, creating it on first use; the constructor calls this before
     * building Retrofit, so the converter and later callers share the same instance from then on.
     */
    public Gson buildGson() {
        if (gson == null) {
            // Each adapter is registered for both the boxed and the primitive type because Gson
            // matches registered adapters by exact type; an int field would not pick up a
            // registration made only for Integer.class.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .create();
        }
        return gson;
    }

    /**
     * Zero-pads both values to two digits using the device's default locale: formatTime(9, 5)
     * gives "09:05" and formatTime(14, 30) gives "14:30". Nothing is range-checked, so
     * formatTime(25, 100) yields "25:100".
     */
    public String formatTime(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /**
     * 生成签名：MD5(prePassword + postPassword + token)
     */
    private String getSign(String prePassword, byte[] postPassword, String token) {
        // TextUtils.isEmpty treats both null and "" as empty, so either makes the method return
        // null instead of a signature; callers must handle that null.
        if (TextUtils.isEmpty(prePassword)) {
            LogUtil.w(TAG, "Empty param!");
            return null;
        }

        // MD5Coder turns the concatenated bytes into the returned string; the format of that
        // string is decided there, not here.
        MD5Coder md5Coder = new MD5Coder();
        byte[] tokenBytes;
        byte[] inputParamBytes;
        // Encodes token and prefix as UTF-8. A null token throws NullPointerException here, and it
        // is caught together with the checked encoding exception, so the method returns null
        // instead of letting the exception escape.
        try {
            tokenBytes = token.getBytes("UTF-8");
            inputParamBytes = prePassword.getBytes("UTF-8");
        } catch (UnsupportedEncodingException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        // Lays the prefix, the optional middle bytes and the token back to back. Example: prefix
        // "ab" (2 bytes), a 3-byte postPassword and token "xyz" (3 bytes) give totalLength 8, with
        // the prefix at indexes 0-1, postPassword at 2-4 and the token at 5-7.
        int passwordLength = inputParamBytes.length;
        // A null postPassword counts as zero bytes, so the digest then covers only prefix and
        // token; an empty array gives the same layout.
        int postPasswordLength = (postPassword == null ? 0 : postPassword.length);
        int tokenLength = tokenBytes.length;
        int totalLength = passwordLength + postPasswordLength + tokenLength;
        byte[] destBt = new byte[totalLength];
        System.arraycopy(inputParamBytes, 0, destBt, 0, passwordLength);
        // The guard skips the copy when there are no middle bytes, which keeps System.arraycopy
        // from being handed a null source array.
        if (postPasswordLength > 0) {
            System.arraycopy(postPassword, 0, destBt, passwordLength, postPasswordLength);
        }
        // The token always starts right after prefix and middle part; the order of the three
        // pieces is part of the signature, so swapping them yields a different digest.
        System.arraycopy(tokenBytes, 0,
                destBt, passwordLength + postPasswordLength, tokenLength);
        return md5Coder.encrypt2Str(destBt);
    }

    /**
     * 登陆
     */
    public void login(String userName, String password, String patientRole,
                      Observer<LoginResponse> observer) {
        // Sends the two credentials as URL-encoded form fields. A null userName or password makes
        // the OkHttp form builder throw on the calling thread, before any request exists.
        RequestBody requestBody = new FormBody.Builder()
                .add("userName", userName)
                .add("password", password)
                .build();
        // subscribeOn runs the blocking call on an io thread; unsubscribeOn moves disposal there
        // too, so cancelling the in-flight call stays off the main thread; observeOn delivers
        // onNext, onError and onComplete on the Android main thread, where observers may touch
        // views. Transport failures and non-2xx HTTP statuses arrive as errors before the map step
        // is reached.
        mRestApi.login(requestBody)
                .map(new Function<LoginResponse, LoginResponse>() {
                    // The map function sits before observeOn, so it runs on the io thread; logging
                    // and the success check therefore happen off the UI thread.
                    @Override
                    public LoginResponse apply(LoginResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        // A reply that parsed fine can still report failure, and isSuccessful()
                        // decides; a false result is rethrown so the observer's onError runs
                        // instead of onNext.
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            // RxJava's map catches what apply throws and forwards it unchanged to
                            // onError, so the observer receives this BusinessException with the
                            // server's code and message and can tell it apart from network errors.
                            throw new BusinessException(response.code, response.message);
                        }
                        // Successful replies pass through untouched; nothing is copied or
                        // transformed on the way to onNext.
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 快速预约 基本信息
     *
     * @param username
     * @param id
     * @param observer
     */
    public void getReferralBaseList(String username, String id,
                                    Observer<ReferralResponse> observer) {
        // Sends the caller's username and id as two form fields; both must be non-null, because
        // the form builder rejects null values.
        RequestBody requestBody = new FormBody.Builder()
                .add("username", username)
                .add("id", id)
                .build();
        // Three more methods build this same username/id body; only the interface method called
        // and, for the consultation pair, the reply type differ.
        mRestApi.getReferralBaseList(requestBody)
                .map(new Function<ReferralResponse, ReferralResponse>() {
                    @Override
                    public ReferralResponse apply(ReferralResponse response) throws Exception {
                        // The whole reply is logged through its toString before the check, so
                        // debug logs show it even when the call then fails.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 快速预约 bingli
     *
     * @param username
     * @param id
     * @param observer
     */
    public void getReferralProList(String username, String id,
                                   Observer<ReferralResponse> observer) {
        // Same two-field form as getReferralBaseList; the only difference is which interface
        // method receives it.
        RequestBody requestBody = new FormBody.Builder()
                .add("username", username)
                .add("id", id)
                .build();
        // A reply with isSuccessful() false reaches the observer as a BusinessException on the
        // main thread, as in the base-list call.
        mRestApi.getReferralProList(requestBody)
                .map(new Function<ReferralResponse, ReferralResponse>() {
                    @Override
                    public ReferralResponse apply(ReferralResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 会诊详情
     *
     * @param diagnoseId
     * @param observer
     */
    public void getConsultationDetail(String diagnoseId,
                                      Observer<ConsulationDetailResponse> observer) {
        // A single form field keyed diagnoseId identifies the consultation whose detail is
        // requested.
        RequestBody requestBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .build();
        // The reply is parsed as ConsulationDetailResponse; an unsuccessful one is rethrown with
        // its code and message instead of being emitted.
        mRestApi.getConsultationDetail(requestBody)
                .map(new Function<ConsulationDetailResponse, ConsulationDetailResponse>() {
                    @Override
                    public ConsulationDetailResponse apply(ConsulationDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 快速预约 转诊历史 基础
     *
     * @param username
     * @param id
     */
    public void getReferralHistoryBaseList(String username, String id,
                                           Observer<ReferralResponse> observer) {
        // The referral history calls reuse the username/id pair from the quick-booking lookups,
        // unchanged.
        RequestBody requestBody = new FormBody.Builder()
                .add("username", username)
                .add("id", id)
                .build();
        // Only the endpoint distinguishes this base history request from getReferralBaseList; the
        // emitted type is still ReferralResponse.
        mRestApi.getReferralHistoryBaseList(requestBody)
                .map(new Function<ReferralResponse, ReferralResponse>() {
                    @Override
                    public ReferralResponse apply(ReferralResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 快速预约 转诊历史 bingli
     *
     * @param username
     * @param id
     */
    public void getReferralHistoryProList(String username, String id,
                                          Observer<ReferralResponse> observer) {
        // Same username/id body as the other three referral calls.
        RequestBody requestBody = new FormBody.Builder()
                .add("username", username)
                .add("id", id)
                .build();
        // Emits a ReferralResponse on success; on failure the map step throws and nothing reaches
        // onNext.
        mRestApi.getReferralHistoryProList(requestBody)
                .map(new Function<ReferralResponse, ReferralResponse>() {
                    @Override
                    public ReferralResponse apply(ReferralResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 快速预约 会诊历史 基础
     *
     * @param username
     * @param id
     * @param observer
     */
    public void getConsultationHistoryBaseList(String username, String id,
                                               Observer<ConsulationResponse> observer) {
        // Consultation history takes the same username/id body as the referral calls but is parsed
        // into ConsulationResponse.
        RequestBody requestBody = new FormBody.Builder()
                .add("username", username)
                .add("id", id)
                .build();
        // The map step's generic types must match the interface's reply type, here
        // ConsulationResponse, for the chain to compile.
        mRestApi.getConsultationHistoryBaseList(requestBody)
                .map(new Function<ConsulationResponse, ConsulationResponse>() {
                    @Override
                    public ConsulationResponse apply(ConsulationResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 快速预约 会诊历史 病历
     *
     * @param username
     * @param id
     * @param observer
     */
    public void getConsultationHistoryProList(String username, String id,
                                              Observer<ConsulationResponse> observer) {
        // Same two fields as getConsultationHistoryBaseList.
        RequestBody requestBody = new FormBody.Builder()
                .add("username", username)
                .add("id", id)
                .build();
        // Differs from the base history call only in the interface method it invokes.
        mRestApi.getConsultationHistoryProList(requestBody)
                .map(new Function<ConsulationResponse, ConsulationResponse>() {
                    @Override
                    public ConsulationResponse apply(ConsulationResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 意见反馈
     *
     * @param feedback
     */
    public void addFeedback(String feedback, Observer<BaseResponse> observer) {
        // The feedback text is sent as given, in one form field, with no trimming or length check
        // here; null is not allowed by the form builder.
        RequestBody requestBody = new FormBody.Builder()
                .add("feedback", feedback)
                .build();
        // The observer gets a plain BaseResponse, so it can see only whether the submission
        // succeeded, plus the code and message.
        mRestApi.addFeedback(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取医院
     *
     * @param observer
     */
    public void getHospital(
            Observer<HospitalResponse> observer) {
        // An empty form is still built and sent, so the request carries a form-encoded content
        // type with zero fields rather than having no body at all.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        // The hospital list needs no parameters; on success the whole HospitalResponse is passed
        // to onNext unchanged.
        mRestApi.getHospital(requestBody)
                .map(new Function<HospitalResponse, HospitalResponse>() {
                    @Override
                    public HospitalResponse apply(HospitalResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取科室
     *
     * @param observer
     */
    public void getDepartment(long hospitalId,
                              Observer<DepartmentResponse> observer) {
        // The primitive long is turned into decimal text by concatenation, so 37 becomes "37"; a
        // primitive cannot be null, so this field can never make the builder throw.
        RequestBody requestBody = new FormBody.Builder()
                .add("hospitalId", hospitalId + "")
                .build();
        // Emits a DepartmentResponse for the chosen hospital, or a BusinessException when the
        // server flags failure.
        mRestApi.getDepartment(requestBody)
                .map(new Function<DepartmentResponse, DepartmentResponse>() {
                    @Override
                    public DepartmentResponse apply(DepartmentResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取医生
     *
     * @param observer
     */
    public void getDoctor(long hospitalId, long deptId,
                          Observer<DoctorResponse> observer) {
        // Both primitive ids become decimal strings; for example, hospitalId 3 and deptId 12 are
        // sent as "3" and "12".
        RequestBody requestBody = new FormBody.Builder()
                .add("hospitalId", hospitalId + "")
                .add("deptId", deptId + "")
                .build();
        // Emits a DoctorResponse; the caller is expected to pass ids it obtained from the hospital
        // and department calls.
        mRestApi.getDoctor(requestBody)
                .map(new Function<DoctorResponse, DoctorResponse>() {
                    @Override
                    public DoctorResponse apply(DoctorResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取排班信息
     *
     * @param hospitalId
     * @param deptId
     * @param doctorId
     * @param observer
     */
    public void getSchedule(long hospitalId, long deptId, long doctorId
            , Observer<ScheduleResponse> observer) {
        // Sends all three primitive ids as text, converted by concatenation, so none of them can
        // be null.
        RequestBody requestBody = new FormBody.Builder()
                .add("hospitalId", hospitalId + "")
                .add("deptId", deptId + "")
                .add("doctorId", doctorId + "")
                .build();
        // The schedule reply passes the same isSuccessful gate as the other calls before onNext
        // sees it.
        mRestApi.getSchedule(requestBody)
                .map(new Function<ScheduleResponse, ScheduleResponse>() {
                    @Override
                    public ScheduleResponse apply(ScheduleResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取时间
     *
     * @param hospitalId
     * @param deptId
     * @param doctorId
     * @param scheDt
     * @param observer
     */
    public void getTime(long hospitalId, long deptId, long doctorId, String scheDt
            , Observer<TimeResponse> observer) {
        // Only scheDt can be null here, and a null value makes the builder throw; the three ids
        // are primitives.
        RequestBody requestBody = new FormBody.Builder()
                .add("hospitalId", hospitalId + "")
                .add("deptId", deptId + "")
                .add("doctorId", doctorId + "")
                .add("scheDt", scheDt)
                .build();
        // Emits a TimeResponse for the given doctor and date; an unsuccessful reply becomes
        // onError on the main thread.
        mRestApi.getTime(requestBody)
                .map(new Function<TimeResponse, TimeResponse>() {
                    @Override
                    public TimeResponse apply(TimeResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 通过身份证获取患者id
     *
     * @param idNumber
     * @param observer
     */
    public void getPatientByIDCard(String idNumber
            , Observer<PatientResponse> observer) {
        // The id-card number goes out under the form name patientIdcard, not under the parameter's
        // own name.
        RequestBody requestBody = new FormBody.Builder()
                .add("patientIdcard", idNumber)
                .build();
        // Emits a PatientResponse; how the patient id is read from it is decided by that response
        // class.
        mRestApi.getPatientByIDCard(requestBody)
                .map(new Function<PatientResponse, PatientResponse>() {
                    @Override
                    public PatientResponse apply(PatientResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 提交转诊
     *
     * @param scheIdTo            scheIdTo
     * @param hospitalId          hospitalId
     * @param patientName         patientName
     * @param patientPhone        patientPhone
     * @param patientIdcard       patientIdcard
     * @param patientSex          patientSex
     * @param patientAddr         patientAddr
     * @param bookDt              bookDt
     * @param doctorId            doctorId
     * @param referralCont        referralCont
     * @param deptId              deptId
     * @param nakedEyesightRight  nakedEyesightRight
     * @param nakedEyesightLeft   nakedEyesightLeft
     * @param curedEyesightRight  curedEyesightRight
     * @param curedEyesightLeft   curedEyesightLeft
     * @param eyePressureRight    eyePressureRight
     * @param eyePressureLeft     eyePressureLeft
     * @param medhisZs            medhisZs
     * @param medhisXbs           medhisXbs
     * @param medhisJws           medhisJws
     * @param medhisGms           medhisGms
     * @param YDCZURLPath         YDCZURLPath
     * @param OCTURLPath          OCTURLPath
     * @param ABCURLPath          ABCURLPath
     * @param GYFXYURLPath        GYFXYURLPath
     * @param JMNPJURLPath        JMNPJURLPath
     * @param LXDURLPath          LXDURLPath
     * @param SYJURLPath          SYJURLPath
     * @param responseLoginObserver
     */
    public void addReferral(String scheIdTo, String hospitalId, String patientName,
                            String patientPhone, String patientIdcard, String patientSex,
                            String patientAddr, String bookDt, String doctorId,
                            String referralCont, String deptId, String nakedEyesightRight,
                            String nakedEyesightLeft, String curedEyesightRight,
                            String curedEyesightLeft, String eyePressureRight,
                            String eyePressureLeft, String medhisZs, String medhisXbs,
                            String medhisJws, String medhisGms, String YDCZURLPath,
                            String OCTURLPath, String ABCURLPath, String GYFXYURLPath,
                            String JMNPJURLPath, String LXDURLPath, String SYJURLPath,
                            Observer<BaseResponse> responseLoginObserver) {
        // Builds 28 form fields from the 28 string parameters. Prefixes such as patientEntity.,
        // tbReferral., outpatientInfo. and medhisEntity. are part of the field names themselves,
        // and the seven image paths go out under lower-case keys like ydczURL. A null in any of
        // them makes the builder throw before the request, so blank values must be passed as empty
        // strings.
        FormBody.Builder builder = new FormBody.Builder()
                .add("scheIdTo", scheIdTo)
                .add("hospitalId", hospitalId)
                .add("patientEntity.patientName", patientName)
                .add("patientEntity.patientPhone", patientPhone)
                .add("patientEntity.patientIdcard", patientIdcard)
                .add("patientEntity.patientSex", patientSex)
                .add("patientEntity.patientAddr", patientAddr)
                .add("tbReferral.bookDt", bookDt)
                .add("tbReferral.doctorId", doctorId)
                .add("tbReferral.referralCont", referralCont)
                .add("tbReferral.deptId", deptId)
                .add("outpatientInfo.nakedEyesightRight", nakedEyesightRight)
                .add("outpatientInfo.nakedEyesightLeft", nakedEyesightLeft)
                .add("outpatientInfo.curedEyesightRight", curedEyesightRight)
                .add("outpatientInfo.curedEyesightLeft", curedEyesightLeft)
                .add("outpatientInfo.eyePressureRight", eyePressureRight)
                .add("outpatientInfo.eyePressureLeft", eyePressureLeft)
                .add("medhisEntity.medhisZs", medhisZs)
                .add("medhisEntity.medhisXbs", medhisXbs)
                .add("medhisEntity.medhisJws", medhisJws)
                .add("medhisEntity.medhisGms", medhisGms)
                .add("ydczURL", YDCZURLPath)
                .add("octURL", OCTURLPath)
                .add("abcURL", ABCURLPath)
                .add("gyfxyURL", GYFXYURLPath)
                .add("jmnpjURL", JMNPJURLPath)
                .add("lxdURL", LXDURLPath)
                .add("syjURL", SYJURLPath);
        // The builder is finished only here and passed straight in; the observer receives a plain
        // BaseResponse once the success check passes.
        mRestApi.addReferral(builder.build())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseLoginObserver);
    }

    /**
     * 提交会诊
     *
     * @param scheIdTo
     * @param hospitalId
     * @param patientName
     * @param patientPhone
     * @param patientIdcard
     * @param patientSex
     * @param patientAddr
     * @param bookDate
     * @param consDocIds
     * @param preDiagnose
     * @param deptId
     * @param nakedEyesightRight
     * @param nakedEyesightLeft
     * @param curedEyesightRight
     * @param curedEyesightLeft
     * @param eyePressureRight
     * @param eyePressureLeft
     * @param medhisZs
     * @param medhisXbs
     * @param medhisJws
     * @param medhisGms
     * @param MYJY
     * @param SHJY
     * @param LCJC
     * @param WSWJ
     * @param JZJY
     * @param patientBirth
     * @param diagnoseType
     * @param responseLoginObserver
     */
    public void addConsultation(String scheIdTo, String hospitalId, String patientName,
                                String patientPhone, String patientIdcard, String patientSex,
                                String patientAddr, String bookDate, String consDocIds,
                                String preDiagnose, String deptId, String nakedEyesightRight,
                                String nakedEyesightLeft, String curedEyesightRight,
                                String curedEyesightLeft, String eyePressureRight,
                                String eyePressureLeft, String medhisZs, String medhisXbs,
                                String medhisJws, String medhisGms, String MYJY, String SHJY,
                                String LCJC, String WSWJ, String JZJY, String patientBirth,
                                String diagnoseType, Observer<BaseResponse> responseLoginObserver) {
        // Unlike addReferral, every field name is flat except medicalRec.preDiagnose, and the
        // diagnoseType parameter travels as diagType; 28 fields in all. Fields are added in a
        // different order from the parameters (left naked eyesight before right, SHJY before
        // MYJY), so check the names, not positions, when changing this list.
        FormBody.Builder builder = new FormBody.Builder()
                .add("scheIdTo", scheIdTo)
                .add("hospitalId", hospitalId)
                .add("patientName", patientName)
                .add("patientPhone", patientPhone)
                .add("patientIdcard", patientIdcard)
                .add("patientSex", patientSex)
                .add("patientAddr", patientAddr)
                .add("bookDate", bookDate)
                .add("consDocIds", consDocIds)
                .add("medicalRec.preDiagnose", preDiagnose)
                .add("deptId", deptId)
                .add("nakedEyesightLeft", nakedEyesightLeft)
                .add("nakedEyesightRight", nakedEyesightRight)
                .add("curedEyesightRight", curedEyesightRight)
                .add("curedEyesightLeft", curedEyesightLeft)
                .add("eyePressureRight", eyePressureRight)
                .add("eyePressureLeft", eyePressureLeft)

                .add("medhisZs", medhisZs)
                .add("medhisXbs", medhisXbs)
                .add("medhisJws", medhisJws)
                .add("medhisGms", medhisGms)
                .add("SHJY", SHJY)
                .add("MYJY", MYJY)
                .add("LCJC", LCJC)
                .add("WSWJ", WSWJ)
                .add("JZJY", JZJY)

                .add("patientBirth", patientBirth)
                .add("diagType", diagnoseType);
        // Same BaseResponse check-and-throw step as addReferral, pointed at the consultation
        // endpoint.
        mRestApi.addConsultation(builder.build())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseLoginObserver);
    }

    /**
     * 获取医院
     *
     * @param observer
     */
    public void getHospitalConsultation(
            Observer<HospitalResponse> observer) {
        // Another empty form, as in getHospital, but sent to the consultation variant of the
        // hospital endpoint.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        // Parses into the same HospitalResponse type as getHospital, so the same UI model can
        // display either list.
        mRestApi.getHospitalConsultation(requestBody)
                .map(new Function<HospitalResponse, HospitalResponse>() {
                    @Override
                    public HospitalResponse apply(HospitalResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取会诊科室
     *
     * @param observer
     */
    public void getDepartmentConsultation(long hospitalId,
                                          Observer<DepartmentResponse> observer) {
        // Mirrors getDepartment: the long hospital id is sent as decimal text, but to the
        // consultation endpoint.
        RequestBody requestBody = new FormBody.Builder()
                .add("hospitalId", hospitalId + "")
                .build();
        // Emits a DepartmentResponse; an unsuccessful reply goes to onError as a
        // BusinessException.
        mRestApi.getDepartmentConsultation(requestBody)
                .map(new Function<DepartmentResponse, DepartmentResponse>() {
                    @Override
                    public DepartmentResponse apply(DepartmentResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取会诊医生信息
     *
     * @param hospitalId
     * @param deptId
     * @param observer
     */
    public void getDoctorConsultation(long hospitalId, long deptId
            , Observer<DoctorResponse> observer) {
        // Both ids become decimal text by concatenation, exactly as in getDoctor.
        RequestBody requestBody = new FormBody.Builder()
                .add("hospitalId", hospitalId + "")
                .add("deptId", deptId + "")
                .build();
        // Only the endpoint separates this from getDoctor; the reply type is the same
        // DoctorResponse.
        mRestApi.getDoctorConsultation(requestBody)
                .map(new Function<DoctorResponse, DoctorResponse>() {
                    @Override
                    public DoctorResponse apply(DoctorResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Observer<UserResponse> observer) {
        RequestBody requestBody = new FormBody.Builder()
                .build();
        // The interface method takes no arguments, so no user identifier is passed from this
        // method.
        mRestApi.getUserInfo()
                .map(new Function<UserResponse, UserResponse>() {
                    @Override
                    public UserResponse apply(UserResponse response) throws Exception {
                        // Logs the user reply before the success check, as the other calls do.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 上传图片
     */
    public void uploadFileTb(String bucket, String type, String objectName, String relationId,
                             String size, String isIm, Observer<PicUploadResponse> observer) {
        // Sends JSON that describes an object by bucket, type, objectName, relationId, size and
        // isIm rather than multipart file bytes, plus two fixed entries added below.
        Map<String, String> params = new HashMap<>();
        params.put("bucket", bucket);
        params.put("type", type);
        params.put("objectName", objectName);
        // The content type recorded under introduction is always image/png, whatever objectName
        // points to.
        params.put("introduction", "image/png");
        params.put("relationId", relationId);
        params.put("size", size);
        params.put("isIm", isIm);
        // checkStatus is always "0" for this upload record.
        params.put("checkStatus", "0");
        // A fresh Gson serializes the map without the custom adapters. HashMap gives no key order,
        // so the JSON key order can vary between runs, and plain Gson drops entries whose value is
        // null.
        String jsonString = new Gson().toJson(params);
        RequestBody body = RequestBody.create(JSON, jsonString);
        // On failure this chain throws without the second log line that carries only the message;
        // the full reply is still logged first.
        mRestApi.uploadFileTb(body)
                .map(new Function<PicUploadResponse, PicUploadResponse>() {
                    @Override
                    public PicUploadResponse apply(PicUploadResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 上传文件（图片）
     */
    public void uploadFile(String bucket, String type, String relationId, File file,
                           Observer<PicUploadResponse> observer) {
        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Text parts are added first, then the optional file part; with a null file the request
        // still goes out carrying only these four text parts.
        builder.addFormDataPart("bucket", bucket);
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("relationId", relationId);
        builder.addFormDataPart("checkStatus", "0");
        if (file != null) {
            // The part is labelled image/jpg whatever the file's real format, and the file's own
            // name becomes the part's filename. OkHttp reads the file only when the body is
            // written, which happens on the io thread.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("file", file.getName(), fileBody);
        }
        MultipartBody multipartBody = builder.build();
        // Emits a PicUploadResponse; a server-side failure becomes a BusinessException without the
        // separate message log.
        mRestApi.uploadFile(multipartBody)
                .map(new Function<PicUploadResponse, PicUploadResponse>() {
                    @Override
                    public PicUploadResponse apply(PicUploadResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 上传视频 media
     */
    public void uploadVideo(File file, Observer<PicUploadResponse> observer) {
        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Bucket and type are fixed values for video uploads, whereas uploadFile lets the caller
        // choose both.
        builder.addFormDataPart("bucket", "9");
        builder.addFormDataPart("type", "93");
        if (file != null) {
            // Video bytes are sent as application/octet-stream; a null file again means the
            // request has no file part.
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("file", file.getName(), fileBody);
        }
        MultipartBody multipartBody = builder.build();
        // Shares PicUploadResponse with the image uploads, so the same result handling can serve
        // both.
        mRestApi.uploadVideo(multipartBody)
                .map(new Function<PicUploadResponse, PicUploadResponse>() {
                    @Override
                    public PicUploadResponse apply(PicUploadResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 文件下载
     *
     * @param fileUrl
     */
    public void downloadFile(final String fileUrl, final String destFileDir,
                             final String destFileName,
                             final FileDownLoadObserver<File> fileDownLoadObserver) {
        // The download has no success check because the body is raw bytes, not a parsed response
        // model.
        mRestApi.downloadFile(fileUrl)
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        // saveFile runs inside map, that is, on the io thread, so its disk work
                        // never blocks the UI. If it throws, the observer's onError gets that
                        // exception. The same observer object first saves the bytes and later
                        // receives the resulting File on the main thread.
                        return fileDownLoadObserver.saveFile(responseBody, destFileDir,
                                destFileName);
                    }
                })
                .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .unsubscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread())//下载完成后的处理 在主线程
                .subscribe(fileDownLoadObserver);
    }

    /**
     * 医生保存病历状态
     *
     * @param diagnoseId
     * @param flag
     * @param observer
     */
    public void editDoctorStatus(String diagnoseId, String flag, Observer<BaseResponse> observer) {
        // Sends the consultation id and the caller's flag value as two form fields.
        RequestBody requestBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("flag", flag)
                .build();
        // Emits a BaseResponse; observers learn only whether the status change was accepted.
        mRestApi.editDoctorStatus(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 增加meeting
     *
     * @param diagnoseId
     * @param meeting
     * @param observer
     */
    public void addMeeting(String diagnoseId, String meeting,
                           Observer<MeetingResponse> observer) {
        // The meeting argument is sent under the form name meetingId.
        RequestBody requestBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("meetingId", meeting)
                .build();
        // Emits the server's MeetingResponse after the success check.
        mRestApi.addMeeting(requestBody)
                .map(new Function<MeetingResponse, MeetingResponse>() {
                    @Override
                    public MeetingResponse apply(MeetingResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取 meeting
     *
     * @param diagnoseId
     * @param observer
     */
    public void getMeeting(String diagnoseId,
                           Observer<MeetingResponse> observer) {
        // flag is always "1" for this lookup; only diagnoseId comes from the caller.
        RequestBody requestBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("flag", "1")
                .build();
        // Parsed into MeetingResponse, the same type returned by addMeeting.
        mRestApi.getMeeting(requestBody)
                .map(new Function<MeetingResponse, MeetingResponse>() {
                    @Override
                    public MeetingResponse apply(MeetingResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除 meeting
     *
     * @param diagnoseId
     * @param observer
     */
    public void delMeeting(String diagnoseId,
                           Observer<MeetingResponse> observer) {
        // The argument is named diagnoseId but is sent under the form name id.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", diagnoseId)
                .build();
        // A failed delete reaches the observer as a BusinessException carrying the server's code
        // and message.
        mRestApi.delMeeting(requestBody)
                .map(new Function<MeetingResponse, MeetingResponse>() {
                    @Override
                    public MeetingResponse apply(MeetingResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 编辑咨询
     *
     * @param scheIdTo            scheIdTo
     * @param hospitalId          hospitalId
     * @param patientName         patientName
     * @param patientPhone        patientPhone
     * @param patientIdcard       patientIdcard
     * @param patientSex          patientSex
     * @param patientAddr         patientAddr
     * @param bookDate            bookDate
     * @param consDocIds          consDocIds
     * @param preDiagnose         preDiagnose
     * @param deptId              deptId
     * @param nakedEyesightRight  nakedEyesightRight
     * @param nakedEyesightLeft   nakedEyesightLeft
     * @param curedEyesightRight  curedEyesightRight
     * @param curedEyesightLeft   curedEyesightLeft
     * @param eyePressureRight    eyePressureRight
     * @param eyePressureLeft     eyePressureLeft
     * @param medhisZs            medhisZs
     * @param medhisXbs           medhisXbs
     * @param medhisJws           medhisJws
     * @param medhisGms           medhisGms
     * @param MYJY                MYJY
     * @param SHJY                SHJY
     * @param LCJC                LCJC
     * @param WSWJ                WSWJ
     * @param JZJY                JZJY
     * @param patientBirth        patientBirth
     * @param diagnoseType        diagnoseType
     * @param patientId           patientId
     * @param diagnoseId          diagnoseId
     * @param medicalRecId        medicalRecId
     * @param responseLoginObserver
     */
    public void editConsultation(String scheIdTo, String hospitalId, String patientName,
                                 String patientPhone, String patientIdcard, String patientSex,
                                 String patientAddr, String bookDate, String consDocIds,
                                 String preDiagnose, String deptId, String nakedEyesightRight,
                                 String nakedEyesightLeft, String curedEyesightRight,
                                 String curedEyesightLeft, String eyePressureRight,
                                 String eyePressureLeft, String medhisZs, String medhisXbs,
                                 String medhisJws, String medhisGms, String MYJY, String SHJY,
                                 String LCJC, String WSWJ, String JZJY, String patientBirth,
                                 String diagnoseType, String patientId, String diagnoseId,
                                 String medicalRecId, Observer<BaseResponse> responseLoginObserver) {
        // Uses the same leading fields as addConsultation and adds patientId, diagnose.id and
        // medicalRec.id, which identify the existing patient, diagnose and medical record; 30
        // fields in all, each of which must be non-null.
        RequestBody body = new FormBody.Builder()
                .add("scheIdTo", scheIdTo)
                .add("hospitalId", hospitalId)
                .add("patientName", patientName)
                .add("patientPhone", patientPhone)
                .add("patientIdcard", patientIdcard)
                .add("patientSex", patientSex)
                .add("patientAddr", patientAddr)
                .add("bookDate", bookDate)
                .add("consDocIds", consDocIds)
                .add("medicalRec.preDiagnose", preDiagnose)
                .add("deptId", deptId)
                .add("nakedEyesightLeft", nakedEyesightLeft)
                .add("nakedEyesightRight", nakedEyesightRight)
                .add("curedEyesightRight", curedEyesightRight)
                .add("curedEyesightLeft", curedEyesightLeft)
                .add("eyePressureRight", eyePressureRight)
                .add("eyePressureLeft", eyePressureLeft)

                .add("medhisZs", medhisZs)
                .add("medhisXbs", medhisXbs)
                .add("medhisJws", medhisJws)
                .add("medhisGms", medhisGms)
                .add("SHJY", SHJY)
                .add("MYJY", MYJY)
                .add("LCJC", LCJC)
                .add("WSWJ", WSWJ)
                .add("JZJY", JZJY)

                .add("patientBirth", patientBirth)
                .add("patientId", patientId)
                .add("diagnose.id", diagnoseId)
                .add("medicalRec.id", medicalRecId)
                .build();
        // Posts the finished body to the edit endpoint; success is signalled only through
        // BaseResponse.
        mRestApi.editConsultation(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseLoginObserver);
    }

    /**
     * 保存 咨询 诊疗信息
     *
     * @param scheIdTo
     * @param hospitalId
     * @param patientName
     * @param patientPhone
     * @param patientIdcard
     * @param patientSex
     * @param patientAddr
     * @param bookDate
     * @param consDocIds
     * @param preDiagnose
     * @param deptId
     * @param nakedEyesightRight
     * @param nakedEyesightLeft
     * @param curedEyesightRight
     * @param curedEyesightLeft
     * @param eyePressureRight
     * @param eyePressureLeft
     * @param medhisZs
     * @param medhisXbs
     * @param medhisJws
     * @param medhisGms
     * @param MYJY
     * @param SHJY
     * @param LCJC
     * @param WSWJ
     * @param JZJY
     * @param patientBirth
     * @param diagnoseType
     * @param responseLoginObserver
     */
    public void saveConsultation(String scheIdTo, String hospitalId, String patientName,
                                 String patientPhone, String patientIdcard, String patientSex,
                                 String patientAddr, String bookDate, String consDocIds,
                                 String preDiagnose, String deptId, String nakedEyesightRight,
                                 String nakedEyesightLeft, String curedEyesightRight,
                                 String curedEyesightLeft, String eyePressureRight,
                                 String eyePressureLeft, String medhisZs, String medhisXbs,
                                 String medhisJws, String medhisGms, String MYJY, String SHJY,
                                 String LCJC, String WSWJ, String JZJY, String patientBirth,
                                 String diagnoseType, Observer<BaseResponse> responseLoginObserver) {
        // Builds the same 28 fields, under the same names, as addConsultation; only the endpoint
        // differs.
        RequestBody body = new FormBody.Builder()
                .add("scheIdTo", scheIdTo)
                .add("hospitalId", hospitalId)
                .add("patientName", patientName)
                .add("patientPhone", patientPhone)
                .add("patientIdcard", patientIdcard)
                .add("patientSex", patientSex)
                .add("patientAddr", patientAddr)
                .add("bookDate", bookDate)
                .add("consDocIds", consDocIds)
                .add("medicalRec.preDiagnose", preDiagnose)
                .add("deptId", deptId)
                .add("nakedEyesightLeft", nakedEyesightLeft)
                .add("nakedEyesightRight", nakedEyesightRight)
                .add("curedEyesightRight", curedEyesightRight)
                .add("curedEyesightLeft", curedEyesightLeft)
                .add("eyePressureRight", eyePressureRight)
                .add("eyePressureLeft", eyePressureLeft)

                .add("medhisZs", medhisZs)
                .add("medhisXbs", medhisXbs)
                .add("medhisJws", medhisJws)
                .add("medhisGms", medhisGms)
                .add("SHJY", SHJY)
                .add("MYJY", MYJY)
                .add("LCJC", LCJC)
                .add("WSWJ", WSWJ)
                .add("JZJY", JZJY)

                .add("patientBirth", patientBirth)
                .add("diagType", diagnoseType)
                .build();

        // Saving and adding share a body shape, so a field renamed in one should be checked in the
        // other.
        mRestApi.saveConsultation(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseLoginObserver);
    }

    /**
     * 开始 咨询
     *
     * @param scheIdTo
     * @param hospitalId
     * @param patientName
     * @param patientPhone
     * @param patientIdcard
     * @param patientSex
     * @param patientAddr
     * @param bookDate
     * @param consDocIds
     * @param preDiagnose
     * @param deptId
     * @param nakedEyesightRight
     * @param nakedEyesightLeft
     * @param curedEyesightRight
     * @param curedEyesightLeft
     * @param eyePressureRight
     * @param eyePressureLeft
     * @param medhisZs
     * @param medhisXbs
     * @param medhisJws
     * @param medhisGms
     * @param MYJY
     * @param SHJY
     * @param LCJC
     * @param WSWJ
     * @param JZJY
     * @param patientBirth
     * @param diagnoseType
     * @param patientId
     * @param diagnoseId
     * @param medicalRecId
     * @param responseLoginObserver
     */
    public void startConsultation(String scheIdTo, String hospitalId, String patientName,
                                  String patientPhone, String patientIdcard, String patientSex,
                                  String patientAddr, String bookDate, String consDocIds,
                                  String preDiagnose, String deptId, String nakedEyesightRight,
                                  String nakedEyesightLeft, String curedEyesightRight,
                                  String curedEyesightLeft, String eyePressureRight,
                                  String eyePressureLeft, String medhisZs, String medhisXbs,
                                  String medhisJws, String medhisGms, String MYJY, String SHJY,
                                  String LCJC, String WSWJ, String JZJY, String patientBirth,
                                  String diagnoseType, String patientId, String diagnoseId,
                                  String medicalRecId,
                                  Observer<BaseResponse> responseLoginObserver) {
        // Field for field the same 30 entries as editConsultation, sent to the start endpoint.
        RequestBody body = new FormBody.Builder()
                .add("scheIdTo", scheIdTo)
                .add("hospitalId", hospitalId)
                .add("patientName", patientName)
                .add("patientPhone", patientPhone)
                .add("patientIdcard", patientIdcard)
                .add("patientSex", patientSex)
                .add("patientAddr", patientAddr)
                .add("bookDate", bookDate)
                .add("consDocIds", consDocIds)
                .add("medicalRec.preDiagnose", preDiagnose)
                .add("deptId", deptId)
                .add("nakedEyesightLeft", nakedEyesightLeft)
                .add("nakedEyesightRight", nakedEyesightRight)
                .add("curedEyesightRight", curedEyesightRight)
                .add("curedEyesightLeft", curedEyesightLeft)
                .add("eyePressureRight", eyePressureRight)
                .add("eyePressureLeft", eyePressureLeft)

                .add("medhisZs", medhisZs)
                .add("medhisXbs", medhisXbs)
                .add("medhisJws", medhisJws)
                .add("medhisGms", medhisGms)
                .add("SHJY", SHJY)
                .add("MYJY", MYJY)
                .add("LCJC", LCJC)
                .add("WSWJ", WSWJ)
                .add("JZJY", JZJY)

                .add("patientBirth", patientBirth)
                .add("patientId", patientId)
                .add("diagnose.id", diagnoseId)
                .add("medicalRec.id", medicalRecId)
                .build();

        // Emits a BaseResponse once the server accepts the start request.
        mRestApi.startConsultation(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseLoginObserver);
    }

    /**
     * 修改登陆密码
     *
     * @param oldPassword     旧密码
     * @param newPassword     新密码
     * @param responseLoginObserver
     */
    public void updatePassword(String oldPassword, String newPassword,
                               Observer<BaseResponse> responseLoginObserver) {
        // The old password travels under the name password and the new one under newPassword, both
        // as plain form values.
        RequestBody body = new FormBody.Builder()
                .add("password", oldPassword)
                .add("newPassword", newPassword)
                .build();

        // A rejected change, such as a wrong old password reported by the server, reaches onError
        // as a BusinessException.
        mRestApi.updatePassword(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseLoginObserver);
    }

    /**
     * 取得diagnose id
     *
     * @param mobileUserId
     * @param observer
     */
    public void getDiagnoseId(String mobileUserId, Observer<DignoseIdResponse> observer) {
        // The mobile user id is sent under the form name iniMobileUserId.
        RequestBody body = new FormBody.Builder()
                .add("iniMobileUserId", mobileUserId)
                .build();
        // Emits a DignoseIdResponse; the class name's spelling is used as it stands.
        mRestApi.getDiagnoseID(body)
                .map(new Function<DignoseIdResponse, DignoseIdResponse>() {
                    @Override
                    public DignoseIdResponse apply(DignoseIdResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * set diagnose id
     *
     * @param mobileUserId
     * @param diagnoseId
     * @param observer
     */
    public void setDiagnoseId(final String mobileUserId, final String diagnoseId, Observer<BaseResponse> observer) {
        // Pairs the mobile user id with a diagnose id, using the same iniMobileUserId key as
        // getDiagnoseId.
        RequestBody body = new FormBody.Builder()
                .add("iniMobileUserId", mobileUserId)
                .add("diagnoseId", diagnoseId)
                .build();
        // Emits a BaseResponse, so the observer learns only whether the server stored the pairing.
        mRestApi.setDiagnoseID(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 医生端会诊列表
     *
     * @param regImgFlag
     * @param pageNo
     * @param pageSize
     * @param cloudListResponseLoginObserver
     */
    public void getImageConsultationList(String regImgFlag, String pageNo, String pageSize,
                                         Observer<ImageConsultationListResponse> cloudListResponseLoginObserver) {
        // Paging values arrive as strings and are sent unchanged, so the caller decides the page
        // numbering and page size.
        RequestBody body = new FormBody.Builder()
                .add("regImgFlag", regImgFlag)
                .add("pageNo", pageNo)
                .add("pageSize", pageSize)
                .build();
        // Emits one page as an ImageConsultationListResponse; each page needs a separate call.
        mRestApi.getImageConsultationList(body)
                .map(new Function<ImageConsultationListResponse, ImageConsultationListResponse>() {
                    @Override
                    public ImageConsultationListResponse apply(ImageConsultationListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取远程主诊 管理地址
     *
     * @param kayiPascId
     * @param observer
     */
    public void getKeYiUrl(String kayiPascId,
                           Observer<KaYiUrlResponse> observer) {
        RequestBody body = new FormBody.Builder()
                .add("kayiPascId", kayiPascId)
                .build();
        // Passes the id straight to the interface method, which defines how it reaches the server.
        mRestApi.getKaYiUrl(kayiPascId)
                .map(new Function<KaYiUrlResponse, KaYiUrlResponse>() {
                    @Override
                    public KaYiUrlResponse apply(KaYiUrlResponse response) throws Exception {
                        // Logged before checking, as in the other KaYiUrlResponse call.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取主诊 页面地址
     *
     * @param dispatchType
     * @param kayiPascId
     * @param pascType
     * @param kayiCheckPart
     * @param docId
     * @param docName
     * @param observer
     */
    public void getKaYiYJUrl(String dispatchType,
                             String kayiPascId,
                             String pascType,
                             String kayiCheckPart,
                             String docId,
                             String docName,
                             Observer<KaYiUrlResponse> observer) {
        RequestBody body = new FormBody.Builder()
                .add("dispatchType", dispatchType)
                .add("kayiPascId", kayiPascId)
                .add("pascType", pascType)
                .add("kayiCheckPart", kayiCheckPart)
                .add("docId", docId)
                .add("docName", docName)
                .build();
        // Hands all six values directly to the interface method in the order shown.
        mRestApi.getKaYiYJUrl(dispatchType, kayiPascId, pascType, kayiCheckPart, docId, docName)
                .map(new Function<KaYiUrlResponse, KaYiUrlResponse>() {
                    @Override
                    public KaYiUrlResponse apply(KaYiUrlResponse response) throws Exception {
                        // An unsuccessful KaYiUrlResponse becomes a BusinessException before the
                        // observer sees any URL.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 医生端会诊列表
     *
     * @param flaq
     * @param docflag
     * @param pageNo
     * @param pageSize
     * @param observer
     */
    public void getYJConsultationList(String flaq, String docflag,
                                      String pageNo, String pageSize,
                                      Observer<ImageConsultationListResponse> observer) {
        // The flaq and docflag arguments go out as flag and docFlag; page number and size are
        // passed through unchanged.
        RequestBody body = new FormBody.Builder()
                .add("flag", flaq)
                .add("docFlag", docflag)
                .add("pageNo", pageNo)
                .add("pageSize", pageSize)
                .build();
        // Parsed into the same ImageConsultationListResponse as getImageConsultationList.
        mRestApi.getYJConsultationList(body)
                .map(new Function<ImageConsultationListResponse, ImageConsultationListResponse>() {
                    @Override
                    public ImageConsultationListResponse apply(ImageConsultationListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 变更会诊接口
     *
     * @param diagnoseId
     * @param doctorId
     * @param flaq
     * @param doctorFlaq
     * @param observer
     */
    public void agreeConsultation(String diagnoseId, String doctorId, String flaq,
                                  String doctorFlaq,
                                  Observer<BaseResponse> observer) {
        // No body is built here; the four values go straight to the interface method.
        mRestApi.agreeConsultation(diagnoseId, doctorId, flaq, doctorFlaq)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        // The reply is logged even when the server declines the change.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     * @param observer
     */
    public void getCode(String phoneNum, Observer<BaseResponse> observer) {
        // Requests a verification code for one phone number, sent under the form name phone.
        RequestBody requestBody = new FormBody.Builder()
                .add("phone", phoneNum)
                .build();
        // A success here only means the request was accepted; the code itself does not come back
        // in the BaseResponse the observer sees.
        mRestApi.getMessageCode(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 注册
     *
     * @param username
     * @param idcard
     * @param password
     * @param code
     * @param phoneNum
     * @param province
     * @param city
     * @param region
     * @param addr
     * @param observer
     */
    public void register(String username, String idcard, String password, String code,
                         String phoneNum,
                         String province, String city, String region, String addr,
                         Observer<BaseResponse> observer) {
        // Nine form fields; username travels as name and phoneNum as phone, while the verification
        // code obtained through getCode goes as code.
        RequestBody requestBody = new FormBody.Builder()
                .add("phone", phoneNum)
                .add("name", username)
                .add("idcard", idcard)
                .add("password", password)
                .add("code", code)
                .add("province", province)
                .add("city", city)
                .add("region", region)
                .add("addr", addr)
                .build();

        // Emits a BaseResponse; a failed registration reaches onError with the server's message.
        mRestApi.register(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 忘记密码
     *
     * @param password
     * @param code
     * @param phoneNum
     * @param observer
     */
    public void forget(String password, String code, String phoneNum,
                       Observer<BaseResponse> observer) {
        // Resets the password for phoneNum using the verification code; all three values are
        // required non-null.
        RequestBody requestBody = new FormBody.Builder()
                .add("phone", phoneNum)
                .add("password", password)
                .add("code", code)
                .build();

        // Same BaseResponse gate as register.
        mRestApi.forget(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取im账号
     *
     * @param patientId
     * @param observer
     */
    public void queryIMList(String patientId,
                            Observer<IMListResponse> observer) {
        // Always asks for page 1 with size 100, so only that first page can be fetched through
        // this method.
        RequestBody requestBody = new FormBody.Builder()
                .add("patientUserId", patientId)
                .add("current", "1")
                .add("size", "100")
                .build();
        // Emits the IMListResponse for that single page.
        mRestApi.queryIMList(requestBody)
                .map(new Function<IMListResponse, IMListResponse>() {
                    @Override
                    public IMListResponse apply(IMListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取 会诊医生总列表
     *
     * @param content              检索内容
     * @param cloudListResponseLoginObserver
     */
    public void getDepartmentList(String content,
                                  Observer<DoctorResponse> cloudListResponseLoginObserver) {
        // Starts an empty form; a search term is added only when one is given.
        FormBody.Builder builder = new FormBody.Builder();
        // TextUtils.isEmpty is true for null and "", so a missing search term sends no name field
        // at all instead of making the builder throw.
        if (!TextUtils.isEmpty(content)) {
            builder.add("name", content);
        }
        RequestBody requestBody = builder
                .build();
        // With no name field the request carries an empty form, and the reply is still a
        // DoctorResponse.
        mRestApi.getDepartmentList(requestBody)
                .map(new Function<DoctorResponse, DoctorResponse>() {
                    @Override
                    public DoctorResponse apply(DoctorResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }


    /**
     * 获取 会诊医生信息
     *
     * @param id
     * @param cloudListResponseLoginObserver
     */
    public void getDoctorList(String id,
                              Observer<DoctorResponse> cloudListResponseLoginObserver) {
        // Looks up a single doctor by id; despite the method name, the only field sent is that id.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        // Emits a DoctorResponse, the same type used by the other doctor-list calls.
        mRestApi.getDoctorList(requestBody)
                .map(new Function<DoctorResponse, DoctorResponse>() {
                    @Override
                    public DoctorResponse apply(DoctorResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取沟通列表
     *
     * @param diagnoseId
     * @param current
     * @param cloudListResponseLoginObserver
     */
    public void getChatList(String diagnoseId,
                            String current,
                            Observer<ChatResponse> cloudListResponseLoginObserver) {
        // Page size is fixed at 10 while current comes from the caller, so paging forward means
        // calling again with the next value.
        RequestBody requestBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("current", current)
                .add("size", "10")
                .build();
        // Each call emits one ChatResponse page.
        mRestApi.getChatList(requestBody)
                .map(new Function<ChatResponse, ChatResponse>() {
                    @Override
                    public ChatResponse apply(ChatResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取挂号、咨询详情
     *
     * @param orderType              未使用
     * @param diagnoseId
     * @param cloudListResponseLoginObserver
     */
    public void getRegistrationDetail(String orderType,
                                      String diagnoseId,
                                      Observer<RegistrationDetailResponse> cloudListResponseLoginObserver) {
        // The body carries diagnoseId alone.
        RequestBody requestBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .build();
        // Emits a RegistrationDetailResponse after the usual success check.
        mRestApi.getRegistrationDetail(requestBody)
                .map(new Function<RegistrationDetailResponse, RegistrationDetailResponse>() {
                    @Override
                    public RegistrationDetailResponse apply(RegistrationDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 保存病人信息
     *
     * @param diagnoseId
     * @param cloudListResponseLoginObserver
     */
    public void savePatientState(String patientId,
                                 String doctorId,
                                 String patientIllnessDescription,
                                 String allergyHistory,
                                 String pastHistory,
                                 String picIds,
                                 String diagnoseId,
                                 Observer<BaseResponse> cloudListResponseLoginObserver) {
        // Renames several arguments on the way out: doctorId becomes receiverDocId,
        // patientIllnessDescription becomes oneselfState and picIds becomes resourceIdList.
        RequestBody requestBody = new FormBody.Builder()
                .add("patientId", patientId)
                .add("receiverDocId", doctorId)
                .add("oneselfState", patientIllnessDescription)
                .add("allergyHistory", allergyHistory)
                .add("pastHistory", pastHistory)
                .add("resourceIdList", picIds)
                .add("diagnoseId", diagnoseId)
                .build();
        // The save succeeds or fails as a whole; the observer gets only a BaseResponse.
        mRestApi.savePatientState(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 挂号 下单
     *
     * @param treatDocId
     * @param patientId
     * @param orderAmount
     * @param cloudListResponseLoginObserver
     */
    public void addOrder(String treatDocId,
                         String patientId,
                         String orderAmount,
                         Observer<OrderResponse> cloudListResponseLoginObserver) {
        // treatDocId is sent as doctorId, and orderType is always "1" for orders placed through
        // this method.
        RequestBody requestBody = new FormBody.Builder()
                .add("doctorId", treatDocId)
                .add("patientId", patientId)
                .add("orderAmount", orderAmount)
                .add("orderType", "1")
                .build();
        // Emits an OrderResponse, which the payment calls later need an order number from.
        mRestApi.addOrder(requestBody)
                .map(new Function<OrderResponse, OrderResponse>() {
                    @Override
                    public OrderResponse apply(OrderResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 家属增加
     *
     * @param name
     * @param idNumber
     * @param phone
     * @param address
     * @param familyRelation
     * @param isDefault
     * @param province
     * @param city
     * @param area
     * @param cloudListResponseLoginObserver
     */
    public void addFamily(String name,
                          String idNumber,
                          String phone,
                          String address,
                          String familyRelation,
                          String isDefault,
                          String province,
                          String city,
                          String area,
                          Observer<BaseResponse> cloudListResponseLoginObserver) {
        // Field names differ from parameter names: idNumber becomes idcard, address becomes addr,
        // familyRelation becomes relation and area becomes region. isDelete is always "1".
        RequestBody requestBody = new FormBody.Builder()
                .add("name", name)
                .add("idcard", idNumber)
                .add("phone", phone)
                .add("addr", address)
                .add("relation", familyRelation)
                .add("isDefault", isDefault)
                .add("province", province)
                .add("city", city)
                .add("region", area)
                .add("isDelete", "1")
                .build();
        // Emits a BaseResponse once the family member is stored.
        mRestApi.addFamily(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 我的家庭
     *
     * @param userId
     * @param cloudListResponseLoginObserver
     */
    public void getMyFamily(String userId,
                            Observer<MyFamilyListResponse> cloudListResponseLoginObserver) {
        // Single userId field.
        RequestBody requestBody = new FormBody.Builder()
                .add("userId", userId)
                .build();
        // Emits the whole MyFamilyListResponse on success.
        mRestApi.getMyFamily(requestBody)
                .map(new Function<MyFamilyListResponse, MyFamilyListResponse>() {
                    @Override
                    public MyFamilyListResponse apply(MyFamilyListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 云门诊列表
     *
     * @param userId
     * @param status
     * @param cloudListResponseLoginObserver
     */
    public void getCloudList(String userId,
                             String status,
                             Observer<CloudResponse> cloudListResponseLoginObserver) {
        // The status argument is sent as orderStatus; getConsultationList builds an identical body
        // for a different endpoint.
        RequestBody requestBody = new FormBody.Builder()
                .add("userId", userId)
                .add("orderStatus", status)
                .build();
        // Emits a CloudResponse after the success check.
        mRestApi.getCloudList(requestBody)
                .map(new Function<CloudResponse, CloudResponse>() {
                    @Override
                    public CloudResponse apply(CloudResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取图文问诊医生列表信息
     *
     * @param departmentId
     * @param doctorName
     * @param type
     * @param status
     * @param pageIndex
     * @param pageSize
     * @param cloudListResponseLoginObserver
     */
    public void getPhotoDoctorList(String departmentId,
                                   String doctorName,
                                   String type,
                                   String status,
                                   String pageIndex,
                                   String pageSize,
                                   String isPicModel,
                                   Observer<CloudDoctorResponse> cloudListResponseLoginObserver) {
        // Seven form fields renamed from the parameters: doctorName becomes content, type becomes
        // code, status becomes diagType, pageIndex becomes current, pageSize becomes size and
        // isPicModel becomes isPrescription.
        RequestBody requestBody = new FormBody.Builder()
                .add("deptId", departmentId)
                .add("content", doctorName)
                .add("code", type)
                .add("diagType", status)
                .add("current", pageIndex)
                .add("size", pageSize)
                .add("isPrescription", isPicModel)
                .build();
        // Calls the same interface method as getCloudDoctorList, so the field set alone tells the
        // server which kind of list is being asked for.
        mRestApi.getCloudDoctorList(requestBody)
                .map(new Function<CloudDoctorResponse, CloudDoctorResponse>() {
                    @Override
                    public CloudDoctorResponse apply(CloudDoctorResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }


    /**
     * 首页科室 获取
     *
     * @param id
     * @param cloudListResponseLoginObserver
     */
    public void getHomeDeptList(String id,
                                Observer<HomeDeptResponse> cloudListResponseLoginObserver) {
        // The id goes straight to the interface method, with no body built here.
        mRestApi.getHomeDeptList(id)
                .map(new Function<HomeDeptResponse, HomeDeptResponse>() {
                    @Override
                    public HomeDeptResponse apply(HomeDeptResponse response) throws Exception {
                        // Emits a HomeDeptResponse, the same type the help list uses.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }


    /**
     * 获取帮助列表
     *
     * @param cloudListResponseLoginObserver
     */
    public void getHelpList(Observer<HomeDeptResponse> cloudListResponseLoginObserver) {
        // The help list takes no parameters, so an empty form is sent.
        RequestBody requestBody = new FormBody.Builder().build();
        // Parsed into HomeDeptResponse, shared with getHomeDeptList.
        mRestApi.getHelpList(requestBody)
                .map(new Function<HomeDeptResponse, HomeDeptResponse>() {
                    @Override
                    public HomeDeptResponse apply(HomeDeptResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取帮助详情
     *
     * @param id
     * @param category
     * @param cloudListResponseLoginObserver
     */
    public void getHelpDetailList(String id,
                                  String category,
                                  Observer<BannerListResponse> cloudListResponseLoginObserver) {
        // id is sent as type and category as tital; the key is spelled exactly as the server
        // expects, so it must not be corrected here.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", id)
                .add("tital", category)
                .build();
        // Emits a BannerListResponse, the same type getBannerList uses.
        mRestApi.getHelpDetailList(requestBody)
                .map(new Function<BannerListResponse, BannerListResponse>() {
                    @Override
                    public BannerListResponse apply(BannerListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取 验光门店列表
     *
     * @param id
     * @param content
     * @param observer
     */
    public void getEyeHospitalList(String id,
                                   String content,
                                   Observer<BaseListResponse> observer) {
        // id is sent as hosDeviceId and content as hosName; both must be non-null.
        RequestBody requestBody = new FormBody.Builder()
                .add("hosDeviceId", id)
                .add("hosName", content)
                .build();
        // Emits the generic BaseListResponse after the success check.
        mRestApi.getEyeHospitalList(requestBody)
                .map(new Function<BaseListResponse, BaseListResponse>() {
                    @Override
                    public BaseListResponse apply(BaseListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取云门诊医生列表信息
     *
     * @param departmentId
     * @param doctorName
     * @param time
     * @param timeInterval
     * @param type
     * @param pageIndex
     * @param pageSize
     * @param isRecommend
     * @param cloudListResponseLoginObserver
     */
    public void getCloudDoctorList(String departmentId,
                                   String doctorName,
                                   String time,
                                   String timeInterval,
                                   String type,
                                   String pageIndex,
                                   String pageSize,
                                   String isRecommend,
                                   Observer<CloudDoctorResponse> cloudListResponseLoginObserver) {
        // Eight fields: doctorName goes as content, time as scheduleTime, type as diagType and
        // pageIndex as current, with isRecommend and size alongside.
        RequestBody requestBody = new FormBody.Builder()
                .add("deptId", departmentId)
                .add("content", doctorName)
                .add("scheduleTime", time)
                .add("timeInterval", timeInterval)
                .add("diagType", type)
                .add("current", pageIndex)
                .add("isRecommend", isRecommend)
                .add("size", pageSize)
                .build();
        // Same interface method as getPhotoDoctorList and getCloudDoctorListIsPrescription, which
        // differ only in the fields they add.
        mRestApi.getCloudDoctorList(requestBody)
                .map(new Function<CloudDoctorResponse, CloudDoctorResponse>() {
                    @Override
                    public CloudDoctorResponse apply(CloudDoctorResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }


    /**
     * 云门诊列表
     *
     * @param deptId
     * @param docName
     * @param time
     * @param timeInterval
     * @param diagType
     * @param current
     * @param size
     * @param isPrescription
     * @param type
     * @param cloudListResponseLoginObserver
     */
    public void getCloudDoctorListIsPrescription(String deptId,
                                                 String docName,
                                                 String time,
                                                 String timeInterval,
                                                 String diagType,
                                                 String current,
                                                 String size,
                                                 String isPrescription,
                                                 String type,
                                                 Observer<CloudDoctorResponse> cloudListResponseLoginObserver) {
        // Combines the schedule filters of getCloudDoctorList with the isPrescription and code
        // fields of getPhotoDoctorList, nine fields in all.
        RequestBody requestBody = new FormBody.Builder()
                .add("deptId", deptId)
                .add("content", docName)
                .add("scheduleTime", time)
                .add("timeInterval", timeInterval)
                .add("diagType", diagType)
                .add("current", current)
                .add("size", size)
                .add("isPrescription", isPrescription)
                .add("code", type)
                .build();
        // Emits a CloudDoctorResponse just like the other two callers of this interface method.
        mRestApi.getCloudDoctorList(requestBody)
                .map(new Function<CloudDoctorResponse, CloudDoctorResponse>() {
                    @Override
                    public CloudDoctorResponse apply(CloudDoctorResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }


    /**
     * 医生详情
     *
     * @param id
     * @param cloudListResponseLoginObserver
     */
    public void getDoctorDetail(String id,
                                Observer<DoctorDetailResponse> cloudListResponseLoginObserver) {
        // Single id field identifying the doctor.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        // Emits a DoctorDetailResponse once the server reports success.
        mRestApi.getDoctorDetail(requestBody)
                .map(new Function<DoctorDetailResponse, DoctorDetailResponse>() {
                    @Override
                    public DoctorDetailResponse apply(DoctorDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 查询協議
     *
     * @param type
     * @param observer
     */
    public void queryProtocol(String type,
                              Observer<QueryProtocolResponse> observer) {
        // Only the protocol type is sent.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .build();
        // Emits a QueryProtocolResponse after the usual gate.
        mRestApi.queryProtocol(requestBody)
                .map(new Function<QueryProtocolResponse, QueryProtocolResponse>() {
                    @Override
                    public QueryProtocolResponse apply(QueryProtocolResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取排班列表
     *
     * @param doctorId
     * @param deptId
     * @param schDate
     * @param timeInterval
     * @param businessType
     * @param cloudListResponseLoginObserver
     */
    public void getScheduleList(String doctorId,
                                String deptId,
                                String schDate,
                                String timeInterval,
                                String businessType,
                                Observer<ScheduleListResponse> cloudListResponseLoginObserver) {
        // Sent as JSON rather than a form; businessType, docId, deptId, schDate and timeInterval
        // come from the caller.
        Map<String, String> params = new HashMap<>();
        params.put("businessType", businessType);
        // dockingType is always "1" for schedule queries, the same value userSchedule sends.
        params.put("dockingType", "1");
        params.put("docId", doctorId);
        //deptId，科室ID
        params.put("deptId", deptId);
        params.put("schDate", schDate);
        params.put("timeInterval", timeInterval);
        // A fresh Gson serializes the map, so null arguments are dropped from the JSON instead of
        // throwing as they would in a form builder.
        String jsonString = new Gson().toJson(params);
        RequestBody body = RequestBody.create(JSON, jsonString);
        // Emits a ScheduleListResponse; the chosen schedule's number is what userSchedule later
        // sends.
        mRestApi.getScheduleList(body)
                .map(new Function<ScheduleListResponse, ScheduleListResponse>() {
                    @Override
                    public ScheduleListResponse apply(ScheduleListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 创建云门诊订单
     *
     * @param userId
     * @param scheduleId
     * @param patientId
     * @param oneselfState
     * @param allergyHistory
     * @param pastHistory
     * @param resourceIdList
     * @param cloudListResponseLoginObserver
     */
    public void createCloudOrder(String userId, String scheduleId,
                                 String patientId, String oneselfState, String allergyHistory,
                                 String pastHistory,
                                 String resourceIdList,
                                 Observer<OrderResponse> cloudListResponseLoginObserver) {
        // resourceIdList is sent under the singular key resourceId; the other six fields keep
        // their parameter names.
        RequestBody requestBody = new FormBody.Builder()
                .add("userId", userId)
                .add("scheduleId", scheduleId)
                .add("patientId", patientId)
                .add("allergyHistory", allergyHistory)
                .add("pastHistory", pastHistory)
                .add("oneselfState", oneselfState)
                .add("resourceId", resourceIdList)
                .build();
        // Emits an OrderResponse, the same type as addOrder.
        mRestApi.createCloudOrder(requestBody)
                .map(new Function<OrderResponse, OrderResponse>() {
                    @Override
                    public OrderResponse apply(OrderResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 设置诊断状态
     *
     * @param userId
     * @param id
     * @param observer
     */
    public void setCloudReady(String userId, String id, String isReady,
                              Observer<BaseResponse> observer) {
        // Three fields; isReady is passed through as the caller's string.
        RequestBody requestBody = new FormBody.Builder()
                .add("userId", userId)
                .add("id", id)
                .add("isReady", isReady)
                .build();
        // Emits a BaseResponse, so the observer sees only whether the flag was stored.
        mRestApi.setCloudReady(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 支付
     *
     * @param orderNumber
     * @param orderAmount
     * @param observer
     */
    public void pay(String orderNumber, String orderAmount,
                    Observer<BaseResponse> observer) {
        // orderNumber is sent under the form name orderId.
        RequestBody requestBody = new FormBody.Builder()
                .add("orderId", orderNumber)
                .add("orderAmount", orderAmount)
                .build();
        // A declined payment request arrives as a BusinessException on the main thread.
        mRestApi.pay(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取 处方订单列表
     *
     * @param id
     * @param current                  页码
     * @param cloudListResponseLoginObserver
     */
    public void getMedicineOrderList(String id,
                                     String current,
                                     Observer<MedicineListResponse> cloudListResponseLoginObserver) {
        // Builds an Object-valued map so JsonUtil can serialize it; page size is fixed at "10".
        Map<String, Object> params = new HashMap<>();
        params.put("userId", id);
        params.put("current", current);
        params.put("size", "10");
        // JsonUtil.listToJson turns the map into the string handed to the interface method, not
        // into a RequestBody.
        String jsonString = JsonUtil.listToJson(params);
        // Emits one page of MedicineListResponse per call.
        mRestApi.getMedicineOrderList(jsonString)
                .map(new Function<MedicineListResponse, MedicineListResponse>() {
                    @Override
                    public MedicineListResponse apply(MedicineListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }


    /**
     * 取消订单
     *
     * @param orderNumber
     * @param observer
     */
    public void cancelOrder(String orderNumber, Observer<BaseResponse> observer) {
        // Same orderNumber-to-orderId renaming as pay.
        RequestBody requestBody = new FormBody.Builder()
                .add("orderId", orderNumber)
                .build();
        // Emits a BaseResponse after the cancel request is processed.
        mRestApi.cancelOrder(requestBody)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取处方详情信息
     *
     * @param orderId
     * @param observer
     */
    public void getMedicineOrderDetail(String orderId, Observer<PrescriptionResponse> observer) {
        // Requests one prescription order by orderId.
        RequestBody requestBody = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        // Parsed into PrescriptionResponse; Prescription2Response belongs to getPrescription
        // instead.
        mRestApi.getMedicineOrderDetail(requestBody)
                .map(new Function<PrescriptionResponse, PrescriptionResponse>() {
                    @Override
                    public PrescriptionResponse apply(PrescriptionResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 会诊列表
     *
     * @param userId
     * @param status
     * @param cloudListResponseLoginObserver
     */
    public void getConsultationList(String userId,
                                    String status,
                                    Observer<CloudResponse> cloudListResponseLoginObserver) {
        // Same userId/orderStatus body as getCloudList, for the consultation endpoint.
        RequestBody requestBody = new FormBody.Builder()
                .add("userId", userId)
                .add("orderStatus", status)
                .build();
        // Emits a CloudResponse, the type shared with the cloud list.
        mRestApi.getConsultationList(requestBody)
                .map(new Function<CloudResponse, CloudResponse>() {
                    @Override
                    public CloudResponse apply(CloudResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }


    /**
     * 獲取省份
     */
    public void getProvince(Observer<AreaResponse> observer) {
        RequestBody requestBody = new FormBody.Builder()
                .build();
        // The province call takes no arguments at all.
        mRestApi.getProvince()
                .map(new Function<AreaResponse, AreaResponse>() {
                    @Override
                    public AreaResponse apply(AreaResponse response) throws Exception {
                        // An unsuccessful province reply stops here, and the observer's onError
                        // runs instead.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 獲取城市
     */
    public void getCity(String provinceId, Observer<AreaResponse> observer) {
        RequestBody requestBody = new FormBody.Builder()
                .add("id", provinceId)
                .build();
        // The province id goes straight to the interface method.
        mRestApi.getCity(provinceId)
                .map(new Function<AreaResponse, AreaResponse>() {
                    @Override
                    public AreaResponse apply(AreaResponse response) throws Exception {
                        // Emits the AreaResponse for that province's cities.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 獲取地区
     */
    public void getArea(String cityId, Observer<AreaResponse> observer) {
        RequestBody requestBody = new FormBody.Builder()
                .add("id", cityId)
                .build();
        // The city id goes straight to the interface method, as in getCity.
        mRestApi.getArea(cityId)
                .map(new Function<AreaResponse, AreaResponse>() {
                    @Override
                    public AreaResponse apply(AreaResponse response) throws Exception {
                        // Province, city and area lookups all parse into AreaResponse.
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取职务列表
     */
    public void getDicList(Observer<DicResponse> observer) {
        // category is always "doc_job_title", so this call serves only that dictionary.
        RequestBody requestBody = new FormBody.Builder()
                .add("category", "doc_job_title")
                .build();
        // Emits a DicResponse; the same type is used by both department list calls below.
        mRestApi.getDicList(requestBody)
                .map(new Function<DicResponse, DicResponse>() {
                    @Override
                    public DicResponse apply(DicResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取科室列表
     */
    public void getDepartment2List(Observer<DicResponse> observer) {
        // Sends an empty form; no filter can be given.
        FormBody.Builder builder = new FormBody.Builder();
        // Builds the body inline and parses into DicResponse.
        mRestApi.getDepartment2List(builder.build())
                .map(new Function<DicResponse, DicResponse>() {
                    @Override
                    public DicResponse apply(DicResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取科室列表
     */
    public void getDepartment3List(String code, String id, String name, Observer<DicResponse> observer) {
        // code is sent as level, id as parentId and name as name; none may be null.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("level", code);
        builder.add("parentId", id);
        builder.add("name", name);
        // Emits a DicResponse for the requested level and parent.
        mRestApi.getDepartment3List(builder.build())
                .map(new Function<DicResponse, DicResponse>() {
                    @Override
                    public DicResponse apply(DicResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 使用号源
     */
    public void userSchedule(String number,
                             String idId,
                             String docId,
                             String deptId,
                             String businessType,
                             Observer<StringResponse> observer) {
        // Sent as JSON; number is sent as numberId and is the value picked from a schedule list.
        Map<String, String> params = new HashMap<>();
        params.put("businessType", businessType);
        // dockingType is always "1", matching getScheduleList.
        params.put("dockingType", "1");
        params.put("numberId", number);
        // 同一个id同时作为patientId和regDocId提交
        params.put("patientId", idId);
        params.put("docId", docId);
        params.put("deptId", deptId);
        params.put("regDocId", idId);
        // A fresh Gson drops null values from the map, so a missing argument leaves its key out
        // instead of failing.
        String jsonString = new Gson().toJson(params);
        RequestBody body = RequestBody.create(JSON, jsonString);
        // Emits a StringResponse after the success check.
        mRestApi.useSchedule(body)
                .map(new Function<StringResponse, StringResponse>() {
                    @Override
                    public StringResponse apply(StringResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 创建第三方订单
     */
    public void createOrder(String orderId,
                            String orderAmount,
                            String aliReceiveId,
                            String getType,
                            Observer<PayResponse> observer) {
        // 有receiveId时提交receiveId，否则提交getType
        if (!UtilString.isEmpty(aliReceiveId)) {
            // With a receive id present, the form carries orderId, orderAmount and receiveId;
            // getType is not sent.
            requestBody = new FormBody.Builder()
                    .add("orderId", orderId)
                    .add("orderAmount", orderAmount)
                    .add("receiveId", aliReceiveId)
                    .build();
        } else {
            // Without one, getType takes its place, so exactly one of receiveId and getType is
            // ever sent.
            requestBody = new FormBody.Builder()
                    .add("orderId", orderId)
                    .add("orderAmount", orderAmount)
                    .add("getType", getType)
                    .build();
        }
        // Emits a PayResponse built from whichever of the two bodies was chosen.
        mRestApi.createOrder(requestBody)
                .map(new Function<PayResponse, PayResponse>() {
                    @Override
                    public PayResponse apply(PayResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取主诊 详情
     *
     * @param orderId
     * @param cloudListResponseLoginObserver
     */
    public void getCloudOrderDetail(String orderId,
                                    Observer<CloudOrderDetailResponse> cloudListResponseLoginObserver) {
        // Single orderId field.
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        // Emits a CloudOrderDetailResponse; getPicOrderDetail parses into the same type.
        mRestApi.getCloudOrderDetail(body)
                .map(new Function<CloudOrderDetailResponse, CloudOrderDetailResponse>() {
                    @Override
                    public CloudOrderDetailResponse apply(CloudOrderDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取地址列表
     *
     * @param uid
     */
    public void getAddressList(String uid,
                               Observer<AddressResponse> cloudListResponseLoginObserver) {
        // uid is sent as userId.
        FormBody body = new FormBody.Builder()
                .add("userId", uid)
                .build();
        // Emits the AddressResponse list after the success check.
        mRestApi.getAddressList(body)
                .map(new Function<AddressResponse, AddressResponse>() {
                    @Override
                    public AddressResponse apply(AddressResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 增加地址
     */
    public void addAddress(String uid, String name, String number, String address,
                           String isdefault,
                           String areaId,
                           String code,
                           String type,
                           Observer<BaseResponse> cloudListResponseLoginObserver) {
        // Several names change: uid goes as id, name as consigneeName, number as consigneePhone,
        // address as addr, isdefault as isDefault, areaId as province, code as city and type as
        // region.
        FormBody body = new FormBody.Builder()
                .add("id", uid)
                .add("consigneeName", name)
                .add("consigneePhone", number)
                .add("addr", address)
                .add("isDefault", isdefault)
                .add("province", areaId)
                .add("city", code)
                .add("region", type)
                .build();
        // Emits a BaseResponse once the address is stored.
        mRestApi.addAddress(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取地址信息
     *
     * @param uid
     */
    public void getAddressDetail(String uid,
                                 Observer<AddressDetailResponse> cloudListResponseLoginObserver) {
        // uid is sent under the key id.
        FormBody body = new FormBody.Builder()
                .add("id", uid)
                .build();
        // Parsed into AddressDetailResponse via the addressDetail interface method.
        mRestApi.addressDetail(body)
                .map(new Function<AddressDetailResponse, AddressDetailResponse>() {
                    @Override
                    public AddressDetailResponse apply(AddressDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 更新诊断状态
     *
     * @param userId
     * @param diagnoseId
     * @param type
     * @param cloudListResponseLoginObserver
     */
    public void updateDiagnoseStatus(String userId, String diagnoseId, String type,
                                     Observer<BaseResponse> cloudListResponseLoginObserver) {
        // userId goes as doctorUserId and type as status.
        FormBody body = new FormBody.Builder()
                .add("doctorUserId", userId)
                .add("diagnoseId", diagnoseId)
                .add("status", type)
                .build();
        // Emits a BaseResponse after the status update.
        mRestApi.updateDiagnoseStatus(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取家庭成员详情
     *
     * @param uid
     * @param cloudListResponseLoginObserver
     */
    public void getMyFamilyDetail(String uid,
                                  Observer<MyFamilyResponse> cloudListResponseLoginObserver) {
        // uid is sent as id.
        FormBody body = new FormBody.Builder()
                .add("id", uid)
                .build();
        // Emits a MyFamilyResponse, the same type getPatientDetail returns.
        mRestApi.getMyFamilyDetail(body)
                .map(new Function<MyFamilyResponse, MyFamilyResponse>() {
                    @Override
                    public MyFamilyResponse apply(MyFamilyResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 获取会员卡信息
     *
     * @param patientId
     * @param cloudListResponseLoginObserver
     */
    public void getYSGCardInfo(String patientId,
                               Observer<YSGCardInfoResponse> cloudListResponseLoginObserver) {
        // Single patientId field.
        FormBody body = new FormBody.Builder()
                .add("patientId", patientId)
                .build();
        // Emits the YSGCardInfoResponse after the success check.
        mRestApi.getYSGCardInfo(body)
                .map(new Function<YSGCardInfoResponse, YSGCardInfoResponse>() {
                    @Override
                    public YSGCardInfoResponse apply(YSGCardInfoResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 会员绑卡
     *
     * @param patientId
     * @param vipCardNo
     * @param vipCardTel
     * @param cloudListResponseLoginObserver
     */
    public void bindCard(String patientId,
                         String vipCardNo,
                         String vipCardTel,
                         Observer<BaseResponse> cloudListResponseLoginObserver) {
        // vipCardNo is sent as code and vipCardTel as hosPhoneNo.
        FormBody body = new FormBody.Builder()
                .add("patientId", patientId)
                .add("code", vipCardNo)
                .add("hosPhoneNo", vipCardTel)
                .build();
        // A failed binding becomes a BusinessException with the server's message.
        mRestApi.bindCard(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 创建 会员卡
     *
     * @param patientId
     * @param vipCardTel
     * @param cloudListResponseLoginObserver
     */
    public void createCard(String patientId,
                           String vipCardTel,
                           Observer<BaseResponse> cloudListResponseLoginObserver) {
        // vipCardTel is sent under the key code, the same key bindCard uses for the card number.
        FormBody body = new FormBody.Builder()
                .add("patientId", patientId)
                .add("code", vipCardTel)
                .build();
        // Emits a BaseResponse once the card is created.
        mRestApi.createCard(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudListResponseLoginObserver);
    }

    /**
     * 修改 电话
     *
     * @param patientId
     * @param phone
     * @param resourceId
     * @param observer
     */
    public void updatePhone(String patientId,
                            String phone,
                            String resourceId,
                            Observer<BaseResponse> observer) {
        // resourceId is sent under the plural key resourceIds.
        FormBody body = new FormBody.Builder()
                .add("patientId", patientId)
                .add("phone", phone)
                .add("resourceIds", resourceId)
                .build();
        // Emits a BaseResponse after the phone update.
        mRestApi.updatePhone(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取解读 订单详情
     *
     * @param orderId
     * @param observer
     */
    public void getPicOrderDetail(String orderId,
                                  Observer<CloudOrderDetailResponse> observer) {
        // Same orderId body and reply type as getCloudOrderDetail, sent to a different endpoint.
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        // Parsed into CloudOrderDetailResponse.
        mRestApi.getPicOrderDetail(body)
                .map(new Function<CloudOrderDetailResponse, CloudOrderDetailResponse>() {
                    @Override
                    public CloudOrderDetailResponse apply(CloudOrderDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 结束视频通话
     *
     * @param patientUserId
     * @param diagnoseId
     * @param doctorUserId
     * @param conferenceId
     * @param type
     * @param observer
     */
    public void finishMeeting(String patientUserId,
                              String diagnoseId,
                              String doctorUserId,
                              String conferenceId,
                              String type,
                              Observer<BaseResponse> observer) {
        // type is sent as meetingType and systemType is always "1", the same fixed value
        // getPushMeeting sends.
        FormBody body = new FormBody.Builder()
                .add("patientUserId", patientUserId)
                .add("diagnoseId", diagnoseId)
                .add("doctorUserId", doctorUserId)
                .add("conferenceId", conferenceId)
                .add("meetingType", type)
                .add("systemType", "1")
                .build();
        // Emits a BaseResponse once the meeting end is recorded.
        mRestApi.finishMeeting(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取处方信息
     *
     * @param orderId
     * @param observer
     */
    public void getPrescription(String orderId, Observer<Prescription2Response> observer) {
        // The order id is sent under the key id.
        FormBody body = new FormBody.Builder()
                .add("id", orderId)
                .build();
        // Parsed into Prescription2Response, which differs from getMedicineOrderDetail's
        // PrescriptionResponse.
        mRestApi.getPrescription(body)
                .map(new Function<Prescription2Response, Prescription2Response>() {
                    @Override
                    public Prescription2Response apply(Prescription2Response response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 查询 订单状态
     *
     * @param orderId
     * @param observer
     */
    public void queryOrderStatus(String orderId, Observer<BaseResponse> observer) {
        // Single orderId field.
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        // The order state itself is carried in the BaseResponse; failure still becomes onError.
        mRestApi.queryOrderStatus(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 更新 置顶 状态
     *
     * @param diagnoseId
     * @param observer
     */
    public void updateTop(String diagnoseId, String status,
                          Observer<BaseResponse> observer) {
        // userType is always "0"; diagnoseId and status come from the caller.
        FormBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("status", status)
                .add("userType", "0")
                .build();
        // Emits a BaseResponse after the pin state is updated.
        mRestApi.updateTop(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Fetches the team list with an empty form body; no filter argument exists.
     */
    public void getTeamList(Observer<TeamListResponse> observer) {
        FormBody body = new FormBody.Builder()
                .build();
        // Emits a TeamListResponse once the server reports success.
        mRestApi.getTeamList(body)
                .map(new Function<TeamListResponse, TeamListResponse>() {
                    @Override
                    public TeamListResponse apply(TeamListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches one team's detail; the id goes straight to the interface method.
     */
    public void getTeamDetail(String id, Observer<TeamDetailResponse> observer) {
        RequestBody body = new FormBody.Builder()
                .add("id", id)
                .build();
        // Passes the id directly and parses the reply into TeamDetailResponse.
        mRestApi.getTeamDetail(id)
                .map(new Function<TeamDetailResponse, TeamDetailResponse>() {
                    @Override
                    public TeamDetailResponse apply(TeamDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Registers the device: appkey is sent as mobileNum and type as mobileType.
     */
    public void updateUmengDevice(String appkey, String type,
                                  Observer<BaseResponse> observer){
        FormBody body = new FormBody.Builder()
                .add("mobileNum", appkey)
                .add("mobileType", type)
                .build();
        // Emits a BaseResponse after the registration is processed.
        mRestApi.updateUmengDevice(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取推送会议
     *
     * @param diagnoseId
     * @param conferenceId
     * @param conferenceNum
     * @param confid
     * @param observer
     */
    public void getPushMeeting(String diagnoseId,
                               String conferenceId,
                               String conferenceNum,
                               String confid,
                               String type,
                               Observer<MeetingResponse> observer) {
        // confid is sent as phoneId and systemType is always "1"; the other three values keep
        // their names.
        FormBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("conferenceId", conferenceId)
                .add("conferenceNum", conferenceNum)
                .add("systemType", "1")
                .add("phoneId", confid)
                .build();
        // Emits a MeetingResponse after the success check.
        mRestApi.getPushMeeting(body)
                .map(new Function<MeetingResponse, MeetingResponse>() {
                    @Override
                    public MeetingResponse apply(MeetingResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 通过 Id获取订单详情
     *
     * @param diagnoseId
     * @param observer
     */
    public void diagnoseOrderDetail(String diagnoseId,
                                    Observer<DiagnoseOrderDetailResponse> observer) {
        // Single diagnoseId field.
        FormBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .build();
        // Emits a DiagnoseOrderDetailResponse once the server reports success.
        mRestApi.diagnoseOrderDetail(body)
                .map(new Function<DiagnoseOrderDetailResponse, DiagnoseOrderDetailResponse>() {
                    @Override
                    public DiagnoseOrderDetailResponse apply(DiagnoseOrderDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 评价订单
     *
     * @param orderId
     * @param star
     * @param observer
     */
    public void evaluateOrder(String orderId,
                              String star,
                              Observer<BaseResponse> observer) {
        // star is sent under the key score.
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .add("score", star)
                .build();
        // Emits a BaseResponse after the rating is stored.
        mRestApi.evaluateOrder(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除家人
     *
     * @param text
     * @param observer
     */
    public void delFamily(String text, Observer<BaseResponse> observer) {
        // The family member's id is sent under key id.
        FormBody body = new FormBody.Builder()
                .add("id", text)
                .build();
        // A failed delete arrives at onError with the server's code and message.
        mRestApi.delFamily(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取患者详情
     *
     * @param text
     * @param observer
     */
    public void getPatientDetail(String text, Observer<MyFamilyResponse> observer) {
        // Same id-only body as delFamily.
        FormBody body = new FormBody.Builder()
                .add("id", text)
                .build();
        // Parsed into MyFamilyResponse, shared with getMyFamilyDetail.
        mRestApi.getPatientDetail(body)
                .map(new Function<MyFamilyResponse, MyFamilyResponse>() {
                    @Override
                    public MyFamilyResponse apply(MyFamilyResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取在线复诊 列表
     *
     * @param observer
     */
    public void getDailyList(Observer<DailyRecordListResponse> observer) {
        // Requests the list with an empty form; there is no paging argument.
        FormBody body = new FormBody.Builder()
                .build();
        // Emits the DailyRecordListResponse after the success check.
        mRestApi.getDailyList(body)
                .map(new Function<DailyRecordListResponse, DailyRecordListResponse>() {
                    @Override
                    public DailyRecordListResponse apply(DailyRecordListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 增加复诊
     *
     * @param scheduleId
     * @param text
     * @param observer
     */
    public void addDaily(String scheduleId,
                         String text,
                         Observer<BaseResponse> observer) {
        // text is sent as patientId alongside the scheduleId.
        FormBody body = new FormBody.Builder()
                .add("scheduleId", scheduleId)
                .add("patientId", text)
                .build();
        // Emits a BaseResponse once the follow-up visit is added.
        mRestApi.addDaily(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 在线复诊详情
     *
     * @param text
     * @param observer
     */
    public void getDailyDetail(String text, Observer<DailyRecordDetailResponse> observer) {
        // text is sent as outpId.
        FormBody body = new FormBody.Builder()
                .add("outpId", text)
                .build();
        // Emits a DailyRecordDetailResponse on success.
        mRestApi.getDailyDetail(body)
                .map(new Function<DailyRecordDetailResponse, DailyRecordDetailResponse>() {
                    @Override
                    public DailyRecordDetailResponse apply(DailyRecordDetailResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 取消就诊
     *
     * @param s
     * @param observer
     */
    public void cancelDaily(String s, Observer<BaseResponse> observer) {
        // Same outpId key as getDailyDetail.
        FormBody body = new FormBody.Builder()
                .add("outpId", s)
                .build();
        // Emits a BaseResponse once the cancellation is processed.
        mRestApi.cancelDaily(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Requests a refund for one order; isAdmin is always "0".
     */
    public void refund(String orderNo,
                       Observer<BaseResponse> observer) {
        // orderNo is sent as orderNumber.
        FormBody body = new FormBody.Builder()
                .add("orderNumber", orderNo)
                .add("isAdmin", "0")
                .build();
        mRestApi.refund(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Looks up a price for the given resources, with no body built here.
     */
    public void getResourcePrice(String resources,
                                 Observer<StringResponse> observer) {

        // The first argument is always "2"; only resources comes from the caller.
        mRestApi.getResourcePrice("2", resources)
                .map(new Function<StringResponse, StringResponse>() {
                    @Override
                    public StringResponse apply(StringResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取版本
     *
     * @param observer
     */
    public void getVersion(Observer<VersionResponse> observer) {
        // source is always "1" and type always "0", so this call takes no arguments.
        FormBody body = new FormBody.Builder()
                .add("source", "1")
                .add("type", "0")
                .build();
        // Emits a VersionResponse after the success check.
        mRestApi.getVersion(body)
                .map(new Function<VersionResponse, VersionResponse>() {
                    @Override
                    public VersionResponse apply(VersionResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取 banner
     *
     * @param observer
     */
    public void getBannerList(Observer<BannerListResponse> observer) {
        // Requests banners with an empty form.
        FormBody body = new FormBody.Builder()
                .build();
        // Parsed into BannerListResponse, the same type getHelpDetailList returns.
        mRestApi.getBannerList(body)
                .map(new Function<BannerListResponse, BannerListResponse>() {
                    @Override
                    public BannerListResponse apply(BannerListResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches order counts for one user by id.
     */
    public void getOrderNumbers(String userId,
                                Observer<OrderNumbersResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .build();
        // The userId goes straight to the interface method.
        mRestApi.getOrderNumbers(userId)
                .map(new Function<OrderNumbersResponse, OrderNumbersResponse>() {
                    @Override
                    public OrderNumbersResponse apply(OrderNumbersResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends the new nickname as a single form field.
     */
    public void changeNickName(String name, Observer<BaseResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("nickName", name)
                .build();
        // Emits a BaseResponse once the nickname is updated.
        mRestApi.changeNickName(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Requests a presigned URL; type is sent as bucket.
     */
    public void getPresignedUrl(String type, Observer<BaseStringResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("bucket", type)
                .build();
        // The URL arrives inside a BaseStringResponse and is emitted only after the success check.
        mRestApi.getPresignedUrl(body)
                .map(new Function<BaseStringResponse, BaseStringResponse>() {
                    @Override
                    public BaseStringResponse apply(BaseStringResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The caller builds the whole body, so its format and content type are chosen outside this
     * method.
     */
    public void createCheck(RequestBody body,
                            Observer<BaseJsonResponse> observer) {
        // Emits a BaseJsonResponse, shared with the check list and detail calls.
        mRestApi.createCheck(body)
                .map(new Function<BaseJsonResponse, BaseJsonResponse>() {
                    @Override
                    public BaseJsonResponse apply(BaseJsonResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Pages through check records; both paging values are passed unchanged as strings.
     */
    public void queryCheckList(String current, String size,
                               Observer<BaseJsonResponse> observer) {
        RequestBody body = new FormBody.Builder()
                .add("current", current)
                .add("size", size)
                .build();
        // Each call emits one page as a BaseJsonResponse.
        mRestApi.queryCheckList(body)
                .map(new Function<BaseJsonResponse, BaseJsonResponse>() {
                    @Override
                    public BaseJsonResponse apply(BaseJsonResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Cancels one check item; id is sent as checkFormDetailId.
     */
    public void cancelCheck(String id,
                            Observer<BaseResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("checkFormDetailId", id)
                .build();
        // Emits a BaseResponse after the cancel is processed.
        mRestApi.cancelCheck(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches one check's detail; id is sent as checkDetailId.
     */
    public void queryCheckDetail(String id,
                                 Observer<BaseJsonResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("checkDetailId", id)
                .build();
        // Parsed into BaseJsonResponse like the other check calls.
        mRestApi.queryCheckDetail(body)
                .map(new Function<BaseJsonResponse, BaseJsonResponse>() {
                    @Override
                    public BaseJsonResponse apply(BaseJsonResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Saves impressions for one check detail as JSON, with the list nested under the key
     * impression.
     */
    public void editCheckDetail(String checkDetailId, List<BaseJsonResponse.Impression> impressions,
                                Observer<BaseResponse> observer) {
        // An Object-valued map lets a String and a List share one JSON object.
        Map<String, Object> params = new HashMap<>();
        params.put("checkDetailId", checkDetailId);
        params.put("impression", impressions);
        // A fresh Gson serializes the Impression objects with default rules and no custom
        // adapters, producing a JSON array.
        String jsonString = new Gson().toJson(params);
        RequestBody body = RequestBody.create(JSON, jsonString);
        mRestApi.editCheckDetail(body)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The caller supplies the field map; this method only serializes it and sends it.
     */
    public void updatePrescriptionStatus(Map<String, Object> params,
                                         Observer<BaseResponse> observer) {
        // JsonUtil.listToJson turns the map into the string the interface method expects.
        mRestApi.updatePrescriptionStatus(JsonUtil.listToJson(params))
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches a prescription record by id, passed straight to the interface method.
     */
    public void getPrescriptionMedhisDtoByIdApp(String id,
                                                Observer<PrescriptionMedhisDto> observer) {
        mRestApi.getPrescriptionMedhisDtoByIdApp(id)
                .map(new Function<PrescriptionMedhisDto, PrescriptionMedhisDto>() {
                    @Override
                    public PrescriptionMedhisDto apply(PrescriptionMedhisDto response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        // PrescriptionMedhisDto is itself the reply type, so it must expose
                        // isSuccessful, code and message like the other response classes.
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Queries a list by id and parses the reply into EMSResponse, gated by the usual success
     * check.
     */
    public void queryResponseList(String id,
                                  Observer<EMSResponse> observer) {
        mRestApi.queryResponseList(id)
                .map(new Function<EMSResponse, EMSResponse>() {
                    @Override
                    public EMSResponse apply(EMSResponse response) throws Exception {
                        LogUtil.d(TAG, "Response => " + response);
                        if (!response.isSuccessful()) {
                            LogUtil.d(TAG, "Response => " + response.message);
                            throw new BusinessException(response.code, response.message);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 所有 Integer type adapter
     */
    public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        /**
         * Reads an int field tolerantly: "" or the text "null" become 0, while "12" and 12 both
         * give 12. A non-numeric string such as "abc" ends as JsonSyntaxException, which fails the
         * whole parse, so the Retrofit call emits an error.
         */
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // getAsString throws for JSON objects; the catch swallows that, so the second try
                // alone decides the outcome.
                if ((json.getAsString().equals("")) || (json.getAsString().equals("null"))) {//定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }
            try {
                // Numbers with a fraction are truncated rather than rejected: 12.7 becomes 12
                // through the number's intValue.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                // Wrapping keeps parse failures as Gson exceptions; an object value instead fails
                // in getAsInt with a different exception, which is not caught here and propagates
                // unwrapped.
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Writing is not tolerant: the value is emitted as a plain JSON number, and the zero
         * default applies only when reading.
         */
        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * 所有 Double type adapter
     */
    public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        /**
         * Same rule for doubles: "" or "null" read as 0.0, and "3.5" or 3.5 read as 3.5.
         */
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // An object value makes getAsString throw; the exception is ignored, and
                // getAsDouble below decides.
                if ((json.getAsString().equals("")) || (json.getAsString().equals("null"))) {//定义为double类型,如果后台返回""或者null,则返回0.00
                    return 0.00;
                }
            } catch (Exception ignore) {
            }
            try {
                // A non-numeric string such as "x" raises NumberFormatException here, which
                // becomes JsonSyntaxException and fails the parse of the whole reply.
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Serialization writes the double unchanged as a JSON number.
         */
        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * 所有 Long type adapter
     */
    public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        /**
         * Same rule for longs: "" or "null" read as 0, and "1234567890123" is parsed in full
         * without int overflow.
         */
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // The string check runs first, so the text "null" never reaches getAsLong.
                if ((json.getAsString().equals("")) || (json.getAsString().equals("null"))) {//定义为Long类型,如果后台返回""或者null,则返回0
                    return 0l;
                }
            } catch (Exception ignore) {
            }
            try {
                // A fractional value such as 5.9 is truncated to 5 by the number's longValue
                // rather than rejected.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Writing emits the long as a plain JSON number; no zero substitution happens on output.
         */
        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }
}
