/*
 * Holds the update check reply: a status code, a message and the newest release's version code and
 * name, package name, download URL, description and force flag.
 */
package com.peldavik.securityschool.teacher.bean;

public class SyncNewVersion {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it can be compared numerically with the installed version code; it reads 0
         * when unset.
         */
        private int versionCode;
        private String versionName;
        private String packageName;
        /**
         * Kept as a string; nothing here checks it.
         */
        private String downloadUrl;
        private String description;
        /** When true the update dialog cannot be cancelled. */
        private boolean force;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getDescription() {
            return description;
        }

        public boolean isForce() {
            return force;
        }
    }
}
