// Stand-in for Google Analytics, which no registry here serves: keeps the values it is given, sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private boolean advertisingIdCollection;
    private String screenName;
    private Map<String, String> lastHit;

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        lastHit = hit;
    }
}
