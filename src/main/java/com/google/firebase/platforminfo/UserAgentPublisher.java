package com.google.firebase.platforminfo;

/**
 * Publishes the user agent made of the library versions.
 */
public interface UserAgentPublisher {
  /**
   * Entries read "name/version", separated by single spaces, in set iteration order.
   */
  String getUserAgent();
}
