/*
 * Builds a new scene object for a numeric scene type, the only place where these numbers are
 * turned into classes. GameController.setScene calls it when a switch actually happens, and
 * openParentScene maps each type to its parent. For example, Board and the themed levels go back
 * to LevelScene, and ShopMenu, SettingsMenu and StatsScreen go back to MainMenu.
 */
package com.dalvatix.forest_match_premium.scene;

import com.dalvatix.forest_match_premium.game.board.Board;
import com.dalvatix.forest_match_premium.game.board.LevelUpLevel;
import com.dalvatix.forest_match_premium.game.board.ProgressLevel;
import com.dalvatix.forest_match_premium.game.board.RandomStartLevel;
import com.dalvatix.forest_match_premium.scene.menu.MainMenu;
import com.dalvatix.forest_match_premium.scene.menu.SettingsMenu;
import com.dalvatix.forest_match_premium.scene.menu.ShopMenu;
import com.dalvatix.forest_match_premium.scene.menu.StatsScreen;
import com.dalvatix.forest_match_premium.scene.themed.AirElementLevel;
import com.dalvatix.forest_match_premium.scene.themed.EarthElementLevel;
import com.dalvatix.forest_match_premium.scene.themed.FireElementLevel;
import com.dalvatix.forest_match_premium.scene.themed.InsectsLevel;
import com.dalvatix.forest_match_premium.scene.themed.PoachedForestLevel;
import com.dalvatix.forest_match_premium.scene.themed.WaterElementLevel;

//Фабрика сцен
public class SceneFactory {

	//Создание сцены по заданному типу
	public static BaseScene createScene(int sceneType)
	{
		// GameController.setScene and openParentScene use these same numbers, so a renumbering must
		// change all three places.
		BaseScene result = null;
		// Each call builds a fresh scene, so any state held by the previous instance of the same
		// type is not carried over.
		switch(sceneType)
		{
			case 1: result = new Board();break;
			case 2: result = new LevelScene();break;
			case 3: result = new MainMenu();break;
			case 4: result = new ProgressLevel();break;
			case 5: result = new ShopMenu();break;
			case 6: result = new LevelUpLevel();break;
			case 7: result = new SettingsMenu();break;
			case 8: result = new PoachedForestLevel();break;
			case 9: result = new FireElementLevel();break;
			case 10: result = new AirElementLevel();break;
			case 11: result = new WaterElementLevel();break;
			case 12: result = new EarthElementLevel();break;
			case 13: result = new InsectsLevel();break;
			case 14: result = new StatsScreen();break;
			case 15: result = new RandomStartLevel();break;
			// An unknown type throws Error rather than Exception, so catch (Exception) blocks do
			// not absorb it.
			default: throw new Error("Сцена не найдена");
		}
		// result is never null here, because every case assigns it and the default case throws.
		return result;
	}
	
}
