/*
 * Runnable with two modes picked by the constructor. Mode 0 queries the media store for the newest
 * image and logs an analytics event saying whether it looks like a fresh screenshot, updating the
 * observer's count so scans stop while the count has not grown. Mode 1 runs a TaskHolder's
 * runnable through a weak reference, only while the holder is enabled. Both modes swallow
 * exceptions, so a failed run never reaches the caller.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents;

public final class ScreenshotScanTask implements Runnable {

    public final int mode;
    public Object target;

    public ScreenshotScanTask(ScreenshotObserver observer) {
        this.mode = 0;
        this.target = observer;
    }

    /**
     * Leaves target null, so the caller must assign a WeakReference to a TaskHolder before run;
     * otherwise get throws and the exception is silently dropped.
     */
    public ScreenshotScanTask() {
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Checks whether the newest image in the media store looks like a fresh screenshot
                ScreenshotObserver observer = (ScreenshotObserver) this.target;
                Cursor cursor = null;
                try {
                    String[] projection = {
                            MediaStore.Images.ImageColumns.DATE_ADDED,
                            MediaStore.Images.ImageColumns.DATA
                    };
                    ContentResolver resolver = App.instance.getContentResolver();
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Sorted newest-modified first, so moveToFirst lands on the most recently
                    // changed image.
                    cursor = resolver.query(contentUri, projection, null, null, "date_modified desc");
                    // Breaking out here still runs the finally block, so the cursor is closed on
                    // every exit.
                    if (cursor == null) break;
                    int newCount = cursor.getCount();
                    // The first scan only records the count and still inspects the newest image.
                    // Later scans stop unless the count grew: 120 then 121 proceeds, while 121
                    // then 121 stops, and so does a deletion.
                    if (observer.count == 0) {
                        observer.count = newCount;
                    } else if (observer.count >= newCount) break;
                    observer.count = newCount;
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        long addedAt = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                        long nowMs = System.currentTimeMillis();

                        // DATE_ADDED is in seconds, so it is scaled to milliseconds; an image
                        // added at 1000 s with now at 1000900 ms gives 900 ms, which counts as
                        // recent.
                        boolean isRecent = (nowMs - addedAt * 1000) < 1500;
                        String lower = path.toLowerCase();
                        boolean containsScreenshot = lower.contains("screenshot");
                        boolean smaller = ScreenshotObserver.isSmallerThanScreen(observer, path);

                        if (isRecent && containsScreenshot && smaller) {
                            FirebaseEvents.getInstance().logEvent("edit_screenshot");
                        } else {
                            FirebaseEvents.getInstance().logEvent("edit_screenshot_maybe");
                        }
                    }
                } catch (SecurityException e) {
                    // Thrown when the app lacks permission to read the media store.
                    FirebaseEvents.getInstance().logEvent("edit_screenshot_no_permission");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            case 1: {
                // Runs the task of a weakly referenced holder while it is still enabled
                try {
                    // The weak reference lets the holder be collected; a cleared reference or a
                    // disabled holder skips the task.
                    TaskHolder holder = ((WeakReference<TaskHolder>) this.target).get();
                    if (holder != null && holder.enabled) {
                        Runnable task = holder.task;
                        if (task != null) {
                            task.run();
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
        }
    }
}
