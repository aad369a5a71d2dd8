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

import main.app.qr.code.adapter.BackgroundAdapter;
import main.app.qr.code.analytics.Analytics;
import main.app.qr.code.template.TemplateRepository;
import main.app.qr.code.template.BackColorTypeToken;
import main.app.qr.code.template.BackPicTypeToken;
import main.app.qr.code.template.BackPic2TypeToken;
import main.app.qr.code.template.BackPic3TypeToken;
import main.app.qr.code.util.FileUtils;
import main.app.qr.code.util.event.EventMessage;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.HalfEndItemDecoration;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * Page of four horizontal rows of background choices; picking an item in one row clears the
 * selection in the other three, so at most one background is selected across the page.
 */
public class EditColorBackPageFragment extends BaseFragment {
    public RecyclerView colorRecycler;
    public RecyclerView picRecycler;
    public RecyclerView pic2Recycler;
    public RecyclerView pic3Recycler;
    public ScrollView scrollView;
    public BackgroundAdapter colorAdapter = new BackgroundAdapter();
    public BackgroundAdapter picAdapter = new BackgroundAdapter();
    public BackgroundAdapter pic2Adapter = new BackgroundAdapter();
    public BackgroundAdapter pic3Adapter = new BackgroundAdapter();

    public OnCodeDataClickedListener listener = null;

    public static EditColorBackPageFragment getInstance() {
        return new EditColorBackPageFragment();
    }

    /**
     * Starts the activity only for a non-null intent; a null intent is dropped without error after
     * the log line.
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
        return R.layout.cl;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void initView(View view) {
        // The same item gap is passed to every row's decoration.
        int space = App.k.getResources().getDimensionPixelOffset(R.dimen.bx);
        scrollView = (ScrollView) view.findViewById(R.id.wq);
        colorRecycler = (RecyclerView) view.findViewById(R.id.ti);
        picRecycler = (RecyclerView) view.findViewById(R.id.tf);
        pic2Recycler = (RecyclerView) view.findViewById(R.id.tg);
        pic3Recycler = (RecyclerView) view.findViewById(R.id.th);

        // Each row is loaded on its own, so one bad template file empties only its own row and the
        // others still load.
        List<CodeBackBean> backColors = null;
        try {
            String json = FileUtils.readAsset("template/back_color.json");
            backColors = new Gson().fromJson(json, new BackColorTypeToken(TemplateRepository.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or broken template leaves the row empty
        }
        setupRecycler(colorRecycler, colorAdapter, backColors, space);
        List<CodeBackBean> backPic = null;
        try {
            String json = FileUtils.readAsset("template/back_pic.json");
            backPic = new Gson().fromJson(json, new BackPicTypeToken(TemplateRepository.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or broken template leaves the row empty
        }
        setupRecycler(picRecycler, picAdapter, backPic, space);
        List<CodeBackBean> backPic2 = null;
        try {
            String json = FileUtils.readAsset("template/back_pic2.json");
            backPic2 = new Gson().fromJson(json, new BackPic2TypeToken(TemplateRepository.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or broken template leaves the row empty
        }
        setupRecycler(pic2Recycler, pic2Adapter, backPic2, space);
        List<CodeBackBean> backPic3 = null;
        try {
            String json = FileUtils.readAsset("template/back_pic3.json");
            backPic3 = new Gson().fromJson(json, new BackPic3TypeToken(TemplateRepository.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or broken template leaves the row empty
        }
        setupRecycler(pic3Recycler, pic3Adapter, backPic3, space);
    }

    /**
     * Wires one row: horizontal layout, shared click handling and initial data. Called once per
     * row from initView; calling it again on the same recycler adds a second decoration.
     */
    public final void setupRecycler(RecyclerView recycler, BackgroundAdapter adapter, List<CodeBackBean> templates, int space) {
        int edge = App.k.getResources().getDimensionPixelOffset(R.dimen.lf);
        LinearLayoutManager manager = new LinearLayoutManager(App.k, LinearLayoutManager.HORIZONTAL, false);
        // The rows sit inside a ScrollView, so they must not take part in its vertical nested
        // scrolling.
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new HalfEndItemDecoration(space, edge));
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(manager);
        // No item animator, so selection changes redraw without a change animation.
        recycler.setItemAnimator(null);
        adapter.listener = new BackgroundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CodeBackBean bean) {
                if (bean != null) {
                    // The comparison is by identity: every adapter except the clicked one is
                    // cleared, and the clicked adapter keeps its own selection.
                    if (colorAdapter != null && colorAdapter != adapter) {
                        colorAdapter.clearSelection();
                    }
                    if (picAdapter != null && picAdapter != adapter) {
                        picAdapter.clearSelection();
                    }
                    if (pic2Adapter != null && pic2Adapter != adapter) {
                        pic2Adapter.clearSelection();
                    }
                    if (pic3Adapter != null && pic3Adapter != adapter) {
                        pic3Adapter.clearSelection();
                    }

                    // The "add" item opens the gallery instead of applying a background; the
                    // result returns to onActivityResult with request code 1108.
                    boolean external = TextUtils.equals(bean.getPicName(), "add");
                    if (external) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            AppUtils.startImagePicker(getActivity(), 1108);
                            Analytics.getInstance().logEvent("edit_color_gallery_click");
                        }
                    } else {
                        if (listener != null) {
                            listener.onBackColorClicked(bean);
                        }
                    }
                }
            }
        };
        // With templates the list is filled without a notify call, which is enough while the
        // adapter has not yet laid out; with null the row is emptied and refreshed.
        if (templates != null) {
            adapter.dataList.clear();
            adapter.dataList.addAll(templates);
        } else {
            adapter.dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        int type = message.type;
        // Event 1015 resets the page: no selection anywhere and every row scrolled back to its
        // start.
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

    /**
     * Gallery pick flow in two steps: 1108 returns the picked image, which is passed to
     * EditSelectPicActivity; 1109 returns the edited image, which is sent to the listener as a
     * background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1108) {
            if (resultCode == Activity.RESULT_OK) {
                // A finishing activity cannot start the edit screen, so that case is logged as a
                // failed load, as is a result with no URI.
                if (data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_ok");
                    Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                    // The URI is passed on as its string form under "img_uri".
                    intent.putExtra("img_uri", TextBuilders.create("").append(data.getData()).toString());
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
                        // A fresh bean carries only the image URI as its pic name; no template row
                        // is selected for it.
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
