package unnamed;

import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

import nanoxml.XMLElement;

/**
 * An element of the dashboard file. NanoXML-Lite parses it, with the element and attribute names
 * kept as written; every child element is an XmlNode too.
 */
public final class XmlNode extends XMLElement {

	/**
	 * The element name, set by parse.
	 */
	public String name = null;

	public XmlNode() {
		super(new Hashtable(), false, false);
	}

	@Override
	protected XMLElement createAnotherElement() {
		return new XmlNode();
	}

	public final void parse(Reader reader) throws Exception {
		parseFromReader(reader);
		setNames();
	}

	private void setNames() {
		this.name = getName();
		Vector children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			((XmlNode) children.elementAt(i)).setNames();
		}
	}

	/**
	 * The attribute's value, or null when the element has none.
	 */
	@Override
	public final String getAttribute(String attribute) {
		return (String) super.getAttribute(attribute);
	}

	public final String getAttribute(String attribute, String defaultValue) {
		return (String) super.getAttribute(attribute, defaultValue);
	}
}
