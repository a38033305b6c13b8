/*
 * Static, process-wide logger: each log call echoes to standard output and to an in-memory buffer.
 * When fileWriter is set, it either writes each line to the file at once or, in buffered mode,
 * waits until the buffer rotates or close runs. currentLength counts characters since the last
 * rotation.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Console logger that keeps a rolling in-memory buffer and optionally writes to a file.
 */
public final class Log {

	/**
	 * Line breaks are not counted, so 1000 lines of 50 characters reach exactly 50000 without
	 * rotating, and the 1001st line (50050) triggers rotation.
	 */
	public static long maxLength = 50000;
	public static long currentLength = 0;
		
	private static StringWriter buffer = null;
	
	private static PrintWriter bufferWriter = null;
	
	public static boolean muted = false;
	
	public static boolean buffered = false;
	
	static {
		resetBuffer();
	}
	
	private static synchronized void resetBuffer() {
		buffer = new StringWriter();
		bufferWriter = new PrintWriter(buffer);
	}
	
	private static synchronized String getBufferText() {
		return buffer.toString();		
	}

	public static PrintWriter fileWriter;
	
	public static void close() {
		if (fileWriter != null) {
			if (buffered) {
				flushBuffer();
			}
			fileWriter.close();
		}
	}
	
	public static synchronized void log(String text) {
		// Muted calls return before counting, so muted text neither reaches any output nor
		// advances rotation.
		if (muted) {
			return;
		}
		currentLength += text.length();
		System.out.println(text);
		bufferWriter.println(text);
		if (fileWriter != null) {
			if (!buffered) {
				fileWriter.println(text);
				fileWriter.flush();				
			}
		}
		rotate();				
	}
	
	public static void warn(String text) {
		log("WARNING: " + text);
	}

	private static synchronized void flushBuffer() {
		fileWriter.println(getBufferText());
		fileWriter.flush();		
	}
	
	private static synchronized void rotate() {
		// In unbuffered mode the old buffer text is dropped without writing, since any file
		// already received it line by line.
		if (currentLength > maxLength) {			
			if (fileWriter != null) {
				if (buffered) {
					flushBuffer();
				}
			}
			StringWriter newBuffer = new StringWriter();
			bufferWriter = new PrintWriter(newBuffer);
			buffer = newBuffer;
			currentLength = 0;
		}
	}
}
