/*
 * Holds the actors stacked in one grid cell and answers board queries by scanning them in list
 * order. Adding a child keeps both the list and the parent node's child order consistent with
 * zOrder, which needs a parent once a second child arrives. Flags combine as follows: collidable
 * only if every child is, and blocked or in motion if any child is. Touch and pending resets are
 * forwarded to each child, and tryFinish peels the topmost non-front child off the stack.
 */
package com.dalvatix.forest_match_premium.tiles;

import com.dalvatix.forest_match_premium.core.board.Gem;
import java.util.ArrayList;

public class SpriteGroup extends Actor {


	/**
	 * Holds no duplicates, since add checks contains first.
	 */
	private ArrayList<Actor> children = new ArrayList<Actor>();

	public SpriteGroup()
	{
		this.setSize(Gem.getInstance().scale, Gem.getInstance().scale);
	}

	//синхронизация порядка детей в родителе с их zOrder
	private void sortByLayer()
	{
		// Swaps a pair in both the list and the parent only when zOrder and parent index disagree.
		// A child with z 2 at index 3 and one with z 1 at index 5 are swapped; equal zOrders never
		// swap.
		for(int i = 0; i<children.size()-1; i++)
			for(int k=i+1;k<children.size();k++)

				if ((children.get(i).getZOrder() > children.get(k).getZOrder()
						&&		getParent().indexOfChild(children.get(i)) < getParent().indexOfChild(children.get(k)))
						||
						(children.get(i).getZOrder() < children.get(k).getZOrder()
								&&		getParent().indexOfChild(children.get(i)) > getParent().indexOfChild(children.get(k)))
				)
				{
					//свапаем
					Actor temp;
					temp = children.get(i);
					children.set(i , children.get(k));
					children.set(k, temp);
					//свапаем и в графе
					getParent().swapChildren(children.get(i), children.get(k));
				}
	}

	public boolean containsKind(int value)
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).getKind() == value)
				return true;
		return false;
	}

	public Actor getByKind(int value)
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).getKind() == value)
				return children.get(i);

		return null;
	}

	public Tile findFront()
	{
		// Any layer-1 child must be a Tile, or the cast throws ClassCastException.
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isFront())
				return ((Tile)children.get(i));

		return null;
	}

	@Override
	public boolean isCollidable()
	{
		// An empty group counts as collidable.
		for(int i = 0;i<children.size(); i++)
			if(!children.get(i).isCollidable())
				return false;

		return true;
	}

	@Override
	public boolean isBlocked()
	{
		// An empty group is never blocked.
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isBlocked())
				return true;

		return false;
	}

	@Override
	public boolean isInMotion()
	{
		// The group's own motion is checked first, then each child's.
		if(super.isInMotion()) return true;

		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isInMotion())
				return true;

		return false;
	}

	public boolean isFrontPriority()
	{
		if(findFront() != null)
			return findFront().isPriority();
		else
			return false;
	}

	//завершаем верхний по zOrder не передний спрайт
	@Override
	public void tryFinish() {
		// The search starts at -1, so children with a negative zOrder are never picked; on equal
		// zOrder the earlier child wins.
		int index = -1;
		int maxValue = -1;
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).getZOrder() > maxValue && !children.get(i).isFront())
			{
				maxValue = children.get(i).getZOrder();
				index = i;
			}

		if(index != -1) {
			children.get(index).tryFinish();
			// A finished child leaves this group's list only; the parent node is not touched here.
			if(children.get(index).isFinished())
				children.remove(index);
		}
	}

	@Override
	public void onTouch() {
		for(int i = 0;i<children.size(); i++)
			children.get(i).onTouch();
	}

	@Override
	public void resetPending() {
		// Tile children override resetPending to clear their matched flag.
		for(int i = 0; i<children.size(); i++)
			children.get(i).resetPending();
	}

	public boolean anyFinished() {
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isFinished())
				return true;

		return false;
	}

	public void add(Actor actor1)
	{
		if(!children.contains(actor1))
		{
			children.add(actor1);

			// A single child needs no ordering.
			if(children.size() > 1)
				sortByLayer();
		}
	}

	public void remove(Actor actor1)
	{
		if(children.contains(actor1))
			children.remove(actor1);
	}

	/**
	 * Same layer scan as containsKind.
	 */
	public boolean containsKindValue(int type)
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).getKind() == type)
				return true;

		return false;
	}

	public int countNonFront()
	{
		int result = 0;
		for(int i = 0;i<children.size(); i++)
			if(!children.get(i).isFront())
				result++;

		return result;
	}

	public boolean anyEnabled() {
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isEnabled())
				return true;

		return false;
	}

	public Actor findGrabbable()
	{
		// Returns the first grabbable child in list order, or null if there is none.
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isGrabbable())
				return children.get(i);

		return null;
	}

	public boolean hasFront()
	{
		return findFront() != null;
	}

	public boolean anyGrabbable()
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isGrabbable())
				return true;

		return false;
	}

	public boolean anyHinted()
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isHintedFlag())
				return true;

		return false;
	}

	public Actor findHinted()
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isHintedFlag())
				return children.get(i);

		return null;
	}

	public boolean anyMatchable()
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isMatchable())
				return true;

		return false;
	}

	public Actor findMatchable()
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isMatchable())
				return children.get(i);

		return null;
	}

	public boolean anyDirty()
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isDirty())
				return true;

		return false;
	}

	public Actor findDirty()
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isDirty())
				return children.get(i);

		return null;
	}

	/**
	 * Counts the same children as countNonFront.
	 */
	public int countNonFrontCopy()
	{
		int result = 0;
		for(int i = 0;i<children.size(); i++)
			if(!children.get(i).isFront())
				result++;

		return result;
	}

	public Actor findFinished()
	{
		for(int i = 0;i<children.size(); i++)
			if(children.get(i).isFinished())
				return children.get(i);

		return null;
	}
}
