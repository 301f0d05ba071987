/*
 * Gives the single launcher icon entry, ic_launcher, a compile-time int id.
 */
package com.velvoto.crucio;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0f001d;

  private R$mipmap() {
  }
}
