/*
 * Builds the install object graph in the constructor. Each factory is made from providers created
 * before it and wrapped in a CachingProvider unless it already is one. Static module providers are
 * wrapped into locals, so the static fields are left as they were. Two DelegateHolders break
 * dependency cycles: they are handed empty to factories and filled later, componentHolder with the
 * install-level provider and pairFactoryHolder with the split context factory, each behind a null
 * check. The public field is assigned last, after both holders are filled.
 */
package cynenex;

import config.ConfigProvider;
import inject.CachingProvider;
import inject.DelegateHolder;
import inject.Provider;
import cynenex.SessionModule;

/**
 * Builds the split install object graph once per config; only cyneNex is exposed.
 */
public final class CyneNexComponent {

    /**
     * Assigned only at the end of the constructor, from the SessionFactory chain, when both
     * forward holders already point at their delegates.
     */
    public final Provider cyneNex;

    /**
     * Statement order is dependency order: each local is read only after it is declared, so a
     * factory cannot be moved above the providers it takes. The two holders are the only way a
     * factory reaches a provider built after it.
     */
    public CyneNexComponent(final InstallConfig config) {

        // One locator is shared by every factory that takes it, so all of them see the same
        // config.
        ServiceLocator locator = new ServiceLocator(config);
        Provider contextFactory = new ProviderFactory(locator, 3);
        // Loads CachingProvider before the first wrapper is made
        Object unset = CachingProvider.UNSET;
        // The wrap-unless-already-caching check keeps a provider from being wrapped twice. The
        // same pattern is repeated for every factory below.
        Provider contextProvider = contextFactory instanceof CachingProvider ? contextFactory : new CachingProvider(contextFactory);
        Provider appContextsFactory = new ModuleFactory(locator, contextProvider, 0);
        Provider appContextsProvider = appContextsFactory instanceof CachingProvider ? appContextsFactory : new CachingProvider(appContextsFactory);

        // The module's static provider is not reassigned. Only this local may become a new
        // wrapper, so the static stays as it was for any other component.
        Provider splitLoaderProvider = SplitModule.splitLoaderProvider;
        if (!(splitLoaderProvider instanceof CachingProvider)) {
            splitLoaderProvider = new CachingProvider(splitLoaderProvider);
        }
        Provider sessionManagerProvider = SessionModule.sessionManagerProvider;
        if (!(sessionManagerProvider instanceof CachingProvider)) {
            sessionManagerProvider = new CachingProvider(sessionManagerProvider);
        }
        Provider splitContextFactory = new DelegatingFactory(appContextsProvider, contextProvider, sessionManagerProvider, 1);
        Provider splitContextProvider = splitContextFactory instanceof CachingProvider ? splitContextFactory : new CachingProvider(splitContextFactory);
        Provider activityInjectorFactory = new DelegatingFactory(locator, splitLoaderProvider, splitContextProvider, 0);
        Provider activityInjectorProvider = activityInjectorFactory instanceof CachingProvider ? activityInjectorFactory : new CachingProvider(activityInjectorFactory);

        Provider contextControllerFactory = new ProviderFactory(locator, 5);
        Provider contextControllerProvider = contextControllerFactory instanceof CachingProvider ? contextControllerFactory : new CachingProvider(contextControllerFactory);

        // Passed unfilled to the SessionFactory, StateFactory, FileFactory, ConfigProvider,
        // ProviderFactory and InstallerFactory calls that follow, and set only after the split
        // context factory exists further down.
        DelegateHolder pairFactoryHolder = new DelegateHolder();
        Provider sessionLoaderProvider = SessionLoaderModule.sessionLoaderProvider;
        if (!(sessionLoaderProvider instanceof CachingProvider)) {
            sessionLoaderProvider = new CachingProvider(sessionLoaderProvider);
        }
        Provider splitDataFactory = new SessionFactory(appContextsProvider, pairFactoryHolder, splitLoaderProvider, sessionLoaderProvider, 1);
        Provider splitDataProvider = splitDataFactory instanceof CachingProvider ? splitDataFactory : new CachingProvider(splitDataFactory);

        // Handed to the StateFactory below, but filled with cyneNexProvider only after that
        // provider is built.
        DelegateHolder componentHolder = new DelegateHolder();
        // Receives both holders while they are still empty, so it must not resolve them while this
        // constructor is running.
        Provider appSpecificInformationFactory = new StateFactory(appContextsProvider, pairFactoryHolder, componentHolder, splitLoaderProvider, splitContextProvider, 0);
        Provider appSpecificInformationProviderProvider = appSpecificInformationFactory instanceof CachingProvider ? appSpecificInformationFactory : new CachingProvider(appSpecificInformationFactory);
        Provider splitInternalsFactory = new ProviderFactory(appContextsProvider, 4);
        Provider splitInternalsProvider = splitInternalsFactory instanceof CachingProvider ? splitInternalsFactory : new CachingProvider(splitInternalsFactory);

        Provider sessionStateFactory = new ProviderFactory(appContextsProvider, 2);
        Provider sessionStateProvider = sessionStateFactory instanceof CachingProvider ? sessionStateFactory : new CachingProvider(sessionStateFactory);
        Provider splitEventListenerRegistryFactory = new FileFactory(appContextsProvider, pairFactoryHolder, splitDataProvider, sessionLoaderProvider, splitLoaderProvider, sessionManagerProvider, splitContextProvider, 1);
        Provider splitEventListenerRegistryProvider = splitEventListenerRegistryFactory instanceof CachingProvider ? splitEventListenerRegistryFactory : new CachingProvider(splitEventListenerRegistryFactory);
        Provider splitLoadManagerImplFactory = new ConfigProvider(appContextsProvider, pairFactoryHolder);
        Provider splitLoadManagerImplProvider = splitLoadManagerImplFactory instanceof CachingProvider ? splitLoadManagerImplFactory : new CachingProvider(splitLoadManagerImplFactory);
        Provider intentFilterMergerFactory = new StateFactory(appContextsProvider, pairFactoryHolder, splitDataProvider, sessionLoaderProvider, splitLoaderProvider, 1);
        Provider intentFilterMergerProvider = intentFilterMergerFactory instanceof CachingProvider ? intentFilterMergerFactory : new CachingProvider(intentFilterMergerFactory);
        Provider handlerFactory = new ProviderFactory(pairFactoryHolder, 0);
        Provider handlerProvider = handlerFactory instanceof CachingProvider ? handlerFactory : new CachingProvider(handlerFactory);
        Provider packManagerFactory = new SessionFactory(splitDataProvider, appContextsProvider, handlerProvider, sessionManagerProvider, 2);
        Provider packManagerProvider = packManagerFactory instanceof CachingProvider ? packManagerFactory : new CachingProvider(packManagerFactory);
        Provider installerFactory = new InstallerFactory(splitDataProvider, pairFactoryHolder, appSpecificInformationProviderProvider, splitInternalsProvider, sessionStateProvider, splitEventListenerRegistryProvider, splitLoadManagerImplProvider, intentFilterMergerProvider, packManagerProvider, 1);
        Provider splitInstallService = installerFactory instanceof CachingProvider ? installerFactory : new CachingProvider(installerFactory);

        Provider executorProvider = ExecutorModule.executorProvider;
        if (!(executorProvider instanceof CachingProvider)) {
            executorProvider = new CachingProvider(executorProvider);
        }
        Provider requestThrottleProvider = InstallerModule.requestThrottleProvider;
        if (!(requestThrottleProvider instanceof CachingProvider)) {
            requestThrottleProvider = new CachingProvider(requestThrottleProvider);
        }
        // This provider is not the public field. It goes into componentHolder, while the exposed
        // provider is built separately from a SessionFactory at the end.
        Provider cyneNexProvider = new InstallerFactory(locator, splitDataProvider, splitInstallService, pairFactoryHolder, splitLoaderProvider, executorProvider, sessionLoaderProvider, requestThrottleProvider, splitContextProvider, 0);
        if (!(cyneNexProvider instanceof CachingProvider)) {
            cyneNexProvider = new CachingProvider(cyneNexProvider);
        }
        // The holder may be filled only once. A delegate that is already set means the graph was
        // wired twice, and construction stops with IllegalStateException.
        if (componentHolder.delegate != null) {
            throw new IllegalStateException();
        }
        // cyneNexProvider itself takes pairFactoryHolder, which is still unfilled here, so
        // neither cycle is closed until both holders are set.
        componentHolder.delegate = cyneNexProvider;
        // Built after componentHolder is set, so this factory gets a holder that already points at
        // the install-level provider.
        Provider wrapperFactory = new FileFactory(contextControllerProvider, componentHolder, splitLoaderProvider, locator, contextProvider, sessionLoaderProvider, splitContextProvider, 0);
        Provider provider = !(wrapperFactory instanceof CachingProvider) ? new CachingProvider(wrapperFactory) : wrapperFactory;
        // This is the value pairFactoryHolder will delegate to. Through the wrapper factory it
        // depends on componentHolder, whose provider in turn takes pairFactoryHolder, and this
        // closes the loop.
        Provider splitContextFactoryProvider = new DelegatingFactory(locator, activityInjectorProvider, provider, 2);
        if (!(splitContextFactoryProvider instanceof CachingProvider)) {
            splitContextFactoryProvider = new CachingProvider(splitContextFactoryProvider);
        }
        // The same set-once guard, for the second holder.
        if (pairFactoryHolder.delegate != null) {
            throw new IllegalStateException();
        }
        pairFactoryHolder.delegate = splitContextFactoryProvider;
        Provider sharedPreferencesFactory = new ProviderFactory(locator, 6);
        Provider sharedPreferencesProvider = sharedPreferencesFactory instanceof CachingProvider ? sharedPreferencesFactory : new CachingProvider(sharedPreferencesFactory);
        // Created after both holders are filled, so its holder arguments already have delegates.
        Provider packageUnzipFactory = new LocaleFactory(appContextsProvider, pairFactoryHolder, componentHolder, sharedPreferencesProvider, splitDataProvider, splitLoaderProvider, executorProvider, sessionLoaderProvider, sessionManagerProvider, splitContextProvider);
        Provider packageUnzipExecutorProvider = packageUnzipFactory instanceof CachingProvider ? packageUnzipFactory : new CachingProvider(packageUnzipFactory);
        new ModuleFactory(packageUnzipExecutorProvider, locator, 1);
        Provider processExecutorFactory = new ProviderFactory(locator, 1);
        Provider processExecutorProvider = processExecutorFactory instanceof CachingProvider ? processExecutorFactory : new CachingProvider(processExecutorFactory);
        Provider sessionFactory = new SessionFactory(locator, appContextsProvider, packageUnzipExecutorProvider, processExecutorProvider, 0);
        // Wraps the final factory unless it is already caching. This becomes the component's only
        // public entry point.
        cyneNex = !(sessionFactory instanceof CachingProvider) ? new CachingProvider(sessionFactory) : sessionFactory;
    }

}
