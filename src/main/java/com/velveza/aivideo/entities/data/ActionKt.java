/*
 * Translates an integer action code into the drawable and the string resource shown for it,
 * through two parallel if-chains keyed by the same codes 0 to 12. Both functions are
 * package-private and static, and both return -1 for any code outside that range, so callers must
 * check for -1 before handing the result to a resource lookup.
 */
package com.velveza.aivideo.entities.data;

import com.velveza.aivideo.R;

public final class ActionKt {
    static final int getIconId(int action) {
        if (action == 0) {
            return R.drawable.ic_action_menu_delete;
        }
        if (action == 1) {
            return R.drawable.ic_action_menu_add_convert;
        }
        if (action == 2) {
            return R.drawable.ic_avator_sharefolder;
        }
        if (action == 3) {
            return R.drawable.ic_action_menu_info;
        }
        if (action == 4) {
            return R.drawable.ic_action_menu_download;
        }
        if (action == 5) {
            return R.drawable.ic_action_menu_play;
        }
        if (action == 6) {
            return R.drawable.ic_action_menu_add_sharelink;
        }
        if (action == 7) {
            return R.drawable.ic_action_menu_add_list;
        }
        if (action == 8) {
            return R.drawable.ic_action_menu_add_fav;
        }
        if (action == 9) {
            return R.drawable.ic_action_menu_rename;
        }
        // Codes 9 and 10 share the rename icon, but getName gives them different labels, edit and
        // rename, so the icon alone does not tell them apart.
        if (action == 10) {
            return R.drawable.ic_action_menu_rename;
        }
        if (action == 11) {
            return R.drawable.ic_action_remove_song;
        }
        return action != 12 ? -1 : R.drawable.ic_action_menu_del_fav;
    }

    /**
     * Follows the same code order as getIconId; for example, action 7 yields
     * menu_title_add_to_playlist here and ic_action_menu_add_list there, so adding a code means
     * extending both chains together.
     */
    static final int getName(int action) {
        if (action == 0) {
            return R.string.menu_title_delete;
        }
        if (action == 1) {
            return R.string.menu_title_add_convert;
        }
        if (action == 2) {
            return R.string.menu_title_set_smart_folder;
        }
        if (action == 3) {
            return R.string.menu_title_media_info;
        }
        if (action == 4) {
            return R.string.menu_title_download;
        }
        if (action == 5) {
            return R.string.menu_title_play;
        }
        if (action == 6) {
            return R.string.menu_title_share;
        }
        if (action == 7) {
            return R.string.menu_title_add_to_playlist;
        }
        if (action == 8) {
            return R.string.menu_title_add_to_favorite;
        }
        if (action == 9) {
            return R.string.menu_title_edit;
        }
        if (action == 10) {
            return R.string.menu_title_rename;
        }
        if (action == 11) {
            return R.string.menu_title_remove;
        }
        return action != 12 ? -1 : R.string.menu_title_remove_from_favorite;
    }
}
