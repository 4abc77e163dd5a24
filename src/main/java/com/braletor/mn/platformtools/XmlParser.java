package com.braletor.mn.platformtools;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flattens an XML message into a map. Keys are the element path from the root, such as
 * ".msg.location" for the text of an element and ".msg.location.$latitude" for an attribute;
 * the second and later siblings of the same name get their number appended (".msg.item1").
 */
public class XmlParser {

	/**
	 * Parses the document starting at the first rootTag element in xml (text before it, such as a
	 * sender prefix, is skipped). encoding may be null to detect it. Returns null when there is no
	 * such element or the XML is malformed.
	 */
	public static Map<String, String> parse(String xml, String rootTag, String encoding) {
		if (xml == null) {
			return null;
		}
		int start = xml.indexOf("<" + rootTag);
		if (start < 0) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(xml.substring(start).getBytes(encoding == null ? "UTF-8" : encoding)),
					encoding == null ? "UTF-8" : encoding);
			Map<String, String> values = new HashMap<String, String>();
			List<String> paths = new ArrayList<String>();
			List<Map<String, Integer>> childCounts = new ArrayList<Map<String, Integer>>();
			childCounts.add(new HashMap<String, Integer>());
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					Map<String, Integer> siblings = childCounts.get(childCounts.size() - 1);
					String name = parser.getName();
					Integer count = siblings.get(name);
					siblings.put(name, count == null ? 1 : count + 1);
					String parent = paths.isEmpty() ? "" : paths.get(paths.size() - 1);
					String path = parent + "." + name + (count == null ? "" : String.valueOf(count));
					paths.add(path);
					childCounts.add(new HashMap<String, Integer>());
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						values.put(path + ".$" + parser.getAttributeName(i), parser.getAttributeValue(i));
					}
				} else if (event == XmlPullParser.TEXT) {
					if (!paths.isEmpty() && parser.getText().trim().length() > 0) {
						String path = paths.get(paths.size() - 1);
						String old = values.get(path);
						values.put(path, old == null ? parser.getText() : old + parser.getText());
					}
				} else if (event == XmlPullParser.END_TAG) {
					paths.remove(paths.size() - 1);
					childCounts.remove(childCounts.size() - 1);
					if (paths.isEmpty()) {
						break;
					}
				}
				event = parser.next();
			}
			return values;
		} catch (Exception e) {
			return null;
		}
	}
}
