/*
 * Stand-in for the lightxml library's node factory.
 */
package se.digitman.lightxml;

public class NodeFactory {

    public static XmlNode createNode(String name) {
        return new XmlNode(name);
    }
}
