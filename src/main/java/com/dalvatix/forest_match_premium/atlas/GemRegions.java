/*
 * Cuts the gem sheets into named regions: single sprites, a six-entry frames array and two
 * background halves. All fields are static and stay null until loadRegions runs, which
 * Textures.loadGemRegions calls only after Textures.load has read the Gems and GemsB images.
 */
package com.dalvatix.forest_match_premium.atlas;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

//Регионы текстур камней
public class GemRegions {

	/**
	 * frames is allocated again on every loadRegions call, so any array reference kept from an
	 * earlier load keeps the old regions.
	 */
	public static TextureRegion gemLarge, gemSmall, frames[], gemSquareA, gemSquareB, gemSquareC, backgroundRight, backgroundLeft;
	
	//Загрузка регионов
	public static void loadRegions()
	{
		gemLarge = new TextureRegion(Textures.gemsTexture, 690, 0, 155, 155);
		gemSmall = new TextureRegion(Textures.gemsTexture, 200, 0, 168, 189);
		gemSquareA = new TextureRegion(Textures.gemsTexture, 180, 380, 180, 180);
		gemSquareB = new TextureRegion(Textures.gemsTexture, 360, 380, 180, 180);
		gemSquareC = new TextureRegion(Textures.gemsTexture, 540, 380, 180, 180);
		
		//Набор из шести регионов текстуры Gems
		frames = new TextureRegion[6];
		// The six frames have different sizes, for example 148×163 here and 177×173 at index 5, so
		// code drawing them in turn gets a slightly different box per index.
		frames[0] = new TextureRegion(Textures.gemsTexture, 0, 200, 148, 163);
		frames[1] = new TextureRegion(Textures.gemsTexture, 150, 200, 150, 162);
		frames[2] = new TextureRegion(Textures.gemsTexture, 300, 200, 162, 161);
		frames[3] = new TextureRegion(Textures.gemsTexture, 470, 200, 138, 145);
		frames[4] = new TextureRegion(Textures.gemsTexture, 610, 200, 146, 151);
		frames[5] = new TextureRegion(Textures.gemsTexture, 0, 380, 177, 173);
		
		//Регионы текстуры GemsB
		backgroundLeft = new TextureRegion(Textures.gemsBTexture, 0, 0, 250, 250);
		// The two background halves sit side by side on GemsB, left at x 0 and right at x 250,
		// each 250 pixels square.
		backgroundRight = new TextureRegion(Textures.gemsBTexture, 250, 0, 250, 250);
	}
	
}
