/*
 * Holds the permission name string used for the GeTui service.
 */
package com.tencent.tmgp.qssxqxz;

public final class Manifest { 
    public static final class permission {
        public static final String qssxqxz =
                "getui.permission.GetuiService.com.tencent.tmgp.qssxqxz";
    }
}
