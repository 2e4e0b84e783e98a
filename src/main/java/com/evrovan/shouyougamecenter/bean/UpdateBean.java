/*
 * Carries the result of an update check: whether to update, whether the update is forced or
 * incremental, and the target's version, url, source and checksum.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    public boolean shouldUpdate;
    public boolean isForceUpdate;
    public boolean incrementalUpdates;
    public long versionCode;
    public String updateInfo;
    public String downloadUrl;
    public String source;
    public String versionName;
    public String checksum;
    public long gid;

}
