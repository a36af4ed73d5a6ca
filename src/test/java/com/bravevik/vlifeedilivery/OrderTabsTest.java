/*
 * Robolectric tests of the four order tabs on the main screen (new, waiting, delivering and
 * delivered), which all show their orders in the same ListView. The helpers at the bottom act as a
 * user would: tab() clicks a tab title, row() scrolls an item into view and returns its row,
 * loadMore() clicks the footer, and opened() and called() tap a row's buttons and return the order
 * screen's intent or the number dialled. After each action, the test reads the order's state and
 * rider back from the backend to check that the action reached it.
 */
package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.activity.OrderDeatilAndNaviActivity;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.eventBusTools.OrderIdEvent;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.ReceiveOrderRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.DeliveryBackend;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTabsTest {

	private DeliveryBackend backend;
	private Activity main;

	@Before
	public void riderOnMainScreen() throws Exception {
		backend = Phone.backend();
		Phone.grantAll();
		// Only UserID goes into the stored login; the business id is set on the application object
		// alone.
		Phone.app().getSharedPreferences("delivery_config", Context.MODE_PRIVATE).edit().putInt("UserID", 101)
				.putString("UserAccount", "rider01").putString("Password", "123456").commit();
		DeliveryApplication.getInstance().setUserId(101);
		DeliveryApplication.getInstance().setBusiId(1);
		main = Phone.open(new Intent(Phone.app(), MainActivity.class));
		Phone.idle(1500);
	}

	@Test
	public void newOrdersPageAcceptAndGrab() throws Exception {
		ListView list = list();
		// Page one of new orders holds DD1001 to DD1010. Loading more adds two, and the 11th is
		// the errand PT1011.
		assertEquals(Arrays.asList("DD1001", "DD1002", "DD1003", "DD1004", "DD1005", "DD1006", "DD1007", "DD1008", "DD1009", "DD1010"), orders(list));
		Phone.show(main, "tab-new-orders");
		loadMore(list);
		assertEquals(12, orders(list).size());
		View errand = row(list, 10);
		assertEquals("PT1011", orders(list).get(10));
		assertEquals("立即抢单", text(errand, R.id.txt_grab_order));
		// An errand row offers grabbing instead of accepting and hides the refuse button.
		assertEquals(View.GONE, errand.findViewById(R.id.txt_refuse_order).getVisibility());
		errand.findViewById(R.id.txt_grab_order).performClick();
		Phone.idle(1500);
		assertEquals("接单成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, backend.orderState("PT1011"));

		assertEquals("接受订单", text(row(list, 0), R.id.txt_grab_order));
		row(list, 0).findViewById(R.id.txt_grab_order).performClick();
		Phone.idle(1500);
		assertEquals("接单成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, backend.orderState("DD1001"));
		assertEquals(101, backend.orderRider("DD1001"));
		// An accepted order leaves the new list, so DD1002 moves to the top.
		assertEquals("DD1002", orders(list).get(0));
	}

	@Test
	public void newOrderRefusedOnlyAfterConfirmingThenOpened() throws Exception {
		ListView list = list();
		row(list, 1).findViewById(R.id.txt_refuse_order).performClick();
		// Cancelling the confirm dialog keeps the order. Only confirming refuses it, which leaves
		// it at state 1 and removes the row.
		click(ShadowDialog.getLatestDialog(), "取消");
		Phone.idle(500);
		assertTrue(orders(list).contains("DD1002"));

		row(list, 1).findViewById(R.id.txt_refuse_order).performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		Phone.idle(1500);
		assertEquals("拒绝成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(orders(list).contains("DD1002"));
		assertEquals(1, backend.orderState("DD1002"));

		assertEquals("DD1001", opened(row(list, 0), R.id.txt_order_detail).getStringExtra("OrderId"));
	}

	@Test
	public void waitingOrdersTakeMealStartDeliveryCallAndOpen() throws Exception {
		tab(R.id.txt_wait_order);
		ListView list = list();
		assertEquals(Arrays.asList("DD2001", "DD2002"), orders(list));
		Phone.show(main, "tab-waiting");
		// A waiting order first offers 去取货. Taking the meal relabels that same row 开始配送 without
		// moving it.
		assertEquals("去取货", text(row(list, 0), R.id.txt_start_delivery));
		row(list, 0).findViewById(R.id.txt_start_delivery).performClick();
		Phone.idle(1500);
		assertEquals("取货成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("开始配送", text(row(list, 0), R.id.txt_start_delivery));

		// Starting delivery moves DD2002 to state 3 and off the waiting list.
		row(list, 1).findViewById(R.id.txt_start_delivery).performClick();
		Phone.idle(1500);
		assertEquals(3, backend.orderState("DD2002"));
		assertEquals(Arrays.asList("DD2001"), orders(list));

		// For a normal order, the phone icon calls the customer's number.
		assertEquals("tel:13900000006", called(row(list, 0)));
		assertEquals("DD2001", opened(row(list, 0), R.id.txt_order_detail).getStringExtra("OrderId"));
	}

	/** Rows of the waiting tab: an errand's contact is its shop, a reused row shows its own order's titles; paging. */
	@Test
	public void waitingErrandRowCallsItsShopRowsKeepTheirOwnTitlesAndATakenMealReloadsPageOne() throws Exception {
		// Gives rider 101 ten more orders directly through the app's network client, with errands
		// marked by the PT prefix, so the waiting tab holds 2 + 10 = 12 orders over two pages.
		for (String id : new String[] {"DD1001", "DD1002", "DD1003", "DD1004", "DD1005", "DD1006", "DD1007", "DD1008", "DD1009", "PT1011"}) {
			ReceiveOrderRequest take = new ReceiveOrderRequest();
			take.setUserId(101);
			take.setOrderId(id);
			take.setIsErrand(id.startsWith("PT") ? 1 : 0);
			assertTrue(NetUtils.getinStance().post("http://api.example/delivery_getdata.ashx", take).contains("\"Result\":1"));
		}
		tab(R.id.txt_wait_order);
		ListView list = list();
		assertEquals(10, orders(list).size());
		loadMore(list);
		assertEquals(12, orders(list).size());
		View errand = row(list, orders(list).indexOf("PT1011"));
		// An errand row titles its contact as the sender and calls the shop's number.
		assertEquals("发货人联系方式", text(errand, R.id.tv_title_contact));
		assertEquals("tel:0755-83000001", called(errand));
		// Asks the adapter for DD2001's row with the errand row passed as the view to reuse, so
		// the contact title and errand icon must be set again for this order.
		View reused = list.getAdapter().getView(list.getHeaderViewsCount() + orders(list).indexOf("DD2001"), errand, list);
		assertEquals("顾客联系方式:", text(reused, R.id.tv_title_contact));
		assertEquals(View.GONE, reused.findViewById(R.id.img_errand).getVisibility());

		// Taking a meal on page two reloads from page one: ten orders, with no duplicates.
		row(list, 11).findViewById(R.id.txt_start_delivery).performClick(); // 去取货, on page 2
		Phone.idle(1500);
		assertEquals("取货成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, orders(list).size());
		assertEquals(10, new HashSet<>(orders(list)).size());
	}

	@Test
	public void givingUpNeedsAReasonChosenOrTyped() throws Exception {
		tab(R.id.txt_wait_order);
		ListView list = list();
		row(list, 0).findViewById(R.id.txt_giveup_order).performClick();
		View pop = shadowOf(Phone.app()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.rbtn_other_away).performClick();
		((EditText) pop.findViewById(R.id.edit_reason)).setText("   ");
		pop.findViewById(R.id.txt_confirm_give_up).performClick();
		Phone.idle(1500);
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
		assertEquals(2, backend.orderState("DD2001"));

		((EditText) pop.findViewById(R.id.edit_reason)).setText("车坏了");
		pop.findViewById(R.id.txt_confirm_give_up).performClick();
		Phone.idle(1500);
		assertEquals("拒绝成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend.orderState("DD2001"));
		assertEquals(Arrays.asList("DD2002"), orders(list));

		// pop is reused for the second order, which relies on the same reason view being shown
		// again; a chosen reason alone is enough here.
		row(list, 0).findViewById(R.id.txt_giveup_order).performClick();
		pop.findViewById(R.id.rbtn_accidents).performClick();
		pop.findViewById(R.id.txt_confirm_give_up).performClick();
		Phone.idle(1500);
		assertEquals(1, backend.orderState("DD2002"));
		assertEquals(0, orders(list).size());
	}

	@Test
	public void deliveringOrderCallOpenAndConfirm() throws Exception {
		tab(R.id.txt_deliveresing);
		ListView list = list();
		assertEquals(Arrays.asList("DD3001"), orders(list));
		Phone.show(main, "tab-delivering");
		assertEquals("tel:13900000001", called(row(list, 0)));
		// called() runs before the denial because it expects ACTION_CALL; with CALL_PHONE denied,
		// the icon must fall back to ACTION_DIAL.
		shadowOf(Phone.app()).denyPermissions(android.Manifest.permission.CALL_PHONE);
		row(list, 0).findViewById(R.id.img_phone).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(Phone.app()).getNextStartedActivity().getAction()); // the dialer, not a crash
		assertEquals("DD3001", opened(row(list, 0), R.id.txt_order_detail).getStringExtra("OrderId"));

		row(list, 0).findViewById(R.id.txt_confirm_delivery).performClick();
		Phone.idle(1500);
		assertTrue(ShadowToast.showedToast("送达成功！")); // then 暂无数据！ for the empty list
		// Confirming delivery moves DD3001 to state 4 and empties the list.
		assertEquals(4, backend.orderState("DD3001"));
		assertEquals(0, orders(list).size());
	}

	@Test
	public void deliveredOrdersPageToTheLastAndOpen() throws Exception {
		tab(R.id.txt_already_delivery);
		ListView list = list();
		// The delivered tab loads 10 orders, then 2 more; a third load finds nothing and keeps 12.
		assertEquals(10, orders(list).size());
		Phone.show(main, "tab-delivered");
		loadMore(list);
		assertEquals(12, orders(list).size());
		loadMore(list);
		assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(12, orders(list).size());
		// Detaching and attaching the fragment again rebuilds its view, and the list must restart
		// from page one instead of keeping its 12 rows.
		FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
		Fragment delivered = fragments.findFragmentById(R.id.framelayout);
		fragments.beginTransaction().detach(delivered).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(delivered).commit(); // its view made again
		Phone.idle(1500);
		// Looked up again, because the old ListView belonged to the destroyed view.
		list = list();
		assertEquals(10, orders(list).size()); // from page 1 again

		Intent order = opened(row(list, 0), R.id.relative_detail);
		assertEquals(orders(list).get(0), order.getStringExtra("OrderId"));
		// A delivered order is opened through the relative_detail area, and the screen gets state
		// 4.
		assertEquals(4, order.getIntExtra("OrderState", 0));
	}

	/** The order screen posts an OrderIdEvent; each tab (registered on EventBus) drops that order. */
	@Test
	public void eachTabDropsTheOrderTheOrderScreenReportsDone() throws Exception {
		// Pairs each tab title with the event code its fragment drops orders on; delivering and
		// delivered both use 1003.
		int[][] tabs = {{R.id.txt_new_order, 1001}, {R.id.txt_wait_order, 1002},
				{R.id.txt_deliveresing, 1003}, {R.id.txt_already_delivery, 1003}};
		for (int[] tab : tabs) {
			tab(tab[0]);
			ListView list = list();
			String gone = orders(list).get(0);
			int before = orders(list).size();
			// Posts the event as the order screen would; exactly one row, the tab's first order,
			// must go.
			EventBus.getDefault().post(new OrderIdEvent(gone, tab[1]));
			Phone.idle(100);
			assertFalse("tab " + tab[1], orders(list).contains(gone));
			assertEquals(before - 1, orders(list).size());
		}
	}

	// ---- the screen ----

	private void tab(int title) throws Exception {
		main.findViewById(title).performClick();
		Phone.idle(1500);
	}

	/**
	 * Every tab's list is found under list_new_order, so this one lookup serves whichever tab is
	 * showing.
	 */
	private ListView list() { return (ListView) main.findViewById(R.id.list_new_order); }

	private static List<String> orders(ListView list) {
		List<String> ids = new ArrayList<>();
		// Skips header and footer rows, so only OrderBean items are read; the footer is the
		// load-more row.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			ids.add(((OrderBean) list.getItemAtPosition(i)).getOrderId());
		}
		return ids;
	}

	/** The row on screen showing the given item, scrolled into view. */
	private static View row(ListView list, int item) throws Exception {
		int position = item + list.getHeaderViewsCount();
		// setSelection scrolls the item into view, and getChildAt needs an index among the visible
		// children. For example, with 1 header, item 11 is position 12; if position 8 is the first
		// visible, the row is child 4.
		list.setSelection(position);
		Phone.idle(100);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Pull-up "加载更多": the list's footer hands on to its XListView listener. */
	private static void loadMore(ListView list) throws Exception {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// In a HeaderViewListAdapter the footer sits at the last position; a fresh view of it is
		// built and clicked.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		Phone.idle(1500);
	}

	/** Taps the row's button that opens the order; the phone creates the order screen. */
	private static Intent opened(View row, int button) throws Exception {
		row.findViewById(button).performClick();
		// The order screen's own intent shows what the row passed to it.
		Activity order = Phone.next();
		assertTrue(order instanceof OrderDeatilAndNaviActivity);
		return order.getIntent();
	}

	/** Taps the row's phone icon: the number the app calls. */
	private static String called(View row) {
		row.findViewById(R.id.img_phone).performClick();
		Intent call = shadowOf(Phone.app()).getNextStartedActivity();
		// Fails unless a direct call was started, so this helper suits only cases where the call
		// permission is held.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getDataString();
	}

	private static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

	private static void click(Dialog dialog, String label) {
		// Searches the dialog's whole decor view, so any TextView, Button included, whose text
		// equals the label can match.
		find(dialog.getWindow().getDecorView(), label).performClick();
	}

	private static View find(View view, String label) {
		// contentEquals compares the label with the view's CharSequence text, whether spanned or
		// not; the first match in depth-first order wins.
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		// Returns null when nothing in the subtree matches; click() would then throw when it calls
		// performClick.
		return null;
	}
}
