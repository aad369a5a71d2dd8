/*
 * Wraps an h0_2 so that invoking this suspend function runs its d.
 */
package androidx.datastore.core

/** Resumes [h0_2.d]. */
class a0_2(@JvmField val c: h0_2) {
  suspend operator fun invoke() = c.d()
}
