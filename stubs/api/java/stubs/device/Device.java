/*
 * Drives AppActivity under Robolectric; api() must run before the app starts so that youtube.url
 * names the local server. start answers any permission prompt with the two given results in that
 * order, grants the allowed permissions and drains the main looper before handing back the
 * controller.
 */
package stubs.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import online.syvitro.stream.screens.AppActivity;
import stubs.api.YoutubeApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part under Robolectric, which is the device here: it starts the YouTube Data API
 * stand-in and points the app at it, sets up the manifest's content provider, starts the launcher
 * activity and answers its permission prompt as a user would.
 */
public final class Device {

    private static YoutubeApiServer api;

    private Device() {
    }

    /** Starts the API stand-in once and sets youtube.url to it; call before the app starts. */
    public static YoutubeApiServer api() throws IOException {
        if (api == null) api = YoutubeApiServer.start();
        System.setProperty("youtube.url", api.getUrl());
        return api;
    }

    /**
     * Starts AppActivity and, when it asks for the permissions, answers Allow or Deny for the
     * phone state and the storage permission.
     */
    public static AppActivity launch(boolean allowPhoneState, boolean allowStorage) {
        return start(allowPhoneState, allowStorage).get();
    }

    /** As launch, but hands back the controller that moves the activity through its lifecycle. */
    public static ActivityController<AppActivity> start(boolean allowPhoneState, boolean allowStorage) {
        Robolectric.setupContentProvider(PicassoProvider.class, "online.syvitro.stream.com.squareup.picasso");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] results = {result(allowPhoneState), result(allowStorage)};
            if (allowPhoneState) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            if (allowStorage) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper, its clock in step, until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    private static int result(boolean allow) {
        return allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
}
