/*
 * Bundles several unrelated callback implementations in one class, with the `kind` constructor
 * value choosing what toString and accept do. It lazily creates process-wide singletons: a
 * SecureStore whose encrypted preferences are keyed by a Keystore GCM master key, and a Room
 * file-access database with migrations. It also runs a one-time cached computation guarded by two
 * CommonUtils locks and logs profile-installer result codes. It builds binder transactions for two
 * remote services, and performs a login that reacts to HTTP 3xx replies by recursing on a trimmed
 * base URL.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import androidx.room.Room
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.Executors

open class AppHelper(val kind: Int) : Releasable, TickerFactory, Acceptor, TextFilter,
  EngineFactory, Resetter, EventCallback {

  /**
   * Double-checked creation under this object's monitor; createMasterKey runs on both paths, so a
   * key is ensured even when another path set the instance first, and it does nothing once
   * SecureStore.masterKey exists.
   */
  fun getSecureStore(context: Context): SecureStore {
    val instance = SecureStore.instance
    if (instance != null) {
      createMasterKey(context.applicationContext)
      return instance
    }

    return synchronized(this) {
      // Re-read inside the lock so a thread that lost the race returns the winner's instance
      // instead of building a second one.
      var created = SecureStore.instance
      if (created == null) {
        created = SecureStore()
        SecureStore.instance = created
        createMasterKey(context.applicationContext)
      }

      created
    }
  }

  constructor(rw: ConfigSource) : this(22)

  @Throws(IOException::class)
  override fun initialize() {
    // outerLock lets only one caller compute at a time, while stateLock is held just for the flag
    // check and the publish, so cachedValue and initialized change together. If computeValue
    // throws, initialized stays false and the next call retries.
    synchronized(CommonUtils.outerLock) {
      val stateLock = CommonUtils.stateLock
      synchronized(stateLock) {
        if (CommonUtils.initialized) return
      }
      val chunk = CommonUtils.computeValue()
      synchronized(stateLock) {
        CommonUtils.cachedValue = chunk
        CommonUtils.initialized = true
      }
    }
  }

  override fun release() {}

  /**
   * Each call creates a new single-thread executor rather than reusing one.
   */
  override fun get() = ExecutorHolder(Executors.newSingleThreadExecutor())

  override fun toString(): String {
    return when (kind) {
      13 -> "RectangleShape"
      else -> super.toString()
    }
  }

  /**
   * Mode and density are ignored; the outline is always the rectangle Geometry.rectOf builds from
   * 0 and l.
   */
  override fun createOutline(l: Long, o: TickerMode, density: DensityInfo) = RectangleOutline(Geometry.rectOf(0L, l))

  fun computeScale(f: Float, f1: Float) = 1f

  override fun onResultReceived(i: Int, o: Any?) {
    // Codes not listed, such as 0 or 9, produce an empty tag.
    val tag = when (i) {
      1 -> "RESULT_INSTALL_SUCCESS"
      2 -> "RESULT_ALREADY_INSTALLED"
      3 -> "RESULT_UNSUPPORTED_ART_VERSION"
      4 -> "RESULT_NOT_WRITABLE"
      5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      7 -> "RESULT_IO_EXCEPTION"
      8 -> "RESULT_PARSE_EXCEPTION"
      10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
    when (i) {
      // Only codes 6 to 8 are logged as errors, with o cast to a nullable Throwable whose trace is
      // attached; for example 7 logs "RESULT_IO_EXCEPTION" at error level.
      6, 7, 8 -> Log.e("ProfileInstaller", tag, o as Throwable?)
      else -> Log.d("ProfileInstaller", tag)
    }
  }

  override fun accept(o: Any?, o1: Any?) {
    when (kind) {
      // Kind 21 sends an ApiMetadata one-way with code 1 and completes o1 with null at once,
      // without waiting for the remote side.
      21 -> {
        o as ClientRequest
        o1 as BlockingHolder

        val options = ComplianceOptions(-1, -1, 0, true)
        val service = o.r() as ApiMetadataService
        val metadata = ApiMetadata(options)
        val parcel = service.obtainParcel()
        ParcelWriter.writeTypedObject(parcel, metadata)
        service.transactOneway(parcel, 1)
        o1.setResult(null)
      }
      else -> {
        o as BlockstoreRequest
        o1 as BlockingHolder

        // Other kinds hand o1 to a BlockstoreCallback binder, so o1 is completed later by that
        // callback rather than here.
        val callback = BlockstoreCallback(3, o1)
        val service = o.r() as BlockstoreService
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService")
        parcel.writeStrongBinder(callback)
        service.transact(parcel, 11)
      }
    }
  }

  fun isValid(
    sequence: CharSequence?
  ): Boolean {
    return false
  }

  override fun onDiagnostic() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  @Throws(NoSuchAlgorithmException::class)
  override fun getInstance(s: String, provider: Provider?) =
    provider?.let { KeyPairGenerator.getInstance(s, it) } ?: KeyPairGenerator.getInstance(s)

  suspend fun login(context: Context, url: String, params: Map<String, String?>, entity: NasLoginInfoEntity): Any? {
    val clientBuilder = HttpClients.newBuilder()
    // Redirects are not followed by the client, so 3xx responses reach the check below.
    clientBuilder.followRedirects = false
    clientBuilder.interceptors.add(ContextInterceptor(0, context))
    val api = HttpClients.createService(url, LoginApi::class.java, HttpClient(clientBuilder)) as LoginApi
    val response = api.login(
      params["act"],
      params["account"],
      params["password"],
      params["two-step-auth"],
      params["verifycode"],
      params["stay"],
      params["passport"]
    )
    // Integer division selects the 300–399 range; for example 302 / 100 is 3.
    if ((response as LoginResponse).raw.code / 100 == 3) {
      // Retry against the part of the redirect target before "portal/"
      val redirectUrl = response.raw.headers.get("Location") ?: return ErrorResult(9001, "redirectUrl is null")
      // The entity is flagged before the portal check, so it stays flagged even when an error
      // result is returned.
      entity.setRedirect(true)
      val redirectIndex = redirectUrl.indexOf("portal/")
      if (redirectIndex < 0) return ErrorResult(9001, "redirectUrl has no portal path")
      // A Location of the form X + "portal/" + Y retries the login with base URL X and the same
      // params.
      val baseUrl = redirectUrl.substring(0, redirectIndex)
      return login(context, baseUrl, params, entity)
    }
    val failureBlock = FailureBlock(entity, context, null)
    // Non-redirect responses go to the shared handler, with failure and success blocks that carry
    // the entity, context and this attempt's url.
    return CastRequest.instance.handle(response, FailureMapper(failureBlock, null), SuccessBlock(entity, params, context, url, null))
  }

  @Synchronized
  fun getDatabase(context: Context): FileAccessDatabase {
    if (FileAccessDatabase.instance == null) {
      synchronized(FileAccessDatabase::class.java) {
        // Builds "fileAccess.db" with the 1→2, 2→3 and 3→4 migrations and permits queries on the
        // main thread.
        FileAccessDatabase.instance = Room.databaseBuilder(context, FileAccessDatabase::class.java,
                "fileAccess.db").apply {
          addMigrations(FileAccessDatabase.migration1To2, FileAccessDatabase.migration2To3, FileAccessDatabase.migration3To4)
          allowMainThreadQueries()
        }.build()
      }
    }

    return FileAccessDatabase.instance!!
  }

  companion object {

    @JvmStatic
    fun extractChunk(l: Long, i: Int): Int {
      val c = 0x7fff
      return ((l shr i * 15) and c.toLong()).toInt()
    }

    @JvmStatic
    fun createMasterKey(context: Context) {
      if (SecureStore.masterKey == null) {
        context.applicationContext.applicationContext
        val generate = KeyGenParameterSpec.Builder(
                "_androidx_security_master_key_",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
          setBlockModes("GCM")
          setEncryptionPaddings("NoPadding")
          setKeySize(256)
        }.build() ?: throw NullPointerException("KeyGenParameterSpec was null after build() check")

        val keyAlias = MasterKeyHelper.getOrCreate(generate)
        val fileName = "SECRET_SHARED_PREFS"
        val sharedPref = EncryptedPrefsFactory.create(context.applicationContext, fileName,
                keyAlias)
        SecureStore.masterKey = sharedPref
      }
    }
  }
}
