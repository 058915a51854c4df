package com.wellevel.shang.util;

/**
 * Values shared by every screen. Not final: LoginActivity switches BASE_URL and BASE_IMAGE_URL to
 * the backup or main server at run time, and the login, push and logout code set the flags.
 * The server comes from the system property shang.server (default http://localhost:8080); main,
 * backup and image URLs all point at it. No trailing slash: paths are joined as BASE_URL + "/path".
 */
public class Constants {
    public static String MAIN_BASE_URL = System.getProperty("shang.server", "http://localhost:8080");//主服务器
    public static String BASE_URL1 = MAIN_BASE_URL;//备用服务器
    public static String BASE_URL = MAIN_BASE_URL;//当前服务器
    public static String MAIN_BASE_IMAGE_URL = MAIN_BASE_URL;//主图片地址
    public static String BASE_IMAGE_URL1 = MAIN_BASE_URL;//备用图片地址
    public static String BASE_IMAGE_URL = MAIN_BASE_URL;//当前图片地址
    public static String BASE_APKURL;//新版安装包地址，取自参数
    public static String DSHUID;//新车场申请的待审核ID
    public static String FROM_PUSH_ORDERID;//推送带来的订单号
    public static String FROM_PUSH_MERCHANTPARKNUMBER;//推送带来的车场编号

    public static boolean if_login = false;//是否已登录
    public static boolean mandatory_notification = true;//是否展示强制公告
    public static boolean cancelRatioTipShowed = false;//取消率提示是否已展示
    public static boolean toOrderListPage = false;//点击推送后是否进入订单页
    public static boolean dingdanSound = true;//新订单是否播放提示音
}
