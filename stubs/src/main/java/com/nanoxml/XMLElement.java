package com.nanoxml;

/**
 * Stand-in for the controller maker's XML element class: hands on to NanoXML-Lite
 * (nanoxml.XMLElement), whose parsed children are made as this class too.
 */
public class XMLElement extends nanoxml.XMLElement {

	public XMLElement() {
		super();
	}

	@Override
	protected nanoxml.XMLElement createAnotherElement() {
		return new XMLElement();
	}
}
