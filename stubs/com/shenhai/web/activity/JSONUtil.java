/*
 * Stand-in for the shenhai web SDK's JSON helper; Gson does the work.
 */
package com.shenhai.web.activity;

import com.google.gson.Gson;

public class JSONUtil {

    public static String toJson(Object bean) {
        return new Gson().toJson(bean);
    }
}
