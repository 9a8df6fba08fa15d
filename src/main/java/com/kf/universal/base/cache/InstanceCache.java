/*
 * Keeps at most one shared instance per class, built lazily through its no-argument constructor,
 * even a private one, and safe to call from several threads. Removing or clearing entries makes
 * the next lookup build a fresh object, while callers still holding the old one keep it.
 */
package com.kf.universal.base.cache;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz) {
        T instance = (T) instances.get(clazz);
        if (instance != null) {
            return instance;
        }

        // A second lookup under the Class object's monitor stops two threads that both missed from
        // each constructing an instance. On failure nothing is cached, so a later call tries
        // again.
        synchronized (clazz) {
            instance = (T) instances.get(clazz);
            if (instance != null) {
                return instance;
            }
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
                instances.put(clazz, instance);
            } catch (Exception e) {
                // construction failures are ignored; the result stays null
            }
            return instance;
        }
    }

    public static void removeInstance(Class<?> clazz) {
        instances.remove(clazz);
    }

    public static void clearAll() {
        instances.clear();
    }
}
