/*
 * Stand-in for the lightxml library's document: a root node, printed as XML by toString.
 */
package se.digitman.lightxml;

public class XmlDocument {

    private final XmlNode root;

    public XmlDocument(XmlNode root) {
        this.root = root;
    }

    public XmlNode getRoot() {
        return root;
    }

    @Override
    public String toString() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + root;
    }
}
