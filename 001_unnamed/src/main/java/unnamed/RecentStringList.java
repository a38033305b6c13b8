/*
 * Single shared list of strings, created on the first getInstance call; getFirst returns its first
 * entry, or an empty string when the list is empty.
 */
package unnamed;

import java.util.ArrayList;

public final class RecentStringList {
  public ArrayList strings;
  private static RecentStringList instance = null;

  private RecentStringList() {
    strings = new ArrayList();
  }

  public final static RecentStringList getInstance() {
    if (instance == null)
      instance = new RecentStringList();
    return instance;
  }

  public final String getFirst() {
    if (strings.size() > 0) {
      return (String) strings.get(0);
    }

    return "";
  }
}
