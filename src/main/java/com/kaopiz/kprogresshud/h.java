package com.kaopiz.kprogresshud;

/**
 * Color resource ids for the progress HUD, each mapped to the named color resource in its doc
 * comment.
 */
public final class h {
  /**
   * @COLOR/kprogresshud_default_color
   */
  public static final int kprogresshud_default_color = 0x7f04003c;
  /**
   * @COLOR/kprogresshud_grey_color
   */
  public static final int kprogresshud_grey_color = 0x7f04003d;
}
