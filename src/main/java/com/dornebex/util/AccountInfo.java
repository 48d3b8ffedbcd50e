/*
 * Plain data holder pairing an account id with its account name; it has no behavior.
 */
package com.dornebex.util;

public final class AccountInfo
{
    public String accountId;
    public String accountName;
}
