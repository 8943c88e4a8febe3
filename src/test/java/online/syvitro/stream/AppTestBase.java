package online.syvitro.stream;

import android.support.v4.app.Fragment;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;

import online.syvitro.stream.screens.AppActivity;
import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.retrofit.Retrofiter;
import online.syvitro.stream.utils.spf.SharedUtils;
import stubs.device.Device;

/**
 * Runs the app as its manifest starts it, against the YouTube Data API stand-in. Robolectric keeps
 * static fields between tests while App.onCreate runs for each, so the app's singletons are
 * dropped after every test and the next start makes its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startApi() throws IOException {
        Device.api();
    }

    @After
    public void dropSingletons() throws Exception {
        OpenHelperManager.releaseHelper();
        setStatic(Databaser.class, "instance", null);
        setStatic(Retrofiter.class, "instance", null);
        setStatic(SharedUtils.class, "instance", null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Fragment screen(AppActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
