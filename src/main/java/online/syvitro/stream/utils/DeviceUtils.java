/*
 * Static helpers that read the device's network state and dismiss the soft keyboard from an
 * activity's focused view.
 */
package online.syvitro.stream.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtils {

    public static boolean isInternetConnected(Context context) {
        // check if the active network is connected to internet
        //noinspection ConstantConditions
        NetworkInfo activeNetwork =
                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network, meaning there is none, yields false, and any state other than
        // CONNECTED (connecting or suspended, for example) also counts as not connected.
        return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
    }

    public static void hideKeyboard(@NonNull Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the call is skipped rather
        // than failing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
