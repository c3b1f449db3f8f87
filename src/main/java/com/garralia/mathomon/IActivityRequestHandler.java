/*
 * Contract for toggling ads and showing a loaded interstitial.
 */
package com.garralia.mathomon;

public interface IActivityRequestHandler {
     void showAds(boolean show);
     void showInterstitial();
     boolean isInterstitialLoaded();
}
