// Stand-in for Facebook Audience Network (an ad service, not rebuilt): an ad unit.
package com.facebook.ads;

public interface Ad {
}
