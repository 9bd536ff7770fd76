/*
 * Copies a library file from the app's assets under nox_data/ into the app's internal files
 * directory, and hands it back only if its signature matches an expected certificate string.
 * getValidatedLib drives the flow. copyAssetToFile deletes any earlier copy, loads the whole asset
 * into memory through readAssetBytes and writes it out. ApkSignatureVerifier.checkCertificate then
 * checks the written file. An unavailable directory, an unreadable asset or a mismatched signature
 * gives null.
 */
package com.telvovex.plugin.apk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * 资源管理，负责把资源目录nox_data中的lib拷贝出来并校验其签名.
 * </p>
 */
public class AssetLibLoader
{

    /**
     * 将相应的lib文件从asset中拷贝到/data/data/包名/files下面
     */
    private static File copyAssetToFile(Context context, String assetName, String targetFileName)
    {
        final File lib = new File(context.getFilesDir(), targetFileName);
        // Nothing is copied unless the target's parent directory is writable.
        if (!lib.getParentFile().canWrite()) {
            return null;
        }
        // An earlier copy under the same name is deleted first, so it is replaced rather than
        // kept.
        if (lib.exists()) {
            lib.delete();
        }

        // The whole asset is held in memory, and the result is null when the asset could not be
        // opened or read.
        byte[] buffer = readAssetBytes(context, assetName);
        if (buffer != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(lib);
                fos.write(buffer, 0, buffer.length);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable e) {
                    }
                }
            }
            return lib;
        }

        return null;
    }

    /**
     * A null return means the files directory was unavailable, the asset could not be copied, or
     * the digest string did not match expectCert. An entry without certificates instead raises
     * ApkSignatureVerifier.ApkParseException.
     */
    public static File getValidatedLib(Context context, String assetName, String targetFileName, String expectCert)
    {
        final File destDir = context.getFilesDir();
        if (destDir == null || (!destDir.exists() && destDir.mkdir())) {
            return null;
        }

        // 删除旧的lib并重新拷贝
        File libFile = copyAssetToFile(context, assetName, targetFileName);

        // 复制完成后校验签名
        if (libFile== null || !ApkSignatureVerifier.checkCertificate(libFile.getPath(), expectCert)){
            return null;
        }

        return libFile;
    }

    private static byte[] readAssetBytes(Context context, String assetName)
    {
        AssetManager am = context.getAssets();
        // Asset names are resolved under the nox_data folder, so "a.apk" opens "nox_data/a.apk".
        String name = "nox_data/" + assetName;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        byte[] data = null;

        try {
            is = am.open(name, AssetManager.ACCESS_BUFFER);
            bos = new ByteArrayOutputStream();

            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer, 0, buffer.length)) > 0) {
                bos.write(buffer, 0, len);
            }
            // If opening or reading throws, data stays null, and copyAssetToFile reads that as no
            // asset.
            data = bos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }

        return data;
    }
}
