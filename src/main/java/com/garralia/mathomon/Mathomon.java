package com.garralia.mathomon;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garralia.mathomon.Screens.MainMenu;

/**
 * The game: holds what the screens share and opens MainMenu. The screens read and write these
 * fields directly.
 */
public class Mathomon extends Game {
    public static AssetManager manager;
    /**
     * The design size over the screen size: 1 on a 1080 x 1920 screen.
     */
    public static float widthppm, heightppm;
    public float width, height;
    public int score, highscore, operatorindex, restartcounter;
    public boolean sound = true;
    public SpriteBatch batch;
    public Preferences highscorepref;
    public TextListener textListener;

    public Mathomon(TextListener textListener) {
        this.textListener = textListener;
    }

    @Override
    public void create() {
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        widthppm = 1080 / width;
        heightppm = 1920 / height;
        highscorepref = Gdx.app.getPreferences("mathomon");
        highscore = highscorepref.getInteger("highscore", 0);
        // The screens get the music from here, so it must be loaded before the first one.
        manager = new AssetManager();
        manager.load("mathomon.mp3", Music.class);
        manager.finishLoading();
        setScreen(new MainMenu(this));
    }
}
