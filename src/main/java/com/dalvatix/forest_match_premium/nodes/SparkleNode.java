/*
 * Builds a screen-covering, centred texture node with, by default, ten Wisp children.
 */
package com.dalvatix.forest_match_premium.nodes;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.scene.overlay.common.particles.Wisp;
import com.badlogic.gdx.graphics.Texture;

public class SparkleNode extends Node
{

	public SparkleNode(Texture tex)
	{
		super();
		
		setTexture(tex);
		setWidthKeepAspect(1f);
		// A width fit that leaves the image shorter than the screen is refit to full height, so
		// the image covers the screen.
		if(getHeight() < GameConfig.screenHeight) setHeightKeepAspect(1f);
		centerScaled(0.5f, 0.5f );
		
		addSparkles();
	}
	
	public SparkleNode(Texture tex, boolean addSparks)
	{
		super();
		
		setTexture(tex);
		setWidthKeepAspect(1f);
		if(getHeight() < GameConfig.screenHeight) setHeightKeepAspect(1f);
		centerScaled(0.5f, 0.5f );
		
		if(addSparks) addSparkles();
	}
	
	private void addSparkles()
	{
		for(int i = 0; i <10; i++) addChild(new Wisp(this));
	}
	
}
