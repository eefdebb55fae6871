package app.tools;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that forwards each call to the same-named method, with the same parameter types,
 * on the wrapped JsonParams.
 */
public final class ReflectiveInvocationHandler implements InvocationHandler {

    public final Object target;

    public ReflectiveInvocationHandler(JsonParams invoker) {
        this.target = invoker;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        Object invoker = this.target;
        // The declaring class is loaded through the target's own loader, so it matches the type
        // the target was built against.
        ClassLoader classLoader = invoker.getClass().getClassLoader();

        try {
            // Get the class where the method is declared
            Class<?> declaringClass = Class.forName(
                    method.getDeclaringClass().getName(), true, classLoader);

            // Handle parameter types for method resolution
            Class<?>[] parameterTypes = method.getParameterTypes();

            // Obtain the method reference from the Class object
            Method reflectMethod = declaringClass.getDeclaredMethod(
                    method.getName(), parameterTypes);

            // Invoke the method with the provided arguments
            return reflectMethod.invoke(invoker, args);
        }
        catch (InvocationTargetException e) {
            // Unwrap and throw the target exception
            throw e.getTargetException();
        }
        catch (ReflectiveOperationException e) {
            // Wrap reflection errors
            throw new RuntimeException(
                    "Reflection failed for method " + method, e
            );
        }
    }
}
