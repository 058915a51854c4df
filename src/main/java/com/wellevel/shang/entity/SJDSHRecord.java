/*
 * Holds one record, keyed by dshuniqueid and linked to a user by useruniqueid and to a park by
 * parkId and parkNumber. Besides those keys it carries a video path, an image path, eight dshin
 * and eight dshout slots, twelve tiered price values, dates, a state, and park contact and
 * capacity fields. Each accessor reads or writes one field directly, and no method checks or
 * derives a value, so every rule on these fields lives in calling code. It is Serializable but
 * declares no serialVersionUID, so the runtime derives one from the class shape, and changing the
 * fields stops older serialized copies from reading back.
 */
package com.wellevel.shang.entity;

import java.io.Serializable;

public class SJDSHRecord implements Serializable {
    /**
     * A primitive int, so a record built with the no-argument constructor reports 0 here rather
     * than null; code cannot test this field for null to spot a new record.
     */
    private int id;         //索引
    /**
     * A plain String; no uniqueness or format is enforced here, so keeping it unique falls to
     * whatever stores these records.
     */
    private String dshuniqueid;     //唯一号
    private String useruniqueid;        //用户唯一号
    /**
     * Also a primitive int that defaults to 0; nothing in this class keeps it in agreement with
     * parkNumber and parkName.
     */
    private int parkId;         //停车场索引
    private String parkNumber;      //停车场编号
    private String parkName;        //停车场名称
    /**
     * Its accessors are getDshvideoPath and setDshvideoPath, with a lowercase v, while the image
     * path uses dshImgPath; property-name mapping must follow each spelling exactly.
     */
    private String dshvideoPath;        //审核视频流地址
    private String dshImgPath;      //图片地址
    /**
     * dshin1 to dshin8 and dshout1 to dshout8 are sixteen independent String slots; nothing pairs
     * dshinN with dshoutN or requires any of them to be set, so each may be null.
     */
    private String dshin1;          //收费员的人脸截图
    private String dshin2;          //车辆进场前截图
    private String dshin3;          //停车场进场抬杆截图
    private String dshin4;          //进车道的车辆前下部分截图
    private String dshin5;          //进车道的车辆车牌截图
    private String dshin6;          //进车道的侧面顶部截图
    private String dshin7;          //进车道的侧面下部截图
    private String dshin8;          //进车道行驶记录仪截图
    private String dshout1;         //收费员
    private String dshout2;         //出场车牌
    private String dshout3;         //出场栏杆
    private String dshout4;         //出场车辆前下部分截图
    private String dshout5;         //出场车辆车牌截图
    private String dshout6;         //出场车道的侧面顶部截图
    private String dshout7;         //出场车道的侧面下部截图
    private String dshout8;         //出场车道的行驶记录仪截图
    /**
     * Stored as text, so compared as strings a value of 10 sorts before 2; numeric ordering needs
     * parsing first.
     */
    private String priceTableType;      //当前上报场内的收费标准版本号
    private String dshFreeChaoshiTime;      //免费超时时间
    /**
     * Any String is accepted as dshType, and which values select which handling is decided outside
     * this class.
     */
    private String dshType;         //审核类型
    private String state;       //状态
    /**
     * The time and date fields from here through acceptStartDate are Strings with no enforced
     * format; string comparison orders them correctly only if every writer uses the same
     * fixed-width layout.
     */
    private String createTime;      //创建时间
    private String shTime;      //审核时间
    /**
     * startDate and endDate are not checked against each other, so an endDate earlier than
     * startDate is stored as given.
     */
    private String startDate;           //生效日期
    private String endDate;         //结束日期
    /**
     * The underscore carries into getIncrease_price and setIncrease_price and into the toString
     * label.
     */
    private String increase_price;      //超期价格
    /**
     * stopAcceptStartDate and acceptStartDate are independent, so either may be set without the
     * other.
     */
    private String stopAcceptStartDate;         //停止接入日期
    private String acceptStartDate;         //接入日期
    private String parkState;         //停车场状态
    private String parkTel;//停车场预留手机号
    private String parkTel2;//停车场预留手机号
    /**
     * insideSwitch and outsideSwitch are Strings, not booleans; any text is accepted, and
     * interpreting it is left to callers.
     */
    private String insideSwitch;//车场内涵值
    private String outsideSwitch;//车场外涵值
    /**
     * Stored as a String, so it must be parsed before use as a number, and that parse can fail on
     * non-numeric text.
     */
    private String parkSpaceCount;//车场车位总数
    /**
     * The overPrice, discountPrice, outsideDiscountPrice and outsideOverPrice groups each hold
     * three numbered String values, twelve in all. The class sets no relation between tiers or
     * groups, and each value is read and written on its own.
     */
    private String overPrice1;
    private String overPrice2;
    private String overPrice3;
    private String discountPrice1;
    private String discountPrice2;
    private String discountPrice3;
    private String outsideDiscountPrice1;
    private String outsideDiscountPrice2;
    private String outsideDiscountPrice3;
    private String outsideOverPrice1;
    private String outsideOverPrice2;
    private String outsideOverPrice3;

    /**
     * Declared last and passed as the last constructor argument, but toString labels it wenxinHint
     * rather than parkWenxinHint, so searches of logged output must use that label.
     */
    private String parkWenxinHint;//车场温馨提示
    /**
     * Sits ahead of the constructors but works like every other accessor, as a direct read of the
     * field.
     */
    public String getParkWenxinHint() {
        return parkWenxinHint;
    }

    public void setParkWenxinHint(String parkWenxinHint) {
        this.parkWenxinHint = parkWenxinHint;
    }

    /**
     * Leaves every String field null and id and parkId at 0; values are then filled in one at a
     * time through the setters.
     */
    public SJDSHRecord() {
    }

    /**
     * Takes all 54 fields by position in declaration order. Only id (first) and parkId (fourth)
     * are int, so swapping any two of the other 52 String arguments still compiles and puts values
     * in the wrong fields. Adding a field changes this signature and every call to it.
     */
    public SJDSHRecord(int id, String dshuniqueid, String useruniqueid, int parkId, String parkNumber, String parkName, String dshvideoPath, String dshImgPath, String dshin1, String dshin2, String dshin3, String dshin4, String dshin5, String dshin6, String dshin7, String dshin8, String dshout1, String dshout2, String dshout3, String dshout4, String dshout5, String dshout6, String dshout7, String dshout8, String priceTableType, String dshFreeChaoshiTime, String dshType, String state, String createTime, String shTime, String startDate, String endDate, String increase_price, String stopAcceptStartDate, String acceptStartDate, String parkState, String parkTel, String parkTel2, String insideSwitch, String outsideSwitch, String parkSpaceCount, String overPrice1, String overPrice2, String overPrice3, String discountPrice1, String discountPrice2, String discountPrice3, String outsideDiscountPrice1, String outsideDiscountPrice2, String outsideDiscountPrice3, String outsideOverPrice1, String outsideOverPrice2, String outsideOverPrice3, String parkWenxinHint) {
        // Each argument is stored as given, with no null, empty or format check.
        this.id = id;
        this.dshuniqueid = dshuniqueid;
        this.useruniqueid = useruniqueid;
        this.parkId = parkId;
        this.parkNumber = parkNumber;
        this.parkName = parkName;
        this.dshvideoPath = dshvideoPath;
        this.dshImgPath = dshImgPath;
        this.dshin1 = dshin1;
        this.dshin2 = dshin2;
        this.dshin3 = dshin3;
        this.dshin4 = dshin4;
        this.dshin5 = dshin5;
        this.dshin6 = dshin6;
        this.dshin7 = dshin7;
        this.dshin8 = dshin8;
        this.dshout1 = dshout1;
        this.dshout2 = dshout2;
        this.dshout3 = dshout3;
        this.dshout4 = dshout4;
        this.dshout5 = dshout5;
        this.dshout6 = dshout6;
        this.dshout7 = dshout7;
        this.dshout8 = dshout8;
        this.priceTableType = priceTableType;
        this.dshFreeChaoshiTime = dshFreeChaoshiTime;
        this.dshType = dshType;
        this.state = state;
        this.createTime = createTime;
        this.shTime = shTime;
        this.startDate = startDate;
        this.endDate = endDate;
        this.increase_price = increase_price;
        this.stopAcceptStartDate = stopAcceptStartDate;
        this.acceptStartDate = acceptStartDate;
        this.parkState = parkState;
        this.parkTel = parkTel;
        this.parkTel2 = parkTel2;
        this.insideSwitch = insideSwitch;
        this.outsideSwitch = outsideSwitch;
        this.parkSpaceCount = parkSpaceCount;
        this.overPrice1 = overPrice1;
        this.overPrice2 = overPrice2;
        this.overPrice3 = overPrice3;
        this.discountPrice1 = discountPrice1;
        this.discountPrice2 = discountPrice2;
        this.discountPrice3 = discountPrice3;
        this.outsideDiscountPrice1 = outsideDiscountPrice1;
        this.outsideDiscountPrice2 = outsideDiscountPrice2;
        this.outsideDiscountPrice3 = outsideDiscountPrice3;
        this.outsideOverPrice1 = outsideOverPrice1;
        this.outsideOverPrice2 = outsideOverPrice2;
        this.outsideOverPrice3 = outsideOverPrice3;
        this.parkWenxinHint = parkWenxinHint;
    }

    /**
     * From here on each accessor reads or writes exactly one field; their order in the class does
     * not follow the field order and has no effect.
     */
    public String getOverPrice1() {
        return overPrice1;
    }

    public void setOverPrice1(String overPrice1) {
        this.overPrice1 = overPrice1;
    }

    public String getOverPrice2() {
        return overPrice2;
    }

    public void setOverPrice2(String overPrice2) {
        this.overPrice2 = overPrice2;
    }

    public String getOverPrice3() {
        return overPrice3;
    }

    public void setOverPrice3(String overPrice3) {
        this.overPrice3 = overPrice3;
    }

    public String getDiscountPrice1() {
        return discountPrice1;
    }

    public void setDiscountPrice1(String discountPrice1) {
        this.discountPrice1 = discountPrice1;
    }

    public String getDiscountPrice2() {
        return discountPrice2;
    }

    public void setDiscountPrice2(String discountPrice2) {
        this.discountPrice2 = discountPrice2;
    }

    public String getDiscountPrice3() {
        return discountPrice3;
    }

    public void setDiscountPrice3(String discountPrice3) {
        this.discountPrice3 = discountPrice3;
    }

    public String getOutsideDiscountPrice1() {
        return outsideDiscountPrice1;
    }

    public void setOutsideDiscountPrice1(String outsideDiscountPrice1) {
        this.outsideDiscountPrice1 = outsideDiscountPrice1;
    }

    public String getOutsideDiscountPrice2() {
        return outsideDiscountPrice2;
    }

    public void setOutsideDiscountPrice2(String outsideDiscountPrice2) {
        this.outsideDiscountPrice2 = outsideDiscountPrice2;
    }

    public String getOutsideDiscountPrice3() {
        return outsideDiscountPrice3;
    }

    public void setOutsideDiscountPrice3(String outsideDiscountPrice3) {
        this.outsideDiscountPrice3 = outsideDiscountPrice3;
    }

    public String getOutsideOverPrice1() {
        return outsideOverPrice1;
    }

    public void setOutsideOverPrice1(String outsideOverPrice1) {
        this.outsideOverPrice1 = outsideOverPrice1;
    }

    public String getOutsideOverPrice2() {
        return outsideOverPrice2;
    }

    public void setOutsideOverPrice2(String outsideOverPrice2) {
        this.outsideOverPrice2 = outsideOverPrice2;
    }

    public String getOutsideOverPrice3() {
        return outsideOverPrice3;
    }

    public void setOutsideOverPrice3(String outsideOverPrice3) {
        this.outsideOverPrice3 = outsideOverPrice3;
    }

    public String getInsideSwitch() {
        return insideSwitch;
    }

    public void setInsideSwitch(String insideSwitch) {
        this.insideSwitch = insideSwitch;
    }

    public String getOutsideSwitch() {
        return outsideSwitch;
    }

    public void setOutsideSwitch(String outsideSwitch) {
        this.outsideSwitch = outsideSwitch;
    }

    public String getParkSpaceCount() {
        return parkSpaceCount;
    }

    public void setParkSpaceCount(String parkSpaceCount) {
        this.parkSpaceCount = parkSpaceCount;
    }

    /**
     * Returns 0 for a record whose id was never set.
     */
    public int getId() {
        return id;
    }

    /**
     * Overwrites the id with no check, so zero or negative values are accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getDshuniqueid() {
        return dshuniqueid;
    }

    public void setDshuniqueid(String dshuniqueid) {
        this.dshuniqueid = dshuniqueid;
    }

    public String getUseruniqueid() {
        return useruniqueid;
    }

    public void setUseruniqueid(String useruniqueid) {
        this.useruniqueid = useruniqueid;
    }

    public int getParkId() {
        return parkId;
    }

    /**
     * Accepts any int, including 0 or a negative value, without checking it against parkNumber.
     */
    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public String getParkNumber() {
        return parkNumber;
    }

    public void setParkNumber(String parkNumber) {
        this.parkNumber = parkNumber;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getDshvideoPath() {
        return dshvideoPath;
    }

    public void setDshvideoPath(String dshvideoPath) {
        this.dshvideoPath = dshvideoPath;
    }

    public String getDshImgPath() {
        return dshImgPath;
    }

    public void setDshImgPath(String dshImgPath) {
        this.dshImgPath = dshImgPath;
    }

    /**
     * Returns the stored String as set, which is null for any slot never filled; the same holds
     * for every dshin and dshout getter.
     */
    public String getDshin1() {
        return dshin1;
    }

    public void setDshin1(String dshin1) {
        this.dshin1 = dshin1;
    }

    public String getDshin2() {
        return dshin2;
    }

    public void setDshin2(String dshin2) {
        this.dshin2 = dshin2;
    }

    public String getDshin3() {
        return dshin3;
    }

    public void setDshin3(String dshin3) {
        this.dshin3 = dshin3;
    }

    public String getDshin4() {
        return dshin4;
    }

    public void setDshin4(String dshin4) {
        this.dshin4 = dshin4;
    }

    public String getDshin5() {
        return dshin5;
    }

    public void setDshin5(String dshin5) {
        this.dshin5 = dshin5;
    }

    public String getDshin6() {
        return dshin6;
    }

    public void setDshin6(String dshin6) {
        this.dshin6 = dshin6;
    }

    public String getDshin7() {
        return dshin7;
    }

    public void setDshin7(String dshin7) {
        this.dshin7 = dshin7;
    }

    public String getDshin8() {
        return dshin8;
    }

    public void setDshin8(String dshin8) {
        this.dshin8 = dshin8;
    }

    public String getDshout1() {
        return dshout1;
    }

    public void setDshout1(String dshout1) {
        this.dshout1 = dshout1;
    }

    public String getDshout2() {
        return dshout2;
    }

    public void setDshout2(String dshout2) {
        this.dshout2 = dshout2;
    }

    public String getDshout3() {
        return dshout3;
    }

    public void setDshout3(String dshout3) {
        this.dshout3 = dshout3;
    }

    public String getDshout4() {
        return dshout4;
    }

    public void setDshout4(String dshout4) {
        this.dshout4 = dshout4;
    }

    public String getDshout5() {
        return dshout5;
    }

    public void setDshout5(String dshout5) {
        this.dshout5 = dshout5;
    }

    public String getDshout6() {
        return dshout6;
    }

    public void setDshout6(String dshout6) {
        this.dshout6 = dshout6;
    }

    public String getDshout7() {
        return dshout7;
    }

    public void setDshout7(String dshout7) {
        this.dshout7 = dshout7;
    }

    public String getDshout8() {
        return dshout8;
    }

    public void setDshout8(String dshout8) {
        this.dshout8 = dshout8;
    }

    /**
     * Returns the raw String as set; no unit or numeric conversion is applied.
     */
    public String getDshFreeChaoshiTime() {
        return dshFreeChaoshiTime;
    }

    public void setDshFreeChaoshiTime(String dshFreeChaoshiTime) {
        this.dshFreeChaoshiTime = dshFreeChaoshiTime;
    }

    public String getDshType() {
        return dshType;
    }

    public void setDshType(String dshType) {
        this.dshType = dshType;
    }

    /**
     * Any String, including null, is accepted as state; valid values are not checked here.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShTime() {
        return shTime;
    }

    public void setShTime(String shTime) {
        this.shTime = shTime;
    }

    public String getPriceTableType() {
        return priceTableType;
    }

    /**
     * Replaces the version text with no format check, so a later numeric comparison depends on
     * callers writing plain numbers.
     */
    public void setPriceTableType(String priceTableType) {
        this.priceTableType = priceTableType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIncrease_price() {
        return increase_price;
    }

    public void setIncrease_price(String increase_price) {
        this.increase_price = increase_price;
    }

    public String getStopAcceptStartDate() {
        return stopAcceptStartDate;
    }

    public void setStopAcceptStartDate(String stopAcceptStartDate) {
        this.stopAcceptStartDate = stopAcceptStartDate;
    }

    public String getAcceptStartDate() {
        return acceptStartDate;
    }

    public void setAcceptStartDate(String acceptStartDate) {
        this.acceptStartDate = acceptStartDate;
    }

    public String getParkState() {
        return parkState;
    }

    public void setParkState(String parkState) {
        this.parkState = parkState;
    }

    /**
     * parkTel and parkTel2 are separate fields with no rule between them; either may be null or
     * equal to the other.
     */
    public String getParkTel() {
        return parkTel;
    }

    public void setParkTel(String parkTel) {
        this.parkTel = parkTel;
    }

    public String getParkTel2() {
        return parkTel2;
    }

    public void setParkTel2(String parkTel2) {
        this.parkTel2 = parkTel2;
    }

    @Override
    public String toString() {
        // Lists all 54 fields in declaration order, ints unquoted and Strings in single quotes, so
        // a null String prints as 'null'. The output includes parkTel, parkTel2 and every path, so
        // anything that logs a record writes these out too.
        return "SJDSHRecord{" +
                "id=" + id +
                ", dshuniqueid='" + dshuniqueid + '\'' +
                ", useruniqueid='" + useruniqueid + '\'' +
                ", parkId=" + parkId +
                ", parkNumber='" + parkNumber + '\'' +
                ", parkName='" + parkName + '\'' +
                ", dshvideoPath='" + dshvideoPath + '\'' +
                ", dshImgPath='" + dshImgPath + '\'' +
                ", dshin1='" + dshin1 + '\'' +
                ", dshin2='" + dshin2 + '\'' +
                ", dshin3='" + dshin3 + '\'' +
                ", dshin4='" + dshin4 + '\'' +
                ", dshin5='" + dshin5 + '\'' +
                ", dshin6='" + dshin6 + '\'' +
                ", dshin7='" + dshin7 + '\'' +
                ", dshin8='" + dshin8 + '\'' +
                ", dshout1='" + dshout1 + '\'' +
                ", dshout2='" + dshout2 + '\'' +
                ", dshout3='" + dshout3 + '\'' +
                ", dshout4='" + dshout4 + '\'' +
                ", dshout5='" + dshout5 + '\'' +
                ", dshout6='" + dshout6 + '\'' +
                ", dshout7='" + dshout7 + '\'' +
                ", dshout8='" + dshout8 + '\'' +
                ", priceTableType='" + priceTableType + '\'' +
                ", dshFreeChaoshiTime='" + dshFreeChaoshiTime + '\'' +
                ", dshType='" + dshType + '\'' +
                ", state='" + state + '\'' +
                ", createTime='" + createTime + '\'' +
                ", shTime='" + shTime + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", increase_price='" + increase_price + '\'' +
                ", stopAcceptStartDate='" + stopAcceptStartDate + '\'' +
                ", acceptStartDate='" + acceptStartDate + '\'' +
                ", parkState='" + parkState + '\'' +
                ", parkTel='" + parkTel + '\'' +
                ", parkTel2='" + parkTel2 + '\'' +
                ", insideSwitch='" + insideSwitch + '\'' +
                ", outsideSwitch='" + outsideSwitch + '\'' +
                ", parkSpaceCount='" + parkSpaceCount + '\'' +
                ", overPrice1='" + overPrice1 + '\'' +
                ", overPrice2='" + overPrice2 + '\'' +
                ", overPrice3='" + overPrice3 + '\'' +
                ", discountPrice1='" + discountPrice1 + '\'' +
                ", discountPrice2='" + discountPrice2 + '\'' +
                ", discountPrice3='" + discountPrice3 + '\'' +
                ", outsideDiscountPrice1='" + outsideDiscountPrice1 + '\'' +
                ", outsideDiscountPrice2='" + outsideDiscountPrice2 + '\'' +
                ", outsideDiscountPrice3='" + outsideDiscountPrice3 + '\'' +
                ", outsideOverPrice1='" + outsideOverPrice1 + '\'' +
                ", outsideOverPrice2='" + outsideOverPrice2 + '\'' +
                ", outsideOverPrice3='" + outsideOverPrice3 + '\'' +
                ", wenxinHint='" + parkWenxinHint + '\'' +
                '}';
    }
}
