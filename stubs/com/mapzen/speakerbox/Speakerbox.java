/*
 * Stand-in for Speakerbox, which no registry here serves: the members AndroidLauncher calls, over
 * Android's own TextToSpeech.
 */
package com.mapzen.speakerbox;

import android.app.Application;
import android.speech.tts.TextToSpeech;

public class Speakerbox {
    private final TextToSpeech textToSpeech;
    private boolean muted;

    public Speakerbox(Application application) {
        textToSpeech = new TextToSpeech(application, status -> { });
    }

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }

    /** Speaks the text at once, cutting off what was being said, unless muted. */
    public void play(String text) {
        if (!muted) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }
}
