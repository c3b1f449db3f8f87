/*
 * First instruction page: a full-screen image with a play button that zeroes the score, disposes
 * this screen and moves on to Instruction2. The stage takes input from the moment the screen is
 * constructed, and render only acts and draws it. The stage and both textures are freed only in
 * dispose, which the button calls before switching screens.
 */
package com.garralia.mathomon.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.garralia.mathomon.Mathomon;

public class Instruction1 implements Screen{
    Mathomon game;
    Stage stage;
    Texture backgroundtexture, playtexture;
    public Instruction1(final Mathomon game){
        this.game=game;
        stage=new Stage(new ScreenViewport());
        // Input is taken here rather than in show(), which is empty.
        Gdx.input.setInputProcessor(stage);
        backgroundtexture=new Texture("inst1.png");
        Image inst1=new Image(backgroundtexture);
        inst1.setWidth(game.width);
        inst1.setHeight(game.height);
        stage.addActor(inst1);
        playtexture=new Texture("playbutton.png");
        Drawable drawable=new TextureRegionDrawable((new TextureRegion(playtexture)));
        ImageButton imageButton=new ImageButton(drawable);
        imageButton.setSize(imageButton.getWidth()/Mathomon.widthppm,imageButton.getHeight()/Mathomon.heightppm);
        // The button is centred using the Gdx.graphics width in integer division and raised an
        // eighth of its own height. For a 1080-wide screen and a 200x200 button, it sits at x 440,
        // y 25.
        imageButton.setPosition(Gdx.graphics.getWidth()/2-(imageButton.getWidth()/2f),imageButton.getHeight()/8f);
        imageButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Resetting here means a game reached through the instruction pages starts from 0.
                game.score=0;
                Instruction1.this.dispose();
                game.setScreen(new Instruction2(game));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        stage.addActor(imageButton);

    }
    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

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

    @Override
    public void dispose() {
        stage.dispose();
        backgroundtexture.dispose();
        playtexture.dispose();
    }
}
