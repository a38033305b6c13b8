/*
 * Helpers for editor labels: a titled border in the app's text colour, a string truncated from the
 * left, and a slash-separated path for a node.
 */
package unnamed;

import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class LabelUtil {
    public static Border titledBorder(String title) {
        TitledBorder b = BorderFactory.createTitledBorder(title);
        b.setTitleColor(AppConstants.textColor);
        return b;
    }

    /**
     * A string longer than maxLength keeps its last maxLength - 3 characters behind "..."; for
     * example, abcdefghij with 8 gives ...fghij. maxLength must be at least 3.
     */
    public static String truncateLeft(String currentString, int maxLength) {
        String newString = currentString.substring(0, currentString.length());
        if (currentString.length() > maxLength) {
            StringBuffer sb = new StringBuffer(currentString);
            String reverseString = sb.reverse().toString();
            StringBuffer sb2 = new StringBuffer(reverseString.substring(0, maxLength - 3));
            newString = "..." + sb2.reverse().toString();
        }
        return newString;
    }

    public static String getPath(Node node) {
        LinkedList<String> list = new LinkedList<>();
        list.add(node.label);
        Node tempNode = node;
        // Climbs two parent levels per step and adds each grandparent's label. For C under B under
        // A, with one node between each pair, the result is /A/B/C.
        while (tempNode.parent != null && tempNode.parent.parent != null) {
            tempNode = tempNode.parent.parent;
            if (tempNode != null) {
                list.add(tempNode.label);
            }
        }
        String finalString = "";
        while (list.size() > 0) {
            String str = list.removeFirst();
            finalString = "/" + str + finalString;
        }
        return finalString;
    }
}
