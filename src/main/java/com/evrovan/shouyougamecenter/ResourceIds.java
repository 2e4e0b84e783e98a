/*
 * Declares an empty final class with no members of its own.
 */
package com.evrovan.shouyougamecenter;

public final class ResourceIds {
}
