package app.tools;

import android.content.Intent;

import com.gameanalytics.tools.utils.nativeManager.CheckService;

/**
 * Modes 0 and 1 send payload as a broadcast from the CheckService owner. Other modes replace the
 * feature list from an ItemHolder.
 */
public final class FeatureListUpdater implements Runnable {
  /** service or runnable holder, depending on the mode */
  public final Object owner;
  /** intent or feature collection, depending on the mode */
  public final Object payload;
  public final int mode;

  public FeatureListUpdater(Object owner, Object payload, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch(mode) {
      case 0:
        ((CheckService) owner).sendBroadcast((Intent) payload);
        break;
      case 1:
        ((CheckService) owner).sendBroadcast((Intent) payload);
        break;

      default:
        ItemHolder itemHolder = (ItemHolder) payload;
        // An empty update leaves the current list unchanged. Otherwise the adapter is cleared
        // before addAll, so new items replace the old ones, and it is notified once after both
        // changes.
        if(!itemHolder.items.isEmpty()) {
          // replace the adapter contents with the new features
          ((AddressInputController) ((RunnableHolder)owner).runnable.target).adapter.clear();

          ((AddressInputController) ((RunnableHolder)owner).runnable.target).adapter.addAll(((ItemHolder)payload).items);
          ((AddressInputController) ((RunnableHolder)owner).runnable.target).adapter.notifyDataSetChanged();
        }

        break;
    }
  }
}
