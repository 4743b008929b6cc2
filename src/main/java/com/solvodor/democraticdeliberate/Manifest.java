/*
 * Holds one permission name string as a constant, grouped under permission.
 */
package com.solvodor.democraticdeliberate;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.solvodor.democraticdeliberate.permission.JPUSH_MESSAGE";
  }
}
