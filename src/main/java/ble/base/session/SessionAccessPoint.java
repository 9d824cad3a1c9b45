/*
 * Where every module reaches the session broker and its active session.
 */
package ble.base.session;

public final class SessionAccessPoint {

    private static final SessionBroker SESSION_BROKER = new SessionBroker();

    private SessionAccessPoint() {
    }

    public static SessionBroker getSessionBroker() {
        return SESSION_BROKER;
    }

    public static Session getSession() {
        return SESSION_BROKER.getActiveSession();
    }
}
