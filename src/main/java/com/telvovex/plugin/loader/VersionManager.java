/*
 * Keeps loader version state in SharedPreferences. The "LoaderUpgradeVersionList" file stores
 * versionUsing (default 320), versionUsed (default 0), versionToUse and a versionList string set.
 * Each version V has its own "LoaderUpgrade_V" file holding finished, filePath and versionCode.
 * resolveLoadPath turns the current versionUsing into a file path and returns it only when that
 * version's record is complete and its file exists. Writes go through apply(), so they are queued
 * asynchronously rather than written before the setter returns.
 */
package com.telvovex.plugin.loader;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

public final class VersionManager {
    private Context context;
    private LoaderEnvironment loader;

    public VersionManager(LoaderEnvironment loaderEnvironment) {
        this.loader = loaderEnvironment;
        this.context = this.loader.getContext();
    }

    /**
     * 当前SDK版本，默认为320
     */
    public final int getVersionUsing() {
        return this.context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).getInt("versionUsing", 320);
    }

    public final void setVersionUsing(int versionUsing) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).edit();
        editor.putInt("versionUsing", versionUsing);
        editor.apply();
    }


    public final int getVersionUsed() {
        return this.context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).getInt("versionUsed", 0);
    }

    public final void setVersionUsed(int versionUsed) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).edit();
        editor.putInt("versionUsed", versionUsed);
        editor.apply();
    }


    public final String resolveLoadPath() {
        String fileLoadPath = null;
        int versionUsing = this.getVersionUsing();
        SharedPreferences sharePreference = context.getSharedPreferences("LoaderUpgrade_" + versionUsing, Context.MODE_PRIVATE);
        boolean finished = sharePreference.getBoolean("finished", false);
        String filePath = sharePreference.getString("filePath", null);
        int versionCode = sharePreference.getInt("versionCode", -1);
        // A path is returned only if the record is marked finished, the path is non-empty, the
        // file exists and versionCode is above 320. For example, a record with versionCode 320 or
        // a deleted file falls through and yields null.
        if (!finished || filePath == null || filePath.equals("") || !new File(filePath).exists() || versionCode <= 320) {
            try {
                // When the current record is unusable and a versionToUse above zero is stored,
                // that version's file is cleared and the marker is reset to -1. A value of zero or
                // below jumps to the empty catch, and only null is returned.
                int versionToUse = this.context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).getInt("versionToUse", 0);
                if (versionToUse <= 0) {
                    throw new Exception("No ToUse Version Record");
                }

                SharedPreferences.Editor editor = this.context.getSharedPreferences("LoaderUpgrade_" + versionToUse, Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.apply();

                SharedPreferences.Editor toUseeditor = this.context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).edit();
                toUseeditor.putInt("versionToUse", -1);
                toUseeditor.apply();

                String version = String.valueOf(-1);
                // The string "-1" is added to versionList; a new TreeSet is used only when no set
                // is stored yet.
                Set<String> versionSet = this.context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).getStringSet("versionList", null);
                if (versionSet == null) {
                    versionSet = new TreeSet<>();
                }
                if (!versionSet.contains(version)) {
                    versionSet.add(version);
                }

                SharedPreferences.Editor versionListeditor = this.context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).edit();
                versionListeditor.putStringSet("versionList", versionSet);
                versionListeditor.apply();
            } catch (Exception e) {
            }
        } else {
            fileLoadPath = filePath;
        }

        return fileLoadPath;
    }
}
