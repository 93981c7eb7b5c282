/*
 * Plays the whole game through Player, with one new launch per test. It covers menu and keypad
 * control, movement, eating and the bonus, game overs with the every-fifth promo screen and score
 * submission, the options menu and settings, the rating request, the ad area and the social
 * result. Screens the game opens are checked through the intents it records, and some are then
 * built and used in turn. Preferences last for the whole test, so several launches in one test
 * share their counts.
 */
package com.calneza.classic.game.bp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each thing the game does, played as a player does. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

    @Test
    public void firstLaunchStoresDefaultsAndWaitsPausedWithSnakeAndFood() throws Exception {
        Player p = new Player();
        assertTrue(Player.prefs().getBoolean("firstRun", false));
        assertTrue(Player.prefs().getBoolean("enableGameSounds", false));
        assertTrue(Player.prefs().getBoolean("enableButtonsSounds", false));
        assertTrue(Player.prefs().getBoolean("vibrate", false));
        assertEquals(5, Player.prefs().getInt("whenShowRateDialog", 0));
        assertEquals(7, Player.prefs().getInt("whenShowRateDialog2", 0));
        assertEquals(1, Player.prefs().getInt("loadCount", 0));
        // The start is a five-block snake with its head at {4,9}, heading right, and a four-digit
        // score.
        assertEquals(5, p.snake().size());
        assertArrayEquals(new int[]{4, 9}, p.head());
        assertEquals(1, p.foods().size());
        assertEquals("0000", p.score());
        assertTrue(p.paused());
        assertNull(Player.dialog());
    }

    @Test
    public void menuKeyStartsPausesAndRestartsAfterGameOver() throws Exception {
        Player p = new Player();
        p.click(R.id.buttonMenu);
        assertFalse(p.paused());
        p.click(R.id.buttonMenu);
        assertTrue(p.paused());
        // The third click starts the game again; the food put on the head is eaten on the next
        // tick, for 7 points at the default speed.
        p.click(R.id.buttonMenu);
        p.placeFood(p.head()[0], p.head()[1]);
        p.tick();
        assertEquals("0007", p.score());
        p.biteItself();
        assertTrue(p.paused());
        // After a game over, the menu key starts a new game from the start position with the score
        // cleared, without the dialog being answered.
        p.click(R.id.buttonMenu);
        assertFalse(p.paused());
        assertArrayEquals(new int[]{4, 9}, p.head());
        assertEquals("0000", p.score());
    }

    @Test
    public void keypadSteersTheSnakeAndStartsThePausedGame() throws Exception {
        Player p = new Player();
        // A keypad key also starts a paused game, and the turn applies on the first tick: up from
        // {4,9} to {3,9}.
        p.press(2);
        assertFalse(p.paused());
        p.tick();
        assertArrayEquals(new int[]{3, 9}, p.head());
        // Moving up, 3 turns right; moving right, 9 turns down; 5 keeps going down; 4 turns left;
        // 6, a reversal, is refused; 8 turns down.
        p.steer(new int[]{3, 9, 5, 4, 6, 8}, new int[][]{{3, 10}, {4, 10}, {5, 10}, {5, 9}, {5, 8}, {6, 8}});
    }

    @Test
    public void snakeMovesWrapsAndGrowsWhenItEats() throws Exception {
        Player p = new Player();
        p.press(6);
        p.placeFood(4, 11);
        // Food is eaten on the tick after the head reaches its cell. The head is on {4,11} after
        // two ticks, and the third tick brings the growth, the 7 points and a second food.
        p.tick();
        assertArrayEquals(new int[]{4, 10}, p.head());
        p.tick();
        p.tick();
        assertEquals(6, p.snake().size());
        assertEquals("0007", p.score());
        assertEquals(2, p.foods().size());
        p.placeFood(0, 0);
        // From {4,12}, eight ticks reach column 20 and the ninth wraps to column 1.
        p.ticks(8);
        assertArrayEquals(new int[]{4, 20}, p.head());
        p.tick();
        assertArrayEquals(new int[]{4, 1}, p.head());
    }

    @Test
    public void bonusAppearsAfterFiveFoodsAndPaysForTheTicksLeft() throws Exception {
        Player p = new Player();
        p.eatFiveFoods();
        assertEquals("0035", p.score());
        assertTrue((Boolean) ReflectionHelpers.getField(p.game, "drawBonus"));
        int[] head = p.head();
        // Five foods at 7 each give 35, and the fifth brings the bonus. It is put just right of
        // the head, so the next tick moves the head onto it with the countdown at 19. The tick
        // after that eats it and pays 7 for each of the 18 ticks left: 35 + 126 = 161.
        Player.place(ReflectionHelpers.getField(p.game, "snakeBonus"), head[0], head[1] + 1);
        p.tick();
        assertEquals("19", p.countdown());
        p.tick();
        assertEquals("", p.countdown());
        assertEquals(String.format("%04d", 35 + 7 * 18), p.score());
    }

    @Test
    public void bitingItselfEndsTheGameAndEveryFifthGameOverOpensThePromo() throws Exception {
        Player p = new Player();
        p.biteItself();
        assertNotNull(Player.dialog());
        Player.answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer submits nothing; the score is zeroed, and pressing 6 starts a new
        // game from {4,9}.
        assertEquals(0, p.game.score);
        p.press(6);
        assertArrayEquals(new int[]{4, 9}, p.head());
        assertEquals("0000", p.score());
        // Game overs 2 to 4 open nothing. The fifth, counted in the shared preferences across
        // restarts, starts AtEveryFiveActivity.
        for (int gameOver = 2; gameOver <= 5; gameOver++) {
            assertNull(shadowOf(p.game).getNextStartedActivity());
            p.biteItself();
            Player.answer(DialogInterface.BUTTON_NEGATIVE);
            p.press(6);
        }
        Intent promo = shadowOf(p.game).getNextStartedActivity();
        assertEquals(AtEveryFiveActivity.class.getName(), promo.getComponent().getClassName());
        // The promo screen is built from the recorded intent and both buttons are tried: one opens
        // the Play apps page, and the exit area finishes the screen.
        AtEveryFiveActivity screen = Robolectric.buildActivity(AtEveryFiveActivity.class, promo).setup().get();
        screen.findViewById(R.id.goToMarket).performClick();
        assertEquals("https://play.google.com/apps", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.exitSpace).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wallGameOverSubmitsTheScoreAndShowsItInTheHighScores() throws Exception {
        // Layout 1 is written before launch. Eating the food at {4,11} scores 7, and with the next
        // food moved to {1,1} the snake runs into a wall within eight ticks.
        Player.prefs().edit().putString("labirynthPref", "1").commit();
        Player p = new Player();
        p.press(6);
        p.placeFood(4, 11);
        p.ticks(3);
        p.placeFood(1, 1);
        p.ticks(8);
        assertNotNull(Player.dialog());
        // The positive answer submits: the game starts the result overlay with the score and
        // resets its own score to 0, and the submitted 7 then tops the high-score list.
        Player.answer(DialogInterface.BUTTON_POSITIVE);
        Intent result = shadowOf(p.game).getNextStartedActivity();
        assertEquals(0, p.game.score);
        Activity overlay = Robolectric.buildActivity(ShowResultOverlayActivity.class, result).setup().get();
        assertEquals("Score submitted: 7", ((TextView) Player.shown(overlay)).getText().toString());
        shadowOf(p.game).clickMenuItem(R.id.highScoresMenu);
        Intent highScores = shadowOf(p.game).getNextStartedActivity();
        ListView list = (ListView) Player.shown(Robolectric.buildActivity(LeaderboardsScreenActivity.class, highScores).setup().get());
        assertEquals("1.  7", list.getAdapter().getItem(0));
    }

    @Test
    public void optionsMenuOpensSettingsHighScoresAndStorePages() throws Exception {
        Player p = new Player();
        ViewGroup menu = p.openMenu();
        String[] titles = {"Settings", "High scores", "Rate app", "Other apps"};
        for (int item = 0; item < titles.length; item++)
            assertEquals(titles[item], ((TextView) menu.getChildAt(item)).getText().toString());
        // The Settings row is clicked in the panel that was opened; the other items are picked
        // with the shadow's clickMenuItem, which passes the item to the activity without going
        // through the panel.
        menu.getChildAt(0).performClick();
        assertEquals(settingsActivity.class.getName(), shadowOf(p.game).getNextStartedActivity().getComponent().getClassName());
        shadowOf(p.game).clickMenuItem(R.id.highScoresMenu);
        assertEquals(LeaderboardsScreenActivity.class.getName(), shadowOf(p.game).getNextStartedActivity().getComponent().getClassName());
        shadowOf(p.game).clickMenuItem(R.id.rateAppMenu);
        assertEquals("market://details?id=com.calneza.classic.game.bp", shadowOf(p.game).getNextStartedActivity().getDataString());
        shadowOf(p.game).clickMenuItem(R.id.showAnother);
        assertEquals("https://play.google.com/apps", shadowOf(p.game).getNextStartedActivity().getDataString());
    }

    @Test
    public void changedSettingsApplyWhenTheGameComesBack() throws Exception {
        Player p = new Player();
        shadowOf(p.game).clickMenuItem(R.id.settingsMenu);
        Intent intent = shadowOf(p.game).getNextStartedActivity();
        PreferenceActivity settings = Robolectric.buildActivity(settingsActivity.class, intent).setup().get();
        // Every key the game reads must be on the settings screen. Values are then changed with
        // ListPreference.setValue, which stores them in the default shared preferences without the
        // list dialog.
        for (String key : new String[]{"labirynthPref", "updates_interval", "choosedPhone", "disableFive",
                "enableGameSounds", "enableButtonsSounds", "vibrate"})
            assertNotNull(key, settings.findPreference(key));
        ((ListPreference) settings.findPreference("labirynthPref")).setValue("1");
        ((ListPreference) settings.findPreference("updates_interval")).setValue("50");
        ((ListPreference) settings.findPreference("choosedPhone")).setValue("2");
        p.press(2);
        p.ticks(2);
        // Leaving and coming back starts a new game with the new settings: the head is back at
        // {4,9}, the background is the one for phone 2, a food is worth 11 at interval 50, and
        // layout 1's walls end the run within ten ticks.
        p.controller.pause().stop().restart().start().resume();
        assertArrayEquals(new int[]{4, 9}, p.head());
        assertEquals(R.drawable.background_3210, shadowOf(((ImageView) p.game.findViewById(R.id.mainLayout)).getDrawable()).getCreatedFromResId());
        p.press(6);
        p.placeFood(4, 9);
        p.tick();
        assertEquals("0011", p.score());
        p.ticks(10);
        assertNotNull(Player.dialog());
    }

    @Test
    public void ratingRequestComesAfterFiveLaunchesAndLaterThreeLaunchesOn() throws Exception {
        // Launches 1 to 5 show no rating request, and the sixth does.
        for (int launch = 1; launch <= 5; launch++) {
            new Player();
            assertNull(Player.dialog());
        }
        new Player();
        // The neutral answer puts it off: launches 7 and 8 show nothing, the ninth asks again, and
        // there the positive answer opens the market page.
        Player.answer(DialogInterface.BUTTON_NEUTRAL);
        for (int launch = 7; launch <= 8; launch++) {
            new Player();
            assertNull(Player.dialog());
        }
        Player p = new Player();
        Player.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.calneza.classic.game.bp", shadowOf(p.game).getNextStartedActivity().getDataString());
    }

    @Test
    public void adAreaHidesWithoutNetworkAndSwitchesBannerOnFailure() throws Exception {
        Player p = new Player();
        // The second banner's setAdListener always posts onErrorListener, and launch's idle has
        // run it; after that, myAdView is gone and the AdMob banner is shown.
        assertEquals(View.GONE, p.game.findViewById(R.id.myAdView).getVisibility());
        assertEquals(View.VISIBLE, p.game.findViewById(R.id.adMob).getVisibility());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next launch hides the whole ad area.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, new Player().game.findViewById(R.id.ads).getVisibility());
    }

    @Test
    public void socialResultMarksConnectionAndGameOversThenCount() throws Exception {
        // Session keeps the active session in a static field, which an earlier test may have set,
        // so it is cleared first.
        com.facebook.Session.setActiveSession(null);
        Player p = new Player();
        p.biteItself();
        Player.answer(DialogInterface.BUTTON_NEGATIVE);
        p.press(6);
        p.biteItself();
        // Two game overs leave loadCount1 at 1, and the third one below raises it to 2.
        assertEquals(1, Player.prefs().getInt("loadCount1", 0));
        // A cancelled result with request code 1 leaves fb_connected false; an OK result sets it.
        p.game.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(Player.prefs().getBoolean("fb_connected", false));
        p.game.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(Player.prefs().getBoolean("fb_connected", false));
        Player.answer(DialogInterface.BUTTON_NEGATIVE);
        p.press(6);
        p.biteItself();
        assertEquals(2, Player.prefs().getInt("loadCount1", 0));
    }

    @Test
    public void leavingPausesAndBackClosesTheGame() throws Exception {
        Player p = new Player();
        p.press(6);
        assertFalse(p.paused());
        // Sending the activity to the background pauses a running game; after it comes back, the
        // back key finishes the activity.
        p.controller.pause().stop();
        assertTrue(p.paused());
        p.controller.restart().start().resume();
        p.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(p.game.isFinishing());
    }
}
