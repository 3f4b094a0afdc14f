/*
 * Fetches a feed with one HTTP GET, rejects any status other than 200, parses the body as
 * namespace-aware XML and builds an RSSItem per item element from its first title, pubDate and
 * content:encoded, else description; every failure surfaces as RSSReaderException.
 */
package org.mcsoxford.rss;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Replacement for android-rss's reader (not served): fetches a feed over HTTP and parses RSS 2.0.
 */
public class RSSReader {

    private static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";

    public RSSFeed load(String uri) throws RSSReaderException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RSSReaderException("HTTP " + status + " for " + uri, null);
            }
            try (InputStream in = connection.getInputStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                return parse(factory.newDocumentBuilder().parse(in));
            }
        } catch (RSSReaderException e) {
            throw e;
        } catch (Exception e) {
            throw new RSSReaderException("Could not load " + uri, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static RSSFeed parse(Document document) throws Exception {
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
        List<RSSItem> items = new ArrayList<>();
        NodeList nodes = document.getElementsByTagName("item");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element item = (Element) nodes.item(i);
            String date = text(item, null, "pubDate");
            String content = text(item, CONTENT_NS, "encoded");
            items.add(new RSSItem(text(item, null, "title"),
                    date == null ? null : rfc822.parse(date.trim()),
                    content != null ? content : text(item, null, "description")));
        }
        return new RSSFeed(items);
    }

    private static String text(Element parent, String namespace, String name) {
        NodeList nodes = namespace == null ? parent.getElementsByTagName(name) : parent.getElementsByTagNameNS(namespace, name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
