/*
 * Holds named int constants, one public static final field per name, for other code to use as
 * identifiers; there are no methods and no state that changes. Each value is distinct, and all lie
 * between 2131427328 and 2131427390. A field whose value is written on its declaration is a
 * compile-time constant, so code that reads it has the number copied in when compiled. The one
 * field assigned in the static block is instead read from this class at run time, and reading it
 * runs that block first.
 */
package android.support.v7.a;

/**
 * The class is final and declares no constructor, so it adds nothing beyond its static fields and
 * what Object gives.
 */
public final class d
{
    /**
     * Fields are declared in name order, but their values do not follow that order: for example
     * the abc_background entries take 2131427380 and 2131427381, later than most of the names
     * below them.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131427380;
    public static final int abc_background_cache_hint_selector_material_light = 2131427381;
    /**
     * This field is declared blank and final, so class initialization must assign it exactly once.
     * The static block at the end does this with 2131427328, the lowest value in the class.
     */
    public static final int abc_input_method_navigation_guard;
    public static final int abc_primary_text_disable_only_material_dark = 2131427382;
    public static final int abc_primary_text_disable_only_material_light = 2131427383;
    public static final int abc_primary_text_material_dark = 2131427384;
    public static final int abc_primary_text_material_light = 2131427385;
    public static final int abc_search_url_text = 2131427386;
    /**
     * The three abc_search_url_text variants take 2131427329 to 2131427331, right after the
     * static-block value, while abc_search_url_text itself takes 2131427386.
     */
    public static final int abc_search_url_text_normal = 2131427329;
    public static final int abc_search_url_text_pressed = 2131427330;
    public static final int abc_search_url_text_selected = 2131427331;
    public static final int abc_secondary_text_material_dark = 2131427387;
    public static final int abc_secondary_text_material_light = 2131427388;
    public static final int accent_material_dark = 2131427332;
    public static final int accent_material_light = 2131427333;
    public static final int background_floating_material_dark = 2131427334;
    public static final int background_floating_material_light = 2131427335;
    public static final int background_material_dark = 2131427336;
    public static final int background_material_light = 2131427337;
    public static final int bright_foreground_disabled_material_dark = 2131427338;
    public static final int bright_foreground_disabled_material_light = 2131427339;
    public static final int bright_foreground_inverse_material_dark = 2131427340;
    public static final int bright_foreground_inverse_material_light = 2131427341;
    public static final int bright_foreground_material_dark = 2131427342;
    public static final int bright_foreground_material_light = 2131427343;
    public static final int button_material_dark = 2131427344;
    public static final int button_material_light = 2131427345;
    public static final int dim_foreground_disabled_material_dark = 2131427346;
    public static final int dim_foreground_disabled_material_light = 2131427347;
    public static final int dim_foreground_material_dark = 2131427348;
    public static final int dim_foreground_material_light = 2131427349;
    public static final int highlighted_text_material_dark = 2131427350;
    public static final int highlighted_text_material_light = 2131427351;
    public static final int hint_foreground_material_dark = 2131427352;
    public static final int hint_foreground_material_light = 2131427353;
    public static final int link_text_material_dark = 2131427355;
    public static final int link_text_material_light = 2131427356;
    public static final int material_blue_grey_800 = 2131427357;
    public static final int material_blue_grey_900 = 2131427358;
    public static final int material_blue_grey_950 = 2131427359;
    public static final int material_deep_teal_200 = 2131427360;
    public static final int material_deep_teal_500 = 2131427361;
    public static final int primary_dark_material_dark = 2131427362;
    public static final int primary_dark_material_light = 2131427363;
    public static final int primary_material_dark = 2131427364;
    public static final int primary_material_light = 2131427365;
    public static final int primary_text_default_material_dark = 2131427366;
    public static final int primary_text_default_material_light = 2131427367;
    public static final int primary_text_disabled_material_dark = 2131427368;
    public static final int primary_text_disabled_material_light = 2131427369;
    public static final int ripple_material_dark = 2131427370;
    public static final int ripple_material_light = 2131427371;
    public static final int secondary_text_default_material_dark = 2131427372;
    public static final int secondary_text_default_material_light = 2131427373;
    public static final int secondary_text_disabled_material_dark = 2131427374;
    public static final int secondary_text_disabled_material_light = 2131427375;
    public static final int switch_thumb_disabled_material_dark = 2131427376;
    public static final int switch_thumb_disabled_material_light = 2131427377;
    /**
     * These two take the highest values, 2131427389 and 2131427390, while their normal variants
     * below use 2131427378 and 2131427379.
     */
    public static final int switch_thumb_material_dark = 2131427389;
    public static final int switch_thumb_material_light = 2131427390;
    public static final int switch_thumb_normal_material_dark = 2131427378;
    public static final int switch_thumb_normal_material_light = 2131427379;
    
    static {
        // Assigning the value here rather than on the declaration keeps it from being a
        // compile-time constant, so it is fetched from this class whenever it is used.
        abc_input_method_navigation_guard = 2131427328;
    }
}
