/*
 * Composes orders on the main screen's first tab and on OrderPostActivity, then reviews and
 * publishes them. Each field is filled through the screen or dialog it opens. Results are handed
 * back with back or answer, because opened screens do not report back on their own here. Submit is
 * tried with fields missing to check the toast for each gap. The review is checked for price,
 * coupon and the route history saved on publish. Photos are written as JPEG files to the cargo
 * address before the camera or album result arrives.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.torsalia.AppTestCase;
import com.torsalia.bean.LocationHistory;
import com.torsalia.bean.OrderData;
import com.torsalia.bean.UserData;
import com.torsalia.server.Order;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.PhotoUtils;
import com.torsalia.utils.UserUtils;
import com.torsalia.vendor.activity.MainActivity;
import com.torsalia.vendor.activity.OrderPostActivity;
import com.torsalia.vendor.activity.OrderPostReviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPostTest extends AppTestCase {
	@Test
	public void composeOnTheTabChecksEachFieldAndHandsTheOrderToReview() throws Exception {
		loginWithArea("13900002101");
		MainActivity main = start(MainActivity.class, null);
		View tab = ((ViewGroup) main.findViewById(R.id.relContainer)).getChildAt(0);
		// Each submit names the first field still missing, in the order departure, destination,
		// goods, weight.
		tab.findViewById(R.id.btnRight).performClick();
		assertEquals("请设置发货地点", lastToast());
		pickPlace(main, R.id.rowDeparture, "儒桥");
		tab.findViewById(R.id.btnRight).performClick();
		assertEquals("请设置收货地点", lastToast());
		pickPlace(main, R.id.rowDestination, "芦茨");
		assertEquals("桐庐县,富春江镇,芦茨村", field(main, R.id.rowDestination));
		tab.findViewById(R.id.btnRight).performClick();
		// The goods and weight toasts come from string resources, so they are compared with
		// getString.
		assertEquals(main.getString(R.string.hint_order_type), lastToast());

		Activity options = open(main, R.id.rowGoodsName);
		AbsListView grid = (AbsListView) options.findViewById(R.id.gridView);
		// Position 1 of the goods grid is the goods checked below, and its category 01 reaches the
		// order.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		back(main, options);
		assertEquals("设备", field(main, R.id.rowGoodsName));
		tab.findViewById(R.id.btnRight).performClick();
		assertEquals(main.getString(R.string.hint_order_weight), lastToast());

		Activity weight = open(main, R.id.rowWeight);
		((EditText) weight.findViewById(R.id.editText)).setText("12");
		// The weight screen returns its number with the unit appended.
		weight.findViewById(R.id.btnRight).performClick();
		back(main, weight);
		assertEquals("12 公斤", field(main, R.id.rowWeight));

		Activity note = open(main, R.id.rowNote);
		((EditText) note.findViewById(R.id.etFeedback)).setText(" 易碎，轻放 ");
		// Spaces around the note are trimmed.
		note.findViewById(R.id.btnRight).performClick();
		back(main, note);
		assertEquals("易碎，轻放", field(main, R.id.rowNote));

		main.findViewById(R.id.rowDate).performClick();
		// Action sheet buttons are matched by part of their label, so only the day marker has to
		// be given.
		clickButton(main, "(明天)");
		// The row shows the day as yyyy年M月d日, while the order carries it as yyyy-MM-dd.
		assertEquals(day(1, "yyyy年M月d日"), field(main, R.id.rowDate));

		// The provider must be registered before the camera is chosen, because the camera intent's
		// output file passes through its call on the way out.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		main.findViewById(R.id.rowPhoto).performClick();
		clickButton(main, "拍照");
		Intent camera = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is told to write to the fixed cargo address.
		assertEquals(PhotoUtils.cargoUri(), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The file is written before the result, since the result is what makes the screen read
		// it.
		writeCargoPicture(250);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		// A camera result leads on to a crop request, and the thumbnail is checked only after the
		// crop result.
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
		// The thumbnail's height matches the 250-high file, which shows the file written above is
		// the one displayed.
		assertEquals(250, photoHeight(main));

		tab.findViewById(R.id.btnRight).performClick();
		Intent review = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderPostReviewActivity.class.getName(), review.getComponent().getClassName());
		// The review screen receives the whole order as JSON in the json extra.
		OrderData order = GsonUtil.Json2Bean(review.getStringExtra("json"), OrderData.class);
		// Each location code is that of the first search result for its word.
		assertEquals("330122101201", order.StartLcode);
		assertEquals("330122102201", order.EndLcode);
		assertEquals("01", order.GoodsCategory);
		assertEquals("12", order.GoodsWeight);
		// A weight in kilograms gives goods type 0, while the volume case below gives 1.
		assertEquals("0", order.GoodsType);
		assertEquals("易碎，轻放", order.Note);
		assertEquals(day(1, "yyyy-MM-dd"), order.Date);
		assertTrue(order.hasImage);
	}

	@Test
	public void composeOnOrderPostActivityWithTheDialogs() throws Exception {
		loginWithArea("13900002102");
		OrderPostActivity post = start(OrderPostActivity.class, null);
		// This screen reports a missing departure with its own wording.
		post.findViewById(R.id.btnAction).performClick();
		assertEquals("请选择出发地点", lastToast());
		pickPlace(post, R.id.rowDeparture, "儒桥");
		pickPlace(post, R.id.rowDestination, "石舍");

		post.findViewById(R.id.rowGoodsName).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AbsListView grid = (AbsListView) dialog.findViewById(R.id.gridView);
		// Here the goods grid opens as a dialog; position 6 picks the goods checked below and
		// closes the dialog.
		grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
		settle();
		assertFalse(dialog.isShowing());
		assertEquals("药品", field(post, R.id.rowGoodsName));

		post.findViewById(R.id.rowWeight).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("3");
		// segSize switches the unit to cubic metres, which makes goods type 1.
		dialog.findViewById(R.id.segSize).performClick();
		dialog.findViewById(R.id.confirm_button).performClick();
		settle();
		assertEquals("3 立方米", field(post, R.id.rowWeight));

		post.findViewById(R.id.rowNote).performClick();
		dialog = ShadowDialog.getLatestDialog();
		settle();
		ListView notes = (ListView) dialog.findViewById(R.id.listView);
		// Ticked notes are joined with a full-width semicolon after each one, in list order.
		notes.performItemClick(notes.getChildAt(0), 0, 0);
		notes.performItemClick(notes.getChildAt(3), 3, 3);
		dialog.findViewById(R.id.confirm_button).performClick();
		settle();
		assertEquals("需要跟车；易碎物品；", field(post, R.id.rowNote));

		post.findViewById(R.id.rowDate).performClick();
		clickButton(post, "(后天)");
		assertEquals(day(2, "yyyy年M月d日"), field(post, R.id.rowDate));

		post.findViewById(R.id.rowPhoto).performClick();
		// The album path has no crop step: the photo shows straight after the album result.
		clickButton(post, "从相册选取");
		Intent album = shadowOf(post).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		assertEquals(PhotoUtils.cargoUri(), album.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		writeCargoPicture(250);
		shadowOf(post).receiveResult(album, Activity.RESULT_OK, null);
		assertEquals(250, photoHeight(post));

		post.findViewById(R.id.btnAction).performClick();
		Intent review = shadowOf(post).getNextStartedActivity();
		OrderData order = GsonUtil.Json2Bean(review.getStringExtra("json"), OrderData.class);
		assertEquals("330122102202", order.EndLcode);
		assertEquals("药品", order.GoodsName);
		assertEquals("3", order.GoodsWeight);
		assertEquals("1", order.GoodsType);
		assertEquals(day(2, "yyyy-MM-dd"), order.Date);
	}

	@Test
	public void reviewShowsPriceLessTheCouponAndPublishStoresOrderHistoryAndClearsTheForm() throws Exception {
		loginWithArea("13900002103");
		MainActivity main = start(MainActivity.class, null);
		pickPlace(main, R.id.rowDeparture, "儒桥");
		pickPlace(main, R.id.rowDestination, "芦茨");
		// answer skips the goods and weight screens and hands back their results directly: name
		// and id for the goods, value for the weight.
		answer(main, R.id.rowGoodsName, Const.ATY_REQUEST_GOODSTYPE, new Intent().putExtra("name", "生鲜").putExtra("id", "05"));
		answer(main, R.id.rowWeight, Const.ATY_REQUEST_GOODSWEIGHT, new Intent().putExtra("value", "10 公斤"));
		((ViewGroup) main.findViewById(R.id.relContainer)).getChildAt(0).findViewById(R.id.btnRight).performClick();

		final Activity review = follow(main);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The prices start at 0.00, so the test waits for the real price to change before
				// reading it.
				return !field(review, R.id.vRealPrice).equals("0.00");
			}
		});
		// fresh food: (20 + 10 kg x 0.5) x 1.5, less the 20 of the first-registration coupon
		assertEquals("37.50", field(review, R.id.vPrice));
		assertEquals("-20.00", field(review, R.id.vDiscountPrice));
		assertEquals("17.50", field(review, R.id.vRealPrice));
		assertEquals("桐庐县,分水镇,儒桥村", field(review, R.id.vStart));

		review.findViewById(R.id.btnAction).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return review.isFinishing();
			}
		});
		// Publishing finishes the review with its request code; the newest server order keeps the
		// vendor phone, the route end, the goods and the discounted price.
		assertEquals(Const.ATY_REQUEST_ORDER_REVIEW, shadowOf(review).getResultCode());
		List<Order> orders = server.orders();
		Order stored = orders.get(orders.size() - 1);
		assertEquals("13900002103", stored.vendorphone);
		assertEquals("330122102201", stored.endlcode);
		assertEquals("生鲜", stored.goodname);
		assertEquals("17.50", stored.realprice);
		// The departure code is now in the route history under KEY_LOCATION_DATA.
		assertTrue(LocalStorage.getInstance(app()).getItem("KEY_LOCATION_DATA").contains("330122101201"));

		back(main, review);
		// Once the review's result reaches main, the form is emptied.
		assertEquals("", field(main, R.id.rowDeparture));
		assertEquals("", field(main, R.id.rowGoodsName));
		assertEquals("", field(main, R.id.rowWeight));

		// the saved route comes back at the top of the departure search and fills both ends
		Activity search = open(main, R.id.rowDeparture);
		ListView history = (ListView) search.findViewById(R.id.listView);
		View first = history.getAdapter().getView(0, null, history);
		// The history row shows both ends on two lines; picking it fills departure and destination
		// together.
		assertEquals("起点： 桐庐县,分水镇,儒桥村\n终点： 桐庐县,富春江镇,芦茨村", text(first, R.id.tvName));
		history.performItemClick(first, 0, 0);
		back(main, search);
		assertEquals("桐庐县,分水镇,儒桥村", field(main, R.id.rowDeparture));
		assertEquals("桐庐县,富春江镇,芦茨村", field(main, R.id.rowDestination));
	}

	@Test
	public void publishingTheSameRouteAgainFromOrderPostActivityKeepsItOnceInTheHistory() throws Exception {
		loginWithArea("13900002104");
		OrderPostActivity post = start(OrderPostActivity.class, null);
		pickPlace(post, R.id.rowDeparture, "儒桥");
		pickPlace(post, R.id.rowDestination, "石舍");
		post.findViewById(R.id.rowGoodsName).performClick();
		AbsListView grid = (AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
		post.findViewById(R.id.rowWeight).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("3");
		dialog.findViewById(R.id.confirm_button).performClick();
		settle();

		// The same route is published twice, yet the history keeps only one entry for it.
		for (int i = 0; i < 2; i++) {
			post.findViewById(R.id.btnAction).performClick();
			final Activity review = follow(post);
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return !field(review, R.id.vRealPrice).equals("0.00");
				}
			});
			review.findViewById(R.id.btnAction).performClick();
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return review.isFinishing();
				}
			});
			assertEquals(Const.ATY_REQUEST_ORDER_REVIEW, shadowOf(review).getResultCode());
		}
		LocationHistory history = GsonUtil.Json2Bean(
				LocalStorage.getInstance(app()).getItem("KEY_LOCATION_DATA"), LocationHistory.class);
		assertEquals(1, history.items.size());
		assertEquals("330122102202", history.items.get(0).EndLCode);
	}

	/**
	 * The h240dp qualifier gives a short screen, on which fewer than six note rows are laid out,
	 * so ticking row 5 needs scrolling.
	 */
	@Test
	@Config(qualifiers = "h240dp")
	public void noteDialogKeepsTheTicksOfRowsScrolledOffAShortScreen() throws Exception {
		loginWithArea("13900002105");
		OrderPostActivity post = start(OrderPostActivity.class, null);
		post.findViewById(R.id.rowNote).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		settle();
		ListView notes = (ListView) dialog.findViewById(R.id.listView);
		assertTrue(notes.getChildCount() < 6);
		notes.performItemClick(notes.getChildAt(0), 0, 0);
		// Scrolling reuses row views, so the checks after scrolling back show that the ticks
		// follow the items and not the reused views.
		notes.setSelection(5);
		settle();
		// Row 5's view is found by its offset from the first visible position.
		notes.performItemClick(notes.getChildAt(5 - notes.getFirstVisiblePosition()), 5, 5);
		notes.setSelection(0);
		settle();
		assertTrue(((CheckBox) notes.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
		assertFalse(((CheckBox) notes.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
		dialog.findViewById(R.id.confirm_button).performClick();
		settle();
		// Ticks on rows 0 and 5 both survive and are joined in order.
		assertEquals("需要跟车；可立即出货；", field(post, R.id.rowNote));
	}

	@Test
	public void reviewShowsACargoPhotoOfAnotherHeight() throws Exception {
		loginWithArea("13900002106");
		// Written before the review starts, with a height other than 250, so the review is seen to
		// load this file.
		writeCargoPicture(300);
		OrderData order = new OrderData();
		// hasImage makes the review screen show the cargo file.
		order.hasImage = true;
		order.GoodsType = "0";
		Bundle extras = new Bundle();
		extras.putString("json", GsonUtil.Bean2Json(order));
		final Activity review = start(OrderPostReviewActivity.class, extras);
		ImageView photo = (ImageView) review.findViewById(R.id.vImage).findViewById(R.id.img);
		assertEquals(300, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());
	}

	private static void loginWithArea(String phone) throws Exception {
		UserData user = loginNewUser(phone);
		// A local area means the departure and destination rows open the place search directly
		// instead of the county list.
		user.AreaId = "330122";
		user.AreaName = "桐庐县";
		UserUtils.setLocalUser(user);
	}

	/** Taps the row and starts the screen it asks for. */
	private static Activity open(Activity from, int rowId) {
		from.findViewById(rowId).performClick();
		return follow(from);
	}

	/** Hands the finished screen's result back to the one that started it, as the system does. */
	private static void back(Activity from, Activity opened) {
		// The opened screen's own intent carries the request, so the caller sees the code it
		// started with.
		shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(),
				shadowOf(opened).getResultIntent());
	}

	/** Taps the row and answers the screen it asked for with the given result. */
	private static void answer(Activity from, int rowId, int resultCode, Intent data) {
		from.findViewById(rowId).performClick();
		// getNextStartedActivity takes the intent off the queue, so later reads see only newer
		// ones.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), resultCode, data);
	}

	private static void pickPlace(Activity from, int rowId, String word) throws Exception {
		// Opens the place search from the row, types the word, waits for results and picks the
		// first one.
		Activity search = open(from, rowId);
		((EditText) search.findViewById(R.id.edit_address_edit_address)).setText(word);
		final ListView list = (ListView) search.findViewById(R.id.listView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		back(from, search);
	}

	/** The content text of one row of the form or the review. */
	private static String field(Activity activity, int rowId) {
		return text(activity.findViewById(rowId), R.id.tvContent);
	}

	private static int photoHeight(Activity activity) {
		// The height of the bitmap behind the photo row's mark tells which picture file was
		// loaded.
		ImageView photo = (ImageView) activity.findViewById(R.id.rowPhoto).findViewById(R.id.ivMark);
		return ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight();
	}

	/** A button of the action sheet over the activity, found by its text. */
	private static void clickButton(Activity activity, String textPart) {
		Button button = findButton(activity.getWindow().getDecorView(), textPart);
		assertTrue("no button " + textPart, button != null);
		button.performClick();
		// settle lets the sheet close and its effect land before the caller reads the form.
		settle();
	}

	private static Button findButton(View view, String textPart) {
		// A depth-first search that matches a label containing the text, and returns null when no
		// button matches.
		if (view instanceof Button && ((Button) view).getText().toString().contains(textPart))
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), textPart);
				if (found != null)
					return found;
			}
		return null;
	}

	/** What the camera or album leaves at the cargo address. */
	private static void writeCargoPicture(int height) throws Exception {
		File file = new File(PhotoUtils.cargoUri().getPath());
		// The parent folder may not exist yet.
		file.getParentFile().mkdirs();
		// A 250-wide RGB image of the given height; only its height is checked later.
		ImageIO.write(new BufferedImage(250, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	private static String day(int offset, String pattern) {
		// Adds offset whole days of 86,400,000 ms to now, for example 2 gives 172,800,000 ms; the
		// long literal keeps the product from overflowing an int.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	/**
	 * Stand-in for the media provider: a camera intent of a targetSdk 21 app has its file output
	 * scanned on the way out; this one hands the same file back.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Whatever the method, returns a file Uri for the path in arg under EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * The other operations return null or 0 for every request.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
