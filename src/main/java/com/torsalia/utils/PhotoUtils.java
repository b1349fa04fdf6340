package com.torsalia.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Cargo and avatar pictures: camera, album and crop intents that leave a 250 x 250 JPEG in a file
 * on external storage.
 */
public class PhotoUtils {

	/**
	 * The file names are fixed, so each new picture overwrites the previous one of its kind.
	 */
	public static Uri cargoUri() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "torsalia_cargo.jpg"));
	}

	public static Uri avatarUri() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "torsalia_avatar.jpg"));
	}

	public static Intent getCameraIntent(Uri uri) {
		// With EXTRA_OUTPUT set, the picture is the file at uri, not data in the result intent.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		return intent;
	}

	/**
	 * Picks a picture and crops it in the same step, so the album result is read from uri.
	 */
	public static Intent getAlbumIntent(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return putCropExtras(intent, uri);
	}

	/**
	 * Reads and writes the same uri, so the crop replaces the picture in place.
	 */
	public static Intent getCropImageIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		return putCropExtras(intent, uri);
	}

	private static Intent putCropExtras(Intent intent, Uri uri) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// With aspect 1:1, the output is 250 x 250 px.
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("scale", true);
		// The bitmap is not put in the result intent; it is read from the EXTRA_OUTPUT file
		// instead.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	/**
	 * The drawable's bitmap as Base64 JPEG, on one line.
	 */
	public static String drawable2String(BitmapDrawable drawable) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
		// Quality 100 keeps the most detail at the largest size. NO_WRAP leaves out line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
