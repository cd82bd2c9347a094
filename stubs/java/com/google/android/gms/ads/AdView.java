// Stand-in for the ads library's banner view: a plain view for the layouts; no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing here, while the real AdView requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
