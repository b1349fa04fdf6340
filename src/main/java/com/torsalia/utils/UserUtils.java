/*
 * Keeps the signed-in user and the chosen community and city in two stores. One is the UserData
 * held by BaseApplication, mirrored as JSON under Const.KEY_USER_DATA in LocalStorage. The other
 * is a set of separate string entries in LocalStorage under the keys below. isLogin reads the
 * stored token while hasLogined reads the Id of the in-memory UserData, so the two answer from
 * different stores and agree only when both were written. All the per-key getters and setters go
 * through getStringByKey and setStringByKey, so every value is kept as a string.
 */
package com.torsalia.utils;

import android.content.Context;

import com.torsalia.BaseApplication;
import com.torsalia.bean.UserData;

public class UserUtils {

	/**
	 * Changing any of these key strings leaves values saved under the old key unreadable by the
	 * getters.
	 */
	private static final String KEY_USER_NAME 		= "user_name";
	private static final String KEY_USER_TOKEN 		= "user_token";
	private static final String KEY_USER_SCORE 		= "user_score";
	private static final String KEY_USER_ID 		= "user_id";
    private static final String KEY_COMMUNITY_ID    = "region_id";
    private static final String KEY_COMMUNITY_NAME  = "region_name";
    private static final String KEY_COMMUNITY_ADDRESS  = "region_address";
    private static final String KEY_CITY_ID     = "city_id";
    private static final String KEY_CITY_NAME   = "city_name";

	/**
	 * Logged in here means only that a token is stored; the uid and name entries are not checked.
	 */
	public static boolean isLogin(Context context) {
		String token = getStringByKey(context, KEY_USER_TOKEN);
		return !Utils.textIsNull(token);
	}

	/**
	 * Reads only the in-memory user, and a user whose Id is empty counts as logged out.
	 */
	public static boolean hasLogined() {
		UserData uData = BaseApplication.getInstance().LocalUser();
		if (Utils.textIsNull(uData.Id)) return false;
		return true;
	}

	/**
	 * Resets the in-memory user and blanks the stored JSON. The token, uid, name, score and
	 * location entries are left as they are, so isLogin can still return true afterwards.
	 */
	public static void clear() {
		BaseApplication.getInstance().setLocalUser(new UserData());
		LocalStorage.getInstance(BaseApplication.getInstance().getApplicationContext()).setItem(Const.KEY_USER_DATA, "");
	}

	public static UserData LocalUser() {
		return BaseApplication.getInstance().LocalUser();
	}

	/**
	 * Memory is updated first, then storage. A user with an empty Id blanks the stored JSON
	 * instead of saving it, which leaves the same state as clear().
	 */
	public static void setLocalUser(UserData uData) {
		BaseApplication.getInstance().setLocalUser(uData);
		if (Utils.textIsNull(uData.Id)) {
			LocalStorage.getInstance(BaseApplication.getInstance().getApplicationContext()).setItem(Const.KEY_USER_DATA, "");
		}
		else {
			String stringData                           = GsonUtil.Bean2Json(uData);
			XLog.e("stringData - " + stringData);
			LocalStorage.getInstance(BaseApplication.getInstance().getApplicationContext()).setItem(Const.KEY_USER_DATA, stringData);
		}
	}

	/**
	 * 保存用户信息
	 * @param context
	 * @param uid
	 * @param token
	 * @param username
	 */
	public static void save(Context context, String uid, String token, String username) {
		// Writes three independent keys; neither the in-memory UserData nor its stored JSON is
		// touched.
		setStringByKey(context, KEY_USER_ID, uid);
		setStringByKey(context, KEY_USER_TOKEN, token);
		setStringByKey(context, KEY_USER_NAME, username);
	}


	/**
	 * 获取用户id
	 * @param context
	 * @return
	 */
	public static String getUid(Context context) {
		return getStringByKey(context, KEY_USER_ID);
	}

	/**
	 * 设置用户id
	 * @param context
	 * @param uid
	 */
	public static void setUid(Context context, String uid) {
		setStringByKey(context, KEY_USER_ID, uid);
	}

	/**
	 * 获取用户token
	 * @param context
	 * @return
	 */
	public static String getToken(Context context) {
		return getStringByKey(context, KEY_USER_TOKEN);
	}

	/**
	 * 设置用户token
	 * @param context
	 * @param userToken
	 */
	public static void setToken(Context context, String userToken) {
		setStringByKey(context, KEY_USER_TOKEN, userToken);
	}

	/**
	 * 获取用户昵称
	 * @param context
	 * @return
	 */
	public static String getUsername(Context context) {
		return getStringByKey(context, KEY_USER_NAME);
	}

	/**
	 * 设置用户昵称
	 * @param context
	 * @param userName
	 */
	public static void setUserName(Context context, String userName) {
		setStringByKey(context, KEY_USER_NAME, userName);
	}

	 /**
	 * 获取用户积分
	 * @param context
	 * @return
	 */
	public static int getUserScore(Context context) {
		// A missing or empty score reads as 0. Any other stored text goes to Integer.parseInt, so
		// it must be a decimal integer as setUserScore writes it.
		String temp = getStringByKey(context, KEY_USER_SCORE);
		if (Utils.textIsNull(temp)) {
			temp = "0";
		}
		return Integer.parseInt(temp);
	}
	/**
	 * 设置用户积分
	 * @param context
	 * @param userScore
	 */
	public static void setUserScore (Context context, int userScore) {
		// Stored as its decimal string, so 42 is kept as "42" and read back by getUserScore.
		setStringByKey(context, KEY_USER_SCORE, userScore + "");
	}

    public static boolean isLocated(Context context) {
        // Located means a non-empty community id is stored; the name and address are not checked.
        String communityId = getStringByKey(context, KEY_COMMUNITY_ID);
        return !Utils.textIsNull(communityId);
    }

    /**
     * The three values are written as separate entries, with no check that they belong together.
     */
    public static void saveCommunity(Context context, String cId, String cName, String cAddress) {
        setStringByKey(context, KEY_COMMUNITY_ID, cId);
        setStringByKey(context, KEY_COMMUNITY_NAME, cName);
        setStringByKey(context, KEY_COMMUNITY_ADDRESS, cAddress);
    }

    public static String getCommunityId(Context context) {
        return getStringByKey(context, KEY_COMMUNITY_ID);
    }

    public static String getCommunityName(Context context) {
        return getStringByKey(context, KEY_COMMUNITY_NAME);
    }

    public static String getCommunityAddress(Context context) {
        return getStringByKey(context, KEY_COMMUNITY_ADDRESS);
    }

    public static void saveCity(Context context, String cid, String cname) {
        setStringByKey(context, KEY_CITY_ID, cid);
        setStringByKey(context, KEY_CITY_NAME, cname);
    }

    public static String getCityId(Context context) {
        return getStringByKey(context, KEY_CITY_ID);
    }

    public static String getCityName(Context context) {
        return getStringByKey(context, KEY_CITY_NAME);
    }

	/**
	 * LocalStorage is fetched with the given context on each call, so the shared helpers hold no
	 * state of their own.
	 */
	private static void setStringByKey(Context context, String key, String val) {
		LocalStorage.getInstance(context).setItem(key, val);
	}

	private static String getStringByKey(Context context, String key) {
		return LocalStorage.getInstance(context).getItem(key);
	}

}
