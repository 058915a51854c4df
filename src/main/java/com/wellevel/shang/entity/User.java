/*
 * Plain data holder for one user record: an int id and thirty-three String properties, each read
 * and written only through its own getter and setter with no checks, defaults or derived values.
 * An instance is either built empty and filled field by field through the setters, or filled at
 * once through the all-arguments constructor. toString turns every field into one line of text. No
 * method reads or changes a field other than its own, so setters may be called in any order, and
 * the object keeps no invariant linking one field to another.
 */
package com.wellevel.shang.entity;

/**
 * Mutable, with no equals or hashCode, so two instances holding the same values still compare
 * unequal and hash as separate objects.
 */
public class User {
    /**
     * The only primitive field, so it is 0, not null, on an object built with the no-argument
     * constructor; a stored id of 0 cannot be told apart from one never set.
     */
    private int id;
    private String useruniqueid;
    private String username;
    private String password;
    private String imgurl;
    private String tel;
    private String mobile_imei;
    private String unittype;
    private String email;
    private String address;
    private String sex;
    /**
     * isMember, money and freeLine are kept as text like every field but id; nothing here parses
     * or validates them, so code that compares or adds them must convert them and deal with null
     * or non-numeric text itself.
     */
    private String isMember;
    private String money;
    private String freeLine;

    /**
     * This accessor sits above the field it reads; Java allows members in any order, so it returns
     * the merchantParkNumber declared further down.
     */
    public String getMerchantParkNumber() {
        return merchantParkNumber;
    }

    public void setMerchantParkNumber(String merchantParkNumber) {
        this.merchantParkNumber = merchantParkNumber;
    }

    /**
     * openid, unionid and alibabauserid are separate identifier slots; the class never links them
     * or checks one against another, so any mix of them may be null.
     */
    private String openid;
    private String unionid;
    private String alibabauserid;
    /**
     * Both timestamps are plain text, so their format is whatever the caller stored and no
     * ordering or date check happens here.
     */
    private String register_time;
    private String lastLoginDate;
    /**
     * Stored exactly as passed in; no setter in this class transforms or compares these two
     * values.
     */
    private String securityQuestion;
    private String securityAnswer;
    private String state;
    /**
     * Also text, so counting logins means parsing this value, and writing it back means turning
     * the new count into text.
     */
    private String loginNum;
    private String nickname;
    private String carNumber;
    private String userType;
    /**
     * Six numbered slots that stand alone: nothing fills them in order or keeps them distinct, so
     * a gap (slot 2 null while slot 3 is set) or the same value in two slots is possible.
     */
    private String  merchantParkNumber;
    private String  merchantParkNumber2;
    private String  merchantParkNumber3;
    private String  merchantParkNumber4;
    private String  merchantParkNumber5;
    private String  merchantParkNumber6;
    /**
     * No relation between these two totals is enforced; either may be null, or hold any text,
     * whatever the other holds.
     */
    private String  merchantTotalB;
    private String  merchantEnabledTotalB;

    /**
     * Leaves every String field null and id 0; code that builds the object empty must set each
     * field it needs through the setters afterwards.
     */
    public User() {
    }

    /**
     * Parameters follow the field declaration order one for one; because thirty-three of them are
     * String, swapping two arguments still compiles and silently stores each value in the other's
     * field.
     */
    public User(int id, String useruniqueid, String username, String password, String imgurl, String tel, String mobile_imei, String unittype, String email, String address, String sex, String isMember, String money, String freeLine, String openid, String unionid, String alibabauserid, String register_time, String lastLoginDate, String securityQuestion, String securityAnswer, String state, String loginNum, String nickname, String carNumber, String userType, String merchantParkNumber, String merchantParkNumber2, String merchantParkNumber3, String merchantParkNumber4, String merchantParkNumber5, String merchantParkNumber6, String merchantTotalB, String merchantEnabledTotalB) {
        this.id = id;
        this.useruniqueid = useruniqueid;
        this.username = username;
        this.password = password;
        this.imgurl = imgurl;
        this.tel = tel;
        this.mobile_imei = mobile_imei;
        this.unittype = unittype;
        this.email = email;
        this.address = address;
        this.sex = sex;
        this.isMember = isMember;
        this.money = money;
        this.freeLine = freeLine;
        this.openid = openid;
        this.unionid = unionid;
        this.alibabauserid = alibabauserid;
        this.register_time = register_time;
        this.lastLoginDate = lastLoginDate;
        this.securityQuestion = securityQuestion;
        this.securityAnswer = securityAnswer;
        this.state = state;
        this.loginNum = loginNum;
        this.nickname = nickname;
        this.carNumber = carNumber;
        this.userType = userType;
        this.merchantParkNumber = merchantParkNumber;
        this.merchantParkNumber2 = merchantParkNumber2;
        this.merchantParkNumber3 = merchantParkNumber3;
        this.merchantParkNumber4 = merchantParkNumber4;
        this.merchantParkNumber5 = merchantParkNumber5;
        this.merchantParkNumber6 = merchantParkNumber6;
        this.merchantTotalB = merchantTotalB;
        this.merchantEnabledTotalB = merchantEnabledTotalB;
    }

    /**
     * Every accessor from here on reads or writes one field directly; setters accept null and any
     * text and never touch a second field.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUseruniqueid() {
        return useruniqueid;
    }

    public void setUseruniqueid(String useruniqueid) {
        this.useruniqueid = useruniqueid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile_imei() {
        return mobile_imei;
    }

    public void setMobile_imei(String mobile_imei) {
        this.mobile_imei = mobile_imei;
    }

    public String getUnittype() {
        return unittype;
    }

    public void setUnittype(String unittype) {
        this.unittype = unittype;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFreeLine() {
        return freeLine;
    }

    public void setFreeLine(String freeLine) {
        this.freeLine = freeLine;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAlibabauserid() {
        return alibabauserid;
    }

    public void setAlibabauserid(String alibabauserid) {
        this.alibabauserid = alibabauserid;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The numbered park-number accessors are declared out of numeric order (2 and 3, then the two
     * totals, then 4 to 6), yet each still maps to the field with its own number.
     */
    public String getMerchantParkNumber2() {
        return merchantParkNumber2;
    }

    public void setMerchantParkNumber2(String merchantParkNumber2) {
        this.merchantParkNumber2 = merchantParkNumber2;
    }

    public String getMerchantParkNumber3() {
        return merchantParkNumber3;
    }

    public void setMerchantParkNumber3(String merchantParkNumber3) {
        this.merchantParkNumber3 = merchantParkNumber3;
    }

    public String getMerchantTotalB() {
        return merchantTotalB;
    }

    public void setMerchantTotalB(String merchantTotalB) {
        this.merchantTotalB = merchantTotalB;
    }

    public String getMerchantEnabledTotalB() {
        return merchantEnabledTotalB;
    }

    public void setMerchantEnabledTotalB(String merchantEnabledTotalB) {
        this.merchantEnabledTotalB = merchantEnabledTotalB;
    }

    public String getMerchantParkNumber4() {
        return merchantParkNumber4;
    }

    public void setMerchantParkNumber4(String merchantParkNumber4) {
        this.merchantParkNumber4 = merchantParkNumber4;
    }

    public String getMerchantParkNumber5() {
        return merchantParkNumber5;
    }

    public void setMerchantParkNumber5(String merchantParkNumber5) {
        this.merchantParkNumber5 = merchantParkNumber5;
    }

    public String getMerchantParkNumber6() {
        return merchantParkNumber6;
    }

    public void setMerchantParkNumber6(String merchantParkNumber6) {
        this.merchantParkNumber6 = merchantParkNumber6;
    }

    /**
     * Adding a field means adding it here as well, or it will not show up in the text.
     */
    @Override
    public String toString() {
        // Built by plain concatenation: id appears bare, and each String field is wrapped in
        // single quotes, with null turned into the text null. A fresh new User() therefore yields
        // text starting User{id=0, useruniqueid='null', so an unset field looks the same as one
        // holding the word null.
        return "User{" +
                "id=" + id +
                ", useruniqueid='" + useruniqueid + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", tel='" + tel + '\'' +
                ", mobile_imei='" + mobile_imei + '\'' +
                ", unittype='" + unittype + '\'' +
                ", email='" + email + '\'' +
                ", address='" + address + '\'' +
                ", sex='" + sex + '\'' +
                ", isMember='" + isMember + '\'' +
                ", money='" + money + '\'' +
                ", freeLine='" + freeLine + '\'' +
                ", openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", alibabauserid='" + alibabauserid + '\'' +
                ", register_time='" + register_time + '\'' +
                ", lastLoginDate='" + lastLoginDate + '\'' +
                ", securityQuestion='" + securityQuestion + '\'' +
                ", securityAnswer='" + securityAnswer + '\'' +
                ", state='" + state + '\'' +
                ", loginNum='" + loginNum + '\'' +
                ", nickname='" + nickname + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", userType='" + userType + '\'' +
                ", merchantParkNumber='" + merchantParkNumber + '\'' +
                ", merchantParkNumber2='" + merchantParkNumber2 + '\'' +
                ", merchantParkNumber3='" + merchantParkNumber3 + '\'' +
                ", merchantParkNumber4='" + merchantParkNumber4 + '\'' +
                ", merchantParkNumber5='" + merchantParkNumber5 + '\'' +
                ", merchantParkNumber6='" + merchantParkNumber6 + '\'' +
                ", merchantTotalB='" + merchantTotalB + '\'' +
                ", merchantEnabledTotalB='" + merchantEnabledTotalB + '\'' +
                '}';
    }
}
