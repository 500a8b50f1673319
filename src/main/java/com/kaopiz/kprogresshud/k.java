package com.kaopiz.kprogresshud;

/**
 * Layout resource id that the progress HUD inflates for its view.
 */
public final class k {
  /**
   * @LAYOUT/kprogresshud_hud
   */
  public static final int kprogresshud_hud = 0x7f0a0022;
}
