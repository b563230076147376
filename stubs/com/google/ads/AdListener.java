// Stand-in for the AdMob SDK, whose ad services are not rebuilt here: what an ad tells its listener.
package com.google.ads;

import com.google.ads.AdRequest.ErrorCode;

public interface AdListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
