/*
 * Sends database reads and writes, and standard or extended commands, to a node through a
 * UDProxyDevice, building a small XML body for each request. Every operation starts the body with
 * one of the action codes WRITE_TO_DB, READ_FROM_DB or SEND_INSTEON_COMMAND. Each passes the body
 * to sendDeviceSpecific under INSTEON_DB_OPS_COMMAND with the same fixed " " and '0' arguments.
 * Command replies are parsed into the inner InsteonResponse, which reads its numeric fields as
 * hex, while read collects decimal byte values.
 */
package com.torriren.insteon.client;

import nanoxml.XMLElement;
import com.telrenix.upnp.UDProxyDevice;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class InsteonEngineOps {
	/**
	 * As a non-static inner class, it can only be created through an InsteonEngineOps instance, as
	 * the send methods do.
	 */
	public class InsteonResponse {

		int msgType1 = 0;
		int msgType2 = 0;
		String from = null;
		String to = null;
		int flags = 0;
		int cmd1 = 0;
		int cmd2 = 0;
		boolean isExtended = false;
		ArrayList<Integer> data = null;

		/**
		 * Walks the direct children of the reply's root element. The mType1, mType2, flags, cmd1,
		 * cmd2 and data elements are parsed as base-16 text, so <cmd1>2E</cmd1> yields 46.
		 * Unmatched tags are ignored, and a non-hex value throws NumberFormatException out of the
		 * constructor.
		 */
		public InsteonResponse(String msg) {
			System.out.println(msg);
			XMLElement xml = new XMLElement();
			xml.parseString(msg);
			Vector children = xml.getChildren();
			Enumeration children_enum = children.elements();
			while (children_enum.hasMoreElements()) {
				XMLElement child = (XMLElement) children_enum.nextElement();
				if (child.getTagName().equals("mType1")) {
					msgType1 = Integer.parseInt(child.getContents(), 16);
				} else if (child.getTagName().equals("mType2")) {
					msgType2 = Integer.parseInt(child.getContents(), 16);
				} else if (child.getTagName().equals("from")) {
					from = child.getContents();
				} else if (child.getTagName().equals("")) {
					to = child.getContents();
				} else if (child.getTagName().equals("flags")) {
					flags = Integer.parseInt(child.getContents(), 16);
				} else if (child.getTagName().equals("cmd1")) {
					cmd1 = Integer.parseInt(child.getContents(), 16);
				} else if (child.getTagName().equals("cmd2")) {
					cmd2 = Integer.parseInt(child.getContents(), 16);
				} else if (child.getTagName().equals("data")) {
					// The first data child creates the list and marks the message extended, so
					// isExtended is true exactly when at least one data element arrived. Later
					// data children append in document order.
					if (data == null) {
						data = new ArrayList<Integer>();
						isExtended = true;
					}
					data.add(Integer.parseInt(child.getContents(), 16));
				}
			}
		}

		public int getMsgType1() {
			return msgType1;
		}

		public int getMsgType2() {
			return msgType2;
		}

		public String getFrom() {
			return from;
		}

		public String getTo() {
			return to;
		}

		public int getFlags() {
			return flags;
		}

		public int getCmd1() {
			return cmd1;
		}

		public int getCmd2() {
			return cmd2;
		}

		public boolean isExtended() {
			return isExtended;
		}

		/**
		 * Returns the field itself, or null for a standard message, so a caller who modifies the
		 * list modifies this response.
		 */
		public ArrayList<Integer> getData() {
			return data;
		}

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer(String.format("",
					msgType1, msgType2, from, to, flags, cmd1, cmd2));
			if (isExtended && data != null) {
				for (Integer i : data) {
					sb.append(String.format("", i));
				}
			}
			return sb.toString();
		}
	}

	/**
	 * Action codes that start each request body and tell the receiver which operation follows.
	 */
	public static final String WRITE_TO_DB = "1";
	public static final String READ_FROM_DB = "2";
	public static final String SEND_INSTEON_COMMAND = "3";

	/**
	 * Used by every request. The constructor does not check it, so a null device fails with
	 * NullPointerException on the first call.
	 */
	private UDProxyDevice dev = null;
	
	
	public InsteonEngineOps(UDProxyDevice dev) {
		this.dev = dev;
	}
	
	/**
	 * Writes each value with %d as a decimal <byte> element after the address. The method reports
	 * true whenever sendDeviceSpecific returns anything non-null, without inspecting the reply. A
	 * null bytes list throws in the loop.
	 */
	public boolean write(String node, int address, ArrayList<Integer> bytes) {
		StringBuffer out = new StringBuffer("");
		out.append(WRITE_TO_DB);
		out.append("");
		out.append("<address>"); 
		out.append(address);
		out.append("</address><bytes>");
		for (Integer i : bytes) {
			out.append(String.format("<byte>%d</byte>", i));
		}
		out.append("</bytes>");
		out.append("");

		if (dev.sendDeviceSpecific(InsteonConstants.INSTEON_DB_OPS_COMMAND,
				node, " ", '0', out) != null)
			return true;
		else
			return false;
	}

	/**
	 * Returns the decimal values of the <byte> elements found inside the reply's first child
	 * element. On a null reply or a parse failure it returns whatever was gathered so far,
	 * possibly an empty list but never null.
	 */
	public ArrayList<Integer> read(String node, int address, int numBytes) {
		StringBuffer out = new StringBuffer("");
		out.append(READ_FROM_DB);
		out.append("");
		out.append("<address>");
		out.append(address);
		out.append("</address><numBytes>");
		out.append(numBytes);
		out.append("</numBytes></IDB>");
		
		ArrayList<Integer> bytes = new ArrayList<Integer>();
		String res = (String) dev.sendDeviceSpecific(
				InsteonConstants.INSTEON_DB_OPS_COMMAND, node, " ", '0', out);
		if (res != null) {
			XMLElement xml = new XMLElement();
			try {
				xml.parseString(res);
				// Skip the IDB tags in the result Vector
				Vector<XMLElement> children = ((XMLElement) xml.getChildren()
						.elementAt(0)).getChildren();
				Enumeration children_enum = children.elements();
				while (children_enum.hasMoreElements()) {
					XMLElement child = (XMLElement) children_enum.nextElement();
					if (child.getTagName().equals("byte")) {
						try {
							// Integer.valueOf reads decimal, unlike InsteonResponse, which reads
							// hex. "255" is added as 255, but "FF" throws, is logged and is
							// skipped, so the list can be shorter than numBytes.
							bytes.add(Integer.valueOf(child.getContents()));
						} catch (Exception nfe) {
							nfe.printStackTrace();
						}
					}
				}
				return bytes;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bytes;
	}
	
	/**
	 * Places cmd, param and flags as decimal cmd1, cmd2 and flags elements. For example, cmd 0x2E,
	 * param 0 and flags 0 give <cmd1>46</cmd1><cmd2>0</cmd2><flags>0</flags>. Returns null when
	 * the device returns null.
	 */
	public InsteonResponse sendCommand(String node, int cmd, int param, int flags) {
		StringBuffer out = new StringBuffer(""); 
		out.append(SEND_INSTEON_COMMAND);
		out.append("");
		out.append(String.format(
					"<cmd1>%d</cmd1><cmd2>%d</cmd2><flags>%d</flags>",
					cmd, param, flags));
		out.append("");
		String res = (String) dev.sendDeviceSpecific(
				InsteonConstants.INSTEON_DB_OPS_COMMAND, node, " ", '0', out);
		if (res != null) {
			// A non-null reply is parsed and also printed to standard output before it is
			// returned.
			InsteonResponse resp = new InsteonResponse(res);
			System.out.println(resp.toString());
			return resp;
		}
		return null;
	}
	
	/**
	 * Same body as sendCommand, plus a <data> block with one decimal <byte> per list entry in list
	 * order. A null data list throws NullPointerException before anything is sent.
	 */
	public InsteonResponse sendExtendedCommand(String node, int cmd, int param, int flags, ArrayList<Integer> data) {
		StringBuffer out = new StringBuffer(""); 
		out.append(SEND_INSTEON_COMMAND);
		out.append("");
		out.append(String.format(
					"<cmd1>%d</cmd1><cmd2>%d</cmd2><flags>%d</flags>",
					cmd, param, flags));
		out.append("<data>");
		for (Integer i : data) {
			out.append("<byte>");
			out.append(i);
			out.append("</byte>");
		}
		out.append("</data>");
		out.append("");
		String res = (String) dev.sendDeviceSpecific(
				InsteonConstants.INSTEON_DB_OPS_COMMAND, node, " ", '0', out);
		if (res != null) {
			InsteonResponse resp = new InsteonResponse(res);
			System.out.println(resp.toString());
			return resp;
		}
		return null;
	}
	
	/**
	 * Standard command with flags defaulting to 0.
	 */
	public InsteonResponse sendCommand(String node, int cmd, int param) {
		return sendCommand(node, cmd, param, 0);
	}
}
