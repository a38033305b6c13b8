/*
 * Static searches over an XmlNode tree by element name. findAll returns only the direct children
 * with that name, while findFirst searches all depths and returns the first element whose
 * attribute prop equals val, or null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Vector;

public final class TreeSearch {

  public static XmlNode[] findAll(XmlNode node, String name) {
    return collectNodes(node, name, false);
  }

  private static XmlNode[] findAllMatching(XmlNode node, String name, String prop, String val) {
    XmlNode[] elements = collectNodes(node, name, true);
    ArrayList elems = new ArrayList();
    for (int i = 0; i < elements.length; i++) {
      String attr = elements[i].getAttribute(prop);
      // Elements that lack the attribute are skipped.
      if (attr != null && attr.equals(val)) {
        elems.add(elements[i]);
      }
    }

    return (XmlNode[]) elems.toArray(new XmlNode[0]);
  }

  public static XmlNode findFirst(XmlNode node, String name, String prop, String val) {
    XmlNode[] nodes = findAllMatching(node, name, prop, val);
    if (nodes != null && nodes.length > 0) {
      return nodes[0];
    }
    return null;
  }

  private static XmlNode[] collectNodes(XmlNode node, String name, boolean recursion) {
    ArrayList col = new ArrayList();
    collectRecursive(node, col, name, recursion);
    return (XmlNode[]) col.toArray(new XmlNode[0]);
  }

  private static void collectRecursive(XmlNode node, ArrayList col, String name, boolean recursion) {
    Vector vec = node.getChildren();

    for (int i = 0; i < vec.size(); i++) {
      XmlNode child = (XmlNode) vec.elementAt(i);
      // A matching child is collected but not descended into, so a match nested inside another
      // match is never returned; results come depth-first in child order.
      if (child.name.equals(name)) {
        col.add(child);
      } else if (recursion) {
        collectRecursive(child, col, name, recursion);
      }
    }
  }
}
