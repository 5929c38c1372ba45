/*
 * Holds one feedback submission as a row of the feedback table; every mapped field besides the key
 * is a string. Either the full constructor or the setters fill the public fields, and the getters
 * read them back. FeedbackDao reads and writes this type. FeedData also carries an fbid column, so
 * messages can share a submission's fbid value.
 */
package com.galnovex.ma.platform.model;

import net.obletor.android.db.orm.annotation.Column;
import net.obletor.android.db.orm.annotation.Id;
import net.obletor.android.db.orm.annotation.Table;

@Table(name = "feedback")
public class Feedback {

    /**
     * Constant 1L, exposed through the static getSerialversionuid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Private primary key column; neither constructor sets it and no accessor exposes it.
     */
    @Column(name = "_id")
    @Id
    private int _id;

    /**
     * appkeyid，由平台提供给用户， 产品信息对应表。
     */
    @Column(name = "appkey")
    public String              appkey;

    /**
     * 反馈信息的id
     */
    @Column(name = "fbid")
    public String               fbid;

    /**
     * 用户ID，登陆后获取
     */
    @Column(name = "pid")
    public String               pid;

    /**
     * deviceid + 日期串
     */
    @Column(name = "userkey")
    public String               userkey;

    /**
     * 操作系统: android ios wp .etc
     */
    @Column(name = "systemos")
    public String               systemos;

    /**
     * 反馈备注
     */
    @Column(name = "feedmemo")
    public String               feedmemo;

    /**
     * 反馈信息内容
     */
    @Column(name = "content")
    public String               content;

    /**
     * 用户联系方式
     */
    @Column(name = "contact")
    public String               contact;
    
    /**
     * 反馈时间
     */
    @Column(name = "fbtime")
    public String               fbtime;

    /**
     * Leaves every field null, so callers fill them through the setters or public fields.
     */
    public Feedback() {
        super();
    }

    /**
     * Assigns each argument to the field of the same name; the argument order follows the column
     * order, with fbtime last after contact.
     */
    public Feedback(String appkey, String fbid, String pid, String userkey, String systemos, String feedmemo,
            String content, String contact, String fbtime) {
        super();
        this.appkey = appkey;
        this.fbid = fbid;
        this.pid = pid;
        this.userkey = userkey;
        this.systemos = systemos;
        this.feedmemo = feedmemo;
        this.content = content;
        this.contact = contact;
        this.fbtime = fbtime;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getSystemos() {
        return systemos;
    }

    public void setSystemos(String systemos) {
        this.systemos = systemos;
    }

    public String getFeedmemo() {
        return feedmemo;
    }

    public void setFeedmemo(String feedmemo) {
        this.feedmemo = feedmemo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Static accessor returning the constant 1L, not a value tied to any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Returns the feedback time exactly as stored, a string with no parsing.
     */
    public String getFbtime() {
        return fbtime;
    }

    public void setFbtime(String fbtime) {
        this.fbtime = fbtime;
    }
}
