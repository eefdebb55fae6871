/*
 * A matchable layer-1 tile of a given type that is selectable, grabbable, collidable and priority
 * at zOrder 2, textured by its type. setState turns it into a bonus tile by choosing a shader, and
 * state 3 also swaps in an icon region. A finished tile shrinks horizontally with growing speed
 * until its scale reaches zero and it is marked dirty.
 */
package com.dalvatix.forest_match_premium.tiles;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.Shaders;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Tile extends Actor{

	private int type;
	private int state = 0;

	private boolean matched = false;
	private boolean removed = false;

	private boolean stateSet = false;

	/**
	 * Cycles in [0, 1) and is passed to the shader as u_dt.
	 */
	private float shaderTime = 0;

	private int subState = 0;

	private float scaleVelocity = 0;

	private boolean expanded = false;

	public Tile(int type1)
	{
		//слой для тайлов
		setLayer(1);

		//конфигурируем
		configure(
				true,	//selectable
				true,	//grabbable
				false,	//blocked
				false,	//atRestOnly
				true,	//collidable
				true,	//priority
				true,	//match
				2); //zOrder

		//сэт тип
		setType(type1);
	}

	//указываем тип тайла
	//передаем ссылку на текстуру в сам спрайт
	private void setType(int type)
	{
		this.type = type;
		setRegion(Gem.getInstance().getTexture(this.type));
		scale(Gem.getInstance().scale * 0.97f);
	}

	private void setRegionAndSize(TextureRegion textureReg) {
		//передаем текстуру
		setRegion(textureReg);
		//сэт сайз
		this.setSize(Gem.getInstance().scale * 0.97f,
				Gem.getInstance().scale * 0.97f);

		//возвращаем в центр ячейки
		this.snapToCell();
	}

	//выбор шейдера по состоянию тайла
	private void updateShader()
	{
		ShaderProgram shader = Shaders.defaultShader;
		switch(state)
		{
		case 1:
			shader = Shaders.horizontalBonusShader;
			break;
		case 2:
			shader = Shaders.verticalBonusShader;
			break;
		case 5:
			shader = Shaders.splashBonusShader;
			break;
		case 3:
			shader = Shaders.colorBonusShader;
			//устанавливаем иконку бонуса
			setRegionAndSize(AtlasRegions.iconMedium);
			break;

		default: break;
		}
		//сэт ШД
		setShader(shader);
	}

	public void setSubState(int subState)
	{
		this.subState = subState;
	}

	@Override
	public void resetPending() {
		matched = false;
	}

	public void setState(int state)
	{
		// The type is copied into subState before the state changes; any call, even with 0, makes
		// isSpecial true.
		subState = getType();
		stateSet = true;
		this.state = state;
		updateShader();
	}

	public int getType()
	{
		return this.type;
	}

	public boolean isSpecial()
	{
		return stateSet;
	}

	/**
	 * At timeScale 1 the value advances 0.015 per frame and wraps after about 67 frames.
	 */
	@Override
	protected void onShaderSetup()
	{
		//апдейтим
		shaderTime += GameConfig.timeScale * 0.015f;
		//за границы не выскачим
		if(shaderTime >= 1.0f)
			shaderTime = 0;
		//передаем в шейдер
		setShaderUniform("u_dt", shaderTime);
	}

	public boolean isNewSpecial()
	{
		// True after markMatched until resetPending, unless the tile was removed.
		return matched && !removed;
	}

	public void markRemoved()
	{
		removed = true;
	}

	public boolean shouldRemove()
	{
		return removed;
	}

	@Override
	protected void updateFinished() {
		// Velocity is applied before it is lowered, so from scale 1 the steps are 0, -0.015, -0.03
		// and so on, reaching zero on the 13th update.
		setScaleX(getScaleX() + scaleVelocity);
		if(getScaleX() <= 0.0f) {
			setScaleX(0.0f);
			markDirty();
		}
		scaleVelocity -= 0.015f;
	}

	//улет тайла за экран со случайным сносом по X
	public void flyOffScreen() {
		startMoving();
		// Puts the target beyond the screen height, the direction gravity moves it, and sets a
		// random sideways velocity of up to 7.5 percent of the width either way.
		targetY = GameConfig.screenHeight * 1.1f;
		velocityX = (float)((Math.random() + -0.5) * getWidth() * 0.15f);
	}

	public int getSubState()
	{
		return subState;
	}

	public int getState()
	{
		return state;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void markExpanded()
	{
		expanded = true;
	}

	public void markMatched()
	{
		matched = true;
	}
}
