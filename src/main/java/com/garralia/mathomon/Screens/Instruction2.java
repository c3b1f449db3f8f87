/*
 * Shows the inst2.png image stretched over the whole screen, with a play button centred near the
 * bottom edge. The constructor builds the stage and routes input to it. Touching the button resets
 * game.score, frees this screen's stage and textures, and opens Instruction3. render only advances
 * and draws the stage.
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

public class Instruction2 implements Screen {
    Mathomon game;

    Stage stage;
    Texture backgroundtexture, playtexture;

    public Instruction2(final Mathomon game){
        this.game = game;
        // The stage receives all touches from here on, until another screen's constructor sets its
        // own processor.
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        backgroundtexture = new Texture("inst2.png");
        Image background = new Image(backgroundtexture);
        background.setWidth(game.width);
        background.setHeight(game.height);
        stage.addActor(background);

        playtexture = new Texture("playbutton.png");
        TextureRegionDrawable textureRegionDrawableBg = new TextureRegionDrawable(new TextureRegion(playtexture));

        ImageButton playbutton = new ImageButton(textureRegionDrawableBg);
        // Shrinks the button from its texture's pixel size by Mathomon.widthppm and
        // Mathomon.heightppm, and the position below is worked out from this reduced size.
        playbutton.setSize(playbutton.getWidth()/Mathomon.widthppm,playbutton.getHeight()/Mathomon.heightppm);
        // Half the screen width less half the button width centres the button. Its bottom edge
        // sits one eighth of its own height above the screen bottom, e.g. 24 for a 192-high
        // button.
        playbutton.setPosition(Gdx.graphics.getWidth() / 2 - playbutton.getWidth() / 2.0f,
                playbutton.getHeight()/8);
        playbutton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                game.score=0;
                // Frees the stage and both textures. After this the listener only switches screens
                // and returns, so nothing freed is touched again.
                dispose();
                game.setScreen(new Instruction3(game));

                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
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
