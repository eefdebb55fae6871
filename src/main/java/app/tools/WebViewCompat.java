/*
 * Provides static pass-through wrappers over framework WebView, WebSettings, WebMessagePort and
 * WebResourceError calls, plus converters between WebMessage and NamedItems. In NamedItems, each
 * WebErrorAdapter entry wraps one port. The framework methods used here exist from API 23, so
 * callers must be on that level or higher. toWebMessage and fromWebMessage form the bridge: one
 * turns stored entries into framework ports, the other wraps incoming framework ports as entries.
 */
package app.tools;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public abstract class WebViewCompat {

    public static void closePort(WebMessagePort port) {
        port.close();
    }

    /**
     * Copies the message name as the data. A null entries array gives a message with no ports;
     * otherwise, each entry yields one framework port at the same index.
     */
    public static WebMessage toWebMessage(NamedItems message) {
        String data = message.name;
        WebErrorAdapter[] entries = message.entries;
        WebMessagePort[] portsBoundary;
        if (entries == null) {
            portsBoundary = null;
        } else {
            int length = entries.length;
            portsBoundary = new WebMessagePort[length];
            for (int i = 0; i < length; i++) {
                WebErrorAdapter entry = entries[i];
                // Each entry's port is converted once and cached in entry.target, so repeated
                // calls reuse the same framework port.
                if (entry.target == null) {
                    // Convert the boundary port into a framework port on first use
                    JsonParams converter = WebkitConfig.compatConverter;
                    // The boundary object must be a dynamic proxy; otherwise,
                    // Proxy.getInvocationHandler throws IllegalArgumentException.
                    InvocationHandler invocationHandler =
                            Proxy.getInvocationHandler(
                                    (WebMessagePortBoundaryInterface) entry.boundary);
                    // The converter receives the proxy's invocation handler and returns the
                    // matching framework port.
                    entry.target = (WebMessagePort) ((WebkitToCompatConverterBoundaryInterface) converter.target)
                            .convertWebMessagePort(invocationHandler);
                }
                portsBoundary[i] = (WebMessagePort) entry.target;
            }
        }
        return new WebMessage(data, portsBoundary);
    }

    public static boolean getOffscreenPreRaster(WebSettings settings) {
        return settings.getOffscreenPreRaster();
    }

    public static WebMessagePort[] createMessageChannel(WebView view) {
        return view.createWebMessageChannel();
    }

    public static NamedItems fromWebMessage(WebMessage message) {
        // A message without ports gives a null entries array rather than an empty one.
        WebMessagePort[] ports = message.getPorts();
        WebErrorAdapter[] webMessagePorts =
                ports == null ? null : new WebErrorAdapter[ports.length];
        if (webMessagePorts != null) {
            for (int i = 0; i < webMessagePorts.length; i++) {
                // Each framework port is wrapped at the same index, and the message data becomes
                // the NamedItems name.
                webMessagePorts[i] = new WebErrorAdapter(ports[i]);
            }
        }
        return new NamedItems(message.getData(), webMessagePorts);
    }

    public static int getErrorCode(WebResourceError error) {
        return error.getErrorCode();
    }

    public static CharSequence getErrorDescription(WebResourceError error) {
        return error.getDescription();
    }

    public static void postVisualStateCallback(WebView view,
                                               long requestId,
                                               Tag callback) {
        // The callback is wrapped in an adapter so the framework's callback type can deliver to it
        // under requestId.
        view.postVisualStateCallback(
                requestId, new VisualStateCallbackAdapter(callback));
    }

    public static void setOffscreenPreRaster(WebSettings settings, boolean enabled) {
        settings.setOffscreenPreRaster(enabled);
    }

    public static void postWebMessage(WebView view,
                                      WebMessage message,
                                      Uri targetOrigin) {
        view.postWebMessage(message, targetOrigin);
    }

    public static void postMessage(WebMessagePort port,
                                   WebMessage message) {
        port.postMessage(message);
    }

    public static void setPortCallback(WebMessagePort port,
                                       androidx.webkit.WebMessagePortCompat.WebMessageCallbackCompat callback) {
        // Selector 0 marks the adapter used without a Handler, as opposed to 1 in the Handler
        // variant below.
        port.setWebMessageCallback(new WebMessageHandler(0, callback));
    }

    public static void setPortCallbackOnHandler(WebMessagePort port,
                                                androidx.webkit.WebMessagePortCompat.WebMessageCallbackCompat callback,
                                                Handler handler) {
        // With a Handler, the framework delivers incoming messages on that handler's thread.
        port.setWebMessageCallback(new WebMessageHandler(1, callback), handler);
    }
}
