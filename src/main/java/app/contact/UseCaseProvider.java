/*
 * Builds a ContactViewModel from four dependencies resolved when get() runs. get() pulls a
 * StringProvider, SessionRepository, DeleteAccountUseCase and ValidateCfeAttributesUseCase from
 * the stored providers and hands them to provideUseCase, which constructs a new view model on
 * every call.
 */
package app.contact;

import app.session.SessionRepository;
import app.common.ui.StringProvider;
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase;

import javax.inject.Provider;

public final class UseCaseProvider implements Provider {
    private final Provider sourceProvider;

    private final Provider repositoryProvider;

    private final Provider schedulerProvider;

    private final Provider executorProvider;

    /**
     * Providers are stored in argument order. They are raw, so a misordered pair still compiles
     * and only fails with ClassCastException when get() casts the result.
     */
    public UseCaseProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        sourceProvider = provider;
        repositoryProvider = provider2;
        schedulerProvider = provider3;
        executorProvider = provider4;
    }

    public static UseCaseProvider create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new UseCaseProvider(provider, provider2, provider3, provider4);
    }

    public static ContactViewModel provideUseCase(StringProvider stringProvider, SessionRepository sessionRepository, DeleteAccountUseCase deleteAccountUseCase, ValidateCfeAttributesUseCase validateCfeAttributesUseCase) {
        return new ContactViewModel(stringProvider, sessionRepository, deleteAccountUseCase, validateCfeAttributesUseCase);
    }

    @Override

    public ContactViewModel get() {
        // Arguments are evaluated left to right, so the four providers are queried in constructor
        // order before the view model is built.
        return provideUseCase((StringProvider) sourceProvider.get(), (SessionRepository) repositoryProvider.get(), (DeleteAccountUseCase) schedulerProvider.get(), (ValidateCfeAttributesUseCase) executorProvider.get());
    }
}
