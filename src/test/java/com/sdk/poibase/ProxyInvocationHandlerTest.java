/*
 * Wraps a list-backed Sink in a JDK dynamic proxy with ProxyInvocationHandler. It shows that calls
 * are forwarded to the target while return values are dropped and target exceptions come out
 * wrapped.
 */
package com.sdk.poibase;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ProxyInvocationHandlerTest {
    public interface Sink {
        void put(String s);

        String last();

        int size();
    }

    private final List<String> items = new ArrayList<>();
    private final Sink target = new Sink() {
        public void put(String s) {
            if (s == null) throw new IllegalArgumentException("null");
            items.add(s);
        }
        public String last() { return items.get(items.size() - 1); }
        public int size() { return items.size(); }
    };
    private final Sink proxy = (Sink) Proxy.newProxyInstance(Sink.class.getClassLoader(),
            new Class<?>[] {Sink.class}, new ProxyInvocationHandler(target));

    @Test
    public void forwardsCallsAndDropsResults() {
        proxy.put("a");
        assertEquals(List.of("a"), items);
        // last() on the target would return a, but the proxy gives null because the handler
        // discards the result.
        assertNull(proxy.last());
    }

    @Test
    public void primitiveResultsAndTargetErrorsSurfaceAsExceptions() {
        // The null result cannot be unboxed to the primitive int that size() returns, so the proxy
        // throws NullPointerException.
        assertThrows(NullPointerException.class, proxy::size);
        // The target's exception comes back wrapped in InvocationTargetException. put does not
        // declare that checked type, so the proxy wraps it again in UndeclaredThrowableException.
        UndeclaredThrowableException e = assertThrows(UndeclaredThrowableException.class, () -> proxy.put(null));
        assertTrue(e.getCause() instanceof InvocationTargetException);
        assertTrue(e.getCause().getCause() instanceof IllegalArgumentException);
    }
}
