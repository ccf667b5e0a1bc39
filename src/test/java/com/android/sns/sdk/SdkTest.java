/*
 * Robolectric tests of the SDK pieces against a local HTTP server that plays the report endpoint.
 * Before each test the server binds the port taken from the manifest's sns_report_url, so
 * ProgressReport's real POST lands in the events queue. A test then waits up to ten seconds for
 * the decoded form body. The OAID tests set or leave out ANDROID_ID before initOAID and compare
 * the listener's updates with the report; the others check the Mi plugin fields and
 * ReflectHelper's lookups.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.oaid.OAIDHelper;
import com.android.sns.sdk.base.ref.ReflectHelper;
import com.android.sns.sdk.remote.plugs.ad.proxy.mi.MiPluginInformation;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * A thread-safe queue, because the handler runs on the server's threads while each test polls
     * from the JUnit thread.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private Application app;
    private HttpServer server;

    /** A report server on the manifest's port that keeps each event's form. */
    @Before
    public void startReportServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextManager.getInstance().init(app);
        String url = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("sns_report_url");
        // Only the port is taken from the URL and the host is fixed to localhost, so reports
        // arrive only if the manifest URL points at this machine.
        server = HttpServer.create(new InetSocketAddress("localhost", new URL(url).getPort()), 0);
        server.createContext("/", exchange -> {
            // Decodes the whole body at once, so the '&' and '=' separators stay as written and
            // the result can be compared as one string.
            events.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            // -1 means no response body; ProgressReport then logs HTTP 204.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopReportServer() {
        // Stops at once so the next test can bind the same port again.
        server.stop(0);
    }

    private List<String> initOAID() {
        List<String> updates = new ArrayList<>();
        OAIDHelper.initLibrary();
        // updates::add collects every OAID the helper delivers, in order.
        OAIDHelper.initOAID(ContextManager.getInstance().getApplicationContext(), updates::add);
        return updates;
    }

    @Test
    public void deviceOaidIsDeliveredAndReported() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals(125, OAIDHelper.getOaidVersion());
        assertEquals(List.of("9774d56d682e549c"), initOAID());
        assertEquals("package=com.telsara.boot&key=SDK_GET_OAID&value=9774d56d682e549c",
                events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void deviceWithoutIdDeliversEmptyOaid() throws Exception {
        assertEquals(List.of(""), initOAID());
        // With ANDROID_ID unset the listener still gets one empty string, and the reported value
        // is a fixed text rather than an id.
        assertEquals("package=com.telsara.boot&key=SDK_GET_OAID&value=未获取oaid false false",
                events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void miPluginNamesStayEncoded() {
        PluginInformation mi = MiPluginInformation.getInstance();
        assertEquals("mi", mi.channel());
        assertNull(mi.name());
        assertNull(mi.secret());
        assertNull(mi.version());
    }

    @Test
    public void staticFieldLookupIgnoresAccessAndMissesQuietly() {
        String helper = OAIDHelper.class.getName();
        // Reads a static field of OAIDHelper by name; its value is the same key that appears in
        // the reports.
        assertEquals("SDK_GET_OAID", ReflectHelper.Static.getFieldObject(helper, "KEY_GET_OAID"));
        // A field name the class lacks gives null rather than an exception.
        assertNull(ReflectHelper.Static.getFieldObject(helper, "QTI="));
        // A class name that does not resolve also gives null.
        assertNull(ReflectHelper.Static.getFieldObject(helper + "LaJr0WnaQszkZcbd", "QTI="));
    }
}
