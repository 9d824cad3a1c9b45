/*
 * Stand-in for the maker's organisation property: a key and its value.
 */
package navet.domain.organisation;

public class OrganisationProperty {

    private final String propKey;
    private final String propValue;

    public OrganisationProperty(String propKey, String propValue) {
        this.propKey = propKey;
        this.propValue = propValue;
    }

    public String getPropKey() {
        return propKey;
    }

    public String getPropValue() {
        return propValue;
    }
}
