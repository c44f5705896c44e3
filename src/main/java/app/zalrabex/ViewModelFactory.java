/*
 * Provider that builds a new PushNavigationPresenter from five injected providers each time get is
 * called. The static create wraps the five providers, newInstance takes resolved values and calls
 * the presenter constructor, and get resolves each provider in turn and passes the results through
 * newInstance. Nothing is cached, so each get returns a fresh presenter and queries every provider
 * again.
 */
package app.zalrabex;

import com.melnetro.myenel.common.rxusecase.ConsentsAndProfileUseCase;
import com.melnetro.myenel.common.rxusecase.LogoutUseCase;

import app.network.AppContext;
import app.session.SessionRepository;

import app.common.ui.StringProvider;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ViewModelFactory implements Provider<PushNavigationPresenter> {
    // Fields line up with constructor arguments by position, not by name: repositoryProvider
    // supplies the AppContext, and sessionProvider supplies the StringProvider.
    private final Provider<AppContext> repositoryProvider;

    private final Provider<StringProvider> sessionProvider;

    private final Provider<SessionRepository> userProvider;

    private final Provider<ConsentsAndProfileUseCase> schedulerProvider;

    private final Provider<LogoutUseCase> useCaseProvider;

    public ViewModelFactory(Provider<AppContext> repositoryProvider,
                            Provider<StringProvider> sessionProvider, Provider<SessionRepository> userProvider,
                            Provider<ConsentsAndProfileUseCase> schedulerProvider, Provider<LogoutUseCase> useCaseProvider) {
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
        this.schedulerProvider = schedulerProvider;
        this.useCaseProvider = useCaseProvider;
    }

    public static ViewModelFactory create(Provider<AppContext> repositoryProvider,
                                          Provider<StringProvider> sessionProvider, Provider<SessionRepository> userProvider,
                                          Provider<ConsentsAndProfileUseCase> schedulerProvider, Provider<LogoutUseCase> useCaseProvider) {
        return new ViewModelFactory(repositoryProvider, sessionProvider, userProvider, schedulerProvider, useCaseProvider);
    }

    // Passes the arguments to the presenter constructor in the order they were received.
    public static PushNavigationPresenter newInstance(AppContext appContext,
                                                      StringProvider stringProvider, SessionRepository userRepository,
                                                      ConsentsAndProfileUseCase scheduler, LogoutUseCase useCase) {
        return new PushNavigationPresenter(appContext, stringProvider, userRepository, scheduler, useCase);
    }

    @Override
    public PushNavigationPresenter get() {
        // Providers are resolved left to right in constructor order: app context, strings, session
        // repository, consents and profile use case, logout use case.
        return newInstance(repositoryProvider.get(), sessionProvider.get(), userProvider.get(), schedulerProvider.get(), useCaseProvider.get());
    }
}
