/*
 * Loads every game texture from the internal graphics folder into static fields and then builds
 * the region tables from them. load reads the images first and calls loadGemRegions last, because
 * GemRegions and AtlasRegions read these fields when they build their regions. dispose frees the
 * same eight textures that load creates.
 */
package com.dalvatix.forest_match_premium.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

//Работа с текстурами
public class Textures {
	
	public static Texture gemsTexture, gemsBTexture;
	public static Texture interfaceATexture, interfaceBTexture, interfaceCTexture;
	public static Texture menuBackground, displacementTexture, gameBackground;
	
	//Загрузка текстуры с линейной фильтрацией
	private static Texture loadLinearTexture(String textureFilePath)
	{
		Texture textureBuffer;
		// The path is resolved inside the app's internal files under graphics/, so "Gems.png"
		// becomes "graphics/Gems.png".
		textureBuffer = new Texture(Gdx.files.internal("graphics/"+textureFilePath));
		textureBuffer.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return textureBuffer;
	}
	
	//Загрузка текстуры с MipMap'ами
	private static Texture loadMipmapTexture(String textureFilePath)
	{
		Texture textureBuffer;
		// Passing true asks libGDX to generate mipmaps, which the MipMapLinearNearest minification
		// filter needs; magnification uses Nearest.
		textureBuffer = new Texture(Gdx.files.internal("graphics/"+textureFilePath), true);
		textureBuffer.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Nearest);
		return textureBuffer;
	}
	
	//Загрузка регионов текстур
	public static void loadGemRegions()
	{
		GemRegions.loadRegions();
		AtlasRegions.loadRegions();
	}
	
	//Загрузка всех текстур
	public static void load()
	{
		gemsTexture = loadMipmapTexture("Gems.png");
		gemsBTexture = loadMipmapTexture("GemsB.png");
		interfaceATexture = loadMipmapTexture("InterfaceA.png");
		interfaceBTexture = loadLinearTexture("InterfaceB.png");
		interfaceCTexture = loadMipmapTexture("InterfaceC.png");
		menuBackground = loadLinearTexture("BackgroundMenu.jpg");
		gameBackground = loadLinearTexture("BackgroundGame.jpg");
		displacementTexture = loadLinearTexture("Displacement.jpg");
		// Regions are built only after all textures above are assigned, since each region takes
		// its texture at construction.
		loadGemRegions();
	}

	//Очистка данных
	public static void dispose()
	{
		// The calls run in order inside one try, so an exception from any texture is printed and
		// the ones after it are not disposed.
		try {
			gemsTexture.dispose();
			menuBackground.dispose();
			gameBackground.dispose();
			displacementTexture.dispose();
			gemsBTexture.dispose();
			interfaceATexture.dispose();
			interfaceBTexture.dispose();
			interfaceCTexture.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
}
