/*
 * Wraps one app-private SharedPreferences file in a lazily created single instance. String and int
 * values are written with apply, so the in-memory values update at once and the disk write happens
 * asynchronously.
 */
package bradelix.tkm.yyldyzlar.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {

    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String PHONE = "phone";
    public static final String LANG = "lang";

    /**
     * Key under which Controller stores the subscription list as JSON.
     */
    public static final String SUBSCIBES = "subscribes";

    private static final String USER = "user";

    private static SPManager manager;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private SPManager(Context context) {
        this.sharedPreferences = context.getSharedPreferences(
                "yyldyzlar", Context.MODE_PRIVATE);
    }

    /**
     * The first context passed creates the instance; later contexts are ignored.
     */
    public static SPManager getInstance(Context context) {
        if (manager == null) {
            manager = new SPManager(context);
        }
        return manager;
    }

    public void setdata(String key, String value) {
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void setIntdata(String key, int value) {
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as 0.
     */
    public int getIntData(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * A missing key reads as null, which Controller.getSubscribes treats as no subscriptions.
     */
    public String getData(String key) {
        return sharedPreferences.getString(key, null);
    }

    public String getData(String key, String def) {
        return sharedPreferences.getString(key, def);
    }


}
