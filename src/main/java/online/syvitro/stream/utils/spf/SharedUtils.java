/*
 * Wraps one app-private SharedPreferences file in static calls, keyed by each SPInt or SPLong
 * constant's name, whose default is returned when the key is absent. init must run first, since
 * get and set use the stored instance.
 */
package online.syvitro.stream.utils.spf;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    private static final String SHARED_NAME = "shared_file";

    private static SharedPreferences instance ;

    private SharedUtils() {}

    public static void init(Context cont) {
        // Later init calls are ignored; only the first Context opens the file.
        if (instance == null) {
            instance = cont.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
    }

    public static int get(SPInt spInt) {
        return instance.getInt(spInt.getName(), spInt.getDefaultValue());
    }

    public static void set(SPInt spInt, int value) {
        SharedPreferences.Editor editor = instance.edit();
        editor.putInt(spInt.getName(), value);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static long get(SPLong spLong) {
        return instance.getLong(spLong.getName(), spLong.getDefaultValue());
    }

    public static void set(SPLong spLong, long value) {
        SharedPreferences.Editor editor = instance.edit();
        editor.putLong(spLong.getName(), value);
        editor.apply();
    }

}
