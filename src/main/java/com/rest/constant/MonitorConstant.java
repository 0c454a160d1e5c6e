/*
 * Holds the monitor module's server root, path prefix and action names, plus int constants grouped
 * inside annotation types. A full URL is HOST + BASE_URL + a METHOD_ name, for example ending in
 * /appTest/in/general!version for METHOD_CHECK_UPDATE. This works because HOST and BASE_URL each
 * end in a slash and the names have no leading one.
 */
package com.rest.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MonitorConstant {

    /**
     * Relative, with no leading slash, so it depends on HOST ending in one.
     */
    public final static String BASE_URL = "appTest/in/";//正式环境"appTest/in/"

    public static final String HOST = "http://203.0.113.20:8089/";


    public final static String METHOD_CHECK_UPDATE = "general!version";//检查更新
    public final static String METHOD_GET_ALBUM_IMG_LIST = "img!list";//图片列表
    public final static String METHOD_GET_GUARDING_MODE = "general!guardingMode";//获取布防模式
    public final static String METHOD_PUSH_MSG = "general!push";//发送推送信息
    public final static String METHOD_UPLOAD_INFO = "general!uploadInfo";//上传信息
    public final static String METHOD_FRIEND = "general!savaOrUpdatafriends";//增删好友
    public final static String METHOD_SEARCH_USER = "general!getByPhone";//查询好友
    public final static String METHOD_FINDALL_FRIEND = "general!findAll";//查询所有好友
    public final static String METHOD_SET_MONITOR_TIME_SECTION = "general!getuiUserTime";//设置布防时间段
    public final static String METHOD_GET_SETTINGS = "general!getAlarmState";//获取是开启烟感或者是联网模式
    public final static String METHOD_SET_SETTINGS = "general!setalarm";//设置烟感或联网模式
    public final static String METHOD_DELETE_IMG_LIST = "general!deleteimgs"; //删除图片列表
    public final static String METHOD_BIND_PHONE_CID = "general!bindingGetuiUser";//监控模块绑定个推cid



    /**
     * Fields inside an annotation type are implicitly public static final, so these are plain int
     * constants; SOURCE retention drops the annotation itself from the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FRIEND_ACTION {
        int DELETE = 0;
        int ADD = 1;
    }

    /**
     * With no Retention annotation this type keeps the default CLASS retention; only 1 and 3 are
     * defined, so 2 has no name here.
     */
    public @interface ALBUM_TYPE {
        int ALARM = 1;
        int ALBUM = 3;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface WHICH_SWITCH {
        int SMOKE_ALARM = 1;   //开启烟感
        int IS_USE_NETWORK = 2; //是否联网
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SWITCH_STATE {
        int OFF = 0;   //关闭
        int ON = 1; //打开
    }

    public @interface PUSH_FROM {
        int PHONE = 1;   //手机接口推送
        int ROBOT = 2; //机器人推送
    }


    /**
     * Declared out of numeric order, with TEXT at 2000 between MONITOR and ALBUM; PUSH_TYPE.ALBUM
     * and ALBUM_TYPE.ALBUM share a simple name but hold different values, so refer to them
     * qualified.
     */
    public @interface PUSH_TYPE {
        int MONITOR = 1000;    //监控流
        int ALBUM = 3000;   //图片
        int TEXT = 2000;    //文本
    }

    public @interface IS_SAVE_TO_ALBUM {
        int NOT_SAVE = 0;    //不保存
        int SAVE = 1;   //保存
    }

}
