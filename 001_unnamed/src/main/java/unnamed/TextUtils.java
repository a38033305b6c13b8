package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Set of static methods useful for dealing with text strings.
 */

public final class TextUtils 
{
  /**
   * Whole hours as a decimal string. A non-numeric value makes currentDate throw
   * NumberFormatException.
   */
  public static String timeOffset = null;

    /**
     * URL-encodes a text String if it contains any of
     * the chars &gt; &lt; &amp; &quot; + or %.
     * Anything else is left as-is.
     * @param theString String to be encoded.
     * @return transformed String equivalent
     */	
	public static String encode( final String theString )
	{
		return encodeMarkup(theString);
	}
	
    /**
     * URL-decodes a text String; null is returned as-is.
     * @param theString String to be decoded.
     * @return transformed String equivalent
     */		
	public static String decode( final String theString )
	{
		return decodeText(theString);
	}
	
	/**
     * URL-encodes a text String if it contains any of
     * the chars &gt; &lt; &amp; &quot; + or %.
     * Anything else is left as-is.
     * @param theString String to be encoded.
     * @return transformed String equivalent
	 */
	public static String encodeMarkup( final String theString )
	{
		if( hasMarkupChars(theString) ) 
		{
          // Encodes the whole string with the platform default charset, not only the markup
          // characters. For example, "a<b c" becomes "a%3Cb+c".
          return URLEncoder.encode(theString);
		}
		else
		{
			return theString;
		}
	}
	
	/**
     * URL-decodes a text String; null is returned as-is.
     * @param theString String to be decoded.
     * @return transformed String equivalent
	 */
	public static String decodeText( final String theString )
	{
        String retVal = null;
		if( theString != null )
		  retVal = URLDecoder.decode(theString);
		else 
		  retVal = theString;
		return retVal;
	}
	
	/**
	 * Checks if string has any of the markup
	 * chars: &gt; &lt; &amp; &quot;, or + or %,
	 * which the readers' URL-decoding would change
	 */
	private static boolean hasMarkupChars( final String theText )
	{
		boolean retVal = false;
		if( theText != null )
		{
			int gtpos = theText.indexOf('>');
			if( gtpos > -1 )
				retVal = true;
			else
			{
			   int ltpos = theText.indexOf('<');
			   if( ltpos > -1 )
				  retVal = true;
			   else
			   {
				  int apos = theText.indexOf('&');
				  if( apos > -1 || theText.matches("(?s).*[\"+%].*") )
				    retVal = true;
			   }
			}
		}
		return retVal;
	}
	
	/**
	 * Reads resource into byte array.
	 */
	public static byte[] readAll(InputStream in )
	{
	 // Reads until end of stream without closing it. Any read error gives null.
	 byte[] retval = null;
	 try
	 {
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    byte[] buf = new byte[512];
	    int count;
	    while( (count = in.read(buf)) >= 0 )
	    {
		  bos.write(buf,0,count);
	    }
	    retval = bos.toByteArray();
	 }
	 catch( Exception e )
	 {
		 e.printStackTrace();
		 retval = null;
	 }
	 return retval;
	}
	
	/**
	 * Format a float value.
	 */
	public static String formatFloat( float val,int fcount )
	{
		String v = null;
		String[] s = null;
		try
		{
		 v = String.valueOf(val);
		 // Truncates and does not round: (3.14159f, 2) gives "3.14". When fcount exceeds the
		 // available digits, as in (2.5f, 2), substring throws and the full "2.5" is returned. An
		 // exponent form is written out first, so (1.0E-5f, 2) gives "0.00".
		 s = new java.math.BigDecimal(v).toPlainString().split("\\.");
		 StringBuffer buf = new StringBuffer();
		 buf.append(s[0]);
		 buf.append(".");
		 buf.append(s[1].substring(0, fcount));
		 v = buf.toString();
		}
		catch( java.lang.Exception e )
		{
			v = String.valueOf(val);
		}
		return v;
	}
	
	/**
	 * Converts hundredth value to whole number plus
	 * fraction separated by a decimal point.
	 */
	public static String formatHundredths( int v )
	{
		// Pads both parts to two digits: 512 gives "05.12" and 7 gives "00.07".
		int top = v / 100;
		int bottom = v % 100;
		StringBuffer b = new StringBuffer();
		if( top < 10 )
		  b.append("0");
        b.append(top);
		b.append(".");
		if( bottom < 10 )
		  b.append("0");
		b.append(bottom);
		return b.toString();
	}

	/**
	 * Returns the current date, shifted by
	 * timeOffset hours when it is set.
	 */
	public static Date currentDate()
	{
	    Date retVal = null;
		if( timeOffset == null )
        {
          retVal = new java.util.Date(System.currentTimeMillis());
        }
        else
        {
		  TimeZone.getDefault();
       	  Calendar cal = java.util.Calendar.getInstance();
	      // Adds the offset to the current local time; negative values move it back.
	      cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(timeOffset));
	      retVal = cal.getTime();
        }
	    return retVal;
	}
 
}
