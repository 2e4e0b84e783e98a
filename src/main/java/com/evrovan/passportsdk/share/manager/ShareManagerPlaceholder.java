/*
 * Declares an empty package-private class with no members.
 */
package com.evrovan.passportsdk.share.manager;

class ShareManagerPlaceholder {
}
