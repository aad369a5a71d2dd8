/*
 * Shows the background choices for a code as four horizontal rows inside one ScrollView: plain
 * colours, then three picture sets, each loaded from TemplateManager into its own ColorAdapter.
 * colorAdapter also gets a ColorBackListener as its shapeListener. A gallery pick takes two
 * activity round trips. Request 1108 returns the chosen image, and request 1109 returns the result
 * of EditSelectPicActivity. The final URI reaches the registered OnCodeDataClickedListener as a
 * CodeBackBean whose picName is that URI. Event 1015 clears every row's selection and scrolls
 * everything back to the start.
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

import adapter.ColorAdapter;
import app.ui.listeners.ColorBackListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import analytics.Analytics;
import events.MessageEvent;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

public class EditColorBackFragment extends BaseFragment {
    public RecyclerView colorRecycler;
    public RecyclerView picRecycler;
    public RecyclerView pic2Recycler;
    public RecyclerView pic3Recycler;
    public ScrollView scrollView;
    /**
     * The four adapters are created with the fragment, before any view exists; initView only
     * attaches them to their rows and fills them.
     */
    public ColorAdapter colorAdapter = new ColorAdapter();
    public ColorAdapter picAdapter = new ColorAdapter();
    public ColorAdapter pic2Adapter = new ColorAdapter();
    public ColorAdapter pic3Adapter = new ColorAdapter();

    /**
     * Receives the finished gallery picture. It stays null until setCodeDataListener is called,
     * and a picture that returns while it is null is dropped.
     */
    public OnCodeDataClickedListener listener = null;

    public static EditColorBackFragment getInstance() {
        return new EditColorBackFragment();
    }

    /**
     * Starts an activity for a result from the given fragment and does nothing when the intent is
     * null; the 1109 launch goes through it.
     */
    public static void safedkStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_backcolor;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initView(View view) {
        int space = 0;
        scrollView = view.findViewById(ViewIds.sv_back_color);
        colorRecycler = view.findViewById(ViewIds.rv_back_pure);
        picRecycler = view.findViewById(ViewIds.rv_back_pic1);
        pic2Recycler = view.findViewById(ViewIds.rv_back_pic2);
        pic3Recycler = view.findViewById(ViewIds.rv_back_pic3);

        // Each row pairs one view, one adapter and one loader: colorRecycler with loadBackColors,
        // picRecycler with loadBackPics, pic2Recycler with loadBackPics2 and pic3Recycler with
        // loadBackPics3.
        List<CodeBackBean> backColors = TemplateManager.loadBackColors();
        setupRecycler(colorRecycler, colorAdapter, backColors, space);
        // The palette tile of the colours opens the colour wheel.
        colorAdapter.shapeListener = new ColorBackListener(this);
        List<CodeBackBean> backPic = TemplateManager.loadBackPics();
        setupRecycler(picRecycler, picAdapter, backPic, space);
        List<CodeBackBean> backPic2 = TemplateManager.loadBackPics2();
        setupRecycler(pic2Recycler, pic2Adapter, backPic2, space);
        List<CodeBackBean> backPic3 = TemplateManager.loadBackPics3();
        setupRecycler(pic3Recycler, pic3Adapter, backPic3, space);
    }

    /**
     * Turns the row horizontal with no item animation and stops it from taking part in nested
     * scrolling inside the outer ScrollView. It then replaces the adapter's items with templates,
     * so the same adapter can be refilled without duplicates; a null list empties the row and
     * refreshes it at once.
     */
    public final void setupRecycler(RecyclerView recycler, ColorAdapter adapter, List<CodeBackBean> templates, int space) {
        LinearLayoutManager manager = new LinearLayoutManager(App.instance, LinearLayoutManager.HORIZONTAL, false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(null);
        // A tile's click (BackColorClickListener) reports to this page.
        adapter.pickerListener = this;
        if (templates != null) {
            adapter.items.clear();
            adapter.items.addAll(templates);
        } else {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /** The "add" tile: the gallery, whose picture comes back as 1108. */
    public void openGallery() {
        // Launches only while the host activity exists and is not finishing; otherwise the click
        // does nothing and no analytics event is logged.
        if (getActivity() != null && !getActivity().isFinishing()) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1108);
            Analytics.getInstance().logEvent("edit_color_gallery_click");
        }
    }

    @Override
    public void onEvent(MessageEvent message) {
        // Code 1015 is the only code handled here: all four adapters drop their selection, and the
        // scroll view and every row go back to position 0. Other codes are ignored.
        int type = message.code;
        if (type == 1015) {
            if (colorAdapter != null) {
                colorAdapter.clearSelection();
            }
            if (picAdapter != null) {
                picAdapter.clearSelection();
            }
            if (pic2Adapter != null) {
                pic2Adapter.clearSelection();
            }
            if (pic3Adapter != null) {
                pic3Adapter.clearSelection();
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
        // First step: any result other than RESULT_OK logs a cancel. An OK result with no URI, or
        // with the activity gone, logs a failure. Otherwise the URI goes to EditSelectPicActivity,
        // whose answer comes back as 1109.
        if (requestCode == 1108) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_ok");
                    Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                    // Concatenating with an empty string stores the URI's text form, so the extra
                    // is a String rather than a Uri.
                    intent.putExtra("img_uri", "" + data.getData());
                    safedkStartActivityForResult(this, intent, 1109);
                } else {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_failed");
                }
            } else {
                Analytics.getInstance().logEvent("edit_color_gallery_load_cancel");
            }
        } else if (requestCode == 1109) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Only picName is set. Example: an edited picture returned as a content
                        // URI becomes a bean whose picName is that URI's text.
                        CodeBackBean bean = new CodeBackBean();
                        bean.setPicName(data.getData().toString());
                        if (listener != null) {
                            listener.onBackColorClicked(bean);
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
