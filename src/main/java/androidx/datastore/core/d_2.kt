/*
 * Invoking this suspend function throws NullPointerException every time and never returns.
 */
package androidx.datastore.core

class d_2 {
  suspend operator fun invoke() {
    throw NullPointerException()
  }
}
