package qrcodegenerator.qrcreator.qrmaker.createqrcode.manager;

import java.util.Comparator;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabConfigBean;

/**
 * Orders template tabs by TemplateManager's rank tables: mode 0 the type tabs (group A), 1 the
 * social tabs (group B), 2 the business tabs (group C). Lower rank first.
 */
public final class TabComparator implements Comparator<TabConfigBean> {
    private final TemplateManager manager;
    private final int mode;

    public TabComparator(TemplateManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    /**
     * Any mode other than 1 or 2 uses the group A ranks.
     */
    private int rank(TabConfigBean bean) {
        if (mode == 1) return TemplateManager.tabRankForGroupB(manager, bean);
        if (mode == 2) return TemplateManager.tabRankForGroupC(manager, bean);
        return TemplateManager.tabRankForGroupA(manager, bean);
    }

    @Override
    public int compare(TabConfigBean a, TabConfigBean b) {
        // Integer.compare cannot overflow the way subtraction could. Equal ranks compare as equal,
        // so a stable sort keeps their input order.
        return Integer.compare(rank(a), rank(b));
    }
}
