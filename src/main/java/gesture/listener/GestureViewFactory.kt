/*
 * Picks which ModelLoader to build from mode: 1 gives ContentLoader with 0, 2 gives AssetLoader
 * around the registry's Integer-to-AssetFileDescriptor loader, and any other value gives
 * ContentLoader with 1. The Options constructor fixes mode at 0, so it always takes that last
 * branch.
 */
package gesture.listener

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.view.GestureDetector
import android.view.ViewConfiguration
import ob.Options
import x6.AssetLoader
import x6.ContentLoader
import x6.ModelLoader
import x6.ModelLoaderFactory
import x6.Registry

class GestureViewFactory(val context: Context, val mode: Int) : ModelLoaderFactory {
    constructor(context: Context, options: Options) : this(context, 0) {
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, DoubleTapListener(this, 0))
    }

    override fun build(registry: Registry): ModelLoader {
        return when (mode) {
            1 -> ContentLoader(context, 0)
            2 -> {
                // javaObjectType is the boxed Integer, so the lookup matches loaders registered
                // for Integer rather than primitive int.
                val loader = registry.getLoader(Int::class.javaObjectType, AssetFileDescriptor::class.java)
                AssetLoader(context, loader)
            }
            else -> ContentLoader(context, 1)
        }
    }
}
