/*
 * Fills one wrapper with one ad. loadNativeAd requests an AdMob native ad, and if that load fails
 * it falls back to loadMasterAd, which takes the next ad from MasterAdRepository synchronously.
 * Both paths set loadedAt and invoke the onAdLoaded callback. status takes the values -1 (not
 * started), 0 (AdMob request sent), 1 (no ad unit ID or no master ad) and 2 (loaded). isAvailable
 * and isExpired combine these fields with click state and AdLoadLimiter, whose window the AdMob
 * onAdLoaded callback feeds through recordLoad.
 */
package ads2;

import android.os.SystemClock;

import ads.MasterAd;
import ads.MasterAdRepository;

import app.AppContext;
import app.info.Logger;
import app.info.PrefsUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a native ad load operation for the sprite overlay.
 * Loads either an AdMob native ad via {@link NativeAd}
 * or a master ad via {@link MasterAd}, depending on how it is loaded.
 * Tracks availability state (loaded, expired, clicked) and notifies the
 * caller when content is ready.
 */
public final class NativeAdWrapper {

    /**
     * When true, loadNativeAd returns immediately, so only loadMasterAd can fill this wrapper.
     */
    private final boolean isMaster;

    private final Function0<Unit> onAdLoaded;

    private NativeAd nativeAd;

    private ads.MasterAd masterNativeAd;

    /**
     * A value of -1 means nothing loaded; isExpired skips the age check while it stays -1.
     */
    private long loadedAt = -1;

    private boolean isClicked;

    /**
     * Set only by the AdMob onAdFailedToLoad callback, just before the fallback to loadMasterAd.
     */
    private boolean masterAdFailed;

    private int status = -1;

    public NativeAdWrapper(boolean isMaster, Function0<Unit> onAdLoaded) {
        Intrinsics.checkNotNullParameter(onAdLoaded, "onAdLoaded");
        this.isMaster = isMaster;
        this.onAdLoaded = onAdLoaded;
    }

    /**
     * If bit 0 of defaultsMask is set, isMaster is replaced by false. For example, mask 1 with
     * isMaster true still gives false.
     */
    public NativeAdWrapper(boolean isMaster, Function0 onAdLoaded, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : isMaster, onAdLoaded);
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final ads.MasterAd getMasterNativeAd() {
        return masterNativeAd;
    }

    /**
     * Runs on the AdMob forNativeAd path. The caller's callback runs before the log line.
     */
    private static final void onNativeAdLoaded(NativeAdWrapper wrapper, NativeAd ad) {
        Intrinsics.checkNotNullParameter(wrapper, "this$0");
        wrapper.setNativeAd(ad);
        wrapper.loadedAt = SystemClock.elapsedRealtime();
        wrapper.onAdLoaded.invoke();
        Logger.logTagged("native_ad_wrapper", Intrinsics.stringPlus("forNativeAd: ", ad.getHeadline()));
    }

    public final boolean isAvailable() {
        NativeAd nativeAd = this.nativeAd;

        if (nativeAd == null && masterNativeAd == null) {
            Logger.logTagged("native_ad_wrapper", "native ad == null and master ad == null");
            return false;
        }

        if (isClicked) {
            return false;
        }

        // 60 * 60 * 1000 = 3600000 ms, so an AdMob ad loaded 61 minutes ago is unavailable.
        if (nativeAd != null && SystemClock.elapsedRealtime() - this.loadedAt > 60 * 60 * 1000L) {
            return false;
        }

        // A master ad is reported unavailable unless AdLoadLimiter currently reports a limit or
        // the AdMob load failed.
        if (masterNativeAd != null && !AdLoadLimiter.INSTANCE.isLoadLimited() && !masterAdFailed) {
            return false;
        }

        return true;
    }

    /**
     * Unlike isAvailable, an empty wrapper is not expired unless status is 1. Because loadedAt is
     * set by both load paths, the one-hour age check covers master ads too.
     */
    public final boolean isExpired() {
        if (isClicked) {
            return true;
        }

        if (masterNativeAd != null && !AdLoadLimiter.INSTANCE.isLoadLimited() && !masterAdFailed) {
            return true;
        }

        if (loadedAt != -1 && SystemClock.elapsedRealtime() - this.loadedAt > 60 * 60 * 1000L) {
            return true;
        }

        if (status == 1) {
            return true;
        }

        return false;
    }

    public final void loadMasterAd() {
        Logger.logTagged("native_ad_wrapper", "load master ad");

        // A null result marks status 1, which makes isExpired return true.
        MasterAd masterAd = MasterAdRepository.INSTANCE.getNextAd(AppContext.getAppContext());
        if (masterAd == null) {
            status = 1;
            return;
        }

        masterNativeAd = masterAd;
        status = 2;
        loadedAt = SystemClock.elapsedRealtime();

        Logger.logTagged("native_ad_wrapper", "master ad load finished.");
        // Runs synchronously, and when reached through the AdMob failure it runs inside that
        // callback.
        onAdLoaded.invoke();
    }

    public final void loadNativeAd() {
        if (isMaster) {
            return;
        }

        String adUnitId = AdUnitIds.INSTANCE.getNativeAdId();
        if (adUnitId == null) {
            Logger.logTagged("native_ad_wrapper", "ad unit id is None.");
            status = 1;
            return;
        }

        // Marks the request as in flight; the AdListener callbacks later move it to 2 or fall back
        // to loadMasterAd.
        status = 0;

        AdLoader adLoader = new AdLoader.Builder(AppContext.getAppContext(), adUnitId).forNativeAd(
                ad -> {
                    onNativeAdLoaded(this, ad);
                }
        ).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Logger.logTagged("native_ad_wrapper", "onAdClicked");
                // A click makes isAvailable false and isExpired true for this wrapper from then
                // on.
                isClicked = true;
                PrefsUtils.putPrefs(AppContext.getAppContext(),
                        TuplesKt.to("last_click_ad_timestamp", System.currentTimeMillis()));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Logger.logTagged("native_ad_wrapper", "onAdFailedToLoad " + error.getCode() + " " + error.getMessage());
                masterAdFailed = true;
                loadMasterAd();
            }

            @Override
            public void onAdImpression() {
                Logger.logTagged("native_ad_wrapper", "onAdImpression");
            }

            @Override
            public void onAdLoaded() {
                Logger.logTagged("native_ad_wrapper", "onAd Loaded.");
                status = 2;
                // Feeds the sliding window that isAvailable and isExpired consult for master ads.
                AdLoadLimiter.INSTANCE.recordLoad();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        Logger.logTagged("native_ad_wrapper", "try to load ad.");
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
