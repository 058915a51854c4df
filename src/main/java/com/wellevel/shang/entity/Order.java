/*
 * Holds one parking order as a mutable, serializable bean: identifiers, booked and actual park and
 * take times, amounts, payment and refund records, and a separate tail_ group for the 补缴费 payment,
 * almost all kept as Strings. An order is filled either by the no-argument constructor followed by
 * setters, or by the all-fields constructor, which copies each argument into the field of the same
 * name in declaration order. No method parses, checks or derives a value, so the numeric and time
 * strings are only ever interpreted by callers. The one method with logic is toString, which joins
 * every field into a single Order{...} line. Each instance keeps its own plain fields and has no
 * synchronization of its own.
 */
package com.wellevel.shang.entity;

import java.io.Serializable;

/**
 * 订单实体
 */
public class Order implements Serializable {

    /**
     * Primitive int, so an order built with the no-argument constructor has id 0 until setId runs,
     * and an unset id cannot be told from a real 0 by value. Because Order implements Serializable
     * without declaring serialVersionUID, Java derives that id from the class structure, so
     * adding, removing or renaming fields here changes it and stops older serialized orders from
     * loading.
     */
    private int id;
    private String useruniqueid;
    private String orderid;
    private String parkNumber;
    /**
     * Amounts such as price, totalPrice and realTotalPrice are Strings, so this class fixes no
     * number format, scale or sign. Any arithmetic or comparison needs parsing in the caller, and
     * null or empty values pass through unchanged.
     */
    private String price;
    private String totalPrice;
    private String first_price;
    private String totalPrice_withoutCoupon;//去除优惠券
    private String realTotalPrice;
    private String userTel;
    private String area;
    private String preParkTime;
    private String preTakeTime;
    private String realParkTime;
    private String realTakeTime;
    private String realTakeTimeFull;
    private String orderState;
    private String orderMessage;
    private String carState;
    private String carMessage;
    private String createTime;
    private String payedTime;
    private String peopleNum;
    private String remark;
    private String carNumber;
    private String parkName;
    private String parkTel;
    private String parkGPS;
    private String airportLocation;
    private String orderInfo;
    private String isCommented;
    private String serveTel;
    private String paytype;
    private String totalDay;
    private String realTotalDay;
    /**
     * The misspelling is shared by getBanlancePrice, setBanlancePrice and the toString label, so
     * renaming only the field leaves the accessor names and the printed label out of step.
     */
    private String banlancePrice;
    private String source;
    private String weiyueCancelledTime;
    private String merchant_remark;
    private String increasePrice;
    private String couponUniqueid;
    private String couponPrice;
    private String realParkTimeStamp;
    /**
     * ParkTimeStamp and TakeTimeStamp begin with a capital letter, unlike realParkTimeStamp and
     * the other fields. toString prints them under these capitalised labels, while their accessors
     * are getParkTimeStamp and getTakeTimeStamp.
     */
    private String ParkTimeStamp;
    private String TakeTimeStamp;
    private String isDaibo;
    private String IP_Number;
    private String IP_Address;
    private String trade_state;
    private String trade_state_desc;
    private String wx_transaction_id;
    private String ali_transaction_id;
    private String payMode;
    @Deprecated
    private String isChargedFull;
    private String hf_payment_id;
    private String refundType;
    private String refundType_message;
    private String refundOrderNumber;
    private String refundPrice;
    private String refund_wx_price;
    private String refund_state;
    private String refund_message;
    private String refund_create_time;
    private String refund_process_time;
    /**
     * The initialiser gives false explicitly. The no-argument constructor keeps that, and the
     * all-fields constructor overwrites it with its boolean argument.
     */
    private boolean showPriceTableForAndroid = false;

    private String price_state;
    private String price_state_message;
    private String price_to_merchant;
    private String price_to_server;
    private String wx_price;
    private String TX_time;

    // 补缴费信息
    private String tail_price_payedTime;
    private String tail_price_createTime;
    private String tail_price;//补缴费的价格
    private String tail_price_ip_new;
    private String tail_price_ip_address;
    private String tail_price_paytype;
    /**
     * Stored separately from orderid; nothing in this class links the tail_ order id to the main
     * order id or requires them to differ.
     */
    private String tail_price_orderid;
    private String tail_orderInfo;
    private String tail_trade_state;
    private String tail_trade_state_desc;
    private String tail_price_to_server;
    private String tail_price_involve_time;
    /**
     * Held as a String rather than a boolean, so whatever text a caller writes is stored,
     * including null.
     */
    private String miniProgramFlag;

    private String tail_price_to_merchant;// 补缴给停车场的金额
    private String chaoting_shichang;// 超停时长
    private String offline_chaoting_shichang;// 超停时长
    /**
     * isBottom, isCommented and isDaibo are named like flags but are Strings, so their accessors
     * are getIsBottom, getIsCommented and getIsDaibo rather than is-prefixed boolean getters, and
     * any value may be stored.
     */
    private String isBottom;
    private String tixian_switch;// 提现开关
    private String carImage;
    private String carImageTime;

    /**
     * 是否需要刷新订单状态
     */
    private boolean refreshOrderState;

    /**
     * Declared last and passed last to the all-fields constructor, but toString prints it straight
     * after tail_price_paytype rather than at the end.
     */
    private String tail_wx_price;


    /**
     * Leaves every String field null, id at 0, and refreshOrderState and showPriceTableForAndroid
     * false. Any field that no setter touches stays null and prints as 'null' in toString.
     */
    public Order() {

    }

    /**
     * Takes one argument per field, in declaration order. Apart from the leading int id and the
     * two booleans, showPriceTableForAndroid and refreshOrderState, every parameter is a String.
     * Because of that, two String arguments given in the wrong order still compile and silently
     * land in the wrong fields. Adding a field means inserting a parameter at the matching
     * position and updating every caller.
     */
    public Order(int id, String useruniqueid, String orderid, String parkNumber, String price, String totalPrice, String first_price, String totalPrice_withoutCoupon, String realTotalPrice, String userTel, String area, String preParkTime, String preTakeTime, String realParkTime, String realTakeTime, String realTakeTimeFull, String orderState, String orderMessage, String carState, String carMessage, String createTime, String payedTime, String peopleNum, String remark, String carNumber, String parkName, String parkTel, String parkGPS, String airportLocation, String orderInfo, String isCommented, String serveTel, String paytype, String totalDay, String realTotalDay, String banlancePrice, String source, String weiyueCancelledTime, String merchant_remark, String increasePrice, String couponUniqueid, String couponPrice, String realParkTimeStamp, String parkTimeStamp, String takeTimeStamp, String isDaibo, String IP_Number, String IP_Address, String trade_state, String trade_state_desc, String wx_transaction_id, String ali_transaction_id, String payMode, String isChargedFull, String hf_payment_id, String refundType, String refundType_message, String refundOrderNumber, String refundPrice, String refund_wx_price, String refund_state, String refund_message, String refund_create_time, String refund_process_time, boolean showPriceTableForAndroid, String price_state, String price_state_message, String price_to_merchant, String price_to_server, String wx_price, String TX_time, String tail_price_payedTime, String tail_price_createTime, String tail_price, String tail_price_ip_new, String tail_price_ip_address, String tail_price_paytype, String tail_price_orderid, String tail_orderInfo, String tail_trade_state, String tail_trade_state_desc, String tail_price_to_server, String tail_price_involve_time, String miniProgramFlag, String tail_price_to_merchant, String chaoting_shichang, String offline_chaoting_shichang, String isBottom, String tixian_switch, String carImage, String carImageTime, boolean refreshOrderState, String tail_wx_price) {
        this.id = id;
        this.useruniqueid = useruniqueid;
        this.orderid = orderid;
        this.parkNumber = parkNumber;
        this.price = price;
        this.totalPrice = totalPrice;
        this.first_price = first_price;
        this.totalPrice_withoutCoupon = totalPrice_withoutCoupon;
        this.realTotalPrice = realTotalPrice;
        this.userTel = userTel;
        this.area = area;
        this.preParkTime = preParkTime;
        this.preTakeTime = preTakeTime;
        this.realParkTime = realParkTime;
        this.realTakeTime = realTakeTime;
        this.realTakeTimeFull = realTakeTimeFull;
        this.orderState = orderState;
        this.orderMessage = orderMessage;
        this.carState = carState;
        this.carMessage = carMessage;
        this.createTime = createTime;
        this.payedTime = payedTime;
        this.peopleNum = peopleNum;
        this.remark = remark;
        this.carNumber = carNumber;
        this.parkName = parkName;
        this.parkTel = parkTel;
        this.parkGPS = parkGPS;
        this.airportLocation = airportLocation;
        this.orderInfo = orderInfo;
        this.isCommented = isCommented;
        this.serveTel = serveTel;
        this.paytype = paytype;
        this.totalDay = totalDay;
        this.realTotalDay = realTotalDay;
        this.banlancePrice = banlancePrice;
        this.source = source;
        this.weiyueCancelledTime = weiyueCancelledTime;
        this.merchant_remark = merchant_remark;
        this.increasePrice = increasePrice;
        this.couponUniqueid = couponUniqueid;
        this.couponPrice = couponPrice;
        this.realParkTimeStamp = realParkTimeStamp;
        // The parameters are spelled parkTimeStamp and takeTimeStamp, differing in case from the
        // fields ParkTimeStamp and TakeTimeStamp. No shadowing occurs, so the assignment needs no
        // this. prefix; the setters rely on the same fact.
        ParkTimeStamp = parkTimeStamp;
        TakeTimeStamp = takeTimeStamp;
        this.isDaibo = isDaibo;
        this.IP_Number = IP_Number;
        this.IP_Address = IP_Address;
        this.trade_state = trade_state;
        this.trade_state_desc = trade_state_desc;
        this.wx_transaction_id = wx_transaction_id;
        this.ali_transaction_id = ali_transaction_id;
        this.payMode = payMode;
        this.isChargedFull = isChargedFull;
        this.hf_payment_id = hf_payment_id;
        this.refundType = refundType;
        this.refundType_message = refundType_message;
        this.refundOrderNumber = refundOrderNumber;
        this.refundPrice = refundPrice;
        this.refund_wx_price = refund_wx_price;
        this.refund_state = refund_state;
        this.refund_message = refund_message;
        this.refund_create_time = refund_create_time;
        this.refund_process_time = refund_process_time;
        this.showPriceTableForAndroid = showPriceTableForAndroid;
        this.price_state = price_state;
        this.price_state_message = price_state_message;
        this.price_to_merchant = price_to_merchant;
        this.price_to_server = price_to_server;
        this.wx_price = wx_price;
        this.TX_time = TX_time;
        this.tail_price_payedTime = tail_price_payedTime;
        this.tail_price_createTime = tail_price_createTime;
        this.tail_price = tail_price;
        this.tail_price_ip_new = tail_price_ip_new;
        this.tail_price_ip_address = tail_price_ip_address;
        this.tail_price_paytype = tail_price_paytype;
        this.tail_price_orderid = tail_price_orderid;
        this.tail_orderInfo = tail_orderInfo;
        this.tail_trade_state = tail_trade_state;
        this.tail_trade_state_desc = tail_trade_state_desc;
        this.tail_price_to_server = tail_price_to_server;
        this.tail_price_involve_time = tail_price_involve_time;
        this.miniProgramFlag = miniProgramFlag;
        this.tail_price_to_merchant = tail_price_to_merchant;
        this.chaoting_shichang = chaoting_shichang;
        this.offline_chaoting_shichang = offline_chaoting_shichang;
        this.isBottom = isBottom;
        this.tixian_switch = tixian_switch;
        this.carImage = carImage;
        this.carImageTime = carImageTime;
        this.refreshOrderState = refreshOrderState;
        this.tail_wx_price = tail_wx_price;
    }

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

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }


    /**
     * Builds one line of name=value pairs by string concatenation. String values are wrapped in
     * single quotes, while id and the two booleans are printed bare. A null String prints as
     * 'null' inside the quotes, e.g. remark='null', so a null field and the text null look the
     * same. The output includes userTel, IP_Number, IP_Address and the transaction ids, so any log
     * of an Order writes them too. The labels are hand-written, so a renamed or added field must
     * also be updated here.
     */
    @Override
    public String toString() {
        // Labels follow field declaration order, except that tail_wx_price comes right after
        // tail_price_paytype and refreshOrderState is printed last.
        return "Order{" +
                "id=" + id +
                ", useruniqueid='" + useruniqueid + '\'' +
                ", orderid='" + orderid + '\'' +
                ", parkNumber='" + parkNumber + '\'' +
                ", price='" + price + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", first_price='" + first_price + '\'' +
                ", totalPrice_withoutCoupon='" + totalPrice_withoutCoupon + '\'' +
                ", realTotalPrice='" + realTotalPrice + '\'' +
                ", userTel='" + userTel + '\'' +
                ", area='" + area + '\'' +
                ", preParkTime='" + preParkTime + '\'' +
                ", preTakeTime='" + preTakeTime + '\'' +
                ", realParkTime='" + realParkTime + '\'' +
                ", realTakeTime='" + realTakeTime + '\'' +
                ", realTakeTimeFull='" + realTakeTimeFull + '\'' +
                ", orderState='" + orderState + '\'' +
                ", orderMessage='" + orderMessage + '\'' +
                ", carState='" + carState + '\'' +
                ", carMessage='" + carMessage + '\'' +
                ", createTime='" + createTime + '\'' +
                ", payedTime='" + payedTime + '\'' +
                ", peopleNum='" + peopleNum + '\'' +
                ", remark='" + remark + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", parkName='" + parkName + '\'' +
                ", parkTel='" + parkTel + '\'' +
                ", parkGPS='" + parkGPS + '\'' +
                ", airportLocation='" + airportLocation + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                ", isCommented='" + isCommented + '\'' +
                ", serveTel='" + serveTel + '\'' +
                ", paytype='" + paytype + '\'' +
                ", totalDay='" + totalDay + '\'' +
                ", realTotalDay='" + realTotalDay + '\'' +
                ", banlancePrice='" + banlancePrice + '\'' +
                ", source='" + source + '\'' +
                ", weiyueCancelledTime='" + weiyueCancelledTime + '\'' +
                ", merchant_remark='" + merchant_remark + '\'' +
                ", increasePrice='" + increasePrice + '\'' +
                ", couponUniqueid='" + couponUniqueid + '\'' +
                ", couponPrice='" + couponPrice + '\'' +
                ", realParkTimeStamp='" + realParkTimeStamp + '\'' +
                ", ParkTimeStamp='" + ParkTimeStamp + '\'' +
                ", TakeTimeStamp='" + TakeTimeStamp + '\'' +
                ", isDaibo='" + isDaibo + '\'' +
                ", IP_Number='" + IP_Number + '\'' +
                ", IP_Address='" + IP_Address + '\'' +
                ", trade_state='" + trade_state + '\'' +
                ", trade_state_desc='" + trade_state_desc + '\'' +
                ", wx_transaction_id='" + wx_transaction_id + '\'' +
                ", ali_transaction_id='" + ali_transaction_id + '\'' +
                ", payMode='" + payMode + '\'' +
                ", isChargedFull='" + isChargedFull + '\'' +
                ", hf_payment_id='" + hf_payment_id + '\'' +
                ", refundType='" + refundType + '\'' +
                ", refundType_message='" + refundType_message + '\'' +
                ", refundOrderNumber='" + refundOrderNumber + '\'' +
                ", refundPrice='" + refundPrice + '\'' +
                ", refund_wx_price='" + refund_wx_price + '\'' +
                ", refund_state='" + refund_state + '\'' +
                ", refund_message='" + refund_message + '\'' +
                ", refund_create_time='" + refund_create_time + '\'' +
                ", refund_process_time='" + refund_process_time + '\'' +
                ", showPriceTableForAndroid=" + showPriceTableForAndroid +
                ", price_state='" + price_state + '\'' +
                ", price_state_message='" + price_state_message + '\'' +
                ", price_to_merchant='" + price_to_merchant + '\'' +
                ", price_to_server='" + price_to_server + '\'' +
                ", wx_price='" + wx_price + '\'' +
                ", TX_time='" + TX_time + '\'' +
                ", tail_price_payedTime='" + tail_price_payedTime + '\'' +
                ", tail_price_createTime='" + tail_price_createTime + '\'' +
                ", tail_price='" + tail_price + '\'' +
                ", tail_price_ip_new='" + tail_price_ip_new + '\'' +
                ", tail_price_ip_address='" + tail_price_ip_address + '\'' +
                ", tail_price_paytype='" + tail_price_paytype + '\'' +
                ", tail_wx_price='" + tail_wx_price + '\'' +
                ", tail_price_orderid='" + tail_price_orderid + '\'' +
                ", tail_orderInfo='" + tail_orderInfo + '\'' +
                ", tail_trade_state='" + tail_trade_state + '\'' +
                ", tail_trade_state_desc='" + tail_trade_state_desc + '\'' +
                ", tail_price_to_server='" + tail_price_to_server + '\'' +
                ", tail_price_involve_time='" + tail_price_involve_time + '\'' +
                ", miniProgramFlag='" + miniProgramFlag + '\'' +
                ", tail_price_to_merchant='" + tail_price_to_merchant + '\'' +
                ", chaoting_shichang='" + chaoting_shichang + '\'' +
                ", offline_chaoting_shichang='" + offline_chaoting_shichang + '\'' +
                ", isBottom='" + isBottom + '\'' +
                ", tixian_switch='" + tixian_switch + '\'' +
                ", carImage='" + carImage + '\'' +
                ", carImageTime='" + carImageTime + '\'' +
                ", refreshOrderState=" + refreshOrderState +
                '}';
    }

    public String getParkNumber() {
        return parkNumber;
    }

    public void setParkNumber(String parkNumber) {
        this.parkNumber = parkNumber;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the argument as given, whether null or empty, and recomputes nothing. totalPrice,
     * realTotalPrice and the coupon amounts stay as they were, so keeping them consistent is up to
     * the caller.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getFirst_price() {
        return first_price;
    }

    public void setFirst_price(String first_price) {
        this.first_price = first_price;
    }

    public String getTotalPrice_withoutCoupon() {
        return totalPrice_withoutCoupon;
    }

    /**
     * Does not read couponPrice or totalPrice. The amounts before and after the coupon are stored
     * independently, so changing one leaves the other untouched.
     */
    public void setTotalPrice_withoutCoupon(String totalPrice_withoutCoupon) {
        this.totalPrice_withoutCoupon = totalPrice_withoutCoupon;
    }

    public String getRealTotalPrice() {
        return realTotalPrice;
    }

    public void setRealTotalPrice(String realTotalPrice) {
        this.realTotalPrice = realTotalPrice;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPreParkTime() {
        return preParkTime;
    }

    /**
     * Times are free Strings. Nothing here checks that preTakeTime comes after preParkTime, or
     * that realParkTime and realTakeTime relate to the booked times.
     */
    public void setPreParkTime(String preParkTime) {
        this.preParkTime = preParkTime;
    }

    public String getPreTakeTime() {
        return preTakeTime;
    }

    public void setPreTakeTime(String preTakeTime) {
        this.preTakeTime = preTakeTime;
    }

    public String getRealParkTime() {
        return realParkTime;
    }

    public void setRealParkTime(String realParkTime) {
        this.realParkTime = realParkTime;
    }

    public String getRealTakeTime() {
        return realTakeTime;
    }

    public void setRealTakeTime(String realTakeTime) {
        this.realTakeTime = realTakeTime;
    }

    public String getRealTakeTimeFull() {
        return realTakeTimeFull;
    }

    public void setRealTakeTimeFull(String realTakeTimeFull) {
        this.realTakeTimeFull = realTakeTimeFull;
    }

    public String getOrderState() {
        return orderState;
    }

    /**
     * Does not touch orderMessage. State and message are separate fields, so both setters must be
     * called to change them together; the same holds for carState and carMessage.
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(String orderMessage) {
        this.orderMessage = orderMessage;
    }

    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public String getCarMessage() {
        return carMessage;
    }

    public void setCarMessage(String carMessage) {
        this.carMessage = carMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayedTime() {
        return payedTime;
    }

    public void setPayedTime(String payedTime) {
        this.payedTime = payedTime;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkTel() {
        return parkTel;
    }

    public void setParkTel(String parkTel) {
        this.parkTel = parkTel;
    }

    public String getParkGPS() {
        return parkGPS;
    }

    public void setParkGPS(String parkGPS) {
        this.parkGPS = parkGPS;
    }

    public String getAirportLocation() {
        return airportLocation;
    }

    public void setAirportLocation(String airportLocation) {
        this.airportLocation = airportLocation;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Uses the get prefix because the field is a String. JavaBeans introspection therefore reports
     * the property as isCommented rather than commented.
     */
    public String getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(String isCommented) {
        this.isCommented = isCommented;
    }

    public String getServeTel() {
        return serveTel;
    }

    public void setServeTel(String serveTel) {
        this.serveTel = serveTel;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getTotalDay() {
        return totalDay;
    }

    /**
     * Stores the text as given. Neither totalDay nor realTotalDay is derived from the park and
     * take times, so all of them must be updated together by the caller.
     */
    public void setTotalDay(String totalDay) {
        this.totalDay = totalDay;
    }

    public String getRealTotalDay() {
        return realTotalDay;
    }

    public void setRealTotalDay(String realTotalDay) {
        this.realTotalDay = realTotalDay;
    }

    public String getBanlancePrice() {
        return banlancePrice;
    }

    public void setBanlancePrice(String banlancePrice) {
        this.banlancePrice = banlancePrice;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getWeiyueCancelledTime() {
        return weiyueCancelledTime;
    }

    public void setWeiyueCancelledTime(String weiyueCancelledTime) {
        this.weiyueCancelledTime = weiyueCancelledTime;
    }

    public String getMerchant_remark() {
        return merchant_remark;
    }

    public void setMerchant_remark(String merchant_remark) {
        this.merchant_remark = merchant_remark;
    }

    public String getIncreasePrice() {
        return increasePrice;
    }

    public void setIncreasePrice(String increasePrice) {
        this.increasePrice = increasePrice;
    }

    public String getCouponUniqueid() {
        return couponUniqueid;
    }

    /**
     * Setting or clearing the coupon id does not set or clear couponPrice.
     */
    public void setCouponUniqueid(String couponUniqueid) {
        this.couponUniqueid = couponUniqueid;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getRealParkTimeStamp() {
        return realParkTimeStamp;
    }

    public void setRealParkTimeStamp(String realParkTimeStamp) {
        this.realParkTimeStamp = realParkTimeStamp;
    }

    /**
     * JavaBeans introspection derives the property name parkTimeStamp from this getter, while the
     * field is ParkTimeStamp. Code that maps by field name and code that maps by accessor
     * therefore see different names for the same value.
     */
    public String getParkTimeStamp() {
        return ParkTimeStamp;
    }

    public void setParkTimeStamp(String parkTimeStamp) {
        ParkTimeStamp = parkTimeStamp;
    }

    public String getTakeTimeStamp() {
        return TakeTimeStamp;
    }

    public void setTakeTimeStamp(String takeTimeStamp) {
        TakeTimeStamp = takeTimeStamp;
    }

    public String getIsDaibo() {
        return isDaibo;
    }

    public void setIsDaibo(String isDaibo) {
        this.isDaibo = isDaibo;
    }

    /**
     * The first two letters of IP_Number are upper case, so JavaBeans decapitalisation keeps
     * IP_Number unchanged as the property name. The same applies to IP_Address and TX_time.
     */
    public String getIP_Number() {
        return IP_Number;
    }

    public void setIP_Number(String IP_Number) {
        this.IP_Number = IP_Number;
    }

    public String getIP_Address() {
        return IP_Address;
    }

    public void setIP_Address(String IP_Address) {
        this.IP_Address = IP_Address;
    }

    public String getTrade_state() {
        return trade_state;
    }

    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
    }

    public String getTrade_state_desc() {
        return trade_state_desc;
    }

    public void setTrade_state_desc(String trade_state_desc) {
        this.trade_state_desc = trade_state_desc;
    }

    public String getWx_transaction_id() {
        return wx_transaction_id;
    }

    public void setWx_transaction_id(String wx_transaction_id) {
        this.wx_transaction_id = wx_transaction_id;
    }

    public String getAli_transaction_id() {
        return ali_transaction_id;
    }

    public void setAli_transaction_id(String ali_transaction_id) {
        this.ali_transaction_id = ali_transaction_id;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getIsChargedFull() {
        return isChargedFull;
    }

    public void setIsChargedFull(String isChargedFull) {
        this.isChargedFull = isChargedFull;
    }

    public String getHf_payment_id() {
        return hf_payment_id;
    }

    public void setHf_payment_id(String hf_payment_id) {
        this.hf_payment_id = hf_payment_id;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundType_message() {
        return refundType_message;
    }

    public void setRefundType_message(String refundType_message) {
        this.refundType_message = refundType_message;
    }

    public String getRefundOrderNumber() {
        return refundOrderNumber;
    }

    public void setRefundOrderNumber(String refundOrderNumber) {
        this.refundOrderNumber = refundOrderNumber;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    /**
     * Each refund field is set alone. No setter checks refundPrice against realTotalPrice or
     * refund_wx_price, or ties refund_state to refund_create_time and refund_process_time.
     */
    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getRefund_wx_price() {
        return refund_wx_price;
    }

    public void setRefund_wx_price(String refund_wx_price) {
        this.refund_wx_price = refund_wx_price;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getRefund_message() {
        return refund_message;
    }

    public void setRefund_message(String refund_message) {
        this.refund_message = refund_message;
    }

    public String getRefund_create_time() {
        return refund_create_time;
    }

    public void setRefund_create_time(String refund_create_time) {
        this.refund_create_time = refund_create_time;
    }

    public String getRefund_process_time() {
        return refund_process_time;
    }

    public void setRefund_process_time(String refund_process_time) {
        this.refund_process_time = refund_process_time;
    }

    /**
     * Uses the is prefix, the JavaBeans form for a primitive boolean, so the property is
     * showPriceTableForAndroid.
     */
    public boolean isShowPriceTableForAndroid() {
        return showPriceTableForAndroid;
    }

    public void setShowPriceTableForAndroid(boolean showPriceTableForAndroid) {
        this.showPriceTableForAndroid = showPriceTableForAndroid;
    }

    public String getPrice_state() {
        return price_state;
    }

    public void setPrice_state(String price_state) {
        this.price_state = price_state;
    }

    public String getPrice_state_message() {
        return price_state_message;
    }

    public void setPrice_state_message(String price_state_message) {
        this.price_state_message = price_state_message;
    }

    public String getPrice_to_merchant() {
        return price_to_merchant;
    }

    /**
     * price_to_merchant, price_to_server and wx_price are stored independently. The class does not
     * require them to add up to any total.
     */
    public void setPrice_to_merchant(String price_to_merchant) {
        this.price_to_merchant = price_to_merchant;
    }

    public String getPrice_to_server() {
        return price_to_server;
    }

    public void setPrice_to_server(String price_to_server) {
        this.price_to_server = price_to_server;
    }

    public String getWx_price() {
        return wx_price;
    }

    public void setWx_price(String wx_price) {
        this.wx_price = wx_price;
    }

    public String getTX_time() {
        return TX_time;
    }

    public void setTX_time(String TX_time) {
        this.TX_time = TX_time;
    }

    public String getTail_price_payedTime() {
        return tail_price_payedTime;
    }

    public void setTail_price_payedTime(String tail_price_payedTime) {
        this.tail_price_payedTime = tail_price_payedTime;
    }

    public String getTail_price_createTime() {
        return tail_price_createTime;
    }

    public void setTail_price_createTime(String tail_price_createTime) {
        this.tail_price_createTime = tail_price_createTime;
    }

    public String getTail_price() {
        return tail_price;
    }

    /**
     * The tail_ fields are kept apart from the main payment fields, so setting tail_price changes
     * neither realTotalPrice nor any other main amount, nor tail_price_to_merchant or
     * tail_price_to_server.
     */
    public void setTail_price(String tail_price) {
        this.tail_price = tail_price;
    }

    public String getTail_price_ip_new() {
        return tail_price_ip_new;
    }

    public void setTail_price_ip_new(String tail_price_ip_new) {
        this.tail_price_ip_new = tail_price_ip_new;
    }

    public String getTail_price_ip_address() {
        return tail_price_ip_address;
    }

    public void setTail_price_ip_address(String tail_price_ip_address) {
        this.tail_price_ip_address = tail_price_ip_address;
    }

    public String getTail_price_paytype() {
        return tail_price_paytype;
    }

    public void setTail_price_paytype(String tail_price_paytype) {
        this.tail_price_paytype = tail_price_paytype;
    }

    public String getTail_price_orderid() {
        return tail_price_orderid;
    }

    public void setTail_price_orderid(String tail_price_orderid) {
        this.tail_price_orderid = tail_price_orderid;
    }

    public String getTail_trade_state() {
        return tail_trade_state;
    }

    /**
     * tail_trade_state and tail_trade_state_desc parallel trade_state and trade_state_desc but are
     * separate fields. Updating one pair never changes the other.
     */
    public void setTail_trade_state(String tail_trade_state) {
        this.tail_trade_state = tail_trade_state;
    }

    public String getTail_trade_state_desc() {
        return tail_trade_state_desc;
    }

    public void setTail_trade_state_desc(String tail_trade_state_desc) {
        this.tail_trade_state_desc = tail_trade_state_desc;
    }

    public String getTail_orderInfo() {
        return tail_orderInfo;
    }

    public void setTail_orderInfo(String tail_orderInfo) {
        this.tail_orderInfo = tail_orderInfo;
    }

    public String getTail_price_to_server() {
        return tail_price_to_server;
    }

    public void setTail_price_to_server(String tail_price_to_server) {
        this.tail_price_to_server = tail_price_to_server;
    }

    public String getTail_price_involve_time() {
        return tail_price_involve_time;
    }

    public void setTail_price_involve_time(String tail_price_involve_time) {
        this.tail_price_involve_time = tail_price_involve_time;
    }

    public String getMiniProgramFlag() {
        return miniProgramFlag;
    }

    public void setMiniProgramFlag(String miniProgramFlag) {
        this.miniProgramFlag = miniProgramFlag;
    }

    public String getTail_price_to_merchant() {
        return tail_price_to_merchant;
    }

    public void setTail_price_to_merchant(String tail_price_to_merchant) {
        this.tail_price_to_merchant = tail_price_to_merchant;
    }

    public String getChaoting_shichang() {
        return chaoting_shichang;
    }

    /**
     * Stored as text. Nothing here computes it from realParkTime, realTakeTime or preTakeTime, and
     * it is set separately from offline_chaoting_shichang.
     */
    public void setChaoting_shichang(String chaoting_shichang) {
        this.chaoting_shichang = chaoting_shichang;
    }

    public String getOffline_chaoting_shichang() {
        return offline_chaoting_shichang;
    }

    public void setOffline_chaoting_shichang(String offline_chaoting_shichang) {
        this.offline_chaoting_shichang = offline_chaoting_shichang;
    }

    public String getIsBottom() {
        return isBottom;
    }

    public void setIsBottom(String isBottom) {
        this.isBottom = isBottom;
    }

    public String getTixian_switch() {
        return tixian_switch;
    }

    /**
     * A String rather than a boolean, so any text, null included, is accepted as the switch value.
     */
    public void setTixian_switch(String tixian_switch) {
        this.tixian_switch = tixian_switch;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getCarImageTime() {
        return carImageTime;
    }

    public void setCarImageTime(String carImageTime) {
        this.carImageTime = carImageTime;
    }

    /**
     * Uses the get prefix for a primitive boolean. JavaBeans introspection accepts a get-prefixed
     * getter for a boolean, so the property is still refreshOrderState.
     */
    public boolean getRefreshOrderState() {
        return refreshOrderState;
    }

    /**
     * Defaults to false when never called. It is set only here or through the all-fields
     * constructor; no other method in this class changes it.
     */
    public void setRefreshOrderState(boolean refreshOrderState) {
        this.refreshOrderState = refreshOrderState;
    }

    public String getTail_wx_price() {
        return tail_wx_price;
    }

    /**
     * Stores the value independently of wx_price and tail_price. Like every setter here, it
     * accepts null and computes nothing else.
     */
    public void setTail_wx_price(String tail_wx_price) {
        this.tail_wx_price = tail_wx_price;
    }
}
