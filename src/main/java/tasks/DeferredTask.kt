package tasks

import src.ad.adapters.BaseAdAdapter

/** The load timeout an ad adapter posts (kind 12): reports the timeout to the adapter. */
class DeferredTask(private val adapter: BaseAdAdapter, private val kind: Int) : Runnable {
    override fun run() {
        // kind is not consulted, so every run reports a timeout.
        adapter.onTimeout()
    }
}
