/*
 * Shows the banner picked by BaseAdModule in one of two ways: as a view model for the caller to
 * place, or as a popup added to the current activity's window at one of seven fixed positions. The
 * picked banner is kept in a static field shared by all instances, and the static closeBanner acts
 * on whichever banner was picked last. Every view change is posted to the main thread. showBanner
 * tags its popup "banner" so that closeBanner can remove the popup along with the ad view.
 */
package com.android.sdk.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.appsdk.AppHelper;
import com.android.appsdk.FileLogger;

public class BannerModule extends BaseAdModule {
    // 屏幕左上角显示
    public static final int POS_LEFT_TOP = 1;

    // 屏幕左下角显示
    public static final int POS_LEFT_BOTTOM = 2;

    // 屏幕中上方显示
    public static final int POS_CENTER_TOP = 3;

    // 屏幕中下方显示
    public static final int POS_CENTER_BOTTOM = 4;

    // 屏幕中央显示
    public static final int POS_CENTER = 5;

    // 屏幕右上角显示
    public static final int POS_RIGHT_TOP = 6;

    // 屏幕右下角显示
    public static final int POS_RIGHT_BOTTOM = 7;

    /**
     * One LayoutParams object, full width and content height, is reused for the ad view in every
     * popup.
     */
    private final RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    /**
     * Written by getBannerView and showBanner, read by closeBanner.
     */
    private static BaseBanner banner;

    /**
     * Returns the view model without attaching anything, and reports a show only if the model
     * holds a view. Returns null when no banner is available.
     */
    public BannerViewModel getBannerView() {
        banner = (BaseBanner) getAvailableAd();
        if (banner!=null) {
            BannerViewModel viewModel = banner.getBannerView();
            View adView = viewModel!=null ? viewModel.getAdView() : null;
            if (adView!=null) {
                banner.onAdShow();
            }
            return viewModel;
        }else return null;
    }

    /**
     * Returns null when there is no activity or no available banner. Otherwise it returns the
     * banner's view model even when that has no view, in which case nothing is shown.
     */
    public BannerViewModel showBanner(final int pos) {
        Activity activity = AppHelper.getActivity();
        if (activity==null) return null;

        FileLogger.log("show banner at: "+pos);
        banner = (BaseBanner) getAvailableAd();
        if (banner!=null) {
            BannerViewModel viewModel = banner.getBannerView();
            View adView = viewModel!=null ? viewModel.getAdView() : null;

            if (adView!=null) {
                // View changes run through AppHelper.postToMain. The runnable re-reads the view from
                // this banner when it runs, whatever the static banner is by then.
                final BaseBanner shown = banner;
                AppHelper.postToMain(new Runnable(){
                    @Override
                    public void run() {
                        Activity activity = AppHelper.getActivity();
                        // The window's root view is cast to a FrameLayout so the popup can be laid
                        // over the activity content with gravity.
                        FrameLayout mDecorView = (FrameLayout)activity.getWindow().getDecorView().getRootView();
                        RelativeLayout mPopView = new RelativeLayout(activity);
                        View adView = shown.getBannerView().getAdView();
                        // A view can have only one parent, so it is detached from any earlier
                        // popup or container before being added again.
                        if (adView.getParent()!=null) {
                            ((ViewGroup)adView.getParent()).removeView(adView);
                        }
                        mPopView.addView(adView,rllp);
                        mPopView.setClickable(false);
                        int[] posResult = calculatePopWindowPos(pos);
                        // Only the gravity from index 0 places the popup.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, posResult[0]);
                        // The tag marks this wrapper for closeBanner, which removes only parents
                        // that carry it.
                        mPopView.setTag("banner");
                        mDecorView.addView(mPopView,lp);
                        shown.onAdShow();
                    }
                });
            }
            return viewModel;
        }else return null;
    }

    public synchronized static void closeBanner() {
        FileLogger.log("close banner");
        // Nothing is posted when no banner has been picked yet or when it has no view model.
        if (banner!=null&&banner.getBannerView()!=null) {
            // Captured at call time, so a later pick does not change which banner this close acts
            // on.
            final BaseBanner closed = banner;
            AppHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    BannerViewModel viewModel = closed.getBannerView();
                    // Detaches the ad view from its popup, and a popup of showBanner from the
                    // window, then reports the close whether or not a view was attached.
                    if (viewModel!=null && viewModel.getAdView()!=null
                            && viewModel.getAdView().getParent()!=null) {
                        ViewGroup popup = (ViewGroup)viewModel.getAdView().getParent();
                        popup.removeView(viewModel.getAdView());
                        // A parent without the tag, such as a container the caller built from
                        // getBannerView, stays in place and only loses the ad view.
                        if ("banner".equals(popup.getTag()) && popup.getParent()!=null) {
                            ((ViewGroup)popup.getParent()).removeView(popup);
                        }
                    }
                    closed.onAdClosed();
                }
            });

        }
    }

    /**
     * Maps a POS_ constant to the gravity stored in index 0; for example, POS_CENTER_BOTTOM (4)
     * gives BOTTOM | CENTER_HORIZONTAL. Indexes 1 and 2 are always 0. An unknown value leaves
     * index 0 at 0, which is Gravity.NO_GRAVITY, and FrameLayout places such a child at top-start.
     */
    private static int[] calculatePopWindowPos(int direction) {
        final int[] windowPos = new int[3];
        windowPos[1] = 0;
        windowPos[2] = 0;
        switch (direction) {
            case POS_LEFT_TOP:
                windowPos[0] = Gravity.TOP | Gravity.LEFT;
                break;
            case POS_LEFT_BOTTOM:
                windowPos[0] = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case POS_CENTER_TOP:
                windowPos[0] = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case POS_CENTER_BOTTOM:
                windowPos[0] = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case POS_CENTER:
                windowPos[0] = Gravity.CENTER;
                break;
            case POS_RIGHT_TOP:
                windowPos[0] = Gravity.TOP | Gravity.RIGHT;
                break;
            case POS_RIGHT_BOTTOM:
                windowPos[0] = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
        }

        return windowPos;
    }

    @Override
    protected String getAdType() {
        return "Banner";
    }
}
