/*
 * Map form of one parsed XML node, with typed getters for text, child lists and nested nodes.
 */
package com.talvatia.pay.http;

import java.util.HashMap;

public final class XmlNodeData extends HashMap<Object, Object> {
    private static final long serialVersionUID = -474930809860388732L;

    public String getText(Object key){
        Object text = get(key);
        // Returns an empty string when the key is missing or holds a non-String value such as a
        // nested list.
        return text != null && text instanceof String ? (String)text : "";
    }
    public XmlNodeArray getList(String key){
        // Returns null when the key is absent and throws ClassCastException when the value has
        // another type.
        return (XmlNodeArray)get(key);
    }
    public XmlNodeData getMap(String key){
        return (XmlNodeData)get(key);
    }
}
