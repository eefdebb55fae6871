/*
 * Moves one grid-placed sprite each frame toward a target position derived from its column and
 * row. update() does one of two things: it fades an actor that is finished and at rest, or it runs
 * the movement step. The movement step runs the scale and sway animations and drag tracking, then
 * either a gravity fall with a single bounce while moving is set, or an accelerating ease onto the
 * target once it is cleared. setGridPosition sets the cell, then the target, then starts the fall,
 * and configure sets the flags that selection, grabbing and finishing read.
 */
package com.dalvatix.forest_match_premium.tiles;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.TouchInput;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.nodes.Node;

public class Actor extends Node{

	//свойства спрайта
	protected boolean moving = false,
			swaying = false,
			finished = false,
			hoverLatched = false,
			falling = false,
			selectable = true,
			grabbable = false,
			collidable = true,
			atRestOnly = false,
			priority = false,
			matchable = false,
			hintedFlag = false,
			blocked = false;
	protected int layer;
	protected int row, column, zOrder = 0;
	/**
	 * Velocities persist across frames and accumulate acceleration; targets are the pixel position
	 * the actor settles on, usually taken from getTargetX and getTargetY.
	 */
	protected float targetX, targetY, velocityX, velocityY;
	/**
	 * Per-frame displacement handed to translate at the end of updateMovement; zeroed whenever an
	 * axis snaps onto its target.
	 */
	private float  pendingVelX, pendingVelY,
			swayRate = 0.75f, scaleKick = 0;
	private boolean scaleKicking = false;

	private boolean dragging = false;
	private float dragStartX = 0,dragStartY = 0, dragCurX = 0, dragCurY = 0;
	/**
	 * Offset from the touch point at beginDrag to the latest touch point read during
	 * updateMovement.
	 */
	public float getDragX(){return dragCurX - dragStartX;}
	public float getDragY(){return dragCurY - dragStartY;}

	protected float accelX, accelY;
	private boolean bounced = false;

	public Actor() {
		// Acceleration scales with cell size, so a cell scale of 100 gives 1.4 per frame squared
		// at timeScale 1; accelY is that value times a random factor in [0.95, 1.05), so sprites
		// dropped together land at slightly different times.
		accelX = Gem.getInstance().scale * 0.014f;
		//вариативность физики
		accelY = Gem.getInstance().scale * 0.014f * (0.95f + (float)Math.random() * 0.1f);
	}

	//настройка свойств спрайта
	protected void configure(boolean selectable1, boolean grabbable1, boolean blocked1, boolean atRestOnly1,
							 boolean collidable1, boolean priority1, boolean matchable1, int zOrder1)
	{
		selectable = selectable1;
		grabbable = grabbable1;
		blocked = blocked1;
		atRestOnly = atRestOnly1;
		priority = priority1;
		collidable = collidable1;
		zOrder = zOrder1;
		matchable = matchable1;
	}

	public boolean isEnabled() {
		return selectable; //возвращает "можно ли со спрайтом работать"
	}

	public boolean isGrabbable() {
		return grabbable;
	}

	public boolean isCollidable() {
		return collidable;
	}

	public int getKind()
	{
		return layer;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public boolean isAtRest() {
		// Exact float comparison, so rest depends on the movement code snapping the position onto
		// the target rather than stopping near it.
		return(getX() == targetX && getY() == targetY && !moving);
	}

	public boolean isFalling()
	{
		return falling;
	}

	public boolean isHintedFlag() {
		return hintedFlag;
	}

	public boolean isMatchable()
	{
		return matchable;
	}

	public boolean isFinished() {
		return finished;

	}

	public void markFinished() {
		// Only actors configured with atRestOnly can be finished this way, while finish() sets the
		// flag unconditionally.
		if(atRestOnly)
			finished = true;
	}

	public void finish() {
		finished = true;
	}

	public boolean isDragging() {
		return dragging;
	}

	//слой 1 у тайлов
	public boolean isFront() {
		return layer == 1;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public boolean consumeTouchRelease() {
		// Reports the end of a drag once: true on the first call after the touch is released,
		// which also clears dragging.
		if(dragging && !TouchInput.isPressed()) { //если действие закончилось
			dragging = false;
			return true;
		}
		return false;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public boolean isInMotion() {
		return !isAtRest();
	}

	public void tryFinish() {
		if(atRestOnly)
			markFinished();
	}

	//срабатывает один раз до resetPending
	public void onTouch(){
		// Only selectable actors with atRestOnly react, and the latch is set after markFinished so
		// later touches are ignored.
		if(selectable && atRestOnly && !hoverLatched)
		{
			markFinished();
			hoverLatched = true;
		}
	}

	public void resetPending() {
		hoverLatched = false;
	}

	public void markFalling()
	{
		falling = true;
	}

	//колонка для позы
	public float getTargetX(int column) {
		// Centres a sprite of any width on the cell: with posX 10, scale 100, column 2 and width
		// 110 the result is 10 + 200 - 5 = 205.
		return Gem.getInstance().posX + column * Gem.getInstance().scale -
				(this.getWidth() - Gem.getInstance().scale) / 2;
	}

	public float getTargetY(int row) {
		return Gem.getInstance().posY + row * Gem.getInstance().scale -
				(this.getHeight() - Gem.getInstance().scale) / 2;
	}

	public void setTargetX(float x)
	{
		targetX = x;
	}

	public void setTargetY(float y)
	{
		targetY = y;
	}

	public void setSway(boolean s) {
		swaying = s;
	}

	public void beginDrag() {
		dragging = true;
		dragCurX = dragStartX = TouchInput.getTouchX();
		dragCurY = dragStartY = TouchInput.getTouchY();
	}

	/**
	 * The target must be set before startMoving, because updateBouncing lands the actor on
	 * targetY.
	 */
	public void setGridPosition(int column, int row) {
		//назначаем ему нужные нам поз
		setCell(column, row);
		//оправляем на позу
		moveTo(column, row);
		//показываем ему что пора бы и поработать
		startMoving();
	}

	public void setCell(int column1, int row1)	{
		//по их значению проставим колонку и ряд
		setColumn(column1);
		setRow(row1);
	}

	//сразу ставим в ячейку без движения
	public void setOffsetPos(int col, int row){
		// The target is copied from the new position, so the actor is already at rest unless
		// moving is still set from an earlier fall.
		setCell(col, row);
		setOffset(getTargetX(col), getTargetY(row));
		setTargetPosition(getX(), getY());
	}

	public void moveTo(int column1, int row1) {
		setTargetPosition(getTargetX(column1), getTargetY(row1));
	}

	public void setTargetPosition(float x, float y)	{
		//проставим их в себеполя
		setTargetX(x);
		setTargetY(y);
	}

	public void snapToCell(){
		// Only retargets; the actor then eases or falls there on later updates.
		setTargetPosition(getTargetX(column), getTargetY(row));
	}

	@Override
	public void update() {
		//в ноде обновление атрибутов
		super.update();
		//завершенный спрайт в покое исчезает
		if (finished && isAtRest())
			updateFinished();
		else
			updateMovement();
	}

	protected void updateFinished()
	{
		// Fades by 0.05 per update at timeScale 1; markDirty runs only when the absolute alpha
		// reads exactly zero.
		setAlpha(getAbsoluteAlpha() -  GameConfig.timeScale * 0.05f);
		if(getAbsoluteAlpha() == 0)
			markDirty();
	}

	private void updateDragPosition()
	{
		if(dragging)
		{
			dragCurX = TouchInput.getTouchX();
			dragCurY = TouchInput.getTouchY();
		}
	}

	/**
	 * Y velocity grows each frame, with positive values heading toward a larger targetY. On the
	 * first contact with downward velocity, the speed reverses at a random 1/10 to 1/14, so 14
	 * becomes between -1 and -1.4. The next contact lands the actor, zeroes its Y velocity and
	 * clears moving, which hands it to easeToTarget.
	 */
	private void updateBouncing()
	{
		//ставим шаг гравитации
		velocityY = velocityY + accelY * GameConfig.timeScale;
		//если наш игрек + шаг попадает на наш трешхолд
		if(getY() + pendingVelY >= targetY)
			//первое касание при падении дает отскок
			if(!bounced && velocityY > 0)
			{
				//сэт шаг прыжка
				velocityY = -velocityY / ((float)Math.random() * 4 + 10);
				// pendingVelY takes the reversed velocity so that this frame's translate moves up
				// from the target instead of through it.
				pendingVelY = velocityY;
				setOffsetY(targetY);
				//все, все, прыжков нет больше
				bounced = true;
			}
			else{
				//все, все, приземлились
				setOffsetY(targetY);
				velocityY = pendingVelY = 0;
				moving = false;
			}
		// Horizontal velocity decays by 7.5 percent per frame while falling.
		if(velocityX != 0)
			velocityX *= 0.925;
	}

	public void startMoving()
	{
		moving = true;
		// Resetting bounced gives every new fall exactly one bounce.
		bounced = false;
	}

	public int getZOrder()
	{
		return zOrder;
	}

	private void updateMovement()
	{
		updateScale();
		updateSway();
		updateDragPosition();

		//шаг смещения за кадр
		if(getX() != targetX)
			pendingVelX = velocityX * GameConfig.timeScale + accelX * GameConfig.timeScale * GameConfig.timeScale / 2.0f;
		// Both axes use v*t + a*t*t/2: with velocity 2, accel 1.4 and timeScale 1 the step is 2.7.
		// An axis already on target keeps its previous step, which snapping sets to zero.
		if(getY() != targetY)
			pendingVelY = velocityY * GameConfig.timeScale + accelY * GameConfig.timeScale * GameConfig.timeScale / 2.0f;

		//если пора двигаться
		if(moving)
			updateBouncing();

		else
			easeToTarget();

		// Applied after the bounce or ease logic, so a snap that zeroed a step also stops this
		// frame's translation.
		translate(pendingVelX, pendingVelY);
	}

	private void easeToTarget()
	{
		// Each axis accelerates toward its target and snaps onto it once the remaining distance is
		// no larger than this frame's step, which keeps it from overshooting.
		if(getX() < targetX)
		{
			velocityX += accelX * GameConfig.timeScale;
			if(Math.abs(getX() - targetX) <= Math.abs(pendingVelX))
			{
				setOffsetX(targetX);
				velocityX = 0;
				pendingVelX = 0;
			}
		}

		// Checked after the block above, so an axis snapped there fails this test and is not
		// pushed back.
		if(getX() > targetX)
		{
			velocityX -= accelX * GameConfig.timeScale;
			if(Math.abs(getX() - targetX) <= Math.abs(pendingVelX))
			{
				setOffsetX(targetX);
				velocityX = 0;
				pendingVelX = 0;
			}
		}
		if(getY() < targetY)
		{
			velocityY += accelY * GameConfig.timeScale;
			if(Math.sqrt(Math.pow(getY() - targetY, 2)) <= Math.abs(pendingVelY))
			{
				setOffsetY(targetY);
				velocityY = 0;
				pendingVelY = 0;
			}
		}
		if(getY() > targetY)
		{
			velocityY -= accelY * GameConfig.timeScale;
			if(Math.abs(getY() - targetY) <= Math.abs(pendingVelY))
			{
				setOffsetY(targetY);
				velocityY = 0;
				pendingVelY = 0;
			}
		}
	}

	private void updateSway()
	{
		if(swaying)
		{
			//раскачивание
			setRotation(getRotation() + swayRate);

			//меняем направление на границе
			if (getRotation() > 20 && swayRate > 0)
				swayRate = -0.75f;

			if (getRotation() < -20 && swayRate < 0)
				swayRate = 0.75f;
		}
		//без раскачивания плавно возвращаем к нулю
		if(!swaying  && getRotation() != 0)
		{
			// Rotation decays by 10 percent per frame, so 20 becomes 18 and then 16.2, until it
			// drops under 1 degree and is zeroed.
			setRotation(getRotation() * 0.9f);
			if(Math.abs(getRotation()) < 1)
				//раскачивание останавливаем
				setRotation(0);
		}
	}

	/**
	 * Only scaleX changes: it grows by 0.01 per frame toward 1.1 while swaying and shrinks back to
	 * 1 afterwards unless a kick is running.
	 */
	private void updateScale() {
		//при раскачивании увеличиваем
		if(swaying && getScaleX() < 1.1f)
		{
			setScaleX(getScaleX() + GameConfig.timeScale * 0.01f);
		}
		//иначе постепенно к единице
		if(!swaying && !scaleKicking && getScaleX() > 1)
		{
			setScaleX(getScaleX() - GameConfig.timeScale * 0.01f);
			if(getScaleX() < 1)
			{
				//конечные скейлы
				setScaleX(1);
			}
		}
		// A kick adds a step that shrinks by 0.015 per frame, so the scale rises and then falls;
		// the kick ends once the step is negative and the scale drops below 1, restoring exactly
		// 1.
		if(scaleKicking)
		{
			setScaleX(getScaleX() + scaleKick);
			//гравитируем
			scaleKick -= GameConfig.timeScale * 0.015f;
			if(scaleKick < 0 && getScaleX() < 1)
			{
				//конечные скейлы
				setScaleX(1);
				scaleKick = 0;
				scaleKicking = false;
			}
		}
	}

	public boolean isPriority() {
		return priority;
	}

	public void markHintedFlag()
	{
		hintedFlag = true;
	}
}
