/*
 * Gives a context element a fixed key. Folding applies the operation once to the element itself,
 * while lookup, key removal and merging go to ContextOps with this element as receiver.
 */
package app.coroutines

import contexts.ContextOps
import functions.Function2Type

/**
 * Base class for context elements that carry their own key.
 */
abstract class AbstractContextElement(
    override val key: ContextKey
) : ContextElement{
    override fun <R> fold(initial: R, operation: Function2Type<R, ContextElement, R>): R =
        operation.invoke(initial, this)
    @Suppress("UNCHECKED_CAST")
    override fun <E : ContextElement> get(key: ContextKey): E? =
        ContextOps.getElement(this, key) as E?
    override fun minusKey(key: ContextKey): ContinuationType =
        ContextOps.minusKeyOf(this, key)
    /**
     * The incoming context is passed first and this element second.
     */
    override fun plus(context: ContinuationType): ContinuationType =
        ContextOps.plusContext(context, this)
}
