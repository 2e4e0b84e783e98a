/*
 * Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), which is not served
 * here: the failure of an authorization that is neither a cancel nor an I/O error. getResult
 * declares it; this stand-in never throws it.
 */
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {
}
