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
    
    public static boolean ParamIsValid(final int n, final HashMap<String, Object> hashMap) {
        boolean hasRequiredKeys = false;
        switch (n) {
            case 1: {
                hasRequiredKeys = hasRequiredKeys(ParamValidator.defaultKeys, hashMap);
                break;
            }
            case 2: {
                hasRequiredKeys = hasRequiredKeys(ParamValidator.requiredKeys, hashMap);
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
    private static boolean hasRequiredKeys(final String[] array, final HashMap<String, Object> hashMap) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final String s = array[i];
            Label_0053: {
                if (!hashMap.containsKey(s)) {
                    break Label_0053;
                }
                final Object value = hashMap.get(s);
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
