/*
 * Invoking this calls DataStoreHelper.applyAll with both arguments null and returns the result.
 */
package androidx.datastore.core

import helpers.DataStoreHelper

/** Resumes [DataStoreHelper.applyAll]. */
class c_2 {
  suspend operator fun invoke(): Any? = DataStoreHelper.applyAll(null, null)
}
