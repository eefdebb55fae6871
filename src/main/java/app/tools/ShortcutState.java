/*
 * Static holder of the current Shortcut and one listener. Setting either one notifies the listener
 * and, for a non-null shortcut, makes the registry ImageCache show that shortcut's avatar.
 */
package app.tools;

public abstract class ShortcutState
{
	public static ShortcutListener listener;
	public static Shortcut current;

	public static void notifyListener()
	{
		if (listener != null)
		{
			listener.onShortcutEvent(current);
			if (current != null)
			{
				// avatarIndex must lie within Constants.AVATAR_NAMES, or this throws
				// ArrayIndexOutOfBoundsException.
				final String newVal = Constants.AVATAR_NAMES[current.avatarIndex];
				ImageCache.getInstance(null).applyDrawable(newVal);
			}
		}
	}

	public static synchronized Shortcut getCurrent()
	{
		return current;
	}

	public static synchronized void setCurrent(final Shortcut shortcut)
	{
		current = shortcut;
		notifyListener();
	}

	public static synchronized void setListener(final ShortcutListener listener)
	{
		ShortcutState.listener = listener;
		if (current != null)
		{
			notifyListener();
		}
	}

}
