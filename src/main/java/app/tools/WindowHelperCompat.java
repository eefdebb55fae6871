/*
 * Subclass of WindowUiController that only forwards its window to the superclass.
 */
package app.tools;

import android.view.Window;

public class WindowHelperCompat extends WindowUiController
{
	public WindowHelperCompat(Window window)
	{
		super(window);
	}
}
