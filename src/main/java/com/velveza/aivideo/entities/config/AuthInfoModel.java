/*
 * Holds account fields that Gson fills from JSON and that callers read or overwrite through plain
 * getters and setters. Because the class keeps its implicit no-arg constructor, Gson runs the
 * field initializers first, so an absent key leaves "" for the strings and false or 0 for the
 * rest.
 */
package com.velveza.aivideo.entities.config;

import com.google.gson.annotations.SerializedName;

public final class AuthInfoModel {
    public static final int $stable = 8;

    @SerializedName("adm_lang")
    private String admLang = "";

    @SerializedName("is_admin")
    private boolean isAdmin;

    @SerializedName("life_cycle")
    private long lifeCycle;
    private String user = "";

    public final String getAdmLang() {
        return this.admLang;
    }

    public final long getLifeCycle() {
        return this.lifeCycle;
    }

    public final String getUser() {
        return this.user;
    }

    public final boolean isAdmin() {
        return this.isAdmin;
    }

    public final void setAdmLang(String admLang) {
        this.admLang = admLang;
    }

    public final void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public final void setLifeCycle(long lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public final void setUser(String user) {
        this.user = user;
    }
}
