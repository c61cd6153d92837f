/*
 * Builds a user-agent string from library name and version pairs. The component's factory gets
 * every LibraryVersion published into the container's set, and the constructor joins them once
 * into a fixed string. getUserAgent then appends, on each call, the pairs currently held by the
 * global registrar. Both parts go through toUserAgent, so each entry reads name/version, with
 * single spaces between entries.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
  private final String userAgent;
  private final GlobalLibraryVersionRegistrar registrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar registrar) {
    this.userAgent = toUserAgent(set);
    this.registrar = registrar;
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(container -> {
      return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    });
    return builder.build();
  }

  // Joins the entries as "first/second" pairs separated by spaces
  private static String toUserAgent(Set<LibraryVersion> set) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> it = set.iterator();
    while (it.hasNext()) {
      LibraryVersion next = it.next();
      sb.append(next.getLibraryName());
      sb.append('/');
      sb.append(next.getVersion());
      if (it.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  @Override
  public String getUserAgent() {
    // Without this check an empty registrar would add a trailing space, because toUserAgent of an
    // empty set returns an empty string.
    if (registrar.getRegisteredVersions().isEmpty()) {
      return this.userAgent;
    }
    return this.userAgent + ' ' + toUserAgent(registrar.getRegisteredVersions());
  }
}
