// Stand-in for Facebook's Audience Network SDK, which is not served here: a banner that is an empty
// view of a banner's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Takes a banner's height, 50dp, and the width it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * Does nothing here, while the SDK's loadAd requests a banner.
     */
    public void loadAd() {
    }
}
