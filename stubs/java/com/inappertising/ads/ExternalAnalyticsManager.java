/*
 * initAllMetrics ignores its context and does nothing.
 */
package com.inappertising.ads;

import android.content.Context;

/**
 * Stand-in for the analytics and ad SDK, which no registry serves. It only lets App start: no
 * metrics are collected and nothing is sent.
 */
public class ExternalAnalyticsManager {

    public static void initAllMetrics(Context context) {
    }
}
