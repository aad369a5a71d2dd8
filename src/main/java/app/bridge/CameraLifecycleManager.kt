// EmptyList is internal to the Kotlin standard library, the parameter type below still refers to it
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.bridge

import android.service.media.MediaBrowserService

import androidx.camera.core.internal.CameraUseCaseAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.media.MediaBrowserServiceCompat

import com.smaato.sdk.core.BuildConfig
import com.smaato.sdk.core.remoteconfig.global.BuildConfigProvider
import com.smaato.sdk.core.remoteconfig.global.ConfigButtonDelays
import com.smaato.sdk.core.remoteconfig.global.ConfigButtonSizes
import com.smaato.sdk.core.remoteconfig.global.ConfigFeatures
import com.smaato.sdk.core.remoteconfig.global.ConfigProperties
import com.smaato.sdk.core.remoteconfig.global.ConfigUrls
import com.smaato.sdk.core.remoteconfig.global.GenericConfig

import java.io.File
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections

import kotlin.collections.EmptyList

import kotlinx.coroutines.flow.h1_2
import kotlinx.coroutines.flow.q1_2

import callbacks.ActivityRecord
import camerabinding.LifecycleCamera
import camerabinding.LifecycleCameraKey
import camerabinding.OwnerObserver
import checks.Preconditions
import common.ClipboardUtil
import coordination.CameraCoordinator
import dualoutput.OutputConfigPair
import featureconfig.FeaturesBuilder
import futures.DelayedUiTask
import futures.FutureUtils
import helpers.FileComparator
import maps.MapUtils
import mediabrowser.CompatBrowserService
import processing.LinkFunction
import processing.SurfaceLink
import sizeconfig.ButtonSizesBuilder
import splashads.SplashAdEntry
import splashads.SplashAdRegistry
import support.AppEventDispatcher
import support.DataStoreHelper
import surface.InputSpec
import urlconfig.ConfigUrlsBuilder
import usecase.UseCaseAdapter
import videoads.VideoAdEntry
import videocache.CachedFileGroup
import videocache.VideoCacheStore

open class CameraLifecycleManager : VideoCacheStore {
    companion object {
        /**
         * Collects the absolute paths of the cache file and the temp file for each active video ad
         * entry and each splash entry. Entries that are null, or whose model is null, are skipped.
         * `trimCacheFiles` passes the result as its keep set, so a file still referenced here is
         * never deleted. With no active entries the set is empty, and paths that repeat collapse
         * into one.
         */
        @JvmStatic
        fun collectCacheFiles(): HashSet<String> {
            val keepFiles = HashSet<String>()
            // The values are cast to a nullable element type, so null entries in either registry
            // are tolerated rather than dereferenced.
            for (entry in VideoAdEntry.activeEntries.values as Collection<VideoAdEntry?>) {
                if (entry != null) {
                    val model = entry.model
                    if (model != null) {
                        keepFiles.add(AppEventDispatcher.resolveCacheFile(model.Yhp(), model.Yy()).absolutePath)
                        keepFiles.add(AppEventDispatcher.resolveTempFile(model.Yhp(), model.Yy()).absolutePath)
                    }
                }
            }
            for (entry in SplashAdRegistry.activeEntries.values as Collection<SplashAdEntry?>) {
                if (entry != null) {
                    val model = entry.model
                    if (model != null) {
                        keepFiles.add(AppEventDispatcher.resolveCacheFile(model.Yhp(), model.Yy()).absolutePath)
                        keepFiles.add(AppEventDispatcher.resolveTempFile(model.Yhp(), model.Yy()).absolutePath)
                    }
                }
            }
            return keepFiles
        }

        /**
         * Gives each of the five slots of `g` a builder if it is empty. It then fills every unset
         * value inside those builders with a default and assembles a `GenericConfig` from URLs,
         * properties, features, button sizes and delays. Because the builders stay in `g`, the
         * defaults written here persist for later calls. Values that were already set are kept.
         */
        @JvmStatic
        fun buildConfig(g: CameraLifecycleManager): GenericConfig {
            var urlsBuilder = g.primary as ConfigUrlsBuilder?
            if (urlsBuilder == null) {
                urlsBuilder = ConfigUrlsBuilder()
            }
            // The builder is written back into `g` even when it was just created, so the URL
            // defaults below stay on `g`.
            g.primary = urlsBuilder
            // The secondary slot holds another manager, used here only as a five-value holder for
            // the property settings read at the block below.
            val propertiesBuilder = g.secondary as CameraLifecycleManager?
            g.secondary = propertiesBuilder ?: CameraLifecycleManager()
            val featuresBuilder = g.tertiary as FeaturesBuilder?
            g.tertiary = featuresBuilder ?: FeaturesBuilder(5)
            val sizesBuilder = g.quaternary as ButtonSizesBuilder?
            g.quaternary = sizesBuilder ?: ButtonSizesBuilder(6)
            val delaysBuilder = g.quinary as com.smaato.sdk.core.remoteconfig.global.a_2?
            g.quinary = delaysBuilder ?: com.smaato.sdk.core.remoteconfig.global.a_2()
            // Only a null URL is replaced by the build-time constant or provider value; any string
            // already set is kept. The same rule holds for all six URLs.
            val str = urlsBuilder.apiUrl as String?
            urlsBuilder.apiUrl = str ?: BuildConfig.SOMA_API_URL
            val str2 = urlsBuilder.violationsAggregatorUrl as String?
            urlsBuilder.violationsAggregatorUrl = str2 ?: BuildConfig.SOMA_VIOLATIONS_AGGREGATOR_URL
            val str3 = urlsBuilder.ubUrl as String?
            urlsBuilder.ubUrl = str3 ?: BuildConfigProvider.getSOMA_UB_URL()
            val str4 = urlsBuilder.publisherConfigUrl as String?
            urlsBuilder.publisherConfigUrl = str4 ?: BuildConfigProvider.getPublisherConfigUrl()
            val str5 = urlsBuilder.publisherLogUrl as String?
            urlsBuilder.publisherLogUrl = str5 ?: BuildConfigProvider.getPublisherLogUrl()
            val str6 = urlsBuilder.eventLogUrl as String?
            urlsBuilder.eventLogUrl = str6 ?: BuildConfigProvider.getEVENT_LOG_URL()
            val configUrls = ConfigUrls(
                urlsBuilder.apiUrl as String?, urlsBuilder.violationsAggregatorUrl as String?,
                urlsBuilder.ubUrl as String?, urlsBuilder.publisherConfigUrl as String?,
                urlsBuilder.publisherLogUrl as String?, urlsBuilder.eventLogUrl as String?
            )
            // Property defaults by slot: primary 1440, secondary 1200000L, tertiary 0.01,
            // quaternary 0L and quinary 5. For example, a holder with only secondary set to
            // 600000L produces `ConfigProperties(1440, 600000, 0.01, 0, 5)`.
            val ta2 = g.secondary as CameraLifecycleManager
            val num = ta2.primary as Int?
            ta2.primary = num ?: 1440
            val l = ta2.secondary as Long?
            ta2.secondary = l ?: 1200000L
            val d = ta2.tertiary as Double?
            ta2.tertiary = d ?: 0.01
            val l2 = ta2.quaternary as Long?
            ta2.quaternary = l2 ?: 0L
            val num2 = ta2.quinary as Int?
            val count: Int = num2 ?: 5
            ta2.quinary = count
            val configProperties = ConfigProperties(
                ta2.primary as Int?, ta2.secondary as Long?, ta2.tertiary as Double?,
                ta2.quaternary as Long?, count
            )
            // A missing feature map becomes an empty map. No feature is given a default value.
            val hashMap = (g.tertiary as FeaturesBuilder).features as HashMap<String, Boolean>?
            val featureMap = hashMap ?: HashMap()
            val configFeatures = ConfigFeatures(featureMap)
            val v1a = g.quaternary as ButtonSizesBuilder
            val num3 = v1a.firstSize as Int?
            if (num3 == null || num3 < 0) {
                v1a.firstSize = 20
            }
            val num4 = v1a.secondSize as Int?
            if (num4 == null || num4 < 0) {
                v1a.secondSize = 30
            }
            val firstSize = v1a.firstSize as Int
            val secondSize = v1a.secondSize as Int
            val configButtonSizes = ConfigButtonSizes(firstSize, secondSize)
            val delays = g.quinary as com.smaato.sdk.core.remoteconfig.global.a_2
            // Each delay option left null gets its fixed default, `DelayOptions(8, 5)` or
            // `DelayOptions(5, 3)`. Options that are already set are used unchanged.
            if (delays.a == null) {
                delays.a = ConfigButtonDelays.DelayOptions(8, 5)
            }
            if (delays.b == null) {
                delays.b = ConfigButtonDelays.DelayOptions(5, 3)
            }
            val configButtonDelays = ConfigButtonDelays(delays.a, delays.b)
            return GenericConfig(configUrls, configProperties, configFeatures, configButtonSizes, configButtonDelays)
        }
    }

    /**
     * The five slots are untyped, and their meaning depends on the constructor and the methods
     * used. For camera bookkeeping: primary is the lock object, secondary maps keys to cameras,
     * tertiary maps owner observers to key sets, quaternary is the `ArrayDeque` of active owners,
     * and quinary is the last coordinator. For the video cache: primary is the base directory and
     * the other slots cache subdirectory paths.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Also replaced by `startBrowserService` with the wrapper service it creates.
     */
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null
    /**
     * The video cache uses this slot for the default directory path, and the camera methods use it
     * for the coordinator stored by `bindCameraUseCases`.
     */
    @JvmField
    var quinary: Any? = null

    /**
     * Stores each role exactly as given, so a caller can preset the lock, maps or paths that the
     * other methods cast these slots to.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, quinary: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
    }

    /**
     * Leaves every slot null. `buildConfig` creates its properties holder this way and then fills
     * the slots itself.
     */
    constructor() {
    }

    /**
     * Primary becomes a mutable copy of the initial state, so later writes through `putValue` do
     * not touch the caller's map. Tertiary and quaternary start as empty per-key maps that
     * `putValue` consults.
     */
    constructor(initialState: Map<*, *>) {
        this.primary = MapUtils.toMutableMap(initialState)
        this.secondary = LinkedHashMap<Any?, Any?>()
        this.tertiary = LinkedHashMap<Any?, Any?>()
        this.quaternary = LinkedHashMap<Any?, Any?>()
        this.quinary = androidx.activity.e_2(this, 1)
    }

    /**
     * The compatibility service goes into both quinary and quaternary. `startBrowserService` later
     * reads it from quinary.
     */
    constructor(compat: MediaBrowserServiceCompat) {
        this.quinary = compat
        this.quaternary = compat
        this.primary = ArrayList<Any?>()
    }

    /**
     * Builds the path `primary + separator + "video_default"` on the first call, creates the
     * directory if it is missing and caches the path in quinary. Later calls return the cached
     * path without checking the disk again. For example, a base of `/data/cache` gives
     * `/data/cache/video_default`.
     */
    fun getVideoDefaultDir(): String {
        if ((this.quinary as String?) == null) {
            this.quinary = (this.primary as String?) + File.separator + "video_default"
            val defaultDir = File(this.quinary as String)
            if (!defaultDir.exists()) {
                defaultDir.mkdirs()
            }
        }
        return this.quinary as String
    }

    /**
     * Same lazy pattern as the default directory, for `video_reward_full`, cached in secondary.
     */
    fun getVideoRewardFullDir(): String {
        if ((this.secondary as String?) == null) {
            this.secondary = (this.primary as String?) + File.separator + "video_reward_full"
            val fullDir = File(this.secondary as String)
            if (!fullDir.exists()) {
                fullDir.mkdirs()
            }
        }
        return this.secondary as String
    }

    /**
     * Same lazy pattern, for `video_splash`, cached in quaternary.
     */
    fun getVideoSplashDir(): String {
        if ((this.quaternary as String?) == null) {
            this.quaternary = StringBuilder().append(this.primary as String?).append(File.separator).append("video_splash").toString()
            val splashDir = File(this.quaternary as String)
            if (!splashDir.exists()) {
                splashDir.mkdirs()
            }
        }
        return this.quaternary as String
    }

    /**
     * Builds one `InputSpec` for each half of the output pair in the entry key. Each uses its
     * input link's resolution and that half's crop rect, rotation and mirroring. A camera is
     * attached only when that input link uses the camera. It then links the consumer once and
     * asynchronously transforms its deferred surface through `LinkFunction` for the first half's
     * targets.
     */
    fun linkUseCaseConsumer(camera: androidx.camera.core.impl.v_2?, secondaryCamera: androidx.camera.core.impl.v_2?, inputLink: SurfaceLink, secondaryInputLink: SurfaceLink, entry: Map.Entry<*, *>) {
        val consumer = entry.value as SurfaceLink
        val a2 = inputLink.spec.resolution
        val a3 = (entry.key as OutputConfigPair).first
        val firstCamera = if (inputLink.usesCamera) camera else null
        val firstSpec = InputSpec(a2, a3.cropRect, firstCamera, (entry.key as OutputConfigPair).first.rotationDegrees, (entry.key as OutputConfigPair).first.mirroring)
        val a4 = secondaryInputLink.spec.resolution
        val b1 = (entry.key as OutputConfigPair).second
        val secondCamera = if (secondaryInputLink.usesCamera) secondaryCamera else null
        val secondSpec = InputSpec(a4, b1.cropRect, secondCamera, (entry.key as OutputConfigPair).second.rotationDegrees, (entry.key as OutputConfigPair).second.mirroring)
        val targetConfig = (entry.key as OutputConfigPair).first
        // The thread check and the closed check come before the `linked` flag is read and set, so
        // a second call fails the state check instead of linking twice. The flag itself is not
        // locked; it relies on main-thread access.
        ClipboardUtil.checkMainThread()
        consumer.checkNotClosed()
        Preconditions.checkState(!consumer.linked, "Consumer can only be linked once.")
        consumer.linked = true
        val surface = consumer.deferredSurface
        // Both the transform and the listener run on the main-thread executor, keeping the
        // consumer's state on one thread.
        val future = FutureUtils.transformAsync(surface.getSurfaceFuture(), LinkFunction(consumer, surface, targetConfig.targets, firstSpec, secondSpec), DataStoreHelper.mainThreadExecutor())
        val callback = ActivityRecord(27, this, consumer)
        val executor = DataStoreHelper.mainThreadExecutor()
        // The listener runs after the transformed future completes, wrapping a callback built with
        // this manager and the consumer.
        future.addListener(DelayedUiTask(0, future, callback), executor)
    }

    /**
     * Takes the lock, finds the owner's observer group and unsuspends each camera in it that has
     * use cases. Cameras without use cases stay suspended.
     */
    fun resumeCameras(owner: LifecycleOwner) {
        synchronized(this.primary!!) {
            val group = findCameraGroup(owner)
            for (key in (this.tertiary as HashMap<Any?, Any?>)[group] as Set<*>) {
                val camera = (this.secondary as HashMap<Any?, Any?>)[key] as LifecycleCamera
                if (!camera.getUseCases().isEmpty()) {
                    camera.unsuspendCamera()
                }
            }
        }
    }

    /**
     * Suspends every camera of the owner, whether or not it has use cases. An owner that was never
     * registered is ignored.
     */
    fun suspendCameras(owner: LifecycleOwner) {
        synchronized(this.primary!!) {
            val group = findCameraGroup(owner)
            if (group != null) {
                for (key in (this.tertiary as HashMap<Any?, Any?>)[group] as Set<*>) {
                    val camera = (this.secondary as HashMap<Any?, Any?>)[key] as LifecycleCamera
                    camera.suspendCamera()
                }
                return
            }
        }
    }

    /**
     * Builds the key from the owner and an id derived from the adapter's first and second cameras.
     * The key is added to the owner's existing key set, or to a new set when this is the owner's
     * first camera. Only in that first case is an `OwnerObserver` created and registered with the
     * owner's lifecycle, so each owner is observed once.
     */
    fun registerCamera(camera: LifecycleCamera) {
        synchronized(this.primary!!) {
            val owner = camera.getLifecycleOwner()
            val adapter = camera.useCaseAdapter
            val cameraId = UseCaseAdapter.generateCameraId(adapter.firstCamera, adapter.secondCamera)
            val key = LifecycleCameraKey(owner, cameraId)
            val find = findCameraGroup(owner)
            val keys: MutableSet<Any?>
            if (find != null) {
                keys = (this.tertiary as HashMap<Any?, Any?>)[find] as MutableSet<Any?>
            } else {
                keys = HashSet()
            }
            keys.add(key)
            (this.secondary as HashMap<Any?, Any?>).put(key, camera)
            if (find == null) {
                val observer = OwnerObserver(owner, this)
                (this.tertiary as HashMap<Any?, Any?>).put(observer, keys)
                owner.lifecycle.a(observer)
            }
        }
    }

    /**
     * Scans the observer keys in a linear pass and compares owners with `equals`, returning null
     * for an unregistered owner. The lock is reentrant, so callers that already hold it can call
     * this method.
     */
    fun findCameraGroup(owner: LifecycleOwner): OwnerObserver? {
        synchronized(this.primary!!) {
            for (key in (this.tertiary as HashMap<Any?, Any?>).keys) {
                val group = key as OwnerObserver
                if (owner == group.owner) {
                    return group
                }
            }
            return null
        }
    }

    /**
     * Requires a non-empty `useCases` list and records the coordinator for `activateLifecycle`
     * even if binding does not happen. If the owner has no registered group, nothing is bound.
     * Unless the coordinator's mode is 2, a second camera under the same owner that already has
     * use cases is rejected. After binding, an owner that is STARTED or RESUMED is activated at
     * once.
     */
    fun bindCameraUseCases(camera: LifecycleCamera, effects: EmptyList, useCases: List<*>, coordinator: CameraCoordinator?) {
        synchronized(this.primary!!) {
            Preconditions.checkArgument(!useCases.isEmpty())
            this.quinary = coordinator
            val owner = camera.getLifecycleOwner()
            val cameraGroup = findCameraGroup(owner)
            if (cameraGroup != null) {
                val set = (this.tertiary as HashMap<Any?, Any?>)[cameraGroup] as Set<*>?
                val current = this.quinary as CameraCoordinator?
                if (current == null || current.mode != 2) {
                    for (key in set!!) {
                        val other = (this.secondary as HashMap<Any?, Any?>)[key] as LifecycleCamera
                        if (other != camera && !other.getUseCases().isEmpty()) {
                            throw IllegalArgumentException("Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner.")
                        }
                    }
                }
                // Clears the adapter's previous configuration before applying effects and binding.
                // An adapter `CameraException` surfaces as `IllegalArgumentException`.
                try {
                    camera.useCaseAdapter.resetConfig()
                    camera.useCaseAdapter.setEffects(effects)
                    camera.bind(useCases)
                } catch (e: CameraUseCaseAdapter.CameraException) {
                    throw IllegalArgumentException(e)
                }
                if ((owner.lifecycle as LifecycleRegistry).c.isAtLeast(Lifecycle.State.STARTED)) {
                    this.activateLifecycle(owner)
                }
                return
            }
        }
    }

    /**
     * Rejects a second camera for the same owner and camera id. A new camera whose adapter has no
     * attached use cases starts suspended. The camera is registered only when the owner is not
     * DESTROYED; a camera for a destroyed owner is still returned but never tracked, so no other
     * method will find it.
     */
    fun createLifecycleCamera(owner: LifecycleOwner, adapter: UseCaseAdapter): LifecycleCamera {
        val camera: LifecycleCamera
        synchronized(this.primary!!) {
            val cameraId = adapter.cameraId
            val key = LifecycleCameraKey(owner, cameraId)
            Preconditions.checkArgument((this.secondary as HashMap<Any?, Any?>)[key] == null, "LifecycleCamera already exists for the given LifecycleOwner and set of cameras")
            camera = LifecycleCamera(owner, adapter)
            if ((adapter.getAttachedUseCases() as ArrayList<*>).isEmpty()) {
                camera.suspendCamera()
            }
            if ((owner.lifecycle as LifecycleRegistry).c != Lifecycle.State.DESTROYED) {
                this.registerCamera(camera)
                return camera
            }
        }
        return camera
    }

    /**
     * Unbinds the use cases of every registered camera and deactivates each camera's owner. The
     * cameras themselves stay registered in the maps.
     */
    fun unbindAll() {
        synchronized(this.primary!!) {
            for (key in (this.secondary as HashMap<Any?, Any?>).keys) {
                val camera = (this.secondary as HashMap<Any?, Any?>)[key] as LifecycleCamera
                camera.unbindAll()
                this.deactivateLifecycle(camera.getLifecycleOwner())
            }
        }
    }

    /**
     * Removes the owner from the active deque, suspends its cameras and resumes whichever owner is
     * now at the head. For example, with deque [B, A], deactivating B leaves [A]: B is suspended
     * and A is resumed.
     */
    fun deactivateLifecycle(owner: LifecycleOwner) {
        synchronized(this.primary!!) {
            (this.quaternary as ArrayDeque<Any?>).remove(owner)
            this.suspendCameras(owner)
            if (!(this.quaternary as ArrayDeque<Any?>).isEmpty()) {
                this.resumeCameras((this.quaternary as ArrayDeque<Any?>).peek() as LifecycleOwner)
            }
        }
    }

    /**
     * Acts only for owners with at least one camera that has use cases. The first active owner is
     * pushed onto the deque. Otherwise, unless the coordinator mode is 2, the current head is
     * suspended and the owner is moved to the front. The owner's cameras are always resumed. For
     * example, with [A], activating B suspends A and gives [B, A]; in mode 2, both keep running.
     */
    fun activateLifecycle(owner: LifecycleOwner) {
        synchronized(this.primary!!) {
            if (this.hasActiveUseCases(owner)) {
                if ((this.quaternary as ArrayDeque<Any?>).isEmpty()) {
                    (this.quaternary as ArrayDeque<Any?>).push(owner)
                } else {
                    val coordinator = this.quinary as CameraCoordinator?
                    if (coordinator == null || coordinator.mode != 2) {
                        val current = (this.quaternary as ArrayDeque<Any?>).peek() as LifecycleOwner
                        if (owner != current) {
                            this.suspendCameras(current)
                            (this.quaternary as ArrayDeque<Any?>).remove(owner)
                            (this.quaternary as ArrayDeque<Any?>).push(owner)
                        }
                    }
                }
                this.resumeCameras(owner)
                return
            }
        }
    }

    /**
     * Returns true as soon as any camera of the owner has use cases. An owner with none, or an
     * unregistered owner, gives false.
     */
    fun hasActiveUseCases(owner: LifecycleOwner): Boolean {
        synchronized(this.primary!!) {
            val find = findCameraGroup(owner)
            if (find != null) {
                for (key in (this.tertiary as HashMap<Any?, Any?>)[find] as Set<*>) {
                    val camera = (this.secondary as HashMap<Any?, Any?>)[key] as LifecycleCamera
                    if (!camera.getUseCases().isEmpty()) {
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    /**
     * Returns a read-only view backed by the live map rather than a snapshot. Later registrations
     * show through it, and iterating it happens outside the lock.
     */
    fun getLifecycleCameras(): MutableCollection<LifecycleCamera> {
        synchronized(this.primary!!) {
            return Collections.unmodifiableCollection((this.secondary as HashMap<Any?, LifecycleCamera>).values)
        }
    }

    /**
     * Stores the value under the key, then pushes it to the flow registered for that key in
     * tertiary and in quaternary, if any. A null value is replaced by `nullSymbol` before it is
     * passed on.
     */
    fun putValue(value: Any?, key: String) {
        (this.primary as LinkedHashMap<Any?, Any?>).put(key, value)
        val flow = (this.tertiary as LinkedHashMap<Any?, Any?>)[key] as h1_2?
        val nullSymbol = kotlinx.coroutines.flow.internal.b_2.b
        if (flow != null) {
            (flow as q1_2).g(null, value ?: nullSymbol)
        }
        val otherFlow = (this.quaternary as LinkedHashMap<Any?, Any?>)[key] as h1_2?
        if (otherFlow != null) {
            (otherFlow as q1_2).g(null, value ?: nullSymbol)
        }
    }

    /**
     * Returns four groups in a fixed order: reward_full, splash, brand, default. Each is paired
     * with its limit from `ClipboardUtil`. `listFiles` returns null for a path it cannot list;
     * that null is kept in the group, and `trimCacheFiles` skips such groups.
     */
    fun listCacheFiles(): ArrayList<CachedFileGroup> {
        val groups = ArrayList<CachedFileGroup>()
        val rewardFullFiles = File(this.getVideoRewardFullDir()).listFiles()
        groups.add(CachedFileGroup(rewardFullFiles, ClipboardUtil.rewardFullLimit))
        val splashFiles = File(this.getVideoSplashDir()).listFiles()
        groups.add(CachedFileGroup(splashFiles, ClipboardUtil.splashLimit))
        // The brand directory gets the same lazy create-and-cache treatment as the others, cached
        // in tertiary.
        if ((this.tertiary as String?) == null) {
            this.tertiary = (this.primary as String?) + File.separator + "video_brand"
            val brandDir = File(this.tertiary as String)
            if (!brandDir.exists()) {
                brandDir.mkdirs()
            }
        }
        val brandFiles = File(this.tertiary as String).listFiles()
        groups.add(CachedFileGroup(brandFiles, ClipboardUtil.brandLimit))
        val defaultFiles = File(this.getVideoDefaultDir()).listFiles()
        groups.add(CachedFileGroup(defaultFiles, ClipboardUtil.defaultLimit))
        return groups
    }

    /**
     * Locks this instance's monitor, not the camera lock object. For each group holding at least
     * `matchedTotal` files, it sorts them with `FileComparator(1)` and deletes those from position
     * `matchedTotal - 2` (minimum 0) onward, unless a file is in the keep set. For example, a
     * limit of 5 with 7 files deletes sorted positions 3 to 6 and keeps 3 files; 4 files under
     * limit 5 are left alone.
     */
    @Synchronized
    fun trimCacheFiles() {
        var keepFiles: Set<String>? = null
        for (group in this.listCacheFiles()) {
            val files = group.files
            if (files != null && files.size >= group.matchedTotal) {
                if (keepFiles == null) {
                    // The keep set is built at most once per call, and only when some group
                    // actually needs trimming.
                    keepFiles = CameraLifecycleManager.collectCacheFiles()
                }
                var index = group.matchedTotal - 2
                if (index < 0) {
                    index = 0
                }
                val foundFiles = group.files
                if (index < 0 || foundFiles == null) {
                    continue
                }
                try {
                    if (foundFiles.size > index) {
                        // `Arrays.asList` wraps the array, so sorting the list also reorders the
                        // underlying array.
                        val asList = Arrays.asList(*foundFiles)
                        Collections.sort(asList, FileComparator(1))
                        while (index < asList.size) {
                            if (!keepFiles.contains((asList.get(index) as File).absolutePath)) {
                                (asList.get(index) as File).delete()
                            }
                            // Failed deletions are not checked, and any exception ends that
                            // group's pass quietly, leaving its remaining files in place.
                            index++
                        }
                    }
                } catch (th: Throwable) {
                }
            }
        }
    }

    /**
     * Requires the compatibility-service constructor, because quinary must hold that service. The
     * new wrapper replaces secondary before `onCreate` runs, and calling this again creates and
     * stores another wrapper.
     */
    fun startBrowserService() {
        val service: MediaBrowserService = CompatBrowserService(this, this.quinary as MediaBrowserServiceCompat)
        this.secondary = service
        service.onCreate()
    }

}
