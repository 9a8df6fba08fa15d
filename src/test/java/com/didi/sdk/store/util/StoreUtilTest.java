/*
 * Covers ClassInstantiator, which builds an object from a class name and an expected type, and
 * LongBytes, which converts between a long and eight bytes.
 */
package com.didi.sdk.store.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class StoreUtilTest {

    /**
     * Public and static so it can be loaded by name; instantiate is expected to return its
     * getInstance result instead of a new object.
     */
    public static class Single {
        static final Single INSTANCE = new Single();

        static Single getInstance() {
            return INSTANCE;
        }
    }

    @Test
    public void instantiatePrefersGetInstanceThenConstructor() {
        // Returns the same singleton rather than a fresh instance, even with a null class loader.
        assertSame(Single.INSTANCE, ClassInstantiator.instantiate(null, Single.class.getName(), Object.class));
        assertTrue(ClassInstantiator.instantiate(getClass().getClassLoader(), "java.util.ArrayList", List.class)
                instanceof ArrayList);
    }

    @Test
    public void instantiateRefusesMissingOrWrongType() {
        assertNull(ClassInstantiator.instantiate(null, "no.such.Clazz", null));
        // ArrayList exists but is not a Runnable, so the result is null.
        assertNull(ClassInstantiator.instantiate(null, "java.util.ArrayList", Runnable.class));
    }

    @Test
    public void longRoundTripsBigEndian() {
        // Big-endian: 0x0102030405060708 gives bytes 1 through 8, most significant first; -42
        // checks that a negative value round-trips.
        byte[] bytes = LongBytes.toBytes(0x0102030405060708L).clone();
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, bytes);
        assertEquals(-42L, LongBytes.toLong(LongBytes.toBytes(-42L).clone()));
    }
}
