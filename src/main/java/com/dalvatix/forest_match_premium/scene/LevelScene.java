/*
 * Shows the level selection screen: a grid of nine level cells per page, plus previous, next and
 * home buttons and a coin counter. The constructor opens the page that holds the last open level,
 * and update moves one page at a time when a button reports ready. showPage rebuilds the cell list
 * for each page and swaps the next button for the end label on the final page. The home button
 * asks GameController for scene 3, which SceneFactory builds as MainMenu.
 */
package com.dalvatix.forest_match_premium.scene;

import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.nodes.SparkleNode;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.StarsWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.TimerWidget;
import com.dalvatix.forest_match_premium.ui.panel.item.CoinCounter;

import java.util.ArrayList;

//Сцена отображения уровней
public class LevelScene extends BaseScene{

	/**
	 * Holds only the cells of the page on screen; showPage detaches and clears them before adding
	 * the new ones.
	 */
	private ArrayList<StarsWidget> cells = new ArrayList<StarsWidget>();
	private LabelWidget prevButton, nextButton, homeButton;
	private Node endLabel;
	private int lastOpenPage = 0;
	private int currentPage = 0;
	
	//Создание сцены
	public LevelScene()
	{
		AudioManager.playMusic(AudioManager.menuThemeMusic);
		addChild(new SparkleNode(Textures.menuBackground));
		initButtons();
		// Integer division by the nine levels per page; last open level 20 gives page 2.
		lastOpenPage = GameProgress.getInstance().getLastOpenLevel() / 9;
		showPage(lastOpenPage);
		new CoinCounter(this, 0.25f, Fonts.mediumFont).centerScaled(0.5f, 0.09f); 
	}
	
	//Создание кнопок интерфейса
	private void initButtons()
	{
		new TimerWidget(this, 0.25f, Fonts.smallFont).centerScaled(0.2f, 0.09f);
		prevButton = new LabelWidget(AtlasRegions.gemLeft);
		addChild(prevButton);
		prevButton.setWidthKeepAspect(0.2f);
		prevButton.centerScaled(0.25f, 0.84f);	
		nextButton = new LabelWidget(AtlasRegions.gemSecond);
		addChild(nextButton);
		nextButton.setWidthKeepAspect(0.2f);
		nextButton.centerScaled(0.75f, 0.84f);
		// Uses the same spot as nextButton at (0.75, 0.84); showPage keeps only one of the two
		// attached.
		endLabel = new Node(AtlasRegions.gemBig);
		addChild(endLabel);
		endLabel.setWidthKeepAspect(0.2f);
		endLabel.addLabel(Fonts.mediumFont, LocalizedStrings.theEndLabel[LocalizedStrings.languageIndex], 0.5f, 0.5f);
		endLabel.centerScaled(0.75f, 0.84f);
		homeButton = new LabelWidget(AtlasRegions.gemMedium);
		addChild(homeButton);
		homeButton.setWidthKeepAspect(0.2f);
		homeButton.centerScaled(0.5f, 0.84f);
	}
	
	//Отображение заданной страницы
	private void showPage(int page)
	{
		//Ограничим номер страницы и очистим сцену
		if(page < 0) page = 0;
		// The player can browse at most one page past the last open one; with lastOpenPage 2, a
		// request for page 5 becomes page 3.
		if(page > lastOpenPage + 1) page = lastOpenPage + 1;
		currentPage = page;
		for(int i = 0; i < cells.size(); i++) removeChild(cells.get(i));
		cells.clear();
		//По 9 уровней на странице, всего 2466 уровней
		for(int i = 0; i < 9; i++)
		{
			int level = currentPage * 9 + i;
			// 2466 is 9 × 274, so pages 0 to 273 are always full and this return only fires for a
			// page number beyond 273.
			if(level >= 2466) return;
			StarsWidget cell = new StarsWidget(this, level, 0.25f);
			// Columns sit at x 0.2, 0.5 and 0.8 and rows at y 0.24, 0.44 and 0.64; cell i = 4
			// lands in the centre at (0.5, 0.44).
			cell.centerScaled(0.2f + (i % 3) * 0.3f, 0.24f + (i / 3) * 0.2f);
			cells.add(cell);
		}
		// Page 0 is the only page where update will not move back, so prev gets the different call
		// here.
		if(currentPage == 0) prevButton.showLabel(true, true);
		else prevButton.setPaused(false);
		// Next gets the different call on page 273 and on the page one past the last open one, the
		// two places where update or the clamp in showPage stops further forward moves.
		if(currentPage == 273 || currentPage == lastOpenPage + 1) nextButton.showLabel(true, true);
		else nextButton.setPaused(false);
		if(currentPage == 273)
		{
			addChild(endLabel);
			removeChild(nextButton);
		}
		else
		{
			removeChild(endLabel);
			addChild(nextButton);
		}
	}
	
	//Обновление кнопок интерфейса
	@Override
	public void update()
	{
		super.update();
		if(prevButton.isReady() && currentPage > 0) showPage(currentPage - 1);
		// Math.ceil(274.0) - 1 is 273, the index of the last page.
		if(nextButton.isReady() && currentPage < Math.ceil(274.0) - 1) showPage(currentPage + 1);
		// setScene only queues scene 3 here, because a scene is already current; GameController
		// switches once the fade reaches full opacity.
		if(homeButton.isReady()) GameController.getInstance().setScene(3);
	}
}
