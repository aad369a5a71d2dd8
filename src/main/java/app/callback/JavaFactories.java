/*
 * Static helpers that each wrap a single JDK or Android constructor or call, so callers get
 * joiners, crypto patterns and locale lists, or feed a BiConsumer, through plain static methods;
 * no state is shared.
 */
package app.callback;

import android.media.MediaCodec;
import android.os.LocaleList;

import java.util.Locale;
import java.util.StringJoiner;
import java.util.function.BiConsumer;

public abstract class JavaFactories {
    public static StringJoiner newJoiner() {
        // After adds this renders as "(one of: a, b)"; with nothing added it renders as "(one of:
        // )".
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static MediaCodec.CryptoInfo.Pattern newCryptoPattern() {
        // Both block counts start at zero, the same values resetPattern restores.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static LocaleList newLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static StringJoiner newConversionJoiner() {
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }

    public static void resetPattern(MediaCodec.CryptoInfo.Pattern pattern) {
        pattern.set(0, 0);
    }

    public static void noop() {
    }

    public static void addToJoiner(StringJoiner joiner, String value) {
        joiner.add(value);
    }

    public static void acceptZero(BiConsumer consumer, Integer value) {
        // The first argument is always the Integer 0, whatever value is passed.
        consumer.accept(0, value);
    }

    public static void acceptOne(BiConsumer consumer, Object value) {
        consumer.accept(1, value);
    }
}
