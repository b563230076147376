// Stand-in for the AdMob SDK, whose ad services are not rebuilt here: an ad that a listener hears of.
package com.google.ads;

public interface Ad {
}
