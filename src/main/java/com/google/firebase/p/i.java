package com.google.firebase.p;

/**
 * Publishes the user agent made of the library versions.
 */
public interface i {
  String a();
}
