/*
 * Wraps the Google Mobile Ads SDK for one activity. It builds a main banner, a second "middle"
 * banner, an interstitial and a rewarded ad, and keeps each in a field; the banners are added to
 * the activity's content view and the others load in the background. The create methods must run
 * first. The show and visibility methods then run on the UI thread, act on whichever ads exist and
 * skip null ones. Load state lives in flags set by SDK listeners and read by the show methods, and
 * pause, resume and destroy forward lifecycle calls to the two banners.
 */
package com.evvolia.jewblast;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class Admob {
	/**
	 * Receives the middle banner's SDK events; each method is called from the matching AdListener
	 * callback set in createMiddleAd, and only when a listener was passed in.
	 */
	public interface adListenerCallback
	{
		void adLoaded();
        void adOpened();
		void adClosed();
        void adFailedToLoad();
        void adLeftApplication();
	}
	/**
	 * Receives rewarded-ad events; onRewarded gets the amount from the SDK's RewardItem, and
	 * showRewardAd and isRewardAdLoad do nothing unless a listener is set.
	 */
	public interface adRewardListenerCallback
	{
		void onRewardedAdLoaded();
        void onRewarded(int reward);
	}

	protected AdView adview = null;
	protected AdView admiddleview = null;
	protected InterstitialAd fullview = null;
	protected RewardedAd	rewardedad = null;

    /**
     * Set by createMiddleAd and read inside its listener, so passing null only silences the
     * callbacks.
     */
    private	adListenerCallback adListenerMiddle = null;
    private adRewardListenerCallback adListenerReward = null;
    /**
     * Kept so the no-argument createRewardAd can reload the same unit after an ad closes.
     */
    private String mRewardAdId = null;

	protected Activity mAct = null;

	//	requestCount: 1이상이면 request를 실행하지 않음, 더이상의 request 불필요한 상태라고 판단.
	private int		requestCount = 0;

	/**
	 * Set only in the middle banner's onAdLoaded and cleared by createMiddleAd; while it is false,
	 * showing the middle banner may trigger one extra load.
	 */
	private boolean bMiddleLoaded = false;
	/**
	 * True between the interstitial's onAdLoaded and its next close or recreation; the show
	 * methods call show() only when it is true and otherwise request a new load.
	 */
	private boolean bInterAdReady = false;
	/**
	 * Marks that the user earned a reward during the current rewarded ad, so the close callback
	 * can show the success toast once and then clear it.
	 */
	private boolean bRewardDone = false;

	/**
	 * Only stores the activity; with a null activity, the create methods that take arguments and
	 * all show methods return early.
	 */
	public Admob(Activity activity)
	{
		mAct = activity;
		adview = null;
		admiddleview = null;
		fullview = null;
		rewardedad = null;
		adListenerMiddle = null;
		adListenerReward = null;
		mRewardAdId = null;
	}

	public AdView getBannerAd()
	{
		return adview;
	}

	public AdView getMiddleAd()
	{
		return admiddleview;
	}
	
	public InterstitialAd getFullAd()
	{
	    return fullview;
	}

    /**
     * Uses an anchored adaptive size when it fits within div1/div2 of the screen height, otherwise
     * the standard banner size. The banner sits in a wrap-content frame at the given gravity and
     * ends up hidden until bannerOnlyView or admobsView shows it. Any exception destroys and
     * clears it, so getBannerAd then returns null.
     */
    public void createBannerAd(AdSize bsize, int gravity, final String ubannerId, int div1, int div2) {
        if (mAct == null) return;

        FrameLayout.LayoutParams params;

        try {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);

            //	적응형 배너가 허용 높이를 넘으면 기본 배너 크기를 사용함.
            AdSize adSize = getBannerAdSize(div1, div2);
            if( adSize == null ) adSize = AdSize.BANNER;

            adview = new AdView(mAct);
            adview.setAdSize(adSize);				//광고 사이즈 설정
            adview.setAdUnitId(ubannerId);

            mAct.addContentView(adview, params);

            AdRequest adRequest = getAdRequest();

            adview.loadAd(adRequest);

            //	광고 실행전에 등장하는 빈 화면을 사라지도록 처리함.
            adview.setVisibility(View.VISIBLE);
            adview.setVisibility(View.GONE);

            adview.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Raises the banner above content views added later, so a loaded ad is not
                    // covered.
                    adview.bringToFront();
                }

            });
        } catch (Exception e) {
            if (adview != null) {
                adview.destroy();
                adview = null;
            }
        }
    }

    /**
     * Works like the main banner but uses the given size as is and forwards every listener event
     * to the callback; an exception destroys and clears the view.
     */
    public void createMiddleAd(AdSize msize, int gravity, final String umiddleId, adListenerCallback listener) {
        if( mAct == null ) return;

        // Reset so middleOnlyView or admobsView may make one more load attempt if this first load
        // does not finish.
        requestCount	= 0;
        bMiddleLoaded	= false;
        adListenerMiddle = listener;
        FrameLayout.LayoutParams params;

        try {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);

            admiddleview = new AdView(mAct);
            admiddleview.setAdSize(msize);				//광고 사이즈 설정
            admiddleview.setAdUnitId(umiddleId);

            mAct.addContentView(admiddleview, params);

            AdRequest adRequest = getAdRequest();

            admiddleview.loadAd(adRequest);

            //	광고 실행전에 등장하는 빈 화면을 사라지도록 처리함.
            admiddleview.setVisibility(View.VISIBLE);
            admiddleview.setVisibility(View.GONE);

            admiddleview.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if( adListenerMiddle != null ) adListenerMiddle.adClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    if( adListenerMiddle != null ) adListenerMiddle.adFailedToLoad();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if( adListenerMiddle != null ) adListenerMiddle.adLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Recorded before notifying the callback, so later show calls skip the retry
                    // load.
                    bMiddleLoaded = true;
                    admiddleview.bringToFront();
                    if( adListenerMiddle != null ) adListenerMiddle.adLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if( adListenerMiddle != null ) adListenerMiddle.adOpened();
                }
            });
        }catch (Exception e)
        {
            if( admiddleview != null ) {
                admiddleview.destroy();
                admiddleview = null;
            }
        }
    }

    /**
     * Loads but does not show the interstitial. Its listener reloads after each close, so one
     * instance serves every showing. An exception leaves fullview null, and the show methods skip
     * it.
     */
    public void createFullAd(final String ufullId)
    {
        if( mAct == null ) return;

        bInterAdReady = false;

        try {
            fullview = new InterstitialAd(mAct);
            fullview.setAdUnitId(ufullId);

            AdRequest adRequest = getAdRequest();

            fullview.loadAd(adRequest);

            fullview.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Cleared before reloading, so a show call made while the next ad is loading
                    // requests a load instead of showing.
                    bInterAdReady = false;
                    AdRequest adRequest = getAdRequest();
                    fullview.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bInterAdReady = true;
                }
            });
        }
        catch (Exception e)
        {
            fullview = null;
        }
    }

    /**
     * Stores the unit id and listener before the activity check, so they are kept even when no ad
     * is created; the previous ad is dropped first.
     */
    public void createRewardAd(String urewardid, adRewardListenerCallback listener) {
	    rewardedad = null;

	    mRewardAdId = urewardid;
	    adListenerReward = listener;

	    if( mAct == null ) return;

	    createRewardAd();
    }

    /**
     * Creates a fresh RewardedAd for the stored unit id and loads it with a plain request, without
     * the network extras from getAdRequest. It is called again after each close because a
     * RewardedAd object is shown only once. A failed load goes only to the SDK's default handling,
     * so isRewardAdLoad stays false until another create.
     */
    public void createRewardAd() {
	    bRewardDone = false;
        try {
            rewardedad = new RewardedAd(mAct, mRewardAdId);
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    // Ad successfully loaded.
                    super.onRewardedAdLoaded();

                    if( adListenerReward != null ) adListenerReward.onRewardedAdLoaded();
                }

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError adError) {
                    // Ad failed to load.
                    super.onRewardedAdFailedToLoad(adError);
                }
            };
            rewardedad.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        }
        catch (Exception e)
        {
            rewardedad = null;
        }
    }

    /**
     * Shows the ad on the UI thread only when it is loaded and a listener is set; otherwise
     * nothing happens, and exceptions from show are swallowed.
     */
    public void showRewardAd() {
        if( mAct != null ) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedad == null || adListenerReward == null) return;

                    try {
                        if( rewardedad.isLoaded() ) {
                            RewardedAdCallback adCallback = new RewardedAdCallback() {
                                @Override
                                public void onRewardedAdOpened() {
                                    // Ad opened.
                                    super.onRewardedAdOpened();
                                }

                                @Override
                                public void onRewardedAdClosed() {
                                    // Ad closed.
                                    super.onRewardedAdClosed();

                                    // Example: a reward earned during the ad sets the flag, so
                                    // closing shows the toast and clears it; closing early skips
                                    // the toast. Either way a new ad is requested.
                                    if (bRewardDone) {
                                        bRewardDone = false;
										Toast.makeText(mAct, "Success", Toast.LENGTH_LONG).show();
                                    }
									
                                    createRewardAd();
                                }

                                @Override
                                public void onRewardedAdFailedToShow(AdError adError) {
                                    // Ad failed to display
                                    super.onRewardedAdFailedToShow(adError);
                                }

                                @Override
                                public void onUserEarnedReward(RewardItem reward) {
                                    if (adListenerReward != null) {
                                        // Set before notifying the listener; the close callback
                                        // reads it to decide on the toast.
                                        bRewardDone = true;
                                        adListenerReward.onRewarded(reward.getAmount());
                                    }
                                }
                            };
                            rewardedad.show(mAct, adCallback);
                        }
                    }
                    catch (Exception e)
                    {}
                }
            });
        }
    }

    /**
     * Returns false without a listener even if an ad is loaded, matching the checks in
     * showRewardAd.
     */
    public boolean isRewardAdLoad()
    {
        if( rewardedad == null || adListenerReward == null ) return false;

        return rewardedad.isLoaded();
    }

    /**
     * Only toggles visibility on the UI thread; it never loads or reloads the banner.
     */
    public void bannerOnlyView(final boolean visible) {
        if( mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if( adview != null) {
                        if (visible)
                            adview.setVisibility(View.VISIBLE);
                        else
                            adview.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void middleOnlyView(final boolean visible) {
        if( mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if( admiddleview != null) {
                        if (visible)
                        {
                            // Example: on the first show after a failed load, the flag is false
                            // and the count is 0, so one load is made and the count becomes 1.
                            // Later shows skip loading until createMiddleAd resets the count. The
                            // view is made visible even while empty.
                            if( bMiddleLoaded == false && requestCount == 0 )
                            {
                                requestCount ++;
                                AdRequest adRequest = getAdRequest();
                                admiddleview.loadAd(adRequest);
                            }

                            admiddleview.setVisibility(View.VISIBLE);
                        }
                        else
                            admiddleview.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows the interstitial when ready; otherwise starts a new load so a later call can show it.
     */
    public void fullOnlyView() {
        if( mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if( fullview != null) {
                        if( bInterAdReady )
                        {
                            fullview.show();
                        }
                        else {
                            AdRequest adRequest = getAdRequest();
                            fullview.loadAd(adRequest);
                        }
                    }
                }
            });
        }

    }

    /**
     * Applies middle, interstitial and banner states in one UI-thread pass, using the same rules
     * as middleOnlyView, fullOnlyView and bannerOnlyView. A false bFull leaves the interstitial
     * untouched.
     */
    public void admobsView(final boolean bBanner, final boolean bMiddle, final boolean bFull) {
        if( mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if( admiddleview != null) {
                        if (bMiddle)
                        {
                            if( bMiddleLoaded == false && requestCount == 0 )
                            {
                                requestCount ++;
                                AdRequest adRequest = getAdRequest();
                                admiddleview.loadAd(adRequest);
                            }

                            admiddleview.setVisibility(View.VISIBLE);
                        }
                        else
                            admiddleview.setVisibility(View.GONE);
                    }

                    if( fullview != null)
                    {
                        if( bFull ) {
                            if (bInterAdReady) {
                                fullview.show();
                            } else {
                                AdRequest adRequest = getAdRequest();
                                fullview.loadAd(adRequest);
                            }
                        }
                    }

                    if( adview != null) {
                        if (bBanner)
                            adview.setVisibility(View.VISIBLE);
                        else
                            adview.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
	
    /**
     * Forwards to both banners so they pause their processing while the activity is paused; the
     * interstitial and rewarded ads are not touched.
     */
    public void pause() {
        if( adview != null ) {
			adview.pause();
        }

		if( admiddleview != null ) {
			admiddleview.pause();
		}
    }

    public void resume()
    {
    	if( adview != null ) adview.resume();

    	if( admiddleview != null ) admiddleview.resume();
    }

    /**
     * Releases both banners but keeps the references, so these views should not be used
     * afterwards.
     */
    public void destroy()
    {
		if( adview	!= null ) adview.destroy();
		if( admiddleview != null ) admiddleview.destroy();
    }

    /**
     * Passes the same empty extras bundle to the AdMob and Facebook mediation adapters; every load
     * except the rewarded one uses this request.
     */
    protected AdRequest getAdRequest() {
        Bundle extras = new Bundle();

        return new AdRequest.Builder()
                             .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .build();
    }

/**
 * Example: heightPixels 1920, div2 10 and div1 1 give maxHeight 192, and a 1080-pixel-wide screen
 * at density 3 is 360 dp wide. If the SDK's adaptive size for 360 dp is 150 pixels high, it is
 * returned; at 200 pixels, null is returned and the caller falls back to the standard banner. The
 * division is in float, so a div2 of zero yields infinity rather than an exception.
 */
private AdSize getBannerAdSize(int div1, int div2)
{
	float	maxHeight = ((float)mAct.getResources().getDisplayMetrics().heightPixels/div2)*div1;

	Display display = mAct.getWindowManager().getDefaultDisplay();
	DisplayMetrics outMetrics = new DisplayMetrics();
	display.getMetrics(outMetrics);

	float density = outMetrics.density;

	float dpWidth = outMetrics.widthPixels / density;
	int adWidth = (int) dpWidth;

	AdSize fullSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mAct, adWidth);

	// Compared in pixels, since maxHeight comes from the screen height in pixels.
	int adHeight = fullSize.getHeightInPixels(mAct);
	if (adHeight <= maxHeight) {
		return fullSize;
	}

	return null;
}
	
}
