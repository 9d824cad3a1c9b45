/*
 * Stand-in for the maker's organisation entity: its name and properties.
 */
package navet.domain.organisation;

import java.util.ArrayList;
import java.util.List;

public class Organisation {

    private final String name;
    private final List<OrganisationProperty> properties = new ArrayList<>();

    public Organisation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<OrganisationProperty> getProperties() {
        return properties;
    }
}
