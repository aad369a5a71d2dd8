/*
 * Connects a page indicator's drawing and animation. It creates a DrawManager, then gives that
 * manager's Indicator to an AnimationManager with itself as the update listener. Each animated
 * value is stored in the DrawManager, and then the host's onIndicatorUpdated is called.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view.indicator;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.indicator.animation.AnimationManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.indicator.animation.controller.ValueController;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.indicator.animation.data.Value;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.indicator.draw.DrawManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.indicator.draw.data.Indicator;

/**
 * 指示器管理器
 */
public class IndicatorManager implements ValueController.UpdateListener {

    public final View listenerView;
    public final AnimationManager animationManager;
    public final DrawManager drawManager;

    public interface Listener {
        void onIndicatorUpdated();
    }

    public IndicatorManager(Listener listener) {
        // The listener must itself be a View, or this cast throws ClassCastException.
        listenerView = (View) listener;
        drawManager = new DrawManager();
        // drawManager is created first because the AnimationManager works on its Indicator.
        animationManager = new AnimationManager(drawManager.indicator(), this);
    }

    public AnimationManager animate() {
        return animationManager;
    }

    public DrawManager drawer() {
        return drawManager;
    }

    public Indicator indicator() {
        return drawManager.indicator();
    }

    @Override
    public void onValueUpdated(Value value) {
        // The value is stored before the host is notified, so anything onIndicatorUpdated triggers
        // sees the new value.
        drawManager.updateValue(value);
        ((Listener) listenerView).onIndicatorUpdated();
    }
}
