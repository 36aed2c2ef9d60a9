/*
 * Fills one inflated layout with a native ad's content for the ad SDK and collects the views that
 * should react to clicks. createView inflates the layout once and detaches it from any parent
 * before returning it, and renderAdView binds an ad into the view it is given. Template ads get
 * only the ad's media view; self-render ads get title, description, call-to-action, icon, logo and
 * main media filled and their click targets recorded. The close view set from outside and the firm
 * id remembered by createView decide which views go to the SDK, and getClickViews exposes the list
 * built by the last bind.
 */
package com.ad.topon.ads;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.topon.R;
import com.ad.topon.util.AdLogger;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

public class SelfRenderAdRenderer implements ATNativeAdRenderer<CustomNativeAd> {
    Context context;
    /**
     * Set by createView and read by bindView; it stays 0 if bindView runs before any createView.
     */
    int networkFirmId;
    /**
     * Inflated once and returned by every createView call, so all ads share this layout.
     */
    View adView;
    /**
     * The same list object throughout: cleared and refilled on each bindView.
     */
    List<View> clickViews = new ArrayList<>();
    List<View> extraClickViews = new ArrayList<>();
    /**
     * Given to the SDK as the close view; hidden for template ads and shown for self-render ads.
     */
    View closeView;
    boolean showVersion;

    @Override
    public void renderAdView(View view, final CustomNativeAd ad) {
        // Binds into the view passed in, which need not be the stored adView.
        bindView(view, ad);
    }

    public SelfRenderAdRenderer(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflating only the first time keeps one layout for every ad; with a null root the
        // inflated view gets no layout params from a parent.
        if (adView == null) {
            adView = LayoutInflater.from(context).inflate(R.layout.layout_selfrender_native, null);
        }
        // bindView checks this id for 8 and 22.
        this.networkFirmId = networkFirmId;
        // A view can have only one parent, so it is detached from the previous container before
        // being handed out again.
        if (adView.getParent() != null) {
            ((ViewGroup) (adView.getParent())).removeView(adView);
        }
        return adView;
    }

    public void bindView(View adView, final CustomNativeAd ad) {
        // Built fresh on each bind: always the install button, plus the version view when the
        // firm-8 rule allows it.
        List<View> customViews = new ArrayList<>();
        // Cleared so click targets from the previous ad do not carry over.
        clickViews.clear();

        //原生广告主内容view
        TextView title = adView.findViewById(R.id.native_ad_title);
        TextView desc = adView.findViewById(R.id.native_ad_desc);
        TextView install_btn = adView.findViewById(R.id.native_ad_install_btn);
        TextView from = adView.findViewById(R.id.native_ad_from);

        FrameLayout mainViewLayout = adView.findViewById(R.id.native_ad_content_image_area);
        FrameLayout mediaView = adView.findViewById(R.id.native_ad_image);
        ATNativeImageView mADLogoView = adView.findViewById(R.id.native_ad_logo);
        TextView mVersionView = adView.findViewById(R.id.native_ad_version);
        mVersionView.setText(Html.fromHtml("<u>\u7248\u672c</u>"));//加个下划线

        // The version link is shown and handed to the SDK only when the network firm id is 8
        // and showVersion is set.
        if (networkFirmId == 8) {
            if (showVersion) {
                customViews.add(mVersionView);
                mVersionView.setVisibility(View.VISIBLE);
            } else {
                mVersionView.setVisibility(View.GONE);
            }
        } else {
            mVersionView.setVisibility(View.GONE);
        }

        //一些自定义的元素View,可以传给SDK处理。
        customViews.add(install_btn);//自定义CTA按钮

        // The close view is null here if setCloseView was never called; the custom views gathered
        // above go with it.
        ad.setExtraInfo(new CustomNativeAd.ExtraInfo.Builder()
                .setCloseView(closeView)
                .setCustomViewList(customViews)
                .build());

        // For network firm id 8 or 22 the button goes to extraClickViews, not clickViews, so
        // getClickViews leaves it out.
        extraClickViews = new ArrayList<>();
        if (networkFirmId == 8 || networkFirmId == 22) {
            extraClickViews.add(install_btn);
        } else {
            clickViews.add(install_btn);
        }

        // Clearing text first keeps the previous ad's words from showing when this ad leaves a
        // field empty.
        title.setText("");
        desc.setText("");
        install_btn.setText("");
        from.setText("");
        title.setText("");

        // Empties both containers and the logo so media from the previous ad is not stacked under
        // the new content.
        mainViewLayout.removeAllViews();
        mediaView.removeAllViews();
        mADLogoView.setImageDrawable(null);//防止复用时没及时清除掉图片。

        // Sized to the container's current width, which Android reports as 0 until layout has run;
        // the self-render path below allows a null result.
        View videoView = ad.getAdMediaView(mainViewLayout, mainViewLayout.getWidth());
        // Template ads draw their own content, so every self-render field and the close view are
        // hidden and the media view fills the width at its own height.
        if (ad.isNativeExpress()) { //模板广告
            title.setVisibility(View.GONE);
            desc.setVisibility(View.GONE);
            install_btn.setVisibility(View.GONE);
            mADLogoView.setVisibility(View.GONE);
            mediaView.setVisibility(View.GONE);

            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }


            // Detached first because adding a view that still has a parent throws.
            if (videoView.getParent() != null) {
                ((ViewGroup) (videoView.getParent())).removeView(videoView);
            }
            mainViewLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // Restores visibility that a previous template ad may have turned off.
            title.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);
            install_btn.setVisibility(View.VISIBLE);
            mADLogoView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.VISIBLE);
            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
            }

            View iconView = ad.getAdIconView();
            // Created on every bind but used only when the ad has no icon view of its own; only
            // this generated icon becomes clickable.
            ATNativeImageView iconImageView = new ATNativeImageView(context);
            if (iconView == null) {
                mediaView.addView(iconImageView);
                iconImageView.setImage(ad.getIconImageUrl());//用Topon自己的imageview加载该图片。
                clickViews.add(iconImageView);
            } else {
                mediaView.addView(iconView);
            }

            AdLogger.log("-----logoView = " + ad.getAdChoiceIconUrl());
            // Without an ad-choice url the logo stays empty, since it was cleared above.
            if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                mADLogoView.setImage(ad.getAdChoiceIconUrl());//用Topon自己的imageview加载该图片。
            }

            //选择填充，如果videoView不为空，则添加videoView代替图片显示
            if (videoView != null) {
                if (videoView.getParent() != null) {
                    ((ViewGroup) (videoView.getParent())).removeView(videoView);
                }
                mainViewLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                // Without a media view the main image url is loaded into a full-size image view,
                // which becomes clickable; a media view is never added to clickViews.
                ATNativeImageView mainImageView = new ATNativeImageView(context);//用Topon自己的imageview加载该图片。
                mainImageView.setImage(ad.getMainImageUrl());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainImageView.setLayoutParams(layoutParams);
                mainViewLayout.addView(mainImageView, layoutParams);

                clickViews.add(mainImageView);
            }

            //用一些现成的View填充数据。
            title.setText(ad.getTitle());
            desc.setText(ad.getDescriptionText());
            // Hidden when there is no call-to-action text, even though the button may already be
            // in customViews and a click list.
            if (!TextUtils.isEmpty(ad.getCallToActionText())) {
                install_btn.setVisibility(View.VISIBLE);
                install_btn.setText(ad.getCallToActionText());
            } else {
                install_btn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ad.getAdFrom())) {
                from.setText(ad.getAdFrom() != null ? ad.getAdFrom() : "");
                from.setVisibility(View.VISIBLE);
            } else {
                from.setVisibility(View.GONE);
            }
            AdLogger.log("------ad.getAdFrom() = " + ad.getAdFrom());

            // Example lists: firm id 5 template gives [install_btn]; firm id 5 self-render with a
            // media view gives [install_btn, title, desc]; firm id 8 self-render with a media view
            // gives [title, desc].
            clickViews.add(title);
            clickViews.add(desc);
        }
    }

    /**
     * Returns the live list, so its contents change on the next bindView.
     */
    public List<View> getClickViews() {
        return clickViews;
    }

    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }
}
