/*
 * Stand-in for the maker's resource stream factory; the ledger module calls none of its members.
 */
package se.digitman.util;

public class ResourceStreamFactory {

}
