/*
 * Final SizedLabel that passes its text, width and height straight through.
 */
package unnamed;

public final class LabelWidget extends SizedLabel {
	
	private static final long serialVersionUID = 6825765481170465320L;

	public LabelWidget(String label, int w, int h) {
		super(label, w, h);
	}
	
}
