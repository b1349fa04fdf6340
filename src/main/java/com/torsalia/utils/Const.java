/*
 * Holds app-wide constants: request codes, storage keys, server paths, input-validation regexes,
 * and order and upgrade status codes. All are compile-time constants except LATITUDE and
 * LONGITUDE, which are mutable statics.
 */
package com.torsalia.utils;

public class Const
{
  /**
   * VERSION_CODE and VERSION_NAME are separate values, so changing one leaves the other as it is.
   */
  public static final int VERSION_CODE = 119;
  public static final String VERSION_NAME = "1.19";
  public static final String TAG_CANCEL = "cancel";
  /**
   * Each request code is distinct, so comparing a returned code picks out exactly one request.
   */
  public static final int ATY_REQUEST_COUNTY = 4096;
  public static final int ATY_REQUEST_SEARCH_START = 4098;
  public static final int ATY_REQUEST_SEARCH_END = 4100;
  public static final int ATY_REQUEST_PROFILE = 4102;
  public static final int ATY_REQUEST_ALBUM = 4104;
  public static final int ATY_REQUEST_CAMERA = 4112;
  public static final int ATY_REQUEST_PHOTO_CROP = 4114;
  public static final int ATY_REQUEST_ORDER_REVIEW = 4116;
  public static final int ATY_REQUEST_ORDER_COMMENT = 4118;
  public static final int ATY_REQUEST_REGISTER = 4120;
  public static final int ATY_REQUEST_GOODSTYPE = 4128;
  public static final int ATY_REQUEST_GOODSWEIGHT = 4130;
  public static final int ATY_REQUEST_ORDER_NOTE = 4132;
  public static final String KEY_SPLASH = "key_splash_page";
  public static final String KEY_SPLASH_VERSION = "1.0";
  public static final String KEY_LOCATION_DATA = "KEY_LOCATION_DATA";
  /**
   * LocalStorage key under which ConfigUtils saves the raw config JSON.
   */
  public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";
  public static final String KEY_USER_DATA = "user_data_json";
  public static final String KEY_AREA_BEAN = "cache_area_bean";
  public static final int PAGE_SIZE = 10;
  public static final int GENDER_MALE = 1;
  public static final int GENDER_FEMALE = 0;
  public static final String LOCATION_SEPARATOR = ",";
  /**
   * Upper bound on cached locations; LOCATION_SEPARATOR joins them into one string.
   */
  public static final int LOCATION_CACHE_COUNT = 15;
  public static final String TAG_COMMENT = "comment";
  public static final String TAG_COMMENT_REVIEW = "review_comment";
  public static final String TAG_DETAIL = "detail";
  public static final String URL_UPGRADE = "http://fir.im/api/v2/app/version/YOUR_APP_ID?token=YOUR_API_TOKEN";
  /**
   * These paths have no scheme, so HttpRequest prefixes them with getXAddr(). URL_UPGRADE starts
   * with "http" and is sent as it is.
   */
  public static final String URL_USER_SMSCODE = "user/prelogin";
  public static final String URL_USER_LOGIN = "user/login";
  public static final String URL_USER_REGISTER = "user/reg";
  public static final String URL_USER_LOGOUT = "user/logout";
  public static final String URL_USER_UPDATE = "user/modify";
  public static final String URL_LOCATION_SEARCH = "map/search";
  public static final String URL_LOCATIONS = "map/openarea";
  public static final String URL_ORDER_LIST_TODO = "order/getprelist";
  public static final String URL_ORDER_LIST_DONE = "order/getvendorfinishlist";
  public static final String URL_COUPONS = "redenvelope/getnewbag";
  public static final String URL_COUPONS_EXPIRED = "redenvelope/getoldbag";
  public static final String URL_ORDER_POST = "order/publish";
  public static final String URL_ORDER_CANCEL = "order/cancel";
  public static final String URL_ORDER_MODIFY_PRICE = "order/modifyorderprice";
  public static final String TAG_MODIFY_PRICE = "modify_price";
  public static final String URL_ORDER_COMMENT_REVIEW = "comment/getinfo";
  public static final String URL_ORDER_COMMENT = "comment/vendorcomment";
  public static final String URL_SETTING_QA = "question.html";
  public static final String URL_SETTING_PROTOCOL = "protocol.html";
  public static final String URL_USER_FEEDBACK = "feedback/get";
  public static final String URL_USER_COUNT = "user/vendorcollection";
  public static final String URL_ORDER_CALC = "order/getprice";
  /**
   * ConfigUtils.checkConfig fetches this with a GET and passes no tag, so the request tag is this
   * path.
   */
  public static final String URL_CONFIG = "user/getconfig";
  /**
   * Matches 18 characters: a nonzero digit and five more digits, a four-digit year not starting
   * with 0, a month 01–12, a day 00–31, three digits, then a digit or x/X.
   */
  public static final String CHECK_ID_CARD = "^[1-9]\\d{5}[1-9]\\d{3}((0[1-9])|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}(\\d|x|X)$";
  /**
   * Two Han characters followed by exactly eight digits.
   */
  public static final String CHECK_OFFICER_ID = "^(\\p{Han}){1}(\\p{Han}){1}\\d{8}$";
  /**
   * One of the prefixes G, S, D, 14, 15, P., S. or D. (the dot is literal), followed by seven or
   * eight digits.
   */
  public static final String CHECK_PASSPORT_ID = "^(G|S|D|14|15|P\\.|S\\.|D\\.)\\d{7,8}$";
  /**
   * These are not final, so any class may assign them. They read 0.0 until one does.
   */
  public static double LATITUDE;
  public static double LONGITUDE;
  public static final int OrderListToDo = 0;
  public static final int OrderListDone = 1;
  /**
   * Statuses 1 to 4 run in order, while cancel is 9, apart from the rest.
   */
  public static final int OrderStatusCancel = 9;
  public static final int OrderStatusDelivery = 4;
  public static final int OrderStatusRetrieve = 3;
  public static final int OrderStatusDoing = 2;
  public static final int OrderStatusToDo = 1;

  public static final int OrdersGroupByList = 5;

  /**
   * Upgrade states are even numbers from 16 to 24, two apart.
   */
  public static final int UpgradeDefault = 16;
  public static final int UpgradeChecking = 18;
  public static final int UpgradeAvailable = 20;
  public static final int UpgradeDownloading = 22;
  public static final int UpgradeDownloaded = 24;
}
