/*
 * Checks that XMLSaxParser builds a Doc whose elements are looked up by dot-separated paths. The
 * lookup ignores case, while getName keeps the document's casing. A malformed document gives null.
 * A parser can be reused after a failed parse, and its Doc survives Java serialization.
 */
package net.obletor.android.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import net.obletor.android.xml.XMLSaxParser.Doc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLSaxParserTest {

	@Test
	public void readsElementsWithNamesValuesAndChildren() {
		Doc doc = XMLSaxParser.getSaxData(
				"<UserList><User><Name>a</Name></User><User><Name>b</Name></User></UserList>");
		// "userlist.user" matches UserList/User although the case differs.
		ArrayList<Doc.Element> users = doc.getElement("userlist.user");
		assertEquals(2, users.size());
		assertEquals("User", users.get(0).getName());
		assertEquals("a", users.get(0).get("name").get(0).getValue());
		assertEquals("b", users.get(1).get("Name").get(0).getValue());
		assertEquals("UserList", doc.getElement("userlist").get(0).getName());
	}

	@Test
	public void malformedDocumentGivesNull() {
		// A mismatched closing tag makes the whole parse give null.
		assertNull(XMLSaxParser.getSaxData("<a><b></a>"));
	}

	@Test
	public void aParserReadsAfterAFailedParseAndItsDocSerializes() throws Exception {
		XMLSaxParser parser = new XMLSaxParser();
		assertNull(parser.readXML("<a><b></a>"));
		Doc doc = parser.readXML("<UserList><User><Name>a</Name></User></UserList>");
		assertEquals(1, doc.getElement("userlist").size());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Round-trips the Doc through object streams, so Doc and its elements must be
		// serializable.
		new ObjectOutputStream(bytes).writeObject(doc);
		doc = (Doc) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("a", doc.getElement("userlist.user").get(0).get("name").get(0).getValue());
	}
}
