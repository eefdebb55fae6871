package app.tools;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

/**
 * Message port callback that passes each incoming message to WebMessageConverter.toCompat; type
 * selects the branch.
 */
public final class WebMessageHandler extends WebMessagePort.WebMessageCallback {
  
  public final int type;
  
  public WebMessageHandler(int type) {
    super();
    this.type = type;
  }
  
  @Override
  public final void onMessage(
      WebMessagePort port, WebMessage webMessageCompat) {
	  switch (type) {
      case 0:
        WebViewCompat.fromWebMessage(webMessageCompat);
        throw null;
      
      default:
        WebViewCompat.fromWebMessage(webMessageCompat);
        throw null;
    }
  }
}
