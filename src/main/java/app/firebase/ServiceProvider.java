/*
 * Provider whose get() builds one of three objects chosen by kind, reading first and second as
 * different types for each kind; every call constructs a new object.
 */
package app.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

import he.h_2;

public final class ServiceProvider implements Provider {
    public final Object first;
    public final int kind;
    public final Object second;

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        Object firstValue = this.first;
        Object secondValue = this.second;
        // Kind 0 expects (FirebaseApp, Context) and kind 1 expects (ComponentRuntime, Component);
        // any other kind, including the 2 set by the two-argument constructor, expects (String,
        // Context) and creates ne.d_2. Mismatched types throw ClassCastException here, not at
        // construction.
        switch (this.kind) {
            case 0:
                FirebaseApp firebaseApp = (FirebaseApp) firstValue;
                String defaultAppName = FirebaseApp.DEFAULT_APP_NAME;
                return new DataCollectionConfigStorage((Context) secondValue, firebaseApp.getPersistenceKey(), (Publisher) firebaseApp.d.get(Publisher.class));
            case 1:
                ComponentRuntime componentRuntime = (ComponentRuntime) firstValue;
                componentRuntime.getClass();
                Component component = (Component) secondValue;
                // The component's own factory creates the instance, given the component and the
                // runtime wrapped together in h_2.
                return component.getFactory().create(new h_2(component, componentRuntime));
            default:
                return new ne.d_2((Context) secondValue, (String) firstValue);
        }
    }

    public ServiceProvider(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the key in first and the context in second, which is the order the default branch
     * casts them in.
     */
    public ServiceProvider(Context context, String key) {
        this.kind = 2;
        this.second = context;
        this.first = key;
    }
}
