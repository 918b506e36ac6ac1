// Stand-in for Facebook Audience Network (an ad service, not rebuilt): why no ad came.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
