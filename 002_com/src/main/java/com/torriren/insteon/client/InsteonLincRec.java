/*
 * Builds a link record from an XML element by parsing its child tags ad, fl, gr, id and data as
 * decimal integers, keeps the element so write can emit it again, and formats the fields as hex in
 * toString.
 */
package com.torriren.insteon.client;

import nanoxml.XMLElement;
import com.telrenix.common.util.NumberOps;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

public class InsteonLincRec {

	int address;
	short flag;
	short group;
	int id;
	int data;
	
	XMLElement xml;
	
	public InsteonLincRec(XMLElement x) {
		address = 0;
		flag    = 0;
		group   = 0;
		id      = 0;
		data    = 0;
		xml = null;
		
		// A null element leaves every field zero and xml null, so write does nothing.
		if (x == null) {
			return;
		}
		
		Vector<XMLElement> children = x.getChildren();		
		Enumeration<XMLElement> e   = children.elements();
	
		while(e.hasMoreElements()) {
			XMLElement cx = e.nextElement();
		
			try {
				if (cx.getTagName().trim().equalsIgnoreCase("ad")) {
					address = Integer.parseInt(cx.getContents().trim());
				} else if (cx.getTagName().equalsIgnoreCase("fl")) {
					flag = (short)Integer.parseInt(cx.getContents());
				} else if (cx.getTagName().equalsIgnoreCase("gr")) {
					group = (short)Integer.parseInt(cx.getContents());
				} else if (cx.getTagName().trim().equalsIgnoreCase("id")) {
					id =  Integer.parseInt(cx.getContents());
				} else if (cx.getTagName().trim().equalsIgnoreCase("data")) {
					data = Integer.parseInt(cx.getContents());
				
				}
			} catch (Exception e2) {
				// A child that fails to parse keeps its field's earlier value, and the loop goes
				// on to the next child.
				e2.printStackTrace();
			}
		}
		xml = x;
	}

	@Override
	public String toString() {
		byte[] ida = NumberOps.longToIntBytes(id);
		byte[] dt  = NumberOps.longToIntBytes(data);
		
		// Negative bytes print as unsigned, so -1 gives FF; an address of 4660 gives 1234.
		String s = String.format("%04X : %02X %02X %02X.%02X.%02X %02X %02X %02X",
				address, flag, group, ida[1], ida[2], ida[3], dt[1], dt[2], dt[3]);
	
		return s;
	}
	
	public void write(Writer writer) {
		if (writer==null || xml==null) {
			return;
		}
		try {
			xml.write(writer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
