/*
 * Robolectric tests that drive the shipping-address screens against a new stub HTTP server for
 * each test, started in setUp and stopped in tearDown. Each test reaches AddressActivity or
 * AddAddressActivity, fills the form through fill and pickRegion, and submits with tv_right. It
 * then waits for the request to reach the server and for the list to show the result. The ADD and
 * EDIT paths are checked through server.lastParam, which returns null when no request reached that
 * path. Private helpers walk view trees: listView finds the picker's list, row climbs to a list
 * row, and shown with count counts visible tags after idling the main looper.
 */
package com.sc.qianlian.tumi.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.sc.qianlian.tumi.activities.AccountSteps.click;
import static com.sc.qianlian.tumi.activities.AccountSteps.find;
import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.AccountSteps.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    /**
     * Path of the add call; lastParam on it reads the parameters of the last add request the stub
     * server saw.
     */
    private static final String ADD = "/appsetcenter/add_address.go";
    private static final String EDIT = "/appsetcenter/edit_address.go";

    /**
     * A new stub per test, so no request recorded by one test is seen by the next.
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

    /** T4 → gear → 收货地址: the seeded address, then a new default one added with its region picked. */
    @Test
    public void addsAddressFromSettings() throws Exception {
        // Settings are reached through the Mine tab, which opens the main screen first.
        SettingActivity setting = AccountSteps.openSettings(server, MinePaths.openMine());
        // MainActivity has downloaded the region data by then
        TestServer.waitFor(() -> new File(RuntimeEnvironment.getApplication().getFilesDir(), "address.json").length() > 0);
        AccountSteps.settingsRow(setting, "收货地址");
        AddressActivity list = next(setting, AddressActivity.class);
        // The list loads asynchronously, so the test waits until the seeded row's "name(phone)"
        // text appears before reading it.
        TestServer.waitFor(() -> find(list, "小觅(13800000001)") != null);
        assertNotNull(find(list, "四川省-成都市-武侯区"));

        // The click goes to the label's parent view, the row that holds the label.
        click((View) find(list, "新增收货地址").getParent());
        AddAddressActivity add = next(list, AddAddressActivity.class);
        fill(add, "张三", "13900000002", "人民南路4号");
        // One name per picker level, in order: province, then city, then district.
        pickRegion(add, "四川省", "成都市", "青羊区");
        assertEquals("四川省-成都市-青羊区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        ((Switch) add.findViewById(R.id.sw_button)).setChecked(true);
        click(add.findViewById(R.id.tv_right));
        TestServer.waitFor(add::isFinishing);
        // The picked city and district reach the server as ids: here 成都市 is sent as cityid
        // "510100" and 青羊区 as countyid "510105".
        assertEquals("510100", server.lastParam(ADD, "cityid"));
        assertEquals("510105", server.lastParam(ADD, "countyid"));

        TestServer.waitFor(() -> find(list, "张三(13900000002)") != null);
        assertNotNull(find(list, "四川省-成都市-青羊区"));
        // The new address was saved as default, so exactly one visible 默认 tag is expected.
        assertEquals(1, shown(list, "默认"));
    }

    /** Edit keeps the saved region, the default moves, delete asks first and cancel keeps the row. */
    @Test
    public void editsSetsDefaultAndDeletes() throws Exception {
        AccountSteps.login(server, "13800000001");
        // Writes address.json as an empty array, since the list is built directly and no
        // MainActivity runs to fill the file.
        FileUtils.writeFile(RuntimeEnvironment.getApplication(), "address.json", "[]");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("type", 1)).setup().get();
        TestServer.waitFor(() -> find(list, "小觅(13800000001)") != null);

        // tv_up in a row opens the edit form for that row's address.
        click(row(list, "小觅(13800000001)").findViewById(R.id.tv_up));
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        // The edit form fills tv_address from the saved address asynchronously, so the test waits
        // for the full region text.
        TestServer.waitFor(() -> "四川省-成都市-武侯区".equals(((TextView) edit.findViewById(R.id.tv_address)).getText().toString()));
        assertEquals("小觅", ((EditText) edit.findViewById(R.id.ed_shouhuoren)).getText().toString());
        assertTrue(((Switch) edit.findViewById(R.id.sw_button)).isChecked());
        ((EditText) edit.findViewById(R.id.ed_address)).setText("天府大道北段9号");
        ((Switch) edit.findViewById(R.id.sw_button)).setChecked(false);
        click(edit.findViewById(R.id.tv_right));
        TestServer.waitFor(edit::isFinishing);
        // Only the street and default flag changed, so the saved ids still go out: cityid "510100"
        // and countyid "510107" for 武侯区.
        assertEquals("510100", server.lastParam(EDIT, "cityid"));
        assertEquals("510107", server.lastParam(EDIT, "countyid"));
        TestServer.waitFor(() -> find(list, "天府大道北段9号") != null);
        // Unchecking the switch leaves no visible 默认 tag in the list.
        assertEquals(0, shown(list, "默认"));

        // tv_set_moren makes the row the default again, and the test waits until one tag shows.
        click(row(list, "小觅(13800000001)").findViewById(R.id.tv_set_moren));
        TestServer.waitFor(() -> shown(list, "默认") == 1);

        // Delete first shows a confirm dialog, which is read as the latest AlertDialog.
        click(row(list, "小觅(13800000001)").findViewById(R.id.tv_del));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否确认删除该收货地址？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal and any callbacks queued by the cancel click before the row is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(list, "小觅(13800000001)"));
        // The second delete is confirmed, and the row disappears once the server replies.
        click(row(list, "小觅(13800000001)").findViewById(R.id.tv_del));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> find(list, "小觅(13800000001)") == null);
    }

    /** Each empty field or a missing region stops add and save; a logged-out save asks to log in. */
    @Test
    public void incompleteFormIsRefused() throws Exception {
        AccountSteps.login(server, "13800000001");
        FileUtils.writeFile(RuntimeEnvironment.getApplication(), "address.json", "[]");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Each form leaves one field empty in turn: name, then phone, then street.
        String[][] forms = {{"", "13900000002", "人民南路4号"}, {"张三", "", "人民南路4号"}, {"张三", "13900000002", ""}};
        for (String[] form : forms) {
            fill(add, form[0], form[1], form[2]);
            click(add.findViewById(R.id.tv_right));
            assertEquals("请将以上信息填写完整后再添加哦", snackbar(add));
        }
        // All three fields are filled but no region is picked, and the form is still refused.
        fill(add, "张三", "13900000002", "人民南路4号");
        click(add.findViewById(R.id.tv_right));
        assertEquals("请将以上信息填写完整后再添加哦", snackbar(add));
        // A null result shows that no add request reached the server.
        assertNull(server.lastParam(ADD, "name"));

        // address_id 1 turns the form into an edit form loaded from the server. The test waits for
        // the phone field to fill before blanking it.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, new Intent().putExtra("address_id", 1)).setup().get();
        TestServer.waitFor(() -> ((EditText) edit.findViewById(R.id.ed_phone)).length() > 0);
        ((EditText) edit.findViewById(R.id.ed_phone)).setText("");
        click(edit.findViewById(R.id.tv_right));
        // The edit form's refusal says 保存 where the add form says 添加.
        assertEquals("请将以上信息填写完整后再保存哦", snackbar(edit));
        assertNull(server.lastParam(EDIT, "id"));

        // The add form still has no region. Starting the login screen here shows that the
        // logged-out check runs before the completeness check.
        LoginUtil.loginOut();
        click(add.findViewById(R.id.tv_right));
        assertEquals(OneStepLoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets the three text fields; an empty string leaves that field blank.
     */
    private static void fill(AddAddressActivity add, String name, String phone, String street) {
        ((EditText) add.findViewById(R.id.ed_shouhuoren)).setText(name);
        ((EditText) add.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.ed_address)).setText(street);
    }

    /** 所在地区 opens the bottom picker; one name is tapped on each level. */
    private static void pickRegion(AddAddressActivity add, String... names) {
        // Opens the bottom picker through the parent of the 所在地区 label and takes the most recent
        // dialog as the picker.
        click((View) find(add, "所在地区").getParent());
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's levels share one ListView, found depth-first in its window's view tree.
        ListView levels = listView(picker.getWindow().getDecorView());
        for (String name : names) {
            // Idling lets the list show the level loaded by the previous click before its adapter
            // is searched.
            shadowOf(Looper.getMainLooper()).idle();
            int position = -1;
            // The search compares each adapter item with the name; if a name appears twice, the
            // last match wins.
            for (int i = 0; i < levels.getAdapter().getCount(); i++) {
                if (name.equals(levels.getAdapter().getItem(i))) {
                    position = i;
                }
            }
            assertTrue("no " + name, position >= 0);
            // The click passes no view, and uses the position as the item id.
            levels.performItemClick(null, position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is expected to close by itself after the last level is tapped.
        assertTrue(!picker.isShowing());
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree
     * holds none.
     */
    private static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows this name. */
    private static View row(AddressActivity list, String name) {
        View view = find(list, name);
        // Climbs parents until a view contains tv_del; that view is taken as the row.
        while (view.findViewById(R.id.tv_del) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** How many rows show the 默认 tag. */
    private static int shown(AddressActivity list, String text) {
        // Idling applies pending list updates before the tags are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return count(list.findViewById(R.id.recycle), text);
    }

    private static int count(View view, String text) {
        // Counts a view only when it is a shown TextView whose text equals the given text exactly,
        // then adds the counts of all its children.
        int n = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }
}
