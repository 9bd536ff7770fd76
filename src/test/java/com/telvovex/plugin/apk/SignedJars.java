/*
 * Creates test signing material. It runs the JDK's keytool to make a self-signed RSA key in a
 * PKCS12 store and loads that key back. It also builds a one-entry jar that JarSigner signs with
 * such a key. Both methods write into the given directory, which the tests supply as a temporary
 * folder, and derive file names and the key alias from the name argument.
 */
package com.telvovex.plugin.apk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;

/**
 * Test helper: keys made with keytool and jars signed with them.
 */
public final class SignedJars {

    /** A new RSA key with a self-signed certificate. */
    public static KeyStore.PrivateKeyEntry newKey(File dir, String name) throws Exception {
        File store = new File(dir, name + ".p12");
        // keytool is taken from the running JDK's java.home. Merging stderr into stdout leaves a
        // single stream to drain.
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret",
                "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + name, "-validity", "365")
                .redirectErrorStream(true).start();
        // Reading all output before waitFor keeps keytool from blocking on a full pipe.
        keytool.getInputStream().readAllBytes();
        // A nonzero exit means no usable store was written, so it fails here with a clear message
        // instead of failing later during loading.
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        // Store and entry share one password and the alias equals name, so the entry can be
        // fetched and cast to a PrivateKeyEntry.
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry(name, new KeyStore.PasswordProtection("secret".toCharArray()));
    }

    /** A jar with one class entry, signed by key, or unsigned when key is null. */
    public static File jar(File dir, String name, KeyStore.PrivateKeyEntry key) throws Exception {
        // The unsigned jar is always written first. When a key is given it becomes the signing
        // input and stays on disk beside the signed copy.
        File unsigned = new File(dir, name + "-unsigned.jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unsigned))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex\n035".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        if (key == null) {
            return unsigned;
        }
        File signed = new File(dir, name + ".jar");
        // JarSigner reads the unsigned zip and writes a signed copy to name.jar;
        // try-with-resources closes both streams.
        try (ZipFile in = new ZipFile(unsigned); OutputStream out = new FileOutputStream(signed)) {
            new JarSigner.Builder(key).build().sign(in, out);
        }
        return signed;
    }
}
