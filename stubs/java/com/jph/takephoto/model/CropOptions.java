// Stand-in for the TakePhoto library's CropOptions: the crop ratio and cropper asked for.
package com.jph.takephoto.model;

public class CropOptions {

    /**
     * Nothing reads these back here, unlike TakePhoto's CropOptions, whose getters expose them.
     */
    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
