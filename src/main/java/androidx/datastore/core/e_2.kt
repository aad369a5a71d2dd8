package androidx.datastore.core

class e_2(@JvmField val e: List<*>, @JvmField val f: ArrayList<Any?>) {
  suspend operator fun invoke(value: Any?): Any? {
    val iterator = e.iterator()
    // An empty list returns value unchanged.
    if (!iterator.hasNext()) return value
    // any element ends the call with an exception
    if (iterator.next() != null) throw ClassCastException()
    throw NullPointerException()
  }
}
