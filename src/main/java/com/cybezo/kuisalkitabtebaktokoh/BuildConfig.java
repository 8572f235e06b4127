package com.cybezo.kuisalkitabtebaktokoh;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
