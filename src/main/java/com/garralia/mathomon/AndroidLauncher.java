/*
 * Android entry point that starts the game with itself as the TextListener, so game code can have
 * text spoken through Speakerbox. It logs one analytics event at launch and then hands the
 * activity to libGDX.
 */
package com.garralia.mathomon;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mapzen.speakerbox.Speakerbox;

public class AndroidLauncher extends AndroidApplication implements TextListener {
    private Speakerbox speakerbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Created before initialize, so speak() already has a Speakerbox by the time the game can
        // call it.
        speakerbox = new Speakerbox(getApplication());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("expression", "next");
        firebaseAnalytics.logEvent("login", bundle);
        initialize(new Mathomon(this), config);
    }
    @Override
    public void speak(String text) {
       speakerbox.mute();
       speakerbox.unmute();
       speakerbox.play(text);

    }

}
