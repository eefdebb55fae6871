package com.dalvatix.forest_match_premium.scene;

import com.dalvatix.forest_match_premium.nodes.Node;

//Базовый класс для различных сцен игры
public abstract class BaseScene extends Node{

	public BaseScene()
	{
		// This runs before any subclass constructor body, so children are added at the base size.
		resetToBaseSize();
	}
	
	//Следует переопределить в дочернем классе
	public void onPause()
	{
		
	}
	
	
}
