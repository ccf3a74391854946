// Stand-in for the Google Mobile Ads library's AdView, which is not served here: an empty
// banner view that the layout can inflate. It loads nothing and makes no network calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
