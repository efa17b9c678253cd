/*
 * Stand-in for the StartApp ad SDK's StartAppSDK: the ad service is not rebuilt here, so init
 * only lets the app's code run.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
