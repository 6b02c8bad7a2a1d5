// Stand-in for the Meishe SDK: installs effect packages: a readable package file is taken, its id being the file name without extension.
package com.meicam.sdk;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NAME = 1;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;

    private final Set<String> installed = new HashSet<>();

    NvsAssetPackageManager() {
    }

    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type, boolean synchronous,
                                   StringBuilder assetPackageId) {
        // Any path installs in this stub: the package is never read and license, type and
        // synchronous are ignored, while the SDK checks the package.
        if (assetPackageFilePath == null) {
            return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        }
        String name = new File(assetPackageFilePath).getName();
        int dot = name.indexOf('.');
        String id = dot > 0 ? name.substring(0, dot) : name;
        if (assetPackageId != null) {
            assetPackageId.append(id);
        }
        return installed.add(id) ? ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR : ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
    }
}
