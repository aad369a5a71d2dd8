/*
 * A subclass of i0_2 that keeps the throwable passed at construction in field a.
 */
package androidx.datastore.core

class g_2(finalException: Throwable) : i0_2() {
  @JvmField val a: Throwable = finalException
}
