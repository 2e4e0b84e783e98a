/*
 * Acts as Tinker's application entry point, which loads the delegate named in the class-name
 * string; renaming that class means updating the string.
 */
package com.evrovan.shouyougamecenter;

import com.tencent.tinker.loader.app.TinkerApplication;

public class GameCenterApplicationProxy extends TinkerApplication {
    public GameCenterApplicationProxy() {
        super(7, "com.evrovan.shouyougamecenter.GameCenterApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
