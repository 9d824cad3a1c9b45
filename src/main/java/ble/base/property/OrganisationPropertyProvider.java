/*
 * Reads the properties of the active session's organisation.
 */
package ble.base.property;

import ble.base.session.SessionAccessPoint;

import navet.domain.organisation.OrganisationProperty;

public class OrganisationPropertyProvider {

    /** Returns the property under the key, or null when the organisation has none. */
    public OrganisationProperty getProperty(String key) {
        for (OrganisationProperty property : SessionAccessPoint.getSession().getOrganisation().getProperties()) {
            if (property.getPropKey().equals(key)) {
                return property;
            }
        }
        return null;
    }
}
