/*
 * Plain data holder for a park. Each value sits in a private field with a getter and setter that
 * pass it through unchanged, with no validation or conversion between them. Only id is numeric;
 * every other value is kept as the server's text. Code that computes with prices, counts, ratios
 * or dates must parse the string itself and handle null for a value that was never set.
 */
package com.wellevel.shang.entity;

import java.io.Serializable;

/**
 * One car park of the merchant, from the "parks" array of getAllMerchantPark and
 * getMerchantParkByParkNumber. Serializable so it travels in Intents. Every value except id is a
 * String as the server sends it, prices and counts included.
 */
public class Park implements Serializable {
    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;//索引
    private String parkNumber;//车场编号
    private String parkName;//车场名称
    private String destinationName;//目的地名称
    private String image;//车场图片，多张以|分隔的相对路径
    private String type;//车场类型：airport机场，train高铁
    private String billingType;//计费方式
    private String supportInside;//是否支持室内
    private String supportOutside;//是否支持室外
    private String in1;//室内第1天价格
    private String in2;//室内第2天价格
    private String in3;//室内第3天价格
    private String in4;//室内第4天价格
    private String in5;//室内第5天价格
    private String in6;//室内第6天价格
    private String in7;//室内第7天价格
    private String in8;//室内第8天起每天价格
    private String out1;//室外第1天价格
    private String out2;//室外第2天价格
    private String out3;//室外第3天价格
    private String out4;//室外第4天价格
    private String out5;//室外第5天价格
    private String out6;//室外第6天价格
    private String out7;//室外第7天价格
    private String out8;//室外第8天起每天价格
    private String overPrice1;//室内满减第1档满额
    private String overPrice2;//室内满减第2档满额
    private String overPrice3;//室内满减第3档满额
    private String discountPrice1;//室内满减第1档减额
    private String discountPrice2;//室内满减第2档减额
    private String discountPrice3;//室内满减第3档减额
    private String outsideOverPrice1;//室外满减第1档满额
    private String outsideOverPrice2;//室外满减第2档满额
    private String outsideOverPrice3;//室外满减第3档满额
    private String outsideDiscountPrice1;//室外满减第1档减额
    private String outsideDiscountPrice2;//室外满减第2档减额
    private String outsideDiscountPrice3;//室外满减第3档减额
    private String increase_price;//节假日加价
    private String startDate;//节假日开始日期
    private String endDate;//节假日结束日期
    private String parkTel;//车场预留手机号
    private String parkTel2;//车场预留手机号2
    private String freeTime;//免费超时时间
    private String stopAcceptStartDate;//停止接单日期
    private String acceptStartDate;//恢复接单日期
    private String parkSpaceCount;//车位总数
    private String notice;//温馨提示
    private String insideSwitch;//室内车位开关
    private String outsideSwitch;//室外车位开关
    private String score;//评分
    private String sales;//销量
    private String distance;//距离
    private String state;//状态：0不可预订
    private String commute;//接送说明
    private String service;//车场介绍
    private String device;//服务设施
    private String price1;//价格
    private String full_ratio;//分成比例
    private String tixianType;//提现方式：1按日，其他半月
    private String merchant_tixian_switch;//提现开关：0禁止提现
    private String outCarMode;//出场方式：1扫码出场
    private String rule;//规则编号
    private String ratio;//比例标志

    /**
     * The public no-argument constructor lets a reflection-based JSON mapper create an instance
     * and then fill it through the setters.
     */
    public Park() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    /**
     * Returns the whole joined string. Splitting it into single image paths is left to the caller,
     * and a single image comes back with no separator.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public String getSupportInside() {
        return supportInside;
    }

    public void setSupportInside(String supportInside) {
        this.supportInside = supportInside;
    }

    public String getSupportOutside() {
        return supportOutside;
    }

    public void setSupportOutside(String supportOutside) {
        this.supportOutside = supportOutside;
    }

    /**
     * Each day-price getter returns one cell of the daily price table as text. Nothing here sums
     * or compares days, so the caller works out the price of a stay from these cells.
     */
    public String getIn1() {
        return in1;
    }

    public void setIn1(String in1) {
        this.in1 = in1;
    }

    public String getIn2() {
        return in2;
    }

    public void setIn2(String in2) {
        this.in2 = in2;
    }

    public String getIn3() {
        return in3;
    }

    public void setIn3(String in3) {
        this.in3 = in3;
    }

    public String getIn4() {
        return in4;
    }

    public void setIn4(String in4) {
        this.in4 = in4;
    }

    public String getIn5() {
        return in5;
    }

    public void setIn5(String in5) {
        this.in5 = in5;
    }

    public String getIn6() {
        return in6;
    }

    public void setIn6(String in6) {
        this.in6 = in6;
    }

    public String getIn7() {
        return in7;
    }

    public void setIn7(String in7) {
        this.in7 = in7;
    }

    public String getIn8() {
        return in8;
    }

    public void setIn8(String in8) {
        this.in8 = in8;
    }

    public String getOut1() {
        return out1;
    }

    public void setOut1(String out1) {
        this.out1 = out1;
    }

    public String getOut2() {
        return out2;
    }

    public void setOut2(String out2) {
        this.out2 = out2;
    }

    public String getOut3() {
        return out3;
    }

    public void setOut3(String out3) {
        this.out3 = out3;
    }

    public String getOut4() {
        return out4;
    }

    public void setOut4(String out4) {
        this.out4 = out4;
    }

    public String getOut5() {
        return out5;
    }

    public void setOut5(String out5) {
        this.out5 = out5;
    }

    public String getOut6() {
        return out6;
    }

    public void setOut6(String out6) {
        this.out6 = out6;
    }

    public String getOut7() {
        return out7;
    }

    public void setOut7(String out7) {
        this.out7 = out7;
    }

    public String getOut8() {
        return out8;
    }

    public void setOut8(String out8) {
        this.out8 = out8;
    }

    /**
     * Each full-reduction tier is a pair read separately: overPriceN goes with discountPriceN for
     * indoor, and outsideOverPriceN goes with outsideDiscountPriceN for outdoor. Nothing here
     * keeps a pair consistent or puts the tiers in order.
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

    /**
     * The surcharge and the holiday dates are independent fields; nothing here ties the amount to
     * the date range.
     */
    public String getIncrease_price() {
        return increase_price;
    }

    public void setIncrease_price(String increase_price) {
        this.increase_price = increase_price;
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

    /**
     * The two reserved phone numbers are separate fields, and either one is null until it is set.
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

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    /**
     * Paired with getAcceptStartDate. Both are date strings as received; they are not parsed or
     * compared here.
     */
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

    /**
     * A count kept as text. Compared as strings, "9" sorts after "10", so parse the value before
     * comparing or summing.
     */
    public String getParkSpaceCount() {
        return parkSpaceCount;
    }

    public void setParkSpaceCount(String parkSpaceCount) {
        this.parkSpaceCount = parkSpaceCount;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * Switch values are text as received. A caller testing one compares strings, and a null switch
     * matches no value.
     */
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

    /**
     * Score, sales and distance are display text as sent; nothing here formats or rounds them.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * A check for the 0 state must compare text, e.g. "0".equals(getState()), which is false for
     * null as well as for any other value.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCommute() {
        return commute;
    }

    public void setCommute(String commute) {
        this.commute = commute;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Commute, service and device are free text for display, returned unchanged.
     */
    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    /**
     * Text as received. For arithmetic it must be parsed first, and parsing a null or non-numeric
     * ratio throws.
     */
    public String getFull_ratio() {
        return full_ratio;
    }

    public void setFull_ratio(String full_ratio) {
        this.full_ratio = full_ratio;
    }

    public String getTixianType() {
        return tixianType;
    }

    public void setTixianType(String tixianType) {
        this.tixianType = tixianType;
    }

    public String getMerchant_tixian_switch() {
        return merchant_tixian_switch;
    }

    public void setMerchant_tixian_switch(String merchant_tixian_switch) {
        this.merchant_tixian_switch = merchant_tixian_switch;
    }

    public String getOutCarMode() {
        return outCarMode;
    }

    public void setOutCarMode(String outCarMode) {
        this.outCarMode = outCarMode;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
