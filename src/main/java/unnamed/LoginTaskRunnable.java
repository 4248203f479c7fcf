/*
 * Runs one of several background jobs picked by an integer task type, with up to three loosely
 * typed arguments supplied at construction. Most branches change stored NAS login records: some
 * rewrite selected columns and then post a callback to the main thread, some write or delete
 * records in every listed package's provider, and one merges and syncs the local Room-style
 * databases with the provider data. Other branches start a service connector and register a
 * content observer, or hand an incoming string message to the listener registered for its
 * namespace. The instance is immutable in its type but its three argument slots are public and can
 * be changed before run is called.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One Runnable class serves many unrelated jobs; run switches on taskType and casts the three
 * slots to whatever that branch expects, so a wrong slot type shows up only as a
 * ClassCastException when run executes.
 */
public final class LoginTaskRunnable implements Runnable {
    /**
     * Picks the branch in run: 0 to 12 each have their own case, and every other value falls to
     * the default message-routing branch. It is final, so it cannot change after construction.
     */
    public final int taskType;
    /**
     * The meaning of the three slots depends on taskType; for example, the record-update branches
     * expect a Context here, the entity in second and the callback in third.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Leaves every slot null with type 0; branch 0 reads all three slots, so callers must assign
     * them through the public fields before run.
     */
    public LoginTaskRunnable() {
        this.taskType = 0;
    }

    /**
     * Stores the arguments in their named slots as given; compare the five-argument constructor,
     * which takes the third slot first.
     */
    public LoginTaskRunnable(Object first, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.taskType) {
            case 0: {
                Object result = null;
                try {
                    // The callable runs on the current thread; any Exception it throws is
                    // swallowed, so the callback cannot tell a failure from a call that returned
                    // null.
                    result = ((ResultCallable) this.first).call();
                } catch (Exception e) {
                    // a failed call is reported with a null result
                }
                // The result is wrapped in a ResultMessage and posted to the Handler from the
                // third slot, so the callback runs on that handler's thread, not on the worker.
                ResultCallback callback = (ResultCallback) this.second;
                ((Handler) this.third).post(new ResultMessage(12, callback, result, false));
                return;
            }
            case 1: {
                // Cases 1 to 5 and 10 share one pattern: build a ContentValues with a few columns
                // taken from the entity, pass it to LoginStore.updateLoginInfo, then post a
                // CallbackRunnable whose first argument differs per case.
                LoginCallback loginCallback = (LoginCallback) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                LoginInfoEntity entity = (LoginInfoEntity) this.second;
                // With a null context or entity nothing is written, but the callback below is
                // still posted, so the caller is told the job finished either way.
                if (context != null && entity != null) {
                    ContentValues contentValues = new ContentValues();
                    // Only the two HTTP/HTTPS port columns go into the values, so this branch
                    // touches no other stored field.
                    contentValues.put("portHttp", entity.getPortHttp());
                    contentValues.put("portHttps", entity.getPortHttps());
                    LoginStore.updateLoginInfo(context, entity, contentValues);
                }
                // A fresh Handler on the main looper makes the callback run on the UI thread,
                // after the write above has returned.
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(21, loginCallback));
                return;
            }
            case 2: {
                LoginCallback loginCallback = (LoginCallback) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                LoginInfoEntity entity = (LoginInfoEntity) this.second;
                if (context != null && entity != null) {
                    ContentValues contentValues = new ContentValues();
                    // Writes just the three wow-related columns: user name, password and device
                    // list.
                    contentValues.put("wowUserName", entity.getWowUserName());
                    contentValues.put("wowPwd", entity.getWowPwd());
                    contentValues.put("wowDevices", entity.getWowDevices());
                    LoginStore.updateLoginInfo(context, entity, contentValues);
                }
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(22, loginCallback));
                return;
            }
            case 3: {
                LoginCallback loginCallback = (LoginCallback) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                LoginInfoEntity entity = (LoginInfoEntity) this.second;
                if (context != null && entity != null) {
                    ContentValues contentValues = new ContentValues();
                    // Only the WAN IP column is written in this branch.
                    contentValues.put("wanIp", entity.getWanIp());
                    LoginStore.updateLoginInfo(context, entity, contentValues);
                }
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(23, loginCallback));
                return;
            }
            case 4: {
                LoginCallback loginCallback = (LoginCallback) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                LoginInfoEntity entity = (LoginInfoEntity) this.second;
                if (context != null && entity != null) {
                    ContentValues contentValues = new ContentValues();
                    // Only the ddns column is written in this branch.
                    contentValues.put("ddns", entity.getDdns());
                    LoginStore.updateLoginInfo(context, entity, contentValues);
                }
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(24, loginCallback));
                return;
            }
            case 5: {
                LoginCallback loginCallback = (LoginCallback) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                LoginInfoEntity entity = (LoginInfoEntity) this.second;
                if (context != null && entity != null) {
                    ContentValues contentValues = new ContentValues();
                    // Only the cloud id column is written in this branch.
                    contentValues.put("cloudId", entity.getCloudId());
                    LoginStore.updateLoginInfo(context, entity, contentValues);
                }
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(25, loginCallback));
                return;
            }
            case 6: {
                // Same shape as the other update branches, but the third slot is cast to
                // BufferedStreamFactory and that object is what the posted CallbackRunnable
                // receives.
                BufferedStreamFactory bufferedStreamFactory = (BufferedStreamFactory) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                LoginInfoEntity entity = (LoginInfoEntity) this.second;
                if (context != null && entity != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("password", entity.getPassword());
                    contentValues.put("description", entity.getDescription());
                    contentValues.put("port", entity.getPort());
                    // isUseHttps is boxed with Boolean.valueOf so the ContentValues Boolean
                    // overload is used.
                    contentValues.put("isUseHttps", Boolean.valueOf(entity.isUseHttps()));
                    LoginStore.updateLoginInfo(context, entity, contentValues);
                }
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(26, bufferedStreamFactory));
                return;
            }
            case 7: {
                ServiceConnector serviceConnector = (ServiceConnector) this.first;
                // The connector is started before the context check, so it starts even when no
                // observer can be registered.
                serviceConnector.start();
                Context context = (Context) this.second;
                if (context != null) {
                    // The observer holder is reached through a chain of casts: the third slot must
                    // be a SnapshotKey whose runnable is a LoginTaskRunnable whose own third slot
                    // holds the ObserverHolder.
                    ObserverHolder observerHolder = (ObserverHolder) ((LoginTaskRunnable) ((SnapshotKey) this.third).runnable).third;
                    Context applicationContext = context.getApplicationContext();
                    // The observer is created only once per holder and bound to a main-looper
                    // Handler, so later runs reuse it instead of making a second one.
                    if (observerHolder.observer == null) {
                        observerHolder.observer = new LoginContentObserver(applicationContext, new Handler(Looper.getMainLooper()));
                    }
                    // The authority is the app's package name followed by ".login.provider", so
                    // each app watches its own provider.
                    String uri = CommonUtils.concat("content://", applicationContext.getPackageName() + ".login.provider");
                    // notifyForDescendants is true, so a change to any URI under this authority
                    // reaches the observer.
                    applicationContext.getContentResolver().registerContentObserver(Uri.parse(uri), true, observerHolder.observer);
                }
                return;
            }
            case 8: {
                // Branch 8 runs the full sync: a one-time merge of logins from every package,
                // pruning of entries that no app shows any more, and, when sync is on, a diff
                // between provider data and the local databases.
                Context context = (Context) this.first;
                ServiceConnector serviceConnector = (ServiceConnector) this.second;
                // snapshotKey.finish is called on every exit path below (empty package list, null
                // context, normal end), so whatever waits on it is always released.
                SnapshotKey snapshotKey = new SnapshotKey(this, serviceConnector, context, 0);
                if (context != null) {
                    ArrayList packageList = Errors.getPackageList(context);
                    // A null or empty package list ends the job at once; the merge flag is not set
                    // and no sync runs.
                    if (packageList == null || packageList.size() == 0) {
                        snapshotKey.finish();
                        return;
                    }
                    // Mode 0 is Context.MODE_PRIVATE; the merge flag lives in this app's own
                    // preferences file.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("PREF_NAME_MERGED_SETTING", 0);
                    // One-time merge of the logins stored by every installed companion app
                    if (!sharedPreferences.getBoolean("PREF_KEY_MERGED", false)) {
                        if (packageList.size() != 0) {
                            // The local database list is the base of the merge; a null result is
                            // replaced by an empty list so the loops below can run.
                            ArrayList savedList = (ArrayList) LoginDatabase.getInstance(context).loginInfoDao().getAll();
                            if (savedList == null) {
                                savedList = new ArrayList();
                            }
                            if (savedList.size() > 0) {
                                // Before merging, every saved entity gets the show flag
                                // getRealShowFlag returns for this package and an all-zero flag
                                // string, so old local flags do not survive into the merge.
                                String realShowFlag = ComposeKt.getRealShowFlag(context.getPackageName(), "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
                                for (int i = 0; i < savedList.size(); i++) {
                                    ((LoginInfoEntity) savedList.get(i)).setShowFlag(realShowFlag);
                                }
                            }
                            // Packages are walked in list order, so when the same login appears in
                            // several packages the later package's fields win.
                            for (int i = 0; i < packageList.size(); i++) {
                                ArrayList packageEntities = ComposeRememberKt.queryLoginInfos(context, (String) packageList.get(i));
                                if (packageEntities != null && packageEntities.size() != 0) {
                                    for (int n = 0; n < packageEntities.size(); n++) {
                                        LoginInfoEntity entity = (LoginInfoEntity) packageEntities.get(n);
                                        // contains and indexOf use LoginInfoEntity.equals, so
                                        // "same login" means whatever that equals compares.
                                        if (savedList.contains(entity)) {
                                            LoginInfoEntity savedEntity = (LoginInfoEntity) savedList.get(savedList.indexOf(entity));
                                            String showFlags = entity.getShowFlag();
                                            String savedShowFlags = savedEntity.getShowFlag();
                                            String mergedFlag = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
                                            // When either flag string is null or empty the merged
                                            // flag falls back to sixteen comma-separated zeros
                                            // instead of combining them.
                                            if (showFlags != null && showFlags.length() != 0 && savedShowFlags != null && savedShowFlags.length() != 0) {
                                                String[] flags = ComposeSurfaceKt.split(showFlags, ",");
                                                String[] savedFlags = ComposeSurfaceKt.split(savedShowFlags, ",");
                                                // The merged array starts as a copy of the longer
                                                // flag list, so positions beyond the shorter list
                                                // keep the longer list's values.
                                                String[] mergedFlags = flags.length >= savedFlags.length ? ComposeSurfaceKt.split(showFlags, ",") : ComposeSurfaceKt.split(savedShowFlags, ",");
                                                int min = Math.min(flags.length, savedFlags.length);
                                                for (int f = 0; f < min; f++) {
                                                    String flag = flags[f];
                                                    String savedFlag = savedFlags[f];
                                                    // At each shared position, equal values are kept; if
                                                    // they differ, "2" wins over anything and otherwise
                                                    // the result is "1". Example: provider "1,0,2" and
                                                    // saved "0,0,1,0" start from "0,0,1,0"; position 0
                                                    // (1 vs 0) becomes 1, position 1 stays 0, position 2
                                                    // (2 vs 1) becomes 2, giving "1,0,2,0".
                                                    if (!flag.equals(savedFlag)) {
                                                        if (flag.equals("2") || savedFlag.equals("2")) {
                                                            mergedFlags[f] = "2";
                                                        } else {
                                                            mergedFlags[f] = "1";
                                                        }
                                                    }
                                                }
                                                // The merged array is joined back with commas in the
                                                // same order.
                                                mergedFlag = ComposeSurfaceKt.join(",", mergedFlags);
                                            }
                                            // Apart from the merged flag, the provider's password,
                                            // description, ports and HTTPS choice overwrite the
                                            // saved entity in the list.
                                            savedEntity.setShowFlag(mergedFlag);
                                            savedEntity.setPassword(entity.getPassword());
                                            savedEntity.setDescription(entity.getDescription());
                                            savedEntity.setPort(entity.getPort());
                                            savedEntity.setPortHttp(entity.getPortHttp());
                                            savedEntity.setPortHttps(entity.getPortHttps());
                                            savedEntity.setUseHttps(entity.isUseHttps());
                                        } else {
                                            // A login not yet in the list is appended, so later
                                            // packages holding the same login merge into this
                                            // entry instead of adding a duplicate.
                                            savedList.add(entity);
                                        }
                                    }
                                }
                            }
                            // The merged list is pushed to every package's provider; each entity's
                            // show flag is first recomputed from what this package's provider
                            // holds.
                            if (savedList.size() > 0) {
                                Object store = LoginStore.INSTANCE;
                                if (savedList.size() != 0) {
                                    ArrayList targetPackages = Errors.getPackageList(context);
                                    if (targetPackages != null && targetPackages.size() > 0) {
                                        for (int i = 0; i < savedList.size(); i++) {
                                            LoginInfoEntity entity = (LoginInfoEntity) savedList.get(i);
                                            String showFlag = ComposeKt.queryShowFlag(context, context.getPackageName(), entity);
                                            entity.setShowFlag(ComposeKt.getRealShowFlag(context.getPackageName(), showFlag));
                                            // One ContentValues is built per entity and reused for
                                            // every target package, so all packages get the same
                                            // row.
                                            ContentValues contentValues = ComposeKt.toContentValues(entity);
                                            for (int p = 0; p < targetPackages.size(); p++) {
                                                LoginStore.writeLoginInfo(context, (String) targetPackages.get(p), entity, contentValues);
                                            }
                                        }
                                    }
                                }
                                savedList.size();
                            }
                        }
                        // The flag is set after the merge attempt, even when nothing was merged,
                        // so the merge never repeats; apply writes the preference asynchronously.
                        sharedPreferences.edit().putBoolean("PREF_KEY_MERGED", true).apply();
                    }
                    String syncSetting = null;
                    if (packageList.size() != 0) {
                        // Each login in this app's own provider has its show flags checked against
                        // the other apps, and logins that no app shows any more are removed.
                        ArrayList ownEntities = ComposeRememberKt.queryLoginInfos(context, context.getPackageName());
                        if (ownEntities != null && ownEntities.size() > 0 && ownEntities.size() != 0) {
                            for (int i = 0; i < ownEntities.size(); i++) {
                                LoginInfoEntity entity = (LoginInfoEntity) ownEntities.get(i);
                                entity.getHostId();
                                entity.getAccount();
                                String showFlags = entity.getShowFlag();
                                // An entity with no flag string is skipped and is neither changed
                                // nor deleted.
                                if (showFlags != null && showFlags.length() != 0) {
                                    String[] flags = ComposeSurfaceKt.split(showFlags, ",");
                                    for (int f = 0; f < flags.length; f++) {
                                        // Only positions holding "1" are checked; "0" and "2" are
                                        // left as they are.
                                        if (flags[f].equals("1")) {
                                            // Each flag position belongs to one companion app
                                            String appPackage;
                                            // Positions 0 to 7 each map to one companion app
                                            // package; position 8 and beyond map to null.
                                            switch (f) {
                                                case 0:
                                                    appPackage = "com.velveza.aidata.plus";
                                                    break;
                                                case 1:
                                                    appPackage = "as.arc.aicontrol";
                                                    break;
                                                case 2:
                                                    appPackage = "com.velveza.aifoto.plus";
                                                    break;
                                                case 3:
                                                    appPackage = "com.velveza.aivideo";
                                                    break;
                                                case 4:
                                                    appPackage = "com.velveza.airemote";
                                                    break;
                                                case 5:
                                                    appPackage = "com.velveza.aidownload";
                                                    break;
                                                case 6:
                                                    appPackage = "com.velveza.aimusics";
                                                    break;
                                                case 7:
                                                    appPackage = "com.velveza.aisecure.plus";
                                                    break;
                                                default:
                                                    appPackage = null;
                                                    break;
                                            }
                                            // For a position with no package, the flag is cleared
                                            // only in the local string; the entity itself is not
                                            // updated here, though the cleared string still counts
                                            // in the deletion check below.
                                            if (appPackage == null) {
                                                flags[f] = "0";
                                                showFlags = ComposeSurfaceKt.join(",", flags);
                                            } else if (ComposeRememberKt.queryLoginInfo(context, appPackage, entity) == null) {
                                                flags[f] = "0";
                                                showFlags = ComposeSurfaceKt.join(",", flags);
                                                entity.setShowFlag(showFlags);
                                                ArrayList targetPackages = Errors.getPackageList(context);
                                                if (targetPackages != null && targetPackages.size() > 0) {
                                                    Object store = LoginStore.INSTANCE;
                                                    LoginStore.writeLoginInfoToAll(context, targetPackages, entity);
                                                }
                                            }
                                        }
                                    }
                                    // If no "1" character remains, the login is deleted from every
                                    // package's provider; for example "0,2,0" leads to deletion
                                    // and "0,1,0" does not.
                                    if (!showFlags.contains("1")) {
                                        Object store = LoginStore.INSTANCE;
                                        ArrayList targetPackages = Errors.getPackageList(context);
                                        if (targetPackages != null && targetPackages.size() > 0) {
                                            for (int p = 0; p < targetPackages.size(); p++) {
                                                ComposeRememberKt.deleteLoginInfo(context, (String) targetPackages.get(p), entity);
                                                entity.getHostId();
                                                entity.getAccount();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The sync setting comes from this package's provider first; only when that is
                    // null or empty are the other packages asked, and the first non-empty value
                    // wins.
                    String packageName = context.getPackageName();
                    String ownSetting = ComposeRememberKt.querySyncSetting(context, packageName);
                    if (ownSetting != null && ownSetting.length() > 0) {
                        syncSetting = ownSetting;
                    } else {
                        ArrayList otherPackages = Errors.getPackageList(context);
                        if (otherPackages != null && otherPackages.size() != 0) {
                            // This app's package is removed from the list because it was already
                            // asked above.
                            otherPackages.remove(packageName);
                            for (int i = 0; i < otherPackages.size(); i++) {
                                String setting = ComposeRememberKt.querySyncSetting(context, (String) otherPackages.get(i));
                                if (setting != null && setting.length() > 0) {
                                    syncSetting = setting;
                                    break;
                                }
                            }
                        }
                    }
                    // Boolean.parseBoolean is true only for "true" in any letter case; null or any
                    // other text skips the whole sync block.
                    if (Boolean.parseBoolean(syncSetting)) {
                        // These two migrations are passed to every builder of the secondary
                        // database below.
                        SchemaMigration migrationOne = LoginDatabaseKt.migrationOne;
                        SchemaMigration migrationTwo = LoginDatabaseKt.migrationTwo;
                        // A null provider list skips the sync, while an empty one makes every
                        // local entry count as removed.
                        ArrayList sharedList = ComposeRememberKt.queryLoginInfos(context, context.getPackageName());
                        if (sharedList != null) {
                            ArrayList localList = (ArrayList) LoginDatabase.getInstance(context).loginInfoDao().getAll();
                            ArrayList removedList = new ArrayList(localList);
                            ArrayList keptList = new ArrayList(sharedList);
                            ArrayList addedList = new ArrayList(sharedList);
                            // removedList is local minus provider, addedList is provider minus
                            // local, and keptList is what is left of the provider list. Example:
                            // local {A, B}, provider {B, C} gives removed {A}, added {C}, kept
                            // {B}.
                            removedList.removeAll(sharedList);
                            addedList.removeAll(localList);
                            keptList.removeAll(removedList);
                            keptList.removeAll(addedList);
                            if (removedList.size() > 0) {
                                for (int i = 0; i < removedList.size(); i++) {
                                    LoginInfoEntity entity = (LoginInfoEntity) removedList.get(i);
                                    entity.getHostId();
                                    entity.getAccount();
                                    LoginInfoDao loginInfoDao = LoginDatabase.getInstance(context).loginInfoDao();
                                    String account = entity.getAccount();
                                    String hostId = entity.getHostId();
                                    // Each removed login is deleted from the main database by
                                    // account and host id through a blocking call.
                                    Errors.performBlocking(loginInfoDao.database, false, true, new AccountHostQuery(account, hostId, 3));
                                    // The secondary database is built lazily and cached in the
                                    // static LoginDatabaseKt.instance, so later loops and runs
                                    // reuse the same instance.
                                    LoginDatabaseKt nasDatabase = LoginDatabaseKt.instance;
                                    if (nasDatabase == null) {
                                        DatabaseBuilder builder = DatabaseBuilders.newBuilder(context, "getApplicationContext(...)", LoginDatabaseKt.class,
                                                "velvezaNasLoginInfo.db");
                                        // Main-thread queries are allowed on this database, so it
                                        // does not reject work run on the UI thread.
                                        builder.allowMainThread = true;
                                        builder.addMigrations(migrationOne, migrationTwo);
                                        nasDatabase = (LoginDatabaseKt) builder.build();
                                        LoginDatabaseKt.instance = nasDatabase;
                                    }
                                    NasLoginInfoDao nasLoginInfoDao = nasDatabase.nasLoginInfoDao();
                                    String nasAccount = entity.getAccount();
                                    String nasHostId = entity.getHostId();
                                    Errors.performBlocking(nasLoginInfoDao.database, false, true, new AccountHostQuery(nasAccount, nasHostId, 8));
                                    // HostCache is initialised with the context before the entry
                                    // for this host id and account is removed from it.
                                    HostCache.shared.init(context);
                                    HostCache.remove(entity.getHostId(), entity.getAccount());
                                }
                            }
                            if (addedList.size() > 0) {
                                addedList.size();
                                LoginInfoDao loginInfoDao = LoginDatabase.getInstance(context).loginInfoDao();
                                // All added logins are inserted into the main database in one
                                // blocking call.
                                Errors.performBlocking(loginInfoDao.database, false, true, new EntityListAction(7, loginInfoDao, addedList));
                                ArrayList nasEntities = new ArrayList();
                                // Only part of the entity's fields are copied into the secondary
                                // entity; the remaining device details stay only in the main
                                // database.
                                for (int i = 0; i < addedList.size(); i++) {
                                    LoginInfoEntity entity = (LoginInfoEntity) addedList.get(i);
                                    NasLoginInfoEntity nasLoginInfoEntity = new NasLoginInfoEntity();
                                    nasLoginInfoEntity.setHost(entity.getHost());
                                    nasLoginInfoEntity.setAccount(entity.getAccount());
                                    nasLoginInfoEntity.setPassword(entity.getPassword());
                                    nasLoginInfoEntity.setPort(entity.getPort());
                                    nasLoginInfoEntity.setPortHttp(entity.getPortHttp());
                                    nasLoginInfoEntity.setPortHttps(entity.getPortHttps());
                                    nasLoginInfoEntity.setUseHttps(entity.isUseHttps());
                                    nasLoginInfoEntity.setDescription(entity.getDescription());
                                    nasLoginInfoEntity.setWanIp(entity.getWanIp());
                                    nasLoginInfoEntity.setDdns(entity.getDdns());
                                    nasLoginInfoEntity.setCloudId(entity.getCloudId());
                                    nasLoginInfoEntity.setHostId(entity.getHostId());
                                    nasLoginInfoEntity.setIpArray(entity.getIpArray());
                                    nasLoginInfoEntity.setMacArray(entity.getMacArray());
                                    nasLoginInfoEntity.setSerial(entity.getSerial());
                                    nasLoginInfoEntity.setServerName(entity.getServerName());
                                    nasLoginInfoEntity.setIdentifyMessage(entity.getIdentifyMessage());
                                    nasLoginInfoEntity.setIdentifyPassport(entity.getIdentifyPassport());
                                    nasLoginInfoEntity.setEnableWow(entity.getEnableWow());
                                    nasLoginInfoEntity.setWowDevices(entity.getWowDevices());
                                    nasLoginInfoEntity.setWowUserName(entity.getWowUserName());
                                    nasLoginInfoEntity.setWowPwd(entity.getWowPwd());
                                    nasEntities.add(nasLoginInfoEntity);
                                }
                                LoginDatabaseKt nasDatabase = LoginDatabaseKt.instance;
                                if (nasDatabase == null) {
                                    DatabaseBuilder builder = DatabaseBuilders.newBuilder(context, "getApplicationContext(...)", LoginDatabaseKt.class,
                                            "velvezaNasLoginInfo.db");
                                    builder.allowMainThread = true;
                                    builder.addMigrations(migrationOne, migrationTwo);
                                    nasDatabase = (LoginDatabaseKt) builder.build();
                                    LoginDatabaseKt.instance = nasDatabase;
                                }
                                NasLoginInfoDao nasLoginInfoDao = nasDatabase.nasLoginInfoDao();
                                // The copied entities are inserted into the secondary database in
                                // one blocking call after the main insert.
                                Errors.performBlocking(nasLoginInfoDao.database, false, true, new EntityListAction(16, nasLoginInfoDao, nasEntities));
                                Object store = LoginStore.INSTANCE;
                                if (addedList.size() != 0) {
                                    ArrayList targetPackages = Errors.getPackageList(context);
                                    if (targetPackages != null && targetPackages.size() > 0) {
                                        for (int i = 0; i < addedList.size(); i++) {
                                            LoginInfoEntity entity = (LoginInfoEntity) addedList.get(i);
                                            // Each added login is written to every package's
                                            // provider with its show flag recomputed from this
                                            // package's provider.
                                            String showFlag = entity == null ? "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
                                                    : ComposeKt.queryShowFlag(context, context.getPackageName(), entity);
                                            entity.setShowFlag(ComposeKt.getRealShowFlag(context.getPackageName(), showFlag));
                                            LoginStore.writeLoginInfoToAll(context, targetPackages, entity);
                                        }
                                    }
                                }
                            }
                            if (keptList.size() > 0) {
                                for (int i = 0; i < keptList.size(); i++) {
                                    LoginInfoEntity entity = (LoginInfoEntity) keptList.get(i);
                                    entity.getHostId();
                                    entity.getAccount();
                                    // The passport is cleared on the in-memory entity before its
                                    // columns are read for the updates below.
                                    entity.setPassport("");
                                    LoginInfoDao loginInfoDao = LoginDatabase.getInstance(context).loginInfoDao();
                                    String host = entity.getHost();
                                    String account = entity.getAccount();
                                    String password = entity.getPassword();
                                    String hostId = entity.getHostId();
                                    String port = entity.getPort();
                                    String description = entity.getDescription();
                                    boolean isUseHttps = entity.isUseHttps();
                                    String isAdministrators = entity.getIsAdministrators();
                                    String isAdminGroup = entity.getIsAdminGroup();
                                    String enableWow = entity.getEnableWow();
                                    String version = entity.getVersion();
                                    String serial = entity.getSerial();
                                    String model = entity.getModel();
                                    String platform = entity.getPlatform();
                                    String serverName = entity.getServerName();
                                    String ipArray = entity.getIpArray();
                                    String macArray = entity.getMacArray();
                                    String osBit = entity.getOsBit();
                                    String chassis = entity.getChassis();
                                    String hasLcm = entity.getHasLcm();
                                    String hasLastState = entity.getHasLastState();
                                    String hasMyArchive = entity.getHasMyArchive();
                                    String hasOtBackup = entity.getHasOtBackup();
                                    String canHotPlug = entity.getCanHotPlug();
                                    String canSuspend = entity.getCanSuspend();
                                    String sataPort = entity.getSataPort();
                                    String sataBay = entity.getSataBay();
                                    String lanPort = entity.getLanPort();
                                    String isFromLocal = entity.getIsFromLocal();
                                    String identifyMessage = entity.getIdentifyMessage();
                                    String identifyPassport = entity.getIdentifyPassport();
                                    String isLocal = entity.getIsLocal();
                                    String wowUserName = entity.getWowUserName();
                                    String wowPwd = entity.getWowPwd();
                                    String wowDevices = entity.getWowDevices();
                                    String ddns = entity.getDdns();
                                    String wanIp = entity.getWanIp();
                                    String cloudId = entity.getCloudId();
                                    String portHttp = entity.getPortHttp();
                                    String portHttps = entity.getPortHttps();
                                    // The main database row matched by this entity is updated with
                                    // every column read above in one blocking call.
                                    Errors.performBlocking(loginInfoDao.database, false, true,
                                            new LoginInfoUpdate(host, account, password, hostId, port, description, isUseHttps,
                                            isAdministrators, isAdminGroup, enableWow, version, serial, model, platform,
                                            serverName, ipArray, macArray, osBit, chassis, hasLcm, hasLastState, hasMyArchive,
                                            hasOtBackup, canHotPlug, canSuspend, sataPort, sataBay, lanPort, isFromLocal,
                                            identifyMessage, identifyPassport, isLocal, wowUserName, wowPwd, wowDevices, ddns,
                                            wanIp, cloudId, portHttp, portHttps));
                                    LoginDatabaseKt nasDatabase = LoginDatabaseKt.instance;
                                    if (nasDatabase == null) {
                                        DatabaseBuilder builder = DatabaseBuilders.newBuilder(context, "getApplicationContext(...)", LoginDatabaseKt.class,
                                                "velvezaNasLoginInfo.db");
                                        builder.allowMainThread = true;
                                        builder.addMigrations(migrationOne, migrationTwo);
                                        nasDatabase = (LoginDatabaseKt) builder.build();
                                        LoginDatabaseKt.instance = nasDatabase;
                                    }
                                    NasLoginInfoDao nasLoginInfoDao = nasDatabase.nasLoginInfoDao();
                                    // The secondary database gets the same update for its smaller
                                    // set of columns.
                                    Errors.performBlocking(nasLoginInfoDao.database, false, true,
                                            new NasLoginInfoUpdate(entity.getHost(), entity.getAccount(), entity.getPassword(),
                                            entity.getHostId(), entity.getPort(), entity.getDescription(), entity.isUseHttps(),
                                            entity.getEnableWow(), entity.getSerial(), entity.getServerName(), entity.getIpArray(),
                                            entity.getMacArray(), entity.getWowUserName(), entity.getWowPwd(),
                                            entity.getWowDevices(), entity.getDdns(), entity.getWanIp(), entity.getCloudId(),
                                            entity.getPortHttp(), entity.getPortHttps()));
                                }
                                keptList.size();
                            }
                        }
                    }
                    // Normal end of branch 8 after the merge, pruning and any sync.
                    snapshotKey.finish();
                    return;
                }
                // With a null context nothing is read or written, but the key is still finished.
                snapshotKey.finish();
                return;
            }
            case 9: {
                // Branch 9 writes one login, with its show flag recomputed, to every package's
                // provider and then posts the service callback.
                ServiceCallback serviceCallback = (ServiceCallback) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                LoginInfoEntity entity = (LoginInfoEntity) this.second;
                if (context != null && entity != null) {
                    ArrayList packageList = Errors.getPackageList(context);
                    if (packageList != null && packageList.size() > 0) {
                        // getRealShowFlag derives the stored flag from what this package's
                        // provider holds for the entity.
                        String showFlag = ComposeKt.queryShowFlag(context, context.getPackageName(), entity);
                        entity.setShowFlag(ComposeKt.getRealShowFlag(context.getPackageName(), showFlag));
                        ContentValues contentValues = ComposeKt.toContentValues(entity);
                        for (int i = 0; i < packageList.size(); i++) {
                            LoginStore.writeLoginInfo(context, (String) packageList.get(i), entity, contentValues);
                        }
                    }
                }
                // Posted on the main looper whether or not anything was written.
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(28, serviceCallback));
                return;
            }
            case 10: {
                // Branch 10 writes the fuller set of login and device columns; the OS bit column
                // is written under the key "osbit".
                LoginCallback loginCallback = (LoginCallback) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                LoginInfoEntity entity = (LoginInfoEntity) this.second;
                if (context != null && entity != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("host", entity.getHost());
                    contentValues.put("account", entity.getAccount());
                    contentValues.put("password", entity.getPassword());
                    contentValues.put("hostId", entity.getHostId());
                    contentValues.put("port", entity.getPort());
                    contentValues.put("description", entity.getDescription());
                    contentValues.put("isUseHttps", Boolean.valueOf(entity.isUseHttps()));
                    contentValues.put("identifyMessage", entity.getIdentifyMessage());
                    contentValues.put("identifyPassport", entity.getIdentifyPassport());
                    contentValues.put("isAdministrators", entity.getIsAdministrators());
                    contentValues.put("isAdminGroup", entity.getIsAdminGroup());
                    contentValues.put("enableWow", entity.getEnableWow());
                    contentValues.put("version", entity.getVersion());
                    contentValues.put("serial", entity.getSerial());
                    contentValues.put("model", entity.getModel());
                    contentValues.put("platform", entity.getPlatform());
                    contentValues.put("serverName", entity.getServerName());
                    contentValues.put("ipArray", entity.getIpArray());
                    contentValues.put("macArray", entity.getMacArray());
                    contentValues.put("osbit", entity.getOsBit());
                    contentValues.put("chassis", entity.getChassis());
                    contentValues.put("hasLcm", entity.getHasLcm());
                    contentValues.put("hasLastState", entity.getHasLastState());
                    contentValues.put("hasMyArchive", entity.getHasMyArchive());
                    contentValues.put("hasOtBackup", entity.getHasOtBackup());
                    contentValues.put("canHotPlug", entity.getCanHotPlug());
                    contentValues.put("canSuspend", entity.getCanSuspend());
                    contentValues.put("sataPort", entity.getSataPort());
                    contentValues.put("sataBay", entity.getSataBay());
                    contentValues.put("lanPort", entity.getLanPort());
                    contentValues.put("isFromLocal", entity.getIsFromLocal());
                    LoginStore.updateLoginInfo(context, entity, contentValues);
                }
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(29, loginCallback));
                return;
            }
            case 11: {
                ListCallback listCallback = (ListCallback) this.third;
                Object store = LoginStore.INSTANCE;
                Context context = (Context) this.first;
                ArrayList entities = (ArrayList) this.second;
                // Each entity in the list is deleted from every package's provider, one delete per
                // pair, so the number of deletes is entities times packages.
                if (context != null && entities.size() != 0) {
                    ArrayList packageList = Errors.getPackageList(context);
                    if (packageList != null && packageList.size() > 0) {
                        for (int i = 0; i < entities.size(); i++) {
                            LoginInfoEntity entity = (LoginInfoEntity) entities.get(i);
                            for (int p = 0; p < packageList.size(); p++) {
                                ComposeRememberKt.deleteLoginInfo(context, (String) packageList.get(p), entity);
                                entity.getHostId();
                                entity.getAccount();
                            }
                        }
                    }
                }
                // The list callback is posted on the main thread whether or not any delete ran.
                new Handler(Looper.getMainLooper()).post(new ListRunnable(0, listCallback));
                return;
            }
            case 12: {
                // Branch 12 looks up the listener for a namespace in the session client's map and
                // hands it the message string from the third slot.
                HashMap listeners = ((SessionWrapper) this.first).sessionClient.namespaceListeners;
                String namespace = (String) this.second;
                NamespaceListener listener;
                // The map is locked only for the lookup, so the listener runs outside the lock and
                // cannot block other threads using the map.
                synchronized (listeners) {
                    listener = (NamespaceListener) listeners.get(namespace);
                }
                // The listener is cast to NamespaceMessageHandler before onMessage, so other
                // NamespaceListener types would fail the cast here.
                if (listener != null) {
                    String message = (String) this.third;
                    ((NamespaceMessageHandler) listener).onMessage(message);
                } else {
                    // A message for a namespace with no listener is logged at debug level and
                    // dropped.
                    SessionClient.LOG.debug("Discarded message for unknown namespace '%s'", namespace);
                }
                return;
            }
            // Reached for every taskType not handled above; works like branch 12, but gets the
            // listener map from a MessageRouter in the first slot.
            default: {
                MessageRouter messageRouter = (MessageRouter) this.first;
                NamespaceListener listener;
                // Locks the router's own map for the lookup only, then calls the listener outside
                // the lock.
                synchronized (messageRouter.namespaceListeners) {
                    listener = (NamespaceListener) messageRouter.namespaceListeners.get((String) this.second);
                }
                if (listener != null) {
                    String message = (String) this.third;
                    ((NamespaceMessageHandler) listener).onMessage(message);
                } else {
                    // The namespace is wrapped in an Object array to serve as the log format
                    // argument.
                    Object[] args = {(String) this.second};
                    MessageRouter.LOG.debug("Discarded message for unknown namespace '%s'", args);
                }
                return;
            }
        }
    }

    // Takes the third slot first; the flag only selects this argument order
    public LoginTaskRunnable(Object third, Object first, Object second, int taskType, boolean reordered) {
        // The argument order differs from the four-argument constructor, but the slots end up
        // holding the same roles.
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
