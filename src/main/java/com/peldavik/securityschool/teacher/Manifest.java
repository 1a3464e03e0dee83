/*
 * Holds permission name strings, each prefixed with the app's package, so code can refer to these
 * permissions by constant rather than by literal.
 */
package com.peldavik.securityschool.teacher;

public final class Manifest {

    public static final class permission {

        /**
         * 极光推送
         */
        public static final String JPUSH_MESSAGE = "com.peldavik.securityschool.teacher.permission.JPUSH_MESSAGE";

        /**
         * 小米推送
         */
        public static final String MIPUSH_RECEIVE = "com.peldavik.securityschool.teacher.permission.MIPUSH_RECEIVE";
    }

}
