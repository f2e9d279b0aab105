// Stand-in for Google Analytics, which no registry here serves: builds an empty screen-view hit.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            return new LinkedHashMap<>();
        }
    }
}
