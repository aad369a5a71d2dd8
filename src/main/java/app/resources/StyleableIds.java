/*
 * Groups attribute identifiers into int arrays, one per view type, and gives each attribute an int
 * constant holding its index in that array. Code that looks up values with one of these arrays
 * reads each value back through the matching index constant. For that reason the order of an array
 * and its index constants must stay in step: reordering either one would return another
 * attribute's value.
 */
package app.resources;

public abstract class StyleableIds {
    /**
     * AutoSizeTextView has a single attribute, so its only index constant, autoMaxLines, is 0.
     */
    public static int[] AutoSizeTextView={2130968658};
    public static int AutoSizeTextView_autoMaxLines=0;
    /**
     * Each array lists its ids in ascending order, and the index constants below number them 0 to
     * 19 in the same order. For example, PageIndicatorView_piv_count = 4 selects the fifth id,
     * 2130969696.
     */
    public static int[] PageIndicatorView={2130969692,2130969693,2130969694,2130969695,2130969696,2130969697,2130969698,2130969699,2130969700,2130969701,2130969702,2130969703,2130969704,2130969705,2130969706,2130969707,2130969708,2130969709,2130969710,2130969711};
    public static int PageIndicatorView_piv_animationDuration=0;
    public static int PageIndicatorView_piv_animationType=1;
    public static int PageIndicatorView_piv_autoVisibility=2;
    public static int PageIndicatorView_piv_barWidth=3;
    public static int PageIndicatorView_piv_count=4;
    public static int PageIndicatorView_piv_dynamicCount=5;
    public static int PageIndicatorView_piv_fadeOnIdle=6;
    public static int PageIndicatorView_piv_idleDuration=7;
    public static int PageIndicatorView_piv_interactiveAnimation=8;
    public static int PageIndicatorView_piv_lockCount=9;
    public static int PageIndicatorView_piv_orientation=10;
    public static int PageIndicatorView_piv_padding=11;
    public static int PageIndicatorView_piv_radius=12;
    public static int PageIndicatorView_piv_rtl_mode=13;
    public static int PageIndicatorView_piv_scaleFactor=14;
    public static int PageIndicatorView_piv_select=15;
    public static int PageIndicatorView_piv_selectedColor=16;
    public static int PageIndicatorView_piv_strokeWidth=17;
    public static int PageIndicatorView_piv_unselectedColor=18;
    public static int PageIndicatorView_piv_viewPager=19;
    /**
     * This array holds twenty-three ids, indexed 0 to 22 by the ViewfinderView_ constants. For
     * example, ViewfinderView_laserColor = 15 selects 2130969360. The ids are not consecutive, so
     * an index cannot be worked out from an id by subtraction.
     */
    public static int[] ViewfinderView={2130969009,2130969016,2130969017,2130969226,2130969227,2130969228,2130969230,2130969231,2130969237,2130969238,2130969353,2130969354,2130969355,2130969356,2130969357,2130969360,2130969361,2130969492,2130969770,2130969779,2130969780,2130969781,2130969827};
    public static int ViewfinderView_cornerColor=0;
    public static int ViewfinderView_cornerRectHeight=1;
    public static int ViewfinderView_cornerRectWidth=2;
    public static int ViewfinderView_frameColor=3;
    public static int ViewfinderView_frameHeight=4;
    public static int ViewfinderView_frameLineWidth=5;
    public static int ViewfinderView_frameRatio=6;
    public static int ViewfinderView_frameWidth=7;
    public static int ViewfinderView_gridColumn=8;
    public static int ViewfinderView_gridHeight=9;
    public static int ViewfinderView_labelText=10;
    public static int ViewfinderView_labelTextColor=11;
    public static int ViewfinderView_labelTextLocation=12;
    public static int ViewfinderView_labelTextPadding=13;
    public static int ViewfinderView_labelTextSize=14;
    public static int ViewfinderView_laserColor=15;
    public static int ViewfinderView_laserStyle=16;
    public static int ViewfinderView_maskColor=17;
    public static int ViewfinderView_resultPointColor=18;
    public static int ViewfinderView_scannerAnimationDelay=19;
    public static int ViewfinderView_scannerLineHeight=20;
    public static int ViewfinderView_scannerLineMoveDistance=21;
    public static int ViewfinderView_showResultPoint=22;
    /**
     * VipPriceView has four attributes. The regular and Small sizes for the number sit at indices
     * 0 and 1, and those for the symbol at 2 and 3.
     */
    public static int[] VipPriceView={2130969650,2130969651,2130969929,2130969930};
    public static int VipPriceView_numberTextSize=0;
    public static int VipPriceView_numberTextSizeSmall=1;
    public static int VipPriceView_symbolTextSize=2;
    public static int VipPriceView_symbolTextSizeSmall=3;
}
