// Stand-in for Facebook Audience Network (an ad service, not rebuilt): the holder of adapter c's
// view.
package com.facebook.ads.internal.view.d;

import android.support.v7.widget.RecyclerView;

public class e extends RecyclerView.ViewHolder {
    private final d view;

    public e(d view) {
        super(view);
        this.view = view;
    }

    public d t() {
        return view;
    }
}
