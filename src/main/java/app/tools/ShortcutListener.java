/*
 * Callback that receives the current Shortcut, possibly null, from ShortcutState.
 */
package app.tools;

public interface ShortcutListener
{
	void onShortcutEvent(Shortcut shortcut);
}
