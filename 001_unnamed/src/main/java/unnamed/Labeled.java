/*
 * Contract for objects that expose a text label and offer a refresh call.
 */
package unnamed;

public interface Labeled {
	String getLabel();
	void refresh();
}
