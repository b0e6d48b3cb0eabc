// Stand-in for ksoap2's SoapSerializationEnvelope: writes the request envelope and holds the result's text.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the operation's result element, or null when the reply had none. */
    public Object getResponse() {
        return bodyIn;
    }

    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        // .NET services want the parameters in the operation's namespace; others take them unqualified
        String paramNs = dotNet ? "" : " xmlns=\"\"";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        xml.append('<').append(request.name).append(" xmlns=\"").append(request.namespace).append("\">");
        for (PropertyInfo p : request.properties) {
            xml.append('<').append(p.name).append(paramNs).append('>');
            xml.append(escape(p.value == null ? "" : p.value.toString()));
            xml.append("</").append(p.name).append('>');
        }
        xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
