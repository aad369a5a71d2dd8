/*
 * Gathers one-line static wrappers around newer platform calls: window inset lookups, process exit
 * history, an SDK extension version, and MediaParser setup. Each parameter wrapper sets one
 * MediaParser key to true, except the caption wrapper, which passes a list. The advance wrappers
 * forward a reader and let IOException propagate.
 */
package app.callback;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.media.MediaParser;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;

import extractor.InputReaderAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Thin wrappers around newer platform APIs, mostly {@link MediaParser} parameters. */
public abstract class MediaParserUtils {
    public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.displayCutout());
    }

    public static Insets getNavigationBarInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.navigationBars());
    }

    public static List getProcessExitReasons(ActivityManager activityManager, String str) {
        // Requests exit records for the package with pid 0 and at most 10 entries.
        return activityManager.getHistoricalProcessExitReasons(str, 0, 10);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }


    public static void enableChunkIndexExposure(MediaParser mediaParser) {
        // Parameter keys are matched as exact strings, so their casing must be kept exactly as
        // written.
        mediaParser.setParameter("android.media.mediaParser.exposeChunkIndexAsMediaFormat", true);
    }

    public static void enableDummySeekMap(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.exposeDummySeekMap", true);
    }

    public static void advanceSeekable(MediaParser mediaParser, MediaParser.SeekableInputReader seekableInputReader) throws IOException {
        // Returns nothing, so the boolean result of advance does not reach the caller.
        mediaParser.advance(seekableInputReader);
    }


    public static void enableEagerTrackTypeExposure(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", true);
    }

    public static void enableInBandCryptoInfo(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.inBandCryptoInfo", true);
    }

    public static void disableMatroskaCuesSeeking(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.matroska.disableCuesSeeking", true);
    }

    public static void ignoreAvcStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", true);
    }

    public static void setCaptionFormats(MediaParser mediaParser, ArrayList arrayList) {
        // Passes the caller's list itself as the value for the caption formats key.
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", arrayList);
    }

    public static void advanceWithInput(MediaParser mediaParser, InputReaderAdapter inputReader) throws IOException {
        // Same as advanceSeekable, but takes the adapter reader type.
        mediaParser.advance(inputReader);
    }

    public static void enableInBandCaptionOverride(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", true);
    }

    public static void enableSupplementalData(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.includeSupplementalData", true);
    }
}
