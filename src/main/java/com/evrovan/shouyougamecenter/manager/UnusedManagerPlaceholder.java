/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evrovan.shouyougamecenter.manager;

class UnusedManagerPlaceholder {
}
