/*
 * Fragment for searching templates either by a predefined style tag or by a free-text query.
 * initView builds one clickable chip per entry in tags inside a MaxLinesFlowLayout and wires a
 * three-column staggered grid to a TemplateSearchAdapter. Each search call records
 * selectedTag/query, toggles between the tag panel and the results area, and runs the database
 * lookup on App.executor. The lookup hands its list to updateResults, which hops back to the main
 * thread before touching views. Tag clicks, share clicks and the request button are only forwarded
 * to searchListener; the host decides what to do, for example by calling search(tag) back.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bf.TemplateTagItem;

import cn.color;
import cn.drawable;
import cn.id;
import cn.layout;
import cn.string;

import dn.TemplateSearchAdapter;

import java.util.List;

import kn.SearchListener;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TemplateSearchTag;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.MaxLinesFlowLayout;

public class TemplateSearchFragment extends BaseFragment {

    /**
     * Fixed set of chips shown in the recommended panel, in this order; each pairs an enum tag
     * with its string resource label and the same third argument of 9.
     */
    public static final TemplateTagItem[] tags ={
            new TemplateTagItem(TemplateSearchTag.PROFESSIONAL, string.template_tag_professional, 9),
            new TemplateTagItem(TemplateSearchTag.GAMING, string.template_tag_gaming, 9),
            new TemplateTagItem(TemplateSearchTag.MINIMAL, string.template_tag_minimal, 9),
            new TemplateTagItem(TemplateSearchTag.CUTE, string.template_tag_cute, 9),
            new TemplateTagItem(TemplateSearchTag.GRADIENT, string.template_tag_gradient, 9),
            new TemplateTagItem(TemplateSearchTag.LUXURY, string.template_tag_luxury, 9),
            new TemplateTagItem(TemplateSearchTag.TECH, string.template_tag_tech, 9),
            new TemplateTagItem(TemplateSearchTag.RETRO, string.template_tag_retro, 9),
            new TemplateTagItem(TemplateSearchTag.BLACK_WHITE, string.template_tag_black_white, 9),
            new TemplateTagItem(TemplateSearchTag.COLORFUL, string.template_tag_colorful, 9),
            new TemplateTagItem(TemplateSearchTag.ROUNDED, string.template_tag_rounded, 9),
            new TemplateTagItem(TemplateSearchTag.FLORAL, string.template_tag_floral, 9)
    };

    public MaxLinesFlowLayout recommendTags;
    public RecyclerView searchResults;
    public View noResultContent;

    /**
     * Created in initView; search and updateResults treat a null adapter as "views not built yet"
     * and stop early.
     */
    public TemplateSearchAdapter adapter;
    /**
     * selectedTag and query are mutually exclusive: each search overload clears the other one.
     */
    public TemplateSearchTag selectedTag;
    public String query="";

    public SearchListener searchListener;

    @Override
    public int getResID() {
        return layout.fragment_template_search;
    }

    @Override
    public void initView(View root) {
        // These views are assumed present in fragment_template_search; later methods use them
        // without null checks.
        recommendTags = root.findViewById(id.recommend_tags);
        searchResults = root.findViewById(id.search_results);
        noResultContent = root.findViewById(id.no_result_content);

        TextView btnRequest = root.findViewById(id.request_template);
        // Requests are only forwarded; with no listener set, the button does nothing.
        btnRequest.setOnClickListener(v -> {
            if (searchListener != null) {
                searchListener.onRequest();
            }
        });

        // 创建TAG
        for (TemplateTagItem t : tags) {
            // Chips are built in code, so their look comes entirely from the lines below, not from
            // a layout file.
            TextView tagView = new TextView(requireContext());
            tagView.setBackgroundResource(drawable.bg_template_tag);
            tagView.setText(t.label);
            tagView.setTextColor(getResources().getColor(color.theme_text_primary_black));
            tagView.setTextSize(14);

            // At density 2.0 this gives 24 px horizontal and 14 px vertical padding.
            int padH = dpToPx(12);
            int padV = dpToPx(7);
            tagView.setPadding(padH, padV, padH, padV);

            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // LinearLayout.LayoutParams extends MarginLayoutParams, which MaxLinesFlowLayout casts
            // to when measuring and placing children; a plain ViewGroup.LayoutParams here would
            // fail that cast.
            lp.setMargins(0, 0, dpToPx(8), dpToPx(8));

            tagView.setLayoutParams(lp);

            tagView.setOnClickListener(v -> {
                if (searchListener != null) {
                    searchListener.onTagClicked(t.tag);
                }
            });

            recommendTags.addView(tagView);
        }

        // 创建适配器
        adapter = new TemplateSearchAdapter(true);
        // Adapter item clicks go to onShareClicked; like the chips, they are dropped while no
        // listener is set.
        adapter.clickListener = t -> {
            if (searchListener != null) {
                searchListener.onShareClicked(t);
            }
        };

        // Three columns; staggered so items of differing heights pack without row gaps.
        StaggeredGridLayoutManager sglm =  new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        searchResults.setLayoutManager(sglm);
        searchResults.setAdapter(adapter);
    }

    // 把dp转换位px
    public final int dpToPx(int dp) {
        // Rounds rather than truncates: 7 dp at density 2.625 is 18.375, giving 18 px, and 12 dp
        // gives 31.5, giving 32 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp*density);
    }

    /**
     * Called on the executor thread from search(); view and adapter changes are reposted to the
     * main thread. Null or empty results show the no-result view.
     */
    public final void updateResults(List results) {
        // Checked first, even on the executor thread, so a result arriving after the fragment is
        // detached is dropped instead of touching dead views.
        if (!isAdded()||adapter==null) {
            return;
        }
        // Re-posting calls this method again on the main thread, so the isAdded and adapter checks
        // run a second time there before any view changes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> updateResults(results));
            return;
        }

        boolean hasTemplates=results!=null&&!results.isEmpty();
        searchResults.setVisibility(hasTemplates?View.VISIBLE:View.GONE);
        noResultContent.setVisibility(hasTemplates?View.GONE:View.VISIBLE);

        // On empty results the previous list stays in the adapter but is hidden behind the
        // no-result view.
        if (hasTemplates) {
            // Cleared for both tag and text searches before submitting the list.
            adapter.query = "";
            adapter.submitList(results);
        }
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void search(TemplateSearchTag tag) {
        // State is stored before the adapter check, so a call made before initView still records
        // the tag even though no lookup runs.
        selectedTag=tag;
        query="";
        if (adapter==null) {
            return;
        }

        // A null tag resets to the initial screen: tag chips shown, results and the no-result view
        // hidden.
        if (tag == null) {
            recommendTags.setVisibility(View.VISIBLE);
            searchResults.setVisibility(View.GONE);
            noResultContent.setVisibility(View.GONE);
            return;
        }

        recommendTags.setVisibility(View.GONE);
        // Copied into a final local because the executor lambda reads it later, after selectedTag
        // may have changed.
        final TemplateSearchTag selected = selectedTag;
        // requireContext throws if the fragment is not attached; the lambda keeps only the
        // application context.
        final Context appContext = requireContext().getApplicationContext();
        App.executor.execute(() -> {
            // Results are capped at 20.
            updateResults(RoomDatabase.getDatabase(appContext).templateDao().searchByTag(selected.getId(),20));
        });
    }

    public void search(String q) {
        selectedTag = null;
        // Trimming makes a whitespace-only query such as "   " count as empty, which shows the tag
        // panel again.
        query = q == null ? "" : q.trim();
        if (adapter == null) {
            return;
        }

        if (TextUtils.isEmpty(query)) {
            recommendTags.setVisibility(View.VISIBLE);
            searchResults.setVisibility(View.GONE);
            noResultContent.setVisibility(View.GONE);
            return;
        }

        recommendTags.setVisibility(View.GONE);
        final String searchQuery = query;
        final Context appContext = requireContext().getApplicationContext();
        // Same flow as the tag search: the list from the query lookup is handed to updateResults
        // from the executor thread.
        App.executor.execute(() -> updateResults(RoomDatabase.getDatabase(appContext).templateDao().searchByQuery(searchQuery, 20)));
    }
}
