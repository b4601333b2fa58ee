/*
 * One consumer callback at a time is offered pooled ad wrappers. registerAdUseRequest stores the
 * callback and calls tryUseAd, which takes the first available wrapper. When it finds none, it
 * purges expired wrappers and starts a single load if the pool is then empty. Each new wrapper
 * holds a dispatch action whose invoke leads back to tryUseAd through dispatchAd, so the offer
 * goes to whatever callback is registered at that moment. All state lives in static fields shared
 * through INSTANCE.
 */
package ads2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;

import app.info.Logger;

/**
 * Manages a pool of {@link NativeAdWrapper} instances for the floating sprite.
 * Handles rate-limited ad loading via {@link AdLoadLimiter}, expiry-based
 * cleanup, and fallback to the {@link NativeAdWrapper#loadMasterAd()} path.
 */
public final class SpriteAdPool {

    /**
     * The sole instance. The constructor is private, and the nested dispatch actions reach the
     * pool only through this field.
     */
    public static final SpriteAdPool INSTANCE = new SpriteAdPool();

    /**
     * Every shown mutation runs inside synchronized(availableAds). Java monitors are reentrant, so
     * requestAdIfNeeded and load callbacks may re-enter while the lock is held.
     */
    private static final ArrayList<NativeAdWrapper> availableAds = new ArrayList<>();

    /**
     * Only one use request is pending at a time. Registering replaces the previous callback and
     * ID.
     */
    private static Function1<? super NativeAdWrapper, Boolean> adUseRequest;

    /**
     * ID of the current registration, compared by cancelAdUseRequest. It is null before any
     * registration and after a matching cancel.
     */
    private static String requestId;

    private SpriteAdPool() {
    }

    /**
     * Static bridge that lets the nested dispatch actions call the private dispatchPendingUse.
     * Both actions pass INSTANCE.
     */
    public static final void dispatchAd(SpriteAdPool pool) {
        pool.dispatchPendingUse();
    }

    /**
     * Matches expired wrappers. removeAll uses it to drop them from the pool.
     */
    static final class AvailableAdPredicate extends Lambda<Boolean> implements Function1<NativeAdWrapper, Boolean> {

        /**
         * One stateless predicate shared by every purge.
         */
        public static final AvailableAdPredicate INSTANCE = new AvailableAdPredicate();

        AvailableAdPredicate() {
            // Arity 1 for Kotlin's Lambda base, matching Function1.
            super(1);
        }

        @Override
        public final Boolean invoke(NativeAdWrapper it) {
            // A null element makes this throw NullPointerException instead of being matched.
            Intrinsics.checkNotNullParameter(it, "it");
            return it.isExpired();
        }
    }

    /**
     * tryUseAd calls this without taking the lock itself. The scan and any refill both run while
     * holding it.
     */
    private final NativeAdWrapper fetchAvailableAd() {
        Logger.logTagged("sprite_ad_manager", "fetchAvailableAd " + availableAds.size());

        synchronized (availableAds) {
            Iterator it = availableAds.iterator();
            Object found = null;

            while (true) {
                if (!it.hasNext()) {
                    break;
                }

                Object next = it.next();
                // The first available wrapper in insertion order wins.
                Boolean available = ((NativeAdWrapper) next).isAvailable();

                if (available) {
                    found = next;
                    break;
                }
            }

            // found is still null when the scan ends without a match, including on an empty pool.
            NativeAdWrapper nativeAdWrapper = (NativeAdWrapper) found;

            if (nativeAdWrapper != null) {
                return nativeAdWrapper;
            }

            // With no usable ad the caller gets null now. When a new load completes, its callback
            // dispatches tryUseAd again.
            INSTANCE.requestAdIfNeeded();
            return null;
        }
    }

    /**
     * Callers hold the pool lock. Example: [expired, expired] is purged to [] and a load starts,
     * while [expired, loading] becomes [loading] and nothing starts.
     */
    private final void requestAdIfNeeded() {
        Logger.logTagged("sprite_ad_manager", "requestAdAgencyIfNeeds");
        // Wrappers still loading are not expired, so they keep the pool non-empty and prevent
        // duplicate requests.
        CollectionsKt.removeAll(availableAds, AvailableAdPredicate.INSTANCE);

        boolean empty = availableAds.isEmpty();

        if (empty) {
            Logger.logTagged("sprite_ad_manager", "ad list is empty, request ad.");
            loadNewAd();
        }
    }

    /**
     * Adds exactly one wrapper per call, of the kind the limiter chooses, and starts its load.
     */
    private final void loadNewAd() {
        // Over the limit, an ad comes from MasterAdRepository instead of a network request.
        if (AdLoadLimiter.INSTANCE.isLoadLimited()) {
            Logger.logTagged("sprite_ad_manager", "ad frequency control. ");
            // loadMasterAd invokes onAdLoaded synchronously, which re-enters tryUseAd while the
            // pool lock may still be held.
            NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(true, DispatchAction.INSTANCE);
            // Added before loading so that the re-entrant tryUseAd can find this wrapper.
            // Otherwise the pool would look empty and a second load would start.
            availableAds.add(nativeAdWrapper);
            nativeAdWrapper.loadMasterAd();
        } else {
            // Mask 1 forces isMaster to false. The fallback action dispatches exactly like
            // DispatchAction.
            NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(false, DispatchFallbackAction.INSTANCE, 1, null);
            availableAds.add(nativeAdWrapper);
            nativeAdWrapper.loadNativeAd();
        }
    }

    private final void tryUseAd() {
        Logger.logTagged("sprite_ad_manager", "[tryUseAd] " + (adUseRequest != null) + " --<>");
        // Read once, so a cancel that lands after this point does not stop this attempt from
        // invoking the callback.
        Function1<? super NativeAdWrapper, Boolean> request = adUseRequest;

        // With nothing registered, no ad is fetched and no load is triggered.
        if (request == null) {
            return;
        }

        NativeAdWrapper adWrapper = fetchAvailableAd();

        if (adWrapper != null) {
            // The callback decides whether the ad was consumed. An unconsumed ad stays in the pool
            // for the next attempt.
            Boolean useResult = request.invoke(adWrapper);
            Logger.logTagged("sprite_ad_manager", "[tryUseAd] use ad result: " + useResult);

            // The request stays registered after success, so the next loaded ad is offered to the
            // same callback again.
            if (useResult.booleanValue()) {
                synchronized (availableAds) {
                    // Removing first means requestAdIfNeeded sees the pool without the consumed
                    // wrapper. If no other wrapper remains, a new load starts at once.
                    availableAds.remove(adWrapper);
                    SpriteAdPool.INSTANCE.requestAdIfNeeded();
                }
            }
        }
    }

    /**
     * Target of dispatchAd. It behaves exactly like a direct tryUseAd call.
     */
    private final void dispatchPendingUse() {
        tryUseAd();
    }

    /**
     * Cancels a pending ad use request by its tracking ID.
     */
    public final void cancelAdUseRequest(String requestId) {
        // Throws NullPointerException for a null ID before anything is compared.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Logger.logTagged("sprite_ad_manager", "[cancelAdUseRequest] " + requestId + " " + Intrinsics.areEqual(requestId, SpriteAdPool.requestId));

        // Only the current ID cancels. A stale ID is ignored.
        if (Intrinsics.areEqual(requestId, SpriteAdPool.requestId)) {
            adUseRequest = null;
            SpriteAdPool.requestId = null;
        }

    }

    /**
     * Registers an ad use request callback. When an ad becomes available,
     * {@code adUseRequest} is invoked with the wrapper; if it returns true,
     * the ad is removed from the pool and a new one is preloaded.
     *
     * @param requestId    unique tracking identifier
     * @param adUseRequest callback returning true when the ad was consumed
     */
    public final void registerAdUseRequest(String requestId, Function1<? super NativeAdWrapper, Boolean> adUseRequest) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(adUseRequest, "adUseRequest");
        Logger.logTagged("sprite_ad_manager", "[registerAdUseRequest] " + requestId);
        // Overwrites any previous registration. The old callback gets no further ads, and
        // cancelling with its ID does nothing.
        SpriteAdPool.requestId = requestId;
        SpriteAdPool.adUseRequest = adUseRequest;
        // Tries immediately. If no ad is ready, a load is requested and the callback runs once it
        // arrives.
        tryUseAd();
    }

    /**
     * Function0 given to master-ad wrappers. invoke routes into tryUseAd through dispatchAd and
     * returns Unit, as Kotlin's Function0 requires.
     */
    static final class DispatchAction extends Lambda implements Function0 {
        public static final DispatchAction INSTANCE = new DispatchAction();

        DispatchAction() {
            // Arity 0, matching Function0.
            super(0);
        }

        @Override
        public Object invoke() {
            runDispatch();
            return Unit.INSTANCE;
        }

        public final void runDispatch() {
            SpriteAdPool.dispatchAd(SpriteAdPool.INSTANCE);
        }
    }

    /**
     * Function0 given to network-ad wrappers. Its invoke takes the same route into tryUseAd.
     */
    static final class DispatchFallbackAction extends Lambda implements Function0 {
        public static final DispatchFallbackAction INSTANCE = new DispatchFallbackAction();

        DispatchFallbackAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            runDispatch();
            return Unit.INSTANCE;
        }

        public final void runDispatch() {
            SpriteAdPool.dispatchAd(SpriteAdPool.INSTANCE);
        }
    }
}
