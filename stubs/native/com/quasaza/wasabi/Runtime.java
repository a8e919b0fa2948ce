/*
 * Stand-in for the Wasabi DRM runtime (native SDK, not served). It keeps its data directory and
 * its personalization flag, but every licence check refuses: checkLicense and
 * processServiceToken always throw ErrorCodeException.LICENSE_REFUSED.
 */
package com.quasaza.wasabi;

import java.io.File;

public class Runtime {
    public enum Property {
        ROOTED_OK
    }

    private static String dataDir;
    private static boolean rootedOk;
    private static boolean personalized;

    public static void setProperty(Property property, Object value) throws ErrorCodeException {
        if (property == Property.ROOTED_OK) {
            rootedOk = Boolean.TRUE.equals(value);
        }
    }

    public static void initialize(String dir) throws ErrorCodeException {
        if (dir == null || !(new File(dir).isDirectory() || new File(dir).mkdirs())) {
            throw new ErrorCodeException(-55003, "cannot use " + dir);
        }
        dataDir = dir;
    }

    public static boolean isPersonalized() throws ErrorCodeException {
        return personalized;
    }

    public static void personalize() throws ErrorCodeException {
        checkInitialized();
        personalized = true;
    }

    public static void checkLicense(String contentId) throws ErrorCodeException {
        checkInitialized();
        throw new ErrorCodeException(ErrorCodeException.LICENSE_REFUSED, "no licence for " + contentId);
    }

    public static void processServiceToken(String token) throws ErrorCodeException {
        checkInitialized();
        throw new ErrorCodeException(ErrorCodeException.LICENSE_REFUSED, "service token refused");
    }

    public static void shutdown() throws ErrorCodeException {
        dataDir = null;
        personalized = false;
    }

    private static void checkInitialized() throws ErrorCodeException {
        if (dataDir == null) {
            throw new ErrorCodeException(-55003, "runtime not initialized");
        }
    }
}
