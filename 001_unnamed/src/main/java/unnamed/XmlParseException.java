/*
 * Unchecked exception whose message names the element, or "the XML definition" when element is
 * null, followed by the line number and the problem.
 */
package unnamed;

/**
 * An exception generated during the parsing of XML.
 * 
 */
public final class XmlParseException extends RuntimeException {    
    public XmlParseException(String element, int lineNumber, String problem) {
        super(
            "XML Parse Exception during parsing of "
            + (element == null ? "the XML definition" : "a " + element + " element")
            + " at line " + lineNumber + ": " + problem
        );
    }
}
