/*
 * A single KeySelector whose invoke runs one branch chosen by `kind`, treating `target` as the
 * captured object for that branch. Kinds 0 to 20 each have their own branch, and any other kind
 * falls to the permission-list handler at the end. Each branch casts target and input to the types
 * it expects. Branches cover collection and map element formatting, library-metadata JSON parsing,
 * service-callback cleanup, bottom-sheet and navigation UI updates, and blocking network checks.
 * They also cover load-state reactions and serialization descriptor building. Some branches return
 * a value, such as a string, a boolean or a LibraryInfo, while others act on the target and return
 * Unit.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import com.velveza.aivideo.entities.data.PermissionData
import com.velveza.aivideo.launcher.LauncherActivity
import com.velveza.aivideo.nas.status.ui.NasRebootActivity
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.group.SearchFragment
import com.velveza.aivideo.ui.home.playlist.PlaylistFragment
import com.velveza.aivideo.ui.settings.mediasource.SourcePermissionActivity
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject

class CallbackDispatcher(val kind: Int, val target: Any?) : KeySelector {

  /**
   * Fixes kind to 10, whose branch completes the target with null.
   */
  constructor(target: Completer, marker: Marker)
          : this(10, target)

  override fun invoke(input: Any?): Any? {
    return when (kind) {
      // Replacing a self-reference with a marker keeps printing a collection that contains itself
      // from recursing without end.
      0 -> if (input === target) "(this Collection)" else input.toString()
      1 -> {
        target as MapSource
        input as Map.Entry<*, *>
        buildString {
          // Same guard for map entries whose key or value is the map itself.
          append(if (input.key === target) "(this Map)" else input.key)
          append('=')
          append(if (input.value === target) "(this Map)" else input.value)
        }
      }
      2 -> {
        target as LinkedHashMap<String, LicenseInfo>
        input as JSONObject
        // License ids absent from the target map yield null entries, and these are dropped when
        // the set is built.
        val licenses = input.optJSONArray("licenses")?.let { array ->
          List(array.length()) { target[array.getString(it)] }
        }.orEmpty()

        val developers = input.optJSONArray("developers")?.let { array ->
          List(array.length()) {
            array.getJSONObject(it).run {
              val name = optString("name")
              val org = optString("organisationUrl")

              Developer(name, org)
            }
          }
        }.orEmpty()

        val organization = input.optJSONObject("organization")?.run {
          val name = optString("name")
          val url = optString("url")

          Organization(name ?: "", url)
        }

        val scm = input.optJSONObject("scm")?.run {
          val connection = optString("connection")
          val developerConnection = optString("developerConnection")
          val url = optString("url")

          Scm(connection, developerConnection, url)
        }

        val funding = JsonArrays.forEachObject(input.optJSONArray("funding"), ObjectMapper(2)).toSet()
        // uniqueId is required, so getString throws JSONException when it is missing; name falls
        // back to uniqueId.
        val uniqueId = input.getString("uniqueId")
        val version = input.optString("artifactVersion")
        val name = input.optString("name", uniqueId)
        val description = input.optString("description")
        val website = input.optString("website")
        val developersList = CommonUtils.toImmutableList(developers)
        val licenseSet = CommonUtils.toImmutableSet(licenses.filterNotNull().toHashSet())
        val fundingSet = CommonUtils.toImmutableSet(funding)
        val tag = input.optString("tag")

        LibraryInfo(uniqueId, version, name, description, website, developersList, organization, scm, licenseSet, fundingSet, tag)
      }
      3 -> {
        target as NsdDiscoveryManager
        input as ServiceInfoListener

        try {
          // Any exception from unregistering is swallowed, and the branch returns Unit either way.
          target.nsdManager?.unregisterServiceInfoCallback(input)
        } catch (e: Exception) {
          e.message
        }
        Unit
      }
      4 -> {
        target as ItemSource
        input as Entry
        EntryAction(1, target, input)
      }
      5 -> {
        target as BottomSheetHost
        input as Long
        target.onSelected.update(input)
        target.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
      }
      6 -> {
        target as LauncherActivity
        input as Boolean
        // On true, the GDPR flag is written with commit, which writes synchronously, and the
        // instruction flag is reset with apply.
        if (input) {
          val consentSharedPreferences = target.getSharedPreferences("GDPR", Context.MODE_PRIVATE)
          val consentSharedPrefsEditor = consentSharedPreferences.edit()
          consentSharedPrefsEditor.putBoolean("ShouldShow", false)
          consentSharedPrefsEditor.commit()
          (SingletonHolder.provider.getInstance(target).prefs as SharedPreferences?)
                  ?.edit()?.putBoolean("KEY_SHOWN_INSTRUCTION", false)?.apply()
        }

        val consentChecker = FileCrashReporter.consentChecker()
        val callback = ContextHolder(21, target)
        val applicationContext = target.applicationContext
        // Without an application context the follow-up callback runs directly instead of going
        // through the consent request.
        if (applicationContext == null) {
          callback.invoke()
        } else {
          ConsentChecker.request(applicationContext,
                  PlaybackSeekbarBinding(consentChecker, target, callback, applicationContext, 26))
        }
        Unit
      }
      7 -> {
        target as LoginViewModel
        input as NasLoginInfoEntity
        val p = PeerState()
        // Blocks the calling thread until the HTTPS ping coroutine finishes on the IO dispatcher,
        // then returns what it stored in PeerState.
        CoroutineLauncher.runBlocking(IoDispatcher.instance, HttpsPingCoroutine(input, p, null))
        p.value
      }
      8 -> {
        target as MainActivity
        input as Boolean
        target.mBottomNavigationView.visibility = if (input) View.VISIBLE else View.GONE
      }
      9 -> (target as Pending).resolve(input as Int?)
      10 -> {
        target as Completer
        input as Throwable
        // The throwable is not inspected; any failure completes the target with null.
        target.complete(null)
      }
      11 -> {
        target as NasRebootActivity
        input as Producer
        // A result that is neither success nor error does nothing here.
        when {
          input.isSuccess() -> target.onLoginInfoLoaded((input.data as SuccessData).value as NasLoginInfoEntity)
          input.isError() -> target.showError(input.error, ErrorHandler(21, target))
        }
        Unit
      }
      12 -> {
        target as ResultHost
        input as Int
        target.onSelected.update(input)
        target.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
      }
      13 -> (target as Collection<*>).contains(input)
      14 -> {
        target as PlaylistFragment
        input as FlowValue
        // A not-loading state marks the fragment ready. Loading resets the playlist count to
        // FileCrashReporter.defaultValue before redrawing, and an error shows its code and
        // message.
        when (val result = input.loadState) {
          is LoadStateNotLoading -> target.onActivityReady()
          is LoadStateLoading -> {
            target.updateTitle()
            target.playlistCount = FileCrashReporter.defaultValue
            target.updateContent()
          }
          is LoadStateError -> {
            target.updateTitle()
            LogTags.instance.showErrorMessage(target.requireActivity(),
                    result.error.errorCode, result.error.message)
          }
        }
        Unit
      }
      15 -> {
        target as TypeList
        val index = input as Int
        // Formats one element, for example an element "id" whose descriptor is named "kotlin.Int"
        // becomes "id: kotlin.Int".
        target.elementName(index).toString() + ": " + target.elementDescriptor(index).serialName()
      }
      16 -> {
        target as SerialHolder
        input as SerialBuilder
        // Builds a two-element descriptor: a "type" element plus a "value" element named
        // "kotlinx.serialization.Polymorphic<...>" around the base class name. The value element's
        // element count is taken from a fresh SerialBuilder.
        input.addElement("type", SerialKinds.defaultDescriptor)
        val polymorphicName = "kotlinx.serialization.Polymorphic<" + target.baseClass.typeName() + ">"
        val kind = PolymorphicKind.open
        val typeParameters = emptyArray<TypeList>()
        // Checked before building the value descriptor, so a blank name or CLASS kind throws
        // before the value element is added.
        if (polymorphicName.isBlank()) {
          throw IllegalArgumentException("Blank serial names are prohibited")
        }
        if (kind == PolymorphicKind.structureClass) {
          throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
        }
        val valueBuilder = SerialBuilder(polymorphicName)
        input.addElement("value",
                BuiltDescriptor(polymorphicName, kind, valueBuilder.elementNames.size,
                        typeParameters.toList(), valueBuilder)
        )
        Unit
      }
      17 -> {
        target as ApiRefresher
        target.database = input as Database
      }
      18 -> (target as ValueSupplier).supply()
      19 -> {
        target as SearchFragment
        input as Boolean
        // Only a true input starts the pending task, using the application context.
        if (input) AppTaskRunner.instance.start(target.requireContext().applicationContext, target.pendingTask)
        Unit
      }
      20 -> {
        target as SelectedLibraryState
        input as LibraryInfo
        // The newline conversion serves only the blank test; a license whose content is just "\n"
        // becomes "<br />", is not blank, and is selected. A missing or blank first license
        // returns false and leaves the target unchanged.
        val description = input.licenses.firstOrNull()?.licenseContent?.replace("\n", "<br />")
        if (description != null && !description.isBlank()) {
          target.value = input
          true
        } else {
          false
        }
      }
      else -> {
        target as SourcePermissionActivity
        input as CallResult
        target.hideProgress()
        when (input) {
          is SourceResultSuccess -> {
            val permissionList = input.data as MutableList<PermissionData>
            //Check permission
            val groupLibSource = SourceLibraryProvider.instance.groupLibSource
            for (permission in permissionList) {
              // Flags come from name matches in the group's accessible and editable lists; a null
              // group source leaves both false.
              permission.accessible = groupLibSource?.accessible?.firstOrNull { it == permission.name } != null
              permission.editable = groupLibSource?.editable?.firstOrNull { it == permission.name } != null
            }
            //Update admin role permission.
            val source = SourceLibraryProvider.instance.groupLibSource
            // A group id of -1 then grants both flags to administrator entries, overriding the
            // matches above.
            if (source?.gpId == -1) {
              for (permission in permissionList) {
                if (permission.isAdministrators) {
                  permission.accessible = true
                  permission.editable = true
                }
              }
            }
            target.adapterLazy.value.apply {
              items = permissionList
              refresh()
            }

            // Clones are appended after the adapter gets the list, keeping a separate copy of each
            // entry as first received.
            for (item in permissionList) {
              target.originalPermissions.add(item.clone())
            }
          }
          is ErrorResult -> {
            LogTags.instance.showException(target, input.error)
          }
        }
        Unit
      }
    }
  }
}
