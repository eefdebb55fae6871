/*
 * Cuts the interface sprite sheets into named rectangular regions that the rest of the game draws
 * from. Every region is a static field filled by loadRegions, which reads the interface A, B and C
 * textures from Textures. Textures.load loads those textures first and then calls this method
 * through loadGemRegions, so the fields stay null until that has run. GameController's constructor
 * builds its fade node from dotSmall, so this loading has to finish before the first
 * GameController.getInstance call.
 */
package com.dalvatix.forest_match_premium.atlas;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

//Регионы спрайтов интерфейса
public class AtlasRegions {

	/**
	 * The fields in this group and the next five lines hold no value until loadRegions assigns
	 * them, and reloading replaces each one with a new region object.
	 */
	public static TextureRegion cursorSmall, cursorSmallAlt, coinSmall, iconSmall, iconMedium, iconTall;
	public static TextureRegion gemBig, gemWide, gemMedium, gemTall, gemAlt, gemSecond, gemLeft, gemThird,  gemFourth, iconLarge;
	public static TextureRegion gemShort, panelTall, panelWide, tileSmall, buttonSmall, tileMedium, bannerSmall, bannerWide, bannerVertical, bannerLarge;
	public static TextureRegion tileSmallAlt, tallPanelLeft, bannerAlt, bannerSlim, tileLarge, tileWide, tileWideAlt, bannerSlimAlt;
	public static TextureRegion gemWideShort, badgeSmall, panelLarge, dotSmall;
	public static TextureRegion panelSecondTall, panelSecondWide, panelSecondSmall;
	
	//Загрузка регионов
	public static void loadRegions()
	{
		//Размер спрайта 32 пиксела
		cursorSmall = new TextureRegion(Textures.interfaceATexture, 0, 0, 32, 32);
		// Each constructor takes the source texture, then x, y, width and height in pixels from
		// the sheet's top-left corner; here the region spans x 360 to 465 and y 0 to 130.
		cursorSmallAlt = new TextureRegion(Textures.interfaceATexture, 360, 0, 105, 130);
		iconLarge = new TextureRegion(Textures.interfaceATexture, 620, 00, 177, 186);
		iconTall = new TextureRegion(Textures.interfaceATexture, 810, 330, 167, 219);
		iconMedium = new TextureRegion(Textures.interfaceATexture, 320, 150, 163, 153);
		iconSmall = new TextureRegion(Textures.interfaceATexture, 500, 0, 103, 109);
		// GameController uses this region as the image of its fade node, which it fades in and out
		// between scenes.
		dotSmall = new TextureRegion(Textures.interfaceATexture, 981, 1, 28, 28);
		gemBig = new TextureRegion(Textures.interfaceATexture, 600, 330, 200, 189);
		gemWide = new TextureRegion(Textures.interfaceATexture, 0, 200, 300, 127);
		gemMedium = new TextureRegion(Textures.interfaceATexture, 0, 330, 200, 192);
		gemAlt = new TextureRegion(Textures.interfaceATexture, 200, 330, 200, 190);
		gemTall = new TextureRegion(Textures.interfaceATexture, 400, 330, 200, 198);
		gemLeft = new TextureRegion(Textures.interfaceATexture, 0, 540, 200, 189);
		gemSecond = new TextureRegion(Textures.interfaceATexture, 200, 540, 200, 189);
		gemThird = new TextureRegion(Textures.interfaceATexture, 400, 540, 200, 191);
		gemFourth = new TextureRegion(Textures.interfaceATexture, 600, 540, 190, 200);
		gemShort = new TextureRegion(Textures.interfaceATexture, 0, 100, 200, 84);
		gemWideShort = new TextureRegion(Textures.interfaceATexture, 500, 230, 400, 84);
		badgeSmall = new TextureRegion(Textures.interfaceATexture, 210, 0, 139, 142);
		bannerAlt = new TextureRegion(Textures.interfaceATexture, 800, 560, 190, 180);
		bannerSlim = new TextureRegion(Textures.interfaceATexture, 0, 740, 300, 135);
		bannerSlimAlt = new TextureRegion(Textures.interfaceATexture, 0, 880, 300, 135);
		tileLarge = new TextureRegion(Textures.interfaceATexture, 320, 740, 200, 200);
		tileWide = new TextureRegion(Textures.interfaceATexture, 550, 750, 200, 189);
		tileWideAlt = new TextureRegion(Textures.interfaceATexture, 775, 760, 200, 189);
		// All regions up to this one come from InterfaceA, which Textures loads with mipmaps; the
		// next group reads InterfaceB, which is loaded with plain linear filtering instead.
		coinSmall = new TextureRegion(Textures.interfaceATexture, 800, 0, 115, 116);
		//Регионы текстуры InterfaceB
		panelTall = new TextureRegion(Textures.interfaceBTexture, 0, 0, 400, 520);
		// panelWide sits to the right of panelTall, which starts at x 0 and is 400 pixels wide, so
		// it begins at x 400 on the same sheet.
		panelWide = new TextureRegion(Textures.interfaceBTexture, 400, 0, 400, 100);
		panelLarge = new TextureRegion(Textures.interfaceBTexture, 400, 100, 400, 401);
		tileSmall = new TextureRegion(Textures.interfaceBTexture, 800, 0, 200, 189);
		tileSmallAlt = new TextureRegion(Textures.interfaceBTexture, 800, 200, 200, 189);
		tallPanelLeft = new TextureRegion(Textures.interfaceBTexture, 0, 520, 379, 500);
		tileMedium =  new TextureRegion(Textures.interfaceBTexture, 800, 400, 200, 188);
		bannerSmall =  new TextureRegion(Textures.interfaceBTexture, 390, 530, 200, 124);
		// bannerWide (400×57) and bannerVertical (57×400) have the same dimensions with width and
		// height swapped.
		bannerWide =  new TextureRegion(Textures.interfaceBTexture, 400, 960, 400, 57);
		bannerVertical =  new TextureRegion(Textures.interfaceBTexture, 960, 620, 57, 400);
		bannerLarge =  new TextureRegion(Textures.interfaceBTexture, 390, 660, 500, 285);
		buttonSmall = new TextureRegion(Textures.interfaceBTexture, 620, 510, 94, 140);
		//Регионы текстуры InterfaceC
		panelSecondTall = new TextureRegion(Textures.interfaceCTexture, 0, 0, 382, 500);
		// InterfaceC, loaded with mipmaps, supplies the last three panels; these regions depend on
		// interfaceCTexture already being assigned.
		panelSecondWide = new TextureRegion(Textures.interfaceCTexture, 390, 0, 439, 150);
		panelSecondSmall = new TextureRegion(Textures.interfaceCTexture, 390, 170, 189, 198);
	}
	
}
