package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import analytics.Analytics;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;
import permission.PermissionCallback;
import permission.StoragePermission;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Screen that loads a picture into the photo editor with the code on it as a sticker and, on
 * confirm, saves the edited result and opens EditResultShowPicActivity. It also receives the
 * editor's OnPhotoEditorListener callbacks.
 */
public final class EditResultSelectPicActivity extends BaseActivity implements OnPhotoEditorListener {
    public PhotoEditor photoEditor;
    /**
     * Time in milliseconds of the last picture load or resume. Save requests that arrive within
     * 500 ms of it are dropped.
     */
    public long oppa;

    public Uri imageUri;
    public static final int NO_FLAGS = 0;
    /** The flattened picture the save hands to SaveAndOpenResultTask. */
    public Bitmap editedBitmap;
    public int dialogChoice;
    private int storageDialogCount;

    /**
     * Clears the editor view's background, then checks storage permission. A new or earlier grant
     * saves, and a denial shows the settings dialog.
     */
    @SuppressLint("MissingPermission")
    public final void saveChanges() {
        int editorViewId = R.id.photoEditorView;
        PhotoEditorView photoEditorView1 = this.findViewById(editorViewId);
        int noFlags = NO_FLAGS;
        // A color of 0 is fully transparent ARGB, so no solid background is painted behind the
        // edited picture.
        photoEditorView1.setBackgroundColor(noFlags);

        // Denial and a new grant are logged. A grant that already existed saves without an event.
        StoragePermission.check(this, new PermissionCallback() {
            @Override
            public void onDenied(Intent data) {
                Analytics.getInstance().logEvent("permission_storage_cancel");
                showStorageDialog();
            }

            @Override
            public void onGranted() {
                Analytics.getInstance().logEvent("permission_storage_allow");
                saveImg();
            }

            @Override
            public void onAlreadyGranted() {
                saveImg();
            }
        });
    }

    public final void saveImg() {
        // ignore taps that come too soon after the picture was loaded or the screen resumed
        if (System.currentTimeMillis() - this.oppa < 500L) {
            return;
        }

        String str = App.Companion.getInstance().getResources().getString(R.string.result_saving);
        // The loading dialog shown here is hidden by SaveAndOpenResultTask once its run ends,
        // whether the save succeeded or not.
        this.showLoadingDialog(str);
        PhotoEditor editor = this.photoEditor;
        if (editor != null) {
            editor.clearHelperBox();
            // The library draws the picture on the main thread and hands it over; the file work
            // then runs on the App executor, off the UI thread.
            editor.saveAsBitmap(bitmap -> {
                this.editedBitmap = bitmap;
                // The bitmap is stored on the activity before the task is queued, because the task
                // is given only the activity.
                App.Companion.getInstance().runInBackground(new SaveAndOpenResultTask(this));
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermission.onResult(requestCode, grantResults);
    }

    // Shows the dialog on one call and only resets the counter on the next one
    public final void showStorageDialog() {
        // With repeated denials the dialog shows on calls 1, 3, 5 and so on, because call 2 only
        // resets the count to 0. While the activity is finishing nothing is shown and the count
        // stays 0.
        if (storageDialogCount == 0 && !isFinishing()) {
            storageDialogCount++;
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_permission2, null, false);
            ((TextView) dialogView.findViewById(R.id.permission_title)).setText(R.string.permission_request_storage_title);
            ((TextView) dialogView.findViewById(R.id.permission_msg)).setText(R.string.permission_request_storage_save_msg);
            // A one-element array lets the allow lambda change the flag, since captured locals
            // must be effectively final. The dismiss listener holds the same array.
            boolean[] confirmed = new boolean[]{false};
            CustomDialog dialog = new CustomDialog.Builder(this).setView(dialogView).setCloseIconShow(false)
                    .setDismissListener(new EditResultSelectPicDismissListener(confirmed, this)).create();
            // Allow sets the flag before dismissing, so the dismiss listener always sees true. It
            // then opens this app's details page in the system settings, where storage access can
            // be granted.
            dialogView.findViewById(R.id.permission_allow).setOnClickListener(v -> {
                confirmed[0] = true;
                dialog.dismiss();
                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            });
            // Deny dismisses with the flag still false.
            dialogView.findViewById(R.id.permission_deny).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } else if (storageDialogCount >= 1) {
            storageDialogCount = 0;
        }
    }

    @Override
    public int getResID() {
        return R.layout.activity_result_select_pic;
    }

    @Override
    public void initView(View view) {
        ((ToolbarView)findViewById(R.id.toolbar)).setToolbarTitle(R.string.result_add_to_picture);
        ((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnText(getString(R.string.result_save));
        ((ToolbarView)findViewById(R.id.toolbar)).setToolbarRightBtnShow(true);
        ((ToolbarView)findViewById(R.id.toolbar)).setOnToolbarClickListener(new EditResultSelectPicToolbarListener(this));

        // Requires the "img_uri" string extra in the launching intent.
        this.imageUri = Uri.parse(this.getIntent().getStringExtra("img_uri"));

        // If the source view is not an ImageView, the cast failure is swallowed and the source
        // stays empty.
        try {
            ImageView sourceView = (ImageView)((PhotoEditorView)this.findViewById(R.id.photoEditorView)).getSource();
            sourceView.setImageURI(this.imageUri);
        } catch (ClassCastException ignored) {
        }

        // Text stickers added to this editor can be resized with a pinch.
        this.photoEditor = new PhotoEditor.Builder(this, (PhotoEditorView)this.findViewById(R.id.photoEditorView))
                .setPinchTextScalable(true).build();

        if (this.photoEditor != null) {
            // Registers this activity as the editor's listener, so the callbacks below reach it.
            this.photoEditor.setOnPhotoEditorListener(this);
        }

        // An optional data Uri (the code's cover) is decoded and handed to the editor as a
        // sticker. Any open or decode failure is ignored.
        Uri data = this.getIntent().getData();
        if (data != null) {
            try {
                InputStream inputStream = this.getContentResolver().openInputStream(data);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                PhotoEditor editor = this.photoEditor;
                if (editor != null) {
                    editor.addImage(bitmap);
                }
            } catch (Exception ignored) {
            }
        }

        // Logged even when the data Uri failed to load.
        Analytics.getInstance().logEvent("addtopic_load_pic_success");
        // Starts the 500 ms guard used in saveImg.
        this.oppa = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        // Back is logged after super, so the event fires while the screen is already closing.
        super.onBackPressed();
        Analytics.getInstance().logEvent("addtopic_back");
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume each sticker in the editor view is restyled: rounded border, close icon
        // hidden.
        PhotoEditorView editor = this.findViewById(R.id.photoEditorView);
        if (this.photoEditor != null && editor != null) {
            // Children without the library's border or close views, such as the source image, pass
            // the null checks untouched.
            for (int index = 0; index < editor.getChildCount(); index++) {
                View view = editor.getChildAt(index);
                FrameLayout frmBorder = view == null ? null : view.findViewById(ja.burhanrashid52.photoeditor.R.id.frmBorder);
                if (frmBorder != null) {
                    frmBorder.setBackgroundResource(ja.burhanrashid52.photoeditor.R.drawable.rounded_border_tv);
                }

                ImageView closeIcon = view == null ? null : view.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
                if (closeIcon != null) {
                    closeIcon.setVisibility(View.GONE);
                }
            }
        }
        // Resets the guard so a save arriving right after returning to the screen is ignored.
        this.oppa = System.currentTimeMillis();
    }

    /**
     * Every touch on the picture is logged as a change.
     */
    @Override
    public void onTouchSourceImage(MotionEvent event) {
        Analytics.getInstance().logEvent("addtopic_change");
    }

    /**
     * The other editor callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
    }
}
