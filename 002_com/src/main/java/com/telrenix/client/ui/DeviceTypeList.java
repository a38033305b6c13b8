/*
 * A combo box listing every Insteon device type, plus a leading auto-discover entry. The entries
 * are built once in a static block from DeviceTypes.types and shared by all instances. Each entry
 * computes its label when constructed, from its UDML and a description looked up by its two-char
 * category/subtype key. The listener passed to the constructor receives item events, and
 * isRemoteLinc tests the selected entry.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.DeviceTypes;
import com.torriren.insteon.client.InsteonNLS;
import com.telrenix.device.model.DeviceTypeInfo;

import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

public class DeviceTypeList extends JComboBox
{
	private static final long	serialVersionUID= -7044289525613305808L;
	public static class InsteonDeviceTypeInfo implements DeviceTypeInfo
	{
		protected char type;
		protected char stype;
		protected String label;
		/**
		 * The label is built only here, so a later setType or setSubType leaves it unchanged
		 * unless setLabel is also called.
		 */
		public InsteonDeviceTypeInfo (char type, char stype)
		{
			this.type = type;
			this.stype = stype;
			String udml = getUDML ();
			StringBuffer text = new StringBuffer ();
			if (udml!=null)
			{
				text.append("[");
				text.append(udml);
				text.append("] ");
				// The category and subtype chars form the two-char key for the description lookup,
				// so category 2 with subtype 5 looks up the string of chars 2 and 5.
				char st[] = new char[2];
				st[0]=type;
				st[1]=stype;
				text.append(InsteonNLS.getDeviceDescription (new String (st)));
			}
			else
				text.append ("Auto Discover");

			label = text.toString();
		}

		public char getType ()
		{
			return type;
		}

		public void setType (char type)
		{
			this.type = type;
		}

		public char getSubType ()
		{
			return stype;
		}

		public void setSubType (char stype)
		{
			this.stype = stype;
		}

		public String getLabel ()
		{
			return label;
		}

		public void setLabel (String label)
		{
			this.label = label;
		}

		public String getUDML ()
		{
			// DEV_CAT_UNKNOWN marks the auto-discover entry, which has no UDML, so the constructor
			// labels it "Auto Discover".
			if (type==DeviceTypes.DEV_CAT_UNKNOWN)
				return null;
			return DeviceTypes.getUDML (type, stype);
		}


		/**
		 * Label shown in the list
		 */
		public String toString ()
		{
			return label;
		}

		public boolean isRemoteLinc ()
		{
			if (type==DeviceTypes.DEV_CAT_CONTROLLER && stype==DeviceTypes.DEV_SCAT_ICON_REMOTELINC_2843)
			{
				return true;
			}
			return false;
		}
	}

	/**
	 * Static and filled once when the class loads, so every DeviceTypeList shows the same entry
	 * objects.
	 */
	static ArrayList dts = new ArrayList ();
	static
	{

		// auto-discover entry
		dts.add (new InsteonDeviceTypeInfo (DeviceTypes.DEV_CAT_UNKNOWN, DeviceTypes.DEV_SCAT_UNKNOWN));

		// The row index doubles as the category char: each subtype char in DeviceTypes.types[i]
		// yields an entry of category (char)i, listed after the auto-discover entry.
		for (int i=0; i < DeviceTypes.types.length; i++)
		{
			for (int j=0; j < DeviceTypes.types[i].length; j++)
			{
				dts.add (new InsteonDeviceTypeInfo ((char)i, DeviceTypes.types[i][j]));
			}
		}
	}

	public DeviceTypeList (ItemListener listener)
	{
		// toArray hands the combo box its own array, but the elements are the shared
		// InsteonDeviceTypeInfo objects.
		super (dts.toArray());
		addItemListener (listener);
	}
	/**
	 * Needs a selected item; with none, getSelectedItem returns null and the cast call fails.
	 */
	public boolean isRemoteLinc ()
	{
		InsteonDeviceTypeInfo item = (InsteonDeviceTypeInfo) getSelectedItem();
		return item.isRemoteLinc ();
	}
}
