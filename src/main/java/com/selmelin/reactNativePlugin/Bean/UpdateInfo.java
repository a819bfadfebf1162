/*
 * Holds the metadata for one app update: name, version code and name, update notes, Android
 * download URL, a force flag, size text, a hot-update zip reference, the isNoFeel flag and an
 * interval. Instances are created only through the nested Builder, because the constructor is
 * private. Callers chain Builder setters and then call build(), which copies the Builder's current
 * values into a new UpdateInfo. UpdateInfo has getters but no setters, so its values cannot change
 * after build(). Any field that is never set keeps the Java default: null for strings, 0 for ints
 * and false for booleans.
 */
package com.selmelin.reactNativePlugin.Bean;

public class UpdateInfo {
    private  String appName;
    private int versionCode;
    private String versionName;
    private String updateInfo;
    private String urlAppAND;
    private  boolean forceUpdate;
    private String size;
    private String hotUpdateZip;
    private boolean isNoFeel;
    private int interval;

    /**
     * Copies all ten Builder fields one to one. Adding a field means changing the outer class, the
     * Builder and this constructor together, or the new value is silently dropped.
     */
    private UpdateInfo(Builder builder) {
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.updateInfo = builder.updateInfo;
        this.urlAppAND = builder.urlAppAND;
        this.forceUpdate = builder.forceUpdate;
        this.appName=builder.appName;
        this.size=builder.size;
        this.hotUpdateZip=builder.hotUpdateZip;
        this.isNoFeel=builder.isNoFeel;
        this.interval=builder.interval;
    }

    public String getAppName() {
        return appName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrlAppAND() {
        return urlAppAND;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getSize() {
        return size;
    }

    public String getHotUpdateZip() {
        return hotUpdateZip;
    }

    /**
     * Returns the isNoFeel field; the getter has the same name as the field.
     */
    public boolean isNoFeel() {
        return isNoFeel;
    }

    public int getInterval() {
        return interval;
    }


    /**
     * Mirrors every UpdateInfo field. Each setter stores its argument and returns this, so calls
     * can be chained in any order. A later call for the same field overwrites the earlier value.
     */
    public static class Builder {
        private String appName;
        private int versionCode;
        private String versionName;
        private String updateInfo;
        private String urlAppAND;
        private  boolean forceUpdate;
        private String size;
        private String hotUpdateZip;
        private boolean isNoFeel;
        private int interval;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder versionCode(int vcode) {
            this.versionCode = vcode;
            return this;
        }

        public Builder versionName(String vname) {
            this.versionName = vname;
            return this;
        }

        public Builder updateInfo(String uinfo) {
            this.updateInfo = uinfo;
            return this;
        }

        public Builder urlAppAND(String url) {
            this.urlAppAND = url;
            return this;
        }
        public  Builder forceUpdate(boolean forceUpdate){
            this.forceUpdate=forceUpdate;
            return this;
        }
        public Builder size(String size){
            this.size=size;
            return this;
        }
        public Builder hotUpdateZip(String hotUpdateZip){
            this.hotUpdateZip=hotUpdateZip;
            return this;
        }
        /**
         * Despite the is-prefix, this is a setter that returns the Builder, not a query.
         */
        public Builder isNoFeel(boolean isNoFeel){
            this.isNoFeel=isNoFeel;
            return this;
        }
        public Builder interval(int interval){
            this.interval=interval;
            return this;
        }


        /**
         * Each call creates a separate UpdateInfo from the Builder's current state, so one Builder
         * can be changed and built again.
         */
        public UpdateInfo build(){
            return new UpdateInfo(this);
        }
    }
}
