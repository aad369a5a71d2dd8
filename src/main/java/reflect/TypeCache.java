/*
 * Holds a static default m0_2 built with fixed arguments, plus a settable static cache field.
 */
package reflect;

import com.google.common.reflect.m0_2;

public abstract class TypeCache {
    public static final m0_2 defaultInstance = new m0_2(null, null, null, 23);
    public static m0_2 cache;
}
