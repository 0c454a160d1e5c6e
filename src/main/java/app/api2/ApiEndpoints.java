/*
 * Holds the app's server addresses and request paths as String constants, with DEBUG as the one
 * switch. The base addresses end in a slash and the paths have no leading slash, so a full address
 * is a base followed directly by a path. MANAGE_URL, RECORD_URL and CHAT_URL are built that way
 * from BASE_URL. The class has no state or methods. HttpClientManager reads DEBUG to pick its
 * logging level, and its toServer step can send any of these addresses to the host named by the
 * ysg.server setting.
 */
package app.api2;

/**
 * Every field is static final with a constant initialiser, so Java inlines its value into each
 * class that reads it at compile time. A changed value takes effect only in classes that are
 * recompiled.
 */
public class ApiEndpoints {

    // ==========
    // 公共配置
    // ==========

    public static final boolean DEBUG = false;

    /**
     * A second host reached over plain HTTP on an explicit port. Like BASE_URL it ends in a slash,
     * so a relative path from below can be appended to it directly.
     */
    public static final String IP_SERVER_URL = "http://203.0.113.10:9022/";

    // API前缀
    public static final String API_PREFIX = "app/api/";

    // 基础URL
    public static final String BASE_URL = "https://clinic.example/";


    /**
     * Joined from two constants, so it is itself a compile-time constant: BASE_URL followed by
     * manage/. Changing BASE_URL moves this, RECORD_URL and CHAT_URL together.
     */
    public static final String MANAGE_URL = BASE_URL + "manage/";
    public static final String RECORD_URL = BASE_URL + "record/";
    public static final String CHAT_URL = BASE_URL + "business/chat/";
    /**
     * Not derived from BASE_URL: it repeats the host with the wss scheme, so a host change in
     * BASE_URL has to be made here as well. HttpClientManager.toServer gives a URL string starting
     * with ws a ws or wss scheme, chosen from the scheme of the ysg.server setting.
     */
    public static final String WEBSOCKET_URL = "wss://clinic.example/business/";

    /**
     * From here on every value is a relative path. Most start with app/, while a few start with
     * imserver/, source/, user/, picture/ or business/ instead.
     */
    public static final String UPLOAD_FILE = "app/picture/uploadFile_webUploader";


    public static final String EVALUATE_ORDER = "app/order/evaluateOrder";
    public static final String ADD_ORDER = "app/order/addOrder";
    /**
     * Holds the same string as APP_PAY_SUBMIT_2, but the two are separate constants, so editing
     * one leaves the other unchanged.
     */
    public static final String APP_PAY_SUBMIT = "app/pay/wechat/appPaySubmit";
    public static final String QUERY_DOCTOR_LISTS_FOR_FIND = "app/findDoctor/queryDoctorLists";
    public static final String NURSING_ORDERS = "app/nurse/nursingOrders";

    public static final String QUERY_APPOINTMENT_ORDER_STATUS = "app/pay/wechat/queryAppointmentOrderStatus";
    public static final String NURSE_REQUEST_PAY = "app/pay/wechat/nurseRequestPay";
    public static final String PATIENT_CANCEL_ORDER = "app/nurse/patientCancelOrder";

    /**
     * The server path is used character for character, so a segment such as refund4DoctorRefuse
     * has to stay exactly as written.
     */
    public static final String REFUND_DOCTOR_REFUSE = "app/pay/wechat/refund4DoctorRefuse";

    /**
     * HttpClientManager sends its authToken as the Authorization header on this request too, so
     * the value the server sees is whatever was last assigned to that field, or the empty default.
     */
    public static final String LOGIN = "app/userPatient/login";
    public static final String DOCTOR_TEAM_DETAIL = "app/doctorTeam/doctorTeamDteail";
    public static final String DOCTOR_INFO = "app/findDoctor/doctorInfo";
    public static final String UPDATE_CONSULTATION_TOP = "app/consultation/updateIsTop";

    public static final String QUERY_PREPAID_ORDER = "app/pay/wechat/queryPrepaidOrder";
    public static final String PRE_ORDER_LIST = "app/order/preOrderList";
    public static final String PRE_ORDER_DETAIL = "app/order/preOrderDetail";

    public static final String ONLINE_DIAGNOSE_ORDER_DETAIL = "app/order/onlineDiagnoseOrderDetail";
    public static final String ONLINE_DIAGNOSE_ORDER_LIST = "app/order/onlineDiagnoseOrderList";

    public static final String CREATE_OUTPATIENT_CLOUD = "app/outpatientCloud/createOutpatientCloud";
    public static final String CHANGE_OUTP_READY = "app/outpatientCloud/changeOutpReady";

    /**
     * Starts with imserver/ rather than app/. The same imserver/picture/ prefix appears inside
     * VIDEO_UPLOAD after business/chat/.
     */
    public static final String INSERT_PICTURE_RESOURCE = "imserver/picture/insertTbresource";

    public static final String DOCTOR_TEAM_LIST = "app/doctorTeam/doctorTeamList";

    public static final String CONSULTATION_ORDER_DETAIL = "app/order/consultationOrderDetail";


    public static final String UPDATE_PRESCRIPTION_STATUS="app/prescription/updateStatus";

    public static final String UPDATE_PASSWD="app/userPatient/passwd";

    public static final String QUERY_PRESCRIPTION_INFO="app/prescription/queryPrescriptionInfoApp";


    // 当前医生
    public static final String CURRENT_DOCTOR = "user/currentDoctor";

    public static final String QUERY_DOCTOR_LIST = "app/consultation/queryDoctorList";


    public static final String QUERY_WECHAT_ORDER_STATUS = "app/pay/wechat/queryOrderStatus";

    public static final String LOGISTICS_LIST = "app/logistics/list";
    public static final String LOAD_PRICE = "app/loadPrice";

    public static final String PUSH_CONFERENCE_INFO = "app/video/pushConferenceInfo";

    /**
     * Another imserver/ path, so it points outside the app/ segment that most of the other paths
     * share.
     */
    public static final String PRESIGNED_URL = "imserver/minio/getPresignedUrl";


    public static final String WESTERN_SEARCH = "app/western/westernSearch";

    public static final String BANNER_LIST = "app/sheard/bannerList";

    public static final String FIND_DOCTOR_LISTS = "app/findDoctor/findDoctorLists";

   public static final String END_DIAGNOSE_INFO="app/consultation/endDiagnoseInfo";



   /**
    * First of the app/hidCheck/ group that CREATE_CHECK, CHECK_DETAIL, CANCEL_CHECK, HOS_LIST and
    * EDIT_CHECK_DETAIL also use.
    */
   public static final String CHECK_LIST="app/hidCheck/checkList";
   //创建体检单
    public static final String CREATE_CHECK="app/hidCheck/createCheck";
    //体检单详情
    public static final String CHECK_DETAIL="app/hidCheck/checkDetail";
   //删除会议室
    public static final String REMOVE_CONFERENCE ="app/video/removeConference";

    //体检单作废
    public static final String CANCEL_CHECK="app/hidCheck/cancelCheck";

   //取医院列表
    public static final String HOS_LIST="app/hidCheck/hosList";


    //出诊列表
    public static final String OFFLINE_OUTP_LIST="app/consultation/offlineOutpList";
    //停止接诊
    public static final String CANCEL_OFFLINE_OUTP="app/consultation/cancelOfflineOutp";

    //科室列表
    public static final String DEPT_NAME_LISTS="app/newConsultation/deptNameLists";

    public static final String OFFLINE_OUTP_INFO="app/consultation/offlineOutpInfo";
   // 挂号
    public static final String REGISTER_SOURCE="source/source/registerNew";
    //获取出诊信息
   public static final String GET_SCHEDULE_SOURCE="source/source/getScheduleSourceNew";
    //排班医生
    public static final String DOCTOR_INFO_LISTS="app/newConsultation/doctorInfoLists";

    //修改用户信息
    public static final String CHANGE_NICK_NAME="app/userPatient/changeNickName";
  /**
   * Saving and querying use the same app/hisPatientState/ prefix, so a change to that prefix has
   * to be made on both lines.
   */
  public static final String SAVE_PATIENT_STATE="app/hisPatientState/savePatientState";
    public static final String QUERY_PATIENT_STATE="app/hisPatientState/queryPatientState";

    public static final String MODIFY_USER_STATUS="app/userPatient/modifyUserStatus";

    //新增修改就诊人
    public static final String INSERT_OR_UPDATE_FAMILY_MEMBER = "app/userPatient/insertOrUpdateFamilyMember";
    /**
     * First of three app/region/ paths; the other two are GET_CITY_LISTS and GET_REGION_LISTS
     * below.
     */
    public static final String GET_PROVINCE_LISTS = "app/region/getProvinceLists";
    public static final String GET_VISION="app/userPatient/getVision";
   public static final String GET_CITY_LISTS="app/region/getCityListsByProId";
   public static final String GET_REGION_LISTS="app/region/getRegionListsByCityId";

    public static final String FIND_PATIENT_CONSULT_LIST="app/nurse/findPatientConsultList";
    public static final String ALIPAY_SWITCH="app/alipayUser/getSwitch";
    /**
     * Holds the same string as APP_PAY_SUBMIT; a change to one is not carried over to the other.
     */
    public static final String APP_PAY_SUBMIT_2="app/pay/wechat/appPaySubmit";
    //保存反馈意见的
    public static final String ADD_FEEDBACK="app/userPatient/addFeedback";

    public static final String CREATE_CARD="app/userPatient/createCard";
    //获取就诊人
    public static final String FAMILY_MEMBER_LIST="app/userPatient/familyMemberList";
            //退出登录
    public static final String LOG_OUT="app/userDoc/logOut";
    //取卡
    public static final String GET_CARD="app/userPatient/getCard";
    //取就诊人信息
    public static final String FAMILY_MEMBER_INFO="app/userPatient/familyMemberInfo";
    //取刪除就诊人信息
    public static final String DELETE_FAMILY_MEMBER="app/userPatient/deleteFamilyMember";
    public static final String HELP_TYPE="app/userPatient/helpType";

    public static final String APPOINTMENT_LIST="app/patientappointment/list";
   // 挂号详情
    public static final String APPOINTMENT_DETAIL="app/patientappointment/detail";
    //取消挂号
    public static final String APPOINTMENT_CANCEL="app/patientappointment/appCancel";
    //创建地址
    public static final String INSERT_OR_UPDATE_ADDRESS="app/userPatient/insertOrUpdateReceivingAddress";
   public static final String RECEIVING_ADDRESS_INFO="app/userPatient/receivingAddressInfo";
//发送验证码
public static final String SEND_SMS="app/userPatient/sendSms";
    //获取地址列表地址
    public static final String RECEIVING_ADDRESS_LIST="app/userPatient/receivingAddressList";
   public static final String RECOMMEND_DEPT_LISTS="app/recommend/deptLists";
    public static final String REGISTER="app/userPatient/register";
    public static final String HELP_LIST="app/userPatient/helpList";
    public static final String PATIENT_FINISH_ORDER="app/nurse/patientFinishOrder";
//取消的订单
    public static final String CANCEL_ORDER="app/order/cancelOrder";
    public static final String UPDATE_PHONE_REVIEW="app/userPatient/updatePhoneReview";
    public static final String NURSE_DETAIL="app/nurse/detail";
   public static final String NURSE_LIST="app/nurse/nurseList";
   public static final String UPDATE_DIAGNOSE_FLAG="app/consultation/updateDiagnoseFlag";
    public static final String FIND_PATIENT_ORDERS="app/nurse/findPatientOrders";
//查询 处方信息
    public static final String GET_PRESCRIPTION_MEDHIS_BY_ID="app/prescription/getPrescriptionMedhisDtoByIdApp";

  //评价订单
    public static final String APPOINTMENT_COMMENT="app/patientappointment/comment";
    public static final String UPDATE_USER_PUSH ="app/userDoc/updateUserPush";
    public static final String PROJECT_ITEM_LIST="app/patient/project/itemList";

    public static final String CONSULTATION_ORDER_LIST="app/order/consultationOrderList";
    public static final String PATIENT_MEDICAL_RECORDS="app/order/patientMedicalRecords";
    public static final String QUERY_PROTOCOL="app/protocol/queryProtocol";

    public static final String EDIT_CHECK_DETAIL="app/hidCheck/editCheckDetail";
    /**
     * Starts with picture/ and has no app/ segment, so it resolves directly under the base it is
     * appended to.
     */
    public static final String PIC_DOWNLOAD="picture/picDownload";
    public static final String FORGET_PASSWD="app/userPatient/forgetPasswd";
    public static final String QUERY_IM_RECORD_LIST="app/consultation/queryImRecordList";
    public static final String ORDER_NUMBERS="app/order/orderNumbers";
    public static final String APPOINTMENT_ADD="app/patientappointment/add";
    public static final String CREDENTIAL_TYPE_LIST="app/userPatient/credentialTypeList";
    /**
     * Unlike the other paths, this one already begins with business/chat/, which is the segment
     * CHAT_URL adds to BASE_URL. So BASE_URL plus this path equals CHAT_URL plus
     * imserver/picture/videoUpload.
     */
    public static final String VIDEO_UPLOAD="business/chat/imserver/picture/videoUpload";
    public static final String DICT_LISTS="app/sheard/dictLists";
    /**
     * Holds the same string as FAMILY_MEMBER_INFO as a separate constant, so editing one leaves
     * the other unchanged.
     */
    public static final String FAMILY_MEMBER_INFO_2="app/userPatient/familyMemberInfo";
    public static final String BINDING_CARD="app/userPatient/bindingCard";


}
