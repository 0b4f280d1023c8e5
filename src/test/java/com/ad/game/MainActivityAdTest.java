/*
 * Robolectric tests that read each ad result back the way the game receives it: stdout is
 * captured, each line that starts with the UnitySendMessage prefix is parsed as JSON, and the code
 * sequences are compared with the codes ADResult lists. The config positions are the live objects
 * ADManager reads, so tests that edit them restore the old values in finally.
 */
package com.ad.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ad.csj.CSJRewardVideoHandler;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ne.sdk.SDKHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad calls as Unity makes them, read from the messages that reach UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAdTest {
    private static final String UNITY = "UnitySendMessage ADManager.OnAdCallback ";
    /**
     * Filled through the redirected stdout; results() empties it after each read.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    private MainActivity activity;

    @Before
    public void start() {
        stdout = System.out;
        // Autoflush makes each println reach the buffer at once; restore puts the real stdout back
        // so later tests print normally.
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    /** Runs the main looper, then returns the results that reached Unity since the last call. */
    private List<JSONObject> results() throws Exception {
        // Results can be posted to the main looper, so it runs until idle before the buffer is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> results = new ArrayList<>();
        for (String line : printed.toString("UTF-8").split("\n")) {
            if (line.startsWith(UNITY)) {
                results.add(new JSONObject(line.substring(UNITY.length())));
            }
        }
        printed.reset();
        return results;
    }

    private List<Integer> codes(String adName) throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject result : results()) {
            // Fails when a result belongs to another position, so each sequence holds only this
            // position's codes.
            assertEquals(adName, result.getString("adName"));
            codes.add(result.getInt("code"));
        }
        return codes;
    }

    private static JSONObject position(String adName) throws Exception {
        // Returns the live object inside the cached config, which ADManager reads, so a put here
        // changes the next call's behavior.
        return SDKHelper.AppConfig().getJSONObject("ADConfig").getJSONObject(adName);
    }

    @Test
    public void openAdShowsEachChannelsAd() throws Exception {
        results();
        activity.openAd("reward");
        // Requested, loaded, video started, shown, video complete, reward verified, closed; the
        // fullscreen sequence below is the same without the reward.
        assertEquals(List.of(12, 0, 9, 11, 3, 1, 4), codes("reward"));
        activity.openAd("fullscreen");
        assertEquals(List.of(12, 0, 9, 11, 3, 4), codes("fullscreen"));
        activity.openAd("banner");
        // A banner reports only requested and shown.
        assertEquals(List.of(12, 11), codes("banner"));
        activity.openAd("mi_reward");
        // This channel's video reports no video start, and its interstitial below reports no video
        // complete.
        assertEquals(List.of(12, 0, 11, 3, 4), codes("mi_reward"));
        activity.openAd("mi_interstitial");
        assertEquals(List.of(12, 0, 9, 11, 4), codes("mi_interstitial"));
    }

    @Test
    public void openAd100PercentShowsWhatOpenAdSkipsByChance() throws Exception {
        results();
        // Percent 0 makes every draw of 0 to 99 skip, so openAd gives no result at all, while
        // openAd100Percent shows the full sequence.
        position("fullscreen").put("percent", 0);
        try {
            activity.openAd("fullscreen");
            assertEquals(List.of(), codes("fullscreen"));
            activity.openAd100Percent("fullscreen");
            assertEquals(List.of(12, 0, 9, 11, 3, 4), codes("fullscreen"));
        } finally {
            position("fullscreen").remove("percent");
        }
    }

    @Test
    public void loadAdKeepsTheAdForTheNextOpenAd() throws Exception {
        results();
        String[][] cases = {
                {"reward", "[9, 11, 3, 1, 4]"}, {"fullscreen", "[9, 11, 3, 4]"},
                {"mi_reward", "[11, 3, 4]"}, {"mi_interstitial", "[9, 11, 4]"}};
        for (String[] c : cases) {
            activity.loadAd(c[0]);
            List<JSONObject> loaded = results();
            // loadAd gives requested, then loaded with justCache true; the openAd after it starts
            // from video start or shown, without another request or load.
            assertEquals(c[0], 2, loaded.size());
            assertEquals(0, loaded.get(1).getInt("code"));
            assertTrue(loaded.get(1).getBoolean("justCache"));
            activity.openAd(c[0]);
            assertEquals(c[1], codes(c[0]).toString());
        }
    }

    @Test
    public void rewardIsGivenOnlyWhenTheSdkVerifiesIt() throws Exception {
        activity.loadAd("reward");
        results();
        // Reaches the kept ad's listener by reflection to send an unverified reward; the test
        // expects no code 1 from it, and a normal openAd afterwards still yields its code 1.
        Field ad = CSJRewardVideoHandler.class.getDeclaredField("rewardVideoAd");
        Field listener = TTRewardVideoAd.class.getDeclaredField("listener");
        ad.setAccessible(true);
        listener.setAccessible(true);
        ((TTRewardVideoAd.RewardAdInteractionListener) listener.get(ad.get(CSJRewardVideoHandler.getInstance())))
                .onRewardVerify(false, 1, "coin");
        assertEquals(List.of(), codes("reward"));
        activity.openAd("reward");
        assertEquals(List.of(9, 11, 3, 1, 4), codes("reward"));
    }

    @Test
    public void xiaomiVideoStillPlaysWhenTheNextIsRequestedBeforeItStarts() throws Exception {
        activity.loadAd("mi_reward");
        results();
        activity.openAd("mi_reward");
        // The second loadAd comes before the looper runs; the first video's shown, complete and
        // closed must still arrive, followed by the new request and load.
        activity.loadAd("mi_reward");
        assertEquals(List.of(11, 3, 4, 12, 0), codes("mi_reward"));
        activity.openAd("mi_reward");
        assertEquals(List.of(11, 3, 4), codes("mi_reward"));
    }

    @Test
    public void bannerIsAddedHiddenAndRemoved() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        activity.openAd("banner");
        results();
        // The banner is one child of the content view; hideAd makes it GONE and closeAd removes
        // it.
        assertEquals(1, content.getChildCount());
        activity.hideAd("banner");
        results();
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        activity.closeAd("banner");
        results();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void missingPositionsAndLoadFailuresReachUnityAsCode2() throws Exception {
        results();
        activity.openAd("nowhere");
        JSONObject missing = results().get(0);
        assertEquals(2, missing.getInt("code"));
        assertEquals("no ad position nowhere", missing.getString("msg"));

        for (String adName : new String[]{"reward", "fullscreen", "banner", "mi_reward", "mi_interstitial"}) {
            String codeId = position(adName).getString("codeId");
            // An empty codeId must end each channel's sequence with code 2, errorCode -1 and that
            // message; finally restores the real id.
            position(adName).put("codeId", "");
            try {
                activity.openAd(adName);
                List<JSONObject> failed = results();
                JSONObject last = failed.get(failed.size() - 1);
                assertEquals(adName, 2, last.getInt("code"));
                assertEquals(-1, last.getInt("errorCode"));
                assertEquals("empty code id", last.getString("msg"));
            } finally {
                position(adName).put("codeId", codeId);
            }
        }
    }
}
