/*
 * Plays whole runs on a launched device. start walks the menu into a mode and waits out the
 * countdown; steer lifts or holds a finger each frame to aim the flier at a height, and the
 * helpers above it repeat that until spoken, the text-to-speech history, grows by a question. The
 * tests check scoring and wrong answers through game over, pause and resume, each operator's
 * question rules, and the game over buttons. holding is the state steer keeps between frames and
 * must match whether the finger is really down.
 */
package com.garralia.mathomon.Screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Texture;
import com.garralia.mathomon.Screens.PlayScreen.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Play, pause and game over, from the main menu through mode select, with the flier steered by
 * touches.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Starts false, matching no finger down; JUnit makes a new instance for each test.
     */
    boolean holding;

    static PlayScreen start(Device device, String mode) {
        // Held one frame each, unlike MenuTest's six, and still enough for the menu and mode
        // select to react.
        device.press(MenuTest.PLAY, MenuTest.ROW, 1);
        device.press(Device.label(((ModeSelect) device.screen()).stage.getRoot(), mode), 1);
        // A tap starts the run only once the countdown's "3" has passed, 40 frames in.
        device.frames(45);
        return (PlayScreen) device.screen();
    }

    static List<String> spoken() {
        // Speakerbox speaks through this instance, so the list grows each time a question is read
        // aloud.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getSpokenTextList();
    }

    /** One frame, the finger held while the flier's middle is below y and lifted above it. */
    void steer(Device device, PlayScreen play, float y) {
        // playerY + 75 is taken as the flier's middle: with playerY 300 and y 400, 375 < 400 holds
        // the finger down; with playerY 350, 425 is not below 400 and it is lifted.
        boolean low = play.playerY + 75 < y;
        // An event is sent only on a change, so the finger stays down across frames instead of
        // tapping each frame.
        if (low != holding) {
            device.touch(low ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 540, 960);
            holding = low;
        }
        device.frames(1);
    }

    /** Steers toward height y until a new question is spoken, or for at most 400 frames. */
    void steerUntilNextQuestion(Device device, PlayScreen play, float y) {
        int asked = spoken().size();
        // Stops on the first frame the spoken list grows; 400 frames bounds the loop if no
        // question comes.
        for (int i = 0; i < 400 && spoken().size() == asked; i++) {
            steer(device, play, y);
        }
    }

    void flyInto(Device device, PlayScreen play, int slot) {
        // The target is in option-label heights: slot s is aimed at (1.6 + 1.7 s + 0.5) of them,
        // so with labels 100 tall slot 2 aims at 550.
        steerUntilNextQuestion(device, play, play.optionLabel[slot].getHeight() * (1.6f + slot * 1.7f + 0.5f));
    }

    @Test
    public void runScoresSpeaksCountsWrongAndEnds() {
        Device device = Device.launch(1);
        PlayScreen play = start(device, "ADD");
        // This tap starts the run; the loop then answers three questions correctly in a row.
        device.press(540, 960, 1);
        for (int n = 0; n < 3; n++) {
            // The blackboard shows a new question from the frame after it is made.
            device.frames(1);
            assertEquals(State.JUMPING, play.currentstate);
            // The operands are joined by "+" with no spaces, so 3 and 4 show "3+4".
            assertEquals(play.operandA + "+" + play.operandB, play.questionlabel.getText().toString());
            assertEquals(play.questions, spoken().get(spoken().size() - 1));
            assertEquals(4, play.optionsArrayList.size());
            assertEquals(play.operandA + play.operandB, (int) play.optionsArrayList.get(play.locationcorrectanswer));
            flyInto(device, play, play.locationcorrectanswer);
            assertEquals(n + 1, device.game().score);
        }
        // Launched with high score 1, three right answers passed it, and 3 was stored before any
        // game over.
        assertEquals(3, device.game().highscorepref.getInteger("highscore"));

        // (slot + 1) % 4 is always another slot: with the answer in slot 3 it aims at slot 0.
        flyInto(device, play, (play.locationcorrectanswer + 1) % 4);
        assertEquals(1, play.numberwronganswers);
        assertEquals(3, device.game().score);
        // Under every shield, so the options pass the left edge.
        steerUntilNextQuestion(device, play, 150);
        // Letting the options pass the left edge counts as the second wrong answer.
        assertEquals(2, play.numberwronganswers);
        flyInto(device, play, (play.locationcorrectanswer + 1) % 4);
        // With y 0 the finger is always lifted, so the flier drops until the screen changes,
        // within 200 frames.
        for (int i = 0; i < 200 && device.screen() == play; i++) {
            steer(device, play, 0);
        }
        assertTrue(device.screen() instanceof GameOver);
        // The game over line must be spoken exactly once, not on each frame of the change.
        assertEquals(1, spoken().stream().filter("Oops game over"::equals).count());
        // The run beat the stored 1, so the label shows here; gameOverShowsScoreAndSignAndLeads
        // checks it absent when nothing is beaten.
        assertNotNull(Device.label(((GameOver) device.screen()).stage.getRoot(), "HIGH SCORE"));
        // (270, 420) leads back to the main menu, which now shows the new 3 as "003".
        device.press(270, 420, 6);
        assertNotNull(Device.label(((MainMenu) device.screen()).stage.getRoot(), "003"));
    }

    @Test
    public void pauseButtonFreezesAndResumesAndBackPauses() {
        Device device = Device.launch(1);
        PlayScreen play = start(device, "ADD");
        device.press(540, 960, 1);
        device.frames(5);
        // (930, 164) is the pause button: pausecounter goes from 0 to 1 and the button turns to
        // the play image.
        device.press(930, 164, 1);
        assertEquals(1, play.pausecounter);
        assertEquals("playbutton.png", Device.image(play.pauseDrawable));
        // Unchanged over 10 paused frames shows the options frozen; smaller after resuming shows
        // them moving left again.
        float x = play.optionsX;
        device.frames(10);
        assertEquals(x, play.optionsX, 0);
        device.press(930, 164, 1);
        assertEquals(0, play.pausecounter);
        device.frames(5);
        assertTrue(play.optionsX < x);
        // During play the back key pauses rather than leaving the screen.
        device.back(1);
        assertEquals(1, play.pausecounter);
    }

    @Test
    public void questionsFollowEachModesRules() {
        Device device = Device.launch(1);
        PlayScreen play = start(device, "ADD");
        String[] signs = {"+", "-", "x"};
        String[] words = {"+", " minus ", " into "};
        for (int op = 0; op < 3; op++) {
            // Set directly, with makequestion called without frames, so only the question maker is
            // checked.
            device.game().operatorindex = op;
            for (int n = 0; n < 30; n++) {
                // Read before each question: sumnum, subnum and mulnum cap the operands, and only
                // the current operator's cap grows, by one per question.
                int[] bounds = {play.sumnum, play.subnum, play.mulnum};
                play.makequestion();
                int a = play.operandA, b = play.operandB;
                // Subtraction's first operand starts at 20: with subnum 10, a lies in 20..29 and b
                // in 0..9.
                int low = op == 1 ? 20 : 0;
                assertTrue(a >= low && a < low + bounds[op] && b >= 0 && b < bounds[op]);
                assertEquals(op == 0 ? a + b : op == 1 ? a - b : a * b, play.correctanswer);
                assertEquals(a + signs[op] + b, play.questions);
                // The spoken form spells the sign out, so 7x3 is read as "7 into 3".
                assertEquals(a + words[op] + b, spoken().get(spoken().size() - 1));
                // The set drops duplicates, so four members means four different options.
                assertEquals(4, new HashSet<>(play.optionsArrayList).size());
                assertEquals(play.correctanswer, (int) play.optionsArrayList.get(play.locationcorrectanswer));
                int[] grown = {play.sumnum, play.subnum, play.mulnum};
                bounds[op]++;
                assertArrayEquals(bounds, grown);
            }
        }
        // Operator 4 picks among the three: stripping digits leaves just the sign, and 60
        // questions must show all three.
        device.game().operatorindex = 4;
        Set<String> kinds = new HashSet<>();
        for (int n = 0; n < 60; n++) {
            play.makequestion();
            kinds.add(play.questions.replaceAll("[0-9]", ""));
        }
        assertEquals(new HashSet<>(Arrays.asList(signs)), kinds);
    }

    /** A flap, then the flier falls off the bottom. */
    static GameOver fall(Device device) {
        // After one flap the finger is lifted; the cast throws if 100 frames did not reach game
        // over.
        device.press(540, 960, 1);
        device.frames(100);
        return (GameOver) device.screen();
    }

    @Test
    public void gameOverShowsScoreAndSignAndLeads() {
        String[] modes = {"ADD", "SUBTRACT", "MULTIPLY", "RANDOM"};
        String[] signs = {"+", "-", "x", "R"};
        for (int i = 0; i < 4; i++) {
            Device device = Device.launch(5);
            // Counted after launch, before play, as the baseline the first mode's return to the
            // menu must match.
            int textures = Texture.getNumManagedTextures();
            start(device, modes[i]);
            GameOver over = fall(device);
            // Game over shows each mode's sign, and "R" for RANDOM.
            assertNotNull(Device.label(over.stage.getRoot(), signs[i]));
            // No answers give "000", which does not beat the stored 5, so no HIGH SCORE label.
            assertNotNull(Device.label(over.stage.getRoot(), "000"));
            assertNull(Device.label(over.stage.getRoot(), "HIGH SCORE"));
            if (i == 0) {
                device.press(270, 420, 6);
                assertTrue(device.screen() instanceof MainMenu);
                // The menu, mode select, play and game over each free their textures and fonts.
                assertEquals(textures, Texture.getNumManagedTextures());
            } else if (i == 1) {
                device.back(6);
                assertTrue(device.screen() instanceof MainMenu);
            } else if (i == 2) {
                // (810, 420) on game over finishes the activity.
                device.press(810, 420, 6);
                assertTrue(device.finished());
            } else {
                // (540, 420) restarts play in the same mode, keeping operatorindex 4.
                device.press(540, 420, 6);
                PlayScreen play = (PlayScreen) device.screen();
                assertEquals(4, device.game().operatorindex);
                // The restart's touch starts nothing: the countdown runs until a new tap.
                device.frames(80);
                assertEquals(State.STANDING, play.currentstate);
                // The countdown glyph after 80 frames is '2', the first glyph of its first run.
                assertEquals('2', play.countdownglyph.runs.first().glyphs.first().id);
                device.press(540, 960, 1);
                assertEquals(State.JUMPING, play.currentstate);
            }
        }
    }
}
