/*
 * Lets shared game code ask the platform to speak a text aloud.
 */
package com.garralia.mathomon;

public interface TextListener {

    void speak(String text);
}
