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
		// Through the decor view, which is made here when the activity has set no content yet.
		insetsController = window.getDecorView().getWindowInsetsController();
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
