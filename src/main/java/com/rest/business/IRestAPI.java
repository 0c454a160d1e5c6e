/*
 * Declares the app's server calls for Retrofit, which builds the implementation at runtime from
 * the annotations. Each method maps one endpoint to an RxJava Observable of a parsed response
 * type. Every annotation carries an absolute URL, so the Retrofit instance's base URL is
 * overridden for all of these calls. The endpoints span a plain-HTTP host on two ports and an
 * HTTPS host on two ports. Most calls are POSTs whose body the caller builds as a ready
 * RequestBody, while the GETs take plain strings as query parameters. The interface holds no state
 * and enforces no order of calls, so any sequencing, such as reading a list before asking for one
 * item's detail, is up to the callers.
 */
package com.rest.business;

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

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Instances come from Retrofit.create. Because every method returns an io.reactivex Observable,
 * the Retrofit instance must have an RxJava 2 call adapter registered. Without one, invoking a
 * method throws IllegalArgumentException instead of sending a request. With the adapter, no
 * request goes out until something subscribes to the returned Observable, and each new
 * subscription sends the request again.
 */
public interface IRestAPI {

    /**
     * The body is a finished RequestBody, so no converter touches it. Its media type and encoding
     * are whatever the caller set when building it. The reply is parsed into BaseResponse only, so
     * any extra fields the server returns are dropped unless BaseResponse declares them.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/addConsultationMobile")
    Observable<BaseResponse> addConsultation(@Body RequestBody requestBody);
    /**
     * The path serves both insert and update, but nothing in this declaration selects one or the
     * other. Whatever distinguishes them must be carried inside the request body the caller
     * builds.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/insertOrUpdateReceivingAddress")
    Observable<BaseResponse> addAddress(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/insertOrUpdateFamilyMember")
    Observable<BaseResponse> addFamily(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/insertOfflineOutp")
    Observable<BaseResponse> addDaily(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/addFeedback")
    Observable<BaseResponse> addFeedback(@Body RequestBody requestBody);
    /**
     * addOrder and createCloudOrder both parse their replies into OrderResponse. Code that reads
     * the result can therefore be shared between the two order paths.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/addOrder")
    Observable<OrderResponse> addOrder(@Body RequestBody requestBody);
    /**
     * addMeeting, delMeeting and getMeeting go to the plain-HTTP host. finishMeeting and
     * getPushMeeting use the HTTPS host, yet all five return meeting-related types. Moving one
     * host does not move the others.
     */
    @POST("http://203.0.113.10:9022/ysgapp/ysx/addMeeting")
    Observable<MeetingResponse> addMeeting(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/bindingCard")
    Observable<BaseResponse> bindCard(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/hidCheck/cancelCheck")
    Observable<BaseResponse> cancelCheck(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/cancelOfflineOutp")
    Observable<BaseResponse> cancelDaily(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/cancelOrder")
    Observable<BaseResponse> cancelOrder(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/changeNickName")
    Observable<BaseResponse> changeNickName(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/createCard")
    Observable<BaseResponse> createCard(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/hidCheck/createCheck")
    Observable<BaseJsonResponse> createCheck(@Body RequestBody requestBody);
    /**
     * createCloudOrder uses a different path from addOrder but returns the same OrderResponse
     * type.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/outpatientCloud/createOutpatientCloud")
    Observable<OrderResponse> createCloudOrder(@Body RequestBody requestBody);
    /**
     * This is the same endpoint that pay declares further down, but here the reply is parsed into
     * PayResponse instead of BaseResponse. Editing this path leaves pay untouched, and the reverse
     * is also true.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/pay/wechat/appPaySubmit")
    Observable<PayResponse> createOrder(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/deleteFamilyMember")
    Observable<BaseResponse> delFamily(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/ysx/delMeeting")
    Observable<MeetingResponse> delMeeting(@Body RequestBody requestBody);
    /**
     * The path reads as a query, yet the call is a POST with a body. Filters therefore travel in
     * the RequestBody rather than as URL parameters.
     */
    @POST("http://203.0.113.10:9022/ysgapp/ysx/queryValidMeeting")
    Observable<MeetingResponse> getMeeting(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/endDiagnoseInfo")
    Observable<DiagnoseOrderDetailResponse> diagnoseOrderDetail(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/hidCheck/editCheckDetail")
    Observable<BaseJsonResponse> editCheckDetail(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/editConsultationMobile")
    Observable<BaseResponse> editConsultation(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/evaluateOrder")
    Observable<BaseResponse> evaluateOrder(@Body RequestBody requestBody);
    /**
     * The conference is ended through the HTTPS host, although it was created through the
     * plain-HTTP host by addMeeting.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/video/removeConference")
    Observable<BaseResponse> finishMeeting(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/forgetPasswd")
    Observable<BaseResponse> forget(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/receivingAddressList")
    Observable<AddressResponse> getAddressList(@Body RequestBody requestBody);

    /**
     * This is a GET with a single query parameter. Retrofit leaves out a query parameter whose
     * value is null, so a null id sends the request with no id at all instead of failing locally.
     */
    @GET("https://api.hospital-app.example:20211/ysgapp/app/logistics/list")
    Observable<EMSResponse> queryResponseList(@Query("id")String id);
    @POST("http://203.0.113.10:9022/ysgapp/referral/addReferral")
    Observable<BaseResponse> addReferral(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/updateIsTop")
    Observable<BaseResponse> updateTop(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/queryImRecordList")
    Observable<ChatResponse> getChatList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/picture/uploadFile_webUploader")
    Observable<PicUploadResponse> uploadFile(@Body RequestBody requestBody);
    /**
     * uploadFileTb, uploadVideo and getPresignedUrl sit under a different top-level path prefix
     * from the other HTTPS calls. A change to the shared prefix has to be made for each group
     * separately.
     */
    @POST("https://api.hospital-app.example:20211/chat/imserver/picture/insertTbresource")
    Observable<PicUploadResponse> uploadFileTb(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/chat/imserver/picture/videoUpload")
    Observable<PicUploadResponse> uploadVideo(@Body RequestBody requestBody);
    /**
     * The reply is parsed into BaseStringResponse. Any URL the server returns arrives as a field
     * of that object, not as the raw body.
     */
    @POST("https://api.hospital-app.example:20211/chat/imserver/minio/getPresignedUrl")
    Observable<BaseStringResponse> getPresignedUrl(@Body RequestBody requestBody);

    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/updatePhoneReview")
    Observable<BaseResponse> updatePhone(@Body RequestBody requestBody);
    /**
     * The device registration is posted under a doctor-user path, even though the surrounding
     * calls use patient-user paths.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userDoc/updateUserPush")
    Observable<BaseResponse> updateUmengDevice(@Body RequestBody requestBody);

    @GET("http://203.0.113.10:9022/picture/picDownload")
    Observable<ResponseBody> downloadFile(@Query("url")String url);

    /**
     * Two query parameters are added in declaration order. For example, bizType "1" and scheduleId
     * "9" give "?bizType=1&scheduleId=9". Either one is left out if it is null.
     */
    @GET("https://api.hospital-app.example:20211/ysgapp/app/loadPrice")
    Observable<StringResponse> getResourcePrice(@Query("bizType")String bizType, @Query("scheduleId")String scheduleId);
    /**
     * This call sends no parameters and no body. The server can tell which user to return only
     * from what the underlying HTTP client attaches to every request.
     */
    @GET("http://203.0.113.10:9022/ysgapp/user/currentDoctor")
    Observable<UserResponse> getUserInfo();
    /**
     * The four referral list calls share ReferralResponse. The two history variants sit under a
     * different path prefix from the two current-list variants.
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryReferralProfessorList")
    Observable<ReferralResponse> getReferralProList(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryReferralBaseDoctorList")
    Observable<ReferralResponse> getReferralBaseList(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/history/queryProReferralListHistory")
    Observable<ReferralResponse> getReferralHistoryProList(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/history/queryBaseReferralListHistory")
    Observable<ReferralResponse> getReferralHistoryBaseList(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryScheDt")
    Observable<ScheduleResponse> getSchedule(@Body RequestBody requestBody);
    /**
     * getScheduleList and useSchedule go to a separate HTTPS port. Their paths start with a
     * doubled slash, which is kept as part of the annotated URL.
     */
    @POST("https://api.hospital-app.example:20214//source/source/getScheduleSourceNew")
    Observable<ScheduleListResponse> getScheduleList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20214//source/source/registerNew")
    Observable<StringResponse> useSchedule(@Body RequestBody requestBody);
    /**
     * getTime shares the referral prefix with getSchedule but is parsed into TimeResponse.
     */
    @POST("http://203.0.113.10:9022/ysgapp/referral/queryTime")
    Observable<TimeResponse> getTime(@Body RequestBody requestBody);
    /**
     * getDoctorConsultation and getDoctor post to the same path and parse into the same type. The
     * same holds for the department and hospital pairs below. The two names of each pair are
     * interchangeable at the HTTP level.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDoctor")
    Observable<DoctorResponse> getDoctorConsultation(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDept")
    Observable<DepartmentResponse> getDepartmentConsultation(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryHospital")
    Observable<HospitalResponse> getHospitalConsultation(@Body RequestBody requestBody);
    /**
     * This declaration duplicates getDepartmentConsultation exactly. Changing the path or type in
     * only one of the two makes them diverge.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDept")
    Observable<DepartmentResponse> getDepartment(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryDoctor")
    Observable<DoctorResponse> getDoctor(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryHospital")
    Observable<HospitalResponse> getHospital(@Body RequestBody requestBody);
    /**
     * The patient lookup is a POST, so the ID card value goes in the request body rather than the
     * URL.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryPatientInfoByIdCard")
    Observable<PatientResponse> getPatientByIDCard(@Body RequestBody requestBody);
    /**
     * saveConsultation and startConsultation each return BaseResponse. Any identifier the server
     * might return is lost unless BaseResponse declares a field for it.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/saveMedConsultationMobile")
    Observable<BaseResponse> saveConsultation(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/startMedConsultationMobile")
    Observable<BaseResponse> startConsultation(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryConsultationList")
    Observable<ConsulationResponse> getConsultationBaseList(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/queryConsultationInfoMobile")
    Observable<ConsulationDetailResponse> getConsultationDetail(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/editConsDoctorStatus")
    Observable<BaseResponse> editDoctorStatus(@Body RequestBody requestBody);
    /**
     * getDiagnoseID parses into DignoseIdResponse, and setDiagnoseID sends a value back through
     * its body. Reading and writing the identifier are two separate requests.
     */
    @POST("http://203.0.113.10:9022/ysgapp/cons/getDiagnoseId")
    Observable<DignoseIdResponse> getDiagnoseID(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/cons/setDiagnoseId")
    Observable<BaseResponse> setDiagnoseID(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/history/queryProConsulationListHistory")
    Observable<ConsulationResponse> getConsultationHistoryProList(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9022/ysgapp/history/queryBaseConsulationListHistory")
    Observable<ConsulationResponse> getConsultationHistoryBaseList(@Body RequestBody requestBody);
    /**
     * The image-consultation calls use the plain-HTTP host on its second port.
     * getImageConsultationList and getYJConsultationList share ImageConsultationListResponse.
     */
    @POST("http://203.0.113.10:9011/ysgapp/pacs/app/basDocList")
    Observable<ImageConsultationListResponse> getImageConsultationList(@Body RequestBody requestBody);
    @POST("http://203.0.113.10:9011/ysgapp/pacs/app/cenDocDiagAndTrigeList")
    Observable<ImageConsultationListResponse> getYJConsultationList(@Body RequestBody requestBody);
    /**
     * This GET carries four query parameters in declaration order. The flag string decides which
     * of the two actions named in the path is taken. Any null argument is simply omitted from the
     * URL.
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/app/acceptOrReject")
    Observable<BaseResponse> agreeConsultation(@Query("dispatchDiagId")String dispatchDiagId,
                                               @Query("diagPascId")String diagPascId,
                                               @Query("dispatchType")String dispatchType,
                                               @Query("flag")String flag);
    /**
     * Six query parameters are appended in declaration order, and each value is URL-encoded, so a
     * docName containing spaces or non-ASCII characters is escaped automatically.
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/pasc/getKaYiUrlForApp")
    Observable<KaYiUrlResponse> getKaYiYJUrl(@Query("dispatchType")String dispatchType,
                                               @Query("kayiPascId")String kayiPascId,
                                               @Query("pascType")String pascType,
                                               @Query("kayiCheckPart")String kayiCheckPart,
                                               @Query("docId")String docId,
                                               @Query("docName")String docName);
    /**
     * getKaYiUrl sends only kayiPascId to a different path from getKaYiYJUrl, but both parse into
     * KaYiUrlResponse.
     */
    @GET("http://203.0.113.10:9011/ysgapp/pacs/pasc/getShowKaYiUrlForApp")
    Observable<KaYiUrlResponse> getKaYiUrl(@Query("kayiPascId")String kayiPascId);

    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/register")
    Observable<BaseResponse> register(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/passwd")
    Observable<BaseResponse> updatePassword(@Body RequestBody requestBody);
    /**
     * login is the only call here that parses into LoginResponse. Whatever session data the rest
     * of the app needs has to be taken from that object.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/login")
    Observable<LoginResponse> login(@Body RequestBody requestBody);
    /**
     * The three hidCheck reads return BaseListResponse or BaseJsonResponse rather than dedicated
     * types. Callers unpack the payload themselves.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/hidCheck/hosList")
    Observable<BaseListResponse> getEyeHospitalList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/hidCheck/checkList")
    Observable<BaseJsonResponse> queryCheckList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/hidCheck/checkDetail")
    Observable<BaseJsonResponse> queryCheckDetail(@Body RequestBody requestBody);
    /**
     * getConsultationList and getCloudList both parse into CloudResponse, and their detail calls
     * share CloudOrderDetailResponse. The same parsing code serves picture and cloud orders.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/consultationOrderList")
    Observable<CloudResponse> getConsultationList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/consultationOrderDetail")
    Observable<CloudOrderDetailResponse> getPicOrderDetail(@Body RequestBody requestBody);
    /**
     * queryOrderStatus returns only BaseResponse. The order state must be readable from the fields
     * BaseResponse declares.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/pay/wechat/queryOrderStatus")
    Observable<BaseResponse> queryOrderStatus(@Body RequestBody requestBody);
    /**
     * This is the same path as createOrder, parsed into the narrower BaseResponse.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/pay/wechat/appPaySubmit")
    Observable<BaseResponse> pay(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/familyMemberList")
    Observable<MyFamilyListResponse> getMyFamily(@Body RequestBody requestBody);
    /**
     * getPatientDetail and getMyFamilyDetail post to the same path and parse into
     * MyFamilyResponse. The two are identical requests under different names.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/familyMemberInfo")
    Observable<MyFamilyResponse> getPatientDetail(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/familyMemberInfo")
    Observable<MyFamilyResponse> getMyFamilyDetail(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/offlineOutpList")
    Observable<DailyRecordListResponse> getDailyList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/offlineOutpInfo")
    Observable<DailyRecordDetailResponse> getDailyDetail(@Body RequestBody requestBody);
    /**
     * The user id travels as a query string. A null userId is dropped from the URL rather than
     * sent empty.
     */
    @GET("https://api.hospital-app.example:20211/ysgapp/app/order/orderNumbers")
    Observable<OrderNumbersResponse> getOrderNumbers(@Query("userId")String userId);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/getCard")
    Observable<YSGCardInfoResponse> getYSGCardInfo(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/receivingAddressInfo")
    Observable<AddressDetailResponse> addressDetail(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/preOrderList")
    Observable<MedicineListResponse> getMedicineOrderList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/preOrderDetail")
    Observable<PrescriptionResponse> getMedicineOrderDetail(@Body RequestBody requestBody);
    /**
     * getDicList shares DicResponse with getDepartment2List and getDepartment3List, although those
     * two call a different path.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/sheard/dictLists")
    Observable<DicResponse> getDicList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/outpatientCloud/changeOutpReady")
    Observable<BaseResponse> setCloudReady(@Body RequestBody requestBody);
    /**
     * The reply is parsed straight into PrescriptionMedhisDto rather than a response wrapper. Any
     * status fields must be part of that class for callers to see them.
     */
    @GET("https://api.hospital-app.example:20211/ysgapp/app/prescription/getPrescriptionMedhisDtoByIdApp")
    Observable<PrescriptionMedhisDto> getPrescriptionMedhisDtoByIdApp(@Query("id")String id);

    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/updateDiagnoseFlag")
    Observable<BaseResponse> updateDiagnoseStatus(@Body RequestBody requestBody);

    /**
     * getDoctorList and getDepartmentList both parse into DoctorResponse. getDepartmentList shares
     * its path with getDepartment2List and getDepartment3List, which parse the same reply into
     * DicResponse.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/newConsultation/doctorInfoLists")
    Observable<DoctorResponse> getDoctorList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/newConsultation/deptNameLists")
    Observable<DoctorResponse> getDepartmentList(@Body RequestBody requestBody);
    /**
     * getHomeDeptList is a GET keyed by flag, while getHelpList below is a POST to another path.
     * Both parse into HomeDeptResponse.
     */
    @GET("https://api.hospital-app.example:20211/ysgapp/app/recommend/deptLists")
    Observable<HomeDeptResponse> getHomeDeptList(@Query("flag")String flag);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/prescription/updateStatus")
    Observable<BaseResponse> updatePrescriptionStatus(@Body RequestBody requestBody);
    /**
     * getBannerList and getHelpDetailList parse different endpoints into BannerListResponse.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/sheard/bannerList")
    Observable<BannerListResponse> getBannerList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/sendSms")
    Observable<BaseResponse> getMessageCode(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/doctorTeam/doctorTeamList")
    Observable<TeamListResponse> getTeamList(@Body RequestBody requestBody);
    /**
     * The team detail is fetched by a GET with the id in the query string, whereas getTeamList
     * posts a body.
     */
    @GET("https://api.hospital-app.example:20211/ysgapp/app/doctorTeam/doctorTeamDteail")
    Observable<TeamDetailResponse> getTeamDetail(@Query("id")String id);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/findDoctor/doctorInfo")
    Observable<DoctorDetailResponse> getDoctorDetail(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/protocol/queryProtocol")
    Observable<QueryProtocolResponse> queryProtocol(@Body RequestBody requestBody);
    /**
     * getProvince sends nothing, and getCity and getArea each take one id. The three form a chain
     * only if callers pass an id from one reply into the next call. Nothing here links them.
     */
    @GET("https://api.hospital-app.example:20211/ysgapp/app/region/getProvinceLists")
    Observable<AreaResponse> getProvince();
    @GET("https://api.hospital-app.example:20211/ysgapp/app/region/getCityListsByProId")
    Observable<AreaResponse> getCity(@Query("id")String id);
    @GET("https://api.hospital-app.example:20211/ysgapp/app/region/getRegionListsByCityId")
    Observable<AreaResponse> getArea(@Query("id")String id);
    /**
     * refund is a plain POST returning BaseResponse. Whether it succeeded has to be judged from
     * the fields BaseResponse declares.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/pay/wechat/refund4DoctorRefuse")
    Observable<BaseResponse> refund(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/helpType")
    Observable<HomeDeptResponse> getHelpList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/helpList")
    Observable<BannerListResponse> getHelpDetailList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/userPatient/getVision")
    Observable<VersionResponse> getVersion(@Body RequestBody requestBody);
    /**
     * getRegistrationDetail reads the patient state and savePatientState writes it. They share a
     * path prefix but not a response type.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/hisPatientState/queryPatientState")
    Observable<RegistrationDetailResponse> getRegistrationDetail(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/hisPatientState/savePatientState")
    Observable<BaseResponse> savePatientState(@Body RequestBody requestBody);
    /**
     * This is the same path and type as getDepartment3List, and the same path as
     * getDepartmentList. All three send an identical request and differ only in the caller-built
     * body and the parsed type.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/newConsultation/deptNameLists")
    Observable<DicResponse> getDepartment2List(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/newConsultation/deptNameLists")
    Observable<DicResponse> getDepartment3List(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/prescription/queryPrescriptionInfoApp")
    Observable<Prescription2Response> getPrescription(@Body RequestBody requestBody);
    /**
     * getCloudDoctorList parses into CloudDoctorResponse, a separate type from the DoctorResponse
     * used by the other doctor lists.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/findDoctor/findDoctorLists")
    Observable<CloudDoctorResponse> getCloudDoctorList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/onlineDiagnoseOrderList")
    Observable<CloudResponse> getCloudList(@Body RequestBody requestBody);
    @POST("https://api.hospital-app.example:20211/ysgapp/app/order/onlineDiagnoseOrderDetail")
    Observable<CloudOrderDetailResponse> getCloudOrderDetail(@Body RequestBody requestBody);
    /**
     * queryIMList parses into IMListResponse. It lives under the consultation path alongside
     * updateTop and getChatList.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/consultation/queryDoctorList")
    Observable<IMListResponse> queryIMList(@Body RequestBody requestBody);
    /**
     * getPushMeeting posts to the HTTPS video path and shares MeetingResponse with the plain-HTTP
     * meeting calls. Response parsing is common to both hosts.
     */
    @POST("https://api.hospital-app.example:20211/ysgapp/app/video/pushConferenceInfo")
    Observable<MeetingResponse> getPushMeeting(@Body RequestBody requestBody);
}
