/*
 * Stand-in for the lightxml library's element: named attributes in the order they are added, and
 * child elements; toString prints it as XML, with a null attribute value printed empty.
 */
package se.digitman.lightxml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlNode {

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<XmlNode> children = new ArrayList<>();

    XmlNode(String name) {
        this.name = name;
    }

    public void addAttribute(String attributeName, String value) {
        attributes.put(attributeName, value);
    }

    public String getAttribute(String attributeName) {
        return attributes.get(attributeName);
    }

    public void addChild(XmlNode child) {
        children.add(child);
    }

    public List<XmlNode> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<").append(name);
        attributes.forEach((key, value) -> xml.append(' ').append(key).append("=\"").append(value == null ? ""
                : value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"'));
        if (children.isEmpty()) {
            return xml.append("/>").toString();
        }
        xml.append('>');
        children.forEach(xml::append);
        return xml.append("</").append(name).append('>').toString();
    }
}
