package app.tools;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * API 30 WindowInsetsController adapter. onChanged hides the given inset types, and onReset sets
 * transient-bars behaviour.
 */
public final class InsetsHelper extends ColorRegistry
{
	public final WindowInsetsController insetsController;

	public InsetsHelper(Window window)
	{
		super(0);
		insetsController = window.getInsetsController();
	}

	@Override
	public final void onChanged(int i)
	{
		insetsController.hide(i);
	}

	@Override
	public final void onReset()
	{
		WindowInsetsUtil.setTransientBarsBehavior(insetsController);
	}
}
