/*
 * Checked exception with a fixed message for an invalid device id.
 */
package bitpit.launcher.util;

/**
 * A licence token issued for another device.
 */
public class DIDException extends Exception {
    public DIDException() {
        super("Device id invalid.");
    }
}
