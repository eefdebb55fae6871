/*
 * Builds a tree of drawable nodes whose position is an offset from the parent, summed up the
 * chain, with y measured downward from the top and flipped only when drawing. Sizes and positions
 * can be given as fractions of a base size, which is the parent's size or the screen size for a
 * root, so a child must be attached before it is sized or placed. update advances rotation through
 * the tree; draw tints the batch by this node's colour, draws back children, the node itself, then
 * front children, and restores the batch.
 */
package com.dalvatix.forest_match_premium.nodes;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.TouchInput;
import com.dalvatix.forest_match_premium.core.Utils2;
import com.dalvatix.forest_match_premium.assets.Shaders;
import com.dalvatix.forest_match_premium.effects.ShaderEffect;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.WrappedLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.ArrayList;

public class Node 
{
   /**
    * Front children draw after this node's own region and back children before it, so back
    * children appear underneath.
    */
   private ArrayList<Node> frontChildren = new ArrayList<Node>();
   private ArrayList<Node> backChildren = new ArrayList<Node>();
   private Node parent = null;
   
   /**
    * Offsets are relative to the parent: offsetX 20 under a parent whose getX is 100 gives getX
    * 120.
    */
   protected float offsetX = 0f;
   protected float offsetY = 0f;
   protected float width = 0f;
   protected float height = 0f;
   protected float rotation = 0f;
   protected float rotationSpeed = 0f;
   /**
    * drawSelf passes scaleX as both axis scales, so it scales uniformly around the origin.
    */
   protected float scaleX = 1f;
   protected float alpha = 1f;
   /**
    * Pivot for rotation and scaling, as fractions of width and height; 0.5 is the centre.
    */
   protected float originX = 0.5f;
   protected float originY = 0.5f;
   protected float red = 1f, green = 1f, blue = 1f;
   protected TextureRegion region;
   protected boolean dirty = false;
   
   protected ShaderProgram shader = null;
   protected ShaderEffect effect = null;
   
   protected int srcBlend = GL20.GL_SRC_ALPHA;
   protected int dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
   
   //### Constructors ###
   public Node(TextureRegion textureRegion)
   {
	   setRegion(textureRegion);
   }
   public Node() { }      
   
   public void addBackChild(Node child)
   {
	   backChildren.add(child);
	   child.setParent(this);
   }
   
   public void addChild(Node child)
   {
      // The contains check keeps the list free of duplicates, but the parent is reassigned either
      // way.
      if(frontChildren.contains(child) == false) frontChildren.add(child); 
      child.setParent(this);
   }
   public void addChildAtBottom(Node child)
   {
      // Index 0 draws first among front children, so this child sits under the other front
      // children but still over the node's own region.
      if(frontChildren.contains(child) == false) frontChildren.add(0, child); 
      child.setParent(this);
   }
   public void removeChild(Node child)
   {
      if(backChildren.contains(child)) backChildren.remove(child);
      if(frontChildren.contains(child)) frontChildren.remove(child);
   }
   public void swapChildren(Node A, Node B)
   {
      // Both nodes must be front children: a missing one gives index -1 and set throws
      // IndexOutOfBoundsException.
      int aIndex = indexOfChild(A);
      int bIndex = indexOfChild(B);
      frontChildren.set(aIndex, B);
      frontChildren.set(bIndex, A);
   }
   public Node addChildRegion(TextureRegion region, float width, float xScaled, float yScaled)
   {
      Node child = new Node(region);
      // Attached before sizing because setWidthKeepAspect and centerScaled measure against the
      // parent's size; in the other order they would use the screen size.
      addChild(child);
      child.setWidthKeepAspect(width);
      child.centerScaled(xScaled, yScaled);
      return child;
   }
   public LabelWidget addSprite(TextureRegion region, float width, float xScaled, float yScaled)
   {
      LabelWidget child = new LabelWidget(region);
      addChild(child);
      child.setWidthKeepAspect(width);
      child.centerScaled(xScaled, yScaled);
      return child;
   }
   public BitmapLabel addLabel(BitmapFont font, String text, float xScaled, float yScaled)
   {
      BitmapLabel child = new BitmapLabel(font, text);
      addChild(child);
      child.centerScaled(xScaled, yScaled);
      return child;
   }
   public WrappedLabel addWrappedLabel(BitmapFont font, String text, float xScaled, float yScaled, float width)
   {
      // width is a fraction of this node's width: 0.8 under a 500-wide node wraps at 400.
      WrappedLabel child = new WrappedLabel(font, text, getWidth() * width);
      addChild(child);
      child.centerScaled(xScaled, yScaled);
      return child;
   }
   public int indexOfChild(Node child)
   {
      return frontChildren.indexOf(child);
   }
   
   //get/set
   public void setRegion(TextureRegion region) { this.region = region; }
   public void setTexture(Texture tex) { setRegion(new TextureRegion(tex)); }
   
   private void setParent(Node parent) { this.parent = parent; }
   public Node getParent() { return parent; }
   public boolean hasParent() { return parent != null; }
   
   public void setWidth(float width) { this.width = width; }
   public void setHeight(float height) { this.height = height; }
   public void setOffsetX(float offsetX) { this.offsetX = offsetX; }
   public void setOffsetY(float offsetY) { this.offsetY = offsetY; }
   /**
    * Clamped to 0..1, unlike setColor, which stores alpha as given.
    */
   public void setAlpha(float alpha) 
   { 
	   this.alpha = alpha;
	   if(this.alpha > 1f) this.alpha = 1f;
	   if(this.alpha < 0f) this.alpha = 0f;
   }
   public void setColor(float r, float g, float b, float alpha) { red = r; green = g; blue = b; this.alpha = alpha; } 
   public void setSize(float width, float height) { setWidth(width); setHeight(height); } 
   public void setShader(ShaderProgram shader) { this.shader = shader; }
   protected void setShaderUniform(String name, float value) 
   { 
	   shader.setUniformf(shader.getUniformLocation(name), value);
   }
   
   public void setHeightKeepAspect(float scaledHeight)
   {
      // The height fraction is of the parent's height, or the screen height for a root, and width
      // follows the region's aspect ratio, so a region must be set.
      setHeight(scaledHeight * (parent == null ? GameConfig.screenHeight : parent.getHeight()));
      setWidth((getRegion().getRegionWidth() * getHeight()) / getRegion().getRegionHeight());
   }   
   public void setWidthKeepAspect(float scaledWidth)
   {
      // With a parent 400 wide, 0.5 gives width 200, and a 100 by 50 region then gets height 50 *
      // 200 / 100 = 100.
      setWidth(scaledWidth * (parent == null ? GameConfig.screenWidth : parent.getWidth()));
      setHeight((getRegion().getRegionHeight() * getWidth()) / getRegion().getRegionWidth());
   }   
   public void fitWithin(float scaledWidth, float scaledHeight)
   {
      setWidthKeepAspect(scaledWidth);
      // If the width fit makes the node too tall, it is refit by height. Under a 400 by 300 parent
      // with a square region, fitWithin(1, 0.5) first gives 400 by 400; 400 / 300 exceeds 0.5, so
      // it becomes 150 by 150.
      if(getHeight() / getBaseHeight() > scaledHeight) setHeightKeepAspect(scaledHeight);
   }
   public void setOffset(float offsetX, float offsetY) { setOffsetX(offsetX); setOffsetY(offsetY); }
   public void setScaledX(float val) { setOffsetX(val * getBaseWidth()); } 
   public void setScaledY(float val) { setOffsetY(val * getBaseHeight()); }
   
   public void rotate(float angle) { rotation += angle; }
   public void setRotation(float angle) { rotation = angle; }
   public void setRotationSpeed(float angle) { rotationSpeed = angle; }
   public void setScaleX(float scale) { scaleX = scale; }
   
   public float getScaleX() { return scaleX; }
   public float getRotation() { return rotation; }
   public float getX() { return parent == null ? offsetX : parent.getX() + offsetX; }
   public float getY() { return parent == null ? offsetY : parent.getY() + offsetY; }
   public float getAlpha() { return alpha; }
   /**
    * Multiplies alpha up the chain: 0.5 under a parent at 0.5 gives 0.25.
    */
   public float getAbsoluteAlpha() { return this.alpha * (hasParent() ? parent.getAbsoluteAlpha() : 1f ); }
   public float getWidth() { return width; }
   public float getHeight() { return height; }
   public float getCenterX() { return getX() + getWidth() / 2f; }
   public float getCenterY() { return getY() + getHeight() / 2f; }
   public TextureRegion getRegion() { return region; }
   public void translate(float x, float y) { translateX(x); translateY(y); }
   public void translateX(float val) { offsetX += val; }
   public void translateY(float val) { offsetY += val; }
   public boolean isPressed() { return TouchInput.isPressed() && isInBounds(); }
   public boolean isClicked() { return TouchInput.isJustPressed() && isInBounds(); }
   public boolean isInBounds() { return Utils2.isTouchInside(getX(), getY(), getWidth(), getHeight()); }
   protected void onShaderSetup() { }
   public float getBaseWidth() { return hasParent() ? parent.getWidth() : GameConfig.screenWidth; }
   public float getBaseHeight() { return hasParent() ? parent.getHeight() : GameConfig.screenHeight; }
   
   public boolean isDirty() { return dirty; }
   public void markDirty() { dirty = true; }
   
   /**
    * Dividing by the base size lets fitWithin work back to absolute units, so the node fits inside
    * a box of scale by scale in the same units as width.
    */
   public void scale(float scale) { fitWithin(scale / getBaseWidth(), scale / getBaseHeight() ); }
   public void resetToBaseSize() { setWidth(getBaseWidth()); setHeight(getBaseHeight()); }
   public void resetToScreenSize() { setWidth(GameConfig.screenWidth); setHeight(GameConfig.screenHeight); }
   
   public void centerAt(float xScaled, float yScaled) { centerX(xScaled); centerY(yScaled); }
   /**
    * Unlike centerScaledX, the argument is used directly as the offset, not multiplied by the base
    * width.
    */
   public void centerX(float xScaled) { setOffsetX(xScaled); translate(-getWidth() / 2f, 0f); }
   public void centerY(float yScaled) { setOffsetY(yScaled); translate(0f, -getHeight() / 2f); }
   public void centerScaled(float xScaled, float yScaled) {	centerScaledX(xScaled); centerScaledY(yScaled); }
   /**
    * Under a 400-wide parent, xScaled 0.5 on a 100-wide node gives offsetX 200 - 50 = 150,
    * centring it.
    */
   public void centerScaledX(float xScaled) { setScaledX(xScaled); translateX(-getWidth() / 2f); }
   public void centerScaledY(float yScaled) { setScaledY(yScaled); translateY(-getHeight() / 2f); }
   
   public void setRegionCentered(TextureRegion region, float scale, float x, float y )
   {
      setRegion(region);
      setWidthKeepAspect(scale);
      centerScaled(x, y);
   }
 
    /**Updates this node and all its children (including their children).*/
    public void update() 
    { 
    	// Rotation advances by rotationSpeed scaled by GameConfig.timeScale on each update.
    	rotation += rotationSpeed * GameConfig.timeScale;
        updateChildren(); 
    }

   private void updateChildren() 
   { 
      // Front children update before back children, the reverse of the drawing order.
      for(int i = 0; i < frontChildren.size(); i++) frontChildren.get(i).update();
      for(int i = 0; i < backChildren.size(); i++) backChildren.get(i).update();
   }
   
   /**Draws this node and all its children (including children of children) via
    * the provided SpriteBatch. The SpriteBatch should be ready for drawing,
    * that is, SpriteBatch.begin() should have been called.*/
    public void draw(SpriteBatch batch)
    {
    	// The components are copied because getColor returns the batch's own Color, which the
    	// setColor below overwrites.
    	Color batchColor = batch.getColor();
		 float originalColorRed = batchColor.r;
		 float originalColorGreen = batchColor.g;
		 float originalColorBlue = batchColor.b; 
		 float originalColorAlpha = batchColor.a;
		 
		 //Set color
		 batch.setColor(red * originalColorRed, green * originalColorGreen, blue * originalColorBlue, alpha * originalColorAlpha );
		 
		 //Set blending
		 batch.setBlendFunction(srcBlend, dstBlend);
		 
	     // Each child resets blending to the default on exit, so it is set again for drawSelf after
	     // the back children have drawn.
	     drawBackChildren(batch);
	     batch.setBlendFunction(srcBlend, dstBlend);
	     drawSelf(batch);
	     drawFrontChildren(batch);
	     
	     //Reset blending
	     batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	     
	     //Reset color
	     batch.setColor(originalColorRed, originalColorGreen, originalColorBlue, originalColorAlpha);
    }
    
    protected void drawSelf(SpriteBatch batch)
    {
    	// A node without a region draws nothing itself, but draw still draws its children.
    	if(region == null) return;
    	
    	//shader
    	if(shader != null && shader != Shaders.defaultShader)
        {
      	  // Ending the batch flushes sprites queued under the previous shader before the switch;
      	  // renderWithShader then loads this region's uniforms.
      	  batch.end();
      	  batch.setShader(shader);
      	  renderWithShader();
      	  batch.begin();
        }
    	
    	// Converts top-down y to the batch's bottom-up y: with screen height 800, y 100 and height
    	// 50, the sprite is drawn at 650. Rotation is negated for the same flip.
    	batch.draw(getRegion(), 
    		    getX(), 
    		    GameConfig.screenHeight - (getY() + getHeight()),
    		    originX * width, originY * height, 
    		    width, height, 
    		    getScaleX(), getScaleX(), 
    		    -getRotation());
    	
    	//shader
    	if(shader != null && shader != Shaders.defaultShader)
        {
      	  // Ending again flushes this sprite under the custom shader before the default is
      	  // restored for later draws.
      	  batch.end();
      	  batch.setShader(Shaders.defaultShader);
      	  batch.begin();
        }
    	
    }
    private void drawBackChildren(SpriteBatch batch) { for(int i = 0; i < backChildren.size(); i++) backChildren.get(i).draw(batch); }
    private void drawFrontChildren(SpriteBatch batch) { for(int i = 0; i < frontChildren.size(); i++) frontChildren.get(i).draw(batch); }
    
    public void setEffect(ShaderEffect effect) 
    { 
    	this.effect = effect; 
    	// A null effect falls back to the default shader, which drawSelf treats as having no
    	// custom shader.
    	setShader(this.effect == null ? Shaders.defaultShader : this.effect.getShader());
    }
    protected void renderWithShader()
    {
    	shader.begin();
	    
	    // Passes the region's texture-coordinate bounds to the shader, before the effect's own
	    // update and any subclass uniforms from onShaderSetup.
	    setShaderUniform("u_u1", getRegion().getU() );
	    setShaderUniform("u_u2", getRegion().getU2() );
	    
	    setShaderUniform("u_v1", getRegion().getV() );
	    setShaderUniform("u_v2", getRegion().getV2() );
	    
	    if(effect != null) effect.update();
	    onShaderSetup();

	    shader.end();
    }
   
}
