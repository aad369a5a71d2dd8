/*
 * Shows the foreground choices for a code as four horizontal rows in one ScrollView: plain
 * colours, two gradient sets and a picture set, each a ColorPickerAdapter filled from
 * TemplateManager. setupRecycler gives every adapter the same kind of selection callback. That
 * callback clears the other rows' selections and then either opens the gallery for the "add" tile
 * or hands a copied CodeForeBean to the OnCodeDataClickedListener. A gallery pick runs through
 * request 1101 for the image and 1102 for EditSelectPicActivity's result, and ends as a
 * CodeForeBean whose picName is the returned URI. Event 1015 clears all rows and scrolls back to
 * the start.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.ColorPickerAdapter;
import app.ui.listeners.ColorForeListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import analytics.Analytics;
import events.MessageEvent;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

public class EditColorForeFragment extends BaseFragment {

    /**
     * Field names do not match row contents. As wired in initView, picRecycler shows
     * gradient1Adapter, pic2Recycler shows gradient2Adapter and pic3Recycler shows picAdapter.
     */
    public RecyclerView colorRecycler;
    public RecyclerView picRecycler;
    public RecyclerView pic2Recycler;
    public RecyclerView pic3Recycler;
    public ScrollView scrollView;
    public ColorPickerAdapter colorAdapter = new ColorPickerAdapter();
    public ColorPickerAdapter gradient1Adapter = new ColorPickerAdapter();
    public ColorPickerAdapter gradient2Adapter = new ColorPickerAdapter();
    public ColorPickerAdapter picAdapter = new ColorPickerAdapter();

    /**
     * Receives both tile picks and gallery pictures. While it is null, tile picks are dropped, yet
     * the "add" tile still opens the gallery.
     */
    public OnCodeDataClickedListener listener = null;

    public static EditColorForeFragment getInstance() {
        return new EditColorForeFragment();
    }

    /**
     * Starts an activity for a result from the given fragment unless the intent is null; the 1102
     * launch goes through it.
     */
    public static void safedkStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_forecolor;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initView(View view) {
        int space = 0;
        scrollView = view.findViewById(ViewIds.sv_fore_color);
        colorRecycler = view.findViewById(ViewIds.rv_fore_pure);
        picRecycler = view.findViewById(ViewIds.rv_fore_gradient1);
        pic2Recycler = view.findViewById(ViewIds.rv_fore_gradient2);
        pic3Recycler = view.findViewById(ViewIds.rv_fore_pic);

        setupRecycler(colorRecycler, colorAdapter, TemplateManager.loadForePure(), space);
        // The palette tile of the plain colours opens the colour wheel.
        colorAdapter.clickListener = new ColorForeListener(this);
        List<CodeForeBean> gradient1 = TemplateManager.loadForeGradients1();
        setupRecycler(picRecycler, gradient1Adapter, gradient1, space);
        List<CodeForeBean> gradient2 = TemplateManager.loadForeGradients2();
        setupRecycler(pic2Recycler, gradient2Adapter, gradient2, space);
        List<CodeForeBean> forePic = TemplateManager.loadForePics();
        setupRecycler(pic3Recycler, picAdapter, forePic, space);
    }

    public final void setupRecycler(RecyclerView recycler, ColorPickerAdapter adapter, List<CodeForeBean> templates, int space) {
        LinearLayoutManager manager = new LinearLayoutManager(App.instance, LinearLayoutManager.HORIZONTAL, false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(null);
        // Each adapter gets its own lambda that captures that adapter, so the identity checks
        // below skip only the row that was tapped. Example: a tap in the gradient2 row clears
        // colorAdapter, gradient1Adapter and picAdapter, and leaves gradient2Adapter alone.
        adapter.colorSelectListener = bean -> {
            if (bean != null) {
                if (colorAdapter != null && colorAdapter != adapter) {
                    colorAdapter.clearSelection();
                }
                if (gradient1Adapter != null && gradient1Adapter != adapter) {
                    gradient1Adapter.clearSelection();
                }
                if (gradient2Adapter != null && gradient2Adapter != adapter) {
                    gradient2Adapter.clearSelection();
                }
                if (picAdapter != null && picAdapter != adapter) {
                    picAdapter.clearSelection();
                }

                // TextUtils.equals returns false when picName is null, so a bean without a picName
                // is treated as an ordinary template and goes to the listener, not the gallery.
                boolean external = TextUtils.equals(bean.getPicName(), "add");
                if (external) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // The gallery's answer comes back as 1101 in onActivityResult; nothing is
                        // launched when the activity is gone or finishing.
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1101);
                        Analytics.getInstance().logEvent("edit_color_gallery_click");
                    }
                } else {
                    if (listener != null) {
                        // The listener gets a new CodeForeBean filled by copy(bean), never the
                        // adapter's own instance.
                        CodeForeBean foregroundBean = new CodeForeBean();
                        foregroundBean.copy(bean);
                        listener.onForeColorClicked(foregroundBean);
                    }
                }
            }
        };
        adapter.setItems(templates);
    }

    @Override
    public void onEvent(MessageEvent message) {
        // Only code 1015 is handled: all four selections are cleared, the scroll view goes to the
        // top and every row returns to its first item. Other codes are ignored.
        int type = message.code;
        if (type == 1015) {
            if (colorAdapter != null) {
                colorAdapter.clearSelection();
            }
            if (gradient1Adapter != null) {
                gradient1Adapter.clearSelection();
            }
            if (gradient2Adapter != null) {
                gradient2Adapter.clearSelection();
            }
            if (picAdapter != null) {
                picAdapter.clearSelection();
            }
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
            if (colorRecycler != null) {
                colorRecycler.scrollToPosition(0);
            }
            if (picRecycler != null) {
                picRecycler.scrollToPosition(0);
            }
            if (pic2Recycler != null) {
                pic2Recycler.scrollToPosition(0);
            }
            if (pic3Recycler != null) {
                pic3Recycler.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step: any non-OK result logs a cancel. An OK result without a URI, or with the
        // activity gone, logs a failure. Otherwise the URI text is passed as img_uri to
        // EditSelectPicActivity, whose answer comes back as 1102.
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_ok");
                    Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                    // Concatenating with an empty string stores the URI's text form, not the Uri
                    // object.
                    intent.putExtra("img_uri", "" + data.getData());
                    safedkStartActivityForResult(this, intent, 1102);
                } else {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_failed");
                }
            } else {
                Analytics.getInstance().logEvent("edit_color_gallery_load_cancel");
            }
        } else if (requestCode == 1102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Unlike a tile pick, no template is copied here; the bean carries only
                        // the returned URI as picName.
                        CodeForeBean bean = new CodeForeBean();
                        bean.setPicName(data.getData().toString());
                        if (listener != null) {
                            listener.onForeColorClicked(bean);
                        }
                    }
                }
            }
        }
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

}
