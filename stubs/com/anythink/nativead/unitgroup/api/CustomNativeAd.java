/** Stand-in for the TopOn (AnyThink) ad SDK: native ad content; every getter is empty by default so tests can subclass it. */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import java.util.List;

public class CustomNativeAd {
    private ExtraInfo extraInfo;

    /**
     * Every getter here stays null unless a subclass overrides it, since this stub has no setters,
     * while the SDK's base class returns values stored by setTitle and the like.
     */
    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /** Views the renderer hands back: the close view and custom views. */
    public static class ExtraInfo {
        private final View closeView;
        private final List<View> customViewList;

        private ExtraInfo(View closeView, List<View> customViewList) {
            this.closeView = closeView;
            this.customViewList = customViewList;
        }

        public View getCloseView() {
            return closeView;
        }

        public static class Builder {
            private View closeView;
            private List<View> customViewList;

            public Builder setCloseView(View closeView) {
                this.closeView = closeView;
                return this;
            }

            public Builder setCustomViewList(List<View> customViewList) {
                this.customViewList = customViewList;
                return this;
            }

            public ExtraInfo build() {
                return new ExtraInfo(closeView, customViewList);
            }
        }
    }
}
