/*
 * Declares integer ids for the binding variables _all (0) and project (1).
 */
package com.chad.library;

public class BR {
  public static final int _all = 0;
  public static final int project = 1;
}
