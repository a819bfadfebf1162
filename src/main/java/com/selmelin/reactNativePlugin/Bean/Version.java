/*
 * Holds one app version's data: code, name, app name, APK URL, forced-update flag, notes and two
 * bundle URLs. It is built only through the nested Builder because the constructor is private.
 * UpdateUtil builds it with only versionCode and versionName to describe the installed app, so the
 * other getters return null or false for that instance. After build() the values cannot change,
 * because Version has getters only.
 */
package com.selmelin.reactNativePlugin.Bean;

public class Version {
    private int versionCode;
    private String versionName;
    private String appName;
    private String urlAppAND;
    private boolean mustUpdate;
    private String updateInfo;
    private String urlBundle;
    private String urlAddBundle;

    /**
     * Copies all eight Builder fields. Unset fields keep their defaults: 0, null or false.
     */
    private Version(Builder builder) {
        versionCode = builder.versionCode;
        versionName = builder.versionName;
        appName = builder.appName;
        urlAppAND = builder.urlAppAND;
        mustUpdate = builder.mustUpdate;
        updateInfo = builder.updateInfo;
        urlBundle = builder.urlBundle;
        urlAddBundle = builder.urlAddBundle;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getUrlAppAND() {
        return urlAppAND;
    }

    /**
     * Reports the value passed to Builder.mustUpdate, or false if that setter was never called.
     */
    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrlBundle() {
        return urlBundle;
    }

    public String getUrlAddBundle() {
        return urlAddBundle;
    }

    /**
     * Each setter stores one value and returns this for chaining. Setting the same field twice
     * keeps the last value.
     */
    public static class Builder {
        private int versionCode;
        private String versionName;
        private String appName;
        private String urlAppAND;
        private boolean mustUpdate;
        private String updateInfo;
        private String urlBundle;
        private String urlAddBundle;

        public Builder versionCode(int vcode) {
            this.versionCode = vcode;
            return this;
        }

        public Builder versionName(String vname) {
            this.versionName = vname;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }
        public Builder urlAppAND(String url) {
            this.urlAppAND = url;
            return this;
        }

        public Builder mustUpdate(boolean mustUpdate){
            this.mustUpdate = mustUpdate;
            return this;
        }

        public Builder updateInfo(String uinfo) {
            this.updateInfo = uinfo;
            return this;
        }

        public Builder urlBundle(String urlBundle){
            this.urlBundle=urlBundle;
            return this;
        }

        public Builder urlAddBundle(String urlAddBundle){
            this.urlAddBundle=urlAddBundle;
            return this;
        }

        /**
         * Each call returns a new Version from the Builder's current values, so later Builder
         * changes do not affect versions that were already built.
         */
        public Version build(){
            return new Version(this);
        }
    }
}
