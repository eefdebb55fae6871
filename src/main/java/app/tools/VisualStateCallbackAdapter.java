package app.tools;

import android.webkit.WebView;

/**
 * Forwards the WebView visual-state callback. delegate must also be a VisualStateCallbackBoundaryInterface, or
 * onComplete throws ClassCastException.
 */
public final class VisualStateCallbackAdapter extends WebView.VisualStateCallback {
  /**
   * delegate field
   */
  public final Tag delegate;

  public VisualStateCallbackAdapter(Tag delegate) {
    super();
    this.delegate = delegate;
  }

  /**
   * onComplete method
   *
   * @param requestId :
   */
  @Override
  public final void onComplete(long requestId) {
    ((org.chromium.support_lib_boundary.VisualStateCallbackBoundaryInterface) delegate).onComplete(requestId);
  }
}
