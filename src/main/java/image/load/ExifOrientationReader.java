package image.load;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class ExifOrientationReader {
    public static final byte[] EXIF_HEADER = "Exif\u0000\u0000".getBytes(Charset.forName("UTF-8"));
    public static final int[] BYTES_PER_FORMAT = new int[]{0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};
    public final InputStream reader;

    public ExifOrientationReader(InputStream inputStream) {
        this.reader = inputStream;
    }

    public final int getOrientation() throws IOException {
        InputStream stream = this.reader;
        int read = stream.read() << 8 & 0xff00 | stream.read() & 0xff;
        short exifOrientation = -1;
        if ((read & 0xffd8) != 65496 && read != 19789 && read != 18761) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return -1;
        }
        int segmentLength;
        // Walk the JPEG segments until the APP1 (Exif) segment is found
        while (true) {
            if ((short) (stream.read() & 0xff) != 255) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            } else {
                short segmentType = (short) (stream.read() & 0xff);
                if (segmentType != 218) {
                    if (segmentType == 217) {
                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                    } else {
                        segmentLength = (stream.read() << 8 & 0xff00 | stream.read() & 0xff) - 2;
                        if (segmentType == 225) {
                            break;
                        }
                        long toSkip = segmentLength;
                        long skipped = 0L;
                        if (toSkip >= 0L) {
                            long skipRemaining;
                            long skip;
                            for (skipRemaining = toSkip; skipRemaining > 0L; skipRemaining -= skip) {
                                skip = stream.skip(skipRemaining);
                                if (skip <= 0L) {
                                    if (stream.read() == -1) {
                                        break;
                                    }
                                    skip = 1L;
                                }
                            }
                            skipped = toSkip - skipRemaining;
                        }
                        if (skipped == toSkip) {
                            continue;
                        }
                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                    }
                }
            }
            segmentLength = -1;
            break;
        }
        if (segmentLength == -1) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return -1;
        }
        byte[] segmentData = new byte[segmentLength];
        int bytesRemaining;
        int bytesRead;
        for (bytesRemaining = segmentLength; bytesRemaining > 0; bytesRemaining -= bytesRead) {
            bytesRead = stream.read(segmentData, segmentLength - bytesRemaining, bytesRemaining);
            if (bytesRead == -1) {
                break;
            }
        }
        if (segmentLength - bytesRemaining != segmentLength) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
        } else {
            byte[] exifHeader = EXIF_HEADER;
            int headerLength = exifHeader.length;
            int entryIndex = 0;
            boolean hasExifHeader = segmentLength > headerLength;
            if (hasExifHeader) {
                for (int index = 0; index < exifHeader.length; index++) {
                    if (segmentData[index] != exifHeader[index]) {
                        hasExifHeader = false;
                        break;
                    }
                }
            }
            if (hasExifHeader) {
                ByteBuffer wrap = ByteBuffer.wrap(segmentData);
                ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
                ByteBuffer buffer = (ByteBuffer) ((Buffer) wrap.order(byteOrder)).limit(segmentLength);
                short byteOrderMark = buffer.getShort(6);
                if (byteOrderMark != 19789) {
                    if (byteOrderMark == 18761) {
                        byteOrder = ByteOrder.LITTLE_ENDIAN;
                    } else {
                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                    }
                }
                buffer.order(byteOrder);
                int firstIfdOffset = buffer.remaining() >= 14 ? buffer.getInt(10) : -1;
                if (firstIfdOffset < 0 || firstIfdOffset > buffer.remaining() - 8) {
                    Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                    return -1;
                }
                short entryCount = buffer.getShort(firstIfdOffset + 6);
                for (; entryIndex < entryCount; entryIndex++) {
                    int entryOffset = entryIndex * 12 + (firstIfdOffset + 8);
                    if (entryOffset > buffer.remaining() - 8) {
                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                        break;
                    }
                    // 274 is the Exif orientation tag
                    if (buffer.getShort(entryOffset) == 274) {
                        short formatCode = buffer.getShort(entryOffset + 2);
                        if (formatCode >= 1 && formatCode <= 12) {
                            int componentCount = buffer.getInt(entryOffset + 4);
                            if (componentCount < 0) {
                                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                            } else {
                                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                                int byteCount = componentCount + BYTES_PER_FORMAT[formatCode];
                                if (byteCount > 4) {
                                    Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                                } else {
                                    entryOffset += 8;
                                    if (entryOffset >= 0 && entryOffset <= buffer.remaining()) {
                                        if (byteCount >= 0 && byteCount + entryOffset <= buffer.remaining()) {
                                            return buffer.getShort(entryOffset);
                                        }
                                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                                    } else {
                                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                                    }
                                }
                            }
                        } else {
                            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                        }
                    }
                }
            } else {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            }
        }
        return exifOrientation;
    }
}
