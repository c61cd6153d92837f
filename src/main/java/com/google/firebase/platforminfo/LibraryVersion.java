package com.google.firebase.platforminfo;

/**
 * A library's name and version, published into the set that DefaultUserAgentPublisher joins into the user agent.
 */
public class LibraryVersion {
  private final String libraryName;
  private final String version;

  private LibraryVersion(String name, String version) {
    this.libraryName = name;
    this.version = version;
  }

  /**
   * The only way to build one. Nothing is checked, so a null part reaches the user agent as
   * "null".
   */
  public static LibraryVersion create(String name, String version) {
    return new LibraryVersion(name, version);
  }

  public String getLibraryName() {
    return this.libraryName;
  }

  public String getVersion() {
    return this.version;
  }
}
