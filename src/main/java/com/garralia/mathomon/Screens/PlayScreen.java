/*
 * Runs one round of a tap-to-fly arithmetic game as a libGDX screen. The player sprite falls under
 * per-frame gravity, each touch pushes it up, and four shield labels carrying candidate answers
 * slide in from the right. The constructor loads every texture, font and sound and wires a scene2d
 * pause button. render drives each frame: it advances the countdown, asks makequestion for a new
 * question whenever questionCounter is 1, moves the options and tests the player's hitbox against
 * circles around them. displayplayer dispatches on currentstate to setcountdown, moveplayer or
 * gameover, and three wrong or missed answers switch to DEAD, after which gameover hands over to
 * GameOver; the shared pausecounter flag freezes play and resets the option wave.
 */
package com.garralia.mathomon.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.garralia.mathomon.Mathomon;

import java.util.ArrayList;
import java.util.Random;

/**
 * Gameplay touches are read by polling Gdx.input, while the stage set as input processor holds
 * only the pause button.
 */
public class PlayScreen extends ActorGestureListener implements Screen {
    private Mathomon game;

    Texture backgroundTexture;
    Sprite backgroundtexturesprite;
    /**
     * Motion values are per rendered frame rather than per second: playerVelocity is subtracted
     * from playerY each frame, so a negative value moves the sprite up, and countdowntime grows by
     * a fixed 0.025 per unpaused frame.
     */
    float scrolltime = 0, statetime = 0f, playerVelocity = 0, gravity = 1.5f, countdowntime = 0f, optionsVelocity = 3f, playerrectangleinset = 10f, playerdeadVelocity = 0f, FADE_TIME = 0.55f;
    Music music;

    TextureRegion standing1, standing2;
    TextureRegion[] standingPlayer;
    Animation<TextureRegion> standingAnimation;


    Stage stage;
    public enum State {
        STANDING, JUMPING, DEAD
    }


    public State currentstate;
    float playerY, playerdeadY;

    BitmapFont countdown;
    GlyphLayout countdownglyph;
    GlyphLayout tapglyph;


    Texture jumpup, jumpfall, deadplayer;
    BitmapFont scorebitmapfont;
    Label scoreLabel, taplabel;

    BitmapFont questionbitmap;
    Label questionlabel;
    Texture blackboard;

    TextureRegionDrawable pauseDrawable;
    Texture pausetexture, playtexture;
    Label pausedlabel;
    Texture greybox, greencheckmark, redcross, redcircle;


    TextureRegion shield1, shield2;
    TextureRegion[] optionsTextureRegion;
    Animation<TextureRegion> optionsAnimation;
    BitmapFont optionbitmap;
    Label.LabelStyle optionstyle;
    Label[] optionLabel;
    /**
     * Shared x of all four option labels; it starts at three quarters of the width and is put back
     * there after every answer, miss or pause.
     */
    float optionsX;
    /**
     * Hit areas around the option labels, rebuilt from optionsX every unpaused frame.
     */
    Circle[] optioncircle;

    /**
     * Holds the four choices in slot order, with the right one at index locationcorrectanswer.
     */
    ArrayList<Integer> optionsArrayList;

    ArrayList<String> operators;
    boolean gamestate = false;
    /**
     * sumnum, subnum and mulnum are exclusive upper bounds for each operation's random operands;
     * each grows by one after every question of its kind, so questions get harder as the round
     * goes on.
     */
    int operandA, operandB, mulnum = 4, sumnum = 10, subnum = 10, rnum, correctanswer, locationcorrectanswer, incorrectanswer;
    String questions;
    Random rand;
    boolean firsttap = true;
    /**
     * 0 while running and 1 while paused; the button toggles it, and the back key only sets it.
     */
    int pausecounter = 0;
    /**
     * questionCounter of 1 asks render for a new question; isanswercorrect is 0 for no feedback, 1
     * for the check mark and 2 for the cross; diecounter stays 1 until the death sound has played;
     * numberwronganswers counts wrong hits and missed waves alike.
     */
    int questionCounter = 1, isanswercorrect = 0, numberwronganswers = 0, diecounter = 1, velocitycounter = 1;
    ShapeRenderer shapeRenderer;

    Rectangle playerrectangle;

    Sound wrong, point, wing, die;

    /**
     * Image pixel sizes are divided by Mathomon.widthppm or heightppm to fit the device, and
     * positions are in the same units as game.width and game.height.
     */
    protected PlayScreen(final Mathomon game) {
        this.game = game;
        Gdx.app.log("heloHeight", String.valueOf(this.game.height));
        Gdx.app.log("heloWidth",String.valueOf(this.game.width));
        mulnum = 4;
        sumnum = 10;
        subnum = 10;

        // The batch is stored on game but created here and released in dispose, so each PlayScreen
        // owns the batch it builds.
        game.batch = new SpriteBatch();
        backgroundTexture = new Texture("playbackground.png");
        // Repeat on U lets texture coordinates run past 1, which render uses to tile and scroll
        // the background sideways; V is clamped.
        backgroundTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
        backgroundtexturesprite = new Sprite(backgroundTexture, 0, 0, (int) this.game.width, (int) this.game.height);
        deadplayer = new Texture("deadplayer.png");
        if (game.sound) {
            music = Mathomon.manager.get("mathomon.mp3", Music.class);
            music.setLooping(true);
            music.play();
        }
        standingPlayer = new TextureRegion[2];
        standing1 = new TextureRegion();
        standing2 = new TextureRegion();
        standing1.setRegion(new Texture("standing1.png"));
        standing2.setRegion(new Texture("standing2.png"));
        standingPlayer[0] = new TextureRegion(standing1);
        standingPlayer[1] = new TextureRegion(standing2);
        standingAnimation = new Animation<TextureRegion>(0.15f, standingPlayer);
        stage = new Stage(new ScreenViewport());
        // The stage gets input so the pause button receives its touches; jumps and the first tap
        // are polled with Gdx.input.isTouched instead.
        Gdx.input.setInputProcessor(stage);
        currentstate = State.STANDING;
        // Centres the sprite vertically using the unscaled region height, while drawing scales
        // that height by heightppm.
        playerY = this.game.height / 2 - standing1.getRegionHeight() / 2;
        playerdeadY = Gdx.graphics.getHeight() / 2;
        countdown = new BitmapFont(Gdx.files.internal("countdown.fnt"));
        countdownglyph = new GlyphLayout();
        tapglyph = new GlyphLayout();
        jumpup = new Texture("jumpup.png");
        jumpfall = new Texture("jumpfall.png");

        scorebitmapfont = new BitmapFont(Gdx.files.internal("score.fnt"));
        Label.LabelStyle scorelabelstyle = new Label.LabelStyle(scorebitmapfont, Color.WHITE);
        // %03d pads the score to three digits, so a score of 7 shows as 007.
        scoreLabel = new Label(String.format("%03d", 0), scorelabelstyle);
        scoreLabel.setPosition(this.game.width - scoreLabel.getPrefWidth() * 0.85f / Mathomon.widthppm, this.game.height - scoreLabel.getHeight() / Mathomon.heightppm);
        scoreLabel.setFontScale(0.75f / Mathomon.widthppm);
        Gdx.app.log("scorelabelwidth", String.valueOf(Mathomon.widthppm));
        scoreLabel.setWidth(318 / Mathomon.widthppm);
        scoreLabel.setHeight(262 / Mathomon.heightppm);

        taplabel = new Label("Tap - Tap ", scorelabelstyle);
        taplabel.setPosition(this.game.width / 2 - taplabel.getWidth() * 0.65f / Mathomon.widthppm, this.game.height * (1.00f / 6.00f));
        taplabel.setFontScale(0.6f / Mathomon.widthppm);

        //Questions Label

        questionbitmap = new BitmapFont(Gdx.files.internal("questions.fnt"));
        Label.LabelStyle questionsLabelStyle = new Label.LabelStyle(questionbitmap, Color.WHITE);
        // The label's measured size, used just below for its width, height and position, comes
        // from this initial text; render replaces the text every frame.
        questionlabel = new Label("32+16", questionsLabelStyle);
        questionlabel.setFontScale(0.8f / Mathomon.widthppm);
        blackboard = new Texture("blackboard.png");
        // The background is set on the style after the label is built and still shows, because the
        // label keeps a reference to this style object.
        questionsLabelStyle.background = new TextureRegionDrawable(blackboard);
        questionlabel.setPosition(this.game.width / 2 - (questionlabel.getWidth() / 2) / Mathomon.widthppm, this.game.height - questionlabel.getHeight() / Mathomon.heightppm);
        questionlabel.setWidth(questionlabel.getWidth() / Mathomon.widthppm);
        questionlabel.setHeight(questionlabel.getHeight() / Mathomon.heightppm);
        questionlabel.setAlignment(Align.center);

        //PauseLabel
        pausedlabel = new Label("Paused", scorelabelstyle);
        pausedlabel.setWidth(pausedlabel.getWidth() / Mathomon.widthppm);
        pausedlabel.setHeight(pausedlabel.getHeight() / Mathomon.heightppm);
        pausedlabel.setPosition(this.game.width / 2 - pausedlabel.getPrefWidth() / 2, this.game.height / 2);

        //Options board
        greybox = new Texture("greybox.png");
        greencheckmark = new Texture("greencheckmark.png");
        redcross = new Texture("redcross.png");
        redcircle = new Texture("redcircle.png");

        //ImageButton
        pauseDrawable = new TextureRegionDrawable();
        pausetexture = new Texture("pausebutton.png");
        playtexture = new Texture("playbutton.png");
        pauseDrawable.setRegion(new TextureRegion(pausetexture));
        ImageButton pausebtn = new ImageButton(pauseDrawable);
        pausebtn.setSize(pausebtn.getWidth() / Mathomon.widthppm, pausebtn.getHeight() / Mathomon.heightppm);
        // Places the button a quarter of its width in from the right edge and one thirtieth of the
        // height above the bottom.
        pausebtn.setPosition(this.game.width - pausebtn.getWidth() * (5.00f / 4.00f), this.game.height / 30);
        pausebtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Flips pausecounter between 0 and 1; returning true claims the touch, so scene2d
                // also delivers touchUp to this listener.
                if (pausecounter == 0) {
                    pausecounter = 1;
                } else {
                    pausecounter = 0;
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        stage.addActor(pausebtn);

        //Shields
        optionsTextureRegion = new TextureRegion[2];
        shield1 = new TextureRegion();
        shield1.setRegion(new Texture("shield1.png"));
        shield2 = new TextureRegion();
        shield2.setRegion(new Texture("shield2.png"));
        optionsTextureRegion[0] = new TextureRegion(shield1);
        optionsTextureRegion[1] = new TextureRegion(shield2);
        // Two shield frames at 0.15 seconds each, looped from statetime in render.
        optionsAnimation = new Animation<TextureRegion>(0.15f, optionsTextureRegion);

        //coordinates for options at the side
        optionbitmap = new BitmapFont(Gdx.files.internal("options.fnt"));
        optionstyle = new Label.LabelStyle(optionbitmap, Color.WHITE);
        optionstyle.background = new TextureRegionDrawable(new TextureRegion(optionsAnimation.getKeyFrame(0, true)));
        optionLabel = new Label[4];
        optionsX = this.game.width * (3f / 4f);

        optioncircle = new Circle[4];
        for (int i = 0; i < 4; i++) {
            optionLabel[i] = new Label(String.valueOf(0), optionstyle);
            optionLabel[i].setWidth(268 / Mathomon.widthppm);
            optionLabel[i].setHeight(215 / Mathomon.heightppm);
            // Stacks the labels upward from 1.6 label heights, 1.7 heights apart; with heightppm 1
            // a label is 215 tall, so slot 0 sits at 344 and slot 1 at 709.5. render recomputes
            // the same formula every frame.
            optionLabel[i].setPosition(optionsX, optionLabel[i].getHeight() * 1.6f + (optionLabel[i].getHeight() * i * 1.7f));
            optionLabel[i].setAlignment(Align.center);
            optionLabel[i].setFontScale(0.5f / Mathomon.widthppm);
            optioncircle[i] = new Circle();

        }
        // The order matters: game.operatorindex values 0, 1 and 2 index straight into this list.
        operators = new ArrayList<String>(3);
        operators.add("sum");
        operators.add("minus");
        operators.add("multiply");
        optionsArrayList = new ArrayList<Integer>(4);


        rand = new Random();
        playerrectangle = new Rectangle();

        // The default of 0 covers a first run, before any high score has been stored.
        game.highscore = game.highscorepref.getInteger("highscore", 0);
        Gdx.app.log("highscore", String.valueOf(game.highscore));

        //sounds initialisation
        wrong = Gdx.audio.newSound(Gdx.files.internal("wrong.mp3"));
        point = Gdx.audio.newSound(Gdx.files.internal("point.wav"));
        wing = Gdx.audio.newSound(Gdx.files.internal("wing.wav"));
        die = Gdx.audio.newSound(Gdx.files.internal("die.wav"));

    }

    /**
     * Sets questions for the blackboard and speaks a worded form, sets correctanswer, and fills
     * optionsArrayList with four distinct values. Each distractor is redrawn until it is neither
     * already listed nor equal to correctanswer, so the right answer lands in exactly one slot,
     * locationcorrectanswer, which render compares with the index of the circle the player
     * touches.
     */
    public void makequestion() {
        Gdx.app.log("Maths counters", String.valueOf(sumnum) + " " + String.valueOf(subnum) + " " + String.valueOf(mulnum));
        String question = "";
        int generatetypeofsums = game.operatorindex;
        // A value of 4 picks sum, minus or multiply at random for each question instead of a fixed
        // operation.
        if (game.operatorindex == 4)
            generatetypeofsums = rand.nextInt(3);
        if (operators.get(generatetypeofsums).equals("sum")) {
            // With sumnum 10 the operands are 0–9, so 3+7 gives 10, and distractors come from
            // 0–19, a range that covers every possible sum up to 18.
            operandA = rand.nextInt(sumnum);
            operandB = rand.nextInt(sumnum);
            questions = String.valueOf(operandA) + "+" + String.valueOf(operandB);
            question = questions;
            optionsArrayList.clear();
            correctanswer = operandA + operandB;
            locationcorrectanswer = rand.nextInt(4);

            for (int i = 0; i < 4; i++) {
                if (i == locationcorrectanswer) {
                    if (optionsArrayList.contains(correctanswer)) {
                        do {
                            incorrectanswer = rand.nextInt(sumnum * 2);
                        } while (optionsArrayList.contains(incorrectanswer));
                        optionsArrayList.add(incorrectanswer);
                    } else {
                        optionsArrayList.add(correctanswer);
                    }
                } else {
                    do {
                        incorrectanswer = rand.nextInt(sumnum * 2);
                    } while (optionsArrayList.contains(incorrectanswer) || incorrectanswer == correctanswer);
                    optionsArrayList.add(incorrectanswer);
                }
            }
            sumnum = sumnum + 1;
        } else if (operators.get(generatetypeofsums).equals("minus")) {
            // The offset of 20 lifts operandA: with subnum 10 it is 20–29 and operandB is 0–9, so
            // the answer lies in 11–29.
            operandA = rand.nextInt(subnum) + 20;
            operandB = rand.nextInt(subnum);
            questions = String.valueOf(operandA) + "-" + String.valueOf(operandB);
            // The screen shows 25-4 while the speech call receives 25 minus 4.
            question = String.valueOf(operandA) + " minus " + String.valueOf(operandB);
            optionsArrayList.clear();

            correctanswer = operandA - operandB;
            locationcorrectanswer = rand.nextInt(4);
            for (int i = 0; i < 4; i++) {
                if (i == locationcorrectanswer) {
                    if (optionsArrayList.contains(correctanswer)) {
                        do {
                            // Distractors come from 0 to 2*subnum - 1, which does not follow
                            // operandA's offset of 20.
                            incorrectanswer = rand.nextInt(subnum * 2);
                        } while (optionsArrayList.contains(incorrectanswer));
                        optionsArrayList.add(incorrectanswer);
                    } else {
                        optionsArrayList.add(correctanswer);
                    }
                } else {
                    do {
                        incorrectanswer = rand.nextInt(subnum * 2);
                    } while (optionsArrayList.contains(incorrectanswer) || incorrectanswer == correctanswer);
                    optionsArrayList.add(incorrectanswer);
                }
            }
            subnum = subnum + 1;
        } else if (operators.get(generatetypeofsums).equals("multiply")) {
            // With mulnum 4 the operands are 0–3, so the largest product is 9, and distractors
            // come from 0–15, that is mulnum squared minus one.
            operandA = rand.nextInt(mulnum);
            operandB = rand.nextInt(mulnum);
            questions = String.valueOf(operandA) + "x" + String.valueOf(operandB);
            question = String.valueOf(operandA) + " into " + String.valueOf(operandB);
            optionsArrayList.clear();
            correctanswer = operandA * operandB;
            locationcorrectanswer = rand.nextInt(4);
            for (int i = 0; i < 4; i++) {
                if (i == locationcorrectanswer) {
                    if (optionsArrayList.contains(correctanswer)) {
                        do {
                            incorrectanswer = rand.nextInt(mulnum * mulnum);

                        } while (optionsArrayList.contains(incorrectanswer));
                        optionsArrayList.add(incorrectanswer);
                    } else {
                        optionsArrayList.add(correctanswer);
                    }
                } else {
                    do {
                        incorrectanswer = rand.nextInt(mulnum * mulnum);
                    } while (optionsArrayList.contains(incorrectanswer) || incorrectanswer == correctanswer);
                    optionsArrayList.add(incorrectanswer);
                }
            }
            mulnum = mulnum + 1;
        }
        // Only the worded form is spoken; render draws the symbolic questions string.
        game.textListener.speak(question);
    }


    /**
     * Keeps the button icon in step with pausecounter, showing the play icon while paused. Both
     * icons are loaded once, in the constructor.
     */
    public void pausebutton() {
        if (pausecounter == 0) {
            pauseDrawable.setRegion(new TextureRegion(pausetexture));
        } else if (pausecounter == 1) {
            pauseDrawable.setRegion(new TextureRegion(playtexture));
        }

    }

    /**
     * Called between begin and end of game.batch in render, so every draw here goes to that batch.
     */
    public void displayplayer() {
        switch (currentstate) {

            case STANDING:
                if (firsttap) {
                    taplabel.draw(game.batch, 1);
                }
                setcountdown();
                // A touch counts only once restartcounter is 0, which render sets when
                // countdowntime reaches 1, about 40 frames in. Clearing firsttap lets render
                // switch to JUMPING on the next frame.
                if (Gdx.input.isTouched() && game.restartcounter == 0) {
                    firsttap = false;
                }
                // Every state draws at x = width/8 minus half the unscaled sprite width, so the
                // player stays in one column and only playerY changes.
                game.batch.draw(standingAnimation.getKeyFrame(statetime, true), this.game.width / 8 - standing1.getRegionWidth() / 2, playerY, standing1.getRegionWidth() / Mathomon.widthppm, standing1.getRegionHeight() / Mathomon.heightppm);
                break;

            case JUMPING:

                // A negative velocity means rising, because moveplayer subtracts it from playerY,
                // so the up pose shows while rising and the fall pose otherwise.
                if (playerVelocity < 0) {
                    game.batch.draw(jumpup, this.game.width / 8 - standing1.getRegionWidth() / 2, playerY, jumpup.getWidth() / Mathomon.widthppm, jumpup.getHeight() / Mathomon.heightppm);
                    velocitycounter = 1;
                } else {
                    game.batch.draw(jumpfall, this.game.width / 8 - standing1.getRegionWidth() / 2, playerY, jumpfall.getWidth() / Mathomon.widthppm, jumpfall.getHeight() / Mathomon.heightppm);
                }
                moveplayer();
                break;

            case DEAD:
                // Spoken once, on the first dead frame: gameover clears diecounter.
                if (diecounter == 1)
                    game.textListener.speak("Oops game over");
                gameover();
                break;

        }
    }

    /**
     * Inside the vertical band, velocity grows by gravity/1.8, about 0.83 with gravity 1.5, and is
     * subtracted from playerY. Below minus one scaled sprite height the state becomes DEAD, and at
     * or above the top band playerY is pulled back one sprite height below the top, with no motion
     * applied that frame.
     */
    public void moveplayer() {

        if (playerY < -standing1.getRegionHeight() / Mathomon.heightppm || playerY >= this.game.height + 80 / Mathomon.heightppm) {
            if (playerY < -standing1.getRegionHeight() / Mathomon.heightppm) {
                currentstate = State.DEAD;
            } else if (playerY >= this.game.height) {
                playerY = Gdx.graphics.getHeight() - standing1.getRegionHeight() / Mathomon.heightppm;
            }
        } else {
            playerVelocity += gravity / 1.8f;
            playerY -= playerVelocity;
        }


        // Each held frame resets the velocity to -8/0.7, about -11.4, and replays the wing sound;
        // on the next frame gravity adds about 0.83, so the sprite rises about 10.6 units.
        if (Gdx.input.isTouched()) {
            if (game.sound)
                wing.play(0.125f);
            playerVelocity = -8f / 0.7f;
        }

    }

    /**
     * The death sound plays only once, guarded by diecounter, and the dead sprite then drops with
     * growing speed. Once it is a full sprite height below the screen, this screen is disposed and
     * GameOver replaces it; render then returns without touching the disposed batch or stage.
     */
    public void gameover() {
        if (diecounter == 1) {
            if (game.sound)
                die.play();
            diecounter = 0;
        }
        gravity = 1.0f;
        // Speed grows by gravity/widthppm each frame; with widthppm 1 the body drops 1, 2 and 3
        // units on successive frames, 6 in total after three.
        playerdeadVelocity = playerdeadVelocity + gravity / Mathomon.widthppm;
        playerY -= playerdeadVelocity;
        game.batch.draw(deadplayer, this.game.width / 8 - standing1.getRegionWidth() / 2, playerY, deadplayer.getWidth() / Mathomon.widthppm, deadplayer.getHeight() / Mathomon.heightppm);
        if (playerY < -standing1.getRegionHeight() / Mathomon.heightppm) {
            dispose();
            game.setScreen(new GameOver(game));
        }
    }

    /**
     * Draws 3, 2, 1 and GO as countdowntime passes set windows, with render adding 0.025 per
     * unpaused frame: 3 for about the first 40 frames, 2 from about frame 60 to 100, 1 from 120 to
     * 140 and GO from 160 to 180, with nothing in the gaps. Each is centred horizontally at three
     * quarters of the height.
     */
    public void setcountdown() {
        if (countdowntime <= 1) {
            countdownglyph.setText(countdown, "3");
            countdown.draw(game.batch, countdownglyph, this.game.width / 2 - (countdownglyph.width / 2) / Mathomon.widthppm, this.game.height * (3.00f / 4.00f) - (countdownglyph.height / 2) / Mathomon.heightppm);
        }
        if (countdowntime >= 1.5 && countdowntime <= 2.5) {
            countdownglyph.setText(countdown, "2");
            countdown.draw(game.batch, countdownglyph, this.game.width / 2 - (countdownglyph.width / 2) / Mathomon.widthppm, this.game.height * (3.00f / 4.00f) - (countdownglyph.height / 2) / Mathomon.heightppm);
        }
        if (countdowntime >= 3 && countdowntime <= 3.5) {
            countdownglyph.setText(countdown, "1");
            countdown.draw(game.batch, countdownglyph, this.game.width / 2 - (countdownglyph.width / 2) / Mathomon.widthppm, this.game.height * (3.00f / 4.00f) - (countdownglyph.height / 2) / Mathomon.heightppm);
        }
        if (countdowntime > 4 && countdowntime <= 4.5) {
            countdownglyph.setText(countdown, "GO");
            countdown.draw(game.batch, countdownglyph, this.game.width / 2 - (countdownglyph.width / 2) / Mathomon.widthppm, this.game.height * (3.00f / 4.00f) - (countdownglyph.height / 2) / Mathomon.heightppm);
        }
        if (countdowntime > 4.5 && firsttap == false) {
            currentstate = State.JUMPING;
        }

    }

    /**
     * While the back key is held, each frame only pauses and returns before the batch begins, so
     * nothing is drawn or updated. Otherwise the background is drawn, then either the play logic
     * or the paused overlay, and finally the stage after the batch ends.
     */
    @Override
    public void render(float delta) {
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            if (pausecounter == 0) {
                pausecounter = 1;
            }
            return;

        }
        // scrolltime rises 0.001 per frame and wraps at 2, two whole texture widths, so the wrap
        // lands on the same image with no visible jump.
        scrolltime += 0.001f;
        if (scrolltime >= 2) {
            scrolltime = 0;
        }

        statetime += delta;
        game.batch.begin();
        backgroundtexturesprite.setU(scrolltime);
        // U2 ten units past U spreads ten texture repeats across the sprite.
        backgroundtexturesprite.setU2(scrolltime + 10f);

        game.batch.draw(backgroundtexturesprite, 0, 0);
        if (pausecounter == 0) {
            // The countdown and the restartcounter reset advance only while unpaused.
            countdowntime += 0.025f;
            if (countdowntime >= 1) {
                game.restartcounter = 0;
            }
            // The grey box is centred halfway between the left edge and the blackboard's left
            // edge, one and a half of its heights below the top; the check mark or cross is drawn
            // over it, offset a quarter of its size.
            game.batch.draw(greybox, (this.game.width / 2 - questionlabel.getWidth() / 2) / 2 - (greybox.getWidth() / 2) / Mathomon.widthppm, (this.game.height) - ((greybox.getHeight() * 3) / 2) / Mathomon.heightppm, greybox.getWidth() / Mathomon.widthppm, greybox.getHeight() / Mathomon.heightppm);
            // One red circle per wrong answer, spaced half a blackboard width apart starting at
            // the blackboard's left edge.
            for (int i = 0; i < numberwronganswers; i++) {
                game.batch.draw(redcircle, (this.game.width / 2 - questionlabel.getWidth() / 2) + ((questionlabel.getWidth() * i) / 2), this.game.height - blackboard.getHeight() / Mathomon.heightppm, redcircle.getWidth() / Mathomon.widthppm, redcircle.getHeight() / Mathomon.heightppm);
            }
            scoreLabel.setText(String.format("%03d", game.score));
            scoreLabel.draw(game.batch, 1);
            questionlabel.setText(questions);
            questionlabel.draw(game.batch, 1);
            // Feedback stays while the new wave is in the right half, from three quarters of the
            // width down to the middle; after that isanswercorrect returns to 0.
            if (optionsX > Gdx.graphics.getWidth() / 2) {
                if (isanswercorrect == 1) {
                    game.batch.draw(greencheckmark, ((this.game.width / 2 - questionlabel.getWidth() / 2) / 2 - (greybox.getWidth() / 2) / Mathomon.widthppm) + (greencheckmark.getWidth() / 4) / Mathomon.widthppm, (this.game.height) - ((greybox.getHeight() * 3) / 2) / Mathomon.heightppm + (greencheckmark.getHeight() / 4) / Mathomon.heightppm, greencheckmark.getWidth() / Mathomon.widthppm, greencheckmark.getHeight() / Mathomon.heightppm);
                } else if (isanswercorrect == 2) {
                    game.batch.draw(redcross, ((this.game.width / 2 - questionlabel.getWidth() / 2) / 2 - (greybox.getWidth() / 2) / Mathomon.widthppm) + (greencheckmark.getWidth() / 4) / Mathomon.widthppm, (this.game.height) - ((greybox.getHeight() * 3) / 2) / Mathomon.heightppm + (greencheckmark.getHeight() / 4) / Mathomon.heightppm, greencheckmark.getWidth() / Mathomon.widthppm, greencheckmark.getHeight() / Mathomon.heightppm);
                } else {
                    isanswercorrect = 0;
                }
            } else {
                isanswercorrect = 0;
            }
            // Play starts as soon as the first tap is in, even if the countdown is still showing.
            if (firsttap == false && currentstate == State.STANDING) {
                currentstate = State.JUMPING;
            }

            displayplayer();
            // gameover may have handed over to GameOver and disposed this screen.
            if (game.getScreen() != this) {
                return;
            }
            // All four option labels share optionstyle, so swapping its background animates every
            // shield at once.
            optionstyle.background = new TextureRegionDrawable(new TextureRegion(optionsAnimation.getKeyFrame(statetime, true)));

            if (currentstate == State.JUMPING && firsttap == false) {
                // At optionsVelocity 3 and widthppm 1, a wave crosses from three quarters of the
                // width to 0 in width/4 frames, 270 frames on a 1080-wide screen.
                optionsX = optionsX - optionsVelocity / Mathomon.widthppm;
            }
            // A wave reaching the left edge untouched counts as wrong: it brings a new question, a
            // red cross and one more wrong answer. This reset uses Gdx.graphics width, while the
            // constructor uses game.width.
            if (optionsX <= 0) {
                optionsX = (Gdx.graphics.getWidth() * 3) / 4;
                questionCounter = 1;
                isanswercorrect = 2;
                numberwronganswers++;
                if (game.sound)
                    wrong.play();
            }

            // This must run before the label loop reads optionsArrayList.get(i); questionCounter
            // starts at 1, so the list is filled on the first unpaused frame.
            if (questionCounter == 1) {
                makequestion();
                questionCounter = 0;
            }

            for (int i = 0; i < 4; i++) {

                optionLabel[i].setPosition(optionsX, optionLabel[i].getHeight() * 1.6f + (optionLabel[i].getHeight() * i * 1.7f));
                optionLabel[i].setText(optionsArrayList.get(i));
                optionLabel[i].draw(game.batch, 1);
                // Circles are centred on their labels with radius 95/widthppm; with heightppm 1,
                // slot 0's centre is 344 + 107.5 = 451.5 above the bottom.
                optioncircle[i].set((optionsX + optionLabel[i].getWidth() / 2), (optionLabel[i].getHeight() * 1.6f + (optionLabel[i].getHeight() * i * 1.7f) + optionLabel[i].getHeight() / 2), 95 / Mathomon.widthppm);
            }

            // The hitbox is shrunk by playerrectangleinset, which is 10. It is offset 5 right
            // and 5 up, and made 10 narrower and 10 shorter before scaling.
            playerrectangle.set(this.game.width / 8 - standing1.getRegionWidth() / 2 + playerrectangleinset / 2, (playerY + playerrectangleinset / 2), (standing1.getRegionWidth() - playerrectangleinset) / Mathomon.widthppm, (standing1.getRegionHeight() - playerrectangleinset) / Mathomon.heightppm);

            // Touching any circle ends the wave: the options jump back and a new question is
            // requested. Hitting slot locationcorrectanswer scores, and any other slot counts as
            // wrong.
            for (int i = 0; i < 4; i++) {
                if (Intersector.overlaps(optioncircle[i], playerrectangle)) {

                    optionsX = (Gdx.graphics.getWidth() * 3) / 4;
                    questionCounter = 1;

                    if (i == locationcorrectanswer) {
                        game.score++;
                        if (game.sound)
                            point.play();
                        // The stored high score is reread and overwritten, then flushed, whenever
                        // the score passes it, so a record is kept even if the round never ends
                        // normally.
                        game.highscore = game.highscorepref.getInteger("highscore");
                        if (game.score > game.highscore) {
                            game.highscorepref.putInteger("highscore", game.score);
                            game.highscorepref.flush();
                        }
                        isanswercorrect = 1;
                    } else {
                        if (game.sound)
                            wrong.play();
                        isanswercorrect = 2;
                        numberwronganswers++;
                    }
                }
                // Three wrong answers switch to DEAD, and displayplayer runs gameover from the
                // next frame on.
                if (numberwronganswers >= 3) {
                    currentstate = State.DEAD;
                }
            }
        }
        // While paused, the wave is pulled back, a new question is requested for resuming, and the
        // player is parked one unscaled sprite height below the top.
        if (pausecounter == 1) {
            questionCounter = 1;
            optionsX = this.game.width * 3.0f / 4.0f;
            playerY = this.game.height - standing1.getRegionHeight();
            pausedlabel.draw(game.batch, 1);
        }

        // The batch is ended before the stage draws, since the stage draws with its own batch;
        // pausebutton updates the icon just before.
        game.batch.end();
        pausebutton();
        stage.act();
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        // Only the stage's viewport follows the window size; the drawing above uses game.width and
        // game.height units.
        stage.getViewport().update(width, height);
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
        game.batch.dispose();
        backgroundTexture.dispose();
        deadplayer.dispose();
        standing1.getTexture().dispose();
        standing2.getTexture().dispose();
        jumpup.dispose();
        jumpfall.dispose();
        blackboard.dispose();
        greybox.dispose();
        greencheckmark.dispose();
        redcross.dispose();
        redcircle.dispose();
        pausetexture.dispose();
        playtexture.dispose();
        shield1.getTexture().dispose();
        shield2.getTexture().dispose();
        countdown.dispose();
        scorebitmapfont.dispose();
        questionbitmap.dispose();
        optionbitmap.dispose();
        wrong.dispose();
        point.dispose();
        wing.dispose();
        die.dispose();
    }

    @Override
    public void show() {

    }
}
