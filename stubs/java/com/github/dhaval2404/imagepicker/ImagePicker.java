// Stand-in for the image-picker library com.github.dhaval2404.imagepicker (the registry here doesn't serve it): only what the app calls.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks one image through the system's document picker (by way of PickImageActivity) and returns
 * it to the calling activity's onActivityResult under the given request code, as a file:// Uri in
 * data.getData(): a JPEG in the app's cache, scaled down to maxResultSize and compressed towards
 * the compress() size. A cancelled pick returns RESULT_CANCELED with no data.
 */
public class ImagePicker {

    static final String EXTRA_MAX_SIZE_KB = "imagepicker.max_size_kb";
    static final String EXTRA_MAX_WIDTH = "imagepicker.max_width";
    static final String EXTRA_MAX_HEIGHT = "imagepicker.max_height";

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;
        private int maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** The stand-in has no cropping screen: the whole picked image is kept. */
        public Builder crop() {
            return this;
        }

        /** Largest size of the result, in KB. */
        public Builder compress(int maxSize) {
            this.maxSizeKb = maxSize;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        /**
         * Goes straight to the document picker, while the library by default first asks the user
         * to choose between the camera and the gallery.
         */
        public void start(int reqCode) {
            Intent intent = new Intent(activity, PickImageActivity.class)
                    .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            activity.startActivityForResult(intent, reqCode);
        }
    }
}
