/*
 * Holds one row of table_loginInfo: a saved login keyed by hostId plus account, with connection
 * settings, credentials and device attributes, all kept as text except the HTTPS flag. Room
 * reaches each private field through its getter and setter pair. The same object serves as a Gson
 * model, so JSON keys follow the field names unless annotated. LoginDatabase_Impl creates and
 * validates the matching 42-column table, so any field added, renamed or retyped here must be
 * mirrored there.
 */
package com.velveza.libraryasustorlogin.login.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

/**
 * One saved login of the legacy table_loginInfo, kept alongside table_nas_login_info for apps that
 * still read it.
 */
@Entity(tableName = "table_loginInfo", primaryKeys = {"hostId", "account"})
public class LoginInfoEntity {
    // Nullable and outside the key, so two rows may share a host.
    private String host;
    // Second key column: @NonNull makes Room create it NOT NULL, and the empty-string default
    // keeps a fresh object valid before setAccount is called.
    @NonNull
    private String account = "";
    private String password;
    private String port;
    private String description;
    // Both the column and the JSON key are isUseHttps while the field is useHttps. A primitive
    // boolean becomes INTEGER NOT NULL, 0 or 1, and defaults to false.
    @ColumnInfo(name = "isUseHttps")
    @SerializedName("isUseHttps")
    private boolean useHttps;
    private String identifyMessage;
    private String identifyPassport;
    private String passport;
    private String cloudId;
    private String ddns;
    // First key column despite its place in the list, because primaryKeys names hostId first. Two
    // objects left at the defaults both have the key ('', '') and so name the same row.
    @NonNull
    private String hostId = "";
    private String portHttp;
    private String portHttps;
    private String macArray;
    private String ipArray;
    private String wanIp;
    private String serverName;
    // Flags such as this are Strings, not booleans, so Room stores whatever text is set and reads
    // back null when none was.
    private String isAdministrators;
    private String isAdminGroup;
    // The column is osbit, but the field has no @SerializedName, so Gson uses osBit as the JSON
    // key by default.
    @ColumnInfo(name = "osbit")
    private String osBit;
    private String canHotPlug;
    private String canSuspend;
    private String hasLastState;
    private String hasLcm;
    private String hasMyArchive;
    private String hasOtBackup;
    private String model;
    private String serial;
    // An attribute of the saved login stored in a column named version; it is unrelated to the
    // Room schema version.
    private String version;
    private String platform;
    private String lanPort;
    private String sataPort;
    private String sataBay;
    private String isFromLocal;
    private String isLocal;
    private String chassis;
    private String wowUserName;
    private String wowPwd;
    private String wowDevices;
    private String enableWow;
    // Stored as text; this class neither sets nor checks its format.
    private String modifyTime;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAccount() {
        return account;
    }

    // account backs a NOT NULL key column, so it must not be null when the row is saved.
    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Named isUseHttps rather than getUseHttps; Room accepts the is prefix for the getter of a
    // boolean field such as useHttps.
    public boolean isUseHttps() {
        return useHttps;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    public String getIdentifyMessage() {
        return identifyMessage;
    }

    public void setIdentifyMessage(String identifyMessage) {
        this.identifyMessage = identifyMessage;
    }

    public String getIdentifyPassport() {
        return identifyPassport;
    }

    public void setIdentifyPassport(String identifyPassport) {
        this.identifyPassport = identifyPassport;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getDdns() {
        return ddns;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public String getHostId() {
        return hostId;
    }

    // The same rule as setAccount applies: hostId must be non-null when the row is saved, and
    // changing it on a loaded object points the object at a different row.
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getPortHttp() {
        return portHttp;
    }

    public void setPortHttp(String portHttp) {
        this.portHttp = portHttp;
    }

    public String getPortHttps() {
        return portHttps;
    }

    public void setPortHttps(String portHttps) {
        this.portHttps = portHttps;
    }

    public String getMacArray() {
        return macArray;
    }

    public void setMacArray(String macArray) {
        this.macArray = macArray;
    }

    public String getIpArray() {
        return ipArray;
    }

    public void setIpArray(String ipArray) {
        this.ipArray = ipArray;
    }

    public String getWanIp() {
        return wanIp;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    // The getter keeps the field's own is prefix, giving getIsAdministrators; isAdminGroup,
    // isFromLocal and isLocal follow the same pattern.
    public String getIsAdministrators() {
        return isAdministrators;
    }

    public void setIsAdministrators(String isAdministrators) {
        this.isAdministrators = isAdministrators;
    }

    public String getIsAdminGroup() {
        return isAdminGroup;
    }

    public void setIsAdminGroup(String isAdminGroup) {
        this.isAdminGroup = isAdminGroup;
    }

    // The getter and setter are named after osBit, which Room pairs with the field whatever the
    // column name.
    public String getOsBit() {
        return osBit;
    }

    public void setOsBit(String osBit) {
        this.osBit = osBit;
    }

    public String getCanHotPlug() {
        return canHotPlug;
    }

    public void setCanHotPlug(String canHotPlug) {
        this.canHotPlug = canHotPlug;
    }

    public String getCanSuspend() {
        return canSuspend;
    }

    public void setCanSuspend(String canSuspend) {
        this.canSuspend = canSuspend;
    }

    public String getHasLastState() {
        return hasLastState;
    }

    public void setHasLastState(String hasLastState) {
        this.hasLastState = hasLastState;
    }

    public String getHasLcm() {
        return hasLcm;
    }

    public void setHasLcm(String hasLcm) {
        this.hasLcm = hasLcm;
    }

    public String getHasMyArchive() {
        return hasMyArchive;
    }

    public void setHasMyArchive(String hasMyArchive) {
        this.hasMyArchive = hasMyArchive;
    }

    public String getHasOtBackup() {
        return hasOtBackup;
    }

    public void setHasOtBackup(String hasOtBackup) {
        this.hasOtBackup = hasOtBackup;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLanPort() {
        return lanPort;
    }

    public void setLanPort(String lanPort) {
        this.lanPort = lanPort;
    }

    public String getSataPort() {
        return sataPort;
    }

    public void setSataPort(String sataPort) {
        this.sataPort = sataPort;
    }

    public String getSataBay() {
        return sataBay;
    }

    public void setSataBay(String sataBay) {
        this.sataBay = sataBay;
    }

    public String getIsFromLocal() {
        return isFromLocal;
    }

    public void setIsFromLocal(String isFromLocal) {
        this.isFromLocal = isFromLocal;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public String getChassis() {
        return chassis;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public String getWowUserName() {
        return wowUserName;
    }

    public void setWowUserName(String wowUserName) {
        this.wowUserName = wowUserName;
    }

    public String getWowPwd() {
        return wowPwd;
    }

    public void setWowPwd(String wowPwd) {
        this.wowPwd = wowPwd;
    }

    public String getWowDevices() {
        return wowDevices;
    }

    public void setWowDevices(String wowDevices) {
        this.wowDevices = wowDevices;
    }

    public String getEnableWow() {
        return enableWow;
    }

    public void setEnableWow(String enableWow) {
        this.enableWow = enableWow;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    // Last accessor; every field has a getter and setter pair, which Room needs because all fields
    // are private.
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
