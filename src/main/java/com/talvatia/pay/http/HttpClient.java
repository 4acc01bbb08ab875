/*
 * Form-POST client for the payment module. It sends the params to url + action and parses a
 * successful answer as XML into nested XmlNodeData maps. It reports back on the main thread
 * through HttpInterface. requestSuccess fires only when the XML parsed. Network errors, non-2xx
 * answers and parse failures all go to requestFailed, with code 0 and no data for a network
 * failure.
 */
package com.talvatia.pay.http;

import android.os.Handler;
import android.os.Looper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpClient {
    public static String url;
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Main-thread handler, so the callbacks can touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void getXMLWithPostUrl(String action, HashMap<String, String> params, final HttpInterface callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty fields.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        client.newCall(new Request.Builder().url(url + action).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callBack, new HttpResponse(0, null), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                XmlNodeData xml = null;
                try {
                    if (response.isSuccessful()) {
                        xml = node(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(response.body().byteStream()).getDocumentElement());
                    }
                } catch (Exception ignored) {
                } finally {
                    // Closed whether or not parsing succeeded.
                    response.close();
                }
                post(callBack, new HttpResponse(code, xml), xml != null);
            }
        });
    }

    private static void post(final HttpInterface callBack, final HttpResponse resp, final boolean ok) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.requestSuccess(resp);
                } else {
                    callBack.requestFailed(resp);
                }
            }
        });
    }

    /**
     * Maps each child element of e by its tag name. A child that has child elements becomes a
     * nested map, and any other child becomes its text. Text and comment nodes directly under e
     * are skipped.
     */
    private static XmlNodeData node(Element e) {
        XmlNodeData data = new XmlNodeData();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element c = (Element) n;
            // getElementsByTagName("*") counts all descendants, so any nested element makes this
            // child a map, and text mixed in beside it is dropped.
            Object v = c.getElementsByTagName("*").getLength() > 0 ? node(c) : c.getTextContent();
            Object old = data.get(c.getTagName());
            if (old == null) {
                data.put(c.getTagName(), v);
                continue;
            }
            // Repeated tags collect into an XmlNodeArray in document order. When the second one
            // arrives, the first value is moved into the list: <a>1</a><a>2</a> gives a = [1, 2].
            XmlNodeArray list = old instanceof XmlNodeArray ? (XmlNodeArray) old : new XmlNodeArray();
            if (list != old) {
                list.add(old);
            }
            list.add(v);
            data.put(c.getTagName(), list);
        }
        return data;
    }
}
