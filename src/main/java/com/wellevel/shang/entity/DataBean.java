package com.wellevel.shang.entity;

/**
 * One banner item. ParkDetailActivity reads imageUrl directly.
 */
public class DataBean {
    public String imageUrl;//图片地址
    public String title;//标题
    public int viewType;//条目类型

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }
}
