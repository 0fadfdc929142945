/*
 * Declares binding variable ids 0 (_all) and 1 (project), which DataBinderMapperImpl turns back
 * into names.
 */
package com.fenvetro.anjian;

public class BR {
  public static final int _all = 0;
  public static final int project = 1;
}
