/*
 * Sends app requests through one shared xUtils HttpUtils client. Every get and post overload calls
 * sendRequest, which resolves the address, adds device headers (plus user headers on request),
 * puts the parameters in the body and sends the request asynchronously. The reply is read as a
 * JSON envelope of code, msg and data. The ResponseCallBack hears start, then success or fail,
 * each carrying the request tag.
 */
package com.torsalia.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.torsalia.BaseApplication;
import com.torsalia.bean.AppData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpRequest
{
  /**
   * Milliseconds, passed to the HttpUtils constructor.
   */
  public static final int REQUEST_TIME_OUT = 15000;
  public static final int CACHE_TIME_OUT = 1000;
  public static String ENCODING = "UTF-8";
  /**
   * Server result codes, compared with the envelope's code field; 0 means success.
   */
  public static int CODE_SUCCESS = 0;
  public static int CODE_USER_UNREGISTER = 110;
  public static int CODE_SMSCODE_ERR = 112;
  public static int CODE_SESSION_EXPIRE = 113;
  public static int CODE_SMSCODE_EXPIRE = 106;
  public static int CODE_NOROUTE = 118;
  private static HttpUtils httpUtils = new HttpUtils(REQUEST_TIME_OUT);

  /**
   * Runs once when the class loads and sets the shared client's cache expiry to CACHE_TIME_OUT.
   */
  static
  {
    httpUtils.configCurrentHttpCacheExpiry(CACHE_TIME_OUT);
  }

  /**
   * Builds pairs for screen size, community, user id and token from ScreenUtils and UserUtils.
   * Callers must pass the list into get or post themselves.
   */
  public static List<BasicNameValuePair> getCommonParameters(Context context)
  {
    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    params.add(new BasicNameValuePair("ScreenSize", ScreenUtils.getScreenSize(context) + ""));
    params.add(new BasicNameValuePair("communityID", UserUtils.getCommunityId(context)));
    params.add(new BasicNameValuePair("userID", UserUtils.getUid(context)));
    params.add(new BasicNameValuePair("Token", UserUtils.getToken(context)));
    return params;
  }

  private static void sendRequest(final ResponseCallBack callBack, String url, List<BasicNameValuePair> pValues, boolean isUserOnly, boolean isPost, final String strTag)
  {
    String strUrl;
    // An address starting with "http" is used as given. A relative path such as "user/getconfig"
    // gets getXAddr() prepended.
    if (url.startsWith("http"))
      strUrl = url;
    else
      strUrl = BaseApplication.getInstance().getXAddr() + url;

    RequestParams params = new RequestParams();

    addDefaultHeader(params, isUserOnly);
    // Parameters go in as body parameters for GET as well as POST. A null or empty list adds none.
    if ((pValues != null) && (pValues.size() > 0))
      for (BasicNameValuePair data : pValues) {
        params.addBodyParameter(data.getName(), data.getValue());
        XLog.e("HttpRequest - " + data.getName());
      }

    HttpMethod method = HttpMethod.GET;
    if (isPost) {
      method = HttpMethod.POST;
    }
    httpUtils.send(method, strUrl, params, new RequestCallBack<String>()
    {
      public void onStart()
      {
        super.onStart();
        if (callBack != null)
          callBack.start(strTag);
      }

      public void onSuccess(ResponseInfo<String> responseInfo)
      {
        try
        {
          JSONObject jsonObj = new JSONObject(responseInfo.result);
          // If the reply has no code field, code stays -1, which differs from CODE_SUCCESS's 0.
          int code = -1;
          String msg = "";
          String sData = responseInfo.result;
          if (jsonObj.has("code"))
            code = jsonObj.getInt("code");
          if (jsonObj.has("msg"))
            msg = jsonObj.getString("msg");
          // getString yields the data value's JSON text. If there is no data field, sData stays
          // the whole reply body. For example, data [1,2] is passed on as {"items":[1,2]}.
          if (jsonObj.has("data")) {
            sData = jsonObj.getString("data");
            // wrap array payloads so they can be parsed as an object
            if (sData.trim().startsWith("["))
              sData = "{\"items\":" + sData + "}";
          }
          // A success callback that throws ends up in the catch below, which reports it as a
          // failure.
          if (callBack != null)
            callBack.success(code, msg, sData, strTag);
        }
        catch (Exception e)
        {
          // Unparseable JSON is logged and handed to fail, so callers always hear an outcome.
          XLog.e("HttpRequest", "Could not parse JSON: \"" + responseInfo.result + "\"");
          if (callBack != null)
            callBack.fail("数据解析失败", strTag);
        }
      }

      // For transport errors, the exception's message is passed to fail as msg.
      public void onFailure(HttpException ex, String s)
      {
        if (callBack != null)
          callBack.fail(ex.getMessage(), strTag);
        XLog.e("HttpRequest", "HttpRequest post fail <<<<<<" + s);
      }
    });
  }

  /**
   * Overloads without a tag use the url as the tag, so callers can tell replies apart by path.
   */
  public static void post(ResponseCallBack callBack, String url, List<BasicNameValuePair> pValues, boolean isUserOnly)
  {
    sendRequest(callBack, url, pValues, isUserOnly, true, url);
  }

  public static void post(ResponseCallBack callBack, String url, List<BasicNameValuePair> pValues, boolean isUserOnly, String tag)
  {
    sendRequest(callBack, url, pValues, isUserOnly, true, tag);
  }

  public static void get(ResponseCallBack callBack, String url, List<BasicNameValuePair> pValues, boolean isUserOnly)
  {
    sendRequest(callBack, url, pValues, isUserOnly, false, url);
  }

  public static void get(ResponseCallBack callBack, String url, List<BasicNameValuePair> pValues, boolean isUserOnly, String tag)
  {
    sendRequest(callBack, url, pValues, isUserOnly, false, tag);
  }

  /**
   * Device details from AppData go on every request. The local user's code and id are added only
   * when user is true.
   */
  private static void addDefaultHeader(RequestParams params, boolean user)
  {
    AppData appData = BaseApplication.getInstance().getAppData();
    params.addHeader("package", appData.ApplicationId);
    params.addHeader("APPVER", appData.AppVersion);
    params.addHeader("APIVER", appData.ApiVersion);
    params.addHeader("os", appData.OS);
    params.addHeader("osver", appData.OSVersion);
    params.addHeader("model", appData.Model);
    params.addHeader("Accept-Encoding", "gzip");
    if (user) {
      XLog.e("id:" + UserUtils.LocalUser().Id);
      params.addHeader("code", UserUtils.LocalUser().Code);
      params.addHeader("id", UserUtils.LocalUser().Id);
    }
  }
}
