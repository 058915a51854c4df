/*
 * Holds a location string and a boolean registed flag with plain accessors; a new instance has a
 * null location and registed false.
 */
package com.wellevel.shang.entity;

public class SystemSet {
    private String location;//位置
    private boolean registed;//是否已注册

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isRegisted() {
        return registed;
    }

    public void setRegisted(boolean registed) {
        this.registed = registed;
    }
}
