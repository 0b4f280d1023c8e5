package com.talmetec.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ad.game.MainActivity;
import com.ne.sdk.SDKHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The game's events as MainActivity hands them on, received by a local server at AppConfig's
 * ReportUrl (http://127.0.0.1:8765/report/).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsProxyNETest {
    /**
     * Filled by the server thread and drained by event(), which drops what doesn't match, so tests
     * must wait for events in the order they are sent.
     */
    private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/report/", exchange -> {
            try {
                // A body that isn't JSON is printed, not queued, yet still answered below.
                JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                received.add(body.put("path", exchange.getRequestURI().getPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A length of -1 means no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Only after the server listens, so the user_action 1 event sent during setup is received.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Frees the port at once so the next test can bind it.
        server.stop(0);
    }

    /** The first event posted to the path with the action, waiting up to ten seconds. */
    private JSONObject event(String path, int action) throws Exception {
        // Each poll waits up to ten seconds afresh; a poll that times out ends the loop with the
        // error below.
        for (JSONObject event; (event = received.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (event.getString("path").equals(path) && event.getInt("action") == action) {
                return event;
            }
        }
        throw new AssertionError("no " + path + " action " + action);
    }

    private static boolean sent() {
        return ShadowLog.getLogsForTag("NE").stream().anyMatch(item -> item.msg.startsWith("report url:"));
    }

    @Test
    public void eventsArePostedWithTheUserParams() throws Exception {
        JSONObject start = event("/report/user_action", 1);
        assertEquals("1001", start.getString("gameId"));
        assertEquals("2001", start.getString("appId"));
        assertFalse(start.getString("userId").isEmpty());

        activity.reportEvent("{\"eventId\":\"ad_action\",\"action\":5,\"adChannel\":\"CSJ\",\"adType\":\"video\",\"count\":2}");
        JSONObject ad = event("/report/ad_action", 5);
        assertEquals("CSJ", ad.getString("adChannel"));
        assertEquals("video", ad.getString("adType"));
        assertEquals(2, ad.getInt("count"));
        assertEquals(start.getString("userId"), ad.getString("userId"));

        AnalyticsProxyNE proxy = new AnalyticsProxyNE();
        proxy.reportPause();
        event("/report/user_action", 2);
        proxy.reportResume();
        event("/report/user_action", 3);
    }

    @Test
    public void excludedUnreadableAndUnaddressedEventsAreNotSent() throws Exception {
        // Cleared first so the report url: log from setup's start event does not make sent() true.
        ShadowLog.clear();
        activity.reportEvent("{\"eventId\":\"user_action\",\"action\":4,\"exclude\":\"NE\"}");
        activity.reportEvent("not json");
        SDKHelper.AppConfig().put("ReportUrl", "");
        try {
            activity.reportEvent("{\"eventId\":\"user_action\",\"action\":4}");
        } finally {
            // Put back even if the call throws, so AppConfig points at the server again.
            SDKHelper.AppConfig().put("ReportUrl", "http://127.0.0.1:8765/report/");
        }
        assertTrue(ShadowLog.getLogsForTag("NE").stream().anyMatch(item -> item.msg.equals("report utl is: ")));
        assertFalse(sent());
    }
}
