package di;

import android.content.Context;

import component.AppComponent;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

/** Reaches the app's object graph from any context of the app. */
public final class ComponentAccessor {
    private ComponentAccessor() {
    }

    public static AppComponent from(Context context) {
        // The context is not read; every caller gets the one app graph.
        return App.graphHolder;
    }
}
