/*
 * Persists the app's local state in Android SharedPreferences, with every method static and each
 * call looking up its named preferences file from the given Context, so the class itself holds no
 * state. User profile, server parameters and system settings are copied field by field between
 * entity objects and fixed keys, while park statistics, order lists and other cached text are
 * stored as plain strings under keys built from a prefix plus park, date, type or duration
 * arguments. A value only round-trips when its save and get methods use the same file name and the
 * same key string, including case. Getters never return null for a key that was never stored; each
 * read substitutes a default such as "未知", "0", "1" or "".
 */
package com.wellevel.shang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellevel.shang.entity.IndexData;
import com.wellevel.shang.entity.Parameter;
import com.wellevel.shang.entity.QuanKuanTongJiData;
import com.wellevel.shang.entity.SystemSet;
import com.wellevel.shang.entity.User;

/**
 * Only static members and no fields, so callers use the methods directly without creating an
 * instance.
 */
public class SharedPreUtil {

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context ,User user){
        // Copies every User field into the "user" file; a null user or context throws inside the
        // try, the stack trace is printed, and nothing is written because apply is never reached.
        // A getter that returns null makes putString remove that key, so getUserInfo later yields
        // the default, for example "未知" for email.
        SharedPreferences preferences = null;
        try {
            // MODE_PRIVATE keeps the file readable only by this app; the same name "user" is used
            // by getUserInfo and cleanUserInfo, so renaming it here alone would orphan the stored
            // profile.
            preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The id is the only int in this file; getUserInfo reads it back with getInt, so
            // storing it under a string type here would make that read throw a ClassCastException.
            editor.putInt("id", user.getId());
            editor.putString("useruniqueid", user.getUseruniqueid());
            editor.putString("address", user.getAddress());
            editor.putString("alibabauserid", user.getAlibabauserid());
            editor.putString("carNumber", user.getCarNumber());
            editor.putString("email", user.getEmail());
            editor.putString("freeline", user.getFreeLine());
            editor.putString("imgurl", user.getImgurl());
            editor.putString("isMember", user.getIsMember());
            editor.putString("lastLoginDate", user.getLastLoginDate());
            // The key is "loginNumber" although the field is LoginNum; getUserInfo reads the same
            // key, so both spellings must change together.
            editor.putString("loginNumber", user.getLoginNum());
            // Key "mobile_imel" is matched exactly by the read in getUserInfo; the spelling is
            // part of the stored data.
            editor.putString("mobile_imel", user.getMobile_imei());
            editor.putString("money", user.getMoney());
            editor.putString("nickname", user.getNickname());
            editor.putString("openid", user.getOpenid());
            // Stored as given; getUserInfo reads it back with an empty-string default instead of
            // "未知".
            editor.putString("password", user.getPassword());
            editor.putString("register_time", user.getRegister_time());
            editor.putString("securityAnswer", user.getSecurityAnswer());
            editor.putString("securityQuestion", user.getSecurityQuestion());
            editor.putString("sex", user.getSex());
            editor.putString("state", user.getState());
            editor.putString("tel", user.getTel());
            editor.putString("unionid", user.getUnionid());
            editor.putString("unittype", user.getUnittype());
            editor.putString("username", user.getUsername());
            //商家
            editor.putString("userType", user.getUserType());
            editor.putString("merchantParkNumber", user.getMerchantParkNumber());
            editor.putString("merchantParkNumber2", user.getMerchantParkNumber2());
            editor.putString("merchantParkNumber3", user.getMerchantParkNumber3());
            editor.putString("merchantParkNumber4", user.getMerchantParkNumber4());
            editor.putString("merchantParkNumber5", user.getMerchantParkNumber5());
            editor.putString("merchantParkNumber6", user.getMerchantParkNumber6());

            // Both totals are strings here, so any arithmetic on them happens after getUserInfo
            // returns.
            editor.putString("merchantTotalB", user.getMerchantTotalB());
            editor.putString("merchantEnabledTotalB", user.getMerchantEnabledTotalB());
            // apply updates the in-memory map at once and writes to disk in the background without
            // reporting failure, so a getUserInfo right after this call already sees the new
            // values, but a disk error goes unnoticed by the caller.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new User on every call from the "user" file, never returning null; unlike the saver
     * there is no try, so a null context throws to the caller. After cleanUserInfo or before any
     * save, every field holds its default.
     */
    public static User getUserInfo(Context context){
        User user = new User();
        SharedPreferences preferences = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // 0 is returned when no id is stored, for example right after cleanUserInfo.
        user.setId(preferences.getInt("id", 0));
        user.setAddress(preferences.getString("address", "未知"));
        user.setUseruniqueid(preferences.getString("useruniqueid", "未知"));
        user.setAlibabauserid(preferences.getString("alibabauserid", "未知"));
        user.setCarNumber(preferences.getString("carNumber", "未知"));
        user.setEmail(preferences.getString("email", "未知"));
        user.setFreeLine(preferences.getString("freeline", "未知"));
        user.setImgurl(preferences.getString("imgurl", "未知"));
        user.setIsMember(preferences.getString("isMember", "未知"));
        user.setLastLoginDate(preferences.getString("lastLoginDate", "未知"));
        user.setLoginNum(preferences.getString("loginNumber", "未知"));
        user.setMobile_imei(preferences.getString("mobile_imel", "未知"));
        user.setMoney(preferences.getString("money", "未知"));
        user.setNickname(preferences.getString("nickname", "未知"));
        user.setOpenid(preferences.getString("openid", "未知"));
        // Password and tel default to "" rather than "未知", so an empty check on them succeeds when
        // nothing is stored.
        user.setPassword(preferences.getString("password", ""));
        user.setRegister_time(preferences.getString("register_time", "未知"));
        user.setSecurityAnswer(preferences.getString("securityAnswer", "未知"));
        user.setSecurityQuestion(preferences.getString("securityQuestion", "未知"));
        user.setSex(preferences.getString("sex", "未知"));
        user.setState(preferences.getString("state", "未知"));
        user.setTel(preferences.getString("tel", ""));
        user.setUnionid(preferences.getString("unionid", "未知"));
        user.setUnittype(preferences.getString("unittype", "未知"));
        user.setUsername(preferences.getString("username", "未知"));
        //商家
        user.setUserType(preferences.getString("userType", "1"));
        user.setMerchantParkNumber(preferences.getString("merchantParkNumber", "1"));
        user.setMerchantParkNumber2(preferences.getString("merchantParkNumber2", "1"));
        user.setMerchantParkNumber3(preferences.getString("merchantParkNumber3", "1"));
        user.setMerchantParkNumber4(preferences.getString("merchantParkNumber4", "1"));
        user.setMerchantParkNumber5(preferences.getString("merchantParkNumber5", "1"));
        user.setMerchantParkNumber6(preferences.getString("merchantParkNumber6", "1"));

        user.setMerchantTotalB(preferences.getString("merchantTotalB", "0"));
        user.setMerchantEnabledTotalB(preferences.getString("merchantEnabledTotalB", "0"));
        return user;
    }

    /**
     * Clears every key in the "user" file only; the parameter, sysSet and cache files are
     * untouched. apply makes the clear visible to the next getUserInfo at once, which then returns
     * all defaults.
     */
    public static void cleanUserInfo(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Copies Parameter into the "parameter" file; there is no try, so a null parameter or context
     * throws to the caller before apply runs and nothing is written. Null getter values remove
     * their keys, so those read back as "未知" or the numeric defaults.
     */
    public static void saveParameter(Context context , Parameter parameter){
        SharedPreferences preferences = context.getSharedPreferences("parameter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Version code and name are stored as strings; getParameter returns "未知" for them when
        // absent, so comparing them as numbers needs a parse that can fail on that default.
        editor.putString("android_versionCode",parameter.getAndroid_versionCode());
        editor.putString("android_versionName",parameter.getAndroid_versionName());
        editor.putString("ios_versionCode",parameter.getIos_versionCode());
        editor.putString("ios_versionName",parameter.getIos_versionName());
        editor.putString("beforeDay",parameter.getBeforeDay());
        editor.putString("beforePrice",parameter.getBeforePrice());
        editor.putString("increasePrice",parameter.getIncreasePrice());

        // The eight answer keys and the eight problem keys below are named by a word suffix, one
        // through eight, and getParameter reads the same sixteen keys.
        editor.putString("answer_eight",parameter.getAnswer_eight());
        editor.putString("answer_five",parameter.getAnswer_five());
        editor.putString("answer_four",parameter.getAnswer_four());
        editor.putString("answer_one",parameter.getAnswer_one());
        editor.putString("answer_seven",parameter.getAnswer_seven());
        editor.putString("answer_six",parameter.getAnswer_six());
        editor.putString("answer_three",parameter.getAnswer_three());
        editor.putString("answer_two",parameter.getAnswer_two());

        // These keys are stored as plain strings under the literal names shown, and each is read
        // back under the same name with a "未知" default.
        editor.putString("huawei",parameter.getHuawei());
        editor.putString("mandatory_notification",parameter.getMandatory_notification());
        editor.putString("mandatory_notification_content",parameter.getMandatory_notification_content());
        editor.putString("message_open",parameter.getMessage_open());
        editor.putString("oppo",parameter.getOppo());
        editor.putString("other",parameter.getOther());

        editor.putString("problem_eight",parameter.getProblem_eight());
        editor.putString("problem_five",parameter.getProblem_five());
        editor.putString("problem_four",parameter.getProblem_four());
        editor.putString("problem_one",parameter.getProblem_one());
        editor.putString("problem_seven",parameter.getProblem_seven());
        editor.putString("problem_six",parameter.getProblem_six());
        editor.putString("problem_three",parameter.getProblem_three());
        editor.putString("problem_two",parameter.getProblem_two());

        editor.putString("refund_auto",parameter.getRefund_auto());
        editor.putString("register_night_open",parameter.getRegister_night_open());
        editor.putString("register_open",parameter.getRegister_open());
        editor.putString("sweep_face",parameter.getSweep_face());
        editor.putString("scan_code",parameter.getScan_code());
        editor.putString("vivo",parameter.getVivo());
        editor.putString("xiaomi",parameter.getXiaomi());
        // serveTel is written last among the general keys but read near the top of getParameter;
        // order does not matter, only the key string.
        editor.putString("serveTel",parameter.getServeTel());
        //商家端app更新
        editor.putString("android_merchant_versionCode",parameter.getAndroid_merchant_versionCode());
        editor.putString("android_merchant_versionName",parameter.getAndroid_merchant_versionName());
        editor.putString("updateMerchantApp_high_url",parameter.getUpdateMerchantApp_high_url());
        editor.putString("merchant_notification",parameter.getMerchant_notification());
        editor.putString("merchant_notification_content",parameter.getMerchant_notification_content());
        // Asynchronous like saveUserInfo: no success result, in-memory values visible immediately.
        editor.apply();
    }

    /**
     * Builds a new Parameter on every call, never null; each absent key yields its default, so a
     * never-saved file gives "未知" almost everywhere and "4", "20", "5" for the three price and day
     * keys.
     */
    public static Parameter getParameter(Context context){
        Parameter parameter = new Parameter();
        SharedPreferences preferences = context.getSharedPreferences("parameter", Context.MODE_PRIVATE);
        parameter.setAndroid_versionCode(preferences.getString("android_versionCode", "未知"));
        parameter.setAndroid_versionName(preferences.getString("android_versionName", "未知"));
        parameter.setIos_versionCode(preferences.getString("ios_versionCode", "未知"));
        parameter.setIos_versionName(preferences.getString("ios_versionName", "未知"));
        // saveParameter does not write updateapp_url, updateapp_high_url or website_download, so
        // these return whatever is stored under those keys, otherwise "未知".
        parameter.setUpdateapp_url(preferences.getString("updateapp_url", "未知"));
        parameter.setUpdateapp_high_url(preferences.getString("updateapp_high_url", "未知"));
        parameter.setWebsite_download(preferences.getString("website_download", "未知"));

        // The defaults are strings of digits: beforeDay "4", beforePrice "20", increasePrice "5";
        // a value from saveParameter replaces them, and a null from the saved object falls back to
        // them.
        parameter.setBeforeDay(preferences.getString("beforeDay", "4"));
        parameter.setBeforePrice(preferences.getString("beforePrice", "20"));
        parameter.setIncreasePrice(preferences.getString("increasePrice", "5"));

        // The six activity keys are likewise not written by saveParameter and read as "未知" unless
        // present in the file.
        parameter.setActivity_one(preferences.getString("activity_one", "未知"));
        parameter.setActivity_two(preferences.getString("activity_two", "未知"));
        parameter.setActivity_three(preferences.getString("activity_three", "未知"));
        parameter.setActivity_address_one(preferences.getString("activity_address_one", "未知"));
        parameter.setActivity_address_two(preferences.getString("activity_address_two", "未知"));
        parameter.setActivity_address_three(preferences.getString("activity_address_three", "未知"));

        parameter.setServeTel(preferences.getString("serveTel", "未知"));

        parameter.setAnswer_eight(preferences.getString("answer_eight", "未知"));
        parameter.setAnswer_five(preferences.getString("answer_five", "未知"));
        parameter.setAnswer_four(preferences.getString("answer_four", "未知"));
        parameter.setAnswer_one(preferences.getString("answer_one", "未知"));
        parameter.setAnswer_seven(preferences.getString("answer_seven", "未知"));
        parameter.setAnswer_six(preferences.getString("answer_six", "未知"));
        parameter.setAnswer_three(preferences.getString("answer_three", "未知"));
        parameter.setAnswer_two(preferences.getString("answer_two", "未知"));

        parameter.setHuawei(preferences.getString("huawei", "未知"));
        parameter.setMandatory_notification(preferences.getString("mandatory_notification", "未知"));
        parameter.setMandatory_notification_content(preferences.getString("mandatory_notification_content", "未知"));
        parameter.setMessage_open(preferences.getString("message_open", "未知"));
        parameter.setOppo(preferences.getString("oppo", "未知"));
        parameter.setOther(preferences.getString("other", "未知"));

        parameter.setProblem_eight(preferences.getString("problem_eight", "未知"));
        parameter.setProblem_five(preferences.getString("problem_five", "未知"));
        parameter.setProblem_four(preferences.getString("problem_four", "未知"));
        parameter.setProblem_one(preferences.getString("problem_one", "未知"));
        parameter.setProblem_seven(preferences.getString("problem_seven", "未知"));
        parameter.setProblem_six(preferences.getString("problem_six", "未知"));
        parameter.setProblem_three(preferences.getString("problem_three", "未知"));
        parameter.setProblem_two(preferences.getString("problem_two", "未知"));

        parameter.setRefund_auto(preferences.getString("refund_auto", "未知"));
        parameter.setRegister_night_open(preferences.getString("register_night_open", "未知"));
        parameter.setRegister_open(preferences.getString("register_open", "未知"));
        parameter.setScan_code(preferences.getString("scan_code", "未知"));
        parameter.setSweep_face(preferences.getString("sweep_face", "未知"));
        parameter.setVivo(preferences.getString("vivo", "未知"));
        parameter.setXiaomi(preferences.getString("xiaomi", "未知"));
        //商家端app更新
        parameter.setAndroid_merchant_versionCode(preferences.getString("android_merchant_versionCode", "未知"));
        parameter.setAndroid_merchant_versionName(preferences.getString("android_merchant_versionName", "未知"));

        parameter.setUpdateMerchantApp_high_url(preferences.getString("updateMerchantApp_high_url", "未知"));

        parameter.setMerchant_notification(preferences.getString("merchant_notification", "未知"));
        parameter.setMerchant_notification_content(preferences.getString("merchant_notification_content", "未知"));


        return parameter;
    }

    /**
     * Clears the whole "parameter" file, after which getParameter returns only defaults; other
     * preference files are not affected.
     */
    public static void cleanParameter(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("parameter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * @params 描述：获取系统设置
     */
    public static SystemSet getSysSet(Context context) {
        // Reads the "sysSet" file into a new SystemSet; registed is false and location is
        // "无法获取位置信息" until saveSysSet stores them.
        SystemSet sysSet = new SystemSet();
        SharedPreferences preferences = context.getSharedPreferences("sysSet",context.MODE_PRIVATE);
        sysSet.setRegisted(preferences.getBoolean("registed", false));
        //设置位置信息
        sysSet.setLocation(preferences.getString("location", "无法获取位置信息"));
        return sysSet;
    }

    /**
     * @params 描述：更改系统设置,
     * 成功返回true,否则返回false
     */
    public static boolean saveSysSet(Context context , SystemSet sysSet){
        // Writes both values in one editor, so they are committed together. It returns false only
        // when an exception is thrown; the boolean that commit itself returns is not consulted, so
        // true means only that no exception occurred.
        try {
            SharedPreferences preferences = context.getSharedPreferences("sysSet", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("registed", sysSet.isRegisted());
            editor.putString("location", sysSet.getLocation());
            // commit writes synchronously and blocks the calling thread until the disk write
            // finishes, unlike the apply used for the user and parameter files.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存停车场信息
     */
    public static boolean savePark(Context context,String parkStr){
        // Stores the whole park detail string under a single key in a file of the same name,
        // replacing any earlier value; a null parkStr removes the key, so getPark then returns "".
        try {
            // cont is the same object as context; the alias changes nothing.
            Context cont = context;
            SharedPreferences sp = cont.getSharedPreferences("allMerchantParkDetailStr",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("allMerchantParkDetailStr",parkStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the string saved by savePark, or "" when none is stored, so callers cannot tell a
     * missing value from an empty one.
     */
    public static String getPark(Context context){
        String allMerchantParkDetailStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("allMerchantParkDetailStr",Context.MODE_PRIVATE);
        allMerchantParkDetailStr = sharedPreferences.getString("allMerchantParkDetailStr","");
        return allMerchantParkDetailStr;
    }


    /**
     * 保存首页数据
     */
    public static boolean saveIndexData(Context context, IndexData indexData){
        // Stores seven index counters for one park, each key being the counter name followed by
        // the park number taken from indexData itself. Example: park number "A1" gives keys such
        // as "newPayedCountA1" and "ratioA1"; a null park number gives "newPayedCountnull", since
        // Java concatenation turns null into "null".
        try {
            Context cont = context;
            SharedPreferences sp = cont.getSharedPreferences("indexData",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String parkNumber = indexData.getParkNumber();
            editor.putString("newPayedCount"+parkNumber,indexData.getNewPayedCount());
            editor.putString("preInCarCount"+parkNumber,indexData.getPreInCarCount());
            editor.putString("preOutCarCount"+parkNumber,indexData.getPreOutCarCount());
            // The key starts with a capital I ("InCarCount"), matched exactly by getIndexData; the
            // case must stay identical on both sides.
            editor.putString("InCarCount"+parkNumber,indexData.getInCarCount());
            editor.putString("cancelledOrderCount"+parkNumber,indexData.getCancelledOrderCount());
            editor.putString("ratio"+parkNumber,indexData.getRatio());
            editor.putString("swiperCarNumber"+parkNumber,indexData.getSwiperCarNumber());
            // All seven puts are committed in one batch, so a reader never sees a mix of old and
            // new counters for this park.
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the seven counters for parkNumber, defaulting each to "0", and always returns a new
     * IndexData. A park never saved therefore shows all zeros, with parkNumber passed through as
     * the last constructor argument.
     */
    public static IndexData getIndexData(Context context, String parkNumber){
        IndexData indexData = null;
        // Local variables only; each is assigned from the file before the constructor call.
        String newPayedCount,preInCarCount,preOutCarCount,InCarCount,cancelledOrderCount,ratio,swiperCarNumber;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("indexData",Context.MODE_PRIVATE);
        newPayedCount = sharedPreferences.getString("newPayedCount"+parkNumber,"0");
        preInCarCount = sharedPreferences.getString("preInCarCount"+parkNumber,"0");
        preOutCarCount = sharedPreferences.getString("preOutCarCount"+parkNumber,"0");
        InCarCount = sharedPreferences.getString("InCarCount"+parkNumber,"0");
        cancelledOrderCount = sharedPreferences.getString("cancelledOrderCount"+parkNumber,"0");
        ratio = sharedPreferences.getString("ratio"+parkNumber,"0");
        swiperCarNumber = sharedPreferences.getString("swiperCarNumber"+parkNumber,"0");

        // Argument order must match the IndexData constructor exactly; swapping two counters here
        // would show them under each other's label without any error.
        indexData = new IndexData(newPayedCount,preInCarCount,preOutCarCount,InCarCount,cancelledOrderCount,ratio,swiperCarNumber,parkNumber);
        return indexData;
    }


    /**
     * Stores one string per park under "kucunDetail" plus parkId in the "kucun" file; getKucun
     * reads the same key, for example "kucunDetail5" for parkId "5".
     */
    public static boolean saveKuCun(Context context,String kucunDetailStr,String parkId){
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("kucun",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("kucunDetail"+parkId,kucunDetailStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the string saved by saveKuCun for parkId, or "" when that park has none.
     */
    public static String getKucun(Context context,String parkId){
        String kucun;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("kucun",Context.MODE_PRIVATE);
        kucun = sharedPreferences.getString("kucunDetail"+parkId,"");
        return kucun;
    }

    /**
     * Reads six statistic strings for one park and duration from the "quankuantongji" file,
     * defaulting each to "". Keys are the prefix, then parkId, then duration: parkId "8" and
     * duration "month" give "parkOrdersDJS8month". The result is always a new object, never null.
     */
    public static QuanKuanTongJiData getQuankuanTongji(Context context,String duration, String parkId){
        QuanKuanTongJiData quanKuanTongJiData = null;
        String parkOrdersDJS,parkOrdersKTX,parkOrdersYTX,price_state_1,price_state_2,price_state_3;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("quankuantongji",Context.MODE_PRIVATE);
        parkOrdersDJS = sharedPreferences.getString("parkOrdersDJS"+parkId+duration,"");
        parkOrdersKTX = sharedPreferences.getString("parkOrdersKTX"+parkId+duration,"");
        parkOrdersYTX = sharedPreferences.getString("parkOrdersYTX"+parkId+duration,"");
        price_state_1 = sharedPreferences.getString("price_state_1"+parkId+duration,"");
        price_state_2 = sharedPreferences.getString("price_state_2"+parkId+duration,"");
        price_state_3 = sharedPreferences.getString("price_state_3"+parkId+duration,"");
        // The constructor takes the three order counts, then the three price states, in that
        // order, which must match the getters used by saveQuankuanTongji.
        quanKuanTongJiData = new QuanKuanTongJiData(parkOrdersDJS,parkOrdersKTX,parkOrdersYTX,price_state_1,price_state_2,price_state_3);
        return quanKuanTongJiData;
    }

    /**
     * Keys join the prefix with parkId and duration without a separator, as getQuankuanTongji
     * reads them.
     */
    public static boolean saveQuankuanTongji(Context context, QuanKuanTongJiData quanKuanTongJiData, String duration, String parkId){
        // A null quanKuanTongJiData throws inside the try, so the method returns false and nothing
        // is written; the six values are committed together.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("quankuantongji",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Values come from the ...Count getters, while the keys omit "Count";
            // getQuankuanTongji reads the same keys without it.
            editor.putString("parkOrdersDJS"+parkId+duration,quanKuanTongJiData.getParkOrdersDJSCount());
            editor.putString("parkOrdersKTX"+parkId+duration,quanKuanTongJiData.getParkOrdersKTXCount());
            editor.putString("parkOrdersYTX"+parkId+duration,quanKuanTongJiData.getParkOrdersYTXCount());
            editor.putString("price_state_1"+parkId+duration,quanKuanTongJiData.getPrice_state_1());
            editor.putString("price_state_2"+parkId+duration,quanKuanTongJiData.getPrice_state_2());
            editor.putString("price_state_3"+parkId+duration,quanKuanTongJiData.getPrice_state_3());
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Each order list category below has its own file and key prefix, with parkId appended
     * directly: here the "wjcOrder" file and "wjcOrderDetail" plus parkId. Save returns false only
     * on an exception and commits synchronously.
     */
    public static boolean saveWJCOrder(Context context,String wjcOrderStr,String parkId){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("wjcOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("wjcOrderDetail"+parkId,wjcOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Returns the stored string for parkId, or "" when nothing was saved for that park.
     */
    public static String getWJCOrder(Context context,String parkId){
        String wjcOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("wjcOrder",Context.MODE_PRIVATE);
        wjcOrderStr = sharedPreferences.getString("wjcOrderDetail"+parkId,"");
        return wjcOrderStr;
    }

    /**
     * Reads the "yjcOrder" file with key "yjcOrderDetail" plus parkId, the pair written by
     * saveYJCOrder; "" when absent.
     */
    public static String getYJCOrder(Context context, String parkId) {
        String yjcOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("yjcOrder",Context.MODE_PRIVATE);
        yjcOrderStr = sharedPreferences.getString("yjcOrderDetail"+parkId,"");
        return yjcOrderStr;
    }

    /**
     * Writes its string argument into the "yjcOrder" file under "yjcOrderDetail" plus parkId, the
     * key getYJCOrder reads.
     */
    public static boolean saveYJCOrder(Context context, String wjcOrderStr, String parkId) {
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("yjcOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("yjcOrderDetail"+parkId,wjcOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads "dfwkOrderDetail" plus parkId from the "dfwkOrder" file; "" when absent.
     */
    public static String getDFWKOrder(Context context,String parkId){
        String dfwkOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("dfwkOrder",Context.MODE_PRIVATE);
        dfwkOrderStr = sharedPreferences.getString("dfwkOrderDetail"+parkId,"");
        return dfwkOrderStr;
    }

    /**
     * Pairs with getDFWKOrder; the string replaces any earlier value for the same park, and a null
     * string removes the key.
     */
    public static boolean saveDFWKOrder(Context context, String dfwkOrderStr, String parkId) {
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("dfwkOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("dfwkOrderDetail"+parkId,dfwkOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Reads "ywcOrderDetail" plus parkId from the "ywcOrder" file; "" when absent.
     */
    public static String getYWCOrder(Context context,String parkId){
        String ywcOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("ywcOrder",Context.MODE_PRIVATE);
        ywcOrderStr = sharedPreferences.getString("ywcOrderDetail"+parkId,"");
        return ywcOrderStr;
    }

    /**
     * Pairs with getYWCOrder using the same file and key; false is returned only when an exception
     * occurs.
     */
    public static boolean saveYWCOrder(Context context,String ywcOrderStr,String parkId){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("ywcOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ywcOrderDetail"+parkId,ywcOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads "yqxOrderDetail" plus parkId from the "yqxOrder" file; "" when absent.
     */
    public static String getYQXOrder(Context context,String parkId){
        String yqxOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("yqxOrder",Context.MODE_PRIVATE);
        yqxOrderStr = sharedPreferences.getString("yqxOrderDetail"+parkId,"");
        return yqxOrderStr;
    }

    /**
     * Pairs with getYQXOrder; the synchronous commit blocks until written.
     */
    public static boolean saveYQXOrder(Context context,String yqxOrderStr,String parkId){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("yqxOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("yqxOrderDetail"+parkId,yqxOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads "preInOrderDetail" plus parkId from the "preInOrder" file; "" when absent.
     */
    public static String getPreInOrder(Context context,String parkId){
        String preInOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("preInOrder",Context.MODE_PRIVATE);
        preInOrderStr = sharedPreferences.getString("preInOrderDetail"+parkId,"");
        return preInOrderStr;
    }

    /**
     * Pairs with getPreInOrder under the same file and key.
     */
    public static boolean savePreInOrder(Context context,String preInOrderStr,String parkId){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("preInOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("preInOrderDetail"+parkId,preInOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads "preOutOrderDetail" plus parkId from the "preOutOrder" file; "" when absent.
     */
    public static String getPreOutOrder(Context context,String parkId){
        String preOutOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("preOutOrder",Context.MODE_PRIVATE);
        preOutOrderStr = sharedPreferences.getString("preOutOrderDetail"+parkId,"");
        return preOutOrderStr;
    }

    /**
     * Pairs with getPreOutOrder under the same file and key.
     */
    public static boolean savePreOutOrder(Context context,String preOutOrderStr,String parkId){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("preOutOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("preOutOrderDetail"+parkId,preOutOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads "newPayedOrderDetail" plus parkId from the "newPayedOrder" file; "" when absent.
     */
    public static String getNewPayedOrder(Context context,String parkId){
        String newPayedOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("newPayedOrder",Context.MODE_PRIVATE);
        newPayedOrderStr = sharedPreferences.getString("newPayedOrderDetail"+parkId,"");
        return newPayedOrderStr;
    }

    /**
     * Pairs with getNewPayedOrder; the string for a park is replaced, not appended to.
     */
    public static boolean saveNewPayedOrder(Context context,String newPayedOrderStr,String parkId){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("newPayedOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("newPayedOrderDetail"+parkId,newPayedOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The key prefix starts with a capital N ("NewCancelledOrderDetail"), unlike the file name
     * "newCancelledOrder"; saveNewCancelledOrder uses the same capitalized key.
     */
    public static String getNewCancelledOrder(Context context,String parkId){
        String newCancelledOrderStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("newCancelledOrder",Context.MODE_PRIVATE);
        newCancelledOrderStr = sharedPreferences.getString("NewCancelledOrderDetail"+parkId,"");
        return newCancelledOrderStr;
    }

    /**
     * Pairs with getNewCancelledOrder; keep the capital N in the key, or saved lists will no
     * longer be found.
     */
    public static boolean saveNewCancelledOrder(Context context,String newCancelledOrderStr,String parkId){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("newCancelledOrder",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("NewCancelledOrderDetail"+parkId,newCancelledOrderStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds a slash-separated key in the order date, parkId, type, which differs from the
     * parameter order parkId, date, type. Example: parkId "5", date "d1", type "2" gives
     * "orderDetail/d1/5/2". Returns "" when absent.
     */
    public static String getQuanKuanTongJiDetail(Context context,String parkId,String date,String type){
        String quanKuanTongJiDetailStr;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("quanKuanTongJiDetail",Context.MODE_PRIVATE);
        quanKuanTongJiDetailStr = sharedPreferences.getString("orderDetail/"+date+"/"+parkId+"/"+type,"");
        return quanKuanTongJiDetailStr;
    }

    /**
     * Uses the same key layout as getQuanKuanTongJiDetail, so the same three arguments must be
     * passed to both; each date, park and type combination keeps its own entry.
     */
    public static boolean saveQuanKuanTongJiDetail(Context context,String quanKuanTongJiDetailStr,String parkId,String date,String type){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("quanKuanTongJiDetail",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("orderDetail/"+date+"/"+parkId+"/"+type,quanKuanTongJiDetailStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the key "parkSetting/" + type + "/" + parkId, for example "parkSetting/fee/3" for type
     * "fee" and park "3", returning the stored id or "".
     */
    public static String getParkSetting(Context context,String type,String parkId){
        String id;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("parkSetting",Context.MODE_PRIVATE);
        id = sharedPreferences.getString("parkSetting/"+type+"/"+parkId,"");
        return id;
    }

    /**
     * The value stored is the id argument; type and parkId only form the key, in the same order
     * getParkSetting uses.
     */
    public static boolean saveParkSetting(Context context,String id,String type,String parkId){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("parkSetting",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("parkSetting/"+type+"/"+parkId,id);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Stores data under "mingxi/" plus id in the "TiXianMingXi" file, replacing any earlier value
     * for that id.
     */
    public static boolean saveTiXianMingXi(Context context,String id,String data){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("TiXianMingXi",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("mingxi/"+id,data);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the string saved by saveTiXianMingXi for id, or "" when none is stored.
     */
    public static String getTiXianMingXi(Context context,String id){
        String ls;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("TiXianMingXi",Context.MODE_PRIVATE);
        ls = sharedPreferences.getString("mingxi/"+id,"");
        return ls;
    }

    /**
     * Generic store for any caller-chosen key in the "string_sp" file; keys here never clash with
     * the other files because each file name is separate, but two callers using the same key
     * overwrite each other.
     */
    public static boolean saveMyString(Context context,String key,String value){
        try {
            Context cont = context;
            SharedPreferences sharedPreferences = cont.getSharedPreferences("string_sp",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key,value);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns "" for a missing key, the same as for a stored empty string, so callers cannot tell
     * the two apart.
     */
    public static String getMyString(Context context,String key){
        String ls;
        Context cont = context;
        SharedPreferences sharedPreferences = cont.getSharedPreferences("string_sp",Context.MODE_PRIVATE);
        ls = sharedPreferences.getString(key,"");
        return ls;
    }
}
