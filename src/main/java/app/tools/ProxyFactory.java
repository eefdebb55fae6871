/*
 * Holds a fixed array of 24 avatar names and a helper that wraps an InvocationHandler in a dynamic
 * proxy for one interface.
 */
package app.tools;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class ProxyFactory {
    public static final String[] AVATAR_NAMES = {"ing_wrapper_avatar_alien", "ing_wrapper_avatar_octopus", "ing_wrapper_avatar_asian_girl", "ing_wrapper_avatar_owl", "ing_wrapper_avatar_blue_fox", "ing_wrapper_avatar_panda", "ing_wrapper_avatar_cactus", "ing_wrapper_avatar_penguin", "ing_wrapper_avatar_cat", "ing_wrapper_avatar_racoon", "ing_wrapper_avatar_clown_girl", "ing_wrapper_avatar_robot", "ing_wrapper_avatar_dog_in_space", "ing_wrapper_avatar_scientist", "ing_wrapper_avatar_donut", "ing_wrapper_avatar_sheep", "ing_wrapper_avatar_fairy", "ing_wrapper_avatar_skeleton", "ing_wrapper_avatar_girl_superhero", "ing_wrapper_avatar_unicorn", "ing_wrapper_avatar_hunter", "ing_wrapper_avatar_viking", "ing_wrapper_avatar_mermaid", "ing_wrapper_avatar_whale"};

    /**
     * Returns null for a null handler. clazz must be an interface visible to ProxyFactory's class
     * loader, or newProxyInstance throws IllegalArgumentException. Every call on the result goes
     * to the handler, and the cast cannot fail since the proxy implements clazz.
     */
    public static Object createProxy(Class clazz, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return clazz.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{clazz}, invocationHandler));
    }
}
