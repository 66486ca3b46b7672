package com.prilevik.game.origin;

/**
 * Wrapper class exposing each declared permission as a compile-time constant.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Holds the full permission name as declared, so it must stay identical to that declaration.
     */
    public static final String C2D_MESSAGE="com.prilevik.game.origin.permission.C2D_MESSAGE";
  }
}
