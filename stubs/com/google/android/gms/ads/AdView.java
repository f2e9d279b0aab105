// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner view that
// shows a plain grey "Ad" placeholder once a request is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdRequest loadedRequest;
    private TextView banner;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
        if (banner == null) {
            banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
            banner.setGravity(Gravity.CENTER);
            banner.setPadding(0, 16, 0, 16);
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The last request loaded, or null before any. */
    public AdRequest getLoadedRequest() {
        return loadedRequest;
    }
}
