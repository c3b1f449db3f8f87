/*
 * Launches with high score 7 stored and checks the first screen: the menu shows that score, the
 * first analytics event logged is a login, and the music plays.
 */
package com.garralia.mathomon.Screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.garralia.mathomon.Mathomon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsStoredHighScoreAndPlaysMusic() {
        Device device = Device.launch(7);
        MainMenu menu = (MainMenu) device.screen();
        // The stored 7 is padded to three digits, so a label reading "007" must exist somewhere
        // under the menu's stage root.
        assertNotNull(Device.label(menu.stage.getRoot(), "007"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("login"));
        assertTrue(Mathomon.manager.get("mathomon.mp3", Music.class).isPlaying());
    }
}
