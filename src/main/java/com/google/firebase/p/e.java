package com.google.firebase.p;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public class e {
  private static volatile e b = null;
  private final Set<g> a = new HashSet();

  e() {
  }

  public static e a() {
    e current = b;
    if (current == null) {
      synchronized (e.class) {
        current = b;
        if (current == null) {
          b = new e();
          current = b;
        }
      }
    }
    return current;
  }

  Set<g> b() {
    Set<g> unmodifiableSet;
    synchronized (this.a) {
      unmodifiableSet = Collections.unmodifiableSet(this.a);
    }
    return unmodifiableSet;
  }
}
