package com.mirolia.adv;

import com.eclipsesource.json.JsonValue;

/**
 * What an ad channel under com.mirolia.adv offers CommonBaseAdv, which calls it by name.
 */
public interface AdvInterface {
    void advInit();

    /**
     * Each show call receives the request as a bare JsonValue, so every channel checks its shape
     * itself.
     */
    void showInterstitialAdv(JsonValue json);

    void showVideoAdv(JsonValue json);

    void showBannerAdv(JsonValue json);

    void showNativeAdv(JsonValue json);

    void showGiftAdv(JsonValue json);

    void showIconAdv(JsonValue json);

    void advOnStart();

    void advOnDestroy();

    void advOnRestart();

    void advOnStop();

    void advOnResume();

    void advOnPause();

    void advOnBackPressed();
}
