/*
 * Writes an HTML topology report of every node and scene of UDControlPoint.firstDevice to a
 * stream. The first part is a table with one row per sorted node: its name, address, location,
 * load flag, scene memberships, type and notes. The second part lists each non-root scene with its
 * member nodes. Anchors tie the two parts together. Node rows carry the node address as an id and
 * link to the scene ids, and each scene member links back to its node row. Write errors are
 * swallowed, so a failing stream yields a cut-off document and no exception.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonNLS;
import com.torriren.insteon.client.InsteonOps;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.device.model.UDNodeProperties;
import com.telrenix.device.model.UDNodes;
import com.telrenix.upnp.UDControlPoint;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Set;

public class InsteonTopologyGenerator {
	/**
	 * Any exception from the stream is dropped here. String.getBytes uses the platform default
	 * charset.
	 */
	private static void write (final OutputStream os, final String what) {
		try {
			os.write(what.getBytes());
		} catch (final Exception e) {
		}
	}
	/**
	 * Escapes the five HTML-special characters, so names and notes cannot break the markup; for
	 * example a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null input stays null.
	 */
	private static String escape (final String text) {
		if (text == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder(text.length());
		for (final char c : text.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public static void generate (final OutputStream os) {
		write (os, "<html><head><title>");
		write (os, escape(UDControlPoint.firstDevice.getFriendlyName()));
		write (os, "</title></head><body>");
		write (os, "<hr/><h1>");
		write (os, "<font color=\"000099\">");
		write (os, escape(UDControlPoint.firstDevice.getFriendlyName()));
		write (os, "</font></h1><hr/>");
		write (os, "<table border=\"true\"><tr><td><b><font color=\"000099\">");
		write (os, "Name");
		write (os, "</font></b></td><td><b><font  color=\"000099\">");
		write (os, "Address");
		write (os, "</font></b></td><td><b><font  color=\"000099\">");
		write (os, "Location");
		write (os, "</font></b></td><td><b><font  color=\"000099\">");
		write (os, "Is Load");
		write (os, "</font></b></td><td><b><font  color=\"000099\">");
		write (os, "Relationships");
		write (os, "</font></b></td><td><b><font  color=\"000099\">");
		write (os, "Type");
		write (os, "</font></b></td><td><b><font  color=\"000099\">");
		write (os, "Notes");
		write (os, "</font></b></td></tr>");
		final ArrayList<UDNode> snodes = UDNodes.getSortedNodes();
		for (final UDNode node: snodes) {
			write (os, "<tr>");
			// props can be null for a node; in that case the location, load and notes cells stay
			// empty rather than showing "-".
			final UDNodeProperties props = UDControlPoint.firstDevice.getNodeProperties(node.address);
			write (os, "<td><span id=\"");
			write (os, escape(node.address));
			write (os, "\">");
			write (os, escape(node.name));
			write (os, "</span></td><td>");
			write (os, InsteonOps.getInsteonAddress(node.address, true));
			write (os, "</td><td>");
			if (props!=null) {
				if (props.getLocation()!=null) {
					write (os, escape(props.getLocation()));
				} else {
					write (os, "-");
				}
			}
			write (os, "</td>");
			write (os, "<td>");
			if (props!=null) {
				// A load is shown as a bold red "Yes", and a node that is not a load shows a plain
				// "No".
				if (props.isLoad()) {
					write (os, "<font color=\"RED\"><b>");
				}
				write (os, props.isLoad()?"Yes":"No");
				if (props.isLoad()) {
					write (os, "</b></font>");
				}
			}

			write (os, "</td><td><p>");
			int count = 0;
			// Scans every group in UDControlPoint.groups, not the sorted list, so the order of a
			// node's scenes follows that table's enumeration. Root groups are skipped here and
			// again in the scene section.
			for (final Enumeration<UDGroup> groups = UDControlPoint.groups.elements(); groups.hasMoreElements();) {
				final UDGroup group = groups.nextElement();
				if (group.isRootNode ()) {
					continue;
				}
				if (!group.isMemberOf (node.address, UDControlPoint.firstDevice)) {
					continue;
				}
				write (os, "<a href=\"#");
				write (os, escape(group.address));
				write (os, "\">");
				write (os, escape(group.name));
				write (os, "</a>: ");
				// The role is reported as Controller when the node is the group's master and as
				// Responder otherwise.
				if (group.isNodeMaster(node.address, UDControlPoint.firstDevice)) {
					write (os, "Controller");
				} else {
					write (os, "Responder");
				}
				write (os, "<br/>");
				count++;
			}
			// A node in no scene shows "-" instead of an empty cell.
			if (count == 0) {
				write (os, "-");
			}
			write (os, "</p></td><td>");
			write (os, InsteonNLS.getDeviceDescription (node.type));

			write (os, "</td><td>");
			if (props!=null) {
				if (props.getDescription()!=null) {
					write (os, escape(props.getDescription()));
				} else {
					write (os, "-");
				}
			}
			write (os, "</td></tr>");
		}
		write (os, "</table><hr/><h1>");
		write (os, "<font color=\"000099\">");
		write (os, "Scenes:");
		write (os, "</font></h1><hr/>");
		final ArrayList<UDGroup>groups = UDNodes.getSortedGroups(false);
		for (final UDGroup group: groups) {
			if (group.isRootNode ()) {
				continue;
			}
			write (os, "<span id=\"");
			write (os, escape(group.address));
			write (os, "\"><h2><font color=\"000099\">");
			write (os, escape(group.name));
			write (os, " ("+escape(group.address)+"):");
			write (os, "</font></h2></span>");
			// Members of a scene are read from its per-device map for firstDevice. Ids that no
			// longer resolve to a node are skipped rather than written.
			final Set<String> nodes = (Set<String>) group.deviceNodes.get(UDControlPoint.firstDevice);
			for (final String nodeid : nodes) {
				final UDNode node = UDControlPoint.firstDevice.getNode(nodeid);
				if (node==null) {
					continue;
				}
				write (os, "<span id=\"");
				write (os, escape(nodeid));
				write (os, "\"><a href=\"#");
				write (os, escape(node.address));
				write (os, "\">");
				write (os, escape(node.name));
				write (os, "</a>: ");
				write (os, group.isNodeMaster(nodeid, UDControlPoint.firstDevice)?"Controller":"Responder");
				write (os, "</span><br/>");
			}
		}
		write (os, "</body></html>");
	}
}
