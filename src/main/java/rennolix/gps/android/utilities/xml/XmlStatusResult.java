package rennolix.gps.android.utilities.xml;

/**
 * Contains message and code for XML status result.
 */
public final class XmlStatusResult {

    /**
     * Result message.
     */
    public String message;

    /**
     * Status code.
     */
    public int code;

}
