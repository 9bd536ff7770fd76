/*
 * Tests two plugin utilities. A body entity with nested app and device survives conversion to JSON
 * and back. The channel lookup prefers manifest metadata, then a marker at the end of the package
 * file, then a built-in default.
 */
package com.telvovex.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.telvovex.plugin.entity.KSBodyEntity;
import com.telvovex.plugin.entity.KSDeviceEntity;
import com.telvovex.sdk.export.entity.KSAppEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void entitySurvivesToJsonAndParseJson() throws Exception {
        KSAppEntity app = new KSAppEntity();
        app.setAppId("jianghu_app");
        app.setChannelNum("123");
        KSDeviceEntity device = new KSDeviceEntity();
        device.setModel("robolectric");
        KSBodyEntity body = new KSBodyEntity();
        body.setSignMethod(7);
        body.setApp(app);
        body.setDevice(device);
        body.setVersion("3.2");

        // The round trip must keep the int, the string and the nested-object fields, and each one
        // is checked afterwards.
        KSBodyEntity parsed = (KSBodyEntity) PluginUtils.parseJson(PluginUtils.toJson(body), KSBodyEntity.class);

        assertEquals(7, parsed.getSignMethod());
        assertEquals("3.2", parsed.getVersion());
        assertEquals("jianghu_app", parsed.getApp().getAppId());
        assertEquals("123", parsed.getApp().getChannelNum());
        assertEquals("robolectric", parsed.getDevice().getModel());
    }

    @Test
    public void channelComesFromManifestThenPackageFileThenDefault() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no metadata and no marked file, the default channel is returned.
        assertEquals("020010000000000001", PluginUtils.getChannel(app));

        // a package file with the channel marked at its end
        File marked = folder.newFile("marked.apk");
        // The file holds 150 filler bytes, then the channel wrapped in start and end markers at
        // the very end.
        Files.write(marked.toPath(), (new String(new char[150]).replace('\0', 'x') + "**NOX##0300777##XON**").getBytes(StandardCharsets.UTF_8));
        // Only getApplicationContext is overridden. It returns a context whose package resource
        // path is the marked file, so the lookup reads that file.
        Context context = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(app) {
                    @Override
                    public String getPackageResourcePath() {
                        return marked.getPath();
                    }
                };
            }
        };
        assertEquals("0300777", PluginUtils.getChannel(context));

        Bundle metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData;
        // Metadata set on top of the marked file wins, and the NOX prefix is dropped from its
        // value, giving 0200123.
        metaData.putString("NOX_THIRD_CHANNEL", "NOX0200123");
        assertEquals("0200123", PluginUtils.getChannel(context));
    }
}
