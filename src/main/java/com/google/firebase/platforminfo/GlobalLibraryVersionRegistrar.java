/*
 * Holds one process-wide set of library versions, created lazily with double-checked locking. The
 * volatile field lets readers skip the lock once the instance exists, and re-reading it inside the
 * lock stops two racing threads from each creating one.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {
  private static volatile GlobalLibraryVersionRegistrar instance = null;
  private final Set<LibraryVersion> versions = new HashSet<>();

  GlobalLibraryVersionRegistrar() {
  }

  public static GlobalLibraryVersionRegistrar getInstance() {
    GlobalLibraryVersionRegistrar current = instance;
    if (current == null) {
      synchronized (GlobalLibraryVersionRegistrar.class) {
        current = instance;
        if (current == null) {
          instance = new GlobalLibraryVersionRegistrar();
          current = instance;
        }
      }
    }
    return current;
  }

  Set<LibraryVersion> getRegisteredVersions() {
    Set<LibraryVersion> unmodifiableSet;
    synchronized (this.versions) {
      // Returns a read-only view rather than a copy.
      unmodifiableSet = Collections.unmodifiableSet(this.versions);
    }
    return unmodifiableSet;
  }
}
