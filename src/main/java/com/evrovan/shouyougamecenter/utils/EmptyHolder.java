/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.evrovan.shouyougamecenter.utils;

class EmptyHolder {
}
