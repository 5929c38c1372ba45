/*
 * Keeps the organization id and name in static fields backed by preferences, reads the user name,
 * user id and server URL on request, and defines servlet paths and CODE_ string constants. The org
 * setters write both the static field and the preference. The org getters return the static value
 * once it is set, and otherwise load it from the preference, so the first read after the process
 * starts goes to storage. A static initializer uses reflection to gather every public field whose
 * name starts with CODE_ into a private list.
 */
package wa.android.message.vo;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;

import wa.android.common.App;

/**
 * 用于常量存储及获取的类
 * 
 */
public class Constants {

    /**
     * Stays null until setOrgId or a getOrgId read fills it; from then on getOrgId returns it
     * without consulting the preference again.
     */
    private static String ORG_ID = null;

    private static String ORG_NAME = null;

    // 获取ServerAddress
    public static String getServerAddress(Context context) {
        // Assumes the application object is an App; any other Application type makes this cast
        // throw ClassCastException.
        App app = (App) context.getApplicationContext();
        return app.getNetworkInstance().getLoginManager().getServerUrl();
    }

    public static void setOrgId(Context context, String orgid) {
        ORG_ID = orgid;
        wa.android.common.utils.PreferencesUtil.writePreference(context, "ORGID", orgid);
    }

    /**
     * A missing preference leaves ORG_ID null and returns "", so the next call reads the
     * preference again.
     */
    public static String getOrgId(Context context) {
        if (ORG_ID != null)
            return ORG_ID;
        else {
            ORG_ID = wa.android.common.utils.PreferencesUtil.readPreference(context, "ORGID");
            return ORG_ID == null ? "" : ORG_ID;
        }
    }

    public static void setOrgName(Context context, String orgname) {
        ORG_NAME = orgname;
        wa.android.common.utils.PreferencesUtil.writePreference(context, "ORGNAME", orgname);
    }

    /**
     * Unlike getOrgId, a missing preference is returned as null here, so callers have to handle
     * null.
     */
    public static String getOrgName(Context context) {
        if (ORG_NAME != null)
            return ORG_NAME;
        else {
            ORG_NAME = wa.android.common.utils.PreferencesUtil.readPreference(context, "ORGNAME");
            return ORG_NAME;
        }
    }

    /**
     * Read from the preference on every call; no static copy is kept, unlike the org values.
     */
    public static String getUserName(Context context) {
        return wa.android.common.utils.PreferencesUtil.readPreference(context, "USER_NAME");
    }

    public static String getUserId(Context context) {
        return wa.android.common.utils.PreferencesUtil.readPreference(context, "USER_ID");
    }

    /**
     * 请求url
     */
    public static final String SERVER_SERVLET_LOOP = "/servlet/waloop";

    public static final String SERVER_SERVLET_WA = "/servlet/waservlet";

    public static final String SERVER_SERVLET_DOWNLOAD = "/servlet/wadownloadservlet";

    /**
     * 获取AccountSet
     */
    public static final String SERVER_SERVLET_GETACCOUNTSET = "/servlet/waunneededloginservlet";

    /**
     * 注销url
     */
    public static final String SERVER_SERVLET_LOGOUT = "/servlet/walogoutservlet";

    public static final String SERVER_SERVLET_PRELOGIN = "/servlet/wapreloginservlet";

    public static final String CODE_NOTIFICATION = "M01";

    public static final String CODE_ATTCHMENT = "M02";

    public static final String CODE_SETTINGS = "M03";

    public static final String CODE_ACTION_TRACK = "M04";

    public static final String CODE_SURROUND = "M05";

    public static final String CODE_AGENT_ORDER = "M06";

    public static final String CODE_INQUIRE = "M07";

    public static final String CODE_MINIMAIL = "M08";

    public static final String CODE_ACTION = "CA010008";

    public static final String CODE_SCHEDULE = "CA010018";

    public static final String CODE_CUSTOMER = "CA330002";

    public static final String CODE_CONTACT = "CA330200";

    public static final String CODE_FORECAST_SECUSS = "CA212010";

    public static final String CODE_FORECAST_TRANS = "CA212020";

    public static final String CODE_FORECAST_NUM = "CA212030";

    public static final String CODE_FORECAST = "CA2120";

    public static final String CODE_OPPORTUNITY = "CA211010";

    public static final String CODE_LEAD = "CA210002";

    public static final String CODE_FUNL = "CA211040";

    public static final String CODE_MESSAGE631 = "M11";

    public static final String CODE_CHANNEL631 = "M12";

    public static final String CODE_QUERY631 = "M13";

    public static final String CODE_CHANNELNODE631 = "M14";

    public static final String CODE_SURROUNDBUTTON = "M15";

    public static final String CODE_ATTENDANCE631 = "M17";

    public static final String CODE_SCHEDULE631 = "CH110202";

    public static final String CODE_SERVICE = "CA402000";

    private static ArrayList<Field> codes;

    static {
        // getFields returns only public fields, in no guaranteed order, so the private ORG_ID and
        // ORG_NAME never take part and the list order need not match declaration order.
        Field[] fields = Constants.class.getFields();
        codes = new ArrayList<Field>(fields.length);
        for (Field field : fields) {
            // Only the name prefix is checked, so a new public constant named CODE_... is picked
            // up without other changes, and one with any other name is not.
            if (field.getName().startsWith("CODE_"))
                codes.add(field);
        }
    }

}
