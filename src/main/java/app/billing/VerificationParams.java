/*
 * Pairs a device id string with a public key; both are set once and never changed here.
 */
package app.billing;

import java.security.PublicKey;

/**
 * What a licence token is checked against.
 */
public class VerificationParams {
    public final String deviceId;
    public final PublicKey publicKey;

    public VerificationParams(String deviceId, PublicKey publicKey) {
        this.deviceId = deviceId;
        this.publicKey = publicKey;
    }
}
