/*
 * Game-over screen whose constructor builds the whole scene2d stage in one pass: a stretched
 * background, the player image beside an "Over!!!" label, the operator that was played, the
 * zero-padded score, and a blinking HIGH SCORE banner when the score beats the stored best. Three
 * buttons restart play, return to the menu or quit the app, and the back key also returns to the
 * menu. render only advances and draws the stage and checks the back key. Each path to another
 * screen disposes this one first, because show and hide do nothing and dispose is the only place
 * its textures and fonts are freed.
 */
package com.garralia.mathomon.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.garralia.mathomon.Mathomon;

public class GameOver implements Screen{

    private Mathomon game;
    Stage stage;
    Table table;
    Image background;
    Image deadplayerimage;
    /**
     * Seconds for each half of the HIGH SCORE blink: a 0.55s fade in, then a 0.55s fade out, so
     * one full cycle takes 1.1s.
     */
    float FADE_TIME=0.55f;
    Music music;
    Texture backgroundtexture, deadplayertexture, restarttexture, hometexture, exittexture;
    BitmapFont bitmapFont, bitmapFont2, bitmapFont3, bitmapFont4;
    protected GameOver(final Mathomon game){
        this.game=game;
        stage=new Stage(new ScreenViewport());
        table=new Table();
        // Input goes to this stage as soon as the screen is constructed, not in show(), which is
        // empty; this replaces whatever processor was set before.
        Gdx.input.setInputProcessor(stage);
        if(game.sound) {
            // AssetManager.get throws if this track has not been loaded into the shared manager
            // yet.
            music= Mathomon.manager.get("mathomon.mp3", Music.class);
            music.setLooping(true);
            music.play();
        }
        backgroundtexture=new Texture("gameoverback.png");
        background=new Image(backgroundtexture);
        // Stretched to exactly game.width by game.height, whatever the texture's own aspect ratio.
        background.setWidth(game.width);
        background.setHeight(game.height);
        stage.addActor(background);
        deadplayertexture=new Texture("deadplayer.png");
        deadplayerimage =new Image(deadplayertexture);
        bitmapFont=new BitmapFont(Gdx.files.internal("score.fnt"));
        Label.LabelStyle labelStyle=new Label.LabelStyle(bitmapFont, Color.WHITE);
        Label gameover=new Label("Over!!!",labelStyle);
        // Every label and button below uses the same pattern: width and font scale are divided by
        // Mathomon.widthppm and height by Mathomon.heightppm.
        gameover.setFontScale(1f/ Mathomon.widthppm);
        gameover.setWidth(gameover.getWidth()/ Mathomon.widthppm);
        gameover.setHeight(gameover.getHeight()/ Mathomon.heightppm);
        bitmapFont2=new BitmapFont(Gdx.files.internal("highscorefont1.fnt"));
        Label.LabelStyle labelStyle2=new Label.LabelStyle(bitmapFont2, Color.WHITE);
        Label highscore = new Label("HIGH SCORE",labelStyle2);
        highscore.setWidth(highscore.getWidth()/ Mathomon.widthppm);
        highscore.setHeight(highscore.getHeight()/ Mathomon.heightppm);
        // The position uses the size set just above, before the font scale for this label is
        // changed.
        highscore.setPosition((game.width/2f-highscore.getWidth()/3f),game.height*4f/5f);
        highscore.setFontScale(0.7f/ Mathomon.widthppm);
        // Setting alpha to 0 and running act(0) makes the banner transparent at once. It starts
        // invisible and only then enters the endless fade loop, instead of being drawn fully
        // opaque on the first frame.
        highscore.addAction(Actions.alpha(0));
        highscore.act(0);
        highscore.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(FADE_TIME), Actions.fadeOut(FADE_TIME))));
        // Only a strictly higher score counts as a new best. If highscore is 12, a score of 12
        // shows no banner, while a score of 13 shows the banner and sets highscore to 13.
        if(game.highscore<game.score) {
            stage.addActor(highscore);
            // PlayScreen stored this score as the best; the menu shows it from here on.
            game.highscore=game.score;
        }
        String op;
        // Indices 0, 1 and 2 map to +, - and x. Any other value, including a negative one, is
        // shown as R.
        if(game.operatorindex==0)
            op="+";
        else if(game.operatorindex==1)
            op="-";
        else if(game.operatorindex==2)
            op="x";
        else
            op="R";
        bitmapFont3=new BitmapFont(Gdx.files.internal("highscorefont1.fnt"));
        Label.LabelStyle labelStyle3=new Label.LabelStyle(bitmapFont3, Color.WHITE);
        Label operator=new Label(op,labelStyle3);
        operator.setWidth(operator.getWidth()/ Mathomon.widthppm);
        operator.setHeight(operator.getHeight()/ Mathomon.heightppm);
        operator.setPosition((game.width/2f-operator.getWidth()/2f),game.height-operator.getHeight());
        operator.setFontScale(0.6f/ Mathomon.widthppm);
        stage.addActor(operator);
        bitmapFont4=new BitmapFont(Gdx.files.internal("countdown.fnt"));
        Label.LabelStyle labelStyle4=new Label.LabelStyle(bitmapFont4, Color.WHITE);
        // %03d pads to three digits, so 7 becomes "007" and 42 becomes "042"; 1234 prints in full
        // as "1234".
        Label score = new Label((String.format("%03d",game.score)), labelStyle4);
        score.setHeight(score.getHeight()/ Mathomon.heightppm);
        score.setWidth(score.getWidth()/ Mathomon.widthppm);
        score.setPosition((game.width/2f-score.getWidth()/3f),(game.height*3f)/4f-score.getHeight());
        score.setFontScale(0.6f/ Mathomon.widthppm);
        stage.addActor(score);
        // The table fills the stage and centres the player image and the Over!!! label side by
        // side in one row.
        table.setFillParent(true);
        table.center();
        table.add(deadplayerimage);
        table.add(gameover);
        stage.addActor(table);
        restarttexture=new Texture("restartbutton.png");
        Drawable drawable=new TextureRegionDrawable(new TextureRegion(restarttexture));
        ImageButton imageButton=new ImageButton(drawable);
        imageButton.setSize((imageButton.getWidth()/ Mathomon.widthppm), (imageButton.getHeight()/ Mathomon.heightppm));
        // The buttons are placed from Gdx.graphics in integer arithmetic, not from game.width. On
        // a 1080x1920 screen, restart is centred at x 540, home at 270 and exit at 810, all with
        // their bottom at y 320.
        imageButton.setPosition(Gdx.graphics.getWidth()/2-imageButton.getWidth()/2f, ((Gdx.graphics.getHeight()/6)));
        imageButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Score and restartcounter are set before the new PlayScreen is built, so its
                // constructor already sees 0 and 1.
                game.score=0;
                game.restartcounter=1;
                // This screen is disposed before the next one is created. setScreen then calls
                // hide on it, which does nothing here.
                GameOver.this.dispose();
                game.setScreen(new PlayScreen(game));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        stage.addActor(imageButton);
        hometexture=new Texture("homebutton.png");
        Drawable drawable2=new TextureRegionDrawable(new TextureRegion(hometexture));
        ImageButton imageButton2=new ImageButton(drawable2);
        imageButton2.setWidth(imageButton2.getWidth()/ Mathomon.widthppm);
        imageButton2.setHeight(imageButton2.getHeight()/ Mathomon.heightppm);
        imageButton2.setPosition((Gdx.graphics.getWidth()/4-imageButton2.getWidth()/2f), ((Gdx.graphics.getHeight()/6)));
        imageButton2.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Going home leaves score and highscore as they are.
                GameOver.this.dispose();
                game.setScreen(new MainMenu(game));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });

        stage.addActor(imageButton2);
        exittexture=new Texture("exitbutton.png");
        Drawable drawable1=new TextureRegionDrawable(new TextureRegion(exittexture));
        ImageButton imageButton1=new ImageButton(drawable1);
        imageButton1.setHeight(imageButton1.getHeight()/ Mathomon.heightppm);
        imageButton1.setWidth(imageButton1.getWidth()/ Mathomon.widthppm);
        imageButton1.setPosition((Gdx.graphics.getWidth()*3/4-imageButton1.getWidth()/2f), ((Gdx.graphics.getHeight()/6)));
        stage.addActor(imageButton1);
        imageButton1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Quits the application without resetting the score.
                Gdx.app.exit();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        // The logs run after the possible update, so after a new best both values are equal.
        Gdx.app.log("highscore", String.valueOf(game.highscore));
        Gdx.app.log("score", String.valueOf(game.score));
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // The back key is polled every frame. The return after dispose keeps the disposed stage
        // from being acted on or drawn.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            dispose();
            game.setScreen(new MainMenu(game));
            return;
        }
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width,height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Frees the stage, textures and fonts; the button handlers and the back key call this before
     * switching screens. The music is shared and stays.
     */
    @Override
    public void dispose() {
       stage.dispose();
       backgroundtexture.dispose();
       deadplayertexture.dispose();
       restarttexture.dispose();
       hometexture.dispose();
       exittexture.dispose();
       bitmapFont.dispose();
       bitmapFont2.dispose();
       bitmapFont3.dispose();
       bitmapFont4.dispose();
    }
}
