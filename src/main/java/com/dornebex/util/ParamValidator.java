/*
 * Checks that a parameter map holds the keys required for a request type. Type 2 needs all eleven
 * role and payment fields in requiredKeys, type 1 needs none, and any other type fails.
 */
package com.dornebex.util;

import java.util.HashMap;

public final class ParamValidator
{
    /**
     * This array is empty, so type 1 passes for any map, even a null one, because the loop never
     * reads it.
     */
    private static final String[] defaultKeys = new String[] {};
    private static final String[] requiredKeys = new String[] { "uid", "role_id", "role_name", "role_level", "server_id", "server_name", "game_no", "pay_money", "product_name", "order_desc", "order_name" };
    
    public static boolean ParamIsValid(final int type, final HashMap<String, Object> params) {
        boolean valid = false;
        switch (type) {
            case 1: {
                valid = hasRequiredKeys(defaultKeys, params);
                break;
            }
            case 2: {
                valid = hasRequiredKeys(requiredKeys, params);
                break;
            }
            default: {
                valid = false;
                break;
            }
        }
        return valid;
    }
    
    // Every key must be present with a non-empty value
    private static boolean hasRequiredKeys(final String[] keys, final HashMap<String, Object> params) {
        // Returns false at the first failing key, and params must be non-null when keys is
        // non-empty. A value passes if its toString is non-empty, so pay_money = 0 passes as "0"
        // while "" fails.
        for (final String key : keys) {
            if (params.containsKey(key)) {
                final Object value = params.get(key);
                if (value != null) {
                    if (!value.toString().isEmpty()) {
                        if (value.toString() != "") {
                            continue;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
}
