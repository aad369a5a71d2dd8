/*
 * Keeps one shared set of cleanup callbacks: add registers a callback, and destroy runs each
 * stored callback and then empties the set, both under a lock on the set.
 */
package com.smaato.sdk.adapters.admob;

import java.util.HashSet;

public class DestroyActionsList {
    public static final HashSet<Runnable> destroyActions = new HashSet<Runnable>();

    public static void add(Runnable runnable) {
        synchronized (destroyActions) {
            destroyActions.add(runnable);
        }
    }

    public static void destroy() {
        synchronized (destroyActions) {
            // Set order decides run order, so callbacks run in no fixed order, and an equal
            // callback added twice runs once.
            for(Runnable destroyAction : destroyActions) {
                destroyAction.run();
            }
            destroyActions.clear();
        }
    }
}
