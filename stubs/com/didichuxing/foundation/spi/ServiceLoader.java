// Stand-in for the SPI loader com.didichuxing.foundation.spi.ServiceLoader (maker's library, not served):
// finds the providers of an interface listed in the resource files META-INF/services/<interface FQN>
// (one class name a line, '#' starts a comment; e.g. src/main/resources/META-INF/services/...) or
// registered by register(...); the alias is that of the provider's @ServiceProvider annotation;
// a listed class that is not there is skipped (logged). One instance per provider class
// (a Kotlin object's INSTANCE is used as is).
package com.didichuxing.foundation.spi;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ServiceLoader<S> implements Iterable<S> {
    private static final Map<Class<?>, Set<Class<?>>> registered = new HashMap<>();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private final Class<S> service;
    private final String alias;

    private ServiceLoader(Class<S> service, String alias) {
        this.service = service;
        this.alias = alias;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(service, null);
    }

    public static <S> ServiceLoader<S> load(Class<S> service, String alias) {
        return new ServiceLoader<>(service, alias);
    }

    /** Registers a provider class in code, besides the resource files. */
    public static synchronized <S> void register(Class<S> service, Class<? extends S> provider) {
        registered.computeIfAbsent(service, k -> new LinkedHashSet<>()).add(provider);
    }

    /** The first provider (with the alias, if one was given), or null. */
    public S get() {
        Iterator<S> it = iterator();
        return it.hasNext() ? it.next() : null;
    }

    @Override
    public Iterator<S> iterator() {
        List<S> out = new ArrayList<>();
        for (Class<?> c : providers(service)) {
            if (alias == null || alias.equals(aliasOf(c))) out.add(service.cast(instance(c)));
        }
        return out.iterator();
    }

    public static String aliasOf(Class<?> c) {
        ServiceProvider p = c.getAnnotation(ServiceProvider.class);
        return p != null ? p.alias() : "";
    }

    private static synchronized Set<Class<?>> providers(Class<?> service) {
        Set<Class<?>> out = new LinkedHashSet<>();
        ClassLoader cl = service.getClassLoader() != null ? service.getClassLoader() : ServiceLoader.class.getClassLoader();
        try {
            Enumeration<URL> urls = cl.getResources("META-INF/services/" + service.getName());
            while (urls.hasMoreElements()) {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        int hash = line.indexOf('#');
                        String name = (hash >= 0 ? line.substring(0, hash) : line).trim();
                        if (name.isEmpty()) continue;
                        try {
                            out.add(Class.forName(name, false, cl));
                        } catch (ClassNotFoundException e) {
                            android.util.Log.w("ServiceLoader", "provider not found: " + name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad provider list for " + service.getName(), e);
        }
        Set<Class<?>> more = registered.get(service);
        if (more != null) out.addAll(more);
        return out;
    }

    private static synchronized Object instance(Class<?> c) {
        Object o = instances.get(c);
        if (o == null) {
            try {
                try {
                    o = c.getField("INSTANCE").get(null);
                } catch (NoSuchFieldException notObject) {
                    java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
                    k.setAccessible(true);
                    o = k.newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create provider " + c.getName(), e);
            }
            instances.put(c, o);
        }
        return o;
    }
}
