/*
 * Flattens one record into a single row of the info table, with app, corporation, device, network,
 * location and view-action values each held in its own string column. The set methods taking
 * Device, Net, Loc, App, Corp or ViewAction copy a source object's values into those columns
 * before the row is stored. setObjs goes the other way, rebuilding the six nested objects from the
 * columns, for example after DBOperator.queryInfoList loads rows. DBOperator reads and deletes
 * only rows whose sign is "0".
 */
package com.galnovex.ma.platform.model;

import net.obletor.android.db.orm.annotation.Column;
import net.obletor.android.db.orm.annotation.Id;
import net.obletor.android.db.orm.annotation.Table;
import net.obletor.android.model.App;
import net.obletor.android.model.Device;
import net.obletor.android.model.Loc;
import net.obletor.android.model.Net;

/**
 * info in data
 */
@Table(name = "info")
public class Info {

    private static final long serialVersionUID = 1L;

    /**
     * Copies nine device values into the device columns; a null obj throws NullPointerException.
     */
    public void setDevice(Device obj) {
        this.device_key = obj.device_key;
        this.model = obj.model;
        this.resolution = obj.resolution;
        this.sys_plat = obj.sys_plat;
        this.sys_name = obj.sys_name;
        this.sys_version = obj.sys_version;
        this.mac_wifi = obj.mac_wifi;
        this.imei = obj.imei;
        this.language = obj.language;
    }

    /**
     * Copies network and telecom into the net columns; a null obj throws NullPointerException.
     */
    public void setNet(Net obj) {
        this.network = obj.network;
        this.telecom = obj.telecom;
    }

    /**
     * Takes longitude, latitude and area from the static fields of Loc, so the result does not
     * depend on which Loc is passed.
     */
    public void setLoc(Loc obj) {
        this.longitude = Loc.longitude;
        this.latitude = Loc.latitude;
        this.area = Loc.area;
    }

    /**
     * Copies the app key, version and memo into the app columns; a null obj throws
     * NullPointerException.
     */
    public void setApp(App obj) {
        this.app_key = obj.app_key;
        this.app_version = obj.app_version;
        this.app_memo = obj.app_memo;
    }

    /**
     * Copies the five corporation values, so later updates to the shared Corp instance do not
     * reach this row unless this is called again.
     */
    public void setCorp(Corp obj) {
        this.corp_key = obj.corp_key;
        this.corp_name = obj.corp_name;
        this.erp_name = obj.erp_name;
        this.erp_version = obj.erp_version;
        this.corp_memo = obj.corp_memo;
    }

    /**
     * Copies the six view-action values as strings; no duration is computed from start_time and
     * stop_time here.
     */
    public void setActionView(ViewAction obj) {
        this.action_type = obj.action_type;
        this.view_id = obj.view_id;
        this.view_name = obj.view_name;
        this.start_time = obj.start_time;
        this.stop_time = obj.stop_time;
        this.duration = obj.duration;
    }

    /**
     * Builds fresh Device, Net, Loc, App, Corp and ViewAction objects from the current column
     * values, replacing any held before. The Corp comes from its constructor, not getInstance, so
     * it stays separate from the shared instance. The nested objects carry no Column annotation,
     * so call this after the columns are filled, for example on rows read back from the database.
     */
    public void setObjs() {
        device = new Device(device_key, model, resolution, sys_plat, sys_name, sys_version, mac_wifi, imei, language);
        net = new Net(network, telecom);
        loc = new Loc(longitude, latitude, area);
        app = new App(app_key, app_version, app_memo);
        corp = new Corp(corp_key, corp_name, erp_name, erp_version, corp_memo);
        viewAction = new ViewAction(action_type, view_id, view_name, start_time, stop_time, duration);
    }

    /**
     * Private row key column, separate from the string id below; nothing in this class sets it.
     */
    @Column(name = "_id")
    @Id
    private int    _id;

    /** info id */
    @Column(name = "id")
    public String  id;

    /************************ App information seg 1 *******************************************/

    /** App:app_key */
    @Column(name = "app_key")
    public String  app_key;

    /** App:app_version */
    @Column(name = "app_version")
    public String  app_version;

    /** App:app_memo */
    @Column(name = "app_memo")
    public String  app_memo;

    /************************ Corp information seg 2 **********************************************/
    /** Corporation key */
    @Column(name = "corp_key")
    public String  corp_key;

    /** Corporation name */
    @Column(name = "corp_name")
    public String  corp_name;

    /** erp name */
    @Column(name = "erp_name")
    public String  erp_name;

    /** erp version */
    @Column(name = "erp_version")
    public String  erp_version;

    /** Corporation memo */
    @Column(name = "corp_memo")
    public String  corp_memo;

    /************************ Device information seg 3 **********************************************/

    /** device key */
    @Column(name = "device_key")
    public String  device_key;

    /** device model */
    @Column(name = "model")
    public String  model;

    /** device resolution */
    @Column(name = "resolution")
    public String  resolution;

    /** device system plat */
    @Column(name = "sys_plat")
    public String  sys_plat;

    /** system name */
    @Column(name = "sys_name")
    public String  sys_name;

    /** system version */
    @Column(name = "sys_version")
    public String  sys_version;

    /** mac address */
    @Column(name = "mac_wifi")
    public String  mac_wifi;

    /** imei */
    @Column(name = "imei")
    public String  imei;

    /** language */
    @Column(name = "language")
    public String  language;

    /************************ Net information seg 4 **********************************************/

    /** network */
    @Column(name = "network")
    public String  network;

    /** telecom */
    @Column(name = "telecom")
    public String  telecom;

    /************************ Loc information seg 5 **********************************************/

    /** longitude */
    @Column(name = "longitude")
    public String  longitude;

    /** latitude */
    @Column(name = "latitude")
    public String  latitude;

    /** area */
    @Column(name = "area")
    public String  area;

    /************************ Action information SEG7 **********************************************/

    /** action type */
    @Column(name = "action_type")
    public String  action_type;

    /** view id */
    @Column(name = "view_id")
    public String  view_id;

    /** view name */
    @Column(name = "view_name")
    public String  view_name;

    /** start_time */
    @Column(name = "start_time")
    public String  start_time;

    /** duration */
    @Column(name = "duration")
    public String  duration;

    /** stop_time */
    @Column(name = "stop_time")
    public String  stop_time;

    /************************ db handler **********************************************/
    /** default '0' */
    @Column(name = "sign")
    public String  sign = "0";

    /** device */
    public Device device;

    /** Net */
    public Net net;

    /** Loc */
    public Loc loc;

    /** App */
    public App app;

    /** Corp */
    public Corp corp;

    /** ViewAction */
    public ViewAction viewAction;

    /**
     * @param sign
     *            the sign to set
     */
    public void setSign(String sign) {
        // Any value other than "0" keeps the row out of DBOperator's query and delete, since both
        // filter on sign = "0".
        this.sign = sign;
    }

    /**
     * The hash depends only on id, so Info objects with equal ids share a hash; a null id hashes
     * to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
