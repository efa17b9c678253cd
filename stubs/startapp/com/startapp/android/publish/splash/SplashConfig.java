/*
 * Stand-in for the StartApp ad SDK's SplashConfig: no splash is shown, so the settings are only
 * taken and the config handed back.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme { SKY }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }
}
