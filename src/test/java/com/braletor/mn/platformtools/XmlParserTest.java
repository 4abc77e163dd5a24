/*
 * Covers XML parsing of chat messages. LocationMessage.fromXml must skip a sender prefix, unescape
 * entities, and survive its own toXml output. XmlParser.parse must flatten a document into path
 * keys and honour a given charset, and it returns null when the root is missing or the XML is
 * broken.
 */
package com.braletor.mn.platformtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braletor.mn.db.mnchatdb.storage.LocationMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    @Test
    public void readsLocationMessageAfterSenderPrefix() {
        // The "Ann:" line before the XML is the sender prefix that fromXml has to skip. The &amp;
        // in the address must come back as a plain '&'.
        String xml = "Ann:\n<msg><location latitude=\"39.9\" longitude=\"116.4\" zoom=\"15.0\" city=\"Beijing\""
                + " address=\"Main St &amp; 1st\" maptype=\"2\" mapurl=\"http://127.0.0.1/m.png\" fromusername=\"ann\" /></msg>";

        LocationMessage location = LocationMessage.fromXml(xml);

        assertEquals(39.9, location.getLatitude(), 0.0);
        assertEquals(116.4, location.getLongitude(), 0.0);
        assertEquals(15.0f, location.getZoom(), 0.0f);
        assertEquals("Main St & 1st", location.getAddress());
        assertEquals("http://127.0.0.1/m.png", location.getMapUrl());
    }

    @Test
    public void locationMessageKeepsAnAddressWithAnAmpersand() {
        LocationMessage location = new LocationMessage();
        location.setAddress("Main St & 1st");
        // Round trip: toXml(false) must escape the ampersand so that fromXml reads the same
        // address back.
        assertEquals("Main St & 1st", LocationMessage.fromXml(location.toXml(false)).getAddress());
    }

    @Test
    public void keysElementTextAndRepeatedSiblings() {
        // Keys are dot paths from the root, and attributes add "$name". The second of two
        // same-named siblings gets the suffix 1, so "b" is stored under ".msg.item1".
        Map<String, String> map = XmlParser.parse("<msg><img hdlength=\"7\"/><item>a</item><item>b</item></msg>", "msg", null);
        assertEquals("7", map.get(".msg.img.$hdlength"));
        assertEquals("a", map.get(".msg.item"));
        assertEquals("b", map.get(".msg.item1"));
    }

    @Test
    public void readsNonAsciiTextInTheGivenCharset() {
        // The third argument names the charset, here GBK, that the non-ASCII text must be read in.
        assertEquals("北京", XmlParser.parse("<msg><city>北京</city></msg>", "msg", "GBK").get(".msg.city"));
    }

    @Test
    public void missingRootOrBrokenXmlGivesNull() {
        assertNull(XmlParser.parse("plain text", "msg", null));
        // The location element is never closed, so the document is malformed and the result is
        // null.
        assertNull(XmlParser.parse("<msg><location latitude=\"1\"></msg>", "msg", null));
    }
}
