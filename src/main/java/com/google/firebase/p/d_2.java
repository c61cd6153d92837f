package com.google.firebase.p;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements i {
  private final String a;
  private final e b;

  d_2(Set<g> set, e holder) {
    this.a = d(set);
    this.b = holder;
  }

  public static Component<i> b() {
    Component.Builder builder = Component.builder(i.class);
    builder.add(Dependency.setOf(g.class));
    builder.factory(container -> {
      return new d_2(container.setOf(g.class), e.a());
    });
    return builder.build();
  }

  // Joins the entries as "first/second" pairs separated by spaces
  private static String d(Set<g> set) {
    StringBuilder sb = new StringBuilder();
    Iterator<g> it = set.iterator();
    while (it.hasNext()) {
      g next = it.next();
      sb.append(next.b());
      sb.append('/');
      sb.append(next.c());
      if (it.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  @Override
  public String a() {
    if (b.b().isEmpty()) {
      return this.a;
    }
    return this.a + ' ' + d(b.b());
  }
}
