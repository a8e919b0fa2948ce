/*
 * Stand-in for the Wasabi licence store (native SDK, not served). The stand-in never holds a
 * licence, so there is nothing to expunge.
 */
package com.quasaza.wasabi.licensestore;

import com.quasaza.wasabi.ErrorCodeException;

public class LicenseStore {
    private boolean open = true;

    public LicenseStore() throws ErrorCodeException {
    }

    public void expungeExpiredLicenses() throws ErrorCodeException {
        if (!open) {
            throw new ErrorCodeException(-55003, "licence store closed");
        }
    }

    public void close() {
        open = false;
    }
}
