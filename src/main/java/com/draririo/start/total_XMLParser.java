/*
 * Parses an XML string into a DOM Document, logging the error and returning null for input that
 * will not parse, and reads the trimmed text of a named element.
 */
package com.draririo.start;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// Server par thi aavel xml ne vanchva mate
public class total_XMLParser {

	// xml text no Document banave che; kharab xml hoy to null
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("Error: ", "" + e.getMessage());
			return null;
		}
	}

	// element na pehla "str" child no text; na hoy to ""
	public String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);
		if (n.getLength() == 0) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		// Only the first matching descendant, in document order, is read. Its direct text and
		// CDATA children are joined and nested elements are skipped, so <a>x<b>y</b>z</a> read for
		// "a" gives "xz".
		for (Node child = n.item(0).getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		return text.toString().trim();
	}
}
