/*
 * Declares the app's HTTP endpoints as a Retrofit service, where each method maps to one request
 * and returns an RxJava Observable that emits the decoded reply. POST methods take a caller-built
 * okhttp RequestBody, except addAppointment, which hands an AppointMentBean to the configured
 * converter for serialization. GET methods send their arguments as query parameters. Every
 * annotation holds an absolute URL, so Retrofit ignores the base URL for these calls. Most replies
 * arrive wrapped in BaseResponse, while downloadPicture returns the raw ResponseBody. Some paths
 * are declared more than once with different payload types, and the converter parses each reply
 * into the type of the method that was called.
 */
package app.api;

import io.reactivex.Observable;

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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create, and an RxJava call
 * adapter must be registered for the Observable return types to work. The interface keeps no
 * state, so any method can be called in any order and any number of times. With the RxJava
 * adapter, a returned Observable is cold, and a request is sent only when it is subscribed and
 * again on each new subscription. The caller must give each RequestBody a content type and
 * encoding the server accepts, because Retrofit sends the body exactly as built. Failures at the
 * transport level or in decoding reach subscribers through onError, not inside BaseResponse.
 */
public  interface PatientApi {

    // ==================== 登录 & 注册 & 找回密码 ====================
    /**
     * 校验登录
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/login")
    Observable<BaseResponse<LoginResponse>> login(@Body RequestBody body);

    /**
     * 注册
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/register")
    Observable<BaseResponse<String>> register(@Body RequestBody body);

    /**
     * 找回密码 - 重置密码
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/forgetPasswd")
    Observable<BaseResponse<String>> forgetPassword(@Body RequestBody body);

    /**
     * 发送短信
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/sendSms")
    Observable<BaseResponse<String>> sendSms(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/passwd")
    Observable<BaseResponse<String>> changePassword(@Body RequestBody body);

    /**
     * 注销
     */
    @POST("https://api.clinic.example/app/api/app/userDoc/logOut")
    Observable<BaseResponse<String>> logOut(@Body RequestBody body);

    // ==================== 用户信息 & 家庭成员 等 ====================
    /**
     * 获取当前医生
     */
    @GET("http://203.0.113.10:9022/app/api/user/currentDoctor")
    Observable<BaseResponse<UserResponse>> getCurrentDoctor();

    /**
     * 修改用户状态
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/modifyUserStatus")
    Observable<BaseResponse<String>> modifyUserStatus(@Body RequestBody body);

    /**
     * 家庭成员列表
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/familyMemberList")
    Observable<BaseResponse<List<MyFamilyListResponse>>> listFamilyMembers(@Body RequestBody body);

    /**
     * 家庭成员详情信息
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/familyMemberInfo")
    Observable<BaseResponse<MyFamilyResponse>> getFamilyMember(@Body RequestBody body);

    /**
     * 家庭成员详情信息
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/familyMemberInfo")
    Observable<BaseResponse<MyFamilyResponse>> getFamilyMemberInfo(@Body RequestBody body);

    /**
     * 删除家庭成员
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/deleteFamilyMember")
    Observable<BaseResponse<String>> deleteFamilyMember(@Body RequestBody body);

    /**
     * 家庭成员新增|编辑
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/insertOrUpdateFamilyMember")
    Observable<BaseResponse<String>> saveFamilyMember(@Body RequestBody body);

    /**
     * 更新推送串的接口
     */
    @POST("https://api.clinic.example/app/api/app/userDoc/updateUserPush")
    Observable<BaseResponse<String>> updateUserPush(@Body RequestBody body);

    /**
     * 修改用户昵称
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/changeNickName")
    Observable<BaseResponse<String>> changeNickName(@Body RequestBody body);

    /**
     * 保存患者状态
     */
    @POST("https://api.clinic.example/app/api/app/hisPatientState/savePatientState")
    Observable<BaseResponse<String>> savePatientState(@Body RequestBody body);

    // ==================== 字典 & 其他接口 ====================
    /**
     * 字典
     */
    @POST("https://api.clinic.example/app/api/app/sheard/dictLists")
    Observable<BaseResponse<List<DicResponse>>> listDicts(@Body RequestBody body);

    /**
     * 医生信息列表 (新)
     */
    @POST("https://api.clinic.example/app/api/app/newConsultation/doctorInfoLists")
    Observable<BaseResponse<List<Doctor>>> listDoctorInfos(@Body RequestBody body);

    /**
     * 科室名称 (新)
     */
    @POST("https://api.clinic.example/app/api/app/newConsultation/deptNameLists")
    Observable<BaseResponse<List<DicResponse>>> listDeptNames(@Body RequestBody body);

    /**
     * 科室列表 (新)
     */
    @POST("https://api.clinic.example/app/api/app/newConsultation/deptNameLists")
    Observable<BaseResponse<List<Doctor>>> listDeptDoctors(@Body RequestBody body);


    /**
     * 查询图文IM医生
     */
    @POST("https://api.clinic.example/app/api/app/consultation/queryDoctorList")
    Observable<BaseResponse<IMListResponse>> queryIMDoctors(@Body RequestBody body);

    /**
     * 科室名称 (新)
     */
    @POST("https://api.clinic.example/app/api/app/newConsultation/deptNameLists")
    Observable<BaseResponse<List<DicResponse>>> listDeptNameOptions(@Body RequestBody body);

    /**
     * 问诊订单列表
     */
    @POST("https://api.clinic.example/app/api/app/order/consultationOrderList")
    Observable<BaseResponse<List<CloudResponse>>> listConsultationOrders(@Body RequestBody body);

    /**
     * 获取问诊订单详情
     */
    @POST("https://api.clinic.example/app/api/app/order/consultationOrderDetail")
    Observable<BaseResponse<CloudResponse>> getConsultationOrderDetail(@Body RequestBody body);

    /**
     * 获取线上问诊订单列表
     */
    @POST("https://api.clinic.example/app/api/app/order/onlineDiagnoseOrderList")
    Observable<BaseResponse<List<CloudResponse>>> listOnlineDiagnoseOrders(@Body RequestBody body);

    /**
     * 获取线上问诊order详情
     */
    @POST("https://api.clinic.example/app/api/app/order/onlineDiagnoseOrderDetail")
    Observable<BaseResponse<CloudResponse>> getOnlineDiagnoseOrderDetail(@Body RequestBody body);

    /**
     * 查询IM记录
     */
    @POST("https://api.clinic.example/app/api/app/consultation/queryImRecordList")
    Observable<BaseResponse<ChatResponse>> queryImRecords(@Body RequestBody body);

    /**
     * 结束问诊
     */
    @POST("https://api.clinic.example/app/api/app/consultation/endDiagnoseInfo")
    Observable<BaseResponse<DiagnoseOrderDetailResponse>> endDiagnose(@Body RequestBody body);

    /**
     * 更新问诊标记
     */
    @POST("https://api.clinic.example/app/api/app/consultation/updateDiagnoseFlag")
    Observable<BaseResponse<String>> updateDiagnoseFlag(@Body RequestBody body);

    /**
     * 更新置顶状态
     */
    @POST("https://api.clinic.example/app/api/app/consultation/updateIsTop")
    Observable<BaseResponse<String>> updateIsTop(@Body RequestBody body);

    /**
     * 上传图片资源
     */
    @POST("https://api.clinic.example/business/chat/imserver/picture/insertTbresource")
    Observable<BaseResponse<PicUploadResponse>> insertPictureResource(@Body RequestBody body);

    /**
     * 上传文件
     */
    @POST("https://api.clinic.example/app/api/app/picture/uploadFile_webUploader")
    Observable<BaseResponse<PicUploadResponse>> uploadFile(@Body RequestBody body);

    /**
     * 获取预签名（Presigned）URL
     */
    @POST("https://api.clinic.example/business/chat/imserver/minio/getPresignedUrl")
    Observable<BaseResponse<String>> getPresignedUrl(@Body RequestBody body);

    /**
     * 下载图片
     */
    @GET("http://203.0.113.10:9022/picture/picDownload")
    Observable<okhttp3.ResponseBody> downloadPicture(@Query("url") String url);

    /**
     * 上传视频
     */
    @POST("https://api.clinic.example/business/chat/imserver/picture/videoUpload")
    Observable<BaseResponse<PicUploadResponse>> uploadVideo(@Body RequestBody body);


    /**
     * 查询处方信息
     */
    @POST("https://api.clinic.example/app/api/app/prescription/queryPrescriptionInfoApp")
    Observable<BaseResponse<Prescription2Response>> queryPrescriptionInfo(@Body RequestBody body);

    /**
     * 修改处方的状态
     */
    @POST("https://api.clinic.example/app/api/app/prescription/updateStatus")
    Observable<BaseResponse<Boolean>> updatePrescriptionStatus(@Body RequestBody body);


    // ==================== 就诊人 ====================

    /**
     * 就诊卡创建
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/createCard")
    Observable<BaseResponse<String>> createCard(@Body RequestBody body);

    /**
     * 就诊卡绑定
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/bindingCard")
    Observable<BaseResponse<String>> bindCard(@Body RequestBody body);

    /**
     * 查询 诊卡信息
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/getCard")
    Observable<BaseResponse<YSGCardInfoResponse>> getCardInfo(@Body RequestBody body);


    // ==================== 收货地址 ====================

    /**
     * 收货地址
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/receivingAddressList")
    Observable<BaseResponse<List<AddressResponse>>> listReceivingAddresses(@Body RequestBody body);

    /**
     * 收货地址详情
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/receivingAddressInfo")
    Observable<BaseResponse<AddressDetailResponse>> getReceivingAddress(@Body RequestBody body);

    /**
     * 收货地址编辑|新增
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/insertOrUpdateReceivingAddress")
    Observable<BaseResponse<String>> saveReceivingAddress(@Body RequestBody body);



    // ==================== 订单 & 支付 ====================
    /**
     * 加载价格
     */
    @GET("https://api.clinic.example/app/api/app/loadPrice")
    Observable<BaseResponse<StringResponse>> loadPrice(@Query("bizType") String bizType, @Query("scheduleId") String scheduleId);

    /**
     * 添加订单
     */
    @POST("https://api.clinic.example/app/api/app/order/addOrder")
    Observable<BaseResponse<OrderResponse>> addOrder(@Body RequestBody body);

    /**
     * 查询订单
     */
    @GET("https://api.clinic.example/app/api/app/order/orderNumbers")
    Observable<BaseResponse<List<OrderNumbersResponse>>> getOrderNumbers(@Query("userId") String userId);

    /**
     * 查询订单状态
     */
    @POST("https://api.clinic.example/app/api/app/pay/wechat/queryOrderStatus")
    Observable<BaseResponse<String>> queryOrderStatus(@Body RequestBody body);

    /**
     * 查询预约订单状态
     */
    @POST("https://api.clinic.example/app/api/app/pay/wechat/queryAppointmentOrderStatus")
    Observable<BaseResponse<String>> queryAppointmentPayStatus(@Body RequestBody body);

    /**
     * 查询预付订单
     */
    @POST("https://api.clinic.example/app/api/app/pay/wechat/queryPrepaidOrder")
    Observable<BaseResponse<String>> queryPrepaidOrder(@Body RequestBody body);

    /**
     * 医生拒绝后退款
     */
    @POST("https://api.clinic.example/app/api/app/pay/wechat/refund4DoctorRefuse")
    Observable<BaseResponse<String>> refundForDoctorRefuse(@Body RequestBody body);

    /**
     * 申请云门诊
     */
    @POST("https://api.clinic.example/app/api/app/outpatientCloud/createOutpatientCloud")
    Observable<BaseResponse<OrderResponse>> createOutpatientCloud(@Body RequestBody body);

    /**
     * 微信支付提交
     */
    @POST("https://api.clinic.example/app/api/app/pay/wechat/appPaySubmit")
    Observable<BaseResponse<String>> submitWechatPay(@Body RequestBody body);

    /**
     * 微信支付
     */
    @POST("https://api.clinic.example/app/api/app/pay/wechat/appPaySubmit")
    Observable<BaseResponse<PayResponse>> submitAppPay(@Body RequestBody body);

    /**
     * 获取开关
     */
    @GET("https://api.clinic.example/app/api/app/alipayUser/getSwitch")
    Observable<BaseResponse<SwitchResponse>> getSwitch();

    /**
     * 评价
     */
    @POST("https://api.clinic.example/app/api/app/order/evaluateOrder")
    Observable<BaseResponse<String>> evaluateOrder(@Body RequestBody body);

    /**
     * 评价
     */
    @POST("https://api.clinic.example/app/api/app/order/evaluateOrder")
    Observable<BaseResponse<String>> submitEvaluation(@Body RequestBody body);

    /**
     * 取消订单
     */
    @POST("https://api.clinic.example/app/api/app/order/cancelOrder")
    Observable<BaseResponse<String>> cancelOrder(@Body RequestBody body);

    /**
     * 查询处方药品
     */
    @POST("https://api.clinic.example/app/api/app/order/preOrderList")
    Observable<BaseResponse<MedicineListResponse>> listPreOrders(@Body RequestBody body);

    /**
     * 门诊处方详情
     */
    @POST("https://api.clinic.example/app/api/app/order/preOrderDetail")
    Observable<BaseResponse<PrescriptionResponse>> getPreOrderDetail(@Body RequestBody body);

    // ==================== 门诊处方 ====================

    /**
     * 查询就诊信息、处方信息
     */
    @GET("https://api.clinic.example/app/api/app/prescription/getPrescriptionMedhisDtoByIdApp")
    Observable<BaseResponse<PrescriptionMedhisDto>> getPrescriptionMedhis(@Query("id") String id);

    /**
     * 查询协议
     */
    @POST("https://api.clinic.example/app/api/app/protocol/queryProtocol")
    Observable<BaseResponse<QueryProtocolResponse>> queryProtocol(@Body RequestBody body);

    // ==================== 检查相关 ====================

    /**
     * 创建检查
     */
    @POST("https://api.clinic.example/app/api/app/hidCheck/createCheck")
    Observable<BaseResponse<BaseJsonResponse>> createCheck(@Body RequestBody body);

    /**
     * 获取检查详情
     */
    @POST("https://api.clinic.example/app/api/app/hidCheck/checkDetail")
    Observable<BaseResponse<BaseJsonResponse>> getCheckDetail(@Body RequestBody body);

    /**
     * 编辑检查详情
     */
    @POST("https://api.clinic.example/app/api/app/hidCheck/editCheckDetail")
    Observable<BaseResponse<BaseJsonResponse>> editCheckDetail(@Body RequestBody body);

    /**
     * 检查列表
     */
    @POST("https://api.clinic.example/app/api/app/hidCheck/checkList")
    Observable<BaseResponse<BaseJsonResponse>> listChecks(@Body RequestBody body);

    /**
     * 获取医院列表
     */
    @POST("https://api.clinic.example/app/api/app/hidCheck/hosList")
    Observable<BaseResponse<List<BaseListResponse>>> listHospitals(@Body RequestBody body);

    /**
     * 取消检查
     */
    @POST("https://api.clinic.example/app/api/app/hidCheck/cancelCheck")
    Observable<BaseResponse<String>> cancelCheck(@Body RequestBody body);

    /**
     * 获取省份列表
     */
    @GET("https://api.clinic.example/app/api/app/region/getProvinceLists")
    Observable<BaseResponse<List<AreaResponse>>> getProvinces();

    /**
     * 根据省ID获取城市列表
     */
    @GET("https://api.clinic.example/app/api/app/region/getCityListsByProId")
    Observable<BaseResponse<List<AreaResponse>>> getCitiesByProvince(@Query("id") String id);

    /**
     * 根据地市ID获取县区列表
     */
    @GET("https://api.clinic.example/app/api/app/region/getRegionListsByCityId")
    Observable<BaseResponse<List<AreaResponse>>> getRegionsByCityId(@Query("id") String id);

    // ==================== 其他接口 ====================
    /**
     * 获取版本信息
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/getVision")
    Observable<BaseResponse<VersionResponse>> getVersionInfo(@Body RequestBody body);

    /**
     * 帮助与反馈
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/addFeedback")
    Observable<BaseResponse<String>> addFeedback(@Body RequestBody body);

    /**
     * Posts the caller's body to the userPatient updatePhoneReview path and decodes the reply as a
     * BaseResponse with a String payload. Like the other POST methods here, it leaves every field
     * name and value to the caller's RequestBody.
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/updatePhoneReview")
    Observable<BaseResponse<String>> updatePhoneReview(@Body RequestBody body);

    /**
     * 获取会议信息
     */
    @POST("https://api.clinic.example/app/api/app/video/pushConferenceInfo")
    Observable<BaseResponse<MeetingResponse>> pushConferenceInfo(@Body RequestBody body);

    // ==================== 头条 & Banner ====================
    /**
     * 获取轮播图
     */
    @POST("https://api.clinic.example/app/api/app/sheard/bannerList")
    Observable<BaseResponse<BannerListResponse>> listBanners(@Body RequestBody body);

    /**
     * 帮助类型列表
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/helpType")
    Observable<BaseResponse<List<HomeDeptResponse>>> listHelpTypes(@Body RequestBody body);

    /**
     * 帮助列表
     */
    @POST("https://api.clinic.example/app/api/app/userPatient/helpList")
    Observable<BaseResponse<BannerListResponse>> listHelps(@Body RequestBody body);

    // ==================== 云门诊 ====================
    /**
     * 查询医生列表
     */
    @POST("https://api.clinic.example/app/api/app/findDoctor/queryDoctorLists")
    Observable<BaseResponse<CloudDoctorResponse>> queryDoctors(@Body RequestBody body);

    /**
     * 查找医生列表
     */
    @POST("https://api.clinic.example/app/api/app/findDoctor/findDoctorLists")
    Observable<BaseResponse<CloudDoctorResponse>> listFindDoctors(@Body RequestBody body);

    /**
     * 查询医生信息
     */
    @POST("https://api.clinic.example/app/api/app/findDoctor/doctorInfo")
    Observable<BaseResponse<Doctor>> getDoctorInfo(@Body RequestBody body);

    /**
     * 取消线下门诊
     */
    @POST("https://api.clinic.example/app/api/app/consultation/cancelOfflineOutp")
    Observable<BaseResponse<String>> cancelOfflineOutp(@Body RequestBody body);

    /**
     * 更改门诊就绪状态
     */
    @POST("https://api.clinic.example/app/api/app/outpatientCloud/changeOutpReady")
    Observable<BaseResponse<String>> changeOutpatientReady(@Body RequestBody body);

    /**
     * 移除会议信息
     */
    @POST("https://api.clinic.example/app/api/app/video/removeConference")
    Observable<BaseResponse<String>> removeConference(@Body RequestBody body);

    // ==================== 号源 ====================
    /**
     * 号源挂号
     */
    @POST("https://api.clinic.example/manage/source/source/registerNew")
    Observable<BaseResponse<StringResponse>> registerSource(@Body RequestBody map);

    /**
     * 获取号源列表
     */
    @POST("https://api.clinic.example/manage/source/source/getScheduleSourceNew")
    Observable<BaseResponse<ScheduleListResponse>> getScheduleSources(@Body RequestBody body);

    // ==================== 门诊记录 ====================
    /**
     * 就诊记录
     */
    @POST("https://api.clinic.example/app/api/app/consultation/offlineOutpList")
    Observable<BaseResponse<List<DailyRecordListResponse>>> listOfflineOutps(@Body RequestBody body);

    /**
     * 就诊记录详情
     */
    @POST("https://api.clinic.example/app/api/app/consultation/offlineOutpInfo")
    Observable<BaseResponse<DailyRecordDetailResponse>> getOfflineOutpInfo(@Body RequestBody body);

    /**
     * 查询患者状态
     */
    @POST("https://api.clinic.example/app/api/app/hisPatientState/queryPatientState")
    Observable<BaseResponse<RegistrationDetailResponse>> queryPatientState(@Body RequestBody body);

    // ==================== 护理相关 ====================
    /**
     * 获取护理订单列表
     */
    @POST("https://api.clinic.example/app/api/app/nurse/nursingOrders")
    Observable<BaseResponse<BaseResponse>> listNursingOrders(@Body RequestBody body);


    /**
     * 查询预约详情
     */
    @GET("https://api.clinic.example/app/api/app/patientappointment/detail")
    Observable<BaseResponse<String>> getAppointmentDetail(@Query("orderId") long orderId);

    /**
     * 取消预约
     */
    @POST("https://api.clinic.example/app/api/app/patientappointment/appCancel")
    Observable<BaseResponse<String>> cancelAppointment(@Body RequestBody body);

    /**
     * 获取护士列表
     */
    @POST("https://api.clinic.example/app/api/app/nurse/nurseList")
    Observable<BaseResponse<NurseListResponse>> listNurses(@Body RequestBody body);

    /**
     * 获取护理项目
     */
    @GET("https://api.clinic.example/app/api/app/patient/project/itemList")
    Observable<BaseResponse<NursingProjectResponse>> listProjectItems(@Query("chargeItemType") String chargeItemType);

    /**
     * 护理 订单列表
     * patientappointment/list
     */
    @GET("https://api.clinic.example/app/api/app/patientappointment/list")
    Observable<BaseResponse<NursingOrderResponse>> listAppointments(@Query("page") int page);

    /**
     * 护理 指定订单详情
     * patientappointment/detail
     */
    @GET("https://api.clinic.example/app/api/app/patientappointment/detail")
    Observable<BaseResponse<NursingOrderDetailResponse>> getNursingOrderDetail(@Query("appointmentId") long appointmentId);

    /**
     * 护理 订单评价
     * patientappointment/comment
     */
    @POST("https://api.clinic.example/app/api/app/patientappointment/comment")
    Observable<BaseResponse<String>> commentAppointment(@Body RequestBody body);

    /**
     * 快递详情
     * logistics/list
     */
    @GET("https://api.clinic.example/app/api/app/logistics/list")
    Observable<BaseResponse<List<EMSResponse>>> listLogistics(@Query("id") String id);

    /**
     * 护理添加订单
     */
    @POST("https://api.clinic.example/app/api/app/patientappointment/add")
    Observable<BaseResponse<AddOrderResponse>> addAppointment(@Body AppointMentBean params);

    /**
     * 护理微信支付请求
     */
    @POST("https://api.clinic.example/app/api/app/pay/wechat/nurseRequestPay")
    Observable<BaseResponse<WxPayBean>> requestNursePay(@Body RequestBody body);

    // ==================== 护士相关 ====================
    /**
     * 获取患者护理订单列表
     */
    @GET("https://api.clinic.example/app/api/app/nurse/findPatientOrders")
    Observable<BaseResponse<FindPatientOrdersResponse>> findPatientOrders(@Query("current") int current, @Query("size") int size);

    /**
     * 获取患者咨询列表
     */
    @GET("https://api.clinic.example/app/api/app/nurse/findPatientConsultList")
    Observable<BaseResponse<NurseConsultListResponse>> findPatientConsults(@Query("current") int current, @Query("size") int size);

    /**
     * 患者侧 处理完成服务订单后，改变服务订单状态接口
     */
    @POST("https://api.clinic.example/app/api/app/nurse/patientFinishOrder")
    Observable<BaseResponse<String>> finishNursingOrder(@Body RequestBody body);

    /**
     * nurse/detail 获取护士订单详情
     */
    @GET("https://api.clinic.example/app/api/app/nurse/detail")
    Observable<BaseResponse<RegistrationDetailResponse>> getNurseDetail(@Query("diagnoseId") String diagnoseId);

    /**
     * 患者侧 取消服务订单接口
     */
    @POST("https://api.clinic.example/app/api/app/nurse/patientCancelOrder")
    Observable<BaseResponse<String>> cancelNursingOrder(@Body RequestBody body);

    // ==================== 其他数据 ====================
    /**
     * 团队列表
     */
    @POST("https://api.clinic.example/app/api/app/doctorTeam/doctorTeamList")
    Observable<BaseResponse<List<TeamListResponse>>> listDoctorTeams(@Body RequestBody body);

    /**
     * 团队详情
     */
    @GET("https://api.clinic.example/app/api/app/doctorTeam/doctorTeamDteail")
    Observable<BaseResponse<TeamDetailResponse>> getDoctorTeamDetail(@Query("id") String id);

    /**
     * 证件类型
     */
    @GET("https://api.clinic.example/app/api/app/userPatient/credentialTypeList")
    Observable<BaseResponse<List<BaseListResponse>>> listCredentialTypes();

    /**
     * 问诊医疗记录
     */
    @GET("https://api.clinic.example/app/api/app/order/patientMedicalRecords")
    Observable<BaseResponse<Boolean>> hasMedicalRecords(@Query("patientId") String patientId);

    /**
     * 推荐科室
     */
    @GET("https://api.clinic.example/app/api/app/recommend/deptLists")
    Observable<BaseResponse<List<HomeDeptResponse>>> listRecommendedDepts(@Query("flag") String flag);

    /**
     * 西药模糊查询
     */
    @GET("https://api.clinic.example/app/api/app/western/westernSearch")
    Observable<BaseResponse<DrugResponse>> searchWesternDrugs(@Query("keyWords") String keyWords, @Query("current") int current);

}
