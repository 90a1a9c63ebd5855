/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.galmera.dailynews;

public final class Manifest {
  public static final class permission {
    @SuppressWarnings("hiding")
    public static final String JPUSH_MESSAGE = "com.galmera.dailynews.rx.permission.JPUSH_MESSAGE";
  }
}
