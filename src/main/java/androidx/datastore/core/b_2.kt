/*
 * Invoking this passes the held list c and the given item to DataStoreHelper.applyAll.
 */
package androidx.datastore.core

import helpers.DataStoreHelper

/** Runs [DataStoreHelper.applyAll] over [c]. */
class b_2(@JvmField val c: List<*>) {
  suspend operator fun invoke(item: z_2) {
    DataStoreHelper.applyAll(c, item)
  }
}
