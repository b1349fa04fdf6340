/*
 * Drives the SMS login and registration screens against the test server. The tests cover phone
 * checks, the send-code countdown, storing the user, and an unknown phone handed on to
 * registration. They also cover a location fix that fills the address sent at login, push
 * registration bound to the user id and dropped at logout, and wrong codes reported with the
 * server's message. sendCode waits for the sent-code toast and then types the code the server
 * recorded, so a test logs in without any SMS. Each test ends by running the main looper sixty
 * seconds ahead.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.torsalia.AppTestCase;
import com.torsalia.bean.CouponResult;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.UserUtils;
import com.torsalia.vendor.activity.LoginActivity;
import com.torsalia.vendor.activity.MainActivity;
import com.torsalia.vendor.activity.OrderPostActivity;
import com.torsalia.vendor.activity.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login, registration, the location sent at login and push registration. */
public class LoginTest extends AppTestCase {
	/** The login screens share one static countdown: each test lets it run out. */
	@After
	public void endCountdown() {
		// Sixty seconds covers the whole countdown that starts at "60秒" after sending, so the next
		// test never finds the send button still disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
	}

	/**
	 * registerOnServer leaves a server-side user with no local login, so this login must go
	 * through the SMS code.
	 */
	@Test
	public void smsLoginChecksPhoneCountsDownAndStoresUser() throws Exception {
		String phone = "13900001001";
		registerOnServer(phone);
		final LoginActivity login = start(LoginActivity.class, null);
		TextView send = (TextView) login.findViewById(R.id.vSMSCode).findViewById(R.id.textView);
		// Ten digits are rejected with a toast before any code is sent, and the button keeps its
		// original label.
		field(login, R.id.vPhone).setText("1390000100");
		send.performClick();
		assertEquals("请输入正确的手机号", lastToast());
		assertEquals("发送验证码", send.getText().toString());

		sendCode(login, phone);
		// Right after sending, the button shows the sixty-second countdown and stays disabled.
		assertEquals("60秒 重新发送", send.getText().toString());
		assertFalse(send.isEnabled());
		clickLogin(login);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		assertEquals("登录成功！", lastToast());
		// The stored user JSON carries the phone and the same Code the server holds for that user.
		UserData stored = GsonUtil.Json2Bean(LocalStorage.getInstance(app()).getItem("user_data_json"), UserData.class);
		assertEquals(phone, stored.Phone);
		assertEquals(server.findUser(phone).code, stored.Code);
	}

	@Test
	public void unknownPhoneRegistersWithNameAndGenderThenOpensOrderPost() throws Exception {
		final String phone = "13900001002";
		// No registerOnServer here, so the server does not know this phone and login leads on to
		// registration.
		final LoginActivity login = start(LoginActivity.class, null);
		sendCode(login, phone);
		// The code is read before login so it can be compared with the one passed on to
		// registration.
		String code = server.lastSmsCode(phone);
		clickLogin(login);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		// peek leaves the intent queued, so follow can still open the registration screen from it.
		Intent toRegister = shadowOf(login).peekNextStartedActivity();
		assertEquals(phone, toRegister.getStringExtra("phone"));
		assertEquals(code, toRegister.getStringExtra("code"));
		RegisterActivity register = (RegisterActivity) follow(login);

		// Saving with an empty name is refused with a toast.
		register.findViewById(R.id.btnSave).performClick();
		assertEquals("请输入您的姓名", lastToast());
		register.findViewById(R.id.lyGender).performClick();
		// The gender sheet's option is found by its exact label anywhere under the decor view.
		button(register.getWindow().getDecorView(), "女士").performClick();
		assertEquals("女士", text(register.getWindow().getDecorView(), R.id.tvGender));
		((EditText) register.findViewById(R.id.etName)).setText("李四");
		register.findViewById(R.id.btnSave).performClick();
		// Registration is done once the local user holds this phone; it then opens the order post
		// screen and finishes with the register request code.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return phone.equals(UserUtils.LocalUser().Phone);
			}
		});
		assertEquals(OrderPostActivity.class, follow(register).getClass());
		assertEquals(Const.ATY_REQUEST_REGISTER, shadowOf(register).getResultCode());
		// The login screen finishes only when that code comes back from registration.
		shadowOf(login).receiveResult(toRegister, Const.ATY_REQUEST_REGISTER, null);
		assertTrue(login.isFinishing());

		UserData stored = GsonUtil.Json2Bean(LocalStorage.getInstance(app()).getItem("user_data_json"), UserData.class);
		assertEquals("李四", stored.Name);
		// The option picked above is stored as gender 0.
		assertEquals(0, stored.Gender);
		// The new account has a coupon of type firstReg waiting on the server.
		CouponResult coupons = GsonUtil.Json2Bean(post("redenvelope/getnewbag", true).data, CouponResult.class);
		assertEquals("firstReg", coupons.Items.get(0).CouponType);
	}

	@Test
	public void locationFixFillsAddressThatLoginSends() throws Exception {
		String phone = "13900001003";
		registerOnServer(phone);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("浙江省");
		address.setLocality("杭州市");
		address.setSubLocality("西湖区");
		address.setAddressLine(0, "浙江省杭州市西湖区文三路1号");
		// The geocoder's reverse lookup is primed with this one address, so the fix below resolves
		// to it.
		shadowOf(GeocodeSearch.getGeocoder(app())).setFromLocation(Collections.singletonList(address));

		// the 发货 page starts locating
		start(MainActivity.class, null);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.27);
		fix.setLongitude(120.13);
		// The main screen started locating, so a GPS fix from the location manager ends up as the
		// address, city and latitude in app data.
		shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return app().getAppData().LocationAddress != null;
			}
		});
		assertEquals("浙江省杭州市西湖区文三路1号", app().getAppData().LocationAddress);
		assertEquals("杭州市", app().getAppData().LocationCity);
		assertEquals(30.27, app().getAppData().Latitude, 0.001);

		final LoginActivity login = start(LoginActivity.class, null);
		sendCode(login, phone);
		clickLogin(login);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// The server's user record holds the address that login sent.
		assertEquals("浙江省杭州市西湖区文三路1号", server.findUser(phone).address);
	}

	@Test
	public void loginRegistersPushWithUserIdAndLogoutUnbindsIt() throws Exception {
		String phone = "13900001004";
		registerOnServer(phone);
		LoginActivity login = start(LoginActivity.class, null);
		sendCode(login, phone);
		clickLogin(login);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return app().hasXGPushToken();
			}
		});
		// A one-slot array lets the anonymous callback hand the token out.
		final String[] tokenOfId = new String[1];
		// Registering push again with the server user's id yields the token for that id; matching
		// the app's token shows login registered under the user id.
		XGPushManager.registerPush(app(), server.findUser(phone).id, new XGIOperateCallback() {
			public void onSuccess(Object data, int flag) {
				tokenOfId[0] = data.toString();
			}

			public void onFail(Object data, int errCode, String msg) {
			}
		});
		// The callback fills the slot, so pending work is settled before the comparison.
		settle();
		assertEquals(tokenOfId[0], app().getXGPushToken());

		MainActivity main = start(MainActivity.class, null);
		// The quit button is on the third tab's page; confirming its dialog logs out and removes
		// the push token.
		main.findViewById(R.id.tab2).performClick();
		main.findViewById(R.id.btnQuit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		settle();
		assertFalse(app().hasXGPushToken());
		assertFalse(UserUtils.hasLogined());
	}

	/** A mistyped code at login or at registration closes the dialog and says why. */
	@Test
	public void wrongCodeClosesTheDialogAndShowsTheServersMessage() throws Exception {
		String phone = "13900001005";
		registerOnServer(phone);
		LoginActivity login = start(LoginActivity.class, null);
		sendCode(login, phone);
		// Appending a digit makes the code wrong; the toast carries the server's message and the
		// progress dialog is closed.
		field(login, R.id.vSMSCode).setText(server.lastSmsCode(phone) + "0");
		clickLogin(login);
		waitForToast("登录失败！验证码错误");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Bundle extras = new Bundle();
		extras.putString("phone", "13900001006");
		// A registration code the server never sent fails the same way.
		extras.putString("code", "000000");
		RegisterActivity register = start(RegisterActivity.class, extras);
		((EditText) register.findViewById(R.id.etName)).setText("李四");
		register.findViewById(R.id.btnSave).performClick();
		waitForToast("注册失败！验证码错误");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Polls until the latest toast text equals the given text exactly.
	 */
	private static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(lastToast());
			}
		});
	}

	/** A user the server knows, with no one logged in on the phone. */
	private static void registerOnServer(String phone) throws Exception {
		// loginNewUser creates the server user and logs in; clearing afterwards removes only the
		// local login.
		loginNewUser(phone);
		UserUtils.clear();
	}

	private static EditText field(Activity login, int row) {
		// Each form row wraps its own editText, so the row id is looked up first.
		return (EditText) login.findViewById(row).findViewById(R.id.editText);
	}

	/** Types the phone, taps the send button, and types the code the SMS gateway stand-in sent. */
	private static void sendCode(LoginActivity login, String phone) throws Exception {
		field(login, R.id.vPhone).setText(phone);
		login.findViewById(R.id.vSMSCode).findViewById(R.id.textView).performClick();
		// The confirming toast quotes the phone; waiting for it means the code has been sent
		// before it is read from the server.
		final String sent = "验证码已经发送到手机" + phone + "，请注意查收";
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sent.equals(lastToast());
			}
		});
		field(login, R.id.vSMSCode).setText(server.lastSmsCode(phone));
	}

	private static void clickLogin(LoginActivity login) {
		login.findViewById(R.id.btnLogin).performClick();
	}

	private static Button button(View root, String label) {
		// A depth-first search from root for a Button whose whole text equals the label; it
		// returns null when no button matches.
		if (root instanceof Button && label.equals(((Button) root).getText().toString()))
			return (Button) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = button(((ViewGroup) root).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}
}
