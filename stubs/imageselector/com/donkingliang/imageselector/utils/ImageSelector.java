// Stand-in for com.donkingliang.imageselector.utils.ImageSelector (picture picker library, not served by
// the registry): the builder the chat screen uses; the chosen paths come back under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {
    /** String-list extra of the result intent: the chosen pictures' file paths. */
    public static final String SELECT_RESULT = "select_result";
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_VIEW_IMAGE = "view_image";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean single;
        private boolean viewImage = true;

        /** The stand-in offers no camera entry; the value is accepted and not used. */
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** true: a long press on a row shows the picture. */
        public Builder setViewImage(boolean viewImage) {
            this.viewImage = viewImage;
            return this;
        }

        /** Accepted and not used: the stand-in lists every picture of the device. */
        public Builder setFilterType(int filterType) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(EXTRA_SINGLE, single)
                    .putExtra(EXTRA_VIEW_IMAGE, viewImage);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
