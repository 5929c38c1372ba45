/*
 * Represents one message in a feedback conversation, stored as a row of the feeddata table through
 * the ORM annotations. Accessors read and write the public fields. Two checks classify the entry:
 * isme compares personsides with "0", and isImage treats a usable filekey as an attached image.
 */
package com.galnovex.ma.platform.model;

import net.obletor.android.db.orm.annotation.Column;
import net.obletor.android.db.orm.annotation.Id;
import net.obletor.android.db.orm.annotation.Table;

@Table(name = "feeddata")
public class FeedData {

    private static final long serialVersionUID = 1L;

    /**
     * Private primary key column; neither constructor sets it.
     */
    @Column(name = "_id")
    @Id
    private int _id;
    
    @Column(name = "fbid")
    public String  fbid;
    
    @Column(name = "content")
    public String  content;

    @Column(name = "fbtime")
    public String  fbtime;

    @Column(name = "filekey")
    public String  filekey;

    @Column(name = "filename")
    public String  filename;

    @Column(name = "personsides")
    public String  personsides;

    public FeedData() {

    }

    /**
     * Fills every mapped field except _id from the arguments, in declaration order.
     */
    public FeedData(String fbid, String content, String fbtime, String filekey, String filename, String personsides) {
        super();
        this.fbid = fbid;
        this.content = content;
        this.fbtime = fbtime;
        this.filekey = filekey;
        this.filename = filename;
        this.personsides = personsides;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFbtime() {
        return fbtime;
    }

    public void setFbtime(String fbtime) {
        this.fbtime = fbtime;
    }

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPersonsides() {
        return personsides;
    }

    public void setPersonsides(String personsides) {
        this.personsides = personsides;
    }
    
    /**
     * True only for the exact string "0"; null or any other value, such as "1", gives false.
     */
    public boolean isme(){
        return "0".equals(personsides);
    }

    /**
     * Rejects null, the empty string and the literal text "null"; for example "abc" gives true and
     * "null" gives false.
     */
    public boolean isImage() {
        return filekey != null && filekey.length() > 0 && !"null".equals(filekey);
    }
}
