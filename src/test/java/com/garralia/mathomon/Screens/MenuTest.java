/*
 * Drives the main menu and the screens it leads to through Device, pressing buttons at their
 * centres on the 1080 x 1920 stage and asserting which screen becomes current and what the game's
 * shared fields hold. Each case launches a fresh device with a stored high score of 0 or 3,
 * because Play routes differently on that value. Presses are held six frames; the back key is held
 * three or six.
 */
package com.garralia.mathomon.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.garralia.mathomon.Mathomon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu, its quit dialog, the instructions and mode select, each press held about six
 * frames as a finger holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    // Centres of the main menu's buttons at 1080 x 1920.
    static final float ROW = 1920 / 6 + 100, PLAY = 540, EXIT = 270, SOUND = 810;

    /**
     * Counts only the top-level Dialog actors on the menu's stage, so an open quit dialog gives 1
     * and a removed one 0; the cast throws if another screen is current.
     */
    static int dialogs(Device device) {
        int count = 0;
        for (Actor actor : ((MainMenu) device.screen()).stage.getActors()) {
            count += actor instanceof Dialog ? 1 : 0;
        }
        return count;
    }

    @Test
    public void playClearsScoreAndOpensInstructionsOnlyWithoutHighScore() {
        Device device = Device.launch(0);
        // Score is set to 5 first, so a 0 afterwards shows Play clears it rather than it never
        // having changed.
        device.game().score = 5;
        // ROW is 1920 / 6 + 100 = 420 by integer division, so Play is pressed at (540, 420).
        device.press(PLAY, ROW, 6);
        assertTrue(device.screen() instanceof Instruction1);
        assertEquals(0, device.game().score);

        device = Device.launch(3);
        device.game().score = 5;
        device.press(PLAY, ROW, 6);
        assertTrue(device.screen() instanceof ModeSelect);
        assertEquals(0, device.game().score);
    }

    @Test
    public void soundTurnsMusicOffAndOn() {
        Device device = Device.launch(0);
        // Fetched once, so both toggles are checked on the same Music object.
        Music music = Mathomon.manager.get("mathomon.mp3", Music.class);
        device.press(SOUND, ROW, 6);
        assertFalse(device.game().sound);
        assertFalse(music.isPlaying());
        // soundDrawable is read from the current screen after each toggle; its image file name
        // tells which icon the button now shows.
        assertEquals("soundoff.png", Device.image(((MainMenu) device.screen()).soundDrawable));
        device.press(SOUND, ROW, 6);
        assertTrue(device.game().sound);
        assertTrue(music.isPlaying());
        assertEquals("soundon.png", Device.image(((MainMenu) device.screen()).soundDrawable));
    }

    @Test
    public void infoOpensInstructionsAndExitFinishes() {
        Device device = Device.launch(3);
        // (880, 1720) lies near the top right of the stage, since Device flips y; with a high
        // score stored this press still opens the instructions.
        device.press(880, 1720, 6);
        assertTrue(device.screen() instanceof Instruction1);

        device = Device.launch(3);
        device.press(EXIT, ROW, 6);
        // finished() idles the main looper first, so pending main-thread work runs before
        // isFinishing is read.
        assertTrue(device.finished());
    }

    @Test
    public void backKeyOpensOneQuitDialogThatCancelsOrExits() throws InterruptedException {
        Device device = Device.launch(3);
        // The key is down across three frames, yet exactly one dialog must appear.
        device.back(3);
        assertEquals(1, dialogs(device));
        // The Cancel button is found by its label text and pressed at that label's stage centre.
        device.press(Device.label(((MainMenu) device.screen()).stage.getRoot(), "Cancel"), 6);
        // The dialog's timed actions need about half a second before it leaves the stage's actors.
        device.settle();
        assertEquals(0, dialogs(device));
        // Play still leads to mode select, so cancelling left the menu answering touches.
        device.press(PLAY, ROW, 6);
        assertTrue(device.screen() instanceof ModeSelect);

        device = Device.launch(3);
        device.back(6);
        device.press(Device.label(((MainMenu) device.screen()).stage.getRoot(), "Exit"), 6);
        assertTrue(device.finished());
    }

    @Test
    public void instructionsLeadToModeSelect() {
        Device device = Device.launch(0);
        device.press(PLAY, ROW, 6);
        // 125 is the height of the button that moves on through each instruction screen, at Play's
        // x.
        device.press(PLAY, 125, 6);
        assertTrue(device.screen() instanceof Instruction2);
        device.press(PLAY, 125, 6);
        assertTrue(device.screen() instanceof Instruction3);
        device.press(PLAY, 125, 6);
        assertTrue(device.screen() instanceof ModeSelect);

        device = Device.launch(0);
        device.press(PLAY, ROW, 6);
        device.press(PLAY, 125, 6);
        device.press(PLAY, 125, 6);
        // On the third instruction screen a press at height 1000 also reaches mode select.
        device.press(PLAY, 1000, 6);
        assertTrue(device.screen() instanceof ModeSelect);
    }

    @Test
    public void modesStartPlayWithTheirOperatorAndBackGoesHome() {
        String[] modes = {"ADD", "SUBTRACT", "MULTIPLY", "RANDOM"};
        // Paired by index with modes: RANDOM sets operatorindex 4, not 3.
        int[] operators = {0, 1, 2, 4};
        for (int i = 0; i < modes.length; i++) {
            Device device = Device.launch(3);
            device.press(PLAY, ROW, 6);
            // Set after reaching mode select, so the 0 below shows that picking a mode clears the
            // score.
            device.game().score = 5;
            device.press(Device.label(((ModeSelect) device.screen()).stage.getRoot(), modes[i]), 6);
            assertTrue(device.screen() instanceof PlayScreen);
            assertEquals(0, device.game().score);
            assertEquals(operators[i], device.game().operatorindex);
            // The press that picks the mode does not start the run; a tap after the "3" does.
            PlayScreen play = (PlayScreen) device.screen();
            // 30 frames after the mode press the flier still stands; 10 more make the 40 that
            // PlayTest.start also waits past, so the one-frame tap at the centre is taken.
            device.frames(30);
            assertEquals(PlayScreen.State.STANDING, play.currentstate);
            device.frames(10);
            device.press(540, 960, 1);
            assertEquals(PlayScreen.State.JUMPING, play.currentstate);
        }

        Device device = Device.launch(3);
        device.press(PLAY, ROW, 6);
        // Back on mode select returns home without opening the quit dialog, which dialogs confirms
        // as 0.
        device.back(6);
        assertTrue(device.screen() instanceof MainMenu);
        assertEquals(0, dialogs(device));
    }
}
