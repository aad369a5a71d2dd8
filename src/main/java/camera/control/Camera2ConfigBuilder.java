/*
 * Gathers camera capture-request options into a config that starts as a fresh w0_2.d(). Kind 1
 * also stamps TargetUseCase as the target class and, if none is set, a generated target name, and
 * rejects any other class. setCaptureRequestOption adds entries with a priority, and build passes
 * the config through c1_2.b into a SubsSkuListener.
 */
package camera.control;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.c1_2;
import androidx.camera.core.impl.d0_2;
import androidx.camera.core.impl.v0_2;
import androidx.camera.core.impl.w0_2;

import app.dispatch.SubsSkuListener;

import core.ConfigBuilder;
import core.TargetUseCase;

import interop.RequestOptionKeys;

import options.TargetConfig;

import java.util.UUID;

/**
 * Collects capture request options into a camera config.
 */
public final class Camera2ConfigBuilder implements ConfigBuilder {

    /**
     * The kind 1 constructor branch and setCaptureRequestOption write to it; build reads it.
     */
    public final w0_2 config;

    /**
     * Picks the constructor branch; getConfig switches on it too.
     */
    public final int kind;

    public Camera2ConfigBuilder(int idx1){
        kind = idx1;
        switch (kind) {
            case 0 -> config =  w0_2.d();

            case 1 -> {

                w0_2 config =  w0_2.d();
                this.config = config;

                // D throws IllegalArgumentException for an absent option, so targetOption stays
                // null and the check below lets it pass.
                Object targetOption = null;
                try {
                    targetOption = config.D(TargetConfig.OPTION_TARGET_CLASS);
                } catch (IllegalArgumentException e) {
                    // the option is not set
                }
                Class targetClass = (Class) targetOption;
                boolean valid;
                // Only an unset class or TargetUseCase itself passes; any other class stops
                // construction with a message naming this builder and that class.
                if (targetClass == null || targetClass.equals(TargetUseCase.class)) {
                    valid = true;
                } else {
                    valid = false;
                }
                if (!valid) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for "
                                    + this
                                    + ": "
                                    + targetClass);
                }

                config.p(TargetConfig.OPTION_TARGET_CLASS, TargetUseCase.class);
                Object targetName = null;
                try {
                    targetName = config.D(TargetConfig.OPTION_TARGET_NAME);
                } catch (IllegalArgumentException e) {
                    // the option is not set
                }
                // A name that is already present is kept; otherwise the name becomes
                // TargetUseCase's canonical name, a hyphen and a random UUID, so two builders get
                // distinct names.
                if (targetName == null) {
                    config.p(TargetConfig.OPTION_TARGET_NAME, TargetUseCase.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
            }

            default -> config =  w0_2.d();
        }
    }

    public static Camera2ConfigBuilder create(d0_2 baseConfig){
        // A kind 0 builder, so no target options are added; baseConfig.a gets a callback holding
        // both the builder and baseConfig before the builder is returned.
        Camera2ConfigBuilder builder = new Camera2ConfigBuilder(0);

        baseConfig.a(
                new ConfigOptionCallback(0, builder, baseConfig));
        return builder;
    }

    public final SubsSkuListener build(){
        return new SubsSkuListener(c1_2.b(config), 9);
    }

    /**
     * Adds a capture request parameter setting.
     *
     * @param key      is the {@link CaptureRequest.Key} to be set.
     * @param value    is the value of the {@link android.hardware.camera2.CaptureRequest.Key}
     * @param priority is the priority of the option
     */
    public void setCaptureRequestOption(CaptureRequest.Key key, Object value, Config.OptionPriority priority){
        // RequestOptionKeys turns the CaptureRequest.Key into a config option key, and the value
        // is stored under that key with the given priority.
        androidx.camera.core.impl.c_2 option = RequestOptionKeys.createOption(key);
        config.k(option, priority, value);
    }

    @Override
    public final v0_2 getConfig(){
        // always fails with a NullPointerException
        switch (kind) {
            case 0 -> throw null;

            default -> throw null;
        }
    }
}
