package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.m;
import com.google.firebase.components.t;

public class h {

  public interface a_2<T> {
    String a(T value);
  }

  public static m<?> a(String name, String version) {
    return m.g(g.a(name, version), g.class);
  }

  public static m<?> b(String name, a_2<Context> extractor) {
    m.b_2 builder = m.h(g.class);
    builder.b(t.i(Context.class));
    builder.f(container -> g.a(name, extractor.a(container.a(Context.class))));
    return builder.d();
  }
}
