/*
 * Runs a sliding-tile game on a 4x4 grid of views, driving a Board model from swipe gestures and
 * animating each move with temporary overlay tiles. Sixteen fixed grid tiles show settled values;
 * every move, merge pop and spawn draws a separate overlay view that is animated and then removed
 * by applyMoves, which writes its value into the grid tile underneath. The board is saved after
 * every swipe and restored on start, one previous board is kept for a single undo, and the flags
 * disableTouch, animating, gameOver and gameOverClickable decide which gestures and buttons act.
 * Ending a game turns each non-empty tile into a card through the host, awards those cards and
 * clears the saved board.
 */
package app.game2048;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.smoqgames27.game2048.logic.SwipeType;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.ui.AnimatorEndListener;
import app.util.UiHelper;
import app.ui2.ToastMessage;

import game.board.Board;
import game.board.Move;
import game.board.MoveResult;
import game.board.Position;

import com.smoqgames.smoq27.R;

public class Game2048Fragment extends BaseFragment {

    /**
     * Callbacks the fragment needs from its screen for score storage, navigation, card lookup and
     * awarding; setUpContent already calls host.getBestScore, so a fragment built without
     * newInstance has no host to call.
     */
    public interface GameHost {
        SquadManager getSettings();

        int getBestScore();

        void saveGame(int score, Board board);

        void openRewards();

        PlayerCard getCardInfo(int level);

        void openLeaderboard();

        void awardCards(List<Integer> cardIds);

        void onMilestone();
    }

    /**
     * Tile edge in pixels, set in uiBuildBoard from the board width; all margins and move
     * distances are computed from it and the two spacings.
     */
    private int tileSize;
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Live game model; while a swipe animation runs it already holds the post-swipe state and the
     * newly spawned tile.
     */
    private Board BOARD;
    /**
     * Board from before the last swipe; undo restores it once and then clears it, so only one step
     * can be undone.
     */
    private Board prevBoard = null;

    private ViewGroup mainView;
    /**
     * Settled grid tiles indexed [row][column]; each is a container whose first child carries the
     * value drawable.
     */
    private ViewGroup[][] tileLayout = new ViewGroup[4][4];

    private TextView scoreView;
    private TextView highScoreView;
    private TextView finishGameText;
    private TextView gameOverText;
    private TextView okButton;
    private TextView yesButton;
    private TextView noButton;

    private View undoButton;
    private View leaderboardButton;
    private View finishGameButton;
    private View rewardsButton;

    private GameHost host;

    private float touchDownX;
    private float touchUpX;
    private float touchDownY;
    private float touchUpY;
    private boolean gameOver = false;
    /**
     * Starts true so gestures are ignored until the first board is built; it is set true again by
     * the game-over and finish dialogs and by animateClear.
     */
    private boolean disableTouch = true;
    private UiHelper densityHelper;
    private boolean isNewGame;

    /**
     * True from the start of a swipe's animation until its final listener runs; undo and the next
     * swipe end the running animation first.
     */
    private boolean animating = false;
    /**
     * Becomes true only after the end-of-game slide-back finishes, letting the finish button start
     * a new game.
     */
    private boolean gameOverClickable = false;

    private Map tileCache = new HashMap<>();

    /**
     * Chain for the latest swipe; calling end() on it jumps to the final frame and runs its end
     * listeners, which settle the overlays into the grid.
     */
    private AnimatorSet currentAnimation = null;
    private BoardStorage storage;
    /**
     * Used only to choose the spawned tile's value in handleSwipe.
     */
    private Random random = new SecureRandom();

    /**
     * The host is stored on the instance directly rather than passed through fragment arguments.
     */
    public static Game2048Fragment newInstance(GameHost host) {
        Game2048Fragment fragment = new Game2048Fragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return ((ViewGroup) inflater.inflate(R.layout.fragment_2048, container, false));
    }

    @Override
    protected void setUpContent() {
        this.densityHelper = new UiHelper(activity);
        mainView = rootView.findViewById(R.id.mainView);
        scoreView = rootView.findViewById(R.id.score);
        finishGameText = rootView.findViewById(R.id.finishGameText);
        gameOverText = rootView.findViewById(R.id.gameOverText);
        okButton = rootView.findViewById(R.id.okButton);
        yesButton = rootView.findViewById(R.id.yesButton);
        noButton = rootView.findViewById(R.id.noButton);
        undoButton = rootView.findViewById(R.id.undoButton);
        leaderboardButton = rootView.findViewById(R.id.leaderboardButton);
        finishGameButton = rootView.findViewById(R.id.finishGameButton);
        storage = new BoardStorage(activity);
        rewardsButton = rootView.findViewById(R.id.rewardsButton);
        highScoreView = rootView.findViewById(R.id.high_score);
        updateHighScore();

        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent touchEvent) {
                return handleTouch(touchEvent);
            }
        });

        // A saved board resumes the earlier game without spawning; only an empty store starts
        // fresh with two spawned tiles.
        BOARD = storage.loadBoard();
        if (BOARD == null) {
            BOARD = new Board();
            isNewGame = true;
        } else {
            isNewGame = false;
        }

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running swipe animation is forced to its end first, so its listeners do not
                // write the swiped board over the undone one.
                if (animating && currentAnimation != null) {
                    currentAnimation.end();
                }
                // disableTouch is true while a dialog is shown or before the board is built, and
                // prevBoard is null at start, after one undo and after a new game, so undo is
                // refused in all those cases.
                if (disableTouch || prevBoard == null) {
                    ToastMessage.fromResource(activity, R.string.cant_undo_move, Toast.LENGTH_SHORT).show();
                } else {
                    // The restored board is saved at once so a reload resumes the undone state,
                    // and the grid is repainted from the model because no overlays are involved.
                    BOARD = prevBoard;
                    storage.saveBoard(BOARD);
                    prevBoard = null;
                    updateScore();
                    refreshTiles();
                }

            }
        });

        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.openLeaderboard();
            }
        });

        rewardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.openRewards();
            }
        });

        finishGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After animateClear ends, gameOver and gameOverClickable are both true and the
                // press starts a new game; while the clear animation runs gameOver is already set
                // but touches are disabled, so the press does nothing.
                if (gameOver && gameOverClickable) {
                    startNewGame();
                } else if (disableTouch) {
                    // touches are blocked while an overlay or animation is active
                } else {
                    showFinishGame();
                }
            }
        });

        // uiBuildBoard divides mainView's width into tiles, so it has to run once the views are
        // laid out and that width is known.
        runOnRootLayout(
                () -> uiBuildBoard(isNewGame)

        );
    }

    private void updateHighScore() {
        int best = host.getBestScore();
        highScoreView.setText(String.valueOf(best));
    }

    private void uiBuildBoard(boolean generateTiles) {
        int displayWidth = mainView.getWidth();
        horizontalSpacing = 10;

        // Five 10 px gaps surround four tiles across the width: a 1050 px board gives (1050 - 50)
        // / 4 = 250 px tiles.
        tileSize = (displayWidth - (horizontalSpacing * 5)) / 4;
        verticalSpacing = 10;

        // Grid tiles are created blank; their values come later from refreshTiles or from
        // applyMoves after the spawn animation.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                ViewGroup tile = createTileView(i, j, false);
                setTileValue(tile, 0);
                tileLayout[i][j] = tile;
                mainView.addView(tile);
            }
        }

        if (generateTiles) {
            final List<TileAnimation> movingTiles = new ArrayList<>();

            // Both starting tiles use spawnTile(false), which handleSwipe also draws as value 1.
            Position posA = BOARD.spawnTile(false);
            Position posB = BOARD.spawnTile(false);

            AnimatorSet spawnA = createSpawnAnimation(posA.row, posA.column, 1, movingTiles);
            AnimatorSet spawnB = createSpawnAnimation(posB.row, posB.column, 1, movingTiles);

            AnimatorSet setA = new AnimatorSet();
            // The 200 ms duration on the parent set applies to both pops, and the 300 ms delay
            // keeps the empty grid visible before the tiles appear.
            setA.setDuration(200);
            setA.setStartDelay(300);
            setA.playTogether(spawnA, spawnB);
            setA.start();
            setA.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Touch is enabled only after the overlays are settled into the grid, so the
                    // first swipe starts from painted grid tiles.
                    applyMoves(movingTiles);
                    disableTouch = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            // A loaded board has no pending animation, so the grid is painted directly and touch
            // is enabled at once.
            refreshTiles();
            updateScore();
            disableTouch = false;
        }
    }

    private void handleSwipe(SwipeType swipeDirection) {
        if (disableTouch) {
            return;
        }

        // A swipe that would change nothing is ignored entirely: no undo snapshot, no spawn and no
        // save.
        if (!BOARD.canMove(swipeDirection)) {
            return;
        }

        // Ending the previous chain runs its end listeners, so the grid reflects the model before
        // new overlays are built from it.
        if (animating && currentAnimation != null) {
            currentAnimation.end();
        }

        currentAnimation = null;
        animating = true;

        // Snapshot for undo, taken before swipe; afterwards BOARD is read for the new values.
        prevBoard = BOARD.clone();
        MoveResult result = BOARD.swipe(swipeDirection);
        List<TileAnimation> movingTiles = new ArrayList<>();
        List<Animator> moveAnimators = new ArrayList<>();
        // Each move slides an overlay from its start cell to its end cell; creating it blanks the
        // start cell of the grid at once.
        for (Move move : (List<Move>) result.moves) {
            Animator animator = createMoveAnimator(move.startRow, move.startColumn, move.endRow, move.endColumn, move.value, movingTiles);
            moveAnimators.add(animator);
        }

        List<TileAnimation> movingTiles2 = new ArrayList<>();
        List<Animator> moveAnimators2 = new ArrayList<>();

        // Each of these positions pops in an overlay carrying the value the board now holds there,
        // played after all moves finish.
        for (Position slide : (List<Position>) result.slides) {
            int row = slide.row;
            int column = slide.column;
            Animator animator = createSpawnAnimation(row, column, BOARD.getValue(row, column), movingTiles2);
            moveAnimators2.add(animator);
        }
        AnimatorSet animatorSet = createMoveSequence(moveAnimators, moveAnimators2, movingTiles2, movingTiles);

        // One spawn in ten is the higher tile: nextInt(10) returns 0 to 9 and only 0 sets be4,
        // which is drawn as value 2 instead of 1.
        boolean be4 = random.nextInt(10) == 0;
        Position position = BOARD.spawnTile(be4);

        // Saved after the spawn, so the stored board already matches what the finished animation
        // will show.
        storage.saveBoard(BOARD);

        int row = position.row;
        int column = position.column;

        updateScore();

        AnimatorSet next = new AnimatorSet();
        List<TileAnimation> newTiles = new ArrayList<>();
        // Moves, then pops, then the new tile's pop, one after another; the spawn pop has no
        // duration set here, so it uses the animator default.
        next.playSequentially(animatorSet, createSpawnAnimation(row, column, be4 ? 2 : 1, newTiles));
        next.start();
        currentAnimation = next;
        next.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;

                // Only the spawned tile is settled here; moves and pops were settled by the
                // listeners from createMoveSequence.
                applyMoves(newTiles);

                // The game ends only when no direction can move; the empty branch lets play
                // continue.
                if (BOARD.canMove(SwipeType.SWIPE_RIGHT) ||
                        BOARD.canMove(SwipeType.SWIPE_LEFT) ||
                        BOARD.canMove(SwipeType.SWIPE_UP) ||
                        BOARD.canMove(SwipeType.SWIPE_DOWN)) {
                } else {
                    showGameOver();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    private void updateScore() {
        int score = BOARD.getScore();
        scoreView.setText(String.valueOf(score));
        int highscore = host.getBestScore();
        // Only the label changes; the stored best is written through host.saveGame when the game
        // is ended.
        if (score > highscore) {
            highScoreView.setText(String.valueOf(score));
        }
    }

    /**
     * Repaints all 16 grid tiles from the model, used where no overlay animation is in play, on
     * load and on undo.
     */
    private void refreshTiles() {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                int v = BOARD.getValue(i, j);
                ViewGroup tile = tileLayout[i][j];
                setTileValue(tile, v);
            }
        }
    }

    /**
     * Plays all moves together for 200 ms, then all pops together for 200 ms; note the argument
     * order puts the pop lists between the move animators and the move tiles.
     */
    private AnimatorSet createMoveSequence(List<Animator> moveAnimators,
                                           List<Animator> moveAnimators2, List<TileAnimation> movingTiles2, List<TileAnimation> movingTiles) {
        AnimatorSet animatorSet = new AnimatorSet();

        AnimatorSet moveAnimatorSet = new AnimatorSet();
        moveAnimatorSet.setDuration(200);
        moveAnimatorSet.playTogether(moveAnimators);
        moveAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Moved overlays settle into their target cells, then the pop cells are blanked so
                // only the growing pop overlay shows there.
                applyMoves(movingTiles);
                for (TileAnimation tileAnimation : movingTiles2) {
                    setTileValue(tileAnimation.target, 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        AnimatorSet moveAnimators2Set = new AnimatorSet();
        moveAnimators2Set.setDuration(200);
        moveAnimators2Set.playTogether(moveAnimators2);

        animatorSet.playSequentially(moveAnimatorSet, moveAnimators2Set);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Applying both lists again settles the pops; repeating the moves rewrites the
                // same values, and removing an overlay that is no longer in mainView has no
                // effect.
                applyMoves(movingTiles);
                applyMoves(movingTiles2);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animatorSet;
    }

    /**
     * Each target grid tile takes its overlay's value and the overlay view is dropped from
     * mainView.
     */
    private void applyMoves(List<TileAnimation> animations) {
        for (TileAnimation tileAnimation : animations) {
            setTileValue(tileAnimation.target, tileAnimation.value);
            mainView.removeView(tileAnimation.view);
        }
    }

    private ViewGroup createTileView(int row, int col, boolean highZ) {
        RelativeLayout scaleableContainer = new RelativeLayout(activity);
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(
                tileSize,
                tileSize);
        // A tile sits after col + 1 gaps and col tiles: with 250 px tiles and 10 px gaps, column 2
        // starts at 3*10 + 2*250 = 530 px.
        int leftMargin = (col + 1) * horizontalSpacing + col * tileSize;
        int topMargin = (row + 1) * verticalSpacing + row * tileSize;
        slp.setMargins(leftMargin, topMargin, 0, 0);
        scaleableContainer.setLayoutParams(slp);

        // Overlay tiles (highZ true) get no rounded background, so only the value drawable of the
        // inner layout shows.
        if (!highZ) {
            scaleableContainer.setBackgroundResource(R.drawable.elem_rounded);
        }
        // The inner layout is child 0, which setTileValue paints and animateClear replaces with a
        // card view.
        ConstraintLayout tile = new ConstraintLayout(activity);
        tile.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scaleableContainer.addView(tile);
        return scaleableContainer;
    }

    private Animator createMoveAnimator(int startRow, int startColumn, int endRow, int endColumn, int value, List<TileAnimation> movingTiles) {
        ViewGroup toView = tileLayout[endRow][endColumn];
        ViewGroup fromView = createTileView(startRow, startColumn, true);

        setTileValue(fromView, value);
        mainView.addView(fromView);
        // The source grid cell is blanked immediately, so the overlay is the only copy visible
        // while it slides.
        setTileValue(tileLayout[startRow][startColumn], 0);
        Animator moveAnimator;

        TileAnimation tileAnimation = new TileAnimation();
        tileAnimation.view = fromView;
        tileAnimation.target = toView;
        tileAnimation.value = value;
        movingTiles.add(tileAnimation);

        // A move follows one axis: any column change animates X, otherwise Y; distance is cells
        // moved times tile plus gap, so 3 columns with 250 px tiles is 3*250 + 3*10 = 780 px,
        // negative for left and up.
        if (endColumn - startColumn != 0) {
            moveAnimator = ObjectAnimator.ofFloat(fromView, "translationX", tileSize * (endColumn - startColumn) + (endColumn - startColumn) * horizontalSpacing);
        } else {
            moveAnimator = ObjectAnimator.ofFloat(fromView, "translationY", tileSize * (endRow - startRow) + (endRow - startRow) * horizontalSpacing);
        }
        return moveAnimator;

    }

    /**
     * Adds an overlay at scale 0 over the target cell and grows it to full size with an overshoot;
     * the caller settles it later through the list and applyMoves.
     */
    public AnimatorSet createSpawnAnimation(int row, int column, int value, List<TileAnimation> movingTiles) {
        ViewGroup toView = tileLayout[row][column];
        ViewGroup view = createTileView(row, column, true);

        view.setScaleX(0);
        view.setScaleY(0);
        setTileValue(view, value);
        mainView.addView(view);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1);

        AnimatorSet setA = new AnimatorSet();
        setA.setInterpolator(new OvershootInterpolator());

        setA.playTogether(scaleX, scaleY);

        TileAnimation tileAnimation = new TileAnimation();
        tileAnimation.view = view;
        tileAnimation.target = toView;
        tileAnimation.value = value;

        movingTiles.add(tileAnimation);

        return setA;
    }

    private void setTileValue(ViewGroup scaleableContainer, int value) {
        View tile = scaleableContainer.getChildAt(0);

        // Grid tiles emptied by animateClear have no child, so later writes to them are skipped.
        if (tile == null) {
            return;
        }
        // Value 0 clears the drawable, 1 to 15 each pick one drawable, and any other value leaves
        // the current background in place.
        switch (value) {
            case 0:
                tile.setBackgroundResource(0);
                break;
            case 1:
                tile.setBackgroundResource(R.drawable.game_bronze_2);
                break;
            case 2:
                tile.setBackgroundResource(R.drawable.game_bronze_rare_4);
                break;
            case 3:
                tile.setBackgroundResource(R.drawable.game_silver_8);
                break;
            case 4:
                tile.setBackgroundResource(R.drawable.game_silver_rare_16);
                break;
            case 5:
                tile.setBackgroundResource(R.drawable.game_silver_if_32);
                break;
            case 6:
                tile.setBackgroundResource(R.drawable.game_gold_64);
                break;
            case 7:
                tile.setBackgroundResource(R.drawable.game_gold_rare_128);
                break;
            case 8:
                tile.setBackgroundResource(R.drawable.game_ucl_256);
                break;
            case 9:
                tile.setBackgroundResource(R.drawable.game_gold_rare_if_512);
                break;
            case 10:
                tile.setBackgroundResource(R.drawable.game_ucl_totg_1024);
                break;
            case 11:
                tile.setBackgroundResource(R.drawable.game_icon_2048_mid);
                break;
            case 12:
                tile.setBackgroundResource(R.drawable.game_icon_4096_prime);
                break;
            case 13:
                tile.setBackgroundResource(R.drawable.game_icon_8192_optimus_91);
                break;
            case 14:
                tile.setBackgroundResource(R.drawable.game_icon_16384_optimus_92);
                break;
            case 15:
                tile.setBackgroundResource(R.drawable.game_icon_32768);
                break;
            default:
                break;
        }
    }

    public boolean handleTouch(MotionEvent event) {
        // Returning false while disabled leaves events unconsumed, so no swipe is tracked until
        // the flag clears.
        if (disableTouch) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Returning true on ACTION_DOWN is what makes the platform deliver the matching
                // ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                touchUpY = event.getY();
                // A swipe must travel more than 40 dp; horizontal wins only when it is also larger
                // than vertical, so a tie goes to the vertical check. With a 120 px threshold,
                // down (100,100) and up (300,150) give diffX 200 and diffY 50: a right swipe.
                int thr = densityHelper.dpToPx(40);
                float diffX = Math.abs(touchUpX - touchDownX);
                float diffY = Math.abs(touchUpY - touchDownY);
                if (diffX > thr && diffX > diffY) {
                    if (touchDownX < touchUpX) {
                        handleSwipe(SwipeType.SWIPE_RIGHT);
                    } else {
                        handleSwipe(SwipeType.SWIPE_LEFT);
                    }
                } else if (diffY > thr) {
                    // Screen Y grows downward, so ending lower than the start is a down swipe.
                    if (touchDownY < touchUpY) {
                        handleSwipe(SwipeType.SWIPE_DOWN);
                    } else {
                        handleSwipe(SwipeType.SWIPE_UP);
                    }
                }
                return true;

        }
        return false;
    }

    public void startNewGame() {
        animating = false;
        gameOverClickable = false;
        gameOver = false;
        currentAnimation = null;

        // Removes grid tiles and any leftover overlays; uiBuildBoard then rebuilds the grid and
        // spawns two tiles, and disableTouch stays true until that pop ends.
        mainView.removeAllViews();

        BOARD = new Board();

        prevBoard = null;

        updateScore();
        uiBuildBoard(true);
    }

    /**
     * Setting gameOver and disableTouch blocks swipes, undo and the finish button until the tiles
     * have been converted.
     */
    private void showGameOver() {
        disableTouch = true;
        gameOver = true;
        mainView.setAlpha(0.4f);

        gameOverText.setAlpha(0.0f);
        // Text size is an eighth of the board height in pixels, by integer division: a 1000 px
        // board gives 125 px.
        gameOverText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainView.getHeight() / 8);
        gameOverText.setVisibility(View.VISIBLE);
        okButton.setAlpha(0.0f);

        okButton.setVisibility(View.VISIBLE);

        // OK restores the board and hands over to animateClear, which keeps touch disabled and
        // converts the tiles into cards.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainView.setAlpha(1.0f);
                okButton.setVisibility(View.GONE);

                gameOverText.setVisibility(View.GONE);

                animateClear();
            }
        });

        ObjectAnimator gameOverTextAnimator = ObjectAnimator.ofFloat(gameOverText, "alpha", 1);
        gameOverTextAnimator.setDuration(1000);
        gameOverTextAnimator.start();

        ObjectAnimator okButtonAnimator = ObjectAnimator.ofFloat(okButton, "alpha", 1);
        // The button fades in 300 ms after the text starts, both over 1000 ms.
        okButtonAnimator.setStartDelay(300);
        okButtonAnimator.setDuration(1000);
        okButtonAnimator.start();

    }

    /**
     * Asks to end the game early: yes runs the same card conversion as game over, no removes the
     * dialog and re-enables touch.
     */
    private void showFinishGame() {
        disableTouch = true;
        mainView.setAlpha(0.4f);

        finishGameText.setAlpha(0.0f);
        finishGameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainView.getHeight() / 8);
        finishGameText.setVisibility(View.VISIBLE);
        yesButton.setAlpha(0.0f);

        yesButton.setVisibility(View.VISIBLE);
        noButton.setAlpha(0.0f);

        noButton.setVisibility(View.VISIBLE);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noButton.setVisibility(View.GONE);
                yesButton.setVisibility(View.GONE);

                finishGameText.setVisibility(View.GONE);

                mainView.setAlpha(1f);

                animateClear();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noButton.setVisibility(View.GONE);
                yesButton.setVisibility(View.GONE);

                finishGameText.setVisibility(View.GONE);

                mainView.setAlpha(1f);

                disableTouch = false;
            }
        });

        ObjectAnimator gameOverTextAnimator = ObjectAnimator.ofFloat(finishGameText, "alpha", 1);
        gameOverTextAnimator.setDuration(1000);
        gameOverTextAnimator.start();

        ObjectAnimator okButtonAnimator = ObjectAnimator.ofFloat(yesButton, "alpha", 1);
        okButtonAnimator.setStartDelay(300);
        okButtonAnimator.setDuration(1000);
        okButtonAnimator.start();

        ObjectAnimator okButtonAnimator2 = ObjectAnimator.ofFloat(noButton, "alpha", 1);
        okButtonAnimator2.setStartDelay(300);
        okButtonAnimator2.setDuration(1000);
        okButtonAnimator2.start();
    }

    public void animateClear() {
        // Setting gameOver here lets the finish button start a new game once gameOverClickable is
        // set at the end.
        gameOver = true;
        disableTouch = true;

        // The final score and board go to the host before any tile is cleared.
        host.saveGame(BOARD.getScore(), BOARD);

        List<Animator> animators1 = new ArrayList<>();
        List<Animator> animators2 = new ArrayList<>();
        ViewGroup[][] newTileLayout = new ViewGroup[4][4];

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // Empty cells are skipped both here and when cards are collected, so overlays and
                // card ids line up cell for cell.
                if (BOARD.getValue(i, j) == 0) continue;

                ViewGroup newView = createTileView(i, j, true);
                int cardsInTile = BOARD.getValue(i, j);
                // host.onMilestone is called once for each tile of level 11 or higher.
                if (cardsInTile >= 11) {
                    host.onMilestone();
                }

                setTileValue(newView, cardsInTile);
                // The first set slides each overlay right by the root width, off the board; the
                // second brings it back to its own cell.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(newView, "translationX", rootView.getWidth());
                ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(newView, "translationX", 0);
                animators1.add(scaleX);
                animators2.add(scaleX2);
                mainView.addView(newView);
                // The grid tile loses its inner layout, so setTileValue ignores it until
                // startNewGame rebuilds the grid.
                tileLayout[i][j].removeAllViews();
                newTileLayout[i][j] = newView;
            }
        }

        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(animators2);
        set2.setDuration(600);
        set2.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                gameOverClickable = true;
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators1);
        set.setDuration(600);
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // While the overlays are off-screen, each non-empty cell's level is turned into a
                // card by the host, and that overlay's inner layout is cleared and filled with the
                // card's view.
                List<Integer> newCardIds = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        int level = BOARD.getValue(i, j);

                        if (level == 0) continue;
                        PlayerCard card = host.getCardInfo(level);
                        int cardId = card.cardId;
                        newCardIds.add(cardId);

                        ViewGroup cardSbView = (ViewGroup) newTileLayout[i][j].getChildAt(0);
                        cardSbView.setBackgroundResource(0);
                        CardViewBinder.addSbCardOpenedView(activity, host.getSettings(), card, cardSbView, false, false);
                    }
                }
                // Cards are awarded in row-major cell order and the saved board is cleared, so the
                // next start does not reload the finished game.
                host.awardCards(newCardIds);
                storage.clearSavedBoard();
                ToastMessage.fromResource(activity, R.string.you_have_new_cards, Toast.LENGTH_SHORT).show();

                // Posting starts the slide-back after this end callback returns; when it finishes,
                // gameOverClickable lets the finish button start a new game.
                mainView.post(() -> set2.start());

            }
        });

        set.start();
    }

}
