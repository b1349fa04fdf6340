/*
 * Robolectric tests for ProfileActivity. The first seeds a user on the server with a name, gender
 * and avatar through user/modify and checks that the screen shows them. It then changes name and
 * gender, saves, checks that server, local user and stored JSON agree, and logs out. The second
 * picks an avatar from the gallery, has one save rejected by a bad code, and checks that the
 * avatar still reaches the server on the retry. clickText finds ActionSheet buttons by their text.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsalia.AppTestCase;
import com.torsalia.bean.UserData;
import com.torsalia.server.User;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.PhotoUtils;
import com.torsalia.utils.UserUtils;
import com.torsalia.vendor.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {
	@Test
	public void profileShowsUserSavesNameAndGenderAndLogsOut() throws Exception {
		final String phone = "13900004021";
		loginNewUser(phone);
		// the user already has an avatar on the server, as an earlier save would leave it
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The odd 37 by 23 size lets the wait below recognise this exact image by its width alone.
		ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", png);
		// Gender "1" is the value the screen shows as 先生; the image is sent as Base64 text of the
		// PNG bytes.
		Answer modified = post("user/modify", true, "name", "张三", "gender", "1",
				"img", Base64.getEncoder().encodeToString(png.toByteArray()));
		// The server's answer becomes the local user, so the screen reads these saved values when
		// it starts.
		UserUtils.setLocalUser(GsonUtil.Json2Bean(modified.data, UserData.class));

		final Activity profile = start(ProfileActivity.class, null);
		View root = profile.getWindow().getDecorView();
		assertEquals("张三", text(root, R.id.etName));
		assertEquals("先生", text(root, R.id.tvGender));
		assertEquals(phone, text(root, R.id.tvPhone));
		final ImageView avatar = (ImageView) profile.findViewById(R.id.imgAvatar);
		// The avatar arrives asynchronously, so the wait holds until the view has a bitmap 37
		// pixels wide, not just any drawable.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return avatar.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 37;
			}
		});

		((EditText) profile.findViewById(R.id.etName)).setText("李四");
		profile.findViewById(R.id.lyGender).performClick();
		// Picking 女士 must change the label at once, before any save; once saved, it is stored as
		// gender 0 below.
		assertTrue(clickText(root, "女士"));
		assertEquals("女士", text(root, R.id.tvGender));
		profile.findViewById(R.id.btnRight).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "保存成功！".equals(lastToast());
			}
		});
		// The save is checked in three places: the server record, the in-memory local user, and
		// the persisted user_data_json.
		User stored = server.findUser(phone);
		assertEquals("李四", stored.name);
		assertEquals(0, stored.gender);
		assertEquals("李四", UserUtils.LocalUser().Name);
		assertEquals(0, UserUtils.LocalUser().Gender);
		assertTrue(LocalStorage.getInstance(app()).getItem("user_data_json").contains("李四"));

		profile.findViewById(R.id.btnAction).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否确定要退出登录？", text(confirm.getWindow().getDecorView(), R.id.title_text));
		confirm.findViewById(R.id.confirm_button).performClick();
		settle();
		assertFalse(UserUtils.hasLogined());
		assertEquals("", LocalStorage.getInstance(app()).getItem("user_data_json"));
		// Logging out from the profile also finishes the activity.
		assertTrue(profile.isFinishing());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return server.findUser(phone).code == null;
			}
		});
	}

	@Test
	public void newAvatarIsSentAgainAfterARejectedSave() throws Exception {
		final String phone = "13900004022";
		UserData user = loginNewUser(phone);
		Activity profile = start(ProfileActivity.class, null);
		profile.findViewById(R.id.lyAvatar).performClick();
		assertTrue(clickText(profile.getWindow().getDecorView(), "从相册选取"));
		// The picked image is written to avatarUri's path before the result is delivered; mkdirs
		// covers a folder that does not exist yet.
		File file = new File(PhotoUtils.avatarUri().getPath());
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(250, 250, BufferedImage.TYPE_INT_RGB), "jpg", file);
		// Hands back RESULT_OK for the gallery intent the click started, with no data, so the app
		// reads the file at its own path.
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, null);

		// a save the server turns down, as with a session that ran out, then the same save again
		String code = user.Code;
		// Changing the code on the logged-in user object makes the next save carry a code the
		// server does not know.
		user.Code = "expired";
		profile.findViewById(R.id.btnRight).performClick();
		// The rejection shows as the re-login dialog. Waiting for it ensures the failed request
		// has finished before the code is restored.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog shown = ShadowDialog.getLatestDialog();
				return shown != null && shown.isShowing()
						&& "登录账号异常，请重新登录".equals(text(shown.getWindow().getDecorView(), R.id.title_text));
			}
		});
		user.Code = code;
		profile.findViewById(R.id.btnRight).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "保存成功！".equals(lastToast());
			}
		});
		// The retry must still include the picked image, so the server's avatar field ends up set.
		assertNotNull(server.findUser(phone).avatarimage);
	}

	/** Clicks the view showing this text, such as an ActionSheet button. */
	private static boolean clickText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view.performClick();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (clickText(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
