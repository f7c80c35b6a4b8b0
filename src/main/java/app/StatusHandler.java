/*
 * Turns the SAX events of an options document into StatusParser's parallel vectors. Each item
 * element adds its id attribute to ids. A title or body inside an item adds its collected text to
 * names or values. Flags kept on the parser tell which element is open, so text outside a title or
 * body is dropped.
 */
package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Hands the SAX events of an options list to StatusParser: each item's id, title and body.
 */
final class StatusHandler extends DefaultHandler {

    private StatusParser parser;
    /* The text of the current title or body, which may come in several parts */
    private StringBuffer text = new StringBuffer();

    StatusHandler(StatusParser parser) {
        this.parser = parser;
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("item")) {
            StatusParser.setParsingItem(parser, true);
            StatusParser.ids.addElement(attributes.getValue("id"));
        } else if (StatusParser.isParsingItem(parser) && qName.equals("title")) {
            StatusParser.setParsingTitle(parser, true);
        } else if (StatusParser.isParsingItem(parser) && qName.equals("body")) {
            StatusParser.setParsingBody(parser, true);
        }
        // The buffer is cleared at every start tag, so each title or body holds only its own text.
        text.setLength(0);
    }

    public final void characters(char[] ch, int start, int length) {
        if (StatusParser.isParsingTitle(parser) || StatusParser.isParsingBody(parser)) {
            // characters may arrive in several calls for one element, so the parts are appended
            // until its end tag.
            text.append(ch, start, length);
        }
    }

    public final void endElement(String uri, String localName, String qName) {
        if (StatusParser.isParsingTitle(parser) && qName.equals("title")) {
            StatusParser.names.addElement(text.toString());
            StatusParser.setParsingTitle(parser, false);
        } else if (StatusParser.isParsingBody(parser) && qName.equals("body")) {
            StatusParser.values.addElement(text.toString());
            StatusParser.setParsingBody(parser, false);
        } else if (qName.equals("item")) {
            StatusParser.setParsingItem(parser, false);
        }
    }
}
