package app.tools;

/**
 * Holds one shared JsonParams built with the code 4 and the factory's compat converter.
 */
public abstract class WebkitConfig {

  public static final JsonParams compatConverter = new JsonParams(4, WebViewFactoryHolder.factory.getWebkitToCompatConverter());
}
