/*
 * Final subclass that adds nothing beyond passing the window upward.
 */
package app.tools;

import android.view.Window;

public final class WindowHelperDefault extends WindowHelperCompat
{
	public WindowHelperDefault(Window window)
	{
		super(window);
	}
}
