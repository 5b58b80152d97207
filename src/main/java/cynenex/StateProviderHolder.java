/*
 * A StateProvider with no fields, reached through the shared INSTANCE.
 */
package cynenex;

import inject.StateProvider;

public final class StateProviderHolder implements StateProvider {

    public static final StateProviderHolder INSTANCE = new StateProviderHolder();

}
