package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import common.app.util.AppUtils;

import h.a.b.d_2;
import h.a.b.e_2;
import h.a.b.l_2;
import h.a.b.m_2;
import h.a.b.s;

import java.io.InputStream;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import main.app.shared.core.ViewIds;
import main.app.shared.core.analytics.Analytics;
import main.app.shared.core.listeners.ToolbarBackListener;
import main.app.shared.core.listeners.ToolbarRightCheckListener;
import main.app.shared.core.utils.permission.PermissionCallback;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Screen that loads a picture into the photo editor and, on confirm, saves the edited result and
 * opens EditResultShowPicActivity. It also receives the editor's d_2 callbacks.
 */
public final class EditResultSelectPicActivity extends BaseActivity implements d_2 {
    public h.a.b.e_2 photoEditor;
    /**
     * Time in milliseconds of the last picture load or resume. Permission results that arrive
     * within 500 ms of it are dropped.
     */
    public long oppa;

    public Uri imageUri;
    public static final int NO_FLAGS = 0;


    @SuppressLint("MissingPermission")
    public final void requestPermissionAndSave() {
        int editorViewId = ViewIds.photoEditorView;
        PhotoEditorView photoEditorView1 = (PhotoEditorView)this.findViewById(editorViewId);
        int noFlags = NO_FLAGS;
        // A color of 0 is fully transparent ARGB, so no solid background is painted behind the
        // edited picture.
        photoEditorView1.setBackgroundColor(noFlags);

        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        AppUtils.requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onCancel() {
                Analytics.holder.get().logEvent("permission_storage_cancel");
            }

            @Override
            public void onRequestShow() {
                Analytics.holder.get().logEvent("permission_storage_show");
            }

            @Override
            public void onGranted(boolean allowed) {
                if (allowed) {
                    Analytics.holder.get().logEvent("permission_storage_allow");
                }

                // ignore taps that come too soon after the picture was loaded or the screen resumed
                if (System.currentTimeMillis() - EditResultSelectPicActivity.this.oppa < 500L) {
                    return;
                }

                // Example: picture loaded at t=1000 and grant at t=1300 gives 300 < 500, so
                // nothing is saved. A grant at t=1600 passes.
                EditResultSelectPicActivity activity = EditResultSelectPicActivity.this;
                String str = App.Companion.getInstance().getResources().getString(R.string.dw);
                // The loading dialog shown here is hidden by SaveAndOpenResultTask once its run
                // ends, whether the save succeeded or not.
                activity.showLoadingDialog(str);
                e_2 editor = EditResultSelectPicActivity.this.photoEditor;
                if (editor != null) {
                    editor.c();
                }

                // The save runs on the App executor, off the UI thread. The task reads photoEditor
                // from this activity.
                Runnable task = new SaveAndOpenResultTask(EditResultSelectPicActivity.this);
                App.Companion.getInstance().execute(task);
            }

        });
    }

    @Override
    public int getResID() {
        return R.layout.aa;
    }

    @Override
    public void initView(View view) {
        ((ToolbarView)findViewById(ViewIds.toolbar)).setToolbarTitle(R.string.a3);
        ((ToolbarView)findViewById(ViewIds.toolbar)).setWhiteStyle();
        ((ToolbarView)findViewById(ViewIds.toolbar)).setToolbarLeftResources(R.drawable.lo);
        ((ToolbarView)findViewById(ViewIds.toolbar)).setToolbarRightBtnCheckShow(true);
        ((ToolbarView)findViewById(ViewIds.toolbar)).setToolbarRightBtnShow(false);
        ((ToolbarView)findViewById(ViewIds.toolbar)).setOnToolbarClickListener(new ToolbarBackListener(this));
        ((ToolbarView)findViewById(ViewIds.toolbar)).setOnToolbarRightCheckClickListener(new ToolbarRightCheckListener(this));

        // Requires the "img_uri" string extra in the launching intent.
        this.imageUri = Uri.parse(this.getIntent().getStringExtra("img_uri"));

        // If the source view is not an ImageView, the cast failure is swallowed and the source
        // stays empty.
        try {
            ImageView sourceView = (ImageView)((PhotoEditorView)this.findViewById(ViewIds.photoEditorView)).getSource();
            sourceView.setImageURI(this.imageUri);
        } catch (ClassCastException ignored) {
        }

        e_2.b_2 builder = new e_2.b_2(this, (PhotoEditorView)this.findViewById(ViewIds.photoEditorView));
        builder.e = true;
        this.photoEditor = new e_2(builder);
        ((PhotoEditorView)this.findViewById(ViewIds.photoEditorView)).setEditor(this.photoEditor);

        if (this.photoEditor != null) {
            e_2 editor = this.photoEditor;
            // Registers this activity as the editor's d_2 listener, so onTouchUp and the other
            // callbacks below reach it.
            editor.g = this;
        }

        // An optional data Uri is decoded and handed to the editor. Any open or decode failure is
        // ignored and the img_uri image stays as it is.
        Uri data = this.getIntent().getData();
        if (data != null) {
            try {
                InputStream inputStream = this.getContentResolver().openInputStream(data);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                e_2 editor = this.photoEditor;
                if (editor != null) {
                    editor.b(bitmap);
                }
            } catch (Exception ignored) {
            }
        }

        // Logged even when the data Uri failed to load.
        Analytics.holder.get().logEvent("addtopic_load_pic_success");
        // Starts the 500 ms guard used in onGranted.
        this.oppa = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.holder.get().logEvent("addtopic_back");
    }

    @Override
    public void onResume() {
        // On every resume each child view in editor.c is restyled: rounded border, close and edit
        // icons hidden, drag handle shown.
        super.onResume();
        if (this.photoEditor != null) {
            e_2 editor = this.photoEditor;
            if (editor != null) {
                int index = 0;
                // Checked first because a do-while runs its body once even when there are no
                // children.
                if (editor.c.getChildCount() > 0) {
                    do {
                        View view = editor.c.getChildAt(index);
                        FrameLayout frmBorder = null;
                        if(view != null){
                            frmBorder = view.findViewById(m_2.frmBorder);

                        }
                        if (frmBorder != null) {
                            frmBorder.setBackgroundResource(l_2.rounded_border_tv);
                        }

                        ImageView closeIcon = null;
                        if(view != null){
                            closeIcon = view.findViewById(m_2.imgPhotoEditorClose);


                        }
                        if (closeIcon != null) {
                            // 8 is View.GONE.
                            closeIcon.setVisibility(8);
                        }

                        ImageView editIcon = null;
                        if(view != null){
                            editIcon = view.findViewById(m_2.imgEdit);
                        }

                        ImageView imgDrag = null;
                        if(view != null){
                            imgDrag = view.findViewById(m_2.imgDrag);
                        }

                        if (editIcon != null) {
                            editIcon.setVisibility(8);
                        }

                        if (imgDrag != null) {
                            // 0 is View.VISIBLE.
                            imgDrag.setVisibility(0);
                        }

                        ++index;
                    } while(index < editor.c.getChildCount());
                }
            }
        }
        // Resets the guard so a permission result arriving right after returning to the screen is
        // ignored.
        this.oppa = System.currentTimeMillis();
    }

    @Override
    public void onTouchUp() {
        Analytics.holder.get().logEvent("addtopic_change");
    }

    /**
     * The remaining d_2 callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onAddViewListener(s viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(s viewType, int numberOfAddedViews) {
    }

    @Override
    public void onStartViewChangeListener(s viewType) {
    }

    public void onStopViewChangeListener(s viewType) {
    }

    @Override
    public void onBrushUp() {

    }

    public void onEditTextChangeListener(View rootView, String text) {
    }
}
