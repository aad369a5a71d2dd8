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

import base.app.helper.AppUtils;
import base.common.core.text.TextBuilders;

import com.google.gson.Gson;
import com.safedk.android.utils.Logger;

import java.util.List;

import main.app.qr.code.adapter.ForegroundAdapter;
import main.app.qr.code.analytics.Analytics;
import main.app.qr.code.template.TemplateRepository;
import main.app.qr.code.template.ForeGradient1TypeToken;
import main.app.qr.code.template.ForeGradient2TypeToken;
import main.app.qr.code.template.ForePicTypeToken;
import main.app.qr.code.util.FileUtils;
import main.app.qr.code.util.event.EventMessage;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.HalfEndItemDecoration;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * Page of four horizontal rows of foreground choices: plain colors, two gradient sets and
 * pictures. Picking in one row clears the other rows, so at most one foreground is selected.
 */
public class EditColorForePageFragment extends BaseFragment {

    public RecyclerView colorRecycler;
    public RecyclerView picRecycler;
    public RecyclerView pic2Recycler;
    public RecyclerView pic3Recycler;
    public ScrollView scrollView;
    public ForegroundAdapter colorAdapter = new ForegroundAdapter();
    public ForegroundAdapter gradient1Adapter = new ForegroundAdapter();
    public ForegroundAdapter gradient2Adapter = new ForegroundAdapter();
    public ForegroundAdapter picAdapter = new ForegroundAdapter();

    public OnCodeDataClickedListener listener = null;

    public static EditColorForePageFragment getInstance() {
        return new EditColorForePageFragment();
    }

    /**
     * Starts the activity only for a non-null intent; a null intent is dropped without error.
     */
    public static void safedkStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getResID() {
        return R.layout.co;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void initView(View view) {
        int space = App.k.getResources().getDimensionPixelOffset(R.dimen.bx);
        scrollView = (ScrollView) view.findViewById(R.id.wr);
        colorRecycler = (RecyclerView) view.findViewById(R.id.tm);
        picRecycler = (RecyclerView) view.findViewById(R.id.tj);
        pic2Recycler = (RecyclerView) view.findViewById(R.id.tk);
        pic3Recycler = (RecyclerView) view.findViewById(R.id.tl);

        // Plain colors come from the repository, not from an asset file, so this row has no parse
        // step that could fail.
        setupRecycler(colorRecycler, colorAdapter, TemplateRepository.INSTANCE.getForegroundColors(), space);
        // Each asset row is parsed on its own, so a bad file empties only that row.
        List<CodeForeBean> gradient1 = null;
        try {
            String json = FileUtils.readAsset("template/fore_gradient1.json");
            gradient1 = new Gson().fromJson(json, new ForeGradient1TypeToken(TemplateRepository.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or broken template leaves the row empty
        }
        setupRecycler(picRecycler, gradient1Adapter, gradient1, space);
        List<CodeForeBean> gradient2 = null;
        try {
            String json = FileUtils.readAsset("template/fore_gradient2.json");
            gradient2 = new Gson().fromJson(json, new ForeGradient2TypeToken(TemplateRepository.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or broken template leaves the row empty
        }
        setupRecycler(pic2Recycler, gradient2Adapter, gradient2, space);
        List<CodeForeBean> forePic = null;
        try {
            String json = FileUtils.readAsset("template/fore_pic.json");
            forePic = new Gson().fromJson(json, new ForePicTypeToken(TemplateRepository.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or broken template leaves the row empty
        }
        setupRecycler(pic3Recycler, picAdapter, forePic, space);
    }

    /**
     * Wires one row: horizontal layout, shared click handling and data. Meant to run once per
     * recycler, because each call adds another decoration.
     */
    public final void setupRecycler(RecyclerView recycler, ForegroundAdapter adapter, List<CodeForeBean> templates, int space) {
        int edge = App.k.getResources().getDimensionPixelOffset(R.dimen.lf);
        LinearLayoutManager manager = new LinearLayoutManager(App.k, LinearLayoutManager.HORIZONTAL, false);
        // The rows sit inside a ScrollView, so they stay out of its vertical nested scrolling.
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new HalfEndItemDecoration(space, edge));
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(null);
        adapter.listener = new ForegroundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CodeForeBean bean) {
                if (bean != null) {
                    // Every adapter other than the clicked one is cleared, compared by identity.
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

                    // The "add" item opens the gallery with request code 1101 instead of applying
                    // a foreground.
                    boolean external = TextUtils.equals(bean.getPicName(), "add");
                    if (external) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            AppUtils.startImagePicker(getActivity(), 1101);
                            Analytics.getInstance().logEvent("edit_color_gallery_click");
                        }
                    } else {
                        if (listener != null) {
                            // The listener receives a copy, so changes it makes do not reach the
                            // bean held in the adapter's list.
                            CodeForeBean foregroundBean = new CodeForeBean();
                            foregroundBean.copy(bean);
                            listener.onForeColorClicked(foregroundBean);
                        }
                    }
                }
            }
        };
        adapter.setData(templates);
    }

    @Override
    public void onEvent(EventMessage message) {
        int type = message.type;
        // Event 1015 resets the page: all selections cleared and every row scrolled back to its
        // start.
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

    /**
     * Two-step gallery flow: 1101 returns the picked image, which goes to EditSelectPicActivity;
     * 1102 returns the edited image, which is sent as a picture foreground.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing URI or a finishing activity is logged as a failed load.
                if (data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_ok");
                    Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                    intent.putExtra("img_uri", TextBuilders.create("").append(data.getData()).toString());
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
                        // A fresh bean carries only the image URI, not a copy of any template.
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
