package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

public enum TemplateSearchTag {
    /**
     * The numeric ids are what searchByTag receives, so changing them changes which stored
     * templates match.
     */
    PROFESSIONAL(1), // 专业
    GAMING(2), // 游戏世界
    MINIMAL(3), // 极简风
    CUTE(4), // 可爱型
    GRADIENT(5), // 渐变填充
    LUXURY(6), // 质感奢华
    TECH(7), // 科技未来
    RETRO(8), // 像素风 / 复古风
    BLACK_WHITE(9), // 黑白极简
    COLORFUL(10), // 彩色拼贴
    ROUNDED(11), // 圆润柔和
    FLORAL(12); // 花样图案

    private final int id;

    TemplateSearchTag(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
