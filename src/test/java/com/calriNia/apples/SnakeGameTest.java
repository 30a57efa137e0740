/*
 * Checks the rules of SnakeGame and Snake directly, without any screen: turn queueing, wrapping on
 * a 15 by 20 grid, self-hits, apple and block placement, charge timers and their effect on the
 * static moveDelay, and how far startTurn reaches. Each test starts from setUp, which silences
 * sound, resets moveDelay to 0.22 and parks the apple at (10,10).
 */
package com.calriNia.apples;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * The rules the game's jobs rest on, on SnakeGame and Snake alone.
 */
public class SnakeGameTest {
    SnakeGame world;
    Snake snake;

    @Before
    public void setUp() {
        Settings.soundEnabled = false;
        // moveDelay is static, so a value changed by one test would carry into the next without
        // this reset.
        SnakeGame.moveDelay = 0.22f;
        world = new SnakeGame();
        snake = world.snake;
        world.apple.col = 10;
        world.apple.row = 10;
    }

    /**
     * Moves only the head segment; the body stays put, which lets a test set the head anywhere.
     */
    void head(int x, int y, int direction) {
        snake.segments.get(0).x = x;
        snake.segments.get(0).y = y;
        snake.direction = direction;
    }

    @Test
    public void queueTurnRefusesTheSameDirectionAndReversalsOfTheLastQueued() {
        // The snake starts facing 0, so 0 (the same) and 2 (its reverse) are refused; then 1 is
        // taken, 3 and 1 are refused against the last queued 1, and 2 is taken.
        snake.queueTurn(0);
        snake.queueTurn(2);
        assertTrue(snake.queuedTurns.isEmpty());
        snake.queueTurn(1);
        snake.queueTurn(3);
        snake.queueTurn(1);
        snake.queueTurn(2);
        assertEquals(Arrays.asList(1, 2), snake.queuedTurns);
    }

    @Test
    public void theHeadWrapsOnEveryEdge() {
        // Each row is head x, head y, direction, expected x, expected y: direction 0 leaves the
        // top to row 19, 1 the left to column 14, 2 the bottom to row 0, and 3 the right to column
        // 0.
        int[][] cases = {{3, 0, 0, 3, 19}, {0, 4, 1, 14, 4}, {3, 19, 2, 3, 0}, {14, 4, 3, 0, 4}};
        for (int[] c : cases) {
            head(c[0], c[1], c[2]);
            snake.move();
            assertEquals(c[3], snake.segments.get(0).x);
            assertEquals(c[4], snake.segments.get(0).y);
        }
    }

    @Test
    public void hitsSelfComparesTheHeadAndIsSegmentAtNeedsTwo() {
        assertFalse(snake.hitsSelf());
        assertFalse(snake.isSegmentAt(3, 7));
        snake.segments.get(2).y = 6;
        assertTrue(snake.hitsSelf());
        snake.segments.get(2).y = 7;
        assertTrue(snake.isSegmentAt(3, 7));
    }

    @Test
    public void theAppleNeverLandsOnTheSnake() {
        // Segments fill all 300 cells but (7,13), so placeApple has one free cell to choose.
        snake.segments.clear();
        for (int x = 0; x < 15; x++)
            for (int y = 0; y < 20; y++)
                if (x != 7 || y != 13)
                    snake.segments.add(new Segment(x, y, 5, 0));
        world.placeApple();
        assertEquals(7, world.apple.col);
        assertEquals(13, world.apple.row);
    }

    @Test
    public void speedBoostIsUndoneByItsTimerKeepingSpeedUpsMadeMeanwhile() {
        world.speedCharges = 1;
        world.stock = 1;
        // Worked numbers: the boost takes moveDelay from 0.22 to 0.12, the apple eaten at score 90
        // takes it to 0.10, and the boost's end brings 0.20, so the undo adds back only the
        // boost's share.
        world.useCharge(4);
        assertEquals(0.12f, SnakeGame.moveDelay, 1e-4);
        world.score = 90;
        head(3, 6, 0);
        world.apple.col = 3;
        world.apple.row = 5;
        // 0.13 exceeds the boosted 0.12 delay, so the head steps up from (3,6) onto the apple at
        // (3,5).
        world.update(0.13f);
        assertEquals(0.10f, SnakeGame.moveDelay, 1e-4);
        world.apple.col = 14;
        world.update(4f);
        world.update(4f);
        assertFalse(world.speedBoost);
        assertEquals(0.20f, SnakeGame.moveDelay, 1e-4);
    }

    @Test
    public void aSecondSpeedChargeDuringABoostIsUndoneToo() {
        world.speedCharges = 2;
        world.stock = 2;
        // Both charges lower the delay; after 8.1 seconds both are undone and moveDelay is back at
        // 0.22.
        world.useCharge(4);
        world.useCharge(4);
        world.update(4f);
        world.update(4.1f);
        assertFalse(world.speedBoost);
        assertEquals(0.22f, SnakeGame.moveDelay, 1e-4);
    }

    @Test
    public void theMoveDelayStaysAtLeastAHundredthOfASecond() {
        for (int i = 0; i < 11; i++) {
            world.score = 90 + 100 * i;
            head(3, 6, 0);
            world.apple.col = 3;
            world.apple.row = 5;
            // Clearing the accumulator and passing one and a half delays gives one step per pass,
            // so apples are eaten at scores 90, 190 and on to 1090.
            world.tickAccumulator = 0;
            world.update(SnakeGame.moveDelay * 1.5f);
            assertTrue(SnakeGame.moveDelay > 0.01f);
        }
        world.speedCharges = 1;
        world.stock = 1;
        SnakeGame.moveDelay = 0.1f;
        // From 0.1 the boost lowers the delay only to 0.02, not to zero.
        world.useCharge(4);
        assertEquals(0.02f, SnakeGame.moveDelay, 1e-6);
    }

    @Test
    public void rewindSurvivesSelfBitesUntilItsTimeEndsOnOne() {
        world.rewindCharges = 1;
        world.stock = 1;
        world.useCharge(2);
        for (int i = 0; i < 2; i++)
            snake.grow();
        // After growing by two, turning left, down and right folds the head back onto the body;
        // 0.67 seconds at 0.22 per step covers three steps.
        snake.queuedTurns.addAll(Arrays.asList(1, 2, 3));
        world.update(0.67f);
        assertTrue(snake.hitsSelf());
        assertFalse(world.gameOver);
        // With a 100-second delay no step runs, so game over comes from the rewind time ending
        // while the head still sits on the body.
        SnakeGame.moveDelay = 100f;
        world.update(10f);
        assertTrue(world.gameOver);
    }

    @Test
    public void eachOfTheSevenChargeCombinationsHasItsBasketPicture() {
        for (int flags = 0; flags < 8; flags++) {
            // Bit 2 of flags sets rewind, bit 1 freeze and bit 0 speed; the expected values are
            // distinct multiples of 64, one for each combination.
            world.rewindCharges = flags >> 2 & 1;
            world.freezeCharges = flags >> 1 & 1;
            world.speedCharges = flags & 1;
            world.updateBonusFlags();
            int expected = new int[] {0, 192, 128, 384, 64, 320, 256, 448}[flags];
            assertEquals("charges " + flags, expected, world.powerFlags);
        }
    }

    @Test
    public void placeBlocksLeavesTheSnakeFreeAndCountsTheBlocks() {
        world.placeBlocks();
        int count = 0;
        for (boolean[] column : world.blocked)
            for (boolean cell : column)
                if (cell)
                    count++;
        assertEquals(world.blockCount, count);
        assertTrue(count > 0);
        for (Segment s : snake.segments)
            assertFalse(world.blocked[s.x][s.y]);
    }

    /**
     * Places the head, runs startTurn and returns turnReach divided by 32, the unit the assertions
     * below count in.
     */
    int reach(int x, int y, int direction) {
        head(x, y, direction);
        world.startTurn();
        return world.turnReach / 32;
    }

    @Test
    public void startTurnReachesTheAppleTheBonusOrTheEdge() {
        world.apple.col = 10;
        world.apple.row = 4;
        // With the apple at (10,4) the reach is 6 right from (4,4), 4 left from (14,4), 6 up from
        // (10,10) and 4 down from (10,0); row 5 has no apple, so the reach runs to the edge: 14
        // right from column 0, and from (9,5) 9 left, 5 up and 14 down.
        assertEquals(6, reach(4, 4, 3));
        assertEquals(4, reach(14, 4, 1));
        assertEquals(6, reach(10, 10, 0));
        assertEquals(4, reach(10, 0, 2));
        assertEquals(14, reach(0, 5, 3));
        assertEquals(9, reach(9, 5, 1));
        assertEquals(5, reach(9, 5, 0));
        assertEquals(14, reach(9, 5, 2));
        // A bonus at (6,5) stops the reach: 3 left from column 9, 4 right from column 2.
        world.bonusApple.col = 6;
        world.bonusApple.row = 5;
        assertEquals(3, reach(9, 5, 1));
        assertEquals(4, reach(2, 5, 3));
    }

    @Test
    public void aTurnGrantsNothingOnTheCellOfAGoneBonus() {
        world.frozen = true;
        // The head at (3,6) faces up the bonus's column; after startTurn and one update neither
        // launching nor blocksActive is set.
        world.bonusApple = new GridItem(3, 2, 3);
        head(3, 6, 0);
        world.startTurn();
        world.update(0.12f);
        assertFalse(world.launching);
        assertFalse(world.blocksActive);
    }

    @Test
    public void inBlocksModeStartTurnReachesTheNearestBlock() {
        // Blocks at (9,2), (9,16), (4,8) and (12,8) give 6 up, 8 down, 5 left and 3 right from
        // (9,8); row 9 has none, so from (0,9) the reach is the edge, 14.
        world.blocksActive = true;
        world.blocked[9][2] = true;
        world.blocked[9][16] = true;
        world.blocked[4][8] = true;
        world.blocked[12][8] = true;
        assertEquals(6, reach(9, 8, 0));
        assertEquals(8, reach(9, 8, 2));
        assertEquals(5, reach(9, 8, 1));
        assertEquals(3, reach(9, 8, 3));
        assertEquals(14, reach(0, 9, 3));
    }
}
