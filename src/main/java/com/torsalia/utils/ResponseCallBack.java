/*
 * Receives HttpRequest outcomes: start, then success with code, message and data, or fail; each
 * call carries the request tag.
 */
package com.torsalia.utils;

public abstract interface ResponseCallBack
{
  public abstract void start(String reqTag);

  public abstract void success(int respCode, String respMsg, String respData, String reqTag);

  public abstract void fail(String msg, String reqTag);
}
