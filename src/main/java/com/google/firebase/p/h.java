package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h {

  public interface a_2<T> {
    String a(T value);
  }

  public static Component<?> a(String name, String version) {
    return Component.intoSet(g.a(name, version), g.class);
  }

  public static Component<?> b(String name, a_2<Context> extractor) {
    Component.Builder builder = Component.intoSetBuilder(g.class);
    builder.add(Dependency.required(Context.class));
    builder.factory(container -> g.a(name, extractor.a(container.get(Context.class))));
    return builder.build();
  }
}
