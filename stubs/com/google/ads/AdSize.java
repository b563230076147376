// Stand-in for the AdMob SDK, whose ad services are not rebuilt here: the banner's size.
package com.google.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
