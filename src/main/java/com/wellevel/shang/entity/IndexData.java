/*
 * Holds one set of dashboard figures (payment, entry, exit and in-car counts, a ratio and two
 * numbers) as eight Strings, so no parsing or arithmetic happens here. Callers fill it through the
 * eight-argument constructor, or through the empty constructor followed by setters, and read
 * values back through the matching getters. toString prints all eight values for logging.
 */
package com.wellevel.shang.entity;

public class IndexData {
    //新增支付
    private String newPayedCount;
    //预付进场
    private String preInCarCount;
    //预付出场
    private String preOutCarCount;
    //在场车辆
    private String InCarCount;
    /**
     * Like the counts above, this is held as a String, and nothing checks that it is numeric or
     * non-negative.
     */
    private String cancelledOrderCount;
    /**
     * ratio is stored as ready-made text; this class does not compute it from the counts or check
     * its form.
     */
    private String ratio;
    private String swiperCarNumber;
    private String parkNumber;

    /**
     * Leaves all eight fields null until their setters run, and toString prints the word null for
     * each unset field.
     */
    public IndexData() {
    }

    /**
     * Arguments are positional and all of type String, so swapping two of them still compiles. The
     * order matches the declarations, with InCarCount fourth and parkNumber last.
     */
    public IndexData(String newPayedCount, String preInCarCount, String preOutCarCount, String InCarCount, String cancelledOrderCount, String ratio, String swiperCarNumber, String parkNumber) {
        this.newPayedCount = newPayedCount;
        this.preInCarCount = preInCarCount;
        this.preOutCarCount = preOutCarCount;
        this.InCarCount = InCarCount;
        this.cancelledOrderCount = cancelledOrderCount;
        this.ratio = ratio;
        this.swiperCarNumber = swiperCarNumber;
        this.parkNumber = parkNumber;
    }

    public String getNewPayedCount() {
        return newPayedCount;
    }

    public void setNewPayedCount(String newPayedCount) {
        this.newPayedCount = newPayedCount;
    }

    public String getPreInCarCount() {
        return preInCarCount;
    }

    public void setPreInCarCount(String preInCarCount) {
        this.preInCarCount = preInCarCount;
    }

    public String getPreOutCarCount() {
        return preOutCarCount;
    }

    public void setPreOutCarCount(String preOutCarCount) {
        this.preOutCarCount = preOutCarCount;
    }

    /**
     * The field InCarCount starts with a capital letter, but its accessor pair is still named
     * getInCarCount and setInCarCount.
     */
    public String getInCarCount() {
        return InCarCount;
    }

    public void setInCarCount(String InCarCount) {
        this.InCarCount = InCarCount;
    }

    public String getCancelledOrderCount() {
        return cancelledOrderCount;
    }

    public void setCancelledOrderCount(String cancelledOrderCount) {
        this.cancelledOrderCount = cancelledOrderCount;
    }

    public String getParkNumber() {
        return parkNumber;
    }

    public void setParkNumber(String parkNumber) {
        this.parkNumber = parkNumber;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getSwiperCarNumber() {
        return swiperCarNumber;
    }

    public void setSwiperCarNumber(String swiperCarNumber) {
        this.swiperCarNumber = swiperCarNumber;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field shows as 'null'.
        return "IndexData{" +
                "newPayedCount='" + newPayedCount + '\'' +
                ", preInCarCount='" + preInCarCount + '\'' +
                ", preOutCarCount='" + preOutCarCount + '\'' +
                ", InCarCount='" + InCarCount + '\'' +
                ", cancelledOrderCount='" + cancelledOrderCount + '\'' +
                ", ratio='" + ratio + '\'' +
                ", swiperCarNumber='" + swiperCarNumber + '\'' +
                ", parkNumber='" + parkNumber + '\'' +
                '}';
    }
}
