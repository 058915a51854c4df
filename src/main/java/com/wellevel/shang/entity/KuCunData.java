/*
 * Carries one dated snapshot of four Strings: a date plus three counts named for in-car, today-in
 * and today-out. It is filled by the four-argument constructor, or by setters after the empty
 * constructor, and read through getters. No field is parsed or validated.
 */
package com.wellevel.shang.entity;

public class KuCunData {
    private String kucun_date;
    private String tv_kucun_inCarCount;
    private String tv_kucun_todayIn;
    private String tv_kucun_todayOut;

    public KuCunData() {
    }

    /**
     * Arguments are positional Strings: the date first, then inCarCount, todayIn and todayOut. A
     * swapped pair compiles without error.
     */
    public KuCunData(String kucun_date, String tv_kucun_inCarCount, String tv_kucun_todayIn, String tv_kucun_todayOut) {
        this.kucun_date = kucun_date;
        this.tv_kucun_inCarCount = tv_kucun_inCarCount;
        this.tv_kucun_todayIn = tv_kucun_todayIn;
        this.tv_kucun_todayOut = tv_kucun_todayOut;
    }

    public String getKucun_date() {
        return kucun_date;
    }

    public void setKucun_date(String kucun_date) {
        this.kucun_date = kucun_date;
    }

    public String getTv_kucun_inCarCount() {
        return tv_kucun_inCarCount;
    }

    public void setTv_kucun_inCarCount(String tv_kucun_inCarCount) {
        this.tv_kucun_inCarCount = tv_kucun_inCarCount;
    }

    public String getTv_kucun_todayIn() {
        return tv_kucun_todayIn;
    }

    public void setTv_kucun_todayIn(String tv_kucun_todayIn) {
        this.tv_kucun_todayIn = tv_kucun_todayIn;
    }

    public String getTv_kucun_todayOut() {
        return tv_kucun_todayOut;
    }

    public void setTv_kucun_todayOut(String tv_kucun_todayOut) {
        this.tv_kucun_todayOut = tv_kucun_todayOut;
    }

    @Override
    public String toString() {
        // The prefix starts with a lower-case k, unlike the class name, so a search of the logs
        // must match kuCunData{.
        return "kuCunData{" +
                "kucun_date='" + kucun_date + '\'' +
                ", tv_kucun_inCarCount='" + tv_kucun_inCarCount + '\'' +
                ", tv_kucun_todayIn='" + tv_kucun_todayIn + '\'' +
                ", tv_kucun_todayOut='" + tv_kucun_todayOut + '\'' +
                '}';
    }
}
