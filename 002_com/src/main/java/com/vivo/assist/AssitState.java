/*
 * Per-package menu state: enabled flag, items, and a dirty flag requesting a rebind.
 */
package com.vivo.assist;

import java.util.ArrayList;

final class AssitState {
  boolean enabled = false;
  ArrayList items = new ArrayList();
  boolean dirty = false;

  AssitState() {
  }
}
