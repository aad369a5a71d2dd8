package app.barcode.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.media.CamcorderProfile;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.impl.h1_2;
import androidx.cardview.widget.CardView;

import bitmaps.BitmapStore;
import camera.CameraConfig;
import cards.RoundDrawable;
import cards.ShadowMetrics;
import concurrent.Dispatcher;
import app.concurrent.SerialExecutor;
import com.afollestad.materialdialogs.MaterialDialog;
import encoding.EncoderContext;
import engine.PooledItem;
import app.util.functional.ValueConsumer;
import holders.ViewInfo;
import keys.CacheKey;
import loaders.ClassProvider;
import navigation.Navigator;
import pools.DigestEntry;
import pools.ObjectFactory;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FailListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ResultListener;
import storage.FileCache;
import app.support.PrefStringAccessor;
import webview.DelegatingCallback;
import webview.TimingInfo;

import com.google.common.base.FinalizableReferenceQueue;
import com.google.common.base.internal.Finalizer;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ButtonAction implements FailListener, ResultListener, ValueConsumer, FileCache, TimingInfo, BitmapStore, ClassProvider, ObjectFactory {
    public final int mode;

    public ButtonAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void onResult(MaterialDialog dialog) {
    }

    @Override
    public void onDismiss(MaterialDialog dialog) {
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public Bitmap get(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public File getFile(CacheKey key) {
        return null;
    }

    @Override
    public void putFile(CacheKey key, PrefStringAccessor writer) {
    }

    @Override
    public Object create() {
        switch (mode) {
            case 11:
                return new PooledItem();
            default:
                try {
                    return new DigestEntry(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public Class loadFinalizer() {
        switch (mode) {
            case 17:
                // Reading the logger makes sure the Finalizer class is initialized.
                Logger logger = Finalizer.logger;
                return Finalizer.class;
            default:
                Class cls = null;
                ClassLoader systemClassLoader;
                try {
                    systemClassLoader = ClassLoader.getSystemClassLoader();
                    if (systemClassLoader == null) {
                        return cls;
                    }
                } catch (SecurityException e3) {
                    FinalizableReferenceQueue.logger.info("Not allowed to access system class loader.");
                    return cls;
                }
                try {
                    cls = systemClassLoader.loadClass("com.google.common.base.internal.Finalizer");
                } catch (ClassNotFoundException e2) {
                }
                return cls;
        }
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Navigator.reportError(new OnErrorNotImplementedException(th));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    @Override
    public Bitmap getDirty(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    public int getDefaultValue() {
        return 1;
    }

    public void encodeHighLevel(EncoderContext encoderContext) {
        switch (this.mode) {
            case 20: {
                // ASCII encodation
                if (HighLevelEncoder.determineConsecutiveDigitCount(encoderContext.message, encoderContext.position) >= 2) {
                    char charAt = encoderContext.message.charAt(encoderContext.position);
                    char charAt2 = encoderContext.message.charAt(encoderContext.position + 1);
                    if (!HighLevelEncoder.c(charAt) || !HighLevelEncoder.c(charAt2)) {
                        throw new IllegalArgumentException("not digits: " + charAt + charAt2);
                    }
                    encoderContext.writeCodeword((char) ((((charAt - '0') * 10) + (charAt2 - '0')) + 130));
                    encoderContext.position += 2;
                } else {
                    char currentChar = encoderContext.getCurrentChar();
                    int newMode = HighLevelEncoder.f(encoderContext.message, encoderContext.position, 0);
                    if (newMode == 0) {
                        if (HighLevelEncoder.d(currentChar)) {
                            encoderContext.writeCodeword('\u00eb');
                            encoderContext.writeCodeword((char) (currentChar - 127));
                            encoderContext.position++;
                        } else {
                            encoderContext.writeCodeword((char) (currentChar + 1));
                            encoderContext.position++;
                        }
                    } else if (newMode == 1) {
                        encoderContext.writeCodeword('\u00e6');
                        encoderContext.newEncoding = 1;
                    } else if (newMode == 2) {
                        encoderContext.writeCodeword('\u00ef');
                        encoderContext.newEncoding = 2;
                    } else if (newMode == 3) {
                        encoderContext.writeCodeword('\u00ee');
                        encoderContext.newEncoding = 3;
                    } else if (newMode == 4) {
                        encoderContext.writeCodeword('\u00f0');
                        encoderContext.newEncoding = 4;
                    } else if (newMode == 5) {
                        encoderContext.writeCodeword('\u00e7');
                        encoderContext.newEncoding = 5;
                    } else {
                        throw new IllegalStateException(com.google.android.gms.measurement.internal.a_2.l(newMode, "Illegal mode: "));
                    }
                }
                return;
            }
            case 22: {
                // C40 encodation
                StringBuilder sb = new StringBuilder();
                while (encoderContext.hasMoreCharacters()) {
                    char current = encoderContext.getCurrentChar();
                    encoderContext.position++;
                    int encodeChar = encodeChar(current, sb);
                    int length = (sb.length() / 3) * 2;
                    int length2 = encoderContext.codewords.length() + length;
                    encoderContext.updateSymbolInfo(length2);
                    int available = encoderContext.symbolInfo.getDataCapacity() - length2;
                    if (!encoderContext.hasMoreCharacters()) {
                        // Back off the last characters so the remainder fits the symbol.
                        StringBuilder removed = new StringBuilder();
                        if ((sb.length() % 3) == 2 && available != 2) {
                            int sbLength = sb.length();
                            sb.delete(sbLength - encodeChar, sbLength);
                            encoderContext.position--;
                            encodeChar = encodeChar(encoderContext.getCurrentChar(), removed);
                            encoderContext.symbolInfo = null;
                        }
                        while ((sb.length() % 3) == 1 && (encodeChar > 3 || available != 1)) {
                            int sbLength = sb.length();
                            sb.delete(sbLength - encodeChar, sbLength);
                            encoderContext.position--;
                            encodeChar = encodeChar(encoderContext.getCurrentChar(), removed);
                            encoderContext.symbolInfo = null;
                        }
                        break;
                    }
                    if ((sb.length() % 3) != 0) {
                        continue;
                    }
                    if (HighLevelEncoder.f(encoderContext.message, encoderContext.position, getDefaultValue()) != getDefaultValue()) {
                        encoderContext.newEncoding = 0;
                        break;
                    }
                }
                encodeRemainder(encoderContext, sb);
                return;
            }
            case 21: {
                // Base 256 encodation
                StringBuilder buffer = new StringBuilder();
                buffer.append('\u0000');
                while (encoderContext.hasMoreCharacters()) {
                    buffer.append(encoderContext.getCurrentChar());
                    encoderContext.position++;
                    if (HighLevelEncoder.f(encoderContext.message, encoderContext.position, 5) != 5) {
                        encoderContext.newEncoding = 0;
                        break;
                    }
                }
                int dataCount = buffer.length() - 1;
                int totalLength = encoderContext.codewords.length() + dataCount + 1;
                encoderContext.updateSymbolInfo(totalLength);
                boolean mustPad = encoderContext.symbolInfo.getDataCapacity() - totalLength > 0;
                if (encoderContext.hasMoreCharacters() || mustPad) {
                    if (dataCount <= 249) {
                        buffer.setCharAt(0, (char) dataCount);
                    } else if (dataCount > 1555) {
                        throw new IllegalStateException(com.google.android.gms.measurement.internal.a_2.l(dataCount, "Message length not in valid ranges: "));
                    } else {
                        buffer.setCharAt(0, (char) ((dataCount / 250) + 249));
                        buffer.insert(1, (char) (dataCount % 250));
                    }
                }
                int bufferLength = buffer.length();
                for (int i = 0; i < bufferLength; i++) {
                    int charAt2 = buffer.charAt(i) + (((encoderContext.codewords.length() + 1) * 149) % 255) + 1;
                    if (charAt2 > 255) {
                        charAt2 -= 256;
                    }
                    encoderContext.writeCodeword((char) charAt2);
                }
                return;
            }
            default: {
                // EDIFACT encodation
                StringBuilder buffer = new StringBuilder();
                while (encoderContext.hasMoreCharacters()) {
                    char current = encoderContext.getCurrentChar();
                    if (current < ' ' || current > '?') {
                        if (current >= '@' && current <= '^') {
                            current = (char) (current - '@');
                        } else {
                            HighLevelEncoder.b(current);
                            throw null;
                        }
                    }
                    buffer.append(current);
                    encoderContext.position++;
                    if (buffer.length() < 4) {
                        continue;
                    }
                    encoderContext.codewords.append(unpackTriplet(buffer));
                    buffer.delete(0, 4);
                    if (HighLevelEncoder.f(encoderContext.message, encoderContext.position, 4) != 4) {
                        encoderContext.newEncoding = 0;
                        break;
                    }
                }
                buffer.append('\u001f');
                try {
                    int length6 = buffer.length();
                    if (length6 == 0) {
                        return;
                    }
                    if (length6 == 1) {
                        encoderContext.updateSymbolInfo(encoderContext.codewords.length());
                        int dataCapacity2 = encoderContext.symbolInfo.getDataCapacity() - encoderContext.codewords.length();
                        int remaining = encoderContext.message.length() - encoderContext.skipAtEnd - encoderContext.position;
                        if (remaining > dataCapacity2) {
                            encoderContext.updateSymbolInfo(encoderContext.codewords.length() + 1);
                            dataCapacity2 = encoderContext.symbolInfo.getDataCapacity() - encoderContext.codewords.length();
                        }
                        if (remaining <= dataCapacity2 && dataCapacity2 <= 2) {
                            return;
                        }
                    }
                    if (length6 > 4) {
                        throw new IllegalStateException("Count must not exceed 4");
                    }
                    int i3 = length6 - 1;
                    String encoded = unpackTriplet(buffer);
                    boolean restInAscii = !encoderContext.hasMoreCharacters() && i3 <= 2;
                    if (i3 <= 2) {
                        encoderContext.updateSymbolInfo(encoderContext.codewords.length() + i3);
                        if (encoderContext.symbolInfo.getDataCapacity() - encoderContext.codewords.length() >= 3) {
                            encoderContext.updateSymbolInfo(encoderContext.codewords.length() + encoded.length());
                            restInAscii = false;
                        }
                    }
                    if (restInAscii) {
                        encoderContext.symbolInfo = null;
                        encoderContext.position -= i3;
                    } else {
                        encoderContext.codewords.append(encoded);
                    }
                } finally {
                    encoderContext.newEncoding = 0;
                }
                return;
            }
        }
    }

    public static ViewInfo findLibraryInApk(Context context, String[] abis, String libName, PrefStringAccessor acl) {
        String[] apkPaths = getApkPaths(context);
        int length = apkPaths.length;
        for (int i = 0; i < length; i++) {
            String apkPath = apkPaths[i];
            ZipFile zipFile = null;
            for (int j = 0; j < 5; j++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException ignored) {
                }
            }
            if (zipFile != null) {
                for (int j = 0; j < 5; j++) {
                    for (String abi : abis) {
                        final String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libName;
                        acl.getClass();
                        PrefStringAccessor.logFormatted("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            ViewInfo info = new ViewInfo(16);
                            info.first = zipFile;
                            info.second = entry;
                            return info;
                        }
                    }
                }
                try {
                    zipFile.close();
                } catch (IOException e2) {
                }
            }
        }
        return null;
    }

    public static String[] listLibraryNames(Context context, String libName) {
        Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName);
        HashSet hashSet = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(apkPath), 1);
            } catch (IOException e) {
                continue;
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                Matcher matcher = pattern.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    hashSet.add(matcher.group(1));
                }
            }
        }
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitDirs = applicationInfo.splitSourceDirs;
        if (splitDirs == null || splitDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] paths = new String[(splitDirs.length + 1)];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitDirs, 0, paths, 1, splitDirs.length);
        return paths;
    }

    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\u0003');
            return 1;
        } else if (c >= '0' && c <= '9') {
            sb.append((char) ((c - '0') + 4));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) ((c - 'A') + 14));
            return 1;
        } else if (c < ' ') {
            sb.append('\u0000');
            sb.append(c);
            return 2;
        } else if (c <= '/') {
            sb.append('\u0001');
            sb.append((char) (c - '!'));
            return 2;
        } else if (c <= '@') {
            sb.append('\u0001');
            sb.append((char) ((c - ':') + 15));
            return 2;
        } else if (c <= '_') {
            sb.append('\u0001');
            sb.append((char) ((c - '[') + 22));
            return 2;
        } else if (c <= 127) {
            sb.append('\u0002');
            sb.append((char) (c - '`'));
            return 2;
        } else {
            sb.append("\u0001\u001e");
            return encodeChar((char) (c - 128), sb) + 2;
        }
    }

    public CamcorderProfile getCamcorderProfile(int cameraId, int quality) {
        switch (mode) {
            case 26:
                return CamcorderProfile.get(cameraId, quality);
            default:
                return CamcorderProfile.get(cameraId, quality);
        }
    }

    public boolean hasCamcorderProfile(int cameraId, int quality) {
        switch (mode) {
            case 26:
                return CamcorderProfile.hasProfile(cameraId, quality);
            default:
                return CamcorderProfile.hasProfile(cameraId, quality);
        }
    }

    public void encodeRemainder(EncoderContext encoderContext, StringBuilder sb) {
        int length = (sb.length() / 3) * 2;
        int length2 = sb.length() % 3;
        int length3 = encoderContext.codewords.length() + length;
        encoderContext.updateSymbolInfo(length3);
        int dataCapacity = encoderContext.symbolInfo.getDataCapacity() - length3;
        if (length2 == 2) {
            sb.append('\u0000');
            while (sb.length() >= 3) {
                encodeTriplet(encoderContext, sb);
            }
            if (encoderContext.hasMoreCharacters()) {
                encoderContext.writeCodeword('\u00fe');
            }
        } else if (dataCapacity == 1 && length2 == 1) {
            while (sb.length() >= 3) {
                encodeTriplet(encoderContext, sb);
            }
            if (encoderContext.hasMoreCharacters()) {
                encoderContext.writeCodeword('\u00fe');
            }
            encoderContext.position--;
        } else if (length2 == 0) {
            while (sb.length() >= 3) {
                encodeTriplet(encoderContext, sb);
            }
            if (dataCapacity > 0 || encoderContext.hasMoreCharacters()) {
                encoderContext.writeCodeword('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        encoderContext.newEncoding = 0;
    }

    public static void encodeTriplet(EncoderContext context, StringBuilder sb) {
        int charAt = (sb.charAt(0) * '\u0640') + (sb.charAt(1) * '\u0028') + sb.charAt(2) + 1;
        char c = (char) (charAt / 256);
        char c2 = (char) (charAt % 256);
        context.codewords.append(new String(new char[]{c, c2}));
        sb.delete(0, 3);
    }

    public static String unpackTriplet(StringBuilder sb) {
        int length = sb.length();
        if (length != 0) {
            int charAt = (sb.charAt(0) << 18) + ((length >= 2 ? sb.charAt(1) : '\u0000') << '\f') + ((length >= 3 ? sb.charAt(2) : '\u0000') << 6) + (length >= 4 ? sb.charAt(3) : '\u0000');
            char c = (char) ((charAt >> 16) & 255);
            char c2 = (char) ((charAt >> 8) & 255);
            char c3 = (char) (charAt & 255);
            StringBuilder sb2 = new StringBuilder(3);
            sb2.append(c);
            if (length >= 2) {
                sb2.append(c2);
            }
            if (length >= 3) {
                sb2.append(c3);
            }
            return sb2.toString();
        }
        throw new IllegalStateException("StringBuilder must not be empty");
    }

    public void updateCardElevation(float elevation, ViewInfo info) {
        RoundDrawable drawable = (RoundDrawable) info.first;
        CardView cardView = (CardView) info.second;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        if (elevation != drawable.elevation
                || drawable.useCompatPadding != useCompatPadding
                || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.elevation = elevation;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        updateCardPadding(info);
    }

    public void updateCardPadding(ViewInfo info) {
        if (!((CardView) info.second).getUseCompatPadding()) {
            info.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundDrawable drawable = (RoundDrawable) info.first;
        float elevation = drawable.elevation;
        float radius = drawable.cornerRadius;
        CardView cardView = (CardView) info.second;
        int horizontal = (int) Math.ceil(ShadowMetrics.calculateHorizontalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(ShadowMetrics.calculateVerticalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
        info.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    public ButtonAction(CameraConfig cameraConfig, androidx.camera.camera2.internal.compat.l_2 characteristics, h1_2 quirks, SerialExecutor executor, Dispatcher dispatcher) {
        this.mode = 27;
        Integer num = (Integer) characteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (num != null) {
            num.intValue();
        }
        quirks.a(UseTorchAsFlashQuirk.class);
        com.bumptech.glide.d_2.s(new DelegatingCallback(characteristics, 4));
    }
}
