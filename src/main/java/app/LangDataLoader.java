/*
 * Reads text resources bundled with the MIDlet: run fills Strings.helpText from /help.txt, and
 * read also serves the options screen for /options.xml. A missing or unreadable resource is only
 * logged, and the help text keeps its earlier value.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the language data, the help text, while the splash screen shows.
 */
final class LangDataLoader implements Runnable {

    LangDataLoader(SplashCanvas splash) {
    }

    public final void run() {
        try {
            Strings.helpText = read("/help.txt");
        } catch (IOException e) {
            System.out.println("help text not loaded " + e);
        }
    }

    /**
     * Reads a UTF-8 text resource whole.
     */
    static String read(String name) throws IOException {
        InputStream in = LangDataLoader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " not found");
        }
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        StringBuffer text = new StringBuffer();
        char[] buffer = new char[256];
        int count;
        // read gives -1 at the end of the stream, which ends the loop; each chunk of up to 256
        // chars is appended in order.
        while ((count = reader.read(buffer, 0, buffer.length)) > 0) {
            text.append(buffer, 0, count);
        }
        reader.close();
        return text.toString();
    }
}
