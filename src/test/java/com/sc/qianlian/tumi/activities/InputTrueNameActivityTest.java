/*
 * Runs real-name verification twice for one logged-in user. The first pass fills in the name and
 * ID number and picks all three photo slots; the second starts from the success page and re-picks
 * only the hand-held photo. Each pick taps a slot, checks that a GET_CONTENT picker was requested,
 * and answers that request with one picked photo. Submitting waits for the form to finish before
 * it opens the result page. The server's real_name record is copied before the second pass, so
 * that its photo addresses can be compared by upload key afterwards.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.beans.TureNameInfoBean;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.EventSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputTrueNameActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a photo slot and picks one photo in the system picker. */
    private static void pick(Activity screen, int slot) throws Exception {
        tap(screen.findViewById(slot));
        // The slot starts the picker for a result; the request is captured so that the same intent
        // can be answered below.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, PostDynamicActivityTest.picked(1));
    }

    /** Taps 提交 and opens the result page the screen then shows. */
    private static RzInfoActivity submit(InputTrueNameActivity input) throws Exception {
        tap(input.findViewById(R.id.tv_submit));
        // The form finishes itself once the submission is done, so waiting on isFinishing makes
        // sure the result page has already been started.
        TestServer.waitFor(input::isFinishing);
        return next(input, RzInfoActivity.class);
    }

    /**
     * A verified user verifies again with a new photo in hand: the new photo is uploaded and sent,
     * and the two photos not picked again stay as they were.
     */
    @Test
    public void reverifyingSendsTheNewlyPickedPhoto() throws Exception {
        AccountSteps.login(server, "13800000001");
        Intent first = new Intent(RuntimeEnvironment.getApplication(), InputTrueNameActivity.class)
                .putExtra("type", 1).putExtra("bean", new TureNameInfoBean());
        InputTrueNameActivity input = Robolectric.buildActivity(InputTrueNameActivity.class, first).setup().get();
        ((EditText) input.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) input.findViewById(R.id.ed_num)).setText("510101199001011234");
        pick(input, R.id.rl_zheng);
        pick(input, R.id.rl_fan);
        pick(input, R.id.rl_shouchi);
        RzInfoActivity verified = submit(input);
        assertNotNull(find(verified, "恭喜您！认证成功"));
        // deepCopy freezes the first record, so the later comparison is not affected if the server
        // changes the same object on the second submission.
        JsonObject before = server.state().user(10001).getAsJsonObject("real_name").deepCopy();

        tap(verified.findViewById(R.id.tv_up));
        InputTrueNameActivity again = next(verified, InputTrueNameActivity.class);
        // Reopened from the success page, the form comes back filled with the name that was
        // verified.
        assertEquals("张三", ((EditText) again.findViewById(R.id.ed_name)).getText().toString());
        pick(again, R.id.rl_shouchi);
        assertNotNull(find(submit(again), "恭喜您！认证成功"));
        JsonObject after = server.state().user(10001).getAsJsonObject("real_name");
        assertEquals(upload(before, "identity_a"), upload(after, "identity_a"));
        assertEquals(upload(before, "identity_b"), upload(after, "identity_b"));
        // Only the re-picked hand-held photo gets a new upload key; the front and back photos keep
        // theirs.
        assertNotEquals(upload(before, "identity_s"), upload(after, "identity_s"));
    }

    /** The upload key a photo of the record names (the app sends an unchanged photo back as its address). */
    private static String upload(JsonObject record, String field) {
        // For example, an address ending in /upload/abc.jpg yields abc.jpg. When the marker is
        // missing, the assertion fails and shows the address as its message.
        String address = record.get(field).getAsString();
        assertTrue(address, address.contains("/upload/"));
        return address.substring(address.indexOf("/upload/") + "/upload/".length());
    }
}
