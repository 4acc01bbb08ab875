/*
 * List of parsed XML nodes kept as Objects.
 */
package com.talvatia.pay.http;

import java.util.ArrayList;

/**
 * XML节点列表
 */
public final class XmlNodeArray extends ArrayList<Object> {
    private static final long serialVersionUID = 6623000096444218849L;

    /**
     * Casts the element, so an element that is not an XmlNodeData throws ClassCastException.
     */
    public XmlNodeData getNode(int index){
        return (XmlNodeData)get(index);
    }

}
