package com.garralia.mathomon.Screens;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garralia.mathomon.AndroidLauncher;
import com.garralia.mathomon.Mathomon;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the device for a test: starts AndroidLauncher, runs GLSurfaceView's render thread one
 * frame at a time, and sends touches and the back key to the view as Android would.
 */
class Device {
    final AndroidLauncher launcher;
    final AndroidGraphics graphics;
    final GL10 gl = (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL();

    Device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, 1080, 1920);
        frames(1);
    }

    /** Starts the app with this high score stored. */
    static Device launch(int highscore) {
        RuntimeEnvironment.getApplication().getSharedPreferences("mathomon", Context.MODE_PRIVATE)
                .edit().putInt("highscore", highscore).commit();
        return new Device();
    }

    Mathomon game() {
        return (Mathomon) launcher.getApplicationListener();
    }

    Screen screen() {
        return game().getScreen();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(gl);
        }
    }

    /** A finger on stage point (x, y) for the given frames, then lifted. */
    void press(float x, float y, int frames) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(frames);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** A press on the centre of the actor, held the given frames. */
    void press(Actor actor, int frames) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        press(centre.x, centre.y, frames);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Android's y runs down from the top edge.
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 1920 - y, 0));
    }

    void back(int frames) {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(frames);
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    boolean finished() {
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.isFinishing();
    }

    /** Frames for about half a second, so that the stage's timed actions end. */
    void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            frames(1);
        }
    }

    /** The name of the image file the drawable shows. */
    static String image(TextureRegionDrawable drawable) {
        return ((FileTextureData) drawable.getRegion().getTexture().getTextureData()).getFileHandle().name();
    }

    /** The first label with this text in the group or the groups inside it, or null. */
    static Label label(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
                return (Label) actor;
            }
            Label inside = actor instanceof Group ? label((Group) actor, text) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }
}
