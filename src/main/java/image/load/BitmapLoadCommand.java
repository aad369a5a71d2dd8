/*
 * Serves two uses, and the meaning of the fields depends on what target and source hold. With a
 * LacingPage target and a ParsableByteArray source, readPacket builds one packet from lacing
 * values and relies on readSegmentLength for the sums. In that mode width is the next segment
 * index, where -1 means a page header must be read first, and height is the number of segments
 * just summed. With a Uri target and a CropViewHolder source, loadBitmap registers the holder for
 * the Uri and starts one high-priority Glide Bitmap request sized width by height.
 */
package image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import bitmaps.BitmapLoadListener;
import bitmaps.BitmapRequestRegistry;

import com.bumptech.glide.Priority;
import com.bumptech.glide.i;
import com.bumptech.glide.k_2;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import crop.ui.CropViewHolder;

import decode.GlideDecodeFormat;

import java.io.IOException;

import ogg.LacingPage;

import request.GlideRequestOptions;
import request.ImageRequestListener;

public final class BitmapLoadCommand {
    // When reading packets, width holds the current segment index and height the number of segments last read
    public int width;
    public int height;
    /**
     * For packets this is true once the buffered packet is complete; for bitmaps it is true once
     * the load has been started.
     */
    public boolean started;
    public Object target;
    public Object source;

    /**
     * Adds up lace values from segment offset until one is below 255 or the page runs out, and
     * sets height to the number of segments used. For example, values 255, 255, 10 from offset 0
     * give 520 with height 3. If the page ends after the two 255s, the result is 510 with height
     * 2, and the packet continues on the next page.
     */
    public int readSegmentLength(int offset) {
        int length = 0;
        this.height = 0;
        int laceValue;
        do {
            int segmentsRead = this.height;
            LacingPage page = (LacingPage) this.target;
            if (offset + segmentsRead >= page.segmentCount) {
                return length;
            }
            int[] laceValues = page.laceValues;
            this.height = segmentsRead + 1;
            laceValue = laceValues[segmentsRead + offset];
            length += laceValue;
        } while (laceValue == 255);
        return length;
    }

    public boolean readPacket(ExtractorInput input) throws IOException {
        Assertions.checkState(input != null);
        boolean populated = this.started;
        ParsableByteArray packetArray = (ParsableByteArray) this.source;
        // A packet completed by the previous call is discarded here, so the caller must use its
        // data before calling again.
        if (populated) {
            this.started = false;
            packetArray.reset(0);
        }
        while (!this.started) {
            int segmentIndex = this.width;
            LacingPage page = (LacingPage) this.target;
            if (segmentIndex < 0) {
                if (!page.readHeader(input, -1L) || !page.populate(input, true)) {
                    return false;
                }
                int bytesToSkip = page.headerSize;
                int firstSegment;
                // Flag bit 1 marks a page that continues a packet. With nothing buffered, that
                // leading fragment belongs to a packet whose start was never read. Its bytes are
                // skipped along with the header, and reading starts after its segments.
                if ((page.flags & 1) == 1 && packetArray.limit() == 0) {
                    bytesToSkip += readSegmentLength(0);
                    firstSegment = this.height;
                } else {
                    firstSegment = 0;
                }
                if (!ExtractorUtil.skipFullyQuietly(input, bytesToSkip)) {
                    return false;
                }
                this.width = firstSegment;
            }
            int size = readSegmentLength(this.width);
            int nextSegment = this.width + this.height;
            if (size > 0) {
                packetArray.ensureCapacity(packetArray.limit() + size);
                if (!ExtractorUtil.readFullyQuietly(input, packetArray.getData(), packetArray.limit(), size)) {
                    return false;
                }
                packetArray.setLimit(packetArray.limit() + size);
                // The packet ends once its last lace value is below 255. A final 255 means the
                // packet carries on into the next segment or page.
                this.started = page.laceValues[nextSegment - 1] != 255;
            }
            // Reaching the page's segment count sets -1, so the next pass of the loop reads a new
            // page header.
            if (nextSegment == page.segmentCount) {
                nextSegment = -1;
            }
            this.width = nextSegment;
        }
        return true;
    }

    public void loadBitmap(Context context) {
        // The load starts at most once per command.
        if (this.started) {
            return;
        }
        int width = this.width;
        // A zero width or height starts nothing and leaves started false, so a later call can
        // retry.
        if (width != 0) {
            int height = this.height;
            if (height != 0) {
                this.started = true;
                BitmapRequestRegistry registry = BitmapRequestRegistry.instance;
                Uri uri = (Uri) this.target;
                CropViewHolder source = (CropViewHolder) this.source;
                Object lock = registry.lock;
                synchronized (lock) {
                    // The holder for the Uri is replaced either way. When a request for that Uri
                    // is already registered, no second request is made.
                    boolean containsKey = registry.requests.containsKey(uri);
                    registry.requests.put(uri, source);
                    if (containsKey) {
                        uri.toString();
                        return;
                    }
                }
                uri.toString();
                i load = ((i) com.bumptech.glide.b_2.e(context).e(Bitmap.class).a(k_2.k).j(Priority.HIGH))
                        .a(new GlideRequestOptions().size(width, height)).D(uri).C(new BitmapLoadListener(uri));
                ImageRequestListener requestListener = new ImageRequestListener();
                load.B(requestListener, requestListener, load, GlideDecodeFormat.DEFAULT);
                return;
            }
        }
        String.format("LoadBitmapCommand for %s delayed, wrong dimensions {width=%d, height=%d}",
                ((Uri) this.target).toString(), Integer.valueOf(this.width), Integer.valueOf(this.height));
    }
}
