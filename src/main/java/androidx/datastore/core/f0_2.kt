package androidx.datastore.core

/** Calls [b] with [c]. */
class f0_2(
  @JvmField val b: suspend (Any?) -> Any?,
  @JvmField val c: Any?,
) {
  /**
   * Captures c so b can run later with no arguments.
   */
  suspend operator fun invoke(): Any? = b(c)
}
