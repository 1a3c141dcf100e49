package com.example.lechang;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
