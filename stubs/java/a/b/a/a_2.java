/*
 * Stand-in for a renamed library class that no registry serves under this name: the XML pull
 * parser under its short method names, handing on to kxml2's KXmlParser.
 */
package a.b.a;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class a_2 extends KXmlParser {
	/** setInput */
	public void a(Reader reader) throws XmlPullParserException {
		setInput(reader);
	}

	/** nextTag */
	public int l() throws XmlPullParserException, IOException {
		return nextTag();
	}

	/** getEventType */
	public int i() throws XmlPullParserException {
		return getEventType();
	}

	/** getName */
	public String f() {
		return getName();
	}

	/** nextText */
	public String m() throws XmlPullParserException, IOException {
		return nextText();
	}
}
