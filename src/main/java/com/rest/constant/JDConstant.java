/*
 * Collects server roots and relative endpoint paths as string constants, and a request URL is
 * formed by appending one path to one host. Every path begins with a slash, and YSG_HOST_MINIO is
 * derived from YSG_HOST. The fields declared final are compile-time constants, so the compiler
 * copies their values into every class that reads them, and editing one means rebuilding those
 * classes. SUBMIT_MINIO is the only field that is not final, so it is the one value that can
 * change while the program runs.
 */
package com.rest.constant;

/**
 * Holds only static fields, so callers read them through the class name and never need an
 * instance.
 */
public class JDConstant {
    /**
     * Starts with a slash and has no trailing one, so it can sit between a host without a trailing
     * slash and a path that begins with one; no path in this class already contains it, so any
     * caller that wants it must insert it.
     */
    public static final String BASE_URL = "/ysgapp";

    /**
     * Plain HTTP root with an explicit port and no trailing slash, so appending any slash-led path
     * below gives exactly one slash at the join.
     */
    public static final String HOST = "http://203.0.113.10:9022";

    /**
     * Not final, so its value is read when used instead of being copied into callers at compile
     * time, and any code may reassign it; readers get whatever was last stored.
     */
    public static String SUBMIT_MINIO = "https://ylt.example:10211";   //minio上传地址

    //外网
    public static final String YSG_HOST = "https://ylt.example:20211";
    /**
     * Unlike the other roots this one ends in a slash, so joining it to a path that starts with a
     * slash produces a doubled slash unless the caller trims one.
     */
    public static final String HY_HOST = "https://ylt.example:20214/";
    /**
     * A separate HTTP root on its own port; the class ties no path to a particular host, so each
     * caller chooses which root a path is appended to.
     */
    public static final String IMG_CONSULTATION_HOST = "http://203.0.113.10:9011";//影像会诊那里的npm服务
    /**
     * Built by constant concatenation, so it equals YSG_HOST followed by /chat and is still a
     * compile-time constant that changes whenever YSG_HOST is edited.
     */
    public static final String YSG_HOST_MINIO = YSG_HOST + "/chat"; //穿透地址

    public final static String METHOD_DOWNLOAD_PIC = "/picture/picDownload";//图片下载
    public final static String METHOD_ADD_FAMILY = "/app/userPatient/insertOrUpdateFamilyMember";//添加或修改家庭成员信息
    public final static String METHOD_DEL_FAMILY = "/app/userPatient/deleteFamilyMember";//删除家庭成员
    public final static String METHOD_GET_FAMILY_DETAIL = "/app/userPatient/familyMemberInfo";//家庭成员信息
    public final static String METHOD_GET_FAMILY = "/app/userPatient/familyMemberList";//家庭成员信息列表
    public final static String METHOD_ADD_ADDRESS = "/app/userPatient/insertOrUpdateReceivingAddress";//添加或修改收货地址
    public final static String METHOD_GET_ADDRESS_LIST = "/app/userPatient/receivingAddressList";//收货地址列表
    public final static String METHOD_ADDRESS_DETAIL = "/app/userPatient/receivingAddressInfo";//地址信息
    /***修改昵称**/
    public final static String METHOD_CHANGENICKNAME = "/app/userPatient/changeNickName";
    /***修改手机号**/
    public final static String METHOD_CHANGE_PHONE = "/app/userPatient/updatePhoneReview";
    public final static String METHOD_GET_MESSAGE_CODE = "/app/userPatient/sendSms";//获取验证码
    public final static String METHOD_FORGET = "/app/userPatient/forgetPasswd";//忘记密码
    public final static String METHOD_REGISTER = "/app/userPatient/register";//注册
    public final static String METHOD_GET_VERSION = "/app/userPatient/getVision";//获取版本号
    public final static String METHOD_GET_HOME_DEPT_LIST = "/app/recommend/deptLists";//首页科室列表
    /**
     * METHOD_GET_HOSPITAL and METHOD_GET_HOSPITAL_CONSULTATION hold the same path, but they are
     * separate constants, so editing one leaves the other unchanged.
     */
    public final static String METHOD_GET_HOSPITAL = "/cons/queryHospital";//获取医院
    public final static String METHOD_GET_HOSPITAL_CONSULTATION = "/cons/queryHospital";//获取医院
    public final static String METHOD_GET_DEPARTMENT_CONSULTATION = "/cons/queryDept";//获取科室
    public final static String METHOD_GET_DOCTOR_CONSULTATION = "/cons/queryDoctor";//获取医生
    /**
     * Same path as METHOD_GET_DOCTOR_CONSULTATION, and METHOD_GET_DEPARTMENT below repeats
     * METHOD_GET_DEPARTMENT_CONSULTATION; each pair must be edited together to stay in step.
     */
    public final static String METHOD_GET_DOCTOR = "/cons/queryDoctor";//获取医生
    public final static String METHOD_GET_DEPARTMENT = "/cons/queryDept";//获取科室
    public final static String METHOD_GET_DEPARTMENT_LIST = "/app/newConsultation/deptNameLists";//获取科室列表
    public final static String METHOD_GET_DOCTOR_LIST = "/app/newConsultation/doctorInfoLists";//获取医生列表
    public final static String METHOD_GET_DIAGNOSE_ID = "/cons/getDiagnoseId";//获取上级诊断Id
    public final static String METHOD_SET_DIAGNOSE_ID = "/cons/setDiagnoseId";//保存上级诊断id
    public final static String METHOD_GET_RESOURCE_PRICE = "/app/loadPrice";//获取价格
    public final static String METHOD_GET_CLOUD_DOCTOR_LIST = "/app/findDoctor/findDoctorLists";//获取云接诊医生列表
    public final static String METHOD_GET_CLOUD_LIST = "/app/order/onlineDiagnoseOrderList";//获取云接诊订单列表
    public final static String METHOD_GET_CLOUD_ORDER_DETAIL = "/app/order/onlineDiagnoseOrderDetail";//获取云接诊订单详情
    public final static String METHOD_CREATE_CLOUD_ORDER = "/app/outpatientCloud/createOutpatientCloud";//创建云接诊订单
    public final static String METHOD_CLOUD_READY = "/app/outpatientCloud/changeOutpReady";//修改云接诊就绪状态
    /**
     * Sits under /app, while the MinIO upload on the next line sits under /imserver, so the two
     * uploads resolve under different roots even when joined to the same host.
     */
    public final static String METHOD_UPLOAD_PAYMENT_FILE = "/app/picture/uploadFile_webUploader";//上传图片或者视频
    /**
     * Joined to YSG_HOST_MINIO this gives YSG_HOST followed by
     * /chat/imserver/picture/insertTbresource.
     */
    public final static String METHOD_UPLOAD_PAYMENT_FILE_MINIO = "/imserver/picture/insertTbresource";//上传文件到minio
    public final static String METHOD_GET_DOCTOR_DETAIL = "/app/findDoctor/doctorInfo";//医生详情
    public final static String METHOD_GET_TIME = "/referral/queryTime";//获取时间
    /**
     * Lives under /app/video, the same prefix as METHOD_FINISH_MEETING further down.
     */
    public final static String MEHTOD_GET_PUSH_MEETING = "/app/video/pushConferenceInfo";//推送会议信息
    public final static String MEHTOD_QUERY_ORDER_STATUS = "/app/pay/wechat/queryOrderStatus";//获取订单交易情况
    public final static String MEHTOD_GET_YJ_CONSULTATION = "/pacs/app/cenDocDiagAndTrigeList";//获取影像会诊数据
    /**
     * Differs from METHOD_GET_KAYI_YJ_URL only by the Show segment in its last element, so the two
     * constants name different endpoints.
     */
    public final static String MEHTOD_GET_KAYI_URL = "/pacs/pasc/getShowKaYiUrlForApp";//获取卡医链接
    public static final String METHOD_ADD_REFERRAL = "/referral/addReferral";//新增转诊单
    public static final String METHOD_ADD_CONSULTATION = "/cons/addConsultationMobile";//创建会诊
    public static final String METHOD_EDIT_CONSULTATION = "/cons/editConsultationMobile";//修改会诊
    public static final String METHOD_SAVE_CONSULTATION = "/cons/saveMedConsultationMobile";//保存
    public static final String METHOD_START_CONSULTATION = "/cons/startMedConsultationMobile";//开始会诊
    public static final String METHOD_EDIT_DOCTOR_STATUS = "/cons/editConsDoctorStatus";//修改医生接收状态
    public static final String METHOD_QUERY_BY_ID_CARD = "/cons/queryPatientInfoByIdCard";//通过身份证查询病人信息
    public final static String METHOD_GET_SCHEDULE_DATE = "/referral/queryScheDt";//获取排班日期
    public final static String METHOD_QUERYPROTOCOL = "/app/protocol/queryProtocol";//预约协议
    public final static String METHOD_GET_SCHEDULE_LIST = "/source/source/getScheduleSourceNew";//排班列表
    public final static String METHOD_USE_SCHEDULE = "/source/source/registerNew";//使用排班
    public final static String METHOD_UPDATE_PASSWORD = "/app/userPatient/passwd";//修改密码
    public final static String METHOD_GET_USERINFO = "/user/currentDoctor";//获取用户信息
    public final static String METHOD_HOSLIST = "/app/hidCheck/hosList";//医院名字列表
    public final static String METHOD_CHECKLIST = "/app/hidCheck/checkList";//用户筛查列表
    public final static String METHOD_CHECKDETAIL = "/app/hidCheck/checkDetail";//用户筛查详情
    public final static String METHOD_EDITCHECKDETAIL = "/app/hidCheck/editCheckDetail";//编辑用户筛查详情
    public final static String METHOD_CREATECHECK = "/app/hidCheck/createCheck";//创建用户筛查
    public final static String METHOD_CANCELCHECK = "/app/hidCheck/cancelCheck";//取消用户筛查
    public final static String METHOD_BIND_CARD = "/app/userPatient/bindingCard";//绑定用户健康卡
    public final static String METHOD_LOGIN = "/app/userPatient/login";//登录
    public final static String METHOD_GET_BANNER_LIST = "/app/sheard/bannerList";//轮播图
    public final static String METHOD_GET_DICT_LIST = "/app/sheard/dictLists";//字典
    /**
     * Already carries the /chat segment, so YSG_HOST plus this path equals YSG_HOST_MINIO plus
     * /imserver/picture/videoUpload; appending it to YSG_HOST_MINIO instead would repeat /chat.
     */
    public final static String METHOD_UPLOAD_VIDEO = "/chat/imserver/picture/videoUpload";//上传视频
    /**
     * Shares the /imserver prefix with METHOD_UPLOAD_PAYMENT_FILE_MINIO, so both land under the
     * same root when appended to the same host.
     */
    public final static String METHOD_GETPRESIGNEDURL = "/imserver/minio/getPresignedUrl";
    public final static String METHOD_GETPRESCRIPTIONMEDHISDTO_BYIDAPP = "/app/prescription/getPrescriptionMedhisDtoByIdApp";//获取处方详情otc订单用
    public final static String METHOD_UPDATEPRESCRIPTIONSTATUS = "/app/prescription/updateStatus";//修改处方状态
    public final static String METHOD_QUERYRESPONSELIST = "/app/logistics/list";//发货列表
    public final static String METHOD_GET_REGISTRATION_DETAIL = "/app/hisPatientState/queryPatientState";//获取登记信息
    public final static String METHOD_SAVE_PATIENT_STATE = "/app/hisPatientState/savePatientState";//保存登记信息
    public final static String METHOD_CREATE_CARD = "/app/userPatient/createCard";//绑定创建就诊卡
    /***处方**/
    public final static String METHOD_GET_PRESCRIPTION = "/app/prescription/queryPrescriptionInfoApp";//处方
    /*****图文部分*************************************************************************************************************************************/
    public static final String METHOD_GET_CONSULTATION_LIST = "/app/order/consultationOrderList";//、获取图文会诊订单列表
    /**
     * The order list and detail paths here share the /app/order prefix, while the diagnosis detail
     * on METHOD_DIAGNOSE_ORDER_DETAIL sits under /app/consultation.
     */
    public static final String METHOD_MEDICINE_ORDER_LIST = "/app/order/preOrderList";//获取药品配送订单列表
    public static final String METHOD_PIC_ORDER_DETAIL = "/app/order/consultationOrderDetail";//图文订单详情
    public static final String METHOD_DIAGNOSE_ORDER_DETAIL = "/app/consultation/endDiagnoseInfo";//问诊单详情
    public static final String METHOD_GET_MEDICINE_ORDER_DETAIL = "/app/order/preOrderDetail";//药房订单详情
    public static final String METHOD_ORDER_NUMBERS = "/app/order/orderNumbers";//订单数量统计
    public static final String METHOD_CANCEL_ORDER = "/app/order/cancelOrder";//取消订单
    /***创建会诊订单*/
    public static final String METHOD_CREATE_ORDER = "/app/pay/wechat/appPaySubmit";//创建会诊订单
    /**
     * Same path as METHOD_CREATE_ORDER; the two are independent constants, so changing one does
     * not move the other.
     */
    public static final String METHOD_PAY = "/app/pay/wechat/appPaySubmit";//支付
    public static final String METHOD_REFUND = "/app/pay/wechat/refund4DoctorRefuse";//微信退款
    public static final String METHOD_GET_REFERRAL_PROFESSOR_LIST = "/referral/queryReferralProfessorList";//获取专家列表
    public static final String METHOD_GET_REFERRAL_BASE_LIST = "/referral/queryReferralBaseDoctorList";//获取基层医生列表

    /**
     * 网络图文
     */
    public final static String METHOD_GET_CONSULATION_BASE_LIST = "/cons/queryConsultationList";//网络会诊列表 基础信息
    /**
     * Ends in Mobile like the add, edit, save and start consultation paths, unlike the base list
     * path above it.
     */
    public final static String METHOD_GET_CONSULATION_DETAIL = "/cons/queryConsultationInfoMobile";//网络会诊详情
    /**
     * History lists come in a professor and a base variant for both consultations and referrals,
     * each following the /history/query{Pro|Base}...ListHistory pattern.
     */
    public final static String METHOD_GET_CONSULATION_HISTORY_PRO_LIST = "/history/queryProConsulationListHistory";//历史会诊列表 专家信息
    public final static String METHOD_GET_CONSULATION_HISTORY_BASE_LIST = "/history/queryBaseConsulationListHistory";//历史会诊列表 基础信息
    public final static String METHOD_GET_REFERRAL_HISTORY_PRO_LIST = "/history/queryProReferralListHistory";//历史转诊列表 专家信息
    public final static String METHOD_GET_REFERRAL_HISTORY_BASE_LIST = "/history/queryBaseReferralListHistory";//历史转诊列表 基础信息


    /**
     * 诊间咨询
     */
    public static final String METHOD_ADD_DAILY = "/app/consultation/insertOfflineOutp";//创建诊间咨询
    /**
     * The four consultation-desk paths share the /app/consultation prefix and differ only in the
     * final element.
     */
    public static final String METHOD_GET_DAILY_LIST = "/app/consultation/offlineOutpList";//诊间咨询列表
    public static final String METHOD_GET_DAILY_DETAIL = "/app/consultation/offlineOutpInfo";//诊间咨询详情
    public static final String METHOD_CANCEL_DAILY = "/app/consultation/cancelOfflineOutp";//取消诊间咨询

    /**
     * IM
     */
    public static final String METHOD_GET_CHAT_LIST = "/app/consultation/queryImRecordList";//获取群聊记录
    public static final String METHOD_QUERY_IM_LIST = "/app/consultation/queryDoctorList"; //查询需要im的团队列表
    /**
     * Lives under /app/userDoc rather than the /app/userPatient prefix used by most user paths in
     * this class.
     */
    public static final String METHOD_UPDATE_UMENG_DEVICE = "/app/userDoc/updateUserPush"; //更新用户的设备参数

    /**
     * 影像会诊
     */
    public static final String METHOD_GET_IMAGE_CONSULTATION = "/pacs/app/basDocList"; //获取可以会诊的医生列表
    /**
     * Shares the /pacs/app prefix with METHOD_GET_IMAGE_CONSULTATION and
     * MEHTOD_GET_YJ_CONSULTATION.
     */
    public static final String METHOD_AGREE_CONSULTATION = "/pacs/app/acceptOrReject"; //副主任接单
    public static final String METHOD_UPDATE_DIAGNOSE_STATUS = "/app/consultation/updateDiagnoseFlag"; //更新诊断状态
    public static final String METHOD_UPDATE_TOP = "/app/consultation/updateIsTop"; //更新置顶消息
    public static final String METHOD_EVALUATE_ORDER = "/app/order/evaluateOrder"; //评价订单

    /**
     * The three region paths run from province to city to area, each under /app/region.
     */
    public static final String METHOD_GET_AREA = "/app/region/getRegionListsByCityId"; //获取区/县
    public static final String METHOD_GET_CITY = "/app/region/getCityListsByProId"; //获取市
    public static final String METHOD_GET_PROVINCE = "/app/region/getProvinceLists"; //获取省
    public static final String METHOD_GET_TEAM_LIST = "/app/doctorTeam/doctorTeamList"; //获取医生团队列表
    public static final String METHOD_GET_TEAM_DETAIL = "/app/doctorTeam/doctorTeamDteail"; //获取医生团队详情
    public static final String METHOD_GET_KAYI_YJ_URL = "/pacs/pasc/getKaYiUrlForApp"; //获取卡易免登链接
    /**
     * Same path as METHOD_GET_FAMILY_DETAIL; as a separate constant it stays unchanged if that one
     * is edited.
     */
    public static final String METHOD_GET_PATIENT_DETAIL = "/app/userPatient/familyMemberInfo"; //获取病人详情
    public static final String METHOD_ADD_ORDER = "/app/order/addOrder"; //创建订单

    public static final String METHOD_GET_HELP_LIST = "/app/userPatient/helpType"; //使用帮助列表
    public static final String METHOD_GET_HELP_DETAIL_LIST = "/app/userPatient/helpList"; //使用帮助详情
    public static final String METHOD_ADDFEEDBACK = "/app/userPatient/addFeedback"; //意见反馈


    /**
     * Creating, querying and deleting meetings use the /ysx prefix, while ending one on
     * METHOD_FINISH_MEETING uses /app/video.
     */
    public static final String METHOD_ADD_MEETING = "/ysx/addMeeting";//创建会议
    public static final String METHOD_GET_MEETING = "/ysx/queryValidMeeting";//获取当前有效的会议
    public static final String METHOD_FINISH_MEETING = "/app/video/removeConference";//结束会议
    public static final String METHOD_DEL_MEETING = "/ysx/delMeeting";//删除会议


    /**
     * Sits under /app/userPatient with METHOD_BIND_CARD and METHOD_CREATE_CARD.
     */
    public static final String METHOD_GET_YSG_CARD_INFO = "/app/userPatient/getCard";

}
