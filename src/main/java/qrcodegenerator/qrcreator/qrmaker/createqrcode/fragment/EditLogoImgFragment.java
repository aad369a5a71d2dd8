/*
 * Lets the user pick a logo for a code from one vertical list driven by LogoAdapter, whose three
 * logo rows are loaded from TemplateManager. The shape and position fields hold the settings
 * applied to the next logo built here, and setLogoState copies them from an existing bean. A
 * gallery image arrives in two steps: 1103, then 1104 after EditSelectPicActivity. It becomes
 * currentLogo and is announced with event 1017 before the OnCodeDataClickedListener receives it.
 * Events 1015 and 1016 clear both the adapter's marked row and currentLogo.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.LogoAdapter;
import app.dispatch.LogoSelectListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import events.AppEventDispatcher;
import events.MessageEvent;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * Logo page: a title row, three rows of logos, then the shape and position rows (LogoAdapter).
 */
public class EditLogoImgFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LogoAdapter logoAdapter = new LogoAdapter();
    /**
     * The logo last built from a gallery picture; it is null at start and again after event 1015
     * or 1016.
     */
    public CodeLogoBean currentLogo = null;
    public OnCodeDataClickedListener listener;
    /**
     * Both start at 0 and are overwritten by setLogoState; they are read when a gallery logo is
     * built in onActivityResult.
     */
    public int shape = 0;
    public int position = 0;

    public static EditLogoImgFragment getInstance() {
        return new EditLogoImgFragment();
    }

    /**
     * Starts an activity for a result unless the intent is null; the 1104 launch goes through it.
     */
    public static void safedkStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_logo;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(ViewIds.recycler_view);

        // The adapter's six rows (title, three logo rows, shape, position) each take the full width.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(logoAdapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(null);
        // Logo picks, shape and position go to LogoSelectListener, which keeps shape and position
        // for the next pick and posts event 1017 only when a logo exists.
        logoAdapter.listener = new LogoSelectListener(this);
        // Each row gets its own copy of the loaded list, and one notifyDataSetChanged redraws the
        // rows after all three lists are in place.
        logoAdapter.firstList = toList(TemplateManager.loadLogo1Templates());
        logoAdapter.secondList = toList(TemplateManager.loadLogo2Templates());
        logoAdapter.thirdList = toList(TemplateManager.loadLogo3Templates());
        logoAdapter.notifyDataSetChanged();
    }

    /**
     * Uses raw types, so the copy keeps whatever element type the loader returned.
     */
    private static ArrayList toList(List templates) {
        // a missing or broken template leaves its row empty
        return templates == null ? null : new ArrayList(templates);
    }

    @Override
    public void onEvent(MessageEvent message) {
        int type = message.code;
        // Both codes reset the page the same way; any other code is ignored.
        if (type == 1015 || type == 1016) {
            if (logoAdapter != null) {
                // No row keeps a marked logo.
                logoAdapter.selectedType = -1;
                logoAdapter.notifyDataSetChanged();
            }
            currentLogo = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step: only an OK result that has a URI, with a live activity, moves on, passing
        // the URI text as img_uri to EditSelectPicActivity. Cancels and failures are ignored
        // without any event.
        if (requestCode == 1103) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                        intent.putExtra("img_uri", "" + data.getData());
                        safedkStartActivityForResult(this, intent, 1104);
                    }
                }
            }
        } else if (requestCode == 1104) {
            // Second step: the returned URI becomes a new logo with the current shape and
            // position. currentLogo is replaced even with no listener set, but event 1017 and then
            // onLogoClicked happen only when one is set. Example: after setLogoState with shape 2
            // and position 1, a picked image yields a logo with shape 2, position 1 and that URI
            // as picName.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        currentLogo = new CodeLogoBean();
                        currentLogo.setShape(shape);
                        currentLogo.setPosition(position);
                        currentLogo.setPicName(data.getData().toString());
                        if (listener != null) {
                            AppEventDispatcher.dispatch(1017);
                            // The second argument is 0 for a gallery logo.
                            listener.onLogoClicked(currentLogo, 0);
                        }
                    }
                }
            }
        }
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    /**
     * A null bean leaves shape and position unchanged; currentLogo is not touched either way.
     */
    public void setLogoState(CodeLogoBean bean) {
        if (bean != null) {
            shape = bean.getShape();
            position = bean.getPosition();
        }
    }
}
