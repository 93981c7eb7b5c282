/*
 * Runs a snake game on a board of 9 rows by 20 columns inside one Android activity. The game has
 * an on-screen 3x3 keypad, optional maze walls, food, timed two-cell bonuses, sounds, vibration,
 * banner ads and score submission. A java.util.Timer fires gameLoop every snakeSpeed milliseconds
 * and posts each tick to the UI thread, where the head is wrapped and tested against walls,
 * moveSnake shifts the body, eating and bonuses are scored, and canvasView repaints. Key presses
 * queue steps in snakeMoves, and each tick consumes at most one. loadPrefs must run before
 * initiateSnake, and wall outlines need the cell size that onDraw computes.
 */
package com.calneza.classic.game.bp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ejxtirbzut.clhzobtloy88516.AdCallbackListener;
import com.facebook.Session;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NokiaSnake2Activity extends Activity implements OnScoreSubmitObserver {
    /**
     * Drives gameLoop. A cancelled java.util.Timer cannot schedule again, so every resume cancels
     * the old timer and creates a new one before scheduling.
     */
    private Timer timer;
    /**
     * vibTime is the keypad vibration length in milliseconds, 30 or 0 as set by loadPrefs.
     * whichBonus picks which bonus outline onDraw uses and is set from rndm.nextInt(5), so it
     * holds 0 to 4.
     */
    private int vibTime, whichBonus;
    private Context context;
    /**
     * Pixel size of one grid cell, recomputed at the start of every onDraw. point multiplies grid
     * coordinates by these, so any point built before the first draw has every coordinate at 0.
     */
    private float blockWidth, blockHeight;
    private LinearLayout mainLayout, adLayout;
    private LinearLayout scoresLayout;
    private canvasView snakeCanvas;
    private ImageView backgroundLayout;
    /**
     * Top-left cell of the bonus. A bonus covers two cells side by side, (x, y) and (x, y + 1).
     * Between games it holds a (0, 0) placeholder so that addFood can read it.
     */
    private snakeBlock snakeBonus;
    private TextView scoreTV, timeElapsedTV;
    private Vibrator vibe;
    private SharedPreferences prefs;
    /**
     * labirynth holds wall cells for collision tests with the column in x and the row in y, the
     * opposite of snakeBlock. labirynthList holds the same walls as pixel outlines for drawing.
     */
    private ArrayList<labirynthCell> labirynth;
    private ArrayList<point[]> labirynthList;
    /**
     * Static, set once in onWindowFocusChanged to a third of the keypad layout's size.
     * keypadTouched divides touch coordinates by these values to find the pressed key.
     */
    private static float buttonWidth, buttonHeight;
    private MediaPlayer foodEatenPlayer, gameOverPlayer, buttonPlayer, bestScorePlayer;
    int score = 0;
    private boolean firstStart = true, gameOver = false;
    /**
     * The board is matrixHeight rows by matrixWidth columns, and snakeBlock.x indexes rows while
     * snakeBlock.y indexes columns. snakeSpeed is the tick period in milliseconds, and loadPrefs
     * derives eatPoints from it.
     */
    private int matrixWidth = 20, matrixHeight = 9, snakeSpeed = 300, eatPoints;
    private Random rndm = new Random();
    /**
     * firstDraw makes onDraw rebuild labirynthList once block sizes are known. settingsExecuted
     * records that the settings screen was opened, so onRestart starts a fresh game with the new
     * maze and speed.
     */
    private boolean isFiveButtonActive = true, areGameSoundsEnabled = true, areButtonsSoundsEnabled = true, firstDraw = true, settingsExecuted = false;
    /**
     * padding is the fraction of a cell left empty on each side of snake parts and walls. wciecie
     * is the inset of the notch cut into straight body segments.
     */
    private float padding = 0.25f, wciecie = 0.24f;
    /**
     * whenAddBonus is how many foods must be eaten while no bonus is showing before a bonus
     * appears. cachedCount counts those foods and returns to 0 when a bonus is placed or a game
     * starts.
     */
    private int whenAddBonus = 5, cachedCount = 0;
    private boolean gamePaused = false, drawBonus;
    /**
     * howLongBonus is the bonus lifetime in ticks. bonusElapsed counts down from it while a bonus
     * is shown, and its remaining value multiplies the points a bonus gives.
     */
    private int howLongBonus = 20, bonusElapsed = 0;
    private static LinearLayout buttonsLayout;
    /**
     * snakeList index 0 is the head and the last entry is the tail. In foodList the last entry is
     * the food to eat. Earlier entries are food already swallowed, which stays drawn until the
     * tail reaches it.
     */
    private ArrayList<snakeBlock> snakeList, foodList;
    /**
     * Queue of steps. x is the column change and y is the row change, with +1 meaning up because
     * the tick subtracts y from the row. The first entry is the step in effect, and key presses
     * append to the end.
     */
    private ArrayList<snakeMvs> snakeMoves;
    private int snakeColor = Color.parseColor("#43484B"), foodColor = Color.parseColor("#43484B");
    /**
     * Indices 0 to 8 are the keypad buttons, which are only made transparent because
     * buttonsLayout's touch listener reads their presses. Index 9 toggles pause and index 10 opens
     * the options menu.
     */
    private int[] btnsArray = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.buttonMenu, R.id.contextMenuButton};
    private AdView adMob;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // Registers for score-submission results. Any exception here is swallowed so the game
            // still starts.
            ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
        } catch (Exception e) {

        }
        FacebookManager.prepareManager(this);
        // Loads a full-screen ad at startup. Its listener only writes a log line when an ad
        // arrives.
        final InterstitialAd interstitial = new InterstitialAd(this, "");
        interstitial.loadAd(new AdRequest());
        interstitial.setAdListener(new AdListener() {
            public void onReceiveAd(Ad ad) {
                Log.e("OK", "ADMOB Interstitial Received ad");
            }

            @Override
            public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

            }

            @Override
            public void onPresentScreen(Ad arg0) {

            }

            @Override
            public void onDismissScreen(Ad arg0) {

            }

            @Override
            public void onLeaveApplication(Ad arg0) {

            }
        });
        context = this;
        mainLayout = (LinearLayout) findViewById(R.id.okienko);
        scoresLayout = (LinearLayout) findViewById(R.id.scoresLayout);
        backgroundLayout = (ImageView) findViewById(R.id.mainLayout);
        snakeList = new ArrayList<snakeBlock>();
        snakeMoves = new ArrayList<snakeMvs>();
        foodList = new ArrayList<snakeBlock>();
        buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);
        scoreTV = (TextView) findViewById(R.id.scoreTV);
        timeElapsedTV = (TextView) findViewById(R.id.timeElapsedTV);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/dice.ttf");
        scoreTV.setTypeface(typeFace);
        timeElapsedTV.setTypeface(typeFace);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setBtnsListeners();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        buttonPlayer = MediaPlayer.create(this, R.raw.button);
        gameOverPlayer = MediaPlayer.create(this, R.raw.game_over);
        bestScorePlayer = MediaPlayer.create(this, R.raw.best_score);
        foodEatenPlayer = MediaPlayer.create(this, R.raw.food_eat);
        buttonsLayout.setOnTouchListener(buttonsListener);
        final LinearLayout ads = (LinearLayout) findViewById(R.id.ads);
        adMob = (AdView) findViewById(R.id.adMob);
        final com.ejxtirbzut.clhzobtloy88516.AdView adView = (com.ejxtirbzut.clhzobtloy88516.AdView) findViewById(R.id.myAdView);

        // The two banners replace each other. When the second banner loads, the AdMob banner is
        // hidden and this one shown. On a loading error the reverse happens.
        adView.setAdListener(new AdCallbackListener.MraidCallbackListener() {
            public void onAdLoadedListener() {
                if (adMob.getVisibility() == View.VISIBLE)
                    adMob.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
                Log.e("Ads", "Airpush banner loaded");
            }

            @Override
            public void onAdLoadingListener() {

            }

            public void onErrorListener(String error) {
                if (adView.getVisibility() == View.VISIBLE)
                    adView.setVisibility(View.GONE);
                adMob.setVisibility(View.VISIBLE);
                Log.e("Ads", "Admob banner loaded");
            }

            @Override
            public void onAdExpandedListner() {

            }

            @Override
            public void onCloseListener() {

            }

            @Override
            public void onAdClickListener() {

            }
        });

        // The whole ad container is hidden when isConnected finds no connected network.
        if (!isConnected())
            ads.setVisibility(View.GONE);
        // Holds a placeholder cell far outside the board so the list is not empty and no head can
        // match it. loadPrefs below replaces it with the chosen maze.
        labirynth = new ArrayList<labirynthCell>();
        labirynth.add(new labirynthCell(-1000, -1000));
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);// vibration service
        // Runs only while firstRun is unset. It turns sounds and vibration on and sets the first
        // rate prompt to appear at load count 5.
        if (!prefs.getBoolean("firstRun", false)) {
            prefs.edit().putBoolean("enableGameSounds", true).commit();
            prefs.edit().putBoolean("enableButtonsSounds", true).commit();
            prefs.edit().putBoolean("vibrate", true).commit();
            prefs.edit().putBoolean("firstRun", true).commit();
            prefs.edit().putInt("whenShowRateDialog", 5).commit();
            prefs.edit().putInt("whenShowRateDialog2", 7).commit();

        }

        // Shows the rate prompt when the launch counter equals the target. The counter starts at
        // 0, so the sixth launch reads 5 and matches the default target. "Later" moves the target
        // by 3 to 8, and the counter then reads 6, so the prompt returns on the ninth launch.
        // "Never" leaves the target behind the counter, which only grows, so the two do not meet
        // again.
        if (prefs.getInt("loadCount", 0) == prefs.getInt("whenShowRateDialog", 0)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.rateRequest))
                    .setMessage(context.getString(R.string.rateRequestSummary))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Opens the store listing for this package.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calneza.classic.game.bp"));
                            startActivity(intent);
                        }
                    }).setNegativeButton(context.getString(R.string.neverButton), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).setNeutralButton(context.getString(R.string.laterButton), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    prefs.edit().putInt("whenShowRateDialog", prefs.getInt("whenShowRateDialog", 0) + 3).commit();
                }

            }).show();

            // The counter is increased in both branches, so each launch counts once whether or not
            // the prompt showed.
            prefs.edit().putInt("loadCount", prefs.getInt("loadCount", 0) + 1).commit();
        } else {
            prefs.edit().putInt("loadCount", prefs.getInt("loadCount", 0) + 1).commit();
        }
        // loadPrefs must come first because initiateSnake calls addFood, which avoids the walls
        // loaded here. The game starts paused, so the first key press starts the timer through
        // resumeGame.
        loadPrefs();
        timer = new Timer();
        gamePaused = true;
        initiateSnake();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity whatever the preference holds, then passes the key to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (prefs.getBoolean("downfall1", false) == false) {
                    finish();
                } else
                    finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks a random empty cell and appends it as the new target food. The loop repeats until a
     * candidate clears the tests below. The board always has room, because the snake never fills
     * it.
     */
    private void addFood() {
        int x = 0, y = 0;
        boolean over = true;
        while (over == true) {
            // x takes a row in 0 to 8 and y takes a column in 0 to 19.
            x = rndm.nextInt(matrixHeight);// x and y coords
            y = rndm.nextInt(matrixWidth);
            // over becomes true and stops this scan when the candidate is on a snake block.
            // Otherwise the wall scan below runs for that block and leaves over true only if a
            // wall cell matches. So after the loop, over reflects a snake hit or the wall test of
            // the last block checked.
            for (int i = 0; i < snakeList.size(); i++) {
                if (x == snakeList.get(i).getX() && y == snakeList.get(i).getY()) {
                    over = true;
                    break;
                }
                // Wall cells store the column in x and the row in y, so the comparison crosses the
                // fields.
                for (int j = 0; j < labirynth.size(); j++) {
                    if (y == labirynth.get(j).x && x == labirynth.get(j).y) {
                        over = true;
                        break;
                    } else
                        over = false;
                }
            }

            // Rejects the 2x2 box whose top-left is the bonus cell. At game start the placeholder
            // bonus at (0, 0) keeps rows 0 to 1 and columns 0 to 1 free of food.
            if (x == snakeBonus.getX() || x == snakeBonus.getX() + 1)
                if (y == snakeBonus.getY() || y == snakeBonus.getY() + 1)
                    over = true;
        }
        foodList.add(new snakeBlock(x, y));
    }


    /**
     * Picks a random place for the two-cell bonus that covers neither the snake, a wall nor the
     * current target food, and stores its left cell in snakeBonus. It relies on foodList holding
     * at least one entry.
     */
    private void addBonus() {
        int x = 0, y = 0;
        boolean over = true;
        while (over == true) {
            x = rndm.nextInt(matrixHeight);// x and y coords
            // Columns are drawn from 0 to 18, so the second cell at y + 1 stays within column 19.
            y = rndm.nextInt(matrixWidth - 1);
            // Uses the same early-exit and reset pattern as addFood, testing both bonus cells
            // against each snake block and, through the inner scan, against every wall cell.
            for (int i = 0; i < snakeList.size(); i++) {
                if (x == snakeList.get(i).getX()) {
                    if (y == snakeList.get(i).getY() || y + 1 == snakeList.get(i).getY()) {
                        over = true;
                        break;
                    }

                }
                for (int j = 0; j < labirynth.size(); j++) {
                    if (x == labirynth.get(j).y
                            && (y == labirynth.get(j).x || y + 1 == labirynth.get(j).x)) {
                        over = true;
                        break;
                    } else
                        over = false;
                }
            }

            // Compares against the last food in the list, the one the snake has not eaten yet.
            if (x == foodList.get(foodList.size() - 1).getX()) {
                if (y == foodList.get(foodList.size() - 1).getY()
                        || y + 1 == foodList.get(foodList.size() - 1).getY())
                    over = true;
            }

        }
        snakeBonus = new snakeBlock(x, y);
    }

    /**
     * Shifts every body block one place toward the head and tests each against the head position.
     * A match ends the game: the timer stops, the game is marked over and paused, the phone
     * vibrates and a score dialog opens. The head itself is moved later in the tick.
     */
    private void moveSnake() {// movement method
        int listSize = snakeList.size();
        // Walks from the tail to index 1 so each block copies its predecessor before that
        // predecessor changes. Example: rows equal and columns 9, 8, 7 become 9, 9, 8, and the
        // tick then moves the head on.
        for (int i = listSize - 1; i >= 1; i--) {
            if (detectCollission(snakeList.get(i),
                    snakeList.get(0))) {
                if (areGameSoundsEnabled)
                    gameOverPlayer.start();
                Log.d("Collision", "Game Over!!!");
                timer.cancel();
                gamePaused = true;
                gameOver = true;
                vibe.vibrate(800);

                // Calls AtEveryFiveActivity.callInterval with this activity on each game over that
                // moveSnake detects.
                AtEveryFiveActivity.callInterval(this);

                // Raises loadCount1 when the social connection is recorded, or when loadCount1 is
                // still 0.
                if (prefs.getBoolean("fb_connected", false) == true || prefs.getInt("loadCount1", 0) == 0) {
                    prefs.edit().putInt("loadCount1", (prefs.getInt("loadCount1", 0) + 1)).commit();

                }

                // The dialog can't be dismissed by touching outside, and its OK button resets the
                // score to 0.
                AlertDialog.Builder submitScore = new AlertDialog.Builder(this);
                submitScore.setTitle(context.getString(R.string.yourScore) + " " + Integer.toString(score))
                        .setMessage("Awesome!! You Played very well. Play again\n Enjoy!!")
                        .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                score = 0;

                            }
                        }).setCancelable(false).show();
            } else {
                // A body block takes the direction of the block ahead of it, so onDraw can pick
                // straight and corner shapes from neighbouring directions.
                snakeList.get(i).setDirection(snakeList.get(i - 1).direction);
            }
            snakeList.get(i).setXY(snakeList.get(i - 1).getX(),
                    snakeList.get(i - 1).getY());
        }
    }


    /**
     * Makes all keypad buttons transparent, then wires the pause/start button (index 9) and the
     * options-menu button (index 10). Direction keys get no click listener because buttonsLayout's
     * touch listener handles them.
     */
    public void setBtnsListeners() {
        Button[] btns = new Button[btnsArray.length];
        for (int i = 0; i < btns.length; i++) {
            btns[i] = (Button) findViewById(btnsArray[i]);
            btns[i].setBackgroundColor(Color.TRANSPARENT);
        }
        // Toggles between running and paused. After a game over it first resets the board and
        // score, then starts a new timer because the game was paused.
        btns[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                boolean wasPaused = gamePaused;
                // Cancelling first ensures only one timer runs after this press.
                timer.cancel();
                if (gameOver == true) {
                    initiateSnake();
                    scoreTV.setText("0000");
                    gameOver = false;
                }

                if (wasPaused == false) {
                    timer.cancel();
                    gamePaused = true;
                } else {
                    gamePaused = false;
                    timer = new Timer();
                    // The first tick comes after 100 ms and later ticks every snakeSpeed ms.
                    timer.schedule(new gameLoop(), 100, snakeSpeed);
                }
                vibe.vibrate(vibTime);
            }
        });

        // Vibrates and then opens the activity's options menu from its own button.
        btns[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vibe.vibrate(vibTime);
                openOptionsMenu();
            }
        });
    }

    /**
     * Maps a touch in buttonsLayout to a 3x3 keypad by dividing its position by buttonWidth and
     * buttonHeight. The middle keys of the edges step up, left, right and down. The corner keys
     * turn at right angles through changeDirections. Every touch plays the key sound when it is
     * enabled. The same switch exists for the centre key when isFiveButtonActive is set.
     */
    private void keypadTouched(MotionEvent event, int pointerindex) {

        if (areButtonsSoundsEnabled)
            buttonPlayer.start();
        float eventX = event.getX(pointerindex);
        float eventY = event.getY(pointerindex);
        // Top row of keys. Row bands are half-open except the bottom one, which includes 3 *
        // buttonHeight.
        if (eventY >= 0 && eventY < buttonHeight) {
            if (eventX >= 0 && eventX < buttonWidth) {
                // Top-left key: a vertical step in effect turns the snake left, and a horizontal
                // one turns it up.
                changeDirections(-1, 0, 0, 1);
                vibe.vibrate(vibTime);
                resumeGame();
            } else if (eventX >= buttonWidth && eventX < (buttonWidth * 2)) {
                // Up is queued only if the last queued step is not down, so the snake can't
                // reverse into itself. The game resumes only when the step is accepted.
                if (snakeMoves.get(snakeMoves.size() - 1).y != -1) {
                    snakeMoves.add(new snakeMvs(0, 1));
                    resumeGame();
                }
                vibe.vibrate(vibTime);
            }
            // This is a separate if, not an else-if, and its upper bound includes the right edge.
            // Top-right turns right when moving vertically and up when moving horizontally.
            if (eventX >= buttonWidth * 2 && eventX <= 3 * buttonWidth) {
                changeDirections(1, 0, 0, 1);
                vibe.vibrate(vibTime);
                resumeGame();
            }
        } else if (eventY >= buttonHeight && eventY < (buttonHeight * 2)) {
            if (eventX >= 0 && eventX < buttonWidth) {
                if (snakeMoves.get(snakeMoves.size() - 1).x != 1) {
                    snakeMoves.add(new snakeMvs(-1, 0));
                    resumeGame();
                }
                vibe.vibrate(vibTime);
            } else if (eventX >= buttonWidth
                    && eventX < (buttonWidth * 2)) {
                // Centre key queues a down step only while isFiveButtonActive is true and the last
                // step is not up.
                if (isFiveButtonActive)
                    if (snakeMoves.get(snakeMoves.size() - 1).y != 1) {
                        snakeMoves.add(new snakeMvs(0, -1));
                        resumeGame();
                    }
                vibe.vibrate(vibTime);

            }
            if (eventX >= buttonWidth * 2 && eventX <= 3 * buttonWidth) {
                if (snakeMoves.get(snakeMoves.size() - 1).x != -1) {
                    snakeMoves.add(new snakeMvs(1, 0));
                    resumeGame();
                }
                vibe.vibrate(vibTime);

            }
        } else if (eventY >= buttonHeight * 2 && eventY <= 3 * buttonHeight) {
            // Bottom-left turns left when moving vertically and down when moving horizontally.
            // Bottom-right below does the same with right and down.
            if (eventX >= 0 && eventX < buttonWidth) {
                changeDirections(-1, 0, 0, -1);
                vibe.vibrate(vibTime);
                resumeGame();
            } else if (eventX >= buttonWidth
                    && eventX < (buttonWidth * 2)) {
                if (snakeMoves.get(snakeMoves.size() - 1).y != 1) {
                    snakeMoves.add(new snakeMvs(0, -1));
                    resumeGame();
                }
                vibe.vibrate(vibTime);
            }
            if (eventX >= buttonWidth * 2 && eventX <= 3 * buttonWidth) {
                changeDirections(1, 0, 0, -1);
                vibe.vibrate(vibTime);
                resumeGame();
            }
        }
    }

    /**
     * Restarts the tick loop if the game is paused. After a game over, the first key only resets
     * the board and redraws. The game is still paused after that, so a second key starts the
     * timer.
     */
    private void resumeGame() {
        if (gamePaused) {
            if (gameOver == true) {
                initiateSnake();
                snakeCanvas.invalidate();
                scoreTV.setText("0000");
                gameOver = false;
            } else {
                timer.cancel();
                gamePaused = false;
                timer = new Timer();
                timer.schedule(new gameLoop(), 100, snakeSpeed);
            }
        }
    }

    /**
     * Resets the board for a new game. It places a five-block snake heading right, clears moves
     * and food, zeroes score and counters, hides the bonus and places the first food. Each maze
     * gets a start row and columns that keep the snake clear of its walls. Example: with no maze
     * the head is at row 4, column 9 and the tail at column 5.
     */
    private void initiateSnake() {// creating initial snake
        snakeList.clear();
        // Reads the maze choice. "0" and any value not listed below use the default start.
        String labir = prefs.getString("labirynthPref", "0");
        if (labir.equals("2")) {
            snakeList.add(new snakeBlock(4, 7, 1));
            snakeList.add(new snakeBlock(4, 6, 1));
            snakeList.add(new snakeBlock(4, 5, 1));
            snakeList.add(new snakeBlock(4, 4, 1));
            snakeList.add(new snakeBlock(4, 3, 1));
        } else if (labir.equals("3")) {
            snakeList.add(new snakeBlock(5, 7, 1));
            snakeList.add(new snakeBlock(5, 6, 1));
            snakeList.add(new snakeBlock(5, 5, 1));
            snakeList.add(new snakeBlock(5, 4, 1));
            snakeList.add(new snakeBlock(5, 3, 1));
        } else if (labir.equals("4")) {
            snakeList.add(new snakeBlock(7, 10, 1));
            snakeList.add(new snakeBlock(7, 9, 1));
            snakeList.add(new snakeBlock(7, 8, 1));
            snakeList.add(new snakeBlock(7, 7, 1));
            snakeList.add(new snakeBlock(7, 6, 1));
        } else if (labir.equals("5")) {
            snakeList.add(new snakeBlock(4, 12, 1));
            snakeList.add(new snakeBlock(4, 11, 1));
            snakeList.add(new snakeBlock(4, 10, 1));
            snakeList.add(new snakeBlock(4, 9, 1));
            snakeList.add(new snakeBlock(4, 8, 1));
        } else {
            snakeList.add(new snakeBlock(4, 9, 1));
            snakeList.add(new snakeBlock(4, 8, 1));
            snakeList.add(new snakeBlock(4, 7, 1));
            snakeList.add(new snakeBlock(4, 6, 1));
            snakeList.add(new snakeBlock(4, 5, 1));
        }
        // The move queue always keeps at least one entry because the tick reads entry 0. Right is
        // (1, 0).
        snakeMoves.clear();
        snakeMoves.add(new snakeMvs(1, 0));
        foodList.clear();
        cachedCount = 0;
        score = 0;
        // bonusElapsed returns to the full lifetime so the next bonus starts with its whole
        // countdown.
        bonusElapsed = howLongBonus;
        drawBonus = false;
        timeElapsedTV.setText("");
        // The placeholder must exist before addFood, which reads snakeBonus.
        snakeBonus = new snakeBlock(0, 0);
        addFood();
    }


    /**
     * Builds the chosen maze as filled outlines in pixels, one point array per wall piece. Each
     * point is an anchor cell (row, column) plus a fractional offset in cells, inset by padding.
     * Because point multiplies by the current block size, the result is only usable after onDraw
     * has set blockWidth and blockHeight. Maze "0" gives an empty list.
     */
    private ArrayList<point[]> getLabirynthList() {
        ArrayList<point[]> output = new ArrayList<point[]>();
        String labir = prefs.getString("labirynthPref", "0");

        if (labir.equals("0")) {
            output.clear();
        } else if (labir.equals("1")) {
            point[] bp1 = new point[4];
            // Top border strip across the full width of row 0, inset by a quarter cell at the
            // outer edges. The outline closes when it is filled.
            bp1[0] = new point(0, 0, padding, padding);
            bp1[1] = new point(0, 0, matrixWidth - padding, padding);
            bp1[2] = new point(0, 0, matrixWidth - padding, 1 - padding);
            bp1[3] = new point(0, 0, padding, 1 - padding);

            // Bottom strip along the last row. Its fifth point repeats the first to close the
            // outline.
            point[] bp2 = new point[5];
            bp2[0] = new point(0, 0, padding, matrixHeight - 1 + padding);
            bp2[1] = new point(0, 0, matrixWidth - padding, matrixHeight - 1 + padding);
            bp2[2] = new point(0, 0, matrixWidth - padding, matrixHeight - padding);
            bp2[3] = new point(0, 0, padding, matrixHeight - padding);
            bp2[4] = new point(0, 0, padding, matrixHeight - 1 + padding);

            point[] bp3 = new point[5];
            bp3[0] = new point(0, 0, padding, padding);
            bp3[1] = new point(0, 0, 1 - padding, padding);
            bp3[2] = new point(0, 0, 1 - padding, matrixHeight - padding);
            bp3[3] = new point(0, 0, padding, matrixHeight - padding);
            bp3[4] = new point(0, 0, padding, padding);

            point[] bp4 = new point[5];
            bp4[0] = new point(0, 0, matrixWidth - 1 + padding, padding);
            bp4[1] = new point(0, 0, matrixWidth - padding, padding);
            bp4[2] = new point(0, 0, matrixWidth - padding, matrixHeight - padding);
            bp4[3] = new point(0, 0, matrixWidth - 1 + padding, matrixHeight - padding);
            bp4[4] = new point(0, 0, matrixWidth - 1 + padding, padding);


            output.add(bp1);
            output.add(bp2);
            output.add(bp3);
            output.add(bp4);
        } else if (labir.equals("2")) {

            // L-shaped corner piece at the top-left, one cell along row 0 and column 0 with one
            // extra cell each way. It matches cells (0,0), (1,0) and (0,1) in getLabirynth.
            point[] bp1 = new point[6];
            bp1[0] = new point(0, 0, padding, padding);
            bp1[1] = new point(0, 0, 2 - padding, padding);
            bp1[2] = new point(0, 0, 2 - padding, 1 - padding);
            bp1[3] = new point(0, 0, 1 - padding, 1 - padding);
            bp1[4] = new point(0, 0, 1 - padding, 2 - padding);
            bp1[5] = new point(0, 0, padding, 2 - padding);

            point[] bp2 = new point[6];
            bp2[0] = new point(0, 0, matrixWidth - 2 + padding, padding);
            bp2[1] = new point(0, 0, matrixWidth - padding, padding);
            bp2[2] = new point(0, 0, matrixWidth - padding, 2 - padding);
            bp2[3] = new point(0, 0, matrixWidth - 1 + padding, 2 - padding);
            bp2[4] = new point(0, 0, matrixWidth - 1 + padding, 1 - padding);
            bp2[5] = new point(0, 0, matrixWidth - 2 + padding, 1 - padding);

            point[] bp3 = new point[6];
            bp3[0] = new point(0, 0, padding, matrixHeight - 2 + padding);
            bp3[1] = new point(0, 0, 1 - padding, matrixHeight - 2 + padding);
            bp3[2] = new point(0, 0, 1 - padding, matrixHeight - 1 + padding);
            bp3[3] = new point(0, 0, 2 - padding, matrixHeight - 1 + padding);
            bp3[4] = new point(0, 0, 2 - padding, matrixHeight - padding);
            bp3[5] = new point(0, 0, padding, matrixHeight - padding);

            point[] bp4 = new point[6];
            bp4[0] = new point(0, 0, matrixWidth - 1 + padding, matrixHeight - 2 + padding);
            bp4[1] = new point(0, 0, matrixWidth - padding, matrixHeight - 2 + padding);
            bp4[2] = new point(0, 0, matrixWidth - padding, matrixHeight - padding);
            bp4[3] = new point(0, 0, matrixWidth - 2 + padding, matrixHeight - padding);
            bp4[4] = new point(0, 0, matrixWidth - 2 + padding, matrixHeight - 1 + padding);
            bp4[5] = new point(0, 0, matrixWidth - 1 + padding, matrixHeight - 1 + padding);

            // A five-cell bar anchored at row 3, column 8, covering columns 8 to 12. bp6 is the
            // same bar at row 5. These match the two bars in getLabirynth.
            point[] bp5 = new point[4];
            bp5[0] = new point(3, 8, padding, padding);
            bp5[1] = new point(3, 8, 5 - padding, padding);
            bp5[2] = new point(3, 8, 5 - padding, 1 - padding);
            bp5[3] = new point(3, 8, padding, 1 - padding);

            point[] bp6 = new point[4];
            bp6[0] = new point(5, 8, padding, padding);
            bp6[1] = new point(5, 8, 5 - padding, padding);
            bp6[2] = new point(5, 8, 5 - padding, 1 - padding);
            bp6[3] = new point(5, 8, padding, 1 - padding);


            output.add(bp1);
            output.add(bp2);
            output.add(bp3);
            output.add(bp4);
            output.add(bp5);
            output.add(bp6);

        } else if (labir.equals("3")) {
            // Vertical bar at column 8 covering rows 0 to 4. The other pieces are a bar at row 2
            // from column 11, a bar along row 6 from column 0, and a column 12 bar from row 4.
            point[] bp1 = new point[4];
            bp1[0] = new point(0, 8, padding, padding);
            bp1[1] = new point(0, 8, 1 - padding, padding);
            bp1[2] = new point(0, 8, 1 - padding, 5 - padding);
            bp1[3] = new point(0, 8, padding, 5 - padding);

            point[] bp2 = new point[4];
            bp2[0] = new point(2, 11, padding, padding);
            bp2[1] = new point(2, 11, 9 - padding, padding);
            bp2[2] = new point(2, 11, 9 - padding, 1 - padding);
            bp2[3] = new point(2, 11, padding, 1 - padding);

            point[] bp3 = new point[4];
            bp3[0] = new point(matrixHeight - 3, 0, padding, padding);
            bp3[1] = new point(matrixHeight - 3, 0, 10 - padding, padding);
            bp3[2] = new point(matrixHeight - 3, 0, 10 - padding, 1 - padding);
            bp3[3] = new point(matrixHeight - 3, 0, padding, 1 - padding);

            point[] bp4 = new point[4];
            bp4[0] = new point(4, 12, padding, padding);
            bp4[1] = new point(4, 12, 1 - padding, padding);
            bp4[2] = new point(4, 12, 1 - padding, 5 - padding);
            bp4[3] = new point(4, 12, padding, 5 - padding);

            output.add(bp1);
            output.add(bp2);
            output.add(bp3);
            output.add(bp4);

        } else if (labir.equals("4")) {
            // Thick U-shaped outline over rows 0 to 3. It runs along the top row and down both
            // side columns to row 3. bp2 mirrors it over rows 5 to 8, leaving row 4 open at both
            // sides.
            point[] bp1 = new point[8];
            bp1[0] = new point(0, 0, padding, 4 - padding);
            bp1[1] = new point(0, 0, padding, padding);
            bp1[2] = new point(0, 0, matrixWidth - padding, padding);
            bp1[3] = new point(0, 0, matrixWidth - padding, 4 - padding);

            bp1[4] = new point(0, 0, matrixWidth - 1 + padding, 4 - padding);
            bp1[5] = new point(0, 0, matrixWidth - 1 + padding, 1 - padding);
            bp1[6] = new point(0, 0, 1 - padding, 1 - padding);
            bp1[7] = new point(0, 0, 1 - padding, 4 - padding);

            point[] bp2 = new point[8];
            bp2[0] = new point(5, 0, padding, padding);
            bp2[1] = new point(5, 0, padding, 4 - padding);
            bp2[2] = new point(5, 0, matrixWidth - padding, 4 - padding);
            bp2[3] = new point(5, 0, matrixWidth - padding, padding);

            bp2[4] = new point(5, 0, matrixWidth - 1 + padding, padding);
            bp2[5] = new point(5, 0, matrixWidth - 1 + padding, 3 + padding);
            bp2[6] = new point(5, 0, 1 - padding, 3 + padding);
            bp2[7] = new point(5, 0, 1 - padding, padding);

            point[] bp3 = new point[4];
            bp3[0] = new point(2, 7, padding, padding);
            bp3[1] = new point(2, 7, 1 - padding, padding);
            bp3[2] = new point(2, 7, 1 - padding, 5 - padding);
            bp3[3] = new point(2, 7, padding, 5 - padding);

            point[] bp4 = new point[4];
            bp4[0] = new point(2, 12, padding, padding);
            bp4[1] = new point(2, 12, 1 - padding, padding);
            bp4[2] = new point(2, 12, 1 - padding, 5 - padding);
            bp4[3] = new point(2, 12, padding, 5 - padding);

            output.add(bp1);
            output.add(bp2);
            output.add(bp3);
            output.add(bp4);


        } else if (labir.equals("5")) {
            // Top-left L piece three cells wide along row 0.
            point[] bp1 = new point[6];
            bp1[0] = new point(0, 0, padding, padding);
            bp1[1] = new point(0, 0, 3 - padding, padding);
            bp1[2] = new point(0, 0, 3 - padding, 1 - padding);
            bp1[3] = new point(0, 0, 1 - padding, 1 - padding);
            bp1[4] = new point(0, 0, 1 - padding, 2 - padding);
            bp1[5] = new point(0, 0, padding, 2 - padding);

            point[] bp2 = new point[10];
            bp2[0] = new point(0, 5, padding, padding);
            bp2[1] = new point(0, 5, 12 - padding, padding);
            bp2[2] = new point(0, 5, 12 - padding, 1 - padding);
            bp2[3] = new point(0, 5, 4 - padding, 1 - padding);
            bp2[4] = new point(0, 5, 4 - padding, 4 - padding);
            // Negative offsets reach left of the anchor column. With anchor column 5, -5 + 0.25
            // gives (5 - 4.75) * blockWidth, a quarter cell from the left edge.
            bp2[5] = new point(0, 5, -5 + padding, 4 - padding);
            bp2[6] = new point(0, 5, -5 + padding, 3 + padding);
            bp2[7] = new point(0, 5, 3 + padding, 3 + padding);
            bp2[8] = new point(0, 5, 3 + padding, 1 - padding);
            bp2[9] = new point(0, 5, padding, 1 - padding);

            point[] bp3 = new point[4];
            bp3[0] = new point(3, 11, padding, padding);
            bp3[1] = new point(3, 11, 9 - padding, padding);
            bp3[2] = new point(3, 11, 9 - padding, 1 - padding);
            bp3[3] = new point(3, 11, padding, 1 - padding);

            // Piece anchored at row 6. It spans the full row with a two-cell tongue at columns 11
            // to 12 reaching down to row 8.
            point[] bp4 = new point[8];
            bp4[0] = new point(6, 0, padding, padding);
            bp4[1] = new point(6, 0, matrixWidth - padding, padding);
            bp4[2] = new point(6, 0, matrixWidth - padding, 1 - padding);
            bp4[3] = new point(6, 0, 12 - padding, 1 - padding);
            bp4[4] = new point(6, 0, 12 - padding, 3 - padding);
            bp4[5] = new point(6, 0, 11 + padding, 3 - padding);
            bp4[6] = new point(6, 0, 11 + padding, 1 - padding);
            bp4[7] = new point(6, 0, padding, 1 - padding);

            output.add(bp1);
            output.add(bp2);
            output.add(bp3);
            output.add(bp4);
        }

        return output;
    }

    /**
     * Lists the wall cells of the chosen maze for collision tests, as (column, row) pairs. The
     * layouts match the outlines in getLabirynthList. Maze "0" returns only the off-board
     * placeholder so the list is never empty. Maze values not listed return an empty list.
     * Duplicate cells only repeat a test.
     */
    private ArrayList<labirynthCell> getLabirynth() {
        ArrayList<labirynthCell> output = new ArrayList<labirynthCell>();
        // Also replaces labirynthList with an empty list. loadPrefs refills it right after.
        labirynthList = new ArrayList<point[]>();
        String labir = prefs.getString("labirynthPref", "0");
        if (labir.equals("0")) {
            output.add(new labirynthCell(-1000, -1000));
        } else if (labir.equals("1")) {
            // Full border: 2 * 20 + 2 * 9 = 58 entries, with the four corners listed twice.
            for (int i = 0; i < matrixWidth; i++) {
                output.add(new labirynthCell(i, 0));
                output.add(new labirynthCell(i, matrixHeight - 1));
            }
            for (int i = 0; i < matrixHeight; i++) {
                output.add(new labirynthCell(0, i));
                output.add(new labirynthCell(matrixWidth - 1, i));
            }
        } else if (labir.equals("2")) {
            // Two five-cell bars at columns 8 to 12 on rows 3 and 5, plus three-cell L shapes in
            // each corner.
            for (int i = 0; i < 5; i++) {
                output.add(new labirynthCell(i + 8, 3));
                output.add(new labirynthCell(i + 8, 5));
            }
            output.add(new labirynthCell(0, 0));
            output.add(new labirynthCell(0, 1));
            output.add(new labirynthCell(1, 0));

            output.add(new labirynthCell(0, matrixHeight - 2));
            output.add(new labirynthCell(0, matrixHeight - 1));
            output.add(new labirynthCell(1, matrixHeight - 1));

            output.add(new labirynthCell(matrixWidth - 1, 0));
            output.add(new labirynthCell(matrixWidth - 2, 0));
            output.add(new labirynthCell(matrixWidth - 1, 1));

            output.add(new labirynthCell(matrixWidth - 1, matrixHeight - 2));
            output.add(new labirynthCell(matrixWidth - 1, matrixHeight - 1));
            output.add(new labirynthCell(matrixWidth - 2, matrixHeight - 1));


        } else if (labir.equals("3")) {
            // Nine cells of row 2 from column 11 and all of row 6 from column 0 to 9. Then column
            // 8 rows 0 to 4 and column 12 rows 4 to 8.
            for (int i = 0; i < 9; i++) {
                output.add(new labirynthCell(i + 11, 2));
                output.add(new labirynthCell(i, 6));
            }

            output.add(new labirynthCell(9, 6));

            for (int i = 0; i < 5; i++) {
                output.add(new labirynthCell(8, i));
                output.add(new labirynthCell(12, i + 4));
            }

        } else if (labir.equals("4")) {
            // Top and bottom borders in full.
            for (int i = 0; i < matrixWidth; i++) {
                output.add(new labirynthCell(i, 0));
                output.add(new labirynthCell(i, matrixHeight - 1));
            }
            // Side columns cover rows 0 to 3 and 5 to 8, leaving row 4 open so the snake can wrap
            // through it.
            for (int i = 0; i < 4; i++) {
                output.add(new labirynthCell(0, i));
                output.add(new labirynthCell(0, i + 5));
                output.add(new labirynthCell(matrixWidth - 1, i));
                output.add(new labirynthCell(matrixWidth - 1, i + 5));
            }
            for (int i = 0; i < 5; i++) {
                output.add(new labirynthCell(7, i + 2));
                output.add(new labirynthCell(12, i + 2));
            }
        } else if (labir.equals("5")) {
            // Top row has cells 0 to 2 and 5 to 16, with a gap at columns 3 to 4. Column 0 row 1
            // completes the corner piece.
            output.add(new labirynthCell(0, 0));
            output.add(new labirynthCell(0, 1));
            output.add(new labirynthCell(1, 0));
            output.add(new labirynthCell(2, 0));
            for (int i = 0; i < 12; i++)
                output.add(new labirynthCell(i + 5, 0));

            for (int i = 0; i < 9; i++) {
                output.add(new labirynthCell(i, 3));
                output.add(new labirynthCell(i + 11, 3));
            }

            // Row 6 is walled across every column. The short vertical pieces at column 8 and
            // column 11 join it to the rows above and below.
            for (int i = 0; i < matrixWidth; i++) {
                output.add(new labirynthCell(i, 6));
            }

            output.add(new labirynthCell(8, 1));
            output.add(new labirynthCell(8, 2));

            output.add(new labirynthCell(11, 7));
            output.add(new labirynthCell(11, 8));

        }

        return output;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs its sizing only on the first focus change, once layouts have real sizes. It sets
        // the score and timer text heights from the score bar, adds the drawing view, and splits
        // the keypad into thirds for keypadTouched.
        if (firstStart == true) {
            scoreTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scoresLayout.getHeight() * 1.2f);
            timeElapsedTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (float) (scoresLayout.getHeight() * 0.6) * 1.2f);
            snakeCanvas = new canvasView(this); // drawing
            snakeCanvas.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            mainLayout.addView(snakeCanvas);
            firstStart = false;
            // Integer division of the layout size before storing as float. Example: a 301 px tall
            // keypad gives 100 px rows.
            buttonHeight = buttonsLayout.getHeight() / 3;
            buttonWidth = buttonsLayout.getWidth() / 3;
            scoreTV.setText("0000");
        }
    }

    /**
     * Draws the whole board. It paints the bonus, then the head, tail and body segments, then the
     * food, then the maze walls, all in one color read from the activity's state.
     */
    public class canvasView extends View {
        private Paint paint = new Paint();

        public canvasView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onDraw(Canvas canvas) {
            // Every draw resizes the view to a 1.9:1 rectangle matching the layout height and
            // recomputes the cell size. Example: height 270 gives width 513, blockHeight 30 and
            // blockWidth 25.65.
            super.onDraw(canvas);
            float height = mainLayout.getHeight();
            float width = (int) (height * 1.9);
            // Resetting layout params on each draw keeps the view and the score bar at the same
            // width.
            snakeCanvas.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) height));
            blockHeight = height / matrixHeight;// cell height and width
            blockWidth = width / matrixWidth;
            scoresLayout.setLayoutParams(new LinearLayout.LayoutParams((int) width, scoresLayout.getHeight()));
            scoreTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scoresLayout.getHeight() * 1.2f);
            timeElapsedTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (float) (scoresLayout.getHeight() * 0.6) * 1.2f);

            paint.setColor(snakeColor);
            int X = snakeBonus.getX();
            int Y = snakeBonus.getY();
            point[] myPath = new point[]{};
            Path path = new Path();
            // The bonus outline spans two cells across and one cell down from snakeBonus. It is
            // drawn only while drawBonus is set.
            if (drawBonus == true) {
                switch (whichBonus) {
                    case 0:
                        // Each shape is a closed outline in cell fractions. x ranges 0 to 2 across
                        // both bonus cells and y ranges 0 to 1 within the row. The last point
                        // repeats the first.
                        point[] bp1 = new point[21];
                        bp1[0] = new point(X, Y, 0, 1.0f);
                        bp1[1] = new point(X, Y, 0, 0.3f);
                        bp1[2] = new point(X, Y, 0.5f, 0.3f);
                        bp1[3] = new point(X, Y, 0.5f, 0);
                        bp1[4] = new point(X, Y, 1.5f, 0);
                        bp1[5] = new point(X, Y, 1.5f, 0.3f);
                        bp1[6] = new point(X, Y, 2, 0.3f);
                        bp1[7] = new point(X, Y, 2, 1.0f);
                        bp1[8] = new point(X, Y, 1.8f, 1);
                        bp1[9] = new point(X, Y, 1.8f, 0.5f);
                        bp1[10] = new point(X, Y, 1.5f, 0.5f);
                        bp1[11] = new point(X, Y, 1.5f, 1);
                        bp1[12] = new point(X, Y, 1.25f, 1);
                        bp1[13] = new point(X, Y, 1.25f, 0.6f);
                        bp1[14] = new point(X, Y, 0.75f, 0.6f);
                        bp1[15] = new point(X, Y, 0.75f, 1);
                        bp1[16] = new point(X, Y, 0.5f, 1);
                        bp1[17] = new point(X, Y, 0.5f, 0.5f);
                        bp1[18] = new point(X, Y, 0.2f, 0.5f);
                        bp1[19] = new point(X, Y, 0.2f, 1);
                        bp1[20] = new point(X, Y, 0, 1.0f);
                        myPath = bp1;
                        break;
                    case 1:
                        point[] bp2 = new point[27];
                        bp2[0] = new point(X, Y, 0, 0.8f);
                        bp2[1] = new point(X, Y, 0, 0.2f);
                        bp2[2] = new point(X, Y, 0.2f, 0.2f);
                        bp2[3] = new point(X, Y, 0.2f, 0);
                        bp2[4] = new point(X, Y, 0.6f, 0);
                        bp2[5] = new point(X, Y, 0.6f, 0.2f);
                        bp2[6] = new point(X, Y, 0.8f, 0.2f);
                        bp2[7] = new point(X, Y, 0.8f, 0);
                        bp2[8] = new point(X, Y, 1.1f, 0);
                        bp2[9] = new point(X, Y, 1.1f, 0.2f);
                        bp2[10] = new point(X, Y, 1.4f, 0.2f);
                        bp2[11] = new point(X, Y, 1.4f, 0);
                        bp2[12] = new point(X, Y, 1.6f, 0);
                        bp2[13] = new point(X, Y, 1.6f, 0.2f);
                        bp2[14] = new point(X, Y, 1.8f, 0.2f);
                        bp2[15] = new point(X, Y, 1.8f, 0.5f);
                        bp2[16] = new point(X, Y, 2, 0.5f);
                        bp2[17] = new point(X, Y, 2, 0.8f);
                        bp2[18] = new point(X, Y, 1.6f, 0.8f);
                        bp2[19] = new point(X, Y, 1.6f, 1);
                        bp2[20] = new point(X, Y, 1.4f, 1);
                        bp2[21] = new point(X, Y, 1.4f, 0.8f);
                        bp2[22] = new point(X, Y, 0.7f, 0.8f);
                        bp2[23] = new point(X, Y, 0.7f, 1);
                        bp2[24] = new point(X, Y, 0.5f, 1);
                        bp2[25] = new point(X, Y, 0.5f, 0.8f);
                        bp2[26] = new point(X, Y, 0, 0.8f);
                        myPath = bp2;
                        break;

                    case 2:
                        point[] bp3 = new point[25];
                        bp3[0] = new point(X, Y, 0, 0);
                        bp3[1] = new point(X, Y, 0.5f, 0);
                        bp3[2] = new point(X, Y, 0.5f, 0.5f);
                        bp3[3] = new point(X, Y, 1, 0.5f);
                        bp3[4] = new point(X, Y, 1, 0.25f);
                        bp3[5] = new point(X, Y, 1.22f, 0.25f);
                        bp3[6] = new point(X, Y, 1.22f, 0);
                        bp3[7] = new point(X, Y, 1.44f, 0);
                        bp3[8] = new point(X, Y, 1.44f, 0.25f);
                        bp3[9] = new point(X, Y, 1.66f, 0.25f);
                        bp3[10] = new point(X, Y, 1.66f, 0.5f);
                        bp3[11] = new point(X, Y, 2, 0.5f);
                        bp3[12] = new point(X, Y, 2, 0.75f);
                        bp3[13] = new point(X, Y, 1.66f, 0.75f);
                        bp3[14] = new point(X, Y, 1.66f, 1);
                        bp3[15] = new point(X, Y, 1.44f, 1);
                        bp3[16] = new point(X, Y, 1.44f, 0.75f);
                        bp3[17] = new point(X, Y, 1.22f, 0.75f);
                        bp3[18] = new point(X, Y, 1.22f, 1);
                        bp3[19] = new point(X, Y, 1, 1);
                        bp3[20] = new point(X, Y, 1, 0.75f);
                        bp3[21] = new point(X, Y, .5f, 0.75f);
                        bp3[22] = new point(X, Y, .5f, 0.5f);
                        bp3[23] = new point(X, Y, 0, 0.5f);
                        bp3[24] = new point(X, Y, 0, 0);
                        myPath = bp3;
                        break;
                    case 3:
                        point[] bp4 = new point[19];
                        bp4[0] = new point(X, Y, 0, .5f);
                        bp4[1] = new point(X, Y, .33f, .5f);
                        bp4[2] = new point(X, Y, .33f, .25f);
                        bp4[3] = new point(X, Y, .5f, .25f);
                        bp4[4] = new point(X, Y, .5f, 0);
                        bp4[5] = new point(X, Y, 1.2f, 0);
                        bp4[6] = new point(X, Y, 1.2f, .25f);
                        bp4[7] = new point(X, Y, 1.37f, .25f);
                        bp4[8] = new point(X, Y, 1.37f, .5f);
                        bp4[9] = new point(X, Y, 1.7f, .5f);
                        bp4[10] = new point(X, Y, 1.7f, .25f);
                        bp4[11] = new point(X, Y, 2, .25f);
                        bp4[12] = new point(X, Y, 2, .75f);
                        bp4[13] = new point(X, Y, 1.7f, .75f);
                        bp4[14] = new point(X, Y, 1.7f, 1.0f);
                        bp4[15] = new point(X, Y, .33f, 1.0f);
                        bp4[16] = new point(X, Y, .33f, .75f);
                        bp4[17] = new point(X, Y, 0, .75f);
                        bp4[18] = new point(X, Y, 0, .5f);
                        myPath = bp4;
                        break;

                    case 4:
                        point[] bp5 = new point[26];
                        bp5[0] = new point(X, Y, 0, .1f);
                        bp5[1] = new point(X, Y, .33f, .1f);
                        bp5[2] = new point(X, Y, .33f, .4f);
                        bp5[3] = new point(X, Y, 2, .4f);
                        bp5[4] = new point(X, Y, 2, .75f);
                        bp5[5] = new point(X, Y, 1.85f, .75f);
                        bp5[6] = new point(X, Y, 1.85f, 1);
                        bp5[7] = new point(X, Y, 1.66f, 1);
                        bp5[8] = new point(X, Y, 1.66f, .75f);
                        bp5[9] = new point(X, Y, 1.4f, .75f);
                        bp5[10] = new point(X, Y, 1.4f, 1);
                        bp5[11] = new point(X, Y, 1.21f, 1);
                        bp5[12] = new point(X, Y, 1.21f, .75f);
                        bp5[13] = new point(X, Y, 0.96f, .75f);
                        bp5[14] = new point(X, Y, 0.96f, 1);
                        bp5[15] = new point(X, Y, 0.77f, 1);
                        bp5[16] = new point(X, Y, 0.77f, .75f);
                        bp5[17] = new point(X, Y, .33f, .75f);
                        bp5[18] = new point(X, Y, 0, .75f);

                        bp5[19] = new point(X, Y, 0.77f, .75f);
                        bp5[20] = new point(X, Y, 0.52f, .75f);
                        bp5[21] = new point(X, Y, 0.52f, 1);
                        bp5[22] = new point(X, Y, .33f, 1);
                        bp5[23] = new point(X, Y, .33f, .75f);
                        bp5[24] = new point(X, Y, 0, .75f);
                        bp5[25] = new point(X, Y, 0, 0f);

                        myPath = bp5;
                        break;
                    case 5:
                        break;
                }
                // Builds the outline into path. The same path is extended by the head below, so
                // the bonus is filled again with the head.
                path.moveTo(myPath[0].x, myPath[0].y);
                for (int k = 1; k < myPath.length; k++) {
                    path.lineTo(myPath[k].x, myPath[k].y);
                }
                canvas.drawPath(path, paint);
            }

            // Head position in grid rows and columns for the head shapes below.
            X = snakeList.get(0).getX();
            Y = snakeList.get(0).getY();

            paint.setColor(snakeColor);// head

            // draw snake tail
            float topPadding, bottomPadding, leftPadding, rightPadding;
            // Tail block is a square inset by padding on all sides except the side given by its
            // direction, where it reaches the cell edge to meet the next block.
            topPadding = padding;
            bottomPadding = padding;
            leftPadding = padding;
            rightPadding = padding;
            int size = snakeList.size() - 1;
            // Directions are 0 left, 1 right, 2 up and 3 down, as set in gameLoop from the move
            // queue.
            switch (snakeList.get(size).direction) {
                case 0:
                    leftPadding = 0f;
                    break;
                case 1:
                    rightPadding = 0f;
                    break;
                case 2:
                    topPadding = 0f;
                    break;
                case 3:
                    bottomPadding = 0f;
                    break;
            }
            // Rectangle left and right come from the column (getY) and top and bottom from the row
            // (getX). Example: tail at row 4, column 5 heading right with cell 25.65 x 30 spans x
            // 134.66 to 153.9 and y 127.5 to 142.5.
            canvas.drawRect(blockWidth * (snakeList.get(size).getY() + leftPadding),
                    blockHeight * (snakeList.get(size).getX() + topPadding),
                    blockWidth * (snakeList.get(size).getY() + 1 - rightPadding),
                    blockHeight * (snakeList.get(size).getX() + 1 - bottomPadding), paint);
            // Head outline chosen by the head's direction. Each shape has a notch on one side
            // within its cell.
            switch (snakeList.get(0).direction) {
                case 0:// left
                    point[] headPoints = new point[9];
                    headPoints[0] = new point(X, Y, padding, padding);
                    headPoints[1] = new point(X, Y, padding, 1.0f - padding);
                    headPoints[2] = new point(X, Y, 1.0f, 1.0f - padding);
                    headPoints[3] = new point(X, Y, 1.0f, .5f);
                    headPoints[4] = new point(X, Y, 0.7f, 0.5f);
                    headPoints[5] = new point(X, Y, 0.7f, -.0f);
                    headPoints[6] = new point(X, Y, 1.0f, .0f);
                    headPoints[7] = new point(X, Y, 1.0f, padding);
                    headPoints[8] = new point(X, Y, padding, padding);
                    myPath = headPoints;
                    break;
                case 1:// right
                    point[] headPoints1 = new point[10];
                    headPoints1[0] = new point(X, Y, .0f, -.0f);
                    headPoints1[1] = new point(X, Y, .3f, -.0f);
                    headPoints1[2] = new point(X, Y, .3f, .0f);
                    headPoints1[3] = new point(X, Y, .3f, 0.5f);
                    headPoints1[4] = new point(X, Y, .0f, 0.5f);
                    headPoints1[5] = new point(X, Y, .0f, 1.0f - padding);
                    headPoints1[6] = new point(X, Y, 1.0f - padding, 1.0f - padding);
                    headPoints1[7] = new point(X, Y, 1.0f - padding, padding);
                    headPoints1[8] = new point(X, Y, 0.0f, padding);
                    headPoints1[9] = new point(X, Y, 0.0f, -(1.0f - 2 * padding) * 0.5f);
                    myPath = headPoints1;
                    break;
                case 2:
                    point[] headPoints2 = new point[9];
                    headPoints2[0] = new point(X, Y, -.0f, .7f);
                    headPoints2[1] = new point(X, Y, -.0f, 1.0f);
                    headPoints2[2] = new point(X, Y, padding, 1.0f);
                    headPoints2[3] = new point(X, Y, padding, padding);
                    headPoints2[4] = new point(X, Y, 1.0f - padding, padding);
                    headPoints2[5] = new point(X, Y, 1.0f - padding, 1.0f);
                    headPoints2[6] = new point(X, Y, .5f, 1.0f);
                    headPoints2[7] = new point(X, Y, .5f, .7f);
                    headPoints2[8] = new point(X, Y, -.0f, .7f);
                    myPath = headPoints2;
                    break;
                case 3:
                    point[] headPoints3 = new point[9];
                    headPoints3[0] = new point(X, Y, padding, .0f);
                    headPoints3[1] = new point(X, Y, padding, 1.0f - padding);
                    headPoints3[2] = new point(X, Y, 1.0f - padding, 1.0f - padding);
                    headPoints3[3] = new point(X, Y, 1.0f - padding, .0f);
                    headPoints3[4] = new point(X, Y, 1.0f, .0f);
                    headPoints3[5] = new point(X, Y, 1.0f, .3f);
                    headPoints3[6] = new point(X, Y, .5f, .3f);
                    headPoints3[7] = new point(X, Y, .5f, .0f);
                    headPoints3[8] = new point(X, Y, padding, .0f);
                    myPath = headPoints3;
                    break;
            }
            // Appends the head outline to the shared path and fills it.
            path.moveTo(myPath[0].x, myPath[0].y);
            for (int k = 1; k < myPath.length; k++) {
                path.lineTo(myPath[k].x, myPath[k].y);
            }
            canvas.drawPath(path, paint);

            // Body segments exclude the head (index 0) and the tail (last), which are drawn above.
            for (int i = 1; i < snakeList.size() - 1; i++) {
                X = snakeList.get(i).getX();
                Y = snakeList.get(i).getY();
                switch (snakeList.get(i).direction) {
                    case 0:// left
                        // makeCorner with these offsets picks the shape. It tests whether the
                        // block toward the head lies one row above and the block toward the tail
                        // lies one column right, or whether that tail-side block sits on a board
                        // edge. The next test checks the block toward the head one row below. If
                        // neither matches, a straight segment with a notch is drawn.
                        if (makeCorner(i, snakeList.get(i), -1, 0, 0, 1)) {
                            point[] bodyPoints = new point[11];
                            bodyPoints[0] = new point(X, Y, padding, .0f);
                            bodyPoints[1] = new point(X, Y, padding, .5f);
                            bodyPoints[2] = new point(X, Y, 1.0f - padding, .5f);
                            bodyPoints[3] = new point(X, Y, 1.0f - padding, padding);
                            bodyPoints[4] = new point(X, Y, 1.0f, padding);
                            bodyPoints[5] = new point(X, Y, 1.0f, 1.0f - padding);
                            bodyPoints[6] = new point(X, Y, .5f, 1.0f - padding);
                            bodyPoints[7] = new point(X, Y, .5f, padding);
                            bodyPoints[8] = new point(X, Y, 1.0f - padding, padding);
                            bodyPoints[9] = new point(X, Y, 1.0f - padding, .0f);
                            bodyPoints[10] = new point(X, Y, padding, .0f);
                            myPath = bodyPoints;
                        } else if (makeCorner(i, snakeList.get(i), 1, 0, 0, 1)) {
                            point[] bodyPoints1 = new point[11];
                            bodyPoints1[0] = new point(X, Y, padding, .5f);
                            bodyPoints1[1] = new point(X, Y, padding, 1.0f);
                            bodyPoints1[2] = new point(X, Y, 1.0f - padding, 1.0f);
                            bodyPoints1[3] = new point(X, Y, 1.0f - padding, .5f);
                            bodyPoints1[4] = new point(X, Y, .5f, .5f);
                            bodyPoints1[5] = new point(X, Y, .5f, padding);
                            bodyPoints1[6] = new point(X, Y, 1.0f, padding);
                            bodyPoints1[7] = new point(X, Y, 1.0f, 1.0f - padding);
                            bodyPoints1[8] = new point(X, Y, .5f, 1.0f - padding);
                            bodyPoints1[9] = new point(X, Y, .5f, .5f);
                            bodyPoints1[10] = new point(X, Y, padding, .5f);
                            myPath = bodyPoints1;
                        } else {
                            // Straight segment along the row, with a half-height notch inset by
                            // wciecie from each end.
                            point[] straightPoints = new point[11];
                            straightPoints[0] = new point(X, Y, .0f, padding);
                            straightPoints[1] = new point(X, Y, .0f, 1.0f - padding);
                            straightPoints[2] = new point(X, Y, .5f, 1.0f - padding);
                            straightPoints[3] = new point(X, Y, .5f, padding);
                            straightPoints[4] = new point(X, Y, 1.0f, padding);
                            straightPoints[5] = new point(X, Y, 1.0f, 1.0f - padding);
                            straightPoints[6] = new point(X, Y, 1.0f - wciecie, 1.0f - padding);
                            straightPoints[7] = new point(X, Y, 1.0f - wciecie, .5f);
                            straightPoints[8] = new point(X, Y, wciecie, 0.5f);
                            straightPoints[9] = new point(X, Y, wciecie, padding);
                            straightPoints[10] = new point(X, Y, .0f, padding);
                            myPath = straightPoints;
                        }
                        break;
                    case 1:// right
                        if (makeCorner(i, snakeList.get(i), -1, 0, 0, -1)) {
                            point[] bodyPoints = new point[11];
                            bodyPoints[0] = new point(X, Y, .0f, padding);
                            bodyPoints[1] = new point(X, Y, .0f, 1.0f - padding);
                            bodyPoints[2] = new point(X, Y, .5f, 1.0f - padding);
                            bodyPoints[3] = new point(X, Y, .5f, padding);
                            bodyPoints[4] = new point(X, Y, padding, padding);
                            bodyPoints[5] = new point(X, Y, padding, .0f);
                            bodyPoints[6] = new point(X, Y, 1.0f - padding, .0f);
                            bodyPoints[7] = new point(X, Y, 1.0f - padding, .5f);
                            bodyPoints[8] = new point(X, Y, padding, .5f);
                            bodyPoints[9] = new point(X, Y, padding, padding);
                            bodyPoints[10] = new point(X, Y, .0f, padding);
                            myPath = bodyPoints;
                        } else if (makeCorner(i, snakeList.get(i), 1, 0, 0, -1)) {
                            point[] bodyPoints1 = new point[11];
                            bodyPoints1[0] = new point(X, Y, .0f, padding);
                            bodyPoints1[1] = new point(X, Y, .0f, 1.0f - padding);
                            bodyPoints1[2] = new point(X, Y, .5f, 1.0f - padding);
                            bodyPoints1[3] = new point(X, Y, .5f, .5f);
                            bodyPoints1[4] = new point(X, Y, 1.0f - padding, .5f);
                            bodyPoints1[5] = new point(X, Y, 1.0f - padding, 1.0f);
                            bodyPoints1[6] = new point(X, Y, padding, 1.0f);
                            bodyPoints1[7] = new point(X, Y, padding, .5f);
                            bodyPoints1[8] = new point(X, Y, .5f, .5f);
                            bodyPoints1[9] = new point(X, Y, .5f, padding);
                            bodyPoints1[10] = new point(X, Y, .0f, padding);
                            myPath = bodyPoints1;
                        } else {
                            point[] straightPoints1 = new point[11];
                            straightPoints1[0] = new point(X, Y, .0f, padding);
                            straightPoints1[1] = new point(X, Y, .0f, 1.0f - padding);
                            straightPoints1[2] = new point(X, Y, wciecie, 1.0f - padding);
                            straightPoints1[3] = new point(X, Y, wciecie, 0.5f);
                            straightPoints1[4] = new point(X, Y, 1.0f - wciecie, 0.5f);
                            straightPoints1[5] = new point(X, Y, 1.0f - wciecie, padding);
                            straightPoints1[6] = new point(X, Y, 1.0f, padding);
                            straightPoints1[7] = new point(X, Y, 1.0f, 1.0f - padding);
                            straightPoints1[8] = new point(X, Y, .5f, 1.0f - padding);
                            straightPoints1[9] = new point(X, Y, .5f, padding);
                            straightPoints1[10] = new point(X, Y, .0f, padding);
                            myPath = straightPoints1;
                        }

                        break;
                    case 2:
                        if (makeCorner(i, snakeList.get(i), 0, -1, 1, 0)) {
                            point[] bodyPoints = new point[11];
                            bodyPoints[0] = new point(X, Y, .0f, padding);
                            bodyPoints[1] = new point(X, Y, .0f, 1.0f - padding);
                            bodyPoints[2] = new point(X, Y, .5f, 1.0f - padding);
                            bodyPoints[3] = new point(X, Y, .5f, .5f);
                            bodyPoints[4] = new point(X, Y, 1.0f - padding, .5f);
                            bodyPoints[5] = new point(X, Y, 1.0f - padding, 1.0f);
                            bodyPoints[6] = new point(X, Y, padding, 1.0f);
                            bodyPoints[7] = new point(X, Y, padding, .5f);
                            bodyPoints[8] = new point(X, Y, .5f, .5f);
                            bodyPoints[9] = new point(X, Y, .5f, padding);
                            bodyPoints[10] = new point(X, Y, .0f, padding);
                            myPath = bodyPoints;
                        } else if (makeCorner(i, snakeList.get(i), 0, 1, 1, 0)) {
                            point[] bodyPoints1 = new point[11];
                            bodyPoints1[0] = new point(X, Y, padding, .5f);
                            bodyPoints1[1] = new point(X, Y, padding, 1.0f);
                            bodyPoints1[2] = new point(X, Y, 1.0f - padding, 1.0f);
                            bodyPoints1[3] = new point(X, Y, 1.0f - padding, .5f);
                            bodyPoints1[4] = new point(X, Y, .5f, .5f);
                            bodyPoints1[5] = new point(X, Y, .5f, padding);
                            bodyPoints1[6] = new point(X, Y, 1.0f, padding);
                            bodyPoints1[7] = new point(X, Y, 1.0f, 1.0f - padding);
                            bodyPoints1[8] = new point(X, Y, .5f, 1.0f - padding);
                            bodyPoints1[9] = new point(X, Y, .5f, .5f);
                            bodyPoints1[10] = new point(X, Y, padding, .5f);
                            myPath = bodyPoints1;
                        } else {
                            point[] straightPoints2 = new point[11];
                            straightPoints2[0] = new point(X, Y, padding, .0f);
                            straightPoints2[1] = new point(X, Y, 1.0f - padding, .0f);
                            straightPoints2[2] = new point(X, Y, 1.0f - padding, .5f);
                            straightPoints2[3] = new point(X, Y, padding, .5f);
                            straightPoints2[4] = new point(X, Y, padding, 1.0f);
                            straightPoints2[5] = new point(X, Y, 1.0f - padding, 1.0f);
                            straightPoints2[6] = new point(X, Y, 1.0f - padding, 1.0f - wciecie);
                            straightPoints2[7] = new point(X, Y, .5f, 1.0f - wciecie);
                            straightPoints2[8] = new point(X, Y, .5f, wciecie);
                            straightPoints2[9] = new point(X, Y, padding, wciecie);
                            straightPoints2[10] = new point(X, Y, padding, .0f);
                            myPath = straightPoints2;
                        }
                        break;
                    case 3:
                        if (makeCorner(i, snakeList.get(i), 0, 1, -1, 0)) {
                            point[] bodyPoints = new point[11];
                            bodyPoints[0] = new point(X, Y, padding, .0f);
                            bodyPoints[1] = new point(X, Y, padding, .5f);
                            bodyPoints[2] = new point(X, Y, 1.0f - padding, .5f);
                            bodyPoints[3] = new point(X, Y, 1.0f - padding, padding);
                            bodyPoints[4] = new point(X, Y, 1.0f, padding);
                            bodyPoints[5] = new point(X, Y, 1.0f, 1.0f - padding);
                            bodyPoints[6] = new point(X, Y, .5f, 1.0f - padding);
                            bodyPoints[7] = new point(X, Y, .5f, padding);
                            bodyPoints[8] = new point(X, Y, 1.0f - padding, padding);
                            bodyPoints[9] = new point(X, Y, 1.0f - padding, .0f);
                            bodyPoints[10] = new point(X, Y, padding, .0f);
                            myPath = bodyPoints;
                        } else if (makeCorner(i, snakeList.get(i), 0, -1, -1, 0)) {
                            point[] bodyPoints1 = new point[11];
                            bodyPoints1[0] = new point(X, Y, .0f, padding);
                            bodyPoints1[1] = new point(X, Y, .0f, 1.0f - padding);
                            bodyPoints1[2] = new point(X, Y, .5f, 1.0f - padding);
                            bodyPoints1[3] = new point(X, Y, .5f, padding);
                            bodyPoints1[4] = new point(X, Y, padding, padding);
                            bodyPoints1[5] = new point(X, Y, padding, .0f);
                            bodyPoints1[6] = new point(X, Y, 1.0f - padding, .0f);
                            bodyPoints1[7] = new point(X, Y, 1.0f - padding, .5f);
                            bodyPoints1[8] = new point(X, Y, padding, .5f);
                            bodyPoints1[9] = new point(X, Y, padding, padding);
                            bodyPoints1[10] = new point(X, Y, .0f, padding);
                            myPath = bodyPoints1;
                        } else {
                            point[] straightPoints3 = new point[11];
                            straightPoints3[0] = new point(X, Y, padding, .0f);
                            straightPoints3[1] = new point(X, Y, 1.0f - padding, .0f);
                            straightPoints3[2] = new point(X, Y, 1.0f - padding, wciecie);
                            straightPoints3[3] = new point(X, Y, .5f, wciecie);
                            straightPoints3[4] = new point(X, Y, .5f, 1.0f - wciecie);
                            straightPoints3[5] = new point(X, Y, padding, 1.0f - wciecie);
                            straightPoints3[6] = new point(X, Y, padding, 1.0f);
                            straightPoints3[7] = new point(X, Y, 1.0f - padding, 1.0f);
                            straightPoints3[8] = new point(X, Y, 1.0f - padding, .5f);
                            straightPoints3[9] = new point(X, Y, padding, .5f);
                            straightPoints3[10] = new point(X, Y, padding, .0f);
                            myPath = straightPoints3;
                        }
                        break;
                }
                // Each segment gets its own path so outlines don't accumulate across blocks.
                Path path1 = new Path();
                path1.moveTo(myPath[0].x, myPath[0].y);
                for (int k = 1; k < myPath.length; k++) {
                    path1.lineTo(myPath[k].x, myPath[k].y);
                }
                canvas.drawPath(path1, paint);
            }

            // Draws every entry in foodList, including swallowed food that the tail has not
            // reached yet.
            for (int g = 0; g < foodList.size(); g++) {// food drawing
                drawFood(foodList.get(g).getX(), foodList.get(g).getY(), paint,
                        canvas);
            }
            // Rebuilds wall outlines once, on the first draw, because block sizes are only known
            // now. loadPrefs rebuilds them again after settings change.
            if (firstDraw == true) {
                labirynthList = getLabirynthList();
                firstDraw = false;
            }
            // Walls are filled with the snake color set earlier in this draw.
            for (int jj = 0; jj < labirynthList.size(); jj++) {
                point[] wallPoints = labirynthList.get(jj);
                Path wallPath = new Path();
                wallPath.moveTo(wallPoints[0].x, wallPoints[0].y);
                for (int kk = 1; kk < wallPoints.length; kk++) {
                    Log.d("DD",
                            Float.toString(wallPoints[kk].x) + "    "
                                    + Float.toString(wallPoints[kk].y));
                    wallPath.lineTo(wallPoints[kk].x, wallPoints[kk].y);
                }
                canvas.drawPath(wallPath, paint);
            }
        }
    }

    /**
     * One grid cell of the snake, food or bonus. x is the row and y is the column. direction uses
     * the codes 0 left, 1 right, 2 up and 3 down. The two-argument constructor leaves direction at
     * 0.
     */
    private class snakeBlock {
        private int x;
        private int y;
        private int direction;

        public snakeBlock(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public snakeBlock(int x, int y, int dir) {
            this.x = x;
            this.y = y;
            direction = dir;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setXY(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void setDirection(int dir) {
            direction = dir;
        }

    }

    /**
     * A pixel position computed from a grid cell and a fractional offset within it. The values are
     * frozen at construction, so they follow the block size at that moment.
     */
    private class point {
        public float x;
        public float y;

        point(int X, int Y, float x, float y) {
            // Example: row 4, column 9, offset (0.25, 0.75) with cells 25.65 x 30 gives x = 9.25 *
            // 25.65 = 237.26 and y = 4.75 * 30 = 142.5.
            this.x = (Y + x) * blockWidth;
            this.y = (X + y) * blockHeight;
        }
    }

    /**
     * One queued step. x is the column change (+1 right) and y is the row change with +1 meaning
     * up.
     */
    private class snakeMvs {
        int x, y;

        public snakeMvs(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * One tick of play, scheduled by the Timer and run on the UI thread so it can touch views and
     * the shared lists without other threads.
     */
    class gameLoop extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saves where the tail is before moving, so that eating can add a block there.
                    int listSize = snakeList.size();
                    int lastBlockX = snakeList.get(listSize - 1).getX();
                    int lastBlockY = snakeList.get(listSize - 1).getY();
                    snakeBlock head = snakeList.get(0);
                    // Removes the step just used only when another is queued, so the snake keeps
                    // its course with no input and applies one key press per tick.
                    if (snakeMoves.size() > 1)
                        snakeMoves.remove(0);

                    // The tick places the head one step past its neighbour without a bounds check.
                    // So the head may sit one cell off the board until this wrap at the next tick,
                    // before the wall test. Example: row 9 becomes row 0 and column -1 becomes
                    // column 19. Only one axis is corrected per tick.
                    if (head.getX() >= matrixHeight)
                        head.setX(0);
                    else if (head.getX() < 0)
                        head.setX(matrixHeight - 1);
                    else if (head.getY() >= matrixWidth)
                        head.setY(0);
                    else if (head.getY() < 0)
                        head.setY(matrixWidth - 1);

                    for (int aa = 0; aa < labirynth.size(); aa++) {

                        // Wall cells store (column, row) while snakeBlock stores (row, column), so
                        // y and x are passed in swapped order.
                        if (detectCollission(snakeList.get(0), labirynth.get(aa).y, labirynth.get(aa).x) == true) {
                            if (areGameSoundsEnabled)
                                gameOverPlayer.start();
                            timer.cancel();
                            gamePaused = true;
                            gameOver = true;
                            vibe.vibrate(800);
                            // Wall game over offers to submit the score. YES hands it to
                            // Scoreloop, whose result arrives in onScoreSubmit. No resets the
                            // score to 0.
                            AlertDialog.Builder submitScore = new AlertDialog.Builder(
                                    NokiaSnake2Activity.this);
                            submitScore
                                    .setTitle(context.getString(R.string.yourScore)
                                            + " " + Integer.toString(score))
                                    .setMessage(
                                            "Would you like to submit score to global database with Scoreloop?")
                                    .setPositiveButton("YES",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    ScoreloopManagerSingleton
                                                            .get()
                                                            .onGamePlayEnded(
                                                                    Double.valueOf(score),
                                                                    null);
                                                }
                                            })
                                    .setNegativeButton("No",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();
                                                    score = 0;

                                                }
                                            }).setCancelable(false).show();
                        }
                    }

                    // Shifts the body and handles a collision with the snake itself. Everything
                    // after it is skipped once the game is over.
                    moveSnake();
                    if (gameOver == false) {
                        // Compares the head with the target food, the last entry in foodList.
                        if (detectCollission(foodList.get(foodList.size() - 1),
                                snakeList.get(0))) {// snake's head collides with food
                            if (areGameSoundsEnabled)
                                foodEatenPlayer.start();
                            // Growth adds a block at the old tail cell saved before the move.
                            snakeList.add(new snakeBlock(lastBlockX, lastBlockY));// snake grows by one
                            score += eatPoints;
                            scoreTV.setText(String.format("%04d", score));
                            Log.d("Score", Integer.toString(score));
                            // Foods count toward the next bonus only while no bonus is on screen.
                            if (!drawBonus)
                                cachedCount++;
                            addFood();
                        }
                        // Counts the bonus down once per tick and shows the remaining ticks. When
                        // it reaches 0 the bonus disappears and the countdown is restored for the
                        // next one.
                        if (drawBonus == true) {
                            if (bonusElapsed <= 0) {
                                bonusElapsed = howLongBonus;
                                drawBonus = false;
                                timeElapsedTV.setText("");
                            } else {
                                bonusElapsed--;
                                timeElapsedTV.setText(String.format("%02d", bonusElapsed));
                            }
                        }

                        // The head takes the bonus by entering either of its two cells, the left
                        // one or the one to its right.
                        if (drawBonus == true
                                && (detectCollission(snakeBonus,
                                snakeList.get(0)) || detectCollission(
                                snakeList.get(0), snakeBonus.getX(),
                                snakeBonus.getY() + 1))) {// snake's head collides with bonus
                            if (areGameSoundsEnabled)
                                foodEatenPlayer.start();
                            snakeList.add(new snakeBlock(lastBlockX, lastBlockY));
                            timeElapsedTV.setText("");
                            drawBonus = false;
                            // Points scale with the time left. Example: eatPoints 7 with 12 ticks
                            // remaining adds 84.
                            score += eatPoints * bonusElapsed;
                            scoreTV.setText(String.format("%04d", score));
                            bonusElapsed = howLongBonus;
                        }

                        // After whenAddBonus foods, 5 by default, a bonus is placed, shown and
                        // given a random shape.
                        if (cachedCount == whenAddBonus) {
                            cachedCount = 0;
                            addBonus();
                            drawBonus = true;
                            whichBonus = rndm.nextInt(5);
                        }

                        // Swallowed food leaves the list once the tail reaches the oldest entry,
                        // so it stops being drawn.
                        if (detectCollission(foodList.get(0),
                                snakeList.get(snakeList.size() - 1))) {// tail on the oldest food
                            foodList.remove(0);
                        }
                        // Requests a redraw. The actual draw happens after this tick returns, so
                        // it sees the head position set below.
                        snakeCanvas.invalidate();
                        // Turns the head to face the current step. Example: step (0, 1) gives
                        // direction 2, up.
                        int dirX = snakeMoves.get(0).x;// snake rotation
                        int dirY = snakeMoves.get(0).y;

                        if (dirX == -1)
                            head.setDirection(0);
                        else if (dirX == 1)
                            head.setDirection(1);
                        else if (dirY == 1)
                            head.setDirection(2);
                        else if (dirY == -1)
                            head.setDirection(3);

                        // The new tail takes the direction of the block before it, which decides
                        // the open side of its drawn square.
                        snakeList.get(snakeList.size() - 1).setDirection(
                                snakeList.get(snakeList.size() - 2).direction);

                        // The head goes one step from block 1, which now holds the head's old
                        // cell. Example: block 1 at (4, 9) with step (1, 0) puts the head at (4,
                        // 10). With step (0, 1) the head goes to (3, 9).
                        head.setXY(snakeList.get(1).getX() - snakeMoves.get(0).y,
                                snakeList.get(1).getY() + snakeMoves.get(0).x);
                    }
                }
            });
        }
    }

    /**
     * Queues a turn at right angles to the last queued step. If that step is vertical, it queues
     * (X1, Y1); if horizontal, it queues (X2, Y2). Example: moving right (1, 0) on the top-left
     * key queues (0, 1), up. Moving up queues (-1, 0), left.
     */
    private void changeDirections(int X1, int Y1, int X2, int Y2) {
        if ((snakeMoves.get(snakeMoves.size() - 1).y != 0)
                && (snakeMoves.get(snakeMoves.size() - 1).x == 0))
            snakeMoves.add(new snakeMvs(X1, Y1));
        else if ((snakeMoves.get(snakeMoves.size() - 1).x != 0)
                && (snakeMoves.get(snakeMoves.size() - 1).y == 0))
            snakeMoves.add(new snakeMvs(X2, Y2));
    }

    @Override
    protected void onStop() {
        // Stops the ticks while the activity is hidden and marks the game paused, so the next key
        // press restarts it through resumeGame.
        timer.cancel();
        gamePaused = true;
        super.onStop();
    }

    /**
     * True when both blocks have the same row and column.
     */
    private boolean detectCollission(snakeBlock b1, snakeBlock b2) {
        return (b1.getX() == b2.getX() && b1.getY() == b2.getY());
    }

    /**
     * True when the block's row equals X and its column equals Y.
     */
    private boolean detectCollission(snakeBlock b1, int X, int Y) {
        return (b1.getX() == X && b1.getY() == Y);
    }

    /**
     * Reports whether the active network exists and is connected. It is used only to hide the ad
     * container.
     */
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Tests whether body block ktory turns a corner. The block toward the head must sit at offset
     * (addX, addY). The block toward the tail must sit at offset (addX1, addY1), or be in column 0
     * or the last column, or in row 0 or the last row. The edge checks let shapes stay consistent
     * when the snake wraps. Example: block at (4, 6) with (-1, 0, 0, 1) matches when block ktory-1
     * is at (3, 6) and block ktory+1 is at (4, 7).
     */
    private boolean makeCorner(int ktory, snakeBlock sb, int addX, int addY,
                               int addX1, int addY1) {
        // Head and tail indices always fail, so both neighbours exist when the list is read.
        return ((ktory > 0 && ktory < snakeList.size() - 1)
                && (snakeList.get(ktory - 1).y == sb.getY() + addY)
                && (snakeList.get(ktory - 1).x == sb.getX() + addX) // previous block
                && (snakeList.get(ktory + 1).y == sb.getY() + addY1
                || snakeList.get(ktory + 1).y == 0 || snakeList
                .get(ktory + 1).y == matrixWidth - 1)
                && (snakeList.get(ktory + 1).x == sb.getX() + addX1
                || snakeList.get(ktory + 1).x == 0 || snakeList
                .get(ktory + 1).x == matrixHeight - 1));
    }

    /**
     * Draws one food item as four small rectangles, top, left, right and bottom, on a 3x3 grid
     * within the cell, leaving the centre and corners empty. Example: with a 30 px wide cell the
     * top piece spans columns 10 to 20 px from the cell's left edge.
     */
    private void drawFood(int X, int Y, Paint paint, Canvas canvas) {
        float wid = blockWidth / 3;
        float heig = blockHeight / 3;
        // top,left,right,bottom
        float[] tops = {X * blockHeight + heig / 3,
                X * blockHeight + heig, X * blockHeight + heig,
                X * blockHeight + 2 * heig};
        float[] lefts = {Y * blockWidth + wid,
                Y * blockWidth + wid / 3, Y * blockWidth + 2 * wid,
                Y * blockWidth + wid};
        float[] right = {Y * blockWidth + 2 * wid,
                Y * blockWidth + wid, Y * blockWidth + 3 * wid - wid / 3,
                Y * blockWidth + 2 * wid};
        float[] bottoms = {X * blockHeight + heig,
                X * blockHeight + 2 * heig, X * blockHeight + 2 * heig,
                X * blockHeight + 3 * heig - heig / 3};

        paint.setColor(foodColor);
        for (int i = 0; i < tops.length; i++)
            canvas.drawRect(lefts[i], tops[i], right[i], bottoms[i], paint);
    }

    @Override
    protected void onRestart() {
        // Reloads preferences whenever the activity returns. A new game starts only if the
        // settings screen was opened, since the maze or speed may have changed.
        super.onRestart();
        loadPrefs();
        if (settingsExecuted == true) {
            initiateSnake();
            settingsExecuted = false;
        }
    }

    /**
     * Reads all settings into fields and rebuilds the wall cells and outlines. Outlines built here
     * use the current block size, which is 0 before the first draw.
     */
    private void loadPrefs() {
        if (prefs.getBoolean("vibrate", true))
            vibTime = 30;
        else
            vibTime = 0;
        labirynth = getLabirynth();
        labirynthList = getLabirynthList();
        // The centre key is active exactly when the "disableFive" preference is true.
        isFiveButtonActive = prefs.getBoolean("disableFive", false);
        areGameSoundsEnabled = prefs.getBoolean("enableGameSounds", false);
        areButtonsSoundsEnabled = prefs.getBoolean("enableButtonsSounds", false);
        // The interval is stored as a string, so a non-numeric value would throw
        // NumberFormatException here.
        snakeSpeed = Integer.parseInt(prefs.getString("updates_interval", "170"));

        snakeSpeed = Integer.parseInt(prefs.getString("updates_interval", "170"));
        // Faster games give more points per food. Example: 170 ms gives 11 - 120 / 30 = 7, and 50
        // ms gives 11.
        eatPoints = 11 - ((snakeSpeed - 50) / 30);
        // Chooses one of three phone backgrounds. "1" and "2" pick the first two, and any other
        // value picks the third.
        String whichPhone = prefs.getString("choosedPhone", "1");

        if (whichPhone.equals("1"))
            backgroundLayout.setImageResource(R.drawable.background_3310);
        else if (whichPhone.equals("2"))
            backgroundLayout.setImageResource(R.drawable.background_3210);
        else
            backgroundLayout.setImageResource(R.drawable.background_5190);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the options menu that the menu button opens with openOptionsMenu.
        getMenuInflater().inflate(R.layout.context_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening settings sets settingsExecuted, so onRestart resets the game when the user comes
        // back.
        if (item.getItemId() == R.id.settingsMenu) {
            Intent intent = new Intent(this, settingsActivity.class);
            startActivity(intent);
            settingsExecuted = true;
            return true;
        } else if (item.getItemId() == R.id.highScoresMenu) {
            Intent intent = new Intent(this, LeaderboardsScreenActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.rateAppMenu) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calneza.classic.game.bp"));
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.showAnother) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps"));
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Attached to buttonsLayout in onCreate. It handles only finger-down events and returns false
     * for moves and lifts, so holding a key does not repeat it.
     */
    View.OnTouchListener buttonsListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;

            // ACTION_DOWN reads the first pointer, and ACTION_POINTER_DOWN reads the pointer that
            // went down. This lets another finger press a key while the first is held.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case (MotionEvent.ACTION_DOWN): {
                    keypadTouched(event, 0);
                    handled = true;
                    break;
                }
                case (MotionEvent.ACTION_POINTER_DOWN): {
                    keypadTouched(event, event.getActionIndex());
                    handled = true;
                    break;
                }
            }
            return handled;
        }
    };

    @Override
    public void onScoreSubmit(int status, Exception error) {

        // Called with the result of a score submission. It shows the result overlay whatever the
        // status and resets the score.
        startActivity(new Intent(this, ShowResultOverlayActivity.class));
        score = 0;
    }

    @Override
    protected void onDestroy() {
        // Releases the library's score manager and all four sound players when the activity is
        // destroyed.
        ScoreloopManagerSingleton.destroy();
        buttonPlayer.release();
        gameOverPlayer.release();
        bestScorePlayer.release();
        foodEatenPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Session.getActiveSession().onActivityResult(this, requestCode,
                    resultCode, data);
            // Any result but a cancel marks the social connection as made. Exceptions from the
            // session call are ignored.
            if (resultCode != RESULT_CANCELED) {
                prefs.edit().putBoolean("fb_connected", true).commit();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * One wall cell with the column in x and the row in y, the reverse of snakeBlock. Collision
     * code swaps the fields when comparing.
     */
    private class labirynthCell {
        int x, y;

        public labirynthCell(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
