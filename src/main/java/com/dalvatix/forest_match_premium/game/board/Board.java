package com.dalvatix.forest_match_premium.game.board;

import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.dalvatix.forest_match_premium.core.Coord;
import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.Point;
import com.dalvatix.forest_match_premium.core.TouchInput;
import com.dalvatix.forest_match_premium.core.Utils2;
import com.dalvatix.forest_match_premium.core.level.LevelLoader;
import com.dalvatix.forest_match_premium.core.level.goal.Goal;
import com.dalvatix.forest_match_premium.core.level.goal.GoalList;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.board.GemStats;
import com.dalvatix.forest_match_premium.scene.BaseScene;
import com.dalvatix.forest_match_premium.nodes.CachedNode;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.nodes.SparkleNode;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.scene.overlay.common.particles.DelayedFade;
import com.dalvatix.forest_match_premium.scene.overlay.common.particles.PopText;
import com.dalvatix.forest_match_premium.scene.overlay.common.particles.SideBurst;
import com.dalvatix.forest_match_premium.scene.overlay.common.particles.TopBurst;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.FloatingText;
import com.dalvatix.forest_match_premium.overlay.widgets.CounterWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.HintWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.overlay.panel.items.ItemBank;
import com.dalvatix.forest_match_premium.scene.overlay.panel.items.ItemRow;
import com.dalvatix.forest_match_premium.level.panels.BonusChoicePanel;
import com.dalvatix.forest_match_premium.level.panels.ChapterMenu;
import com.dalvatix.forest_match_premium.level.panels.ConfirmPanel;
import com.dalvatix.forest_match_premium.level.panels.LevelPanel;
import com.dalvatix.forest_match_premium.level.panels.StatsPanel;
import com.dalvatix.forest_match_premium.tiles.Actor;
import com.dalvatix.forest_match_premium.tiles.SpriteGroup;
import com.dalvatix.forest_match_premium.tiles.Tile;
import com.dalvatix.forest_match_premium.tiles.kinds.BirdTile;
import com.dalvatix.forest_match_premium.tiles.kinds.BushTile;
import com.dalvatix.forest_match_premium.tiles.kinds.CyclingTile;
import com.dalvatix.forest_match_premium.tiles.kinds.MushroomTile;

import java.util.ArrayList;

public class Board extends BaseScene
{
	
	private BitmapLabel scoreLabel;
	protected int score;
	protected BitmapLabel movesLabel;
	protected LabelWidget goalInfoButton;
	private LabelWidget pauseButton;
	protected LabelWidget shopButton;
	
	private ItemRow obstacleRow;
	protected GoalList progress;
	private ItemBank obstacleCounts; //Counts of tile kinds on the board
	
	protected ArrayList<CounterWidget> boosterButtons;
	
	private int boosterType;
	private boolean boosterActive;
	
	protected boolean levelEnded; 	//Set to true when level ends (win or loss)
	protected boolean levelWon; 	//Set to true when level ends in a win
	
	private boolean refillGems;
	private boolean specialSwap;
	private boolean needsShuffle;
	
	/**
	 * Is this the first attempt at completing a level,
	 * handed to the panel shown when the level is failed
	 */
	protected boolean firstRun;
	private boolean scoreLeftShown;
	
	private Actor selectedTile; //Selected tile (for touch)
	
	protected float avoidColorChance; //Chance to spawn a tile avoiding neighbour colors
	
	private ArrayList<Actor> fallingTiles; 	//Tiles falling out of the board
	private ArrayList<Node> effectSprites;
	private float spawnCooldown;
	
	private Actor hintTile; 			//Current hint tile
	private float hintTimer;
	
	private Node hudPanel; 	//Panel holding the score, moves and goal counters
	private Node obstaclePanel; //Frame above the panel holding the obstacle counters
	private Node tileLayer; //Layer with tiles
	private Node effectLayer;
	protected Node hudLayer;
	
	/**
	 * Stays within 1..5: scoreMatches raises it, and a pass without a match resets it to 1.
	 */
	private int comboMultiplier; //Score multiplier growing with each chained match
	
	private CachedNode tileBatch;
	/**
	 * Indexed [x][y]. The first index stays below Gem rows and the second below Gem columns, both
	 * 9; a null entry is a hole from map code '6'.
	 */
	protected SpriteGroup[][] grid;
	
	private Actor firstSwapped;
	private Actor secondSwapped;
	
	
	private boolean
		timerEnabled,			//When disabled hint timer does not work
		swipeEnabled; 			//Is swipe input handled
	
	private boolean animating;
	private int lastScore;
	private int lastMoves;
	
	
	/**
	 * checkLevelLost runs only when the level was not won in the same update.
	 */
	private void checkProgress()
	{
		//Skip checking while pieces are animating
		if(animating)
			return;
		
		updateCollectGoal();
		
		checkObjectives();
		if(!levelWon)
			checkLevelLost();	//Check for loss only if level was not won
	}
	
	
	
	/**
	 * Called when board is waiting for user input
	 */
	private void updateIdle()
	{
		if(animating || levelWon)
			return;
		
		shuffleIfNeeded();
		
		updateHintTimer();
		
		updateInput();
		
		updateBoosterButtons();
	}
	
	
	/**
	 * Swap two tiles with swipe only if the swipe is in the direction of near tile
	 */
	private void handleSwipe()
	{
		if(selectedTile == null)
			return;
		
		float tdx=selectedTile.getDragX();
		float tdy=selectedTile.getDragY();
		float dist=(float)Math.sqrt(tdx*tdx+tdy*tdy);
		
		//Check if tile release or finger swiped enough
		if(!(selectedTile.consumeTouchRelease() || dist>=Gem.getInstance().scale*0.7f))
			return;

		TouchInput.clearJustPressed();
		
		int targetX=selectedTile.getColumn(),targetY=selectedTile.getRow();
		SpriteGroup targetStack=null;
		
		//If drag in X direction is greater than of Y direction, then only check X direction
		if(Math.abs(tdx)>=selectedTile.getWidth()/2.0f || Math.abs(tdy)>=selectedTile.getWidth()/2.0f)
		{
			// The first grid index is bounded by Gem rows and the second by Gem columns, as
			// elsewhere in this class.
			if(Math.abs(tdx)>Math.abs(tdy))
			{
				//left tile
				if(tdx<0f && targetX>0)
					targetStack=grid[targetX-1][targetY];
					
					
					
				//right tile
				if(tdx>0f && targetX<Gem.getInstance().rows-1)
					targetStack=grid[targetX+1][targetY];
				
					
					
			}
			else
			{
				//Up
				if(tdy<0f && targetY>0)
					targetStack=grid[targetX][targetY-1];
					
				//Down
				if(tdy>0f && targetY<Gem.getInstance().columns-1)
					targetStack=grid[targetX][targetY+1];
					
			}
		}
		else
		{
			return;
		}
		

		//No empty objects
		if(targetStack!=null && targetStack.anyMatchable() && targetStack.isCollidable())
			trySwap(selectedTile,targetStack.findMatchable());

		deselectTile();
	}
	

	/**
	 * Remove finished sprites from their layers and lists
	 */
	private void removeDoneSprites()
	{
		for(int i=0;i<fallingTiles.size();i++)
		{
			if(fallingTiles.get(i).isDirty())
			{
				tileLayer.removeChild(fallingTiles.get(i));
				fallingTiles.remove(i);
				i--;
			}
		}
		for(int i=0;i<effectSprites.size();i++)
		{
			if(effectSprites.get(i).isDirty())
			{
				effectLayer.removeChild(effectSprites.get(i));
				effectSprites.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * Select, swap or apply a booster to the tile that was just pressed
	 */
	private void handleTap()
	{
		if(!TouchInput.isJustPressed())
			return;
		
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				if(grid[x][y]==null || !grid[x][y].anyMatchable() || !grid[x][y].findMatchable().isPressed())
					continue;

				//Player pressed screen above a gem
				Actor pressedTile=grid[x][y].findMatchable();
				
				//When a booster is active, apply it to the pressed tile
				if(boosterActive)
					if(pressedTile.isFront())
					{
						Tile tile=(Tile)pressedTile;
						
						if(boosterType==1)
						{
							finishTile(tile);
							clearBoosterMarks();
							return;
						}
						
						if(boosterType==3 && !tile.isSpecial())
						{
							tile.setState(4);
							finishTile(tile);
							clearBoosterMarks();
							return;
						}
						
						if(boosterType==4 && !tile.isSpecial())
						{
							tile.setState(3);
							tile.setSubState(tile.getType());
							finishTile(tile);
							clearBoosterMarks();
							return;
						}						
						
					}
				
				
				//Check if tile is swappable
				if(!grid[x][y].isCollidable())
					return;
				
				
				// Tapping the selected tile again only deselects it; a different tile is tried as
				// a swap.
				if(selectedTile==null)
				{
					//Nothing is selected yet, select pressed tile
					setSelected(pressedTile);
					pressedTile.beginDrag();
				}
				else
				{
					//Try to swap pressed tile with the one already selected
					if(selectedTile!=pressedTile)
						trySwap(selectedTile, pressedTile);
					deselectTile();
					TouchInput.clearJustPressed();
				}
				return;
			}
		
	}
	
	
	/**
	 * Spawn hint when hint timer runs out, otherwise count it down
	 */
	private void updateHintTimer()
	{
		if(!timerEnabled)
			return;
		
		//Skip counting down when hint is active
		if(hintTile!=null)
			return;

		if(hintTimer>0)
			hintTimer-=GameConfig.timeScale;
		
		if(hintTimer<=0.0f)
		{
			hintTimer=600.0f;
			spawnHint();
		}
	}
	
	
	/**
	 * lastScore and lastMoves start at -1, so the first call always sets both labels.
	 */
	private void updateScoreLabel()
	{
		//Update score counter
		if(score!=lastScore)
		{
			lastScore=score;
			String text=""+score;
			
			//Score goal
			if(progress.hasGoal(0))
				text+="/"+progress.findGoalByType(0).getInitial();
			
			scoreLabel.setText(text);
			scoreLabel.centerScaled(0.5f,0.5f);
		}
		
		updateMovesLabel();
	}
	
	
	private void updateInput()
	{
		//Update input methods
		if(swipeEnabled)
		{
			handleSwipe();
			if(selectedTile!=null)
				if(selectedTile.isDragging())
					return;
		}
		
		handleTap();
	}
	
	
	
	
	
	/**
	 * Kinds 2..5 are counted once per cell holding them.
	 */
	private int countObstacles()
	{
		int totalCount=0;
		obstacleCounts.resetCounts();
		
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				if(grid[x][y]==null)
					continue;
				
				//Add present kinds to the counters
				for(int i=2;i<=5;i++)
					if(grid[x][y].containsKind(i))
						obstacleCounts.setItemCount(i,1);
					
				totalCount+=grid[x][y].countNonFrontCopy();
			}
		return totalCount;
	}
	
	
	/**
	 * At least one star is given. Without a moves goal all three are given, because the thresholds
	 * depend on the initial moves.
	 */
	private int getStarCount()
	{
		//Moves goal
		if(!progress.hasGoal(2))
			return 3;
		
		//Return amount of stars depending on score
		
		int starCount=1;
		
		//Check for second star
		if(score>=getStarsThreshold(2))
			starCount++;
		
		//Check for third star
		if(score>=getStarsThreshold(3))
			starCount++;
		
		return starCount;
	}
	
	
	private boolean hasPossibleMove()
	{
		//Check all swappable
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				if(isSwappable(x,y,1,0))
					return true;
				if(isSwappable(x,y,-1,0))
					return true;
				if(isSwappable(x,y,0,1))
					return true;
				if(isSwappable(x,y,0,-1))
					return true;
			}
		
		return false;
	}
	
	
	/**
	 * needsShuffle is a one-shot flag. The first removal hands the current tiles to fallingTiles
	 * so they visibly fall away. Retries discard tiles directly until some move exists. Finally
	 * dropInNewBoard brings the new tiles in from above.
	 */
	private void shuffleIfNeeded()
	{
		//If no move available than restart board
		if(!needsShuffle)
			return;
		
		needsShuffle=false;
		
		//Skip if current board has some possible moves
		if(hasPossibleMove())
			return;
		
		//Take all non-special tiles off the board
		collectNonSpecial();

		//Re-generate removed tiles while there are still no moves
		
		while(!hasPossibleMove())
		{
			//Remove non-special tiles again
			removeNonSpecial();
			
			//Fill empty cells with new tiles
			fillBoard();
		}
		
		//Drop all tiles once new board is generated
		dropInNewBoard();
	}
	
	
	/**
	 * The collect goal is set to the remaining count every check, and the score-left text is shown once
	 * when it first reaches 0.
	 */
	private void updateCollectGoal()
	{
		countObstacles();
		
		//Total count of all present tiles except front ones
		int totalCount=0;
		
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				if(grid[x][y]==null)
					continue;
				
				grid[x][y].getByKind(2);
				grid[x][y].getByKind(3);
					
				totalCount+=grid[x][y].countNonFront();
			}
		
		//Collect goal
		if(progress.hasGoal(1))
		{
			progress.findGoalByType(1).setCount(totalCount);
			
			if(totalCount==0 && !scoreLeftShown)
			{
				scoreLeftShown=true;
				showScoreLeftText();
			}
		}
	}
	
	
	private boolean finishReadyTiles()
	{
		if(Gem.getInstance().getMode()!=0)
			return false;
		
		boolean finished=false;
		
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				if(grid[x][y]==null || !grid[x][y].hasFront() || !grid[x][y].findFront().isSpecial())
					continue;
				
				finishTile(grid[x][y].findFront());
				finished=true;
			}
		
		return finished;
	}
	
	
	/**
	 * While the level is ended on a first run, a special goal count above 0 reopens play once;
	 * firstRun then stays false.
	 */
	private void checkMovesBought()
	{
		if(firstRun && progress.findSpecialGoal().getCount()>0)
		{
			levelEnded=false;
			firstRun=false;
		}
	}
	
	
	/**
	 * A tile is dropped off the board when every cell below it is missing. This includes every
	 * tile in the bottom row that passes anyHinted(), since no cell lies below it. The scan
	 * repeats while anything drops. dropTilesDown then moves the rest, and the recursive call ends
	 * on a round where nothing drops.
	 */
	private void settleTiles()
	{
		//Continue dropping until nothing else can drop
		boolean settled=false;

		boolean falling=false;
		
		while(!settled)
		{
			settled=true;
			for(int col=0;col<Gem.getInstance().rows;col++)
				for(int row=0;row<Gem.getInstance().columns;row++)
				{
					//Skip if invalid tile or empty tile
					if(grid[col][row]==null)
						continue;
					
					if(!grid[col][row].anyHinted())
						continue;
					
					Actor tile=grid[col][row].findHinted();
					
					boolean empty=true;
					
					//Check if column empty
					for(int tmpRow=row+1;tmpRow<Gem.getInstance().columns;tmpRow++)
					{
						if(grid[col][tmpRow]!=null)
						{
							empty=false;
						}
					}

					//If all below this tile empty then drop this tile
					if(empty)
					{
						dropTile(tile);
						
						refillGems=true;
						falling=true;
						settled=false;
					}
				}
			
		}
		
		//Drop tiles to floor after
		if(falling)
		{
			dropTilesDown();
			//Do another check after dropping tiles to make sure the gems are really settled
			settleTiles();
		}
	}
	
	
	/**
	 * One match pass runs only after refillGems was set. The order matters. processSwapCombos
	 * marks tiles with markRemoved before collectLoose gathers them. Specials are spread before
	 * scoring, so the tiles they add are scored too. The popup position is taken from tile centers
	 * before animateClear takes the tiles out of their cells.
	 */
	private void resolveMatches()
	{
		if(animating)
			return;
		
		//Do not remove until previous gem moves
		if(!refillGems)
			return;
		
		//Match and remove cycle: ------------------------------------------
		
		//Find matches length 3 or longer
		ArrayList<Tile> removeList=findAllMatches();
		
		//Manage swapped objects (extend rows and columns and blow up)
		processSwapCombos(removeList);
		
		//Add tiles already marked for removal
		collectLoose(removeList);
		
		if(removeList.size()>0)
		{
			// The move is charged only here, once a pass removes something; trySwap only sets
			// movePending.
			chargePendingMove();
			groupTiles(removeList);
			
			triggerSpecials(removeList);
			
			scoreMatches(removeList);
			animateClear(removeList);
			
			collectFinished();
		}
		else
		{
			//The swap did not make a combo
			comboMultiplier=1;
			
			//If common swap revert it
			if(!specialSwap)
				swapPositions(firstSwapped,secondSwapped);
			else
				onTurnIdle();
			// Cleared in both branches, so no new pass runs until a swap, booster or finished tile
			// requests one, and a refused swap charges no move and leaves no pair for later passes.
			refillGems=false;
			movePending=false;
			firstSwapped=null;
			secondSwapped=null;
			
			return; //END CYCLE
		}
		//------------------------------------------------------------------
		
		//Drop down / Sink
		dropTilesDown();
		
		settleTiles();
		
		//Spawn new tiles at top
		generateNewTiles();
		
		updateTileStates();	
		finishSwap();
	}
	
	
	
	
	
	private void checkLevelLost()
	{
		if(levelEnded)
			return;
		
		//Check if level lost
		
		ArrayList<Goal> goals=progress.getGoals();
		
		for(int i=0;i<goals.size();i++)
		{
			Goal goal=goals.get(i);
			if(goal.isSpecialType() && goal.isSpecialDone())
			{
				//Level lost
				failLevel();
			}
		}
	}
	
	
	private void chargePendingMove()
	{
		if(!movePending)
			return;
		
		//Count the move
		spendMove();
		movePending=false;
	}
	
	
	private boolean movePending;
	
	
	/**
	 * Converts one leftover move per cooldown. With more than 5 left the cooldown is 1 and only
	 * every third count plays the sound; otherwise the cooldown is 8 and every move plays it.
	 * Returns true while there is still something to wait for.
	 */
	private boolean convertMoveToBonus()
	{
		if(Gem.getInstance().getMode()!=0)
			return false;
		
		if(spawnCooldown>0)
		{
			spawnCooldown-=GameConfig.timeScale;
			return true;
		}
		
		
		//Convert moves left into bonus
		int bonus=progress.findGoalByType(2).getCount();
		if(bonus>0)
		{
			//Show coin flying from counter
			float velX=-hudPanel.getWidth()*((float)Math.random()*0.003f+0.003f);
			// With a panel width of 600 the coin starts with velX between -1.8 and -3.6 and velY
			// between -1 and 1.4.
			float velY=(float)(Math.random()*2.0*hudPanel.getWidth()*0.002f-1.0);
			Node coin=new DelayedFade(8,velX, velY);
			
			addSprite(coin);
			coin.setWidthKeepAspect(0.1f);
			coin.centerAt(goalInfoButton.getCenterX(), goalInfoButton.getCenterY());
			
			//Now reduce goal and add points
			spawnCooldown=8.0f;
			if(bonus>5)
			{
				spawnCooldown=1.0f;
				
				if(bonus % 3 == 0)
					AudioManager.playSound(AudioManager.collectGemSound,0.2f);
			}
			else
				AudioManager.playSound(AudioManager.collectGemSound,0.2f);
			
			progress.findGoalByType(2).reduce(1);
			
			
			score+=getBonusPoints();
			
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * The while loop empties every finished actor from a cell in one call.
	 */
	private void collectFinished()
	{
		//Move finished tiles out of the grid into the falling list
		for(int x=0;x<Gem.getInstance().columns;x++)
			for(int y=0;y<Gem.getInstance().rows;y++)
			{
				while(grid[y][x]!=null && grid[y][x].anyFinished())
				{							
					Actor gem=grid[y][x].findFinished();
					grid[y][x].remove(gem);
					fallingTiles.add(gem);
				}
			}
	}
	
	
	/**
	 * At most one grabbed tile per cell is removed on each update.
	 */
	private void collectDoneTiles()
	{
		//Remove grabbed tiles from the board
		for(int i=0;i<Gem.getInstance().columns;i++)
			for(int j=0;j<Gem.getInstance().rows;j++)
			{
				if(grid[j][i]==null || !grid[j][i].anyDirty())
					continue;
					
				Actor tile=grid[j][i].findDirty();
				
				grid[j][i].remove(tile);
				
				tileLayer.removeChild(tile);
			}
	}
	
	
	private float tileDistance(Actor t1, Actor t2)
	{
		return Utils2.distance(t1.getColumn(),t1.getRow(),t2.getColumn(),t2.getRow());
	}
	
	
	private void clearAreaOfEffect(int x,int y, ArrayList<Tile> removeList, int stateSec)
	{
		//Clear gems within distance 2
		clearAreaRadius(x,y,removeList,stateSec,2);
	}
	
	/**
	 * Requires a non-empty list, or the division fails. resolveMatches calls scoreMatches only
	 * when something was removed. Each center is truncated to int as it is added.
	 */
	private void addPopAtCenter(int score,ArrayList<Tile> removeList)
	{
		//Add text popup object to center of remove list
		int sx=0,sy=0;
		for(int i=0;i<removeList.size();i++)
		{
			sx+=removeList.get(i).getCenterX();
			sy+=removeList.get(i).getCenterY();
		}
		
		sx/=removeList.size();
		sy/=removeList.size();
		
		Node popup=new PopText(score,sx,sy);
		popup.centerAt(sx,sy);
		addSprite(popup);
	}
	
	private void clearColumn(int col,ArrayList<Tile> removeList,int stateSec)
	{
		for(int y=0;y<Gem.getInstance().columns;y++)
		{
			if(grid[col][y]==null || !grid[col][y].hasFront())
				continue;
			
			grid[col][y].findFront().setSubState(stateSec);
			addToClear(grid[col][y].findFront(),removeList,true);
		}
	}
	
	/**
	 * Manhattan diamond around (x,y). Radius 2 reaches at most 13 cells and radius 3 at most 25,
	 * fewer at edges or next to holes.
	 */
	private void clearAreaRadius(int x,int y, ArrayList<Tile> removeList, int stateSec,int radius)
	{
		for(int ty=0;ty<Gem.getInstance().columns;ty++)
			for(int tx=0;tx<Gem.getInstance().rows;tx++)
			{
				if(grid[tx][ty]==null || !grid[tx][ty].hasFront())
					continue;
				
				//Manhattan distance
				int manhattan_distance=Math.abs(x-tx)+Math.abs(y-ty);
				
				//Only append to remove list if inside area of effect (AOE)
				if(manhattan_distance<=radius)
				{
					grid[tx][ty].findFront().setSubState(stateSec);
					addToClear(grid[tx][ty].findFront(),removeList,true);
				}				
				
			}

	}


	private void addIfAbsent(Tile actor, ArrayList<Tile> removeList)
	{
		if(!removeList.contains(actor))
			removeList.add(actor);
	}
	
	
	private void setSelected(Actor tile)
	{
		selectedTile=tile;
		tile.setSway(true);
	}
	

	/**
	 * A tile is refused when it reports isEnabled and the cell already captures. A refused tile is
	 * neither placed nor added to the layer.
	 */
	private void placeTile(Actor tile,int col,int row)
	{
		if(grid[col][row]==null)
		{
			return;
		}
		
		if(tile.isEnabled() && grid[col][row].anyEnabled())
		{
			System.out.println("CANT ADD COLLIDE OBJECT WHEN THERE IS OTHER COLLIDE OBJECT!");
			return;
		}
		
		tile.setGridPosition(col,row);
		
		tileLayer.addChild(tile);
		grid[col][row].add(tile);
	}
	
	
	/**
	 * The multiplier rises after the score is taken and stops at 5. The first pass of a move
	 * scores at 1, and each cascade after it at 2, 3, 4, then 5.
	 */
	private void scoreMatches(ArrayList<Tile> removeList)
	{
		//Score for the removed tiles
		int scoreAch=calcMatchScore(removeList);
		score+=scoreAch;
		
		//Increase combo chain
		if(comboMultiplier<5)
			comboMultiplier++;

		reduceScoreGoal(scoreAch);
		onScoreChanged(scoreAch);
		
		addPopAtCenter(scoreAch,removeList);
	}
	
	
	private boolean isPair(Tile first, Tile second,int type1,int type2)
	{
		if(first.getState()==type1 && second.getState()==type2)
			return true;
		
		if(first.getState()==type2 && second.getState()==type1)
			return true;
		
		return false;
	}
	
	private boolean addToClear(Tile tile,ArrayList<Tile> removeList,boolean fall)
	{
		if( !removeList.contains(tile) && !tile.isNewSpecial())
		{
			removeList.add(tile);
			
			if(fall)
				tile.markFalling();
			
			return true;
		}
		return false;
	}
	
	
	/**
	 * Returns true for either order of t1 and t2; afterwards list[0] reports t1. When t1 equals t2
	 * nothing is moved.
	 */
	private boolean orderPair(Tile[] list,int t1,int t2)
	{
		if(isPair(list[0],list[1],t1,t2))
		{
			//Swap first element with second
			if(list[0].getState()==t2)
			{
				Tile temp=list[0];
				list[0]=list[1];
				list[1]=temp;
			}
			return true;
		}
		return false;
	}
	
	
	private void clearBoosterMarks()
	{
		//Stop spinning the button of the active booster
		for(int i=0;i<boosterButtons.size();i++)
		{
			if(boosterButtons.get(i).getKind()==boosterType)
				boosterButtons.get(i).setSpinning(false);
		}
		
		boosterActive=false;
	}
	
	
	/**
	 * At most four neighbour colors out of five are excluded, so freeColors is empty only if a
	 * neighbour reports a color outside 0..4.
	 */
	private int pickColorAvoiding(int x,int y)
	{
		//Calculate colors that should be avoided
		ArrayList<Integer> nearColors=getNeighborColors(x,y);
		ArrayList<Integer> freeColors=new ArrayList<Integer>();
		
		for(int i=0;i<5;i++)
		{
			if(!nearColors.contains(i))
			{
				freeColors.add(i);
			}
		}
		
		int type;
		
		//If no free color then take regular one
		if(freeColors.size()==0)
			type=(int)Math.floor(Math.random()*5.0);
		else
			type=freeColors.get((int)Math.floor(Math.random()*freeColors.size()));
		
		return type;
	}
	
	
	/**
	 * State 4 adds both bursts directly; states with no case add nothing.
	 */
	private void spawnSpecialEffect(int state, int col, int row)
	{
		//Spawn expand effects from row and column affected
		
		Node special=null;
		
		switch(state)
		{
		case 1:
			special=new TopBurst(row);
			break;
		case 2:
			special=new SideBurst(col);
			break;
		case 4:
			addSprite(new TopBurst(row));
			addSprite(new SideBurst(col));
			break;
		}
		
		if(special!=null)
			addSprite(special);
	}


	/**
	 * Moves matchables between cells without updating their coordinates, unlike swapPositions.
	 * Calling it twice with the same cells restores the board.
	 */
	private void swapTiles(int x1,int y1,int x2,int y2)
	{
		//Swap two matchables directly
		Actor m1=grid[x1][y1].findMatchable();
		grid[x1][y1].remove(m1);
		grid[x1][y1].add(grid[x2][y2].findMatchable());
		grid[x2][y2].remove(grid[x2][y2].findMatchable());
		grid[x2][y2].add(m1);
	}


	private void collectByType(int type, ArrayList<Tile> removeList)
	{
		for(int i=0;i<Gem.getInstance().columns;i++)
			for(int j=0;j<Gem.getInstance().rows;j++)
			{
				if(grid[j][i]==null || !grid[j][i].isFrontPriority())
					continue;
				
				//Add every gem of the given color
				if(grid[j][i].findFront().getType()==type)
				{
					addToClear(grid[j][i].findFront(),removeList,true);
				}
			}
	}


	private void clearRow(int row, ArrayList<Tile> removeList, int stateSec)
	{
		for(int x=0;x<Gem.getInstance().rows;x++)
		{
			if(grid[x][row]==null || !grid[x][row].hasFront())
				continue;
			
			grid[x][row].findFront().setSubState(stateSec);
			addToClear(grid[x][row].findFront(),removeList,true);
		}
	}
	

	/**
	 * The four orthogonal neighbours that exist get onTouch; cells outside the board or missing
	 * are skipped.
	 */
	private void clearTile(Tile tile)
	{
		int col=tile.getColumn(),row=tile.getRow();

		
		//Finish a gem tile (marked for removal) and inform neighbors
		grid[col][row].tryFinish();
		
		//Inform neighbors
		if(col>0 && grid[col-1][row]!=null)
			grid[col-1][row].onTouch();
		
		if(col<Gem.getInstance().rows-1 && grid[col+1][row]!=null)
			grid[col+1][row].onTouch();
		
		if(row>0 && grid[col][row-1]!=null)
			grid[col][row-1].onTouch();
		
		if(row<Gem.getInstance().columns-1 && grid[col][row+1]!=null)
			grid[col][row+1].onTouch();
		
		//Now drop down object
		if(!tile.isNewSpecial())
		{
			dropTile(tile);
			
			onTileEmpty(tile);
		}
	}

	
	//Spread the effect of a special gem over the board
	private void applySpecial(Tile gem,ArrayList<Tile> removeList)
	{
		if(gem.isSpecial())
			if(!gem.isExpanded())
			{
				int color=gem.getType();
				int special=gem.getState();
				
				switch(special)
				{
				//Clear row
				case 1:
					
					clearRow(gem.getRow(),removeList,color);
					
					break;
				//Clear column
				case 2:
					
					clearColumn(gem.getColumn(),removeList,color);
					
					break;
					
				//Clear all gems of a color
				case 3:
					
					collectByType(gem.getSubState(),removeList);
					
					break;
					
				//Clear row and column
				case 4:
					
					clearRow(gem.getRow(),removeList,color);
					clearColumn(gem.getColumn(),removeList,color);
					
					break;
				
				//Clear area
				case 5:
					
					clearAreaOfEffect(gem.getColumn(),gem.getRow(),removeList,color);
					
					break;
					
				}
				
				//Mark as expanded
				gem.markExpanded();
			}
	}


	/**
	 * Column and row are read before the tile leaves its cell; afterwards fallingTiles owns it
	 * until removeDoneSprites finds it dirty.
	 */
	private void dropTile(Actor tile)
	{
		if(tile==null)
			return;
		
		int col=tile.getColumn(),row=tile.getRow();

		//Tell gem to start falling
		tile.finish();

		grid[col][row].remove(tile);

		fallingTiles.add(tile);
	}


	/**
	 * Swap two tiles, either with the swap booster or as a normal move
	 * @param first
	 * @param other
	 */
	private void trySwap(Actor first, Actor other)
	{
		// This also restarts the 600 hint countdown on every swap attempt, even one that is
		// rejected.
		clearHint();

		//If swap booster is active
		if(boosterActive && boosterType==2)
		{
			//Swap player tiles
			swapPositions(first,other);

			endTurnSelection();

			//Reset booster
			clearBoosterMarks();

			// Set after endTurnSelection, which clears specialSwap, so a booster swap without a
			// match stays in place instead of being reverted.
			specialSwap=true;
			needsShuffle=true;
		}
		else if(tileDistance(first, other)==1f)
		{
			// Only a tile distance of exactly 1 is accepted as a move. The move is charged later,
			// in chargePendingMove, and only if the swap leads to a removal.
			movePending=true;
			//Swap player tiles
			swapPositions(first,other);
			
			endTurnSelection();
		}
	}

	/**
	 * A pair holds two values, so at most one of the combo blocks below matches it. orderPair
	 * reorders pair in place, so inside a block pair[0] is the tile with the first listed type.
	 */
	private void processSwapCombos(ArrayList<Tile> removeList)
	{
		//Check combinations of two swapped special gems
		if(firstSwapped!=null && secondSwapped!=null)
		{
			if(firstSwapped.isFront() && secondSwapped.isFront())
			{
				Tile first=(Tile)firstSwapped;
				Tile second=(Tile)secondSwapped;
				
				
				
				if(first.isSpecial() || second.isSpecial())
				{		
					boolean clear=false;
					boolean expand=false;

					Tile pair[]={first,second};

					//Color bomb + regular gem
					if(orderPair(pair,3,0))
					{
						//Bomb takes on other color and clears it
						pair[0].markRemoved();
						// The color taken from the other tile is stored on the bomb with
						// setSubState.
						pair[1].markRemoved();
						pair[0].setSubState(pair[1].getType());
						clear=true;
					}
					
					//Row + area (three rows around)
					if(orderPair(pair,1,5))
					{
						// Clears the swapped row and the rows above and below it, skipping rows
						// outside the board. At an edge only two rows are cleared.
						for(int i=pair[0].getRow()-1;i<=pair[0].getRow()+1;i++)
						{
							if(i<0 || i>=Gem.getInstance().columns)
								continue;
							
							clearRow(i,removeList,pair[0].getType());
							spawnSpecialEffect(1,pair[0].getColumn(),i);
						}
						clear=true;
						expand=true;
					}
					
					//Column + area (three columns around)
					if(orderPair(pair,2,5))
					{
						// Same as the row case for three columns, bounded by Gem rows because
						// columns are the first grid index.
						for(int i=pair[0].getColumn()-1;i<=pair[0].getColumn()+1;i++)
						{
							if(i<0 || i>=Gem.getInstance().rows)
								continue;
							
							clearColumn(i,removeList,pair[0].getType());
							spawnSpecialEffect(2,i,pair[0].getRow());
						}
						clear=true;
						expand=true;
					}
					
					
					//Line + color bomb
					if(orderPair(pair,1,3) || orderPair(pair,2,3))
					{
						//Turn all gems of the line's color into lines
						for(int i=0;i<Gem.getInstance().columns;i++)
							for(int j=0;j<Gem.getInstance().rows;j++)
							{
								if(grid[j][i]==null || !grid[j][i].hasFront())
									continue;
								
								Tile target=grid[j][i].findFront();
								if(target.getType()==pair[0].getType())
								{
									// Each matching tile becomes a row or a column clearer at
									// random, with equal odds.
									target.setState(Math.random()>0.5?1:2);
									target.markRemoved();
								}
							}
						
						addIfAbsent(pair[1],removeList);
						
						if(pair[0].getState()==1)
						{
							clearRow(pair[0].getRow(),removeList,pair[0].getType());
							spawnSpecialEffect(1,pair[0].getColumn(),pair[0].getRow());
						}
						else
						{
							clearColumn(pair[0].getColumn(),removeList,pair[0].getType());
							spawnSpecialEffect(2,pair[0].getColumn(),pair[0].getRow());
						}

						
						clear=true;
					}
					
					//Color bomb + color bomb (all columns)
					if(orderPair(pair,3,3))
					{
						// Clearing every column removes every tile on the board that clearColumn
						// accepts.
						for(int i=0;i<Gem.getInstance().rows;i++)
						{
							clearColumn(i,removeList,pair[0].getType());
							spawnSpecialEffect(2,i,pair[0].getRow());
						}
						clear=true;
						expand=true;
					}
					
				
					//Color bomb + area (color cleared and each gem of the other color explodes)
					if(orderPair(pair,3,5))
					{
						collectByType(pair[0].getType(),removeList);
						
						ArrayList<Tile> targetTiles=collectColorTiles(pair[1].getType());
						for(Tile target:targetTiles)
							clearAreaOfEffect(target.getColumn(),target.getRow(),removeList,target.getType());
						
						clear=true;
						expand=true;
					}
					
					
					//Area + area (bigger area)
					if(orderPair(pair,5,5))
					{
						// Radius 3 covers up to 25 cells, against 13 for a single area tile.
						clearAreaRadius(pair[0].getColumn(),pair[0].getRow(),removeList,pair[0].getType(),3);
						clear=true;
						expand=true;
					}
					
					
					//Line + line
					if(orderPair(pair,1,2)||orderPair(pair,1,1)||orderPair(pair,2,2))
					{
						// When both lines run the same way, pair[0] becomes the other direction (2
						// if both report 1, 1 if both report 2), so one row and one column are
						// cleared.
						if(pair[0].getState()==pair[1].getState())
							pair[0].setState(pair[1].getState()!=1?1:2);
						
						pair[0].markRemoved();
						pair[1].markRemoved();
						clear=true;
					}
					
					if(expand)
					{
						pair[0].markExpanded();
						pair[1].markExpanded();
					}
					
					//Only add if found combo
					if(clear)
					{
						addIfAbsent(pair[0],removeList);
						addIfAbsent(pair[1],removeList);
					}
				}
				
			}
			
			
		}
		
	}

	
	private void deselectTile()
	{
		if(selectedTile==null)
			return;
		
		selectedTile.setSway(false);
		selectedTile=null;
	}


	private ArrayList<Integer> getNeighborColors(int x,int y)
	{
		ArrayList<Integer> nearColors=new ArrayList<Integer>();
		
		//Near left
		if(x-1>=0 && grid[x-1][y]!=null && grid[x-1][y].hasFront())
			nearColors.add(Integer.valueOf(grid[x-1][y].findFront().getType()));
		
		if(x+1<Gem.getInstance().rows && grid[x+1][y]!=null && grid[x+1][y].hasFront())
			nearColors.add(Integer.valueOf(grid[x+1][y].findFront().getType()));
		
		if(y-1>=0 && grid[x][y-1]!=null && grid[x][y-1].hasFront())
			nearColors.add(Integer.valueOf(grid[x][y-1].findFront().getType()));
		
		if(y+1<Gem.getInstance().columns && grid[x][y+1]!=null && grid[x][y+1].hasFront())
			nearColors.add(Integer.valueOf(grid[x][y+1].findFront().getType()));		
		return nearColors;
	}


	private void finishTile(Tile tile)
	{
		tile.markRemoved();
	
		deselectTile();
		requestRefill();
	}


	/**
	 * maxWidth is the largest number of distinct columns found in one tile's row within the group,
	 * and maxHeight the same for rows. The checks override in order. A straight line of 4 gives
	 * state 1 or 2 at random. A row of 3 crossing a column of 3 gives 5, even where a line of 4
	 * was found first. Any line of 5 or more gives 3.
	 */
	private void assignSpecialType(Tile gem, ArrayList<Tile> removeList)
	{
		//Only regular gems become special
		if(gem.getState()!=0)
			return;
		
		//Check length of cluster in each direction
		int maxWidth=0;
		int maxHeight=0;

		ArrayList<Integer> cellsHor=new ArrayList<Integer>();
		ArrayList<Integer> cellsVer=new ArrayList<Integer>();
		
		int newState=0; //No special by default
		
		for(int i=0;i<removeList.size();i++)
		{				
			Actor obj=removeList.get(i);				
			
			//Build number of cells in row and column of this object
			cellsHor.clear();
			cellsHor.add(obj.getColumn());
			
			cellsVer.clear();
			cellsVer.add(obj.getRow());
			
			int rootX=obj.getColumn();
			int rootY=obj.getRow();
			
			//Check row and column
			for(int j=0;j<removeList.size();j++)
			{
				if(removeList.get(j).getRow()==rootY && !cellsHor.contains(removeList.get(j).getColumn()))
					cellsHor.add(removeList.get(j).getColumn());
				
				if(removeList.get(j).getColumn()==rootX && !cellsVer.contains(removeList.get(j).getRow()))
					cellsVer.add(removeList.get(j).getRow());
			}
			
			//Compare max width with current width
			if(cellsHor.size()>maxWidth)
				maxWidth=cellsHor.size();
			
			if(cellsVer.size()>maxHeight)
				maxHeight=cellsVer.size();
			
		}
		
		//Line of four
		if(maxWidth==4 || maxHeight==4)
		{
			if(Math.random()>0.5)
				newState=1;
			else
				newState=2;
		}
		
		//Crossing lines
		if(maxWidth>=3 && maxHeight>=3)
		{
			newState=5;
		}
		
		//Line of five or more
		if(maxWidth>=5 || maxHeight>=5)
			newState=3;
		
		
		if(newState!=0)
		{
			gem.setState(newState);
			gem.markMatched();
		}
	}


	/**
	 * Records the pair in firstSwapped and secondSwapped. processSwapCombos reads them, and
	 * resolveMatches uses them to revert a move with no match.
	 */
	private void swapPositions(Actor first, Actor other)
	{
		//Move gems into opposite directions
		int startX=first.getColumn(),startY=first.getRow();
		int endX=other.getColumn(),endY=other.getRow();
		
		SpriteGroup tile=grid[startX][startY];
		SpriteGroup tile2=grid[endX][endY];
		
		tile.remove(first);
		tile2.remove(other);
		
		tile.add(other);
		tile2.add(first);
		
		//Update coordinates and move to them
		first.setCell(endX,endY);
		first.moveTo(endX,endY);
		other.setCell(startX,startY);
		other.moveTo(startX,startY);
		
		firstSwapped=first;
		secondSwapped=other;
	}
	
	
	/**
	 * Full passes repeat because applySpecial can append tiles to removeList that trigger in turn.
	 * The sound plays once, however many specials fired.
	 */
	private void triggerSpecials(ArrayList<Tile> removeList)
	{	
		//Activate special gems in the remove list, repeating while new ones are added
		boolean stable=false;
		boolean effectCaused=false;

		while(!stable)
		{
			stable=true;
			for(int i=0;i<removeList.size();i++)
			{
				Tile target=removeList.get(i);
				if(target.isSpecial() && !target.isExpanded() && !target.isNewSpecial())
				{
					triggerTileEffect(target);
					applySpecial(target,removeList);
					stable=false;
					effectCaused=true;
				}
			}
		}
		
		if(effectCaused)
			AudioManager.playSound(AudioManager.bonusSound);
	}


	private void triggerTileEffect(Tile tile)
	{
		spawnSpecialEffect(tile.getState(),tile.getColumn(),tile.getRow());
	}


	private void onTileEmpty(Tile tile)
	{
		
	}


	protected void onScoreChanged(int scoreAch)
	{
		
	}
	
	
	/**
	 * The item is taken when the booster is activated, not when it is used. Clearing an earlier
	 * booster here refunds nothing; updateBoosterButtons does the refund.
	 */
	private void activateBooster(int type)
	{
		if(boosterActive)
			clearBoosterMarks();
		
		//Skip if no item in bank
		if(GameProgress.getInstance().getItem(type)<=0)
			return;
		
		//Reduce amount of items in bank
		GameProgress.getInstance().addItemCount(type,-1);
		
		boosterType=type;
		
		for(int i=0;i<boosterButtons.size();i++)
		{
			if(boosterButtons.get(i).getKind()==type)
				boosterButtons.get(i).setSpinning(true);
		}
		
		boosterActive=true;
	}
	
	private ArrayList<Tile> collectChainDown(int col,int row)
	{
		//Similar Gems in column
		ArrayList<Tile> gemList=new ArrayList<Tile>();
		
		if(grid[col][row]==null)
			return gemList;
		
		Tile root=grid[col][row].findFront();
		
		if(root==null || !root.isFront())
			return gemList;

		gemList.add(root);
		
		row++;
		while(row<Gem.getInstance().columns && grid[col][row]!=null)
		{
			Tile target=grid[col][row].findFront();
			
			//Check if front gem found and is same color
			if(target==null || !target.isFront() || target.getType()!=root.getType())
				break;
			
			gemList.add(target);
			row++;	
		}
		
		return gemList;
	}
	
	
	private void collectLoose(ArrayList<Tile> removeList)
	{
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				if(grid[x][y]==null || !grid[x][y].hasFront())
					continue;

				if(grid[x][y].findFront().shouldRemove() && !grid[x][y].findFront().isNewSpecial() && !removeList.contains(grid[x][y].findFront()))
					removeList.add(grid[x][y].findFront());
			}
	}
	
	
	/**
	 * Moves tiles down one real cell at a time and repeats full passes until a pass moves nothing.
	 */
	private void dropTilesDown()
	{
		boolean dropped=false;
		while(!dropped)
		{
			dropped=true;
			for(int col=0;col<Gem.getInstance().rows;col++)
			{
				// The bottom row is left out because nothing lies below it.
				for(int row=0;row<Gem.getInstance().columns-1;row++)
				{
					if(grid[col][row]==null || !grid[col][row].anyGrabbable())
						continue;
					
					Actor tile=grid[col][row].findGrabbable();
					if(grid[col][row].isBlocked() && tile.isFront())
						continue;

					
					//Find first cell under tile, skipping missing cells
					int newy=row+1;
					// Null cells are holes. The search passes over them to the next real cell and
					// stops there, moving the tile only when that cell's anyEnabled() is
					// false.
					while(newy>=0 && newy<=Gem.getInstance().columns-1)
					{
						if(grid[col][newy]!=null)
						{
							if(!grid[col][newy].anyEnabled())
							{
								grid[col][row].remove(tile);
								grid[col][newy].add(tile);
								tile.setGridPosition(col, newy);
								dropped=false;
							}
							break;
						}
						
						newy++;
					}
				}
			}
		}
	}


	/**
	 * levelStartCount is the number of newly earned stars. Example: GemStats.count 0 and 2 new
	 * stars give 10 + 2*10 = 30, or 60 when premium.
	 */
	private int calcBonusScore(int levelStartCount)
	{
		//Calculate bonus based on the amount of new stars
		
		int baseScore=(GemStats.count==0?10:GemStats.count)+levelStartCount*10;
		
		if(GameProgress.getInstance().isPremium())
			baseScore*=2;
		
		return baseScore;
	}


	/**
	 * Tiles reporting isFalling and the rest are squared separately, then multiplied by 100 and
	 * the combo. Example: 4 plain and 2 falling tiles at combo 2 give 2*2*100*2 + 4*4*100*2 = 800
	 * + 3200 = 4000. Three plain tiles at combo 1 give 900.
	 */
	private int calcMatchScore(ArrayList<Tile> removeList)
	{
		int baseAch=0,specialTiles=0;
		
		for(int i=0;i<removeList.size();i++)
			if(removeList.get(i).isFalling())
				specialTiles++;

		baseAch=removeList.size()-specialTiles;
		
		//Square the removed items and multiply by combo
		return specialTiles*specialTiles*100*comboMultiplier+baseAch*baseAch*100*comboMultiplier;
	}


	private ArrayList<Tile> collectChainRight(int col,int row)
	{
		//Similar Gems in row
		ArrayList<Tile> gemList=new ArrayList<Tile>();
		
		if(grid[col][row]==null)
			return gemList;
		
		Tile root=grid[col][row].findFront();
		
		if(root==null || !root.isFront())
			return gemList;
		
		gemList.add(root);
		
		col++;
		while(col<Gem.getInstance().rows && grid[col][row]!=null)
		{
			Tile target=grid[col][row].findFront();
			
			//Check if front gem found and is same color
			if(target==null || !target.isFront() || target.getType()!=root.getType())
				break;
		
			gemList.add(target);
			col++;		
		}
		
		return gemList;
	}


	private void spawnHint()
	{
		// Look for two gems that can be combined and make them glow
		Actor tiles[]=generateHintPair();
		
		if(tiles==null)
			return;
		
		hintTile=tiles[0];
		
		//Make tile sway
		if(hintTile!=null)
			hintTile.setSway(true);
	}


	/**
	 * Splits removeList into clusters of same-color tiles at distance 1, by growing each cluster
	 * until no remaining tile touches it. Only clusters of 4 or more get a special tile.
	 */
	private void groupTiles(ArrayList<Tile> removeList)
	{
		ArrayList<Tile> cache=new ArrayList<Tile>();
		
		//Make list copy to modify it
		for(int i=0;i<removeList.size();i++)
			cache.add(removeList.get(i));
		
		//Make groups of adjacent gems of one color
		while(cache.size()>0)
		{
			ArrayList<Tile> tiles=new ArrayList<Tile>();
			tiles.add(cache.get(0));
			cache.remove(0);
			
			//Keep repeating until no adjacent pieces are found
			boolean removing=true;
			while(removing)
			{
				removing=false;
				
				for(int i=0;i<cache.size();i++)
					for(int j=0;j<tiles.size();j++)
					{
						//Find pieces adjacent to cluster and remove piece from base
						if(cache.get(i).getType()==tiles.get(j).getType() && Utils2.distance(cache.get(i).getColumn(),cache.get(i).getRow(),tiles.get(j).getColumn(),tiles.get(j).getRow())==1.0f)
						{
							if(!tiles.contains(cache.get(i)))
								tiles.add(cache.get(i));
						
							// Removing shifts the next tile into index i; i-- makes the outer loop
							// revisit that index, and break restarts the scan against the grown
							// cluster.
							cache.remove(i);
							i--;
							removing=true;
							break;
						}
					}
				
			}
			
			
			//Groups bigger than three make a special gem
			if(tiles.size()>3)
			{
				//Prefer the swapped tiles as place of the special gem
				Tile where=null;
				Tile r1=null,r2=null;
				// Places the special tile on firstSwapped if it is in the cluster, otherwise on
				// secondSwapped. Failing both, it goes on the last tile scanned whose isSpecial()
				// is false.
				for(int j=0;j<tiles.size();j++)
				{
					if(!tiles.get(j).isSpecial())
					{
						Tile inspected=tiles.get(j);
						if(!inspected.isSpecial())
						{
							if(inspected==firstSwapped)
								r1=inspected;
							if(inspected==secondSwapped)
								r2=inspected;
							if(r1!=null)
								where=r1;
							else
							if(r2!=null)
								where=r2;
							else
								where=inspected;
						}
					}
				}
				
				if(where!=null)
				{
					assignSpecialType(where,tiles);
				}
			}
			
		}
	}


	/**
	 * Only cells with no capturing cell above them up to the top row get a new tile. Cells under a
	 * capturing cell stay empty until something falls into them.
	 */
	private void generateNewTiles()
	{
		//Get free entries reachable from the top and create a gem for each
		ArrayList<ArrayList<Point>> entries=new ArrayList<ArrayList<Point>>();

		//Build the entries in each column and add them to array
		for(int col=0;col<Gem.getInstance().rows;col++)
		{
			ArrayList<Point> entry=new ArrayList<Point>();
			entries.add(entry);
			
			for(int row=0;row<Gem.getInstance().columns;row++)
			{
				if(grid[col][row]!=null && !grid[col][row].anyEnabled())
				{
					boolean valid=true;
					//Check if empty tile from here to the top
					for(int above=row;above>=0;above--)
					{
						if(grid[col][above]!=null && grid[col][above].anyEnabled())
							valid=false;
					}
					if(valid)
						entries.get(col).add(new Point(col,row));
				}
			}
		}	
		
		//Make a gem for every entry of each column
		for(int i=0;i<entries.size();i++)
		{
			ArrayList<Point> col=entries.get(i);

			for(int j=0;j<col.size();j++)
			{
				Point entry=col.get(j);
				int x=entry.x,y=entry.y;

				if(grid[x][y].anyEnabled())
				{
					System.out.println("Generate At Collide");
					continue;
				}

				
				// Entries stack above the board in order. With 3 entries in a column, the first
				// starts 3 cells up and the last 1 cell up, so they land without crossing.
				float startY=-Gem.getInstance().scale*(col.size()-j);
				
				Tile tile;
				
				if(levelWon)
					avoidColorChance=1.0f;

				if(Math.random()<avoidColorChance)
					tile=createTileOfType(x,y,pickColorAvoiding(x,y));
				else
					tile=createTile(x,y);
				
				
				//If tile spawned correctly
				if(tile!=null)
				{
					//Move tile above screen
					tile.setOffsetY(startY);
					tile.startMoving();
				}
			}	
		}
	}


	/**
	 * Both thresholds grow with the initial move count. With 20 moves, star 2 is min(2600,2500)*20
	 * = 50000 and star 3 is min(4600,5000)*20 = 92000. With 10 moves they are 1600*10 = 16000 and
	 * 2600*10 = 26000. Any other argument returns 0.
	 */
	private int getStarsThreshold(int stars)
	{
		//Get threshold for stars based on initial moves

		int initialMoves=progress.findGoalByType(2).getInitial();
		
		int score=0;
		
		switch(stars)
		{
		case 2:
			score=100*initialMoves+600>2500?2500:100*initialMoves+600;
			score*=initialMoves;
			break;
		case 3:
			score=200*initialMoves+600>5000?5000:200*initialMoves+600;
			score*=initialMoves;
			break;
		}
		
		return score;
	}


	private void addSprite(Node node)
	{
		//Add animated sprite
		
		effectSprites.add(node);
		
		effectLayer.addChild(node);
	}


	private void animateClear(ArrayList<Tile> removeList)
	{
		for(int i=0;i<removeList.size();i++)
		{
			clearTile(removeList.get(i));
		}

		AudioManager.playSound(AudioManager.collectGemSound,0.75f);
	}


	private ArrayList<Tile> findHorizontalMatches()
	{
		//Find Gems in horizontal line
		ArrayList<Tile> rowList=new ArrayList<Tile>();
		
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows-2;x++)
			{
				ArrayList<Tile> gemList=collectChainRight(x,y); //Return list of identical Gems
				if(gemList.size()>=3)
				{
					for(int i=0;i<gemList.size();i++)
					{
						if(!rowList.contains(gemList.get(i)))
							rowList.add(gemList.get(i));
					}
				}
			}
		
		return rowList;
	}


	private ArrayList<Tile> findVerticalMatches()
	{
		//Find Gems in vertical line
		ArrayList<Tile> colList=new ArrayList<Tile>();
		
		for(int x=0;x<Gem.getInstance().rows;x++)
			for(int y=0;y<Gem.getInstance().columns-2;y++)
			{
				ArrayList<Tile> gemList=collectChainDown(x,y); //Return list of identical Gems
				if(gemList.size()>=3)
				{
					for(int i=0;i<gemList.size();i++)
					{
						if(!colList.contains(gemList.get(i)))
							colList.add(gemList.get(i));
					}
				}
			}
		
		return colList;
	}
	
	
	
	private ArrayList<Tile> findAllMatches()
	{
		//Find all matches and concatenate them in one unique list and return

		ArrayList<Tile> matches=new ArrayList<Tile>();
		
		ArrayList<Tile> colList=findVerticalMatches();
		ArrayList<Tile> rowList=findHorizontalMatches();

		for(int i=0;i<colList.size();i++)
		{
			if(!matches.contains(colList.get(i)))
				matches.add(colList.get(i));
		}

		for(int i=0;i<rowList.size();i++)
		{
			if(!matches.contains(rowList.get(i)))
				matches.add(rowList.get(i));
		}
	
		return matches;
	}


	private ArrayList<Tile> collectColorTiles(int type)
	{
		ArrayList<Tile> tiles=new ArrayList<Tile>();
		
		// The fixed bounds of 9 equal the sizes set in setupGridSize.
		for(int y=0;y<9;y++)
			for(int x=0;x<9;x++)
			{
				if(grid[x][y]!=null && grid[x][y].hasFront() && grid[x][y].findFront().getType()==type)
					tiles.add(grid[x][y].findFront());
			}
		
		return tiles;
	}


	private int randomColor()
	{
		return (int)Math.floor(Math.random()*5.0);
	}


	/**
	 * Points for each leftover move converted at the end. With 20 initial moves: min(4600,5000)*3
	 * = 13800. With 30 moves the cap applies: 5000*3 = 15000.
	 */
	private int getBonusPoints()
	{
		int score=200*progress.findGoalByType(2).getInitial()+600>5000?5000:200*progress.findGoalByType(2).getInitial()+600;
		score*=3;
		return score;
	}
	

	private void createBackground()
	{
		//Add background
		Node back=new SparkleNode(Textures.gameBackground,false);
		back.setAlpha(0.75f);
		addChild(back);
	}
	
	
	/**
	 * Example: at 720x1280, scale is 80. The 720 board fits under 0.6*1280 = 768, so posX = 0 and
	 * posY = 280. At 1080x1600 the width gives 120, but the 1080 board exceeds 960, so scale =
	 * 960/9 ≈ 106.7, posX = 60 and posY = 320.
	 */
	private void setupGridSize()
	{
		//Set gem width and height
		Gem.getInstance().rows=9;
		Gem.getInstance().columns=9;
		
		Gem.getInstance().scale=GameConfig.screenWidth*1.0f/Gem.getInstance().rows;

		//Keep board within 60% of screen height
		if(Gem.getInstance().scale*Gem.getInstance().columns > GameConfig.screenHeight*0.6f)
			Gem.getInstance().scale = GameConfig.screenHeight*0.6f/Gem.getInstance().columns;
		
		//Center the board on screen
		Gem.getInstance().posX=(GameConfig.screenWidth-Gem.getInstance().scale*Gem.getInstance().rows)*0.5f;
		Gem.getInstance().posY=(GameConfig.screenHeight-Gem.getInstance().scale*Gem.getInstance().columns)*0.5f;
		
		Gem.getInstance().loadTextures();
	}
	
	
	private void createTileGrid()	
	{		
		//Initialize virtual gem grid
		grid=new SpriteGroup[Gem.getInstance().rows][Gem.getInstance().columns];

		//Create item arrays
		for(int x=0;x<Gem.getInstance().rows;x++)
			for(int y=0;y<Gem.getInstance().columns;y++)
			{
				grid[x][y] = new SpriteGroup();
				tileLayer.addChild(grid[x][y]);
				grid[x][y].setGridPosition(x,y);
			}
	}
	
	
	private void createLayers()
	{
		//Create layers first
		tileLayer = new Node();
		addChild(tileLayer);
		tileLayer.resetToScreenSize();
		
		hudLayer = new Node();
		addChild(hudLayer);
		hudLayer.resetToScreenSize();
		
		effectLayer = new Node();
		addChild(effectLayer);
		effectLayer.resetToScreenSize();
	}
	
	
	private void requestRefill()
	{
		//Check the board for matches on next update
		refillGems=true;
	}


	private boolean hasAnimatingTiles()
	{
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				//Check if moving elements here
				if(grid[x][y]!=null)
				{
					if(grid[x][y].isInMotion())
						return true;
				}
			}
		return false;
	}


	/**
	 * Shown only while the score goal count is above 0; "%" in the localized text is replaced by
	 * that number.
	 */
	private void showScoreLeftText()
	{
		int scoreLeft=0;
		
		if(progress.hasGoal(0))
			scoreLeft=progress.findGoalByType(0).getCount();
		
		String text;
		
		if(scoreLeft>0)
		{
			text=LocalizedStrings.scoreLeftText[LocalizedStrings.languageIndex].replace("%",""+scoreLeft);
			FloatingText textObj = new FloatingText(Fonts.largeFont,text,0,0,0.0005f);
			textObj.scaleLifetime(5.0f);
			textObj.centerScaled(0.5f,0.45f);
			OverlayManager.getInstance().addParticle(textObj);
		}
	}


	/**
	 * Clears specialSwap, so resolveMatches swaps a plain move back when it makes no match.
	 */
	private void endTurnSelection()
	{
		deselectTile();

		requestRefill();
		
		specialSwap=false;
	}


	private void updateTileStates()
	{
		for(int i=0;i<Gem.getInstance().columns;i++)
			for(int j=0;j<Gem.getInstance().rows;j++)
			{
				if(grid[j][i]!=null)
					grid[j][i].resetPending();
			}
	}


	private void onTurnIdle()
	{
		
	}


	/**
	 * Tiles whose isSpecial() is true are set back on their grid position. The others start one
	 * screen height higher and move down.
	 */
	private void dropInNewBoard()
	{
		//Put special tiles back in place and drop the others in from above
		for(int i=0;i<Gem.getInstance().columns;i++)
			for(int j=0;j<Gem.getInstance().rows;j++)
			{
				if(grid[j][i]!=null && grid[j][i].hasFront())
					if(grid[j][i].findFront().isSpecial())
						grid[j][i].findFront().setGridPosition(j,i);
					else
					{
						grid[j][i].findFront().translate(0,-GameConfig.screenHeight);
						grid[j][i].findFront().startMoving();
					}
			}
	}


	private void removeNonSpecial()
	{
		//Remove all non-special front tiles from the board
		
		for(int i=0;i<Gem.getInstance().columns;i++)
			for(int j=0;j<Gem.getInstance().rows;j++)
			{
				if(grid[j][i]!=null && grid[j][i].hasFront())
				{
					if(!grid[j][i].findFront().isSpecial())
					{
						tileLayer.removeChild(grid[j][i].findFront());
						grid[j][i].remove(grid[j][i].findFront());
					}
				}
			}
	}


	private void collectNonSpecial()
	{
		//Move non-special front tiles off the board into the falling list
		for(int i=0;i<Gem.getInstance().columns;i++)
			for(int j=0;j<Gem.getInstance().rows;j++)
			{
				// This condition reduces to: the cell has a front tile, and that tile's
				// isSpecial() is false.
				if(grid[j][i]!=null && (!grid[j][i].hasFront() || !grid[j][i].findFront().isSpecial()) && grid[j][i].hasFront())
				{
					grid[j][i].findFront().flyOffScreen();
					fallingTiles.add(grid[j][i].findFront());
					grid[j][i].remove(grid[j][i].findFront());
				}
			}
	}


	private void clearHint()
	{
		//Turn off hint sparkle if present
		if(hintTile!=null)
		{
			hintTile.setSway(false);
			hintTile=null;
		}
		//Reset timer
		hintTimer=600.0f;
	}
	


	/**
	 * Runs at the end of every pass that removed tiles. specialSwap is set so that a later pass
	 * with no match takes the onTurnIdle branch instead of reverting firstSwapped and
	 * secondSwapped, which are cleared to null just below. animating makes updateIdle and
	 * checkProgress skip for the rest of this update; update() recomputes it from
	 * hasAnimatingTiles on each frame.
	 */
	private void finishSwap()
	{
		specialSwap=true;
		needsShuffle=true;
		animating=true;
			
		firstSwapped=null;
		secondSwapped=null;
	}


	/**
	 * A full button first refunds the active booster's item. Pressing the same type again then
	 * only cancels it. Any other type goes through activateBooster, which charges its own item.
	 */
	private void updateBoosterButtons()
	{
		for(int i=0;i<boosterButtons.size();i++)
		{
			if(boosterButtons.get(i).isReady())
			{
				int booster=boosterButtons.get(i).getKind();
				
				if(boosterActive)
				{
					//Give back booster item and cancel if same activated
					GameProgress.getInstance().addItemCount(boosterType,1);
					
					if(boosterType==booster)
					{
						clearBoosterMarks();
						continue;
					}
				}
				
				activateBooster(booster);
			}
		}
	}


	protected void checkObjectives()
	{
		if(levelEnded)
			return;
		
		//Check if all objectives are done to win level
		ArrayList<Goal> goals=progress.getGoals();
		
		boolean success=true;
		
		for(int i=0;i<goals.size();i++)
		{
			Goal goal=goals.get(i);
			if(goal.isNormalType() && !goal.isDone())
				success=false;
		}
		
		if(success)
		{	
			levelWon=true;
			completeLevel();
		}
	}


	protected void spendMove()
	{
		//Count one move on the moves goal
		if(progress.hasGoal(2))
			progress.findGoalByType(2).reduce(1);	
	}
	
	
	/**
	 * The loop excludes at most two of five colors, so it always ends. Setting needsShuffle makes
	 * the next idle update check that a move exists.
	 */
	protected void fillBoard()
	{
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				//Fill cells without a front tile
				if(grid[x][y]!=null && !grid[x][y].hasFront())
				{
					int top=-1,left=-1,type=-1;
					
					//Find neighbour colors
					if(y>0 && grid[x][y-1]!=null && grid[x][y-1].hasFront())
						top=grid[x][y-1].findFront().getType();
						
					if(x>0 && grid[x-1][y]!=null && grid[x-1][y].hasFront())
						left=grid[x-1][y].findFront().getType();
					
					//Find different color than neighbours
					while(type==-1 || type==top || type==left)
						type=(int)Math.floor(Math.random()*5.0);
					
					createTileOfType(x,y,type);
				}
			}
		
		needsShuffle=true;
	}
	
	
	/**
	 * Find a random swap that makes a match
	 * @return the matching tile and the tile to swap with, or null if there is none
	 */
	protected Actor[] generateHintPair()
	{
		Actor hintTiles[]=new Actor[2];

		ArrayList<Coord> coordinates=new ArrayList<Coord>();
		
		//Fill candidate coordinates
		for(int y=0;y<Gem.getInstance().columns;y++)
			for(int x=0;x<Gem.getInstance().rows;x++)
			{
				coordinates.add(new Coord(x,y));
			}
		
		//Try random coordinates until a swap making a match is found
		while(coordinates.size()>0)
		{
			
			//Choose random coordinate
			int index=(int)Math.floor(Math.random()*coordinates.size());
			
			Coord coord=coordinates.get(index);
			coordinates.remove(index);
			
			int sx=coord.getX();
			int sy=coord.getY();
			int direction=0;
			int ex=0;
			int ey=0;
			
			//Find possible swap in one direction
			if(isSwappable(sx,sy,1,0))
			{
				direction=1;
				ex=sx+1;
				ey=sy;
			}
			else 
				if(isSwappable(sx,sy,-1,0))
			{
				direction=2;
				ex=sx-1;
				ey=sy;
			}
			else 
				if(isSwappable(sx,sy,0,1))
			{
				direction=3;
				ex=sx;
				ey=sy+1;
			}
			else 
				if(isSwappable(sx,sy,0,-1))
			{
				direction=4;	
				ex=sx;
				ey=sy-1;
			}
			
			//Do swap and find which tile makes the match
			if(direction>0)
			{
				swapTiles(sx,sy,ex,ey);
				
				ArrayList<Tile> matches=new ArrayList<Tile>();
				matches.addAll(findHorizontalMatches());
				matches.addAll(findVerticalMatches());
				
				if(grid[sx][sy].hasFront() && matches.contains(grid[sx][sy].findFront()))
				{
					hintTiles[0]=grid[sx][sy].findFront();
					hintTiles[1]=grid[ex][ey].findMatchable();
				}
				
				if(matches.contains(grid[ex][ey].findFront()))
				{
					hintTiles[0]=grid[ex][ey].findFront();
					hintTiles[1]=grid[sx][sy].findMatchable();
				}
				
				//Swap back
				swapTiles(sx,sy,ex,ey);
				
				return hintTiles; //Found two elements
			}
		}
		return null;
	}

	
	/**
	 * Runs after parseLevel, so holes are already null and get no cached background.
	 */
	protected void initDrawing()
	{
		//Batch draw tile backgrounds
		tileBatch=new CachedNode();
		tileBatch.startCache();
		
		for(int i=0;i<Gem.getInstance().rows;i++)
			for(int j=0;j<Gem.getInstance().columns;j++)
			{
				if(grid[i][j]!=null)
				{
					tileBatch.addRegion(AtlasRegions.badgeSmall,grid[i][j].getX(),grid[i][j].getY(),grid[i][j].getWidth(),grid[i][j].getHeight());
				}
			}
		
		tileBatch.endCache();
		tileLayer.addChildAtBottom(tileBatch);
	}
	
	
	protected void createHud()
	{
		//Create booster buttons
		for(int i=1;i<=4;i++)
		{
			CounterWidget button=new CounterWidget(hudLayer,0.171f,i,true);
			// Four buttons at x = 0.14, 0.32, 0.50 and 0.68, with the shop button after them at
			// 0.86.
			button.centerScaled((i+0.5f-1)*0.18f+0.049999982f,0.92f);
			boosterButtons.add(button);
		}	
		
		shopButton=hudLayer.addSprite(AtlasRegions.gemThird,0.18f,0.86f,0.92f);
		
		countObstacles();
			
		hudPanel = new Node(AtlasRegions.panelWide);
		hudLayer.addChild(hudPanel);
		hudPanel.setHeightKeepAspect(Gem.getInstance().posY/GameConfig.screenHeight*0.6f);
		
		//If the size is greater than screen, use width instead
		if(hudPanel.getWidth()>GameConfig.screenWidth)
			hudPanel.setWidthKeepAspect(1.0f);
		
		hudPanel.centerScaledX(0.5f);
		hudPanel.translate(0,-hudPanel.getHeight()*0.15f);
		
		
		obstaclePanel = new Node(AtlasRegions.panelWide);
		hudPanel.addBackChild(obstaclePanel);
		obstaclePanel.setWidthKeepAspect(0.7f);
		obstaclePanel.centerScaled(0.5f, 1.15f);
		
		obstacleRow = new ItemRow(obstacleCounts,obstaclePanel,0.75f,0.5f);
		obstacleRow.centerScaled(0.5f, 0.6f);
		
		//Create score item and moves
		pauseButton = new LabelWidget(AtlasRegions.coinSmall);
		hudPanel.addChild(pauseButton);
		pauseButton.setHeightKeepAspect(0.55f);
		pauseButton.centerScaled(0.18f,0.61f);
		
		Node movesPanel = new Node(AtlasRegions.gemShort);
		hudPanel.addChild(movesPanel);
		movesPanel.setHeightKeepAspect(0.35f);
		movesPanel.centerScaled(0.8f,0.61f);
		movesLabel = new BitmapLabel(Fonts.mediumFont,"");
		movesPanel.addChild(movesLabel);
		
		Node scorePanel=new Node(AtlasRegions.gemWideShort);
		hudPanel.addChild(scorePanel);
		scorePanel.setHeightKeepAspect(0.35f);
		scorePanel.centerScaled(0.475f,0.61f);
		
		goalInfoButton=new HintWidget(scorePanel,0.25f);
		goalInfoButton.centerScaled(1f,0.5f);
		
		scoreLabel = new BitmapLabel(progress.hasGoal(0)? Fonts.smallFont:Fonts.mediumFont,"");
		scorePanel.addChild(scoreLabel);
		
		updateScoreLabel();
	}
	
	
	protected void setupBoard()
	{
		parseLevel(Gem.getInstance().type);
		
		initDrawing();	
	}
	
	
	/**
	 * checkObjectives calls this on every update while levelEnded is still false. Each early
	 * return below keeps the level open, so later updates continue finishing tiles and converting
	 * moves. levelWon is already true, so updateIdle no longer takes input.
	 */
	protected void completeLevel()
	{
		if(levelEnded)
			return;
		
		// Math.random() is always below 1.0, so from now on every new tile goes through
		// pickColorAvoiding.
		avoidColorChance=1.0f;
		
		//Finish special tiles still on board
		if(finishReadyTiles())
			return;
		
		//Convert moves left into bonus, exit while converting
		if(convertMoveToBonus())
			return;
		
		levelEnded=true;
		
		//Stars earned before
		int starCount=GameProgress.getInstance().getLevelStars(Gem.getInstance().type);
		if(starCount==-1)
			starCount=0; //Replace no stars with nothing earned yet
			
		int newStarCount=getStarCount();
		
		GameProgress.getInstance().updateLevelScore(Gem.getInstance().type, newStarCount);
		
		com.dalvatix.forest_match_premium.core.board.Board.getInstance().update();
		
		
		// The earlier star count was read before updateLevelScore, so this difference counts only
		// new stars. Going from 1 to 3 stars passes 2; replaying for the same stars passes 0.
		int starBonus=calcBonusScore(GameProgress.getInstance().getLevelStars(Gem.getInstance().type)-starCount);
		
		GameProgress.getInstance().addEnergy(starBonus);
		
		OverlayManager.getInstance().addOverlay(new LevelPanel(newStarCount,starBonus));
	}
	

	protected void failLevel()
	{
		if(levelEnded)
			return;
		
		levelEnded=true;
		OverlayManager.getInstance().addOverlay(new BonusChoicePanel(firstRun,progress.findSpecialGoal()));
	}
	

	protected void onLevelLoaded()
	{
		
	}


	protected void updateHud()
	{
		if(pauseButton.isReady())
			OverlayManager.getInstance().addOverlay(new ConfirmPanel());
		
		if(shopButton.isReady())
			OverlayManager.getInstance().addOverlay(new ChapterMenu(true));
		
		if(goalInfoButton.isReady())
			OverlayManager.getInstance().addOverlay(new StatsPanel(getStarsThreshold(2),getStarsThreshold(3)));
		
		updateScoreLabel();
	}


	protected void updateMovesLabel()
	{
		int moves=progress.findGoalByType(2).getCount();
		
		if(moves==lastMoves)
			return;
		
		lastMoves=moves;
		movesLabel.setText(""+moves);
		movesLabel.centerScaled(0.5f, 0.5f);
	}


	protected Tile createTile(int col, int row)
	{
		return createTileOfType(col,row,-1);
	}


	/**
	 * A type of -1 picks a random color from 0..4, and a missing cell returns null without
	 * creating a tile.
	 */
	protected Tile createTileOfType(int col, int row,int type)
	{
		if(grid[col][row]==null)
			return null;
		
		if(type==-1)
			type=randomColor();
		
		Tile tile=new Tile(type);
		placeTile(tile,col,row);
		return tile;
	}


	protected void reduceScoreGoal(int score)
	{
		if(progress.hasGoal(0))
		{
			progress.findGoalByType(0).reduce(score);
		}
	}


	protected void setSwipeEnabled(boolean swipeEnabled)
	{
		this.swipeEnabled = swipeEnabled;
	}


	/**
	 * Swaps the two matchables temporarily and scans the whole board for a run of three. swapTiles
	 * is its own inverse, so the second call restores the board before returning.
	 */
	protected boolean isSwappable(int x, int y, int deltaX, int deltaY)
	{
		if(grid[x][y]==null)
			return false;
		
		//Check if object to exchange is out of bounds
		if(x+deltaX<0 || x+deltaX>=Gem.getInstance().rows || y+deltaY<0 || y+deltaY>=Gem.getInstance().columns)
			return false;
		
		if(grid[x+deltaX][y+deltaY]==null)
			return false;
		
		//Skip if either cell has no matchable
		if(!grid[x][y].anyMatchable() ||!grid[x+deltaX][y+deltaY].anyMatchable())
			return false;
		
		//Check if locked
		if(!grid[x][y].isCollidable() || !grid[x+deltaX][y+deltaY].isCollidable())
			return false;

		// No tile coordinates change here, only cell membership, so this look-ahead leaves no
		// visible trace.
		swapTiles(x,y,x+deltaX,y+deltaY);
		
		//Find matches
		ArrayList<Tile> list1=findHorizontalMatches();
		ArrayList<Tile> list2=findVerticalMatches();
		
		boolean viable=false;
		
		//Check if at least one match
		if(list1.size()>2 || list2.size()>2)
			viable=true;
		
		//Swap back
		swapTiles(x,y,x+deltaX,y+deltaY);
		
		return viable;
	}


	/**
	 * Keys sit at even indexes and values after them. Example: "0:3000:4:25" sets a score goal of
	 * 3000 and a 25-move goal. Unknown keys are passed over.
	 */
	protected void parseLevel(int type)
	{
		//Level string is a list of key:value pairs
		
		progress = new GoalList();
		
		String loadedLevel=LevelLoader.getLevelString(type);
		String parts[]=loadedLevel.split(":");
		
		for(int i=0;i<parts.length;i+=2)
		{
			String key=parts[i];
			switch(key)
			{
			case "0":
				
				//Score goal
				int value=Integer.parseInt(parts[i+1]);
				
				//Max starting limit
				if(value>50000)
					value=50000;
				
				progress.addGoal(new Goal(0,value));
				break;
			case "3":
				
				//Map of objects placed on the board, one character per cell
				String mapData=parts[i+1];
				int count=0;

				
				for(int row=0;row<Gem.getInstance().columns;row++)
				{
					for(int col=0;col<Gem.getInstance().rows;col++)
					{
						//Add one or more elements to entry:
						ArrayList<Actor> objects=new ArrayList<Actor>();
						
						// One character per cell in row order, so the map needs at least
						// rows*columns characters (81 here). Characters not listed leave an
						// ordinary cell.
						int code=mapData.charAt(row*Gem.getInstance().rows+col);
						
						switch(code)
						{
						case 49://'1'
							objects.add(new MushroomTile(0));
							break;
						case 50://'2'
							objects.add(new MushroomTile(1));
							break;
						case 51://'3' Bird
							objects.add(new BirdTile());
							break;
						case 52: //'4' Mushroom + Bird
							objects.add(new MushroomTile(0));
							objects.add(new BirdTile());
							break;
						case 53://'5' Mushroom + Bird
							objects.add(new MushroomTile(1));
							objects.add(new BirdTile());
							break;
						// The cell object is removed from the layer and the entry set to null.
						// Every later grid loop tests for null, and initDrawing draws no
						// background there.
						case 54://'6' No cell
							tileLayer.removeChild(grid[col][row]);
							grid[col][row]=null;
							break;
						case 55://'7'
							objects.add(new CyclingTile(0));
							break;
						case 111://'o'
						case 56://'8'
							objects.add(new CyclingTile(1));
							break;
						case 57://'9'
							objects.add(new CyclingTile(2));
							break;
						case 118://'v'
							objects.add(new BushTile());
							break;
						}
						
						//Append objects to tile
						for(Actor object:objects)
							placeTile(object, col, row);
						
						count+=objects.size();
					}

				}
				
				if(count>0)
				{
					//Collect goal
					progress.addGoal(new Goal(1,count));
				}
				
				break;
			case "4":
				
				//Moves goal
				int moveCount=Integer.parseInt(parts[i+1]);
				
				progress.addGoal(2, moveCount);
				
				break;
			}
		}
		
		// A level with neither a score goal nor a collect goal gets a 50000 score goal and exactly
		// 20 moves.
		if(!progress.hasGoal(0) && !progress.hasGoal(1))
		{
			progress.addGoal(0,50000);
			
			//Add moves limit to level
			if(!progress.hasGoal(2))
				progress.addGoal(2,20);
			else
				progress.findGoalByType(2).setCount(20);

		}
		
		onLevelLoaded();
		
		
		// Regenerates the plain tiles until at least one move exists; the objects placed from the
		// map stay.
		boolean populated=false;
		
		while(!populated)
		{
			//Fill the empty cells with random gems
			fillBoard();
			
			if(hasPossibleMove())
			{
				populated=true;
				break;
			}

			removeNonSpecial();
		}
	}
	

	protected void setTimerEnabled(boolean enabled)
	{
		//Enable or disable the hint timer
		timerEnabled=enabled;		
	}

	
	/**
	 * The order matters. setupGridSize fixes the size and scale the grid needs. The layers must
	 * exist before the cells are added to tileLayer. setupBoard may null cells and needs the grid.
	 * createHud reads the goals and posY that the earlier steps set.
	 */
	public Board()
	{
		AudioManager.playMusic(AudioManager.gameThemeMusic);
		
		obstacleCounts=new ItemBank();
		comboMultiplier=1;
		
		boosterButtons=new ArrayList<CounterWidget>();
		levelEnded=false;
		levelWon=false;
		refillGems=false;
		specialSwap=false;
		needsShuffle=false;
		firstRun=true;
		scoreLeftShown=false;
		
		avoidColorChance=0.0f;
		
		fallingTiles=new ArrayList<Actor>();
		effectSprites=new ArrayList<Node>();
		spawnCooldown=0f;

		hintTimer=600.0f;
		hintTile=null;
		
		timerEnabled=true;
		swipeEnabled=true;
		
		lastScore=-1;
		lastMoves=-1;

		createBackground();
		
		setupGridSize();
		
		createLayers();
		
		//Add tile entries to board
		createTileGrid();
		
		setupBoard();
		
		//Setup booster buttons and counters
		createHud();
	}
	
	
	/**
	 * Finished sprites and grabbed tiles are cleaned up before the overlay check, so the cleanup
	 * continues while a panel is shown.
	 */
	@Override
	public void update()
	{
		super.update();	
		
		//Remove done tiles
		removeDoneSprites();
		
		
		collectDoneTiles();
		
		//Do not update board while overlay active
		if(!OverlayManager.getInstance().isIdle())
			return;
		
		animating = hasAnimatingTiles();
			
		if(!levelEnded)
		{
			resolveMatches();
			
			updateIdle();
			
			checkProgress();

		}
		else
		{
			checkMovesBought();
		}
		
		updateHud();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		//Open the confirm panel when no overlay is shown
		if(OverlayManager.getInstance().isIdle())
			OverlayManager.getInstance().addOverlay(new ConfirmPanel());
		
	}
}
