/*
 * Fetches the server configuration through HttpRequest and receives the reply itself, acting as
 * its own ResponseCallBack. checkConfig limits how often the fetch runs. success parses the data
 * into a ConfigData, hands it to BaseApplication and saves the raw JSON under KEY_CONFIG_DATA.
 */
package com.torsalia.utils;

import android.content.Context;

import com.torsalia.BaseApplication;
import com.torsalia.bean.ConfigData;

public class ConfigUtils implements ResponseCallBack
{
  ConfigData _configData;
  Context _ctx;
  /**
   * Seconds since the epoch at the last fetch. It starts at 0, so the first checkConfig always
   * fetches.
   */
  int _lastCheckTS;

  public ConfigUtils(Context ctx)
  {
    this._ctx = ctx;
  }

  public ConfigData getConfigData() {
    return this._configData;
  }

  public void checkConfig()
  {
    int curTS = (int)(System.currentTimeMillis() / 1000L);
    // refresh the config at most once every 12 hours
    if (43200 <= curTS - this._lastCheckTS) {
      // This is set before the request is sent, so a failed fetch still blocks the next one. For
      // example, a check at t=1000 blocks further fetches until t=44200.
      this._lastCheckTS = curTS;

      HttpRequest.get(this, Const.URL_CONFIG, null, false);
    }
  }

  public void start(String reqTag)
  {
  }

  public void success(int respCode, String respMsg, String respData, String reqTag)
  {
    if ((respCode == HttpRequest.CODE_SUCCESS) && (!Utils.textIsNull(respData)))
    {
      this._configData = GsonUtil.Json2Bean(respData, ConfigData.class);
      if (this._configData != null) {
        BaseApplication.getInstance().setConfigData(this._configData);

        // The raw JSON is stored so it can be reloaded later.
        LocalStorage.getInstance(this._ctx).setItem(Const.KEY_CONFIG_DATA, respData);
      }
    }
  }

  public void fail(String msg, String reqTag)
  {
  }
}
