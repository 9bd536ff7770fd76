/*
 * Checks whether an APK, opened as a jar, is signed with an expected certificate set.
 * checkCertificate walks each non-directory entry outside META-INF/ and reads it through
 * readEntryCertificates so the jar verifier can attach signer certificates. It collects those
 * certificates into a set, concatenates a HashUtil digest of each one's encoded form, and compares
 * that string case-insensitively with the expected value. I/O and certificate-encoding failures
 * return false, but an entry without certificates throws an unchecked ApkParseException out to the
 * caller.
 */
package com.telvovex.plugin.apk;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ApkSignatureVerifier {

    /**
     * Parse exception indicating a validation failure in an APK.
     */
    public static final class ApkParseException extends RuntimeException {
        public ApkParseException() {
        }

        public ApkParseException(String msg) {
            super(msg);
        }
    }

    /**
     * The lock guards only the allocation of the 8192-byte read buffer, so each call still gets
     * its own buffer.
     */
    private static final Object sync = new Object();

    /**
     * 读取关键的文件来读取签名
     *
     * @param apkPath apk路径
     * @param expectCert 期望的签名
     * @return true为正确的签名
     */
    public static boolean checkCertificate(String apkPath, String expectCert) {
        JarFile jarFile = null;
        boolean isValid = false;
        byte[] readBufferToUse;
        synchronized (sync) {
            readBufferToUse = new byte[8192];
        }
        try {
            jarFile = new JarFile(apkPath);
            Enumeration<JarEntry> entries = jarFile.entries();
            Set<Certificate> readCerts = new HashSet<Certificate>();
            while (entries.hasMoreElements()) {
                final JarEntry je = entries.nextElement();
                // Skip entries that are not class/resources
                if (je.isDirectory() || je.getName().startsWith("META-INF/")) {
                    continue;
                }

                // META-INF/ entries hold the signature files themselves and are skipped, but every
                // other file must carry at least one certificate.
                Certificate[] certs = readEntryCertificates(jarFile, je, readBufferToUse);

                // One unsigned entry aborts the whole check with an unchecked exception instead of
                // returning false, and the finally block still closes the jar.
                if (certs == null || certs.length == 0) {
                    throw new ApkParseException("ApkParser certificate not found");
                } else {
                    for (Certificate cert : certs) {
                        readCerts.add(cert);
                    }
                }
            }

            // The set is empty when the jar holds only directories and META-INF/ entries.
            if (readCerts.isEmpty()) {
                throw new ApkParseException("ApkParser certificate not found");
            } else {
                StringBuilder builder = new StringBuilder();
                for (Certificate cert : readCerts) {
                    // Each distinct certificate adds one digest string, so with a single signer
                    // the result is just that digest. With several certificates, the concatenation
                    // follows HashSet iteration order.
                    String sig = HashUtil.digest(((X509Certificate) cert).getEncoded());
                    builder.append(sig);
                }
                String certstr = builder.toString();
                // The comparison ignores case, so an expected "ab12" matches a computed "AB12". A
                // null expectCert throws NullPointerException here.
                isValid = certstr.toUpperCase(Locale.getDefault()).equals(expectCert.toUpperCase(Locale.getDefault()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isValid;
    }

    private static Certificate[] readEntryCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        Certificate[] certs = null;
        try {
            InputStream is = jarFile.getInputStream(je);
            // JarFile verifies an entry's signatures only after its stream has been read to the
            // end, and getCertificates returns them only then, so the bytes are drained and
            // discarded.
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                // not using
            }
            is.close();
            certs = je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            // On a read error certs stays null, which the caller treats as a missing certificate.
            System.err.println("Exception reading "
                    + je.getName() + " in "
                    + jarFile.getName() + ": " + e);
        }
        return certs;
    }
}
