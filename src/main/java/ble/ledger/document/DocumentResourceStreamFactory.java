/*
 * Subclasses the library's ResourceStreamFactory without adding or overriding any member.
 */
package ble.ledger.document;

import se.digitman.util.ResourceStreamFactory;

public class DocumentResourceStreamFactory extends ResourceStreamFactory {

}
