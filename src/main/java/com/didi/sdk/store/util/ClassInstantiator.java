/*
 * Loads a class by name, through the given loader or through Class.forName when the loader is
 * null, and rejects it unless it is assignable to the optional base class. It then tries a static
 * no-argument getInstance method and falls back to the no-argument constructor, forcing access on
 * each, so a missing class, a type mismatch or failure of both routes returns null.
 */
package com.didi.sdk.store.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射生成类
 *
 */
public class ClassInstantiator {

    @SuppressWarnings("unchecked")
    public static Object instantiate(ClassLoader classLoader, String className, Class baseClass) {

        try {
            Class clazz = null;
            if (classLoader == null) {
                clazz = Class.forName(className);
            } else {
                clazz = classLoader.loadClass(className);
            }

            // A null baseClass skips the type check.
            if (baseClass != null && !baseClass.isAssignableFrom(clazz)) {
                return null;
            }

            try {
                Method method = clazz.getDeclaredMethod("getInstance");
                if (Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    // A null return from getInstance falls through to the constructor route.
                    Object object = method.invoke(null);
                    if (object != null) {
                        return object;
                    }
                }
            } catch (Exception e) {
                // no usable static getInstance(), fall back to the no-arg constructor
            }

            try {
                Constructor constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                return null;
            }
        } catch (ClassNotFoundException e) {
        }

        return null;

    }
}
