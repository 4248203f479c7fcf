/*
 * Resource id constants for media-router timing values. The first is a compile-time constant,
 * while the others are assigned in the static initializer, so callers read those at runtime
 * instead of having them inlined.
 */
package unnamed;

public abstract class MediaRouterResourceIds {
    public static final int mr_cast_volume_slider_layout_animation_duration_ms = 2131427380;
    public static final int mr_controller_volume_group_list_animation_duration_ms;
    public static final int mr_controller_volume_group_list_fade_in_duration_ms;
    public static final int mr_controller_volume_group_list_fade_out_duration_ms;
    public static final int mr_update_routes_delay_ms;

    static {
        mr_controller_volume_group_list_animation_duration_ms = 2131427381;
        mr_controller_volume_group_list_fade_in_duration_ms = 2131427382;
        mr_controller_volume_group_list_fade_out_duration_ms = 2131427383;
        mr_update_routes_delay_ms = 2131427384;
    }
}
