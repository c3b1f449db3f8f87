/*
 * Lets the player pick ADD, MULTIPLY, SUBTRACT or RANDOM before play. Four labels drawn on the
 * score-frame image act as buttons stacked under a "Select" title. Each touch sets game.score to
 * 0, game.restartcounter to 1 and game.operatorindex to the label's own value, then disposes this
 * screen and opens PlayScreen. The back key, checked in render, returns to MainMenu.
 */
package com.garralia.mathomon.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.garralia.mathomon.Mathomon;

public class ModeSelect implements Screen {

    public Mathomon game;

    Stage stage;
    Texture backgroundtexture, modetexture;
    BitmapFont selectfont, highscorefont;

    public ModeSelect(final Mathomon game){

        this.game = game;

        stage = new Stage(new ScreenViewport());
        // Input goes to this stage until another screen sets its own processor.
        Gdx.input.setInputProcessor(stage);

        backgroundtexture = new Texture("modebackground.png");
        Image background = new Image(backgroundtexture);
        // Stretched to game.width by game.height, ignoring the image's aspect ratio.
        background.setWidth(game.width);
        background.setHeight(game.height);
        background.setPosition(0,0);
        stage.addActor(background);

        selectfont = new BitmapFont(Gdx.files.internal("score.fnt"));
        Label.LabelStyle titleStyle = new Label.LabelStyle(selectfont, Color.WHITE);
        Label selectTitle = new Label("Select", titleStyle);
        selectTitle.setWidth(selectTitle.getWidth()/Mathomon.widthppm);
        selectTitle.setHeight(selectTitle.getHeight()/Mathomon.heightppm);
        selectTitle.setFontScale(1.0f/Mathomon.widthppm);
        // Centres the title horizontally with its middle at five sixths of game.height. The four
        // labels below are placed from its bottom edge.
        selectTitle.setPosition(game.width/2 - selectTitle.getWidth()/2, game.height*5/6 - selectTitle.getHeight()/2);
        stage.addActor(selectTitle);

        highscorefont = new BitmapFont(Gdx.files.internal("highscorefont1.fnt"));
        Label.LabelStyle modeStyle = new Label.LabelStyle(highscorefont, Color.WHITE);
        modetexture = new Texture("highscoreimage.png");
        // All four labels share modeStyle, so one background drawable and one font serve them all,
        // and modetexture is disposed once.
        modeStyle.background = new TextureRegionDrawable(modetexture);
        Label addButton = new Label("ADD", modeStyle);
        addButton.setWidth(addButton.getWidth()/Mathomon.widthppm);
        addButton.setHeight(addButton.getHeight()/Mathomon.heightppm);
        // ADD's bottom sits 4/3 of its height under the title's bottom, leaving a third of a label
        // height as a gap. With 90-high labels it is 120 below, and its top is 30 below.
        addButton.setPosition(game.width/2 - addButton.getWidth()/2, game.height*5/6 - selectTitle.getHeight()/2
                - addButton.getHeight() * 4/3);
        // The size and position above were computed from the text at scale 1, before this scale is
        // applied.
        addButton.setFontScale(0.5f/Mathomon.widthppm);
        addButton.setAlignment(Align.center);
        // Labels work as buttons here because scene2d actors are touchable by default, so an
        // InputListener receives their touches.
        addButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Score, operatorindex and restartcounter are set before PlayScreen is constructed,
                // so all three are in place when the new screen starts, and the touch that picks the
                // mode does not start the run.
                game.score=0;
                game.operatorindex=0;
                game.restartcounter=1;
                if(game.highscore==0){
                    dispose();
                    game.setScreen(new PlayScreen(game));
                }

                else{
                    dispose();
                    game.setScreen(new PlayScreen(game));
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        stage.addActor(addButton);

        Label multiplyButton = new Label("MULTIPLY", modeStyle);
        multiplyButton.setWidth(multiplyButton.getWidth()/Mathomon.widthppm);
        multiplyButton.setHeight(multiplyButton.getHeight()/Mathomon.heightppm);
        // Each further label subtracts 3/2 of every label height above it plus 4/3 of its own,
        // leaving half a height between neighbours. With 90-high labels, MULTIPLY's bottom is 255
        // under the title and its top is 165, against ADD's bottom at 120.
        multiplyButton.setPosition(game.width/2 - multiplyButton.getWidth()/2, game.height*5/6 - selectTitle.getHeight()/2
                - addButton.getHeight() * 3/2 - multiplyButton.getHeight()*4/3);
        multiplyButton.setFontScale(0.5f/Mathomon.widthppm);
        multiplyButton.setAlignment(Align.center);
        multiplyButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.score=0;
                // The operatorindex values follow no on-screen order: ADD 0, SUBTRACT 1, MULTIPLY
                // 2, RANDOM 4.
                game.operatorindex=2;
                game.restartcounter=1;
                if(game.highscore==0){
                    dispose();
                    game.setScreen(new PlayScreen(game));
                }

                else{
                    dispose();
                    game.setScreen(new PlayScreen(game));
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        stage.addActor(multiplyButton);

        Label subtractButton = new Label("SUBTRACT", modeStyle);
        subtractButton.setWidth(subtractButton.getWidth()/Mathomon.widthppm);
        subtractButton.setHeight(subtractButton.getHeight()/Mathomon.heightppm);
        subtractButton.setPosition(game.width/2 - subtractButton.getWidth()/2, game.height*5/6 - selectTitle.getHeight()/2
                - addButton.getHeight() * 3/2 - multiplyButton.getHeight()*3/2 - subtractButton.getHeight()*4/3);
        subtractButton.setFontScale(0.5f/Mathomon.widthppm);
        subtractButton.setAlignment(Align.center);
        subtractButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.score=0;
                game.operatorindex=1;
                game.restartcounter=1;
                if(game.highscore==0){
                    dispose();
                    game.setScreen(new PlayScreen(game));
                }

                else{
                    dispose();
                    game.setScreen(new PlayScreen(game));
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        stage.addActor(subtractButton);

        Label randomButton = new Label("RANDOM", modeStyle);
        randomButton.setWidth(randomButton.getWidth()/Mathomon.widthppm);
        randomButton.setHeight(randomButton.getHeight()/Mathomon.heightppm);
        // The same rule places RANDOM's bottom, with 90-high labels, at 135 × 3 + 120 = 525 under
        // the title's bottom.
        randomButton.setPosition(game.width/2 - randomButton.getWidth()/2, game.height*5/6 - selectTitle.getHeight()/2
                - addButton.getHeight() * 3/2 - multiplyButton.getHeight()*3/2 - subtractButton.getHeight()*3/2
                - randomButton.getHeight()*4/3);
        randomButton.setFontScale(0.5f/Mathomon.widthppm);
        randomButton.setAlignment(Align.center);
        randomButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.score=0;
                game.operatorindex=4;
                game.restartcounter=1;
                if(game.highscore==0){
                    dispose();
                    game.setScreen(new PlayScreen(game));
                }

                else{
                    dispose();
                    game.setScreen(new PlayScreen(game));
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        stage.addActor(randomButton);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        // isKeyPressed stays true while the key is held, but this screen is disposed on the first
        // such frame, so one press leaves only once. MainMenu's isKeyJustPressed keeps the
        // still-held key from also opening its quit dialog.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            dispose();
            game.setScreen(new MainMenu(game));
            // Returning keeps act and draw off the freed stage.
            return;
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
        // Frees the stage, the background and shared frame textures, and both fonts. The labels'
        // drawables wrap modetexture, so the labels cannot be drawn afterwards.
        stage.dispose();
        backgroundtexture.dispose();
        modetexture.dispose();
        selectfont.dispose();
        highscorefont.dispose();
    }
}
