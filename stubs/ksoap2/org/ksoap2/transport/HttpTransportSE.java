// Stand-in for ksoap2's HttpTransportSE: POSTs the SOAP 1.1 envelope with the SOAPAction header,
// parses the reply and hands the result's text to the envelope; a SOAP fault is thrown as an IOException.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
        byte[] body = soap.toXml().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            // bodyIn receives only a String: the text of the first child of the response element,
            // or null. ksoap2's own transport instead has the envelope parse the whole body into a
            // SoapObject, or a SoapFault for a fault.
            soap.bodyIn = parse(in);
        } finally {
            connection.disconnect();
        }
    }

    /** Returns the text of the first element inside the Body's response element, or null. */
    private static String parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new InputStreamReader(in, "UTF-8"));
        int depth = -1;
        String faultString = null;
        boolean fault = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Body".equals(parser.getName()) && SoapEnvelope.ENV.equals(parser.getNamespace())) {
                depth = parser.getDepth();
            } else if ("Fault".equals(parser.getName())) {
                fault = true;
            } else if (fault && "faultstring".equals(parser.getName())) {
                faultString = parser.nextText();
            } else if (!fault && depth > 0 && parser.getDepth() == depth + 2) {
                return parser.nextText();
            }
        }
        if (fault) {
            throw new IOException("SOAP fault: " + faultString);
        }
        if (depth < 0) {
            throw new IOException("Not a SOAP reply");
        }
        return null;
    }
}
