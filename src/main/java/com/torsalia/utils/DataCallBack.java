/*
 * A callback that reports start, then either a typed success with a message or a plain fail.
 */
package com.torsalia.utils;

public abstract interface DataCallBack<T>
{
  public abstract void start();

  public abstract void success(T data, String msg);

  public abstract void fail();
}
