/*
 * Groups a second server's base address, root path and action names, together with several sets of
 * int codes. OLD_SERVER_URL, then API_ROOT_PATH, then an action such as GET_VERSION makes a full
 * address, since both the base and the root path end in a slash. The int sets are declared inside
 * annotation types, whose fields are implicitly public static final. They are therefore read as
 * constants, for example ServerConfig.UserRole.ROLE_PATIENT.
 */
package app.api2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 服务器配置
 *
 */

public class ServerConfig {

    public static final String OLD_SERVER_URL = "http://203.0.113.20:8089/";

    public static final String API_ROOT_PATH = "appTest/in/";

    /**
     * The ! is part of each action string and is sent exactly as written after API_ROOT_PATH.
     */
    public static final String GETUI_USER_TIME = "general!getuiUserTime";
    public static final String BIND_GETUI_USER = "general!bindingGetuiUser";
    public static final String SAVE_OR_UPDATE_FRIENDS = "general!savaOrUpdatafriends";
    public static final String UPLOAD_INFO = "general!uploadInfo";
    public static final String GET_BY_PHONE = "general!getByPhone";

    public static final String GET_VERSION = "general!version";
    public static final String IMG_LIST = "img!list";
    public static final String PUSH = "general!push";

    public static final String DELETE_IMGS = "general!deleteimgs";

    public static final String FIND_ALL = "general!findAll";
    public static final String SET_ALARM = "general!setalarm";
    public static final String GET_ALARM_STATE = "general!getAlarmState";

    public static final String GUARDING_MODE = "general!guardingMode";

    public @interface ChatType {
        int TYPE_TEXT = 1;
        int TYPE_IMAGE = 2;
    }


    /**
     * The codes are spaced 1000 apart, so in numeric comparisons LEVEL_MID falls between LEVEL_LOW
     * and LEVEL_HIGH.
     */
    public @interface LevelCode {
        int LEVEL_LOW = 1000;
        int LEVEL_MID = 2000;
        int LEVEL_HIGH = 3000;
    }


    public @interface KindType {
        int KIND_NONE = 0;
        int KIND_OTHER = 1;
    }

    // 优先级
    public @interface PriorityLevel {
        int PRIORITY_LOW = 1;
        int PRIORITY_HIGH = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToggleState {
        int STATE_ON = 1; //开启
        int STATE_OFF = 0;// 关闭
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface ApprovalState {
        int RESULT_PENDING = 0; //待处理
        int RESULT_DONE = 1;// 已处理
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface UserRole {
        int ROLE_DOCTOR = 1; //医生
        int ROLE_PATIENT = 2;// 患者
    }
}
