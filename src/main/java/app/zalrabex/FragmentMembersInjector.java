/*
 * Static setter that stores a session repository directly into a session-aware activity's storage
 * field.
 */
package app.zalrabex;

import app.session.SessionRepository;

import dagger.MembersInjector;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public abstract class FragmentMembersInjector implements MembersInjector<SessionAwareActivity> {
    public static void setSession(SessionAwareActivity instance, SessionRepository session) {
        instance.storage = session;
    }
}
