/*
 * Checks the signature verifier against jars built by SignedJars. A jar must match the digest of
 * its own signer's certificate and not another key's. An unsigned jar must make the check throw
 * ApkParseException instead of returning false.
 */
package com.telvovex.plugin.apk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.security.KeyStore;

public class ApkSignatureVerifierTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void signedJarMatchesOnlyItsOwnCertificate() throws Exception {
        KeyStore.PrivateKeyEntry own = SignedJars.newKey(folder.getRoot(), "own");
        KeyStore.PrivateKeyEntry other = SignedJars.newKey(folder.getRoot(), "other");
        File jar = SignedJars.jar(folder.getRoot(), "sdk", own);

        // The expected certificate is given as the HashUtil digest of its DER encoding.
        assertTrue(ApkSignatureVerifier.checkCertificate(jar.getPath(), HashUtil.digest(own.getCertificate().getEncoded())));
        assertFalse(ApkSignatureVerifier.checkCertificate(jar.getPath(), HashUtil.digest(other.getCertificate().getEncoded())));
    }

    @Test
    public void unsignedJarFails() throws Exception {
        File jar = SignedJars.jar(folder.getRoot(), "sdk", null);

        // The throw is expected from the missing signature, so the digest argument is left empty.
        assertThrows(ApkSignatureVerifier.ApkParseException.class, () -> ApkSignatureVerifier.checkCertificate(jar.getPath(), ""));
    }
}
