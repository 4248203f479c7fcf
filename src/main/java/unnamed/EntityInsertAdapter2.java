/*
 * Binds one of five entity types to a prepared SQL insert and supplies the matching statement
 * text, both chosen by the classId value fixed at construction. A caller takes the SQL from o(),
 * prepares it, and then calls i() with the statement and an entity of the type classId selects.
 * i() fills every placeholder by its 1-based index, in the same order as the column list in o().
 * Download tasks, login records and NAS login records use INSERT OR IGNORE, so a row that
 * conflicts with a stored one is skipped. Videos and NAS info use INSERT OR REPLACE, so the
 * conflicting row is removed and the new one is written.
 */
package unnamed;

import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.data.Actor;
import com.velveza.aivideo.entities.data.BackDropInfo;
import com.velveza.aivideo.entities.data.Director;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.aivideo.entities.data.Genre;
import com.velveza.aivideo.entities.data.MPAA;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.entities.data.PosterInfo;
import com.velveza.aivideo.entities.data.Writer;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Extends hx1 and overrides i and o. Because classId is final, one instance binds and describes
 * the same table for its whole life.
 */
public final class EntityInsertAdapter2 extends hx1 {
    // Selects which entity table this adapter binds and inserts into
    public final int classId;

    /**
     * Accepts any int without checking it. Values outside 0 to 3 select the NAS login info branch
     * in both i() and o(); for example, new EntityInsertAdapter2(7) writes table_nas_login_info
     * rows.
     */
    public EntityInsertAdapter2(int i) {
        this.classId = i;
    }

    /**
     * Selects classId 2, so this instance binds LocalVideoEntity objects into table_video with
     * INSERT OR REPLACE.
     */
    public EntityInsertAdapter2(VideoDatabase database) {
        this.classId = 2;
    }

    /**
     * Writes the fields of obj into databaseStatement for the SQL returned by o(); it binds values
     * but never executes the statement. obj must be the entity type that classId selects.
     * Otherwise the cast at the top of the branch throws ClassCastException before any value is
     * bound.
     */
    @Override
    public final void i(DatabaseStatement databaseStatement, Object obj) {
        // Every branch ends in a return, so no case falls through. Removing one would run the next
        // case's cast on the same object, which would throw.
        switch (this.classId) {
            // Download task: 17 columns, bound at indexes 1 to 17 in the order listed by case 0 of
            // o().
            case 0:
                DownloadTaskEntity downloadTaskEntity = (DownloadTaskEntity) obj;
                my1.q(databaseStatement, "statement");
                // Argument order for longs, as used throughout this method: bindLong receives the
                // value first and the index second, while bindString, bindDouble and bindNull take
                // the index first. uId fills nullif(?, 0) in the SQL, so a uId of 0 is stored as
                // NULL and any other value, such as 42, is stored as given.
                databaseStatement.bindLong(downloadTaskEntity.uId, 1);
                String taskServerName = downloadTaskEntity.serverName;
                // Each nullable String column follows this pattern: a null field is bound as SQL
                // NULL through bindNull, and a non-null one is bound through bindString at the
                // same index. Either way the placeholder positions stay fixed.
                if (taskServerName == null) {
                    databaseStatement.bindNull(2);
                } else {
                    databaseStatement.bindString(2, taskServerName);
                }
                String taskHostId = downloadTaskEntity.hostId;
                if (taskHostId == null) {
                    databaseStatement.bindNull(3);
                } else {
                    databaseStatement.bindString(3, taskHostId);
                }
                String taskAccount = downloadTaskEntity.account;
                if (taskAccount == null) {
                    databaseStatement.bindNull(4);
                } else {
                    databaseStatement.bindString(4, taskAccount);
                }
                String path = downloadTaskEntity.path;
                if (path == null) {
                    databaseStatement.bindNull(5);
                } else {
                    databaseStatement.bindString(5, path);
                }
                String targetPath = downloadTaskEntity.targetPath;
                if (targetPath == null) {
                    databaseStatement.bindNull(6);
                } else {
                    databaseStatement.bindString(6, targetPath);
                }
                String fileName = downloadTaskEntity.fileName;
                if (fileName == null) {
                    databaseStatement.bindNull(7);
                } else {
                    databaseStatement.bindString(7, fileName);
                }
                String fileType = downloadTaskEntity.fileType;
                if (fileType == null) {
                    databaseStatement.bindNull(8);
                } else {
                    databaseStatement.bindString(8, fileType);
                }
                String fileInfo = downloadTaskEntity.fileInfo;
                if (fileInfo == null) {
                    databaseStatement.bindNull(9);
                } else {
                    databaseStatement.bindString(9, fileInfo);
                }
                // fileSize, fileModifyTime and downloadLength are Strings on the entity, so they
                // are bound as text rather than as numbers.
                String fileSize = downloadTaskEntity.fileSize;
                if (fileSize == null) {
                    databaseStatement.bindNull(10);
                } else {
                    databaseStatement.bindString(10, fileSize);
                }
                String fileModifyTime = downloadTaskEntity.fileModifyTime;
                if (fileModifyTime == null) {
                    databaseStatement.bindNull(11);
                } else {
                    databaseStatement.bindString(11, fileModifyTime);
                }
                String downloadLength = downloadTaskEntity.downloadLength;
                if (downloadLength == null) {
                    databaseStatement.bindNull(12);
                } else {
                    databaseStatement.bindString(12, downloadLength);
                }
                String errorCode = downloadTaskEntity.errorCode;
                if (errorCode == null) {
                    databaseStatement.bindNull(13);
                } else {
                    databaseStatement.bindString(13, errorCode);
                }
                String status = downloadTaskEntity.status;
                if (status == null) {
                    databaseStatement.bindNull(14);
                } else {
                    databaseStatement.bindString(14, status);
                }
                String cloudType = downloadTaskEntity.cloudType;
                if (cloudType == null) {
                    databaseStatement.bindNull(15);
                } else {
                    databaseStatement.bindString(15, cloudType);
                }
                String accessTime = downloadTaskEntity.accessTime;
                if (accessTime == null) {
                    databaseStatement.bindNull(16);
                } else {
                    databaseStatement.bindString(16, accessTime);
                }
                // overwrite is the last column at index 17. Both branches return, so control never
                // reaches case 1.
                String overwrite = downloadTaskEntity.overwrite;
                if (overwrite == null) {
                    databaseStatement.bindNull(17);
                    return;
                } else {
                    databaseStatement.bindString(17, overwrite);
                    return;
                }
            // Login record: 42 columns in table_loginInfo, bound in the column order of case 1 of
            // o().
            case 1:
                LoginInfoEntity loginInfoEntity = (LoginInfoEntity) obj;
                my1.q(databaseStatement, "statement");
                String host = loginInfoEntity.getHost();
                if (host == null) {
                    databaseStatement.bindNull(1);
                } else {
                    databaseStatement.bindString(1, host);
                }
                // account has no null branch. Its getter result is passed to my1.p and then bound
                // with bindString directly; the same applies to hostId at index 12.
                String account = loginInfoEntity.getAccount();
                my1.p(account, "getAccount(...)");
                databaseStatement.bindString(2, account);
                String password = loginInfoEntity.getPassword();
                if (password == null) {
                    databaseStatement.bindNull(3);
                } else {
                    databaseStatement.bindString(3, password);
                }
                String port = loginInfoEntity.getPort();
                if (port == null) {
                    databaseStatement.bindNull(4);
                } else {
                    databaseStatement.bindString(4, port);
                }
                String description = loginInfoEntity.getDescription();
                if (description == null) {
                    databaseStatement.bindNull(5);
                } else {
                    databaseStatement.bindString(5, description);
                }
                // The boolean isUseHttps is stored as an integer at index 6: 1 for true, 0 for
                // false.
                databaseStatement.bindLong(loginInfoEntity.isUseHttps() ? 1L : 0L, 6);
                String identifyMessage = loginInfoEntity.getIdentifyMessage();
                if (identifyMessage == null) {
                    databaseStatement.bindNull(7);
                } else {
                    databaseStatement.bindString(7, identifyMessage);
                }
                String identifyPassport = loginInfoEntity.getIdentifyPassport();
                if (identifyPassport == null) {
                    databaseStatement.bindNull(8);
                } else {
                    databaseStatement.bindString(8, identifyPassport);
                }
                String passport = loginInfoEntity.getPassport();
                if (passport == null) {
                    databaseStatement.bindNull(9);
                } else {
                    databaseStatement.bindString(9, passport);
                }
                String cloudId = loginInfoEntity.getCloudId();
                if (cloudId == null) {
                    databaseStatement.bindNull(10);
                } else {
                    databaseStatement.bindString(10, cloudId);
                }
                String ddns = loginInfoEntity.getDdns();
                if (ddns == null) {
                    databaseStatement.bindNull(11);
                } else {
                    databaseStatement.bindString(11, ddns);
                }
                // hostId is the second login field without a null branch. It is bound at index 12,
                // between ddns and portHttp.
                String hostId = loginInfoEntity.getHostId();
                my1.p(hostId, "getHostId(...)");
                databaseStatement.bindString(12, hostId);
                String portHttp = loginInfoEntity.getPortHttp();
                if (portHttp == null) {
                    databaseStatement.bindNull(13);
                } else {
                    databaseStatement.bindString(13, portHttp);
                }
                String portHttps = loginInfoEntity.getPortHttps();
                if (portHttps == null) {
                    databaseStatement.bindNull(14);
                } else {
                    databaseStatement.bindString(14, portHttps);
                }
                String macArray = loginInfoEntity.getMacArray();
                if (macArray == null) {
                    databaseStatement.bindNull(15);
                } else {
                    databaseStatement.bindString(15, macArray);
                }
                String ipArray = loginInfoEntity.getIpArray();
                if (ipArray == null) {
                    databaseStatement.bindNull(16);
                } else {
                    databaseStatement.bindString(16, ipArray);
                }
                String wanIp = loginInfoEntity.getWanIp();
                if (wanIp == null) {
                    databaseStatement.bindNull(17);
                } else {
                    databaseStatement.bindString(17, wanIp);
                }
                String serverName = loginInfoEntity.getServerName();
                if (serverName == null) {
                    databaseStatement.bindNull(18);
                } else {
                    databaseStatement.bindString(18, serverName);
                }
                // isAdministrators, isAdminGroup and the can/has flags below are Strings on the
                // entity. They go in as text through the null pattern, unlike isUseHttps, which is
                // bound as 0 or 1.
                String isAdministrators = loginInfoEntity.getIsAdministrators();
                if (isAdministrators == null) {
                    databaseStatement.bindNull(19);
                } else {
                    databaseStatement.bindString(19, isAdministrators);
                }
                String isAdminGroup = loginInfoEntity.getIsAdminGroup();
                if (isAdminGroup == null) {
                    databaseStatement.bindNull(20);
                } else {
                    databaseStatement.bindString(20, isAdminGroup);
                }
                // getOsBit feeds the column spelled `osbit` in the SQL, at index 21.
                String osBit = loginInfoEntity.getOsBit();
                if (osBit == null) {
                    databaseStatement.bindNull(21);
                } else {
                    databaseStatement.bindString(21, osBit);
                }
                String canHotPlug = loginInfoEntity.getCanHotPlug();
                if (canHotPlug == null) {
                    databaseStatement.bindNull(22);
                } else {
                    databaseStatement.bindString(22, canHotPlug);
                }
                String canSuspend = loginInfoEntity.getCanSuspend();
                if (canSuspend == null) {
                    databaseStatement.bindNull(23);
                } else {
                    databaseStatement.bindString(23, canSuspend);
                }
                String hasLastState = loginInfoEntity.getHasLastState();
                if (hasLastState == null) {
                    databaseStatement.bindNull(24);
                } else {
                    databaseStatement.bindString(24, hasLastState);
                }
                String hasLcm = loginInfoEntity.getHasLcm();
                if (hasLcm == null) {
                    databaseStatement.bindNull(25);
                } else {
                    databaseStatement.bindString(25, hasLcm);
                }
                String hasMyArchive = loginInfoEntity.getHasMyArchive();
                if (hasMyArchive == null) {
                    databaseStatement.bindNull(26);
                } else {
                    databaseStatement.bindString(26, hasMyArchive);
                }
                String hasOtBackup = loginInfoEntity.getHasOtBackup();
                if (hasOtBackup == null) {
                    databaseStatement.bindNull(27);
                } else {
                    databaseStatement.bindString(27, hasOtBackup);
                }
                String model = loginInfoEntity.getModel();
                if (model == null) {
                    databaseStatement.bindNull(28);
                } else {
                    databaseStatement.bindString(28, model);
                }
                String serial = loginInfoEntity.getSerial();
                if (serial == null) {
                    databaseStatement.bindNull(29);
                } else {
                    databaseStatement.bindString(29, serial);
                }
                String version = loginInfoEntity.getVersion();
                if (version == null) {
                    databaseStatement.bindNull(30);
                } else {
                    databaseStatement.bindString(30, version);
                }
                String platform = loginInfoEntity.getPlatform();
                if (platform == null) {
                    databaseStatement.bindNull(31);
                } else {
                    databaseStatement.bindString(31, platform);
                }
                String lanPort = loginInfoEntity.getLanPort();
                if (lanPort == null) {
                    databaseStatement.bindNull(32);
                } else {
                    databaseStatement.bindString(32, lanPort);
                }
                String sataPort = loginInfoEntity.getSataPort();
                if (sataPort == null) {
                    databaseStatement.bindNull(33);
                } else {
                    databaseStatement.bindString(33, sataPort);
                }
                String sataBay = loginInfoEntity.getSataBay();
                if (sataBay == null) {
                    databaseStatement.bindNull(34);
                } else {
                    databaseStatement.bindString(34, sataBay);
                }
                String isFromLocal = loginInfoEntity.getIsFromLocal();
                if (isFromLocal == null) {
                    databaseStatement.bindNull(35);
                } else {
                    databaseStatement.bindString(35, isFromLocal);
                }
                String isLocal = loginInfoEntity.getIsLocal();
                if (isLocal == null) {
                    databaseStatement.bindNull(36);
                } else {
                    databaseStatement.bindString(36, isLocal);
                }
                String chassis = loginInfoEntity.getChassis();
                if (chassis == null) {
                    databaseStatement.bindNull(37);
                } else {
                    databaseStatement.bindString(37, chassis);
                }
                String wowUserName = loginInfoEntity.getWowUserName();
                if (wowUserName == null) {
                    databaseStatement.bindNull(38);
                } else {
                    databaseStatement.bindString(38, wowUserName);
                }
                String wowPwd = loginInfoEntity.getWowPwd();
                if (wowPwd == null) {
                    databaseStatement.bindNull(39);
                } else {
                    databaseStatement.bindString(39, wowPwd);
                }
                String wowDevices = loginInfoEntity.getWowDevices();
                if (wowDevices == null) {
                    databaseStatement.bindNull(40);
                } else {
                    databaseStatement.bindString(40, wowDevices);
                }
                String enableWow = loginInfoEntity.getEnableWow();
                if (enableWow == null) {
                    databaseStatement.bindNull(41);
                } else {
                    databaseStatement.bindString(41, enableWow);
                }
                // modifyTime is index 42, the last placeholder of the login insert. Both branches
                // return before case 2.
                String modifyTime = loginInfoEntity.getModifyTime();
                if (modifyTime == null) {
                    databaseStatement.bindNull(42);
                    return;
                } else {
                    databaseStatement.bindString(42, modifyTime);
                    return;
                }
            // Video: 29 columns in table_video. List fields are serialized to JSON text, and the
            // poster, backdrop and MPAA objects are flattened into prefixed columns. mediaInfo is
            // the only value with a null branch.
            case 2:
                LocalVideoEntity localVideoEntity = (LocalVideoEntity) obj;
                my1.q(databaseStatement, "statement");
                // lastModifyTime and createTime are bound as integers at indexes 1 and 2, value
                // first as with every bindLong here.
                databaseStatement.bindLong(localVideoEntity.getLastModifyTime(), 1);
                databaseStatement.bindLong(localVideoEntity.getCreateTime(), 2);
                // physicalPath has no null check. Neither do releaseDatetime, description,
                // dataSource and title further down; all are passed straight to bindString.
                databaseStatement.bindString(3, localVideoEntity.getPhysicalPath());
                // Each list becomes a JSON array built by a new Gson instance from the elements'
                // fields. An empty list becomes [], and two FileInfo objects become an array of
                // two JSON objects. Actors, directors, genres and writers repeat this at indexes 5
                // to 8.
                ArrayList<FileInfo> fileInfos = localVideoEntity.getFileInfos();
                my1.q(fileInfos, "list");
                String fileInfosJson = new Gson().toJson(fileInfos);
                my1.p(fileInfosJson, "toJson(...)");
                databaseStatement.bindString(4, fileInfosJson);
                ArrayList<Actor> actors = localVideoEntity.getActors();
                my1.q(actors, "list");
                String actorsJson = new Gson().toJson(actors);
                my1.p(actorsJson, "toJson(...)");
                databaseStatement.bindString(5, actorsJson);
                ArrayList<Director> directors = localVideoEntity.getDirectors();
                my1.q(directors, "list");
                String directorsJson = new Gson().toJson(directors);
                my1.p(directorsJson, "toJson(...)");
                databaseStatement.bindString(6, directorsJson);
                ArrayList<Genre> genres = localVideoEntity.getGenres();
                my1.q(genres, "list");
                String genresJson = new Gson().toJson(genres);
                my1.p(genresJson, "toJson(...)");
                databaseStatement.bindString(7, genresJson);
                ArrayList<Writer> writers = localVideoEntity.getWriters();
                my1.q(writers, "list");
                String writersJson = new Gson().toJson(writers);
                my1.p(writersJson, "toJson(...)");
                databaseStatement.bindString(8, writersJson);
                databaseStatement.bindString(9, localVideoEntity.getReleaseDatetime());
                databaseStatement.bindString(10, localVideoEntity.getDescription());
                // state, id and favId go in as integers at indexes 11 to 13, with the value before
                // the index.
                databaseStatement.bindLong(localVideoEntity.getState(), 11);
                databaseStatement.bindLong(localVideoEntity.getId(), 12);
                databaseStatement.bindLong(localVideoEntity.getFavId(), 13);
                // rating is the only value bound with bindDouble, at index 14.
                databaseStatement.bindDouble(14, localVideoEntity.getRating());
                databaseStatement.bindString(15, localVideoEntity.getDataSource());
                databaseStatement.bindLong(localVideoEntity.getSize(), 16);
                // A null MediaInfo becomes SQL NULL at index 17; otherwise its Gson JSON object
                // text is bound there.
                MediaInfo mediaInfo = localVideoEntity.getMediaInfo();
                String mediaInfoJson = mediaInfo != null ? new Gson().toJson(mediaInfo) : null;
                if (mediaInfoJson == null) {
                    databaseStatement.bindNull(17);
                } else {
                    databaseStatement.bindString(17, mediaInfoJson);
                }
                databaseStatement.bindString(18, localVideoEntity.getTitle());
                databaseStatement.bindLong(localVideoEntity.getDuration(), 19);
                // posterInfo is used without a null check. Its path, thumb, id and downloaded flag
                // fill poster_path through poster_downloaded at indexes 20 to 23, with the flag
                // stored as 1 or 0. A null poster info throws NullPointerException on the next
                // line, before the remaining columns are bound.
                PosterInfo posterInfo = localVideoEntity.getPosterInfo();
                databaseStatement.bindString(20, posterInfo.getPath());
                databaseStatement.bindString(21, posterInfo.getThumb());
                databaseStatement.bindLong(posterInfo.getId(), 22);
                databaseStatement.bindLong(posterInfo.getDownloaded() ? 1L : 0L, 23);
                // The backdrop is flattened the same way at indexes 24 to 27, with its downloaded
                // flag also stored as 1 or 0.
                BackDropInfo backDropInfo = localVideoEntity.getBackDropInfo();
                databaseStatement.bindString(24, backDropInfo.getPath());
                databaseStatement.bindString(25, backDropInfo.getThumb());
                databaseStatement.bindLong(backDropInfo.getId(), 26);
                databaseStatement.bindLong(backDropInfo.getDownloaded() ? 1L : 0L, 27);
                // MPAA contributes two text columns, mpaa_id and mpaa_name, at 28 and 29. Its id
                // is bound with bindString, unlike the poster and backdrop ids, which are
                // integers.
                MPAA mpaa = localVideoEntity.getMpaa();
                databaseStatement.bindString(28, mpaa.getId());
                databaseStatement.bindString(29, mpaa.getName());
                return;
            // NAS info: four columns. hostId and account are bound without a null branch, while
            // version and data may be stored as NULL.
            case 3:
                NasInfoEntity nasInfoEntity = (NasInfoEntity) obj;
                my1.q(databaseStatement, "statement");
                databaseStatement.bindString(1, nasInfoEntity.getHostId());
                databaseStatement.bindString(2, nasInfoEntity.getAccount());
                String nasVersion = nasInfoEntity.getVersion();
                if (nasVersion == null) {
                    databaseStatement.bindNull(3);
                } else {
                    databaseStatement.bindString(3, nasVersion);
                }
                String data = nasInfoEntity.getData();
                if (data == null) {
                    databaseStatement.bindNull(4);
                    return;
                } else {
                    databaseStatement.bindString(4, data);
                    return;
                }
            // Any classId other than 0 to 3 arrives here and casts obj to NasLoginInfoEntity. Its
            // 27 columns go into table_nas_login_info.
            default:
                NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) obj;
                my1.q(databaseStatement, "statement");
                databaseStatement.bindString(1, nasLoginInfoEntity.getHostId());
                databaseStatement.bindString(2, nasLoginInfoEntity.getAccount());
                // The ipv6LocalArray and ipv6GlobalArray getters feed columns named ipv6Local and
                // ipv6Global, at indexes 3 and 4.
                String ipv6LocalArray = nasLoginInfoEntity.getIpv6LocalArray();
                if (ipv6LocalArray == null) {
                    databaseStatement.bindNull(3);
                } else {
                    databaseStatement.bindString(3, ipv6LocalArray);
                }
                String ipv6GlobalArray = nasLoginInfoEntity.getIpv6GlobalArray();
                if (ipv6GlobalArray == null) {
                    databaseStatement.bindNull(4);
                } else {
                    databaseStatement.bindString(4, ipv6GlobalArray);
                }
                String nasHost = nasLoginInfoEntity.getHost();
                if (nasHost == null) {
                    databaseStatement.bindNull(5);
                } else {
                    databaseStatement.bindString(5, nasHost);
                }
                String nasPassword = nasLoginInfoEntity.getPassword();
                if (nasPassword == null) {
                    databaseStatement.bindNull(6);
                } else {
                    databaseStatement.bindString(6, nasPassword);
                }
                String nasPort = nasLoginInfoEntity.getPort();
                if (nasPort == null) {
                    databaseStatement.bindNull(7);
                } else {
                    databaseStatement.bindString(7, nasPort);
                }
                String nasDescription = nasLoginInfoEntity.getDescription();
                if (nasDescription == null) {
                    databaseStatement.bindNull(8);
                } else {
                    databaseStatement.bindString(8, nasDescription);
                }
                // isUseHttps is stored as 1 or 0 at index 9, as in the login branch.
                databaseStatement.bindLong(nasLoginInfoEntity.isUseHttps() ? 1L : 0L, 9);
                String nasIdentifyMessage = nasLoginInfoEntity.getIdentifyMessage();
                if (nasIdentifyMessage == null) {
                    databaseStatement.bindNull(10);
                } else {
                    databaseStatement.bindString(10, nasIdentifyMessage);
                }
                String nasIdentifyPassport = nasLoginInfoEntity.getIdentifyPassport();
                if (nasIdentifyPassport == null) {
                    databaseStatement.bindNull(11);
                } else {
                    databaseStatement.bindString(11, nasIdentifyPassport);
                }
                String nasPassport = nasLoginInfoEntity.getPassport();
                if (nasPassport == null) {
                    databaseStatement.bindNull(12);
                } else {
                    databaseStatement.bindString(12, nasPassport);
                }
                String nasCloudId = nasLoginInfoEntity.getCloudId();
                if (nasCloudId == null) {
                    databaseStatement.bindNull(13);
                } else {
                    databaseStatement.bindString(13, nasCloudId);
                }
                String nasDdns = nasLoginInfoEntity.getDdns();
                if (nasDdns == null) {
                    databaseStatement.bindNull(14);
                } else {
                    databaseStatement.bindString(14, nasDdns);
                }
                String nasPortHttp = nasLoginInfoEntity.getPortHttp();
                if (nasPortHttp == null) {
                    databaseStatement.bindNull(15);
                } else {
                    databaseStatement.bindString(15, nasPortHttp);
                }
                String nasPortHttps = nasLoginInfoEntity.getPortHttps();
                if (nasPortHttps == null) {
                    databaseStatement.bindNull(16);
                } else {
                    databaseStatement.bindString(16, nasPortHttps);
                }
                String nasMacArray = nasLoginInfoEntity.getMacArray();
                if (nasMacArray == null) {
                    databaseStatement.bindNull(17);
                } else {
                    databaseStatement.bindString(17, nasMacArray);
                }
                String nasIpArray = nasLoginInfoEntity.getIpArray();
                if (nasIpArray == null) {
                    databaseStatement.bindNull(18);
                } else {
                    databaseStatement.bindString(18, nasIpArray);
                }
                String nasWanIp = nasLoginInfoEntity.getWanIp();
                if (nasWanIp == null) {
                    databaseStatement.bindNull(19);
                } else {
                    databaseStatement.bindString(19, nasWanIp);
                }
                String nasServerName = nasLoginInfoEntity.getServerName();
                if (nasServerName == null) {
                    databaseStatement.bindNull(20);
                } else {
                    databaseStatement.bindString(20, nasServerName);
                }
                String nasSerial = nasLoginInfoEntity.getSerial();
                if (nasSerial == null) {
                    databaseStatement.bindNull(21);
                } else {
                    databaseStatement.bindString(21, nasSerial);
                }
                String nasWowUserName = nasLoginInfoEntity.getWowUserName();
                if (nasWowUserName == null) {
                    databaseStatement.bindNull(22);
                } else {
                    databaseStatement.bindString(22, nasWowUserName);
                }
                String nasWowPwd = nasLoginInfoEntity.getWowPwd();
                if (nasWowPwd == null) {
                    databaseStatement.bindNull(23);
                } else {
                    databaseStatement.bindString(23, nasWowPwd);
                }
                String nasWowDevices = nasLoginInfoEntity.getWowDevices();
                if (nasWowDevices == null) {
                    databaseStatement.bindNull(24);
                } else {
                    databaseStatement.bindString(24, nasWowDevices);
                }
                String nasEnableWow = nasLoginInfoEntity.getEnableWow();
                if (nasEnableWow == null) {
                    databaseStatement.bindNull(25);
                } else {
                    databaseStatement.bindString(25, nasEnableWow);
                }
                // enableWol, at index 26, goes straight to bindString with no null branch, while
                // the neighbouring enableWow has one.
                databaseStatement.bindString(26, nasLoginInfoEntity.getEnableWol());
                // modifyTime at index 27 is the last placeholder of this insert.
                String nasModifyTime = nasLoginInfoEntity.getModifyTime();
                if (nasModifyTime == null) {
                    databaseStatement.bindNull(27);
                    return;
                } else {
                    databaseStatement.bindString(27, nasModifyTime);
                    return;
                }
        }
    }

    /**
     * Returns the SQL whose placeholders i() fills for the same classId. The statement relies only
     * on position, so any column added or reordered here needs the matching bind index changed in
     * i().
     */
    @Override
    public final String o() {
        // Uses the same classId mapping as i(): 0 to 3 each pick a table, and anything else picks
        // table_nas_login_info.
        switch (this.classId) {
            case 0:
                // OR IGNORE leaves a stored row untouched when the new one conflicts with it. A
                // conflicting task insert therefore does not overwrite the existing status or
                // downloadLength.
                return "INSERT OR IGNORE INTO `table_download` (`uId`,`serverName`,`hostId`,`account`,`path`,`targetPath`,`fileName`,`fileType`,`fileInfo`,`fileSize`,`fileModifyTime`,`downloadLength`,`errorCode`,`status`,`cloudType`,`accessTime`,`overwrite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // Login rows also use OR IGNORE, so a conflicting insert keeps the earlier stored
                // values, such as an older modifyTime. This statement cannot change an existing
                // login row.
                return "INSERT OR IGNORE INTO `table_loginInfo` (`host`,`account`,`password`,`port`,`description`,`isUseHttps`,`identifyMessage`,`identifyPassport`,`passport`,`cloudId`,`ddns`,`hostId`,`portHttp`,`portHttps`,`macArray`,`ipArray`,`wanIp`,`serverName`,`isAdministrators`,`isAdminGroup`,`osbit`,`canHotPlug`,`canSuspend`,`hasLastState`,`hasLcm`,`hasMyArchive`,`hasOtBackup`,`model`,`serial`,`version`,`platform`,`lanPort`,`sataPort`,`sataBay`,`isFromLocal`,`isLocal`,`chassis`,`wowUserName`,`wowPwd`,`wowDevices`,`enableWow`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // OR REPLACE deletes the conflicting video row and writes the new one. Every
                // column, including the JSON lists and the flattened poster, backdrop and MPAA
                // columns, then comes from the new entity.
                return "INSERT OR REPLACE INTO `table_video` (`lastModifyTime`,`createTime`,`physicalPath`,`fileInfos`,`actors`,`directors`,`genres`,`writers`,`releaseDatetime`,`description`,`state`,`id`,`favId`,`rating`,`dataSource`,`size`,`mediaInfo`,`title`,`duration`,`poster_path`,`poster_thumb`,`poster_id`,`poster_downloaded`,`backdrop_path`,`backdrop_thumb`,`backdrop_id`,`backdrop_downloaded`,`mpaa_id`,`mpaa_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // NAS info also replaces on conflict, so the most recently inserted version and
                // data are kept.
                return "INSERT OR REPLACE INTO `table_nas_info` (`hostId`,`account`,`version`,`data`) VALUES (?,?,?,?)";
            default:
                // NAS login info ignores conflicts, like the login table, so the first stored row
                // for a conflicting key stays.
                return "INSERT OR IGNORE INTO `table_nas_login_info` (`hostId`,`account`,`ipv6Local`,`ipv6Global`,`host`,`password`,`port`,`description`,`isUseHttps`,`identifyMessage`,`identifyPassport`,`passport`,`cloudId`,`ddns`,`portHttp`,`portHttps`,`macArray`,`ipArray`,`wanIp`,`serverName`,`serial`,`wowUserName`,`wowPwd`,`wowDevices`,`enableWow`,`enableWol`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
