package com.dalvatix.forest_match_premium.scene.themed;

import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.TouchInput;
import com.dalvatix.forest_match_premium.core.board.unlock.Unlocks;
import com.dalvatix.forest_match_premium.game.board.Board;
import com.dalvatix.forest_match_premium.level.sprites.SpriteDef;
import com.dalvatix.forest_match_premium.level.sprites.StepSequence;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.tiles.Actor;
import com.dalvatix.forest_match_premium.tiles.SpriteGroup;
import com.dalvatix.forest_match_premium.tiles.Tile;

import java.util.ArrayList;

/**
 * Tutorial of campaign level 1 (Gem.type 0, Unlocks flag 0) and base of the other tutorial levels.
 * Once the gems have landed it shows a StepSequence of hints and sets its flag when the steps end.
 * The first fill scripts one move: gems A, B and D in a row with M above or below D, where A, B
 * and M have colour 0, so swapping M and D matches A, B and M.
 */
public class PoachedForestLevel extends Board
{
    // Drawing order of the actor kinds: grass, gem, owl, crate, web
    private static final int[] LAYERS = {2, 1, 4, 5, 3};

    private final int flag;
    private final ArrayList<Node> acting = new ArrayList<Node>();
    private StepSequence tutorial;
    private Node pointed;
    private boolean paused;

    // Set while Board's constructor loads the level, so they have no initialisers to reset them
    private int moveX, moveY, moveDir;
    private boolean filled;

    protected Actor mover, dest;    // gem M, and gem D it swaps with
    protected int spotX, spotY;     // middle of the 5 x 3 cells drawn above the shade

    public PoachedForestLevel()
    {
        this(0);
    }

    protected PoachedForestLevel(int flag)
    {
        this.flag = flag;
        filled = true;
    }

    // Level 1: the goal, the swap, then praise
    protected void addSteps()
    {
        tell(LocalizedStrings.goalText);
        move(LocalizedStrings.tapToSwapText);
        tell(LocalizedStrings.encouragementText);
    }

    // Whether the scripted match may cover cell x, y (level 1: anywhere, nearest the middle wins)
    protected boolean wantsMatchAt(int x, int y)
    {
        return true;
    }

    // Board calls this before the first fill: the move goes where it fits nearest the middle
    @Override
    protected void onLevelLoaded()
    {
        int best = Integer.MAX_VALUE;
        for (int x = 0; x + 2 < grid.length; x++)
            for (int y = 0; y < grid[x].length; y++)
                for (int dir = -1; dir <= 1; dir += 2)
                    if (fits(x, y, dir) && Math.abs(x - 3) + Math.abs(y - 4) < best)
                    {
                        best = Math.abs(x - 3) + Math.abs(y - 4);
                        moveX = x;
                        moveY = y;
                        moveDir = dir;
                    }
    }

    @Override
    protected Tile createTileOfType(int col, int row, int type)
    {
        // First fill only: A, B and M get colour 0 and no gem next to them does; the others still
        // differ from their top and left gems, so the board starts without a match
        if (!filled && isMoveGem(col, row))
            type = 0;
        else if (!filled && (isMoveGem(col - 1, row) || isMoveGem(col + 1, row)
                || isMoveGem(col, row - 1) || isMoveGem(col, row + 1)))
            while (type == 0 || type == colorAt(col - 1, row) || type == colorAt(col, row - 1))
                type = (type + 1) % 5;
        return super.createTileOfType(col, row, type);
    }

    @Override
    public void update()
    {
        if (!Unlocks.isUnlocked(flag))
            updateTutorial();
        super.update();
    }

    @Override
    public void onPause()
    {
        // No pause panel while the steps run: they take every press, so it could not be closed
        if (tutorial == null || tutorial.isFinished())
            super.onPause();
    }

    // Text with a close button; the step ends when it is closed
    protected void tell(String[] text)
    {
        addStep(text, null, 0, false);
    }

    // Text and an arrow at the target; pressing the target only moves on
    protected void point(String[] text, Node target)
    {
        addStep(text, target, 0, false);
    }

    // Text and an arrow at a gem or button to press; the press also acts on the board
    protected void act(String[] text, Node target, int side)
    {
        addStep(text, target, side, true);
    }

    // The scripted swap: press M, then D, each arrow on the side away from the other gem
    protected void move(String[] text)
    {
        int side = mover != null && mover.getRow() < dest.getRow() ? 2 : 1;
        act(text, mover, side);
        act(LocalizedStrings.tapToSwapText, dest, 3 - side);
    }

    // Actor of the kind (2 grass, 3 web, 4 owl, 5 crate) around the spot nearest to it, so the one
    // the scripted match takes or touches, or null
    protected Actor near(int kind)
    {
        Actor best = null;
        for (Actor actor : around())
            if (actor.getKind() == kind && (best == null || far(actor) < far(best)))
                best = actor;
        return best;
    }

    private int far(Actor actor)
    {
        return Math.abs(actor.getColumn() - spotX) + Math.abs(actor.getRow() - spotY);
    }

    // Board's hudPanel (score, moves and goal counters), the parent of the moves panel
    protected Node goalPanel()
    {
        return movesLabel.getParent().getParent();
    }

    // Cell x, y, or null off the board or on a hole
    protected SpriteGroup cell(int x, int y)
    {
        return x < 0 || y < 0 || x >= grid.length || y >= grid[x].length ? null : grid[x][y];
    }

    protected boolean has(int x, int y, int kind)
    {
        return cell(x, y) != null && cell(x, y).containsKind(kind);
    }

    // Starts the steps once the gems have landed, shows them again after a panel (Back drops them)
    // and sets the flag when they are done
    private void updateTutorial()
    {
        OverlayManager overlays = OverlayManager.getInstance();
        if (tutorial == null && overlays.isIdle() && isSettled())
            start();
        if (tutorial == null)
            return;
        // The press that ends a step reaches the board only if the step asked for it
        if (tutorial.currentTarget() != pointed && !acting.contains(pointed))
            TouchInput.clearJustPressed();
        pointed = tutorial.currentTarget();
        if (tutorial.isFinished())
        {
            Unlocks.unlock(flag);
            setSwipeEnabled(true);
            setTimerEnabled(true);
        }
        else if (!overlays.isIdle())
            paused = true;
        else if (paused)
        {
            paused = false;
            overlays.setActive(tutorial);
        }
    }

    // Takes the scripted gems (InsectsLevel has none), turns off swiping and hints, shows the steps
    private void start()
    {
        if (moveDir != 0)
        {
            mover = grid[moveX + 2][moveY + moveDir].findFront();
            dest = grid[moveX + 2][moveY].findFront();
            spotX = moveX + 1;
            spotY = moveY;
        }
        setSwipeEnabled(false);
        setTimerEnabled(false);
        TouchInput.clearJustPressed();
        tutorial = new StepSequence();
        addSteps();
        OverlayManager.getInstance().setActive(tutorial);
    }

    // Text box on the half away from the target (middle without one), arrow below (1, pointing up)
    // or above (2, pointing down) the target (0: on the side facing the middle), and for a tile the
    // actors around the spot drawn above the shade
    private void addStep(String[] text, Node target, int side, boolean acts)
    {
        SpriteDef def = new SpriteDef(target);
        boolean low = target != null && target.getCenterY() > GameConfig.screenHeight * 0.5f;
        def.setPanel(text[LocalizedStrings.languageIndex], 0.9f, 0.24f, 0.5f,
                target == null ? 0.5f : low ? 0.2f : 0.8f);
        def.setSide(side != 0 ? side : low ? 2 : 1);
        if (target instanceof Actor)
            for (Actor actor : around())
                def.addChild(actor);
        if (acts)
            acting.add(target);
        tutorial.addStep(def);
    }

    // Actors in the 5 x 3 cells around the spot, in drawing order
    private ArrayList<Actor> around()
    {
        ArrayList<Actor> actors = new ArrayList<Actor>();
        for (int kind : LAYERS)
            for (int x = spotX - 2; x <= spotX + 2; x++)
                for (int y = spotY - 1; y <= spotY + 1; y++)
                    if (has(x, y, kind))
                        actors.add(cell(x, y).getByKind(kind));
        return actors;
    }

    // True when no cell moves, so the arrows point at gems at rest
    private boolean isSettled()
    {
        for (SpriteGroup[] column : grid)
            for (SpriteGroup cell : column)
                if (cell != null && cell.isInMotion())
                    return false;
        return true;
    }

    // A, B, D and M get gems (no crate or owl), D and M can swap (no web), and the match A, B, D
    // covers a wanted cell
    private boolean fits(int x, int y, int dir)
    {
        return free(x, y) && free(x + 1, y) && free(x + 2, y) && free(x + 2, y + dir)
                && cell(x + 2, y).isCollidable() && cell(x + 2, y + dir).isCollidable()
                && (wantsMatchAt(x, y) || wantsMatchAt(x + 1, y) || wantsMatchAt(x + 2, y));
    }

    private boolean free(int x, int y)
    {
        return cell(x, y) != null && !cell(x, y).anyEnabled();
    }

    // A, B or M of the scripted move
    private boolean isMoveGem(int x, int y)
    {
        return moveDir != 0 && ((y == moveY && (x == moveX || x == moveX + 1))
                || (x == moveX + 2 && y == moveY + moveDir));
    }

    private int colorAt(int x, int y)
    {
        Tile gem = cell(x, y) == null ? null : cell(x, y).findFront();
        return gem == null ? -1 : gem.getType();
    }
}
