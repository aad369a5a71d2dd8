/*
 * Several unrelated asynchronous callbacks run through one object, and each method casts its four
 * untyped slots to different types. accept finishes VAST wrapper resolution: it either merges a
 * resolved child tree into its parent ad, or collects errors and falls back to the parsed tree
 * before forwarding to another adapter. apply starts opening a camera capture session and builds a
 * second adapter to act as the Resolver; that adapter's attachCompleter stores the completer and
 * asks the device wrapper to create the session. onSuccess reports a non-empty result or re-queues
 * a byte array, and then chains a Remote Config fetch after the installation ID and token tasks.
 */
package app.callbacks;

import app.resources.EventBus;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import androidx.appcompat.app.g0_2;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.impl.DeferrableSurface;

import requests.PendingRequest;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.buildlight.WrapperResolver;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;

import adapters.Navigator;

import futures.AsyncFunction;
import futures.CompletedFuture;
import futures.DelayedUiTask;
import futures.FutureUtils;

import device.CameraDeviceWrapper;

import app.dispatch.TaggedDispatcher;

import executors.DirectExecutor;

import helpers.DataStoreHelper;

import checks.Checks;

import pairs.Pair;

import mappers.AdReplacer;

import listeners.ResultCallback;

import results.ResultWrapper;

import fetching.ResponseContinuation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import session.CaptureSession;

import config.SessionConfig;

import concurrent.Completer;
import concurrent.CompleterFuture;
import concurrent.Resolver;

/**
 * Shared callback whose behaviour and argument meaning depend on {@code kind}.
 */
public final class CallbackAdapter implements Continuation, OnSuccessListener, NonNullConsumer, Resolver, AsyncFunction {

    /**
     * Only accept reads this. A value of 2 selects the wrapper-merge path and any other value
     * selects the error-merge path. The 4 passed in apply is never switched on, because that
     * instance is used only through attachCompleter.
     */
    public final int kind;
    /**
     * Each of the four slots below is cast to a different type depending on which interface method
     * runs, so a caller must store the types that the invoked method expects.
     */
    public final Object target;

    public final Object state;

    public final Object source;

    public final Object extra;

    /**
     * Arguments map in order to target, state, source and extra, and kind comes last.
     */
    public CallbackAdapter(Object one, Object two, Object three, Object four, int kind) {
        this.kind = kind;
        this.target = one;
        this.state = two;
        this.source = three;
        this.extra = four;
    }

    @Override
    public void accept(Object object) {
        int kind = this.kind;
        VastResult result = (VastResult) object;
        switch (kind) {
            case 2: {
                ((WrapperResolver) this.target).getClass();
                VastResult.Builder builder = new VastResult.Builder<>();
                // Copies the incoming errors into a new set, so adding the error code below does
                // not change the set held by the incoming result.
                HashSet errors = new HashSet(result.errors);
                builder.setErrors(errors);
                VastTree vastTree = (VastTree) result.value;
                final VastTree parentVastTree = (VastTree) this.source;
                // If the wrapper resolved to no tree, error code 303 is recorded and the parent
                // tree is kept unchanged as the result.
                if (vastTree == null) {
                    errors.add(303);
                    builder.setResult(parentVastTree);
                } else {
                    Pair wrapperContainer = (Pair) this.extra;
                    // Precondition: the parent tree's ads must include the ad from the wrapper
                    // pair, otherwise an IllegalArgumentException is thrown.
                    if (!((List) parentVastTree.ads).contains((Ad) wrapperContainer.first)) {
                        throw new IllegalArgumentException("parentVastTree parameter should contains same ad that passed in parentWrapperContainer. Wrong argument passed for WrapperMergeUtilsTest::mergeParsedResultWithParents");
                    }
                    // Rebuilds the wrapper with the resolved tree, then rebuilds its ad around
                    // that wrapper. The parent's ads are mapped through an AdReplacer made from
                    // the old and new ad, and that list is set on a copy of the parent tree.
                    Wrapper wrapper = ((Wrapper) wrapperContainer.second).newBuilder().setVastTree(vastTree).build();
                    Ad ad = (Ad) wrapperContainer.first;
                    Ad build = ad.newBuilder().setWrapper(wrapper).build();
                    List mapLazy = Lists.mapLazy(parentVastTree.ads, new AdReplacer(ad, build));
                    builder.setResult(parentVastTree.newBuilder().setAds(mapLazy).build());
                }
                VastResult result1 = builder.build();
                ((NonNullConsumer) this.state).accept(result1);
                break;
            }
            default: {
                Set fromParseResult = result.errors;
                ((HashSet) this.target).addAll(fromParseResult);
                Object wrapperTree = result.value;
                VastResult.Builder builder = (VastResult.Builder) this.state;
                // Prefers the resolved wrapper tree. When the result's value is null, the builder
                // falls back to the tree inside the ParseResult held in source.
                if (wrapperTree != null) {
                    builder.setResult((VastTree) wrapperTree);
                } else {
                    builder.setResult((VastTree) ((ParseResult) this.source).value);
                }
                VastResult result1 = builder.build();
                ((CallbackAdapter) this.extra).accept(result1);
                break;
            }
        }
    }

    @Override
    public ListenableFuture apply(Object captureOutput) {
        CaptureSession opener = (CaptureSession) this.target;
        CameraDevice device = (CameraDevice) this.state;
        SessionConfig config = (SessionConfig) this.source;
        List priority = (List) this.extra;
        List list = (List) captureOutput;
        // When the workaround flag is on, every session in the registry is force-closed before the
        // new one starts opening.
        if (opener.workarounds.enabled) {
            for (CaptureSession c : (ArrayList<CaptureSession>) opener.registry.getSessions()) {
                c.forceClose();
            }
        }
        opener.log("start openCaptureSession");
        Object attachedSufaceLock = opener.lock;
        // The disabled check and the assignment of openFuture happen under the same lock as
        // attachCompleter, so a disabled opener never gets a new open future.
        synchronized (attachedSufaceLock) {
            if (opener.disabled) {
                // A disabled opener returns a future already failed with a CancellationException,
                // and nothing is registered.
                ListenableFuture opening = new CompletedFuture(new CancellationException("Opener is disabled"), 1);
                return opening;
            } else {
                opener.registry.onSessionOpening(opener);
                Handler handler = opener.handler;
                CameraDeviceWrapper cameraCaptureSessionCompat = new CameraDeviceWrapper(device, handler);
                // This adapter's slots follow attachCompleter's casts: opener, surface priority
                // list, device wrapper, then session config.
                CallbackAdapter completer = new CallbackAdapter(opener, priority, cameraCaptureSessionCompat, config, 4);
                CompleterFuture openFuture = Navigator.futureOf(completer);
                opener.openFuture = openFuture;
                TaggedDispatcher consumer = new TaggedDispatcher(opener, 26);
                DirectExecutor executor = DataStoreHelper.directExecutor();
                // A listener runs on a direct executor once the open future completes.
                openFuture.addListener(new DelayedUiTask(0, openFuture, consumer), executor);
                // Returns a wrapper around the stored open future rather than the future itself.
                return FutureUtils.nonCancelling(opener.openFuture);
            }
        }
    }

    @Override
    public Object attachCompleter(Completer completer) throws CameraAccessExceptionCompat, DeferrableSurface.SurfaceClosedException {
        CaptureSession opener = (CaptureSession) this.target;
        List priority = (List) this.state;
        CameraDeviceWrapper cameraCaptureSessionCompat = (CameraDeviceWrapper) this.source;
        SessionConfig config = (SessionConfig) this.extra;
        Object lock = opener.lock;
        synchronized (lock) {
            opener.holdSurfaces(priority);
            // A second call on the same opener fails here, because the completer may be set only
            // once.
            Checks.checkState(opener.openCompleter == null, "The openCaptureSessionCompleter can only set once!");
            opener.openCompleter = completer;
            ((EventBus) cameraCaptureSessionCompat.impl).createCaptureSession(config);
            // The returned string serves only as a label for the completer future.
            return "openCaptureSession[session=" + opener + "]";
        }
    }

    @Override
    public void onSuccess(Object object) {
        g0_2 thumbnail = (g0_2) this.target;
        ResultCallback videoView = (ResultCallback) this.source;
        // Any non-null value that is not an empty collection counts as success. For example, a
        // non-empty list stops the watcher, clears the flag and is delivered wrapped in a
        // ResultWrapper.
        if (object != null) {
            thumbnail.getClass();
            if (!(object instanceof Collection) || !((Collection) object).isEmpty()) {
                ((PendingRequest) this.extra).watcher.stop();
                ((AtomicBoolean) thumbnail.b).set(false);
                videoView.onResult(new ResultWrapper(object));
                return;
            }
        }
        ((ConcurrentLinkedQueue) thumbnail.a_4).add((byte[]) this.state);
        videoView.onFailure();
    }

    @Override
    public Object then(Task task) {
        Task taskFinal;
        Date currentTime = (Date) this.extra;
        int[] retryIntervals = ConfigFetchHandler.j;
        ConfigFetchHandler handler = (ConfigFetchHandler) this.target;
        handler.getClass();
        Task idTask = (Task) this.state;
        // The installation ID task is checked before the token task. Each failure becomes a failed
        // task wrapping the original exception.
        if (!idTask.isSuccessful()) {
            taskFinal = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        } else {
            Task tokenTask = (Task) this.source;
            if (!tokenTask.isSuccessful()) {
                taskFinal = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
            } else {
                String installationId = (String) idTask.getResult();
                String token = ((InstallationTokenResult) tokenTask.getResult()).getToken();
                try {
                    // The fetch runs synchronously inside this continuation, using the
                    // installation ID, the token and the time from extra.
                    ConfigFetchHandler.FetchResponse fetchResponse = handler.a(installationId, token, currentTime);
                    // A non-zero status on the response returns it at once and skips the cache
                    // write.
                    if (fetchResponse.a != 0) {
                        return Tasks.forResult(fetchResponse);
                    }
                    ConfigCacheClient configCacheClient = handler.f;
                    ConfigContainer configContainer = fetchResponse.getFetchedConfigs();
                    // Otherwise the fetched configs are written to the cache client, and the
                    // response continuation runs on the handler's executor only after that write
                    // succeeds.
                    Task success = configCacheClient.put(configContainer);
                    Executor executor = handler.c;
                    taskFinal = success.onSuccessTask(executor, new ResponseContinuation(fetchResponse, 2));
                } catch (FirebaseRemoteConfigException e) {
                    taskFinal = Tasks.forException(e);
                }
            }
        }
        return taskFinal;
    }
}
