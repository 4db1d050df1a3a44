/*
 * Robolectric tests of the profile screen and its one-field editor, each run against a stub server
 * started before it and stopped after it. The first test walks from settings to the profile and
 * opens the nickname editor from the intent the profile started. It clears and retypes the name,
 * hands the editor's result back to the profile, and checks that both the open profile and a newly
 * built one show the new name. The second test builds the editor straight from extras to check
 * each kind's length cap, and checks that an intent with no extras makes the editor close with a
 * toast.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.shadows.ShadowActivity;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.clickRow;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {
    /**
     * Each test gets its own stub server, so data saved in one test is not seen by the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void editsTheNickname() throws Exception {
        AccountSteps.login(server, "13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickRow(setting, "个人资料");
        PersonalDataActivity profile = next(setting, PersonalDataActivity.class);
        TestServer.waitFor(() -> find(profile, "小觅同学") != null);

        clickRow(profile, "昵称");
        // The profile starts the editor for a result. Robolectric does not launch it, so the test
        // builds the editor from that same intent.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        UpPersonalDataActivity edit = Robolectric.buildActivity(UpPersonalDataActivity.class, request.intent).setup().get();
        EditText text = edit.findViewById(R.id.ed_up_text);
        assertEquals("小觅同学", text.getText().toString());
        ImageView clear = edit.findViewById(R.id.iv_close);
        // Density converts dp to pixels: at density 2.0 the button must be at least 80 px each
        // way.
        float dp = clear.getResources().getDisplayMetrics().density;
        assertTrue("the clear button a finger's size with its picture",
                clear.getWidth() >= 40 * dp && clear.getHeight() >= 40 * dp && clear.getDrawable() != null);
        click(clear);
        assertEquals("", text.getText().toString());
        text.setText("新名字");
        click(edit.findViewById(R.id.ll_right));
        assertTrue(edit.isFinishing());
        // The editor's result code and intent are delivered by hand, as the system would do on
        // return; only then does the profile save and show the new name.
        shadowOf(profile).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestServer.waitFor(() -> find(profile, "新名字") != null);

        // a later read shows the saved name
        PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestServer.waitFor(() -> find(again, "新名字") != null);
    }

    @Test
    public void capsNicknameAndSignatureAndLeavesWithoutAKind() {
        UpPersonalDataActivity name = Robolectric.buildActivity(UpPersonalDataActivity.class,
                new Intent().putExtra("uptag", 1).putExtra("content", "")).setup().get();
        EditText nameText = name.findViewById(R.id.ed_up_text);
        // Fourteen characters are typed, and the nickname kind (uptag 1) keeps 12.
        nameText.setText("一二三四五六七八九十一二三四");
        assertEquals(12, nameText.length());

        UpPersonalDataActivity sign = Robolectric.buildActivity(UpPersonalDataActivity.class,
                new Intent().putExtra("uptag", 2).putExtra("content", "")).setup().get();
        EditText signText = sign.findViewById(R.id.ed_up_text);
        // Twenty-eight characters are typed, and the signature kind (uptag 2) keeps 25; the result
        // intent carries all 25.
        signText.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八");
        assertEquals(25, signText.length());
        click(sign.findViewById(R.id.ll_right));
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertEquals(25, shadowOf(sign).getResultIntent().getStringExtra("content").length());

        // With no uptag or content extra, the editor finishes at once and shows its toast.
        UpPersonalDataActivity lost = Robolectric.buildActivity(UpPersonalDataActivity.class).setup().get();
        assertTrue(lost.isFinishing());
        assertEquals("小觅迷路啦，请重试！", ShadowToast.getTextOfLatestToast());
    }
}
