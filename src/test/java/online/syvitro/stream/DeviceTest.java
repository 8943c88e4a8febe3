/*
 * Tests device helpers: network checks, keyboard hiding on the search screen, and how the adaptive
 * layout sizes the player box.
 */
package online.syvitro.stream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.screens.fragments.SearchFragment;
import online.syvitro.stream.screens.views.AdaptiveRelativeLayout;
import online.syvitro.stream.utils.DeviceUtils;
import stubs.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppTestBase {

    @Test
    public void internetIsConnectedOnlyWithConnectedActiveNetwork() {
        AppActivity activity = Device.launch(true, true);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(DeviceUtils.isInternetConnected(activity));
        // A fresh launch counts as online. A network that is still connecting, or no active
        // network at all, counts as offline.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(DeviceUtils.isInternetConnected(activity));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(DeviceUtils.isInternetConnected(activity));
    }

    @Test
    public void searchHidesKeyboardOfFocusedViewOnly() throws Exception {
        AppActivity activity = home();
        shadowOf(activity).clickMenuItem(R.id.item_search);
        Device.waitUntil(() -> screen(activity) instanceof SearchFragment);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText query = activity.findViewById(R.id.editSearch);

        // The keyboard is shown while nothing in the activity has focus, and hideKeyboard leaves
        // it up, so hideKeyboard acts through the current focus only.
        keyboard.showSoftInput(query, 0);
        DeviceUtils.hideKeyboard(activity);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // Once the query field has focus, the search action hides the keyboard through
        // SearchFragment's editor listener.
        shadowOf(activity).setCurrentFocus(query);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void playerBoxKeepsItsAspectRatio() throws Exception {
        AppActivity activity = home();
        clickRow(activity, R.id.live_list, 0);
        playing(activity);
        View box = activity.findViewById(R.id.player_box);
        // An exact 1000-pixel width with an open height makes the box choose its own height from
        // the width, which must come to 562.
        box.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(562, box.getMeasuredHeight());

        // With param height and factor 2, the layout takes the height as given and sets the width
        // to twice it: a height of 300 gives a width of 600.
        AttributeSet byHeight = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.param, "height").addAttribute(R.attr.factor, "2").build();
        View tall = new AdaptiveRelativeLayout(activity, byHeight);
        tall.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(600, tall.getMeasuredWidth());
    }
}
