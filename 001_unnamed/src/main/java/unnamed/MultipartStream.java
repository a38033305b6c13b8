/*
 * Splits a multipart byte stream into JPEG frames. readAll reads one byte at a time into a buffer
 * that starts at 4096 bytes and doubles as needed. Whenever the buffer ends with the boundary
 * bytes, extractPart copies from the first JPEG start marker up to the boundary into part and
 * notifies each ChangeListener, and then the buffer is emptied. Listeners read the public part
 * field, which the next frame replaces. setClosed(true) closes the input.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * This class extracts parts from a multi-part stream
 * 
 */
public final class MultipartStream {

	/* The JPEG start marker */
	private static final byte[] startMarker = new byte[]{(byte)0xFF, (byte)0xD8};

	public InputStream input;
	public byte[] boundary;
	public byte[] part;
	public byte[] buffer;
	public int count ;
	public int capacity;
	public boolean closed = false;
	public EventListenerList listeners = new EventListenerList();
	
    public final void setClosed( boolean closedFlag ) {
        
		closed = closedFlag ;
		if (closed) {
		 try {
			input.close();
		 }
			catch ( IOException ex ) {		          
			}
		}
    }

	public MultipartStream(InputStream input, String boundary) {
		this.input = input;
		this.boundary = boundary.getBytes();
		buffer = new byte[4096];
		count = 0;
		capacity = 4096;
	}

	public final void readAll() throws IOException {

		while (true) {
			final int byteRead = input.read();
			if (byteRead == -1) break;
			// The closed flag is checked only after a byte arrives, and that byte is dropped.
			if (closed) break;
		
			append(byteRead);
			if (endsWithBoundary()) {
				extractPart();
				// Reset even when no start marker was found, so that segment is discarded.
				count = 0;
			}			
		}
	}

	private void extractPart() {

		boolean found = false;
		int start;

		for (start = 0; start < count - startMarker.length; start++) {
			if (regionMatches(buffer, start, startMarker, 0, startMarker.length)) {
				found = true;
				break;
			}
		}

		if (found) {	
			
			// Example: with count 100, the marker at 20 and a 10-byte boundary, the part is 70
			// bytes long, taken from buffer indices 20 to 89.
			int newLength = (count - start) - boundary.length;
			part = new byte[newLength];
		
			System.arraycopy(buffer, start, part, 0, newLength);
			 
			fireStateChanged();// Notify that we've got a frame
		}
	}

	private static boolean regionMatches(final byte[] a, final int astart, final byte[] b,
			final int bstart, final int len) {

		// Out-of-range regions return false, so endsWithBoundary stays false while fewer bytes
		// than the boundary length are buffered.
		if (astart < 0 || bstart < 0 || (astart + len) > a.length
				|| (bstart + len) > b.length)
			return false;

		for (int i = 0; i < len; i++)
			if (a[astart + i] != b[bstart + i]) return false;

		return true;
	}

	private boolean endsWithBoundary() {

		return regionMatches(buffer, (count - boundary.length), boundary, 0,
				boundary.length);
	}

	private void append(final int b) {
		if (count >= capacity) {
			byte[] newBuffer = new byte[capacity * 2];
			System.arraycopy(buffer, 0, newBuffer, 0, capacity);
			buffer = newBuffer;
			capacity = capacity * 2;
		}

		buffer[count++] = (byte) b; 
	}

	public final void addChangeListener(final ChangeListener listener) {
		 listeners.add( ChangeListener.class, listener);
	}

	private void fireStateChanged() {
		
		final Object ls[] = listeners.getListenerList();
		 
		ChangeEvent event = null;
		
		// EventListenerList stores class and listener pairs, so the loop steps by two from the
		// end. It notifies the most recently added listener first, and all listeners share one
		// lazily created event.
		for (int i = ls.length - 2; i >= 0; i -= 2) {
			if (ls[i] == ChangeListener.class) {
				if (event == null)
					event = new ChangeEvent(this);
				((ChangeListener) ls[i+1]).stateChanged(event);
			}
		}
	}

}
