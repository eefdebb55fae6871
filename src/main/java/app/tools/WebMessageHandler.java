package app.tools;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessagePortImpl;

/**
 * Message port callback that hands each incoming message, in its support-library form, to the
 * caller's callback; type tells whether it was registered with a Handler.
 */
public final class WebMessageHandler extends WebMessagePort.WebMessageCallback {
  
  public final int type;
  public final WebMessagePortCompat.WebMessageCallbackCompat callback;
  
  public WebMessageHandler(int type, WebMessagePortCompat.WebMessageCallbackCompat callback) {
    super();
    this.type = type;
    this.callback = callback;
  }
  
  @Override
  public final void onMessage(
      WebMessagePort port, WebMessage message) {
	  switch (type) {
      case 0:
        callback.onMessage(new WebMessagePortImpl(port), WebMessagePortImpl.frameworkMessageToCompat(message));
        break;
      
      default:
        callback.onMessage(new WebMessagePortImpl(port), WebMessagePortImpl.frameworkMessageToCompat(message));
        break;
    }
  }
}
