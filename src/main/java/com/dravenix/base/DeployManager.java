/*
 * Holds the deploy mode in a lazily created singleton. init restores the mode from the cache key
 * dev_type, and setDeployMode stores it there as getMode's string, which parse(String) reads back
 * unchanged.
 */
package com.dravenix.base;

import android.text.TextUtils;

import com.dravenix.base.cache.MCacheManager;

public class DeployManager {

    public enum DeployMode {
        Debug("DEBUG"),
        Beta("BETA"),
        Release("RELEASE");

        private String mode;

        DeployMode(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }

        /**
         * Only the exact strings DEBUG and BETA map to their modes; any other text, including
         * lower case, gives Release, and null throws.
         */
        public static DeployMode parse(String mode) {
            return mode.equals("DEBUG") ? Debug : mode.equals("BETA") ? Beta : Release;
        }

        /**
         * 0 gives Debug, 1 gives Beta, and every other int, for example 2 or -1, gives Release.
         */
        public static DeployMode parse(int mode) {
            return mode == 0 ? Debug : mode == 1 ? Beta : Release;
        }
    }

    private static final String DEV_TYPE = "dev_type";

    private static volatile DeployManager instance = null;

    /**
     * Reads Debug until init runs; after init, a missing or empty cached value yields Release.
     */
    private DeployMode sDevType = DeployMode.Debug;

    protected DeployManager() {

    }

    public static DeployManager getInstance() {
        if(instance == null) {
            synchronized (DeployManager.class) {
                if(instance == null) {
                    instance = new DeployManager();
                }
            }
        }

        return instance;
    }

    public void init() {
        MCacheManager cacheManager = MCacheManager.DEFAULT;
        String devType = cacheManager.getString(DEV_TYPE);

        if(!TextUtils.isEmpty(devType)){
            sDevType = DeployMode.parse(devType);
        }else{
            sDevType = DeployMode.Release;
        }
    }

    public DeployMode getDeployMode(){
        return sDevType;
    }

    public void setDeployMode(DeployMode deployMode){
        this.sDevType = deployMode;
        MCacheManager cacheManager = MCacheManager.DEFAULT;
        cacheManager.put(DEV_TYPE,sDevType.getMode());
    }
}
