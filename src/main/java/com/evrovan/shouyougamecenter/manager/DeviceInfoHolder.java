/*
 * Creates the shared DeviceInfo when this holder class is initialized.
 */
package com.evrovan.shouyougamecenter.manager;

/**
 * {@link DeviceInfo}使用的类
 */
class DeviceInfoHolder {
    static final DeviceInfo instance = new DeviceInfo();
}
