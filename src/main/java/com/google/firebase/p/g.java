package com.google.firebase.p;

/**
 * A library's name and version, published into the set that d_2 joins into the user agent.
 */
public class g {
  private final String a;
  private final String b;

  private g(String name, String version) {
    this.a = name;
    this.b = version;
  }

  public static g a(String name, String version) {
    return new g(name, version);
  }

  public String b() {
    return this.a;
  }

  public String c() {
    return this.b;
  }
}
