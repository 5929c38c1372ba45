/*
 * Holds one app version record that maps to the app_version table and to a JSON object named
 * app_version. Each public field carries matching column and JSON property names, so one instance
 * can move between a database row and JSON without conversion code here. Download channels nest as
 * a list of Channel entries.
 */
package com.galnovex.ma.platform.model;

import java.util.List;

import net.obletor.android.db.orm.annotation.Column;
import net.obletor.android.db.orm.annotation.Id;
import net.obletor.android.db.orm.annotation.Table;
import net.obletor.android.json.annotation.JsonEntity;
import net.obletor.android.json.annotation.JsonProperty;

@Table(name = "app_version")
@JsonEntity(name = "app_version")
public class AppVersion {

    /**
     * Private primary key column; unlike the other fields it carries no JsonProperty annotation.
     */
    @Column(name = "_id")
    @Id
    private int _id;

    @Column(name = "corp_id")
    @JsonProperty(name = "corp_id")
    public String corpId;

    @Column(name = "app_key")
    @JsonProperty(name = "app_key")
    public String appKey;

    /**
     * The version text lives under version, while the version code is a separate string field
     * below.
     */
    @Column(name = "version")
    @JsonProperty(name = "version")
    public String versionName;

    /**
     * Starts as false whenever an instance is constructed.
     */
    @Column(name = "is_force")
    @JsonProperty(name = "is_force")
    public boolean isForce = false;

    @Column(name = "version_code")
    @JsonProperty(name = "version_code")
    public String versionCode;

    @Column(name = "time")
    @JsonProperty(name = "time")
    public String time;

    @Column(name = "sys_plat")
    @JsonProperty(name = "sys_plat")
    public String sysPlat;

    @Column(name = "size")
    @JsonProperty(name = "size")
    public String size;

    @Column(name = "url")
    @JsonProperty(name = "url")
    public String url;

    @Column(name = "forceversion")
    @JsonProperty(name = "forceversion")
    public String forceversion;

    @Column(name = "show_info")
    @JsonProperty(name = "show_info")
    public String showInfo;

    @Column(name = "content")
    @JsonProperty(name = "content")
    public String content;

    /**
     * The only list-typed field; each element is a Channel entry.
     */
    @Column(name = "channels")
    @JsonProperty(name = "channels")
    public List<Channel> channels;

    public AppVersion() {
        super();
    }

    public AppVersion(String versionName, String url, String showInfo, String content) {
        super();

    }

    /**
     * Nested channel entry mapped to its own channel table and JSON object; as a non-static inner
     * class, each instance is tied to an enclosing AppVersion.
     */
    @Table(name = "channel")
    @JsonEntity(name = "channel")
    class Channel {

        @Column(name = "channel_key")
        @JsonProperty(name = "channel_key")
        public String channelKey;

        @Column(name = "channel_name")
        @JsonProperty(name = "channel_name")
        public String channelName;

        @Column(name = "destination")
        @JsonProperty(name = "destination")
        public String destination;

        @Column(name = "channel_url")
        @JsonProperty(name = "channel_url")
        public String channelUrl;

        @Column(name = "show_no")
        @JsonProperty(name = "show_no")
        public String showNo;

    }
}
