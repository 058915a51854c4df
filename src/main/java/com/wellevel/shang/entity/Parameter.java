/*
 * Bundles app-wide settings as 52 String fields. They cover pricing values, Android and iOS
 * version codes with download addresses, merchant-app update fields, three activity lines with
 * image addresses, feature switches, eight question and answer pairs, per-vendor values and a
 * service phone number. A caller builds it with the 52-argument constructor, or with the empty
 * constructor followed by setters, and then reads values through getters. Nothing is parsed,
 * defaulted or validated, so flags, counts and prices reach callers exactly as stored. toString
 * renders most of the fields for logging.
 */
package com.wellevel.shang.entity;

public class Parameter {
    /**
     * beforeDay, beforePrice and increasePrice are kept as text. Any arithmetic on them needs a
     * parse first, and Integer.parseInt or new BigDecimal throws on null or non-numeric input.
     */
    private String beforeDay;
    private String beforePrice;
    private String increasePrice;

    //android 版本号
    private String android_versionCode;
    //android 展示的版本号
    private String android_versionName;
    //ios 版本号
    private String ios_versionCode;
    //展示的 ios版本号
    private String ios_versionName;
    //apk包地址
    private String updateapp_url;
    //高版本apk包地址
    private String updateapp_high_url;
    //下载网页地址
    private String website_download;

    /**
     * The five merchant fields follow the same naming as the Android version code, version name
     * and high-version address above, plus a notification flag and its text. In constructor order
     * they sit between website_download and activity_one.
     */
    private String android_merchant_versionCode;
    private String android_merchant_versionName;
    private String updateMerchantApp_high_url;
    /**
     * The flag and its content are separate fields, the same split used by mandatory_notification
     * and its content further down, and nothing ties the text to the flag.
     */
    private String merchant_notification;
    private String merchant_notification_content;
    //第一句介绍
    private String activity_one;
    //第二句介绍
    private String activity_two;
    //第三句介绍
    private String activity_three;
    //第一个图片地址
    private String activity_address_one;
    //第二个图片地址
    private String activity_address_two;
    //第三个图片地址
    private String activity_address_three;
    /**
     * These three switches are held as text, and the class does not define which strings mean on
     * or off, so every reader must agree on the values.
     */
    private String register_night_open;
    private String night_switchinter;
    private String message_open;
    //刷脸进出功能
    private String sweep_face;
    //扫码进出功能
    private String scan_code;
    //强制版本更新
    private String mandatory_notification;
    //强制更新提示语句
    private String mandatory_notification_content;
    //退款后是否自动处理
    private String refund_auto;

    //问题一
    private String problem_one;
    //问题二
    private String problem_two;
    //问题三
    private String problem_three;
    //问题四
    private String problem_four;
    //问题五
    private String problem_five;

    /**
     * problem_six to problem_eight continue the numbered series. Each problem is paired with the
     * answer of the same number by naming alone; no structure links them.
     */
    private String problem_six;
    private String problem_seven;
    private String problem_eight;

    //问题一对应的答案
    private String answer_one;
    /**
     * answer_two through answer_eight follow answer_one. When adding or removing a pair, keep each
     * answer in step with its problem, because the constructor and toString both list them
     * strictly in order.
     */
    private String answer_two;
    private String answer_three;
    private String answer_four;
    private String answer_five;
    private String answer_six;
    private String answer_seven;
    private String answer_eight;

    /**
     * register_open is set from the 46th constructor argument, far from register_night_open at the
     * 22nd, so check both positions when passing them.
     */
    private String register_open;
    /**
     * xiaomi, huawei, vivo, oppo and other are five separate text values with no shared structure.
     * Adding a vendor therefore needs a new field, a constructor argument, an accessor pair and a
     * toString entry.
     */
    private String xiaomi;
    private String huawei;
    private String vivo;
    private String oppo;
    private String other;
    //客服电话
    private String serveTel;

    /**
     * Leaves every field null. Code that reads a value before its setter runs gets null, and
     * toString prints null for that field.
     */
    public Parameter() {
    }

    /**
     * Takes 52 String arguments in exactly the field declaration order. The compiler cannot catch
     * two swapped arguments because every type is String, so a misplaced version code or address
     * only shows up at run time as a wrong value.
     */
    public Parameter(String beforeDay, String beforePrice, String increasePrice, String android_versionCode, String android_versionName, String ios_versionCode, String ios_versionName, String updateapp_url, String updateapp_high_url, String website_download, String android_merchant_versionCode, String android_merchant_versionName, String updateMerchantApp_high_url, String merchant_notification, String merchant_notification_content, String activity_one, String activity_two, String activity_three, String activity_address_one, String activity_address_two, String activity_address_three, String register_night_open, String night_switchinter, String message_open, String sweep_face, String scan_code, String mandatory_notification, String mandatory_notification_content, String refund_auto, String problem_one, String problem_two, String problem_three, String problem_four, String problem_five, String problem_six, String problem_seven, String problem_eight, String answer_one, String answer_two, String answer_three, String answer_four, String answer_five, String answer_six, String answer_seven, String answer_eight, String register_open, String xiaomi, String huawei, String vivo, String oppo, String other, String serveTel) {
        this.beforeDay = beforeDay;
        this.beforePrice = beforePrice;
        this.increasePrice = increasePrice;
        // Version codes and names for both platforms take positions 4 to 7, with each code before
        // its name: Android code 4, Android name 5, iOS code 6, iOS name 7.
        this.android_versionCode = android_versionCode;
        this.android_versionName = android_versionName;
        this.ios_versionCode = ios_versionCode;
        this.ios_versionName = ios_versionName;
        this.updateapp_url = updateapp_url;
        this.updateapp_high_url = updateapp_high_url;
        this.website_download = website_download;
        // The merchant fields arrive at positions 11 to 15, right after website_download at 10 and
        // before activity_one at 16.
        this.android_merchant_versionCode = android_merchant_versionCode;
        this.android_merchant_versionName = android_merchant_versionName;
        this.updateMerchantApp_high_url = updateMerchantApp_high_url;
        this.merchant_notification = merchant_notification;
        this.merchant_notification_content = merchant_notification_content;
        this.activity_one = activity_one;
        this.activity_two = activity_two;
        this.activity_three = activity_three;
        this.activity_address_one = activity_address_one;
        this.activity_address_two = activity_address_two;
        this.activity_address_three = activity_address_three;

        // Feature switches and the forced-update pair take positions 22 to 29. register_night_open
        // is 22, scan_code is 26 and refund_auto is 29.
        this.register_night_open = register_night_open;
        this.night_switchinter = night_switchinter;
        this.message_open = message_open;
        this.sweep_face = sweep_face;
        this.scan_code = scan_code;
        this.mandatory_notification = mandatory_notification;
        this.mandatory_notification_content = mandatory_notification_content;
        this.refund_auto = refund_auto;

        // Problems take positions 30 to 37 and answers take 38 to 45, so problem_n and answer_n
        // are always eight arguments apart. For example, problem_three is 32 and answer_three is
        // 40.
        this.problem_one = problem_one;
        this.problem_two = problem_two;
        this.problem_three = problem_three;
        this.problem_four = problem_four;
        this.problem_five = problem_five;
        this.problem_six = problem_six;
        this.problem_seven = problem_seven;
        this.problem_eight = problem_eight;

        this.answer_one = answer_one;
        this.answer_two = answer_two;
        this.answer_three = answer_three;
        this.answer_four = answer_four;
        this.answer_five = answer_five;
        this.answer_six = answer_six;
        this.answer_seven = answer_seven;
        this.answer_eight = answer_eight;

        // The last seven arguments, positions 46 to 52, run from register_open through the five
        // vendor values to serveTel.
        this.register_open = register_open;
        this.xiaomi = xiaomi;
        this.huawei = huawei;
        this.vivo = vivo;
        this.oppo = oppo;
        this.other = other;
        this.serveTel = serveTel;
    }

    public String getBeforeDay() {
        return beforeDay;
    }

    /**
     * Each setter overwrites the field without checks, so the last call wins and passing null
     * clears the value.
     */
    public void setBeforeDay(String beforeDay) {
        this.beforeDay = beforeDay;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
    }

    public String getIncreasePrice() {
        return increasePrice;
    }

    public void setIncreasePrice(String increasePrice) {
        this.increasePrice = increasePrice;
    }

    /**
     * Returns the code as text. Compared as Strings, "10" orders before "9", so any check for a
     * newer version has to parse both sides first.
     */
    public String getAndroid_versionCode() {
        return android_versionCode;
    }

    public void setAndroid_versionCode(String android_versionCode) {
        this.android_versionCode = android_versionCode;
    }

    public String getAndroid_versionName() {
        return android_versionName;
    }

    public void setAndroid_versionName(String android_versionName) {
        this.android_versionName = android_versionName;
    }

    /**
     * Same rule as the Android code: stored and returned as text, so parse it before any numeric
     * comparison.
     */
    public String getIos_versionCode() {
        return ios_versionCode;
    }

    public void setIos_versionCode(String ios_versionCode) {
        this.ios_versionCode = ios_versionCode;
    }

    public String getIos_versionName() {
        return ios_versionName;
    }

    public void setIos_versionName(String ios_versionName) {
        this.ios_versionName = ios_versionName;
    }

    /**
     * updateapp_url and updateapp_high_url are two independent addresses, and this class never
     * chooses between them or falls back from one to the other.
     */
    public String getUpdateapp_url() {
        return updateapp_url;
    }

    public void setUpdateapp_url(String updateapp_url) {
        this.updateapp_url = updateapp_url;
    }

    public String getUpdateapp_high_url() {
        return updateapp_high_url;
    }

    public void setUpdateapp_high_url(String updateapp_high_url) {
        this.updateapp_high_url = updateapp_high_url;
    }

    public String getWebsite_download() {
        return website_download;
    }

    public void setWebsite_download(String website_download) {
        this.website_download = website_download;
    }

    /**
     * The three activity lines and the three image addresses are independent fields. A line is
     * matched to its image only by the shared number in their names.
     */
    public String getActivity_one() {
        return activity_one;
    }

    public void setActivity_one(String activity_one) {
        this.activity_one = activity_one;
    }

    public String getActivity_two() {
        return activity_two;
    }

    public void setActivity_two(String activity_two) {
        this.activity_two = activity_two;
    }

    public String getActivity_three() {
        return activity_three;
    }

    public void setActivity_three(String activity_three) {
        this.activity_three = activity_three;
    }

    public String getActivity_address_one() {
        return activity_address_one;
    }

    public void setActivity_address_one(String activity_address_one) {
        this.activity_address_one = activity_address_one;
    }

    public String getActivity_address_two() {
        return activity_address_two;
    }

    public void setActivity_address_two(String activity_address_two) {
        this.activity_address_two = activity_address_two;
    }

    public String getActivity_address_three() {
        return activity_address_three;
    }

    public void setActivity_address_three(String activity_address_three) {
        this.activity_address_three = activity_address_three;
    }

    /**
     * Returns the switch exactly as stored. A null result means the value was never set, not that
     * the switch is off.
     */
    public String getRegister_night_open() {
        return register_night_open;
    }

    public void setRegister_night_open(String register_night_open) {
        this.register_night_open = register_night_open;
    }

    public String getNight_switchinter() {
        return night_switchinter;
    }

    public void setNight_switchinter(String night_switchinter) {
        this.night_switchinter = night_switchinter;
    }

    public String getMessage_open() {
        return message_open;
    }

    public void setMessage_open(String message_open) {
        this.message_open = message_open;
    }

    /**
     * sweep_face and scan_code are separate switches with no link between them, so either, both or
     * neither may be set.
     */
    public String getSweep_face() {
        return sweep_face;
    }

    public void setSweep_face(String sweep_face) {
        this.sweep_face = sweep_face;
    }

    public String getScan_code() {
        return scan_code;
    }

    public void setScan_code(String scan_code) {
        this.scan_code = scan_code;
    }

    /**
     * Returned as stored text; this class does not decide whether an update is forced, and it does
     * not check that mandatory_notification_content is present when the flag is set.
     */
    public String getMandatory_notification() {
        return mandatory_notification;
    }

    public void setMandatory_notification(String mandatory_notification) {
        this.mandatory_notification = mandatory_notification;
    }

    public String getMandatory_notification_content() {
        return mandatory_notification_content;
    }

    public void setMandatory_notification_content(String mandatory_notification_content) {
        this.mandatory_notification_content = mandatory_notification_content;
    }

    /**
     * refund_auto is a text flag like the other switches, and its meaning is decided wherever it
     * is read.
     */
    public String getRefund_auto() {
        return refund_auto;
    }

    public void setRefund_auto(String refund_auto) {
        this.refund_auto = refund_auto;
    }

    /**
     * A problem getter returns its own field only. It returns null until set, even when the answer
     * with the same number has a value.
     */
    public String getProblem_one() {
        return problem_one;
    }

    public void setProblem_one(String problem_one) {
        this.problem_one = problem_one;
    }

    public String getProblem_two() {
        return problem_two;
    }

    public void setProblem_two(String problem_two) {
        this.problem_two = problem_two;
    }

    public String getProblem_three() {
        return problem_three;
    }

    public void setProblem_three(String problem_three) {
        this.problem_three = problem_three;
    }

    public String getProblem_four() {
        return problem_four;
    }

    public void setProblem_four(String problem_four) {
        this.problem_four = problem_four;
    }

    public String getProblem_five() {
        return problem_five;
    }

    public void setProblem_five(String problem_five) {
        this.problem_five = problem_five;
    }

    public String getProblem_six() {
        return problem_six;
    }

    public void setProblem_six(String problem_six) {
        this.problem_six = problem_six;
    }

    public String getProblem_seven() {
        return problem_seven;
    }

    public void setProblem_seven(String problem_seven) {
        this.problem_seven = problem_seven;
    }

    public String getProblem_eight() {
        return problem_eight;
    }

    public void setProblem_eight(String problem_eight) {
        this.problem_eight = problem_eight;
    }

    /**
     * answer_one is read independently of problem_one. A caller showing a pair should expect
     * either side to be null.
     */
    public String getAnswer_one() {
        return answer_one;
    }

    public void setAnswer_one(String answer_one) {
        this.answer_one = answer_one;
    }

    public String getAnswer_two() {
        return answer_two;
    }

    public void setAnswer_two(String answer_two) {
        this.answer_two = answer_two;
    }

    public String getAnswer_three() {
        return answer_three;
    }

    public void setAnswer_three(String answer_three) {
        this.answer_three = answer_three;
    }

    public String getAnswer_four() {
        return answer_four;
    }

    public void setAnswer_four(String answer_four) {
        this.answer_four = answer_four;
    }

    public String getAnswer_five() {
        return answer_five;
    }

    public void setAnswer_five(String answer_five) {
        this.answer_five = answer_five;
    }

    public String getAnswer_six() {
        return answer_six;
    }

    public void setAnswer_six(String answer_six) {
        this.answer_six = answer_six;
    }

    public String getAnswer_seven() {
        return answer_seven;
    }

    public void setAnswer_seven(String answer_seven) {
        this.answer_seven = answer_seven;
    }

    public String getAnswer_eight() {
        return answer_eight;
    }

    public void setAnswer_eight(String answer_eight) {
        this.answer_eight = answer_eight;
    }

    /**
     * register_open is read separately from register_night_open, and no getter combines the two.
     */
    public String getRegister_open() {
        return register_open;
    }

    public void setRegister_open(String register_open) {
        this.register_open = register_open;
    }

    /**
     * The vendor getters each return one separate String, and no lookup by vendor name exists, so
     * callers must pick the getter they need.
     */
    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getHuawei() {
        return huawei;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }

    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getOppo() {
        return oppo;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * serveTel is text, so leading zeros and separators survive unchanged, and no formatting is
     * applied.
     */
    public String getServeTel() {
        return serveTel;
    }

    public void setServeTel(String serveTel) {
        this.serveTel = serveTel;
    }

    @Override
    public String toString() {
        // Fields appear in constructor order, but the five merchant fields are left out of this
        // text, so their values never show in logged output.
        return "Parameter{" +
                "beforeDay='" + beforeDay + '\'' +
                ", beforePrice='" + beforePrice + '\'' +
                ", increasePrice='" + increasePrice + '\'' +
                ", android_versionCode='" + android_versionCode + '\'' +
                ", android_versionName='" + android_versionName + '\'' +
                ", ios_versionCode='" + ios_versionCode + '\'' +
                ", ios_versionName='" + ios_versionName + '\'' +
                ", updateapp_url='" + updateapp_url + '\'' +
                ", updateapp_high_url='" + updateapp_high_url + '\'' +
                ", website_download='" + website_download + '\'' +
                ", activity_one='" + activity_one + '\'' +
                ", activity_two='" + activity_two + '\'' +
                ", activity_three='" + activity_three + '\'' +
                ", activity_address_one='" + activity_address_one + '\'' +
                ", activity_address_two='" + activity_address_two + '\'' +
                ", activity_address_three='" + activity_address_three + '\'' +
                ", register_night_open='" + register_night_open + '\'' +
                ", night_switchinter='" + night_switchinter + '\'' +
                ", message_open='" + message_open + '\'' +
                ", sweep_face='" + sweep_face + '\'' +
                ", scan_code='" + scan_code + '\'' +
                ", mandatory_notification='" + mandatory_notification + '\'' +
                ", mandatory_notification_content='" + mandatory_notification_content + '\'' +
                ", refund_auto='" + refund_auto + '\'' +
                ", problem_one='" + problem_one + '\'' +
                ", problem_two='" + problem_two + '\'' +
                ", problem_three='" + problem_three + '\'' +
                ", problem_four='" + problem_four + '\'' +
                ", problem_five='" + problem_five + '\'' +
                ", problem_six='" + problem_six + '\'' +
                ", problem_seven='" + problem_seven + '\'' +
                ", problem_eight='" + problem_eight + '\'' +
                ", answer_one='" + answer_one + '\'' +
                ", answer_two='" + answer_two + '\'' +
                ", answer_three='" + answer_three + '\'' +
                ", answer_four='" + answer_four + '\'' +
                ", answer_five='" + answer_five + '\'' +
                ", answer_six='" + answer_six + '\'' +
                ", answer_seven='" + answer_seven + '\'' +
                ", answer_eight='" + answer_eight + '\'' +
                ", register_open='" + register_open + '\'' +
                ", xiaomi='" + xiaomi + '\'' +
                ", huawei='" + huawei + '\'' +
                ", vivo='" + vivo + '\'' +
                ", oppo='" + oppo + '\'' +
                ", other='" + other + '\'' +
                ", serveTel='" + serveTel + '\'' +
                '}';
    }

    /**
     * The merchant accessors sit after toString but work like the others: a plain get and set with
     * no checks.
     */
    public String getAndroid_merchant_versionCode() {
        return android_merchant_versionCode;
    }

    public void setAndroid_merchant_versionCode(String android_merchant_versionCode) {
        this.android_merchant_versionCode = android_merchant_versionCode;
    }

    public String getAndroid_merchant_versionName() {
        return android_merchant_versionName;
    }

    public void setAndroid_merchant_versionName(String android_merchant_versionName) {
        this.android_merchant_versionName = android_merchant_versionName;
    }

    public String getUpdateMerchantApp_high_url() {
        return updateMerchantApp_high_url;
    }

    public void setUpdateMerchantApp_high_url(String updateMerchantApp_high_url) {
        this.updateMerchantApp_high_url = updateMerchantApp_high_url;
    }

    /**
     * The notification flag and its content are read and written independently, so setting one
     * never clears or updates the other.
     */
    public String getMerchant_notification() {
        return merchant_notification;
    }

    public void setMerchant_notification(String merchant_notification) {
        this.merchant_notification = merchant_notification;
    }

    public String getMerchant_notification_content() {
        return merchant_notification_content;
    }

    /**
     * Stores the value as given. Because toString skips the merchant fields, a wrong value here
     * will not show up in logs and must be checked through the getter.
     */
    public void setMerchant_notification_content(String merchant_notification_content) {
        this.merchant_notification_content = merchant_notification_content;
    }
}
