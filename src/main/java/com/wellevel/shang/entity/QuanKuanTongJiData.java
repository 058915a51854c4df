/*
 * Holds three order-count values and three price_state values, all as Strings, in a mutable bean
 * with a no-argument constructor, an all-fields constructor, plain getters and setters, and
 * toString. No method computes, checks or converts anything.
 */
package com.wellevel.shang.entity;

public class QuanKuanTongJiData {

    /**
     * The counts are Strings, so callers must parse them before doing arithmetic; a null stays
     * null and is never treated as zero.
     */
    private String parkOrdersDJSCount;
    private String parkOrdersKTXCount;
    private String parkOrdersYTXCount;
    /**
     * The underscores carry into the accessor names, as in getPrice_state_1, so mapping by
     * property name must use these exact spellings.
     */
    private String price_state_1;
    private String price_state_2;
    private String price_state_3;

    public QuanKuanTongJiData() {
    }

    /**
     * Takes all six values by position; since every argument is a String, swapping two of them
     * still compiles and stores them in the wrong fields.
     */
    public QuanKuanTongJiData(String parkOrdersDJSCount, String parkOrdersKTXCount, String parkOrdersYTXCount, String price_state_1, String price_state_2, String price_state_3) {
        this.parkOrdersDJSCount = parkOrdersDJSCount;
        this.parkOrdersKTXCount = parkOrdersKTXCount;
        this.parkOrdersYTXCount = parkOrdersYTXCount;
        this.price_state_1 = price_state_1;
        this.price_state_2 = price_state_2;
        this.price_state_3 = price_state_3;
    }

    public String getParkOrdersDJSCount() {
        return parkOrdersDJSCount;
    }

    public void setParkOrdersDJSCount(String parkOrdersDJSCount) {
        this.parkOrdersDJSCount = parkOrdersDJSCount;
    }

    public String getParkOrdersKTXCount() {
        return parkOrdersKTXCount;
    }

    public void setParkOrdersKTXCount(String parkOrdersKTXCount) {
        this.parkOrdersKTXCount = parkOrdersKTXCount;
    }

    public String getParkOrdersYTXCount() {
        return parkOrdersYTXCount;
    }

    public void setParkOrdersYTXCount(String parkOrdersYTXCount) {
        this.parkOrdersYTXCount = parkOrdersYTXCount;
    }

    public String getPrice_state_1() {
        return price_state_1;
    }

    public void setPrice_state_1(String price_state_1) {
        this.price_state_1 = price_state_1;
    }

    public String getPrice_state_2() {
        return price_state_2;
    }

    public void setPrice_state_2(String price_state_2) {
        this.price_state_2 = price_state_2;
    }

    public String getPrice_state_3() {
        return price_state_3;
    }

    public void setPrice_state_3(String price_state_3) {
        this.price_state_3 = price_state_3;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "QuanKuanTongJiData{" +
                "parkOrdersDJSCount='" + parkOrdersDJSCount + '\'' +
                ", parkOrdersKTXCount='" + parkOrdersKTXCount + '\'' +
                ", parkOrdersYTXCount='" + parkOrdersYTXCount + '\'' +
                ", price_state_1='" + price_state_1 + '\'' +
                ", price_state_2='" + price_state_2 + '\'' +
                ", price_state_3='" + price_state_3 + '\'' +
                '}';
    }
}
