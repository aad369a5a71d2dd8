/*
 * Holds the dot style of a code: a type, a list of CodeStyleBean entries, a cover name and a vip
 * flag. The instance initializer starts with type 2 and an empty list, which isEdit treats as
 * unedited. copy rebuilds the list entry by entry, so the result shares neither the list nor its
 * CodeStyleBean objects with the source.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import java.util.ArrayList;

/**
 * 点
 *
 */
public final class CodePointBean {
    private int type;
    private ArrayList<CodeStyleBean> matrix;
    private String cover;
    private boolean vip;

    /**
     * @param bean 填充对象
     */
    public final void copy(CodePointBean bean) {
        if (bean == null) return;
        // Source values are read into locals and assigned only after the new list is built, so
        // this object's fields stay untouched until the end.
        final int type = bean.type;
        final String cover = bean.cover;
        final boolean vip = bean.vip;
        final ArrayList<CodeStyleBean> array = new ArrayList<>();
        final ArrayList<CodeStyleBean> matrix = bean.matrix;
        // A null source list yields an empty list here, not null.
        if (matrix != null) {
            for (CodeStyleBean item : matrix) {
                // Each entry becomes a new CodeStyleBean, filled field by field from the source
                // entry's getters.
                final CodeStyleBean style = new CodeStyleBean();
                style.setType(item.getType());
                style.setArrayX(item.getArrayX());
                style.setArrayY(item.getArrayY());
                style.setCodeTarget(item.getCodeTarget());
                style.setPicName(item.getPicName());
                style.setPicName2(item.getPicName2());
                style.setPicName3(item.getPicName3());
                style.setPicName4(item.getPicName4());
                style.setPicName5(item.getPicName5());
                style.setBitmap(item.getBitmap());
                style.setBitmap2(item.getBitmap2());
                style.setBitmap3(item.getBitmap3());
                style.setBitmap4(item.getBitmap4());
                style.setBitmap5(item.getBitmap5());
                array.add(style);
            }
        }
        this.type = type;
        this.cover = cover;
        this.vip = vip;
        this.matrix = array;
    }

    /**
     * @return 是否编辑
     */
    public final boolean isEdit() {
        // With type 2, an empty list or a single entry counts as unedited. Any other type, a null
        // list, or two or more entries returns true; for example, type 2 with 3 entries gives
        // true, and type 1 with 0 entries gives true.
        if (type == 2 && matrix != null && matrix.size() == 0) return false; // 去除空
        if (type == 2 && matrix != null && matrix.size() == 1) return false; // 去除默认
        return true;
    }

    /**
     * @return 缩略图
     */
    public final String getCover() {
        return cover;
    }

    /**
     * @return 矩阵小数据
     */
    public final ArrayList<CodeStyleBean> getMatrix() {
        return matrix;
    }

    /**
     * @return 编辑类型
     */
    public final int getType() {
        return type;
    }

    /**
     * @return 是否会员
     */
    public final boolean getVip() {
        return vip;
    }

    /**
     * @param value 缩略图
     */
    public final void setCover(String value) {
        cover = value;
    }

    /**
     * @param value 矩阵小数据
     */
    public final void setMatrix(ArrayList<CodeStyleBean> value) {
        matrix = value;
    }

    /**
     * @param value 编辑类型
     */
    public final void setType(int value) {
        type = value;
    }

    /**
     * @param value 是否会员
     */
    public final void setVip(boolean value) {
        vip = value;
    }

    @Override
    public String toString() {
        // Prints the list size, not its contents.
        return "Dot [ " +
                "type " + type +
                ' ' +
                "matrix " + (matrix != null ? matrix.size() : null) +
                " ]";
    }

    // 设置默认值
    {
        type = 2;
        matrix = new ArrayList<>();
    }
}
