/*
 * Immutable pairing of an HTTP status code with the parsed XmlNodeData body, both fixed at
 * construction and read through getters.
 */
package com.talvatia.pay.http;

public final class HttpResponse {
    private final int httpStatus;
    private final XmlNodeData xml;

    public HttpResponse(int httpStatus, XmlNodeData xml) {
        this.httpStatus = httpStatus;
        this.xml = xml;
    }

    public XmlNodeData getXml() {
        return xml;
    }

    public int getHttpStatus() {
        return httpStatus;
    }
}
