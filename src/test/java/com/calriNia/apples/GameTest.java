/*
 * Each test opens a game through AppHarness, sets up the world by writing its fields, then steps
 * time with frames and checks state, positions and pixels. steps(n) is a single frame of 0.221 s
 * times n, which the tests expect to make n moves at once.
 */
package com.calriNia.apples;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.calriNia.apples.GameScreen.GameState;

import org.junit.Test;

/**
 * Each job of a game, opened by the menu's Start and played by touches on the game's view.
 */
public class GameTest extends AppHarness {
    void assertHead(int x, int y) {
        Segment head = world().snake.segments.get(0);
        assertEquals(x + "," + y, head.x + "," + head.y);
    }

    @Test
    public void firstTouchStartsPlayAndTheScoreShows() {
        open(3);
        // A full second with no touch leaves the game Ready and the head at its start, (3, 6).
        frame(1);
        assertEquals(GameState.Ready, game().state);
        assertShows(0xfbc02d, 100, 300);
        assertHead(3, 6);
        touch(MotionEvent.ACTION_DOWN, 400, 100);
        frame(0);
        assertEquals(GameState.Running, game().state);
        // A 5 by 3 pixel drag and release after the starting touch queues no turn.
        touch(MotionEvent.ACTION_MOVE, 405, 103);
        touch(MotionEvent.ACTION_UP, 405, 103);
        frame(0);
        assertTrue(world().snake.queuedTurns.isEmpty());
        assertShows(0xef5350, 265, 16);
    }

    @Test
    public void snakeStepsEveryMoveDelayAndWraps() {
        begin();
        // 0.2 s is not yet a move; 0.021 s more, 0.221 s in all, moves the head up one row.
        frame(0.2f);
        assertHead(3, 6);
        frame(0.021f);
        assertHead(3, 5);
        // One 1.326 s frame makes six moves: rows 4, 3, 2, 1, 0, then 19, wrapping off the top.
        steps(6);
        assertHead(3, 19);
    }

    @Test
    public void padAndSwipesQueueTurnsAndReversalIsRefused() {
        begin();
        tap(160, 600);
        // The right tap reverses the queued left turn and is dropped, so one turn stays queued.
        tap(330, 600);
        assertEquals(1, world().snake.queuedTurns.size());
        steps(1);
        assertHead(2, 6);
        // A 60-pixel downward swipe turns the snake down after its left step.
        swipe(100, 300, 100, 360);
        steps(1);
        assertHead(2, 7);
        assertEquals(2, world().snake.direction);
    }

    @Test
    public void controlModesLimitTheInput() {
        // Control 2 ignores a pad tap; after quitting, control 1 ignores a swipe.
        open(2);
        tap(240, 300);
        tap(160, 600);
        assertTrue(world().snake.queuedTurns.isEmpty());
        pauseThenQuit();
        Settings.control = 1;
        tap(240, 450);
        tap(240, 300);
        swipe(100, 300, 40, 300);
        assertTrue(world().snake.queuedTurns.isEmpty());
    }

    @Test
    public void eatingScoresGrowsMovesTheAppleAndSpeedsUpAtEachHundred() {
        begin();
        // The apple sits one row ahead of the upward-moving head, so one step eats it: 90 becomes
        // 100, three segments become four, and the delay drops to 0.20 s.
        world().apple.row = 5;
        world().apple.col = 3;
        world().score = 90;
        steps(1);
        assertEquals(100, world().score);
        assertEquals(4, world().snake.segments.size());
        assertFalse(world().snake.segments.stream().anyMatch(s -> s.x == world().apple.col && s.y == world().apple.row));
        assertEquals(0.20f, SnakeGame.moveDelay, 1e-4);
    }

    @Test
    public void aBonusAppearsAtThirtyForItsTimeAndRatsTurnTheBoardIntoBlocks() {
        begin();
        world().apple.row = 5;
        world().apple.col = 3;
        world().score = 20;
        steps(1);
        // Eating at 20 reaches 30, which brings the bonus; the new apple is moved to column 14,
        // off the head's column.
        world().apple.col = 14;
        steps(1);
        assertTrue(world().bonusOnBoard);
        assertTrue(world().bonusApple.kind >= 1 && world().bonusApple.kind <= 4);
        world().bonusApple.col = 4;
        world().bonusApple.row = 18;
        run(3.8f);
        assertFalse(world().bonusOnBoard);

        world().bonusOnBoard = true;
        world().bonusApple.kind = 1;
        world().bonusApple.col = 3;
        world().bonusApple.row = world().snake.segments.get(0).y - 1;
        steps(1);
        assertTrue(world().blocksActive);
        // Clears every block and puts one right ahead of the head with a count of 1, so one step
        // eats the last block, scores bonus points and ends the blocks.
        java.util.Arrays.stream(world().blocked).forEach(column -> java.util.Arrays.fill(column, false));
        Segment head = world().snake.segments.get(0);
        world().blocked[head.x][head.y - 1] = true;
        world().blockCount = 1;
        steps(1);
        assertTrue(world().bonusScore > 0);
        assertFalse(world().blocksActive);
        assertTrue(world().apple.col < 15);

        world().bonusOnBoard = true;
        world().bonusApple.row = world().snake.segments.get(0).y - 1;
        steps(1);
        assertTrue(world().blocksActive);
        // A second kind-1 bonus brings the blocks back; left alone they end within 5.1 s.
        run(5.1f);
        assertFalse(world().blocksActive);
    }

    @Test
    public void otherBonusesFlyIntoTheBasket() {
        begin();
        world().bonusOnBoard = true;
        world().bonusApple = new GridItem(3, 5, 3);
        // Eating this bonus starts a launch; within 1.5 s it adds one freeze charge and one basket
        // item.
        steps(1);
        assertTrue(world().launching);
        run(1.5f);
        assertEquals(1, world().freezeCharges);
        assertEquals(1, world().stock);
        assertShows(0xe57373, 420, 20);
    }

    void useFromBasket(int x, int y) {
        tap(440, 40);
        assertEquals(GameState.Basket, game().state);
        tap(x, y);
        assertEquals(GameState.Running, game().state);
    }

    @Test
    public void basketChargesStartRewindSpeedAndFreezeWhoseTongueEats() {
        begin();
        world().rewindCharges = world().freezeCharges = world().speedCharges = 1;
        world().stock = 3;
        // Rows at y 310, 420 and 370 use rewind, speed and freeze; with all three used, the stock
        // and powerFlags are back to 0.
        useFromBasket(120, 310);
        assertTrue(world().rewinding);
        useFromBasket(120, 420);
        assertTrue(world().speedBoost);
        assertEquals(0.12f, SnakeGame.moveDelay, 1e-4);
        useFromBasket(120, 370);
        assertTrue(world().frozen);
        assertEquals(0, world().stock);
        assertEquals(0, world().powerFlags);

        // The apple goes to row 0 of the head's column, then a tap starts the tongue.
        world().apple.col = world().snake.segments.get(0).x;
        world().apple.row = 0;
        tap(400, 300);
        assertTrue(world().turning);
        // The tongue's peak at 0.11 s, before the step at 0.12 s that could reach the new apple.
        frame(0.115f);
        assertEquals(10, world().score);

        useFromBasket(240, 508);
    }

    @Test
    public void pauseContinuesOrQuits() {
        begin();
        tap(30, 40);
        assertEquals(GameState.Paused, game().state);
        // While paused, a one-second frame leaves the head still; (240, 320) continues.
        frame(1);
        assertHead(3, 6);
        tap(240, 320);
        assertEquals(GameState.Running, game().state);
        pauseThenQuit();
    }

    @Test
    public void chosenControlIsSavedOnRetryAndStartsTheNextGame() {
        begin();
        tap(110, 40);
        assertEquals(GameState.Control, game().state);
        tap(240, 225);
        assertEquals(1, game().mode);
        biteSelf();
        // Settings.control is overwritten, yet the activity's pause puts the game's mode 1 back
        // into it.
        Settings.control = 3;
        controller.pause();
        assertEquals(1, Settings.control);
        // Retry writes control 1 to the preferences; after quitting, load restores it over the 3,
        // and Start opens in mode 1.
        tap(240, 520);
        assertEquals(1, app.getPreferences(0).getInt("control", 0));
        tap(240, 300);
        pauseThenQuit();
        Settings.control = 3;
        app.getSettings().load();
        tap(240, 450);
        assertEquals(1, game().mode);
    }

    @Test
    public void selfBiteEndsTheGameAndRecordsTheTotal() {
        begin();
        // The best score recorded is score plus bonus, 40 + 20 = 60.
        world().score = 40;
        world().bonusScore = 20;
        biteSelf();
        assertEquals(GameState.GameOver, game().state);
        assertEquals(60, Settings.bestScore());
        assertShows(0xc62828, 70, 230);
        // Retry gives a fresh three-segment snake in Ready; after a second bite, (240, 590) goes
        // to the menu.
        tap(240, 520);
        assertEquals(GameState.Ready, game().state);
        assertEquals(3, world().snake.segments.size());
        tap(240, 300);
        biteSelf();
        tap(240, 590);
        assertTrue(app.getCurrentScreen() instanceof MenuScreen);
    }

    @Test
    public void backClosesTheControlDialogOtherwisePauses() {
        begin();
        tap(110, 40);
        // The first back closes the control dialog into play, the second pauses, and neither
        // finishes the activity.
        back();
        assertEquals(GameState.Running, game().state);
        back();
        assertEquals(GameState.Paused, game().state);
        assertFalse(app.isFinishing());
    }

    @Test
    public void directionOfSplitsTheCircleIntoFourQuarters() {
        open(3);
        GameScreen game = game();
        // Each vector lands in one quarter; on the diagonal (100, 100) gives 2, and (0, 0) gives
        // 3.
        assertEquals(0, game.directionOf(10, 100));
        assertEquals(1, game.directionOf(-100, 10));
        assertEquals(2, game.directionOf(10, -100));
        assertEquals(3, game.directionOf(100, -10));
        assertEquals(2, game.directionOf(100, 100));
        assertEquals(3, game.directionOf(0, 0));
    }
}
