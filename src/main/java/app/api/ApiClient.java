/*
 * Wraps a Retrofit PatientApi proxy in a process-wide singleton and offers methods that each turn
 * plain arguments into one backend request and hand the result stream to a caller-supplied
 * Observer. Request data takes one of several forms: url-encoded FormBody fields, JSON built from
 * a HashMap with a fresh Gson or from an org.json JSONObject, multipart uploads, or arguments
 * passed straight to the proxy. Apart from downloadFile, every request chain composes
 * RxSchedulers.handleResponse and then RxSchedulers.applySchedulers before subscribing, and
 * subscribing is what starts the call. Responses are decoded with the Gson from getGson, whose
 * adapters read empty or "null" strings as zero for integer, long and double values. The shared
 * state is just the proxy and that Gson, both built once in the private constructor when
 * SingletonHolder is first loaded.
 */
package app.api;

import android.text.TextUtils;

import app.callback.FileCallback;
import app.callback.HttpCallback;
import app.gson.StringAdapter;
import app.http.HttpClientManager;
import app.util.Hasher;
import app.util.RequestBodyUtils;
import app.util.RxSchedulers;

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
import com.rest.response.AddOrderResponse;
import com.rest.response.AddressDetailResponse;
import com.rest.response.AddressResponse;
import com.rest.response.AppointMentBean;
import com.rest.response.AreaResponse;
import com.rest.response.BannerListResponse;
import com.rest.response.BaseJsonResponse;
import com.rest.response.BaseListResponse;
import com.rest.response.BaseResponse;
import com.rest.response.ChatResponse;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.CloudResponse;
import com.rest.response.DailyRecordDetailResponse;
import com.rest.response.DailyRecordListResponse;
import com.rest.response.DiagnoseOrderDetailResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.rest.response.DrugResponse;
import com.rest.response.EMSResponse;
import com.rest.response.FindPatientOrdersResponse;
import com.rest.response.HomeDeptResponse;
import com.rest.response.IMListResponse;
import com.rest.response.LoginResponse;
import com.rest.response.MedicineListResponse;
import com.rest.response.MeetingResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.MyFamilyResponse;
import com.rest.response.NurseConsultListResponse;
import com.rest.response.NurseListResponse;
import com.rest.response.NursingOrderDetailResponse;
import com.rest.response.NursingOrderResponse;
import com.rest.response.NursingProjectResponse;
import com.rest.response.OrderNumbersResponse;
import com.rest.response.OrderResponse;
import com.rest.response.PayResponse;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.PrescriptionMedhisDto;
import com.rest.response.PrescriptionResponse;
import com.rest.response.QueryProtocolResponse;
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.ScheduleListResponse;
import com.rest.response.StringResponse;
import com.rest.response.SwitchResponse;
import com.rest.response.TeamDetailResponse;
import com.rest.response.TeamListResponse;
import com.rest.response.UserResponse;
import com.rest.response.VersionResponse;
import com.rest.response.WxPayBean;
import com.rest.response.YSGCardInfoResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import lib.core.util.common.LogUtils;
import lib.core.util.common.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Methods return void and subscribe internally, so a caller only sees results or errors through
 * the Observer or callback it passes in.
 */
public class ApiClient {

    /**
     * Log tag; the only place it is used is the empty-parameter message in sign.
     */
    private static final String TAG = "jd-" + ApiClient.class.getSimpleName();

    /**
     * Media type for the JSON bodies built from Gson maps; because it names charset utf-8,
     * RequestBody.create encodes the JSON text as UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Retrofit-generated proxy; every request method below calls into it, and it is assigned once
     * in the constructor.
     */
    private PatientApi service;
    /**
     * Filled lazily by getGson; the first call comes from the constructor, so it is set before any
     * request runs.
     */
    private Gson gson;

    /**
     * Private so that the only instance is the one SingletonHolder creates; getGson must run here,
     * before build(), because the converter needs the configured Gson.
     */
    private ApiClient() {
        // Whatever HttpClientManager's client is configured with applies to every call made
        // through the proxy built below.
        OkHttpClient client = HttpClientManager.getInstance().getClient();
        // The Gson converter makes responses go through the lenient number adapters, and the
        // RxJava2 call adapter lets proxy methods return Observables that callers compose.
        service = new Retrofit.Builder().client(client).baseUrl("http://203.0.113.10:9022/").addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(PatientApi.class);
    }


    /**
     * Pattern shared by the request methods: the proxy returns an Observable of a BaseResponse
     * wrapper, handleResponse turns it into the payload type the observer expects (refuseDiagnose
     * shows BaseResponse<String> reaching an Observer<String>), then applySchedulers is applied.
     * Here the page number and page size go to the proxy as ints rather than in a body.
     */
    public void getFindPatientOrders(int current, int size, Observer<FindPatientOrdersResponse> observer){
        service.findPatientOrders(current,size)
                .compose(RxSchedulers.handleResponse())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * Posts a url-encoded form through service.removeConference; systemType is always "1" and the
     * other five fields are the arguments under the same names, so each argument must be non-null
     * for FormBody to accept it.
     */
    public void startMeeting(String patientUserId, String diagnoseId, String doctorUserId, String conferenceId, String meetingType, Observer<String> observer) {
        FormBody.Builder builder = new FormBody.Builder().add("patientUserId", patientUserId)
                .add("diagnoseId", diagnoseId)
                .add("doctorUserId", doctorUserId)
                .add("conferenceId", conferenceId)
                .add("meetingType", meetingType)
                .add("systemType","1");

        RequestBody body = builder.build();
        service.removeConference(body)
                .compose(RxSchedulers.handleResponse())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * The id goes to the proxy as a method argument, not in a body.
     */
    public void getTeamDetail(String id, Observer<TeamDetailResponse> observer) {
        service.getDoctorTeamDetail(id).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends phone, password and code as form fields through service.forgetPassword; the parameter
     * order of this method differs from the order the fields are added, which does not matter for
     * a form body.
     */
    public void registerByPhone(String password, String code, String phone, Observer<String> observer) {
        FormBody.Builder builder = new FormBody.Builder().add("phone", phone)
                .add("password", password)
                .add("code", code);

        service.forgetPassword(builder.build())
                .compose(RxSchedulers.handleResponse())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * An empty FormBody is still a request body with no fields, for an endpoint that takes a form
     * but needs no parameters.
     */
    public void getTeamList(Observer<List<TeamListResponse>> observer){
        FormBody body = new FormBody.Builder()
                .build();
        service.listDoctorTeams(body)
                .compose(RxSchedulers.handleResponse())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    // Empty strings and "null" are read as 0
    public static class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        /**
         * Reads a JSON value as Integer; the quoted text "null" and the empty string both become
         * 0, so for example {"age":""} gives 0 instead of a parse failure.
         */
        public Integer deserialize(JsonElement element, Type arg1,
                                   JsonDeserializationContext arg2) throws JsonParseException {
            // Any exception from getAsString, such as for a JSON array or object, is swallowed
            // here so that the numeric read below decides the outcome.
            try {
                if (element.getAsString().equals("") || element.getAsString().equals("null")) {
                    return 0;
                }
            } catch (Exception ignored) {
            }
            // On a string primitive getAsInt parses the text: "12" gives 12 while "abc" throws
            // NumberFormatException, which is rewrapped as JsonSyntaxException; other exception
            // types from getAsInt propagate unchanged.
            try {
                return element.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }


        /**
         * Writes the value back out as a plain JSON number.
         */
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same contract as IntegerAdapter for doubles: "" and "null" give 0.0, "3.5" gives 3.5, and
     * unparsable text such as "x" ends in JsonSyntaxException.
     */
    public static class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        public Double deserialize(JsonElement element, Type arg1,
                                   JsonDeserializationContext arg2) throws JsonParseException {
            // Exceptions from the string check are ignored so that getAsDouble below decides
            // whether the value is usable.
            try {
                if (element.getAsString().equals("") || element.getAsString().equals("null")) {
                    return 0.0;
                }
            } catch (Exception ignored) {
            }
            try {
                return element.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }


        /**
         * Writes the value back out as a plain JSON number.
         */
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same contract for longs: "" and "null" give 0, "123456789012" parses to that long, and
     * unparsable text ends in JsonSyntaxException.
     */
    public static class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        public Long deserialize(JsonElement element, Type arg1,
                                      JsonDeserializationContext arg2) throws JsonParseException {
            // Exceptions from the string check are ignored so that getAsLong below decides whether
            // the value is usable.
            try {
                if (element.getAsString().equals("") || element.getAsString().equals("null")) {
                    return 0l;
                }
            } catch (Exception ignored) {
            }
            try {
                return element.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }


        /**
         * Writes the value back out as a plain JSON number.
         */
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Builds the Gson once and caches it in the field; the check-then-assign is not synchronized,
     * and its first call is the one in the constructor.
     */
    public Gson getGson() {
        if (gson == null) {
            // Each adapter is registered for both the boxed and the primitive class because Gson
            // looks adapters up by exact type, so int fields would not use an Integer.class
            // registration; serializeNulls makes this Gson write null fields as JSON null.
            gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Integer.class, new ApiClient.IntegerAdapter()).registerTypeAdapter(int.class, new ApiClient.IntegerAdapter())
                    .registerTypeAdapter(Double.class, new ApiClient.DoubleAdapter()).registerTypeAdapter(double.class, new ApiClient.DoubleAdapter())
                    .registerTypeAdapter(Long.class, new ApiClient.LongAdapter()).registerTypeAdapter(long.class, new ApiClient.LongAdapter())
                    .registerTypeAdapter(String.class, new StringAdapter())
                    .create();
        }
        // Later calls return the cached instance, so the Retrofit converter and any other caller
        // share the same configuration.
        return gson;
    }

    /**
     * No parameters are sent; the proxy method getCurrentDoctor takes none.
     */
    public void getUser(Observer<UserResponse> observer) {
        service.getCurrentDoctor().compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends fixed values only: source "1" and type "0".
     */
    public void getVersion(Observer<VersionResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("source", "1")
                .add("type", "0")
                .build();
        service.getVersionInfo(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Maps arguments onto listFindDoctors form fields: docName to content, is1v1 to scheduleTime,
     * sortRule to timeInterval, idCard to diagType, pageNum and pageSize to current and size, week
     * to isPrescription and prescriptionId to code. getCloudDoctors and getCloudDoctorsByCode post
     * to the same endpoint with different field sets.
     */
    public void getCloudDoctorsByPrescription(String deptId, String docName, String is1v1, String sortRule, String idCard, String pageNum, String pageSize, String week, String prescriptionId, Observer<CloudDoctorResponse> observer) {
        FormBody body = new FormBody.Builder().add("deptId", deptId)
                .add("content", docName)
                .add("scheduleTime", is1v1)
                .add("timeInterval", sortRule)
                .add("diagType", idCard)
                .add("current", pageNum)
                .add("size", pageSize)
                .add("isPrescription",week)
                .add("code",prescriptionId)
                .build();
        service.listFindDoctors(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Builds one of two pay forms for service.submitAppPay: orderId and orderAmount always, plus
     * either receiveId or getType but never both.
     */
    public void getOrderId(String orderId, String orderAmount,String receiveId,String getType, Observer<PayResponse> observer) {
        RequestBody pendingBody;
        // StringUtils.isEmpty selects the branch: receiveId "R1" sends orderId, orderAmount and
        // receiveId and drops getType; a null or empty receiveId sends getType instead.
        if(!StringUtils.isEmpty(receiveId)){
            pendingBody = new FormBody.Builder()
                    .add("orderId", orderId)
                    .add("orderAmount", orderAmount)
                    .add("receiveId",receiveId)
                    .build();
        }else{
            pendingBody = new FormBody.Builder()
                    .add("orderId", orderId)
                    .add("orderAmount", orderAmount)
                    .add("getType",getType)
                    .build();
        }
        service.submitAppPay(pendingBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The id is passed to listProjectItems as a method argument.
     */
    public void getNursingProject(String id, Observer<NursingProjectResponse> observer) {
        service.listProjectItems(id).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Form fields for savePatientState: id to patientId, doctorUserId to receiverDocId,
     * favoriteTag to oneselfState, symptoms to allergyHistory, medicalTags to pastHistory, remark
     * to resourceIdList and tbUserId to diagnoseId.
     */
    public void createDiagnose(String id, String doctorUserId, String favoriteTag, String symptoms, String medicalTags, String remark, String tbUserId, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("patientId", id)
                .add("receiverDocId", doctorUserId)
                .add("oneselfState", favoriteTag)
                .add("allergyHistory", symptoms)
                .add("pastHistory", medicalTags)
                .add("resourceIdList", remark)
                .add("diagnoseId", tbUserId)
                .build();
        service.savePatientState(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * orderType is always "1", the phone argument is sent as patientId, and businessType is
     * converted with String.valueOf, so 2 becomes "2".
     */
    public void createOrder(int businessType,String doctorUserId, String phone, String orderMoney, Observer<OrderResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("doctorId", doctorUserId)
                .add("patientId", phone)
                .add("orderAmount", orderMoney)
                .add("orderType", "1")
                .add("businessType", String.valueOf(businessType))
                .build();
        service.addOrder(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * No parameters; the payload type is SwitchResponse.
     */
    public void getSwitch(Observer<SwitchResponse> observer) {
        service.getSwitch().compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Builds a JSON body with diagnoseId and isRefuse (from refuseCode); Android's JSONObject.put
     * drops a key whose value is null, so a null argument means that field is absent.
     */
    public void refuseDiagnose(String diagnoseId, String refuseCode, Observer<String> observer) {
        JSONObject jsonObject = new JSONObject();
        // If put throws, the stack trace is printed and the request still goes out with whatever
        // fields were added before the failure.
        try {
            jsonObject.put("diagnoseId", diagnoseId);
            jsonObject.put("isRefuse", refuseCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts through finishNursingOrder; the BaseResponse<String> stream is unwrapped so the
        // observer receives the String payload.
        Observable<BaseResponse<String>> observable = service.finishNursingOrder(toJsonBody(jsonObject.toString()));
        observable.compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Posts JSON to getScheduleSources: week is sent as businessType, doctorScheduleId as deptId,
     * mVisitdate as schDate, mVisittime as timeInterval, doctorUserId as docId, and dockingType is
     * always "1".
     */
    public void getSchedules(String doctorUserId, String doctorScheduleId, String mVisitdate, String mVisittime, String week, Observer<ScheduleListResponse> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessType", week);

        map.put("dockingType","1");
        map.put("docId", doctorUserId);
        map.put("deptId", doctorScheduleId);
        map.put("schDate", mVisitdate);
        map.put("timeInterval", mVisittime);
        // A fresh default Gson is used rather than getGson, so the custom adapters and
        // serializeNulls do not affect this request body; HashMap also leaves the key order in the
        // JSON unspecified.
        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);

        service.getScheduleSources(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Requests page 1 with size 100, so the observer gets at most the first 100 entries the server
     * returns for that page.
     */
    public void getImList(String patientId, Observer<IMListResponse> observer) {
        FormBody body = new FormBody.Builder().add("patientUserId", patientId).add("current", "1").add("size", "100").build();
        service.queryIMDoctors(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Form fields for createOutpatientCloud: scheduleId to userId, schedulePlanSrcId to
     * scheduleId, name to patientId, gender to allergyHistory, idCard to pastHistory, phone to
     * oneselfState and address to resourceId.
     */
    public void createNurseOrder(String scheduleId, String schedulePlanSrcId, String name, String phone, String gender, String idCard, String address, Observer< OrderResponse> observer) {
        FormBody body = new FormBody.Builder().add("userId", scheduleId).add("scheduleId", schedulePlanSrcId).add("patientId", name)
                .add("allergyHistory", gender).add("pastHistory", idCard).add("oneselfState", phone).add("resourceId", address).build();
        service.createOutpatientCloud(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends picture metadata as JSON, with no file bytes: age goes to bucket, clientName to
     * objectName, symptoms to relationId, prescription to isIm, introduction is always "image/png"
     * and checkStatus always "0".
     */
    public void uploadPicInfo(String age, String type, String clientName, String symptoms, String size, String prescription, Observer<PicUploadResponse> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("bucket", age);
        map.put("type", type);
        map.put("objectName", clientName);
        map.put("introduction", "image/png");
        map.put("relationId", symptoms);
        map.put("size", size);
        map.put("isIm", prescription);
        map.put("checkStatus", "0");
        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.insertPictureResource(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The login form carries only userName and password, with the password taken from the name
     * argument.
     */
    public void loginByPassword(String userName, String name, String phone, Observer<LoginResponse> observer) {
        FormBody body = new FormBody.Builder().add("userName", userName)
                .add("password", name)
                .build();
        service.login(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The idCard argument is sent as the current password and set_password as newPassword.
     */
    public void changePassword(String idCard, String set_password, Observer<String> observer){
        FormBody body = new FormBody.Builder().add("password", idCard)
                .add("newPassword", set_password)
                .build();

        service.changePassword(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends fixed userStatus "0" and userSource "1"; RequestBodyUtils.fromMap turns the map into
     * the request body.
     */
    public void modifyUserStatus(String name, Observer<String> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("userStatus", "0");
        map.put("userSource", "1");

        service.modifyUserStatus(RequestBodyUtils.fromMap(map)).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The patientId argument is sent under the key diagnoseId, next to doctorUserId and status.
     */
    public void updateDiagnoseStatus(String doctorUserId, String patientId, String status, Observer<String> observer) {
        FormBody body = new FormBody.Builder()
                .add("doctorUserId", doctorUserId)
                .add("diagnoseId", patientId)
                .add("status", status)
                .build();

        service.updateDiagnoseFlag(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * All nine arguments go into the register form; note the keys idcard for idCard and addr for
     * address.
     */
    public void registerPatient(String name, String idCard, String password, String code, String phone, String province, String city, String region, String address, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("phone", phone)
                .add("name", name)
                .add("idcard", idCard)
                .add("password", password)
                .add("code", code)
                .add("province", province)
                .add("city", city)
                .add("region", region)
                .add("addr", address)
                .build();

        service.register(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends an empty map through service.logOut, so the request body carries no fields.
     */
    public void getSignedData(Observer<String> observer) {
        Map<String, Object> map = new HashMap<>();
        service.logOut(RequestBodyUtils.fromMap(map)).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }


    /**
     * JSON for cancelAppointment with orderId, type as the JSON number 1 (not the string "1") and
     * an empty refundReason, e.g. orderId "A1" gives the fields orderId "A1", type 1 and
     * refundReason "".
     */
    public void refundOrder(String appId, Observer<String> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", appId);
        map.put("type",1);
        map.put("refundReason","");
        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.cancelAppointment(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The idCard argument is sent as userId.
     */
    public void getAddressList(String idCard, Observer<List<AddressResponse>> observer) {
        FormBody body = new FormBody.Builder().add("userId", idCard)
                .build();
        service.listReceivingAddresses(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Fetches an online diagnose order by orderId; getCloudOrder uses a different endpoint with
     * the same form.
     */
    public void getOrder(String orderId, Observer<CloudResponse> observer) {
        FormBody body = new FormBody.Builder().add("orderId", orderId).build();
        service.getOnlineDiagnoseOrderDetail(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Like getCloudDoctorsByPrescription but without code or isPrescription; scheduleId goes to
     * content, is1v1 to scheduleTime, timeCategory to timeInterval, sortRule to diagType, type to
     * current and fromType to isRecommend.
     */
    public void getCloudDoctors(String sourceOrgId, String scheduleId, String is1v1, String timeCategory, String sortRule, String type, String pageSize, String fromType, Observer<CloudDoctorResponse> observer) {
        FormBody body = new FormBody.Builder().add("deptId", sourceOrgId)
                .add("content", scheduleId)
                .add("scheduleTime", is1v1)
                .add("timeInterval", timeCategory)
                .add("diagType", sortRule)
                .add("current", type)
                .add("isRecommend", fromType)
                .add("size", pageSize)
                .build();

        service.listFindDoctors(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends code from is1v1, diagType from timeCategory and isPrescription from fromType, and
     * omits scheduleTime and timeInterval.
     */
    public void getCloudDoctorsByCode(String sourceOrgId, String scheduleId, String is1v1, String timeCategory, String type, String pageSize, String fromType, Observer<CloudDoctorResponse> observer) {
        FormBody body = new FormBody.Builder().add("deptId", sourceOrgId)
                .add("content", scheduleId)
                .add("code", is1v1)
                .add("diagType",timeCategory)
                .add("current", type)
                .add("size", pageSize)
                .add("isPrescription", fromType)
                .build();

        service.listFindDoctors(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }


    /**
     * Posts JSON to queryDoctors instead of a form: scheduleId to content, doctorFilter to deptId,
     * sourceOrgId to diagType, timeCategory to code, sortRule to isPrescription, type to current
     * and page to size.
     */
    public void getCloudDoctorsByFilter(String scheduleId, String doctorFilter, String sourceOrgId, String timeCategory, String sortRule, String type, String page, Observer<CloudDoctorResponse> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", scheduleId);
        map.put("deptId", doctorFilter);
        map.put("diagType", sourceOrgId);
        map.put("code", timeCategory);
        map.put("isPrescription", sortRule);
        map.put("current", type);
        map.put("size", page);

        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);

        service.queryDoctors(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);

    }

    /**
     * Sends one id field and receives a single Doctor.
     */
    public void getDoctor(String doctorId, Observer<Doctor> observer) {
        FormBody body = new FormBody.Builder().add("id", doctorId).build();
        service.getDoctorInfo(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Same single id field, but the endpoint returns a list of Doctor.
     */
    public void getDoctorsById(String id, Observer<List<Doctor>> observer) {
        FormBody body = new FormBody.Builder().add("id", id).build();
        service.listDoctorInfos(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The tableId argument is sent as id.
     */
    public void getPrescription2(String tableId, Observer<Prescription2Response> observer) {
        FormBody body = new FormBody.Builder().add("id", tableId).build();
        service.queryPrescriptionInfo(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * orderId goes to listLogistics as a method argument, and the payload is a list of
     * EMSResponse.
     */
    public void getEmsList(String orderId, Observer<List<EMSResponse>> observer) {
        service.listLogistics(orderId).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The bean goes to the proxy as is; no body is built here.
     */
    public void createAppointment(AppointMentBean appointMentBean, Observer<AddOrderResponse> observer){
        service.addAppointment(appointMentBean).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The type argument is sent as userId and page as orderStatus; getOrdersByUser sends the same
     * form to a different endpoint.
     */
    public void getOrdersByStatus(String type, String page, Observer<List<CloudResponse>> observer) {
        FormBody body = new FormBody.Builder().add("userId", type).add("orderStatus", page).build();
        service.listConsultationOrders(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Same userId and orderStatus form as getOrdersByStatus, posted to listOnlineDiagnoseOrders.
     */
    public void getOrdersByUser(String type, String page, Observer<List<CloudResponse>> observer) {
        FormBody body = new FormBody.Builder().add("userId", type).add("orderStatus", page).build();
        service.listOnlineDiagnoseOrders(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The id argument is sent as outpId.
     */
    public void cancelOutpatient(String id, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("outpId", id).build();
        service.cancelOfflineOutp(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * patientId is sent as userId and depId as id, along with isReady.
     */
    public void setReadyState(String patientId, String depId, String isReady, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("userId", patientId).add("id", depId).add("isReady", isReady).build();
        service.changeOutpatientReady(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The single argument is sent as the phone number for the SMS code.
     */
    public void sendSms(String curTabPage, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("phone", curTabPage).build();
        service.sendSms(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON for commentAppointment: patientUserId becomes appointmentId, type becomes
     * commentContent and star is written as a JSON number, so 5 is sent as 5, not "5".
     */
    public void submitComment(String patientUserId, String type, int star, Observer<String> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("appointmentId", patientUserId);
        map.put("commentContent",type);
        map.put("commentScore", star);

        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.commentAppointment(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends orderId, score and comment (from pingJiaContent) to evaluateOrder; rateOrder builds
     * the same three fields for submitEvaluation.
     */
    public void submitReview(String orderId, String pingJiaContent, String score, Observer<String> observer) {
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .add("score", score)
                .add("comment", pingJiaContent)
                .build();
        service.evaluateOrder(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Same fields as submitReview, posted through a different proxy method.
     */
    public void rateOrder(String orderId, String score, String comment, Observer<String> observer) {
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .add("score", score)
                .add("comment", comment)
                .build();
        service.submitEvaluation(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * userType is always "0".
     */
    public void updateDiagnoseState(String diagnoseId, String status, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("diagnoseId", diagnoseId)
                .add("status", status)
                .add("userType", "0")
                .build();
        service.updateIsTop(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends patientId, code and hosPhoneNo through service.bindCard.
     */
    public void verifyHospitalCode(String patientId, String code, String hosPhoneNo, Observer<String> observer) {
        FormBody body = new FormBody.Builder()
                .add("patientId", patientId)
                .add("code", code)
                .add("hosPhoneNo", hosPhoneNo)
                .build();

        service.bindCard(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends patientId and code through service.createCard.
     */
    public void verifyCode(String patientId, String code, Observer<String> observer) {
        FormBody body = new FormBody.Builder()
                .add("patientId", patientId)
                .add("code", code)
                .build();

        service.createCard(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The idCard argument is sent as patientId.
     */
    public void getYsgCardInfo(String idCard, Observer<YSGCardInfoResponse> observer) {
        FormBody body = new FormBody.Builder().add("patientId", idCard).build();
        service.getCardInfo(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Posts an empty form; the payload is a list of DicResponse.
     */
    public void getDictionaries(Observer<List<DicResponse>> observer) {
        FormBody.Builder builder = new FormBody.Builder();

        service.listDeptNameOptions(builder.build()).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends the id through service.deleteFamilyMember and hands the String payload to the
     * observer.
     */
    public void getDiagnoseFile(String id, Observer<String> observer) {
        FormBody body = new FormBody.Builder()
                .add("id", id)
                .build();
        service.deleteFamilyMember(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The idCard argument is sent as the address id.
     */
    public void getAddressDetail(String idCard, Observer<AddressDetailResponse> observer) {
        FormBody body = new FormBody.Builder().add("id", idCard).build();
        service.getReceivingAddress(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * diagnoseId is sent as the address id, flag_default as isDefault and the three area names as
     * province, city and region.
     */
    public void saveAddress(String diagnoseId, String name, String phone, String address, String flag_default, String provinceName,String cityName, String areaName, Observer<String> observer) {
        FormBody body = new FormBody.Builder()
                .add("id", diagnoseId)
                .add("consigneeName", name)
                .add("consigneePhone", phone)
                .add("addr", address)
                .add("isDefault", flag_default)
                .add("province", provinceName)
                .add("city", cityName)
                .add("region", areaName)
                .build();
        service.saveReceivingAddress(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * orderId goes to the proxy as a method argument.
     */
    public void getMedhisPrescription(String orderId, Observer<PrescriptionMedhisDto> observer) {
        service.getPrescriptionMedhis(orderId).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends orderId in a form to getPreOrderDetail.
     */
    public void getPrescription(String orderId, Observer<PrescriptionResponse> observer) {
        FormBody body = new FormBody.Builder().add("orderId", orderId).build();
        service.getPreOrderDetail(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON body with the single orderId field, posted to queryAppointmentPayStatus.
     */
    public void queryOrderStatus(String orderId, Observer<String> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.queryAppointmentPayStatus(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON with orderId (from subject) and orderAmount (from price), both as strings; the payload
     * is a WxPayBean.
     */
    public void createWxPay(String subject, String price, Observer<WxPayBean> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", subject);
        map.put("orderAmount",price);
        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.requestNursePay(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The caller builds the map; RequestBodyUtils.fromMap turns it into the body for
     * updatePrescriptionStatus, and the payload is a Boolean.
     */
    public void checkSignature(Map<String, Object> map, Observer<Boolean> observer) {
        service.updatePrescriptionStatus(RequestBodyUtils.fromMap(map)).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The id goes to hasMedicalRecords as a method argument, and the observer gets a Boolean.
     */
    public void checkState(String id, Observer<Boolean> observer) {
        service.hasMedicalRecords(id).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON for listPreOrders: orderId is sent as userId, doctorUserId as current, and size is
     * always the string "10".
     */
    public void getMedicines(String orderId, String doctorUserId, Observer<MedicineListResponse> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", orderId);
        map.put("current", doctorUserId);
        map.put("size", "10");


        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);

        service.listPreOrders(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * No parameters; returns the top-level list of AreaResponse.
     */
    public void getAreaList(Observer<List<AreaResponse>> observer) {
        service.getProvinces().compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The type argument is passed to getCitiesByProvince.
     */
    public void getCities(String type, Observer<List<AreaResponse>> observer) {
        service.getCitiesByProvince(type).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The gpsCity argument is passed to getRegionsByCityId.
     */
    public void getAreas(String gpsCity, Observer<List<AreaResponse>> observer) {
        service.getRegionsByCityId(gpsCity).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends the single nickName field.
     */
    public void updateNickName(String trim, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("nickName", trim).build();
        service.changeNickName(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends diagnoseId from patientUserId and current from chatId, with size fixed at "100".
     */
    public void getChatMessages(String patientUserId, String chatId, Observer<ChatResponse> observer) {
        FormBody body = new FormBody.Builder().add("diagnoseId", patientUserId).add("current", chatId).add("size", "100").build();
        service.queryImRecords(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Builds JSON for listNursingOrders: receiverDocId to patientId, content to nurseId,
     * oneselfState to reason, allergyHistory to isAllergy, mallergy to allergyHistory, remark to
     * tbUserId and departmentId to resourceId.
     */
    public void applyNursing(String receiverDocId, String content, String oneselfState, String allergyHistory,
                             String mallergy, String pastHistory, String remark, String departmentId,Observer<BaseResponse> observer) {
        // As in refuseDiagnose, a null argument leaves its key out, and a failing put is printed
        // and the partly filled object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("patientId", receiverDocId);
            jsonObject.put("nurseId", content);
            jsonObject.put("reason", oneselfState);
            jsonObject.put("isAllergy", allergyHistory);
            jsonObject.put("allergyHistory", mallergy);
            jsonObject.put("pastHistory", pastHistory);
            jsonObject.put("tbUserId", remark);
            jsonObject.put("resourceId", departmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stream type is BaseResponse<BaseResponse>, so the observer receives the inner
        // BaseResponse as its payload.
        Observable<BaseResponse<BaseResponse>> observable = service.listNursingOrders(toJsonBody(jsonObject.toString()));
        observable.compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * level_1 is sent as level, content as parentId and schedule_plan_id as name.
     */
    public void getDicByLevel(String level_1, String content, String schedule_plan_id, Observer<List<DicResponse>> observer) {
        FormBody body = new FormBody.Builder().add("level", level_1).add("parentId", content).add("name", schedule_plan_id).build();
        service.listDeptNames(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }
    /**
     * 根据type查找协议文本
     */
    public void getProtocol(String type, Observer<QueryProtocolResponse> observer) {
        // Sends the single type field to queryProtocol.
        FormBody body = new FormBody.Builder().add("type", type).build();
        service.queryProtocol(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * category is always doc_job_title.
     */
    public void getJobTitles(Observer<List<DicResponse>> observer) {
        FormBody body = new FormBody.Builder().add("category", "doc_job_title").build();
        service.listDicts(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends orderId and orderAmount through submitWechatPay.
     */
    public void prepayOrder( String orderId, String orderAmount, Observer<String> observer){
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .add("orderAmount",orderAmount)
                .build();
        service.submitWechatPay(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * appId is sent as orderNumber, and isAdmin is always "0".
     */
    public void getOrderByNumber(String appId, Observer<String> observer){
        FormBody body = new FormBody.Builder()
                .add("orderNumber", appId)
                .add("isAdmin","0")
                .build();
        service.refundForDoctorRefuse(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The idCard argument is sent as userId.
     */
    public void getFamilyList(String idCard, Observer<List<MyFamilyListResponse>> observer) {
        FormBody body = new FormBody.Builder().add("userId", idCard).build();
        service.listFamilyMembers(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The idCard argument is sent as id for getFamilyMemberInfo.
     */
    public void getFamilyDetail(String idCard, Observer<MyFamilyResponse> observer) {
        FormBody body = new FormBody.Builder().add("id", idCard).build();
        service.getFamilyMemberInfo(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The caller builds the whole request body; this only runs it through the standard chain.
     */
    public void saveFamilyMember(RequestBody body, Observer<String> observer) {
        service.saveFamilyMember(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Same id form as getFamilyDetail, posted to getFamilyMember.
     */
    public void getFamilyMember(String idCard, Observer<MyFamilyResponse> observer) {
        FormBody body = new FormBody.Builder().add("id", idCard).build();
        service.getFamilyMember(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Multipart form with bucket (from age), type (from clientName), relationId and checkStatus
     * "0"; a file part is added only when a file is given.
     */
    public void uploadImage(String age, String clientName, String relationId, File file, Observer<PicUploadResponse> observer) {
        // 创建一个MultipartBody.Builder
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bucket", age)
                .addFormDataPart("type", clientName)
                .addFormDataPart("relationId", relationId)
                .addFormDataPart("checkStatus", "0");

        // With a null file the request still goes out with just the four text parts; otherwise the
        // file is streamed under the part name file with its own name and image/jpg type.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            builder.addFormDataPart("file", file.getName(), fileBody);
        }

        // Building freezes the parts; the builder is not reused.
        MultipartBody requestBody = builder.build();
        service.uploadFile(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Like uploadImage but with fixed bucket "9" and type "93", no relationId or checkStatus, and
     * an audio/mpeg file part sent through uploadVideo.
     */
    public void uploadAudio(File file, Observer<PicUploadResponse> observer) {
        // 创建一个MultipartBody.Builder
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bucket", "9")
                .addFormDataPart("type", "93");

        // A null file again yields a request with only the two fixed text parts.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody fileBody = RequestBody.create(MediaType.parse("audio/mpeg"), file);
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            builder.addFormDataPart("file", file.getName(), fileBody);
        }

        MultipartBody requestBody = builder.build();
        service.uploadVideo(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The title argument is sent under the key tital as written, along with type.
     */
    public void getBannersByType(String type, String title, Observer<BannerListResponse> observer) {
        FormBody body = new FormBody.Builder().add("type", type).add("tital", title).build();
        service.listHelps(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Posts an empty form to listBanners.
     */
    public void getBanners(Observer<BannerListResponse> observer) {
        FormBody body = new FormBody.Builder()
                .build();
        service.listBanners(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Posts an empty form to listHelpTypes and expects a list of HomeDeptResponse.
     */
    public void getHomeDepts(Observer<List<HomeDeptResponse>> observer) {
        FormBody body = new FormBody.Builder()
                .build();
        service.listHelpTypes(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends the single feedback field.
     */
    public void submitFeedback(String feedback, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("feedback", feedback).build();
        service.addFeedback(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * parentId goes to listRecommendedDepts as a method argument.
     */
    public void getDeptsByParent(String parentId, Observer<List<HomeDeptResponse>> observer) {
        service.listRecommendedDepts(parentId).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The name field is added only when docName is non-empty, so a null or empty docName sends an
     * empty form instead of a blank name.
     */
    public void getDoctors(String docName, Observer<List<Doctor>> observer) {
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(docName)) {
            builder.add("name",docName);
        }
        service.listDeptDoctors(builder.build()).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Name and start offset go to searchWesternDrugs as method arguments.
     */
    public void getDrug(String name, int start, Observer<DrugResponse> observer) {
        service.searchWesternDrugs(name, start).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON body with the single orderId field (from logId), posted to queryPrepaidOrder.
     */
    public void queryOrderJson(String logId, Observer<String> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", logId);
        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.queryPrepaidOrder(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends diagnoseId through service.endDiagnose and gets a DiagnoseOrderDetailResponse.
     */
    public void getDiagnoseOrderDetail(String diagnoseId, Observer<DiagnoseOrderDetailResponse> observer) {
        FormBody body = new FormBody.Builder().add("diagnoseId", diagnoseId).build();
        service.endDiagnose(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Form for pushConferenceInfo: tbUserId is sent as conferenceNum, token as phoneId, and
     * systemType is always "1".
     */
    public void getMeetingInfo(String diagnoseId, String conferenceId, String tbUserId, String token, String clientId,Observer<MeetingResponse> observer){
        FormBody formBody = new FormBody.Builder()
                .add("diagnoseId",diagnoseId)
                .add("conferenceId",conferenceId)
                .add("conferenceNum",tbUserId)
                .add("systemType","1")
                .add("phoneId",token)
                .build();
        service.pushConferenceInfo(formBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * clientId is sent as mobileNum and appType as mobileType.
     */
    public void reportMobile(String clientId, String appType, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("mobileNum", clientId)
                .add("mobileType", appType).build();
        service.updateUserPush(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The type argument is sent as bucket; the observer gets the String payload.
     */
    public void getBucketUrl(String type, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("bucket", type).build();
        service.getPresignedUrl(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * userId is sent as patientId, loginUsername as phone and graphicCode as resourceIds.
     */
    public void bindPatientResource(String userId, String loginUsername, String graphicCode, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("patientId", userId)
                .add("phone", loginUsername)
                .add("resourceIds", graphicCode)
                .build();
        service.updatePhoneReview(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * diagnoseId goes to getNurseDetail as a method argument.
     */
    public void getRegistrationDetail(String diagnoseId, Observer<RegistrationDetailResponse> observer) {
        service.getNurseDetail(diagnoseId).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The id is passed as a long, unlike most ids here, which travel as strings.
     */
    public void getNursingOrderDetail(long id, Observer<NursingOrderDetailResponse> observer) {
        service.getNursingOrderDetail(id).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * current is passed as an int page index to listAppointments.
     */
    public void getNursingOrders(int current, Observer<NursingOrderResponse> observer) {
        service.listAppointments(current).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Sends the single orderId field to cancelOrder.
     */
    public void cancelOrder(String orderId, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("orderId", orderId).build();
        service.cancelOrder(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON for registerSource: type becomes numberId, cardId docId, deptType businessType, and
     * userId fills both patientId and regDocId; dockingType is always "1".
     */
    public void createRegistration(String type, String userId, String cardId, String deptId, String deptType, Observer<StringResponse> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessType", deptType);
        map.put("dockingType", "1");
        map.put("numberId", type);
        map.put("patientId", userId);
        map.put("docId", cardId);
        map.put("deptId", deptId);
        map.put("regDocId", userId);
        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.registerSource(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON with only diagnoseId (from orderNumber), posted to cancelNursingOrder; a JSONException
     * is printed and an empty object is sent.
     */
    public void refundEnable(String orderNumber, Observer<String> observer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diagnoseId", orderNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<BaseResponse<String>> observable = service.cancelNursingOrder(toJsonBody(jsonObject.toString()));
        observable.compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * key is sent as hosDeviceId and keyword as hosName.
     */
    public void getHospitalDevices(String key, String keyword, Observer<List<BaseListResponse>> observer) {
        FormBody formBody = new FormBody.Builder().add("hosDeviceId", key).add("hosName", keyword).build();
        service.listHospitals(formBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * diagnoseId is sent as checkFormDetailId through service.cancelCheck.
     */
    public void getCheckFormDetail(String diagnoseId, Observer<String> observer) {
        FormBody body = new FormBody.Builder().add("checkFormDetailId", diagnoseId).build();
        service.cancelCheck(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The first proxy argument is always "2"; only the second comes from the caller.
     */
    public void loadPrice(String type, Observer<StringResponse> observer) {
        service.loadPrice("2", type).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * diagnoseId is sent as checkDetailId.
     */
    public void getCheckDetail(String diagnoseId, Observer<BaseJsonResponse> observer) {
        FormBody body = new FormBody.Builder().add("checkDetailId", diagnoseId).build();
        service.getCheckDetail(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The caller supplies the whole body, which goes to createCheck.
     */
    public void postBody(RequestBody body, Observer<BaseJsonResponse> observer) {
        service.createCheck(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON for editCheckDetail: plain Gson serializes the impressions list as a JSON array under
     * impression, next to checkDetailId.
     */
    public void saveImpression(String checkDetailId, List<BaseJsonResponse.Impression> impressions, Observer<BaseJsonResponse> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("checkDetailId", checkDetailId);
        map.put("impression", impressions);
        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.editCheckDetail(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * diagnoseId is sent as current and type as size, so both must be page values in string form.
     */
    public void getPagedRecords(String diagnoseId, String type, Observer<BaseJsonResponse> observer) {
        FormBody body = new FormBody.Builder().add("current", diagnoseId)
                .add("size", type).build();
        service.listChecks(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Same orderId form as getOrder, posted to getConsultationOrderDetail.
     */
    public void getCloudOrder(String orderId, Observer<CloudResponse> observer) {
        FormBody body = new FormBody.Builder().add("orderId", orderId).build();
        service.getConsultationOrderDetail(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * JSON with name, size (from pageSize) and current (from currentPage), all as strings.
     */
    public void getNurses(String name, String currentPage, String pageSize, Observer<NurseListResponse> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("size", pageSize);
        map.put("current", currentPage);
        Gson gson = new Gson();
        String rawJson = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, rawJson);
        service.listNurses(requestBody).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Same media type string as JSON_TYPE, parsed again on each call; used by the methods that
     * build their JSON with JSONObject.
     */
    public RequestBody toJsonBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Skips handleResponse because the proxy returns a raw ResponseBody; the callback both saves
     * the body and, as the subscriber, receives the resulting File.
     */
    public void downloadFile(String url, final String dirPath, final String fileName, final FileCallback<File> callback) {
        service.downloadPicture(url)
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {

                        // Runs inside map, so the file is written before applySchedulers in the
                        // chain, and an exception thrown by saveFile reaches the callback as
                        // onError.
                        return callback.saveFile(body, dirPath, fileName);

                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Only diagnoseId is placed in the form for queryPatientState.
     */
    public void getRegistrationByDiagnose(String token, String diagnoseId, final Observer<RegistrationDetailResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .build();

        Observable<BaseResponse<RegistrationDetailResponse>> observable = service.queryPatientState(body);
        observable.compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * The dvcId argument is sent as outpId.
     */
    public void getDailyRecordDetail(String dvcId, Observer<DailyRecordDetailResponse> observer) {
        FormBody body = new FormBody.Builder()
                .add("outpId", dvcId)
                .build();

        Observable<BaseResponse<DailyRecordDetailResponse>> observable = service.getOfflineOutpInfo(body);
        observable.compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * start and size go to findPatientConsults as int arguments.
     */
    public void getNurseConsults(int start, int size, Observer<NurseConsultListResponse> observer) {
        Observable<BaseResponse<NurseConsultListResponse>> observable = service.findPatientConsults(start , size);
        observable.compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Posts an empty form and expects a list of DailyRecordListResponse.
     */
    public void getDailyRecords(Observer<List<DailyRecordListResponse>> observer) {
        FormBody body = new FormBody.Builder()
                .build();
        service.listOfflineOutps(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);

    }

    /**
     * Sends orderId through service.queryOrderStatus; queryOrderStatus in this class posts JSON to
     * a different proxy method.
     */
    public void getOrderInfo(String id, Observer<String> observer) {
        FormBody body = new FormBody.Builder()
                .add("orderId", id)
                .build();
        service.queryOrderStatus(body).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Subscribes an HttpCallback instead of a plain Observer; mIdCard goes to the proxy as a
     * method argument.
     */
    public void getOrderNumbers(String mIdCard, HttpCallback<List<OrderNumbersResponse>> callback) {
        service.getOrderNumbers(mIdCard).compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    /**
     * No parameters; the payload is a list of BaseListResponse.
     */
    public void getBaseList(Observer<List<BaseListResponse>> observer) {
        service.listCredentialTypes().compose(RxSchedulers.handleResponse()).compose(RxSchedulers.applySchedulers()).subscribe(observer);
    }

    /**
     * Pads both parts to two digits, e.g. 9 and 5 give "09:05"; the digits follow the default
     * locale's zero digit.
     */
    public String formatTime(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /**
     * Delegates to the holder, so the client is constructed the first time this is called.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM runs SingletonHolder's static initializer once, on first use, so the
     * constructor runs exactly once even with concurrent first calls.
     */
    public static class SingletonHolder {
        /**
         * Creating this also builds the Gson and the Retrofit proxy.
         */
        private static final ApiClient INSTANCE = new ApiClient();

        private SingletonHolder() {
        }

        /**
         * Always returns the same instance.
         */
        public static ApiClient getInstance() {
            return INSTANCE;
        }
    }

    // Hashes the concatenation of param bytes, file bytes and body bytes
    private String sign(String sourceParam, byte[] file, String body) {
        // TextUtils.isEmpty treats null and "" alike, so either one logs and yields null.
        if (TextUtils.isEmpty(sourceParam) ){
            LogUtils.info(TAG, "Empty param!");
            return null;
        }
        // Both arrays start null so the catch below can bail out before any copying.
        byte[] paramByte = null;
        byte[] bodyByte = null;
        // sourceParam is already known to be non-null here, so the NullPointerException this
        // catches can only come from a null body, which also yields null.
        try {
            bodyByte = body.getBytes(StandardCharsets.UTF_8);
            paramByte = sourceParam.getBytes(StandardCharsets.UTF_8);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        // A null file counts as zero bytes; param and body must be present.
        int paramLength = paramByte.length;
        int fileLength = file == null ? 0 : file.length;
        int bodyLength = bodyByte.length;
        // Offsets for the layout [param][file][body]: with a 2-byte param, 3-byte file and 1-byte
        // body, the file starts at 2, the body at 5, and the total is 6.
        int exceptBodyLength = paramLength + fileLength;
        int totalLength = exceptBodyLength + bodyLength;
        byte[] totalByte = new byte[totalLength];
        System.arraycopy(paramByte, 0, totalByte, 0, paramLength);
        // Copy only when there are file bytes, which also avoids dereferencing a null file.
        if (fileLength > 0) {
            System.arraycopy(file, 0, totalByte, paramLength, fileLength);
        }
        // The body always lands after param and file, at offset exceptBodyLength.
        System.arraycopy(bodyByte, 0, totalByte, exceptBodyLength, bodyLength);
        // The combined bytes are hashed by a new Hasher each call, and its string result is
        // returned.
        return new Hasher().hash(totalByte);
    }
}
