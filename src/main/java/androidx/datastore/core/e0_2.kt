/*
 * Invoking this calls h on the held h0_2, passing two nulls.
 */
package androidx.datastore.core

/** Resumes [h0_2.h]. */
class e0_2(@JvmField val e: h0_2) {
  suspend operator fun invoke(): Any? = e.h(null, null)
}
