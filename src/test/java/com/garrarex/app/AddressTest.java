/*
 * Drives the address screens under Robolectric: the manager list, the add and edit form with its
 * region picker and contact button, and the select screen that hands an address back to an order.
 * Each test logs in first. Each screen is then built straight from the intent the previous screen
 * queued, so data flows manager, form intent, form, and back to the manager. The manager is paused
 * and resumed after every change made elsewhere so its list is reloaded. Views are found by their
 * visible text or hint, except the list and the select card, which are found by id.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.ui.activity.AddAddressActivity;
import com.garrarex.app.ui.activity.AddressManagerActivity;
import com.garrarex.app.ui.activity.AddressSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: the address book; add with the region picker, edit, delete, set default, select for an order. */
public class AddressTest extends ShopTestBase {

    @Test
    public void addEditSetDefaultAndDeleteAddresses() {
        logIn();
        // setup() runs create, start and resume; the controller is kept so the same manager can be
        // reloaded later with pause().resume().
        ActivityController<AddressManagerActivity> controller = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity manager = controller.get();
        addThroughForm(manager, "王五", "13900000001", "长安街1号");
        addThroughForm(manager, "赵六", "13900000002", "长安街2号");
        // Both forms saved on their own screens, so the manager is cycled and the test waits until
        // both rows are bound before reading them.
        controller.pause().resume();
        waitUntil(() -> row(manager, "赵六") != null && row(manager, "王五") != null);
        // The row joins province, city, district and street with spaces; the region part is
        // whatever pickArea confirmed in the picker.
        assertNotNull(withText(row(manager, "王五"), "北京市 北京市 东城区 长安街1号"));

        // Setting the default goes through a dialog; once it has closed, the default is checked on
        // a freshly built select screen rather than on this list.
        tapIn(row(manager, "赵六"), "设为默认");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(withText(defaultCard(), "赵六") != null);

        tapIn(row(manager, "王五"), "编辑");
        // Edit queues a form intent that carries this row, which is why the street field below
        // starts already filled.
        Intent edit = nextScreen();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("长安街1号", field(form, "详细地址").getText().toString());
        field(form, "收货人姓名").setText("王五一");
        tap(form, "保存");
        // The form finishing is the sign the edit went through; only then is the manager cycled to
        // show the new name.
        waitUntil(form::isFinishing);
        controller.pause().resume();
        waitUntil(() -> row(manager, "王五一") != null);

        tapIn(row(manager, "王五一"), "删除");
        tapInDialog("确定");
        // The row first leaves the live list; the reload after it checks that the deletion holds
        // and that the other address is still there.
        waitUntil(() -> row(manager, "王五一") == null);
        controller.pause().resume();
        waitUntil(() -> row(manager, "赵六") != null);
        assertNull(row(manager, "王五一"));
    }

    @Test
    public void emptyRequiredFieldsAreRefusedWithTheirMessages() {
        logIn();
        AddAddressActivity form = openForm();
        // Each save with one required field missing shows one toast, in the order name, phone,
        // area, street, and the form stays open throughout.
        tap(form, "保存");
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        field(form, "收货人姓名").setText("王五");
        // Seven digits do not pass as a phone number, so the phone message still shows once the
        // name is filled.
        field(form, "手机号码").setText("1390000");
        tap(form, "保存");
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        field(form, "手机号码").setText("13900000001");
        tap(form, "保存");
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        pickArea(form);
        tap(form, "保存");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void contactPickerOpensOnceReadingContactsIsAllowed() {
        logIn();
        AddAddressActivity form = openForm();
        View name = field(form, "收货人姓名");
        ViewGroup row = (ViewGroup) name.getParent();
        // The contact button is found by position, as the view right after the name field in that
        // field's parent.
        tap(row.getChildAt(row.indexOfChild(name) + 1));
        // Only after the contacts permission is granted does the form start an ACTION_PICK
        // activity for a result.
        answerPermissions(form, true);
        assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivityForResult().intent.getAction());
    }

    /** The default card on AddressSelectActivity returns that address to the order with result code 123. */
    @Test
    public void selectReturnsTheDefaultAddress() {
        logIn();
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        addThroughForm(manager, "王五", "13900000001", "长安街1号");
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
        // The wait for the default label means the card has been filled before it is tapped.
        waitUntil(() -> withText(select.getWindow().getDecorView(), "默认") != null);
        tap(select.findViewById(R.id.item_address_select));
        assertTrue(select.isFinishing());
        assertEquals(123, shadowOf(select).getResultCode());
        // The chosen address comes back as a Serializable AddressBean inside a Bundle, both under
        // the key select_address.
        Bundle chosen = shadowOf(select).getResultIntent().getBundleExtra("select_address");
        AddressBean address = (AddressBean) chosen.getSerializable("select_address");
        assertEquals("王五", address.customer_name);
        assertEquals("长安街1号", address.address);
    }

    // ---- helpers ----

    /** Taps the manager's add button, fills the form (picker's first region) and saves. */
    private static void addThroughForm(AddressManagerActivity manager, String name, String phone, String street) {
        tap(manager, "新增收货地址");
        Intent add = nextScreen();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        // The add button marks the form as adding with true under add_or_edit, inside a bundle of
        // the same name; openForm builds that same intent directly.
        assertTrue(add.getBundleExtra("add_or_edit").getBoolean("add_or_edit"));
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        field(form, "收货人姓名").setText(name);
        field(form, "手机号码").setText(phone);
        pickArea(form);
        field(form, "详细地址").setText(street);
        tap(form, "保存");
        // Callers rely on the form having finished before they cycle or read the manager.
        waitUntil(form::isFinishing);
    }

    /**
     * Builds the add form the way the manager's add button would, without going through the
     * manager.
     */
    private static AddAddressActivity openForm() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("add_or_edit", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("add_or_edit", bundle);
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    /** Opens the region picker once RegionList has loaded and confirms the first province, city and district. */
    private static void pickArea(AddAddressActivity form) {
        View area = withHint(form.getWindow().getDecorView(), "请选择所在地区");
        // The tap is retried on every wait pass until the picker's confirm button shows, so a tap
        // made too early is simply repeated.
        waitUntil(() -> {
            tap(area);
            return withText(form.getWindow().getDecorView(), "确定") != null;
        });
        // Confirming without moving the wheels keeps the first entries, and the field then shows
        // them joined by spaces.
        tap(form, "确定");
        assertNotNull(withText(form.getWindow().getDecorView(), "北京市 北京市 东城区"));
    }

    /** The address list row that shows this name, or null. */
    private static View row(Activity activity, String name) {
        // Only rows the RecyclerView has laid out are its child views, so an address scrolled out
        // of view reads as absent here.
        RecyclerView list = activity.findViewById(R.id.address_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** AddressSelectActivity's default card, as the server now reports the default address. */
    private static View defaultCard() {
        // A new select screen is built on each call, so the card reflects the default at the time
        // of the call, not a list already open.
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
        waitUntil(() -> withText(select.getWindow().getDecorView(), "默认") != null);
        return select.findViewById(R.id.item_address_select);
    }

    /** The form field a user finds by its hint. */
    private static TextView field(Activity form, String hint) {
        View view = withHint(form.getWindow().getDecorView(), hint);
        // Fails with the hint in the message when no view carries it.
        assertNotNull("no field hints " + hint, view);
        return (TextView) view;
    }

    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        // Running the main looper's queued tasks after the click lets handlers that post work
        // finish before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
