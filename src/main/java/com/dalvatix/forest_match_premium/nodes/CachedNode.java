package com.dalvatix.forest_match_premium.nodes;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Use in order: startCache, addRegion for each region, then endCache, which ends the cache and
 * keeps its id. Until then cacheId is -1.
 */
public class CachedNode extends Node
{
	private SpriteCache cache;
	private int cacheId;

	public CachedNode()
	{
		cache = new SpriteCache();
		cacheId = -1;
	}
	
	public void endCache() { cacheId = cache.endCache(); }
	
	@Override
	public void draw(SpriteBatch batch)
	{
		// The batch must be ended while the SpriteCache draws, and it is restarted even after a
		// failure. Children are not drawn.
		batch.end();
		try
		{
			Gdx.gl.glEnable(GL20.GL_BLEND);
			cache.begin();
			cache.draw(cacheId);
			cache.end();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		batch.begin();
	}
	
	public void addRegion(TextureRegion region, float x, float y, float width, float height)
	{
		// Flips to y-up. With screenHeight 800, y 100 and height 50, the region goes at 650.
		cache.add(region, x, GameConfig.screenHeight - (y + height), width, height );
	}
	
	public void startCache()
	{
		cache.beginCache();
	}
	
}
