/*
 * Runs one play session of a grid snake game: it reads touches, moves the game world and draws the
 * board with an overlay for the current state. update() fetches and clears the frame's touch
 * events and hands them to one handler chosen by state; the world only advances in Running.
 * present() always draws the board first and then the overlay for the same state. The handlers and
 * draw methods share the press-offset fields, the basket selection and the control mode, so a
 * press changes what the next frame draws. All coordinates are screen pixels on a 480-wide layout,
 * and board cells are 32 pixels with rows starting 85 pixels down, below the top bar.
 */
package com.calriNia.apples;

import android.graphics.Color;

import com.inglesdivino.framework.core.Game;
import com.inglesdivino.framework.core.Graphics;
import com.inglesdivino.framework.core.Pixmap;
import com.inglesdivino.framework.core.Input;
import com.inglesdivino.framework.core.Screen;
import com.inglesdivino.framework.impl.GameActivity;

import java.util.List;

public class GameScreen extends Screen {
    /**
     * The four offsets are 0 normally and 5 while a button is held, shifting that label
     * down-right. updateControl reuses quit, retry and close to mark its first, second and third
     * rows.
     */
    int continueOffset = 0;
    int quitOffset = 0;
    int retryOffset = 0;
    int closeOffset = 0;
    /**
     * Row and column of the basket cell under the current press, or -1,-1 when none. Row 0 holds
     * rewind charges, row 1 freeze and row 2 speed.
     */
    int[] selectedBasketCell = {-1, -1};
    /**
     * 1 ignores drags, 2 ignores the on-screen pad and hides it, and 3 accepts both. The
     * constructor replaces this initial value with the saved setting.
     */
    int mode = 3;

    /**
     * Anchor for drag measurement. It is set on each press and moved after each accepted drag
     * step.
     */
    int[] touchStart = {-1, -1};
    GameState state = GameState.Ready;
    /**
     * Cached total so the score string is rebuilt only when the total changes.
     */
    int lastScore = 0;
    String scoreText = "0";
    /**
     * 1 once a drag has turned the snake since the last press. The release that ends the drag is
     * then not treated as a tap.
     */
    int dragging = 0;
    SnakeGame world = new SnakeGame();// Iniciar el juego

    public GameScreen(Game game) {
        super(game);
        // moveDelay is static and is shared beyond this instance, so each new screen restores the
        // default speed.
        SnakeGame.moveDelay = 0.22f; // restaurar velocidad de serpiente por defecto
        // The constructor casts game to GameActivity, so it requires that type.
        mode = Settings.control;
        ((GameActivity) game).prepareGame();
    }

    /**
     * Each state has its own input handler in update() and its own overlay in present().
     */
    enum GameState {
        Ready,
        Running,
        Paused,
        Control,
        GameOver,
        Basket
    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().clearEvents();

        // Only one handler runs per frame. Because world.update is called only from updateRunning,
        // every other state freezes play.
        if (state == GameState.Ready)
            updateReady(touchEvents);
        else if (state == GameState.Running)
            updateRunning(touchEvents, deltaTime);
        else if (state == GameState.Paused)
            updatePaused(touchEvents);
        else if (state == GameState.Control)
            updateControl(touchEvents);
        else if (state == GameState.Basket)
            updateBasket(touchEvents);
        else if (state == GameState.GameOver)
            updateGameOver(touchEvents);
    }

    // Update (read them) the input events
    private void updateReady(List<Input.TouchEvent> touchEvents) {
        // Any event starts play, including a press or a drag. A drag that goes on from it is
        // measured from where it began.
        if (touchEvents.size() > 0) { // Al primer toque pasa a Juego
            state = GameState.Running;
            // Storing the first touch lets a drag that continues from it turn the snake once it
            // passes the threshold.
            touchStart[0] = touchEvents.get(0).x;
            touchStart[1] = touchEvents.get(0).y;
        }
    }

    /**
     * Events of type 0 are treated as a press, type 1 as a release (tap) and type 2 as a drag.
     * Taps on the top bar switch state and return at once, so later events in that frame are
     * dropped.
     */
    private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            // singleTap
            if (event.type == 1 && dragging == 0) {
                // These zones match the top-bar buttons: pause is drawn at x 0 and control at x
                // 75, each 70 wide, and the basket is drawn at x 405.
                if (event.x < 70 && event.y < 85) {
                    if (Settings.soundEnabled)
                        Assets.clickSound.play(1.0f);
                    state = GameState.Paused; //Pause
                    return;
                }
                if (event.x > 75 && event.x < 145 && event.y < 85) {
                    if (Settings.soundEnabled)
                        Assets.clickSound.play(1.0f);
                    state = GameState.Control; //Control de serpiente
                    return;
                }
                if (event.x > 405 && event.y < 85) { //Canasta
                    if (Settings.soundEnabled)
                        Assets.clickSound.play(1.0f);
                    state = GameState.Basket;
                    return;
                }
                // Haga clic en ControlDirección de serpiente. Asegurarse de que la pantalla de control se esté utilizando.
                if (mode != 2 && event.y >= 500 && event.y < 700 && event.x > 140 && event.x <= 340) {
                    if (Settings.soundEnabled)
                        Assets.clickSound.play(1.0f);
                    //Obtener nueva dirección a partir de la posición del toque
                    int dir = directionOf(event.x - 240, 600 - event.y);
                    world.snake.queueTurn(dir);
                }
                else if (world.frozen && !world.turning) {
                    world.startTurn();
                }
            }
            if (event.type == 0) { // toque inicial: guardar la posición
                touchStart[0] = event.x;
                touchStart[1] = event.y;
                // A new press clears the drag flag, so the next release can be a tap again.
                dragging = 0;
            }
            // Example: from (100,300) to (130,305), dx is 30, which passes the threshold of 20.
            // The vector is (30,-5), about -9°, giving turn 3. The anchor then moves to (130,305).
            if (event.type == 2 && mode != 1) { // Detecto arrastrar, vamos a buscar la nueva dirección.
                if (Math.abs(touchStart[0] - event.x) > 20 || (Math.abs(touchStart[1] - event.y) > 20)) {
                    int dir = directionOf(event.x - touchStart[0], touchStart[1] - event.y);
                    world.snake.queueTurn(dir);
                    // Moving the anchor lets one long drag produce several turns in a row.
                    touchStart[0] = event.x;// actualizarlo para poder cambiar la dirección poco a poco
                    touchStart[1] = event.y;
                    dragging = 1;
                }
            }
        }
        // Actualizar el mundo
        world.update(deltaTime);

        // Verificar si el juego terminó
        if (world.gameOver) {
            // The total is recorded only once. The state change means updateRunning does not run
            // again for this game.
            Settings.addScore(world.score + world.bonusScore);
            state = GameState.GameOver;
        }
        if (lastScore != world.score + world.bonusScore) {
            lastScore = world.score + world.bonusScore;
            scoreText = "" + lastScore;
        }
    }

    /**
     * Both rows span x 80 to 380: Continue covers y 285 to 355 and Quit covers y 355 to 425. A
     * release acts on the row under it and clears both highlights in every case. A press only
     * highlights a row.
     */
    private void updatePaused(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == 1) {
                if (event.x > 80 && event.x <= 380) {
                    if (event.y >= 285 && event.y < 355) {
                        if (Settings.soundEnabled)
                            Assets.clickSound.play(1.0f);
                        state = GameState.Running;
                        continueOffset = 0;
                        quitOffset = 0;
                        return;
                    }
                    if (event.y >= 355 && event.y < 425) {
                        if (Settings.soundEnabled)
                            Assets.clickSound.play(1.0f);
                        // Leaving for the menu discards this screen, so the offsets are reset only
                        // for consistency.
                        game.setScreen(new MenuScreen(game));
                        continueOffset = 0;
                        quitOffset = 0;
                        return;
                    }
                }
                continueOffset = 0;
                quitOffset = 0;
            } else if (event.type == 0) {
                continueOffset = 0;
                quitOffset = 0;
                if (event.x > 80 && event.x <= 380) {
                    if (event.y >= 285 && event.y < 355) {
                        continueOffset = 5;
                    }
                    else if (event.y >= 355 && event.y < 425) {
                        quitOffset = 5;
                    }
                }
            }
        }
    }

    /**
     * Rows span x 60 to 420 and are each 100 tall from y 175, selecting modes 1, 2 and 3. Any
     * release inside that x range closes the dialog, even above or below the rows, and then mode
     * stays unchanged. The choice is only written to Settings on retry or on pause after game
     * over.
     */
    private void updateControl(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == 1) {
                if (event.x >= 60 && event.x <= 420) {
                    if (event.y >= 175 && event.y < 275) {
                        if (Settings.soundEnabled)
                            Assets.clickSound.play(1.0f);
                        mode = 1;
                    }
                    else if (event.y >= 275 && event.y < 375) {
                        if (Settings.soundEnabled)
                            Assets.clickSound.play(1.0f);
                        mode = 2;
                    }
                    else if (event.y >= 375 && event.y < 475) {
                        if (Settings.soundEnabled)
                            Assets.clickSound.play(1.0f);
                        mode = 3;
                    }
                    quitOffset = 0;
                    retryOffset = 0;
                    closeOffset = 0;
                    state = GameState.Running; // Cerrar el diálogo al seleccionarlo
                    return;
                }
            } else if (event.type == 0) {
                continueOffset = 0;
                quitOffset = 0;
                retryOffset = 0;
                closeOffset = 0;
                if (event.x >= 60 && event.x <= 420) {
                    if (event.y >= 175 && event.y < 275) {
                        quitOffset = 5;
                    } else if (event.y >= 275 && event.y < 375) {
                        retryOffset = 5;
                    } else if (event.y >= 375 && event.y < 475) {
                        closeOffset = 5;
                    }
                }
            }
        }
    }

    /**
     * The charge grid starts at (95,285) with cells 50 wide and 57 tall. The bounds give rows 0 to
     * 2 and columns 0 to 5, matching where drawBasket places the icons. A charge is used only when
     * the release lands in the same cell as the press.
     */
    private void updateBasket(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == 1) {
                if (event.y > 488 && event.y < 528 && event.x > 165 && event.x < 315) {
                    if (Settings.soundEnabled)
                        Assets.clickSound.play(1.0f);
                    state = GameState.Running; // Cerrar el diálogo al seleccionarlo
                }
                else if (event.y > 285 && event.y < 456 && event.x > 95 && event.x < 395) {
                    int relY = event.y - 285;
                    int relX = event.x - 95;
                    int row = relY / 57;
                    int col = relX / 50;
                    // Example: a press and release at (160,350) give relY 65, which is row 1, and
                    // relX 65, which is column 1. Freeze is used only if freezeCharges is at least
                    // 2.
                    if (selectedBasketCell[0] == row && selectedBasketCell[1] == col) {
                        if (selectedBasketCell[0] == 0 && selectedBasketCell[1] < world.rewindCharges) {
                            world.useCharge(2);
                            state = GameState.Running;
                        }
                        else if (selectedBasketCell[0] == 1 && selectedBasketCell[1] < world.freezeCharges) {
                            world.useCharge(3);
                            state = GameState.Running;
                        }
                        else if (selectedBasketCell[0] == 2 && selectedBasketCell[1] < world.speedCharges) {
                            world.useCharge(4);
                            state = GameState.Running;
                        }
                    }
                }
                // Every release clears the selection, so a press that drifts to another cell
                // selects nothing.
                closeOffset = 0;
                selectedBasketCell[0] = -1;
                selectedBasketCell[1] = -1;
            }
            else if (event.type == 0) {
                closeOffset = 0;
                if (event.y > 488 && event.y < 528 && event.x > 165 && event.x < 315) {
                    closeOffset = 5;
                }
                else if (event.y > 285 && event.y < 456 && event.x > 95 && event.x < 395) {
                    int relY = event.y - 285;
                    int relX = event.x - 95;
                    selectedBasketCell[0] = relY / 57;
                    selectedBasketCell[1] = relX / 50;
                }
            }
        }
    }

    /**
     * While interstitialPending is set, each retry calls scheduleInterstitial and the counter does
     * not move. This method never clears the flag. Otherwise retryCount climbs to at most 31, and
     * the flag is raised when it reaches 6, 12, 18, 24 or 30.
     */
    private void requestInterstitial() {
        if (GameActivity.interstitialPending)
            ((SnakeVsRats) game).scheduleInterstitial();
        else if (GameActivity.retryCount < 31)// se activa cada 6 reintentos
        {
            GameActivity.retryCount++;
            if (GameActivity.retryCount % 6 == 0)
                GameActivity.interstitialPending = true;
        }
    }

    /**
     * Retry covers y 485 to 555 and Close covers y 555 to 625, both within x 60 to 420. Close is
     * tested first, so y 555 counts as Close in both the press and release paths.
     */
    private void updateGameOver(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == 1 && dragging == 0) {
                if (event.x >= 60 && event.x <= 420) {
                    if (event.y >= 555 && event.y <= 625) {
                        if (Settings.soundEnabled)
                            Assets.clickSound.play(1.0f);
                        game.setScreen(new MenuScreen(game));
                        return;
                    }
                    if (event.y >= 485 && event.y <= 555) {
                        // The chosen control mode is saved before the reset, so it persists across
                        // sessions.
                        Settings.control = mode;
                        game.getSettings().save();
                        resetGame();
                        // The retry is counted after resetGame has already put the screen in
                        // Ready.
                        requestInterstitial();
                    }
                }
                retryOffset = 0;
                closeOffset = 0;
            } else if (event.type == 0) {
                retryOffset = 0;
                closeOffset = 0;
                // A drag left over from play can keep dragging at 1, and only this press clears
                // it. Until then, releases here are ignored.
                dragging = 0;
                if (event.x >= 60 && event.x <= 420) {
                    if (event.y >= 555 && event.y <= 625) {
                        closeOffset = 5;
                    }
                    else if (event.y >= 485 && event.y <= 555) {
                        retryOffset = 5;
                    }
                }
            }
        }
    }

    @Override
    public void present(float delta) {
        Graphics g = game.getGraphics();

        // The board is drawn under every overlay, so dialogs show the frozen game dimmed behind
        // them.
        g.drawImage(Assets.background, 0, 0, 255);
        drawGame();

        if (state == GameState.Ready)
            drawReady();
        if (state == GameState.Running)
            drawRunning();
        if (state == GameState.Paused)
            drawPaused();
        if (state == GameState.Control)
            drawControl();
        if (state == GameState.Basket)
            drawBasket();
        if (state == GameState.GameOver)
            drawGameOver();
    }

    private void drawGame() {
        Graphics g = game.getGraphics();

        Snake ser = world.snake;// Make the draw more readable
        Segment head = ser.segments.get(0);
        GridItem apple = world.apple;

        // While rewinding, the snake and tongue are drawn at half opacity.
        int alpha = 255;
        if (world.rewinding)
            alpha = 128;

        // Draw the apple
        int ax = apple.col * 32;
        // The apple position is in cells and is scaled by 32, then shifted 85 down for the top
        // bar.
        int ay = apple.row * 32;
        g.drawImage(Assets.rat, ax, ay + 85, 255);

        // headPos is already in pixels. The tongue extends wobble pixels from the head in
        // world.direction (0 up, 1 left, 2 down, 3 right). For right and down it starts past the
        // head cell, and the source region is the last wobble pixels of the strip.
        if (world.turning)
            if (world.direction == 1)
                g.drawImageRegion(Assets.tongueHorizontal, world.headPos[0] - world.wobble, world.headPos[1] + 85, 0, 0, world.wobble, 32, alpha);
            else if (world.direction == 0)
                g.drawImageRegion(Assets.tongueVertical, world.headPos[0], world.headPos[1] - world.wobble + 85, 0, 0, 32, world.wobble, alpha);
            else if (world.direction == 3)
                g.drawImageRegion(Assets.tongueHorizontal, world.headPos[0] + 32, world.headPos[1] + 85, 480 - world.wobble, 32, world.wobble, 32, alpha);
            else if (world.direction == 2)
                g.drawImageRegion(Assets.tongueVertical, world.headPos[0], world.headPos[1] + 85 + 32, 32, 640 - world.wobble, 32, world.wobble, alpha);

        // Draw the head
        int cx = head.x * 32;
        int cy = head.y * 32;
        // Head frames sit in one strip 32 pixels apart: x 96 for up, 32 for left, 0 for down and
        // 64 for right.
        if (ser.direction == 0)
            g.drawImageRegion(Assets.snake, cx, cy + 85, 96, 0, 32, 32, alpha);
        else if (ser.direction == 1)
            g.drawImageRegion(Assets.snake, cx, cy + 85, 32, 0, 32, 32, alpha);
        else if (ser.direction == 2)
            g.drawImageRegion(Assets.snake, cx, cy + 85, 0, 0, 32, 32, alpha);
        else if (ser.direction == 3)
            g.drawImageRegion(Assets.snake, cx, cy + 85, 64, 0, 32, 32, alpha);

        // Draw the middle part
        int len = ser.segments.size() - 1;
        // Example: with four segments whose last two share a cell, len drops from 3 to 2. The body
        // loop then draws only index 1, and index 2 is drawn as the tail.
        if (ser.segments.get(len).y == ser.segments.get(len - 1).y && ser.segments.get(len).x == ser.segments.get(len - 1).x) //Si la cola está en la misma posición que el segmento anterior, ese segmento se dibuja como cola
            len--;
        for (int i = 1; i < len; i++) {
            Segment part = ser.segments.get(i);
            cx = part.x * 32;
            cy = part.y * 32;
            // Body frames are chosen by segment type: 5 uses x 288, 4 uses 192, 0 uses 224, 1 uses
            // 256, 2 uses 160, and any other type uses 128.
            if (part.type == 5)
                g.drawImageRegion(Assets.snake, cx, cy + 85, 288, 0, 32, 32, alpha);
            else if (part.type == 4)
                g.drawImageRegion(Assets.snake, cx, cy + 85, 192, 0, 32, 32, alpha);
            else if (part.type == 0)
                g.drawImageRegion(Assets.snake, cx, cy + 85, 224, 0, 32, 32, alpha);
            else if (part.type == 1)
                g.drawImageRegion(Assets.snake, cx, cy + 85, 256, 0, 32, 32, alpha);
            else if (part.type == 2)
                g.drawImageRegion(Assets.snake, cx, cy + 85, 160, 0, 32, 32, alpha);
            else
                g.drawImageRegion(Assets.snake, cx, cy + 85, 128, 0, 32, 32, alpha);
        }

        // Draw the tail
        Segment part = ser.segments.get(len);
        cx = part.x * 32;
        cy = part.y * 32;
        // Tail frames are chosen by heading. A heading outside 0 to 3 draws the speed image
        // instead.
        if (part.heading == 0)
            g.drawImageRegion(Assets.snake, cx, cy + 85, 320, 0, 32, 32, alpha);
        else if (part.heading == 2)
            g.drawImageRegion(Assets.snake, cx, cy + 85, 352, 0, 30, 32, alpha);
        else if (part.heading == 3)
            g.drawImageRegion(Assets.snake, cx, cy + 85, 416, 0, 32, 32, alpha);
        else if (part.heading == 1)
            g.drawImageRegion(Assets.snake, cx, cy + 85, 384, 0, 32, 32, alpha);
        else
            g.drawImage(Assets.speed, cx, cy + 85, alpha);

        // The pad is hidden in mode 2, where updateRunning ignores taps on it.
        if (mode != 2)
            g.drawImage(Assets.cursor, 160, 520, 150);// Draw the crosshair


        // The basket bounces with bounceY. powerFlags selects the source x of the top image, and
        // the stock count is centred in a 20-pixel badge.
        g.drawImageRegion(Assets.topBasket, 405, world.bounceY, world.powerFlags, 0, 64, 28, world.brightness);
        g.drawImage(Assets.botBasket, 405, world.bounceY + 28, world.brightness);
        g.drawImageRegion(Assets.buttons, 455, world.bounceY + 3, 0, 70, 20, 20, world.brightness);
        g.drawCenteredString(String.valueOf(world.stock), 455, 475, world.bounceY + 3 + 14, 20, Color.YELLOW, 12);


        // Vertical position, above the 85-pixel bar offset, of the next timer bar. Bars stack 31
        // pixels apart. Example: with a bonus and a freeze active, the bonus bar is at 115 and the
        // freeze bar at 146.
        int timeDrawn = 30;
        if (world.bonusOnBoard) {
            int xx = world.bonusApple.pixelX;
            int yy = world.bonusApple.pixelY;
            Pixmap img;
            if (world.bonusApple.kind == 1)
                img = Assets.rats;
            else if (world.bonusApple.kind == 4)
                img = Assets.speed;
            else if (world.bonusApple.kind == 3)
                img = Assets.tongue;
            else
                img = Assets.ghost;
            g.drawImage(img, xx - 5, yy + 85 - 5, 255);
            g.drawImage(Assets.progressBackground, 114, 115, 180);
            // The progress strip has 230-pixel sections, and the bonus section is picked by
            // kind-1. Each timer's alpha is used as the bar's width in pixels.
            g.drawImageRegion(Assets.progress, 124, 125, (world.bonusApple.kind - 1) * 230, 0, world.bonusTimer.alpha, 10, 180);
            timeDrawn = 61;
        }
        if (world.blocksActive) {
            // The blocked grid is indexed [column][row]: 15 columns by 20 rows fill 480 by 640
            // pixels below the bar.
            for (int i = 0; i < 15; i++)// matriz de obstáculos
                for (int j = 0; j < 20; j++)
                    if (world.blocked[i][j])
                        g.drawImage(Assets.rat, i * 32, j * 32 + 85, 255);
            g.drawImage(Assets.progressBackground, 114, timeDrawn + 85, 180);
            g.drawImageRegion(Assets.progress, 124, timeDrawn + 85 + 10, 0, 0, world.blockTimer.alpha, 10, 180);
            timeDrawn += 31;
        }
        if (world.rewinding) {
            g.drawImage(Assets.progressBackground, 114, timeDrawn + 85, 180);
            // Rewind, freeze and speed use strip sections starting at x 230, 460 and 690.
            g.drawImageRegion(Assets.progress, 124, timeDrawn + 85 + 10, 230, 0, world.rewindTimer.alpha, 10, 180);
            timeDrawn += 31;
        }
        if (world.frozen) {
            g.drawImage(Assets.progressBackground, 114, timeDrawn + 85, 180);
            g.drawImageRegion(Assets.progress, 124, timeDrawn + 85 + 10, 460, 0, world.freezeTimer.alpha, 10, 180);
            timeDrawn += 31;
        }
        if (world.speedBoost) {
            g.drawImage(Assets.progressBackground, 114, timeDrawn + 85, 180);
            g.drawImageRegion(Assets.progress, 124, timeDrawn + 85 + 10, 690, 0, world.speedTimer.alpha, 10, 180);
        }
    }

    private void drawReady() {
        Graphics g = game.getGraphics();

        // Dims the whole screen with alpha 150 before showing the ready image.
        g.fillRect(0, 0, 481, 726, 0, 150);
        g.drawImage(Assets.ready, 60, 285, 255);
    }

    private void drawRunning() {
        Graphics g = game.getGraphics();

        g.drawImageRegion(Assets.buttons, 0, 4, 70, 140, 70, 70, 255);
        g.drawImageRegion(Assets.buttons, 75, 15, 70, 210, 70, 70, 200);
        // Each digit advances 34 pixels, and drawText adds 40 to x. Example: for "12" on a
        // 480-wide screen, x is 240 - 34 = 206, so the digits are drawn at 246 and 280.
        drawText(g, scoreText, g.getWidth() / 2 - scoreText.length() * 34 / 2, 14);
    }

    /**
     * Each label is drawn twice: a black copy 1 pixel down-right as a shadow, then yellow on top.
     * The press offset shifts both copies. The divider at y 355 matches the touch boundary.
     */
    private void drawPaused() {
        Graphics g = game.getGraphics();
        // oscurecer la pantalla
        g.fillRect(0, 0, 481, 726, 0, 150);
        // Cuadro con bordes compensados
        g.drawFramedRect(60, 285, 360, 140, Color.BLACK,1862303502, 255);
        g.drawLine(60, 355, 420, 355, Color.BLACK);

        g.drawCenteredString(game.getString(R.string.continuar), 0 + continueOffset + 1, 480 + continueOffset + 1, 332 + continueOffset + 1, 480, Color.BLACK, 30);
        g.drawCenteredString(game.getString(R.string.continuar), 0 + continueOffset, 480 + continueOffset, 332 + continueOffset, 480, Color.YELLOW, 30);
        g.drawCenteredString(game.getString(R.string.quit), 0 + quitOffset + 1, 480 + quitOffset + 1, 398 + quitOffset + 1, 480, Color.BLACK, 30);
        g.drawCenteredString(game.getString(R.string.quit), 0 + quitOffset, 480 + quitOffset, 398 + quitOffset, 480, Color.YELLOW, 30);
    }

    /**
     * The empty message depends only on stock, while each icon row is drawn from its own charge
     * count and capped at 6. That cap matches the grid's six columns.
     */
    private void drawBasket() {
        Graphics g = game.getGraphics();
        g.fillRect(0, 0, 480, 725, 0, 150);
        g.drawFramedRect(60, 250, 360, 300, Color.BLACK,1862303502, 255);
        if (world.stock == 0) {
            g.drawCenteredString(game.getString(R.string.emptybasket), 60, 420, 350, 360, Color.YELLOW, 20);
        }
        else {
            for (int i = 0; i < world.rewindCharges && i < 6; i++) {
                // A selected icon is drawn 5 pixels down-right, the same press feedback the
                // buttons use.
                if (selectedBasketCell[0] == 0 && selectedBasketCell[1] == i)// En coords relativas de celda seleccionadas
                    g.drawImage(Assets.ghost, 60 + 50 * i + 35 + 5, 285 + 5, 255);
                else
                    g.drawImage(Assets.ghost, 60 + 50 * i + 35, 285, 255);
            }
            for (int i = 0; i < world.freezeCharges && i < 6; i++) {
                if (selectedBasketCell[0] == 1 && selectedBasketCell[1] == i)
                    g.drawImage(Assets.tongue, 60 + 50 * i + 35 + 5, 342 + 5, 255);
                else
                    g.drawImage(Assets.tongue, 60 + 50 * i + 35, 342, 255);
            }
            for (int i = 0; i < world.speedCharges && i < 6; i++) {
                if (selectedBasketCell[0] == 2 && selectedBasketCell[1] == i)
                    g.drawImage(Assets.speed, 60 + 50 * i + 35 + 5, 399 + 5, 255);
                else
                    g.drawImage(Assets.speed, 60 + 50 * i + 35, 399, 255);
            }
        }
        // The Close button rectangle and its label both move with closeOffset.
        g.drawFramedRect(165 + closeOffset, 488 + closeOffset, 150, 40, Color.BLACK,-16744690, 255);
        g.drawCenteredString(game.getString(R.string.close), 60 + closeOffset, 420 + closeOffset, 516 + closeOffset, 120, Color.YELLOW, 22);
    }

    /**
     * The row for the current mode gets a faint black fill (alpha 32). The pressed row's label
     * moves by the offset updateControl set for it.
     */
    private void drawControl() {
        Graphics g = game.getGraphics();
        // oscurecer la pantalla
        g.fillRect(0, 0, 481, 726, 0, 150);

        g.drawCenteredString(game.getString(R.string.controlsnake), 0 + 1, 480 + 1, 151, 480, Color.BLACK, 26);
        g.drawCenteredString(game.getString(R.string.controlsnake), 0, 480, 150, 480, -3355648, 26);
        g.drawImage(Assets.control, 60, 175, 255);
        g.drawString(game.getString(R.string.arrows), quitOffset + 181, quitOffset + 233, Color.BLACK, 22);
        g.drawString(game.getString(R.string.arrows), quitOffset + 180, quitOffset + 232, Color.YELLOW, 22);
        g.drawString(game.getString(R.string.sliding), retryOffset + 181, retryOffset + 333, Color.BLACK, 22);
        g.drawString(game.getString(R.string.sliding), retryOffset + 180, retryOffset + 332, Color.YELLOW, 22);
        g.drawString(game.getString(R.string.both), closeOffset + 181, closeOffset + 433, Color.BLACK, 22);
        g.drawString(game.getString(R.string.both), closeOffset + 180, closeOffset + 432, Color.YELLOW, 22);
        if (mode == 1)
            g.fillRect(60, 175, 360, 100, Color.BLACK, 32);
        else if (mode == 2)
            g.fillRect(60, 275, 360, 100, Color.BLACK, 32);
        else if (mode == 3)
            g.fillRect(60, 375, 360, 100, Color.BLACK, 32);

    }

    /**
     * The score and best score are drawn with the same shadow-then-colour pattern. The Retry and
     * Close rows and the divider at y 555 match the touch zones in updateGameOver.
     */
    private void drawGameOver() {
        Graphics g = game.getGraphics();
        g.fillRect(0, 0, 480, 725, 0, 200);
        g.drawFramedRect(60, 200, 360, 260, Color.BLACK,1862303502, 255);
        g.drawImage(Assets.gameOver, 60, 225, 255);
        g.drawFramedRect(60, 485, 360, 140, Color.BLACK,1862303502, 255);
        g.drawLine(60, 555, 420, 555, Color.BLACK);
        g.drawCenteredString(String.valueOf(world.score + world.bonusScore), 1, 481, 368, 480, Color.BLACK, 52);
        g.drawCenteredString(String.valueOf(world.score + world.bonusScore), 0, 480, 367, 480, -16732402, 52);
        int maxScore = Settings.bestScore();
        g.drawCenteredString(game.getString(R.string.maxscore) + " " + String.valueOf(maxScore), 1, 481, 408, 480, Color.BLACK, 20);
        g.drawCenteredString(game.getString(R.string.maxscore) + " " + String.valueOf(maxScore), 0, 480, 407, 480, Color.YELLOW, 20);
        g.drawCenteredString(game.getString(R.string.retry), 0 + retryOffset + 1, 480 + retryOffset + 1, 532 + retryOffset + 1, 480, Color.BLACK, 30);
        g.drawCenteredString(game.getString(R.string.retry), 0 + retryOffset, 480 + retryOffset, 532 + retryOffset, 480, Color.YELLOW, 30);
        g.drawCenteredString(game.getString(R.string.close), 0 + closeOffset + 1, 480 + closeOffset + 1, 598 + closeOffset + 1, 480, Color.BLACK, 30);
        g.drawCenteredString(game.getString(R.string.close), 0 + closeOffset, 480 + closeOffset, 598 + closeOffset, 480, Color.YELLOW, 30);
    }

    /**
     * Rebuilds a three-segment snake facing direction 0, with no queued turns. It then clears
     * bonuses, charges, timers, the static speed and the score. Setting state to Ready makes the
     * next touch start play.
     */
    private void resetGame() {
        world.snake.segments.clear();
        world.snake.queuedTurns.clear();
        world.snake.direction = 0;
        world.snake.segments.add(new Segment(3, 6, 5, 0));
        world.snake.segments.add(new Segment(3, 7, 5, 0));
        world.snake.segments.add(new Segment(3, 8, 5, 0));
        world.gameOver = false;
        world.placeApple();
        state = GameState.Ready;
        world.spawnBonus = false;
        world.bonusOnBoard = false;
        world.bonusScore = 0;
        world.powerFlags = 0;
        world.bounceY = 12;
        world.stock = 0;
        world.rewindCharges = 0;
        world.speedCharges = 0;
        world.freezeCharges = 0;
        world.blocksActive = false;
        world.rewinding = false;
        world.frozen = false;
        world.speedBoost = false;
        SnakeGame.moveDelay = 0.22f;
        world.score = 0;
        scoreText = "0";
    }

    /**
     * Returns 0 for up, 1 for left, 2 for down and 3 for right, with y positive upward. Angles of
     * exactly ±45° or ±135° fall through to 2, so (10,10) yields 2. The vector (0,0) gives 0°, so
     * it yields 3.
     */
    public int directionOf(int x, int y) {
        float degs = (float) Math.toDegrees(Math.atan2(y, x));
        // 0=arriba, 1=izquierda, 2=abajo, 3=derecha
        if (degs>-45 && degs<45)
            return 3;
        else if (degs>45 && degs<135)
            return 0;
        else if (degs>135 || degs<-135)
            return 1;
        else
            return 2;
    }

    /**
     * Glyphs come from a 40-pixel-wide digit strip, with '.' at source x 200 and 10 wide. Each
     * glyph is drawn at x+40 and advances 34, so neighbours overlap by 6 pixels. A space only
     * advances 14.
     */
    public void drawText(Graphics g, String line, int x, int y) {
        int len = line.length();
        for (int i = 0; i < len; i++) {
            char character = line.charAt(i);

            if (character == ' ') {
                x += 14;
                continue;
            }

            int srcX = 0;
            int srcWidth = 0;
            if (character == '.') {
                srcX = 200;
                srcWidth = 10;
            }
            else {
                srcX = (character - '0') * 40;
                srcWidth = 40;
            }

            g.drawImageRegion(Assets.numbers, x + 40, y, srcX, 0, srcWidth, 50, 255);
            x += 34;
        }
    }
    @Override
    public void pause() {
        // Only a running game is paused; every other state keeps its dialog.
        if (state == GameState.Running)
            state = GameState.Paused;

        // At game over the control mode is persisted here as well as on retry.
        if (world.gameOver) {
            Settings.control = mode;
            game.getSettings().save();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    /**
     * The back button leaves the Control dialog for Running. In every other state it calls
     * pause(), which changes only Running. It always returns true.
     */
    @Override
    public boolean onBackPressed() {
        // Cierra el diálogo de control; en otro caso pausa el juego.
        if (state == GameState.Control) {
            state = GameState.Running;
        }
        else
            pause();
        return true;
    }
}
