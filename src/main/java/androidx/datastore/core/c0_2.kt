/*
 * Wraps an h0_2 so that invoking this suspend function runs its f.
 */
package androidx.datastore.core

/** Resumes [h0_2.f]. */
class c0_2(@JvmField val d: h0_2) {
  suspend operator fun invoke() = d.f()
}
