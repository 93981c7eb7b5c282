/*
 * Checks the board rules by playing through Player: refused reversals and corner keys, the key 5
 * setting, wrapping at every edge, scoring and growth, the bonus countdown, wall collisions in
 * several labyrinth layouts, and where food and bonus may be placed. Each test launches a new
 * game. Settings a rule depends on are written before that launch, and ticks are run by hand, so
 * every head position follows exactly from the keys pressed.
 */
package com.calneza.classic.game.bp;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the game rests on. Cells are {row, column}; the board is 9 x 20. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void reversalsAreRefusedAndCornerKeysTurnByTheCurrentDirection() throws Exception {
        Player p = new Player();
        // From the start the snake heads right, so key 4 is a reversal: it is refused and leaves
        // the game paused.
        p.press(4);
        assertTrue(p.paused());
        // Keys 2, 8, 4 and 6 are up, down, left and right. A corner key gives its vertical part
        // while the snake moves sideways and its horizontal part while it moves up or down. So 9
        // goes right, down, right in turn, 7 goes down, left, down, and the last 8, pressed while
        // moving up, is refused.
        p.steer(new int[]{4, 1, 3, 3, 9, 9, 9, 7, 7, 7, 1, 1, 8},
                new int[][]{{4, 10}, {3, 10}, {3, 11}, {2, 11}, {2, 12}, {3, 12}, {3, 13}, {4, 13}, {4, 12},
                        {5, 12}, {5, 11}, {4, 11}, {3, 11}});
    }

    @Test
    public void keyFiveMovesDownWhenItsSettingIsOn() throws Exception {
        // Written before launch so the new game sees it; with disableFive on, key 5 steers down
        // like 8, taking the head from {4,9} to {5,9}.
        Player.prefs().edit().putBoolean("disableFive", true).commit();
        Player p = new Player();
        p.steer(new int[]{5, 4, 5}, new int[][]{{5, 9}, {5, 8}, {6, 8}});
    }

    @Test
    public void headWrapsThroughEveryEdge() throws Exception {
        Player p = new Player();
        p.press(2);
        // Six ticks up from row 4 cross the top edge and come back at row 7. Likewise, eleven
        // ticks left from column 9 reach 18, three down from row 7 reach 1, and three right from
        // column 18 reach 1, all with no game over.
        p.ticks(6);
        assertArrayEquals(new int[]{7, 9}, p.head());
        p.press(4);
        p.ticks(11);
        assertArrayEquals(new int[]{7, 18}, p.head());
        p.press(8);
        p.ticks(3);
        assertArrayEquals(new int[]{1, 18}, p.head());
        p.press(6);
        p.ticks(3);
        assertArrayEquals(new int[]{1, 1}, p.head());
        assertNull(Player.dialog());
    }

    @Test
    public void slowestSpeedScoresTwoAndTheSnakeGrowsAtItsTail() throws Exception {
        // At interval 320 a food is worth 2 points, against 7 at the default speed.
        Player.prefs().edit().putString("updates_interval", "320").commit();
        Player p = new Player();
        p.press(6);
        p.placeFood(4, 9);
        // The food sits on the head's own cell and is eaten on this tick; the snake grows by
        // keeping its old tail cell {4,5} as a sixth block.
        p.tick();
        assertEquals("0002", p.score());
        assertEquals(6, p.snake().size());
        assertArrayEquals(new int[]{4, 5}, Player.cell(p.snake().get(5)));
        p.placeFood(0, 0);
        // The eaten food stays in foodList beside the new one for three more ticks and leaves on
        // the fourth; placeFood(0, 0) moves the new one away meanwhile.
        p.ticks(3);
        assertEquals(2, p.foods().size());
        p.tick();
        assertEquals(1, p.foods().size());
    }

    @Test
    public void bonusCountsDownAndDisappearsAtZero() throws Exception {
        Player p = new Player();
        p.eatFiveFoods();
        // The bonus is put at {0,0}, off the head's row, so it is never eaten: after 20 ticks the
        // countdown reads 00, and the next tick removes it.
        Player.place(ReflectionHelpers.getField(p.game, "snakeBonus"), 0, 0);
        p.ticks(20);
        assertEquals("00", p.countdown());
        assertTrue((Boolean) ReflectionHelpers.getField(p.game, "drawBonus"));
        p.tick();
        assertEquals("", p.countdown());
        assertFalse((Boolean) ReflectionHelpers.getField(p.game, "drawBonus"));
    }

    @Test
    public void wallCellsEndTheGameAndTheGapsBetweenThemDoNot() throws Exception {
        // Layout 2 moves the start to {4,7}. Heading right, twenty ticks go round the whole row
        // and back, eating the food at {4,8}, so row 4 has no wall on it.
        Player.prefs().edit().putString("labirynthPref", "2").commit();
        Player p = new Player();
        assertArrayEquals(new int[]{4, 7}, p.head());
        p.press(6);
        p.placeFood(4, 8);
        p.ticks(20);
        assertArrayEquals(new int[]{4, 7}, p.head());
        assertNull(Player.dialog());
        p.press(2);
        p.tick();
        // Moving up, 9 turns right to {3,8}. The next tick hits a wall and ends the game, and the
        // negative answer then clears the score and leaves the game paused.
        p.press(9);
        p.tick();
        assertArrayEquals(new int[]{3, 8}, p.head());
        p.tick();
        assertNotNull(Player.dialog());
        assertTrue(p.game.score >= 7);
        Player.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, p.game.score);
        assertTrue(p.paused());
    }

    @Test
    public void drawnWallCellsOfLayoutsThreeAndFiveEndTheGame() throws Exception {
        Player.prefs().edit().putString("labirynthPref", "3").commit();
        Player p = new Player();
        // Layout 3 starts at {5,7}. The head is steered to {4,12}, and going on to the right from
        // there ends the game.
        p.steer(new int[]{6, 6, 6, 6, 2, 6}, new int[][]{{5, 8}, {5, 9}, {5, 10}, {5, 11}, {4, 11}, {4, 12}});
        p.tick();
        assertNotNull(Player.dialog());
        Player.answer(DialogInterface.BUTTON_NEGATIVE);

        Player.prefs().edit().putString("labirynthPref", "5").commit();
        p = new Player();
        // Layout 5 starts at {4,12}. The route ends at {0,16} heading up, and the next tick ends
        // the game.
        p.steer(new int[]{8, 4, 4, 2, 2, 2, 2, 6, 6, 6, 6, 6, 6, 2},
                new int[][]{{5, 12}, {5, 11}, {5, 10}, {4, 10}, {3, 10}, {2, 10}, {1, 10}, {1, 11}, {1, 12},
                        {1, 13}, {1, 14}, {1, 15}, {1, 16}, {0, 16}});
        p.tick();
        assertNotNull(Player.dialog());
    }

    @Test
    public void foodAndBonusAreNeverPlacedOnTheSnakeOrAWall() throws Exception {
        Player.prefs().edit().putString("labirynthPref", "5").commit();
        Player p = new Player();
        List<String> taken = new ArrayList<String>();
        for (Object block : p.snake())
            taken.add(cellName(Player.cell(block)));
        // Wall blocks keep the row in y and the column in x, the other way round from snake
        // blocks, so they are read y first.
        for (Object wall : (List<?>) ReflectionHelpers.getField(p.game, "labirynth"))
            taken.add(ReflectionHelpers.getField(wall, "y") + "," + ReflectionHelpers.getField(wall, "x"));
        // Placement is random, so 300 rounds are drawn. Each new food is the last in foodList, and
        // the bonus covers its own cell and the next column; both cells must miss the snake, the
        // walls and that food.
        for (int i = 0; i < 300; i++) {
            ReflectionHelpers.callInstanceMethod(p.game, "addFood");
            int[] food = Player.cell(p.foods().get(p.foods().size() - 1));
            assertFalse(cellName(food), taken.contains(cellName(food)));
            ReflectionHelpers.callInstanceMethod(p.game, "addBonus");
            int[] bonus = Player.cell(ReflectionHelpers.getField(p.game, "snakeBonus"));
            for (int[] cell : new int[][]{bonus, {bonus[0], bonus[1] + 1}}) {
                assertFalse(cellName(cell), taken.contains(cellName(cell)));
                assertFalse(cellName(cell), cellName(cell).equals(cellName(food)));
            }
        }
    }

    private static String cellName(int[] cell) {
        return cell[0] + "," + cell[1];
    }
}
