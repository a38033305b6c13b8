/*
 * List of strings whose toString puts each element on its own line, with a newline after the last
 * one too, so "a" and "b" print as a, newline, b, newline.
 */
package unnamed;

import java.util.ArrayList;

public final class StringList extends ArrayList {
    private static final long serialVersionUID = 250596530252409398L;
    public StringList() {
        super();
    }

    @Override
    public final String toString() {
        StringBuffer b = new StringBuffer();
        for (int i = 0 ; i < size(); i++) {
            // Every element must be a String, or this cast throws ClassCastException.
            String s = (String) get(i);
            b.append(s);
            b.append('\n');
        }
        return b.toString();
    }

    public final boolean hasItems() {
        return (super.size() > 0);
    }

    // add a line
    public final void addLine(final String s) {
        super.add(s);
    }

    // return main array
    public final String[] toStringArray() {
         return (String [])super.toArray(new String[0]);
    }

}
