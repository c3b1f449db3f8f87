/*
 * Builds the start menu: a background, the high score in a framed label, the logo, the game title,
 * and play, exit, sound and info buttons. Play opens Instruction1 while game.highscore is 0 and
 * ModeSelect otherwise; info always opens Instruction1; exit closes the app. The sound button only
 * flips game.sound, and each render then brings the icon and the shared looping music in line with
 * that flag. The back key opens a modal quit dialog that quitGameConfirm builds anew on each call,
 * and whose fonts, skins and background are freed when it is removed.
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
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.garralia.mathomon.Mathomon;

public class MainMenu implements Screen{

    Stage stage;
    public Mathomon game;
    Image title;
    Image logo;

    Image background;
    Music music;
    TextureRegionDrawable soundDrawable;
    TextureRegionDrawable infoDrawable;
    Image highscoreimage;
    Texture backgroundtexture, highscoretexture, logotexture, playtexture, exittexture, soundontexture, soundofftexture, infotexture;
    BitmapFont font, scorefont;

    public MainMenu(final Mathomon game) {
        this.game = game;

        // Catching the back key makes it arrive as a key event that render can check, instead of
        // leaving the app.
        Gdx.input.setCatchBackKey(true);

        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        backgroundtexture = new Texture("background1.png");
        background = new Image(backgroundtexture);
        // Stretched to game.width by game.height, whatever the image's own aspect ratio.
        background.setWidth(game.width);
        background.setHeight(game.height);
        background.setPosition(0,0);
        stage.addActor(background);

        // The music is taken from the shared Mathomon.manager rather than created here, so dispose
        // below leaves it alone. This screen only sets its volume and looping and starts or stops
        // it.
        music = Mathomon.manager.get("mathomon.mp3", Music.class);
        music.setVolume(0.3f);
        music.setLooping(true);

        font = new BitmapFont(Gdx.files.internal("highscorefont1.fnt"));
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        highscoretexture = new Texture("highscoreimage.png");
        labelStyle.background = new TextureRegionDrawable(highscoretexture);
        // %03d pads the score to at least three digits: 7 shows as 007, while 1234 stays 1234.
        Label label = new Label(String.format("%03d", game.highscore),labelStyle);
        label.setWidth(label.getWidth()/Mathomon.widthppm);
        label.setHeight(label.getHeight()/Mathomon.heightppm);
        // Centred horizontally with its bottom edge at three quarters of game.height, e.g. y 1200
        // on a 1600-high screen.
        label.setPosition(game.width/2-label.getWidth()/2, game.height*3/4);
        label.setFontScale(0.4f/Mathomon.widthppm);
        label.setAlignment(Align.center);
        stage.addActor(label);

        logotexture = new Texture("splashlogo.png");
        logo = new Image(logotexture);
        logo.setWidth(logo.getWidth()/Mathomon.widthppm);
        logo.setHeight(logo.getHeight()/Mathomon.heightppm);
        // Placed under the score label with half a logo height between them. On a 1600-high screen
        // with a 200-high logo, the logo spans 900 to 1100, below the label's bottom at 1200.
        logo.setPosition(game.width/2 - logo.getWidth()/2, game.height*3/4 - logo.getHeight()*3/2);
        stage.addActor(logo);

        scorefont = new BitmapFont(Gdx.files.internal("score.fnt"));
        Label.LabelStyle titleStyle = new Label.LabelStyle(scorefont, Color.WHITE);
        Label gameTitle = new Label("Mathomon", titleStyle);
        gameTitle.setWidth(gameTitle.getWidth()/Mathomon.widthppm);
        gameTitle.setHeight(gameTitle.getHeight()/Mathomon.heightppm);
        gameTitle.setFontScale(1.0f/Mathomon.widthppm);
        // Subtracting the full title height puts the title's top edge on the screen's horizontal
        // midline.
        gameTitle.setPosition(game.width/2 - gameTitle.getWidth()/2, game.height/2 - gameTitle.getHeight());
        stage.addActor(gameTitle);


        playtexture = new Texture("playbutton.png");
        TextureRegionDrawable textureRegionDrawableBg = new TextureRegionDrawable(new TextureRegion(playtexture));

        ImageButton playbutton = new ImageButton(textureRegionDrawableBg);
        playbutton.setSize(playbutton.getWidth()/Mathomon.widthppm,playbutton.getHeight()/Mathomon.heightppm);
        // Play, exit and sound share a y of one sixth of the screen height. Their centres sit at
        // one half, one quarter and three quarters of the width.
        playbutton.setPosition(Gdx.graphics.getWidth() / 2 - playbutton.getWidth() / 2.0f, Gdx.graphics.getHeight()/6);
        playbutton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The score is reset on every press, before either screen is opened.
                game.score=0;

                // first-time players see the instructions before choosing a mode
                if(game.highscore==0){
                    // Disposing before setScreen frees this menu's textures and fonts before the
                    // next screen loads its own.
                    dispose();
                    game.setScreen(new Instruction1(game));
                }

                else{
                    dispose();
                    game.setScreen(new ModeSelect(game));
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(playbutton);

        exittexture = new Texture("exitbutton.png");
        TextureRegionDrawable textureRegionDrawableBg2 = new TextureRegionDrawable(new TextureRegion(exittexture));

        ImageButton exitbutton = new ImageButton(textureRegionDrawableBg2);
        exitbutton.setSize(exitbutton.getWidth()/Mathomon.widthppm,exitbutton.getHeight()/Mathomon.heightppm);
        exitbutton.setPosition(Gdx.graphics.getWidth() / 4 - exitbutton.getWidth() / 2.0f,
                Gdx.graphics.getHeight()/6);
        stage.addActor(exitbutton);
        exitbutton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Exits straight from the touch, with no confirmation, unlike the back key.
                Gdx.app.exit();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });

        soundDrawable = new TextureRegionDrawable();
        soundontexture = new Texture("soundon.png");
        soundofftexture = new Texture("soundoff.png");
        soundDrawable.setRegion(new TextureRegion(soundontexture));
        ImageButton soundbutton = new ImageButton(soundDrawable);
        soundbutton.setSize(soundbutton.getWidth()/Mathomon.widthppm,soundbutton.getHeight()/Mathomon.heightppm);
        soundbutton.setPosition(Gdx.graphics.getWidth() * 3/4 - soundbutton.getWidth() / 2.0f,
                Gdx.graphics.getHeight()/6);
        stage.addActor(soundbutton);
        soundbutton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Only the flag changes here; render's check of game.sound starts or stops the
                // music on the next frame.
                if(game.sound){
                    game.sound=false;
                }
                else{
                    game.sound=true;
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });

        infoDrawable = new TextureRegionDrawable();
        infotexture = new Texture("info.png");
        infoDrawable.setRegion(new TextureRegion(infotexture));

        ImageButton infoButton = new ImageButton(infoDrawable);
        infoButton.setSize(infoButton.getWidth()/Mathomon.widthppm, infoButton.getHeight()/Mathomon.heightppm);
        // Top-right corner, inset by half the button's size on each side. A 100-wide button on a
        // 1080-wide screen spans x 930 to 1030.
        infoButton.setPosition(Gdx.graphics.getWidth() - infoButton.getWidth()*3/2,
                Gdx.graphics.getHeight() - infoButton.getHeight()*3/2);
        stage.addActor(infoButton);
        infoButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dispose();
                // Unlike play, this always reopens the instructions, whatever the high score.
                game.setScreen(new Instruction1(game));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        }
        );
    }

    /**
     * Points the sound button's drawable at the icon matching game.sound. render calls this every
     * frame, so a toggle shows on the next frame. Both icons are loaded once, in the constructor.
     */
    public void soundstatechange(){
        if(game.sound){
            soundDrawable.setRegion(new TextureRegion(soundontexture));}
        else{
            soundDrawable.setRegion(new TextureRegion(soundofftexture));}
    }

    @Override
    public void show() {
    }


    @Override
    public void render(float delta) {

        // isKeyJustPressed is true only on the frame the key goes down, so one press opens one
        // dialog, and a press still held from the screen before opens none. That frame skips act
        // and draw.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            quitGameConfirm();
            return;
        }


        soundstatechange();

        // play runs on every frame while the flag is on; it starts the track, resumes it if
        // paused, and keeps a looping track going. stop rewinds, so turning sound back on starts
        // the track from the beginning.
        if (game.sound) {
            music.play();
        } else if (!game.sound) {
            if (music.isPlaying()) {
                music.stop();
            }
        }

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the ScreenViewport in step with the window size, so touch coordinates keep
        // matching where actors are drawn.
        stage.getViewport().update(width,height);

    }

    @Override
    public void pause() {


    }

    @Override
    public void resume() {

        // Set again on resume, so the back key is still caught after the app comes back.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {


    }

    @Override
    public void dispose() {
        // Frees each texture and both fonts made in the constructor. The music is left to the
        // manager that owns it, and any quit dialog frees its own resources when removed.
        stage.dispose();
        backgroundtexture.dispose();
        highscoretexture.dispose();
        logotexture.dispose();
        playtexture.dispose();
        exittexture.dispose();
        soundontexture.dispose();
        soundofftexture.dispose();
        infotexture.dispose();
        font.dispose();
        scorefont.dispose();

    }

    public void quitGameConfirm(){

        // Every call loads fresh fonts, skins and textures, so two back presses give two dialogs,
        // each holding its own set.
        BitmapFont quitGameFont = new BitmapFont(Gdx.files.internal("score.fnt"));
        quitGameFont.getData().setScale(0.6f);
        Label.LabelStyle labelStyle1 = new Label.LabelStyle(quitGameFont, Color.WHITE);
        Label quitGameLabel = new Label("Quit Mathomon?",labelStyle1);
        quitGameLabel.setScale(0.2f);
        quitGameLabel.setAlignment(Align.center);

        labelStyle1.fontColor = Color.WHITE;

        Skin dialogSkin = new Skin();
        Texture tex = new Texture("blackboard.png");
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Registered in dialogSkin, so this texture and the default BitmapFont added next are
        // freed when dialogSkin is disposed.
        dialogSkin.add("white",tex);
        dialogSkin.add("default", new BitmapFont());
        TextButton.TextButtonStyle textButtonStyle1 = new TextButton.TextButtonStyle();
        // newDrawable tints the same blackboard texture per state: plain when up, dark grey while
        // pressed, and light grey when checked or hovered.
        textButtonStyle1.up = dialogSkin.newDrawable("white");
        textButtonStyle1.down = dialogSkin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle1.checked = dialogSkin.newDrawable("white",Color.LIGHT_GRAY);
        textButtonStyle1.over = dialogSkin.newDrawable("white",Color.LIGHT_GRAY);
        BitmapFont exitButtonFont = new BitmapFont(Gdx.files.internal("questions.fnt"));
        exitButtonFont.getData().setScale(0.4f);
        textButtonStyle1.font = exitButtonFont;
        textButtonStyle1.fontColor = Color.WHITE;
        // Stored under "default" before the buttons are made, because the TextButton constructor
        // that takes a Skin looks up the TextButtonStyle named default.
        dialogSkin.add("default",textButtonStyle1);


        TextButton exitButton = new TextButton("Exit",dialogSkin);
        TextButton continueButton = new TextButton("Cancel",dialogSkin);


        // uiskin.json supplies the dialog's default window style, whose background is replaced
        // further down.
        Skin skin = new Skin(Gdx.files.internal("uiskin.json"));

        // Fixed preferred size of 700 by 400, whatever the content. Hiding the dialog ends in
        // remove, which frees the fonts, skins and background made for it here.
        final Dialog dialog1 = new Dialog("",skin){

            @Override
            public boolean remove() {
                // The background cast below relies on the drawable set further down being a
                // TextureRegionDrawable. Its texture, loaded from background.png, is freed here
                // because no skin holds it.
                quitGameFont.dispose();
                exitButtonFont.dispose();
                dialogSkin.dispose();
                skin.dispose();
                ((TextureRegionDrawable) getBackground()).getRegion().getTexture().dispose();
                return super.remove();
            }

            @Override
            public float getPrefWidth() {

                return 700f;
            }

            @Override
            public float getPrefHeight() {

                return 400f;
            }
        };

        // Modal, so touches outside the dialog do not reach the menu buttons behind it while it is
        // open.
        dialog1.setModal(true);
        dialog1.setMovable(false);
        dialog1.setResizable(false);


        exitButton.addListener(
                new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // The dialog's resources are freed through remove before the app is asked
                        // to exit.
                        dialog1.hide();
                        dialog1.cancel();
                        dialog1.remove();
                        Gdx.app.exit();
                        return true;
                    }
                }
        );

        continueButton.addListener(
                new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        dialog1.cancel();
                        dialog1.hide();
                        return true;
                    }
                }
        );

        TextureRegion textureRegion = new TextureRegion(new Texture("background.png"));
        // Linear filtering smooths the background when the dialog stretches it to a size other
        // than the image's own.
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        TextureRegionDrawable textureRegionDrawabledialog = new TextureRegionDrawable(textureRegion);
        dialog1.setBackground(textureRegionDrawabledialog);


        // Each button is 0.4 of game.width wide and half that high: game.width 1000 gives 400 by
        // 200.
        float buttonWidth = game.width/2 - game.width/10;
        Table buttonsTable = new Table();


        dialog1.getContentTable().add(quitGameLabel).padTop(40f);

        buttonsTable.add(exitButton).width(buttonWidth).height(buttonWidth/2).align(Align.bottomLeft);
        buttonsTable.add(continueButton).width(buttonWidth).height(buttonWidth/2).align(Align.bottomRight);

        // The row spans game.width less a twenty-fourth, e.g. 1150 of 1200, which leaves room for
        // the two 0.4-wide buttons.
        dialog1.getButtonTable().add(buttonsTable).width(game.width - game.width/24).padBottom(80f);

        dialog1.setWidth(game.width);
        // show packs the dialog to its preferred size, so the full width and a third of
        // game.height are set after it, with the dialog centred on the screen.
        dialog1.show(stage).setSize(game.width, game.height/3);
        // With height game.height/3 and y at game.height/3, the dialog covers the middle third:
        // 600 to 1200 on an 1800-high screen.
        dialog1.setPosition(0, game.height/3);
        // The name lets the dialog be found on the stage with findActor.
        dialog1.setName("quitDialog");
        stage.addActor(dialog1);
    }
}
