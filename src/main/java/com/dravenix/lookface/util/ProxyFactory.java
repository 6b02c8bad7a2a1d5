/*
 * Wraps a target in a java.lang.reflect.Proxy for one interface. The handler keeps only a
 * WeakReference, so the proxy does not keep the target reachable. Each interface call looks the
 * target up again. While the target is alive, the call is forwarded and its exceptions are
 * rethrown unwrapped. After the target is collected, the call is dropped and a zero, false or null
 * value is returned.
 */
package com.dravenix.lookface.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Proxies that hold their target weakly, so a presenter does not keep a finished screen alive:
 * once the target is collected, calls do nothing and answer the type's default value.
 */
public final class ProxyFactory {

    private ProxyFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T createWeakProxy(Class<T> type, T target) {
        final WeakReference<T> ref = new WeakReference<>(target);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // equals and hashCode use the proxy's own identity, so they stay stable after the
                // target is gone; toString shows the current target, or null.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "WeakProxy(" + ref.get() + ")";
                    }
                }
                T t = ref.get();
                if (t == null) {
                    return defaultValue(method.getReturnType());
                }
                try {
                    return method.invoke(t, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper, so callers see the target's own exception.
                    throw e.getCause();
                }
            }
        });
    }

    /**
     * Returns a boxed zero of the return type, because the proxy must not return null where a
     * primitive is expected. Void and object types get null.
     */
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
