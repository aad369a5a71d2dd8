/*
 * Acts as a two-argument function whose behaviour depends on kind. Kind 0 forwards to
 * CombinedContext.a, and kind 1 merges a context element into an accumulated context. Kind 2, or
 * any other value, resolves a member type through DataStoreHelper and then looks up a type
 * reference on a declaration.
 */
package app.coroutines

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.EmptyCoroutineContext
import functions.Function2Type
import reflect.metadata.AnnotatedDeclaration
import typemodel.KotlinTypes
import typeref.TypeListProvider
import datastore.DataStoreHelper
import app.dispatch.ClipboardUtil

class ContextFolder(@JvmField val kind: Int) : Function2Type<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> CombinedContext.a(p1 as String, p2 as ContextElement)
            1 -> fold(p1 as ContinuationType, p2 as ContextElement)
            2 -> {
                val cls = p1 as AnnotatedDeclaration
                val types = p2 as List<*>
                // The !! throws NullPointerException when resolveTypes returns null.
                val memberType = DataStoreHelper.resolveTypes(KotlinTypes.instance, types, true)!!
                DataStoreHelper.findTypeRef(cls, memberType, TypeListProvider(types, 0))
            }
            else -> {
                val cls = p1 as AnnotatedDeclaration
                val types = p2 as List<*>
                val memberType = DataStoreHelper.resolveTypes(KotlinTypes.instance, types, true)!!
                val member = DataStoreHelper.findTypeRef(cls, memberType, TypeListProvider(types, 1))
                // Yields null when no reference is found, otherwise the reference wrapped by
                // ClipboardUtil.wrap.
                member?.let { ClipboardUtil.wrap(it) }
            }
        }
    }

    /**
     * Drops any existing entry with the element's key, then keeps the entry under
     * AdListener2.instance outermost; e.g. acc [A, I] plus B gives ((A, B), I), and acc [I] plus B
     * gives (B, I).
     */
    private fun fold(acc: ContinuationType, element: ContextElement): ContinuationType {
        var result: ContinuationType = element
        val left = acc.minusKey(element.key)
        // If nothing remains after the removal, the element alone is the result.
        if (left != EmptyCoroutineContext) {
            val interceptor = left.get<ContextElement>(AdListener2.instance)
            if (interceptor == null) {
                result = CombinedContext(left, element)
            } else {
                val leftWithoutInterceptor = left.minusKey(AdListener2.instance)
                if (leftWithoutInterceptor == EmptyCoroutineContext) {
                    result = CombinedContext(element, interceptor)
                } else {
                    result = CombinedContext(CombinedContext(leftWithoutInterceptor, element), interceptor)
                }
            }
        }
        return result
    }
}
