package com.dalvatix.forest_match_premium.scene;

import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

//Управление сценами и переходами между ними
public class GameController {

	private BaseScene currentScene;
	/**
	 * Scene types match SceneFactory, and 0 means none.
	 */
	private int previousSceneType = 0, sceneType = 0;
	private boolean sceneChanged = false;
	private int pendingSceneType = 0;
	private float transitionTimer = 0;
	private Node fade;
	
	/**
	 * Singleton; reset drops it, so the next getInstance call builds a new controller from the
	 * current dotSmall region.
	 */
	private static GameController instance = null;
	
	//Создание контроллера
	private GameController()
	{
		fade = new Node(AtlasRegions.dotSmall);
		fade.setRegion(AtlasRegions.dotSmall);
		fade.resetToBaseSize();
	}
	
	//Очистка данных контроллера
	public static void reset()
	{
		instance = null;
	}
	
	//Получение единственного экземпляра контроллера
	public static GameController getInstance()
	{
		if(instance == null) instance = new GameController();
		return instance;
	}

	//Проверка возможности перехода в предыдущую сцену 
	private boolean openParentScene()
	{
		// Maps a scene type to the scene that back leads to; for example, Board 1 leads to
		// LevelScene 2, and LevelScene 2 leads to MainMenu 3. Types without a case, such as 3,
		// return false and do not switch.
		int s = 0;
		switch(sceneType)
		{
			case 1: s = 2;break;
			case 2: s = 3;break;
			case 4: s = 5;break;
			case 5: s = 3;break;
			case 6: s = 7;break;
			case 7: s = 3;break;
			case 15: s = 14;break;
			case 8: s = 2;break;
			case 9: s = 2;break;
			case 10: s = 2;break;
			case 11: s = 2;break;
			case 12: s = 2;break;
			case 13: s = 2;break;
			case 14: s = 3;break;
			default: return false;
		}
		setScene(s);
		return true;
	}
	
	//Изменения сцены или прозрачности перехода между сценами
	private void updateTransition()
	{
		// Fade in by 0.045 per time-scale unit; at timeScale 1 it takes about 23 updates to reach
		// full alpha.
		if(pendingSceneType != 0)
		{
			if(fade.getAbsoluteAlpha() <= 1)
			{
				fade.setAlpha(fade.getAbsoluteAlpha() + GameConfig.timeScale * 0.045f);
				if(fade.getAbsoluteAlpha() >= 1)
				{
					// pendingSceneType is still nonzero here, so setScene switches at once while
					// the screen is fully covered.
					setScene(pendingSceneType);
					fade.setAlpha(1f);
				}
			}
		}
		else
		{
			if(transitionTimer > 0f)
			{
				transitionTimer -= GameConfig.timeScale;
				if(transitionTimer < 0) transitionTimer = 0;
			}
			else if(fade.getAlpha() > 0)
			{
				fade.setAlpha(fade.getAlpha() - GameConfig.timeScale * 0.045f);
				// Clamp so the alpha never goes negative.
				if(fade.getAlpha() <= 0) fade.setAlpha(0f);
			}
		}
	}
	
	//Установка текущей сцены с заданным индексом
	public void setScene(int newSceneType)
	{
		// The first scene switches at once. Otherwise the first request only starts a fade, and a
		// call during that fade switches at once.
		if(pendingSceneType != 0 || currentScene == null)
		{
			// Overlays from the old scene are cleared so they do not carry over.
			OverlayManager.getInstance().clear();
			pendingSceneType = 0;
			previousSceneType = sceneType;
			sceneType = newSceneType;
			// Both type fields are updated before this call, so an unknown type throws with them
			// already changed.
			currentScene = SceneFactory.createScene(sceneType);
			sceneChanged = true;
		}
		else pendingSceneType = newSceneType;
	}
	
	//Отрисовка сцены с элементами интерфейса
	public void render(SpriteBatch spriteBatch)
	{
		if(currentScene != null) currentScene.draw(spriteBatch);
		OverlayManager.getInstance().render(spriteBatch);
		// Drawn last, so the fade covers both the scene and the overlays.
		fade.draw(spriteBatch);
	}
	
	//Получение индекса текущей сцены
	public int getSceneType()
	{
		return sceneType;
	}

	//Полное затемнение экрана перехода
	public void blackOut()
	{
		fade.setAlpha(1);
	}
	
	//Обработка возврата из текущей сцены
	public boolean handleBack()
	{
		// Returns whether the back action was handled; false only when there is no scene, or when
		// the default case finds no parent.
		if(currentScene == null) return false;
		switch(sceneType)
		{
			default:
			{
				return openParentScene();
			}
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 15:
			case 1:
			case 6:
			case 4:
			{
				// The pause panel toggle takes priority; only when it reports false does back move
				// to the parent scene.
				boolean result = OverlayManager.getInstance().togglePausePanel();
				if(!result)
				{
					openParentScene();
				}
				return true;
			}
			// On MainMenu, openParentScene has no case for type 3, so back only toggles the quit
			// panel.
			case 3:
			{
				boolean result = OverlayManager.getInstance().toggleQuitPanel();
				if(!result)
				{
					openParentScene();
				}
				return true;
			}
		}
	}
		
	//Вызов обработчика текущей сцены
	public void onPause()
	{
		// Exceptions from a scene are printed and ignored so the loop keeps running; Errors still
		// propagate.
		try {
			if(currentScene != null) currentScene.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Обновление элементов интерфейса и переходов между сценами
	public void update()
	{
		// The transition runs first, so a scene swapped in here gets its update in the same call.
		updateTransition();
		OverlayManager.getInstance().update();
		AudioManager.clearPlayingSounds();
		if(currentScene != null) currentScene.update();
	}
}
