/*
 * Carries authentication details that Gson fills from the snake_case JSON keys named by
 * SerializedName. The two strings start empty, and the boolean and long default to false and 0, so
 * a key absent from the JSON leaves those values. The accessors just read and write the fields.
 */
package com.velveza.aivideo.login.model.data.config;

import com.google.gson.annotations.SerializedName;

public final class AuthInfoModel {
    public static final int $stable = 8;

    @SerializedName("adm_lang")
    private String admLang = "";

    @SerializedName("is_admin")
    private boolean isAdmin;

    @SerializedName("life_cycle")
    private long lifeCycle;

    @SerializedName("user")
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
