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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each job of the game, played as a player does. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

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
        p.click(R.id.buttonMenu);
        p.biteItself();
        assertTrue(p.paused());
        p.click(R.id.buttonMenu);
        assertFalse(p.paused());
        assertArrayEquals(new int[]{4, 9}, p.head());
    }

    @Test
    public void keypadSteersTheSnakeAndStartsThePausedGame() throws Exception {
        Player p = new Player();
        p.press(2);
        assertFalse(p.paused());
        p.tick();
        assertArrayEquals(new int[]{3, 9}, p.head());
        p.press(3);
        p.tick();
        assertArrayEquals(new int[]{3, 10}, p.head());
        p.press(9);
        p.tick();
        assertArrayEquals(new int[]{4, 10}, p.head());
        p.press(5);
        p.tick();
        assertArrayEquals(new int[]{5, 10}, p.head());
        p.press(4);
        p.tick();
        assertArrayEquals(new int[]{5, 9}, p.head());
        p.press(6);
        p.tick();
        assertArrayEquals(new int[]{5, 8}, p.head());
        p.press(8);
        p.tick();
        assertArrayEquals(new int[]{6, 8}, p.head());
    }

    @Test
    public void snakeMovesWrapsAndGrowsWhenItEats() throws Exception {
        Player p = new Player();
        p.press(6);
        p.tick();
        assertArrayEquals(new int[]{4, 10}, p.head());
        p.placeFood(4, 11);
        p.tick();
        p.tick();
        assertEquals(6, p.snake().size());
        assertEquals("0007", p.score());
        assertEquals(2, p.foods().size());
        p.placeFood(0, 0);
        p.ticks(8);
        assertArrayEquals(new int[]{4, 20}, p.head());
        p.tick();
        assertArrayEquals(new int[]{4, 1}, p.head());
    }

    @Test
    public void bonusAppearsAfterFiveFoodsAndPaysForTheTicksLeft() throws Exception {
        Player p = new Player();
        p.press(6);
        for (int food = 0; food < 5; food++) {
            int[] head = p.head();
            p.placeFood(head[0], head[1]);
            p.tick();
        }
        assertEquals("0035", p.score());
        assertTrue((Boolean) ReflectionHelpers.getField(p.game, "drawBonus"));
        p.placeFood(0, 0);
        Object bonus = ReflectionHelpers.getField(p.game, "snakeBonus");
        int[] head = p.head();
        Player.place(bonus, head[0], head[1] + 1);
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
        assertEquals(0, p.game.score);
        p.press(6);
        assertArrayEquals(new int[]{4, 9}, p.head());
        assertEquals("0000", p.score());
        for (int gameOver = 2; gameOver <= 5; gameOver++) {
            assertNull(shadowOf(p.game).getNextStartedActivity());
            p.biteItself();
            Player.answer(DialogInterface.BUTTON_NEGATIVE);
            p.press(6);
        }
        Intent promo = shadowOf(p.game).getNextStartedActivity();
        assertEquals(AtEveryFiveActivity.class.getName(), promo.getComponent().getClassName());
        AtEveryFiveActivity screen = Robolectric.buildActivity(AtEveryFiveActivity.class, promo).setup().get();
        screen.findViewById(R.id.goToMarket).performClick();
        assertEquals("https://play.google.com/apps", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.exitSpace).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wallGameOverSubmitsTheScoreAndShowsItInTheHighScores() throws Exception {
        Player.prefs().edit().putString("labirynthPref", "1").commit();
        Player p = new Player();
        p.press(6);
        p.placeFood(4, 11);
        p.ticks(11);
        assertTrue(Player.dialog().isShowing());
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
}
