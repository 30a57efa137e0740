/*
 * Runs the rules of a snake game on a 15 by 20 grid of 32-pixel cells: update(delta) advances the
 * animations, steps the snake once per moveDelay seconds, resolves eating and collisions, then
 * expires timed effects. Eating apples scores points, now and then speeds play up, and can queue a
 * bonus apple. Eating a bonus either starts a blocks phase, where the apple leaves the board and
 * randomly scattered blocks are eaten instead, or flies the bonus along an arc until it becomes a
 * stored charge that useCharge spends on a rewind, freeze or speed effect. startTurn and then
 * animateTurn reach from the head along its direction to collect an item at a distance. The shared
 * blocked grid is rebuilt by each placement method: during placement it marks occupied cells, and
 * after placeBlocks it marks only the blocks.
 */
package com.calriNia.apples;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SnakeGame {

    /**
     * Static, so every instance shares it; only the static initializer sets 0.22, and the
     * constructor does not reset it.
     */
    static float moveDelay;
    public Snake snake;
    public GridItem apple = new GridItem(-1, -1, 0);
    public boolean gameOver = false;

    public int score = 0;
    boolean rewinding = false, frozen = false, speedBoost = false, blocksActive = false, bonusOnBoard = false, turning = false, pendingTurn = false;
    /**
     * startTurn copies direction and the head cell into these, then scales headPos and turnReach
     * from cells to pixels before animateTurn reads them.
     */
    int direction = 0, turnReach = 0, wobble = 0;
    int[] headPos = {0, 0};
    /**
     * bounceY rests at 12 and rises to at most 27 during a landing; powerFlags is recomputed by
     * updateBonusFlags.
     */
    int bounceY = 12, brightness = 255, powerFlags = 0;
    boolean launching = false, landing = false;
    float arcCoeff = 0.0f;
    int[] arcOffset = {0, 0};
    /**
     * stock counts every charge held and goes up on each landing and down on each useCharge call;
     * bonusScore collects block points and joins score only in the speed-step test.
     */
    int stock = 0, rewindCharges = 0, freezeCharges = 0, speedCharges = 0, extraCounter = 0, blockCount = 0, bonusScore = 0;
    /**
     * Delay to restore when a speed boost ends.
     */
    float savedDelay = 0.0f;
    float launchDuration = 0.0f;
    boolean spawnBonus = false;
    GridItem bonusApple = new GridItem(-1, -1, 1);
    /**
     * Flat list of head positions as x, y pairs, recorded on self-collisions while rewinding.
     */
    public List<Integer> rewindTrail = new ArrayList<>();
    /**
     * Each effect ends on the frame its Fader's alpha reaches 0 after reset() and later update
     * calls.
     */
    Fader bonusTimer = new Fader(3.7f);
    Fader blockTimer = new Fader(5f);
    Fader rewindTimer = new Fader(10f);
    Fader freezeTimer = new Fader(15f);
    Fader speedTimer = new Fader(8f);
    // 15 x 20 board cells
    boolean[][] blocked = new boolean[15][20];
    Random random;
    /**
     * Leftover time carried between frames so that movement steps stay at a fixed interval.
     */
    float tickAccumulator = 0.0f;
    /**
     * Shared by the launch and the landing animations; updateLaunch sets it back to 0 before the
     * landing starts.
     */
    float launchTime = 0.0f;
    float turnTime = 0.0f;

    static {
        moveDelay = 0.22f;
    }

    public SnakeGame() {
        random = new Random();
        snake = new Snake();
        placeApple();
    }

    /**
     * Picks the start cell 7 columns and 10 rows away from the head, so the bonus tends to land in
     * the far part of the board, then walks forward to the first cell free of snake and apple.
     */
    private void placeBonus(int kind) {
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 20; y++) {
                blocked[x][y] = false;
            }
        }
        int snakeLen = snake.segments.size();
        for (int i = 0; i < snakeLen; i++) {
            Segment seg = snake.segments.get(i);
            blocked[seg.x][seg.y] = true;
        }
        blocked[apple.col][apple.row] = true;
        Segment head = snake.segments.get(0);
        // For example, a head at (3, 15) gives col 10, and since 25 is past the last row, row 5.
        int col = (head.x + 7 < 15) ? head.x + 7 : head.x - 7;
        int row = (head.y + 10 < 20) ? head.y + 10 : head.y - 10;
        // The walk runs along a row, wraps to the next row and from the last cell back to (0, 0);
        // it ends only when a free cell exists.
        while (blocked[col][row]) {
            col++;
            if (col >= 15) {
                col = 0;
                row++;
                if (row >= 20) {
                    row = 0;
                    col = 0;
                }
            }
        }
        bonusApple.col = col;
        bonusApple.row = row;
        // The pixel position starts on the cell itself, which startLaunch relies on when it
        // measures the flight.
        bonusApple.pixelX = col * 32;
        bonusApple.pixelY = row * 32;
        bonusApple.kind = kind;
    }

    private void onAppleEaten() {
        score += 10;
        snake.grow();
        // 300 segments fill all 15 × 20 cells, so no free cell would be left for the next apple.
        if (snake.segments.size() == 300) {
            gameOver = true;
        } else {
            placeApple();
            // Speeds up each time the combined score hits a multiple of 100, but only while the
            // delay stays above 0.01 s. savedDelay drops too, so ending a speed boost does not
            // undo the step.
            if ((score + bonusScore) % 100 == 0 && moveDelay - 0.02f > 0.01f) {
                moveDelay -= 0.02f;
                savedDelay -= 0.02f;
            } else if (score % 30 == 0 && !(bonusOnBoard | blocksActive)) {
                spawnBonus = true;
            }
        }
    }

    /**
     * Kind 1 starts the blocks phase at once; kinds 2 to 4 stay on the board as bonusOnBoard until
     * their launch completes.
     */
    private void onBonusEaten() {
        if (bonusApple.kind == 1) {
            blockTimer.reset();
            placeBlocks();
            // Sends the apple far off the grid so no head cell or reach target can match it until
            // placeApple runs again.
            apple.col = 1024;
            apple.row = 1024;
            bonusOnBoard = false;
            blocksActive = true;
        } else {
            startLaunch();
        }
    }

    /**
     * Marks the snake and any live bonus as occupied, then walks from a random cell in the same
     * wrapping order as placeBonus to the first free cell.
     */
    public void placeApple() {
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 20; y++) {
                blocked[x][y] = false;
            }
        }
        int snakeLen = snake.segments.size();
        for (int i = 0; i < snakeLen; i++) {
            Segment seg = snake.segments.get(i);
            blocked[seg.x][seg.y] = true;
        }
        if (bonusOnBoard) {
            blocked[bonusApple.col][bonusApple.row] = true;
        }
        int col = this.random.nextInt(15);
        int row = this.random.nextInt(20);
        while (blocked[col][row]) {
            col++;
            if (col >= 15) {
                col = 0;
                row++;
                if (row >= 20) {
                    row = 0;
                    col = 0;
                }
            }
        }
        apple.col = col;
        apple.row = row;
        apple.kind = 0;
    }

    /**
     * Moves the launched bonus one frame; dx and dy are pixel offsets from its cell, and the
     * flight ends once launchTime passes launchDuration.
     */
    public void updateLaunch(float delta) {
        this.launchTime += delta;
        int dy;
        int dx;
        // When the horizontal distance is under one cell, the parabola would be too steep, so the
        // bonus moves straight up in proportion to elapsed time.
        if (Math.abs(this.arcOffset[0]) < 32) {
            dx = 0;
            dy = (int) ((this.launchTime / this.launchDuration) * this.arcOffset[1]);
        } else {
            dx = (int) ((this.launchTime / this.launchDuration) * this.arcOffset[0]);
            int xVal = this.arcOffset[0] - dx;
            // With arcCoeff = -dx0²/(4·dy0), the start (xVal = dx0) gives dy = 0 and the end (xVal
            // = 0) gives dy = dy0, so the arc leaves the cell and peaks at the target.
            dy = this.arcOffset[1] + (int) (Math.pow(xVal, 2.0d) / (this.arcCoeff * 4.0f));
        }
        // On arrival the bonus leaves the board, the landing bounce begins and the charge matching
        // its kind is added.
        if (this.launchTime > this.launchDuration) {
            this.launchTime = 0.0f;
            this.launching = false;
            this.bonusOnBoard = false;
            this.landing = true;
            if (this.bonusApple.kind == 2) {
                this.rewindCharges++;
            } else if (this.bonusApple.kind == 3) {
                this.freezeCharges++;
            } else if (this.bonusApple.kind == 4) {
                this.speedCharges++;
            }
            this.stock++;
            updateBonusFlags();
        }
        this.bonusApple.pixelX = (this.bonusApple.col * 32) - dx;
        this.bonusApple.pixelY = (this.bonusApple.row * 32) + dy;
    }

    /**
     * Kinds match the bonus kinds: 2 rewind, 3 freeze, 4 speed; a kind with no charges left
     * changes no effect.
     */
    public void useCharge(int kind) {
        if (kind == 2) {
            if (this.rewindCharges > 0) {
                this.rewindCharges--;
                this.rewinding = true;
                this.rewindTimer.reset();
            }
        } else if (kind == 3) {
            if (this.freezeCharges > 0) {
                this.freezeCharges--;
                this.frozen = true;
                this.freezeTimer.reset();
            }
        } else if (kind == 4 && this.speedCharges > 0) {
            this.speedCharges--;
            this.speedTimer.reset();
            // The pre-boost delay is kept so the speed timer can restore it, and a charge used
            // during a boost keeps it. For example, 0.22 s becomes 0.12 s, and never less than
            // 0.02 s.
            if (!this.speedBoost) {
                this.savedDelay = moveDelay;
            }
            this.speedBoost = true;
            moveDelay = (float) (moveDelay - 0.1d);
            if (moveDelay < 0.02f) {
                moveDelay = 0.02f;
            }
        }
        // Runs for every call, whether or not a charge was spent.
        this.stock--;
        if (Settings.soundEnabled) {
            Assets.clickSound.play(1.0f);
        }
        updateBonusFlags();
    }

    /**
     * Leaves only blocks set in the grid: free cells become blocks at random and snake cells are
     * cleared, with blockCount counting the blocks.
     */
    public void placeBlocks() {
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 20; y++) {
                blocked[x][y] = false;
            }
        }
        int snakeLen = snake.segments.size();
        for (int i = 0; i < snakeLen; i++) {
            Segment seg = snake.segments.get(i);
            blocked[seg.x][seg.y] = true;
        }
        this.blockCount = 0;
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 20; y++) {
                if (!blocked[x][y]) {
                    // Only a roll of 9 passes, so each free cell has a 1 in 10 chance.
                    if (this.random.nextInt(10) > 8) {
                        blocked[x][y] = true;
                        this.blockCount++;
                    } else {
                        blocked[x][y] = false;
                    }
                } else {
                    blocked[x][y] = false;
                }
            }
        }
    }

    /**
     * Plays the reach over 0.22 s; wobble follows a half sine from 0 up to turnReach at 0.11 s and
     * back to 0.
     */
    public void animateTurn(float delta) {
        this.turnTime += delta;
        this.wobble = (int) (this.turnReach * Math.sin(Math.PI * (this.turnTime / 0.22f)));
        // The reach takes effect once, at its furthest point, when the target cell is checked.
        if (this.pendingTurn && this.turnTime > 0.11f) {
            this.pendingTurn = false;
            int col;
            int row;
            // Direction 1 reaches toward lower x, 0 toward lower y, 3 toward higher x, and any
            // other toward higher y. For example, head (9, 4) facing 1 with the apple at (3, 4)
            // gives headPos (288, 128) and turnReach 192, so col = 96 / 32 = 3 and the apple is
            // eaten.
            if (this.direction == 1) {
                col = (this.headPos[0] - this.turnReach) / 32;
                row = this.headPos[1] / 32;
            } else if (this.direction == 0) {
                col = this.headPos[0] / 32;
                row = (this.headPos[1] - this.turnReach) / 32;
            } else if (this.direction == 3) {
                col = (this.headPos[0] + this.turnReach) / 32;
                row = this.headPos[1] / 32;
            } else {
                col = this.headPos[0] / 32;
                row = (this.headPos[1] + this.turnReach) / 32;
            }
            // In the blocks phase the reach removes the block it hits without adding points.
            if (!this.blocksActive) {
                if (this.apple.col == col && this.apple.row == row) {
                    onAppleEaten();
                } else if (this.bonusOnBoard && this.bonusApple.col == col && this.bonusApple.row == row) {
                    onBonusEaten();
                }
            } else if (blocked[col][row]) {
                blocked[col][row] = false;
                this.blockCount--;
            }
        }
        if (this.turnTime > 0.22f) {
            this.turning = false;
        }
    }

    /**
     * Packs which charge types are available into one of eight powerFlags values.
     */
    public void updateBonusFlags() {
        // one decimal digit per charge type: rewind, freeze, speed
        int flags = 0;
        if (this.rewindCharges > 0) {
            flags = 100;
        }
        if (this.freezeCharges > 0) {
            flags += 10;
        }
        if (this.speedCharges > 0) {
            flags++;
        }
        // Each combination maps to a multiple of 64: rewind and speed give 101, so 320; none gives
        // 0.
        if (flags == 100) {
            this.powerFlags = 64;
        } else if (flags == 10) {
            this.powerFlags = 128;
        } else if (flags == 1) {
            this.powerFlags = 192;
        } else if (flags == 110) {
            this.powerFlags = 256;
        } else if (flags == 101) {
            this.powerFlags = 320;
        } else if (flags == 11) {
            this.powerFlags = 384;
        } else if (flags == 111) {
            this.powerFlags = 448;
        } else {
            this.powerFlags = 0;
        }
    }

    /**
     * Bounces bounceY by a half sine over 0.3 s, peaking at 27 at 0.15 s and returning to about
     * 12.
     */
    public void animateLanding(float delta) {
        this.launchTime += delta;
        this.bounceY = ((int) (Math.sin(Math.PI * (this.launchTime / 0.3f)) * 15.0d)) + 12;
        if (this.launchTime > 0.3f) {
            this.landing = false;
        }
    }

    /**
     * Aims the bonus from its cell at pixelX 437 and pixelY + 85 = 12, and sets up the arc and the
     * flight time.
     */
    public void startLaunch() {
        int dx = this.bonusApple.pixelX - 437;
        // pixelY is a non-negative row multiple of 32, so dy is at most -73 and the division below
        // never divides by zero.
        int dy = 12 - (this.bonusApple.pixelY + 85);
        this.arcOffset[0] = dx;
        this.arcOffset[1] = dy;
        this.arcCoeff = -(float) (Math.pow(dx, 2.0d) / (dy * 4));
        // Flight speed is 600 px/s along the straight line; a bonus at (5, 10) has offsets (-277,
        // -393), about 481 px, so it flies for about 0.8 s.
        this.launchDuration = ((float) Math.hypot(dx, dy)) / 600.0f;
        this.launchTime = 0.0f;
        this.launching = true;
    }

    /**
     * Order matters: animations first, then zero or more fixed movement steps, then effect timers,
     * which may end the game, restore the apple or restore the delay.
     */
    public void update(float delta) {
        if (this.gameOver) {
            return;
        }
        if (this.launching) {
            updateLaunch(delta);
        } else if (this.landing) {
            animateLanding(delta);
        }
        if (this.turning) {
            animateTurn(delta);
        }
        this.tickAccumulator += delta;
        // A long frame runs several steps, and a change to moveDelay inside a step applies to the
        // rest of the loop.
        while (tickAccumulator > moveDelay) {
            tickAccumulator -= moveDelay;
            // A queued bonus is placed at the start of a step, with a random kind from 1 to 4.
            if (this.spawnBonus) {
                placeBonus(this.random.nextInt(4) + 1);
                this.bonusTimer.reset();
                this.bonusOnBoard = true;
                this.spawnBonus = false;
            }
            // turnDirection keeps the heading from before this step, and at most one queued turn
            // is applied per step.
            this.snake.turnDirection = this.snake.direction;
            if (this.snake.queuedTurns.size() > 0) {
                this.snake.direction = this.snake.queuedTurns.remove(0);
            }
            this.snake.move();
            // While rewinding, biting itself is not fatal; the head cell is recorded instead, and
            // the eating checks still run.
            if (this.snake.hitsSelf()) {
                if (!this.rewinding) {
                    if (Settings.soundEnabled) {
                        Assets.bittenSound.play(1.0f);
                    }
                    this.gameOver = true;
                    return;
                }
                this.rewindTrail.add(this.snake.segments.get(0).x);
                this.rewindTrail.add(this.snake.segments.get(0).y);
            }
            Segment head = this.snake.segments.get(0);
            if (head.x == this.apple.col && head.y == this.apple.row) {
                onAppleEaten();
                if (Settings.soundEnabled) {
                    Assets.eatSound.play(1.0f);
                }
            } else if (this.bonusOnBoard && head.x == this.bonusApple.col && head.y == this.bonusApple.row) {
                onBonusEaten();
                if (Settings.soundEnabled) {
                    Assets.punchSound.play(1.0f);
                }
            } else if (this.blocksActive && blocked[head.x][head.y]) {
                // bonusScore rises by 10 here and by 10 again below, so each block is worth 20.
                this.bonusScore += 10;
                this.snake.grow();
                if (this.snake.segments.size() == 300) {
                    this.gameOver = true;
                    return;
                }
                if (Settings.soundEnabled) {
                    Assets.eatSound.play(1.0f);
                }
                blocked[head.x][head.y] = false;
                this.bonusScore += 10;
                this.blockCount--;
                // Eating the last block ends the phase early and brings the apple back.
                if (this.blockCount < 1) {
                    this.blocksActive = false;
                    placeApple();
                }
                if ((score + bonusScore) % 100 == 0 && moveDelay - 0.02f > 0.01f) {
                    moveDelay -= 0.02f;
                    savedDelay -= 0.02f;
                }
            }
        }
        // The bonus timer pauses during a launch, so a flying bonus cannot expire mid-flight.
        if (this.bonusOnBoard && !this.launching) {
            this.bonusTimer.update(delta);
            if (this.bonusTimer.alpha == 0) {
                this.bonusOnBoard = false;
            }
        }
        if (this.blocksActive) {
            this.blockTimer.update(delta);
            if (this.blockTimer.alpha == 0) {
                placeApple();
                this.blocksActive = false;
            }
        }
        if (this.rewinding) {
            this.rewindTimer.update(delta);
            if (this.rewindTimer.alpha == 0) {
                // When the rewind ends, any recorded cell still covered by the snake ends the
                // game; the trail is emptied as it is checked.
                while (true) {
                    if (this.rewindTrail.size() <= 0) {
                        break;
                    }
                    int col = this.rewindTrail.remove(0);
                    int row = this.rewindTrail.remove(0);
                    if (this.snake.isSegmentAt(col, row)) {
                        if (Settings.soundEnabled) {
                            Assets.bittenSound.play(1.0f);
                        }
                        this.gameOver = true;
                        return;
                    }
                }
                this.rewinding = false;
            }
        }
        if (this.frozen) {
            this.freezeTimer.update(delta);
            if (this.freezeTimer.alpha == 0) {
                this.frozen = false;
            }
        }
        if (this.speedBoost) {
            this.speedTimer.update(delta);
            if (this.speedTimer.alpha == 0) {
                // Restores the pre-boost delay, which already includes any speed steps taken
                // during the boost.
                moveDelay = this.savedDelay;
                this.speedBoost = false;
            }
        }
    }

    /**
     * Works out, in cells, how far the reach goes from the head in its direction, then converts
     * headPos and turnReach to pixels for animateTurn.
     */
    public void startTurn() {
        this.turnTime = 0.0f;
        this.turning = true;
        this.pendingTurn = true;
        this.direction = this.snake.direction;
        this.headPos[0] = this.snake.segments.get(0).x;
        this.headPos[1] = this.snake.segments.get(0).y;
        if (Settings.soundEnabled) {
            Assets.whipSound.play(1.0f);
        }
        if (this.direction == 1) {
            if (this.blocksActive) {
                boolean solid = false;
                int xLimit = this.headPos[0];
                // Scans from the head cell toward the edge for the first block; the reach stops at
                // that block or, if none is found, at the board edge.
                while (true) {
                    if (xLimit >= 0) {
                        if (blocked[xLimit][this.headPos[1]]) {
                            solid = true;
                            break;
                        }
                        xLimit--;
                    } else {
                        break;
                    }
                }
                if (solid) {
                    this.turnReach = this.headPos[0] - xLimit;
                } else {
                    this.turnReach = this.headPos[0];
                }
            } else if (this.headPos[1] != this.apple.row || this.headPos[0] <= this.apple.col) {
                if (this.headPos[1] == this.bonusApple.row && this.headPos[0] > this.bonusApple.col) {
                    this.turnReach = this.headPos[0] - this.bonusApple.col;
                } else {
                    this.turnReach = this.headPos[0];
                }
            } else {
                this.turnReach = this.headPos[0] - this.apple.col;
            }
        } else if (this.direction == 0) {
            if (this.blocksActive) {
                boolean solid2 = false;
                int yLimit = this.headPos[1];
                while (true) {
                    if (yLimit >= 0) {
                        if (blocked[this.headPos[0]][yLimit]) {
                            solid2 = true;
                            break;
                        }
                        yLimit--;
                    } else {
                        break;
                    }
                }
                if (solid2) {
                    this.turnReach = this.headPos[1] - yLimit;
                } else {
                    this.turnReach = this.headPos[1];
                }
            } else if (this.headPos[0] != this.apple.col || this.headPos[1] <= this.apple.row) {
                if (this.headPos[0] == this.bonusApple.col && this.headPos[1] > this.bonusApple.row) {
                    this.turnReach = this.headPos[1] - this.bonusApple.row;
                } else {
                    this.turnReach = this.headPos[1];
                }
            } else {
                this.turnReach = this.headPos[1] - this.apple.row;
            }
        } else if (this.direction == 3) {
            if (this.blocksActive) {
                boolean solid3 = false;
                int xLimit2 = this.headPos[0];
                while (true) {
                    if (xLimit2 >= 15) {
                        break;
                    }
                    if (blocked[xLimit2][this.headPos[1]]) {
                        solid3 = true;
                        break;
                    }
                    xLimit2++;
                }
                if (solid3) {
                    this.turnReach = xLimit2 - this.headPos[0];
                } else {
                    this.turnReach = 14 - this.headPos[0];
                }
            } else if (this.headPos[1] != this.apple.row || this.headPos[0] >= this.apple.col) {
                if (this.headPos[1] == this.bonusApple.row && this.headPos[0] < this.bonusApple.col) {
                    this.turnReach = this.bonusApple.col - this.headPos[0];
                } else {
                    this.turnReach = 14 - this.headPos[0];
                }
            } else {
                this.turnReach = this.apple.col - this.headPos[0];
            }
        } else if (this.blocksActive) {
            boolean solid4 = false;
            int yLimit2 = this.headPos[1];
            while (true) {
                if (yLimit2 >= 20) {
                    break;
                }
                if (blocked[this.headPos[0]][yLimit2]) {
                    solid4 = true;
                    break;
                }
                yLimit2++;
            }
            if (solid4) {
                this.turnReach = yLimit2 - this.headPos[1];
            } else {
                this.turnReach = 19 - this.headPos[1];
            }
        } else if (this.headPos[0] != this.apple.col || this.headPos[1] >= this.apple.row) {
            if (this.headPos[0] == this.bonusApple.col && this.headPos[1] < this.bonusApple.row) {
                this.turnReach = this.bonusApple.row - this.headPos[1];
            } else {
                this.turnReach = 19 - this.headPos[1];
            }
        } else {
            this.turnReach = this.apple.row - this.headPos[1];
        }
        // Scaling by 32 turns cells into pixels; animateTurn divides by 32 again to find the
        // target cell.
        this.headPos[0] = this.headPos[0] * 32;
        this.headPos[1] = this.headPos[1] * 32;
        this.turnReach *= 32;
    }
}
