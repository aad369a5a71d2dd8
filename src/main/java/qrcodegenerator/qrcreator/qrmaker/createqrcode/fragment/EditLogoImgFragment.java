package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.helper.AppUtils;
import base.common.core.text.TextBuilders;

import com.google.gson.Gson;
import com.safedk.android.utils.Logger;

import java.util.List;

import main.app.qr.code.adapter.LogoAdapter;
import main.app.qr.code.template.LogoTypeToken;
import main.app.qr.code.template.TemplateRepository;
import main.app.qr.code.util.FileUtils;
import main.app.qr.code.util.CountryUtils;
import main.app.qr.code.util.event.EventMessage;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * Logo page on a 5-column grid. The first two list entries are full-width header rows for shape
 * and position, and logos follow one per cell.
 */
public class EditLogoImgFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LogoAdapter logoAdapter = new LogoAdapter();
    public CodeLogoBean currentLogo = null;
    public OnCodeDataClickedListener listener;
    /**
     * shape and position are kept apart from the current logo, so they survive a reset and apply
     * to the next logo the user picks.
     */
    public int shape = 0;
    public int position = 0;

    public static EditLogoImgFragment getInstance() {
        return new EditLogoImgFragment();
    }

    public static void safedkStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getResID() {
        return R.layout.cp;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.s8);

        GridLayoutManager manager = new GridLayoutManager(App.k, 5, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0 and 1 are the header rows and take all 5 spans; every other item
                // takes one cell.
                int type = logoAdapter.getItemViewType(position);
                if (type == 0 || type == 1) {
                    return 5;
                }

                return 1;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(logoAdapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(null);
        logoAdapter.listener = new LogoAdapter.OnLogoClickListener() {
            @Override
            public void onShapeClicked(View view, int position) {
                // The new shape is stored even when no logo is set yet, and is applied to the next
                // picked logo; event 1017 is posted only when a logo exists.
                shape = position;
                if (listener != null && currentLogo != null) {
                    AppUtils.postEvent(1017);
                    currentLogo.setShape(shape);
                    listener.onLogoClicked(currentLogo, 0);
                }
            }

            @Override
            public void onPositionClicked(View view, int position) {
                EditLogoImgFragment.this.position = position;
                if (listener != null && currentLogo != null) {
                    AppUtils.postEvent(1017);
                    currentLogo.setPosition(EditLogoImgFragment.this.position);
                    listener.onLogoClicked(currentLogo, 0);
                }
            }
        };

        List<CodeLogoBean> dataList = null;
        try {
            String json = FileUtils.readAsset("template/logo.json");
            // The country value is lowercased, so an upper-case "KR" also matches.
            String country = CountryUtils.getCountry(App.k).toLowerCase();
            // Korea has its own logo set
            String logoJson = !TextUtils.isEmpty(country) && "kr".equals(country) ? FileUtils.readAsset("template/logo_kr.json") : json;
            dataList = new Gson().fromJson(logoJson, new LogoTypeToken(TemplateRepository.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or broken template leaves only the header rows
        }
        // The two placeholders are always added, even when the template fails, so the header rows
        // always hold positions 0 and 1.
        logoAdapter.dataList.clear();
        // placeholders for the two full-width header rows
        logoAdapter.dataList.add(new CodeLogoBean());
        logoAdapter.dataList.add(new CodeLogoBean());
        if (dataList != null) {
            logoAdapter.dataList.addAll(dataList);
        }
        logoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(EventMessage message) {
        int type = message.type;
        if (type == 1015 || type == 1016) {
            if (logoAdapter != null) {
                // The range check guards the refresh against a stale index beyond the list; -1
                // means nothing is selected.
                if (logoAdapter.selectedPosition >= 0 && logoAdapter.selectedPosition < logoAdapter.dataList.size()) {
                    logoAdapter.notifyItemChanged(logoAdapter.selectedPosition);
                }
                logoAdapter.selectedPosition = -1;
            }
            // After a reset, shape and position clicks no longer update any logo until a new one
            // is picked.
            currentLogo = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1103 returns the picked image, which goes to EditSelectPicActivity; 1104 returns the
        // edited image, which becomes the current logo with the stored shape and position.
        if (requestCode == 1103) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                        intent.putExtra("img_uri", TextBuilders.create("").append(data.getData()).toString());
                        safedkStartActivityForResult(this, intent, 1104);
                    }
                }
            }
        } else if (requestCode == 1104) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        currentLogo = new CodeLogoBean();
                        currentLogo.setShape(shape);
                        currentLogo.setPosition(position);
                        currentLogo.setPicName(data.getData().toString());
                        if (listener != null) {
                            AppUtils.postEvent(1017);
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
     * Copies shape and position from an existing logo so the next pick keeps them; a null bean
     * leaves both unchanged.
     */
    public void setLogoState(CodeLogoBean bean) {
        if (bean != null) {
            shape = bean.getShape();
            position = bean.getPosition();
        }
    }
}
