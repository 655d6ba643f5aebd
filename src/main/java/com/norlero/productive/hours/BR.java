/*
 * Ids of bindable properties; DataBinderMapperImpl's InnerBrLookup maps each number back to its
 * name.
 */
package com.norlero.productive.hours;

public class BR {
  public static final int _all = 0;

  public static final int everyDay = 1;

  public static final int model = 2;

  public static final int rowModel = 3;

  public static final int selected = 4;

  public static final int time = 5;
}
