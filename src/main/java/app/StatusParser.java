/*
 * Parses an XML string with a SAX parser and a StatusHandler built on this object. Results go into
 * three static vectors that other code reads after parse returns. Each parse replaces and clears
 * those vectors, so only the latest document's results remain. Three flags, reset before each run,
 * are exposed through static accessors for use during parsing.
 */
package app;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusParser {

    private boolean parsingTitle = false;
    private boolean parsingBody = false;
    private boolean parsingItem = false;
    private String xml;
    public static Vector names;
    public static Vector values;
    public static Vector ids;

    protected StatusParser(OptionsScreen optionsScreen) {

    }

    protected final void parse(String xmlStr) {

        System.gc();

        names = new Vector();
        values = new Vector();
        ids = new Vector();
        xml = xmlStr;
        runParser();

    }

    /**
     * Synchronized on this instance, so two parses through the same object cannot overlap. Parses
     * through different instances still share the static vectors.
     */
    private synchronized void runParser() {


        try {
            /* Get an instance of the SAX parser */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            names.removeAllElements();
            values.removeAllElements();
            ids.removeAllElements();

            // Reinitialize all flags
            parsingTitle = false;
            parsingBody = false;
            parsingItem = false;
            /* Initialise the handler and parse the XML document */
            StatusHandler dh = new StatusHandler(this);
            // The bytes are UTF-8, the encoding the parser assumes when the XML declares none.
            byte bxml[] = xml.getBytes("UTF-8");
            ByteArrayInputStream bin = new ByteArrayInputStream(bxml);
            sp.parse(new InputSource(bin), dh);



        } catch (Exception e) {
            // Any parse or encoding failure is printed and swallowed, so the vectors keep whatever
            // entries were added before it.
            System.out.println("Exception in characters Stautus parser " + e);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * These static setters and getters take the parser as an argument, which gives other classes
     * in the package access to the private flags.
     */
    static void setParsingTitle(StatusParser x, boolean bParsingTitle) {
        x.parsingTitle = bParsingTitle;
    }

    static void setParsingBody(StatusParser x, boolean bParsingBody) {
        x.parsingBody = bParsingBody;
    }

    static void setParsingItem(StatusParser x, boolean bParsingItem) {
        x.parsingItem = bParsingItem;
    }

    static boolean isParsingTitle(StatusParser x) {
        return x.parsingTitle;
    }

    static boolean isParsingBody(StatusParser x) {
        return x.parsingBody;
    }

    static boolean isParsingItem(StatusParser x) {
        return x.parsingItem;
    }
}
