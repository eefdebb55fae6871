/*
 * Holds the player's saved progress as a lazily created singleton and mirrors it to the shared
 * preferences returned by Utils2. It keeps per-level scores, a five-slot inventory whose slot 0 is
 * energy, eight tutorial flags, and counters for chapters, the daily reward and the registration
 * reward. load must run first, because it sizes the lists that every getter and setter indexes; it
 * fills defaults and then overwrites them from stored keys if the "exists" flag was saved.
 * Mutators write back at once: level scores through saveLevels, everything else through savePrefs.
 */
package com.dalvatix.forest_match_premium.core.progress;

import android.content.SharedPreferences;

import com.dalvatix.forest_match_premium.core.Utils2;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.level.panels.MessageLabel;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.scene.GameController;

import java.util.ArrayList;

public class GameProgress 
{
	private static GameProgress instance;
	/**
	 * Dropping the instance makes the next getInstance build a fresh object whose lists stay empty
	 * until load is called.
	 */
	public static void reset() { instance = null; }
	public static GameProgress getInstance()
	{
		if (instance == null) instance = new GameProgress();
		return instance;
	}
	
	//### Progress ###
	private boolean voted = false; //user feedback
	private int dailyRewardDay = -1; //daily reward day
	private int chapterCount = 0; //chapter counter
	private long rewardTime = 0;
	private boolean premium = false;
	
	//### Levels and inventory ###
	private ArrayList<Integer> levels = new ArrayList<Integer>();
	/**
	 * Slot 0 is energy, changed through addEnergy and consumeEnergy; slots 1 to 4 start at 1 on a
	 * first run, while energy starts at 0.
	 */
	private ArrayList<Integer> items = new ArrayList<Integer>();
	
	//### Tutorials ###
	private ArrayList<Boolean> tutorials = new ArrayList<Boolean>();
	
	private int currentEnergy, savedEnergy;
	
	//### Low level ###
	private void initLists()
	{
		//Levels
		for(int i = 0; i < 2466; i++) levels.add(-1);
		
		//Inventory and tutorials
		for(int i = 0; i < 5; i++) items.add(0);
		for(int i = 0; i < 8; i++) tutorials.add(false);
		
	}
	/**
	 * Relies on initLists having filled the lists, since set throws on a missing index. Nothing is
	 * read unless "exists" was written by an earlier save, so a first run keeps the defaults.
	 */
	private void loadPrefs()
	{
		SharedPreferences prefs = Utils2.getPreferences();
		if (prefs.getBoolean("exists", false) == true)
		{
			//Levels
			for(int i = 0; i < 2466; i++)
				levels.set(i, prefs.getInt("levelZ" + i, -1));
			
			//Inventory
			for(int i = 0; i < 5; i++)
				items.set(i, prefs.getInt("item" + i, 0) );
			
			//Tutorials
			for(int i = 0; i < 8; i++)
				tutorials.set(i, prefs.getBoolean("tutor" + i, false) );
			
			//Progress
			voted = prefs.getBoolean("voted", false);
			dailyRewardDay = prefs.getInt("drd", -1);
			chapterCount = prefs.getInt("chcount", 0);
			rewardTime = prefs.getLong("regreward", 0);
			currentEnergy = prefs.getInt("cureng", 0);
			savedEnergy = prefs.getInt("savedeng", 0);
			premium = prefs.getBoolean("premium", false);
			
			//Sound
			AudioManager.setMusicEnabled( prefs.getBoolean("snd", true), false );
			// Music and sound both read the single "snd" key, which savePrefs writes from the
			// music setting, so the two switches are restored together.
			AudioManager.setSoundEnabled( prefs.getBoolean("snd", true), false );
			
			//Skipped levels (0) become locked (-1)
			if(prefs.getBoolean("levskipinit", false) == false) //applied only once
			{
				// One-time migration: every level stored as 0 becomes -1, then the flag and all
				// level keys are written with commit, which writes synchronously, so the migration
				// does not run on the next load.
				for(int i = 0; i < levels.size(); i++)
					if(levels.get(i) == 0) levels.set(i, -1);
				//Save
				SharedPreferences.Editor ed = prefs.edit();
				ed.putBoolean("levskipinit", true);
				for(int i = 0; i < levels.size(); i++) ed.putInt("levelZ" + i, levels.get(i));
				ed.commit();
			}
		}
		else
		{
			//Default inventory
			for(int i = 1; i <= 4; i++) items.set(i, 1);
		}

	}
	private void onLoaded()
	{
	}
	/**
	 * Writes everything except level scores, which only saveLevels stores; apply queues the write
	 * without blocking.
	 */
	private void savePrefs()
	{
		SharedPreferences.Editor ed = Utils2.getPreferences().edit();
		ed.putBoolean("exists", true);
		
		//Items
		for(int i = 0; i < 5; i++)
			ed.putInt("item" + i, items.get(i) );
		
		//Tutorials
		for(int i = 0; i < 8; i++)
			ed.putBoolean("tutor" + i, tutorials.get(i) );
		
		//Progress
		ed.putBoolean("voted", voted);
		ed.putInt("chcount", chapterCount);
		ed.putInt("drd", dailyRewardDay);
		ed.putLong("regreward", rewardTime);
		ed.putInt("cureng", currentEnergy);
		ed.putInt("savedeng", savedEnergy);
		ed.putBoolean("snd", AudioManager.isMusicEnabled());
		ed.putBoolean("premium", premium);
		ed.apply();
		
		//Level data is saved separately
		
	}
	public void saveLevels()
	{
		SharedPreferences.Editor ed = Utils2.getPreferences().edit();
		ed.putBoolean("exists", true);
		
		// Rewrites all 2466 level keys on every call and also sets "exists", so the next load
		// reads them.
		for(int i = 0; i < 2466; i++)
			ed.putInt("levelZ" + i, levels.get(i));
		
		ed.apply();
	}
	private void changeEnergy(int change)
	{	
		// Energy is item slot 0, and no floor is applied, so consuming more than is held leaves a
		// negative count.
		items.set(0, items.get(0) + change);
		save();
	}
	
	//### Public ###
	public void load() { initLists(); loadPrefs(); onLoaded(); }
	public void save() { savePrefs(); }

	public void addItemCount(int item, int count)
	{
		items.set(item, items.get(item) + count);
		save();
	}
	
	/**
	 * The sign of count is ignored: addEnergy(-5) and addEnergy(5) both add 5, and consumeEnergy
	 * always subtracts.
	 */
	public void addEnergy(int count) { changeEnergy(Math.abs(count)); }
	public void consumeEnergy(int count) { changeEnergy(-Math.abs(count)); }
	
	public int getItem(int index) { return items.get(index); }	
	
	public void updateLevelScore(int levelIndex, int score)
	{
		// Keeps the best score: a locked level at -1 is unlocked by any score of 0 or more, and a
		// score not above the stored one is ignored without saving.
		if(levels.get(levelIndex) < score)
		{
			levels.set(levelIndex, score);
			saveLevels();
		}
	}
	public int getLevelStars(int levelIndex) 
	{
		// Indices past the list, including every index before load, return -1, the locked value.
		if(levels.size() <= levelIndex) return -1;
		else return levels.get(levelIndex);
	}
	/**
	 * Returns the slot before the first locked one. With levels 0 and 1 scored and level 2 at -1
	 * it returns 1; if level 0 is locked it returns -1; with none locked it returns the last
	 * index, 2465.
	 */
	public int getLastOpenLevel() 
	{
		for(int i = 0; i < 2466; i++)
			if(levels.get(i) == -1) return i-1;
		
		return 2465;
	}
	/**
	 * With level 2 the first locked one this gives 2; with none locked it gives 2466, one past the
	 * last index.
	 */
	public int getNextLevel() { return getLastOpenLevel() + 1; }
	
	public boolean isTutorialDone(int index) { return tutorials.get(index); }
	public void setTutorialDone(int index) 
	{
		tutorials.set(index, true);
		save();
	}
	
	public int getEnergy() { return items.get(0); }
	
	public boolean isPremium() { return premium; }
	
	public int getChapterCount() { return chapterCount; }
	public void incrementChapterCount()
	{
		chapterCount++;
		savePrefs();
	}
	
	/**
	 * Stores the language under its own key, outside savePrefs, then reloads the fonts and
	 * switches GameController to scene 3 after a blackout.
	 */
	public void setLanguage(int lang)
	{
		LocalizedStrings.languageIndex = lang;
		Utils2.getPreferences().edit().putInt("language", lang).apply();
		Fonts.dispose();
		Fonts.load();
		GameController.getInstance().blackOut();
		GameController.getInstance().setScene(3);
	}
	public long getRewardTime() { return rewardTime; }
	public void claimRegistrationReward() 
	{
		AudioManager.playSound(AudioManager.buySound);
		// The message substitutes 200 for the % placeholder, matching the energy added below.
		OverlayManager.getInstance().addOverlay( new MessageLabel( LocalizedStrings.gotGoldShortText[LocalizedStrings.languageIndex].replace("%", "200"), Fonts.largeFont));
		addEnergy(200);
		// The claim time is kept in milliseconds since the epoch and saved, so it survives
		// restarts.
		rewardTime = System.currentTimeMillis();
		savePrefs();
	}
	
}
