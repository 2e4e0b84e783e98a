/*
 * FileProvider subclass adding no behavior of its own.
 */
package com.evrovan.shouyougamecenter.utils;

import android.support.v4.content.FileProvider;

public class ProviderUtils extends FileProvider {
}
