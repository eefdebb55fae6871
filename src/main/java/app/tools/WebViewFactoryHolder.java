/*
 * Chooses one WebViewProviderFactory when the class is first loaded and keeps it in factory. Below
 * API 21, or when JsonParser.getWebViewProviderHandler throws ClassNotFoundException, a
 * DefaultWebViewFactory is used. Otherwise the handler is wrapped in a proxy for the boundary
 * interface and held in a JsonParams of kind 3. Any other reflection failure is rethrown as
 * RuntimeException, which fails class initialization.
 */
package app.tools;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewFactoryHolder {
    public static final WebViewProviderFactory factory;

    static {
        WebViewProviderFactory webViewProviderFactory;
        if (Build.VERSION.SDK_INT < 21) {
            webViewProviderFactory = new DefaultWebViewFactory();
        } else {
            InvocationHandler handler = null;
            boolean found = true;
            try {
                handler = JsonParser.getWebViewProviderHandler();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e2) {
                throw new RuntimeException(e2);
            } catch (ClassNotFoundException ignored) {
                found = false;
            } catch (NoSuchMethodException e3) {
                throw new RuntimeException(e3);
            }
            if (found) {
                webViewProviderFactory = new JsonParams(3, (WebViewProviderFactoryBoundaryInterface) ProxyFactory.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
            } else {
                webViewProviderFactory = new DefaultWebViewFactory();
            }
        }
        factory = webViewProviderFactory;
    }
}
