// Stand-in for Facebook Audience Network (an ad service, not rebuilt): the view that the first
// commit's adapter c shows a text item in.
package com.facebook.ads.internal.view.d;

import android.content.Context;
import android.widget.TextView;

public class d extends TextView {

    public d(Context context) {
        super(context);
    }

    public void a(String item) {
        setText(item);
    }
}
