package com.dornebex.util;

import java.util.HashMap;

public final class ParamValidator
{
    private static final String[] defaultKeys;
    private static final String[] requiredKeys;
    
    static {
        defaultKeys = new String[] {};
        requiredKeys = new String[] { "uid", "role_id", "role_name", "role_level", "server_id", "server_name", "game_no", "pay_money", "product_name", "order_desc", "order_name" };
    }
    
    public static boolean ParamIsValid(final int type, final HashMap<String, Object> params) {
        boolean hasRequiredKeys = false;
        switch (type) {
            case 1: {
                hasRequiredKeys = hasRequiredKeys(ParamValidator.defaultKeys, params);
                break;
            }
            case 2: {
                hasRequiredKeys = hasRequiredKeys(ParamValidator.requiredKeys, params);
                break;
            }
            default: {
                hasRequiredKeys = false;
                break;
            }
        }
        return hasRequiredKeys;
    }
    
    // Every key must be present with a non-empty value
    private static boolean hasRequiredKeys(final String[] keys, final HashMap<String, Object> params) {
        for (int length = keys.length, i = 0; i < length; ++i) {
            final String s = keys[i];
            Label_0053: {
                if (!params.containsKey(s)) {
                    break Label_0053;
                }
                final Object value = params.get(s);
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
