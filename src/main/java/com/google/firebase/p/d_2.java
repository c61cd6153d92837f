package com.google.firebase.p;

import com.google.firebase.components.m;
import com.google.firebase.components.t;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements i {
  private final String a;
  private final e b;

  d_2(Set<g> set, e holder) {
    this.a = d(set);
    this.b = holder;
  }

  public static m<i> b() {
    m.b_2 builder = m.a(i.class);
    builder.b(t.j(g.class));
    builder.f(container -> {
      return new d_2(container.b(g.class), e.a());
    });
    return builder.d();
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
