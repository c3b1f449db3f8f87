/*
 * Shows the inst3.png page in the same layout as Instruction2, and moves on to ModeSelect either
 * through its play button or through any fresh touch on the screen. The button path resets
 * game.score before switching. The render path tracks the touch state each frame through
 * firstPress and skips act and draw once it has switched. Either way the stage and both textures
 * are disposed before ModeSelect is built.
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.garralia.mathomon.Mathomon;

public class Instruction3 implements Screen {

    /**
     * This is 0 until a rendered frame sees no touch, so the touch that opened the screen has been
     * lifted, then 1. Once it is 1, the next touch switches screens.
     */
    int firstPress = 0;
    Mathomon game;

    Stage stage;
    Texture backgroundtexture, playtexture;

    public Instruction3(final Mathomon game){
        this.game = game;
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        backgroundtexture = new Texture("inst3.png");
        Image background = new Image(backgroundtexture);
        background.setWidth(game.width);
        background.setHeight(game.height);
        stage.addActor(background);

        playtexture = new Texture("playbutton.png");
        TextureRegionDrawable textureRegionDrawableBg = new TextureRegionDrawable(new TextureRegion(playtexture));

        ImageButton playbutton = new ImageButton(textureRegionDrawableBg);
        playbutton.setSize(playbutton.getWidth()/Mathomon.widthppm,playbutton.getHeight()/Mathomon.heightppm);
        // Centred horizontally, with the bottom edge one eighth of the button's height above the
        // screen bottom.
        playbutton.setPosition(Gdx.graphics.getWidth() / 2 - playbutton.getWidth() / 2.0f,
                playbutton.getHeight()/8);
        playbutton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                game.score=0;
                // Frees this screen's stage and textures before ModeSelect's constructor sets up
                // its own stage and input processor.
                dispose();
                game.setScreen(new ModeSelect(game));

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(playbutton);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        // the touch that opened this screen is ignored; the next one moves on
        if(Gdx.input.isTouched()){
            // Only a touch seen after firstPress became 1 counts. Unlike the button path, this
            // path leaves game.score as it is.
            if(firstPress==1){
                dispose();
                game.setScreen(new ModeSelect(game));
                // Returning here keeps act and draw off the stage that dispose has just freed.
                return;
            }
        }else{
            // Any frame with no touch arms the switch, and it stays armed, since nothing sets
            // firstPress back to 0.
            firstPress=1;
        }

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
