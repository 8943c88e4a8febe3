/*
 * Initializes analytics, networking, database and preference helpers when the process starts, then
 * stores a timestamp once, on the first launch only.
 */
package online.syvitro.stream;

import android.support.multidex.MultiDexApplication;

import com.inappertising.ads.ExternalAnalyticsManager;

import java.util.Date;

import online.syvitro.stream.utils.databases.Databaser;
import online.syvitro.stream.utils.retrofit.Retrofiter;
import online.syvitro.stream.utils.spf.SPLong;
import online.syvitro.stream.utils.spf.SharedUtils;

public class App extends MultiDexApplication {

    /**
     * 259,200,000 ms, which still fits in an int before it is widened to long.
     */
    private static final long THREE_DAYS = 1000 * 60 * 60 * 24 * 3;

    @Override
    public void onCreate() {
        super.onCreate();

        ExternalAnalyticsManager.initAllMetrics(this);
        Retrofiter.init(this);
        Databaser.init(this);
        SharedUtils.init(this);

        // SharedUtils.init must already have run; later launches skip this write because the
        // stored value is no longer -1.
        if (SharedUtils.get(SPLong.FIRST_LAUNCH_DATE) == -1) {
            SharedUtils.set(SPLong.FIRST_LAUNCH_DATE, new Date().getTime() + THREE_DAYS);
        }
    }
}
