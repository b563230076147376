// Stand-in for the AdMob SDK, whose ad services are not rebuilt here: a request for an ad.
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
    }
}
