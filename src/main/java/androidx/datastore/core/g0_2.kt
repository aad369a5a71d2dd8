/*
 * Invoking this calls j on the held h0_2, passing null.
 */
package androidx.datastore.core

/** Resumes [h0_2.j]. */
class g0_2(@JvmField val f: h0_2) {
  suspend operator fun invoke(): Any? = f.j(null)
}
