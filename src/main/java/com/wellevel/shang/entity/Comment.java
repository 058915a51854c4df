package com.wellevel.shang.entity;

import java.io.Serializable;

/**
 * A customer's comment on a park, from the "comments" array of getCommentByParkId. commentId and
 * answer go to EditMerchantHuifuComment when the merchant replies.
 */
public class Comment implements Serializable {
    private String commentId;//评论编号
    private String useruniqueid;//用户唯一号
    private String tel;//用户手机号
    private String date;//评论日期
    private String content;//评论内容
    private String answer;//商家回复

    public Comment() {
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUseruniqueid() {
        return useruniqueid;
    }

    public void setUseruniqueid(String useruniqueid) {
        this.useruniqueid = useruniqueid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
