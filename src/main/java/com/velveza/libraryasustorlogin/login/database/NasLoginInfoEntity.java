/*
 * Holds one saved NAS login as a Room row keyed by hostId plus account, next to the state of the
 * login in progress. Stored values are plain strings and one flag, and list-like values such as
 * MAC, IP and IPv6 addresses sit in single text columns that callers split, as WakeupManager does
 * with macArray. setModifyTime() stamps the row, clone() makes a field-by-field copy, and
 * migrateLoginInfoEntity() maps the shared columns onto the legacy LoginInfoEntity that the
 * sharing classes read and write.
 */
package com.velveza.libraryasustorlogin.login.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

/**
 * One saved server login of table_nas_login_info. The @Ignore fields live only in memory for the
 * running login (session, URL that answered, EZ-Connect state) and are not stored in the table.
 */
@Entity(tableName = "table_nas_login_info", primaryKeys = {"hostId", "account"})
public class NasLoginInfoEntity implements Cloneable {
    // Together with account this forms the composite primary key, so both default to "" and are
    // non-null; to Room, two entities with the same hostId and account are the same row.
    @NonNull
    private String hostId = "";
    @NonNull
    private String account = "";
    // The field name differs from the stored column: Room reads and writes this value as column
    // ipv6Local, so queries must use the column name.
    @ColumnInfo(name = "ipv6Local")
    private String ipv6LocalArray;
    // Stored as column ipv6Global, not under the field name.
    @ColumnInfo(name = "ipv6Global")
    private String ipv6GlobalArray;
    private String host;
    private String password;
    private String port;
    private String description;
    // The field is useHttps, but both the column and the Gson key are isUseHttps, so the table and
    // JSON use the same name; without @SerializedName, Gson would write useHttps.
    @ColumnInfo(name = "isUseHttps")
    @SerializedName("isUseHttps")
    private boolean useHttps;
    private String identifyMessage;
    private String identifyPassport;
    private String passport;
    private String cloudId;
    private String ddns;
    private String portHttp;
    private String portHttps;
    // Text list of MAC addresses; WakeupManager splits it with ParsingTool.convertStringToArray
    // and sends one magic packet per entry, dropping entries that are not six hex groups.
    private String macArray;
    private String ipArray;
    private String wanIp;
    private String serverName;
    private String serial;
    private String wowUserName;
    // WakeupManager sends this lowercased as the wake-on-WAN password, and sends no request when
    // it or wowUserName is null or empty.
    private String wowPwd;
    private String wowDevices;
    // Read with Boolean.parseBoolean, so any casing of "true" turns wake-on-WAN on, and null or
    // any other text leaves it off.
    private String enableWow;
    // Defaults to "true" and is non-null; WakeupManager wakes on LAN only when this equals "true"
    // exactly, so "TRUE" or "yes" turns it off. migrateLoginInfoEntity does not carry it over.
    @NonNull
    private String enableWol = "true";
    // Epoch milliseconds as text, written by setModifyTime(); migrateLoginInfoEntity copies it,
    // but DatabaseSharer.toContentValues leaves any modifyTime key out of the shared table.
    private String modifyTime;
    // sid, ipUrl and rtcPeerId start as "" rather than null, so they can be tested with isEmpty()
    // before a session exists; the other ignored strings start as null.
    @Ignore
    private String sid = "";
    @Ignore
    private String ipUrl = "";
    @Ignore
    private boolean redirect;
    @Ignore
    private String rtcPeerId = "";
    @Ignore
    private boolean useRtcRelay;
    @Ignore
    private String p2pSid;
    @Ignore
    private boolean loginByHttps;
    @Ignore
    private boolean usePassport;
    @Ignore
    private String verifyCode;
    @Ignore
    private String nasAppPackage;
    @Ignore
    private String appVersion;
    @Ignore
    private String showFlag;
    @Ignore
    private boolean unInitialized;
    @Ignore
    private boolean select;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIpv6LocalArray() {
        return ipv6LocalArray;
    }

    public void setIpv6LocalArray(String ipv6LocalArray) {
        this.ipv6LocalArray = ipv6LocalArray;
    }

    public String getIpv6GlobalArray() {
        return ipv6GlobalArray;
    }

    public void setIpv6GlobalArray(String ipv6GlobalArray) {
        this.ipv6GlobalArray = ipv6GlobalArray;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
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

    // isUseHttps() and getUseHttps() return the same field, so lookups by either the is- or the
    // get- name see one value; the same pairing exists for useRtcRelay, loginByHttps and
    // usePassport.
    public boolean isUseHttps() {
        return useHttps;
    }

    public boolean getUseHttps() {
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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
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

    public String getEnableWol() {
        return enableWol;
    }

    public void setEnableWol(String enableWol) {
        this.enableWol = enableWol;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIpUrl() {
        return ipUrl;
    }

    public void setIpUrl(String ipUrl) {
        this.ipUrl = ipUrl;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public String getRtcPeerId() {
        return rtcPeerId;
    }

    public void setRtcPeerId(String rtcPeerId) {
        this.rtcPeerId = rtcPeerId;
    }

    public boolean isUseRtcRelay() {
        return useRtcRelay;
    }

    public boolean getUseRtcRelay() {
        return useRtcRelay;
    }

    public void setUseRtcRelay(boolean useRtcRelay) {
        this.useRtcRelay = useRtcRelay;
    }

    public String getP2pSid() {
        return p2pSid;
    }

    public void setP2pSid(String p2pSid) {
        this.p2pSid = p2pSid;
    }

    public boolean isLoginByHttps() {
        return loginByHttps;
    }

    public boolean getLoginByHttps() {
        return loginByHttps;
    }

    public void setLoginByHttps(boolean loginByHttps) {
        this.loginByHttps = loginByHttps;
    }

    public boolean isUsePassport() {
        return usePassport;
    }

    public boolean getUsePassport() {
        return usePassport;
    }

    public void setUsePassport(boolean usePassport) {
        this.usePassport = usePassport;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getNasAppPackage() {
        return nasAppPackage;
    }

    public void setNasAppPackage(String nasAppPackage) {
        this.nasAppPackage = nasAppPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    // Only the get-form accessor exists for this flag; there is no isUnInitialized().
    public boolean getUnInitialized() {
        return unInitialized;
    }

    public void setUnInitialized(boolean unInitialized) {
        this.unInitialized = unInitialized;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Stamps the entry with the current time, so it sorts as the latest login.
     */
    public void setModifyTime() {
        // Stored as the decimal digits of System.currentTimeMillis(), replacing any earlier stamp.
        modifyTime = String.valueOf(System.currentTimeMillis());
    }

    @NonNull
    @Override
    public NasLoginInfoEntity clone() {
        // Object.clone copies each field shallowly; every field is a String or a boolean, so the
        // copy shares only immutable values, and setters called on it leave the original
        // unchanged.
        try {
            return (NasLoginInfoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() does not throw here; the catch only
            // satisfies the checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Copies the columns both tables have into the legacy table_loginInfo entity.
     */
    public LoginInfoEntity migrateLoginInfoEntity() {
        // ipv6LocalArray, ipv6GlobalArray, enableWol and every @Ignore field are not copied, so
        // those values do not reach the legacy entity; useHttps is read through isUseHttps().
        LoginInfoEntity loginInfoEntity = new LoginInfoEntity();
        loginInfoEntity.setHostId(getHostId());
        loginInfoEntity.setAccount(getAccount());
        loginInfoEntity.setHost(getHost());
        loginInfoEntity.setPassword(getPassword());
        loginInfoEntity.setPort(getPort());
        loginInfoEntity.setDescription(getDescription());
        loginInfoEntity.setUseHttps(isUseHttps());
        loginInfoEntity.setIdentifyMessage(getIdentifyMessage());
        loginInfoEntity.setIdentifyPassport(getIdentifyPassport());
        loginInfoEntity.setPassport(getPassport());
        loginInfoEntity.setCloudId(getCloudId());
        loginInfoEntity.setDdns(getDdns());
        loginInfoEntity.setPortHttp(getPortHttp());
        loginInfoEntity.setPortHttps(getPortHttps());
        loginInfoEntity.setMacArray(getMacArray());
        loginInfoEntity.setIpArray(getIpArray());
        loginInfoEntity.setWanIp(getWanIp());
        loginInfoEntity.setServerName(getServerName());
        loginInfoEntity.setSerial(getSerial());
        loginInfoEntity.setWowUserName(getWowUserName());
        loginInfoEntity.setWowPwd(getWowPwd());
        loginInfoEntity.setWowDevices(getWowDevices());
        loginInfoEntity.setEnableWow(getEnableWow());
        loginInfoEntity.setModifyTime(getModifyTime());
        return loginInfoEntity;
    }
}
