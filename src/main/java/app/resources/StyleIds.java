/*
 * Names sixteen style identifiers as int constants, with values that increase down the list, read
 * statically from an abstract holder.
 */
package app.resources;

public abstract class StyleIds {
    /**
     * BaseTheme and its BASE, V21, V26 and V28 variants take consecutive values from 2132017440 to
     * 2132017444. Each variant is a separate field chosen by name.
     */
    public static int BaseTheme=2132017440;
    public static int BaseTheme_BASE=2132017441;
    public static int BaseTheme_V21=2132017442;
    public static int BaseTheme_V26=2132017443;
    public static int BaseTheme_V28=2132017444;
    public static int DialogAnimStyle=2132017449;
    public static int DialogAnimationBottom=2132017450;
    public static int DialogTheme=2132017451;
    public static int EditTabLayoutTextAppearance=2132017452;
    public static int EditTopTabLayoutTextAppearance=2132017453;
    public static int HomeProcessDialog=2132017487;
    public static int MyCheckBox=2132017552;
    public static int MyDatePickerDialogTheme=2132017553;
    public static int MySwitch=2132017554;
    public static int SplashTheme=2132017681;
    public static int TabLayoutTextAppearance=2132017682;
}
