package rennolix.gps.android.utilities.xml;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Contains function for creating requests and parsing XML results.
 */
public final class XmlFunctions {

    /**
     * Escapes XML special characters so that values cannot alter the request structure.
     */
    private static String escapeXml(String value) {
        // Null is passed through, and string concatenation then writes the text "null" into the
        // element.
        if (value == null) {
            return null;
        }

        // Ampersand must be replaced first, or the entities added afterwards would be escaped
        // again: "<" would end as "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Build request for InitGPSDevice method.
     *
     * @param email GPS cloud account email.
     * @param password GPS cloud account password.
     * @param uuid GPS cloud device uuid.
     * @param version Android application version.
     *
     * @return Returns XML document string for the InitGPSDevice request.
     */
    public static String buildInitGPSDeviceRequest(String email, String password, String uuid, String version) {
        int OSVersion = 0;

        try {
            OSVersion = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            OSVersion = 0;
        }

        String OSLanguage = "EN";

        try {
            OSLanguage = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            OSLanguage = "EN";
        }

        String xml = "<U><E>" + escapeXml(email) + "</E><P>" + escapeXml(password) + "</P><O>2</O><V>"
                + version + "</V><OS>" + OSVersion + "</OS><L>" + OSLanguage
                + "</L><M>" + uuid + "</M></U>";

        return xml;
    }

    /**
     * Method is used for converting simple result string into InitGPSDeviceResult object.
     *
     * @param simpleResult Result string for InitGPSDevice method.
     */
    public static InitGPSDeviceResult parseInitGPSDeviceSimpleResult(String simpleResult) {
        InitGPSDeviceResult result = new InitGPSDeviceResult();

        // Null input, fewer than four fields or a non-numeric id all end in code -1001 with the
        // exception message.
        try {
            // split takes a regular expression, so the pipe is escaped. Example: "12|a|b|c|x|y|1"
            // gives deviceId 12, settings a, b, c and flag "1"; fields 4 and 5 are ignored.
            String[] parts = simpleResult.split("\\|");

            result.deviceId = Integer.parseInt(parts[0]);
            result.firstSetting = parts[1];
            result.secondSetting = parts[2];
            result.thirdSetting = parts[3];

            // With fewer than seven fields this throws and the flag defaults to "0"; split drops
            // trailing empty fields, so "12|a|b|c|||" ends here too.
            try {
                result.flag = parts[6];
            } catch (Exception e) {
                result.flag = "0";
            }

            result.message = "";
            result.code = 0;
        } catch (Exception e) {
            result.code = -1001;
            result.message = e.getMessage();
        }

        return result;
    }

    /**
     * Build request for GPSDevice method.
     *
     * @param email GPS cloud account email.
     * @param deviceSettings GPS cloud device settings.
     * @param deviceId GPS cloud device id.
     * @param version Android application version.
     *
     * @return Returns formatted XML string for GPSDevice method.
     */
    public static String buildGPSDeviceRequest(String email, String deviceSettings, String deviceId, String version) {
        int OSVersion = 0;

        try {
            OSVersion = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            OSVersion = 0;
        }

        String OSLanguage = "EN";

        try {
            OSLanguage = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            OSLanguage = "EN";
        }

        String xml = "<U><E>" + escapeXml(email) + "</E><D>" + deviceSettings + "</D><O>2</O><V>" + version + "</V>" +
                "<OS>" + OSVersion + "</OS><L>" + OSLanguage + "</L><M>" + deviceId + "</M></U>";

        return xml;
    }

    /**
     * Parse result returned by InitGPSDevice method.
     *
     * @param xml Result string for InitGPSDevice method.
     */
    public static InitGPSDeviceResult parseInitGPSDeviceResult(String xml) {
        // Without a C element the code stays 0 and the message null, so the simple parse then
        // fails with -1001.
        InitGPSDeviceResult result = new InitGPSDeviceResult();

        try {
            KXmlParser parser = new KXmlParser();
            // getBytes and InputStreamReader both use the platform default charset, so encoding
            // and decoding match.
            ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
            parser.setInput(new InputStreamReader(is));

            parser.nextTag();

            while (parser.getEventType() != XmlPullParser.END_TAG) {
                String name = parser.getName();

                if (name.compareTo("C") == 0) {
                    result.code = Integer.parseInt(parser.nextText());
                }

                if (name.compareTo("T") == 0) {
                    result.message = parser.nextText();
                }

                parser.nextTag();
            }

            // Code 0 means success and T carries the pipe-separated payload; the whole result is
            // replaced, so its code and message come from that parse.
            if (result.code == 0) {
                result = parseInitGPSDeviceSimpleResult(result.message);
            }

            return result;
        } catch (Exception e) {
            result.code = -1001;
            result.message = e.getMessage();
        }

        return result;
    }

    /**
     * Parse status result returned by XML documents returned with result.
     *
     * @param xml Result string for XML document.
     * @return Status result object.
     */
    public static XmlStatusResult parseXmlStatusResult(String xml) {
        // A missing C or T leaves code 0 and message null.
        XmlStatusResult result = new XmlStatusResult();

        try {
            KXmlParser parser = new KXmlParser();
            ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
            parser.setInput(new InputStreamReader(is));

            parser.nextTag();

            while (parser.getEventType() != XmlPullParser.END_TAG) {
                String name = parser.getName();

                if (name.compareTo("C") == 0) {
                    result.code = Integer.parseInt(parser.nextText());
                }

                if (name.compareTo("T") == 0) {
                    result.message = parser.nextText();
                }

                parser.nextTag();
            }

            return result;
        } catch (Exception e) {
            result.code = -1001;
            result.message = e.getMessage();
        }

        return result;
    }
}
